/*
 * Shows a live meter reading for one selected input, either a single channel or a math function,
 * beside a panel with a text tab and a video tab. initializeVM takes the device and the selected
 * descriptor from the activity-scoped view model. It then either picks the first leaf of the math
 * tree or assigns the chosen descriptor to its channel and the other channel's first descriptor to
 * the other. onResume registers this fragment as a meter callback and starts streaming, and
 * onPause undoes both. Samples come back through onSampleReceived, which keeps only those for the
 * shown input. setInfo calls the player, so initializeVideoPlayer, run from initializeUI, must
 * have created it first.
 */
package com.vellenor.curienllc.ui.main.meter.submeter;

import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.fragment.NavHostFragment;

import com.vellenor.curienllc.R;
import com.vellenor.curienllc.core.enums.Channel;
import com.vellenor.curienllc.core.interfaces.MathMenuCallback;
import com.vellenor.curienllc.core.interfaces.MeterCallback;
import com.vellenor.curienllc.core.utils.CommonUtils;
import com.vellenor.curienllc.data.VideoInfo;
import com.vellenor.curienllc.data.sensor.BaseInputDescriptor;
import com.vellenor.curienllc.data.sensor.BaseRangeDescriptor;
import com.vellenor.curienllc.data.sensor.LogFile;
import com.vellenor.curienllc.data.sensor.MathInputDescriptor;
import com.vellenor.curienllc.data.sensor.MeterDevice;
import com.vellenor.curienllc.data.sensor.MeterReading;
import com.vellenor.curienllc.databinding.FragmentMeterSubTestBinding;
import com.vellenor.curienllc.ui.base.BaseFragment;
import com.vellenor.curienllc.ui.main.device.DeviceActivity;
import com.vellenor.curienllc.ui.main.device.DeviceViewModel;
import com.vellenor.curienllc.ui.main.meter.MathMenuBottomDialog;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.material.tabs.TabLayout;

/**
 * Of the MeterCallback hooks, only onSampleReceived does anything; MathMenuCallback delivers the
 * user's choice from the math menu dialog.
 */
public class SubMeterReadingFragment extends BaseFragment<FragmentMeterSubTestBinding> implements MeterCallback, MathMenuCallback {
    public static String DESCRIPTOR = "descriptor";
    public static String IS_CH1 = "is_ch1";
    /**
     * Set once in initializeVM. It decides between math mode and channel mode, and for math mode
     * it stays the root of the tree, not the chosen leaf.
     */
    private BaseInputDescriptor descriptor;

    private DeviceViewModel viewModel;
    private MeterDevice meterDevice;

    /**
     * Starts true and changes only in onConfigurationChanged. It drives the layout sizes, the
     * fullscreen icon and what the collapse button does.
     */
    private boolean portrait = true;

    private SimpleExoPlayer exoPlayer;
    private DefaultDataSourceFactory dataSourceFactory;
    private MediaSource mediaSource;
    /**
     * isMath and isCH1 are fixed in initializeVM and used only to filter incoming samples.
     */
    private boolean isMath;
    private boolean isCH1;

    /**
     * True only while setInfo has prepared a video source; the tab listener checks it before
     * touching the player.
     */
    private boolean videoSet = false;


    @Override
    public FragmentMeterSubTestBinding inflateBinding(LayoutInflater inflater) {
        return FragmentMeterSubTestBinding.inflate(inflater);
    }

