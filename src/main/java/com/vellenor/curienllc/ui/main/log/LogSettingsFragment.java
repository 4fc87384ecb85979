/*
 * Shows the logging settings for the connected meter and lists the log files stored on it. The
 * device comes from the activity-scoped DeviceViewModel, and the screen backs out when there is no
 * device or the device is not connected. Switch and interval changes are written straight to the
 * MeterDevice. Loading logs clears the list and asks the device for log info, and entries are then
 * appended in onLogInfoReceived. The device callback is registered in onResume and removed in
 * onPause, so device events only reach this fragment between those two calls.
 */
package com.vellenor.curienllc.ui.main.log;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.vellenor.curienllc.R;
import com.vellenor.curienllc.core.enums.Channel;
import com.vellenor.curienllc.core.interfaces.MeterCallback;
import com.vellenor.curienllc.core.interfaces.MeterSettingsListCallback;
import com.vellenor.curienllc.core.utils.CommonUtils;
import com.vellenor.curienllc.data.sensor.BaseInputDescriptor;
import com.vellenor.curienllc.data.sensor.BaseRangeDescriptor;
import com.vellenor.curienllc.data.sensor.LogFile;
import com.vellenor.curienllc.data.sensor.MeterDevice;
import com.vellenor.curienllc.data.sensor.MeterReading;
import com.vellenor.curienllc.databinding.FragmentLogSettingsBinding;
import com.vellenor.curienllc.ui.base.BaseFragment;
import com.vellenor.curienllc.ui.main.device.DeviceViewModel;
import com.vellenor.curienllc.ui.main.settings.SettingsListBottomDialog;

import java.util.ArrayList;
import java.util.Arrays;

