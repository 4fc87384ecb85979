/*
 * Models one connected meter as a layer over a ConfigTree that mirrors the device's settings and
 * readings. init builds the input menus for the two physical channels and the MATH channel, whose
 * entries are groups of diagnostic tests built by MathDescriptorUtil from the channel inputs. User
 * choices go out as text commands or node selections through the SendValueCallback. Most setters
 * only send and let the tree change when the device reports back. handleNodeNotify turns each
 * reported node into MeterReadings or log updates and fans them out through meterCallback to every
 * registered MeterCallback. The constructor, setCallback and init must run before any call that
 * reads a selected descriptor.
 */
package com.vellenor.curienllc.data.sensor;

import android.content.Context;
import android.util.Log;

import com.vellenor.curienllc.R;
import com.vellenor.curienllc.core.enums.BatteryTestType;
import com.vellenor.curienllc.core.enums.Channel;
import com.vellenor.curienllc.core.enums.ChargingTestType;
import com.vellenor.curienllc.core.enums.IgnitionTestCase;
import com.vellenor.curienllc.core.enums.SensorTestCase;
import com.vellenor.curienllc.core.enums.VoltageDropCase;
import com.vellenor.curienllc.core.interfaces.MeterCallback;
import com.vellenor.curienllc.core.interfaces.SendValueCallback;
import com.vellenor.curienllc.core.utils.ByteUtils;
import com.vellenor.curienllc.core.utils.CommonUtils;
import com.vellenor.curienllc.core.utils.SharedHelper;
import com.vellenor.curienllc.core.utils.sensor.ConfigNode;
import com.vellenor.curienllc.core.utils.sensor.ConfigTree;
import com.vellenor.curienllc.core.utils.sensor.ConfigType;
import com.vellenor.curienllc.core.utils.sensor.MathDescriptorUtil;
import com.vellenor.curienllc.data.AppConst;
import com.vellenor.curienllc.data.AppConst.ANALYSIS;
import com.vellenor.curienllc.data.AppConst.CHANNEL_NAMES;
import com.vellenor.curienllc.data.AppConst.NODE_NAME;
import com.vellenor.curienllc.data.VideoInfo;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import static com.vellenor.curienllc.data.AppConst.VideoLink.AIR_CON;
import static com.vellenor.curienllc.data.AppConst.VideoLink.AMP_FIND;
import static com.vellenor.curienllc.data.AppConst.VideoLink.HALL_EFFECT;
import static com.vellenor.curienllc.data.AppConst.VideoLink.O2_SENSOR;
import static com.vellenor.curienllc.data.AppConst.VideoLink.PARASITIC_DRAW_FUSE;
import static com.vellenor.curienllc.data.AppConst.VideoLink.THERMISTOR_OHMS;
import static com.vellenor.curienllc.data.AppConst.VideoLink.THERMISTOR_VOLTAGE;
import static com.vellenor.curienllc.data.AppConst.VideoLink.THREE_WIRE_V;
import static com.vellenor.curienllc.data.AppConst.VideoLink.getVideoLink;

/**
 * Getters read the current state from the tree, while setters such as setSampleRateIndex,
 * setOffset and bumpRange only send a command. A value read right after a set therefore still
 * shows the old setting until the device's notification updates the node.
 */
public class MeterDevice {
    /**
     * Appended to a channel name to form both the range-index node path and its command, e.g.
     * "CH1" + RANGE_I gives "CH1:RANGE_I".
     */
    public static final String RANGE_I = ":RANGE_I";
    public static final String TAG = "Super";
    /**
     * Holds the device state; paths such as "CH1:ANALYSIS", "SAMPLING:RATE" and "LOG:STATUS" are
     * looked up in it throughout this class.
     */
    private ConfigTree tree;
    /**
     * Outgoing link to the device; while it is null, sendCommand and choose drop whatever they
     * would send.
     */
    private SendValueCallback callback;
    private SharedHelper sharedHelper;
    private String deviceName;
    private MathDescriptorUtil mathUtil;
    /**
     * Root descriptor built at the end of init; its sub-descriptors are the MATH chooser's
     * top-level entries, in the same order.
     */
    private MathInputDescriptor parentMathDescriptor;
    private Context context;

    /**
     * One chooser each for CH1, CH2 and MATH, created empty in the constructor and filled by init.
     * Other code reaches entries by position (MATH 9 as the default, MATH 6 for temperature, CH2 6
     * for resistance), so inserting or reordering entries changes what those lookups return.
     */
    public final Map<Channel, Chooser<BaseInputDescriptor>> inputDescriptors = new ConcurrentHashMap<>();
    /**
     * Log that incoming info and stream notifications write into; downloadLog sets it, and each
     * new log-index notification replaces it.
     */
    public LogFile mActiveLog = null;
    /**
     * Log entries keyed by the device's log index; they are added when an index notification
     * arrives and are never removed here.
     */
    public Map<Integer, LogFile> mLogs = new ConcurrentHashMap<>();

    /**
     * init sets both physical channels to false; nothing else in this class reads or changes these
     * flags.
     */
    public final Map<Channel, Boolean> speech_on = new ConcurrentHashMap<>();
    /**
     * Running average for the high-pass filter in handleSampleReceived; one field serves both
     * channels.
     */
    private float last_voltage = 0;
    /**
     * Listeners reached through meterCallback; because this is a Set, adding an instance already
     * present has no effect.
     */
    private Set<MeterCallback> meterCallbacks = new HashSet<>();

    private String macAddress;
    private int buildTime;

    public int getBuildTime(){
        return buildTime;
    }
    public void setBuildTime(int buildTime){ this.buildTime = buildTime; }
    public String getMacAddress() {
        return macAddress;
    }

    public ConfigTree getTree() {
        return tree;
    }

    private MathInputDescriptor graphMathDescriptor;

    /**
     * Only stores the arguments and creates the three empty choosers and the math helper; no
     * descriptors exist until init runs.
     */
    public MeterDevice(ConfigTree tree, String macAddress, String deviceName, int buildTime, SharedHelper helper, Context 
            context) {
        this.tree = tree;
        this.sharedHelper = helper;
        this.deviceName = deviceName;
        this.context = context;
        this.macAddress = macAddress;
        this.buildTime = buildTime;
        inputDescriptors.put(Channel.CH1, new Chooser<>());
        inputDescriptors.put(Channel.CH2, new Chooser<>());
        inputDescriptors.put(Channel.MATH, new Chooser<>());
        // The helper receives this instance, along with the same context and preferences helper
        // that init and wrapMeterReading use.
        mathUtil = new MathDescriptorUtil(this, context, helper);
    }

    public void setCallback(SendValueCallback callback) {
        this.callback = callback;
    }

    /**
     * Registered listeners get every event that meterCallback dispatches from then on, including
     * alerts raised by range callbacks.
     */
    public void addMeterCallback(MeterCallback callback) {
        meterCallbacks.add(callback);
    }

    public void removeMeterCallback(MeterCallback callback) {
        meterCallbacks.remove(callback);
    }

    /**
     * Composite listener that internal code calls instead of the set. Each event goes to every
     * registered listener, in HashSet iteration order, which is not defined.
     */
    private MeterCallback meterCallback = new MeterCallback() {
        @Override
        public void onInputChange(Channel ch, BaseInputDescriptor value) {
            for (MeterCallback meterCallback : meterCallbacks) {
                meterCallback.onInputChange(ch, value);
            }
        }

        @Override
        public void onOffsetChange(Channel ch, MeterReading offset) {
            for (MeterCallback meterCallback : meterCallbacks) {
                meterCallback.onOffsetChange(ch, offset);
            }
        }

        @Override
        public void onBufferReceived(double time, Channel ch, float dt, float[] data) {
            for (MeterCallback meterCallback : meterCallbacks) {
                meterCallback.onBufferReceived(time, ch, dt, data);
            }
        }

        @Override
        public void onSampleReceived(double time, Channel ch, MeterReading sample) {
            for (MeterCallback meterCallback : meterCallbacks) {
                meterCallback.onSampleReceived(time, ch, sample);
            }
        }

        @Override
        public void onRangeChange(Channel ch, BaseRangeDescriptor range) {
            for (MeterCallback meterCallback : meterCallbacks) {
                meterCallback.onRangeChange(ch, range);
            }
        }

        @Override
        public void onSampleRateChanged(int code, int hz) {
            for (MeterCallback meterCallback : meterCallbacks) {
                meterCallback.onSampleRateChanged(code, hz);
            }
        }

        @Override
        public void onBufferDepthChanged(int code, int depth) {
            for (MeterCallback meterCallback : meterCallbacks) {
                meterCallback.onBufferDepthChanged(code, depth);
            }
        }

        @Override
        public void onLoggingStatusChanged(boolean on, int code, String message) {
            for (MeterCallback meterCallback : meterCallbacks) {
                meterCallback.onLoggingStatusChanged(on, code, message);
            }
        }

        @Override
        public void onBatteryVoltageReceived(float volts) {
            for (MeterCallback meterCallback : meterCallbacks) {
                meterCallback.onBatteryVoltageReceived(volts);
            }
        }

        @Override
        public void onLogInfoReceived(LogFile info) {
            for (MeterCallback meterCallback : meterCallbacks) {
                meterCallback.onLogInfoReceived(info);
            }
        }

        @Override
        public void onLogFileReceived(LogFile log) {
            for (MeterCallback meterCallback : meterCallbacks) {
                meterCallback.onLogFileReceived(log);
            }
        }

        @Override
        public void onLogDataReceived(LogFile log, String data) {
            for (MeterCallback meterCallback : meterCallbacks) {
                meterCallback.onLogDataReceived(log, data);
            }
        }

        @Override
        public void alert(boolean alert) {
            for (MeterCallback meterCallback : meterCallbacks) {
                meterCallback.alert(alert);
            }
        }
    };

    /**
     * Only stored and returned here; nothing else in this class reads it.
     */
    private float lengthFeetValue = 0;


    public float getLengthFeetValue() {
        return lengthFeetValue;
    }

    public void setLengthFeetValue(float lengthFeetValue) {
        this.lengthFeetValue = lengthFeetValue;
    }

    /**
     * Every text command passes through here and is dropped without notice while no callback is
     * set.
     */
    private void sendCommand(String s) {
        if (callback != null) {
            callback.sendCommand(s);
        }
    }

