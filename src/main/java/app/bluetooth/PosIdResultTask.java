/*
 * Runnable that handles a reported device id by storing it on the handler's controller and
 * comparing it with the stored cardholderName. From that comparison it either queues two EMV tag
 * values and sends message 1701, or sends only message 1023 or 1020. Cash withdrawal and balance
 * enquiry keep an "NSDL"-prefixed name and one tag pair, while other modes keep the bare id and
 * another pair. The pending list becomes controller.emvTags, so the update step reads what is
 * queued here.
 */
package app.bluetooth;

import app.payment.CardTradeHandler;
import app.payment.EmvProcessor;
import app.payment.TraceLog;

import java.util.ArrayList;
import java.util.Hashtable;

public class PosIdResultTask implements Runnable {
    public final AdapterController controller;
    public final Hashtable posIdMap;

    public PosIdResultTask(AdapterController controller, Hashtable posIdMap) {
        this.controller = controller;
        this.posIdMap = posIdMap;
    }

    @Override
    public void run() {
        AdapterController.CardResultListener listener = controller.listener;
        if (listener != null) {
            Hashtable data = posIdMap;
            CardTradeHandler handler = (CardTradeHandler) listener;
            // A missing posId becomes an empty string, so the later comparisons run against "NSDL"
            // alone or an empty name.
            String deviceId = data.get("posId") == null ? "" : (String) data.get("posId");
            TraceLog.logLine("onQposIdResult :--------------------" + deviceId);
            handler.controller.authCode = deviceId;
            handler.pendingMessages = new ArrayList<>();
            if (handler.controller.emvMode.equals(EmvProcessor.CASH_WITHDRAWAL) || handler.controller.emvMode.equals(EmvProcessor.BALANCE_ENQUIRY)) {
                // Skips the update only when the stored name already equals "NSDL" plus the id,
                // ignoring case. For example, id 123 with name NSDL123 sends 1023, while name 123
                // queues the two tags and sends 1701.
                if (!handler.controller.cardholderName.contains("NSDL") || !handler.controller.cardholderName.equalsIgnoreCase("NSDL" + deviceId)) {
                    handler.pendingMessages.add("9F33604000");
                    handler.pendingMessages.add("9F156011");
                    handler.controller.emvTags = handler.pendingMessages;
                    handler.controller.sendCommand("updating emv app...");
                    handler.controller.sendMessage(1701);
                } else {
                    handler.controller.sendMessage(1023);
                }
                handler.controller.cardholderName = "NSDL" + deviceId;
            } else if (handler.controller.cardholderName.equalsIgnoreCase("NSDL" + deviceId) || handler.controller.cardholderName.contains("default") || !handler.controller.cardholderName.equalsIgnoreCase(deviceId)) {
                handler.controller.cardholderName = "" + deviceId;
                handler.pendingMessages.add("9F33E0F8C8");
                handler.pendingMessages.add("9F150002");
                handler.controller.emvTags = handler.pendingMessages;
                handler.controller.sendCommand("updating emv app...");
                handler.controller.sendMessage(1701);
            } else {
                String temp = handler.controller.cardholderName;
                handler.controller.cardholderName = "" + deviceId;
                handler.controller.sendMessage(1020);
            }
        }
    }
}
