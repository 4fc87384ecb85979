/*
 * Holds fixed values shared across the app: a label-to-number table filled from string resources,
 * device command strings, measurement node and channel mode names, analysis names, and the pieces
 * from which instructional video links are put together. All members are static. Only the table is
 * filled at run time, through init, and it stays empty until init runs.
 */
package com.vellenor.curienllc.data;

import android.content.Context;

import com.vellenor.curienllc.R;

import java.util.HashMap;

/**
 * Application level constants
 */
public class AppConst {

    /**
     * This is a key string whose value is the text device_mac. It is not an address itself.
     */
    public static final String DEVICE_MAC = "device_mac";
    public static final String PREMIUM_ACCESS_URL = "https://www.vendor.example/premium-apps";
    public static final String HELP_URL = "https://shop.vendor.example/pages/hub-support";
    public static final String VIMEO_SAMPLE = "https://vimeo.com/253989945";

    /**
     * Keys are the resource text, not the resource id, so they follow the language the resources
     * resolve to. A get with a label that init did not put returns null rather than a number.
     */
    public static final HashMap<String, Float> resistanceHashMap = new HashMap<>();

    /**
     * The Context is needed only to read the string resources. Calling init again after the
     * resources change rebuilds the keys in their new text.
     */
    public static void init(Context context) {
        // Clearing first stops labels from an earlier call, for example in another language, from
        // staying beside the new ones.
        resistanceHashMap.clear();
        // The mini entries from 1 to 30 carry the same numbers as the std entries of the same
        // size; for example, mini_5 and std_5 both map to 0.0175. If two resources resolve to the
        // same text, the later put replaces the earlier value.
        resistanceHashMap.put(context.getString(R.string.mini_1), 0.156f);
        resistanceHashMap.put(context.getString(R.string.mini_2), 0.0556f);
        resistanceHashMap.put(context.getString(R.string.mini_3), 0.0317f);
        resistanceHashMap.put(context.getString(R.string.mini_4), 0.0227f);
        resistanceHashMap.put(context.getString(R.string.mini_5), 0.0175f);
        resistanceHashMap.put(context.getString(R.string.mini_7_5), 0.0110f);
        resistanceHashMap.put(context.getString(R.string.mini_10), 0.00812f);
        resistanceHashMap.put(context.getString(R.string.mini_15), 0.00508f);
        resistanceHashMap.put(context.getString(R.string.mini_20), 0.00358f);
        resistanceHashMap.put(context.getString(R.string.mini_25), 0.00276f);
        resistanceHashMap.put(context.getString(R.string.mini_30), 0.0022f);
        // The maxi entries do not reuse the mini values; for example, maxi_20 maps to 0.0031 while
        // mini_20 maps to 0.00358.
        resistanceHashMap.put(context.getString(R.string.maxi_20), 0.0031f);
        resistanceHashMap.put(context.getString(R.string.maxi_25), 0.0024f);
        resistanceHashMap.put(context.getString(R.string.maxi_30), 0.0020f);
        resistanceHashMap.put(context.getString(R.string.maxi_35), 0.0017f);
        resistanceHashMap.put(context.getString(R.string.maxi_40), 0.0014f);
        resistanceHashMap.put(context.getString(R.string.maxi_50), 0.0011f);
        resistanceHashMap.put(context.getString(R.string.maxi_60), 0.0009f);
        resistanceHashMap.put(context.getString(R.string.maxi_70), 0.0006f);
        resistanceHashMap.put(context.getString(R.string.maxi_80), 0.0005f);
        resistanceHashMap.put(context.getString(R.string.std_1), 0.156f);
        resistanceHashMap.put(context.getString(R.string.std_2), 0.0556f);
        resistanceHashMap.put(context.getString(R.string.std_3), 0.0317f);
        resistanceHashMap.put(context.getString(R.string.std_4), 0.0227f);
        resistanceHashMap.put(context.getString(R.string.std_5), 0.0175f);
        resistanceHashMap.put(context.getString(R.string.std_7_5), 0.0110f);
        resistanceHashMap.put(context.getString(R.string.std_10), 0.00812f);
        resistanceHashMap.put(context.getString(R.string.std_15), 0.00508f);
        resistanceHashMap.put(context.getString(R.string.std_20), 0.00358f);
        resistanceHashMap.put(context.getString(R.string.std_25), 0.00276f);
        resistanceHashMap.put(context.getString(R.string.std_30), 0.0022f);
        // Only the std series goes beyond 30, with entries for 35 and 40.
        resistanceHashMap.put(context.getString(R.string.std_35), 0.00176f);
        resistanceHashMap.put(context.getString(R.string.std_40), 0.00148f);
        // The cart entries run from 20 to 100, and their numbers fall as the size grows, from
        // 0.0059 down to 0.0005.
        resistanceHashMap.put(context.getString(R.string.cart_20), 0.0059f);
        resistanceHashMap.put(context.getString(R.string.cart_30), 0.0053f);
        resistanceHashMap.put(context.getString(R.string.cart_40), 0.0038f);
        resistanceHashMap.put(context.getString(R.string.cart_50), 0.0024f);
        resistanceHashMap.put(context.getString(R.string.cart_60), 0.0017f);
        resistanceHashMap.put(context.getString(R.string.cart_80), 0.0012f);
        resistanceHashMap.put(context.getString(R.string.cart_100), 0.0005f);
    }