    /**
     * Fills the CH1, CH2 and MATH choosers in a fixed order and then picks the starting
     * selections. The math groups take CH1 and CH2 entries by position, so the channel lists must
     * be complete first. The root descriptor is built last from the finished MATH list.
     */
    public void init() {
        this.speech_on.put(Channel.CH1, false);
        this.speech_on.put(Channel.CH2, false);
        Channel channel = Channel.CH1;
        Chooser<BaseInputDescriptor> ch1Inputs = inputDescriptors.get(channel);
        // d is reassigned to each descriptor as it is added, so the lines after an add can
        // configure that descriptor, for example by setting its choices or a range callback.
        InputDescriptor d;

        // CH1 order: 0 DC current, 1 AC current, 2 internal temperature, 3 aux DC, 4 amp clamp, 5
        // aux AC, 6 resistance, 7 diode, 8 continuity, 9 off. The math groups below use CH1
        // entries 0, 2 and 3.
        ch1Inputs.add(d = makeInputDescriptor(channel, CHANNEL_NAMES.CURRENT_DC, NODE_NAME.CURRENT, ANALYSIS.MEAN, "A", 
                false));
        ch1Inputs.add(d = makeInputDescriptor(channel, CHANNEL_NAMES.CURRENT_AC, NODE_NAME.CURRENT, ANALYSIS.RMS, "A", 
                false));
        ch1Inputs.add(d = makeInputDescriptor(channel, CHANNEL_NAMES.INTERNAL_TEMPERATURE, NODE_NAME.TEMP, ANALYSIS.MEAN
                , "K", false));
        // A true last argument makes this a shared-node input. Its input node comes from the
        // SHARED subtree, and it also records the channel's SHARED mapping, so setInput lets only
        // one channel at a time hold such an input.
        ch1Inputs.add(d = makeInputDescriptor(channel, CHANNEL_NAMES.AUXILIARY_VOLTAGE_DC, NODE_NAME.AUX_V, ANALYSIS
                .MEAN, "V", true));
        ch1Inputs.add(d = makeInputDescriptor(channel, CHANNEL_NAMES.AMP_CLAMP_METER_MODE, NODE_NAME.AUX_V, ANALYSIS.MEAN
                , "A", true));
        // Four multiplier choices for the amp clamp just added. wrapMeterReading scales by 10^(4 −
        // position − 1), so position 0 gives 1000 and position 3 gives 1.
        ArrayList<String> choices = new ArrayList<>();
        choices.add(CHANNEL_NAMES.AUX_1);
        choices.add(CHANNEL_NAMES.AUX_10);
        choices.add(CHANNEL_NAMES.AUX_100);
        choices.add(CHANNEL_NAMES.AUX_1000);
        d.setChoices(choices);
        
        ch1Inputs.add(d = makeInputDescriptor(channel, CHANNEL_NAMES.AUXILIARY_VOLTAGE_AC, NODE_NAME.AUX_V, ANALYSIS.RMS, 
                "V", true));
        ch1Inputs.add(d = makeInputDescriptor(channel, CHANNEL_NAMES.RESISTANCE, NODE_NAME.RESISTANCE, ANALYSIS.MEAN, 
                "Ω", true));
        ch1Inputs.add(d = makeInputDescriptor(channel, CHANNEL_NAMES.DIODE_DROP, NODE_NAME.DIODE, ANALYSIS.MEAN, "V", 
                true));
        
        ((RangeDescriptor) d.getRanges().get(0)).setCb(new CallWithValue() {
            @Override
            public void execute(float value) {
                setAlert(value < 0.1);
            }
        });
        // Continuity uses the same node and analysis as diode drop and gets the same first-range
        // alert callback.
        ch1Inputs.add(d = makeInputDescriptor(channel, CHANNEL_NAMES.CONTINUITY, NODE_NAME.DIODE, ANALYSIS.MEAN, "V", 
                true));
        ((RangeDescriptor) d.getRanges().get(0)).setCb(new CallWithValue() {
            @Override
            public void execute(float value) {
                setAlert(value < 0.1);
            }
        });
        // OFF on CH1 uses the current node with RMS analysis, the same pair as AC current.
        ch1Inputs.add(d = makeInputDescriptor(channel, CHANNEL_NAMES.OFF, NODE_NAME.CURRENT, ANALYSIS.RMS, "", false));

        Channel channelV = Channel.CH2;
        Chooser<BaseInputDescriptor> ch2Inputs = inputDescriptors.get(channelV);

        // CH2 order: 0 DC voltage, 1 AC voltage, 2 internal temperature, 3 amp clamp, 4 aux DC, 5
        // aux AC, 6 resistance, 7 diode, 8 off. There is no continuity entry. The math groups use
        // CH2 entries 0, 2 and 6.
        ch2Inputs.add(d = makeInputDescriptor(channelV, CHANNEL_NAMES.VOLTAGE_DC, NODE_NAME.VOLTAGE, ANALYSIS.MEAN, "V", 
                false));
        ch2Inputs.add(d = makeInputDescriptor(channelV, CHANNEL_NAMES.VOLTAGE_AC, NODE_NAME.VOLTAGE, ANALYSIS.RMS, "V", 
                false));
        ch2Inputs.add(d = makeInputDescriptor(channelV, CHANNEL_NAMES.INTERNAL_TEMPERATURE, NODE_NAME.TEMP, ANALYSIS.MEAN
                , "K", false));
        // On CH2 the amp clamp reads the voltage node and is not a shared-node input, unlike on
        // CH1. It still gets the same four choices.
        ch2Inputs.add(d = makeInputDescriptor(channelV, CHANNEL_NAMES.AMP_CLAMP_METER_MODE, NODE_NAME.VOLTAGE, ANALYSIS
                .MEAN, "A", false));
        choices = new ArrayList<>();
        choices.add(CHANNEL_NAMES.AUX_1);
        choices.add(CHANNEL_NAMES.AUX_10);
        choices.add(CHANNEL_NAMES.AUX_100);
        choices.add(CHANNEL_NAMES.AUX_1000);
        d.setChoices(choices);
        
        ch2Inputs.add(d = makeInputDescriptor(channelV, CHANNEL_NAMES.AUXILIARY_VOLTAGE_DC, NODE_NAME.AUX_V, ANALYSIS
                .MEAN, "V", true));
        ch2Inputs.add(d = makeInputDescriptor(channelV, CHANNEL_NAMES.AUXILIARY_VOLTAGE_AC, NODE_NAME.AUX_V, ANALYSIS
                .RMS, "V", true));
        ch2Inputs.add(d = makeInputDescriptor(channelV, CHANNEL_NAMES.RESISTANCE, NODE_NAME.RESISTANCE, ANALYSIS.MEAN, 
                "Ω", true));
        ch2Inputs.add(d = makeInputDescriptor(channelV, CHANNEL_NAMES.DIODE_DROP, NODE_NAME.DIODE, ANALYSIS.MEAN, "V", 
                true));
        ((RangeDescriptor) d.getRanges().get(0)).setCb(new CallWithValue() {
            @Override
            public void execute(float value) {
                setAlert(value < 0.1);
            }
        });
        // OFF on CH2 uses the voltage node with RMS analysis, the same pair as AC voltage.
        ch2Inputs.add(makeInputDescriptor(channelV, CHANNEL_NAMES.OFF, NODE_NAME.VOLTAGE, ANALYSIS.RMS, "", false));

        // MATH order: 0 parasitic draw, 1 sensor tests, 2 battery, 3 charging, 4 starter, 5
        // ignition, 6 temperature, 7 voltage drops, 8 power tests, 9 off. getParasiticDescriptor,
        // getThermoDescriptor and the default selection rely on these positions.
        Chooser<BaseInputDescriptor> inputs = inputDescriptors.get(Channel.MATH);

        // The parasitic-draw tree has an amp-find entry plus cartridge, standard, maxi and mini
        // groups. Each fuse entry reads CH2 entry 0 and gets the resistance stored in
        // AppConst.resistanceHashMap under its label. A label missing from that map makes
        // floatValue throw NullPointerException.
        MathInputDescriptor parasiticDrawDescriptor =
                mathUtil.makeParentDescriptor(context.getString(R.string.parasitic_draw_test), null);
        // The amp-find entry passes false where every fuse entry passes true. It uses the
        // resistance stored under the standard-10 label with transparent and black colors.
        parasiticDrawDescriptor.getSubDescriptors().add(mathUtil.makeMathFuseDescriptor(parasiticDrawDescriptor,
                (InputDescriptor) ch2Inputs.get(0), context.getString(R.string.amp_find), false, R.color.transparent,
                R.color.text_black, AppConst.resistanceHashMap.get(context.getString(R.string.std_10)).floatValue(),
                new VideoInfo(getVideoLink(AMP_FIND), context.getString(R.string.amp_find_guide))));
        
        // Each sub-group is created with the parasitic-draw group as its parent. It is filled with
        // its fuse entries first and then attached to that parent's sub-descriptor list.
        MathInputDescriptor fuseDescriptor =
                mathUtil.makeParentDescriptor(context.getString(R.string.cart_fuse_draw), parasiticDrawDescriptor);
        fuseDescriptor.getSubDescriptors().add(mathUtil.makeMathFuseDescriptor(fuseDescriptor, (InputDescriptor) ch2Inputs.get(0),
                context.getString(R.string.cart_100), true, R.color.cart_100, R.color.text_white,
                AppConst.resistanceHashMap.get(context.getString(R.string.cart_100)).floatValue(), new VideoInfo(getVideoLink(PARASITIC_DRAW_FUSE),
                context.getString(R.string.parasitic_draw_guide))));
        fuseDescriptor.getSubDescriptors().add(mathUtil.makeMathFuseDescriptor(fuseDescriptor, (InputDescriptor) ch2Inputs.get(0),
                context.getString(R.string.cart_80), true, R.color.cart_80, R.color.text_white,
                AppConst.resistanceHashMap.get(context.getString(R.string.cart_80)).floatValue(), new VideoInfo(getVideoLink(PARASITIC_DRAW_FUSE),
                        context.getString(R.string.parasitic_draw_guide))));
        fuseDescriptor.getSubDescriptors().add(mathUtil.makeMathFuseDescriptor(fuseDescriptor, (InputDescriptor) ch2Inputs.get(0),
                context.getString(R.string.cart_60), true, R.color.cart_60, R.color.text_black,
                AppConst.resistanceHashMap.get(context.getString(R.string.cart_60)).floatValue(), new VideoInfo(getVideoLink(PARASITIC_DRAW_FUSE),
                        context.getString(R.string.parasitic_draw_guide))));
        fuseDescriptor.getSubDescriptors().add(mathUtil.makeMathFuseDescriptor(fuseDescriptor, (InputDescriptor) ch2Inputs.get(0),
                context.getString(R.string.cart_50), true, R.color.cart_50, R.color.text_white,
                AppConst.resistanceHashMap.get(context.getString(R.string.cart_50)).floatValue(), new VideoInfo(getVideoLink(PARASITIC_DRAW_FUSE),
                        context.getString(R.string.parasitic_draw_guide))));
        fuseDescriptor.getSubDescriptors().add(mathUtil.makeMathFuseDescriptor(fuseDescriptor, (InputDescriptor) ch2Inputs.get(0),
                context.getString(R.string.cart_40), true, R.color.cart_40, R.color.text_white,
                AppConst.resistanceHashMap.get(context.getString(R.string.cart_40)).floatValue(), new VideoInfo(getVideoLink(PARASITIC_DRAW_FUSE),
                        context.getString(R.string.parasitic_draw_guide))));
        fuseDescriptor.getSubDescriptors().add(mathUtil.makeMathFuseDescriptor(fuseDescriptor, (InputDescriptor) ch2Inputs.get(0),
                context.getString(R.string.cart_30), true, R.color.cart_30, R.color.text_white,
                AppConst.resistanceHashMap.get(context.getString(R.string.cart_30)).floatValue(), new VideoInfo(getVideoLink(PARASITIC_DRAW_FUSE),
                        context.getString(R.string.parasitic_draw_guide))));
        fuseDescriptor.getSubDescriptors().add(mathUtil.makeMathFuseDescriptor(fuseDescriptor, (InputDescriptor) ch2Inputs.get(0),
                context.getString(R.string.cart_20), true, R.color.cart_20, R.color.text_black,
                AppConst.resistanceHashMap.get(context.getString(R.string.cart_20)).floatValue(), new VideoInfo(getVideoLink(PARASITIC_DRAW_FUSE),
                        context.getString(R.string.parasitic_draw_guide))));
        parasiticDrawDescriptor.getSubDescriptors().add(fuseDescriptor);

        // Standard fuse group, listed from the 40 label down to 1 in this order, built the same
        // way as the cartridge group.
        MathInputDescriptor fuseDraw = mathUtil.makeParentDescriptor(context.getString(R.string.std_fuse_draw), parasiticDrawDescriptor);
        fuseDraw.getSubDescriptors().add(mathUtil.makeMathFuseDescriptor(fuseDraw, (InputDescriptor) ch2Inputs.get(0),
                context.getString(R.string.std_40), true, R.color.std_40, R.color.text_black,
                AppConst.resistanceHashMap.get(context.getString(R.string.std_40)).floatValue(), new VideoInfo(getVideoLink(PARASITIC_DRAW_FUSE),
                        context.getString(R.string.parasitic_draw_guide))));
        fuseDraw.getSubDescriptors().add(mathUtil.makeMathFuseDescriptor(fuseDraw, (InputDescriptor) ch2Inputs.get(0),
                context.getString(R.string.std_35), true, R.color.std_35, R.color.text_white,
                AppConst.resistanceHashMap.get(context.getString(R.string.std_35)).floatValue(), new VideoInfo(getVideoLink(PARASITIC_DRAW_FUSE),
                        context.getString(R.string.parasitic_draw_guide))));
        fuseDraw.getSubDescriptors().add(mathUtil.makeMathFuseDescriptor(fuseDraw, (InputDescriptor) ch2Inputs.get(0),
                context.getString(R.string.std_30), true, R.color.std_30, R.color.text_white,
                AppConst.resistanceHashMap.get(context.getString(R.string.std_30)).floatValue(), new VideoInfo(getVideoLink(PARASITIC_DRAW_FUSE),
                        context.getString(R.string.parasitic_draw_guide))));
        fuseDraw.getSubDescriptors().add(mathUtil.makeMathFuseDescriptor(fuseDraw, (InputDescriptor) ch2Inputs.get(0),
                context.getString(R.string.std_25), true, R.color.std_25, R.color.text_black,
                AppConst.resistanceHashMap.get(context.getString(R.string.std_25)).floatValue(), new VideoInfo(getVideoLink(PARASITIC_DRAW_FUSE),
                        context.getString(R.string.parasitic_draw_guide))));
        fuseDraw.getSubDescriptors().add(mathUtil.makeMathFuseDescriptor(fuseDraw, (InputDescriptor) ch2Inputs.get(0),
                context.getString(R.string.std_20), true, R.color.std_20, R.color.text_black,
                AppConst.resistanceHashMap.get(context.getString(R.string.std_20)).floatValue(), new VideoInfo(getVideoLink(PARASITIC_DRAW_FUSE),
                        context.getString(R.string.parasitic_draw_guide))));
        fuseDraw.getSubDescriptors().add(mathUtil.makeMathFuseDescriptor(fuseDraw, (InputDescriptor) ch2Inputs.get(0),
                context.getString(R.string.std_15), true, R.color.std_15, R.color.text_white,
                AppConst.resistanceHashMap.get(context.getString(R.string.std_15)).floatValue(), new VideoInfo(getVideoLink(PARASITIC_DRAW_FUSE),
                        context.getString(R.string.parasitic_draw_guide))));
        fuseDraw.getSubDescriptors().add(mathUtil.makeMathFuseDescriptor(fuseDraw, (InputDescriptor) ch2Inputs.get(0),
                context.getString(R.string.std_10), true, R.color.std_10, R.color.text_white,
                AppConst.resistanceHashMap.get(context.getString(R.string.std_10)).floatValue(), new VideoInfo(getVideoLink(PARASITIC_DRAW_FUSE),
                        context.getString(R.string.parasitic_draw_guide))));
        fuseDraw.getSubDescriptors().add(mathUtil.makeMathFuseDescriptor(fuseDraw, (InputDescriptor) ch2Inputs.get(0),
                context.getString(R.string.std_7_5), true, R.color.std_7_5, R.color.text_white,
                AppConst.resistanceHashMap.get(context.getString(R.string.std_7_5)).floatValue(), new VideoInfo(getVideoLink(PARASITIC_DRAW_FUSE),
                        context.getString(R.string.parasitic_draw_guide))));
        fuseDraw.getSubDescriptors().add(mathUtil.makeMathFuseDescriptor(fuseDraw, (InputDescriptor) ch2Inputs.get(0),
                context.getString(R.string.std_5), true, R.color.std_5, R.color.text_black,
                AppConst.resistanceHashMap.get(context.getString(R.string.std_5)).floatValue(), new VideoInfo(getVideoLink(PARASITIC_DRAW_FUSE),
                        context.getString(R.string.parasitic_draw_guide))));
        fuseDraw.getSubDescriptors().add(mathUtil.makeMathFuseDescriptor(fuseDraw, (InputDescriptor) ch2Inputs.get(0),
                context.getString(R.string.std_4), true, R.color.std_4, R.color.text_white,
                AppConst.resistanceHashMap.get(context.getString(R.string.std_4)).floatValue(), new VideoInfo(getVideoLink(PARASITIC_DRAW_FUSE),
                        context.getString(R.string.parasitic_draw_guide))));
        fuseDraw.getSubDescriptors().add(mathUtil.makeMathFuseDescriptor(fuseDraw, (InputDescriptor) ch2Inputs.get(0),
                context.getString(R.string.std_3), true, R.color.std_3, R.color.text_white,
                AppConst.resistanceHashMap.get(context.getString(R.string.std_3)).floatValue(), new VideoInfo(getVideoLink(PARASITIC_DRAW_FUSE),
                        context.getString(R.string.parasitic_draw_guide))));
        fuseDraw.getSubDescriptors().add(mathUtil.makeMathFuseDescriptor(fuseDraw, (InputDescriptor) ch2Inputs.get(0),
                context.getString(R.string.std_2), true, R.color.std_2, R.color.text_white,
                AppConst.resistanceHashMap.get(context.getString(R.string.std_2)).floatValue(), new VideoInfo(getVideoLink(PARASITIC_DRAW_FUSE),
                        context.getString(R.string.parasitic_draw_guide))));
        fuseDraw.getSubDescriptors().add(mathUtil.makeMathFuseDescriptor(fuseDraw, (InputDescriptor) ch2Inputs.get(0),
                context.getString(R.string.std_1), true, R.color.std_1, R.color.text_white,
                AppConst.resistanceHashMap.get(context.getString(R.string.std_1)).floatValue(), new VideoInfo(getVideoLink(PARASITIC_DRAW_FUSE),
                        context.getString(R.string.parasitic_draw_guide))));
        parasiticDrawDescriptor.getSubDescriptors().add(fuseDraw);
        
        // Maxi fuse group, listed from the 80 label down to 20.
        MathInputDescriptor maxiFuseDescription = mathUtil.makeParentDescriptor(context.getString(R.string.maxi_fuse_draw), parasiticDrawDescriptor);
        maxiFuseDescription.getSubDescriptors().add(mathUtil.makeMathFuseDescriptor(maxiFuseDescription, (InputDescriptor) ch2Inputs.get(0),
                context.getString(R.string.maxi_80), true, R.color.maxi_80, R.color.text_black,
                AppConst.resistanceHashMap.get(context.getString(R.string.maxi_80)).floatValue(), new VideoInfo(getVideoLink(PARASITIC_DRAW_FUSE),
                context.getString(R.string.parasitic_draw_guide))));
        
        maxiFuseDescription.getSubDescriptors().add(mathUtil.makeMathFuseDescriptor(maxiFuseDescription, (InputDescriptor) ch2Inputs.get(0),
                context.getString(R.string.maxi_70), true, R.color.maxi_70, R.color.text_white,
                AppConst.resistanceHashMap.get(context.getString(R.string.maxi_70)).floatValue(), new VideoInfo(getVideoLink(AppConst.VideoLink.PARASITIC_DRAW_FUSE),
                context.getString(R.string.parasitic_draw_guide))));
        
        maxiFuseDescription.getSubDescriptors().add(mathUtil.makeMathFuseDescriptor(maxiFuseDescription, (InputDescriptor) ch2Inputs.get(0),
                context.getString(R.string.maxi_60), true, R.color.maxi_60, R.color.text_white,
                AppConst.resistanceHashMap.get(context.getString(R.string.maxi_60)).floatValue(), new VideoInfo(getVideoLink(AppConst.VideoLink.PARASITIC_DRAW_FUSE),
                context.getString(R.string.parasitic_draw_guide))));
        
        maxiFuseDescription.getSubDescriptors().add(mathUtil.makeMathFuseDescriptor(maxiFuseDescription, 
                (InputDescriptor) ch2Inputs.get(0), context.getString(R.string.maxi_50), true, R.color.maxi_50, R.color.text_white,
                AppConst.resistanceHashMap.get(context.getString(R.string.maxi_50)).floatValue(), new VideoInfo(getVideoLink(AppConst.VideoLink.PARASITIC_DRAW_FUSE),
                context.getString(R.string.parasitic_draw_guide))));
        
        maxiFuseDescription.getSubDescriptors().add(mathUtil.makeMathFuseDescriptor(maxiFuseDescription,
                (InputDescriptor) ch2Inputs.get(0), context.getString(R.string.maxi_40), true, R.color.maxi_40, R.color.text_black,
                AppConst.resistanceHashMap.get(context.getString(R.string.maxi_40)).floatValue(), new VideoInfo(getVideoLink(AppConst
                .VideoLink.PARASITIC_DRAW_FUSE),
                context.getString(R.string.parasitic_draw_guide))));
        
        maxiFuseDescription.getSubDescriptors().add(mathUtil.makeMathFuseDescriptor(maxiFuseDescription, (InputDescriptor) ch2Inputs.get(0),
                context.getString(R.string.maxi_35), true, R.color.maxi_35, R.color.text_white,
                AppConst.resistanceHashMap.get(context.getString(R.string.maxi_35)).floatValue(), new VideoInfo(getVideoLink(AppConst
                .VideoLink.PARASITIC_DRAW_FUSE),
                context.getString(R.string.parasitic_draw_guide))));
        
        maxiFuseDescription.getSubDescriptors().add(mathUtil.makeMathFuseDescriptor(maxiFuseDescription, (InputDescriptor) ch2Inputs.get(0),
                context.getString(R.string.maxi_30), true, R.color.maxi_30, R.color.text_white,
                AppConst.resistanceHashMap.get(context.getString(R.string.maxi_30)).floatValue(), new VideoInfo(getVideoLink(AppConst
                .VideoLink.PARASITIC_DRAW_FUSE),
                context.getString(R.string.parasitic_draw_guide))));
        
        maxiFuseDescription.getSubDescriptors().add(mathUtil.makeMathFuseDescriptor(maxiFuseDescription, (InputDescriptor) ch2Inputs.get(0),
                context.getString(R.string.maxi_25), true, R.color.maxi_25, R.color.text_white,
                AppConst.resistanceHashMap.get(context.getString(R.string.maxi_25)).floatValue(), new VideoInfo(getVideoLink(AppConst
                .VideoLink.PARASITIC_DRAW_FUSE),
                context.getString(R.string.parasitic_draw_guide))));
        
        maxiFuseDescription.getSubDescriptors().add(mathUtil.makeMathFuseDescriptor(maxiFuseDescription, (InputDescriptor) ch2Inputs.get(0),
                context.getString(R.string.maxi_20), true, R.color.maxi_20, R.color.text_black,
                AppConst.resistanceHashMap.get(context.getString(R.string.maxi_20)).floatValue(), new VideoInfo(getVideoLink(AppConst
                .VideoLink.PARASITIC_DRAW_FUSE),
                        context.getString(R.string.parasitic_draw_guide))));
        parasiticDrawDescriptor.getSubDescriptors().add(maxiFuseDescription);

        // Mini fuse group, listed from the 30 label down to 1; like the others, it is attached to
        // the parent only after all its entries exist.
        MathInputDescriptor miniFuseDescription = mathUtil.makeParentDescriptor(context.getString(R.string.mini_fuse_draw), parasiticDrawDescriptor);
        miniFuseDescription.getSubDescriptors().add(mathUtil.makeMathFuseDescriptor(miniFuseDescription, (InputDescriptor) ch2Inputs.get(0),
                context.getString(R.string.mini_30), true, R.color.mini_30, R.color.text_white,
                AppConst.resistanceHashMap.get(context.getString(R.string.mini_30)).floatValue(), new VideoInfo(getVideoLink(AppConst.VideoLink.PARASITIC_DRAW_FUSE),
                context.getString(R.string.parasitic_draw_guide))));

        miniFuseDescription.getSubDescriptors().add(mathUtil.makeMathFuseDescriptor(miniFuseDescription, (InputDescriptor) ch2Inputs.get(0),
                context.getString(R.string.mini_25), true, R.color.mini_25, R.color.text_black,
                AppConst.resistanceHashMap.get(context.getString(R.string.mini_25)).floatValue(), new VideoInfo(getVideoLink(AppConst.VideoLink.PARASITIC_DRAW_FUSE),
                        context.getString(R.string.parasitic_draw_guide))));

        miniFuseDescription.getSubDescriptors().add(mathUtil.makeMathFuseDescriptor(miniFuseDescription, (InputDescriptor) ch2Inputs.get(0),
                context.getString(R.string.mini_20), true, R.color.mini_20, R.color.text_black,
                AppConst.resistanceHashMap.get(context.getString(R.string.mini_20)).floatValue(), new VideoInfo(getVideoLink(AppConst.VideoLink.PARASITIC_DRAW_FUSE),
                        context.getString(R.string.parasitic_draw_guide))));

        miniFuseDescription.getSubDescriptors().add(mathUtil.makeMathFuseDescriptor(miniFuseDescription, (InputDescriptor) ch2Inputs.get(0),
                context.getString(R.string.mini_15), true, R.color.mini_15, R.color.text_white,
                AppConst.resistanceHashMap.get(context.getString(R.string.mini_15)).floatValue(), new VideoInfo(getVideoLink(AppConst.VideoLink.PARASITIC_DRAW_FUSE),
                        context.getString(R.string.parasitic_draw_guide))));

        miniFuseDescription.getSubDescriptors().add(mathUtil.makeMathFuseDescriptor(miniFuseDescription, (InputDescriptor) ch2Inputs.get(0),
                context.getString(R.string.mini_10), true, R.color.mini_10, R.color.text_white,
                AppConst.resistanceHashMap.get(context.getString(R.string.mini_10)).floatValue(), new VideoInfo(getVideoLink(AppConst.VideoLink.PARASITIC_DRAW_FUSE),
                        context.getString(R.string.parasitic_draw_guide))));

        miniFuseDescription.getSubDescriptors().add(mathUtil.makeMathFuseDescriptor(miniFuseDescription, (InputDescriptor) ch2Inputs.get(0),
                context.getString(R.string.mini_7_5), true, R.color.mini_7_5, R.color.text_white,
                AppConst.resistanceHashMap.get(context.getString(R.string.mini_7_5)).floatValue(), new VideoInfo(getVideoLink(AppConst.VideoLink.PARASITIC_DRAW_FUSE),
                        context.getString(R.string.parasitic_draw_guide))));

        miniFuseDescription.getSubDescriptors().add(mathUtil.makeMathFuseDescriptor(miniFuseDescription, (InputDescriptor) ch2Inputs.get(0),
                context.getString(R.string.mini_5), true, R.color.mini_5, R.color.text_black,
                AppConst.resistanceHashMap.get(context.getString(R.string.mini_5)).floatValue(), new VideoInfo(getVideoLink(AppConst.VideoLink.PARASITIC_DRAW_FUSE),
                        context.getString(R.string.parasitic_draw_guide))));

        miniFuseDescription.getSubDescriptors().add(mathUtil.makeMathFuseDescriptor(miniFuseDescription, (InputDescriptor) ch2Inputs.get(0),
                context.getString(R.string.mini_4), true, R.color.mini_4, R.color.text_white,
                AppConst.resistanceHashMap.get(context.getString(R.string.mini_4)).floatValue(), new VideoInfo(getVideoLink(AppConst.VideoLink.PARASITIC_DRAW_FUSE),
                        context.getString(R.string.parasitic_draw_guide))));

        miniFuseDescription.getSubDescriptors().add(mathUtil.makeMathFuseDescriptor(miniFuseDescription, (InputDescriptor) ch2Inputs.get(0),
                context.getString(R.string.mini_3), true, R.color.mini_3, R.color.text_white,
                AppConst.resistanceHashMap.get(context.getString(R.string.mini_3)).floatValue(), new VideoInfo(getVideoLink(AppConst.VideoLink.PARASITIC_DRAW_FUSE),
                        context.getString(R.string.parasitic_draw_guide))));

        miniFuseDescription.getSubDescriptors().add(mathUtil.makeMathFuseDescriptor(miniFuseDescription, (InputDescriptor) ch2Inputs.get(0),
                context.getString(R.string.mini_2), true, R.color.mini_2, R.color.text_white,
                AppConst.resistanceHashMap.get(context.getString(R.string.mini_2)).floatValue(), new VideoInfo(getVideoLink(AppConst.VideoLink.PARASITIC_DRAW_FUSE),
                        context.getString(R.string.parasitic_draw_guide))));

        miniFuseDescription.getSubDescriptors().add(mathUtil.makeMathFuseDescriptor(miniFuseDescription, (InputDescriptor) ch2Inputs.get(0),
                context.getString(R.string.mini_1), true, R.color.mini_1, R.color.text_white,
                AppConst.resistanceHashMap.get(context.getString(R.string.mini_1)).floatValue(), new VideoInfo(getVideoLink(AppConst.VideoLink.PARASITIC_DRAW_FUSE),
                        context.getString(R.string.parasitic_draw_guide))));

        parasiticDrawDescriptor.getSubDescriptors().add(miniFuseDescription);
        // The finished tree becomes MATH entry 0.
        inputs.add(parasiticDrawDescriptor);


        /********************Sensor test section****************/
        MathInputDescriptor sensorTests =
                mathUtil.makeParentDescriptor(context.getString(R.string.sensor_tests), null);
        // Sensor tests pair CH1 entry 0 (DC current) with a CH2 entry: DC voltage for the
        // voltage-based tests and entry 6 (resistance) for the two ohm tests.
        sensorTests.getSubDescriptors().add(mathUtil.makeSensorTestsDescriptor(context.getString(R.string.hall_effect),
                context.getString(R.string.voltage), (InputDescriptor) ch1Inputs.get(0), (InputDescriptor) ch2Inputs.get(0),
                SensorTestCase.HALL_EFFECT, sensorTests, new VideoInfo(getVideoLink(HALL_EFFECT),
                context.getString
                (R.string.sensor_tests_hall_effect_guide))));

        sensorTests.getSubDescriptors().add(mathUtil.makeSensorTestsDescriptor(context.getString(R.string.thermistor_v),
                context.getString(R.string.voltage), (InputDescriptor) ch1Inputs.get(0), (InputDescriptor) ch2Inputs.get(0),
                SensorTestCase.THERMISTOR_V, sensorTests, new VideoInfo(getVideoLink(THERMISTOR_VOLTAGE),
                context.getString(R.string.sensor_tests_thermistor_v_guide))));
        sensorTests.getSubDescriptors().add(mathUtil.makeSensorTestsDescriptor(context.getString(R.string.thermistor_ohm),
                context.getString(R.string.resistance), (InputDescriptor) ch1Inputs.get(0), (InputDescriptor) ch2Inputs.get(6),
                SensorTestCase.THERMISTOR_OHM, sensorTests, new VideoInfo(getVideoLink(THERMISTOR_OHMS),
                context.getString(R.string.sensor_tests_thermistor_ohm_guide))));
        // This VideoInfo gets only a guide string, while its neighbours also pass a video link.
        sensorTests.getSubDescriptors().add(mathUtil.makeSensorTestsDescriptor(context.getString(R.string.wire_ohm),
                context.getString(R.string.resistance), (InputDescriptor) ch1Inputs.get(0), (InputDescriptor) ch2Inputs.get(6), 
                SensorTestCase.WIRE_OHM, sensorTests, new VideoInfo(context.getString(R.string
                .sensor_tests_3_wire_ohm_guide))));
        sensorTests.getSubDescriptors().add(mathUtil.makeSensorTestsDescriptor(context.getString(R.string.wire_v),
                context.getString(R.string.voltage), (InputDescriptor) ch1Inputs.get(0), (InputDescriptor) ch2Inputs.get(0), 
                SensorTestCase.WIRE_V, sensorTests, new VideoInfo(getVideoLink(THREE_WIRE_V),
                context.getString(R.string.sensor_tests_3_wire_v_guide))));
        sensorTests.getSubDescriptors().add(mathUtil.makeSensorTestsDescriptor(context.getString(R.string.o2_sensor),
                context.getString(R.string.voltage), (InputDescriptor) ch1Inputs.get(0), (InputDescriptor) ch2Inputs.get(0), 
                SensorTestCase.O2_SENSOR, sensorTests, new VideoInfo(getVideoLink(O2_SENSOR),
                context.getString(R.string.sensor_tests_o2_sensor_guide))));
        inputs.add(sensorTests);

        /*****************Battery tests *********************/
        MathInputDescriptor batterySystem =
                mathUtil.makeParentDescriptor(context.getString(R.string.battery_system), null);
        // Battery tests pass CH2 DC voltage first and CH1 entry 2 (internal temperature) second,
        // the reverse channel order of the sensor tests.
        batterySystem.getSubDescriptors().add(mathUtil.makeBatteryTestsDescriptor(context.getString(R.string.surface_discharge),
                context.getString(R.string.discharge), (InputDescriptor) ch2Inputs.get(0), (InputDescriptor) ch1Inputs.get(2),
                BatteryTestType.SURFACE_DISCHARGE, batterySystem, new VideoInfo(getVideoLink
                (AppConst.VideoLink.BATTERY_TEST_SURFACE_DISCHARGE),
                context.getString(R.string.battery_test_surface_discharge_guide))));
        batterySystem.getSubDescriptors().add(mathUtil.makeBatteryTestsDescriptor(context.getString(R.string.batter_soc),
                context.getString(R.string.battery_voltage), (InputDescriptor) ch2Inputs.get(0), (InputDescriptor) ch1Inputs.get(2),
                BatteryTestType.BATTERY_SOC, batterySystem, new VideoInfo(getVideoLink
                (AppConst.VideoLink.BATTERY_TEST_SOC),
                context.getString(R.string.battery_test_soc_guide))));
        batterySystem.getSubDescriptors().add(mathUtil.makeBatteryTestsDescriptor(context
                .getString(R.string.bat_cranking),
                context.getString(R.string.battery_voltage), (InputDescriptor) ch2Inputs.get(0), (InputDescriptor) ch1Inputs.get(2),
                BatteryTestType.BAT_CRANKING, batterySystem, new VideoInfo(getVideoLink
                (AppConst.VideoLink.BATTERY_TEST_CRANKING),
                context.getString(R.string.battery_test_cranking_guide))));
        batterySystem.getSubDescriptors().add(mathUtil.makeBatteryTestsDescriptor(context
                .getString(R.string.bat_terminals),
                context.getString(R.string.battery_voltage), (InputDescriptor) ch2Inputs.get(0), (InputDescriptor) ch1Inputs.get(2),
                BatteryTestType.BAT_TERMINALS, batterySystem, new VideoInfo(getVideoLink
                (AppConst.VideoLink.BATTERY_TEST_TERMINAL),
                context.getString(R.string.battery_test_terminal_guide))));
        batterySystem.getSubDescriptors().add(mathUtil.makeBatteryTestsDescriptor(context.getString(R.string.bat_cables),
                context.getString(R.string.battery_voltage), (InputDescriptor) ch2Inputs.get(0), (InputDescriptor) ch1Inputs.get(2),
                BatteryTestType.BAT_CABLES, batterySystem, new VideoInfo(getVideoLink
                (AppConst.VideoLink.BATTERY_TEST_CABLE),
                context.getString(R.string.battery_test_cable_guide))));
        // The loaded-cable test gets an empty VideoInfo, with neither a link nor a guide.
        batterySystem.getSubDescriptors().add(mathUtil.makeBatteryTestsDescriptor(context.getString(R.string.loaded_cable),
                context.getString(R.string.battery_voltage), (InputDescriptor) ch2Inputs.get(0), (InputDescriptor) ch1Inputs.get(2),
                BatteryTestType.LOADED_CABLE, batterySystem, new VideoInfo()));
        inputs.add(batterySystem);

        MathInputDescriptor chargingSystem =
                mathUtil.makeParentDescriptor(context.getString(R.string.charging_systems), null);
        // Both charging tests read only CH2 DC voltage.
        chargingSystem.getSubDescriptors().add(mathUtil.makeChargingSystemDescriptor(context.getString(R.string.alternator_v),
                context.getString(R.string.voltage), (InputDescriptor) ch2Inputs.get(0),
                ChargingTestType.ALTERNATOR_V, chargingSystem, new VideoInfo()));
        chargingSystem.getSubDescriptors().add(mathUtil.makeChargingSystemDescriptor(context.getString(R.string.alt_feeds),
                context.getString(R.string.voltage), (InputDescriptor) ch2Inputs.get(0),
                ChargingTestType.ALT_FEED, chargingSystem, new VideoInfo(getVideoLink
                (AppConst.VideoLink.ALTERNATOR_FEED),
                context.getString(R.string.alternator_feed_guide))));
        inputs.add(chargingSystem);

        /*****************Starter system*********************/
        MathInputDescriptor starterSystem =
                mathUtil.makeParentDescriptor(context.getString(R.string.starter_system), null);
        // Starter entries come from makeDummy with no channel inputs, only a name, parent and
        // guide text.
        starterSystem.getSubDescriptors().add(mathUtil.makeDummy(context.getString(R.string.starter_solenoid),
                starterSystem, new VideoInfo(context.getString(R.string.starter_solenoid_guide))));
        starterSystem.getSubDescriptors().add(mathUtil.makeDummy(context.getString(R.string.starter_circuit),
                starterSystem, new VideoInfo(context.getString(R.string.starter_circuit_guide))));
        starterSystem.getSubDescriptors().add(mathUtil.makeDummy(context.getString(R.string.solenoid_switches),
                starterSystem, new VideoInfo(context.getString(R.string.starter_solenoid_switches_guide))));
        inputs.add(starterSystem);

        /******************ignition tests*******************/
        MathInputDescriptor ignitionSystem =
                mathUtil.makeParentDescriptor(context.getString(R.string.ignition_system), null);
        // Ignition tests pair CH1 DC current with CH2 entry 6 (resistance).
        ignitionSystem.getSubDescriptors().add(mathUtil.makeIgnitionTestsDescriptor(context
                .getString(R.string.spart_plug_wire),
                context.getString(R.string.resistance), (InputDescriptor) ch1Inputs.get(0), (InputDescriptor) ch2Inputs.get(6),
                IgnitionTestCase.SPARK_PLUG_WIRE, ignitionSystem, new VideoInfo(context
                .getString(R.string.ignition_spark_plug_guide))));
        ignitionSystem.getSubDescriptors().add(mathUtil.makeIgnitionTestsDescriptor(context.getString(R.string
                .primary_winding),
                context.getString(R.string.resistance), (InputDescriptor) ch1Inputs.get(0), (InputDescriptor) ch2Inputs.get(6),
                IgnitionTestCase.PRIMARY_WINDING, ignitionSystem, new VideoInfo(context
                .getString(R.string.ignition_primary_winding_guide))));
        ignitionSystem.getSubDescriptors().add(mathUtil.makeIgnitionTestsDescriptor(context
                .getString(R.string.secondary_winding),
                context.getString(R.string.resistance), (InputDescriptor) ch1Inputs.get(0), (InputDescriptor) ch2Inputs.get(6),
                IgnitionTestCase.SECONDARY_WINDING, ignitionSystem, new VideoInfo(context
                .getString(R.string.ignition_secondary_winding_guide))));
        ignitionSystem.getSubDescriptors().add(mathUtil.makeIgnitionTestsDescriptor(context
                .getString(R.string.condensor_leak),
                context.getString(R.string.resistance), (InputDescriptor) ch1Inputs.get(0), (InputDescriptor) ch2Inputs.get(6),
                IgnitionTestCase.LEAKAGE, ignitionSystem,
                new VideoInfo(context.getString(R.string.ignition_condensor_leak_guide))));
        inputs.add(ignitionSystem);

        /******************** temperature test***************/
        MathInputDescriptor temperatureTest =
                mathUtil.makeParentDescriptor(context.getString(R.string.temperature_test), null);
        // Temperature tests pair CH1 entry 3 (aux DC) with CH2 entry 2 (internal temperature). The
        // second entry, k-type, is the one getThermoDescriptor returns.
        temperatureTest.getSubDescriptors().add(mathUtil.makeThermocoupleDescriptor(context.getString(R.string.air_con),
                context.getString(R.string.temperature), (InputDescriptor) ch1Inputs.get(3), (InputDescriptor) ch2Inputs.get(2),
                temperatureTest, new VideoInfo(getVideoLink(AIR_CON),
                context.getString(R.string.temperature_aircon_guide))));
        temperatureTest.getSubDescriptors().add(mathUtil.makeThermocoupleDescriptor(context
                .getString(R.string.k_type_temp),
                context.getString(R.string.temperature), (InputDescriptor) ch1Inputs.get(3), (InputDescriptor) ch2Inputs.get(2),
                temperatureTest, new VideoInfo(context.getString(R.string.temperature_ktype_guide))));
        inputs.add(temperatureTest);

        /********** voltage drops test************/
        MathInputDescriptor voltageDrops =
                mathUtil.makeParentDescriptor(context.getString(R.string.voltage_drops), null);
        // Voltage-drop tests read only CH2 DC voltage, each with its own VoltageDropCase.
        voltageDrops.getSubDescriptors().add(mathUtil.makeVoltageDropsTestsDescriptor(context
                .getString(R.string.mag_switches),
                context.getString(R.string.voltage), (InputDescriptor) ch2Inputs.get(0), VoltageDropCase.MAG_SWITCHES,
                voltageDrops, new VideoInfo(context.getString(R.string.voltage_drops_mag_switches))));
        voltageDrops.getSubDescriptors().add(mathUtil.makeVoltageDropsTestsDescriptor(context
                .getString(R.string.solenoid_switches),
                context.getString(R.string.voltage), (InputDescriptor) ch2Inputs.get(0), VoltageDropCase.SOLENOID_SWITCHES,
                voltageDrops, new VideoInfo(context.getString(R.string.voltage_drops_solenoid_switches))));
        voltageDrops.getSubDescriptors().add(mathUtil.makeVoltageDropsTestsDescriptor(context
                .getString(R.string.connections),
                context.getString(R.string.voltage), (InputDescriptor) ch2Inputs.get(0), VoltageDropCase.CONNECTIONS,
                voltageDrops, new VideoInfo(context.getString(R.string.voltage_drops_connections_guide))));
        voltageDrops.getSubDescriptors().add(mathUtil.makeVoltageDropsTestsDescriptor(context.getString(R.string.bat_terminals),
                context.getString(R.string.voltage), (InputDescriptor) ch2Inputs.get(0), VoltageDropCase.BAT_TERMINALS,
                voltageDrops, new VideoInfo(getVideoLink(AppConst.VideoLink.BATTERY_TEST_TERMINAL),
                context.getString(R.string.voltage_drops_bat_terminals_guide))));
        voltageDrops.getSubDescriptors().add(mathUtil.makeVoltageDropsTestsDescriptor(context.getString(R.string.bat_cables),
                context.getString(R.string.voltage), (InputDescriptor) ch2Inputs.get(0), VoltageDropCase.BAT_CABLES,
                voltageDrops, new VideoInfo(getVideoLink(AppConst.VideoLink.BATTERY_TEST_CABLE),
                context.getString(R.string.voltage_drops_bat_cable_guide))));
        inputs.add(voltageDrops);


        MathInputDescriptor powerTests =
                mathUtil.makeParentDescriptor(context.getString(R.string.power_tests), null);
        // The first power entry takes CH1 DC current and CH2 DC voltage; the real, apparent and
        // power-factor entries take only the parent.
        powerTests.getSubDescriptors().add(mathUtil.makeVIRDescriptor((InputDescriptor) ch1Inputs.get(0), (InputDescriptor) ch2Inputs.get(0),
                powerTests, new VideoInfo()));
        powerTests.getSubDescriptors().add(mathUtil.makeRealPowerDescriptor(powerTests, new VideoInfo()));
        powerTests.getSubDescriptors().add(mathUtil.makeApparentPowerDescriptor(powerTests, new VideoInfo()));
        powerTests.getSubDescriptors().add(mathUtil.makePowerFactorDescriptor(powerTests, new VideoInfo()));

        inputs.add(powerTests);

        // The OFF descriptor is added last and becomes MATH entry 9; it has no parent.
        inputs.add(mathUtil.makeOFFDescriptor(null));

        // If the device's current mapping and analysis match an entry, that entry is chosen
        // locally and nothing is sent. Otherwise entry 0 is selected through setInput, which sends
        // it to the device.
        if (!determineInputDescriptorIndex(Channel.CH1)) {
            setInput(Channel.CH1, inputDescriptors.get(Channel.CH1).get(0));
        }
        if (!determineInputDescriptorIndex(Channel.CH2)) {
            setInput(Channel.CH2, inputDescriptors.get(Channel.CH2).get(0));
        }
        // MATH always starts on entry 9, the OFF descriptor, and its onChosen runs as part of
        // setInput.
        setInput(Channel.MATH, inputDescriptors.get(Channel.MATH).get(9));

        // Grouping root only: calculate gives null and meterSettingsAreValid is always false, so
        // isDiagnosticMenu is false for it.
        parentMathDescriptor = new MathInputDescriptor(context.getString(R.string.choose_option), "") {
            @Override
            public MeterReading calculate() {
                return null;
            }

            @Override
            public boolean meterSettingsAreValid() {
                return false;
            }

            @Override
            public void onChosen() {

            }
        };
        // Every MATH choice, OFF included, is cast to MathInputDescriptor here; any other type in
        // that chooser would throw ClassCastException.
        for (BaseInputDescriptor descriptor : inputs.getChoices()) {
            parentMathDescriptor.getSubDescriptors().add((MathInputDescriptor) descriptor);
        }
    }

