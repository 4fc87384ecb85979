/*
 * Builds the MathInputDescriptor entries for diagnostic tests, power maths and temperature
 * readings, each as an anonymous subclass bound to one shared MeterDevice. Each entry has three
 * hooks. onChosen routes input descriptors to CH1 and CH2 and sets sampling. meterSettingsAreValid
 * checks what the channels now carry. calculate reads channel values and returns a MeterReading
 * whose units text often holds a verdict such as good or bad, plus a background colour. calculate
 * reads whatever the channels currently carry, so its verdict only fits after onChosen's setup,
 * which meterSettingsAreValid lets a caller confirm. The constructor's device, context and
 * preference helper are shared by every descriptor built here.
 */
package com.vellenor.curienllc.core.utils.sensor;

import android.content.Context;

import com.vellenor.curienllc.R;
import com.vellenor.curienllc.core.enums.BatteryTestType;
import com.vellenor.curienllc.core.enums.Channel;
import com.vellenor.curienllc.core.enums.ChargingTestType;
import com.vellenor.curienllc.core.enums.IgnitionTestCase;
import com.vellenor.curienllc.core.enums.SensorTestCase;
import com.vellenor.curienllc.core.enums.VoltageDropCase;
import com.vellenor.curienllc.core.utils.CommonUtils;
import com.vellenor.curienllc.core.utils.SharedHelper;
import com.vellenor.curienllc.data.AppConst;
import com.vellenor.curienllc.data.VideoInfo;
import com.vellenor.curienllc.data.sensor.InputDescriptor;
import com.vellenor.curienllc.data.sensor.MathInputDescriptor;
import com.vellenor.curienllc.data.sensor.MeterDevice;
import com.vellenor.curienllc.data.sensor.MeterReading;

import java.io.Serializable;

/**
 * Factory for menu descriptors; it keeps no per-descriptor state, so one instance can build any
 * number of entries and all of them configure and read the same device.
 */
public class MathDescriptorUtil implements Serializable {

    /**
     * Meter that each descriptor configures in onChosen and reads in calculate; descriptors
     * capture this field, not a copy, so they follow whatever device it holds.
     */
    private MeterDevice device;
    /**
     * Resolves the localized labels used as titles, verdict units and name comparisons.
     */
    private Context context;
    /**
     * Supplies the useFahrenheit preference consulted by the thermocouple descriptor and by the
     * cranking-battery check.
     */
    private SharedHelper sharedHelper;

    public MathDescriptorUtil(MeterDevice device, Context context, SharedHelper sharedHelper) {
        this.device = device;
        this.context = context;
        this.sharedHelper = sharedHelper;
    }

    /**
     * Grouping node: choosing it changes nothing on the device, it always reports valid settings,
     * and its calculate yields an empty MeterReading.
     */
    public MathInputDescriptor makeParentDescriptor(String title, MathInputDescriptor parent) {
        MathInputDescriptor desc = new MathInputDescriptor(title, "") {
            @Override
            public void onChosen() {
            }

            @Override
            public MeterReading calculate() {
                return new MeterReading();
            }

            @Override
            public boolean meterSettingsAreValid() {
                return true;
            }
        };
        desc.setTextColor(R.color.text_black);
        desc.setParent(parent);
        return desc;
    }

    /**
     * Same as a parent node but, when chosen, switches the device to the starter sample rate, and
     * it carries VideoInfo.
     */
    public MathInputDescriptor makeDummy(String title, MathInputDescriptor parent, VideoInfo info) {
        MathInputDescriptor desc = new MathInputDescriptor(title, "") {
            @Override
            public void onChosen() {
                device.setStarterSampleRate();
            }

            @Override
            public MeterReading calculate() {
                return new MeterReading();
            }

            @Override
            public boolean meterSettingsAreValid() {
                return true;
            }
        };
        desc.setTextColor(R.color.text_black);
        desc.setParent(parent);
        desc.setVideoInfo(info);
        return desc;
    }

