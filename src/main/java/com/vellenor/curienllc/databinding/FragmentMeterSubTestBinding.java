/*
 * Gives typed access to the views of the fragment_meter_sub_test layout. These include text and
 * image views, an EditText, a Material TabLayout, a ScrollView and an ExoPlayer PlayerView. The
 * inflate methods inflate the layout and pass the root to bind. bind resolves each id under that
 * root in a fixed order and wraps the title bar in a ChildSubMeterTitleBinding. It constructs the
 * instance only when every view is present, and otherwise throws NullPointerException naming the
 * first missing id. Nothing here changes the views; it only looks them up and holds them.
 */
package com.vellenor.curienllc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellenor.curienllc.R;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.tabs.TabLayout;

/**
 * Every instance comes from bind through the private constructor, and every field of a built
 * instance is non-null. Views are held as their concrete classes, so callers can use TabLayout or
 * PlayerView methods without casting.
 */
public final class FragmentMeterSubTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView collapse;

  @NonNull
  public final TextView descriptor;

  @NonNull
  public final TextView emptyInfoText;

  @NonNull
  public final TextView emptyVideoView;

  @NonNull
  public final ImageView expand;

  @NonNull
  public final ImageView fullscreen;

  @NonNull
  public final RelativeLayout info;

  @NonNull
  public final RelativeLayout infoParent;

  @NonNull
  public final ScrollView infoScrollview;

  @NonNull
  public final TextView infoText;

  /**
   * power_input is the same id name used in the meter reading test layout. Each binding resolves
   * it only under its own root, so the two fields refer to different views.
   */
  @NonNull
  public final EditText powerInput;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView subLabel;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final RelativeLayout tabParent;

  @NonNull
  public final RelativeLayout textInfoParent;

  @NonNull
  public final LinearLayout titleParent;

  /**
   * This field holds the result of ChildSubMeterTitleBinding.bind on the titlebar view, not the
   * view itself.
   */
  @NonNull
  public final ChildSubMeterTitleBinding titlebar;

  @NonNull
  public final TextView unit;

  @NonNull
  public final TextView value;

  @NonNull
  public final RelativeLayout videoInfoParent;

  /**
   * The binding only looks this view up; connecting a player to it is left to the caller.
   */
  @NonNull
  public final PlayerView videoView;

  private FragmentMeterSubTestBinding(@NonNull LinearLayout rootView, @NonNull ImageView collapse,
      @NonNull TextView descriptor, @NonNull TextView emptyInfoText,
      @NonNull TextView emptyVideoView, @NonNull ImageView expand, @NonNull ImageView fullscreen,
      @NonNull RelativeLayout info, @NonNull RelativeLayout infoParent,
      @NonNull ScrollView infoScrollview, @NonNull TextView infoText, @NonNull EditText powerInput,
      @NonNull TextView status, @NonNull TextView subLabel, @NonNull TabLayout tabLayout,
      @NonNull RelativeLayout tabParent, @NonNull RelativeLayout textInfoParent,
      @NonNull LinearLayout titleParent, @NonNull ChildSubMeterTitleBinding titlebar,
      @NonNull TextView unit, @NonNull TextView value, @NonNull RelativeLayout videoInfoParent,
      @NonNull PlayerView videoView) {
    this.rootView = rootView;
    this.collapse = collapse;
    this.descriptor = descriptor;
    this.emptyInfoText = emptyInfoText;
    this.emptyVideoView = emptyVideoView;
    this.expand = expand;
    this.fullscreen = fullscreen;
    this.info = info;
    this.infoParent = infoParent;
    this.infoScrollview = infoScrollview;
    this.infoText = infoText;
    this.powerInput = powerInput;
    this.status = status;
    this.subLabel = subLabel;
    this.tabLayout = tabLayout;
    this.tabParent = tabParent;
    this.textInfoParent = textInfoParent;
    this.titleParent = titleParent;
    this.titlebar = titlebar;
    this.unit = unit;
    this.value = value;
    this.videoInfoParent = videoInfoParent;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is not attached and gets no layout parameters derived from a
   * container.
   */
  @NonNull
  public static FragmentMeterSubTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeterSubTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters but is not attached during inflation, so the inflater
    // returns the layout root that bind expects. With attachToParent true, a null parent makes
    // addView throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_meter_sub_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ids are checked in the written order, from collapse to video_view, and the first absent one is
   * reported. For example, if tab_layout is missing, the lookups through sub_label succeed, id
   * becomes R.id.tab_layout, the block is left, and the exception names tab_layout while later ids
   * go unchecked. A view of another class under a listed id throws ClassCastException at
   * assignment, because each local takes the generic return of findChildViewById.
   */
  @NonNull
  public static FragmentMeterSubTestBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // id is set before each lookup because the code after the block reads it to name the missing
      // view.
      id = R.id.collapse;
      ImageView collapse = ViewBindings.findChildViewById(rootView, id);
      if (collapse == null) {
        break missingId;
      }

      id = R.id.descriptor;
      TextView descriptor = ViewBindings.findChildViewById(rootView, id);
      if (descriptor == null) {
        break missingId;
      }

      id = R.id.empty_info_text;
      TextView emptyInfoText = ViewBindings.findChildViewById(rootView, id);
      if (emptyInfoText == null) {
        break missingId;
      }

      id = R.id.empty_video_view;
      TextView emptyVideoView = ViewBindings.findChildViewById(rootView, id);
      if (emptyVideoView == null) {
        break missingId;
      }

      id = R.id.expand;
      ImageView expand = ViewBindings.findChildViewById(rootView, id);
      if (expand == null) {
        break missingId;
      }

      id = R.id.fullscreen;
      ImageView fullscreen = ViewBindings.findChildViewById(rootView, id);
      if (fullscreen == null) {
        break missingId;
      }

      id = R.id.info;
      RelativeLayout info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.info_parent;
      RelativeLayout infoParent = ViewBindings.findChildViewById(rootView, id);
      if (infoParent == null) {
        break missingId;
      }

      id = R.id.info_scrollview;
      ScrollView infoScrollview = ViewBindings.findChildViewById(rootView, id);
      if (infoScrollview == null) {
        break missingId;
      }

      id = R.id.info_text;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.power_input;
      EditText powerInput = ViewBindings.findChildViewById(rootView, id);
      if (powerInput == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.sub_label;
      TextView subLabel = ViewBindings.findChildViewById(rootView, id);
      if (subLabel == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tab_parent;
      RelativeLayout tabParent = ViewBindings.findChildViewById(rootView, id);
      if (tabParent == null) {
        break missingId;
      }

      id = R.id.text_info_parent;
      RelativeLayout textInfoParent = ViewBindings.findChildViewById(rootView, id);
      if (textInfoParent == null) {
        break missingId;
      }

      id = R.id.title_parent;
      LinearLayout titleParent = ViewBindings.findChildViewById(rootView, id);
      if (titleParent == null) {
        break missingId;
      }

      id = R.id.titlebar;
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }
      // The nested title binding is created immediately, before unit, value and the video views
      // are checked.
      ChildSubMeterTitleBinding binding_titlebar = ChildSubMeterTitleBinding.bind(titlebar);

      id = R.id.unit;
      TextView unit = ViewBindings.findChildViewById(rootView, id);
      if (unit == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = R.id.video_info_parent;
      RelativeLayout videoInfoParent = ViewBindings.findChildViewById(rootView, id);
      if (videoInfoParent == null) {
        break missingId;
      }

      id = R.id.video_view;
      PlayerView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // This point is reached only when every view was found. Casting rootView requires the layout
      // root to be a LinearLayout.
      return new FragmentMeterSubTestBinding((LinearLayout) rootView, collapse, descriptor,
          emptyInfoText, emptyVideoView, expand, fullscreen, info, infoParent, infoScrollview,
          infoText, powerInput, status, subLabel, tabLayout, tabParent, textInfoParent, titleParent,
          binding_titlebar, unit, value, videoInfoParent, videoView);
    }
    // The integer id becomes its full resource name, such as
    // "com.vellenor.curienllc:id/video_view", so the exception message identifies the view rather
    // than showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
