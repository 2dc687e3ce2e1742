package device;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.payload.request.RequestPayloads;
import app.util2.AppUtils;

/**
 * 蓝牙模块
 */
public final class BlueManager {

    public static BlueManager instance;

    public static WeakReference<Context> contextRef;

    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMdd");

    public static SimpleDateFormat timeFormat = new SimpleDateFormat("HHmmss");

    public CafSwipeStateHandler callback;

    public NameValuePair connectedDevice;

    public List<NameValuePair> devices = new ArrayList<>();

    public BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

    public ConnectThread connectHandler;

    /**
     * 注册广播接收器(因为蓝牙事件发生时会发送一条广播消息，蓝牙服务通过注册广播接收器监听蓝牙事件，并作出响应)
     */
    public boolean receiverRegistered;

    public BroadcastReceiver receiver = new BluetoothReceiver(this);

    public BlueManager() {
        new HashMap<>();
    }

    public final void unregisterReceiver2() {
        Log.d("BlueManager", RequestPayloads.newBuilder("unRegistReceive...isRegist::").append(this.receiverRegistered).toString());
        if (this.receiverRegistered) {
            contextRef.get().unregisterReceiver(this.receiver);
        }
        this.receiverRegistered = false;
    }

    public boolean discovering = false;

    public char sequence = '\0';

    public byte[] lastMessage = null;

    /**
     * 检查过返回的信息
     */
    public static boolean checkResponse(byte[] src, char reqId1, char reqId2) {
        if (src == null || src.length < 6) {
            return false;
        }
        byte id1 = src[1];
        byte id2 = src[2];
        Log.d("BlueManager", RequestPayloads.newBuilder("id::").append(PacketUtils.bytesToHex(new byte[]{id1, id2})).toString());
        char respId1 = (char) (id1 & 255);
        char respId2 = (char) (id2 & 255);
        if (respId1 != reqId1 || respId2 != reqId2) {
            return false;
        }
        byte status1 = src[4];
        byte status2 = src[5];
        Log.d("BlueManager", RequestPayloads.newBuilder("id::").append(PacketUtils.bytesToHex(new byte[]{status1, status2})).toString());
        return (char) (status1 & 255) == '0' && (char) (status2 & 255) == '0';
    }

