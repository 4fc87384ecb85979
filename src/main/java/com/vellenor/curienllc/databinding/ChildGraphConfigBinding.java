/*
 * Binds the child_graph_config layout to typed final fields. Its ConstraintLayout root holds a
 * RelativeLayout container, a button, a SwitchCompat and a title text view. inflate builds the
 * tree and passes its root to bind, which either returns a binding with all four fields set or
 * throws, naming the first missing ID.
 */
package com.vellenor.curienllc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellenor.curienllc.R;

public final class ChildGraphConfigBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout actionParent;

  @NonNull
  public final Button button;

  @NonNull
  public final SwitchCompat prefSwitch;

  @NonNull
  public final TextView title;

  private ChildGraphConfigBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout actionParent, @NonNull Button button, @NonNull SwitchCompat prefSwitch,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.actionParent = actionParent;
    this.button = button;
    this.prefSwitch = prefSwitch;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChildGraphConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChildGraphConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout parameters only; the view is added to it below when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.child_graph_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChildGraphConfigBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so after a break it holds the ID that was not found.
    int id;
    missingId: {
      id = R.id.action_parent;
      RelativeLayout actionParent = ViewBindings.findChildViewById(rootView, id);
      if (actionParent == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.pref_switch;
      // The generic lookup returns the type of the variable it is assigned to, so a view with this
      // ID that is not a SwitchCompat fails with ClassCastException rather than a missing-view
      // error.
      SwitchCompat prefSwitch = ViewBindings.findChildViewById(rootView, id);
      if (prefSwitch == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ChildGraphConfigBinding((ConstraintLayout) rootView, actionParent, button,
          prefSwitch, title);
    }
    // Lookups run in the order action_parent, button, pref_switch, title; if both button and title
    // are absent, only button is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
