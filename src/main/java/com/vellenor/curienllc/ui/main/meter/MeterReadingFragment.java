package com.vellenor.curienllc.ui.main.meter;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.fragment.NavHostFragment;

import com.clj.fastble.data.BleDevice;
import com.vellenor.curienllc.R;
import com.vellenor.curienllc.core.enums.BgColorSet;
import com.vellenor.curienllc.core.enums.Channel;
import com.vellenor.curienllc.core.enums.MinMaxMode;
import com.vellenor.curienllc.core.interfaces.InputMenuCallback;
import com.vellenor.curienllc.core.interfaces.MathMenuCallback;
import com.vellenor.curienllc.core.interfaces.MenuCallback;
import com.vellenor.curienllc.core.interfaces.MeterCallback;
import com.vellenor.curienllc.core.interfaces.RateDepthCallback;
import com.vellenor.curienllc.core.utils.Alerter;
import com.vellenor.curienllc.core.utils.CommonUtils;
import com.vellenor.curienllc.core.utils.DialogUtils;
import com.vellenor.curienllc.core.utils.sensor.CoolDownTimer;
import com.vellenor.curienllc.core.utils.sensor.MinMaxTracker;
import com.vellenor.curienllc.core.utils.sensor.SpeaksOnLargeChange;
import com.vellenor.curienllc.data.AppConst;
import com.vellenor.curienllc.data.RateDepthEntity;
import com.vellenor.curienllc.data.VideoInfo;
import com.vellenor.curienllc.data.sensor.BaseInputDescriptor;
import com.vellenor.curienllc.data.sensor.BaseRangeDescriptor;
import com.vellenor.curienllc.data.sensor.InputDescriptor;
import com.vellenor.curienllc.data.sensor.LogFile;
import com.vellenor.curienllc.data.sensor.MathInputDescriptor;
import com.vellenor.curienllc.data.sensor.MeterDevice;
import com.vellenor.curienllc.data.sensor.MeterReading;
import com.vellenor.curienllc.databinding.FragmentMeterReadingBinding;
import com.vellenor.curienllc.ui.base.BaseFragment;
import com.vellenor.curienllc.ui.main.device.DeviceActivity;
import com.vellenor.curienllc.ui.main.device.DeviceViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 * Live reading screen for one connected meter. It shows two input channels (CH1, CH2) and a math
 * channel, and forwards button presses to MeterDevice. It receives samples, range changes and
 * logging changes back through the MeterCallback methods. The other callbacks return choices made
 * in the bottom-sheet dialogs opened from here.
 */
public class MeterReadingFragment extends BaseFragment<FragmentMeterReadingBinding> implements MeterCallback, MathMenuCallback, RateDepthCallback, InputMenuCallback {

    private DeviceViewModel viewModel;
    private BleDevice connectedDevice;
    private MeterDevice meterDevice;
    /**
     * Indexed by Channel.ordinal(), so only CH1 and CH2 may index these two-slot arrays. MATH
     * never has a tracker or a min/max mode. The trackers are created in initializeUI, so they are
     * null until the view is set up.
     */
    private MinMaxTracker[] minMaxTrackers = new MinMaxTracker[]{null, null};
    private MinMaxMode[] minMaxModes = new MinMaxMode[]{MinMaxMode.OFF, MinMaxMode.OFF};
    /**
     * Limits auto-range checks to one every 500 ms (see onSampleReceived).
     */
    private CoolDownTimer autoRangeCoolDown = new CoolDownTimer();
    private SpeaksOnLargeChange speaksOnLargeChange = new SpeaksOnLargeChange();
    @Inject
    Alerter alerter;

    @Override
    public FragmentMeterReadingBinding inflateBinding(LayoutInflater inflater) {
        return FragmentMeterReadingBinding.inflate(inflater);
    }