    /**
     * 发送数据
     */
    public final byte[] sendAndReceive(byte[] sendBytes, int timeout) {
        timeout = timeout > 0 ? timeout : 30;
        if (sendBytes != null) {
            RequestPayloads.logEncodedBytes(sendBytes, RequestPayloads.newBuilder("sendBytes::"), "BlueManager");
        } else {
            Log.e("BlueManager", "sendBytes is null...");
        }
        byte[] targetBuf = null;
        ConnectThread handler = this.connectHandler;
        BlueSocket session = handler.session;
        handler.connected = session.connected;
        if (handler.connected && sendBytes != null) {
            int sentLength = session.sendData(sendBytes, timeout);
            Log.d("ConnectDevice", "l::".concat(String.valueOf(sentLength)));
            BlueSocket socket = handler.session;
            if (socket.connected) {
                Log.d("BlueSocket", RequestPayloads.newBuilder("mbReceiveThread::").append(socket.receiving).toString());
                if (!socket.receiving) {
                    if (BlueSocket.sdkVersion >= 11) {
                        socket.receiveThread.start();
                    }
                    SystemClock.sleep(50L);
                }
                Log.d("BlueSocket", RequestPayloads.newBuilder("outTime* 1000::").append(socket.outTime * 1000).toString());
                // 等待接收数据，超过 outTime 秒则判定超时
                while (socket.readPos <= 0) {
                    SystemClock.sleep(500L);
                    long currentTimeMillis = System.currentTimeMillis();
                    Log.d("BlueSocket", "curTime::".concat(String.valueOf(currentTimeMillis)));
                    if (currentTimeMillis - socket.sendTime <= socket.outTime * 1000) {
                        continue;
                    }
                    Log.d("BlueSocket",
                            RequestPayloads.newBuilder("\u8d85\u65f6(curTime - sendTime)>outTime * 1000::")
                            .append(currentTimeMillis - socket.sendTime).append(">").append(socket.outTime * 1000).toString());
                    Log.d("BlueSocket", "curTime::".concat(String.valueOf(currentTimeMillis)));
                    Log.d("BlueSocket", "sendTime.in.while::" + socket.sendTime);
                    socket.timedOut = true;
                    break;
                }
                Log.d("BlueSocket", RequestPayloads.newBuilder("isTimeOut::").append(socket.timedOut).toString());
                if (socket.timedOut) {
                    targetBuf = new byte[]{48, 55};
                } else {
                    while (socket.connected) {
                        if (socket.readPos > 0) {
                            Log.d("BlueSocket", RequestPayloads.newBuilder("miBufDataSite::").append(socket.readPos).toString());
                            socket.lockMode((byte) 1);
                            targetBuf = new byte[socket.readPos];
                            for (int i = 0; i < socket.readPos; i++) {
                                targetBuf[i] = socket.buffer[i];
                            }
                            socket.readPos = 0;
                            socket.readCount = 0;
                            socket.dataLen = 0;
                            BlueSocket.bufferSize = 3072;
                            socket.buffer = new byte[3072];
                            socket.waitingReply = false;
                            Log.d("BlueSocket", "set outTime = 0");
                            socket.outTime = 0;
                            break;
                        }
                        SystemClock.sleep(100L);
                    }
                }
            }
            handler.buffer = targetBuf;
            if (sentLength <= 0) {
                targetBuf = null;
            }
        }
        if (targetBuf != null) {
            if (targetBuf != null && targetBuf.length == 2 && targetBuf[0] == '0' && targetBuf[1] == '7') {
                return targetBuf;
            } else {
                RequestPayloads.logEncodedBytes(targetBuf, RequestPayloads.newBuilder("revBytes::"), "BlueManager");
                if (targetBuf.length < 4) {
                    Log.d("BlueManager", "revBytes too short::" + targetBuf.length);
                    return null;
                }
                byte[] lenHLH = new byte[2];
                System.arraycopy(targetBuf, 2, lenHLH, 0, lenHLH.length);
                Log.d("BlueManager", RequestPayloads.newBuilder("lenH::").append(lenHLH[0] & 255).append(">>>lenL::").append(lenHLH[1] & 255).toString());
                int dataLen = (lenHLH[1] & 255) + ((lenHLH[0] & 255) << 8);
                Log.d("BlueManager", "dataLen::" + dataLen);
                if (targetBuf.length < dataLen + 6) {
                    Log.d("BlueManager", "dataLen exceeds revBytes::" + targetBuf.length);
                    return null;
                }
                byte[] tmp = new byte[dataLen + 4];
                System.arraycopy(targetBuf, 2, tmp, 0, tmp.length);
                String text = new String(PacketUtils.bytesToChars(tmp));
                int slen = text.length();
                boolean LRCCheck = text.length() >= 3;
                if (LRCCheck) {
                    String dat = text.substring(0, slen - 1);
                    String LRC = text.substring(slen - 1, slen);
                    char bb = 0;
                    char[] dataChars = dat.toCharArray();

                    for (int i = 0; i < slen - 2; i++) {
                        char c = dataChars[i];
                        bb = (char) (bb ^ c);
                    }

                    LRCCheck = LRC.charAt(0) == bb;
                }

                if (!LRCCheck) {
                    Log.d("BlueManager", "LRC 校验失败...");
                    lenHLH = null;
                } else {
                    lenHLH = new byte[dataLen];
                    System.arraycopy(targetBuf, 4, lenHLH, 0, lenHLH.length);
                }

                RequestPayloads.logEncodedBytes(lenHLH, RequestPayloads.newBuilder("verifyReVXXX return::"), "BlueManager");
                return lenHLH;
            }
        } else {
            return null;
        }
    }

    public final void stopDiscovery() {
        Log.d("BlueManager", "stopDiscovery...");
        if (this.discovering) {
            this.discovering = false;
            this.adapter.cancelDiscovery();
            this.callback.onSwipeStatus(0);
        }

    }

    public final void advanceSequence() {
        this.sequence = (char) (this.sequence == 255 ? 1 : this.sequence + 2);
    }


    public final boolean cancelTransaction() {
        Log.d("BlueManager", "cancleTrans()");
        this.advanceSequence();
        byte[] body = PacketUtils.hexToBytes("00");
        byte[] reqBytes = PacketUtils.buildPackage('\u001d', '\b', this.sequence, body);
        this.lastMessage = reqBytes;
        byte[] buf = this.sendAndReceive(reqBytes, 10);
        RequestPayloads.logEncodedBytes(buf, RequestPayloads.newBuilder("receiveRes::"), "BlueManager");
        return checkResponse(buf, '\u001d', '\b');
    }