    /**
     * Builds a CH2-only current entry: with isFuse the CH2 value is divided by resistance; without
     * it the entry only reports whether anything above a small threshold was found.
     */
    public MathInputDescriptor makeMathFuseDescriptor(
            final MathInputDescriptor parent,
            final InputDescriptor vdc, final String title,
            final boolean isFuse, final int bgColor, final int textColor,
            final float resistance, final VideoInfo info) {
        MathInputDescriptor d = new MathInputDescriptor(title, "") {
            @Override
            public void onChosen() {
                // Only CH2 is routed; CH1 keeps whatever input it already had.
                device.setInput(Channel.CH2, vdc);
            }

            @Override
            public boolean meterSettingsAreValid() {
                // Validity depends only on CH2 carrying a unit of exactly "V", compared with
                // equals, so a descriptor with other unit text fails even if it measures voltage.
                InputDescriptor d2 = (InputDescriptor) device.getSelectedDescriptor(Channel.CH2);
                InputDescriptor d1 = (InputDescriptor) device.getSelectedDescriptor(Channel.CH1);
                boolean valid = true;
                valid &= d2.getUnits().equals("V");
                return valid;
            }

            @Override
            public MeterReading calculate() {
                MeterReading reading = device.getValue(Channel.CH2);
                // abs makes polarity irrelevant; e.g. a CH2 value of -0.03 with resistance 0.01
                // becomes 3 in fuse mode, while in the other mode -0.03 becomes 0.03.
                reading.setValue(Math.abs(isFuse ? (reading.getValue() / resistance) : reading.getValue()));
                // Max is set to the value itself, so the reading's scale always sits at full.
                reading.setMax(reading.getValue());
                reading.setUnits(isFuse ? context.getString(R.string.draw_unit) : context.getString(R.string.amp_find));
                // A second MeterReading is built from the adjusted fields so the flags below go on
                // a reading distinct from the one the device returned.
                MeterReading r = new MeterReading(
                        reading.getValue(),
                        reading.getNDigits(),
                        reading.getMax(),
                        reading.getUnits());
                if (!isFuse) {
                    // reading's units were replaced above with a label, so the sub-unit is taken
                    // from another getValue(CH2) call instead.
                    r.setSubUnit(device.getValue(Channel.CH2).getUnits());
                    r.setUseUnitsAsOutput(true);
                    // Compared after abs; e.g. 0.003 gives amp_found, while 0.0024 or less,
                    // including zero, gives none.
                    if (r.getValue() > 0.0024) {
                        r.setUnits(context.getString(R.string.amp_found));
                    } else {
                        r.setUnits(context.getString(R.string.none));
                    }
                    r.setHideValue(false);
                } else {
                    // In fuse mode the number is hidden and only the draw label is shown.
                    r.setHideValue(true);
                }
                return r;
            }
        };
        d.setBgColor(bgColor);
        d.setTextColor(textColor);
        d.setResistance(resistance);
        d.setParent(parent);
        d.setVideoInfo(info);
        // Fuse entries are marked diagnostic; the other mode is not.
        d.setDiagnostic(isFuse ? true : false);
        // The descriptor's own units mirror the label calculate uses, so the entry and its reading
        // agree before any measurement.
        d.setUnits(isFuse ?
                context.getString(R.string.draw_unit) :
                context.getString(R.string.amp_find));
        return d;
    }

    /**
     * Builds a sensor test entry that only reports the raw CH2 reading with a watch-video label;
     * no pass/fail band is applied.
     */
    public MathInputDescriptor makeSensorTestsDescriptor(final String title, String subtitle, final InputDescriptor ch1_descriptor, final InputDescriptor ch2_descriptor, final SensorTestCase type, final MathInputDescriptor parent, final VideoInfo info) {
        MathInputDescriptor d = new MathInputDescriptor(title, "") {
            @Override
            public void onChosen() {
                InputDescriptor d1 = (InputDescriptor) device.getSelectedDescriptor(Channel.CH1);
                InputDescriptor d2 = (InputDescriptor) device.getSelectedDescriptor(Channel.CH2);
                // Voltage-style cases route CH2 only; resistance-style cases route both channels.
                // A type not in either group routes no input but still gets its sample rate and
                // depth set below.
                switch (type) {
                    case HALL_EFFECT:
                    case THERMISTOR_V:
                    case O2_SENSOR:
                    case WIRE_V: {
                        device.setInput(Channel.CH2, ch2_descriptor);
                        break;
                    }
                    case THERMISTOR_OHM:
                    case WIRE_OHM: {
                        device.setInput(Channel.CH1, ch1_descriptor);
                        device.setInput(Channel.CH2, ch2_descriptor);
                        break;
                    }
                }
                // Sampling is set after routing inputs, and for every type.
                device.setSensorTestsSampleRateAndDepth(type);
            }

            @Override
            public boolean meterSettingsAreValid() {
                boolean valid = true;
                InputDescriptor d1 = (InputDescriptor) device.getSelectedDescriptor(Channel.CH1);
                InputDescriptor d2 = (InputDescriptor) device.getSelectedDescriptor(Channel.CH2);
                // Uses reference identity, so CH2 must hold the very descriptor passed in, not an
                // equal one; CH1 is not checked even for the two-channel cases.
                valid &= d2 == ch2_descriptor;
                return valid;
            }

            @Override
            public MeterReading calculate() {
                MeterReading r = device.getValue(Channel.CH2);
                float result = r.getValue();
                // The device's unit text moves to the sub-unit because the units slot is about to
                // carry the watch_video label shown as output.
                r.setSubUnit(r.getUnits());
                r.setMax(r.getValue());
                r.setUseUnitsAsOutput(true);
                r.setBgColor(R.color.std_15);
                r.setUnits(context.getString(R.string.watch_video));
                return r;
            }
        };
        d.setSubTitle(subtitle);
        d.setTextColor(R.color.text_black);
        d.setParent(parent);
        d.setVideoInfo(info);
        return d;
    }

