/*
 * Binds the fragment_meter_settings layout, whose rows are each exposed as a ChildSettingBinding
 * and whose header is exposed as a ChildTitleBinding. The inflate methods inflate the layout and
 * hand the result to bind. bind finds each row by id under the root, wraps it, and builds the
 * instance only once all rows are found. Otherwise it throws NullPointerException naming the first
 * missing id. Apart from the root, no field holds a raw view, only nested bindings.
 */
package com.vellenor.curienllc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellenor.curienllc.R;

/**
 * Since the constructor is private, instances come only from bind; fields are final and are never
 * null once built.
 */
public final class FragmentMeterSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each ChildSettingBinding field wraps the view whose id is the snake_case form of the field
   * name; for example, loggingInterval wraps R.id.logging_interval.
   */
  @NonNull
  public final ChildSettingBinding autoconnect;

  @NonNull
  public final ChildSettingBinding background;

  @NonNull
  public final ChildSettingBinding displaySetting;

  @NonNull
  public final ChildSettingBinding firmware;

  @NonNull
  public final ChildSettingBinding loggingInterval;

  @NonNull
  public final ChildSettingBinding name;

  @NonNull
  public final ChildSettingBinding reboot;

  @NonNull
  public final ChildSettingBinding shippingMode;

  @NonNull
  public final ChildTitleBinding titlebar;

  private FragmentMeterSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull ChildSettingBinding autoconnect, @NonNull ChildSettingBinding background,
      @NonNull ChildSettingBinding displaySetting, @NonNull ChildSettingBinding firmware,
      @NonNull ChildSettingBinding loggingInterval, @NonNull ChildSettingBinding name,
      @NonNull ChildSettingBinding reboot, @NonNull ChildSettingBinding shippingMode,
      @NonNull ChildTitleBinding titlebar) {
    this.rootView = rootView;
    this.autoconnect = autoconnect;
    this.background = background;
    this.displaySetting = displaySetting;
    this.firmware = firmware;
    this.loggingInterval = loggingInterval;
    this.name = name;
    this.reboot = reboot;
    this.shippingMode = shippingMode;
    this.titlebar = titlebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is neither attached nor given layout parameters derived from a
   * container.
   */
  @NonNull
  public static FragmentMeterSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeterSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root, which bind needs.
    // Attachment is done separately afterwards and requires a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_meter_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order written, from autoconnect to titlebar, and stop at the first missing
   * id. If name and reboot were both absent, the five earlier rows would be wrapped, name would be
   * reported, and reboot would never be checked.
   */
  @NonNull
  public static FragmentMeterSettingsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.autoconnect;
      View autoconnect = ViewBindings.findChildViewById(rootView, id);
      if (autoconnect == null) {
        break missingId;
      }
      // Each row is wrapped right after it is found, so ChildSettingBinding.bind has already run
      // for earlier rows when a later lookup fails. Those wrappers are then dropped along with the
      // exception.
      ChildSettingBinding binding_autoconnect = ChildSettingBinding.bind(autoconnect);

      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }
      ChildSettingBinding binding_background = ChildSettingBinding.bind(background);

      id = R.id.display_setting;
      View displaySetting = ViewBindings.findChildViewById(rootView, id);
      if (displaySetting == null) {
        break missingId;
      }
      ChildSettingBinding binding_displaySetting = ChildSettingBinding.bind(displaySetting);

      id = R.id.firmware;
      View firmware = ViewBindings.findChildViewById(rootView, id);
      if (firmware == null) {
        break missingId;
      }
      ChildSettingBinding binding_firmware = ChildSettingBinding.bind(firmware);

      id = R.id.logging_interval;
      View loggingInterval = ViewBindings.findChildViewById(rootView, id);
      if (loggingInterval == null) {
        break missingId;
      }
      ChildSettingBinding binding_loggingInterval = ChildSettingBinding.bind(loggingInterval);

      id = R.id.name;
      View name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }
      ChildSettingBinding binding_name = ChildSettingBinding.bind(name);

      id = R.id.reboot;
      View reboot = ViewBindings.findChildViewById(rootView, id);
      if (reboot == null) {
        break missingId;
      }
      ChildSettingBinding binding_reboot = ChildSettingBinding.bind(reboot);

      id = R.id.shipping_mode;
      View shippingMode = ViewBindings.findChildViewById(rootView, id);
      if (shippingMode == null) {
        break missingId;
      }
      ChildSettingBinding binding_shippingMode = ChildSettingBinding.bind(shippingMode);

      id = R.id.titlebar;
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }
      ChildTitleBinding binding_titlebar = ChildTitleBinding.bind(titlebar);

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FragmentMeterSettingsBinding((LinearLayout) rootView, binding_autoconnect,
          binding_background, binding_displaySetting, binding_firmware, binding_loggingInterval,
          binding_name, binding_reboot, binding_shippingMode, binding_titlebar);
    }
    // id still holds the one found missing, reported by full name, for example
    // "com.vellenor.curienllc:id/reboot".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
