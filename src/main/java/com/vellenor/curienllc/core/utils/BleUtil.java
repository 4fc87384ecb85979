/*
 * Wraps an injected FastBle BleManager with the fixed service and characteristic UUIDs this device
 * uses. It covers scanning filtered on one service UUID, connecting and disconnecting, and writes
 * and notifications on the app service and on the two OAD characteristics. Apart from the scan
 * rule, each call forwards to the injected manager with the matching service and characteristic
 * pair. isN2Device and isOadDevice parse the raw scan record through ByteUtils, while isInOADMode
 * reads the services found over a GATT connection instead.
 */
package com.vellenor.curienllc.core.utils;

import android.bluetooth.BluetoothGattService;
import android.text.TextUtils;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.List;
import java.util.UUID;

public class BleUtil {

    private BleManager bleManager;

    public static final String DEVICE_NAME = "N2 Neuron";
    /**
     * REGULAR_SERVICE_UUID and APP_SERVICE_UUID are the same string, so the advertisement check in
     * isN2Device and the app write and notify calls name one service.
     */
    public static final String REGULAR_SERVICE_UUID = "AB71FFA0-F111-73B1-8EC1-CCBCE18388D3";
    public static final String APP_SERVICE_UUID = "AB71FFA0-F111-73B1-8EC1-CCBCE18388D3";
    /**
     * The OAD service has two characteristics, identify and block, and each is both written and
     * subscribed to through the OAD methods below.
     */
    public static final String OAD_SERVICE_UUID = "AB71FFC0-F111-73B1-8EC1-CCBCE18388D3";
    public static final String OAD_IMAGE_IDENTIFY = "AB71FFC1-F111-73B1-8EC1-CCBCE18388D3";
    public static final String OAD_IMAGE_BLOCK = "AB71FFC2-F111-73B1-8EC1-CCBCE18388D3";
    public static final String SCAN_SERVICE_UUID = "00001800-0000-1000-8000-00805f9b34fb";
    public static final String WRITE_DATA_UUID = "AB71FFA1-F111-73B1-8EC1-CCBCE18388D3";
    public static final String NOTIFY_SENSOR_DATA_UUID = "AB71FFA2-F111-73B1-8EC1-CCBCE18388D3";

    /**
     * Both periods are meant to be passed to startScan as its timeout value.
     */
    public static final int FAST_SCAN_PERIOD = 2000;
    public static final int MIDDLE_SCAN_PERIOD = 4000;

    public BleUtil(BleManager manager){
        bleManager = manager;
    }

    /**
     * The rule filters on a single service UUID and turns off auto-connect. It is installed on
     * BleManager.getInstance() before the scan starts on the injected manager, so it must be set
     * first. A malformed service_uuid makes UUID.fromString throw IllegalArgumentException before
     * any scan begins.
     */
    public void startScan(String service_uuid, BleScanCallback callback,int scan_perieod) {
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setServiceUuids(new UUID[]{UUID.fromString(service_uuid)})
                .setAutoConnect(false)
                .setScanTimeOut(scan_perieod)
                .build();
        BleManager.getInstance().initScanRule(scanRuleConfig);
        bleManager.scan(callback);
    }
    /**
     * Reads the services that the device's BluetoothGatt has discovered, not its advertisement. It
     * therefore depends on a live connection, and it returns false until the OAD service shows up
     * there.
     */
    public boolean isInOADMode(BleDevice device) {
        List<BluetoothGattService> services =
                bleManager.getBluetoothGatt(device).getServices();
        for (BluetoothGattService service : services) {
            if (service.getUuid().equals(UUID.fromString(OAD_SERVICE_UUID))) {
                return true;
            }
        }
        return false;
    }

    public void stopScan() {
        // Cancels only while the manager reports a non-idle scan state.
        if (bleManager.getScanSate() != BleScanState.STATE_IDLE) {
            bleManager.cancelScan();
        }
    }

    public void disconnectDevice(BleDevice device){
        bleManager.disconnect(device);
    }

    public void connect(BleDevice device,BleGattCallback callback) {
        bleManager.connect(device,callback);
    }