    public MathInputDescriptor getThermoDescriptor() {
        // Purely positional: MATH entry 6 is the temperature group, and its sub-descriptor 1 is
        // the k-type entry.
        return ((MathInputDescriptor)(inputDescriptors.get(Channel.MATH).get(6))).getSubDescriptors().get(1);
    }

    public MathInputDescriptor getParasiticDescriptor() {
        // MATH entry 0, the parasitic-draw tree built first in init.
        return (MathInputDescriptor) inputDescriptors.get(Channel.MATH).get(0);
    }

    public MathInputDescriptor getParentMathDescriptor() {
        return parentMathDescriptor;
    }

    /**
     * Builds node paths from the channel name. For CH1 the analysis node is "CH1:ANALYSIS:" plus
     * the analysis name, and a plain input is "CH1:MAPPING:" plus nodeName. A shared input reads
     * "SHARED:" plus nodeName and also keeps "CH1:MAPPING:SHARED". Ranges come from the input
     * node's children, so the tree must already contain them.
     */
    private InputDescriptor makeInputDescriptor(Channel channel, String name,
                                                String nodeName, String analysis, String units,
                                                boolean isSharedNode) {
        InputDescriptor descriptor = new InputDescriptor();
        descriptor.setAnalysisNode(tree.getNode(channel.name() + ":ANALYSIS:" + analysis));
        descriptor.setName(name);
        descriptor.setUnits(units);
        if (isSharedNode) {
            descriptor.setSharedNode(tree.getNode(channel.name() + ":MAPPING:" + "SHARED"));
            descriptor.setInputNode(tree.getNode("SHARED:" + nodeName));
        } else {
            descriptor.setInputNode(tree.getNode(channel.name() + ":MAPPING:" + nodeName));
        }
        addRangeDescriptors(descriptor, descriptor.getInputNode());
        return descriptor;
    }