    @Override
    public void initializeVM() {
        // Scoped to the activity, so this fragment sees the device and selection set by other
        // screens of the same activity.
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(DeviceViewModel.class);
        meterDevice = viewModel.getMeterDevice();
        descriptor = viewModel.getDescriptor();
        isMath = descriptor instanceof MathInputDescriptor;
        isCH1 = viewModel.isCh1();

        // Without a device, the screen leaves at once; returning here skips init and the input
        // setup, which would dereference meterDevice.
        if (meterDevice == null) {
            NavHostFragment.findNavController(this).navigateUp();
            return;
        }

        init();

        if (descriptor instanceof MathInputDescriptor) {
            // Descend to the first leaf of the math descriptor tree
            MathInputDescriptor mathDescriptor = (MathInputDescriptor) descriptor;
            // Follows the first child at each level until a node has no children. For a tree root
            // → A → A1, A1 is chosen, so mathMenuSelected takes its leaf branch and sets the input
            // without opening the menu.
            while (mathDescriptor.getSubDescriptors().size() > 0) {
                mathDescriptor = mathDescriptor.getSubDescriptors().get(0);
            }
            mathMenuSelected(mathDescriptor);
        } else {
            // Both channels get an input: the other channel receives its first descriptor, and it
            // is set before the selected channel.
            BaseInputDescriptor otherDescriptor = isCH1 ? meterDevice.inputDescriptors.get(Channel.CH2).get(0) :
                    meterDevice.inputDescriptors.get(Channel.CH1).get(0);
            // Channel inputs carry no video info, so the panels show their empty placeholders and
            // the player is stopped.
            setInfo(null);
            if (isCH1) {
                meterDevice.setInput(Channel.CH2, otherDescriptor);
                meterDevice.setInput(Channel.CH1, descriptor);
            } else {
                meterDevice.setInput(Channel.CH1, otherDescriptor);
                meterDevice.setInput(Channel.CH2, descriptor);
            }
            binding.descriptor.setText(descriptor.getName());
            binding.subLabel.setText(descriptor.getName());
        }
    }

