package device;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.fingpay.microatmsdk.MATMKeyInjectionScreen;
import com.google.gson.Gson;

import common.sdk.core.util.JsonUtil;

import java.util.HashMap;
import java.util.Map;

public final class BlueManagerRef extends Handler {
    public final BluetoothHelper helper;

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1014: {
                BluetoothHelper helperRef = this.helper;
                helperRef.scanning = false;
                Map<String, String> tMap = helperRef.pendingValues;
                Log.d("CAFSwipeController", "dealOpenDevice...");
                if (tMap == null) {
                    Log.d("CAFSwipeController", "dealOpenDevice...tMap is null");
                    ((MATMKeyInjectionScreen.SwipeCallback) helperRef.listener).onError(1001);
                    return;
                }
                String status = tMap.get("0000");
                if ("0001".equals(status)) {
                    ((MATMKeyInjectionScreen.SwipeCallback) helperRef.listener).onError(1001);
                    return;
                }
                if (!"0002".equals(status) && !"0006".equals(status) && !"0007".equals(status)) {
                    String openMode = tMap.get("01");
                    if (openMode != null) {
                        // The first character selects which reading task is started next
                        if (openMode.charAt(0) == '\u0002') {
                            if (!helperRef.scanning) {
                                helperRef.handler.sendEmptyMessage(1025);
                            }
                        } else if (openMode.charAt(0) == '\u0001') {
                            if (!helperRef.scanning) {
                                helperRef.handler.sendEmptyMessage(1021);
                            }
                        } else if (openMode.charAt(0) != '\u0003') {
                            ((MATMKeyInjectionScreen.SwipeCallback) helperRef.listener).onError(1001);
                        } else if (!helperRef.scanning) {
                            helperRef.handler.sendEmptyMessage(1069);
                        }
                    }
                    if (tMap.get("02") != null) {
                    }
                }
                return;
            }
            case 1028: {
                BluetoothHelper helperRef = this.helper;
                helperRef.scanning = false;
                Map<String, String> tMap = helperRef.pendingValues;
                Log.d("CAFSwipeController", "dealPBOCTransTwoTLV...");
                String status = tMap.get("0000");
                if ("0001".equals(status)) {
                    ((MATMKeyInjectionScreen.SwipeCallback) helperRef.listener).onError(1001);
                    return;
                }
                if (!"0002".equals(status)) {
                    if ("0003".equals(status)) {
                        ((MATMKeyInjectionScreen.SwipeCallback) helperRef.listener).onError(2006);
                        return;
                    }
                    tMap.get("02");
                    if (tMap.containsKey("DF75")) {
                        String result = tMap.get("DF75");
                        if (result != null) {
                            if (result.equals("01") || result.equals("02") || result.equals("04")) {
                                return;
                            }
                            if (result.equals("05")) {
                                ((MATMKeyInjectionScreen.SwipeCallback) helperRef.listener).onError(1005);
                                return;
                            }
                            ((MATMKeyInjectionScreen.SwipeCallback) helperRef.listener).onError(1006);
                        }
                        return;
                    }
                    ((MATMKeyInjectionScreen.SwipeCallback) helperRef.listener).onError(2008);
                }
                return;
            }
            case 1032: {
                BluetoothHelper helperRef = this.helper;
                helperRef.scanning = false;
                Map<String, String> tMap = helperRef.pendingValues;
                Log.d("CAFSwipeController", "dealPinBlock...");
                if (tMap == null) {
                    ((MATMKeyInjectionScreen.SwipeCallback) helperRef.listener).onError(1001);
                    return;
                }
                HashMap<String, String> resMap = new HashMap<>();
                String status = tMap.get("0000");
                if ("0001".equals(status)) {
                    ((MATMKeyInjectionScreen.SwipeCallback) helperRef.listener).onError(1001);
                    return;
                }
                if (!"0002".equals(status) && !"0006".equals(status) && !"0007".equals(status)) {
                    String pinBlock = tMap.get("01");
                    if (pinBlock == null) {
                        ((MATMKeyInjectionScreen.SwipeCallback) helperRef.listener).onError(1001);
                        return;
                    }
                    resMap.put("PINBLOCK", pinBlock);
                }
                return;
            }
            case 1021:
                this.helper.scanning = true;
                new Thread(new CardNumberTask(this)).start();
                return;
            case 1025:
                this.helper.scanning = true;
                new Thread(new PbocTransTask(this)).start();
                return;
            case 1022: {
                BluetoothHelper helperRef = this.helper;
                helperRef.scanning = false;
                Map<String, String> tMap = helperRef.pendingValues;
                HashMap<String, String> resMap = new HashMap<>();
                Log.d("CAFSwipeController", "getTrackInfoTLV...");
                String status = tMap.get("0000");
                trackInfo:
                {
                    if ("0001".equals(status)) {
                        ((MATMKeyInjectionScreen.SwipeCallback) helperRef.listener).onError(1001);
                    } else if (!"0002".equals(status)) {
                        if ("0003".equals(status)) {
                            ((MATMKeyInjectionScreen.SwipeCallback) helperRef.listener).onError(2005);
                        } else if (!"0005".equals(status)) {
                            int errorCode;
                            String tlvLengthStr = tMap.get("01");
                            if (tlvLengthStr != null && "00".equals(tlvLengthStr)) {
                                String strtmpTag_05 = tMap.get("05");
                                if (strtmpTag_05 != null) {
                                    resMap.put("CARDNUMBER", helperRef.deviceName = strtmpTag_05.replaceAll("F", ""));
                                    String strtmpTag_06 = tMap.get("06");
                                    if (strtmpTag_06 != null) {
                                        resMap.put("EXPIRED", strtmpTag_06);
                                        String strtmpTag_08 = tMap.get("08");
                                        if (strtmpTag_08 != null && strtmpTag_08.length() != 0
                                                && !"00".equals(strtmpTag_08) && !"FF".equals(strtmpTag_08)) {
                                            tMap.get("09");
                                            String strTag_0A = tMap.get("0A");
                                            if (strTag_0A != null && strTag_0A.length() > 0) {
                                                resMap.put("TRACK2", strTag_0A);
                                                resMap.put("TRACK2LENGTH", String.valueOf(strTag_0A.length()));
                                            }
                                            String strTag_0B = tMap.get("0B");
                                            if (strTag_0B != null) {
                                                resMap.put("TRACK3", strTag_0B);
                                                resMap.put("TRACK3LENGTH", String.valueOf(strTag_0B.length()));
                                            }
                                            resMap.put("NEEDPIN", "01");
                                            break trackInfo;
                                        }
                                        errorCode = 2002;
                                    } else {
                                        errorCode = 1002;
                                    }
                                } else {
                                    errorCode = 1002;
                                }
                            } else {
                                errorCode = 1002;
                            }
                            ((MATMKeyInjectionScreen.SwipeCallback) helperRef.listener).onError(errorCode);
                        }
                    }
                    resMap = null;
                }
                helperRef.cache = resMap;
                if (this.helper.cache != null) {
                    return;
                }
                return;
            }
            case 1026: {
                BluetoothHelper helperRef = this.helper;
                helperRef.scanning = false;
                Map<String, String> tMap = helperRef.pendingValues;
                HashMap<String, String> reqMap = new HashMap<>();
                Log.d("CAFSwipeController", "dealPBOCTransTLV...");
                String status = tMap.get("0000");
                icCard:
                {
                    if ("0001".equals(status)) {
                        ((MATMKeyInjectionScreen.SwipeCallback) helperRef.listener).onError(1001);
                        reqMap = null;
                    } else if ("0002".equals(status)) {
                        reqMap = null;
                    } else if ("0003".equals(status)) {
                        ((MATMKeyInjectionScreen.SwipeCallback) helperRef.listener).onError(2006);
                        reqMap = null;
                    } else {
                        String track2 = tMap.get("57");
                        if (track2 != null) {
                            reqMap.put("TRACK2LENGTH", String.valueOf(track2.length()));
                            reqMap.put("TRACK2", track2);
                            String strTag_5A = tMap.get("5A");
                            if (strTag_5A != null) {
                                if ("".equals(helperRef.deviceName = strTag_5A.replaceAll("F", ""))) {
                                    ((MATMKeyInjectionScreen.SwipeCallback) helperRef.listener).onError(1002);
                                    reqMap = null;
                                    break icCard;
                                }
                                reqMap.put("CARDNUMBER", helperRef.deviceName);
                            }
                            String cardSequence = tMap.get("5F34");
                            if (cardSequence != null && !"".equals(cardSequence)) {
                                reqMap.put("CRDSQN", cardSequence);
                            } else {
                                reqMap.put("CRDSQN", "00");
                            }
                            String expiredTemp = tMap.get("5F24");
                            if (expiredTemp != null && !"".equals(expiredTemp)) {
                                reqMap.put("EXPIRED", expiredTemp);
                            } else {
                                reqMap.put("EXPIRED", "00");
                            }
                            String transResult = tMap.get("DF75");
                            if (transResult != null) {
                                if ("09".equals(transResult)) {
                                    String icData = tMap.get("55");
                                    Log.d("CAFSwipeController", "region_55_Str length::".concat(String.valueOf(icData == null ? 0 : icData.length())));
                                    reqMap.put("ICDATA", icData);
                                    reqMap.put("NEEDPIN", "01");
                                } else if (!"03".equals(transResult)) {
                                    int errorCode;
                                    if ("02".equals(transResult)) {
                                        errorCode = 1004;
                                    } else if ("05".equals(transResult)) {
                                        errorCode = 1005;
                                    } else {
                                        errorCode = 1006;
                                    }
                                    ((MATMKeyInjectionScreen.SwipeCallback) helperRef.listener).onError(errorCode);
                                    reqMap = null;
                                } else {
                                    String icData = tMap.get("55");
                                    Log.d("CAFSwipeController", "region_55_Str length::".concat(String.valueOf(icData == null ? 0 : icData.length())));
                                    reqMap.put("ICDATA", new String(PacketUtils.stripPadding(PacketUtils.hexToBytes(icData))));
                                    reqMap.put("NEEDPIN", "00");
                                }
                            }
                        } else {
                            ((MATMKeyInjectionScreen.SwipeCallback) helperRef.listener).onError(2002);
                            reqMap = null;
                        }
                    }
                }
                helperRef.cache = reqMap;
                Map<String, String> cache = this.helper.cache;
                if (cache != null) {
                    cache.put("ICCARDFLAG", "01");
                    return;
                }
                return;
            }
            case 1001: {
                BluetoothHelper helperRef = this.helper;
                helperRef.scanning = false;
                MATMKeyInjectionScreen.SwipeCallback listener = (MATMKeyInjectionScreen.SwipeCallback) helperRef.listener;
                Gson gson = JsonUtil.gson;
                MATMKeyInjectionScreen screen = listener.screen;
                if (screen.uiHandler != null) {
                    screen.statusText.setText("Device Connected");
                    listener.screen.uiHandler.sendEmptyMessage(1001);
                    BluetoothHelper controller = listener.screen.bluetoothHelper;
                    Log.d("CAFSwipeController", "enter getDeviceInfo ...202007272047");
                    if (controller.connected) {
                        BlueListener errorListener;
                        int errorCode;
                        if (controller.scanning) {
                            errorListener = controller.listener;
                            errorCode = 1008;
                        } else {
                            controller.scanning = true;
                            BlueManager manager = controller.manager;
                            HashMap<String, String> infoMap = new HashMap<>();
                            Log.d("BlueManager", "getDeviceInfo...");
                            manager.advanceSequence();
                            manager.lastMessage = PacketUtils.buildPackage('\u00f1', '\u0001', manager.sequence, null);
                            Log.d("BlueManager", "sendMsg::" + PacketUtils.bytesToHex(manager.lastMessage));
                            byte[] response = manager.sendAndReceive(manager.lastMessage, 0);
                            Log.d("BlueManager", "receiveRes::" + PacketUtils.bytesToHex(response));
                            Map<String, String> resMap;
                            if (response != null) {
                                if (response.length != 2 || response[0] != 48 || response[1] != 55) {
                                    if (response.length <= 5) {
                                        infoMap.put("0000", "0001");
                                        resMap = infoMap;
                                    } else {
                                        byte statusHigh = response[4];
                                        byte statusLow = response[5];
                                        if (statusHigh == 48 && statusLow == 48) {
                                            infoMap.put("0000", "0000");
                                            int payloadLength = response.length - 6;
                                            byte[] payload = new byte[payloadLength];
                                            System.arraycopy(response, 6, payload, 0, payloadLength);
                                            Map<String, String> tlvMap = PacketUtils.toTlvMap(PacketUtils.parseTlv(payload));
                                            if (tlvMap != null && tlvMap.containsKey("01")
                                                    && tlvMap.containsKey("06")) {
                                                String serialNumber = tlvMap.get("01").replace("FF", "");
                                                tlvMap.put("01", new String(PacketUtils.stripPadding(PacketUtils.hexToBytes(serialNumber))));
                                                String ksnHex = tlvMap.get("06").replace("FF", "");
                                                tlvMap.put("06", new String(PacketUtils.stripPadding(PacketUtils.hexToBytes(ksnHex))));
                                                infoMap.putAll(tlvMap);
                                                resMap = infoMap;
                                            } else {
                                                resMap = null;
                                            }
                                        } else {
                                            if (statusHigh != 48 || statusLow != 55) {
                                                infoMap.put("0000", "0001");
                                            } else {
                                                infoMap.put("0000", "0002");
                                            }
                                            resMap = infoMap;
                                        }
                                    }
                                } else {
                                    infoMap.put("0000", "0002");
                                    resMap = infoMap;
                                }
                            } else {
                                infoMap.put("0000", "0001");
                                resMap = infoMap;
                            }
                            controller.scanning = false;
                            if (resMap == null) {
                                Log.d("CAFSwipeController", "getDeviceInfo...resMap is null");
                                errorListener = controller.listener;
                                errorCode = 3003;
                            } else {
                                String status_GetDevInfo = resMap.get("0000");
                                if (!"0001".equals(status_GetDevInfo)) {
                                    if (!"0002".equals(status_GetDevInfo)) {
                                        HashMap<String, String> cafConfigParams = new HashMap<>();
                                        cafConfigParams.put("TERMINALSN", resMap.get("01"));
                                        cafConfigParams.put("INIT", resMap.get("02"));
                                        cafConfigParams.put("KSN", resMap.get("06"));
                                        cafConfigParams.put("MPOS", resMap.get("08"));
                                        cafConfigParams.put("MPOS", resMap.get("08"));
                                        String initRespone = resMap.get("0C");
                                        if (initRespone != null && initRespone.length() != 0) {
                                            initRespone.substring(0, 4).equals("4146");
                                        }
                                        MATMKeyInjectionScreen.SwipeCallback infoListener =
                                                (MATMKeyInjectionScreen.SwipeCallback) controller.listener;
                                        String strKSN = cafConfigParams.get("KSN");
                                        if (JsonUtil.isNotBlank(strKSN)) {
                                            infoListener.screen.cafKsn = strKSN;
                                            infoListener.screen.new KeyInjectionTask().execute(new String[]{infoListener.screen.cafKsn});
                                            return;
                                        }
                                    }
                                    return;
                                }
                                errorListener = controller.listener;
                                errorCode = 1001;
                            }
                        }
                        ((MATMKeyInjectionScreen.SwipeCallback) errorListener).onError(errorCode);
                    }
                }
                return;
            }
            case 1002: {
                BluetoothHelper helperRef = this.helper;
                helperRef.scanning = false;
                MATMKeyInjectionScreen.SwipeCallback listener = (MATMKeyInjectionScreen.SwipeCallback) helperRef.listener;
                Gson gson = JsonUtil.gson;
                Handler handler = listener.screen.uiHandler;
                if (handler != null) {
                    handler.sendEmptyMessage(1002);
                }
                return;
            }
            case 1003: {
                BluetoothHelper helperRef = this.helper;
                helperRef.scanning = false;
                Gson gson = JsonUtil.gson;
                return;
            }
            case 1004: {
                this.helper.scanning = false;
                Log.d("CAFSwipeController", "AFConstant.STATE_DISCONNECTED");
                MATMKeyInjectionScreen.SwipeCallback listener = (MATMKeyInjectionScreen.SwipeCallback) this.helper.listener;
                Gson gson = JsonUtil.gson;
                Handler handler = listener.screen.uiHandler;
                if (handler != null) {
                    handler.sendEmptyMessage(1004);
                }
                return;
            }
            case 1063: {
                Log.d("CAFSwipeController", "AFConstant.STATE_SCAN_SUCCESS");
                BluetoothHelper helperRef = this.helper;
                ((MATMKeyInjectionScreen.SwipeCallback) helperRef.listener).onDevicesFound(helperRef.devices);
                return;
            }
            case 1064: {
                Log.d("CAFSwipeController", "AFConstant.STATE_SCAN_OVER");
                MATMKeyInjectionScreen.SwipeCallback listener = (MATMKeyInjectionScreen.SwipeCallback) this.helper.listener;
                listener.screen.isScanning = false;
                return;
            }
            case 1065:
                new Thread(new DevicePlayTask(this)).start();
                return;
            case 1066:
                new Thread(new SendOrderTask(this)).start();
                return;
            case 1068: {
                BluetoothHelper helperRef = this.helper;
                helperRef.scanning = false;
                Map<String, String> tMap = helperRef.pendingValues;
                Log.d("CAFSwipeController", "dealMoneyBlock...");
                String status = tMap.get("0000");
                if ("0001".equals(status)) {
                    ((MATMKeyInjectionScreen.SwipeCallback) helperRef.listener).onError(1001);
                    return;
                }
                if (!"0002".equals(status) && !"0006".equals(status) && tMap.get("01") == null) {
                    ((MATMKeyInjectionScreen.SwipeCallback) helperRef.listener).onError(1001);
                }
                return;
            }
            case 1069:
                this.helper.scanning = true;
                new Thread(new PbocTradeTask(this)).start();
                return;
            case 1070: {
                BluetoothHelper helperRef = this.helper;
                helperRef.scanning = false;
                ((MATMKeyInjectionScreen.SwipeCallback) helperRef.listener).onError(3001);
                return;
            }
            case 1071:
                this.helper.scanning = false;
                return;
            case 1072: {
                BluetoothHelper helperRef = this.helper;
                helperRef.scanning = false;
                ((MATMKeyInjectionScreen.SwipeCallback) helperRef.listener).onError(1001);
                return;
            }
            case 1073: {
                BluetoothHelper helperRef = this.helper;
                helperRef.scanning = false;
                Map<String, String> tMap = helperRef.pendingValues;
                String strSignatureData = "";
                Log.d("CAFSwipeController", "dealGetESignatureLength...");
                String status = tMap.get("0000");
                if ("0001".equals(status)) {
                    ((MATMKeyInjectionScreen.SwipeCallback) helperRef.listener).onError(1001);
                    return;
                }
                if (!"0002".equals(status) && !"0006".equals(status) && !"0007".equals(status)) {
                    String tlvLengthStr = tMap.get("01");
                    if (tlvLengthStr != null && tlvLengthStr.length() != 0 && tlvLengthStr.length() <= 4) {
                        int iMessageLength = Integer.parseInt(tlvLengthStr, 16);
                        Log.d("CAFSwipeController",
                                "dealGetESignatureLength...iDataLen = ".concat(String.valueOf(iMessageLength)));
                        // The signature is read in blocks of 200 plus a final partial block
                        int blockCount = iMessageLength / 200;
                        int nGetsize = iMessageLength % 200;
                        int index;
                        for (index = 0; index < blockCount; index++) {
                            BlueManager manager = helperRef.manager;
                            if (manager == null) {
                                Log.e("CAFSwipeController", "dealGetESignatureLength... mBlueManager is null");
                                return;
                            }
                            helperRef.pendingValues = manager.getSignatureData(index * 200, 200);
                            if (!"0000".equals(helperRef.pendingValues.get("0000"))) {
                                ((MATMKeyInjectionScreen.SwipeCallback) helperRef.listener).onError(1001);
                                return;
                            }
                            strSignatureData = strSignatureData + helperRef.pendingValues.get("01");
                        }
                        if (nGetsize > 0) {
                            BlueManager manager = helperRef.manager;
                            if (manager == null) {
                                Log.e("CAFSwipeController", "dealGetESignatureLength... mBlueManager is null");
                                return;
                            }
                            helperRef.pendingValues = manager.getSignatureData(index * 200, nGetsize);
                            if (!"0000".equals(helperRef.pendingValues.get("0000"))) {
                                ((MATMKeyInjectionScreen.SwipeCallback) helperRef.listener).onError(1001);
                                return;
                            }
                            strSignatureData = strSignatureData + helperRef.pendingValues.get("01");
                        }
                        if (strSignatureData.length() <= 0) {
                            Log.e("CAFSwipeController",
                                    "dealGetESignatureLength... error,signatureData::".concat(strSignatureData));
                            ((MATMKeyInjectionScreen.SwipeCallback) helperRef.listener).onError(1001);
                            return;
                        }
                    } else {
                        ((MATMKeyInjectionScreen.SwipeCallback) helperRef.listener).onError(4001);
                    }
                }
                return;
            }
            case 1074: {
                BluetoothHelper helperRef = this.helper;
                Log.d("CAFSwipeController", "responseDataMap...");
                String status = helperRef.pendingValues.get("0000");
                if ("0001".equals(status)) {
                    ((MATMKeyInjectionScreen.SwipeCallback) helperRef.listener).onError(1001);
                    return;
                }
                if (!"0002".equals(status)) {
                    "0006".equals(status);
                }
                return;
            }
            default:
                return;
        }
    }

    public BlueManagerRef(final BluetoothHelper helper) {
        this.helper = helper;
    }
}