    /**
     * Each child becomes a range, in child order, so a range's position matches the index the
     * device uses in RANGE_I. A child named 60 on a V input gets max 60 and the label
     * toRangeLabel(60) followed by V. A non-numeric short name throws NumberFormatException.
     */
    private void addRangeDescriptors(InputDescriptor inputDescriptor, ConfigNode inputNode) {
        for (ConfigNode node : inputNode.getChildren()) {
            RangeDescriptor rangeDescriptor = new RangeDescriptor();
            rangeDescriptor.setNode(node);
            rangeDescriptor.setMax(Float.parseFloat(node.getShortName()));
            rangeDescriptor.setName(CommonUtils.toRangeLabel(rangeDescriptor.getMax()) + inputDescriptor.getUnits());
            inputDescriptor.getRanges().add(rangeDescriptor);
        }
    }
    
    /**
     * True only when the descriptor is flagged diagnostic and its own settings check passes at the
     * moment of the call.
     */
    public boolean isDiagnosticMenu(MathInputDescriptor descriptor) {
        return descriptor.isDiagnostic() && descriptor.meterSettingsAreValid();
    }

    /**
     * MATH always gets its full list. For CH1 or CH2, if the other channel's selected input uses
     * the shared node, the result is a copy with every shared-node entry removed, since setInput
     * would refuse them. Otherwise it is the chooser's own list, not a copy. With CH1 on aux DC,
     * CH2's list loses aux DC, aux AC, resistance and diode but keeps its amp clamp.
     */
    public List<BaseInputDescriptor> getInputList(Channel channel) {
        if (channel == Channel.MATH) {
            return inputDescriptors.get(channel).getChoices();
        }
        Channel otherChannel = channel == Channel.CH1 ? Channel.CH2 : Channel.CH1;
        InputDescriptor otherInput = (InputDescriptor) getSelectedDescriptor(otherChannel);
        List<BaseInputDescriptor> inputs = new ArrayList<>(inputDescriptors.get(channel).getChoices());
        if (otherInput.getSharedNode() != null) {
            Iterator<BaseInputDescriptor> iter = inputs.iterator();
            while (iter.hasNext()) {
                BaseInputDescriptor descriptor = iter.next();
                if (((InputDescriptor) descriptor).getSharedNode() != null) {
                    iter.remove();
                }
            }
            return inputs;
        }
        return inputDescriptors.get(channel).getChoices();
    }