    /**
     * Command names are stored as plain strings, with colons separating the levels of each name.
     * The channel 1 and channel 2 sets are identical apart from the CH1 or CH2 prefix.
     */
    public static class Command {

        public static String CMD_NAME = "NAME";
        public static String CMD_PCB_VERSION = "PCB_VERSION";
        public static String CMD_SAMPLING_RATE = "SAMPLING:RATE";
        public static String CMD_SAMPLING_DEPTH = "SAMPLING:DEPTH";
        public static String CMD_SAMPLING_TRIGGER = "SAMPLING:TRIGGER";
        public static String CMD_LOG_ON = "LOG:ON";
        public static String CMD_LOG_STATUS = "LOG:STATUS";
        public static String CMD_LOG_INFO_INDEX = "LOG:INFO:INDEX";
        public static String CMD_LOG_INFO_N_BYTES = "LOG:INFO:N_BYTES";
        public static String CMD_LOG_INFO_END_TIME = "LOG:INFO:END_TIME";
        public static String CMD_LOG_STREAM_DATA = "LOG:STREAM:DATA";
        public static String CMD_LOG_INTERVAL = "LOG:INTERVAL";
        public static String CMD_SHARED = "SHARED";
        public static String CMD_REAL_PWR = "REAL_PWR";
        public static String CMD_BAT_V = "BAT_V";
        public static String CMD_TIME_UTC = "TIME_UTC";
        /* channel 1 commands */
        public static String CMD_CH1_BUF = "CH1:BUF";
        public static String CMD_CH1_RANGE_I = "CH1:RANGE_I";
        public static String CMD_CH1_VALUE = "CH1:VALUE";
        public static String CMD_CH1_MAPPING = "CH1:MAPPING";
        public static String CMD_CH1_ANALYSIS = "CH1:ANALYSIS";
        public static String CMD_CH1_OFFSET = "CH1:OFFSET";
        /* channel 2 commands */
        public static String CMD_CH2_BUF = "CH2:BUF";
        public static String CMD_CH2_RANGE_I = "CH2:RANGE_I";
        public static String CMD_CH2_VALUE = "CH2:VALUE";
        public static String CMD_CH2_MAPPING = "CH2:MAPPING";
        public static String CMD_CH2_ANALYSIS = "CH2:ANALYSIS";
        public static String CMD_CH2_OFFSET = "CH2:OFFSET";

        /**
         * The two ADMIN names are kept apart from the log and channel groups.
         */
        public static String CMD_ADMIN_TREE = "ADMIN:TREE";
        public static String CMD_ADMIN_CRC32 = "ADMIN:CRC32";

    }

    /**
     * Short upper-case node identifiers, kept separate from the readable mode names in
     * CHANNEL_NAMES. RESISTANCE appears in both classes with the same text.
     */
    public static class NODE_NAME {
        public static String VOLTAGE = "VOLTAGE";
        public static String CURRENT = "CURRENT";
        public static String RESISTANCE = "RESISTANCE";
        public static String DIODE = "DIODE";
        public static String TEMP = "TEMP";
        public static String AUX_V = "AUX_V";
    }

