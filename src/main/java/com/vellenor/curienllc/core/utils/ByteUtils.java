/*
 * Byte-level helpers for the device protocol. They parse BLE advertisement records for a build
 * number and for service UUIDs, serialize one config value into a ByteBuffer, and read and write
 * 24-bit integers. Both advertisement parsers walk length-type-data entries, where each length
 * byte counts the type byte plus its data. packToSerial writes a tagged record for one config node
 * and restores the buffer position if writing fails partway.
 */
package com.vellenor.curienllc.core.utils;

import android.util.Log;

import com.clj.fastble.data.BleDevice;
import com.vellenor.curienllc.core.utils.sensor.ConfigNode;
import com.vellenor.curienllc.core.utils.sensor.ConfigType;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

public class ByteUtils {

    private static final String TAG = "Super";
    public static final String THIS_COMMAND_TAKES_NO_PAYLOAD = "This command takes no payload";


    /**
     * Walks the scan record and returns as soon as it reaches the first manufacturer-specific
     * entry that holds at least three data bytes. Those three bytes are read little-endian and
     * shifted up one byte: data 01 02 03 gives 0x030201, then 0x03020100. Returns 0 when no such
     * entry is found.
     */
    public static int calculateBuildVersion(BleDevice device) {
        int build = 0;
        byte[] data = device.getScanRecord();
        int arrayPointer = 0;
        while (arrayPointer < data.length) {
            int length = data[arrayPointer++] & 0xff;
            if (length == 0 || arrayPointer >= data.length - 1) {
                // Zero length entry or variable-length entry outside packet.
                break;
            }

            --length;
            byte id = data[arrayPointer++];

            switch (id) {
                case (byte)0xff: // Manufacturer-specific.
                    try {
                        byte[] manufacturerData =
                            extractBytes(data, arrayPointer, length);
                        // If the entry has fewer than three data bytes, or claims more bytes than
                        // the record holds, the copy or the index throws and the catch takes over.
                        for (int i = 2; i >= 0; i--) {
                            build |= (manufacturerData[i] & 0xff) << (i * 8);
                        }
                        build = build << 8;
                        return build;
                    } catch (Exception e) {
                        // Malformed entry: skip it and go on with the next one.
                        break;
                    }
            }
            // Reached for every entry except a successful manufacturer entry, including one whose
            // catch ran; it skips the entry's data to the next length byte.
            arrayPointer += length;
        }
        return 0;
    }

    private static byte[] extractBytes(byte[] data, int begin, int length) {
        byte[] extract = new byte[length];
        System.arraycopy(data, begin, extract, 0, extract.length);
        return extract;
    }

    /**
     * ByteBuffer.wrap shares the array instead of copying it, and multi-byte reads and writes
     * through the result are little-endian.
     */
    public static ByteBuffer wrap(final byte[] bytes) {
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }

    public static void packToSerial(ByteBuffer buffer, Object value, ConfigNode node)
    {
        int start = buffer.position();
        try {
            // The first byte is the node code with its top bit set: code 5 is written as 0x85. If
            // the value has the wrong type for the node, the exception is caught here and the
            // buffer is put back to where it started, so no code byte is left without its value.
            buffer.put((byte) (node.getCode() | (1 << 7)));
            // Payload layout depends on the node's config type code.
            switch (node.getConfigType()) {
                case ConfigType.PLAIN:
                    Log.e(TAG, THIS_COMMAND_TAKES_NO_PAYLOAD);
                    break;
                case ConfigType.LINK:
                    Log.e(TAG, THIS_COMMAND_TAKES_NO_PAYLOAD);
                    break;
                // CHOOSER and 8-bit types need a Byte, 16-bit types a Short and 32-bit types an
                // Integer; any other boxed type throws ClassCastException, and the catch rolls the
                // buffer back.
                case ConfigType.CHOOSER: {
                    Byte v = (Byte) value;
                    buffer.put(v);
                    break;
                }
                case ConfigType.VAL_U8:
                case ConfigType.VAL_S8: {
                    Byte v = (Byte) value;
                    buffer.put(v);
                    break;
                }
                case ConfigType.VAL_U16:
                case ConfigType.VAL_S16: {
                    Short v = (Short) value;
                    buffer.putShort(v);
                    break;
                }
                case ConfigType.VAL_U32:
                case ConfigType.VAL_S32: {
                    Integer v = (Integer) value;
                    buffer.putInt(v);
                    break;
                }
                // Writes a 16-bit length in the buffer's byte order, then the low byte of each
                // char, then a 0 terminator that the length does not count. In a little-endian
                // buffer, "ab" becomes 02 00 61 62 00. Chars above 0xFF lose their high byte.
                case ConfigType.VAL_STR: {
                    String s = (String) value;
                    buffer.putShort((short) s.length());
                    char[] c = s.toCharArray();

                    for (char x : c) {
                        buffer.put((byte) x);
                    }
                    buffer.put((byte) 0);
                    break;
                }
                case ConfigType.VAL_BIN: {
                    Log.d(TAG, "Not implemented yet");
                    break;
                }
                case ConfigType.VAL_FLT: {
                    Float v = (Float) value;
                    buffer.putFloat(v);
                    break;
                }
                default: {
                    Log.e(TAG, "Unhandled node type!");
                    break;
                }
            }

        } catch (Exception e) {
            ((Buffer) buffer).position(start);
        }

    }

