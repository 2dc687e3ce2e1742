/*
 * Sends PIN data to the device in two ways. sendPinData wraps hex-decoded PIN bytes with a length
 * prefix and returns the raw response. requestPinEntry builds a PIN-entry command, keeps the reply
 * in the static lastResponse, and reports either a try count or success. State lives in static
 * volatile fields and StateHolder.state, so it is shared across instances and threads.
 */
package app.bluetooth;

import android.text.TextUtils;

import app.bluetooth.TlvRequest.TlvRequestType;
import app.util.BtUtil;

import java.util.Hashtable;

public class PinEntry {

	/**
	 * Shared across instances; requestPinEntry only ever sets it to true.
	 */
	volatile public static boolean pinVerified;
	volatile public static ResponseFrame lastResponse;
	volatile public static boolean waitingResult;
	/**
	 * Reused across calls; pinTryLimit is overwritten each time.
	 */
	public Hashtable<String, String> pinExtras = new Hashtable<String, String>();
	public AdapterController callback;

	public PinEntry(AdapterController callback) {
		this.callback = callback;
	}

	public ResponseFrame sendPinData(BaseAdapter baseAdapter,String pinStr){
		CommandFrameBuilder sendCmdFrame;
        ResponseFrame resFrame = null;
        int count = 0;
        byte[] sendStr;

        // count is the number of bytes the hex string decodes to; for example, 8 hex digits give
        // 4.
        count = (BtUtil.hexToBytes(pinStr)).length;

        // Layout: 2-byte length, PIN data, trailing 0x02
        sendStr = new byte[count + 2 + 1];

        byte[] idBytes = BtUtil.hexToBytes(pinStr.trim());
        byte[] countBytes = BtUtil.intToBytes(count);
        if(countBytes[1] == 0x00){
        	countBytes[1] = countBytes[0];
            countBytes[0] = 0x00;
        }

        System.arraycopy(countBytes,0,sendStr,0,2);
        System.arraycopy(idBytes,0,sendStr,2,count);

        sendStr[count + 2] = 0x02;
        String str = BtUtil.bytesToHex(sendStr);
        
        sendCmdFrame = new CommandFrameBuilder(0x16 , 0xf1 , 0x3c , sendStr);
        baseAdapter.sendCommand(sendCmdFrame);
        resFrame = baseAdapter.receivePacket(0x3c);
        return resFrame;
        
     }
	
	public void requestPinEntry(BaseAdapter baseAdapter, String pinStr, boolean keepPwd) {
		lastResponse = null;
		CommandFrameBuilder sendCmdFrame;

		int count = 0;
        
        byte[] sendStr=new byte[512];

        String pinKeepStr = "00";

        // The keep flag is 01 only when the state is SET. Either way the state then becomes
        // WAITING, so a SET applies to one request.
        if(TlvRequestType.CANCEL != StateHolder.state){
            if(StateHolder.state == TlvRequestType.SET){
                pinKeepStr = "01";
            }
        }
        StateHolder.state = TlvRequestType.WAITING;		
			
        sendStr[0] = BtUtil.hexToBytes(pinKeepStr)[0];
        if(TextUtils.isEmpty(pinStr)){
            sendStr[1] = 0x00;
            sendStr[2] = 0x01;
            sendStr[3] = 0x00;
            byte[] sendTmp = new byte[4];
            System.arraycopy(sendStr,0,sendTmp,0,4);
            sendCmdFrame = new CommandFrameBuilder(0x16 , 0x34 , 0x3c , sendTmp);
            baseAdapter.sendCommand(sendCmdFrame);
            lastResponse = baseAdapter.receivePacket(0x3c);
        }else{
            // For the PIN "1234" the payload is eight bytes: keep flag, 4, the four character
            // bytes, 0x01 and the keepPwd flag.
            byte[] bookingByte = pinStr.getBytes();
            sendStr[1] = (byte)bookingByte.length;
            System.arraycopy(bookingByte,0,sendStr,2,bookingByte.length);
            int pos = 2+bookingByte.length;
            sendStr[pos++] = 0x01;
            if(keepPwd)
                sendStr[pos++] = 0x01;
            else sendStr[pos++] = 0x00;

            byte[] sendTmp = new byte[pos];
            System.arraycopy(sendStr,0,sendTmp,0,pos);

            sendCmdFrame = new CommandFrameBuilder(0x16 , 0x34 , 0x3c , sendTmp);
            baseAdapter.sendCommand(sendCmdFrame);
            lastResponse = baseAdapter.receivePacket(0x3c);
        }
        
		if (!callback.isResponseOk(lastResponse)) {
			return;
		}
		// On status 0x32, the last response byte is read as a count and reported as pinTryLimit
		// through notifyPinTryLimit. Any other status marks the PIN verified.
		if(lastResponse.getStatusWord1() == 0x32){
            count = BtUtil.bytesToInt(lastResponse.readBytes(lastResponse.getLength() -1,1));
            pinExtras.put("pinTryLimit", "" + count);
            this.callback.notifyPinTryLimit(pinExtras);
        } else {
            pinVerified = true;
            String pinCode = BtUtil.bytesToHex(lastResponse.readBytes(0,lastResponse.getLength()));
        }
	}
}
