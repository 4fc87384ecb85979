package com.vellenor.curienllc.ui.main.graph;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.fragment.NavHostFragment;

import com.vellenor.curienllc.R;
import com.vellenor.curienllc.core.enums.BgColorSet;
import com.vellenor.curienllc.core.enums.Channel;
import com.vellenor.curienllc.core.enums.GraphDisplayMode;
import com.vellenor.curienllc.core.enums.PlotColorSet;
import com.vellenor.curienllc.core.interfaces.GraphSettingsCallback;
import com.vellenor.curienllc.core.interfaces.MathMenuCallback;
import com.vellenor.curienllc.core.interfaces.MenuCallback;
import com.vellenor.curienllc.core.interfaces.MeterCallback;
import com.vellenor.curienllc.core.interfaces.RateDepthCallback;
import com.vellenor.curienllc.core.utils.CommonUtils;
import com.vellenor.curienllc.core.utils.DialogUtils;
import com.vellenor.curienllc.core.utils.sensor.CoolDownTimer;
import com.vellenor.curienllc.data.GraphSettingsData;
import com.vellenor.curienllc.data.RateDepthEntity;
import com.vellenor.curienllc.data.VideoInfo;
import com.vellenor.curienllc.data.sensor.BaseInputDescriptor;
import com.vellenor.curienllc.data.sensor.BaseRangeDescriptor;
import com.vellenor.curienllc.data.sensor.LogFile;
import com.vellenor.curienllc.data.sensor.MathInputDescriptor;
import com.vellenor.curienllc.data.sensor.MeterDevice;
import com.vellenor.curienllc.data.sensor.MeterReading;
import com.vellenor.curienllc.databinding.FragmentGraphBinding;
import com.vellenor.curienllc.ui.base.BaseFragment;
import com.vellenor.curienllc.ui.main.device.DeviceViewModel;
import com.vellenor.curienllc.ui.main.meter.MathMenuBottomDialog;
import com.vellenor.curienllc.ui.main.meter.RateDepthBottomDialog;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

/**
 * Graph screen for the connected meter. It streams while shown and plots CH1 and CH2 on the two
 * overlaid charts, keeping the last displayPoints points of each. In waveform mode the meter's
 * sample buffers are plotted instead of the window values, and in XY mode CH1 against CH2 is drawn
 * on the first chart. The settings are stored per meter and changed through the graph config
 * dialog.
 */
public class GraphFragment extends BaseFragment<FragmentGraphBinding> implements MeterCallback, GraphSettingsCallback, RateDepthCallback, MathMenuCallback {

    private DeviceViewModel viewModel;
    private MeterDevice meterDevice;
    private GraphSettingsData graphSettingsData;
    /**
     * The open config dialog, so its range and diagnostic rows can be refreshed. Null while it is
     * closed.
     */
    private Dialog configDialog;
    private List<PointValue> ch1Points = new ArrayList<>();
    private List<PointValue> ch2Points = new ArrayList<>();
    /**
     * Window values are plotted against the seconds since this time, which refresh resets.
     */
    private double startTime = CommonUtils.getUTCTime();
    private CoolDownTimer autoRangeCoolDown = new CoolDownTimer();

    @Override
    public FragmentGraphBinding inflateBinding(LayoutInflater inflater) {
        return FragmentGraphBinding.inflate(inflater);
    }

    @Override
    public void initializeUI() {
        // The viewports are set in drawChart, so the charts must not recalculate them on each data
        // change.
        binding.lineChart1.setViewportCalculationEnabled(false);
        binding.lineChart2.setViewportCalculationEnabled(false);

        binding.back.setOnClickListener(view -> NavHostFragment.findNavController(this).navigateUp());
        binding.refresh.setOnClickListener(view -> clearPlots());
        binding.configBtn.setOnClickListener(view -> {
            configDialog = DialogUtils.showGraphConfig(requireActivity(), sharedHelper, graphSettingsData, meterDevice, this);
        });
        binding.sampleratedepth.setOnClickListener(view -> showRateDepthMenu());
        binding.autoscrollOn.setOnClickListener(view -> autoScrollChanged(false));
        binding.autoscrollOff.setOnClickListener(view -> autoScrollChanged(true));
        binding.waveformsOnoff.setOnClickListener(view -> waveFormChanged(!graphSettingsData.isWaveForm()));
    }

