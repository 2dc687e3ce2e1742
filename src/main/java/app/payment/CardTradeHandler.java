/*
 * Turns card-reader trade results into transaction data for the payment controller and decides the
 * next step for each card. handleTradeResult is the entry point: for swiped and tapped cards it
 * reads the decoded fields, runs checkCardExpiry and checkOfflineBin (both pass at once when the
 * network is connected), adds extra tags to the same Hashtable, stores it with
 * controller.setTransactionMap, and then either processes the transaction or sends a numeric
 * message code. Chip cards are handed back to the reader to start EMV, and failures go through
 * cancelTransaction or controller.setResultData. handleCvm and sendTlvData both use
 * controller.cardIdentifier: sendTlvData sets it from tag 8A, and handleCvm reads it to choose
 * between finishing the sale and a TC update. The controller and reader fields are shared by every
 * path, so they must be set before any callback arrives.
 */
package app.payment;

import android.app.Activity;
import android.content.Context;
import android.text.format.DateFormat;

import app.bluetooth.AdapterController;
import app.bluetooth.TlvRequest;
import app.payment.DeviceBridge.PostType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives reader callbacks through CardResultListener. Almost every path dereferences controller
 * and reader, so those must be assigned before the reader reports a result.
 */
public class CardTradeHandler implements AdapterController.CardResultListener {
    /**
     * Holds the last status text set by handleTradeResult. The NONE and NO_RESPONSE branches pass
     * it on to cancelTransaction as the user-facing message.
     */
    public String statusMessage = "";
    /**
     * Set to true only when a non-chip card is inserted and the reader is switched to swipe-only.
     * A later MCR result reads it to give service codes starting with 2 or 6 transactionMode 3. No
     * shown code sets it back to false.
     */
    public boolean cardSwiped;
    public String lastCardData;
    public static CardTradeHandler instance;
    public PaymentApplication controller;
    public AdapterController reader;
    /**
     * Copied from the nfcLog entry of a contactless result and passed to
     * controller.setTransactionAmount.
     */
    public String nfcLog;
    public ArrayList<String> pendingMessages = new ArrayList<>();
    /**
     * Two-digit-year pattern. checkCardExpiry builds strings in this year-month-day shape so that
     * it can subtract two parsed month starts.
     */
    public SimpleDateFormat expiryFormat = new SimpleDateFormat("yy-MM-dd");
    /**
     * Matches by substring search over the pipe-separated list, not by comparing whole entries.
     * The only caller passes the first six characters of the BIN, so "428414" matches the first
     * entry.
     */
    public final boolean isRestrictedBin(String binNumber) {

        String BINs = "428414|434676|461732|437501|437502|437503|483580|483581|462851|442411|462244|438459531831|532676|514834|526419|512968|512652|557554|549752|549753|519617|521074|526419|531831|512968|514834|532676|535938|557633|557664|557665|521075|514837|531820|532700|555942|532711|514260,528756|532673|532728|558963|511878|528095|535930|543765|557582|557677|";

        return BINs.contains(binNumber);
    }
    /**
     * Leaves controller and reader null. Callbacks will throw until those public fields are
     * assigned.
     */
    public CardTradeHandler() {
    }
    /**
     * Keeps only the controller and the reader; every handler path calls into these two objects.
     */
    public CardTradeHandler(Context context, PaymentApplication controller, AdapterController reader, Activity activity) {
        this.controller = controller;
        this.reader = reader;
    }
    /**
     * The card holds more than one EMV application: the names are shown for the user to choose.
     */
    public void onRequestSelectEmvApp(ArrayList apps) {
        // Each entry is turned into text with String.valueOf, so a null entry is shown as "null"
        // and not skipped.
        String[] names = new String[apps.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.valueOf(apps.get(i));
        }
        // Sends the prompt text before showing the list, so the user sees the status together with
        // the choices.
        controller.sendCommand("Select App..");
        controller.showButtonList(names);
    }