    /**
     * Builds a battery test entry that classifies the CH2 reading with fixed bands per
     * BatteryTestType; the cranking test also reads a temperature from CH1.
     */
    public MathInputDescriptor makeBatteryTestsDescriptor(final String title, String subtitle, final InputDescriptor voltage_dc_id, final InputDescriptor ch1_temp_id, final BatteryTestType type, final MathInputDescriptor parent, final VideoInfo info) {
        MathInputDescriptor d = new MathInputDescriptor(title, "F") {
            @Override
            public void onChosen() {
                // Only the cranking test needs CH1, so other battery types leave CH1 as it was.
                if (type == BatteryTestType.BAT_CRANKING) {
                    device.setInput(Channel.CH1, ch1_temp_id);
                }
                device.setInput(Channel.CH2, voltage_dc_id);
                device.setBatteryTestsSampleRateAndDepth(type);
            }

            @Override
            public boolean meterSettingsAreValid() {
                boolean valid = true;
                InputDescriptor d1 = (InputDescriptor) device.getSelectedDescriptor(Channel.CH1);
                InputDescriptor d2 = (InputDescriptor) device.getSelectedDescriptor(Channel.CH2);
                // Non-short-circuit & keeps both checks evaluated; CH2 must be the same voltage
                // descriptor object, and for cranking CH1 must also be the temperature descriptor
                // object.
                valid = valid & d2 == voltage_dc_id;
                if (type == BatteryTestType.BAT_CRANKING) {
                    valid = valid & d1 == ch1_temp_id;
                }
                return valid;
            }

            @Override
            public MeterReading calculate() {
                MeterReading r = device.getValue(Channel.CH2);
                float result = r.getValue();
                // Every branch overwrites the units with a verdict label, so the measured unit is
                // first moved to the sub-unit inside each case.
                r.setMax(r.getValue());
                r.setUseUnitsAsOutput(true);
                switch (type) {
                    case SURFACE_DISCHARGE: {
                        r.setSubUnit(r.getUnits());
                        // result is a float widened to double for these comparisons, so a boundary
                        // such as 0.5 is checked against the double literal, not a float.
                        if (result > 0.5) {
                            r.setUnits(context.getString(R.string.detected));
                            r.setBgColor(R.color.bg_orange);
                        } else {
                            r.setUnits(context.getString(R.string.not_detected));
                            r.setBgColor(R.color.bg_green);
                        }
                        break;
                    }
                    case BATTERY_SOC: {
                        r.setSubUnit(r.getUnits());
                        // Bands are checked low to high and the first match wins; e.g. 12.20 skips
                        // the first test and lands in recharge_before_50, and 12.40 lands in
                        // good_ok_test.
                        if (result <= 12.15) {
                            r.setUnits(context.getString(R.string.recharge_before_25));
                            r.setBgColor(R.color.bg_red);
                        } else if (result <= 12.30) {
                            r.setUnits(context.getString(R.string.recharge_before_50));
                            r.setBgColor(R.color.std_40);
                        } else if (result <= 12.45) {
                            r.setUnits(context.getString(R.string.good_ok_test));
                            r.setBgColor(R.color.bg_green);
                        } else {
                            r.setUnits(context.getString(R.string.ok_to_load_test));
                            r.setBgColor(R.color.bg_green);
                        }
                        break;
                    }
                    case BAT_CRANKING: {
                        r.setSubUnit(r.getUnits());

                        // compare the result against the known good level
                        MeterReading temp_r = device.getValue(Channel.CH1);
                        float temperature = temp_r.getValue();
                        if (batteryIsGood(result, temperature)) {
                            r.setUnits(context.getString(R.string.battery_ok));
                            r.setBgColor(R.color.bg_green);
                        } else {
                            r.setUnits(context.getString(R.string.weak_battery));
                            r.setBgColor(R.color.bg_red);
                        }
                        break;
                    }
                    case BAT_TERMINALS: {
                        r.setSubUnit(r.getUnits());
                        // Strict less-than: exactly 0.05 counts as bad.
                        if (result < 0.05) {
                            r.setUnits(context.getString(R.string.good));
                            r.setBgColor(R.color.bg_green);
                        } else {
                            r.setUnits(context.getString(R.string.bad));
                            r.setBgColor(R.color.bg_red);
                        }
                        break;
                    }
                    case BAT_CABLES: {
                        r.setSubUnit(r.getUnits());
                        // Strict less-than: 0.2 itself counts as bad.
                        if (result < 0.2) {
                            r.setUnits(context.getString(R.string.good));
                            r.setBgColor(R.color.bg_green);
                        } else {
                            r.setUnits(context.getString(R.string.bad));
                            r.setBgColor(R.color.bg_red);
                        }
                        break;
                    }
                    case LOADED_CABLE: {
                        r.setSubUnit(r.getUnits());
                        // Strict less-than: 0.5 itself counts as bad.
                        if (result < 0.5) {
                            r.setUnits(context.getString(R.string.good));
                            r.setBgColor(R.color.bg_green);
                        } else {
                            r.setUnits(context.getString(R.string.bad));
                            r.setBgColor(R.color.bg_red);
                        }
                        break;
                    }
                }
                return r;
            }
        };
        d.setSubTitle(subtitle);
        d.setTextColor(R.color.text_black);
        d.setParent(parent);
        d.setVideoInfo(info);
        return d;
    }

