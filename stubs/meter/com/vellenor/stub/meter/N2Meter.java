// A stand-in for the N2 meter (the "N2 Neuron" Bluetooth LE multimeter), written for running the
// app under Robolectric. It is not the device's firmware: it only serves what the app's code asks
// of a meter (advertisement, GATT services, the config-tree protocol, readings, log files, OAD).
package com.vellenor.stub.meter;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * The meter. One per test (per Application): {@link #get()} makes a fresh one, switched off, for
 * each new Application, so no state leaks between tests. Switch it on to have it advertise, set
 * the signals on its two channels, then drive the app; everything it does is posted on the main
 * looper, so tests advance time with ShadowLooper.idleFor.
 */
public class N2Meter {

    public static final String NAME = "N2 Neuron";
    public static final String ADDRESS = "C0:FF:EE:00:00:01";
    public static final UUID APP_SERVICE = UUID.fromString("AB71FFA0-F111-73B1-8EC1-CCBCE18388D3");
    public static final UUID WRITE = UUID.fromString("AB71FFA1-F111-73B1-8EC1-CCBCE18388D3");
    public static final UUID NOTIFY = UUID.fromString("AB71FFA2-F111-73B1-8EC1-CCBCE18388D3");
    public static final UUID OAD_SERVICE = UUID.fromString("AB71FFC0-F111-73B1-8EC1-CCBCE18388D3");
    public static final UUID OAD_IDENTIFY = UUID.fromString("AB71FFC1-F111-73B1-8EC1-CCBCE18388D3");
    public static final UUID OAD_BLOCK = UUID.fromString("AB71FFC2-F111-73B1-8EC1-CCBCE18388D3");
    public static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /** The image the app bundles; the meter's own build is taken from its header. */
    public static final String BUNDLED_IMAGE = "VellenorBundledFW.bin";

    /** Internal temperature in kelvin, what the TEMP inputs read. */
    static final float INTERNAL_TEMP_K = 298.15f;
    static final float BATTERY_V = 3.9f;
    static final int CONNECT_MS = 100;
    static final int CONNECT_TIMEOUT_MS = 30000;
    static final int LOG_CHUNK = 128;

    private static N2Meter instance;

    /** The meter of the running test; a new Application (a new test) gets a new meter. */
    public static synchronized N2Meter get() {
        Application app = RuntimeEnvironment.getApplication();
        if (instance == null || instance.app != app) {
            instance = new N2Meter(app);
        }
        return instance;
    }

    // ---------------------------------------------------------------- config tree

    static final int PLAIN = 0, LINK = 1, CHOOSER = 2, U8 = 3, U16 = 4, U32 = 5, S8 = 6, S16 = 7,
            S32 = 8, STR = 9, BIN = 10, FLT = 11;

    /** One node of the meter's own config tree. */
    static class Node {
        final int type;
        final String name;
        final List<Node> children = new ArrayList<>();
        Node parent;
        int code = -1;
        Object value;

        Node(int type, String name, Node... kids) {
            this.type = type;
            this.name = name;
            for (Node kid : kids) {
                kid.parent = this;
                children.add(kid);
            }
            value = type == STR ? "" : type == BIN ? new byte[0] : type == FLT ? (Object) 0f : (Object) 0;
        }

        String longName() {
            return parent == null || parent.parent == null ? name : parent.longName() + ":" + name;
        }
    }

    private static Node n(int type, String name, Node... kids) {
        return new Node(type, name, kids);
    }

    /** An input: one PLAIN child per range, named by the range's maximum, ascending. */
    private static Node input(String name, float... ranges) {
        Node[] kids = new Node[ranges.length];
        for (int i = 0; i < ranges.length; i++) kids[i] = n(PLAIN, Float.toString(ranges[i]));
        return n(PLAIN, name, kids);
    }

    private static Node channel(String name, Node input) {
        return n(PLAIN, name,
                n(CHOOSER, "MAPPING", input, input("TEMP", 400f), n(LINK, "SHARED")),
                n(CHOOSER, "ANALYSIS", n(PLAIN, "MEAN"), n(PLAIN, "RMS"), n(PLAIN, "BUF")),
                n(U8, "RANGE_I"), n(FLT, "VALUE"), n(FLT, "OFFSET"), n(BIN, "BUF"), n(U8, "BUF_BPS"),
                n(FLT, "BUF_LSB2NATIVE"));
    }

    private static Node buildTree() {
        Node[] rates = new Node[7];
        int[] hz = {125, 250, 500, 1000, 2000, 4000, 8000};
        for (int i = 0; i < hz.length; i++) rates[i] = n(PLAIN, String.valueOf(hz[i]));
        Node[] depths = new Node[5];
        int[] samples = {32, 64, 128, 256, 512};
        for (int i = 0; i < samples.length; i++) depths[i] = n(PLAIN, String.valueOf(samples[i]));
        return n(PLAIN, "",
                n(PLAIN, "ADMIN", n(U32, "CRC32"), n(BIN, "TREE")),
                n(STR, "NAME"), n(U8, "PCB_VERSION"), n(FLT, "BAT_V"), n(U32, "TIME_UTC"), n(FLT, "REAL_PWR"),
                n(U8, "REBOOT"),
                n(PLAIN, "SAMPLING", n(CHOOSER, "RATE", rates), n(CHOOSER, "DEPTH", depths), n(U8, "TRIGGER")),
                n(PLAIN, "LOG", n(U8, "ON"), n(U8, "STATUS"), n(U32, "INTERVAL"), n(U8, "POLLDIR"), n(U16, "DELETE"),
                        n(PLAIN, "INFO", n(U16, "INDEX"), n(U32, "END_TIME"), n(U32, "N_BYTES")),
                        n(PLAIN, "STREAM", n(S16, "INDEX"), n(U32, "OFFSET"), n(BIN, "DATA"))),
                n(CHOOSER, "SHARED", input("AUX_V", 0.6f, 6f, 60f),
                        input("RESISTANCE", 600f, 6000f, 60000f, 600000f, 6000000f), input("DIODE", 3f)),
                channel("CH1", input("CURRENT", 0.6f, 6f, 60f)),
                channel("CH2", input("VOLTAGE", 60f, 600f)));
    }

    /** Pre-order: u8 type, u8 name length, name, u8 child count, children; then zlib. */
    private static void serialise(Node node, ByteArrayOutputStream out) {
        byte[] name = node.name.getBytes(StandardCharsets.US_ASCII);
        out.write(node.type);
        out.write(name.length);
        out.write(name, 0, name.length);
        out.write(node.children.size());
        for (Node c : node.children) serialise(c, out);
    }

    private void enumerate(Node node) {
        if (node.type >= CHOOSER) {
            node.code = byCode.size();
            byCode.put(node.code, node);
        }
        byName.put(node.longName(), node);
        for (Node c : node.children) enumerate(c);
    }

    // ---------------------------------------------------------------- state

    private final Application app;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Node root = buildTree();
    private final Map<Integer, Node> byCode = new HashMap<>();
    private final Map<String, Node> byName = new HashMap<>();
    private final byte[] packedTree;
    private final int crc;
    private final BluetoothDevice device;
    private final Map<ScanCallback, List<ScanFilter>> scans = new LinkedHashMap<>();
    private final float[][] signal = new float[3][2];
    private final List<String> received = new ArrayList<>();
    private final TreeMap<Integer, LogFile> logs = new TreeMap<>();

    private boolean on;
    private boolean oadMode;
    private int build;
    private final int bundledBuild;
    private final int rssi = -60;
    private ShadowN2Gatt link;
    private int seq;
    private int windows;
    private Runnable tick;
    private Runnable logStream;
    private byte[] oadImage;
    private int oadBlocks;

    static class LogFile {
        final long endTime;
        final byte[] data;

        LogFile(long endTime, byte[] data) {
            this.endTime = endTime;
            this.data = data;
        }
    }

    private N2Meter(Application app) {
        this.app = app;
        enumerate(root);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        serialise(root, raw);
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        while (!deflater.finished()) packed.write(buf, 0, deflater.deflate(buf));
        deflater.end();
        packedTree = packed.toByteArray();
        CRC32 c = new CRC32();
        c.update(packedTree);
        crc = (int) c.getValue();
        node("ADMIN:CRC32").value = crc;
        node("ADMIN:TREE").value = packedTree;
        node("NAME").value = NAME;
        node("PCB_VERSION").value = 8;
        node("BAT_V").value = BATTERY_V;
        node("SAMPLING:DEPTH").value = 1;
        node("LOG:INTERVAL").value = 1;
        for (String ch : new String[]{"CH1", "CH2"}) {
            node(ch + ":BUF_BPS").value = 24;
        }
        long now = System.currentTimeMillis() / 1000;
        for (int i = 0; i < 3; i++) {
            StringBuilder csv = new StringBuilder("time,ch1,ch2\n");
            for (int row = 0; row < 40 * (i + 1); row++) {
                csv.append(now - 86400L * (3 - i) + row).append(',').append(0.01f * row).append(',')
                        .append(12.0f + 0.001f * row).append('\n');
            }
            logs.put(i, new LogFile(now - 86400L * (3 - i) + 40 * (i + 1), csv.toString().getBytes(StandardCharsets.US_ASCII)));
        }
        bundledBuild = readBundledBuild();
        // Up to date: what it advertises (build >> 8, shifted back by the app) is not below the
        // bundled image's build.
        build = ((bundledBuild + 0xFF) >>> 8) << 8;
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS);
        ShadowBluetoothDevice shadowDevice = Shadow.extract(device);
        shadowDevice.setName(NAME);
        shadowDevice.setGattConnectionInterceptor(gatt -> connectRequested(Shadow.extract(gatt)));
    }

    private int readBundledBuild() {
        try (InputStream in = app.getAssets().open(BUNDLED_IMAGE)) {
            byte[] header = new byte[16];
            in.read(header);
            return ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN).getInt(8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // ---------------------------------------------------------------- API for tests

    /** Powers the meter on: it advertises (also to scans already running) and takes connections. */
    public N2Meter switchOn() {
        on = true;
        for (ScanCallback callback : new ArrayList<>(scans.keySet())) advertise(callback);
        return this;
    }

    /** Powers it off: the link drops and it no longer advertises. */
    public N2Meter switchOff() {
        on = false;
        dropLink();
        return this;
    }

    public boolean isOn() {
        return on;
    }

    /** True while an app's GATT client is connected to it. */
    public boolean isConnected() {
        return link != null;
    }

    /**
     * The meter's OAD image loader (before switchOn): it advertises the OAD service as well and a
     * build older than the bundled image's, so connecting to it calls for a firmware update.
     */
    public N2Meter setOadMode() {
        oadMode = true;
        build = ((bundledBuild >>> 8) - 1) << 8;
        return this;
    }

    public int getBuild() {
        return build;
    }

    /** The level on channel 1 or 2, in the mapped input's units (A, V, ohm); DC only. */
    public N2Meter setSignal(int channel, float dc) {
        return setSignal(channel, dc, 0f);
    }

    /** The level on channel 1 or 2: a DC part plus a 50 Hz sine of the given peak. */
    public N2Meter setSignal(int channel, float dc, float acPeak) {
        signal[channel][0] = dc;
        signal[channel][1] = acPeak;
        return this;
    }

    /** Sets LOG:STATUS (0 OK, 1 NO_MEDIA, ...) and pushes it to a connected app. */
    public N2Meter setLogStatus(int status) {
        Node node = node("LOG:STATUS");
        node.value = status;
        send(node);
        return this;
    }

    /** The content of log file index, or null when there is none (e.g. deleted). */
    public byte[] logFile(int index) {
        LogFile log = logs.get(index);
        return log == null ? null : log.data;
    }

    /** The end time of log file index, in seconds since the epoch. */
    public long logEndTime(int index) {
        return logs.get(index).endTime;
    }

    public int logCount() {
        return logs.size();
    }

    /**
     * What the app sent on the app service, in order: "LONG:NAME" for a request, "LONG:NAME=value"
     * for a set.
     */
    public List<String> received() {
        return received;
    }

    /** The meter's current value of a node by long name (Integer, Float, String or byte[]). */
    public Object value(String longName) {
        return node(longName).value;
    }

    public byte[] packedTree() {
        return packedTree;
    }

    public int crc() {
        return crc;
    }

    /** The image received over OAD (length from the identity, in 4-byte words), or null. */
    public byte[] oadImage() {
        return oadImage;
    }

    int rssi() {
        return rssi;
    }

    // ---------------------------------------------------------------- advertising

    byte[] advertisement() {
        ByteArrayOutputStream adv = new ByteArrayOutputStream();
        adv.write(new byte[]{2, 0x01, 0x06}, 0, 3);
        List<UUID> services = oadMode ? Arrays.asList(APP_SERVICE, OAD_SERVICE) : Arrays.asList(APP_SERVICE);
        adv.write(1 + 16 * services.size());
        adv.write(0x07);
        for (UUID uuid : services) {
            ByteBuffer bb = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN);
            bb.putLong(uuid.getLeastSignificantBits()).putLong(uuid.getMostSignificantBits());
            adv.write(bb.array(), 0, 16);
        }
        int b = build >>> 8;
        adv.write(new byte[]{4, (byte) 0xFF, (byte) b, (byte) (b >> 8), (byte) (b >> 16)}, 0, 5);
        byte[] name = NAME.getBytes(StandardCharsets.US_ASCII);
        adv.write(name.length + 1);
        adv.write(0x09);
        adv.write(name, 0, name.length);
        return adv.toByteArray();
    }

    ScanResult scanResult() {
        return new ScanResult(device, ScanRecord.parseFromBytes(advertisement()), rssi,
                SystemClock.elapsedRealtimeNanos());
    }

    /** A scan started (BluetoothLeScanner.startScan): answer it with an advertisement. */
    void scanStarted(List<ScanFilter> filters, ScanCallback callback) {
        scans.put(callback, filters == null ? new ArrayList<>() : filters);
        if (on) advertise(callback);
    }

    void scanStopped(ScanCallback callback) {
        scans.remove(callback);
    }

    /** Delivers the scan result to a running scan whose filters it matches (none: all match). */
    private void advertise(ScanCallback callback) {
        ScanResult result = scanResult();
        boolean match = scans.get(callback).isEmpty();
        for (ScanFilter filter : scans.get(callback)) match |= filter.matches(result);
        if (!match) return;
        handler.postDelayed(() -> {
            if (on && scans.containsKey(callback)) {
                callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
            }
        }, 200);
    }

    // ---------------------------------------------------------------- GATT link

    static List<BluetoothGattService> services() {
        BluetoothGattService app = new BluetoothGattService(APP_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        app.addCharacteristic(characteristic(WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE
                | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE));
        app.addCharacteristic(characteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY));
        BluetoothGattService oad = new BluetoothGattService(OAD_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        int both = BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE
                | BluetoothGattCharacteristic.PROPERTY_NOTIFY;
        oad.addCharacteristic(characteristic(OAD_IDENTIFY, both));
        oad.addCharacteristic(characteristic(OAD_BLOCK, both));
        return new ArrayList<>(Arrays.asList(app, oad));
    }

    private static BluetoothGattCharacteristic characteristic(UUID uuid, int properties) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid, properties,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        if ((properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
            c.addDescriptor(new BluetoothGattDescriptor(CCCD,
                    BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        }
        return c;
    }

    void post(Runnable r) {
        handler.post(r);
    }

    /** BluetoothDevice.connectGatt on this meter: connects when it is on, else times out. */
    void connectRequested(ShadowN2Gatt gatt) {
        if (on) {
            handler.postDelayed(() -> {
                if (on && !gatt.closed && gatt.connecting) {
                    dropLink();
                    link = gatt;
                    seq = 0;
                    node("SAMPLING:TRIGGER").value = 0;
                    gatt.connected();
                }
            }, CONNECT_MS);
        } else {
            handler.postDelayed(gatt::connectFailed, CONNECT_TIMEOUT_MS);
        }
    }

    /** The app's client went away (disconnect or close). */
    void unlinked(ShadowN2Gatt gatt) {
        if (link == gatt) {
            link = null;
            stopTasks();
        }
    }

    /** The meter ends the link itself (off, reboot). */
    private void dropLink() {
        stopTasks();
        if (link != null) {
            ShadowN2Gatt gatt = link;
            link = null;
            gatt.droppedByPeer();
        }
    }

    private void stopTasks() {
        if (tick != null) handler.removeCallbacks(tick);
        if (logStream != null) handler.removeCallbacks(logStream);
        tick = null;
        logStream = null;
    }

    /** A write reached one of its characteristics. */
    void written(ShadowN2Gatt gatt, UUID characteristic, byte[] value) {
        if (gatt != link) return;
        if (characteristic.equals(WRITE)) {
            request(value);
        } else if (characteristic.equals(OAD_IDENTIFY)) {
            oadIdentity(value);
        } else if (characteristic.equals(OAD_BLOCK)) {
            oadBlock(value);
        }
    }

    // ---------------------------------------------------------------- protocol

    Node node(String longName) {
        return byName.get(longName);
    }

    /** [seq][code] asks for a value; [seq][code|0x80][value] sets it. */
    private void request(byte[] packet) {
        if (packet.length < 2) return;
        Node node = byCode.get(packet[1] & 0x7F);
        if (node == null) return;
        if ((packet[1] & 0x80) == 0) {
            received.add(node.longName());
            if (node.longName().endsWith(":VALUE") || node == node("REAL_PWR")) compute();
            send(node);
            return;
        }
        ByteBuffer in = ByteBuffer.wrap(packet, 2, packet.length - 2).order(ByteOrder.LITTLE_ENDIAN);
        Object value;
        switch (node.type) {
            case CHOOSER: case U8: value = in.get() & 0xFF; break;
            case S8: value = (int) in.get(); break;
            case U16: value = in.getShort() & 0xFFFF; break;
            case S16: value = (int) in.getShort(); break;
            case U32: case S32: value = in.getInt(); break;
            case FLT: value = in.getFloat(); break;
            case STR: {
                // Length, the characters, then a 0 terminator that the length does not count.
                byte[] s = new byte[in.getShort()];
                in.get(s);
                value = new String(s, StandardCharsets.US_ASCII);
                break;
            }
            default: return;
        }
        received.add(node.longName() + "=" + value);
        set(node, value);
    }

    private void set(Node node, Object value) {
        String name = node.longName();
        if (name.equals("ADMIN:CRC32") || name.equals("ADMIN:TREE")) {
            send(node);
            return;
        }
        if (node.type == CHOOSER && (int) value >= node.children.size()) value = 0;
        if (name.endsWith(":RANGE_I")) {
            value = Math.min((int) value, input(name.substring(0, 3)).children.size() - 1);
        }
        node.value = value;
        send(node);
        if (name.endsWith(":MAPPING") || name.equals("SHARED")) {
            // A new input starts on its lowest range.
            for (String ch : new String[]{"CH1", "CH2"}) {
                if (name.startsWith(ch) || (name.equals("SHARED") && mapping(ch).type == LINK)) {
                    Node range = node(ch + ":RANGE_I");
                    range.value = 0;
                    send(range);
                }
            }
        } else if (name.equals("SAMPLING:TRIGGER")) {
            if (tick != null) handler.removeCallbacks(tick);
            tick = null;
            if ((int) value != 0) schedule();
        } else if (name.equals("LOG:ON")) {
            send(node("LOG:STATUS"));
        } else if (name.equals("LOG:POLLDIR")) {
            for (Map.Entry<Integer, LogFile> e : logs.entrySet()) {
                node("LOG:INFO:INDEX").value = e.getKey();
                node("LOG:INFO:END_TIME").value = (int) e.getValue().endTime;
                node("LOG:INFO:N_BYTES").value = e.getValue().data.length;
                send(node("LOG:INFO:INDEX"), node("LOG:INFO:END_TIME"), node("LOG:INFO:N_BYTES"));
            }
        } else if (name.equals("LOG:DELETE")) {
            logs.remove((int) value);
        } else if (name.equals("LOG:STREAM:INDEX")) {
            streamLog((int) value);
        } else if (name.equals("REBOOT")) {
            boolean shipping = (int) value == 1;
            handler.postDelayed(() -> {
                dropLink();
                if (shipping) on = false;
            }, 100);
        }
    }

    /** Messages [code][payload] in one stream, cut into notifications of [seq] + 19 bytes. */
    private void send(Node... nodes) {
        if (link == null) return;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Node node : nodes) {
            byte[] message = encode(node);
            out.write(message, 0, message.length);
        }
        byte[] all = out.toByteArray();
        for (int at = 0; at < all.length; at += 19) {
            int n = Math.min(19, all.length - at);
            byte[] packet = new byte[n + 1];
            packet[0] = (byte) seq;
            seq = (seq + 1) & 0xFF;
            System.arraycopy(all, at, packet, 1, n);
            link.notify(NOTIFY, packet);
        }
    }

    private static byte[] encode(Node node) {
        ByteBuffer out;
        switch (node.type) {
            case CHOOSER: case U8: case S8:
                out = ByteBuffer.allocate(2).put((byte) node.code).put((byte) (int) node.value);
                break;
            case U16: case S16:
                out = ByteBuffer.allocate(3).order(ByteOrder.LITTLE_ENDIAN).put((byte) node.code)
                        .putShort((short) (int) node.value);
                break;
            case U32: case S32:
                out = ByteBuffer.allocate(5).order(ByteOrder.LITTLE_ENDIAN).put((byte) node.code).putInt((int) node.value);
                break;
            case FLT:
                out = ByteBuffer.allocate(5).order(ByteOrder.LITTLE_ENDIAN).put((byte) node.code)
                        .putFloat((float) node.value);
                break;
            default: {
                byte[] data = node.type == STR ? ((String) node.value).getBytes(StandardCharsets.US_ASCII)
                        : (byte[]) node.value;
                boolean big = data.length > Short.MAX_VALUE;
                out = ByteBuffer.allocate(3 + (big ? 2 : 0) + data.length).order(ByteOrder.LITTLE_ENDIAN);
                out.put((byte) node.code);
                if (big) out.putShort((short) -1);
                out.putShort((short) data.length).put(data);
            }
        }
        return out.array();
    }

    // ---------------------------------------------------------------- readings

    private Node mapping(String ch) {
        Node m = node(ch + ":MAPPING");
        return m.children.get((int) m.value);
    }

    /** The input node a channel reads, following the SHARED link. */
    private Node input(String ch) {
        Node in = mapping(ch);
        if (in.type == LINK) {
            Node shared = node(in.name);
            in = shared.children.get((int) shared.value);
        }
        return in;
    }

    private float rangeMax(String ch) {
        Node in = input(ch);
        return Float.parseFloat(in.children.get((int) node(ch + ":RANGE_I").value).name);
    }

    /** The level at the input: DC and AC peak; the TEMP inputs read the meter's own temperature. */
    private float[] level(int channel) {
        String ch = "CH" + channel;
        if (input(ch).name.equals("TEMP")) return new float[]{INTERNAL_TEMP_K, 0f};
        return signal[channel];
    }

    private float clip(String ch, float v) {
        float limit = 1.1f * rangeMax(ch);
        return Math.max(-limit, Math.min(limit, v));
    }

    /** CHn:VALUE (mean or RMS by ANALYSIS, clipped to the range, less OFFSET) and REAL_PWR. */
    private void compute() {
        for (int channel = 1; channel <= 2; channel++) {
            String ch = "CH" + channel;
            float[] level = level(channel);
            float v = (int) node(ch + ":ANALYSIS").value == 1
                    ? (float) Math.sqrt(level[0] * level[0] + level[1] * level[1] / 2) : level[0];
            node(ch + ":VALUE").value = clip(ch, v) - (float) node(ch + ":OFFSET").value;
        }
        float[] i = level(1);
        float[] u = level(2);
        node("REAL_PWR").value = i[0] * u[0] + i[1] * u[1] / 2;
    }

    private int rateHz() {
        Node rate = node("SAMPLING:RATE");
        return Integer.parseInt(rate.children.get((int) rate.value).name);
    }

    private int depth() {
        Node depth = node("SAMPLING:DEPTH");
        return Integer.parseInt(depth.children.get((int) depth.value).name);
    }

    /** One sampling window from now: send its results; stream on while TRIGGER is 2. */
    private void schedule() {
        long windowMs = Math.max(1, 1000L * depth() / rateHz());
        tick = () -> {
            tick = null;
            window();
            Node trigger = node("SAMPLING:TRIGGER");
            if ((int) trigger.value == 2) {
                schedule();
            } else {
                trigger.value = 0;
            }
        };
        handler.postDelayed(tick, windowMs);
    }

    private void window() {
        compute();
        List<Node> out = new ArrayList<>();
        for (int channel = 1; channel <= 2; channel++) {
            String ch = "CH" + channel;
            if ((int) node(ch + ":ANALYSIS").value == 2) {
                buffer(channel);
                out.add(node(ch + ":BUF_BPS"));
                out.add(node(ch + ":BUF_LSB2NATIVE"));
                out.add(node(ch + ":BUF"));
            }
        }
        out.add(node("CH1:VALUE"));
        out.add(node("CH2:VALUE"));
        out.add(node("REAL_PWR"));
        if (windows++ % 10 == 0) out.add(node("BAT_V"));
        send(out.toArray(new Node[0]));
    }

    /** CHn:BUF: DEPTH samples at RATE, 24-bit little-endian counts of BUF_LSB2NATIVE. */
    private void buffer(int channel) {
        String ch = "CH" + channel;
        float lsb = rangeMax(ch) / (1 << 22);
        float[] level = level(channel);
        float offset = (float) node(ch + ":OFFSET").value;
        int n = depth();
        byte[] data = new byte[3 * n];
        for (int k = 0; k < n; k++) {
            double t = (double) k / rateHz();
            float v = clip(ch, (float) (level[0] + level[1] * Math.sin(2 * Math.PI * 50 * t))) - offset;
            int count = Math.round(v / lsb);
            data[3 * k] = (byte) count;
            data[3 * k + 1] = (byte) (count >> 8);
            data[3 * k + 2] = (byte) (count >> 16);
        }
        node(ch + ":BUF_BPS").value = 24;
        node(ch + ":BUF_LSB2NATIVE").value = lsb;
        node(ch + ":BUF").value = data;
    }

    // ---------------------------------------------------------------- logs

    /** STREAM:INDEX n sends file n from STREAM:OFFSET as DATA chunks; -1 (or no such file) stops. */
    private void streamLog(int index) {
        if (logStream != null) handler.removeCallbacks(logStream);
        logStream = null;
        LogFile log = logs.get(index);
        if (index < 0 || log == null) return;
        Node offsetNode = node("LOG:STREAM:OFFSET");
        int[] at = {(int) offsetNode.value};
        offsetNode.value = 0;
        logStream = new Runnable() {
            @Override
            public void run() {
                int n = Math.min(LOG_CHUNK, log.data.length - at[0]);
                if (n <= 0) {
                    logStream = null;
                    return;
                }
                Node data = node("LOG:STREAM:DATA");
                data.value = Arrays.copyOfRange(log.data, at[0], at[0] + n);
                at[0] += n;
                send(data);
                handler.postDelayed(this, 20);
            }
        };
        handler.postDelayed(logStream, 20);
    }

    // ---------------------------------------------------------------- OAD

    /** Identity: ver u16, len u16 (4-byte words), build u32. Then it asks for block 0. */
    private void oadIdentity(byte[] value) {
        if (value.length < 8) return;
        ByteBuffer in = ByteBuffer.wrap(value).order(ByteOrder.LITTLE_ENDIAN);
        in.getShort();
        int words = in.getShort() & 0xFFFF;
        oadImage = new byte[words * 4];
        oadBlocks = oadImage.length / 16;
        oadRequest(0);
    }

    /** Block: u16 number + 16 bytes. It asks for the next one while any is left. */
    private void oadBlock(byte[] value) {
        if (oadImage == null || value.length < 2) return;
        ByteBuffer in = ByteBuffer.wrap(value).order(ByteOrder.LITTLE_ENDIAN);
        int block = in.getShort() & 0xFFFF;
        if (block >= oadBlocks) return;
        System.arraycopy(value, 2, oadImage, block * 16, Math.min(16, value.length - 2));
        if (block + 1 < oadBlocks) oadRequest(block + 1);
    }

    private void oadRequest(int block) {
        link.notify(OAD_BLOCK, new byte[]{(byte) block, (byte) (block >> 8)});
    }
}