    /**
     * Device cleanup depends on the device type. MIURA closes the EMV handler. A USB connection,
     * or a QPOS or MPOS device, resets the terminal. Because && binds tighter than ||, the USB
     * test needs only a non-null connectionType, while QPOS and MPOS match whatever the connection
     * is. Every path ends with a failed cancelResult carrying code MD33 and the given message.
     */
    public final void cancelTransaction(String message) {
        if ("MIURA".equals(controller.deviceType)) {
            controller.emvHandler.close();
        }else if( controller.connectionType != null && controller.connectionType.toLowerCase().equals("usb") ||
                "QPOS".equalsIgnoreCase(controller.deviceType)
                || "MPOS".equalsIgnoreCase(controller.deviceType) ) {
            controller.resetPosTerminal();
        }
        controller.setResultData("cancelResult", false, "MD33",
                message, "NA", "NA", null);
    }
    @Override
    public void handleTradeResult(AdapterController.TradeResultType tradeResult, Hashtable<String, String> decodeData) {
        // Clears debug mode for every new result. The NOT_ICC branch turns it back on.
        controller.debugMode = false;

        try {
            TraceLog.logLine("inside onDoTradeResult-----"+tradeResult);

            HashMap<String, String> messageMap = new HashMap<String, String>();
            if (tradeResult == AdapterController.TradeResultType.NONE) {
                statusMessage = "No card detected. Please insert or swipe card again and press check card.";
                cancelTransaction(statusMessage);
            } else if (tradeResult == AdapterController.TradeResultType.ICC) {

                statusMessage = "ICC Card Inserted";


                // Cash withdrawal and balance enquiry force the EMV flow online; every other
                // payment type starts EMV normally.
                if(controller.getPaymentListener().equals(EmvProcessor.CASH_WITHDRAWAL) ||
                        controller.getPaymentListener().equals(EmvProcessor.BALANCE_ENQUIRY)){
                    reader.startEmv(AdapterController.ChipStartMode.START_WITH_FORCE_ONLINE);
                }else{
                    reader.startEmv(AdapterController.ChipStartMode.START);
                }

                controller.sendCommand("Processing...");



            } else if (tradeResult == AdapterController.TradeResultType.NOT_ICC) {


                // A card that was inserted but has no usable chip falls back to swipe. The reader
                // is set to swipe-only and restarts card detection, and cardSwiped records the
                // fallback for the MCR branch.
                TraceLog.logLine("Unspported chip :::::::::::Not Icc card");
                statusMessage = "Card Inserted (Not ICC)";
                controller.setDebugMode(true);
                controller.sendCommand("Please swipe card now.");

                cardSwiped = true;
                reader.setCardTradeMode(AdapterController.SwipeMode.ONLY_SWIPE_CARD);
                reader.checkCard();
                controller.sendCommand("Please swipe card now.");

            } else if (tradeResult == AdapterController.TradeResultType.BAD_SWIPE) {
                statusMessage = "Bad Swipe. Please swipe again and press check card.";
                controller.sendCommand(statusMessage);

                // The trade mode is set twice before checkCard restarts detection after a bad
                // swipe.
                reader.setCardTradeMode(AdapterController.SwipeMode.UNALLOWED_LOW_TRADE);
                reader.setCardTradeMode(AdapterController.SwipeMode.SWIPE_TAP_INSERT_CARD_NOTUP);
                reader.checkCard();

            } else if (tradeResult == AdapterController.TradeResultType.MCR) {

                TraceLog.logLine("Card Swiped:::::::");
                String formatID, maskedPAN, expiryDate, cardholderName, serviceCode, trackblock, psamId, posId,
                        pinblock, macblock, activateCode, cardType,bin,
                        trackRandomNumber,ksn;
                String decodeMsg="";
                formatID = decodeData.get("formatID");

                // Splits the decoded data into three layouts by format ID. Any ID other than FF
                // and outside the list 31, 40, 37, 17, 11, 10 uses the encrypted-track fields. FF
                // carries only a card type and encrypted tracks. The listed IDs use the
                // trackblock, psamId and posId fields.
                if (!(formatID.equals("31") || formatID.equals("40") || formatID.equals("37")
                        || formatID.equals("17") || formatID.equals("11") || formatID.equals("10"))
                        && !formatID.equals("FF")) {
                    maskedPAN = decodeData.get("maskedPAN");
                    // Only this layout checks PAN length. A 9-character masked PAN is cancelled as
                    // "Invalid card." before any substring is taken.
                    if (maskedPAN.length() < 10 ) {
                        cancelTransaction("Invalid card.");
                        return;
                    }
                    // The BIN is the first six characters of the masked PAN. It is the value
                    // passed to checkOfflineBin and to the PIN routing below.
                    bin = maskedPAN.substring(0, 6);
                    decodeMsg += "Card Swiped:" + "bin : " + bin;
                    expiryDate = decodeData.get("expiryDate");
                    TraceLog.logLine("Expiry Date::::" + expiryDate);
                    // Checks expiry before the BIN. Each failure reports its own code (MD65 or
                    // MD57), cancels the trade on the reader and returns before any transaction
                    // map is stored.
                    if (!checkCardExpiry(expiryDate)) {
                        controller.setResultData("Card validation", false, "MD65",
                                controller.getMessageByCode("MD65"), "NA", controller.getAmount2(), null);
                        reader.cancelTrade();
                        return;
                    }
                    if (!checkOfflineBin(bin)) {
                        controller.setResultData("Bin check", false, "MD57",
                                controller.getMessageByCode("MD57"), "", controller.getAmount2(), null);
                        reader.cancelTrade();
                        return;
                    }


                    cardholderName = decodeData.get("cardholderName");
                    serviceCode = decodeData.get("serviceCode");
                    TraceLog.logError("Service code::::::::::::::" + serviceCode);
                    ksn = decodeData.get("ksn");
                    String track1Length = decodeData.get("track1Length");
                    String track2Length = decodeData.get("track2Length");
                    String track3Length = decodeData.get("track3Length");
                    String encTracks = decodeData.get("encTracks");
                    String encTrack1 = decodeData.get("encTrack1");
                    String encTrack2 = decodeData.get("encTrack2");
                    String encTrack3 = decodeData.get("encTrack3");
                    String partialTrack = decodeData.get("partialTrack");
                    String pinKsn = decodeData.get("pinKsn");
                    String trackKsn = decodeData.get("trackksn");
                    pinblock = decodeData.get("pinBlock");
                    String encPAN = decodeData.get("encPAN");
                    trackRandomNumber = decodeData.get("trackRandomNumber");
                    String pinRandomNumber = decodeData.get("pinRandomNumber");
                    decodeMsg += "Format ID: " + formatID + "\n";
                    decodeMsg += "Masked PAN: " + maskedPAN + "\n";
                    decodeMsg += "Expiry Date: " + expiryDate + "\n";
                    decodeMsg += "Cardholder Name:  " + cardholderName + "\n";
                    decodeMsg += "KSN: " + ksn + "\n";
                    decodeMsg += "PIN KSN: " + pinKsn + "\n";
                    decodeMsg += "Track KSN: " + trackKsn + "\n";
                    decodeMsg += "Service Code:  " + serviceCode + "\n";
                    decodeMsg += "Track 1 Length:  " + track1Length + "\n";
                    decodeMsg += "Track 2 Length:  " + track2Length + "\n";
                    decodeMsg += "Track 3 Length:  " + track3Length + "\n";
                    decodeMsg += "Partial Track:  " + partialTrack + "\n";
                    decodeMsg += "pinBlock: " + pinblock + "\n";
                    decodeMsg += "encPAN: " + encPAN + "\n";
                    decodeMsg += "trackRandomNumber: " + trackRandomNumber + "\n";
                    decodeMsg += "pinRandomNumber: " + pinRandomNumber + "\n";

                } else if (formatID.equals("FF")){
                    cardType = decodeData.get("type");
                    // An FF card skips the expiry and BIN checks. Its empty bin and serviceCode
                    // match none of the service-code tests below, so routing reaches
                    // checkBinStatus with an empty BIN and skips the restricted-BIN test.
                    bin = "";
                    serviceCode = "";
                    String encTrack_1;
                    String encTrack_2;
                    String encTrack_3;
                    encTrack_1 = decodeData.get("encTrack1");
                    encTrack_2 = decodeData.get("encTrack2");
                    encTrack_3 = decodeData.get("encTrack3");
                    decodeMsg = "Card Swiped:" + "cardType: " +cardType+"\n";
                    decodeMsg+="track_1: "+encTrack_1+"\n";
                    decodeMsg+="track_2: "+encTrack_2+"\n";
                    decodeMsg+="track_3: "+encTrack_3+"\n";
                }else {
                    // This layout has no length guard, so a masked PAN shorter than six characters
                    // throws here and ends in ErrorReporter.
                    maskedPAN = decodeData.get("maskedPAN");
                    bin = maskedPAN.substring(0, 6);
                    expiryDate = decodeData.get("expiryDate");
                    TraceLog.logLine("Expiry Date::::" + expiryDate);
                    if(!checkCardExpiry(expiryDate)){
                        controller.setResultData("card Validation", false, "MD65",
                                controller.getMessageByCode("MD65"), "NA", controller.getAmount2(), null);
                        reader.cancelTrade();
                        return;
                    }
                    if(!checkOfflineBin(bin)){
                        controller.setResultData("Bin check", false, "MD57",
                                controller.getMessageByCode("MD57"), "", controller.getAmount2(), null);
                        reader.cancelTrade();
                        return;
                    }

                    cardholderName = decodeData.get("cardholderName");
                    serviceCode = decodeData.get("serviceCode");
                    TraceLog.logError("Service code::::::::::::::" + serviceCode);
                    trackblock = decodeData.get("trackblock");
                    psamId = decodeData.get("psamId");
                    posId = decodeData.get("posId");
                    pinblock = decodeData.get("pinblock");
                    macblock = decodeData.get("macblock");
                    activateCode = decodeData.get("activateCode");
                    trackRandomNumber = decodeData.get("trackRandomNumber");
                    decodeMsg += "Card Swiped:" + "Format ID: " + formatID + "\n";
                    decodeMsg += "Masked PAN: " + maskedPAN + "\n";
                    decodeMsg += "Expiry Date: " + expiryDate + "\n";
                    decodeMsg += "Cardholder Name:  " + cardholderName + "\n";
                    decodeMsg += "Service Code:  " + serviceCode + "\n";
                    decodeMsg += "trackblock: "+trackblock+"\n";
                    decodeMsg += "psamId: "+psamId+"\n";
                    decodeMsg += "posId: "+posId+"\n";
                    decodeMsg += "pinBlock: "+pinblock+"\n";
                    decodeMsg += "macblock: "+macblock+"\n";
                    decodeMsg += "activateCode: "+activateCode+"\n";
                    decodeMsg += "trackRandomNumber: "+trackRandomNumber+"\n";
                }

                decodeMsg += "bin : "+bin;
                // Hashtable rejects null values. If maskedPAN, expiryDate, encTrack2 or trackksn
                // is missing, these puts throw NullPointerException and the result ends in
                // ErrorReporter.
                decodeData.put("maskedPAN", decodeData.get("maskedPAN"));
                decodeData.put("expiryDate", decodeData.get("expiryDate"));
                decodeData.put("serviceCode", serviceCode);
                TraceLog.logError("Service code::::::::::::::" + serviceCode);
                // Defaults are terminal result 0 and transactionMode 2. Mode 3 replaces 2 only for
                // a fallback swipe whose service code starts with 2 or 6.
                decodeData.put("terminalTxnResult", "0");
                decodeData.put("transactionMode", "2");
                decodeData.put("DFAE02", decodeData.get("encTrack2"));
                decodeData.put("DFAE03", decodeData.get("trackksn"));
                // Tag 5F20 gets the cardholder name in the form produced by controller.toHex2.
                // DFAE02 and DFAE03 copy the encrypted track 2 and the track KSN.
                decodeData.put("5F20", controller.toHex2(decodeData.get("cardholderName")));
                // Sets a default PINStatus that the routing branches below can overwrite.
                decodeData.put("PINStatus", String.valueOf(1006));
                TraceLog.logError("serviceCode::::::::::" + serviceCode);
                if (cardSwiped && (serviceCode.startsWith("2") || serviceCode.startsWith("6"))) {

                    decodeData.put("transactionMode", "3");
                }

                // Payment code "20" skips PIN routing: the map is stored and the transaction is
                // processed at once.
                if("20".equals(controller.getPaymentListener().getCode())){
                    controller.setTransactionMap(decodeData);
                    controller.sendCommand("Processing...");
                    controller.handleValidTransaction();
                }else {
                    // Routing is checked in this order. A service code ending in 0 gets 1006, and
                    // one ending in 6 gets 1005. Otherwise the BIN status decides: pinPrompt true
                    // gives 1006, a restricted BIN gives 1005, and anything else is processed
                    // directly. For example, service code "201" with pinPrompt false and BIN
                    // "428414" gets 1005.
                    if (serviceCode.endsWith("0") && !"20".equals(controller.getPaymentListener().getCode())) {
                        decodeData.put("PINStatus", String.valueOf(1006));
                        controller.setTransactionMap(decodeData);
                        controller.sendMessage(1006);

                    } else if (serviceCode.endsWith("6") && !"20".equals(controller.getPaymentListener().getCode())) {
                        decodeData.put("PINStatus", String.valueOf(1005));
                        controller.setTransactionMap(decodeData);
                        controller.sendMessage(1005);
                    } else {
                        // The result is cast without checking. A missing pinPrompt entry makes the
                        // equals call throw, and that ends in ErrorReporter.
                        HashMap<String, Boolean> binData = (HashMap<String, Boolean>) controller.checkBinStatus(bin);
                        if (binData.get("pinPrompt").equals(true)) {
                            decodeData.put("PINStatus", String.valueOf(1006));
                            controller.setTransactionMap(decodeData);
                            controller.sendMessage(1006);

                        } else {
                            // The length test protects the substring for an empty or short BIN,
                            // such as the empty one from an FF swipe.
                            if (bin.length() >= 6 && isRestrictedBin(bin.substring(0, 6))) {
                                decodeData.put("PINStatus", String.valueOf(1005));
                                controller.setTransactionMap(decodeData);
                                controller.sendMessage(1005);
                            } else {
                                controller.setTransactionMap(decodeData);
                                controller.sendCommand("Processing...");
                                controller.handleValidTransaction();
                            }
                        }
                    }
                }



            } else if (tradeResult == AdapterController.TradeResultType.NFC_ONLINE
                    || tradeResult == AdapterController.TradeResultType.NFC_OFFLINE) {

                // Tapped cards log the whole decoded table, then go through the same expiry and
                // BIN checks as swipes. There is no FF branch here and no PAN length guard.
                TraceLog.logError(tradeResult + ", decodeData: " + decodeData);
                nfcLog = decodeData.get("nfcLog");
                String formatID, maskedPAN, expiryDate, cardholderName, serviceCode, trackblock, psamId, posId,
                        pinblock, macblock, activateCode,
                        trackRandomNumber;
                String dataResult="";

                formatID = decodeData.get("formatID");
                if (!(formatID.equals("31") || formatID.equals("40") || formatID.equals("37")
                        || formatID.equals("17") || formatID.equals("11") || formatID.equals("10"))) {
                    maskedPAN = decodeData.get("maskedPAN");
                    expiryDate = decodeData.get("expiryDate");
                    if(!checkCardExpiry(expiryDate)){
                        controller.setResultData("NFC card check", false, "MD65",
                                controller.getMessageByCode("MD65"), "NA", controller.getAmount2(), null);
                        reader.cancelTrade();
                        return;
                    }
                    // Passes the six-character BIN, not the full masked PAN, despite the parameter
                    // name in checkOfflineBin. A PAN shorter than six characters throws here.
                    String bin = maskedPAN.substring(0, 6);
                    TraceLog.logLine("Bin::"+bin);
                    if (!checkOfflineBin(bin)) {
                        TraceLog.logLine("Offline Bin not available");
                        controller.setResultData("Bin check", false, "MD57",
                                controller.getMessageByCode("MD57"), "", controller.getAmount2(), null);
                        reader.cancelTrade();
                        return;
                    }


                    cardholderName = decodeData.get("cardholderName");
                    TraceLog.logError("cardholderName ****decodeData: " + cardholderName);
                    serviceCode = decodeData.get("serviceCode");
                    decodeData.put("serviceCode", serviceCode);
                    String track1Length = decodeData.get("track1Length");
                    String track2Length = decodeData.get("track2Length");
                    String track3Length = decodeData.get("track3Length");
                    String encTracks = decodeData.get("encTracks");
                    String encTrack1 = decodeData.get("encTrack1");
                    String encTrack2 = decodeData.get("encTrack2");
                    String encTrack3 = decodeData.get("encTrack3");
                    String partialTrack = decodeData.get("partialTrack");
                    String pinKsn = decodeData.get("pinKsn");
                    String trackKsn = decodeData.get("trackksn");
                    pinblock = decodeData.get("pinBlock");
                    String encPAN = decodeData.get("encPAN");
                    trackRandomNumber = decodeData.get("trackRandomNumber");
                    String pinRandomNumber = decodeData.get("pinRandomNumber");
                    dataResult += "Tap Card: Format ID: " + formatID + "\n";
                    dataResult += "Masked PAN: " + maskedPAN + "\n";
                    dataResult += "Expiry Date: " + expiryDate + "\n";
                    dataResult += "Cardholder Name:  " + cardholderName + "\n";
                    dataResult += "PIN KSN: " + pinKsn + "\n";
                    dataResult += "Track KSN: " + trackKsn + "\n";

                    dataResult += "Service Code:  " + serviceCode + "\n";

                    dataResult += "Track 1 Length:  " + track1Length + "\n";
                    dataResult += "Track 2 Length:  " + track2Length + "\n";
                    dataResult += "Track 3 Length:  " + track3Length + "\n";
                    dataResult += "Encrypted Tracks:  " + encTracks + "\n";
                    dataResult += "Encrypted Track 1: " + encTrack1 + "\n";
                    dataResult += "Encrypted Track 2: " + encTrack2 + "\n";
                    dataResult += "Encrypted Track 3: " + encTrack3 + "\n";
                    dataResult += "Partial Track:  " + partialTrack + "\n";
                    dataResult += "pinBlock: "+pinblock+"\n";
                    dataResult += "encPAN: "+encPAN+"\n";
                    dataResult += "trackRandomNumber: "+trackRandomNumber+"\n";
                    dataResult += "pinRandomNumber: "+pinRandomNumber+"\n";
                }else {
                    maskedPAN = decodeData.get("maskedPAN");
                    expiryDate = decodeData.get("expiryDate");
                    if(!checkCardExpiry(expiryDate)){
                        controller.setResultData("NFC card check", false, "MD65",
                                controller.getMessageByCode("MD65"), "NA", controller.getAmount2(), null);
                        reader.cancelTrade();
                        return;
                    }
                    String bin = maskedPAN.substring(0, 6);
                    TraceLog.logLine("Bin::"+bin);
                    if (!checkOfflineBin(bin)) {
                        TraceLog.logLine("Offline Bin not available");
                        controller.setResultData("Bin check", false, "MD57",
                                controller.getMessageByCode("MD57"), "", controller.getAmount2(), null);
                        reader.cancelTrade();
                        return;
                    }
                    cardholderName = decodeData.get("cardholderName");
                    serviceCode = decodeData.get("serviceCode");
                    decodeData.put("serviceCode", serviceCode);
                    trackblock = decodeData.get("trackblock");
                    psamId = decodeData.get("psamId");
                    posId = decodeData.get("posId");
                    pinblock = decodeData.get("pinblock");
                    macblock = decodeData.get("macblock");
                    activateCode = decodeData.get("activateCode");
                    trackRandomNumber = decodeData.get("trackRandomNumber");
                    dataResult += "Tap Card: Format ID: " + formatID + "\n";
                    dataResult += "Masked PAN: " + maskedPAN + "\n";
                    dataResult += "Expiry Date: " + expiryDate + "\n";
                    dataResult += "Cardholder Name:  " + cardholderName + "\n";
                    dataResult += "Service Code:  " + serviceCode + "\n";
                    dataResult += "trackblock: "+trackblock+"\n";
                    dataResult += "psamId: "+psamId+"\n";
                    dataResult += "posId: "+posId+"\n";
                    dataResult += "pinBlock: "+pinblock+"\n";
                    dataResult += "macblock: "+macblock+"\n";
                    dataResult += "activateCode: "+activateCode+"\n";
                    dataResult += "trackRandomNumber: "+trackRandomNumber+"\n";
                }

                // The mode written into dataResult is 7 when tags 57 and 9F6B are both missing or
                // empty, and 6 otherwise. This text is only logged. The map itself still gets
                // transactionMode 2.
                dataResult += "terminalTxnResult: 0\n";
                if( ( decodeData.get("57") == null ? "" : decodeData.get("57")).equals("") &&
                        (decodeData.get("9F6B") == null ? "" : decodeData.get("9F6B")).equals(""))
                {
                    dataResult += "transactionMode: 7\n";
                } else {
                    dataResult += "transactionMode: 6\n";
                }
                decodeData.put("terminalTxnResult", "0");
                decodeData.put("transactionMode", "2");
                decodeData.put("serviceCode",serviceCode);
                decodeData.put("DFAE02", decodeData.get("encTrack2"));
                decodeData.put("DFAE03", decodeData.get("trackksn") );
                decodeData.put("5F20", controller.toHex2(decodeData.get("cardholderName")));
                TraceLog.logError("cardholderName ****5F20: " + controller.toHex2(decodeData.get("cardholderName")));
                // Tag 9B defaults to "0000" when the reader did not supply it; an existing value
                // is kept.
                if (decodeData.get("9B") == null) decodeData.put("9B", "0000");
                TraceLog.logDebug(tradeResult + ": " + dataResult);
                // Stores the map and the amount from nfcLog before sending message 8003, so
                // whatever handles that message can read both.
                controller.setTransactionMap(decodeData);
                controller.setTransactionAmount(nfcLog);
                controller.sendCommand("Connecting...");
                controller.sendMessage(8003);
            }else if(tradeResult == AdapterController.TradeResultType.NFC_DECLINED){
                statusMessage = "Transaction Declined";
                controller.getTransactionFields().put("tcResult", "0");
                controller.setResultData( "NFC Declined", false, "NA",
                        statusMessage, "NA", controller.getAmount2(), null);
            }else if (tradeResult == AdapterController.TradeResultType.NO_RESPONSE) {
                statusMessage = "Transaction declined by user.";
                cancelTransaction(statusMessage);
            }

        } catch (Exception ex) {
             new ErrorReporter(ex, " onDoTradeResult", controller);
        }

    }