    /**
     * 拼接 TLV 字段（单字节长度）
     */
    public static String buildShortTlv(String tag, String value) {
        return RequestPayloads.newBuilder(tag)
                .append(PacketUtils.bytesToHex(PacketUtils.stringToBytes(RequestPayloads.newBuilder("").append((char) (value.length() / 2)).toString())))
                .append(value).toString();
    }

    /**
     * 拼接 TLV 字段，长度按 81/82 扩展格式编码
     */
    public static String buildTlvField(String tag, String value) {
        int length = value.length();
        StringBuilder builder;
        String lengthHex;
        if (length <= 254) {
            builder = RequestPayloads.newBuilder(tag);
            lengthHex = PacketUtils.bytesToHex(PacketUtils.stringToBytes(RequestPayloads.newBuilder("").append((char) (length / 2)).toString()));
        } else if (256 <= length && length <= 510) {
            builder = AppUtils.builderOf(tag, "81");
            lengthHex = PacketUtils.bytesToHex(PacketUtils.stringToBytes(RequestPayloads.newBuilder("").append((char) (length / 2)).toString()));
        } else {
            int half = length / 2;
            builder = AppUtils.builderOf(tag, "82");
            builder.append(PacketUtils.bytesToHex(PacketUtils.stringToBytes(RequestPayloads.newBuilder("").append((char) (half >> 8)).toString())));
            lengthHex = PacketUtils.bytesToHex(PacketUtils.stringToBytes(RequestPayloads.newBuilder("").append((char) (half & 0xff)).toString()));
        }
        return builder.append(lengthHex).append(value).toString();
    }

    public final Map<String, String> getSignatureData(int timeStamp, int noOfBlocks) {
        HashMap retTlvMap = RequestPayloads.logAndCreateMap("BlueManager", "getESignatureData...");
        this.advanceSequence();
        byte[] byteBlocks = new byte[2];
        byte[] timeStampByteArray = new byte[2];
        byteBlocks[0] = (byte) (timeStamp >> 8);
        byteBlocks[1] = (byte) timeStamp;
        timeStampByteArray[0] = (byte) (noOfBlocks >> 8);
        timeStampByteArray[1] = (byte) noOfBlocks;

        String strBlocks = PacketUtils.bytesToHex(byteBlocks);
        String strTimeStamp = PacketUtils.bytesToHex(timeStampByteArray);
        String allTlv = buildTlvField("01", strBlocks) + buildTlvField("02", strTimeStamp);
        byte[] body = PacketUtils.hexToBytes(allTlv);
        byte[] reqBytes = PacketUtils.buildPackage('\u0095', '\u0002', this.sequence, body);
        this.lastMessage = reqBytes;
        StringBuilder revBytesValue = RequestPayloads.newBuilder("sendMsg::");
        RequestPayloads.logEncodedBytes(this.lastMessage, revBytesValue, "BlueManager");
        byte[] buf = this.sendAndReceive(this.lastMessage, 0);
        RequestPayloads.logEncodedBytes(buf, RequestPayloads.newBuilder("receiveRes::"), "BlueManager");

        if (buf == null) {
            retTlvMap.put("0000", "0001");
            return retTlvMap;
        } else if (buf.length == 2 && buf[0] == 48 && buf[1] == 55) {
            retTlvMap.put("0000", "0002");
            return retTlvMap;
        } else if (buf.length <= 5) {
            retTlvMap.put("0000", "0001");
            return retTlvMap;
        } else {
            byte status1 = buf[4];
            byte status2 = buf[5];
            if (status1 == 48 && status2 == 48) {
                retTlvMap.put("0000", "0000");
                byte[] lenByteArray = new byte[buf.length - 6];
                System.arraycopy(buf, 6, lenByteArray, 0, lenByteArray.length);
                ArrayList<CardParams> tlVs = PacketUtils.parseTlv(lenByteArray);
                if (tlVs == null) {
                    return retTlvMap;
                } else {
                    Map<String, String> map;
                    if ((map = PacketUtils.toTlvMap(tlVs)) == null) {
                        return retTlvMap;
                    } else {
                        retTlvMap.putAll(map);
                        return retTlvMap;
                    }
                }
            } else if (status1 == 48 && status2 == 55) {
                retTlvMap.put("0000", "0002");
                return retTlvMap;
            } else if (status1 == 48 && status2 == 56) {
                retTlvMap.put("0000", "0006");
                return retTlvMap;
            } else {
                retTlvMap.put("0000", "0001");
                return retTlvMap;
            }
        }
    }

    @Override
    public final void finalize() throws Throwable {
        super.finalize();
    }
}