    @Override
    public void initializeUI() {
        binding.titlebar.rssiImg.setVisibility(View.VISIBLE);
        binding.titlebar.batStatImg.setVisibility(View.VISIBLE);

        // Both trackers must exist before samples arrive, because onSampleReceived and the menus
        // call them without a null check.
        minMaxTrackers[Channel.CH1.ordinal()] = new MinMaxTracker();
        minMaxTrackers[Channel.CH2.ordinal()] = new MinMaxTracker();

        //autosize the text to make it look better
        CommonUtils.setAutoFitTextView(binding.ch1Parent.inputsetBtn, 1);
        CommonUtils.setAutoFitTextView(binding.ch1Parent.rangeBtn, 2);
        CommonUtils.setAutoFitTextView(binding.ch1Parent.zeroBtn, 1);
        CommonUtils.setAutoFitTextView(binding.ch1Parent.minMaxBtn, 1);
        CommonUtils.setAutoFitTextView(binding.ch1Parent.soundBtn, 1);
        CommonUtils.setAutoFitTextView(binding.ch1Parent.value, 1);
        CommonUtils.setAutoFitTextView(binding.ch2Parent.inputsetBtn, 1);
        CommonUtils.setAutoFitTextView(binding.ch2Parent.rangeBtn, 2);
        CommonUtils.setAutoFitTextView(binding.ch2Parent.zeroBtn, 1);
        CommonUtils.setAutoFitTextView(binding.ch2Parent.minMaxBtn, 1);
        CommonUtils.setAutoFitTextView(binding.ch2Parent.soundBtn, 1);
        CommonUtils.setAutoFitTextView(binding.ch2Parent.value, 1);

        CommonUtils.setAutoFitTextView(binding.powerValue, 1);
        CommonUtils.setAutoFitTextView(binding.powerBtn, 1);
        CommonUtils.setAutoFitTextView(binding.rateDepthBtn, 1);
        CommonUtils.setAutoFitTextView(binding.logBtn, 2);
        CommonUtils.setAutoFitTextView(binding.graphBtn, 1);

        binding.powerInput.setHint(getString(R.string.enter_length));
        binding.powerInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field or text that Float.parseFloat rejects (for example "." or "-")
                // resets the length to 0 and shrinks the hint-sized text. Any parsable number
                // switches to the larger size and is passed on as the length value.
                if (binding.powerInput.getText().toString().trim().length() == 0) {
                    binding.powerInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.ts_12));
                    meterDevice.setLengthFeetValue(0.0f);
                } else {
                    try {
                        binding.powerInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.ts_30));
                        meterDevice.setLengthFeetValue(Float.parseFloat(binding.powerInput.getText().toString().trim()));
                    } catch (Exception ex) {
                        binding.powerInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.ts_12));
                        meterDevice.setLengthFeetValue(0.0f);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        binding.ch1Parent.inputsetBtn.setOnClickListener(view -> {
            showInputMenu(Channel.CH1);
        });
        binding.ch2Parent.inputsetBtn.setOnClickListener(view -> {
            showInputMenu(Channel.CH2);
        });
        binding.ch1Parent.rangeBtn.setOnClickListener((view) -> {
            showRangeMenu(Channel.CH1);
        });
        binding.ch2Parent.rangeBtn.setOnClickListener((view) -> {
            showRangeMenu(Channel.CH2);
        });
        binding.ch1Parent.zeroBtn.setOnClickListener((v) -> {
            onZeroClicked(Channel.CH1);
        });
        binding.ch2Parent.zeroBtn.setOnClickListener((v) -> {
            onZeroClicked(Channel.CH2);
        });
        binding.rateDepthBtn.setOnClickListener((v) -> {
            showRateDepthMenu();
        });
        binding.powerBtn.setOnClickListener((v) -> {
            // The math button opens the menu from the parent math descriptor, not the currently
            // selected one, so the user always starts at the top level.
            mathMenuSelected(meterDevice.getParentMathDescriptor());
        });
        binding.ch1Parent.minMaxBtn.setOnClickListener((v) -> {
            showMinMaxMenu(Channel.CH1);
        });
        binding.ch2Parent.minMaxBtn.setOnClickListener((v) -> {
            showMinMaxMenu(Channel.CH2);
        });
        binding.ch1Parent.soundBtn.setOnClickListener((v) -> {
            soundButtonClicked(Channel.CH1);
        });
        binding.ch2Parent.soundBtn.setOnClickListener((v) -> {
            soundButtonClicked(Channel.CH2);
        });
        binding.titlebar.action.setOnClickListener((view) -> {
            NavHostFragment.findNavController(this).navigate(R.id.action_go_to_meter_setting);
        });
        binding.graphBtn.setOnClickListener((view) -> {
            NavHostFragment.findNavController(this).navigate(R.id.action_go_to_meter_graph);
        });
        binding.logBtn.setOnClickListener((view) -> {
            NavHostFragment.findNavController(this).navigate(R.id.action_go_to_log_setting);
        });
    }

    @Override
    public void initializeVM() {
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(DeviceViewModel.class);
        connectedDevice = viewModel.getConnectedDevice();
        meterDevice = viewModel.getMeterDevice();

        // If the view model has no meter, leave this screen, since every control below reads
        // meterDevice.
        if (meterDevice == null)
            NavHostFragment.findNavController(this).navigateUp();

        if (connectedDevice != null) {
            binding.titlebar.title.setText(connectedDevice.getName());
        }

    }

    @Override
    protected void observeViewModel() {
        autoDispose(viewModel.rssiChanged().subscribe(rssi -> rssiChanged(rssi)));
        // Raw node notifications go to MeterDevice, which decodes them and calls back into this
        // fragment through MeterCallback.
        autoDispose(viewModel.getNodeChanged().subscribe(node -> {
            if (meterDevice != null) meterDevice.handleNodeNotify(node);
        }));
        autoDispose(viewModel.deviceDisconnected().subscribe(disconnected -> {
            if (disconnected)
                NavHostFragment.findNavController(this).navigateUp();
        }));
    }

    /**
     * Every resume checks the connection again, reapplies the stored orientation and colours, and
     * then registers for callbacks and starts streaming. onPause undoes the last two steps, so
     * registration and streaming only happen while the screen is visible.
     */
    public void onResume() {
        super.onResume();

        ((DeviceActivity) requireActivity()).showStatusBar(binding.getRoot());

        //return to the previous screen if the device disconnected
        if (!viewModel.isDeviceConnected()) {
            NavHostFragment.findNavController(this).navigateUp();
            return;
        }
        //connected but not yet set up: initializeVM has already left this screen
        if (meterDevice == null) {
            return;
        }

        //set the device orientation to the correct setting
        int displayMode = sharedHelper.getMeterDisplayMode(meterDevice.getMacAddress());
        ((DeviceActivity) requireActivity()).setOrientationMode(displayMode);

        //set the page orientation depending on the setting
        setOrientation(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);

        //update all the lables and text
        refreshAllControls();
        updateBackgroundColors();

        //retrieve the math descriptor to style the math button
        MathInputDescriptor mathDescriptor = (MathInputDescriptor) meterDevice.getSelectedDescriptor(Channel.MATH);

        //set the background color of the Math button based on descriptor
        if (mathDescriptor.getBgColor() != R.color.transparent)
            binding.powerBtn.setBackgroundResource(mathDescriptor.getBgColor());
        else
            binding.powerBtn.setBackgroundResource(R.drawable.button_normal);

        binding.powerBtn.setTextColor(getResources().getColor(mathDescriptor.getTextColor()));

        if (meterDevice != null) {
            meterDevice.addMeterCallback(this);
            meterDevice.stream();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setOrientation(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);
    }

    private void setOrientation(boolean portrait) {
        setParentLevel(portrait);
        setInputLevel(portrait);
        setOtherLevel(portrait);
    }

    private void setParentLevel(boolean portrait) {
        //split the height between the 'input' and 'other' layouts
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(binding.constraint);
        int[] chainIds = new int[]{binding.inputConst.getId(), binding.otherConst.getId()};
        // The input area and the lower button area share the height by weight. In portrait the
        // split is 8:3, so inputs get 8/11 of the height. In landscape it is 4:1, so inputs get
        // 80%.
        float[] weights = portrait ? new float[]{8f, 3f} : new float[]{4f, 1f};
        constraintSet.createVerticalChain(binding.constraint.getId(), ConstraintSet.TOP, binding.constraint.getId(), ConstraintSet.BOTTOM, chainIds, weights, ConstraintSet.CHAIN_SPREAD);
        constraintSet.applyTo(binding.constraint);
    }

    private void setInputLevel(boolean portrait) {
        //set the orientation of the two inputs
        ConstraintSet constraintSet = new ConstraintSet();
        int[] chainIds = new int[]{binding.ch1Const.getId(), binding.ch2Const.getId()};
        float[] weights = new float[]{1f, 1f};

        // Portrait stacks CH1 above CH2 at equal height. Landscape places them side by side at
        // equal width. In both cases the chain is anchored to inputConst's own edges.
        if (portrait) {
            constraintSet.connect(binding.ch1Const.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            constraintSet.connect(binding.ch1Const.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
            constraintSet.connect(binding.ch1Const.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
            constraintSet.connect(binding.ch2Const.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            constraintSet.connect(binding.ch2Const.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
            constraintSet.connect(binding.ch2Const.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
            constraintSet.createVerticalChain(binding.inputConst.getId(), ConstraintSet.TOP, binding.inputConst.getId(), ConstraintSet.BOTTOM, chainIds, weights, ConstraintSet.CHAIN_SPREAD);
        } else {
            constraintSet.connect(binding.ch1Const.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            constraintSet.connect(binding.ch1Const.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
            constraintSet.connect(binding.ch1Const.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            constraintSet.connect(binding.ch2Const.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            constraintSet.connect(binding.ch2Const.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            constraintSet.connect(binding.ch2Const.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
            constraintSet.createHorizontalChain(binding.inputConst.getId(), ConstraintSet.LEFT, binding.inputConst.getId(), ConstraintSet.RIGHT, chainIds, weights, ConstraintSet.CHAIN_SPREAD);
        }
        constraintSet.applyTo(binding.inputConst);
    }

    private void setOtherLevel(boolean portrait) {
        //set the orientation of the rate/depth, graph/log, and math
        ConstraintSet constraintSet = new ConstraintSet();
        if (portrait) {
            int[] chainIds = new int[]{binding.mathConst.getId(), binding.rateConst.getId(), binding.logConst.getId()};
            float[] weights = new float[]{1f, 1f, 1f};
            constraintSet.connect(binding.mathConst.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            constraintSet.connect(binding.mathConst.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
            constraintSet.connect(binding.mathConst.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
            constraintSet.connect(binding.rateConst.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
            constraintSet.connect(binding.rateConst.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
            constraintSet.connect(binding.logConst.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
            constraintSet.connect(binding.logConst.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
            constraintSet.connect(binding.logConst.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            constraintSet.createVerticalChain(binding.otherConst.getId(), ConstraintSet.TOP, binding.otherConst.getId(), ConstraintSet.BOTTOM, chainIds, weights, ConstraintSet.CHAIN_SPREAD);
        } else {
            int[] chainIds = new int[]{binding.logConst.getId(), binding.rateConst.getId(), binding.mathConst.getId()};
            float[] weights = new float[]{2f, 1f, 2f};
            constraintSet.connect(binding.logConst.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
            constraintSet.connect(binding.logConst.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            constraintSet.connect(binding.logConst.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            constraintSet.connect(binding.rateConst.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            constraintSet.connect(binding.rateConst.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            constraintSet.connect(binding.mathConst.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            constraintSet.connect(binding.mathConst.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            constraintSet.connect(binding.mathConst.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
            constraintSet.createHorizontalChain(binding.otherConst.getId(), ConstraintSet.LEFT, binding.otherConst.getId(), ConstraintSet.RIGHT, chainIds, weights, ConstraintSet.CHAIN_SPREAD);
        }
        constraintSet.applyTo(binding.otherConst);
    }

    public void onPause() {
        super.onPause();
        if (meterDevice != null) {
            meterDevice.removeMeterCallback(this);
            meterDevice.pause();
        }
        //no alert reaches this screen while it is away, so its beep stops here
        alerter.stopAlerting();
    }

    public void onDestroy() {
        super.onDestroy();
    }

    private void updateBackgroundColors() {

        // The value backgrounds use the colour set stored for this meter's MAC address, which is
        // the same lookup mathLabelRefresh falls back to.
        BgColorSet bgColorSet = CommonUtils.convertStringToColorSet(sharedHelper.getMeterBackgroundColor(meterDevice.getMacAddress()));
        binding.ch1Parent.value.setBackgroundResource(CommonUtils.getBackgroundColor(bgColorSet));
        binding.ch2Parent.value.setBackgroundResource(CommonUtils.getBackgroundColor(bgColorSet));
        binding.ch1Parent.value.setTextColor(getResources().getColor(CommonUtils.getLabelColor(bgColorSet)));
        binding.ch2Parent.value.setTextColor(getResources().getColor(CommonUtils.getLabelColor(bgColorSet)));
    }

    /**
     * User clicks on the min/max label to bring up MIN/MAX/OFF menu
     *
     * @param channel CH1/CH2
     */
    private void showMinMaxMenu(Channel channel) {
        //create the list of choices
        final List<String> choices = Arrays.asList(new String[]{getString(R.string.off), getString(R.string.min), getString(R.string.max)});
        //get the view to attach the menu to
        Button topView = channel == Channel.CH1 ? binding.ch1Parent.minMaxBtn : binding.ch2Parent.minMaxBtn;

        DialogUtils.generatePopupMenuWithOptions(requireActivity(), choices, topView, new MenuCallback() {
            @Override
            public void onMenuSelected(int index) {

                minMaxModes[channel.ordinal()] = MinMaxMode.values()[index];
                minMaxButtonRefresh(channel);
                //make sure we clear the min max since the mode changed
                minMaxTrackers[channel.ordinal()].clear();
            }
        });
    }

    /**
     * Toggles the zero. With no offset, the latest reading becomes the offset. With any non-zero
     * offset, the offset is set back to 0. The test is an exact float comparison against 0.0f.
     */
    private void onZeroClicked(Channel channel) {
        //if offset is 0 then we need to zero the current reading
        if (meterDevice.getOffset(channel).getValue() == 0.0f) {
            //get the current descriptor since they can set the zero point
            //for each input type
            BaseInputDescriptor inputDescriptor = meterDevice.getSelectedDescriptor(channel);
            //get the most recent reading from the channel
            float offset = meterDevice.getValue(channel).getValue();

            //if we are using amp clamp mode, we need to take into account
            //the proper choice and the multiplier for calculating the amps
            //so the proper offset is used
            if (inputDescriptor.getName().equals(AppConst.CHANNEL_NAMES.AMP_CLAMP_METER_MODE)) {
                InputDescriptor descriptor = (InputDescriptor) inputDescriptor;
                //calculate the offset number
                offset = (float) (offset / Math.pow(10.0, descriptor.getChoices().size() - descriptor.getSelectedChoice() - 1));
            }
            //a temperature offset is in kelvin, so a reading in Fahrenheit is
            //turned back into kelvin-sized degrees
            if (inputDescriptor.getUnits().equals("K") && sharedHelper.useFahrenheit()) {
                offset = offset / 1.8f;
            }
            meterDevice.setOffset(channel, offset);
        }

        //else we clear the offset so the reading returns to real value
        else {
            meterDevice.setOffset(channel, 0f);
        }
    }

    private void soundButtonClicked(Channel channel) {
        //only one channel can have sound at a time, so if the one they clicked is on, turn its sound off
        if (meterDevice.speech_on.get(channel)) {
            meterDevice.speech_on.put(channel, false);
        } else {
            //turn off the other channel
            Channel offChannel = channel == Channel.CH1 ? Channel.CH2 : Channel.CH1;
            meterDevice.speech_on.put(offChannel, false);
            //turn on the channel that was clicked
            meterDevice.speech_on.put(channel, true);
        }
        //refresh both channel sound lables
        soundButtonRefresh(Channel.CH1);
        soundButtonRefresh(Channel.CH2);
    }

    private void showInputMenu(Channel channel) {
        //retrieve the input list for the channel
        final List<InputDescriptor> inputs = (List<InputDescriptor>) (List<?>) meterDevice.getInputList(channel);
        List<String> inputStrings = CommonUtils.stringifyCollection(inputs);
        //get the view to attach the menu to
        Button topView = channel == Channel.CH1 ? binding.ch1Parent.inputsetBtn : binding.ch2Parent.inputsetBtn;

        //create the menu with all of the inputs
        DialogUtils.generatePopupMenuWithOptions(requireActivity(), inputStrings, topView, new MenuCallback() {
            @Override
            public void onMenuSelected(int index) {
                //retrieve the clicked descriptor
                InputDescriptor descriptor = inputs.get(index);
                //if the input has more choices, we need to display a sub menu
                if (descriptor.getChoices().size() > 0)
                    showInputOptionMenu(channel, descriptor);

                //else it has no sub menu and we can call the input set
                else {
                    // resetZero must run before setInput, because it compares against the
                    // descriptor that is still selected.
                    resetZero(channel, inputs.get(index));
                    meterDevice.setInput(channel, inputs.get(index));
                    //reset min-max since input has changed
                    minMaxTrackers[channel.ordinal()].clear();
                    //we need to refresh the range menu since it will almost certainly be changed when we change the input
                    rangeButtonRefresh(channel);
                }
            }
        });
    }

    /**
     * Clears the offset only when the new descriptor uses the same input node as the current one
     * but shows a different label. Changing to a different input node leaves the offset unchanged.
     * This compares the button's displayed text, so the label must be current.
     */
    private void resetZero(Channel channel, InputDescriptor descriptor) {
        TextView inputlabel = channel == Channel.CH1 ? binding.ch1Parent.inputsetBtn : binding.ch2Parent.inputsetBtn;
        String inputsetLabel = meterDevice.getInputLabel(descriptor);
        InputDescriptor selectedDescriptor = (InputDescriptor) meterDevice.getSelectedDescriptor(channel);
        //if they keep the same input node but choose a different setting, we need to remove the hidden zero offset
        if (selectedDescriptor.getInputNode() == descriptor.getInputNode() && !inputlabel.getText().toString().trim().equalsIgnoreCase(inputsetLabel.trim())) {
            meterDevice.setOffset(channel, 0.0f);
        }
    }

    private void showMathMenu(MathInputDescriptor descriptor) {

        //pass the descriptor to the BottomSheetFragment
        Bundle arg = new Bundle();
        arg.putSerializable(MathMenuBottomDialog.MATH_DESCRIPTOR, descriptor);

        MathMenuBottomDialog menuDialog = new MathMenuBottomDialog();
        menuDialog.setArguments(arg);
        // Request code 400 is shared by the math and input dialogs. The two are told apart by the
        // callback method they invoke.
        menuDialog.setTargetFragment(this, 400);
        //show the fragment
        menuDialog.show(getParentFragmentManager(), MathMenuBottomDialog.TAG);
    }

    private void showInputOptionMenu(Channel channel, InputDescriptor descriptor) {
        //pass the descriptor to the BottomSheetFragment
        Bundle arg = new Bundle();
        // The input dialog reads its descriptor under the same "math_descriptor" key as the math
        // dialog. The channel travels as its ordinal.
        arg.putSerializable(InputMenuBottomDialog.INPUT_DESCRIPTOR, descriptor);
        arg.putInt(InputMenuBottomDialog.CHANNEL_ORDINAL, channel.ordinal());

        InputMenuBottomDialog menuDialog = new InputMenuBottomDialog();
        menuDialog.setArguments(arg);
        menuDialog.setTargetFragment(this, 400);
        //show the fragment
        menuDialog.show(getParentFragmentManager(), InputMenuBottomDialog.TAG);
    }

    private void showRangeMenu(Channel channel) {
        //retrieve the range string array for specific channel
        List<String> ranges = meterDevice.getRangeList(channel);
        //add the auto range as the first option
        ranges.add(0, getString(R.string.auto_range));

        //get the view to attach the menu to
        Button topView = channel == Channel.CH1 ? binding.ch1Parent.rangeBtn : binding.ch2Parent.rangeBtn;

        DialogUtils.generatePopupMenuWithOptions(requireActivity(), ranges, topView, new MenuCallback() {
            @Override
            public void onMenuSelected(int index) {
                //store the value whether they selected auto_range or not
                sharedHelper.setRangeAuto(channel, index == 0);

                //if auto range is not enabled, we set the meter device range accordingly
                if (!sharedHelper.isRangeAuto(channel))
                    //auto range is always the first option, so shift the index by one
                    meterDevice.setRange(channel, meterDevice.getSelectedDescriptor(channel).getRanges().get(index - 1));

                //force a refresh of the range menu so the user can see the 'right now' range that is being used
                rangeButtonRefresh(channel);
            }
        });
    }

    private void showRateDepthMenu() {
        int rate = meterDevice.getSampleRateHz();
        int depth = meterDevice.getBufferDepth();

        RateDepthEntity entity = new RateDepthEntity(String.valueOf(rate), String.valueOf(depth));

        //pass this info and string array lists to the bottom sheet fragment
        Bundle arg = new Bundle();
        arg.putSerializable(RateDepthBottomDialog.RATE_DEPTH, entity);
        arg.putStringArrayList(RateDepthBottomDialog.RATE_LIST, new ArrayList<>(meterDevice.getSampleRateList()));
        arg.putStringArrayList(RateDepthBottomDialog.DEPTH_LIST, new ArrayList<>(meterDevice.getBufferDepthList()));

        RateDepthBottomDialog dialog = new RateDepthBottomDialog();
        dialog.setArguments(arg);
        // Request code 300 marks the rate/depth dialog. The result comes back through
        // onRateDepthSelected.
        dialog.setTargetFragment(this, 300);
        dialog.show(getParentFragmentManager(), RateDepthBottomDialog.TAG);
    }

    //******************************************************************
    // GRAPHIC REFRESH ROUTINES
    //******************************************************************

    private void refreshAllControls() {
        //refresh all widgets and lables for the entire UI
        rateDepthRefresh();
        loggingButtonRefresh();
        graphButtonRefresh();
        mathButtonRefresh();

        // Channel.values()[0] and [1] are taken as CH1 and CH2, matching the two-slot tracker and
        // mode arrays. MATH is refreshed separately by mathButtonRefresh.
        for (int i = 0; i < 2; i++) {
            //leave math alone cause we dont want to wrap value and mathbuttonrefresh handles that
            Channel channel = Channel.values()[i];
            inputBtnRefresh(channel);
            rangeButtonRefresh(channel);
            soundButtonRefresh(channel);
            minMaxButtonRefresh(channel);
            zeroButtonRefresh(channel, meterDevice.getOffset(channel));
        }
    }

    private void inputBtnRefresh(Channel channel) {
        //retrieve the descriptor label
        String inputLabel = meterDevice.getInputLabel(channel);
        //display the label to the coresponding column
        Button inputsetBtn = channel == Channel.CH1 ? binding.ch1Parent.inputsetBtn : binding.ch2Parent.inputsetBtn;
        CommonUtils.setText(inputsetBtn, inputLabel);
    }

    private void rangeButtonRefresh(Channel channel) {
        // This can be reached from meter callbacks after the fragment has been detached.
        // requireActivity below would then throw, so the refresh is skipped.
        if (!this.isAdded()) return;

        //retrieve the range label for the channel
        String rangeLabel = meterDevice.getRangeLabel(channel);
        //get the corresponding button
        Button rangeBtn = channel == Channel.CH1 ? binding.ch1Parent.rangeBtn : binding.ch2Parent.rangeBtn;
        //display the label with the coreesponding button color/label based on auto range enabled
        CommonUtils.autoButtonRefresh(rangeBtn, rangeLabel, sharedHelper.isRangeAuto(channel), requireActivity());
    }

    private void rateDepthRefresh() {
        int rate = meterDevice.getSampleRateHz();
        int depth = meterDevice.getBufferDepth();

        RateDepthEntity entity = new RateDepthEntity(String.valueOf(rate), String.valueOf(depth));
        binding.rateDepthBtn.setText(entity.getLabel());
    }

    private void loggingButtonRefresh() {

        String topLabel, botLabel;

        //if the status is NORMAL, we display the logging frequency option
        boolean isNormal = meterDevice.getLoggingStatus() == 0;

        if (isNormal) {
            topLabel = "Interval: " + meterDevice.getLoggingIntervalMS() / 1000 + "s";
        }
        //else we display the current memory or status
        else {
            topLabel = meterDevice.getLoggingStatusMessage();
        }

        //we display whether logging is enabled or disabled
        if (meterDevice.getLoggingOn()) {
            botLabel = "Logging:ENABLED";
        } else {
            botLabel = "Logging:DISABLED";
        }
        //display these labels on the two-line button
        CommonUtils.twoLineButtonRefresh(binding.logBtn, topLabel, botLabel);
    }

    private void graphButtonRefresh() {
    }

    private void zeroButtonRefresh(Channel channel, MeterReading offset) {
        String label;
        // A zero offset shows the "ZERO" caption. Any other offset shows the offset reading
        // itself, so the button doubles as the current zero value.
        if (offset.getValue() == 0.0) {
            label = getString(R.string.zero).toUpperCase();
        } else {
            label = offset.toString();
        }
        //get the button for the intended channel
        Button zeroBtn = channel == Channel.CH1 ? binding.ch1Parent.zeroBtn : binding.ch2Parent.zeroBtn;
        //display the label
        CommonUtils.setText(zeroBtn, label);
    }

    private void soundButtonRefresh(Channel channel) {
        //if sound is on for the given channel we display 'on' else 'off'
        String btnStatus = meterDevice.speech_on.get(channel) ? getString(R.string.on) : getString(R.string.off);
        String label = "SOUND:" + btnStatus;
        //get the intended channel button
        Button soundBtn = channel == Channel.CH1 ? binding.ch1Parent.soundBtn : binding.ch2Parent.soundBtn;
        CommonUtils.setText(soundBtn, label);
    }

    private void minMaxButtonRefresh(Channel channel) {
        String label;

        //get the intended channel button
        Button minMaxBtn = channel == Channel.CH1 ? binding.ch1Parent.minMaxBtn : binding.ch2Parent.minMaxBtn;
        //get the given minmax mode for that channel
        MinMaxMode minMaxMode = minMaxModes[channel.ordinal()];

        //display the proper value based on mode (OFF/MIN/MAX)
        switch (minMaxMode) {
            case OFF:
                label = getString(R.string.min_max).toUpperCase();
                break;
            case MIN:
                // The tracker holds the readings as shown, already scaled or converted. Only the
                // units and formatting come from a reading wrapped with the current descriptor.
                MeterReading min = meterDevice.wrapMeterReading(channel, 0f);
                min.setValue(minMaxTrackers[channel.ordinal()].min);
                label = "MIN: " + min.toString();
                break;
            case MAX:
                MeterReading max = meterDevice.wrapMeterReading(channel, 0f);
                max.setValue(minMaxTrackers[channel.ordinal()].max);
                label = "MAX: " + max.toString();
                break;
            default:
                label = "ERROR";
                break;
        }

        CommonUtils.setText(minMaxBtn, label);
    }

    private void valueLabelRefresh(Channel channel, MeterReading meterReading) {
        //display the current value for the given channel with the appropriate prefix/suffix
        TextView valueLabel = channel == Channel.CH1 ? binding.ch1Parent.value : binding.ch2Parent.value;

        CommonUtils.setText(valueLabel, meterReading.toString());
    }

    /**
     * Shows the math value and the selected math name. Colour comes from the first matching rule:
     * the reading's own colour, then the amp-found text, then the none text, then the user's
     * stored background.
     */
    private void mathLabelRefresh(MeterReading meterReading) {
        CommonUtils.setText(binding.powerValue, meterReading.toString());

        CommonUtils.setText(binding.powerBtn, meterDevice.getSelectedDescriptor(Channel.MATH).getName());

        //if the reading carries a color we use it
        if (meterReading.getBgColor() != R.color.transparent) {
            //display the background color based on the reading info
            binding.powerValue.setBackgroundResource(meterReading.getBgColor());
            // A coloured reading always uses the std_1 text colour, whatever background the user
            // chose.
            binding.powerValue.setTextColor(getResources().getColor(R.color.std_1));
        } else if (meterReading.toString().equals(getString(R.string.amp_found))) {
            //a known AMP device was found without a color, so use our own
            binding.powerValue.setBackgroundResource(R.color.std_20);
            binding.powerValue.setTextColor(getResources().getColor(CommonUtils.getLabelColor(BgColorSet.White)));
        } else if (meterReading.toString().equals(getString(R.string.none))) {
            //nothing found so go back to white
            binding.powerValue.setBackgroundResource(CommonUtils.getBackgroundColor(BgColorSet.White));
            binding.powerValue.setTextColor(getResources().getColor(CommonUtils.getLabelColor(BgColorSet.White)));
        } else {
            //otherwise use the background color the user set
            BgColorSet bgColorSet = CommonUtils.convertStringToColorSet(sharedHelper.getMeterBackgroundColor(meterDevice.getMacAddress()));
            binding.powerValue.setBackgroundResource(CommonUtils.getBackgroundColor(bgColorSet));
            binding.powerValue.setTextColor(getResources().getColor(CommonUtils.getLabelColor(bgColorSet)));
        }
    }

    private void mathButtonRefresh() {
        MeterReading value = meterDevice.getValue(Channel.MATH);
        mathLabelRefresh(value);
    }

    private void rssiChanged(int rssi) {
        // RSSI is shifted by 100 and clamped to 0..100 to pick one of the sig_icon_ drawables. -60
        // gives sig_icon_40. -100 or lower gives sig_icon_0. 0 or higher gives sig_icon_100.
        String url = "drawable/sig_icon_" + Integer.toString(Math.min(100, Math.max(0, rssi + 100)));
        Drawable rssiIcon = getDrawableByURI(url);
        binding.titlebar.rssiImg.setImageDrawable(rssiIcon);
    }

    private Drawable getDrawableByURI(String uri) {
        // The drawable is looked up by name in this package, so an icon must exist for every value
        // 0 through 100.
        int imageResource = getResources().getIdentifier(uri, null, requireActivity().getPackageName());
        return getResources().getDrawable(imageResource);
    }

    //******************************************************************
    // METER CONTROLLER CALLBACKS
    //******************************************************************

    @Override
    public void onInputChange(Channel channel, BaseInputDescriptor descriptor) {
        //refresh the input button to make sure it matches the new descriptor
        inputBtnRefresh(channel);
    }

    @Override
    public void onRangeChange(Channel channel, BaseRangeDescriptor rangeDescriptor) {
        //refresh the range button to make sure it matches the new decriptor range
        rangeButtonRefresh(channel);
    }

    @Override
    public void onBufferReceived(double timestamp, Channel channel, float dt, float[] buffer) {

    }

    @Override
    public void onLogFileReceived(LogFile logFile) {
    }

    @Override
    public void onLogInfoReceived(LogFile logFile) {

    }

    @Override
    public void onLogDataReceived(LogFile logFile, String data) {

    }

    @Override
    public void onOffsetChange(Channel channel, MeterReading offset) {
        //based on the offset we will change the zero label
        zeroButtonRefresh(channel, offset);
    }

    @Override
    public void onSampleReceived(double timestamp, Channel channel, MeterReading meterReading) {
        switch (channel) {
            case CH1:
            case CH2:
                //track the min/max and refresh the label when it changes
                if (minMaxTrackers[channel.ordinal()].process(meterReading.getValue()))
                    minMaxButtonRefresh(channel);
                valueLabelRefresh(channel, meterReading);

                //every 500 ms we check the auto range to see if we should change or not
                if (channel == Channel.CH2 && autoRangeCoolDown.isExpired()) {
                    // Restart the cool-down before applying, so the next check waits 500 ms
                    // whether or not the range changed.
                    autoRangeCoolDown.fire(500);
                    if (meterDevice.applyAutoRange()) {
                        //update the range label if the auto range changed
                        refreshAllControls();
                        //no need to call mathButtonRefresh since it does this for us
                    }
                }

                if (meterDevice.speech_on.get(channel)) {
                    // Only the channel with sound on is spoken. soundButtonClicked keeps this to
                    // at most one channel.
                    speaksOnLargeChange.decideAndSpeak(meterReading);
                }
                break;
            case MATH:
                mathLabelRefresh(meterReading);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSampleRateChanged(int index, int rateHz) {
        //update rate depth
        rateDepthRefresh();
    }

    @Override
    public void onBufferDepthChanged(int index, int depth) {
        //update rate depth
        rateDepthRefresh();
    }

    @Override
    public void onLoggingStatusChanged(boolean logging, int loggingStatus, String loggingMessage) {
        //logging state has changed so update the button label
        loggingButtonRefresh();
    }

    @Override
    public void onBatteryVoltageReceived(float voltage) {
        // Voltage is mapped as (V - 2.0) * 100 and clamped to 0..100, then truncated to pick one
        // of the bat_icon_ drawables. 2.755 V gives 75 (bat_icon_75). 3.0 V or more gives 100. 2.0
        // V or less gives 0.
        String url = "drawable/bat_icon_" + Integer.toString((int) Math.min(100.0, Math.max(0.0, (voltage - 2.0) * 100.0)));
        Drawable batImg = getDrawableByURI(url);
        binding.titlebar.batStatImg.setImageDrawable(batImg);
    }

    @Override
    public void alert(boolean on) {
        if (on) {
            alerter.alert();
        } else {
            alerter.stopAlerting();
        }
    }

    //******************************************************************
    // DIALOG CALLBACKS
    //******************************************************************

    //math menu selection, from the math button or MathMenuBottomDialog
    @Override
    public void mathMenuSelected(MathInputDescriptor descriptor) {
        //if the math descriptor has more choices, we need to show the sub-menu
        if (descriptor.getSubDescriptors().size() > 0) {
            // Math descriptors with sub descriptors open MathMenuBottomDialog. That dialog calls
            // back into this method with the chosen child, so only leaf descriptors reach the else
            // branch.
            showMathMenu(descriptor);
        } else {
            meterDevice.setInput(Channel.MATH, descriptor);
            mathButtonRefresh();
            // Switching math function resets the length to 0. Clearing the field also fires the
            // text watcher, which sets 0 again.
            meterDevice.setLengthFeetValue(0.0f);
            binding.powerInput.setText("");
            // Only math functions that need a length show the input field.
            if (descriptor.isShowPowerInput())
                binding.powerInput.setVisibility(View.VISIBLE);
            else
                binding.powerInput.setVisibility(View.GONE);

            //apply the color indicated by the descriptor
            if (descriptor.getBgColor() != R.color.transparent)
                binding.powerBtn.setBackgroundResource(descriptor.getBgColor());
            else
                binding.powerBtn.setBackgroundResource(R.drawable.button_normal);
            //apply the text color indicated by the descriptor
            binding.powerBtn.setTextColor(getResources().getColor(descriptor.getTextColor()));
        }
    }

    //intercept meter function called from InputMenuBottomDialog
    @Override
    public void inputSelected(Channel channel, InputDescriptor descriptor) {
        //reset the zero option since the input will likely change
        resetZero(channel, descriptor);
        //update input
        meterDevice.setInput(channel, descriptor);
        //we must clear the tracker since the input has changed and ranges have changed so we cant carry those min/max values over to the next range unless by coincidence
        minMaxTrackers[channel.ordinal()].clear();

        //if we are using amp clamp mode, we need to intercept the RangeDescriptor and
        //display the proper range according to the choice multiple
        if (descriptor.getName().equals(AppConst.CHANNEL_NAMES.AMP_CLAMP_METER_MODE)) {
            for (BaseRangeDescriptor range : descriptor.getRanges().getChoices()) {
                // In amp clamp mode each range name is rebuilt with the same 10^(choices -
                // selectedChoice - 1) factor used for the zero offset. A max of 0.5 with a factor
                // of 10 becomes 5, which is rounded and labelled with the units. Results below 1
                // keep their fraction.
                float maxValue = (float) (range.getMax() * Math.pow(10.0, descriptor.getChoices().size() - descriptor.getSelectedChoice() - 1));
                // The names are rewritten on the descriptor's range objects, so the range menu and
                // the range label use the scaled names afterwards.
                if (maxValue < 1.0f)
                    range.setName(CommonUtils.toRangeLabel(maxValue) + descriptor.getUnits());
                else
                    range.setName(CommonUtils.toRangeLabel(Math.round(maxValue)) + descriptor.getUnits());
            }
        }
        //display the new description label
        rangeButtonRefresh(channel);
    }

    //intercept meter function called from RateDepthBottomDialog
    @Override
    public void onRateDepthSelected(RateDepthEntity entity) {
        //update the sample rate and buffer depth
        meterDevice.setSampleRateAndDepth(entity.getRate(), entity.getDepth());
    }

    @Override
    public void videoInfoClicked(VideoInfo videoInfo) {
        //show the info dialog for the topic
        DialogUtils.showInfoDialog(requireActivity(), videoInfo);
    }

    @Override
    public void infoClicked(VideoInfo videoInfo) {
        //show the info dialog for the topic
        DialogUtils.showInfoDialog(requireActivity(), videoInfo);
    }
}