    /**
     * Builds a charging-system entry that grades the CH2 voltage against alternator output bands
     * or a feed-drop band.
     */
    public MathInputDescriptor makeChargingSystemDescriptor(final String title, String subtitle, final InputDescriptor voltage_dc_id, final ChargingTestType type, final MathInputDescriptor parent, final VideoInfo info) {
        MathInputDescriptor d = new MathInputDescriptor(title, "F") {
            @Override
            public void onChosen() {
                device.setInput(Channel.CH2, voltage_dc_id);
                device.setChargingTestsSampleRate();
            }

            @Override
            public boolean meterSettingsAreValid() {
                boolean valid = true;
                InputDescriptor d2 = (InputDescriptor) device.getSelectedDescriptor(Channel.CH2);
                // CH2 must hold the same voltage descriptor object; CH1 is ignored.
                valid = valid & d2 == voltage_dc_id;
                return valid;
            }

            @Override
            public MeterReading calculate() {
                MeterReading r = device.getValue(Channel.CH2);
                float result = r.getValue();
                r.setMax(r.getValue());
                r.setUseUnitsAsOutput(true);
                // Sub-unit is set once before the switch because every charging case replaces the
                // units with a verdict.
                r.setSubUnit(r.getUnits());
                switch (type) {
                    case ALTERNATOR_V: {
                        // abs lets a probe of either polarity fall into the same band; e.g. -13.8
                        // and 13.8 both give alt_v_low, and 14.2 gives alt_v_ok.
                        if (Math.abs(result) < 13.5) {
                            r.setUnits(context.getString(R.string.alt_v_bad));
                            r.setBgColor(R.color.bg_red);
                        }
                        // 13.5V <= result < 14.0V: undercharging
                        else if (Math.abs(result) < 14.0) {
                            r.setUnits(context.getString(R.string.alt_v_low));
                            r.setBgColor(R.color.bg_orange);
                        }
                        // < 15.0V: optimal
                        else if (Math.abs(result) < 15.0) {
                            r.setUnits(context.getString(R.string.alt_v_ok));
                            r.setBgColor(R.color.bg_green);
                        }
                        // < 15.6V: overcharging
                        else if (Math.abs(result) < 15.6) {
                            r.setUnits(context.getString(R.string.alt_v_high));
                            r.setBgColor(R.color.bg_red);
                        }
                        // 15.6V <= result < 17.6V: smart alternator ok
                        else if (Math.abs(result) < 17.6) {
                            r.setUnits(context.getString(R.string.alt_v_smart_ok));
                            r.setBgColor(R.color.bg_green);
                        }
                        // 17.6V <= result < 24.7V: smart alternator high
                        else if (Math.abs(result) < 24.7) {
                            r.setUnits(context.getString(R.string.alt_v_smart_high));
                            r.setBgColor(R.color.bg_red);
                        }
                        // >= 24.7V
                        else {
                            r.setUnits(context.getString(R.string.alt_v_smart_high));
                            r.setBgColor(R.color.bg_red);
                        }
                        break;
                    }
                    case ALT_FEED: {
                        // Example: 0.15 is not below 0.1 but is below 0.2, so it shows
                        // alt_f_acceptable in orange; 0.2 and above is bad.
                        if (Math.abs(result) < 0.1) {
                            r.setUnits(context.getString(R.string.good));
                            r.setBgColor(R.color.bg_green);
                        } else if (Math.abs(result) < 0.2) {
                            r.setUnits(context.getString(R.string.alt_f_acceptable));
                            r.setBgColor(R.color.bg_orange);
                        } else {
                            r.setUnits(context.getString(R.string.alt_f_bad));
                            r.setBgColor(R.color.bg_red);
                        }
                        break;
                    }
                }
                return r;
            }
        };
        d.setSubTitle(subtitle);
        d.setTextColor(R.color.text_black);
        d.setParent(parent);
        d.setVideoInfo(info);
        return d;
    }

