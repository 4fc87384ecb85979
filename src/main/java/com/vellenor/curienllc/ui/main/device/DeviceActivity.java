/*
 * Hosts the device screen. It gets a DeviceViewModel from the injected factory and tears down the
 * device connection when it is destroyed. It also offers helpers that toggle fullscreen and set
 * screen orientation from an integer mode code.
 */
package com.vellenor.curienllc.ui.main.device;

import android.content.pm.ActivityInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.lifecycle.ViewModelProviders;

import com.vellenor.curienllc.databinding.ActivityDeviceBinding;
import com.vellenor.curienllc.ui.base.BaseActivity;

public class DeviceActivity extends BaseActivity<ActivityDeviceBinding> {
  private DeviceViewModel viewModel;

  @Override
  protected ActivityDeviceBinding inflateBinding(LayoutInflater inflater) {
    return ActivityDeviceBinding.inflate(inflater);
  }

  @Override
  protected void initializeUI() {}

  @Override
  protected void initializeVM() {
    // viewModel must be set here before onDestroy runs, because onDestroy dereferences it.
    viewModel = ViewModelProviders.of(this, viewModelFactory).get(DeviceViewModel.class);
  }

  @Override
  protected void observeViewModel() {}

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Teardown order: stop scanning, disconnect the device, then remove notifications.
    viewModel.stopScan();
    viewModel.disconnectDevice();
    viewModel.removeNotify();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  /**
   * FLAG_FULLSCREEN hides the status bar; showStatusBar clears the same flag.
   */
  public void hideStatusBar(View parent) {
    getWindow()
            .addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
  }

  public void showStatusBar(View parent) {
    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
  }

  /**
   * Mode 0 forces portrait, 1 forces landscape and 2 follows the sensor in every orientation. Any
   * other value leaves the current orientation unchanged, for example setOrientationMode(1) gives
   * landscape.
   */
  public void setOrientationMode(int value) {
    switch(value) {
      case 2:
        // sensor controlled
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        break;
      case 1:
        // forced landscape
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        break;
      case 0:
        // forced portrait
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        break;
    }
  }
}