    public static class CHANNEL_NAMES {
        public static String AMP_CLAMP_METER_MODE = "AMP CLAMP METER MODE";
        public static String OFF = "OFF";
        public static String VOLTAGE_DC = "VOLTAGE DC";
        public static String VOLTAGE_AC = "VOLTAGE AC";
        public static String CONTINUITY = "CONTINUITY";
        public static String RESISTANCE = "RESISTANCE";
        public static String DIODE_DROP = "DIODE DROP";
        public static String INTERNAL_TEMPERATURE = "INTERNAL TEMPERATURE";
        public static String AUXILIARY_VOLTAGE_DC = "AUXILIARY VOLTAGE DC";
        public static String AUXILIARY_VOLTAGE_AC = "AUXILIARY VOLTAGE AC";
        public static String CURRENT_DC = "CURRENT DC";
        public static String CURRENT_AC = "CURRENT AC";
        /**
         * These scale labels are written as amps to volts: AUX_10 reads one amp per 10 mV, and
         * AUX_1000 gives 1000 mV as 1V.
         */
        public static String AUX_1 = "1A=1mV";
        public static String AUX_10 = "1A=10mV";
        public static String AUX_100 = "1A=100mV";
        public static String AUX_1000 = "1A=1V";
        /**
         * The LABEL_ strings are the AUX_10 and AUX_100 texts with AUX VOLTAGE placed in front. No
         * such label exists for AUX_1 or AUX_1000.
         */
        public static String LABEL_AUX_10 = "AUX VOLTAGE 1A=10mV";
        public static String LABEL_AUX_100 = "AUX VOLTAGE 1A=100mV";

    }

    public static class ANALYSIS {
        public static String MEAN = "MEAN";
        public static String RMS = "RMS";
    }

    /**
     * Video links are built rather than stored whole, from a shared base address, a folder and a
     * per-video file name.
     */
    public static class VideoLink {
        // Base url of the media bucket
        public static String AWS_BUCKET = "https://media.vendor.example/";
        // Folder Name of Instructional Videos
        public static String SUB_FOLDER = "N2+Neuron+Videos+2/";

        // Video File Names (NOT links)
        public static String AIR_CON = "Air+Con+Testing+App+FInal";
        public static String ALTERNATOR_FEED = "Alternator+feeds+Final+App";
        public static String AMP_FIND = "AMP+FIND+TEST+MODES+FINAL+APP";
        public static String BATTERY_TEST_CABLE = "BATTERY+TESTS++CABLE";
        public static String BATTERY_TEST_CRANKING = "BATTERY+TEST+CRANKING+TEST+";
        public static String BATTERY_TEST_SOC = "BATTERY+TESTS+SOC+Test";
        public static String BATTERY_TEST_SURFACE_DISCHARGE = "BATTERY+TESTS+SURFACE+DISCHARGE";
        public static String BATTERY_TEST_TERMINAL = "BATTERY+TESTS+TERMINAL+TEST";
        public static String HALL_EFFECT = "Hall+Effect+Final+app+copy";
        public static String O2_SENSOR = "02+sensor+final+app+copy";
        public static String PARASITIC_DRAW_FUSE = "PARASITIC+DRAW+BY+FUSE+APP+FINAL";
        public static String THERMISTOR_OHMS = "THERMISTOR+OHMS+FINAL+APP+copy";
        public static String THERMISTOR_VOLTAGE = "THERMISTOR+VOLTAGE+APP+FINAL";
        public static String THREE_WIRE_V = "3+WIRE+V+FINAL+APP+copy";

        // Builds the full link to an instructional video from its file name
        public static String getVideoLink(String video) {
            // Joins base, folder, name and the .mp4 suffix with nothing added between them, so the
            // base and folder must each end in a slash. For HALL_EFFECT, the result is the folder
            // followed by Hall+Effect+Final+app+copy.mp4. Plus signs pass through unchanged, and a
            // null name becomes the text null.
            return AWS_BUCKET + SUB_FOLDER + video + ".mp4";
        }
    }
}