    @Override
    public void initializeVM() {
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(DeviceViewModel.class);
        meterDevice = viewModel.getMeterDevice();

        // Without a meter there is nothing to plot, so the screen leaves.
        if (meterDevice == null) {
            NavHostFragment.findNavController(this).navigateUp();
            return;
        }

        graphSettingsData = sharedHelper.getGraphSettingsData(meterDevice.getMacAddress());
    }

    @Override
    protected void observeViewModel() {
    }

    /**
     * Registers for callbacks and starts streaming only while the screen is visible; onPause
     * undoes both. Waveform mode switches the meter's analysis to buffers only for that time.
     */
    @Override
    public void onResume() {
        super.onResume();

        //return to the previous screen if the device disconnected
        if (!viewModel.isDeviceConnected()) {
            NavHostFragment.findNavController(this).navigateUp();
            return;
        }

        chartLabelRefresh(Channel.CH1, meterDevice.getValue(Channel.CH1));
        chartLabelRefresh(Channel.CH2, meterDevice.getValue(Channel.CH2));
        applyGraphSettings();

        meterDevice.addMeterCallback(this);
        if (graphSettingsData.isWaveForm()) {
            meterDevice.setBufferMode(Channel.CH1, true);
            meterDevice.setBufferMode(Channel.CH2, true);
        }
        // The reading screen pauses the meter only after this screen has resumed, so streaming
        // starts once that has happened.
        new Handler().post(() -> meterDevice.stream());
    }

    @Override
    public void onPause() {
        super.onPause();
        if (meterDevice != null) {
            meterDevice.removeMeterCallback(this);
            if (graphSettingsData.isWaveForm()) {
                meterDevice.setBufferMode(Channel.CH1, false);
                meterDevice.setBufferMode(Channel.CH2, false);
            }
            // Going back, the reading screen has already resumed and restarted the stream.
            if (!isRemoving()) {
                meterDevice.pause();
            }
        }
    }

    //******************************************************************
    // PLOTTING
    //******************************************************************

    private void clearPlots() {
        ch1Points.clear();
        ch2Points.clear();
        startTime = CommonUtils.getUTCTime();
        refreshCharts();
    }

    private void addPoint(Channel channel, float x, float y) {
        List<PointValue> points = channel == Channel.CH1 ? ch1Points : ch2Points;
        points.add(new PointValue(x, y));
        //only the newest displayPoints points are kept
        while (points.size() > graphSettingsData.getDisplayPoints()) {
            points.remove(0);
        }
    }

    private void refreshCharts() {
        if (graphSettingsData.isXyModeOn()) {
            // The newest points of the two channels are paired from the end, so CH1 sample i goes
            // with CH2 sample i of the same window or buffer.
            int n = Math.min(ch1Points.size(), ch2Points.size());
            List<PointValue> xyPoints = new ArrayList<>();
            for (int i = 0; i < n; i++) {
                xyPoints.add(new PointValue(ch1Points.get(ch1Points.size() - n + i).getY(),
                        ch2Points.get(ch2Points.size() - n + i).getY()));
            }
            drawChart(binding.lineChart1, xyPoints, graphSettingsData.getCh1PlotColor(), Channel.CH1, Channel.CH2);
        } else {
            drawChart(binding.lineChart1, ch1Points, graphSettingsData.getCh1PlotColor(), null, Channel.CH1);
            drawChart(binding.lineChart2, ch2Points, graphSettingsData.getCh2PlotColor(), null, Channel.CH2);
        }
    }

