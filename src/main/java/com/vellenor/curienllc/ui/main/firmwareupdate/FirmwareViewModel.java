/*
 * Handles the BLE side of the firmware update: finding and connecting the device, writing identity
 * and block data, and turning notifications into RxJava streams for the fragment. Calls follow an
 * order: initConnectedDevice, or a successful scan and connect, sets connectedBleDevice;
 * addOADIdentifyNotify then enables identity notifications, and their success enables block
 * notifications. Each block notification is unpacked into oadData's block before its raw bytes go
 * out on byteData. The four BehaviorSubjects keep their last value, so a later subscriber receives
 * it at once.
 */
package com.vellenor.curienllc.ui.main.firmwareupdate;

import android.bluetooth.BluetoothGatt;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.vellenor.curienllc.core.utils.BleUtil;
import com.vellenor.curienllc.ui.base.CoreViewModel;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import java.nio.BufferUnderflowException;
import java.util.List;

import javax.inject.Inject;

public class FirmwareViewModel extends CoreViewModel {

    @Inject
    BleUtil bleUtil;

    @Inject
    public FirmwareViewModel() {
    }

    public void initConnectedDevice(){
        List<BleDevice> devices = bleUtil.getAllConnectedDevices();
        if (devices != null &&  devices.size() > 0) {
            // Only the first connected device is used; with none, connectedBleDevice keeps its
            // earlier value, which may be null.
            connectedBleDevice = devices.get(0);
        }
        // A new OADData on each call replaces the block and identity state from any earlier run.
        oadData = new OADData();
    }

    public Observable<Boolean> deviceConnected() {
        return deviceConnected;
    }

    public Observable<Boolean> deviceDisconnected() {
        return deviceDisconnected;
    }


    /**
     * Scans for the OAD service with the fast scan period. The first device whose MAC matches,
     * ignoring case, stops the scan and is connected. If none matches, nothing is emitted.
     */
    public void scan(String deviceMac) {

        bleUtil.startScan(BleUtil.OAD_SERVICE_UUID, new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {

            }

            @Override
            public void onScanning(BleDevice bleDevice) {
                if (bleDevice.getMac().toLowerCase().equals(deviceMac.toLowerCase())) {
                    bleUtil.stopScan();
                    connectDevice(bleDevice);
                }
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {

            }
        }, BleUtil.FAST_SCAN_PERIOD);
    }

    public void connectDevice(BleDevice bleDevice){

        // The outcome arrives through connectCallback as a deviceConnected or deviceDisconnected
        // emission, not as a return value.
        bleUtil.connect(bleDevice, connectCallback);
    }

    public Observable<Boolean> identityWritten() {
        return identityWritten;
    }

    public OADData getOadData() {
        return oadData;
    }

    public BleDevice getConnectedBleDevice() {
        return connectedBleDevice;
    }

    public void disconnect(){
        // Stops the three notifications before disconnecting; with no known device, nothing is
        // sent.
        if (connectedBleDevice != null) {
            bleUtil.stopNotify(connectedBleDevice);
            bleUtil.stopBlockNotify(connectedBleDevice);
            bleUtil.stopIdentifyNotify(connectedBleDevice);
            bleUtil.disconnectDevice(connectedBleDevice);
        }
    }

    public void initIdentitySend(byte[] bs) {
        // identityCallback reports the outcome on identityWritten, which the fragment uses to send
        // the first block or to stop.
        bleUtil.writeOADIdentityData(connectedBleDevice, bs, identityCallback);
    }

    public void send(byte[] bs) {
        // Block writes report nothing back; pacing comes from the device's block requests, not
        // from write results.
        bleUtil.writeOADBlockData(connectedBleDevice, bs, writeCallback);
    }

    public void addOADIdentifyNotify() {
        if (connectedBleDevice != null) {
            bleUtil.addOADIdentifyNotify(connectedBleDevice, oadIdentifyCallback);
        }
    }

    public void addOADBlockNotify() {
        if (connectedBleDevice != null) {
            bleUtil.addOADBlockNotify(connectedBleDevice, oadBlockNotifyCallback);
        }
    }

    private void handleNotify(byte[] bs) {
        byteData.onNext(bs);
    }

    public Observable<byte[]> getByteData() {
        return byteData;
    }

    private OADData oadData;
    private BleDevice connectedBleDevice;

    private final String TAG = "Super";
    /**
     * Carries the raw payload of each block request; the parsed block number is read separately
     * from oadData.
     */
    private BehaviorSubject<byte[]> byteData = BehaviorSubject.create();
    private BehaviorSubject<Boolean> identityWritten = BehaviorSubject.create();
    private BehaviorSubject<Boolean> deviceConnected = BehaviorSubject.create();
    private BehaviorSubject<Boolean> deviceDisconnected = BehaviorSubject.create();

    private BleNotifyCallback oadIdentifyCallback = new BleNotifyCallback() {
        @Override
        public void onNotifySuccess() {
            // Block notifications are enabled only after identity notifications succeed, so the
            // two are set up in sequence.
            addOADBlockNotify();
        }

        @Override
        public void onNotifyFailure(BleException exception) {

        }

        @Override
        public void onCharacteristicChanged(byte[] data) {

        }
    };


    private BleNotifyCallback oadBlockNotifyCallback = new BleNotifyCallback() {
        @Override
        public void onNotifySuccess() {
        }

        @Override
        public void onNotifyFailure(BleException exception) {
        }

        @Override
        public void onCharacteristicChanged(byte[] data) {
            try {
                oadData.getOadBlock().unpack(data);
            } catch (BufferUnderflowException e) {
                // incomplete notification, ignore it
                return;
            } catch (Throwable e) {
                // For any other failure, the bytes are still emitted before the error is rethrown,
                // so subscribers still react to the request.
                handleNotify(data);
                throw e;
            }
            handleNotify(data);
        }
    };

    private BleGattCallback connectCallback = new BleGattCallback() {
        @Override
        public void onStartConnect() {

        }

        @Override
        public void onConnectFail(BleDevice bleDevice, BleException exception) {
            // A failed connect is reported as a disconnect, which makes the fragment close the
            // screen.
            deviceDisconnected.onNext(true);
        }

        @Override
        public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
            deviceConnected.onNext(true);
        }

        @Override
        public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
            deviceDisconnected.onNext(true);
        }
    };


    private BleWriteCallback identityCallback = new BleWriteCallback() {
        @Override
        public void onWriteSuccess(int current, int total, byte[] justWrite) {
            identityWritten.onNext(true);
        }

        @Override
        public void onWriteFailure(BleException exception) {
            // A failed identity write stops programming instead of waiting for a block request.
            identityWritten.onNext(false);
        }
    };

    private BleWriteCallback writeCallback = new BleWriteCallback() {
        @Override
        public void onWriteSuccess(int current, int total, byte[] justWrite) {

        }

        @Override
        public void onWriteFailure(BleException exception) {

        }
    };
}