    /**
     * Builds an ignition test entry; both channels are routed, CH2's resistance range is chosen
     * from the test type, and the CH2 value is graded per type.
     */
    public MathInputDescriptor makeIgnitionTestsDescriptor(final String title, String subtitle, final InputDescriptor ch1_descriptor, final InputDescriptor ch2_descriptor, final IgnitionTestCase type, final MathInputDescriptor parent, final VideoInfo info) {
        MathInputDescriptor d = new MathInputDescriptor(title, "F") {
            @Override
            public void onChosen() {
                device.setInput(Channel.CH1, ch1_descriptor);
                device.setInput(Channel.CH2, ch2_descriptor);
                // Range is set after CH2 gets its descriptor, so it applies to the newly routed
                // input.
                device.setResistanceRange(Channel.CH2, type);
                device.setIgnitionSampleRate();
            }

            @Override
            public boolean meterSettingsAreValid() {
                boolean valid = true;
                InputDescriptor d2 = (InputDescriptor) device.getSelectedDescriptor(Channel.CH2);
                // Only CH2 identity is checked even though onChosen also routes CH1.
                valid &= d2 == ch2_descriptor;
                return valid;
            }

            @Override
            public MeterReading calculate() {
                InputDescriptor d1 = (InputDescriptor) device.getSelectedDescriptor(Channel.CH1);
                MeterReading r = device.getValue(Channel.CH2);
                float result = r.getValue();
                r.setMax(r.getValue());
                r.setUseUnitsAsOutput(true);
                r.setSubUnit(r.getUnits());
                switch (type) {
                    case SPARK_PLUG_WIRE: {

                        // A zero length would make the per-foot division below meaningless, so the
                        // reading is shown with a neutral result label and transparent background;
                        // this break leaves the switch, not just the if.
                        if (device.getLengthFeetValue() == 0) {
                            r.setUnits(context.getString(R.string.result));
                            r.setBgColor(R.color.transparent);
                            break;
                        }
                        /*
                         LOW: <9000/ft
                         OK: 9000/ft <= result <=11000/ft
                         HIGH: > 11000/ft
                          */
                        result = result / device.getLengthFeetValue();

                        if (result < 9000) {
                            r.setUnits(context.getString(R.string.low));
                            r.setBgColor(R.color.bg_orange);
                        } else if (result <= 11000) {
                            r.setUnits(context.getString(R.string.good));
                            r.setBgColor(R.color.bg_green);
                        } else {
                            r.setUnits(context.getString(R.string.high));
                            r.setBgColor(R.color.bg_red);
                        }
                        break;
                    }

                    case PRIMARY_WINDING: {
                        // Example: 0.8 falls in the OK band, 0.2 is already OK, and 1.5 is high.
                        if (result < 0.2) {
                            r.setUnits(context.getString(R.string.low));
                            r.setBgColor(R.color.bg_orange);
                        } else if (result < 1.5) {
                            r.setUnits(context.getString(R.string.ok).toUpperCase());
                            r.setBgColor(R.color.bg_green);
                        } else {
                            r.setUnits(context.getString(R.string.high));
                            r.setBgColor(R.color.bg_red);
                        }
                        break;
                    }
                    case SECONDARY_WINDING: {
                        // Example: 6000 is OK and 20000 is high; only values under 6000 are low.
                        if (result < 6000) {
                            r.setUnits(context.getString(R.string.low));
                            r.setBgColor(R.color.bg_orange);
                        } else if (result < 20000) {
                            r.setUnits(context.getString(R.string.ok).toUpperCase());
                            r.setBgColor(R.color.bg_green);
                        } else {
                            r.setUnits(context.getString(R.string.high));
                            r.setBgColor(R.color.bg_red);
                        }
                        break;
                    }
                    case LEAKAGE: {
                        // Leakage has no band; it always points to the video with the neutral
                        // colour.
                        r.setUnits(context.getString(R.string.watch_video));
                        r.setBgColor(R.color.std_15);
                        break;
                    }
                }
                return r;
            }
        };
        d.setSubTitle(subtitle);
        // The power input is shown only for the spark plug wire test, the one type whose calculate
        // uses the device's length value.
        d.setShowPowerInput(type == IgnitionTestCase.SPARK_PLUG_WIRE);
        d.setTextColor(R.color.text_black);
        d.setParent(parent);
        d.setVideoInfo(info);
        return d;
    }

