/*
 * Handles a PIN-entry result passed in as a Hashtable carrying "pinBlock" and "pinKsn". When run
 * with a listener set, it treats the listener as a CardTradeHandler and works through that
 * handler's controller. A weak PIN block is dropped, and the task may stop early with message
 * 1006. Otherwise it writes the block and KSN into the transaction fields, then either shows an
 * account-type menu or continues the transaction, depending on the card's BIN. Any exception is
 * passed to ErrorReporter.
 */
package app.bluetooth;

import app.payment.CardTradeHandler;
import app.payment.ErrorReporter;
import app.payment.PaymentApplication;
import app.payment.TraceLog;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Objects;

public class PinResultTask implements Runnable {
  private final AdapterController owner;
  private final Hashtable pinResult;

  public PinResultTask(AdapterController owner, Hashtable pinResult) {
    this.owner = owner;
    this.pinResult = pinResult;
  }

  @Override
  public void run() {
    AdapterController.CardResultListener listener = owner.listener;
    if (listener != null) {
        Hashtable params = pinResult;
        CardTradeHandler handler = (CardTradeHandler) listener;
        Objects.requireNonNull(handler);
        try {
            TraceLog.logLine("onReturnGetPinResult :--------------------");
            // If "pinBlock" is absent, get returns null and the startsWith check below throws; the
            // catch block then reports it.
            String pinBlock = (String) params.get("pinBlock");
            String pinKsn = (String) params.get("pinKsn");

            // only keep pinBlock if it’s valid
            String cleanPin = (pinBlock.startsWith("0000") || pinBlock.length() < 10)
                    ? null : (String) params.get("pinBlock");

            Map<String, String> fields = handler.controller.getTransactionFields();
            String status = fields.get("PINStatus");

            // Example: pinBlock "0000123456789" starts with "0000", so cleanPin is null; if
            // PINStatus is "1006", only message 1006 is sent and no fields are written.
            if (cleanPin == null && status.equals(String.valueOf(1006))) {
                handler.controller.sendMessage(1006);
                return;
            }

            // build debug blob
            String debugLog = "get pin result\nPIN KSN: " + pinKsn + "\n";

            // record PIN block and KSN in fields
            fields.put("DFAE04", cleanPin);
            fields.put("DFAE05", pinKsn);

            // BIN lookup
            String bin = fields.get("maskedPAN").substring(0, 6);
            String binLog = "BIN : " + bin + "\n" + handler.controller.checkBinStatus(bin);

            // The account menu is shown only when the acquirer is "HDFC" and the BIN status maps
            // "AccSelection" to Boolean.TRUE.
            if (handler.controller.getAcquirerName().equals("HDFC")
                    && handler.controller.checkBinStatus(bin).get("AccSelection").equals(Boolean.TRUE)) {
                // copy the PIN result into the controller before showing the account menu
                PaymentApplication ctl = handler.controller;
                Objects.requireNonNull(ctl);
                // The map is sized at twice the number of result entries before all of them are
                // copied in.
                ctl.binMap = new HashMap<>(params.size() * 2);
                ctl.binMap.putAll(params);

                String[] menuItems = {"Saving", "Current", "Checking"};
                handler.controller.sendCommand("Select App..");
                handler.controller.showButtonList(menuItems);
            } else {
                handler.controller.sendCommand("Processing...");
                handler.controller.handleValidTransaction();
            }
        } catch (Exception e) {
            // Missing keys, a null status or a short PAN all end up here and are reported with
            // this tag.
            new ErrorReporter(e, " ---onReturnGetPinResult", handler.controller);
        }
    }

  }
}
