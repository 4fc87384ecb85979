/*
 * Binds the dialog_input_name layout: a LinearLayout root with cancel, ok and title TextViews and
 * a Material TextInputEditText named label. inflate builds the tree and passes it to bind, which
 * resolves all four children by id. It either returns the holder or throws, naming the first child
 * that is missing.
 */
package com.vellenor.curienllc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellenor.curienllc.R;
import com.google.android.material.textfield.TextInputEditText;

public final class DialogInputNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  /**
   * This field's type is the Material text input field, and the generic lookup result is assigned
   * to that type in bind. A view under id label that is of another class therefore fails there
   * with ClassCastException.
   */
  @NonNull
  public final TextInputEditText label;

  @NonNull
  public final TextView ok;

  @NonNull
  public final TextView title;

  private DialogInputNameBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull TextInputEditText label, @NonNull TextView ok, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.label = label;
    this.ok = ok;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so no layout params from a parent are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_input_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputNameBinding bind(@NonNull View rootView) {
    int id;
    // The order is cancel, label, ok, title, so if label and ok are both absent the error names
    // label.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.label;
      TextInputEditText label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogInputNameBinding((LinearLayout) rootView, cancel, label, ok, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException, though nothing was dereferenced. Callers that
    // handle a missing-view failure must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
