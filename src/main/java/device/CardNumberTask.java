/*
 * Asks the device for card data over the BlueManager link and turns the reply into a result map
 * for the helper. It frames a two-field TLV request, sends it, and maps the reply's status to a
 * code under key "0000", adding the parsed TLV fields on success. The map is stored in
 * pendingValues before the handler is signalled with 1022.
 */
package device;

import app.payload.request.RequestPayloads;

import java.util.ArrayList;
import java.util.HashMap;

public final class CardNumberTask implements Runnable {
    public final BlueManagerRef context;

    public CardNumberTask(BlueManagerRef swipeHandler) {
        this.context = swipeHandler;
    }

    @Override
    public final void run() {
        BluetoothHelper SwipeController = this.context.helper;
        BlueManager blueManager = SwipeController.manager;
        HashMap resultMap = RequestPayloads.logAndCreateMap("BlueManager", "getCardNumber...");
        String ssss = BlueManager.buildTlvField("01", "06") + BlueManager.buildTlvField("02", "00000000ffffff000000");
        byte[] data = PacketUtils.hexToBytes(ssss);
        int delayMs = 0;
        // The framed request is kept in lastMessage as it is passed to sendAndReceive with no
        // delay.
        byte[] responseData = blueManager.sendAndReceive(
                blueManager.lastMessage = PacketUtils.buildPackage('\u00d1', '\"', blueManager.sequence, data), delayMs);
        RequestPayloads.logEncodedBytes(responseData, RequestPayloads.newBuilder("receiveRes::"), "BlueManager");
        if (responseData == null) {
            resultMap.put("0000", "0001");
        } else if (responseData.length == 2 && responseData[0] == 48 && responseData[1] == 55) {
            resultMap.put("0000", "0002");
        } else if (responseData.length <= 5) {
            resultMap.put("0000", "0001");
        } else if (responseData[4] == 48 && responseData[5] == 48) {
            resultMap.put("0000", "0000");
            // TLV data starts at offset 6, so a 10-byte success reply copies 4 bytes.
            int byteAmount = responseData.length - 6;
            byte[] tlvBytes = new byte[byteAmount];
            System.arraycopy(responseData, 6, tlvBytes, 0, byteAmount);
            ArrayList<CardParams> tlvParameters = PacketUtils.parseTlv(tlvBytes);
            resultMap.putAll(PacketUtils.toTlvMap(tlvParameters));
        } else if (responseData[4] == 48 && responseData[5] == 55) {
            resultMap.put("0000", "0002");
        } else if (responseData[4] == 48 && responseData[5] == 54) {
            resultMap.put("0000", "0003");
        } else if (responseData[4] == 48 && responseData[5] == 57) {
            resultMap.put("0000", "0005");
        } else {
            resultMap.put("0000", "0001");
        }

        SwipeController.pendingValues = resultMap;
        if (this.context.helper.handler != null) {
            this.context.helper.handler.sendEmptyMessage(1022);
        }
    }
}