    /**
     * Draws one trace. A null xChannel means the x axis is time in seconds.
     */
    private void drawChart(LineChartView chart, List<PointValue> points, PlotColorSet plotColor, Channel xChannel, Channel yChannel) {
        int labelColor = getResources().getColor(CommonUtils.getLabelColor(graphSettingsData.getBackground()));
        Line line = new Line(new ArrayList<>(points))
                .setColor(getResources().getColor(CommonUtils.getPlotColor(plotColor)))
                .setHasPoints(false)
                .setStrokeWidth(1);
        List<Line> lines = new ArrayList<>();
        lines.add(line);
        LineChartData data = new LineChartData(lines);
        Axis yAxis = new Axis().setName(meterDevice.getUnits(yChannel)).setTextColor(labelColor);
        // The second chart lies over the first, so CH2 keeps its scale on the right and shares
        // the first chart's time axis and grid.
        if (chart == binding.lineChart2) {
            data.setAxisYRight(yAxis);
        } else {
            data.setAxisXBottom(new Axis().setName(xChannel == null ? "s" : meterDevice.getUnits(xChannel))
                    .setHasLines(true).setTextColor(labelColor));
            data.setAxisYLeft(yAxis.setHasLines(true));
        }
        chart.setLineChartData(data);

        if (points.isEmpty()) return;

        float[] x = axisSpan(points, true, xChannel);
        float[] y = axisSpan(points, false, yChannel);
        Viewport viewport = new Viewport(x[0], y[1], x[1], y[0]);
        chart.setMaximumViewport(viewport);
        // Autoscroll moves the view to the newest points. Without it the view stays where it is
        // (the user can still scroll and zoom), once the chart has one.
        if (graphSettingsData.isAutoScroll() || chart.getCurrentViewport().isEmpty()) {
            chart.setCurrentViewport(viewport);
        }
    }

    /**
     * Returns {min, max} for one axis. MANUAL spans the channel's range on both sides of zero; AUTO
     * and the time axis (null channel) fit the plotted values.
     */
    private float[] axisSpan(List<PointValue> points, boolean xAxis, Channel channel) {
        if (channel != null && getDisplayMode(channel) == GraphDisplayMode.MANUAL) {
            float max = meterDevice.getValue(channel).getMax();
            return new float[]{-max, max};
        }
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (PointValue point : points) {
            float value = xAxis ? point.getX() : point.getY();
            min = Math.min(min, value);
            max = Math.max(max, value);
        }
        //a flat trace still needs a span to be drawn
        if (max <= min) {
            min -= 1;
            max += 1;
        }
        return new float[]{min, max};
    }

    private GraphDisplayMode getDisplayMode(Channel channel) {
        return channel == Channel.CH1 ? graphSettingsData.getCh1Mode() : graphSettingsData.getCh2Mode();
    }

    /**
     * Applies the stored settings to the views and redraws. OFF hides a channel; XY mode draws on
     * the first chart only, with both labels shown.
     */
    private void applyGraphSettings() {
        BgColorSet background = graphSettingsData.getBackground();
        binding.allCharts.setBackgroundResource(CommonUtils.getBackgroundColor(background));
        binding.chartLabels.setBackgroundResource(CommonUtils.getBackgroundColor(background));
        binding.bottomArea.setBackgroundResource(CommonUtils.getBackgroundColor(background));
        binding.chartLabel1.setTextColor(getResources().getColor(CommonUtils.getLabelColor(background)));
        binding.chartLabel2.setTextColor(getResources().getColor(CommonUtils.getLabelColor(background)));

        boolean xyMode = graphSettingsData.isXyModeOn();
        boolean ch1Shown = xyMode || graphSettingsData.getCh1Mode() != GraphDisplayMode.OFF;
        boolean ch2Shown = xyMode || graphSettingsData.getCh2Mode() != GraphDisplayMode.OFF;
        binding.lineChart1.setVisibility(ch1Shown ? View.VISIBLE : View.GONE);
        binding.chartLabel1.setVisibility(ch1Shown ? View.VISIBLE : View.GONE);
        binding.lineChart2.setVisibility(ch2Shown && !xyMode ? View.VISIBLE : View.GONE);
        binding.chartLabel2.setVisibility(ch2Shown ? View.VISIBLE : View.GONE);

        //one of the two autoscroll icons shows the current state
        binding.autoscrollOn.setVisibility(graphSettingsData.isAutoScroll() ? View.VISIBLE : View.GONE);
        binding.autoscrollOff.setVisibility(graphSettingsData.isAutoScroll() ? View.GONE : View.VISIBLE);
        binding.waveformsOnoff.setAlpha(graphSettingsData.isWaveForm() ? 1f : 0.4f);

        refreshCharts();
    }

    private void saveAndApplySettings() {
        sharedHelper.setGraphSettingsData(meterDevice.getMacAddress(), graphSettingsData);
        applyGraphSettings();
    }

