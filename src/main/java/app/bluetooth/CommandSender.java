/*
 * Builds command frames for a reader device, sends each one through a BaseAdapter and reads back
 * one ResponseFrame per call. Every handler takes the same steps in the same order: build the
 * frame, send it, receive the reply, check it with the controller's isResponseOk, then branch on
 * status word 1. Results go back to the AdapterController either directly through notifyResult or
 * notifyData, or as a task posted to its handler. The fields attainedList and emvData keep the
 * latest decoded strings, and each matching call overwrites them.
 */
package app.bluetooth;

import app.bluetooth.AdapterController.UpdateMode;
import app.util2.AppUtils;
import app.util2.DeviceAppUtils;
import app.util.BtUtil;

public class CommandSender{
	/**
	 * Last list read in AttainList mode, with its leading two-character hex count rewritten;
	 * either EMV update handler can overwrite it.
	 */
	public String attainedList;
	/**
	 * Starts as an empty string, so it is never null before the first getEmv call stores the
	 * device's reply.
	 */
	public String emvData = "";
	public AdapterController callback;
		
	public CommandSender(AdapterController callback) {
		this.callback = callback;
	}
	
   /**
    * Sends the hex-decoded key with keyIndex as the third frame value and also passes keyIndex to
    * receivePacket. Status 0 reports success; statuses 2 and 3 report a failure message; any other
    * status sends no notification at all.
    */
   public void handleAesResult(BaseAdapter baseAdapter,String key,int keyIndex){
		CommandFrameBuilder sendCmdFrame;
		ResponseFrame resFrame = null;
  
		sendCmdFrame = new CommandFrameBuilder(0x10 , 0xF4 , keyIndex , BtUtil.hexToBytes(key));
		baseAdapter.sendCommand(sendCmdFrame);
		resFrame = baseAdapter.receivePacket(keyIndex);
  
		if(!callback.isResponseOk(resFrame)) return;
		if(resFrame.getStatusWord1() == 0){
			callback.notifyResult(true,null);
		}else if(resFrame.getStatusWord1() == 2){
			callback.notifyResult(false,"The AES Ciphertext length is wrong,should be 32 bytes");
		}else if(resFrame.getStatusWord1() == 3){
			callback.notifyResult(false,"The CRC is wrong");
		}  
	}
	
	/**
	 * Sends the same frame as handleAesResult, but on status 0 it posts the reply payload as hex;
	 * on any other status it posts null.
	 */
	public void handleAesKeyResult(BaseAdapter baseAdapter,String key,int keyIndex){
		CommandFrameBuilder sendCmdFrame;
		ResponseFrame resFrame = null;
  
		sendCmdFrame = new CommandFrameBuilder(0x10 , 0xF4 , keyIndex , BtUtil.hexToBytes(key));
		baseAdapter.sendCommand(sendCmdFrame);
		resFrame = baseAdapter.receivePacket(keyIndex);

		if(!callback.isResponseOk(resFrame)) return;
  
		// Skips the first reply byte, so a reply of length 17 yields 16 bytes, which is 32 hex
		// characters.
		String result = BtUtil.bytesToHex(resFrame.readBytes(1, resFrame.getLength() -1));
		if(resFrame.getStatusWord1() == 0){
			callback.logStep("onReturnAESTransmissonKeyResult");
			callback.handler.post(new StatusCallback(callback,true,result));
		}else{
			callback.logStep("onReturnAESTransmissonKeyResult");
			callback.handler.post(new StatusCallback(callback,false,null));
		}  
	}
		
	/**
	 * Returns the raw reply without checking it, so callers must call isResponseOk themselves.
	 * handleEmvUpdate passes part 0, which selects 0xA0, and handleEmvRidUpdate passes part 1,
	 * which selects 0xA1.
	 */
	public ResponseFrame sendEmvCommand(BaseAdapter baseAdapter,UpdateMode updateMode,String arpm,int part){
		CommandFrameBuilder sendCmdFrame;
		ResponseFrame resFrame = null;
  
		String msmStr = "";
  
		// The mode code becomes a two-character prefix. For example, Add with arpm "9F06" produces
		// "029F06", while AttainList and Search send their code alone.
		switch(updateMode){
	    case AttainList:
	        msmStr = "01";
	        break;
	    case Add:
	        msmStr = AppUtils.concat("02",arpm);
	        break;
	    case Delete:
	        msmStr = AppUtils.concat("03",arpm);
	        break;
	    case Search:
	        msmStr = "04";
	        break;
	    case StartTransaction:
	        msmStr = AppUtils.concat("05",arpm);
	        break;
	    case getEmv:
	        msmStr = AppUtils.concat("06",arpm);
	        break;
		}
  
		if(part==0){
			sendCmdFrame = new CommandFrameBuilder(0x17 , 0xA0, 0x0A , BtUtil.hexToBytes(msmStr) );
		}else if(part==1){
			 sendCmdFrame = new CommandFrameBuilder(0x17 , 0xA1, 0x0A , BtUtil.hexToBytes(msmStr) );
		}else sendCmdFrame = null;
  
		
		baseAdapter.sendCommand(sendCmdFrame);
		resFrame = baseAdapter.receivePacket( 0x0a );
  
		return resFrame;
	}
	
	
	public void handleEmvUpdate(BaseAdapter baseAdapter, UpdateMode updateMode, String arpm){
		ResponseFrame resFrame = null;
  
		int index;
  
		// The list and EMV strings below are read before the response check, so the fields change
		// even when the check later fails.
		resFrame = sendEmvCommand(baseAdapter,updateMode,arpm,0);

		if( updateMode == UpdateMode.AttainList ){
	    
	        // The first byte holds the entry count; drop empty entries and decrement it
	        attainedList = DeviceAppUtils.readString(resFrame, 0);
	        String tmp = attainedList.substring(0,2);
	        // Each pass that still finds the pattern removes one occurrence and lowers the count
	        // by one. For example, count "03" with two occurrences ends as "01".
	        for(int i=0;i< attainedList.length();i++){
	        	String pattern = "1000000000000000000000000000000000";
	            if(attainedList.contains(pattern)){
	                index = Integer.parseInt(tmp,16) - 1;
	                attainedList = attainedList.replaceFirst(pattern, "");
					// Pads to two hex digits: index 10 becomes "0A", and 16 stays "10".
					if(index < 16){
	                    tmp = AppUtils.toBuilder("0").append(Integer.toHexString(index).toUpperCase()).toString();
					}else{
	                    tmp = Integer.toHexString(index).toUpperCase();
					}
				}
			}
	        // Puts the updated count in place of the original first two characters, so "03..."
	        // with one removal becomes "02...".
	        attainedList = AppUtils.toBuilder(tmp).append(attainedList.substring(2)).toString();
	    
		}

		if(updateMode == UpdateMode.getEmv){
	        emvData = DeviceAppUtils.readString(resFrame, 0);
		}

		if(!callback.isResponseOk(resFrame)) return;
		// On status 0, the list and EMV modes hand their string to notifyData, and the other modes
		// post a success task. A non-zero status posts a failure task for every mode.
		if(resFrame.getStatusWord1() == 0){
	        if( updateMode == UpdateMode.AttainList){
				callback.notifyData(attainedList);
			}else if(updateMode == UpdateMode.getEmv){
				callback.notifyData(emvData);
			}else{
				callback.logStep("onReturnUpdateEMVResult");
				callback.handler.post(new EmvUpdateResultTask(callback,true));
			}
		}else{
			callback.logStep("onReturnUpdateEMVResult");
			callback.handler.post(new EmvUpdateResultTask(callback,false));
		}  
	}
	