    /**
     * Builds a voltage-drop entry that grades the CH2 voltage against one fixed limit per
     * VoltageDropCase.
     */
    public MathInputDescriptor makeVoltageDropsTestsDescriptor(final String title, String subtitle, final InputDescriptor voltage_dc_id, final VoltageDropCase type, final MathInputDescriptor parent, final VideoInfo info) {
        MathInputDescriptor d = new MathInputDescriptor(title, "F") {
            @Override
            public void onChosen() {
                device.setInput(Channel.CH2, voltage_dc_id);
                device.setVoltageDropsSampleRate();
            }

            @Override
            public boolean meterSettingsAreValid() {
                boolean valid = true;
                InputDescriptor d2 = (InputDescriptor) device.getSelectedDescriptor(Channel.CH2);
                // CH2 must be the same voltage descriptor object; CH1 is not checked.
                valid &= d2 == voltage_dc_id;
                return valid;
            }

            @Override
            public MeterReading calculate() {
                MeterReading r = device.getValue(Channel.CH2);
                float result = r.getValue();
                r.setMax(r.getValue());
                r.setUseUnitsAsOutput(true);
                r.setSubUnit(r.getUnits());
                switch (type) {
                    case MAG_SWITCHES: {
                        // Each case uses a strict less-than limit; e.g. 0.095 passes here but
                        // fails the CONNECTIONS limit of 0.09.
                        if (result < 0.1) {
                            r.setUnits(context.getString(R.string.ok).toUpperCase());
                            r.setBgColor(R.color.bg_green);
                        } else {
                            r.setUnits(context.getString(R.string.bad));
                            r.setBgColor(R.color.bg_red);
                        }
                        break;
                    }
                    // This case and CONNECTIONS have no braces but end with break, so they do not
                    // fall through.
                    case SOLENOID_SWITCHES:
                        if (result < 0.2) {
                            r.setUnits(context.getString(R.string.ok).toUpperCase());
                            r.setBgColor(R.color.bg_green);
                        } else {
                            r.setUnits(context.getString(R.string.bad));
                            r.setBgColor(R.color.bg_red);
                        }
                        break;
                    case CONNECTIONS:
                        if (result < 0.09) {
                            r.setUnits(context.getString(R.string.ok).toUpperCase());
                            r.setBgColor(R.color.bg_green);
                        } else {
                            r.setUnits(context.getString(R.string.bad));
                            r.setBgColor(R.color.bg_red);
                        }
                        break;
                    // Same limits as the battery test entry's terminal and cable cases, repeated
                    // here for the voltage-drop menu.
                    case BAT_TERMINALS: {
                        if (result < 0.05) {
                            r.setUnits(context.getString(R.string.good));
                            r.setBgColor(R.color.bg_green);
                        } else {
                            r.setUnits(context.getString(R.string.bad));
                            r.setBgColor(R.color.bg_red);
                        }
                        break;
                    }
                    case BAT_CABLES: {
                        if (result < 0.2) {
                            r.setUnits(context.getString(R.string.good));
                            r.setBgColor(R.color.bg_green);
                        } else {
                            r.setUnits(context.getString(R.string.bad));
                            r.setBgColor(R.color.bg_red);
                        }
                        break;
                    }
                }
                return r;
            }
        };
        d.setSubTitle(subtitle);
        d.setTextColor(R.color.text_black);
        d.setParent(parent);
        d.setVideoInfo(info);
        return d;
    }

    /**
     * Builds the real power entry; CH1 must report amps and CH2 volts, though the value shown
     * comes from the device tree rather than the channel product.
     */
    public MathInputDescriptor makeRealPowerDescriptor(MathInputDescriptor parent, VideoInfo info) {
        MathInputDescriptor d = new MathInputDescriptor(context.getString(R.string.real_power), "W") {
            @Override
            public void onChosen() {
            }

            @Override
            public boolean meterSettingsAreValid() {
                InputDescriptor d1 = (InputDescriptor) device.getSelectedDescriptor(Channel.CH1);
                InputDescriptor d2 = (InputDescriptor) device.getSelectedDescriptor(Channel.CH2);
                boolean valid = true;
                // Unit text is matched exactly with equals, so "A" on CH1 and "V" on CH2 are both
                // required.
                valid &= d1.getUnits().equals("A");
                valid &= d2.getUnits().equals("V");
                return valid;
            }

            @Override
            public MeterReading calculate() {

                // mult supplies the reading object and its units; its value is replaced below.
                MeterReading reading = MeterReading.mult(
                        device.getValue(Channel.CH1),
                        device.getValue(Channel.CH2));

                // TODO -- what to show as bounds for this guy?
                reading.setHideValue(true);
                reading.setSubUnit(reading.getUnits());

                // The cast requires the tree entry at CMD_REAL_PWR to be a Float; a missing entry
                // would fail when unboxed.
                reading.setValue((Float) device.getTree().getValueAt(AppConst.Command.CMD_REAL_PWR));
                return reading;
            }
        };
        d.setTextColor(R.color.text_black);
        d.setParent(parent);
        d.setVideoInfo(info);
        return d;
    }

    /**
     * Builds the apparent power entry as the straight product of the CH1 and CH2 readings, with
     * the value hidden.
     */
    public MathInputDescriptor makeApparentPowerDescriptor(MathInputDescriptor parent, VideoInfo info) {
        MathInputDescriptor d = new MathInputDescriptor(context.getString(R.string.apparent_power), "W") {
            @Override
            public void onChosen() {
            }

            @Override
            public boolean meterSettingsAreValid() {
                InputDescriptor d1 = (InputDescriptor) device.getSelectedDescriptor(Channel.CH1);
                InputDescriptor d2 = (InputDescriptor) device.getSelectedDescriptor(Channel.CH2);
                boolean valid = true;
                valid &= d1.getUnits().equals("A");
                valid &= d2.getUnits().equals("V");
                return valid;
            }

            @Override
            public MeterReading calculate() {
                MeterReading r = MeterReading.mult(
                        device.getValue(Channel.CH1),
                        device.getValue(Channel.CH2));
                r.setSubUnit(r.getUnits());
                r.setHideValue(true);
                // TODO -- what to show as bounds for this guy?
                return r;
            }
        };
        d.setTextColor(R.color.text_black);
        d.setParent(parent);
        d.setVideoInfo(info);
        return d;
    }

