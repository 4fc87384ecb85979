/*
 * Binds the activity_global_setting layout to typed fields. inflate builds the view tree and hands
 * its root to bind, which looks up eight required child views by ID. Seven of them are wrapped as
 * ChildSettingBinding and the title bar as ChildTitleBinding, and all are stored with the root in
 * an instance whose fields cannot change. A missing child stops binding with an exception naming
 * its resource ID, so callers either get every field set or no binding at all.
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

public final class ActivityGlobalSettingBinding implements ViewBinding {
  /**
   * Kept as a LinearLayout because bind casts the passed view to that type, and getRoot returns it
   * with that narrower type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChildSettingBinding broadcastIntents;

  @NonNull
  public final ChildSettingBinding bundleFirmware;

  @NonNull
  public final ChildSettingBinding heartRateFilter;

  @NonNull
  public final ChildSettingBinding help;

  @NonNull
  public final ChildTitleBinding titlebar;

  @NonNull
  public final ChildSettingBinding useFahrenheit;

  @NonNull
  public final ChildSettingBinding version;

  @NonNull
  public final ChildSettingBinding vibrate;

  private ActivityGlobalSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ChildSettingBinding broadcastIntents, @NonNull ChildSettingBinding bundleFirmware,
      @NonNull ChildSettingBinding heartRateFilter, @NonNull ChildSettingBinding help,
      @NonNull ChildTitleBinding titlebar, @NonNull ChildSettingBinding useFahrenheit,
      @NonNull ChildSettingBinding version, @NonNull ChildSettingBinding vibrate) {
    this.rootView = rootView;
    this.broadcastIntents = broadcastIntents;
    this.bundleFirmware = bundleFirmware;
    this.heartRateFilter = heartRateFilter;
    this.help = help;
    this.titlebar = titlebar;
    this.useFahrenheit = useFahrenheit;
    this.version = version;
    this.vibrate = vibrate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGlobalSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGlobalSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false still uses the parent's layout parameters; the view is attached only
    // through the explicit addView that follows.
    View root = inflater.inflate(R.layout.activity_global_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGlobalSettingBinding bind(@NonNull View rootView) {
    // Holds the ID most recently looked up, so when the labeled block is left early it identifies
    // exactly which view was missing.
    int id;
    missingId: {
      id = R.id.broadcast_intents;
      // findChildViewById searches below rootView, not rootView itself. The eight lookups run in a
      // fixed order, so if several views are missing only the first one in this sequence is
      // reported.
      View broadcastIntents = ViewBindings.findChildViewById(rootView, id);
      if (broadcastIntents == null) {
        break missingId;
      }
      ChildSettingBinding binding_broadcastIntents = ChildSettingBinding.bind(broadcastIntents);

      id = R.id.bundle_firmware;
      View bundleFirmware = ViewBindings.findChildViewById(rootView, id);
      if (bundleFirmware == null) {
        break missingId;
      }
      ChildSettingBinding binding_bundleFirmware = ChildSettingBinding.bind(bundleFirmware);

      id = R.id.heart_rate_filter;
      View heartRateFilter = ViewBindings.findChildViewById(rootView, id);
      if (heartRateFilter == null) {
        break missingId;
      }
      ChildSettingBinding binding_heartRateFilter = ChildSettingBinding.bind(heartRateFilter);

      id = R.id.help;
      View help = ViewBindings.findChildViewById(rootView, id);
      if (help == null) {
        break missingId;
      }
      ChildSettingBinding binding_help = ChildSettingBinding.bind(help);

      id = R.id.titlebar;
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }
      // The title bar is the only child wrapped with ChildTitleBinding; every other child is
      // wrapped with ChildSettingBinding.
      ChildTitleBinding binding_titlebar = ChildTitleBinding.bind(titlebar);

      id = R.id.use_fahrenheit;
      View useFahrenheit = ViewBindings.findChildViewById(rootView, id);
      if (useFahrenheit == null) {
        break missingId;
      }
      ChildSettingBinding binding_useFahrenheit = ChildSettingBinding.bind(useFahrenheit);

      id = R.id.version;
      View version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }
      ChildSettingBinding binding_version = ChildSettingBinding.bind(version);

      id = R.id.vibrate;
      View vibrate = ViewBindings.findChildViewById(rootView, id);
      if (vibrate == null) {
        break missingId;
      }
      ChildSettingBinding binding_vibrate = ChildSettingBinding.bind(vibrate);

      // Reached only when all eight lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ActivityGlobalSettingBinding((LinearLayout) rootView, binding_broadcastIntents,
          binding_bundleFirmware, binding_heartRateFilter, binding_help, binding_titlebar,
          binding_useFahrenheit, binding_version, binding_vibrate);
    }
    // getResourceName turns the numeric ID into its resource name. For example, if the vibrate
    // view is absent, the message ends with the package:id/vibrate form of that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
