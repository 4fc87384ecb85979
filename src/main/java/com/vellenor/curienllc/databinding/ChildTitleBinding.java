/*
 * Gives typed access to the child_title layout: a RelativeLayout root with three ImageViews
 * (action, bat_stat_img, rssi_img) and a title TextView. inflate builds the tree and delegates to
 * bind. bind can also be used alone on a view already in the hierarchy, and it returns a binding
 * only if all four children resolve.
 */
package com.vellenor.curienllc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellenor.curienllc.R;

public final class ChildTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView action;

  @NonNull
  public final ImageView batStatImg;

  @NonNull
  public final ImageView rssiImg;

  @NonNull
  public final TextView title;

  private ChildTitleBinding(@NonNull RelativeLayout rootView, @NonNull ImageView action,
      @NonNull ImageView batStatImg, @NonNull ImageView rssiImg, @NonNull TextView title) {
    this.rootView = rootView;
    this.action = action;
    this.batStatImg = batStatImg;
    this.rssiImg = rssiImg;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChildTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false), which gives a detached root with no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChildTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.child_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChildTitleBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. id always holds the id being checked, so a break carries it
    // straight to the error path.
    missingId: {
      id = R.id.action;
      ImageView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.bat_stat_img;
      ImageView batStatImg = ViewBindings.findChildViewById(rootView, id);
      if (batStatImg == null) {
        break missingId;
      }

      id = R.id.rssi_img;
      ImageView rssiImg = ViewBindings.findChildViewById(rootView, id);
      if (rssiImg == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a RelativeLayout, even if all four children
      // exist.
      return new ChildTitleBinding((RelativeLayout) rootView, action, batStatImg, rssiImg, title);
    }
    // Reached only through a break, never after the successful return above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