public class LogSettingsFragment extends BaseFragment<FragmentLogSettingsBinding> implements
        MeterSettingsListCallback, MeterCallback, LogFileListAdapter.OnLogFileClickListener {

    private DeviceViewModel viewModel;
    private MeterDevice meterDevice;
    /**
     * Values and labels come from two parallel string arrays and are matched by index, so both
     * arrays must have the same length and order or the wrong interval is shown and sent.
     */
    private ArrayList<String> logIntervalValues;
    private ArrayList<String> logIntervalLabels;
    /**
     * Handed to the adapter once in initUI; later edits change this list in place and call
     * notifyDataSetChanged instead of submitting a new list.
     */
    private ArrayList<LogFile> logFiles = new ArrayList<>();
    private LogFileListAdapter adapter;

    @Override
    public FragmentLogSettingsBinding inflateBinding(LayoutInflater layoutInflater) {
        return FragmentLogSettingsBinding.inflate(layoutInflater);
    }

    @Override
    public void initializeUI() {
        // Each value is later parsed with Integer.parseInt, so every entry of the values array
        // must be a plain integer string.
        logIntervalValues = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.log_intervals_values)));
        logIntervalLabels = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.log_intervals_labels)));

        binding.titlebar.title.setText(getString(R.string.logging_settings));
        binding.titlebar.action.setVisibility(View.GONE);
    }

    @Override
    public void initializeVM() {
        // Scoped to the activity, so this fragment shares the same DeviceViewModel, and the same
        // MeterDevice, as the other screens of that activity.
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(DeviceViewModel.class);

        meterDevice = viewModel.getMeterDevice();
        if (meterDevice == null) {
            // Without a device, initUI is skipped because every row in it reads from meterDevice.
            NavHostFragment.findNavController(LogSettingsFragment.this).navigateUp();
            return;
        }

        initUI();
    }

    @Override
    protected void observeViewModel() {
        // Removes the matching entry from the list, by index, whenever the view model reports a
        // deleted file.
        autoDispose(viewModel.deletedFile().subscribe(this::deleteLog));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Leaves the screen on every resume while the device is disconnected, before any callback
        // is registered.
        if (!viewModel.isDeviceConnected()) {
            NavHostFragment.findNavController(this).navigateUp();
            return;
        }

        if (meterDevice != null) {
            meterDevice.addMeterCallback(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (meterDevice != null) {
            meterDevice.removeMeterCallback(this);
        }
    }

    private void initUI() {
        binding.status.title.setText(getString(R.string.logging_status));
        binding.status.description.setText(meterDevice.getLoggingStatusMessage());

        binding.enableLog.title.setText(getString(R.string.logging_enable));
        binding.enableLog.description.setText(getString(R.string.logging_enable_des));
        binding.enableLog.prefSwitch.setChecked(meterDevice.getLoggingOn());
        binding.enableLog.prefSwitch.setVisibility(View.VISIBLE);
        // A click listener rather than a change listener, so the device is written only on user
        // taps and not when onLoggingStatusChanged calls setChecked.
        binding.enableLog.prefSwitch.setOnClickListener(view -> {
            meterDevice.setLoggingOn(binding.enableLog.prefSwitch.isChecked());
        });

        binding.loggingInterval.title.setText(getString(R.string.logging_interval));
        binding.loggingInterval.description.setText(getString(R.string.logging_interval_des));
        binding.loggingInterval.button.setVisibility(View.VISIBLE);
        int interval = meterDevice.getLoggingIntervalMS();
        // first interval option that is at least the device's current interval, else the largest
        int intervalIdx = logIntervalValues.size() - 1;
        // Example: with values 1000, 5000 and 60000 and a device interval of 3000, index 1 is
        // chosen because 1000 is below 3000 and 5000 is not; an interval of 90000 matches none and
        // keeps the last index, 2.
        for (int i = 0; i < logIntervalValues.size(); i++) {
            if (Integer.parseInt(logIntervalValues.get(i)) >= interval) {
                intervalIdx = i;
                break;
            }
        }
        binding.loggingInterval.button.setText(logIntervalLabels.get(intervalIdx));
        binding.loggingInterval.button.setOnClickListener(v -> {
            // Type 0 is the only type optionSelected handles, and it maps to the logging interval.
            showOptionsDialog(getString(R.string.logging_interval), logIntervalLabels, 0);
        });

        binding.loadLog.setOnClickListener(view -> loadLog());
        binding.listview.setLayoutManager(new LinearLayoutManager(requireActivity()));
        adapter = new LogFileListAdapter(this);
        binding.listview.setAdapter(adapter);
        binding.listview.addItemDecoration(new DividerItemDecoration(requireActivity(), DividerItemDecoration.VERTICAL));
        adapter.submitList(logFiles);
    }

    /**
     * The choice comes back through the target fragment to optionSelected.
     */
    public void showOptionsDialog(String title, ArrayList<String> labels, int optionType) {
        // Request code 400 only tags the target fragment link; the dialog finds this fragment
        // through setTargetFragment.
        Bundle bundle = new Bundle();
        bundle.putString(SettingsListBottomDialog.SETTING_TITLE, title);
        bundle.putStringArrayList(SettingsListBottomDialog.SETTING_LIST_OPTIONS, labels);
        bundle.putInt(SettingsListBottomDialog.SETTING_TYPE, optionType);
        SettingsListBottomDialog bottomSheetDialogFragment = new SettingsListBottomDialog();
        bottomSheetDialogFragment.setArguments(bundle);
        bottomSheetDialogFragment.setTargetFragment(this, 400);
        bottomSheetDialogFragment.show(getParentFragmentManager(), SettingsListBottomDialog.TAG);
    }

    private void loadLog() {
        // Cleared before polling so a reload does not append to stale entries; the list also stays
        // empty when the status check fails.
        logFiles.clear();
        adapter.notifyDataSetChanged();
        // Any logging status other than 0 shows the no-SD toast instead of polling.
        if (meterDevice.getLoggingStatus() != 0)
            CommonUtils.showLongToast(getString(R.string.no_sd));
        else
            meterDevice.pollLogInfo();
    }

    private void deleteLog(LogFile logFile) {
        // Entries are matched by mIndex, not by object identity; only the first match is removed
        // and the loop stops at once, so the list is never changed while it is still being walked.
        for (LogFile file : logFiles) {
            if (file.mIndex == logFile.mIndex) {
                logFiles.remove(file);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void optionSelected(int optionType, int index) {
        if (optionType == 0) {
            binding.loggingInterval.button.setText(logIntervalLabels.get(index));
            // The same index picks the label and the value, so the button text and the interval
            // sent to the device stay in step.
            meterDevice.setLoggingInterval(Integer.parseInt(logIntervalValues.get(index)));
        }
    }

    @Override
    public void onLoggingStatusChanged(boolean loggingOn, int loggingStatus, String message) {
        // Keeps the switch and status text in line with the device when logging changes from
        // elsewhere.
        binding.enableLog.prefSwitch.setChecked(loggingOn);
        binding.status.description.setText(message);
    }

    /**
     * These MeterCallback methods, like the channel, rate, buffer and sample ones below, do
     * nothing here; only logging status and log info update this screen.
     */
    @Override
    public void onLogDataReceived(LogFile logFile, String samplesData) {
    }

    @Override
    public void onLogFileReceived(LogFile logFile) {
    }

    @Override
    public void onLogInfoReceived(LogFile logFile) {
        // the first entry of a fresh list is a header item
        if (logFiles.size() == 0)
            logFiles.add(new LogFile(requireActivity()));
        // After the header, each received file is appended in arrival order, so three received
        // files give four list items.
        logFiles.add(logFile);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void logFileClicked(LogFile logFile) {
        Bundle bundle = new Bundle();
        // The download screen reads the file's device index under the "log_index" key.
        bundle.putInt("log_index", logFile.mIndex);
        NavHostFragment.findNavController(LogSettingsFragment.this)
                .navigate(R.id.action_go_to_log_download, bundle);
    }

    @Override
    public void onInputChange(Channel channel, BaseInputDescriptor inputDescriptor) {
    }

    @Override
    public void onRangeChange(Channel channel, BaseRangeDescriptor rangeDescriptor) {
    }

    @Override
    public void onOffsetChange(Channel channel, MeterReading offset) {
    }

    @Override
    public void onSampleRateChanged(int index, int rateHz) {
    }

    @Override
    public void onBufferDepthChanged(int index, int depth) {
    }

    @Override
    public void onBatteryVoltageReceived(float voltage) {
    }

    @Override
    public void onBufferReceived(double timestamp, Channel channel, float dt, float[] buffer) {
    }

    @Override
    public void alert(boolean status) {
    }

    @Override
    public void onSampleReceived(double sampleTime, Channel channel, MeterReading value) {
    }
}