    public List<String> getRangeList(Channel channel) {
        // Range labels of the selected input, in range order, matching the indices sent as
        // RANGE_I.
        return CommonUtils.stringifyCollection(getSelectedDescriptor(channel).getRanges().getChoices());
    }

    public BaseInputDescriptor getSelectedDescriptor(Channel channel) {
        return inputDescriptors.get(channel).getChosen();
    }

    /**
     * Finds the entry whose input and analysis nodes are the ones the tree currently has chosen,
     * and chooses it locally without sending. When the chooser's current choice is continuity, amp
     * clamp or off, it gives up first. Each of those shares its node pair with an earlier entry
     * (diode, aux DC or DC voltage, AC current or AC voltage), so a match would land on that
     * earlier one. The method returns false when nothing matches.
     */
    private boolean determineInputDescriptorIndex(Channel channel) {
        if (channel == Channel.MATH)
            return true;

        Chooser<BaseInputDescriptor> chooser = inputDescriptors.get(channel);
        if (getSelectedDescriptor(channel).getName().equals(CHANNEL_NAMES.CONTINUITY)) {
            return false;
        }
        if (getSelectedDescriptor(channel).getName().equals(CHANNEL_NAMES.AMP_CLAMP_METER_MODE)) {
            return false;
        }
        if (getSelectedDescriptor(channel).getName().equals(CHANNEL_NAMES.OFF)) {
            return false;
        }
        for (BaseInputDescriptor choice : chooser.getChoices()) {
            InputDescriptor each = (InputDescriptor) choice;
            // Both comparisons are by identity: the resolved mapping node, and the chosen child of
            // "<CH>:ANALYSIS".
            if (getInputNode(channel) == each.getInputNode() && each.getAnalysisNode() == tree.getNode(channel.name() +
                    ":ANALYSIS").getChosen()) {
                chooser.choose(each);
                return true;
            }
        }
        return false;
    }