    /**
     * Writes the low three bytes of value in little-endian order, whatever bb's own order is. For
     * example, 0x123456 becomes 56 34 12, and bits above 24 are dropped.
     */
    public static void putInt24(ByteBuffer bb, int value) {
        ByteBuffer newBB = ByteBuffer.allocate(Integer.BYTES);
        newBB.order(ByteOrder.LITTLE_ENDIAN);
        byte[] data = new byte[3];
        newBB.putInt(value);
        newBB.flip();
        newBB.get(data);

        bb.put(data);
    }
    /**
     * Reads three little-endian bytes and sign-extends from the top bit of the third by filling
     * the fourth byte with 0xFF or 0. Bytes 01 00 80 give 0xFF800001, which is -8388607, and 01 00
     * 00 gives 1.
     */
    public static int getInt24(ByteBuffer bb) {
        byte[] fourByte = new byte[4];
        bb.get(fourByte , 0, 3);
        if (fourByte [2]<0)fourByte [3]=(byte)0xff;
        else fourByte [3]=0;

        ByteBuffer bb2 = ByteBuffer.wrap(fourByte);
        bb2.order(ByteOrder.LITTLE_ENDIAN);
        return bb2.getInt();
    }


    /**
     * Collects UUIDs from the 16-bit and 128-bit service list entries in the order found and skips
     * every other entry type. The returned list is empty, never null, when none are present.
     */
    public static ArrayList<UUID> getServiceUUIDs(byte[] advertData) {
        ArrayList<UUID> uuids = new ArrayList<UUID>();
        byte[] data = Arrays.copyOf(advertData, advertData.length);

        int i = 0;
        while (i < data.length - 2) {
            // Length of the AdvElem, not including the Length byte.
            int len = data[i++] & 0xFF;
            if (len == 0) break;

            byte fieldType = data[i++];

            // Length of the field data, without the type byte
            final int fieldLen = len - 1;
            switch (fieldType) {
                // Incomplete List of 16-bit Service UUIDs
                case 0x02:
                // Complete List of 16-bit Service UUIDs
                case 0x03:
                    // Each 16-bit UUID is two little-endian bytes placed into the Bluetooth base
                    // UUID: bytes 34 12 give 0x1234, which becomes
                    // 00001234-0000-1000-8000-00805f9b34fb. The i + 1 check stops reading at the
                    // end of the array.
                    for (int remaining = len; remaining > 1 && i + 1 < data.length; remaining -= 2) {
                        int luu = data[i++] & 0xFF;
                        int muu = (data[i++] & 0xFF) << 8;
                        String uuid = String.format("%08x-0000-1000-8000-00805f9b34fb", luu | muu);
                        uuids.add(UUID.fromString(uuid));
                    }
                    break;
                // Incomplete List of 128-bit Service UUIDs
                case 0x06:
                // Complete List of 128-bit Service UUIDs
                case 0x07:
                    // Each 128-bit UUID is 16 little-endian bytes, and the first eight form the
                    // least significant half. If fewer than 16 bytes remain, wrap throws, the
                    // error is logged and i still advances by 16.
                    for (int remaining = len; remaining >= 16; remaining -= 16) {
                        try {
                            ByteBuffer bb = ByteBuffer.wrap(data, i, 16).order(ByteOrder.LITTLE_ENDIAN);
                            long leastSignificantBits = bb.getLong();
                            long mostSignificantBits = bb.getLong();
                            uuids.add(new UUID(mostSignificantBits, leastSignificantBits));
                        }
                        catch (IndexOutOfBoundsException e) {
                            Log.e(TAG, e.toString());
                        }
                        i += 16;
                    }
                    break;
                // Skip all other field types
                default:
                    i += fieldLen;
                    break;
            }
        }
        return uuids;
    }

}
