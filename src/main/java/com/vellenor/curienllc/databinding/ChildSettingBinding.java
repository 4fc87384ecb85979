/*
 * Holds typed references to the views of the child_setting layout: a ConstraintLayout root with a
 * RelativeLayout, a Button, two TextViews and a Switch. Callers either use an inflate overload,
 * which creates the tree and hands it to bind, or call bind directly on a tree that is already
 * inflated. bind looks up every required child by id and builds the immutable holder only when all
 * of them are present.
 */
package com.vellenor.curienllc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellenor.curienllc.R;

public final class ChildSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout actionParent;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView description;

  @NonNull
  public final Switch prefSwitch;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this, and only after every view has been found, so no field is ever null.
   */
  private ChildSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout actionParent, @NonNull Button button,
      @NonNull TextView description, @NonNull Switch prefSwitch, @NonNull TextView title) {
    this.rootView = rootView;
    this.actionParent = actionParent;
    this.button = button;
    this.description = description;
    this.prefSwitch = prefSwitch;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChildSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChildSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater use the parent's layout params but
    // skip the add. The add then happens only when attachToParent is true, and a true flag needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.child_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChildSettingBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it searches, so a break leaves id naming the first missing view
    // in this order. For example, a tree without button reports button even if later views are
    // also absent.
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

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.pref_switch;
      Switch prefSwitch = ViewBindings.findChildViewById(rootView, id);
      if (prefSwitch == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout.
      return new ChildSettingBinding((ConstraintLayout) rootView, actionParent, button,
          description, prefSwitch, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