    /**
     * Walks from "<CH>:MAPPING" to a concrete input node. A LINK jumps to the node whose path is
     * its value, a CHOOSER descends to its chosen child, and the first node of any other type is
     * returned. The chain must end on such a node or the loop never exits.
     */
    private ConfigNode getInputNode(Channel ch) {
        ConfigNode node = tree.getNode(ch.name() + ":MAPPING");
        while (true) {
            if (node.getConfigType() == ConfigType.LINK) {
                node = tree.getNode((String) node.getValue());
            } else if (node.getConfigType() == ConfigType.CHOOSER) {
                node = node.getChosen();
            } else {
                return node;
            }
        }
    }

    /**
     * Chooses the range locally, then sends its position, e.g. "CH2:RANGE_I 1" for the second
     * range; always returns 0.
     */
    public int setRange(Channel channel, BaseRangeDescriptor range) {
        getSelectedDescriptor(channel).getRanges().choose(range);
        sendCommand(channel.name() + RANGE_I + " " + getSelectedDescriptor(channel).getRanges().getChosenI());
        return 0;
    }

    /**
     * Returns −1 without changing anything when a shared-node input is requested while the other
     * channel already holds one; otherwise returns 0. For CH1 and CH2 it also clears the alert,
     * resets the range index and sends the new nodes. MATH only switches descriptors locally.
     */
    public int setInput(Channel channel, BaseInputDescriptor descriptor) {
        Chooser<BaseInputDescriptor> chooser = inputDescriptors.get(channel);
        // A repeated choice is only logged; the input is still chosen and sent again below.
        if (chooser.isChosen(descriptor)) {
            Log.e(TAG, "Redundant input setting...");
        }
        switch (channel) {
            case CH1:
            case CH2:
                InputDescriptor d = (InputDescriptor) descriptor;
                if (d.getSharedNode() != null) {
                    Channel otherChannel = channel == Channel.CH1 ? Channel.CH2 : Channel.CH1;
                    InputDescriptor other =
                            (InputDescriptor) inputDescriptors.get(otherChannel).getChosen();
                    if (other.getSharedNode() != null) {
                        Log.e(TAG, "Tried to select an input already in use!");
                        return -1;
                    }
                }
                chooser.choose(d);
                // Only the diode and continuity ranges raise an alert, so a new input ends one.
                setAlert(false);
                // The range index is set to 0 locally before the device confirms. Lookups keyed on
                // RANGE_I, such as getRangeLabel, then use the new input's first range rather than
                // an index that may not exist in its list.
                tree.getNode(channel.name() + RANGE_I).setValue(0);
                // Nodes are sent in this order: input node, then the shared mapping node if any,
                // then the analysis node. Each is sent only when its parent is a chooser.
                choose(d.getInputNode());
                if (d.getSharedNode() != null)
                    choose(d.getSharedNode());
                choose(d.getAnalysisNode());
                break;
            case MATH:
                MathInputDescriptor mathInputDescriptor = (MathInputDescriptor) descriptor;
                // onChosen runs while the previous MATH descriptor is still the chooser's choice;
                // the switch happens on the next line.
                mathInputDescriptor.onChosen();
                chooser.choose(mathInputDescriptor);
        }
        return 0;
    }


    public void choose(ConfigNode node) {
        // Only children of a chooser parent are sent, as the child's index within that parent.
        // Selecting any other node sends nothing.
        if (node.getParent().getConfigType() == ConfigType.CHOOSER) {
            if (callback != null) {
                // Sends the child's index together with its parent node, so the receiver learns
                // which option of that chooser to select.
                callback.sendNodeValue(node.getIndex(), node.getParent());
            }
        }
    }


    /**
     * Wraps a raw value with digits from getEnob and the current range max. Digits are (int)
     * log10(2^nBits): 24.1 bits gives 7.25, so 7. For the amp clamp, value and range are both
     * multiplied by 10^(choices − selected − 1). With 4 choices and position 1 selected, a raw 0.5
     * becomes 50 against a range scaled by 100.
     */
    public MeterReading wrapMeterReading(final Channel ch, float value, boolean isOffset) {
        abstract class Converter {
            abstract float convert(float in);
        }
        BaseInputDescriptor descriptor = getSelectedDescriptor(ch);

        float nBits = getEnob(ch);
        float maxRange = getMaxRangeForChannel(ch);
        if (descriptor.getName().equals(CHANNEL_NAMES.AMP_CLAMP_METER_MODE)) {
            InputDescriptor inputDescriptor = (InputDescriptor) descriptor;
            maxRange *= Math.pow(10, inputDescriptor.getChoices().size() - inputDescriptor.getSelectedChoice() - 1);
            value *= Math.pow(10, inputDescriptor.getChoices().size() - inputDescriptor.getSelectedChoice() - 1);
        }
        MeterReading ret;
        // Inputs in K are shown in Fahrenheit or Celsius per the stored preference. Offsets go
        // through the rel converters and readings through the abs ones. The range max uses the
        // same converter as the value.
        if (descriptor.getUnits().equals("K")) {
            String temperatureUnits;
            Converter converter;
            if (sharedHelper.useFahrenheit()) {
                temperatureUnits = "F";
                if (isOffset) {
                    converter = new Converter() {
                        @Override
                        float convert(float in) {
                            return CommonUtils.TemperatureUnitsHelper.relK2F(in);
                        }
                    };
                } else {
                    converter = new Converter() {
                        @Override
                        float convert(float in) {
                            return CommonUtils.TemperatureUnitsHelper.absK2F(in);
                        }
                    };
                }
            } else {
                temperatureUnits = "C";
                if (isOffset) {
                    converter = new Converter() {
                        @Override
                        float convert(float in) {
                            return CommonUtils.TemperatureUnitsHelper.relK2C(in);
                        }
                    };
                } else {
                    converter = new Converter() {
                        @Override
                        float convert(float in) {
                            return CommonUtils.TemperatureUnitsHelper.absK2C(in);
                        }
                    };
                }
            }
            ret = new MeterReading(
                    converter.convert(value),
                    (int) Math.log10(Math.pow(2, nBits)),
                    converter.convert(maxRange),
                    temperatureUnits
            );
        } else {
            // All other inputs keep their raw value and the descriptor's units.
            ret = new MeterReading(value, (int) Math.log10(Math.pow(2, nBits)), maxRange, descriptor.getUnits());
        }
        return ret;
    }

    public MeterReading wrapMeterReading(final Channel ch, float value) {
        return wrapMeterReading(ch, value, false);
    }

    /**
     * Starts from the table entry at the sample-rate index and adds log base 4 of the buffer
     * depth: index 0 with depth 256 gives 20.1 + 4 = 24.1. The index must lie between 0 and 6 to
     * fit the seven entries. On PCB version 7, CH1 loses 2 while its selected input uses the CH1
     * current mapping.
     */
    private float getEnob(Channel ch) {
        int sampleRateIndex = getSampleRateIndex();
        int depth = getBufferDepth();
        float[] enobs;

        enobs = new float[]{20.1F, 19.58F, 19.11F, 18.49F, 17.36F, 14.91F, 12.53F};

        double depthComponent = Math.log(depth) / Math.log(4);
        float enob = (float) (enobs[sampleRateIndex] + depthComponent);

        int pcbVersion = getPCBVersion();
        if (pcbVersion == 7 && ch == Channel.CH1 &&
                ((InputDescriptor) getSelectedDescriptor(Channel.CH1)).getInputNode() ==
                        tree.getNode("CH1:MAPPING:CURRENT")) {
            enob -= 2;
        }
        return enob;
    }

    public String getDeviceName() {
        return deviceName;
    }

    /**
     * Updates the local name and sends "NAME " plus the new name in the same call.
     */
    public void setDeviceName(String name) {
        deviceName = name;
        sendCommand("NAME " + name);
    }

    public String getUnits(Channel channel) {
        return getSelectedDescriptor(channel).getUnits();
    }
    
    /**
     * Inputs with a choice list, such as the amp clamp, append the selected choice to the name;
     * other inputs give the name alone.
     */
    public String getInputLabel(Channel channel) {
        BaseInputDescriptor descriptor = getSelectedDescriptor(channel);
        if (descriptor instanceof InputDescriptor) {
            InputDescriptor inputDescriptor = (InputDescriptor) descriptor;
            if (inputDescriptor.getChoices().size() > 0) {
                return inputDescriptor.getName() + " " + inputDescriptor.getChoices().get(inputDescriptor.getSelectedChoice());
            }
        }
        return getSelectedDescriptor(channel).getName();
    }
    
    /**
     * Same label rule as the channel version, applied to a given descriptor whether or not it is
     * selected.
     */
    public String getInputLabel(InputDescriptor descriptor) {
        if (descriptor.getChoices().size() > 0) {
            return descriptor.getName() + " " + descriptor.getChoices().get(descriptor.getSelectedChoice());
        }
        return descriptor.getName();
    }


    /**
     * Uses the device-reported RANGE_I from the tree, not the chooser's choice. A missing node
     * value fails on the unboxing cast.
     */
    public String getRangeLabel(Channel ch) {
        InputDescriptor descriptor = (InputDescriptor) getSelectedDescriptor(ch);
        int i = (int) tree.getValueAt(ch.name() + ":RANGE_I");
        return descriptor.getRanges().get(i).getName();
    }

    /**
     * A missing value reads as 0 with a warning, so logging status, interval and on-flag all read
     * 0 before the device has reported them.
     */
    private Object getValueAt(String key) {
        Object value = tree.getValueAt(key);
        if (value == null) {
            Log.w(TAG, "SOMEONE REQUESTED VALUE OF AN UNINITIALIZED NODE");
            value = 0;
        }
        return value;
    }

    public int getLoggingStatus() {
        return (int) getValueAt("LOG:STATUS");
    }

    /**
     * Codes map by position: 0 gives OK and 3 gives INSUFFICIENT_SPACE. A code outside 0–6 throws
     * ArrayIndexOutOfBoundsException.
     */
    public String getLoggingStatusMessage() {
        return new String[]{"OK", "NO_MEDIA", "MOUNT_FAIL", "INSUFFICIENT_SPACE", "WRITE_ERROR", "END_OF_FILE",
                "READ_ERROR"}[getLoggingStatus()];
    }

    /**
     * The tree holds whole seconds, so a stored 5 gives 5000.
     */
    public int getLoggingIntervalMS() {
        return 1000 * (int) getValueAt("LOG:INTERVAL");
    }

    /**
     * Integer division: 1500 ms sends 1, and anything under 1000 sends 0.
     */
    public void setLoggingInterval(int millis) {
        sendCommand("LOG:INTERVAL " + (millis / 1000));
    }

    /**
     * reboot and enterShippingMode send the same command, with argument 0 and 1 respectively.
     */
    public void reboot() {
        sendCommand("REBOOT 0");
    }