	/**
	 * Follows the same flow as handleEmvUpdate, but uppercases arpm, sends with part 1 and reports
	 * through EmvRidResultTask.
	 */
	public void handleEmvRidUpdate(BaseAdapter baseAdapter,UpdateMode updateMode, String arpm){
		ResponseFrame       resFrame = null;
  
		String tmp;
		String pattern;
		int index;
  
		resFrame = sendEmvCommand(baseAdapter,updateMode,arpm.toUpperCase(),1);
  
	    if( updateMode == UpdateMode.AttainList ){
	        // The first byte holds the entry count; drop empty entries and decrement it
	        attainedList = DeviceAppUtils.readString(resFrame, 0);
	        tmp = attainedList.substring(0,2);
	        for(int i=0;i< attainedList.length();i++){
	        	pattern = "1000000000000000000000000000000000";
	            if(attainedList.contains(pattern)){
	                index = Integer.parseInt(tmp,16) - 1;
	                attainedList = attainedList.replaceFirst(pattern, "");
					if(index < 16){
	                    tmp = AppUtils.toBuilder("0").append(Integer.toHexString(index).toUpperCase()).toString();
					}else{
	                    tmp = Integer.toHexString(index).toUpperCase();
					}
				}
			}
	        attainedList = AppUtils.toBuilder(tmp).append(attainedList.substring(2)).toString();
	    }

		if(updateMode == UpdateMode.getEmv){
		    emvData = DeviceAppUtils.readString(resFrame, 0);
		}

		if(!callback.isResponseOk(resFrame)) return;
		if(resFrame.getStatusWord1() == 0){
	        if( updateMode == UpdateMode.AttainList){
				callback.notifyData(attainedList);
			}else if(updateMode == UpdateMode.getEmv){
				callback.notifyData(emvData);
			}else{
				callback.logStep("onReturnUpdateEMVRIDResult");
				callback.handler.post(new EmvRidResultTask(callback,true));
			}
		}else{
			callback.logStep("onReturnUpdateEMVRIDResult");
			callback.handler.post(new EmvRidResultTask(callback,false));
	  	}  
	}
	
	/**
	 * Converts rsaID to hex and left-pads it to four characters, so 26 becomes "1a" and then
	 * "001a"; values with four or more hex digits pass through unchanged.
	 */
	public void handleRsaResult(BaseAdapter baseAdapter,int rsaID){
		CommandFrameBuilder sendCmdFrame;
		ResponseFrame resFrame = null;
  
		String rsaStr = Integer.toHexString(rsaID);
		if(rsaStr.length() == 1){
		    rsaStr = AppUtils.concat("000",rsaStr);
		}else if(rsaStr.length() == 2){
		    rsaStr = AppUtils.concat("00",rsaStr);
		}else if(rsaStr.length() == 3){
		    rsaStr = AppUtils.concat("0",rsaStr);
		}
  
		sendCmdFrame = new CommandFrameBuilder(0x21 , 0xA0 , 0x14 , BtUtil.hexToBytes(rsaStr) );
		baseAdapter.sendCommand(sendCmdFrame);
		resFrame = baseAdapter.receivePacket(30);

		if(!callback.isResponseOk(resFrame)) return;

		// The payload is read before the status branch, but it is posted only on status 0; any
		// other status posts null.
		String rsaConten = DeviceAppUtils.readString(resFrame, 0);
		if(resFrame.getStatusWord1() == 0){
			callback.logStep("onReturnRSAResult");
			callback.handler.post(new RsaResultTask(callback,rsaConten));
				
		}else{
			callback.logStep("onReturnRSAResult");
			callback.handler.post(new RsaResultTask(callback,null));
		}  
	}
	
	
	
	
}
