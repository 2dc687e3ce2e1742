/*
 * Read-only view over a received ApduFrame in the same layout: command at byte 3, status at byte
 * 6, length at bytes 7 and 8, payload from byte 9.
 */
package app.bluetooth;

import app.util.BtUtil;

public class ResponseFrame {

    public ApduFrame frame;

    public ResponseFrame(ApduFrame f) {
        this.frame = f;
    }

    public byte getStatusWord1(){
        return frame.getByte(2);
    }

    public byte getCommandCode(){
        return frame.bytes[3];
    }
    
    public byte[] getRawBytes(){
        if(frame == null){
            return new byte[] {};
        }
        
        return frame.bytes;
    }

    public byte[] readBytes(int start, int len) {
        byte[] res = new byte[len];
        for (int i = 0; i < len; i++) {
            // Payload index i maps to bytes[start + i + 9]; positions past the end are filled with
            // 0.
            if ((start+i+4+5) < frame.bytes.length)
                res[i] = frame.bytes[i + start+4+5];
            else
                res[i] = 0;
        }
        return res;
    }

    public byte readByte(int start) {
        byte res = 0;
        if ((start+4+5) < frame.bytes.length)
            res = frame.bytes[start+4+5];
        return res;
    }

    public boolean isEmpty()
    {
       return (frame.length == 0); 
    }
    
    public int getLength(){
       
        // Reads frame bytes 7 and 8 through the +4 offset of getByte.
        return BtUtil.bytesToInt( new byte[] {frame.getByte(3), frame.getByte( 4)} );
    }

}