    public void enterShippingMode() {
        sendCommand("REBOOT 1");
    }

    public void pause() {
        // The trigger command takes 0 to pause, 1 for a single shot and 2 to stream.
        sendCommand(AppConst.Command.CMD_SAMPLING_TRIGGER + " 0");
    }

    public void oneShot() {
        sendCommand(AppConst.Command.CMD_SAMPLING_TRIGGER + " 1");
    }

    public void stream() {
        sendCommand(AppConst.Command.CMD_SAMPLING_TRIGGER + " 2");
    }

    /**
     * Saved analysis index per channel, indexed by Channel ordinal; the two slots cover only the
     * first two Channel constants.
     */
    int[] preBufferModeStash = new int[]{0, 0};


    /**
     * Turning on saves the current "<CH>:ANALYSIS" value and sends analysis 2; turning off sends
     * the saved value back. Turning off with nothing saved sends 0. Turning on twice, after the
     * device has reported 2, saves 2, so a later restore stays at 2.
     */
    public void setBufferMode(Channel channel, boolean use) {
        String path = channel.name() + ":ANALYSIS";
        String command;
        if (use) {
            preBufferModeStash[channel.ordinal()] = (int) tree.getValueAt(path);
            command = path + " " + 2;
        } else {
            command = path + " " + Integer.toString(preBufferModeStash[channel.ordinal()]);
        }
        Log.e("Buffer", "cmd = " + command);
        sendCommand(command);
    }


    public boolean getLoggingOn() {
        // Any nonzero stored value counts as on; a missing value counts as off.
        return (int) getValueAt("LOG:ON") != 0;
    }

    public void setLoggingOn(boolean enable) {
        // Sends 1 or 0; getLoggingOn changes only after the device reports the node.
        sendCommand("LOG:ON " + (enable ? 1 : 0));
    }

    public int getSampleRateIndex() {
        // This is the node's own value, an index into the rate list, which getEnob uses to pick
        // its table entry.
        return (int) getValueAt("SAMPLING:RATE");
    }

    public int getSampleRateHz() {
        // Parses the chosen rate child's short name, so a chosen child named 4000 gives 4000 Hz.
        return Integer.parseInt(tree.getChosenName("SAMPLING:RATE"));
    }

    public int setSampleRateIndex(int sampleRateIndex) {
        // Only sends the index; the tree changes when the device reports back. Always returns 0.
        sendCommand("SAMPLING:RATE " + sampleRateIndex);
        return 0;
    }

    public List<String> getSampleRateList() {
        return getChildNameList(tree.getNode("SAMPLING:RATE"));
    }

    /**
     * Short names in child order, so a name's position in the list is the index that
     * setSampleRateIndex and setBufferDepthIndex send.
     */
    private List<String> getChildNameList(ConfigNode parent) {
        List<String> list = new ArrayList<>();
        for (ConfigNode node : parent.getChildren()) {
            list.add(node.getShortName());
        }
        return list;
    }

    // Buffer Depth
    public int getBufferDepth() {
        // The depth is the chosen depth child's short name parsed as an int; getEnob takes log
        // base 4 of it.
        return Integer.parseInt(tree.getChosenName("SAMPLING:DEPTH"));
    }

    public int setBufferDepthIndex(int index) {
        sendCommand("SAMPLING:DEPTH " + index);
        return 0;
    }

    public List<String> getBufferDepthList() {
        return getChildNameList(tree.getNode("SAMPLING:DEPTH"));
    }

    /**
     * Lower auto-range bound: 90% of the next lower range's max, or of the current range at index
     * 0. With ranges 6, 60 and 600 at index 1, this is 0.9 × 6 = 5.4, so a value that drops in
     * still fits the smaller range with margin.
     */
    private float getMinRangeForChannel(Channel channel) {
        ConfigNode input = getInputNode(channel);
        int i = (int) tree.getValueAt(channel.name() + ":RANGE_I");
        if (i > 0) {
            i--;
        }
        return 0.9f * Float.parseFloat(input.getChildren().get(i).getShortName());
    }

    /**
     * Upper auto-range bound: the max of the range at the tree's current RANGE_I, parsed from the
     * input node's child name.
     */
    private float getMaxRangeForChannel(Channel channel) {
        ConfigNode input = getInputNode(channel);
        int i = (int) tree.getValueAt(channel.name() + ":RANGE_I");
        return Float.parseFloat(input.getChildren().get(i).getShortName());
    }

    /**
     * Defaults to 8 before the device reports a version, so the version-7 adjustment in getEnob
     * stays off.
     */
    public int getPCBVersion() {
        Object ret = tree.getValueAt("PCB_VERSION");
        if (ret == null) {
            return 8;
        }
        return (int) ret;
    }

    /**
     * Wrapped as an offset, so temperature offsets use the rel converters rather than the abs
     * ones.
     */
    public MeterReading getOffset(Channel ch) {
        float raw = (float) tree.getValueAt(ch.name() + ":OFFSET");
        return wrapMeterReading(ch, raw, true);
    }

    public void setOffset(Channel ch, float value) {
        // The float is sent in Java's text form, e.g. 0.5 on CH1 gives "CH1:OFFSET 0.5".
        sendCommand(ch.name() + ":OFFSET " + value);
    }

    public void pollLogInfo() {
        // Replies arrive as log-info notifications, which handleNodeNotify turns into LogFile
        // entries in mLogs.
        sendCommand("LOG:POLLDIR 1");
    }


    /**
     * Makes the log active. If the local file already holds at least mBytes bytes, the log is
     * reported complete without contacting the device. A partial file first sends its length as
     * the resume offset, then the index; an empty file sends only the index.
     */
    public void downloadLog(LogFile log) {
        mActiveLog = log;
        if (log.getFile().length() >= log.mBytes) {
            meterCallback.onLogFileReceived(log);
            return;
        }
        if (log.getFile().length() > 0) {
            setLogOffset((int) log.getFile().length());
        }
        sendCommand("LOG:STREAM:INDEX " + log.mIndex);
    }

    public void setLogOffset(int startOffset) {
        sendCommand("LOG:STREAM:OFFSET " + startOffset);
    }

    public void cancelLogDownload() {
        // Index −1 selects no log, which ends any stream in progress.
        sendCommand("LOG:STREAM:INDEX -1");
    }

    public LogFile getLogInfo(int index) {
        return mLogs.get(index);
    }


    public void deleteLog(int index) {
        sendCommand("LOG:DELETE " + index);
    }

    /**
     * Checks the notified node's long name against each known command name in turn. Every branch
     * is a separate if, so all matches run; a node that matches none produces no event.
     */
    public void handleNodeNotify(ConfigNode node) {
        if (meterCallback == null) {
            return;
        }

        // A mapping or analysis change reports the chooser's current descriptor; it does not
        // re-match that descriptor to the tree.
        if (node.getLongName().equals(AppConst.Command.CMD_CH1_MAPPING) || node.getLongName().equals(AppConst.Command
                .CMD_CH1_ANALYSIS)) {
            meterCallback.onInputChange(Channel.CH1, getSelectedDescriptor(Channel.CH1));
        }
        if (node.getLongName().equals(AppConst.Command.CMD_CH2_MAPPING) || node.getLongName().equals(AppConst.Command
                .CMD_CH2_ANALYSIS)) {
            meterCallback.onInputChange(Channel.CH2, getSelectedDescriptor(Channel.CH2));
        }
        if (node.getLongName().equals(AppConst.Command.CMD_CH1_VALUE)) {
            // Samples are timestamped when they arrive, using the current UTC time, not a device
            // time.
            handleSampleReceived(Channel.CH1, CommonUtils.getUTCTime(), (float) node.getValue());
        }
        if (node.getLongName().equals(AppConst.Command.CMD_CH1_OFFSET)) {
            meterCallback.onOffsetChange(Channel.CH1, wrapMeterReading(Channel.CH1, (float) node.getValue(), true));
        }
        if (node.getLongName().equals(AppConst.Command.CMD_CH2_VALUE)) {
            handleSampleReceived(Channel.CH2, CommonUtils.getUTCTime(), (float) node.getValue());
        }
        if (node.getLongName().equals(AppConst.Command.CMD_CH2_OFFSET)) {
            meterCallback.onOffsetChange(Channel.CH2, wrapMeterReading(Channel.CH2, (float) node.getValue(), true));
        }

        if (node.getLongName().equals(AppConst.Command.CMD_CH1_BUF)) {
            // dt is 1 / rate in Hz, so 4000 Hz gives 0.00025 s. It uses the tree's current rate
            // rather than the rate in force when the buffer was captured.
            float[] samples = interpretSampleBuffer(Channel.CH1,
                    (byte[]) node.getValue());
            float dt = (1.0f / getSampleRateHz());
            meterCallback.onBufferReceived(CommonUtils.getUTCTime(), Channel.CH1, dt, samples);
        }
        if (node.getLongName().equals(AppConst.Command.CMD_CH2_BUF)) {
            float[] samples = interpretSampleBuffer(Channel.CH2,
                    (byte[]) node.getValue());
            float dt = (1.0f / getSampleRateHz());
            meterCallback.onBufferReceived(CommonUtils.getUTCTime(), Channel.CH2, dt, samples);
        }
        if (node.getLongName().equals(AppConst.Command.CMD_REAL_PWR)) {
            // A real-power notification recalculates the MATH value from the current state and
            // reports it as a MATH sample.
            meterCallback.onSampleReceived(CommonUtils.getUTCTime(), Channel.MATH, getValue(Channel.MATH));
        }
        if (node.getLongName().equals(AppConst.Command.CMD_CH1_RANGE_I)) {
            int index = (int) node.getValue();
            // The reported index picks from the selected input's ranges and must lie within that
            // list.
            meterCallback.onRangeChange(Channel.CH1, getSelectedDescriptor(Channel.CH1).getRanges().get(index));
        }
        if (node.getLongName().equals(AppConst.Command.CMD_CH2_RANGE_I)) {
            int index = (int) node.getValue();
            meterCallback.onRangeChange(Channel.CH2, getSelectedDescriptor(Channel.CH2).getRanges().get(index));
        }
        if (node.getLongName().equals(AppConst.Command.CMD_SAMPLING_RATE)) {
            int index = (int) node.getValue();
            meterCallback.onSampleRateChanged(index, getSampleRateHz());
        }
        if (node.getLongName().equals(AppConst.Command.CMD_SAMPLING_DEPTH)) {
            int index = (int) node.getValue();
            meterCallback.onBufferDepthChanged(index, getBufferDepth());
        }
        if (node.getLongName().equals(AppConst.Command.CMD_LOG_ON)) {
            int status = (int) node.getValue();
            // LOG_ON uses the notified value for the on flag, while LOG_STATUS rereads both the
            // flag and the status from the tree.
            meterCallback.onLoggingStatusChanged(status != 0, getLoggingStatus(),
                    getLoggingStatusMessage());
        }
        if (node.getLongName().equals(AppConst.Command.CMD_LOG_STATUS)) {
            meterCallback.onLoggingStatusChanged(getLoggingOn(), getLoggingStatus(),
                    getLoggingStatusMessage());
        }
        if (node.getLongName().equals(AppConst.Command.CMD_BAT_V)) {
            meterCallback.onBatteryVoltageReceived((float) node.getValue());
        }
        // Log info arrives as a sequence: an index creates and registers a new active log, then
        // the end time and byte count fill it in. The byte count announces the log to listeners.
        // An end time or byte count arriving before any index writes to whatever mActiveLog holds
        // at that point.
        if (node.getLongName().equals(AppConst.Command.CMD_LOG_INFO_INDEX)) {
            mActiveLog = new LogFile(context);
            mActiveLog.mIndex = (int) node.getValue();
            mActiveLog.mMeter = this;
            mLogs.put(mActiveLog.mIndex, mActiveLog);
        }
        if (node.getLongName().equals(AppConst.Command.CMD_LOG_INFO_END_TIME)) {
            long endTime = (int) node.getValue();
            // The int is masked to its unsigned 32-bit value, so −1 becomes 4294967295.
            endTime = endTime & 0xFFFFFFFFL;
            mActiveLog.mEndTime = endTime;
        }
        if (node.getLongName().equals(AppConst.Command.CMD_LOG_INFO_N_BYTES)) {
            mActiveLog.mBytes = (int) node.getValue();
            meterCallback.onLogInfoReceived(mActiveLog);
        }
        if (node.getLongName().equals(AppConst.Command.CMD_LOG_STREAM_DATA)) {
            // The text passed to listeners is decoded with the platform default charset; the raw
            // bytes are what gets appended.
            String data = new String((byte[]) node.getValue());
            try {
                // A write failure is only printed; the data callback and the completion check
                // still run.
                mActiveLog.appendToFile((byte[]) node.getValue());
            } catch (IOException e) {
                e.printStackTrace();
            }
            meterCallback.onLogDataReceived(mActiveLog, data);
            // Completion is checked after every chunk and reported once the file length reaches
            // the expected byte count.
            if (mActiveLog.mBytes <= mActiveLog.getFile().length()) {
                meterCallback.onLogFileReceived(mActiveLog);
            }
        }
    }

