/*
 * Home menu of the meter app. Each button either opens another screen or, for a measurement test,
 * picks an input descriptor from the connected meter and navigates to the sub-reading screen.
 * Every click handler works through a DeviceViewModel scoped to the host activity, so the
 * descriptor and ch1 flag set here stay there for later screens to read. Test buttons only show an
 * error toast while no device is connected. Every handler dereferences viewModel, so each relies
 * on initializeVM having run first.
 */
package com.vellenor.curienllc.ui.main.home;

import android.content.Intent;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.fragment.NavHostFragment;

import com.vellenor.curienllc.R;
import com.vellenor.curienllc.core.enums.Channel;
import com.vellenor.curienllc.core.enums.TestCases;
import com.vellenor.curienllc.core.utils.CommonUtils;
import com.vellenor.curienllc.data.sensor.BaseInputDescriptor;
import com.vellenor.curienllc.data.sensor.MathInputDescriptor;
import com.vellenor.curienllc.data.sensor.MeterDevice;
import com.vellenor.curienllc.databinding.FragmentHomeBinding;
import com.vellenor.curienllc.ui.base.BaseFragment;
import com.vellenor.curienllc.ui.main.SettingsActivity;
import com.vellenor.curienllc.ui.main.WebViewActivity;
import com.vellenor.curienllc.ui.main.device.DeviceActivity;
import com.vellenor.curienllc.ui.main.device.DeviceViewModel;

public class HomeFragment extends BaseFragment<FragmentHomeBinding> {
    @Override
    public FragmentHomeBinding inflateBinding(LayoutInflater inflater) {
        return FragmentHomeBinding.inflate(inflater);
    }

    /**
     * Obtained with the activity as owner, so fragments of the same activity asking for
     * DeviceViewModel through this factory get this same instance.
     */
    private DeviceViewModel viewModel;

    @Override
    protected void observeViewModel() {

    }

    @Override
    public void initializeUI() {
        binding.sync.setOnClickListener(v -> sync());
        binding.settings.setOnClickListener(v -> showSettings());
        binding.training.setOnClickListener(v -> goTraining());

        binding.meter.setOnClickListener(v -> gotoMeter());
        // Passing true stores ch1 as true without consulting isCH1.
        binding.batteryTests.setOnClickListener(v -> goToSubMeter(TestCases.BATTERY_TESTS, true));
        binding.parasitic.setOnClickListener(v -> goToSubMeter(TestCases.PARASITIC_DRAW, true));
        binding.chargingTest.setOnClickListener(v -> goToSubMeter(TestCases.CHARGING_TESTS, true));
        binding.ignitionTest.setOnClickListener(v -> goToSubMeter(TestCases.IGNITION_TESTS, true));
        binding.startingTests.setOnClickListener(v -> goToSubMeter(TestCases.STARTING_TESTS, true));
        binding.sensorTests.setOnClickListener(v -> goToSubMeter(TestCases.SENSOR_TESTS, true));
        binding.voltageDropTests.setOnClickListener(v -> goToSubMeter(TestCases.VOLTAGE_DROPS, true));
        binding.airCon.setOnClickListener(v -> goToSubMeter(TestCases.AIR_CON, true));
        binding.temperature.setOnClickListener(v -> goToSubMeter(TestCases.TEMPERATURE, true));
        binding.powerTests.setOnClickListener(v -> goToSubMeter(TestCases.POWER_TESTS, true));
        // Passing false lets isCH1 decide. That stores false for voltage, resistance and diode,
        // but true for amperage.
        binding.voltageTests.setOnClickListener(v -> goToSubMeter(TestCases.VOLTAGE_TESTS, false));
        binding.amperage.setOnClickListener(v -> goToSubMeter(TestCases.AMPERAGE, false));
        
        binding.resistance.setOnClickListener(v -> goToSubMeter(TestCases.RESISTANCE, false));
        binding.diodeTest.setOnClickListener(v -> goToSubMeter(TestCases.DIODE_TESTING, false));
        // These two buttons only show the coming-soon toast and never navigate.
        binding.unitFuseCheck.setOnClickListener(v -> CommonUtils.showToast(getResources().getString(R.string.coming_soon)));
        binding.guidedTest.setOnClickListener(v -> CommonUtils.showToast(getResources().getString(R.string.coming_soon)));
    }

