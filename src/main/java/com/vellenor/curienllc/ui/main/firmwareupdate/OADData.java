/*
 * Packs and unpacks little-endian binary records for a block-based firmware transfer. OADIdentity
 * converts a 16-byte image header (two checksums, version, length, build time, four reserved
 * bytes) to and from fields, and can also emit an 8-byte subset of it. OADBlock turns a block
 * number plus payload into an outgoing frame, and reads a requested block number from an incoming
 * one. OADData holds one instance of each behind getters and setters; both are inner classes, so
 * creating one needs an enclosing OADData.
 */
package com.vellenor.curienllc.ui.main.firmwareupdate;

import com.vellenor.curienllc.core.utils.ByteUtils;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class OADData {

    public static final String TAG = "Super";

    public class OADIdentity{

        
        public short crc0;
        public short crc1;
        
        
        public short ver;
        public int len;
        public String uuid;
        public int build_time;
        public byte[] res = new byte[4];
        
        
        /**
         * Expects at least 16 bytes in the header layout. A shorter array throws
         * BufferUnderflowException out of this method, with the earlier fields already
         * overwritten. uuid is not read here.
         */
        public void unpackFromFile(byte[] bytes){
            ByteBuffer buffer = ByteBuffer.wrap(bytes);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            
            crc0 = buffer.getShort();
            crc1 = buffer.getShort();
            
            ver = buffer.getShort();
            // Masking keeps the length unsigned: the bytes FF FF give 65535 rather than -1.
            len = buffer.getShort() & 0xFFFF;
            build_time = buffer.getInt();
            for (int i = 0; i < 4; i++) {
                res[i] = buffer.get();
            }
        }
        
        /**
         * Writes the same 16-byte layout unpackFromFile reads. A len above 65535 loses its high
         * bits in the short cast, and res needs at least four entries.
         */
        public byte[] packForFile(){
            byte[] bytes = new byte[16];
            ByteBuffer buffer = ByteBuffer.wrap(bytes);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            
            buffer.putShort(crc0);
            buffer.putShort(crc1);

            buffer.putShort(ver);
            buffer.putShort((short)len);
            buffer.putInt(build_time);
            for (int i = 0; i < 4; i++) {
                buffer.put(res[i]);
            }
            
            return bytes;
        
        }
        
        /**
         * Writes only ver, len and build_time, the middle 8 bytes of the file layout, without the
         * checksums or reserved bytes.
         */
        public byte[] pack(){
            byte[] bytes = new byte[8];
            ByteBuffer buffer = ByteBuffer.wrap(bytes);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            
            buffer.putShort(ver);
            buffer.putShort((short) len);
            buffer.putInt(build_time);
            
            
            
            return bytes;
        }
        
        public void unpackInner(byte[] bytes){
                
                
            
            
        }
    }
    
    
    public class OADBlock{
        //要请求的 block
        public short requestedBlock;
        
        public short blockNum;
        
        public byte[] bytes;
        
        /**
         * The 18-byte frame leaves room for the 2-byte blockNum followed by 16 payload bytes;
         * bytes must be non-null.
         */
        public byte[] pack(){
            ByteBuffer buffer = ByteUtils.wrap(new byte[18]);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.putShort(blockNum);
            for(byte byt: bytes){
                buffer.put(byt);
            }
            return buffer.array();
        }
        
        
        public void unpackInner(byte[] bytes){
            ByteBuffer buffer = ByteUtils.wrap(bytes);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            requestedBlock = buffer.getShort();
        }
        
        
        /**
         * Null input is ignored. Input shorter than 2 bytes leaves requestedBlock unchanged,
         * because the underflow is swallowed.
         */
        public void unpack(byte[] bytes){
           if(bytes == null)
               return;
            try {
                unpackInner(bytes);
            } catch (BufferUnderflowException ignored){}
        }
    }

    private OADIdentity oadIdentity = new OADIdentity();

    private OADBlock oadBlock = new OADBlock();

    public OADIdentity getOadIdentity() {
        return oadIdentity;
    }

    public void setOadIdentity(OADIdentity oadIdentity) {
        this.oadIdentity = oadIdentity;
    }

    public OADBlock getOadBlock() {
        return oadBlock;
    }

    public void setOadBlock(OADBlock oadBlock) {
        this.oadBlock = oadBlock;
    }
    
}