    /**
     * CH1 and CH2 wrap the stored raw value. MATH asks the chosen descriptor to calculate, but
     * only when its settings are valid. Any other channel gets an empty MeterReading.
     */
    public MeterReading getValue(Channel channel) {
        switch (channel) {
            case CH1:
            case CH2:
                float raw = (float) tree.getValueAt(channel.name() + ":VALUE");
                return wrapMeterReading(channel, raw);
            case MATH:
                MathInputDescriptor activeDescriptor = 
                        (MathInputDescriptor) inputDescriptors.get(Channel.MATH).getChosen();
                if (activeDescriptor.meterSettingsAreValid()){
                    return activeDescriptor.calculate();
                }
                // Invalid MATH settings give a zero reading whose invalid-inputs text is shown in
                // place of a number.
                MeterReading ret = new MeterReading(0, 0, 0, context.getString(R.string.invalid_inputs));
                ret.setUnits(context.getString(R.string.invalid_inputs));
                ret.setUseUnitsAsOutput(true);
                return ret;
        }
        return new MeterReading();
    }

    /**
     * Bytes per sample are BUF_BPS / 8, and leftover bytes are dropped: 10 bytes at 24 bits gives
     * 3 samples. ByteBuffer reads big-endian by default, and the 16- and 8-bit reads are signed.
     * Any other width prints a stack trace and yields 0 for every sample. Each sample is scaled by
     * BUF_LSB2NATIVE.
     */
    private float[] interpretSampleBuffer(Channel channel, byte[] buf) {
        ByteBuffer byteBuffer = ByteBuffer.wrap(buf);
        int bps = ((int) tree.getValueAt(channel.name() + ":BUF_BPS")) / 8;
        float lsb2native = (float) tree.getValueAt(channel.name() + ":BUF_LSB2NATIVE");
        int nSamples = buf.length / bps;
        float[] samples = new float[nSamples];
        for (int i = 0; i < nSamples; i++) {
            int sample;
            if (bps == 3) {
                sample = ByteUtils.getInt24(byteBuffer);
            } else if (bps == 2) {
                sample = byteBuffer.getShort();
            } else if (bps == 1) {
                sample = byteBuffer.get();
            } else {
                new Exception().printStackTrace();
                sample = 0;
            }
            samples[i] = sample * lsb2native;
        }
        return samples;
    }

    /**
     * Runs the range callback, optionally filters, wraps, adjusts the display for some inputs,
     * then reports the reading to listeners.
     */
    void handleSampleReceived(final Channel channel, double time, float sampleValue) {
        RangeDescriptor rangeDescriptor = getRangeDescriptorForChannel(channel);
        // The callback sees the raw value before any filtering, so the diode and continuity alert
        // tests the unfiltered reading.
        if (rangeDescriptor.getCb() != null) {
            rangeDescriptor.getCb().execute(sampleValue);
        }

        float centered = sampleValue;
        // When the filter preference is on and aux DC is selected, the average moves 10% toward
        // each sample and the output is the sample minus the previous average. With average 1.0
        // and sample 1.2, the output is 0.2 and the average becomes 1.02.
        if (sharedHelper.isEkgFilter() && getSelectedDescriptor(channel).getName().equals
                (CHANNEL_NAMES.AUXILIARY_VOLTAGE_DC)) {
            float previous = last_voltage;
            last_voltage = (float) ((float) (previous * 0.9) + centered * 0.1);
            centered -= previous;
        }

        MeterReading mr = wrapMeterReading(channel, centered);
        // DC and AC voltage readings on the ranges labelled 60V and 600V get the same threshold of
        // 9.0E-4.
        if (getSelectedDescriptor(channel).getName().equals(CHANNEL_NAMES.VOLTAGE_DC) || getSelectedDescriptor(channel)
                .getName().equals(CHANNEL_NAMES.VOLTAGE_AC)) {
            String range = getRangeLabel(channel);
            if (range.equals("60V")) {
                mr.setThreshold(9.0E-4f);
            } else if (range.equals("600V")) {
                mr.setThreshold(9.0E-4f);
            }
        }
        // Continuity shows text instead of a number: connection below 0.1, open otherwise, using
        // the wrapped value.
        if (getSelectedDescriptor(channel).getName().equals(context.getString(R.string.continuity))) {
            mr.setUseUnitsAsOutput(true);
            if (mr.getValue() < 0.1) {
                mr.setUnits(context.getString(R.string.connection));
            } else {
                mr.setUnits(context.getString(R.string.open));
            }
        }
        // OFF shows units as output with empty units.
        if (getSelectedDescriptor(channel).getName().equals(CHANNEL_NAMES.OFF)) {
            mr.setUseUnitsAsOutput(true);
            mr.setUnits("");
        }
        if (meterCallback != null) {
            meterCallback.onSampleReceived(time, channel, mr);
        }
    }

    /**
     * Sends the alert state to every listener.
     */
    private void setAlert(boolean alert) {
        if (meterCallback != null) {
            meterCallback.alert(alert);
        }
    }

    /**
     * The chosen range of the selected input; its callback, if set, is what handleSampleReceived
     * runs.
     */
    private RangeDescriptor getRangeDescriptorForChannel(Channel channel) {
        return (RangeDescriptor) getSelectedDescriptor(channel).getRanges().getChosen();
    }

    /**
     * Steps the range index by one, read from the tree. It returns false without sending at the
     * lowest range going down or the highest going up; otherwise it sends the new index and
     * returns true. The local state is not changed.
     */
    public boolean bumpRange(Channel channel, boolean up) {
        ConfigNode input = getInputNode(channel);
        int i = (int) tree.getValueAt(channel.name() + ":RANGE_I");
        int n = input.getChildren().size();

        if (i == 0 && !up) {
            return false;
        }
        if (i == n - 1 && up) {
            return false;
        }

        i += up ? 1 : -1;
        i %= n;

        sendCommand(channel.name() + ":RANGE_I " + i);
        return true;
    }

    /**
     * Does nothing unless the channel's auto-range preference is on. Otherwise it compares |value
     * + offset| with the current bounds and steps up or down at most one range per call.
     */
    private boolean applyAutoRange(Channel channel) {
        if (!sharedHelper.isRangeAuto(channel)) {
            return false;
        }

        float maxRange = getMaxRangeForChannel(channel);
        float minRange = getMinRangeForChannel(channel);

        // The ranges are in the input's own units, so the raw value and offset are compared, not
        // the readings an amp clamp scales or a temperature converts.
        float val = (float) tree.getValueAt(channel.name() + ":VALUE");
        float off = (float) tree.getValueAt(channel.name() + ":OFFSET");

        // With ranges 6, 60 and 600 at index 1, a value of 70 exceeds 60 and steps up, 5 is below
        // 5.4 and steps down, and 30 stays put.
        float center = Math.abs(val + off);
        if (center > maxRange) {
            return bumpRange(channel, true);
        }
        if (center < minRange) {
            return bumpRange(channel, false);
        }
        return false;
    }

    /**
     * Returns true when either channel sent a range change. It also applies the automatic sample
     * rate and buffer depth, which are sent without affecting the result.
     */
    public boolean applyAutoRange() {
        boolean redraw = false;
        redraw |= applyAutoRange(Channel.CH1);
        redraw |= false;
        redraw |= applyAutoRange(Channel.CH2);
        redraw |= false;

        // Either channel using RMS analysis selects the faster, deeper settings for both.
        boolean rms1 = tree.getNode("CH1:ANALYSIS").getChosen().getShortName().equals("RMS");
        boolean rms2 = tree.getNode("CH2:ANALYSIS").getChosen().getShortName().equals("RMS");
        boolean rms = rms1 || rms2;

        // The indices sent are positional: 5 is expected to be the 4000 Hz entry and 0 the 125 Hz
        // entry in the device's rate list. A command goes out only when the chosen name differs.
        if (sharedHelper.isRateAuto()) {
            if (rms) {
                if (!tree.getChosenName("SAMPLING:RATE").equals("4000")) {
                    sendCommand("SAMPLING:RATE 5");
                }
            } else {
                if (!tree.getChosenName("SAMPLING:RATE").equals("125")) {
                    sendCommand("SAMPLING:RATE 0");
                }
            }

        }

        // Likewise, depth index 3 is expected to be 256 and index 1 to be 64.
        if (sharedHelper.isDepthAuto()) {
            if (rms) {
                if (!tree.getChosenName("SAMPLING:DEPTH").equals("256")) {
                    sendCommand("SAMPLING:DEPTH 3");
                }
            } else {
                if (!tree.getChosenName("SAMPLING:DEPTH").equals("64")) {
                    sendCommand("SAMPLING:DEPTH 1");
                }
            }
        }
        return redraw;
    }


    /**
     * Each of the four ignition cases turns on auto range for the channel; no other setting
     * changes.
     */
    public void setResistanceRange(Channel ch, IgnitionTestCase ignitionTestCase) {
        getRangeList(ch);
        switch (ignitionTestCase) {
            case SPARK_PLUG_WIRE:
                sharedHelper.setRangeAuto(ch, true);
                break;
            case SECONDARY_WINDING:
                sharedHelper.setRangeAuto(ch, true);
                break;
            case PRIMARY_WINDING:
                sharedHelper.setRangeAuto(ch, true);
                break;
            case LEAKAGE:
                sharedHelper.setRangeAuto(ch, true);
                break;
        }
    }

    /**
     * Each name is looked up in the device's list. When found, its index is sent and that auto
     * setting is turned off; when absent, nothing is sent and auto is turned on. For example,
     * "4000" present at index 5 sends SAMPLING:RATE 5.
     */
    public void setSampleRateAndDepth(String sampleRate, String bufferDepth) {
        int index = getSampleRateList().indexOf(sampleRate);
        if (index >= 0) {
            setSampleRateIndex(index);
            sharedHelper.setRateAuto(false);
        } else {
            sharedHelper.setRateAuto(true);
        }
        index = getBufferDepthList().indexOf(bufferDepth);
        if (index >= 0) {
            setBufferDepthIndex(index);
            sharedHelper.setDepthAuto(false);
        } else {
            sharedHelper.setDepthAuto(true);
        }
    }

    /**
     * Surface discharge asks for 125 Hz and depth 32, and the other listed tests for 4000 Hz and
     * 256. Any name absent from the device's lists falls back to auto, as in
     * setSampleRateAndDepth.
     */
    public void setBatteryTestsSampleRateAndDepth(BatteryTestType testType) {
        String sampleRate;
        String depth;
        switch (testType) {
            case SURFACE_DISCHARGE:
                sampleRate = "125";
                depth = "32";
                break;
            case BATTERY_SOC:
            case BAT_TERMINALS:
            case BAT_CABLES:
            case LOADED_CABLE:
            case BAT_CRANKING:
                sampleRate = "4000";
                depth = "256";
                break;
            default:
                sampleRate = "0";
                depth = "125";
                break;
        }
        setSampleRateAndDepth(sampleRate, depth);
    }

    public void setSensorTestsSampleRateAndDepth(SensorTestCase testCase) {
        // Every sensor test case gets the same 4000 Hz and depth 256.
        setSampleRateAndDepth("4000", "256");
    }

    public void setChargingTestsSampleRate() {
        setSampleRateAndDepth("4000", "256");
    }

    public void setStarterSampleRate() {
        setSampleRateAndDepth("4000", "256");
    }

    public void setVoltageDropsSampleRate() {
        setSampleRateAndDepth("4000", "256");
    }

    public void setIgnitionSampleRate() {
        // Ignition tests ask for 125 Hz and depth 32; names not in the device's lists fall back to
        // auto.
        setSampleRateAndDepth("125", "32");
    }
}
