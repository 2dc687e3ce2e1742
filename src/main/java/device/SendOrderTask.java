/*
 * Builds and sends one fixed order frame as a Runnable. It advances the manager's sequence and
 * packs a single zero byte with PacketUtils.buildPackage. It then records the frame as the
 * manager's lastMessage and sends it only if the session reports it is connected.
 */
package device;

import android.util.Log;
import app.payload.request.RequestPayloads;

public final class SendOrderTask implements Runnable {
    public final BlueManagerRef handler;

    @Override
    public final void run() {
        byte[] tempByte;
        byte[] endByte;

        BlueManager me = this.handler.helper.manager;
        me.advanceSequence();
        String order = "00";
        tempByte = PacketUtils.hexToBytes(order);
        endByte = PacketUtils.buildPackage('\u001d', '\b', me.sequence, tempByte);
        me.lastMessage = endByte;
        int l = 0;
        if(endByte!=null) {
            RequestPayloads.logEncodedBytes(endByte, RequestPayloads.newBuilder("sendOrder_onlySend::endBytes::"), "BlueManager");
        }else{
            Log.e("BlueManager","sendBytes is null...");
        }
        // Refreshes the cached flag from the session before deciding whether to send.
        me.connectHandler.connected = me.connectHandler.session.connected;
        if (me.connectHandler.connected && endByte != null) {
            RequestPayloads.logEncodedBytes(endByte, RequestPayloads.newBuilder("orderStr::"), "ConnectDevice");
            l = me.connectHandler.session.sendData(endByte,30);
            Log.d("ConnectDevice", "l::" + l);
            // A partial send is logged as a count of 0.
            if (l != endByte.length) {
                l = 0;
            }
        }
        Log.d("BlueManager", "cancleTrans_onlySend::sendCount::" + l);
    }

    public SendOrderTask(BlueManagerRef g) {
        this.handler = g;
    }
}
