/*
 * Wraps the root view of the activity_device layout and keeps no child view references, so binding
 * only needs a root to hold and return from getRoot.
 */
package com.vellenor.curienllc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vellenor.curienllc.R;

public final class ActivityDeviceBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ActivityDeviceBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout parameters while the view is inflated;
    // attachment happens only in the addView call below.
    View root = inflater.inflate(R.layout.activity_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceBinding bind(@NonNull View rootView) {
    // Checks for a null root at run time even though the parameter is annotated as non-null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityDeviceBinding(rootView);
  }
}
