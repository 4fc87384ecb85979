/*
 * Binds the dialog_bottom_rate_depth_menu layout: a LinearLayout root, a RecyclerView named
 * listview and a TextView named title. inflate builds the tree and then calls bind, which resolves
 * both children by id. A missing child ends in a NullPointerException naming the first missing id.
 */
package com.vellenor.curienllc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellenor.curienllc.R;

public final class DialogBottomRateDepthMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView listview;

  @NonNull
  public final TextView title;

  private DialogBottomRateDepthMenuBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView listview, @NonNull TextView title) {
    this.rootView = rootView;
    this.listview = listview;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomRateDepthMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomRateDepthMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params that match the
    // parent type. With attachToParent true, the root is then added as the parent's last child.
    View root = inflater.inflate(R.layout.dialog_bottom_rate_depth_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomRateDepthMenuBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block stands in for nested ifs: any failed lookup breaks out with id still set
    // to the view that was not found.
    missingId: {
      id = R.id.listview;
      RecyclerView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogBottomRateDepthMenuBinding((LinearLayout) rootView, listview, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: a layout that has listview but no title ends here with id equal to R.id.title, so
    // the message ends in id/title.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