    /**
     * Used when offline: the BIN must fall inside the first matching known range and be in the stored offline BIN list.
     */
    public boolean checkOfflineBin(String maskedPan){
        // Stays 0 unless a matching range row is found and the BIN is in the stored list, so any
        // other outcome returns false.
        int offlineBins = 0;
        // With a network connection the check is skipped and passes.
        if (controller.isNetworkConnected() ) {
            return true;
        }
        int noOfBins = 0;
        // Expects a numeric six-digit BIN. A non-numeric value throws NumberFormatException, which
        // this method does not catch.
        int bin = Integer.parseInt(maskedPan);
        try {

            // Each row holds a ten-digit start and end, then further fields. Only index 0, index 1
            // and index 5 are read here.
            JSONArray cardTypes = new JSONArray("[[\"3400000000\",\"3499999999\",\"00\",\"0\",\"1\",\"414d4558202020202020\",\"0\"],[\"3560000000\",\"3569999999\",\"00\",\"0\",\"1\",\"4a434220202020202020\",\"0\"],[\"3528000000\",\"3588909999\",\"00\",\"0\",\"1\",\"4a434220202020202020\",\"0\"],[\"3600000000\",\"3699899999\",\"00\",\"0\",\"1\",\"44494e45525320202020\",\"0\"],[\"3700000000\",\"3799999999\",\"00\",\"0\",\"1\",\"414d4558202020202020\",\"0\"],[\"4000000000\",\"4999999999\",\"00\",\"0\",\"1\",\"56495341202020202020\",\"0\"],[\"5010730000\",\"5029429999\",\"00\",\"0\",\"1\",\"4d41455354524f202020\",\"0\"],[\"5044330000\",\"5049939999\",\"00\",\"0\",\"1\",\"4d41455354524f202020\",\"0\"],[\"5081250000\",\"5081599999\",\"00\",\"0\",\"1\",\"4d41455354524f202020\",\"0\"],[\"5082270000\",\"5089999999\",\"00\",\"0\",\"1\",\"52555041592020202020\",\"0\"],[\"5100000000\",\"5599999999\",\"00\",\"0\",\"1\",\"4d415354455243415244\",\"0\"],[\"5745300000\",\"5756789999\",\"00\",\"0\",\"1\",\"4d41455354524f202020\",\"0\"],[\"5891640000\",\"5899699999\",\"00\",\"0\",\"1\",\"4d41455354524f202020\",\"0\"],[\"6011000000\",\"6011999999\",\"00\",\"0\",\"1\",\"444953434f5645522020\",\"0\"],[\"6002060000\",\"6038459999\",\"00\",\"0\",\"1\",\"4d41455354524f202020\",\"0\"],[\"6069850000\",\"6083569999\",\"00\",\"0\",\"1\",\"52555041592020202020\",\"0\"],[\"6220180000\",\"6220189999\",\"00\",\"0\",\"1\",\"4d41455354524f202020\",\"0\"],[\"6361120000\",\"6392079999\",\"00\",\"0\",\"1\",\"4d41455354524f202020\",\"0\"],[\"6521500000\",\"6524009999\",\"00\",\"0\",\"1\",\"52555041592020202020\",\"0\"],[\"6440000000\",\"6599999999\",\"00\",\"0\",\"1\",\"52555041592020202020\",\"0\"],[\"6700000000\",\"6799999999\",\"00\",\"0\",\"1\",\"4d41455354524f202020\",\"0\"],[\"8172000000\",\"8272000000\",\"00\",\"0\",\"1\",\"52555041592020202020\",\"0\"],[\"1000000000\",\"9999999999\",\"00\",\"0\",\"1\",\"55504920202020202020\",\"0\"]]");
            String txt = "cards bins JSON ARRAY::::" + cardTypes;
            noOfBins = cardTypes.length();
            for (int i = 0; i < noOfBins; ++i) {
                JSONArray bins = (JSONArray) cardTypes.get(i);
                String fromBin =  String.valueOf(bins.get(0));
                String toBin = String.valueOf(bins.get(1));
                // Compares only the first six digits of each bound. For BIN 412345, the rows
                // starting 3400, 3560, 3528, 3600 and 3700 miss, and the row starting 4000000000
                // gives 400000 to 499999, which matches.
                String Bins = fromBin.substring(0, 6);
                String Bins1 = toBin.substring(0, 6);

                // The first matching row decides, and the loop breaks whether or not the BIN is
                // found in the stored data. The last row spans 100000 to 999999, so every BIN from
                // 100000 up falls in some row.
                if (Integer.parseInt(Bins) <= bin && bin <= Integer.parseInt(Bins1)) {

                    String offlineBin = controller.preferences.getString("offlineBins","");
                    String offlineBins1 = controller.preferences.getString("offlineBins","");
                    int length = offlineBins1.length();
                    // Membership is a substring search of the stored BIN data, not a comparison of
                    // whole entries.
                    String binData = controller.readBinsData();
                    if (binData.contains(maskedPan)) {
                        offlineBins = 1;
                        // Sets the card type from the matching row's field 5, converted by
                        // controller.hexToString.
                        controller.setCardType(controller.hexToString(String.valueOf(bins.get(5))));
                        String cardType = controller.cardType;
                        break;
                    } else {
                        offlineBins = 0;
                        break;
                    }
                }
            }
        } catch (JSONException e) {
            // A parse failure leaves offlineBins at 0, so the check fails.
            e.printStackTrace();
        }
        if(offlineBins != 0){
            TraceLog.logLine("OFFLINE BINS AVAILABLE");
            return true;
        }else {
            // A failed check clears the controller's card type, so a value from an earlier card
            // does not remain.
            controller.setCardType("");
            TraceLog.logLine("OFFLINE BINS NOT AVAILABLE");
            return false;
        }
    }

