/*
 * Drives a BLE meter session: scanning, connecting with retries, enabling notifications, and
 * exchanging sequence-numbered packets that read or set nodes of a ConfigTree. Outgoing commands
 * pass from command through sendValue or reqValue to writeData, which prefixes a send sequence
 * byte and queues the packet. write sends the queue head one packet at a time, and writeCallback
 * removes it once the write succeeds. Incoming notifications go through handleTree, which puts
 * packets back in sequence order, and interpretAggregate, which decodes messages by shortcode into
 * node updates. Results reach observers through BehaviorSubjects, and the tree, the queue and the
 * writing flag are shared by all the callbacks.
 */
package com.vellenor.curienllc.ui.main.device;

import android.app.Application;
import android.bluetooth.BluetoothGatt;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleRssiCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.vellenor.curienllc.R;
import com.vellenor.curienllc.core.interfaces.SendValueCallback;
import com.vellenor.curienllc.core.utils.BleUtil;
import com.vellenor.curienllc.core.utils.ByteUtils;
import com.vellenor.curienllc.core.utils.CommonUtils;
import com.vellenor.curienllc.core.utils.FirmwareUtil;
import com.vellenor.curienllc.core.utils.SharedHelper;
import com.vellenor.curienllc.core.utils.sensor.ConfigNode;
import com.vellenor.curienllc.core.utils.sensor.ConfigTree;
import com.vellenor.curienllc.data.AppConst;
import com.vellenor.curienllc.data.sensor.BaseInputDescriptor;
import com.vellenor.curienllc.data.sensor.LogFile;
import com.vellenor.curienllc.data.sensor.MeterDevice;
import com.vellenor.curienllc.ui.base.CoreViewModel;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class DeviceViewModel extends CoreViewModel {

    private final String TAG = "Super";

    private BleManager bleManager;
    private BleUtil bleUtil;
    private SharedHelper sharedHelper;
    /**
     * Holds the list from the last finished scan; resetValues swaps in a new subject instead of
     * clearing this one.
     */
    private BehaviorSubject<List<BleDevice>> scanResult = BehaviorSubject.create();
    private BehaviorSubject<BleDevice> deviceConnected = BehaviorSubject.create();
    private BehaviorSubject<Boolean> deviceDisconnected = BehaviorSubject.create();
    private BehaviorSubject<Boolean> notifyAdded = BehaviorSubject.create();
    /**
     * Emits true when a CRC32 notification arrives while firstCRCInitialized already holds a
     * non-zero value.
     */
    private BehaviorSubject<Boolean> crcInitialized = BehaviorSubject.create();
    /**
     * Holds the CRC32 value from the first CRC32 notification after connecting; onDisConnected
     * sets it back to 0.
     */
    private BehaviorSubject<Integer> firstCRCInitialized = BehaviorSubject.create();
    private BehaviorSubject<ConfigNode> nodeChanged = BehaviorSubject.create();
    private BehaviorSubject<Integer> rssiChanged = BehaviorSubject.create();
    private BehaviorSubject<Boolean> oadRequired = BehaviorSubject.create();
    private BleDevice connectedBleDevice;
    /**
     * Shared by the write path (send sequence numbers), the read path (receive sequence number,
     * packet map and byte buffer) and the MeterDevice; onNotifySuccess replaces it with a new
     * tree.
     */
    private ConfigTree tree = null;
    private Application application;
    private FirmwareUtil firmwareUtil;
    private MeterDevice meterDevice;
    /**
     * FIFO of framed packets waiting to be written; the head stays in place until its write
     * succeeds, so a failed write can be sent again.
     */
    private ArrayList<byte[]> writeData;
    private boolean isCh1;
    /**
     * True while a packet has been handed to BLE and its write callback has not come back; write
     * sends nothing while it is set.
     */
    private boolean writing = false;
    /**
     * Runs the keepSig loop; onDisConnected clears it, which stops that loop.
     */
    private Handler handler = new Handler();
    private BaseInputDescriptor descriptor;
    private BehaviorSubject<LogFile> deletedFile = BehaviorSubject.create();
    private BehaviorSubject<String> statusMsg = BehaviorSubject.create();
    private BehaviorSubject<Boolean> showProgressDialog = BehaviorSubject.create();
    /**
     * Holds the one-second writeRunnable retry that is re-armed after each send.
     */
    private Handler writeHandler = new Handler();
    /**
     * Attempt number shown in the status message and checked by onConnectFail; it runs from 1 to 3
     * and returns to 1 after success, disconnect or the final failure.
     */
    private int connectAttempts = 1;

    @Inject
    public DeviceViewModel(BleManager bleManager,
                           BleUtil bleUtil,
                           SharedHelper sharedHelper,
                           Application application,
                           FirmwareUtil firmwareUtil) {
        this.bleUtil = bleUtil;
        this.bleManager = bleManager;
        this.sharedHelper = sharedHelper;
        tree = new ConfigTree();
        this.application = application;
        this.firmwareUtil = firmwareUtil;
        writeData = new ArrayList<byte[]>();
    }

    /**
     * Observers that subscribed through getScanResult before this call stay on the old subject and
     * never see later scans, so they must subscribe again.
     */
    public void resetValues() {
        scanResult = BehaviorSubject.create();
        statusMsg.onNext("");
    }

    public Observable<BleDevice> deviceConnected() {
        return deviceConnected;
    }

    public Observable<Boolean> deviceDisconnected() {
        return deviceDisconnected;
    }

    public Observable<Boolean> crcInitialized() {
        return crcInitialized;
    }

    public Observable<Integer> firstCRCInitialized() {
        return firstCRCInitialized;
    }

    public Observable<Boolean> notifyAdded() {
        return notifyAdded;
    }

    public Observable<List<BleDevice>> getScanResult() {
        return scanResult;
    }

    public Observable<ConfigNode> getNodeChanged() {
        return nodeChanged;
    }

    public Observable<Integer> rssiChanged() {
        return rssiChanged;
    }

    public BleDevice getConnectedDevice() {
        return connectedBleDevice;
    }

    public MeterDevice getMeterDevice() {
        return meterDevice;
    }

    public Observable<LogFile> deletedFile() {
        return deletedFile;
    }

    public Observable<String> statusMessage() {
        return statusMsg;
    }

    public Observable<Boolean> showProgressDialog() {
        return showProgressDialog;
    }

    public Observable<Boolean> oadRequired() {
        return oadRequired;
    }

    public void setDeletedFile(LogFile logFile) {
        deletedFile.onNext(logFile);
    }

    /**
     * Stops scanning and builds the MeterDevice from the connected device and the current tree,
     * sending its value and command requests back through sendValue and command.
     * connectedBleDevice must be set. Because onNotifySuccess swaps in a new tree, calling this
     * before notifications are enabled hands the MeterDevice a tree that is then replaced.
     */
    public void createMeterDevice() {
        bleManager.cancelScan();
        meterDevice = new MeterDevice(tree,
                connectedBleDevice.getMac(),
                connectedBleDevice.getName(),
                ByteUtils.calculateBuildVersion(connectedBleDevice),
                sharedHelper,
                application);
        meterDevice.setCallback(new SendValueCallback() {
            @Override
            public void sendNodeValue(Object value, ConfigNode configNode) {
                sendValue(value, configNode);
            }

            @Override
            public void sendCommand(String s) {
                command(s);
            }
        });
        // The callback is set before init, so anything MeterDevice sends during init is routed to
        // the device.
        meterDevice.init();
    }

    public void scan() {
        // Results arrive only through scanCallback.onScanFinished, as one list.
        bleUtil.startScan(BleUtil.REGULAR_SERVICE_UUID, scanCallback, BleUtil.FAST_SCAN_PERIOD);
    }

    public void stopScan() {
        showProgressDialog.onNext(false);
        bleUtil.stopScan();
    }

    public BaseInputDescriptor getDescriptor() {
        return descriptor;
    }

    public void setDescriptor(BaseInputDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    public boolean isCh1() {
        return isCh1;
    }

    public void setCh1(boolean ch1) {
        isCh1 = ch1;
    }

    /**
     * Requests the PCB version every 10 seconds and reschedules itself on handler. Each call
     * starts another chain, so calling it twice doubles the traffic; onDisConnected ends every
     * chain by clearing handler.
     */
    public void keepSig(){
        command(AppConst.Command.CMD_PCB_VERSION);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                keepSig();
            }
        }, 10*1000);
    }

    /**
     * Does nothing for an empty MAC or a device that is already connected. If a device is still
     * tracked, it first drops the RSSI and notify callbacks and disconnects, then waits 500 ms
     * before connecting; otherwise it connects at once. The status text shows connectAttempts, so
     * it shows 2 on the first retry.
     */
    public void connectDevice(BleDevice device) {
        if (TextUtils.isEmpty(device.getMac())) return;
        if (bleUtil.isConnected(device.getMac())) return;

        if (connectedBleDevice != null) {
            removeRssiCallback();
            removeNotify();
            disconnectDevice();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    statusMsg.onNext(String.format(application.getString(R.string.connecting_attempt), connectAttempts));
                    bleUtil.connect(device, connectCallback);
                }
            }, 500);
        } else {
            statusMsg.onNext(String.format(application.getString(R.string.connecting_attempt), connectAttempts));
            bleUtil.connect(device, connectCallback);
        }
    }

    /**
     * Stops notifications and disconnects only while BLE still reports the link as up, but clears
     * the write queue and receive buffer in either case.
     */
    public void disconnectDevice() {
        if (connectedBleDevice == null) return;
        if (bleUtil.isConnected(connectedBleDevice.getMac())) {
            bleUtil.stopNotify(connectedBleDevice);
            bleUtil.disconnectDevice(connectedBleDevice);
        }
        clearQueue();
    }

    /**
     * Once enabled, every notification reaches handleTree through notifyCallback.
     */
    public void addNotify() {
        if (connectedBleDevice == null) return;
        bleUtil.addNotify(connectedBleDevice, notifyCallback);
    }

    private void readRssi() {
        if (connectedBleDevice == null) return;
        bleManager.readRssi(connectedBleDevice, rssiCallback);
    }

    private void removeRssiCallback() {
        if (connectedBleDevice == null) return;
        bleUtil.removeRssiCallback(connectedBleDevice);
    }

    public void removeNotify() {
        if (connectedBleDevice == null) return;
        bleUtil.removeNotifyCallback(connectedBleDevice);
    }

    /**
     * Queues a framed packet and, if no write is in flight, schedules a send; otherwise the packet
     * waits until the write callback clears the flag and a later write call reaches it.
     */
    public void addWriteData(byte[] data) {
        try {
            Log.e(TAG, "data added = " + Arrays.toString(data));
            writeData.add(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!writing) {
            write();
        }
    }

    /**
     * Empties the outgoing queue and the receive byte buffer; the map of waiting packets and the
     * sequence counters are left as they are.
     */
    public void clearQueue() {
        if (writeData != null) {
            writeData.clear();
        }
        tree.getRecv_buf().clear();
    }

    /**
     * Splits the line at the first space into a node name, matched in upper case, and an optional
     * argument. For example "name 5" looks up node NAME, parses "5" with that node's parser and
     * sends it, while "name" alone sends a read request. Nothing happens when no device is
     * connected or the name is unknown.
     */
    public void command(String line) {
        if (!isDeviceConnected()) return;
        String[] fields = line.split(" ", 2);
        String cmdName = fields[0];
        String argument = null;
        if (fields.length == 2) {
            argument = fields[1];
        }
        ConfigNode node = tree.getNode(cmdName.toUpperCase());
        if (node == null) {
            Log.e(TAG, "Node not found at " + cmdName.toUpperCase());
            return;
        }
        if (argument != null) {
            Object value = node.parseValueString(argument);
            sendValue(value, node);
        } else {
            reqValue(node);
        }
    }

    public void sendValue(Object value, ConfigNode node) {
        // Zero-filled 20-byte scratch buffer; the position packToSerial leaves is the payload
        // length.
        byte[] data = new byte[20];
        int i;
        i = 0;
        while (i < 20) {
            data[i] = 0;
            i++;
        }
        ByteBuffer sdp = ByteUtils.wrap(data);
        ByteUtils.packToSerial(sdp, value, node);
        // A value packToSerial could not pack leaves nothing, and nothing is sent.
        if (sdp.position() == 0) return;
        // Trims the buffer to the packed bytes, so a position of 5 sends 5 bytes.
        data = Arrays.copyOf(data, sdp.position());
        Log.e(TAG, "send data value = " + node.getLongName() + "   , " + node.getConfigType());
        writeData(data);
    }

    /**
     * Sends the node's one-byte shortcode as a read request. The return is the node's cached value
     * at call time, since the reply is decoded later by interpretAggregate; a code of -1 marks a
     * node without a shortcode and yields null without sending.
     */
    public Object reqValue(ConfigNode node) {
        if (node.getCode() == -1) {
            Log.e(TAG, "Requested value for a node with no shortcode!");
            new Exception().printStackTrace();
            return null;
        }
        Log.e(TAG, "req value = " + node.getLongName() + "   , " + node.getConfigType());
        writeData(new byte[]{(byte) node.getCode()});
        return node.getValue();
    }

    /**
     * Frames a payload as the send sequence byte followed by the payload. With no device, the
     * writing flag is cleared and nothing is queued.
     */
    public void writeData(byte[] data) {
        if (connectedBleDevice == null) {
            writing = false;
            return;
        }
        // One sequence byte plus at most 19 payload bytes keeps each packet within 20 bytes.
        if (data.length > 19) {
            Log.e(TAG, "Payload too long!");
            new Exception().printStackTrace();
            return;
        }

        byte[] packet = new byte[data.length + 1];
        packet[0] = (byte) tree.getSend_seq_n();

        // The counter wraps with & 0xFF, so after 255 the next packet carries 0.
        tree.setSend_seq_n((tree.getSend_seq_n() + 1) & 0xFF);

        System.arraycopy(data, 0, packet, 1, data.length);

        addWriteData(packet);
    }

    /**
     * After 10 ms, sends the queue head if no write is in flight and arms writeRunnable for one
     * second later. After onWriteFailure the head is still queued and writing is false, so the
     * retry sends it again; after onWriteSuccess the retry sends the next packet. If no callback
     * arrives, writing stays true and the retry sends nothing.
     */
    private void write() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!writing && writeData.size() > 0) {
                    writing = true;
                    Log.e(TAG, "write data = " + Arrays.toString(writeData.get(0)));
                    bleUtil.writeData(connectedBleDevice, writeData.get(0), writeCallback);
                    // Removing first keeps at most one retry pending.
                    writeHandler.removeCallbacks(writeRunnable);
                    writeHandler.postDelayed(writeRunnable, 1000);
                }
            }
        }, 10);
    }

    /**
     * Moves the queue on when no incoming notification calls write, such as after a CRC32 reply.
     */
    private Runnable writeRunnable = new Runnable() {
        @Override
        public void run() {
            Log.e(TAG, "3333333 wirte runnable");
            write();
        }
    };

    /**
     * Needs both a tracked device and BleManager confirming the link.
     */
    public boolean isDeviceConnected() {
        return connectedBleDevice != null && bleManager.isConnected(connectedBleDevice);
    }

    private void handleTree(byte[] value) {
        // Turns the signed first byte into a sequence number from 0 to 255; a byte of -3 becomes
        // 253.
        int seqn = value[0];
        if (value[0] < 0) {
            seqn = 256 + value[0];
        }
        // -1 means no packet has been received yet; the counter is set one below this packet so it
        // is handled at once, and a first packet numbered 0 sets it to 255.
        if (tree.getRecv_seq_n() == -1) {
            tree.setRecv_seq_n(seqn - 1);
            if (tree.getRecv_seq_n() < 0) {
                tree.setRecv_seq_n(tree.getRecv_seq_n() + 256);
            }
        }
        // A sequence number already waiting in the map is a duplicate and is dropped.
        if (tree.getPbuf().containsKey(seqn)) return;
        tree.getPbuf().put(seqn, value);
        serviceBufferList(CommonUtils.getUTCTime());
    }

    /**
     * Drains packets in sequence order from counter + 1 mod 256: each consecutive packet has its
     * sequence byte stripped, its body appended to the receive buffer and decoded, and the counter
     * advanced. With the counter at 254 and packets 0 and 255 waiting, 255 then 0 are handled and
     * the counter ends at 0. A missing number stops the loop, and later packets wait in the map.
     */
    private void serviceBufferList(double currentTime) {
        int expectedSeq = (tree.getRecv_seq_n() + 1) % 256;
        while (tree.getPbuf().containsKey(expectedSeq)) {
            byte[] packet = tree.getPbuf().remove(expectedSeq);
            for (int i = 1; i < packet.length; i++) tree.getRecv_buf().add(packet[i]);
            interpretAggregate(currentTime);
            tree.setRecv_seq_n((tree.getRecv_seq_n() + 1) % 256);
            expectedSeq = (tree.getRecv_seq_n() + 1) % 256;
        }
    }

    /**
     * Feeds stored tree bytes into the tree node as if just received, then writes the current
     * CRC32 value back to the device, as the live tree reply does in interpretAggregate. Does
     * nothing without a tree node, and expects a CRC32 node to exist.
     */
    public void loadTreeData(byte[] data) {
        ConfigNode treeNode = tree.getNode(AppConst.Command.CMD_ADMIN_TREE);
        if (treeNode != null) {
            treeNode.notify(CommonUtils.getUTCTime(), data);
            int crc32 = (int) tree.getNode(AppConst.Command.CMD_ADMIN_CRC32).getValue();
            command(AppConst.Command.CMD_ADMIN_CRC32 + " " + crc32);
        }
    }

    /**
     * Decodes as many whole messages as the receive buffer holds. Each message is a shortcode byte
     * followed by data laid out by the node's config type, and after each one its bytes are
     * removed from the front. If a message is incomplete the method returns with the buffer
     * untouched, so the whole message is decoded again once more packets arrive.
     */
    private void interpretAggregate(double currentTime) {
        while (tree.getRecv_buf().size() > 0) {
            byte shortcode;
            // The buffer is copied into a new array each pass, so the ByteBuffer starts at the
            // current message.
            byte[] bytes = new byte[tree.getRecv_buf().size()];
            ByteBuffer sdp = ByteUtils.wrap(bytes);
            for (Byte b : tree.getRecv_buf()) {
                sdp.put(b);
            }
            ((Buffer) sdp).rewind();
            int remaining;
            byte[] datar;
            try {
                shortcode = sdp.get();
                // An unknown shortcode leaves no way to find where the next message starts, so the
                // whole buffer is dropped and the write queue is nudged.
                if (!tree.getCode_list().containsKey((int) shortcode)) {
                    Log.e(TAG, "UNRECOGNIZED SHORTCODE " + shortcode);
                    new Exception().printStackTrace();
                    tree.getRecv_buf().clear();
                    write();
                    return;
                }
                ConfigNode node = tree.getCode_list().get((int) shortcode);
                Log.d(TAG, "device notified = " + node.getLongName());
                switch (node.getConfigType()) {
                    // Types 0 and 1, and the default case, read nothing after the shortcode, so
                    // only that byte is consumed.
                    case 0:
                    case 1:
                        Log.e(TAG, "Shouldn't receive notification here!");
                        break;
                    case 2:
                    case 3:
                    case 6:
                        // One data byte, sign-extended by the cast.
                        node.notify(currentTime, (int) sdp.get());
                        nodeChanged.onNext(node);
                        write();
                        break;
                    case 4:
                    case 7:
                        // Two data bytes read as a short.
                        node.notify(currentTime, (int) sdp.getShort());
                        nodeChanged.onNext(node);
                        write();
                        break;
                    case 5:
                    case 8:
                        // Four data bytes read as an int.
                        int value = sdp.getInt();
                        node.notify(currentTime, value);
                        nodeChanged.onNext(node);
                        if (node.getLongName().equals(AppConst.Command.CMD_ADMIN_CRC32)) {
                            // The first CRC32 after connecting is stored in firstCRCInitialized; a
                            // later one, while that holds a non-zero value, emits crcInitialized.
                            // This branch calls no write, so the queue moves on only through
                            // writeRunnable.
                            if (firstCRCInitialized.getValue() != null && firstCRCInitialized.getValue() != 0)
                                crcInitialized.onNext(true);
                            else
                                firstCRCInitialized.onNext((int) node.getValue());
                        } else {
                            write();
                        }
                        break;
                    case 9:
                        // A 16-bit length prefix; a negative value means the real length follows
                        // as an unsigned 16-bit field, so a first field of -1 followed by 40000
                        // gives a length of 40000.
                        remaining = sdp.getShort();
                        if (remaining < 0) remaining = sdp.getShort() & 0xFFFF;
                        // Returning keeps the buffer, so the string is read once all its bytes
                        // have arrived.
                        if (sdp.remaining() < remaining) {
                            return;
                        }
                        // The bytes are decoded with the platform default charset.
                        node.notify(currentTime, new String(Arrays.copyOfRange(sdp.array(), sdp.position(), sdp.position() + remaining)));
                        nodeChanged.onNext(node);
                        ((Buffer) sdp).position(sdp.position() + remaining);
                        write();
                        break;
                    case 10:
                        remaining = sdp.getShort();
                        if (remaining < 0) remaining = sdp.getShort() & 0xFFFF;
                        if (sdp.remaining() < remaining) {
                            return;
                        }
                        try {
                            datar = Arrays.copyOfRange(sdp.array(), sdp.position(), sdp.position() + remaining);
                            node.notify(currentTime, datar);
                            nodeChanged.onNext(node);
                            ((Buffer) sdp).position(sdp.position() + remaining);
                            // The tree node's bytes are also saved under the current CRC32 value
                            // as key, and that CRC32 is written back to the device instead of
                            // calling write.
                            if (node.getLongName().equals(AppConst.Command.CMD_ADMIN_TREE)) {
                                int crc32 = (int) tree.getNode(AppConst.Command.CMD_ADMIN_CRC32).getValue();
                                sharedHelper.putByteArray(String.valueOf(crc32), datar);
                                command(AppConst.Command.CMD_ADMIN_CRC32 + " " + crc32);
                            } else {
                                write();
                            }
                            break;
                        } catch (Exception e) {
                            //ignored
                            break;
                        }
                    case 11:
                        // Four data bytes read as a float.
                        node.notify(currentTime, sdp.getFloat());
                        nodeChanged.onNext(node);
                        write();
                        break;
                    default:
                }
            } catch (BufferUnderflowException e) {
                // Running out of bytes mid-message means it is incomplete; the buffer is kept for
                // the next packet.
                return;
            }
            // Only the bytes this message used are removed. Any bytes after them stay for the next
            // pass of the loop. A disconnect while the message was handled has emptied the buffer.
            datar = new byte[sdp.position()];
            for (remaining = 0; remaining < datar.length && tree.getRecv_buf().size() > 0; remaining++) tree.getRecv_buf().remove(0);

        }
    }

    private BleGattCallback connectCallback = new BleGattCallback() {

        @Override
        public void onStartConnect() {
            showProgressDialog.onNext(true);
        }

        @Override
        public void onConnectFail(BleDevice bleDevice, BleException e) {
            // Retries through connectDevice until three attempts have failed, then reports failure
            // and resets the counter. The device is cleared first, so connectDevice takes its
            // immediate path without the 500 ms disconnect step.
            connectedBleDevice = null;
            if (connectAttempts < 3) {
                connectAttempts++;
                connectDevice(bleDevice);
            } else {
                statusMsg.onNext(application.getResources().getString(R.string.connection_failed));
                connectAttempts = 1;
            }
            showProgressDialog.onNext(false);
        }

        @Override
        public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt bluetoothGatt, int status) {
            // Packets and bytes from an earlier link are discarded before the new one is used.
            clearQueue();
            connectedBleDevice = bleDevice;
            deviceConnected.onNext(bleDevice);
            deviceDisconnected.onNext(false);
            // When the device firmware is older than the bundled image and the device is in OAD
            // mode, only oadRequired is emitted and notifications are not enabled; otherwise
            // notifications are enabled after 1 second and RSSI is read once.
            if (ByteUtils.calculateBuildVersion(connectedBleDevice) < firmwareUtil.getBundledFw().getVersion() && bleUtil.isInOADMode(bleDevice)) {
                oadRequired.onNext(true);
                showProgressDialog.onNext(false);
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        addNotify();
                    }
                }, 1000);
                readRssi();
            }
            connectAttempts = 1;
        }

        @Override
        public void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice, BluetoothGatt bluetoothGatt, int status) {
            Log.e(TAG, "disconnected");
            // Resets the session state so the next connection starts from scratch, including
            // dropping the MeterDevice.
            removeRssiCallback();
            connectedBleDevice = null;
            deviceDisconnected.onNext(true);
            // Setting 0 makes the next CRC32 reply count as the first.
            firstCRCInitialized.onNext(0);
            crcInitialized.onNext(false);
            // Cancels keepSig's pending run; writeHandler is separate and is not cleared here.
            handler.removeCallbacksAndMessages(null);
            connectAttempts = 1;
            showProgressDialog.onNext(false);
            notifyAdded.onNext(false);
            statusMsg.onNext("");
            meterDevice = null;
            clearQueue();
        }
    };

    private final BleScanCallback scanCallback = new BleScanCallback() {
        @Override
        public void onScanning(BleDevice bleDevice) {

        }

        @Override
        public void onScanFinished(List<BleDevice> scanResultList) {
            // Individual results in onScanning are ignored; only the final list is published.
            scanResult.onNext(scanResultList);
            showProgressDialog.onNext(false);
        }

        @Override
        public void onScanStarted(boolean success) {
            showProgressDialog.onNext(true);
        }
    };

    private BleRssiCallback rssiCallback = new BleRssiCallback() {
        @Override
        public void onRssiSuccess(int rssi) {
            // Fires for the single read made in onConnectSuccess; nothing reads RSSI again.
            rssiChanged.onNext(rssi);
        }

        @Override
        public void onRssiFailure(BleException e) {

        }
    };

    private BleNotifyCallback notifyCallback = new BleNotifyCallback() {

        @Override
        public void onNotifySuccess() {
            // Each successful subscription starts from a new, empty tree, so values decoded before
            // it are dropped.
            tree = new ConfigTree();
            notifyAdded.onNext(true);
            showProgressDialog.onNext(false);
        }

        @Override
        public void onNotifyFailure(BleException e) {
            Log.e(TAG, "Notify failed");
            notifyAdded.onNext(false);
            // A failed subscription ends the connection.
            disconnectDevice();
            showProgressDialog.onNext(false);
        }

        @Override
        public void onCharacteristicChanged(byte[] value) {
            handleTree(value);
        }
    };

    private BleWriteCallback writeCallback = new BleWriteCallback() {
        @Override
        public void onWriteSuccess(int current, int total, byte[] data) {
            // Clears the flag and removes the head; the next send waits for a later write call
            // from a notification or writeRunnable.
            writing = false;
            Log.e(TAG, "-------    write success = -------" + Arrays.toString(data));
            if (writeData.size() > 0) writeData.remove(0);
        }

        @Override
        public void onWriteFailure(BleException e) {
            Log.e(TAG, "------------- write failed = -------" + e.getDescription());
            // The head is kept, so the retry sends the same packet again.
            writing = false;
        }
    };
}