    @Override
    public void initializeVM() {
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory)
                .get(DeviceViewModel.class);
    }

    @Override
    public void onResume() {
        // The cast assumes the host is DeviceActivity; any other host throws ClassCastException
        // here on every resume.
        super.onResume();
        ((DeviceActivity) requireActivity()).hideStatusBar(binding.getRoot());
    }

    private void sync() {
        // Clears the view model's values before opening the scan screen, so the scan does not
        // start with values left from earlier.
        viewModel.resetValues();
        NavHostFragment.findNavController(this)
                .navigate(R.id.action_go_to_scan);
    }

    private void showSettings() {
        startActivity(new Intent(requireActivity(), SettingsActivity.class));
        // Called right after startActivity so the fade animations apply to this transition.
        requireActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    private void goTraining() {
        Intent intent = new Intent(requireActivity(), WebViewActivity.class);
        
        // The extras are keyed by plain strings; a key renamed here must be renamed wherever
        // WebViewActivity reads it.
        intent.putExtra("web_url","https://www.meter-vendor.example/premium-apps");
        intent.putExtra("show_buttons",true);
        startActivity(intent);
        requireActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    private void gotoMeter() {
        // Only with a connected meter does the user reach the reading screen; otherwise the meter
        // error toast shows and the user stays here.
        if (viewModel.isDeviceConnected()) {
            NavHostFragment.findNavController(this)
                    .navigate(R.id.action_go_to_reading);
        } else {
            CommonUtils.showToast(getString(R.string.error_meter));
        }
    }

    private void goToSubMeter(TestCases testCase, boolean isCh1) {
        if (viewModel.isDeviceConnected()) {
            // A null descriptor (no meter device, or an unlisted test) returns silently, with no
            // toast and no navigation, and leaves the previous descriptor in the view model.
            BaseInputDescriptor descriptor = findDescriptor(viewModel.getMeterDevice(), testCase);
            if (descriptor == null) return;
            viewModel.setDescriptor(descriptor);
            // Example: goToSubMeter(AMPERAGE, false) reaches isCH1, which returns true, so
            // amperage ends with ch1 true like the tests passed true.
            if (isCh1) {
                viewModel.setCh1(true);
            } else {
                viewModel.setCh1(isCH1(testCase));
            }
            NavHostFragment.findNavController(this)
                    .navigate(R.id.action_go_to_sub_reading);
        } else {
            CommonUtils.showToast(getString(R.string.error_meter));
        }
    }

    private boolean isCH1(TestCases testCase) {
        // Only voltage, resistance and diode testing map to false; every other case, including any
        // value not listed, returns true.
        switch (testCase) {
            case VOLTAGE_TESTS:
            case RESISTANCE:
            case DIODE_TESTING:
                return false;
            case AMPERAGE:
            case BATTERY_TESTS:
            case PARASITIC_DRAW:
            case CHARGING_TESTS:
            case IGNITION_TESTS:
            case STARTING_TESTS:
            case SENSOR_TESTS:
            case VOLTAGE_DROPS:
            case AIR_CON:
            case TEMPERATURE:
            case POWER_TESTS:
            default:
                return true;
        }
    }

    private BaseInputDescriptor findDescriptor(MeterDevice meterDevice, TestCases testCase) {
        if (meterDevice == null)
            return null;
        // Fixed positions into each channel's descriptor list: CH2 index 0 is voltage, 6 ohms and
        // 7 diodes; CH1 index 0 is amperage; MATH indexes 0 to 5, 7 and 8 map directly to the
        // listed tests. Reordering the device's descriptor lists changes which test each button
        // opens.
        switch (testCase) {
            case VOLTAGE_TESTS:
                return meterDevice.inputDescriptors.get(Channel.CH2).get(0);
            case RESISTANCE:
                // Ohms
                return meterDevice.inputDescriptors.get(Channel.CH2).get(6);
            case DIODE_TESTING:
                // Diodes
                return meterDevice.inputDescriptors.get(Channel.CH2).get(7);
            case AMPERAGE:
                return meterDevice.inputDescriptors.get(Channel.CH1).get(0);
            case BATTERY_TESTS:
                return meterDevice.inputDescriptors.get(Channel.MATH).get(2);
            case PARASITIC_DRAW:
                return meterDevice.inputDescriptors.get(Channel.MATH).get(0);
            case CHARGING_TESTS:
                return meterDevice.inputDescriptors.get(Channel.MATH).get(3);
            case IGNITION_TESTS:
                return meterDevice.inputDescriptors.get(Channel.MATH).get(5);
            case STARTING_TESTS:
                return meterDevice.inputDescriptors.get(Channel.MATH).get(4);
            case SENSOR_TESTS:
                return meterDevice.inputDescriptors.get(Channel.MATH).get(1);
            case VOLTAGE_DROPS:
                return meterDevice.inputDescriptors.get(Channel.MATH).get(7);
            case AIR_CON:
                // MATH index 6 is cast to MathInputDescriptor, and its first two sub-descriptors
                // serve air-con (0) and temperature (1). A different type at index 6 throws
                // ClassCastException.
                return ((MathInputDescriptor) meterDevice.inputDescriptors.get(Channel.MATH).get(6)).getSubDescriptors().get(0);
            case TEMPERATURE:
                return ((MathInputDescriptor) meterDevice.inputDescriptors.get(Channel.MATH).get(6)).getSubDescriptors().get(1);
            case POWER_TESTS:
                return meterDevice.inputDescriptors.get(Channel.MATH).get(8);
            // Any other TestCases value returns null, so its button would do nothing.
            default:
                return null;
        }
    }
}