    @Override
    public void initializeUI() {
        TabLayout.Tab tab = binding.tabLayout.newTab();
        tab.setText(getString(R.string.text));
        // The text tab sits at position 0 and starts selected; updateInfoView and the listener
        // treat position 0 as text and any other as video.
        binding.tabLayout.addTab(tab, 0, true);
        tab = binding.tabLayout.newTab();
        tab.setText(getString(R.string.video));
        binding.tabLayout.addTab(tab, 1);
        binding.tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateInfoView();
                // When no video has been prepared, switching tabs only swaps the panels. Otherwise
                // the text tab pauses playback and the video tab resumes it.
                if (videoSet) {
                    if (tab.getPosition() == 0) {
                        if (exoPlayer.isPlaying()) {
                            pauseVideo();
                        }
                    } else {
                        if (!exoPlayer.isPlaying()) {
                            playVideo();
                        }
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        binding.titlebar.back.setOnClickListener(view -> NavHostFragment.findNavController(this).navigateUp());

        binding.expand.setOnClickListener(view -> {
            binding.infoParent.setVisibility(View.VISIBLE);
            updateExpandButton();
        });

        // In landscape, collapse reuses the fullscreen handler, which requests orientation mode 0,
        // instead of hiding the panel.
        binding.collapse.setOnClickListener(view -> {
            if (!portrait) {
                binding.fullscreen.performClick();
            } else {
                binding.infoParent.setVisibility(View.GONE);
                updateExpandButton();
            }
        });

        binding.fullscreen.setOnClickListener(view -> {
            if (portrait) {
                ((DeviceActivity) requireActivity()).setOrientationMode(1);
            } else {
                ((DeviceActivity) requireActivity()).setOrientationMode(0);
            }
        });

        // Tapping the label reopens the menu from the root math descriptor, because a node with
        // children makes mathMenuSelected show the menu.
        binding.descriptor.setOnClickListener(view -> {
            if (descriptor instanceof MathInputDescriptor) {
                mathMenuSelected((MathInputDescriptor) descriptor);
            }
        });


        binding.powerInput.setHint(getString(R.string.enter_length_1));
        binding.powerInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty or unparsable text sets the length to 0 and uses the small text size; a
                // valid number uses the large size. For example, "12.5" gives 12.5f, while "abc"
                // throws NumberFormatException and falls back to 0.
                if (binding.powerInput.getText().toString().trim().length() == 0) {
                    binding.powerInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.ts_12));
                    meterDevice.setLengthFeetValue(0f);
                } else {
                    try {
                        binding.powerInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.ts_25));
                        meterDevice.setLengthFeetValue(Float.parseFloat(binding.powerInput.getText().toString().trim()));
                    } catch (Exception e) {
                        binding.powerInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.ts_12));
                        meterDevice.setLengthFeetValue(0f);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ((DeviceActivity) requireActivity()).setOrientationMode(0);
        // Runs after the listeners are attached. The player is built here, after which setInfo and
        // the tab listener can use it.
        updateFullscreenBtn();
        updateLayouts();
        initializeVideoPlayer();
        updateInfoView();
    }

    @Override
    protected void observeViewModel() {
        // Node notifications are handed to the device to process; autoDispose ties both
        // subscriptions to this fragment's lifetime.
        autoDispose(viewModel.getNodeChanged().subscribe(node -> meterDevice.handleNodeNotify(node)));
        autoDispose(viewModel.deviceDisconnected().subscribe(disconnected -> {
            if (disconnected) {
                Log.e("Super1", "navigate up device on disconnected");
                NavHostFragment.findNavController(this).navigateUp();
            }
        }));
    }

    /**
     * Sets up the title and text auto-fit, and gives the descriptor label a rounded background
     * from maxi_40 with w_20 as the size.
     */
    private void init() {

        if (descriptor != null) {
            binding.titlebar.title.setText(descriptor.getName());
        }


        CommonUtils.setAutoFitTextView(binding.value, 1);
        CommonUtils.setAutoFitTextView(binding.status, 1);
        CommonUtils.setAutoFitTextView(binding.emptyVideoView, 1);
        CommonUtils.setAutoFitTextView(binding.emptyInfoText, 1);

        binding.descriptor.setBackground(CommonUtils.generateDrawable(getResources().getColor(R.color.maxi_40), getResources().getDimensionPixelSize(R.dimen.w_20)));
    }

    /**
     * Stops any playback before switching content. videoSet is set true, then cleared on each path
     * that has no video: a null info empties both panels, an empty info string shows the text
     * placeholder, and an empty URL shows the video placeholder.
     */
    private void setInfo(VideoInfo info) {
        if (exoPlayer.isPlaying()) {
            exoPlayer.stop();
        }
        videoSet = true;
        if (info == null) {
            binding.infoScrollview.setVisibility(View.GONE);
            binding.infoText.setText("");
            binding.emptyInfoText.setVisibility(View.VISIBLE);
            binding.videoView.setVisibility(View.GONE);
            binding.emptyVideoView.setVisibility(View.VISIBLE);
            videoSet = false;
        } else {
            if (TextUtils.isEmpty(info.getInfo())) {
                binding.infoScrollview.setVisibility(View.GONE);
                binding.infoText.setText("");
                binding.emptyInfoText.setVisibility(View.VISIBLE);
            } else {
                binding.infoScrollview.setVisibility(View.VISIBLE);
                // The info string is rendered as HTML markup, not shown as plain text.
                binding.infoText.setText(Html.fromHtml(info.getInfo()));
                binding.emptyInfoText.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(info.getVideoUrl())) {
                binding.videoView.setVisibility(View.GONE);
                binding.emptyVideoView.setVisibility(View.VISIBLE);
                videoSet = false;
            } else {
                binding.videoView.setVisibility(View.VISIBLE);
                binding.emptyVideoView.setVisibility(View.GONE);
                // Only prepares the source; playback starts when the video tab is selected.
                setVideo(info.getVideoUrl());
            }
        }
    }

    /**
     * Reads the current MATH selection back from the device to fill the labels; only math
     * descriptors have a subtitle.
     */
    private void updateTestLabel() {
        if (descriptor instanceof MathInputDescriptor) {
            BaseInputDescriptor baseInputDescriptor = meterDevice.getSelectedDescriptor(Channel.MATH);
            binding.descriptor.setText(baseInputDescriptor.getName());
            if (baseInputDescriptor instanceof MathInputDescriptor) {
                binding.subLabel.setText(((MathInputDescriptor) baseInputDescriptor).getSubTitle());
            } else {
                binding.subLabel.setText("");
            }
            meterDevice.setLengthFeetValue(0f);
            // Clearing the field also fires the TextWatcher, which sets the length to 0 again and
            // restores the small text size. Each new math selection therefore starts with no
            // length.
            binding.powerInput.setText("");
            if (((MathInputDescriptor) baseInputDescriptor).isShowPowerInput()) {

                binding.powerInput.setVisibility(View.VISIBLE);
            } else {
                binding.powerInput.setVisibility(View.GONE);

            }
        }
    }

    /**
     * Used for channel readings: shows the calculated unit and always hides the status badge.
     */
    private void updateChanelValue(MeterReading reading) {
        binding.value.setText(reading.getValueAsStr());
        binding.unit.setText(reading.getCalculatedUnit());
        binding.status.setVisibility(View.GONE);
    }

    /**
     * Used for math readings: shows the sub-unit and the reading's text in the status badge,
     * coloured by its background colour. The badge is hidden when isHideValue is true.
     */
    private void updateValue(MeterReading reading) {
        binding.value.setText(reading.getValueAsStr());
        binding.unit.setText(reading.getCalculatedSubUnit());
        if (reading.isHideValue()) {
            binding.status.setVisibility(View.GONE);
        } else {
            binding.status.setVisibility(View.VISIBLE);
        }
        binding.status.setText(reading.toString());
        binding.status.setBackground(CommonUtils.generateDrawable(getResources().getColor(reading.getBgColor()), getResources().getDimensionPixelSize(R.dimen.w_20)));
    }

    /**
     * Shows exactly one of the two panels, chosen by the selected tab position.
     */
    private void updateInfoView() {
        binding.textInfoParent.setVisibility(binding.tabLayout.getSelectedTabPosition() == 0 ? View.VISIBLE : View.GONE);
        binding.videoInfoParent.setVisibility(binding.tabLayout.getSelectedTabPosition() == 0 ? View.GONE : View.VISIBLE);

    }

    /**
     * The data source factory is kept so that each later setVideo call can build a source from it.
     */
    private void initializeVideoPlayer() {
        String userAgent = Util.getUserAgent(requireActivity(), "ExoPlayerInfo");
        dataSourceFactory = new DefaultDataSourceFactory(requireActivity(), userAgent);
        exoPlayer = new SimpleExoPlayer.Builder(requireActivity()).build();

        binding.videoView.setPlayer(exoPlayer);
    }

    /**
     * Each call replaces the previous media source and prepares the player; playWhenReady is left
     * unchanged.
     */
    private void setVideo(String url) {
        mediaSource = new ExtractorMediaSource.Factory(dataSourceFactory).setExtractorsFactory(new DefaultExtractorsFactory()).createMediaSource(Uri.parse(url));
        exoPlayer.prepare(mediaSource);
    }

    private void playVideo() {
        exoPlayer.setPlayWhenReady(true);
    }


    private void pauseVideo() {
        exoPlayer.setPlayWhenReady(false);
    }


    private void updateExpandButton() {
        binding.expand.setVisibility(binding.infoParent.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * The icon follows the current orientation, using expand in portrait and collapse in
     * landscape.
     */
    private void updateFullscreenBtn() {
        binding.fullscreen.setImageResource(portrait ? R.drawable.ic_expand : R.drawable.ic_collapse);
    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the orientation field of the new configuration is used; the layout is then rebuilt
        // to match it.
        portrait = (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);
        updateFullscreenBtn();
        updateLayouts();
    }

    /**
     * Sizes the video box and the text padding for the current orientation.
     */
    private void updateLayouts() {
        binding.titleParent.setVisibility(portrait ? View.VISIBLE : View.GONE);
        binding.tabParent.setVisibility(portrait ? View.VISIBLE : View.GONE);
        binding.descriptor.setVisibility(portrait ? View.VISIBLE : View.GONE);
        int paddingHorizontal = portrait ? getResources().getDimensionPixelSize(R.dimen.w_20) : 0;
        int padding = portrait ? getResources().getDimensionPixelSize(R.dimen.w_10) : 0;
        // 16:9 box inside the margins in portrait, whole screen in landscape
        int width = portrait ?
                (getResources().getDisplayMetrics().widthPixels - 2 * paddingHorizontal - 2 * padding) : getResources().getDisplayMetrics().widthPixels;
        // In portrait the box is 16:9 and sits inside both margins. For example, with widthPixels
        // 1080, w_20 = 40 and w_10 = 20, width = 1080 − 80 − 40 = 960 and height = 960 × 9 / 16 =
        // 540.
        int height = portrait ? width * 9 / 16 : getResources().getDisplayMetrics().heightPixels;

        LinearLayout.LayoutParams parentParams = ((LinearLayout.LayoutParams) binding.infoParent.getLayoutParams());
        parentParams.setMargins(padding, 0, padding, 0);
        binding.infoParent.setLayoutParams(parentParams);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.setMargins(paddingHorizontal, padding, paddingHorizontal, padding);
        binding.info.setLayoutParams(params);

        // The variables are reused for the text padding: horizontal padding is w_20 in landscape
        // and 0 in portrait, and the top padding is w_5.
        padding = portrait ? 0 : getResources().getDimensionPixelSize(R.dimen.w_20);

        paddingHorizontal = getResources().getDimensionPixelSize(R.dimen.w_5);
        binding.infoText.setPadding(padding, paddingHorizontal, padding, 0);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onResume: this fragment stops receiving samples and the device pauses while the
        // screen is not in the foreground.
        if (meterDevice != null) {
            meterDevice.removeMeterCallback(this);
            meterDevice.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released once and then nulled, so a second call does nothing.
        if (exoPlayer != null) {
            exoPlayer.release();
            exoPlayer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((DeviceActivity) requireActivity()).showStatusBar(binding.getRoot());
        // A disconnected device sends the user back before the callback is registered, so
        // streaming never starts.
        if (!viewModel.isDeviceConnected()) {
            Log.e("Super", "navigate up device on resume");
            NavHostFragment.findNavController(this).navigateUp();
            return;
        }
        if (meterDevice != null) {
            meterDevice.addMeterCallback(this);
            meterDevice.stream();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.e("Super", "ON SAVE INSTAN");
    }

    private void showMathMenu(MathInputDescriptor descriptor) {
        Bundle bundle = new Bundle();
        // The descriptor is passed as a Serializable argument. The target fragment with request
        // code 400 lets the dialog report its choice back to mathMenuSelected.
        bundle.putSerializable(MathMenuBottomDialog.MATH_DESCRIPTOR, descriptor);
        MathMenuBottomDialog dialog = new MathMenuBottomDialog();
        dialog.setArguments(bundle);
        dialog.setTargetFragment(this, 400);
        dialog.show(getParentFragmentManager(), MathMenuBottomDialog.TAG);
    }

    @Override
    public void mathMenuSelected(MathInputDescriptor descriptor) {
        if (descriptor.getSubDescriptors().size() > 0) {
            showMathMenu(descriptor);
        } else {
            meterDevice.setInput(Channel.MATH, descriptor);
            updateTestLabel();
            setInfo(descriptor.getVideoInfo());
        }
    }

    /**
     * Sample rate and buffer depth changes need no display update here.
     */
    @Override
    public void onSampleRateChanged(int index, int rateHz) {

    }

    @Override
    public void onBufferDepthChanged(int index, int depth) {

    }

    @Override
    public void onLogDataReceived(LogFile logFile, String values) {

    }

    @Override
    public void onLoggingStatusChanged(boolean loggingOn, int loggingStatus, String message) {

    }

    @Override
    public void onLogFileReceived(LogFile logFile) {

    }

    @Override
    public void onLogInfoReceived(LogFile logFile) {

    }

    @Override
    public void onSampleReceived(double timestamp, Channel channel, MeterReading reading) {
        switch (channel) {
            case MATH:
                if (isMath) {
                    updateValue(reading);
                }
                break;
            case CH1:
                if (isCH1) {
                    updateChanelValue(reading);
                }
                break;
            case CH2:
                if (!isCH1) {
                    updateChanelValue(reading);
                }
                break;
        }
    }

    @Override
    public void onInputChange(Channel channel, BaseInputDescriptor inputDescriptor) {

    }

    @Override
    public void alert(boolean alert) {

    }

    @Override
    public void onRangeChange(Channel channel, BaseRangeDescriptor rangeDescriptor) {

    }

    @Override
    public void onBatteryVoltageReceived(float voltage) {

    }

    @Override
    public void onBufferReceived(double timestamp, Channel channel, float dt, float[] buffer) {

    }


    @Override
    public void onOffsetChange(Channel channel, MeterReading offsetReading) {

    }

    /**
     * Left empty; info on this screen is shown through setInfo, not through this callback.
     */
    @Override
    public void infoClicked(VideoInfo videoInfo) {

    }
}