    /**
     * Used when offline: the expiry date is YYMM, and only cards valid for more than 30 more days pass.
     */
    public final boolean checkCardExpiry(String cardExpiryDate){

        // With a network connection the expiry is not checked here.
        if (controller.isNetworkConnected()) {
            return true;
        }
       // Formats today's date and parses it back to get the current month and the four-digit year.
       String sourceDate = String.valueOf(android.text.format.DateFormat.format("dd/MM/yyyy", new Date().getTime()));
        SimpleDateFormat formatter1 = new SimpleDateFormat("dd/MM/yyyy");
        Date date1 = null;
        try {
            date1 = formatter1.parse(sourceDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String date = (String) android.text.format.DateFormat.format("MM", date1);
        String date2 = (String) android.text.format.DateFormat.format("yyyy", date1);
        // These substrings run before the length test, so a null expiry, or one shorter than four
        // characters, throws here instead of returning false.
        String cardMonth = cardExpiryDate.substring(0, 2);
        String cardMonth1 = cardExpiryDate.substring(2,4);
        String cardYear = cardExpiryDate.substring(2,4);
        if( cardExpiryDate.trim().length() > 3 ){
            // Characters 3 and 4 must be digits. Otherwise NumberFormatException is thrown, and
            // the ParseException handler below does not catch it.
            int val = Integer.parseInt(cardExpiryDate.substring(2,4));
            String cardMonth2 = cardExpiryDate.substring(0,2);
            String cardMonth3 = cardExpiryDate.substring(2,4);
            String cardYear1 = cardExpiryDate.substring(2,4);
            // Builds "AA-BB-1" from the first and second character pairs. Parsed with yy-MM-dd,
            // the first pair is read as the year and the second as the month, so "2712" becomes
            // the first day of month 12 of year 27.
            String cardExpiryDate1 = cardExpiryDate.substring(0,2)+"-"+cardExpiryDate.substring(2,4)+"-"+1;

            // The current month start is built the same way: the last two digits of the year, the
            // month, and day 1.
            String currDate = date2.substring(2)+"-"+date+"-"+1;

            try {
                // The millisecond difference is divided into whole days and truncated to an int.
                // Both strings have day 1, so the result is the gap between two month starts.
                int result = (int)( ( expiryFormat.parse(cardExpiryDate1).getTime() - expiryFormat.parse(currDate).getTime() ) / (1000*60*60*24) );
                // Only a gap above 30 days can return true. An expiry month starting exactly 30
                // days after the current month start fails, and so does any earlier one.
                if(result > 30) {
                    String text = "d1:::" + expiryFormat.parse(cardExpiryDate1) + "d2:::" + expiryFormat.parse(currDate);
                    if (expiryFormat.parse(cardExpiryDate1).before(expiryFormat.parse(currDate) ) ) {
                        TraceLog.logLine("Card is expired");
                    } else if (expiryFormat.parse(cardExpiryDate1).equals(expiryFormat.parse(currDate))) {
                        return true;
                    } else {
                        TraceLog.logLine("Card is not expired");
                        return true;
                    }
                }
            } catch (ParseException e) {
                // A parse failure returns false.
                e.printStackTrace();
            }
            return false;
        }
        return false;
    }


    /**
     * Reads the CVM results (tag 9F34) and continues with the TC update, the balance enquiry result or the sale result.
     */
    public final void handleCvm() {
        try {
            // With no CVM results the flow goes straight to a TC update.
            String tags = controller.getTransactionFields().get("9F34");
            if (tags == null) {
                controller.dispatchPostType(PostType.UPDATE_TC);
                return;
            }
            // Needs at least six characters. A shorter value throws and ends in ErrorReporter.
            // Only the first byte is tested below.
            String tag1 = tags.substring(0, 2);
            String tag2 = tags.substring(2, 4);
            String tag3 = tags.substring(4, 6);
            TraceLog.logLine("byte1: " + tag1 + " controller.getResponseCode(): " + controller.cardIdentifier);
            // A first CVM byte of 1E or 5E, or a cardIdentifier equal to "3038" ignoring case,
            // completes the transaction. Any other value sends a TC update. cardIdentifier is set
            // from tag 8A by sendTlvData; if it is null, this comparison throws and ErrorReporter
            // takes over.
            if (tag1.equals("1E") || tag1.equals("5E") || controller.cardIdentifier.equalsIgnoreCase("3038")) {

                // A balance enquiry is answered as a balance enquiry result with no signature required.
                // Every other type goes to the sale result.
                if (controller.pendingOperation == PostType.BALANCE_ENQUIRY) {
                    // org.json's put returns the same object, so the stored response itself, with
                    // isSignatureRequired set to false, is passed to onSuccess.
                    controller.listener.onSuccess(controller.response.responseJson.put("isSignatureRequired", false), PostType.BALANCE_ENQUIRY);
                } else {
                    controller.processSaleResult();
                }
            } else {
                controller.dispatchPostType(PostType.UPDATE_TC);
            }
        } catch (Exception ex) {
            new ErrorReporter(ex, " handleCVM", controller);
        }
    }


    /**
     * Builds the TLV string (tag 8A first, then the other tags) and hands it to the reader.
     */
    public void sendTlvData(JSONObject tlvData) {
        String iccData = "";

        // An empty object leaves reader.tlvRequest as it was.
        if (tlvData.length() > 0) {
            try {
                Iterator<String> keys = tlvData.keys();
                String key = "";
                String value = "";
                String mainData = "";
                while (keys.hasNext()) {
                    key = keys.next();
                    value = tlvData.getString(key);
                    // Tag 8A is written with a fixed length field of "02". Its value is also kept
                    // as controller.cardIdentifier for handleCvm.
                    if ("8A".equals(key)) {
                        value = tlvData.getString(key);
                        controller.cardIdentifier = value;
                        iccData += key + "02" + value;
                    } else {
                        // The length field is the value's hex-character count halved, written as
                        // at least two uppercase hex digits. A 16-character value under 9F26
                        // becomes "9F26" + "08" + value. An odd count is rounded down.
                        mainData += key + String.format("%02X", value.length() / 2) + value;
                    }
                }

                // Puts 8A first whatever the iteration order. The remaining tags follow in the
                // order JSONObject returns its keys.
                iccData = iccData + mainData;
                // Only stores the built string and the SET type on reader.tlvRequest; this method
                // makes no send call.
                reader.tlvRequest.data = iccData;
                reader.tlvRequest.requestType = TlvRequest.TlvRequestType.SET;
            } catch (JSONException e) {
                // A JSON error is thrown before the assignment to the reader, so a partly built
                // string is dropped and the request is not changed.
                e.printStackTrace();
            }
        }
    }
}
