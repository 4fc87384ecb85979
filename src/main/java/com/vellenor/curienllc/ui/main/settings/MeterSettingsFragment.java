/*
 * Builds the meter settings screen for the meter held by the activity-scoped DeviceViewModel,
 * filling each row from string resources, BgColorSet values and per-MAC preferences kept in
 * sharedHelper. Picker rows open a SettingsListBottomDialog with a numeric setting type and an
 * option list. The dialog calls optionSelected back with that type and the tapped index, and the
 * index is read against the same list that was passed in. The name, shipping mode and reboot rows
 * act directly on the MeterDevice, the auto-connect switch saves a preference, and the firmware
 * row navigates to another screen.
 */
package com.vellenor.curienllc.ui.main.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.fragment.NavHostFragment;

import com.vellenor.curienllc.R;
import com.vellenor.curienllc.core.enums.BgColorSet;
import com.vellenor.curienllc.core.interfaces.DialogButtonCallback;
import com.vellenor.curienllc.core.interfaces.DialogInputCallback;
import com.vellenor.curienllc.core.interfaces.MeterSettingsListCallback;
import com.vellenor.curienllc.core.utils.CommonUtils;
import com.vellenor.curienllc.core.utils.DialogUtils;
import com.vellenor.curienllc.data.sensor.MeterDevice;
import com.vellenor.curienllc.databinding.FragmentMeterSettingsBinding;
import com.vellenor.curienllc.ui.base.BaseFragment;
import com.vellenor.curienllc.ui.main.device.DeviceActivity;
import com.vellenor.curienllc.ui.main.device.DeviceViewModel;

import java.util.ArrayList;
import java.util.Arrays;

