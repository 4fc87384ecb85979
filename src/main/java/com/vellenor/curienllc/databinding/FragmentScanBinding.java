/*
 * Binds the fragment_scan layout, exposing a RecyclerView, a Button, a status TextView and the
 * title bar's ChildTitleBinding. Either inflate method ends in bind. bind looks up the four ids in
 * order and constructs the binding only when all are present; otherwise it throws
 * NullPointerException for the first missing one.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellenor.curienllc.R;

/**
 * The private constructor means instances come only from bind, with every field set and non-null.
 */
public final class FragmentScanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView listview;

  @NonNull
  public final Button scan;

  @NonNull
  public final TextView status;

  @NonNull
  public final ChildTitleBinding titlebar;

  private FragmentScanBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView listview,
      @NonNull Button scan, @NonNull TextView status, @NonNull ChildTitleBinding titlebar) {
    this.rootView = rootView;
    this.listview = listview;
    this.scan = scan;
    this.status = status;
    this.titlebar = titlebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScanBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and gets no layout parameters derived from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens after inflation so that the inflater returns the layout root for bind.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups stop at the first missing id; if listview is absent, nothing else is checked. The
   * final cast succeeds only if the root is a LinearLayout.
   */
  @NonNull
  public static FragmentScanBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.listview;
      RecyclerView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.scan;
      Button scan = ViewBindings.findChildViewById(rootView, id);
      if (scan == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.titlebar;
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }
      // The title bar is wrapped only after the three direct views are found, and it is the last
      // check before construction.
      ChildTitleBinding binding_titlebar = ChildTitleBinding.bind(titlebar);

      return new FragmentScanBinding((LinearLayout) rootView, listview, scan, status,
          binding_titlebar);
    }
    // The message names the missing view, for example "com.vellenor.curienllc:id/scan".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
