/*
 * Builds the global settings screen: it fills in the app's version name and the bundled firmware
 * version, and links four preference switches and a support button to their actions. Each switch
 * starts from a value read from the inherited sharedHelper. Each click writes the switch's new
 * checked state back through the matching setter. The support button opens WebViewActivity. Both
 * sharedHelper and firmwareUtil must be injected before initializeUI runs, since it reads from
 * both right away.
 */
package com.vellenor.curienllc.ui.main;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.vellenor.curienllc.BuildConfig;
import com.vellenor.curienllc.R;
import com.vellenor.curienllc.core.utils.FirmwareUtil;
import com.vellenor.curienllc.databinding.ActivityGlobalSettingBinding;
import com.vellenor.curienllc.ui.base.BaseActivity;

import javax.inject.Inject;

/**
 * SettingsActivity
 *
 * <p>Application Global Settings
 */
public class SettingsActivity extends BaseActivity<ActivityGlobalSettingBinding> {
  /**
   * Set by SettingsActivity_MembersInjector. It needs package visibility so that injector can
   * assign it directly.
   */
  @Inject FirmwareUtil firmwareUtil;

  @Override
  public ActivityGlobalSettingBinding inflateBinding(LayoutInflater inflater) {
    return ActivityGlobalSettingBinding.inflate(inflater);
  }

  @Override
  public void initializeUI() {

    binding.titlebar.title.setText(getString(R.string.settings));
    binding.titlebar.action.setVisibility(View.GONE);
    binding.version.title.setText(getString(R.string.android_app));
    // String.format puts VERSION_NAME into the version_format resource, using the default locale.
    binding.version.description.setText(String.format(getString(R.string.version_format), BuildConfig.VERSION_NAME));

    binding.bundleFirmware.title.setText(getString(R.string.bundled_firmware));
    // The result of getBundledFw() is dereferenced with no check, so it must be non-null whenever
    // this screen is built.
    binding.bundleFirmware.description.setText(
        String.format(
            getString(R.string.firmware_version_format), firmwareUtil.getBundledFw().getVersion()));

      binding.useFahrenheit.title.setText(getString(R.string.use_fahrenheit));
      binding.useFahrenheit.description.setText(getString(R.string.des_fahrenheit));
      binding.useFahrenheit.prefSwitch.setVisibility(View.VISIBLE);
      // Setting the switch from the stored preference keeps the screen in line with saved state
      // each time initializeUI runs.
      binding.useFahrenheit.prefSwitch.setChecked(sharedHelper.useFahrenheit());
      // A click listener is used instead of a checked-change listener, so the setChecked call
      // above writes nothing back. A click has already toggled the switch, so isChecked() returns
      // the new value.
      binding.useFahrenheit.prefSwitch.setOnClickListener(
              view -> {
                  sharedHelper.setFahrenheit(binding.useFahrenheit.prefSwitch.isChecked());
              });

      binding.vibrate.title.setText(getString(R.string.vibrate));
      binding.vibrate.description.setText(getString(R.string.des_vibrate));
      binding.vibrate.prefSwitch.setVisibility(View.VISIBLE);
      // Same read-on-build, write-on-click pattern as the Fahrenheit switch, backed by the
      // vibration alert preference.
      binding.vibrate.prefSwitch.setChecked(sharedHelper.isVibrationAlert());
      binding.vibrate.prefSwitch.setOnClickListener(
              view -> {
                  sharedHelper.setVibrationAlert(binding.vibrate.prefSwitch.isChecked());
              });


      binding.broadcastIntents.title.setText(getString(R.string.broadcast_intents));
      binding.broadcastIntents.description.setText(getString(R.string.des_broadcast_intents));
      binding.broadcastIntents.prefSwitch.setVisibility(View.VISIBLE);
      // Same pattern, backed by the broadcast intents preference.
      binding.broadcastIntents.prefSwitch.setChecked(sharedHelper.isBroadcastIntents());
      binding.broadcastIntents.prefSwitch.setOnClickListener(
              view -> {
                  sharedHelper.setBroadcastIntents(binding.broadcastIntents.prefSwitch.isChecked());
              });

    binding.help.title.setText(getString(R.string.support));
    binding.help.description.setText(getString(R.string.des_help));
    binding.help.button.setVisibility(View.VISIBLE);
    binding.help.button.setText(getString(R.string.go));
    // Opens the support page in WebViewActivity, passing the URL under "web_url" and turning off
    // its buttons with "show_buttons" set to false.
    binding.help.button.setOnClickListener(
        view -> {
          final Intent intent = new Intent(this, WebViewActivity.class);
          intent.putExtra("web_url", "https://shop.example/pages/hub-support");
          intent.putExtra("show_buttons", false);
          startActivity(intent);
          // Called right after startActivity so the fade animations replace the default transition
          // for this launch.
          overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        });

      binding.heartRateFilter.title.setText(getString(R.string.heart_rate_filter));
      binding.heartRateFilter.description.setText(getString(R.string.des_heart_rate));
      binding.heartRateFilter.prefSwitch.setVisibility(View.VISIBLE);
      // Same pattern, backed by the EKG filter preference behind the heart-rate filter switch.
      binding.heartRateFilter.prefSwitch.setChecked(sharedHelper.isEkgFilter());
      binding.heartRateFilter.prefSwitch.setOnClickListener(
              view -> {
                  sharedHelper.setEkgFilter(binding.heartRateFilter.prefSwitch.isChecked());
              });
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  /**
   * This screen has no view model, so there is nothing to create or observe.
   */
  @Override
  public void initializeVM() {}

  @Override
  protected void observeViewModel() {}
}