public class MeterSettingsFragment extends BaseFragment<FragmentMeterSettingsBinding> implements
    DialogInputCallback, MeterSettingsListCallback {
  /**
   * Set from the view model in initializeVM; the row listeners that use it are only attached by
   * initUI, which runs only after it has proved non-null.
   */
  private MeterDevice meterDevice;
  private DeviceViewModel viewModel;
  /**
   * Interval values in milliseconds, stored as strings and parallel to logIntervalLabels: one
   * index picks both a label and its value, so both resource arrays must have the same length and
   * order.
   */
  private ArrayList<String> logIntervalValues;
  private ArrayList<String> logIntervalLabels;
  private ArrayList<String> displayLabels;
  /**
   * Built from BgColorSet, and the chosen label string itself is what gets stored as the meter's
   * background.
   */
  private ArrayList<String> backgroundColorLabels;

  @Override
  public FragmentMeterSettingsBinding inflateBinding(LayoutInflater inflater) {
    return FragmentMeterSettingsBinding.inflate(inflater);
  }

  @Override
  public void initializeUI() {
    // initUI and optionSelected index into these lists, so they must be filled before initUI runs.
    logIntervalValues = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.log_intervals_values)));
    logIntervalLabels = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.log_intervals_labels)));
    displayLabels = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.display_labels)));
    String[] bgColors = new String[]{BgColorSet.White.getBgColor(), BgColorSet.Black.getBgColor(), BgColorSet.Pink.getBgColor(), BgColorSet.PalePink.getBgColor()};
    backgroundColorLabels = new ArrayList<>(Arrays.asList(bgColors));

    binding.titlebar.title.setText(getString(R.string.settings));
    // The settings screen has no title-bar action, so that view is hidden.
    binding.titlebar.action.setVisibility(View.GONE);
    ((DeviceActivity) requireActivity()).setOrientationMode(0);
  }

  @Override
  public void initializeVM() {
    // Scoped to the activity, so every fragment of that activity gets the same DeviceViewModel
    // instance and so the same meter.
    viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(DeviceViewModel.class);
    meterDevice = viewModel.getMeterDevice();
    if (meterDevice != null) {
      initUI();
    } else {
      // With no meter there is nothing to configure, so the screen closes and none of the
      // listeners that use meterDevice are attached.
      NavHostFragment.findNavController(this).navigateUp();
    }
  }

  private void setShippingMode() {
    meterDevice.enterShippingMode();
  }

  private void reboot() {
    meterDevice.reboot();
  }

  @Override
  public void onLabelInput(String label) {
    // Called by the input dialog opened from the name row, with the text the user entered.
    meterDevice.setDeviceName(label);
    CommonUtils.showLongToast(getString(R.string.name_sent));
  }

  private void initUI() {
    binding.name.title.setText(getString(R.string.name));
    binding.name.description.setText(getString(R.string.meter_name_des));
    binding.name.button.setText(getString(R.string.set));
    binding.name.button.setVisibility(View.VISIBLE);
    binding.name.button.setOnClickListener(view -> DialogUtils.showInputDialog(requireActivity(),
            getString(R.string.input_new_name),
            getString(R.string.name),
            this));

    binding.loggingInterval.title.setText(getString(R.string.logging_interval));
    binding.loggingInterval.description.setText(getString(R.string.logging_interval_des));
    binding.loggingInterval.button.setVisibility(View.VISIBLE);
    int currentInterval = meterDevice.getLoggingIntervalMS();
    // first interval at least as long as the current one, otherwise the first entry
    int selectedIndex = 0;
    // For example, with values 1000, 10000 and 60000 and a current interval of 5000, index 1 is
    // chosen. A current interval above 60000 keeps index 0. A value that is not an integer string
    // makes parseInt throw.
    for (int i = 0; i < logIntervalValues.size(); i++) {
      if (Integer.parseInt(logIntervalValues.get(i)) >= currentInterval) {
        selectedIndex = i;
        break;
      }
    }
    binding.loggingInterval.button.setText(logIntervalLabels.get(selectedIndex));
    // Type 0 sends the choice back to the logging-interval case of optionSelected.
    binding.loggingInterval.button.setOnClickListener(view -> showOptionsDialog(getString(R.string.logging_interval), logIntervalLabels, 0));

    binding.displaySetting.title.setText(getString(R.string.display));
    binding.displaySetting.description.setText(getString(R.string.display_des));
    binding.displaySetting.button.setVisibility(View.VISIBLE);
    // The stored display mode is an index into displayLabels, the same index that optionSelected
    // saves for type 2, so it must lie within the list's range.
    binding.displaySetting.button.setText(displayLabels.get(sharedHelper.getMeterDisplayMode(meterDevice.getMacAddress())));
    binding.displaySetting.button.setOnClickListener(view -> showOptionsDialog(getString(R.string.display_mode), displayLabels, 2));

    binding.background.title.setText(getString(R.string.background));
    binding.background.description.setText(getString(R.string.background_des));
    binding.background.button.setVisibility(View.VISIBLE);
    // The background is stored as the label text itself, so it is shown as is, with no lookup.
    binding.background.button.setText(sharedHelper.getMeterBackgroundColor(meterDevice.getMacAddress()));
    binding.background.button.setOnClickListener(view -> showOptionsDialog(getString(R.string.background), backgroundColorLabels, 1));

    binding.shippingMode.title.setText(getString(R.string.shippingmode));
    binding.shippingMode.description.setText(getString(R.string.shipping_mode_des));
    binding.shippingMode.button.setText(getString(R.string.set));
    binding.shippingMode.button.setVisibility(View.VISIBLE);
    // The meter enters shipping mode only after the user confirms in this dialog, through
    // shippingCallback.
    binding.shippingMode.button.setOnClickListener(view ->
            DialogUtils.showAlertDialog(requireActivity(), getString(R.string.title_shipping_alert),
                    getString(R.string.message_shipping_alert),
                    getString(R.string.yes),
                    getString(R.string.no),
                    shippingCallback));

    binding.autoconnect.title.setText(getString(R.string.autoconnect));
    binding.autoconnect.description.setText(getString(R.string.autoconnect_des));
    binding.autoconnect.prefSwitch.setChecked(sharedHelper.isAutoConnect(meterDevice.getMacAddress()));
    binding.autoconnect.prefSwitch.setVisibility(View.VISIBLE);
    // The click listener runs after the switch has toggled, so isChecked gives the new state,
    // which is saved under this meter's MAC address.
    binding.autoconnect.prefSwitch.setOnClickListener(view ->
        sharedHelper.setAutoConnect(meterDevice.getMacAddress(), binding.autoconnect.prefSwitch.isChecked()));

    binding.reboot.title.setText(getString(R.string.reboot));
    binding.reboot.description.setText(getString(R.string.reboot_des));
    binding.reboot.button.setText(getString(R.string.set));
    binding.reboot.button.setVisibility(View.VISIBLE);
    binding.reboot.button.setOnClickListener(view -> reboot());

    binding.firmware.title.setText(getString(R.string.firmware_upload));
    binding.firmware.description.setText(getString(R.string.firmware_upload_des));
    binding.firmware.button.setText(getString(R.string.go));
    binding.firmware.button.setVisibility(View.VISIBLE);
    binding.firmware.button.setOnClickListener(view -> firmwareUpload());
  }

  /**
   * The type must be one of the codes handled in optionSelected, and the list must be the one that
   * case indexes into, because the dialog sends back only a position.
   */
  public void showOptionsDialog(String title, ArrayList<String> list, int setting_type) {
    Bundle bundle = new Bundle();
    bundle.putString(SettingsListBottomDialog.SETTING_TITLE, title);
    bundle.putStringArrayList(SettingsListBottomDialog.SETTING_LIST_OPTIONS, list);
    bundle.putInt(SettingsListBottomDialog.SETTING_TYPE, setting_type);

    SettingsListBottomDialog optionsDialog = new SettingsListBottomDialog();
    optionsDialog.setArguments(bundle);
    // The dialog finds its callback through the target fragment in onAttach; without this, a
    // selection would only close the dialog.
    optionsDialog.setTargetFragment(this, 400);
    optionsDialog.show(getParentFragmentManager(), SettingsListBottomDialog.TAG);
  }

  // setting types: 0 logging interval, 1 background, 2 display mode
  @Override
  public void optionSelected(int selectedSetting, int index) {
    // Any other type matches no case, so the selection is dropped.
    switch (selectedSetting) {
      case 0: {
        binding.loggingInterval.button.setText(logIntervalLabels.get(index));
        // Only the logging interval is sent to the meter; the other two cases only store a per-MAC
        // preference in sharedHelper.
        meterDevice.setLoggingInterval(Integer.parseInt(logIntervalValues.get(index)));
        break;
      }
      case 1: {
        binding.background.button.setText(backgroundColorLabels.get(index));
        sharedHelper.setMeterBackgroundColor(meterDevice.getMacAddress(), backgroundColorLabels.get(index));
        break;
      }
      case 2: {
        binding.displaySetting.button.setText(displayLabels.get(index));
        sharedHelper.setMeterDisplayMode(meterDevice.getMacAddress(), index);
        break;
      }
    }
  }

  /**
   * Receives the yes or no choice from the shipping alert; a no does nothing.
   */
  private DialogButtonCallback shippingCallback = confirmed -> {
    if (confirmed) {
      setShippingMode();
    }
  };

  // The firmware screen takes the connected meter, so no arguments are passed.
  private void firmwareUpload() {
    NavHostFragment.findNavController(this).navigate(R.id.action_go_to_firmware_update);
  }

  @Override
  protected void observeViewModel() {

  }
}