    /**
     * Null and empty addresses return false without asking the manager.
     */
    public boolean isConnected(String addr)
    {
        if (TextUtils.isEmpty(addr))
            return false;

        return bleManager.isConnected(addr);
    }

    /**
     * Searches only the currently connected devices and matches the MAC without regard to case;
     * returns null when none matches.
     */
    public BleDevice getDeviceWithMac(String mac){

        for (BleDevice device : getAllConnectedDevices()){
            if (device.getMac().equalsIgnoreCase(mac)){
                return device;
            }
        }


        return null;
    }

    public void removeConnectCallback(BleDevice device) {
        bleManager.removeConnectGattCallback(device);
    }

    public List<BleDevice> getAllConnectedDevices(){
        return bleManager.getAllConnectedDevice();
    }

    public void writeData(BleDevice device,byte[] data, BleWriteCallback callback) {
        bleManager.write(
                device,
                APP_SERVICE_UUID,
                WRITE_DATA_UUID,
                data,
                callback);
    }
    public void writeOADIdentityData(BleDevice device,byte[] data, BleWriteCallback callback) {
        bleManager.write(
                device,
                OAD_SERVICE_UUID,
                OAD_IMAGE_IDENTIFY,
                data,
                callback);
    }

    public void writeOADBlockData(BleDevice device,byte[] data, BleWriteCallback callback) {
        bleManager.write(
                device,
                OAD_SERVICE_UUID,
                OAD_IMAGE_BLOCK,
                data,
                callback);
    }

    public void addNotify(BleDevice device, BleNotifyCallback callback) {

        bleManager.notify(
                device,
                APP_SERVICE_UUID,
                NOTIFY_SENSOR_DATA_UUID,
                callback);
    }

    public void addOADIdentifyNotify(BleDevice device, BleNotifyCallback callback) {

        bleManager.notify(
                device,
                OAD_SERVICE_UUID,
                OAD_IMAGE_IDENTIFY,
                callback);
    }

    public void addOADBlockNotify(BleDevice device, BleNotifyCallback callback) {

        bleManager.notify(
                device,
                OAD_SERVICE_UUID,
                OAD_IMAGE_BLOCK,
                callback);
    }

    public void stopNotify(BleDevice device) {
        bleManager.stopNotify(
                device,
                APP_SERVICE_UUID,
                NOTIFY_SENSOR_DATA_UUID);
    }

    public void stopIdentifyNotify(BleDevice device) {

        bleManager.stopNotify(
                device,
                OAD_SERVICE_UUID,
                OAD_IMAGE_IDENTIFY);
    }
    public void stopBlockNotify(BleDevice device) {

        bleManager.stopNotify(
                device,
                OAD_SERVICE_UUID,
                OAD_IMAGE_BLOCK);
    }

    /**
     * Names only the sensor notify characteristic; the identify and block notifications use other
     * characteristics that are not passed here.
     */
    public void removeNotifyCallback(BleDevice device) {
        bleManager.removeNotifyCallback(device, NOTIFY_SENSOR_DATA_UUID);
    }


    public void removeRssiCallback(BleDevice device) {
        bleManager.removeRssiCallback(device);
    }


    /**
     * An empty parse result returns false early. Otherwise the device counts when it advertises
     * either the regular or the OAD service, so a device in either mode is accepted.
     */
    public boolean isN2Device(BleDevice bleDevice){
        List<UUID> uuidList = ByteUtils.getServiceUUIDs(bleDevice.getScanRecord());

        if (uuidList.size() == 0)
            return false;

        boolean isRegularN2 = uuidList.contains(UUID.fromString(REGULAR_SERVICE_UUID));
        boolean isOadN2 = uuidList.contains(UUID.fromString(OAD_SERVICE_UUID));


        return isRegularN2 || isOadN2;
    }

    /**
     * Needs no connection, unlike isInOADMode, only the scan record captured during discovery.
     */
    public boolean isOadDevice(BleDevice bleDevice){
        List<UUID> uuidList = ByteUtils.getServiceUUIDs(bleDevice.getScanRecord());
        return uuidList.contains(UUID.fromString(OAD_SERVICE_UUID));
    }
}
