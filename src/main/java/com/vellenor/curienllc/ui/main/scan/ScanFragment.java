/*
 * Drives the device screen: it walks the user through Bluetooth and location permissions and
 * settings, then asks the shared DeviceViewModel to scan. It lists the results with the connected
 * meter first and runs the setup exchange that follows a connection. Each permission step either
 * moves on to the next or opens a dialog, system prompt or settings screen, whose result re-enters
 * the chain through onRequestPermissionsResult or onActivityResult. After a connection, view-model
 * streams chain a CRC check, a tree load, a batch of reads and a time write, and the time reply
 * opens the reading screen. The connectedStatus flag shuts that chain off for a meter that was
 * already connected when the view model was attached.
 */
package com.vellenor.curienllc.ui.main.scan;

import static com.vellenor.curienllc.data.AppConst.Command.*;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.clj.fastble.data.BleDevice;
import com.vellenor.curienllc.R;
import com.vellenor.curienllc.core.interfaces.DialogButtonCallback;
import com.vellenor.curienllc.core.utils.BleUtil;
import com.vellenor.curienllc.core.utils.CommonUtils;
import com.vellenor.curienllc.core.utils.DialogUtils;
import com.vellenor.curienllc.core.utils.FirmwareUtil;
import com.vellenor.curienllc.core.utils.PermissionUtil;
import com.vellenor.curienllc.databinding.FragmentScanBinding;
import com.vellenor.curienllc.ui.base.BaseActivity;
import com.vellenor.curienllc.ui.base.BaseFragment;
import com.vellenor.curienllc.ui.main.SettingsActivity;
import com.vellenor.curienllc.ui.main.device.DeviceActivity;
import com.vellenor.curienllc.ui.main.device.DeviceViewModel;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ScanFragment
        extends BaseFragment<FragmentScanBinding>
        implements SensorListAdapter.OnDeviceClickListener {

    @Inject
    FirmwareUtil firmwareUtil;
    @Inject
    BleUtil bleUtil;

    public static final String TAG = "ScanFragment";
    private DeviceViewModel viewModel;
    private SensorListAdapter adapter;
    /**
     * Requested together, and the step counts as done only when neither is missing; the
     * permanent-denial check looks at the fine permission alone.
     */
    private String[] locationPermission = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    /**
     * Asked for only on Android S and later, as checkPermission decides; the permanent-denial
     * check looks at BLUETOOTH_SCAN alone.
     */
    private String[] bluetoothPermission = {
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT
    };
    /**
     * Backs the list view: the adapter received this same list in initializeUI, so scan results
     * are written into it in place and shown with notifyDataSetChanged.
     */
    private ArrayList<BleDevice> devices = new ArrayList<>();

    /**
     * onActivityResult tells the settings, permission and enable-Bluetooth returns apart by these
     * codes alone, so they must stay distinct. The location code is used both for the permission
     * request and for the app-settings screen, and their results come back through different
     * callbacks.
     */
    private static final int REQUEST_GPS_SETTINGS_CODE = 995;
    private static final int REQUEST_LOCATION_PERMISSION_CODE = 998;
    private static final int REQUEST_BLUETOOTH_PERMISSION_CODE = 994;
    private static final int REQUEST_BLUETOOTH_ENABLE_CODE = 997;

    /**
     * Blocks navigation on the time reply until a sampling trigger of zero has been seen; onResume
     * sets it back to true each time the screen returns.
     */
    private boolean ignoreTimeUTC = true;
    /**
     * While true, every setup handler in observeViewModel returns early, so a meter already
     * connected when the view model was attached is not set up again. User connect or disconnect
     * taps and a disconnect event clear it.
     */
    private boolean connectedStatus = false;

    public FragmentScanBinding inflateBinding(LayoutInflater inflater) {
        return FragmentScanBinding.inflate(inflater);
    }

    @Override
    public void initializeUI() {
        binding.titlebar.title.setText(R.string.device);
        binding.listview.setLayoutManager(new LinearLayoutManager(requireActivity()));
        // Passing deviceClicked as the listener routes both row taps and icon taps back to this
        // fragment.
        adapter = new SensorListAdapter(bleUtil, this::deviceClicked);
        binding.listview.setAdapter(adapter);
        adapter.submitList(devices);
        binding.scan.setOnClickListener(view -> {
            // The scan button restarts the whole permission chain rather than scanning directly,
            // so a permission revoked since the last scan is asked for again.
            checkPermission();
        });

        binding.titlebar.action.setOnClickListener(v -> showSettings());

        ((DeviceActivity) requireActivity()).showStatusBar(binding.getRoot());
    }

    @Override
    public void initializeVM() {
        // Scoped to the activity, so any other fragment that asks the same activity's provider
        // gets this same DeviceViewModel and its connection.
        viewModel = ViewModelProviders.of(
                        requireActivity(), viewModelFactory
                )
                .get(DeviceViewModel.class);
        // Read once here: a meter still connected when the screen is created skips the setup chain
        // instead of being initialized again.
        connectedStatus = viewModel.isDeviceConnected();
        // Starts the permission chain, and so a scan, as soon as the view model is ready.
        checkPermission();
    }

    @Override
    protected void observeViewModel() {
        autoDispose(
                viewModel.statusMessage().subscribe(this::setStatus)
        );
        autoDispose(
                viewModel.showProgressDialog().subscribe(show -> {
                    ((BaseActivity) requireActivity()).showProgressDialog(show);
                })
        );
        autoDispose(
                viewModel.notifyAdded().subscribe(notifyAdded -> {
                    // First setup step: once notifyAdded emits true for a new connection, the
                    // progress dialog opens and the meter is asked for its CRC.
                    if (notifyAdded && !connectedStatus) {
                        ((BaseActivity) requireActivity()).showProgressDialog(true);
                        setStatus(getString(R.string.initialize));
                        viewModel.command(CMD_ADMIN_CRC32);
                    }
                })
        );
        autoDispose(
                viewModel.firstCRCInitialized().subscribe(crc -> {
                    if (connectedStatus) {
                        return;
                    }
                    // A null CRC, or the zero that a disconnect leaves, ends the setup chain here.
                    // A connected meter that answers zero is reported below.
                    if (crc == null || (crc == 0 && !viewModel.isDeviceConnected())) {
                        return;
                    }
                    // Tree data is cached under the CRC written as a decimal string, so a CRC of
                    // 1234 looks up the key "1234". A hit loads the tree from storage and a miss
                    // asks the meter for it.
                    byte[] data = sharedHelper.getByteArray(String.valueOf(crc));
                    if (data == null) {
                        // With no cached tree, a connected meter that answered zero cannot be set
                        // up, so the error is shown and the meter is disconnected.
                        if (crc == 0) {
                            CommonUtils.showToast(getString(R.string.downloading_error));
                            viewModel.disconnectDevice();
                        } else {
                            viewModel.command(CMD_ADMIN_TREE);
                        }
                    } else {
                        viewModel.loadTreeData(data);
                    }
                })
        );
        autoDispose(
                viewModel.crcInitialized().subscribe(result -> {
                    if (connectedStatus) {
                        return;
                    }
                    // Reads are queued in this order once the CRC check succeeds.
                    // CMD_SAMPLING_TRIGGER goes out ahead of CMD_TIME_UTC, and the node handler
                    // below opens the reading screen on the time reply only after a zero trigger
                    // value has been seen.
                    if (result) {
                        viewModel.command(CMD_PCB_VERSION);
                        viewModel.command(CMD_NAME);
                        viewModel.command(CMD_BAT_V);
                        viewModel.command(CMD_SAMPLING_RATE);
                        viewModel.command(CMD_SAMPLING_DEPTH);

                        viewModel.command(CMD_SAMPLING_TRIGGER);
                        viewModel.command(CMD_LOG_ON);
                        viewModel.command(CMD_LOG_INTERVAL);

                        viewModel.command(CMD_CH1_MAPPING);
                        viewModel.command(CMD_CH1_RANGE_I);
                        viewModel.command(CMD_CH1_VALUE);
                        viewModel.command(CMD_CH1_OFFSET);
                        viewModel.command(CMD_CH1_ANALYSIS);

                        viewModel.command(CMD_CH2_MAPPING);
                        viewModel.command(CMD_CH2_RANGE_I);
                        viewModel.command(CMD_CH2_VALUE);
                        viewModel.command(CMD_CH2_OFFSET);
                        viewModel.command(CMD_CH2_ANALYSIS);

                        viewModel.command(CMD_SHARED);
                        // The last command writes the clock: the UTC time from CommonUtils, cast
                        // to int and placed after a space. Its reply is what ends setup in the
                        // node handler.
                        viewModel.command(CMD_TIME_UTC + " " + (int) CommonUtils.getUTCTime());
                    }
                })
        );
        autoDispose(
                viewModel.getNodeChanged().subscribe(node -> {
                    if (connectedStatus) {
                        return;
                    }
                    // A trigger of zero clears ignoreTimeUTC; any other value leaves it as it was,
                    // and after onResume that means the time reply does not navigate.
                    if (node.getLongName().contains(CMD_SAMPLING_TRIGGER)) {
                        int trigger = (int) node.getValue();
                        if (trigger == 0) {
                            ignoreTimeUTC = false;
                        }
                    }
                    if (node.getLongName().contains(CMD_TIME_UTC) && !ignoreTimeUTC) {
                        // The reading action is taken only from the scan destination; while
                        // another screen is current the time reply is ignored and no meter device
                        // is created.
                        if (NavHostFragment.findNavController(this).getCurrentDestination().getId() != R.id.scanfragment) {
                            return;
                        }
                        // Finishes setup in order: create the meter device, keepSig, close the
                        // progress dialog, show the connected text, then open the reading screen.
                        viewModel.createMeterDevice();
                        viewModel.keepSig();
                        ((BaseActivity) requireActivity()).showProgressDialog(false);
                        setStatus(getString(R.string.connected));
                        NavHostFragment.findNavController(this).navigate(R.id.action_go_to_reading);
                    }
                })
        );
        autoDispose(
                viewModel.deviceConnected().subscribe(data -> {
                    // Row icons read the connection state when bound, so the list is redrawn to
                    // refresh them.
                    adapter.notifyDataSetChanged();
                })
        );
        autoDispose(
                viewModel.oadRequired().subscribe(required -> {
                    // A meter in OAD mode with an older build goes to the firmware update. The
                    // subject replays its last value, so only a meter connecting now counts.
                    if (required && !connectedStatus && viewModel.getConnectedDevice() != null) {
                        NavHostFragment.findNavController(this).navigate(R.id.action_global_firmware_update);
                    }
                })
        );
        autoDispose(
                viewModel.deviceDisconnected().subscribe(disconnected -> {
                    if (disconnected) {
                        // Clearing the flag lets the next connection run the setup chain again.
                        connectedStatus = false;
                        adapter.notifyDataSetChanged();
                    }
                })
        );
        autoDispose(
                viewModel.getScanResult().subscribe(data -> {
                    // Results are applied on the main thread because they change the list and its
                    // views.
                    requireActivity().runOnUiThread(
                            new Runnable() {
                                @Override
                                public void run() {
                                    // The list is rebuilt from scratch: when the view model has a
                                    // connected meter it goes first, and its MAC is skipped among
                                    // the results. With meter C connected and results [A, C], the
                                    // list becomes [C, A]; with nothing connected, results [A, B]
                                    // are listed as they are.
                                    if (data.size() > 0) {
                                        devices.clear();
                                        BleDevice connectedDevice = null;
                                        if (viewModel.isDeviceConnected()) {
                                            connectedDevice = viewModel.getConnectedDevice();
                                            devices.add(connectedDevice);
                                        }

                                        if (connectedDevice != null) {
                                            for (BleDevice device : data) {
                                                if (!device.getMac().equals(connectedDevice.getMac())) {
                                                    devices.add(device);
                                                }
                                            }
                                        } else {
                                            devices.addAll(data);
                                            for (BleDevice device : data) {
                                                // Only when nothing is connected, each result whose
                                                // MAC sharedHelper flags for auto-connect is asked
                                                // to connect.
                                                if (sharedHelper.isAutoConnect(device.getMac())) {
                                                    viewModel.connectDevice(device);
                                                }
                                            }
                                        }

                                        updateDevicesCount();
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        // An empty result clears the list and shows the
                                        // shipping-mode alert, and then the count text.
                                        devices.clear();
                                        adapter.notifyDataSetChanged();
                                        CommonUtils.showLongToast(getString(R.string.shipping_mode_alert));
                                        updateDevicesCount();
                                    }
                                }
                            }
                    );
                })
        );
    }

    private void showSettings() {
        Intent intent = new Intent(requireActivity(), SettingsActivity.class);
        startActivity(intent);
        // Applies the fade animations to the settings activity just started.
        requireActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((DeviceActivity) requireActivity()).showStatusBar(binding.getRoot());
        ((DeviceActivity) requireActivity()).setOrientationMode(0);

        // Each return to this screen needs a fresh zero trigger before a time reply may navigate,
        // and the list is redrawn so the icons show the current connection state.
        ignoreTimeUTC = true;
        adapter.notifyDataSetChanged();
    }

    /**
     * Entry to the permission chain. On Android S and later it runs Bluetooth permissions, then
     * GPS, then location, then the Bluetooth switch, then the scan; earlier versions start at GPS.
     * Every dialog, prompt or settings return comes back here or to a later step.
     */
    private void checkPermission() {
        if (CommonUtils.isAndroidS()) {
            checkBluetoothPermission();
        } else {
            checkGPSEnabled();
        }
    }

    private void checkGPSEnabled() {
        // With location services off, the user is sent to the location settings, and the return
        // restarts the chain.
        if (!PermissionUtil.isGPSEnabled(requireActivity())) {
            showGPSEnableDialog();
        } else {
            checkLocationPermission();
        }
    }

    private void showGPSEnableDialog() {
        String message = getResources().getString(R.string.enable_gps);
        String button = getResources().getString(R.string.settings);
        DialogUtils.showAlertDialog(requireActivity(), "", message, button, "", gpsSettingCallback);
    }

    private void showLocationPermissionDialog() {
        String message = getResources().getString(R.string.location_permission);
        String button = getResources().getString(R.string.settings);
        DialogUtils.showAlertDialog(requireActivity(), "", message, button, "", locationPermissionDialogCallback);
    }

    private void showBluetoothPermissionDialog() {
        String message = getResources().getString(R.string.bluetooth_permission);
        String button = getResources().getString(R.string.settings);
        DialogUtils.showAlertDialog(requireActivity(), "", message, button, "", bluetoothPermissionDialogCallback);
    }

    /**
     * onDismiss ignores confirmed, so closing the dialog in any way opens the location settings.
     */
    private DialogButtonCallback gpsSettingCallback = new DialogButtonCallback() {
        @Override
        public void onDismiss(boolean confirmed) {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(intent, REQUEST_GPS_SETTINGS_CODE);
        }
    };

    private DialogButtonCallback locationPermissionDialogCallback = new DialogButtonCallback() {
        @Override
        public void onDismiss(boolean confirmed) {
            // Opens this app's details page in system settings, built from the package name, where
            // the user can grant the permission by hand.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(
                    Uri.fromParts(
                            "package",
                            requireActivity().getPackageName(),
                            null
                    )
            );
            startActivityForResult(intent, REQUEST_LOCATION_PERMISSION_CODE);
        }
    };

    private DialogButtonCallback bluetoothPermissionDialogCallback = new DialogButtonCallback() {
        @Override
        public void onDismiss(boolean confirmed) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(
                    Uri.fromParts(
                            "package",
                            requireActivity().getPackageName(),
                            null
                    )
            );
            startActivityForResult(intent, REQUEST_BLUETOOTH_PERMISSION_CODE);
        }
    };

    /**
     * After the first recorded denial, a permanent denial of fine location leads to a dialog that
     * opens app settings; otherwise, and before any denial is recorded, the system prompt is shown
     * again. Only when both permissions are granted does the chain move on to the Bluetooth
     * switch.
     */
    private void checkLocationPermission() {
        List<String> res = PermissionUtil.noneGrantedPermissions(locationPermission, requireActivity());
        if (!res.isEmpty()) {
            boolean isFirstTime = sharedHelper.isLocationDeniedFirstTime();
            if (isFirstTime) {
                boolean deniedPermanently = PermissionUtil.permissionDeniedPermanently(
                        requireActivity(),
                        Manifest.permission.ACCESS_FINE_LOCATION
                );
                if (deniedPermanently) {
                    showLocationPermissionDialog();
                } else {
                    requestPermissions(locationPermission, REQUEST_LOCATION_PERMISSION_CODE);
                }
            } else {
                requestPermissions(locationPermission, REQUEST_LOCATION_PERMISSION_CODE);
            }
        } else {
            checkBluetoothEnabled();
        }
    }

    /**
     * Follows the same pattern for the two Bluetooth permissions, with the permanent-denial check
     * on scan only; once both are granted the chain goes on to the GPS check.
     */
    private void checkBluetoothPermission() {
        List<String> res = PermissionUtil.noneGrantedPermissions(bluetoothPermission, requireActivity());
        if (!res.isEmpty()) {
            boolean isFirstTime = sharedHelper.isBluetoothDeniedFirstTime();
            if (isFirstTime) {
                boolean deniedPermanently = PermissionUtil.permissionDeniedPermanently(
                        requireActivity(),
                        Manifest.permission.BLUETOOTH_SCAN
                );
                if (deniedPermanently) {
                    showBluetoothPermissionDialog();
                } else {
                    requestPermissions(bluetoothPermission, REQUEST_BLUETOOTH_PERMISSION_CODE);
                }
            } else {
                requestPermissions(bluetoothPermission, REQUEST_BLUETOOTH_PERMISSION_CODE);
            }
        } else {
            checkGPSEnabled();
        }
    }

    private void checkBluetoothEnabled() {
        // When Bluetooth is off, the system enable prompt is shown, and its answer returns through
        // onActivityResult.
        if (!CommonUtils.checkBluetoothIsEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_BLUETOOTH_ENABLE_CODE);
        } else {
            scan();
        }
    }

    private void scan() {
        // The status line shows scanning until the view model's results replace it with a device
        // count.
        setStatus(getString(R.string.scanning));
        viewModel.scan();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_BLUETOOTH_ENABLE_CODE) {
            // A refusal shows a toast, but the chain restarts either way, so the enable prompt
            // comes up again.
            if (resultCode != Activity.RESULT_OK) {
                CommonUtils.showToast(getString(R.string.enable_bluetooth));
            }

            checkPermission();
        }

        // Returns from the GPS settings and from either app-settings page re-check everything from
        // the start.
        if (requestCode == REQUEST_GPS_SETTINGS_CODE ||
                requestCode == REQUEST_LOCATION_PERMISSION_CODE ||
                requestCode == REQUEST_BLUETOOTH_PERMISSION_CODE) {
            checkPermission();
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial is only recorded here, so that the next check looks for a permanent denial, and
        // then the check runs again whatever the outcome. Bluetooth re-enters at the top of the
        // chain and location at its own step.
        if (requestCode == REQUEST_BLUETOOTH_PERMISSION_CODE) {
            List<String> res = PermissionUtil.noneGrantedPermissions(bluetoothPermission, requireActivity());
            if (!res.isEmpty()) {
                if (!sharedHelper.isBluetoothDeniedFirstTime()) {
                    sharedHelper.setBluetoothDeniedFirstTime(true);
                }
            }
            checkPermission();
        } else if (requestCode == REQUEST_LOCATION_PERMISSION_CODE) {
            List<String> res = PermissionUtil.noneGrantedPermissions(locationPermission, requireActivity());
            if (!res.isEmpty()) {
                if (!sharedHelper.isLocationDeniedFirstTime()) {
                    sharedHelper.setLocationDeniedFirstTime(true);
                }
            }
            checkLocationPermission();
        }
    }

    @Override
    public void deviceClicked(BleDevice device, boolean statusIconTapped) {
        // An icon tap toggles the meter: a connected one is disconnected and any other is
        // connected. A row tap opens the reading screen for a connected meter without setup, and
        // otherwise connects. Every connect or disconnect clears connectedStatus so that the setup
        // handlers respond.
        if (statusIconTapped) {
            if (bleUtil.isConnected(device.getMac())) {
                connectedStatus = false;
                viewModel.disconnectDevice();
            } else {
                connectedStatus = false;
                viewModel.connectDevice(device);
            }
        } else {
            if (bleUtil.isConnected(device.getMac())) {
                NavHostFragment.findNavController(this).navigate(R.id.action_go_to_reading);
            } else {
                connectedStatus = false;
                viewModel.connectDevice(device);
            }
        }
    }

    private void setStatus(String status) {
        // An empty status falls back to the device count, and updateDevicesCount passes its text
        // back here.
        if (TextUtils.isEmpty(status)) {
            updateDevicesCount();
        } else {
            binding.status.setText(status);
        }
    }

    private void updateDevicesCount() {
        int count = devices.size();
        String info;
        // Picks the wording by count: 0 and 1 have their own strings, and 2 or more are formatted
        // into the plural string, so 3 devices give that string filled with 3.
        switch (count) {
            case 0:
                info = getString(R.string.no_devices_found);
                break;
            case 1:
                info = getString(R.string.found_one_device);
                break;
            default:
                info = String.format(getString(R.string.found_multiple_devices), devices.size());
                break;
        }
        setStatus(info);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
