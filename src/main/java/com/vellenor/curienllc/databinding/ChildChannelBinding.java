/*
 * Binds the child_channel layout, a LinearLayout holding five buttons and one value text view, to
 * typed final fields. inflate creates the tree and passes its root to bind. bind finds each child
 * by ID and either returns a binding with every field set or throws, naming the first missing ID.
 */
package com.vellenor.curienllc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellenor.curienllc.R;

public final class ChildChannelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button inputsetBtn;

  @NonNull
  public final Button minMaxBtn;

  @NonNull
  public final Button rangeBtn;

  @NonNull
  public final Button soundBtn;

  @NonNull
  public final TextView value;

  @NonNull
  public final Button zeroBtn;

  private ChildChannelBinding(@NonNull LinearLayout rootView, @NonNull Button inputsetBtn,
      @NonNull Button minMaxBtn, @NonNull Button rangeBtn, @NonNull Button soundBtn,
      @NonNull TextView value, @NonNull Button zeroBtn) {
    this.rootView = rootView;
    this.inputsetBtn = inputsetBtn;
    this.minMaxBtn = minMaxBtn;
    this.rangeBtn = rangeBtn;
    this.soundBtn = soundBtn;
    this.value = value;
    this.zeroBtn = zeroBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChildChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChildChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here; the view is added to it afterwards only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.child_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChildChannelBinding bind(@NonNull View rootView) {
    // Holds the ID being searched, so after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.inputset_btn;
      // The children are plain widgets, so each found view is stored directly with no nested
      // binding. The generic lookup takes its type from the assignment, so a view of the wrong
      // class fails with ClassCastException rather than a missing-view error.
      Button inputsetBtn = ViewBindings.findChildViewById(rootView, id);
      if (inputsetBtn == null) {
        break missingId;
      }

      id = R.id.min_max_btn;
      Button minMaxBtn = ViewBindings.findChildViewById(rootView, id);
      if (minMaxBtn == null) {
        break missingId;
      }

      id = R.id.range_btn;
      Button rangeBtn = ViewBindings.findChildViewById(rootView, id);
      if (rangeBtn == null) {
        break missingId;
      }

      id = R.id.sound_btn;
      Button soundBtn = ViewBindings.findChildViewById(rootView, id);
      if (soundBtn == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = R.id.zero_btn;
      Button zeroBtn = ViewBindings.findChildViewById(rootView, id);
      if (zeroBtn == null) {
        break missingId;
      }

      // The cast requires the root of the layout to be a LinearLayout.
      return new ChildChannelBinding((LinearLayout) rootView, inputsetBtn, minMaxBtn, rangeBtn,
          soundBtn, value, zeroBtn);
    }
    // For example, if zero_btn is absent but the five earlier views exist, id still equals
    // R.id.zero_btn here and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