    /**
     * Builds the power factor entry as the tree's real power divided by the CH1 times CH2 product,
     * shown without units.
     */
    public MathInputDescriptor makePowerFactorDescriptor(MathInputDescriptor parent, VideoInfo info) {
        MathInputDescriptor d = new MathInputDescriptor(context.getString(R.string.power_factor), "") {
            @Override
            public void onChosen() {
            }

            @Override
            public boolean meterSettingsAreValid() {
                InputDescriptor d1 = (InputDescriptor) device.getSelectedDescriptor(Channel.CH1);
                InputDescriptor d2 = (InputDescriptor) device.getSelectedDescriptor(Channel.CH2);
                boolean valid = true;
                // Unlike the two power entries above, CH1 may report either amps or volts.
                valid &= d1.getUnits().equals("A") || d1.getUnits().equals("V");
                valid &= d2.getUnits().equals("V");
                return valid;
            }

            @Override
            public MeterReading calculate() {
                MeterReading r = MeterReading.mult(
                        device.getValue(Channel.CH1),
                        device.getValue(Channel.CH2));
                float rpwr = (Float) device.getTree().getValueAt(AppConst.Command.CMD_REAL_PWR);
                // Example: real power 50 over a product of 100 gives 0.5; a zero product gives
                // Infinity or NaN under float division.
                r.setValue(rpwr / r.getValue());
                // TODO -- what to show as bounds for this guy?
                r.setHideValue(true);
                // Both unit slots are cleared because the ratio has no unit.
                r.setUnits("");
                r.setSubUnit("");
                return r;
            }
        };
        d.setTextColor(R.color.text_black);
        d.setParent(parent);
        d.setVideoInfo(info);
        return d;
    }

    /**
     * Builds a temperature entry that adds a value derived from the CH1 voltage to the CH2
     * temperature; the air_con variant also colours the result from that derived part.
     */
    public MathInputDescriptor makeThermocoupleDescriptor(
            final String name,
            String subtitle,
            final InputDescriptor auxv_id,
            final InputDescriptor temp_id,
            MathInputDescriptor parent,
            VideoInfo info) {
        MathInputDescriptor d = new MathInputDescriptor(name, "F") {
            @Override
            public void onChosen() {
                device.setInput(Channel.CH1, auxv_id);
                device.setInput(Channel.CH2, temp_id);
                // Fixed sample rate and depth strings, unlike the test entries that use
                // type-specific setters.
                device.setSampleRateAndDepth("125", "32");
            }

            @Override
            public boolean meterSettingsAreValid() {
                InputDescriptor meter1 = (InputDescriptor)
                        device.getSelectedDescriptor(Channel.CH1);
                InputDescriptor meter2 = (InputDescriptor)
                        device.getSelectedDescriptor(Channel.CH2);
                boolean valid = true;
                // Both channels must hold exactly the descriptor objects routed in onChosen.
                valid &= meter1 == auxv_id;
                valid &= meter2 == temp_id;
                return valid;
            }

            @Override
            public MeterReading calculate() {
                float thermocouple_v = device.getValue(Channel.CH1).getValue();
                // The CH1 value goes through ThermocoupleHelper.K.voltsToDegC and is narrowed from
                // double to float.
                float thermocouple_temp_K =
                        (float) ThermocoupleHelper.K.voltsToDegC(thermocouple_v);
                float sensor_value =
                        device.getValue(Channel.CH2).getValue();

                MeterReading r;
                // In Fahrenheit mode only the derived part is converted, with relK2F, before being
                // added to the CH2 value; in the other mode the two are added directly.
                if (sharedHelper.useFahrenheit()) {
                    float thermocouple_temp_F = CommonUtils.TemperatureUnitsHelper.relK2F(thermocouple_temp_K);
                    r = new MeterReading(
                            sensor_value + thermocouple_temp_F,
                            5,
                            1000.0F,
                            "F");
                } else {
                    r = new MeterReading(
                            sensor_value + thermocouple_temp_K,
                            5,
                            1000.0F,
                            "C");
                }
                r.setSubUnit(r.getUnits());
                // Compared with the localized air_con string, so this branch runs only when the
                // name is that exact text in the current locale.
                if (name.equals(context.getString(R.string.air_con))) {
                    final float diffF = CommonUtils.TemperatureUnitsHelper.relK2F(thermocouple_temp_K);
                    // Readings above 1200 in magnitude are red regardless of the difference.
                    if (Math.abs(r.getValue()) > 1200) {
                        r.setBgColor(R.color.bg_red);
                    } else {
                        // Rounded first; e.g. -29.6 rounds to -30 and is green, while -29.5 rounds
                        // to -29 and is red.
                        if (Math.round(diffF) <= -30) {
                            r.setBgColor(R.color.bg_green);
                        } else {
                            r.setBgColor(R.color.bg_red);
                        }
                    }
                    final String diffSubTitle;
                    if (sharedHelper.useFahrenheit()) {
                        // Example: a diffF of -31.6 produces the label "| -32F DIFF"; the Celsius
                        // branch rounds the unconverted value instead.
                        diffSubTitle = "| " + Math.round(diffF) + "F DIFF";
                    } else {
                        diffSubTitle = "| " + Math.round(thermocouple_temp_K) + "C DIFF";
                    }
                    r.setHideValue(false);
                    r.setDiffValue(diffSubTitle);
                } else {
                    // Non-air_con temperature entries hide the number and carry no diff label.
                    r.setHideValue(true);
                }
                return r;
            }
        };
        d.setSubTitle(subtitle);
        d.setTextColor(R.color.text_black);
        d.setParent(parent);
        d.setVideoInfo(info);
        // air_con entries are not diagnostic; every other name is.
        d.setDiagnostic(name.equals(context.getString(R.string.air_con)) ? false : true);
        d.setUnits("K");
        return d;
    }