    private void chartLabelRefresh(Channel channel, MeterReading meterReading) {
        TextView label = channel == Channel.CH1 ? binding.chartLabel1 : binding.chartLabel2;
        CommonUtils.setText(label, channel.name() + " " + meterDevice.getInputLabel(channel) + ": " + meterReading.toString());
    }

    //******************************************************************
    // MENUS
    //******************************************************************

    private void showRangeMenu(Channel channel, View topView) {
        //retrieve the range string array for specific channel
        List<String> ranges = meterDevice.getRangeList(channel);
        //add the auto range as the first option
        ranges.add(0, getString(R.string.auto_range));

        DialogUtils.generatePopupMenuWithOptions(requireActivity(), ranges, topView, new MenuCallback() {
            @Override
            public void onMenuSelected(int index) {
                //store the value whether they selected auto_range or not
                sharedHelper.setRangeAuto(channel, index == 0);

                //if auto range is not enabled, we set the meter device range accordingly
                if (!sharedHelper.isRangeAuto(channel))
                    //auto range is always the first option, so shift the index by one
                    meterDevice.setRange(channel, meterDevice.getSelectedDescriptor(channel).getRanges().get(index - 1));

                rangeButtonRefresh(channel);
            }
        });
    }

    private void rangeButtonRefresh(Channel channel) {
        if (configDialog != null) {
            DialogUtils.rangeButtonRefresh(configDialog, channel, meterDevice, sharedHelper);
        }
    }

    private void showMathMenu(MathInputDescriptor descriptor) {
        Bundle arg = new Bundle();
        arg.putSerializable(MathMenuBottomDialog.MATH_DESCRIPTOR, descriptor);
        // The graph shows no math value, so the amp find entry is left out.
        arg.putBoolean(MathMenuBottomDialog.FILTER_AMPFIND, true);

        MathMenuBottomDialog menuDialog = new MathMenuBottomDialog();
        menuDialog.setArguments(arg);
        menuDialog.setTargetFragment(this, 400);
        menuDialog.show(getParentFragmentManager(), MathMenuBottomDialog.TAG);
    }

    private void showRateDepthMenu() {
        int rate = meterDevice.getSampleRateHz();
        int depth = meterDevice.getBufferDepth();

        RateDepthEntity entity = new RateDepthEntity(String.valueOf(rate), String.valueOf(depth));

        Bundle arg = new Bundle();
        arg.putSerializable(RateDepthBottomDialog.RATE_DEPTH, entity);
        arg.putStringArrayList(RateDepthBottomDialog.RATE_LIST, new ArrayList<>(meterDevice.getSampleRateList()));
        arg.putStringArrayList(RateDepthBottomDialog.DEPTH_LIST, new ArrayList<>(meterDevice.getBufferDepthList()));

        RateDepthBottomDialog dialog = new RateDepthBottomDialog();
        dialog.setArguments(arg);
        dialog.setTargetFragment(this, 300);
        dialog.show(getParentFragmentManager(), RateDepthBottomDialog.TAG);
    }

    //******************************************************************
    // METER CONTROLLER CALLBACKS
    //******************************************************************

    @Override
    public void onSampleRateChanged(int index, int rateHz) {
    }

    @Override
    public void onBufferDepthChanged(int index, int depth) {
    }

    @Override
    public void onInputChange(Channel channel, BaseInputDescriptor descriptor) {
        //a new input usually brings a new range
        rangeButtonRefresh(channel);
    }

    @Override
    public void onRangeChange(Channel channel, BaseRangeDescriptor rangeDescriptor) {
        rangeButtonRefresh(channel);
    }

    @Override
    public void onBufferReceived(double timestamp, Channel channel, float dt, float[] buffer) {
        if (!graphSettingsData.isWaveForm()) return;
        // The buffer continues the channel's trace, one sample every dt seconds.
        List<PointValue> points = channel == Channel.CH1 ? ch1Points : ch2Points;
        float x = points.isEmpty() ? 0 : points.get(points.size() - 1).getX();
        for (float sample : buffer) {
            x += dt;
            // In the units the readings show (an amp clamp's amps, a temperature in C or F)
            addPoint(channel, x, meterDevice.wrapMeterReading(channel, sample).getValue());
        }
        refreshCharts();
    }

