/*
 * Keeps app settings in Hawk's key-value store: global flags, the screen orientation, raw byte
 * arrays under keys the caller picks, and settings for each device under keys built from its MAC
 * address. Each setter writes the same key its getter reads, and each getter gives a fixed default
 * when that key has never been written, so a fresh install reads as if those defaults were saved.
 * The key strings are the only link between a write and a later read.
 */
package com.vellenor.curienllc.core.utils;

import android.util.Log;

import com.vellenor.curienllc.core.enums.BgColorSet;
import com.vellenor.curienllc.core.enums.Channel;
import com.vellenor.curienllc.data.GraphSettingsData;
import com.orhanobut.hawk.Hawk;

public class SharedHelper {
    /**
     * Log tag used only by the auto-connect methods.
     */
    private static String TAG = SharedHelper.class.getSimpleName();

    public void setLocationDeniedFirstTime(boolean value){
        Hawk.put(LOCATION_DENIED_FIRST_TIME, value);
    }
    public boolean isLocationDeniedFirstTime() {
        return Hawk.get(LOCATION_DENIED_FIRST_TIME, false);
    }


    public void setBluetoothDeniedFirstTime(boolean value){
        Hawk.put(BLUETOOTH_DENIED_FIRST_TIME, value);
    }
    public boolean isBluetoothDeniedFirstTime() {
        return Hawk.get(BLUETOOTH_DENIED_FIRST_TIME, false);
    }

    /**
     * These strings are the stored keys, so changing one leaves values saved under the old text
     * unreadable, and the getters then fall back to their defaults.
     */
    private static String LOCATION_DENIED_FIRST_TIME = "location_denied_first_time";
    private static String BLUETOOTH_DENIED_FIRST_TIME = "bluetooth_denied_first_time";
    private static String CH1_RANGE_AUTO = "ch1_range_auto";
    private static String CH2_RANGE_AUTO = "ch2_range_auto";
    private static String USE_FAHRENHEIT = "use_fahrenheit";
    private static String RATE_AUTO = "rate_auto";
    private static String DEPTH_AUTO = "depth_auto";
    private static String EKG_FILTER = "ekg_filter";
    private static String VIBRATION_ALERT = "vibration_alert";
    private static String CH1_SOUND = "ch1_sound";
    private static String CH2_SOUND = "ch2_sound";
    private static String BROADCAST_INTENTS = "broadcast_intents";
    private static String AUTO_CONNECT = "auto_connect";
    private static String METER_BACKGROUND_COLOR = "meter_background_color";
    private static String METER_DISPLAY_SETTING = "meter_display_setting";
    private static String GRAPH_SETTINGS_DATA = "graph_settings_data";
    private static String IS_DEMO = "is_demo";


    /**
     * Any channel other than CH1 reads the CH2 key, and both channels default to auto range.
     */
    public boolean isRangeAuto(Channel channel) {
        return Hawk.get(channel == Channel.CH1 ? CH1_RANGE_AUTO : CH2_RANGE_AUTO, true);
    }

    public void setRangeAuto(Channel channel, boolean value) {
        Hawk.put(channel == Channel.CH1 ? CH1_RANGE_AUTO : CH2_RANGE_AUTO, value);
    }

    /**
     * Defaults to true, so Fahrenheit is used until the user turns it off.
     */
    public boolean useFahrenheit() {
        return Hawk.get(USE_FAHRENHEIT, true);
    }
    public void setFahrenheit(boolean value){
        Hawk.put(USE_FAHRENHEIT, value);
    }
    /**
     * Rate and depth both default to automatic.
     */
    public boolean isRateAuto() {
        return Hawk.get(RATE_AUTO, true);
    }
    public void setRateAuto(boolean value) {
        Hawk.put(RATE_AUTO, value);
    }
    public boolean isDepthAuto() {
        return Hawk.get(DEPTH_AUTO, true);
    }
    public void setDepthAuto(boolean value) {
        Hawk.put(DEPTH_AUTO, value);
    }
    /**
     * The EKG filter, the vibration alert and broadcast intents all default to off.
     */
    public boolean isEkgFilter(){return  Hawk.get(EKG_FILTER, false);}
    public void setEkgFilter(boolean value){Hawk.put(EKG_FILTER, value);}

    public boolean isVibrationAlert() {
        return Hawk.get(VIBRATION_ALERT, false);
    }

    public void setVibrationAlert(boolean value) {
        Hawk.put(VIBRATION_ALERT, value);
    }

    public boolean isBroadcastIntents() {
        return Hawk.get(BROADCAST_INTENTS, false);
    }


    public void setBroadcastIntents(boolean value) {
        Hawk.put(BROADCAST_INTENTS, value);
    }

    /**
     * Per-device keys join the MAC address and the suffix, so "abc" gives "abc_auto_connect". Each address
     * keeps its own value.
     */
    public void setAutoConnect(String macAddress, boolean value) {
        // Because the address is joined in as it is, a null address writes to the key
        // "null_auto_connect" and all null callers share that one value.
        Hawk.put(macAddress + "_" + AUTO_CONNECT, value);
        // Logs at error level on every write.
        Log.e(TAG, "set auto connect = " + macAddress + "   " + value);
    }

    public boolean isAutoConnect(String macAddress) {
        // Reads the store twice, once for the log and once for the return value; both reads use
        // the same key.
        Log.e(TAG, "is Auto connect = " + macAddress + "  " + Hawk.get(macAddress + "_" + AUTO_CONNECT, false));
        return Hawk.get(macAddress + "_" + AUTO_CONNECT, false);
    }

    public void setMeterBackgroundColor(String macAddress, String value) {
        Hawk.put(macAddress + "_" + METER_BACKGROUND_COLOR, value);
    }

    public String getMeterBackgroundColor(String macAddress) {
        // When no color is stored, the default is the background color of BgColorSet.White.
        return Hawk.get(macAddress + "_" + METER_BACKGROUND_COLOR, BgColorSet.White.getBgColor());
    }

    public void setMeterDisplayMode(String macAddress, int value) {
        Hawk.put(macAddress + "_" + METER_DISPLAY_SETTING, value);
    }

    public int getMeterDisplayMode(String macAddress) {
        // Returns 2 when no mode has been stored for this address.
        return Hawk.get(macAddress + "_" + METER_DISPLAY_SETTING, 2);
    }

    public GraphSettingsData getGraphSettingsData(String macAddress) {
        // A missing entry gives a new GraphSettingsData, and changes to it stay unsaved until
        // setGraphSettingsData is called with it.
        return Hawk.get(macAddress + "_" + GRAPH_SETTINGS_DATA, new GraphSettingsData());
    }

    public void setGraphSettingsData(String macAddress, GraphSettingsData value) {
        Hawk.put(macAddress + "_" + GRAPH_SETTINGS_DATA, value);
    }

    public void setOrientation(int value) {
        // Uses a literal key, not one of the constants above; the orientation defaults to 0.
        Hawk.put("set_orientation", value);
    }

    public int getOrientation() {
        // The default is 0.
        return Hawk.get("set_orientation", 0);
    }


    public void putByteArray(String key, byte[] data){
        Hawk.put(key, data);
    }

    public byte[] getByteArray(String key){
        // Returns null when the key is absent, so callers must check for it.
        return Hawk.get(key, null);
    }

    public boolean isDemo(){
        // Demo mode defaults to off.
        return Hawk.get(IS_DEMO, false);
    }

    public void setDemo(boolean isDemo){
        Hawk.put(IS_DEMO, isDemo);
    }
}