    /**
     * Builds a resistance entry computed as CH2 voltage over CH1 current.
     */
    public MathInputDescriptor makeVIRDescriptor(
            final InputDescriptor current_dc_id,
            final InputDescriptor voltage_dc_id,
            MathInputDescriptor parent,
            VideoInfo info) {
        MathInputDescriptor d = new MathInputDescriptor(
                context.getString(R.string.vir), "Ω") {
            @Override
            public void onChosen() {
                device.setInput(Channel.CH1, current_dc_id);
                device.setInput(Channel.CH2, voltage_dc_id);
            }

            @Override
            public boolean meterSettingsAreValid() {
                InputDescriptor meter1 = (InputDescriptor)
                        device.getSelectedDescriptor(Channel.CH1);
                InputDescriptor meter2 = (InputDescriptor)
                        device.getSelectedDescriptor(Channel.CH2);
                boolean valid = true;
                valid &= meter1 == current_dc_id;
                // Both channels must hold exactly the current and voltage descriptor objects
                // routed in onChosen.
                valid &= meter2 == voltage_dc_id;
                return valid;
            }

            @Override
            public MeterReading calculate() {
                float current = device.getValue(Channel.CH1).getValue();
                float voltage = device.getValue(Channel.CH2).getValue();
                float ohms = 0;
                MeterReading r;
                // Only an exact zero current is guarded; e.g. 12 V over 3 A gives 4 with max 4,
                // while a tiny nonzero current still divides and can give a very large result.
                if (current != 0) {
                    ohms = voltage / current;
                    r = new MeterReading(ohms, 5, Math.abs(ohms), "Ω");
                } else {
                    r = new MeterReading(2, 5, 1, "Ω"); // OL
                }
                r.setSubUnit(r.getUnits());
                r.setHideValue(true);
                return r;
            }
        };
        d.setTextColor(R.color.text_black);
        d.setParent(parent);
        d.setVideoInfo(info);
        return d;
    }

    /**
     * Builds the off entry: it configures nothing, always reports valid, and its calculate returns
     * a fixed reading with empty units shown as output.
     */
    public MathInputDescriptor makeOFFDescriptor(MathInputDescriptor parent) {
        MathInputDescriptor d = new MathInputDescriptor(
                context.getString(R.string.off),
                context.getString(R.string.off)) {
            @Override
            public void onChosen() {
                // nothing to do
            }

            @Override
            public boolean meterSettingsAreValid() {
                return true;
            }

            @Override
            public MeterReading calculate() {
                // Same fixed numeric triple as the resistance entry's zero-current reading; fresh
                // on every call.
                MeterReading r = new MeterReading(2, 5, 1, "");
                r.setUseUnitsAsOutput(true);
                return r;
            }
        };
        d.setTextColor(R.color.text_black);
        d.setParent(parent);

        return d;
    }


    /**
     * Cranking check: voltD passes if it meets the minimum for the first temperature band the
     * rounded Fahrenheit value fits in. Because the checks run in order and a lower temperature
     * also satisfies every later bound, the least demanding applicable limit wins; e.g. 9.1 at 35F
     * passes on the 9.0 / 40F test, while 9.1 at 45F fails every test. Above 90F nothing passes.
     */
    private boolean batteryIsGood(float voltD, float temperature) {
        int tempF;
        // Temperature is taken as already Fahrenheit when that preference is on; otherwise it is
        // converted with absC2F before rounding.
        if (sharedHelper.useFahrenheit()) {
            tempF = Math.round(temperature);
        } else {
            tempF = Math.round(CommonUtils.TemperatureUnitsHelper.absC2F(temperature));
        }

        // At or below 20F any voltage from 8.6 up passes, since this is the lowest limit.
        if (voltD >= 8.6 && tempF <= 20) {
            return true;
        }

        if (voltD >= 8.8 && tempF <= 30) {
            return true;
        }

        if (voltD >= 9.0 && tempF <= 40) {
            return true;
        }

        if (voltD >= 9.2 && tempF <= 50) {
            return true;
        }

        if (voltD >= 9.4 && tempF <= 60) {
            return true;
        }

        if (voltD >= 9.6 && tempF <= 70) {
            return true;
        }

        if (voltD >= 9.8 && tempF <= 80) {
            return true;
        }

        if (voltD >= 10.0 && tempF <= 90) {
            return true;
        }

        // Reached when no band matched, either because the voltage is too low for the temperature
        // or the temperature is above 90F.
        return false;
    }


}
