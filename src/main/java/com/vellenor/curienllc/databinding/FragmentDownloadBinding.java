/*
 * Holds typed references to the views of the fragment_download layout and builds them either by
 * inflating that layout or by binding a view tree that already exists. Both inflate overloads end
 * in bind. bind looks up seven required children by id in a fixed order and wraps the titlebar
 * include in a ChildTitleBinding. It calls the private constructor only after every lookup
 * succeeds, so every field of a returned binding is set. The first lookup that returns null stops
 * the checks and produces a NullPointerException naming that id.
 */
package com.vellenor.curienllc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellenor.curienllc.R;

public final class FragmentDownloadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final ImageView share;

  @NonNull
  public final ChildTitleBinding titlebar;

  @NonNull
  public final TextView twFile;

  @NonNull
  public final TextView twInfo;

  @NonNull
  public final TextView twLog;

  private FragmentDownloadBinding(@NonNull LinearLayout rootView, @NonNull ImageView delete,
      @NonNull ProgressBar progressbar, @NonNull ImageView share,
      @NonNull ChildTitleBinding titlebar, @NonNull TextView twFile, @NonNull TextView twInfo,
      @NonNull TextView twLog) {
    this.rootView = rootView;
    this.delete = delete;
    this.progressbar = progressbar;
    this.share = share;
    this.titlebar = titlebar;
    this.twFile = twFile;
    this.twInfo = twInfo;
    this.twLog = twLog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with parent but with attachToRoot false, so the returned View is the
   * layout's own root rather than parent, which is what bind needs. The root is then attached by
   * hand. When attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static FragmentDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDownloadBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.titlebar;
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }
      // The include is found as a plain View and handed to the nested bind. The field stores the
      // nested binding, not the View.
      ChildTitleBinding binding_titlebar = ChildTitleBinding.bind(titlebar);

      id = R.id.tw_file;
      TextView twFile = ViewBindings.findChildViewById(rootView, id);
      if (twFile == null) {
        break missingId;
      }

      id = R.id.tw_info;
      TextView twInfo = ViewBindings.findChildViewById(rootView, id);
      if (twInfo == null) {
        break missingId;
      }

      id = R.id.tw_log;
      TextView twLog = ViewBindings.findChildViewById(rootView, id);
      if (twLog == null) {
        break missingId;
      }

      return new FragmentDownloadBinding((LinearLayout) rootView, delete, progressbar, share,
          binding_titlebar, twFile, twInfo, twLog);
    }
    // Example: if delete, progressbar, share, titlebar and tw_file are found but tw_info is not,
    // id still holds R.id.tw_info. The message then ends with that id's full resource name in
    // package:id/tw_info form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