    @Override
    public void onSampleReceived(double timestamp, Channel channel, MeterReading meterReading) {
        if (channel == Channel.MATH) return;

        chartLabelRefresh(channel, meterReading);

        //every 500 ms we check the auto range, as the reading screen does
        if (channel == Channel.CH2 && autoRangeCoolDown.isExpired()) {
            autoRangeCoolDown.fire(500);
            meterDevice.applyAutoRange();
        }

        //in waveform mode the buffers are plotted instead
        if (!graphSettingsData.isWaveForm()) {
            addPoint(channel, (float) (timestamp - startTime), meterReading.getValue());
            refreshCharts();
        }
    }

    @Override
    public void onOffsetChange(Channel channel, MeterReading offset) {
    }

    @Override
    public void onLoggingStatusChanged(boolean loggingOn, int loggingStatus, String message) {
    }

    @Override
    public void onLogInfoReceived(LogFile logFile) {
    }

    @Override
    public void onLogFileReceived(LogFile logFile) {
    }

    @Override
    public void onLogDataReceived(LogFile logFile, String data) {
    }

    @Override
    public void onBatteryVoltageReceived(float voltage) {
    }

    @Override
    public void alert(boolean on) {
    }

    //******************************************************************
    // GRAPH SETTINGS CALLBACKS
    //******************************************************************

    @Override
    public void waveFormChanged(boolean on) {
        graphSettingsData.setWaveForm(on);
        meterDevice.setBufferMode(Channel.CH1, on);
        meterDevice.setBufferMode(Channel.CH2, on);
        //buffers and window values have different time bases, so the plots start again
        clearPlots();
        saveAndApplySettings();
    }

    @Override
    public void ch1PlotColorChanged(PlotColorSet color) {
        graphSettingsData.setCh1PlotColor(color);
        saveAndApplySettings();
    }

    @Override
    public void ch2PlotColorChanged(PlotColorSet color) {
        graphSettingsData.setCh2PlotColor(color);
        saveAndApplySettings();
    }

    @Override
    public void xyModeOnChanged(boolean on) {
        graphSettingsData.setXyModeOn(on);
        saveAndApplySettings();
    }

    @Override
    public void backgroundChanged(BgColorSet color) {
        graphSettingsData.setBackground(color);
        saveAndApplySettings();
    }

    @Override
    public void autoScrollChanged(boolean autoScroll) {
        graphSettingsData.setAutoScroll(autoScroll);
        saveAndApplySettings();
    }

    @Override
    public void dismissed() {
        configDialog = null;
    }

    @Override
    public void chRangeClicked(Channel channel, View v) {
        showRangeMenu(channel, v);
    }

    @Override
    public void ch1ModeChanged(GraphDisplayMode mode) {
        graphSettingsData.setCh1Mode(mode);
        saveAndApplySettings();
    }

    @Override
    public void ch2ModeChanged(GraphDisplayMode mode) {
        graphSettingsData.setCh2Mode(mode);
        saveAndApplySettings();
    }

    @Override
    public void displayPointsChanged(int val) {
        graphSettingsData.setDisplayPoints(val);
        saveAndApplySettings();
    }

    @Override
    public void diagnosticMenuClicked() {
        //the menu starts at the top level, as the math button of the reading screen does
        showMathMenu(meterDevice.getParentMathDescriptor());
    }

    //******************************************************************
    // DIALOG CALLBACKS
    //******************************************************************

    @Override
    public void mathMenuSelected(MathInputDescriptor descriptor) {
        //if the math descriptor has more choices, we need to show the sub-menu
        if (descriptor.getSubDescriptors().size() > 0) {
            showMathMenu(descriptor);
        } else {
            meterDevice.setInput(Channel.MATH, descriptor);
            if (configDialog != null) {
                DialogUtils.diagButtonRefresh(configDialog, meterDevice, requireActivity());
            }
        }
    }

    @Override
    public void infoClicked(VideoInfo videoInfo) {
        DialogUtils.showInfoDialog(requireActivity(), videoInfo);
    }

    @Override
    public void onRateDepthSelected(RateDepthEntity entity) {
        //update the sample rate and buffer depth
        meterDevice.setSampleRateAndDepth(entity.getRate(), entity.getDepth());
    }

    @Override
    public void videoInfoClicked(VideoInfo videoInfo) {
        DialogUtils.showInfoDialog(requireActivity(), videoInfo);
    }
}
