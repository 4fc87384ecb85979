/*
 * Holds typed references to the views of the fragment_log_settings layout. Three included setting
 * rows are wrapped in ChildSettingBinding and the title bar in ChildTitleBinding. Both inflate
 * overloads go through bind, which looks up six ids in order and wraps each included row as soon
 * as it is found. It builds the binding only if all six are present; otherwise it throws a
 * NullPointerException naming the first absent id.
 */
package com.vellenor.curienllc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellenor.curienllc.R;

public final class FragmentLogSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * enableLog, loggingInterval and status are three separate ChildSettingBinding instances. Each
   * is bound from a different include id in bind, so code must address the row it means through
   * the matching field.
   */
  @NonNull
  public final ChildSettingBinding enableLog;

  @NonNull
  public final RecyclerView listview;

  @NonNull
  public final Button loadLog;

  @NonNull
  public final ChildSettingBinding loggingInterval;

  @NonNull
  public final ChildSettingBinding status;

  @NonNull
  public final ChildTitleBinding titlebar;

  private FragmentLogSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull ChildSettingBinding enableLog, @NonNull RecyclerView listview,
      @NonNull Button loadLog, @NonNull ChildSettingBinding loggingInterval,
      @NonNull ChildSettingBinding status, @NonNull ChildTitleBinding titlebar) {
    this.rootView = rootView;
    this.enableLog = enableLog;
    this.listview = listview;
    this.loadLog = loadLog;
    this.loggingInterval = loggingInterval;
    this.status = status;
    this.titlebar = titlebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLogSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLogSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout's own LinearLayout root comes back for bind. When
    // attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_log_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLogSettingsBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      id = R.id.enable_log;
      View enableLog = ViewBindings.findChildViewById(rootView, id);
      if (enableLog == null) {
        break missingId;
      }
      // The include is located as a plain View and wrapped right away. The field keeps this nested
      // binding, not the View, and the same pattern repeats for logging_interval, status and
      // titlebar.
      ChildSettingBinding binding_enableLog = ChildSettingBinding.bind(enableLog);

      id = R.id.listview;
      // listview is held as a RecyclerView, so the view with this id must be a RecyclerView or a
      // subclass of it.
      RecyclerView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.load_log;
      Button loadLog = ViewBindings.findChildViewById(rootView, id);
      if (loadLog == null) {
        break missingId;
      }

      id = R.id.logging_interval;
      View loggingInterval = ViewBindings.findChildViewById(rootView, id);
      if (loggingInterval == null) {
        break missingId;
      }
      ChildSettingBinding binding_loggingInterval = ChildSettingBinding.bind(loggingInterval);

      id = R.id.status;
      View status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }
      ChildSettingBinding binding_status = ChildSettingBinding.bind(status);

      id = R.id.titlebar;
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }
      ChildTitleBinding binding_titlebar = ChildTitleBinding.bind(titlebar);

      return new FragmentLogSettingsBinding((LinearLayout) rootView, binding_enableLog, listview,
          loadLog, binding_loggingInterval, binding_status, binding_titlebar);
    }
    // Example: with enable_log, listview and load_log present but logging_interval absent, the
    // nested binds for the later rows never run. The message names logging_interval, and the
    // already built binding_enableLog is discarded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
