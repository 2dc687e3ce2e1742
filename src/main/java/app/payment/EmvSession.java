/*
 * Manages one card reader conversation over a pair of streams: send writes request frames and
 * queues the result each one awaits, and the ResponseReader created in initTags reports back
 * through onDeviceEvent and onResponse, which retire queued entries. Response tag maps go to the
 * PaymentApplication, and checkDeclined reads the reader's payload to choose how a decline is
 * reported. initTags must run before close or checkDeclined, because only it assigns reader. The
 * static tags map holds readable names for tag hex strings and is shared by all sessions.
 */
package app.payment;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.TimerTask;

import emv.tlv.RequestFrame;
import emv.tlv.ResponseReader;
import emv.tlv.frame.CloseFrame;
import emv.tlv.frame.MessageFrame;
import emv.tlv.frame.ResultListener;
import emv.tlv.frame.TransactionResult;

/**
 * Talks to the card reader over the given streams and
 * keeps a table of EMV tag names.
 */
public class EmvSession implements ResultListener {
    /**
     * Shared by every instance; empty until some session calls initTags, and each call rewrites
     * the same keys.
     */
    public static Map<String, String> tags = new HashMap<>();
    public ResponseReader reader;
    /**
     * Receives response tag maps and supplies the flags and identifiers that checkDeclined
     * branches on.
     */
    public PaymentApplication config;
    public InputStream input;
    public OutputStream output;
    /**
     * Results still awaited, newest at the head and oldest at the tail, so replies are matched
     * first in, first out; sending A then B gives [B, A], and the next response retires A.
     */
    public LinkedList<TransactionResult> pending;

    static {
        new HashMap<>();
    }

    public EmvSession(PaymentApplication config, InputStream inputStream, OutputStream outputStream) {
        this.config = config;
        this.input = inputStream;
        this.output = outputStream;
        pending = new LinkedList<>();
    }

    /**
     * Writes and flushes the frame, then queues the result it expects; CARD_STATUS frames are
     * never queued, so no reply is matched against them.
     */
    public final void send(RequestFrame frame) {
        try {
            output.write(frame.toBytes());
            output.flush();
            // The queue changes only after a successful write, so a frame that fails with
            // IOException leaves no entry waiting for a reply.
            if (frame.getResult() != TransactionResult.CARD_STATUS) {
                pending.addFirst(frame.getResult());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the text through a MessageFrame whose final flag is false; the Invalid Card message in
     * checkDeclined uses true instead.
     */
    public void sendMessage(String text) {
        send(new MessageFrame("01", "01", text, false));
    }

    /**
     * The close frame goes out first, while output is still open; then the reader's poll task is
     * cancelled and its timer dropped before the streams are closed.
     */
    public void close() {
        send(new CloseFrame());
        try {
            // stop the reader's polling task
            TimerTask pollTask = reader.pollTask;
            // Null when no poll task is running, in which case only the streams are closed.
            if (pollTask != null) {
                pollTask.cancel();
                reader.pollTask = null;
                reader.timer = null;
            }
            input.close();
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** An event of the reader answers the oldest request waiting for it. */
    @Override
    public void onDeviceEvent(TransactionResult event, Map<String, String> tags) {
        // Since new entries go to the head, the last occurrence is the oldest one with this
        // result; an event with no matching entry changes nothing.
        pending.removeLastOccurrence(event);
    }

    /** A response completes the oldest pending request; its tags join the transaction. */
    @Override
    public void onResponse(emv.tlv.TemplateTag type, Map<String, String> tags) {
        // Guards removeLast, which throws NoSuchElementException on an empty LinkedList, so a
        // response with nothing pending is tolerated; a null tag map leaves the transaction data
        // unchanged.
        if (!pending.isEmpty()) {
            pending.removeLast();
        }
        if (tags != null) {
            config.setTransactionMap(tags);
        }
    }

    /**
     * lengthBytes << 1 turns a byte count into a hex-character count, so a length of 10 selects
     * characters 16 to 18 and then 18 to 20, the last two bytes of a payload that long; each
     * substring uses its own parseLength call.
     */
    public void checkDeclined(Map<String, String> responseMap) {
        int lengthBytes = reader.parseLength();
        String lastTagPattern = reader.payloadHex.substring((lengthBytes << 1) - 4, (lengthBytes << 1) - 2);
        lengthBytes = reader.parseLength();
        String lastTagValue = reader.payloadHex.substring((lengthBytes << 1) - 2, lengthBytes << 1);
        // The bytes "9F" then "25" produce only an Invalid Card message with the final flag true.
        if (lastTagPattern.equals("9F") && lastTagValue.equals("25")) {
            send(new MessageFrame("01", "01", "Invalid Card", true));
        } else {
            // With cashbackAllowed set, the method ends with no message and no change to the
            // session.
            if (config.cashbackAllowed)
                return;
            else if (config.cardIdentifier.equals("3030") || config
                    .cardIdentifier.equals("3038")) {
                // Either of the two card identifiers gets "Declined by card" but keeps the session
                // open; when a transaction id other than null or "0" exists, tcResult "0" is added
                // to the caller's map, the map goes to the application, and then the UPDATE_TC
                // post is dispatched, in that order.
                sendMessage("Declined by card");
                String transactionId = config.transactionId;
                if (transactionId != null && !transactionId.equals("0")) {
                    responseMap.put("tcResult", "0");
                    config.setTransactionMap(responseMap);
                    config.dispatchPostType(DeviceBridge.PostType.UPDATE_TC);
                }
                return;
            } else {
                // Any other card ends the session: the message is sent before close, because close
                // shuts the output stream, and DeclineNotifier then runs on its own thread.
                sendMessage("Transaction Declined");
                close();
                new Thread(new DeclineNotifier(null, "declined")).start();
                return;
            }
        }
    }

    /**
     * Fills the shared tag-name table, then creates the ResponseReader on this session's input and
     * registers this session as its listener; reader exists only after this call.
     */
    public void initTags() {
        tags.put("48", "Card Status");
        tags.put("4F", "AID");
        tags.put("50", "Application Label");
        tags.put("57", "Track 2 Equivalent Data");
        tags.put("5A",
                "Application Primary Account Number (PAN)");
        tags.put("5F20", "Cardholder Name");
        tags.put("5F2D", "Language Preference");
        tags.put("5F24", "Application Expiration Date");
        tags.put("5F25", "Application Effective Date");
        tags.put("5F28", "Issuer Country Code");
        tags.put("5F2A", "Transaction Currency Code");
        tags.put("5F30", "Service Code");
        tags.put("5F34",
                "Application Primary Account Number (PAN) Sequence Number");
        tags.put("5F36", "Transaction Currency Exponent");
        tags.put("61", "Application Template");
        tags.put("63", "ICC ATR - Answer To Reset");
        tags.put("6F", "FCI Template");
        tags.put("70", "Read Record response");
        tags.put("71", "Issuer Script Template 1");
        tags.put("72", "Issuer Script Template 2");
        tags.put("77", "Response Message Template Format 2");
        tags.put("80", "Response Message Template Format 1");
        tags.put("81", "Amount, Authorised (Binary");
        tags.put("82", "Application Interchange Profile");
        tags.put("84", "DF Name");
        tags.put("86", "Issuer Script Command");
        tags.put("87", "Application Priority Indicator");
        tags.put("88", "SFI");
        tags.put("8A", "Authorisation Response Code");
        tags.put("8C", "Card Risk Management Data Object List 1 (CDOL1)");
        tags.put("8D", "Card Risk Management Data Object List 2 (CDOL2)");
        tags.put("8E", "Cardholder Verification Method (CVM) List");
        tags.put("8F", "Certification Authority Public Key Index");
        tags.put("90", "Issuer Public Key Certificate");
        tags.put("92", "Issuer Public Key Remainder");
        tags.put("93", "Signed Static Application Data");
        tags.put("94", "Application File Locator (AFL)");
        tags.put("95", "Terminal Verification Results");
        tags.put("97", "Transaction Certificate Data Object List (TDOL)");
        tags.put("98", "Transaction Certificate (TC) Hash Value");
        tags.put("9A", "Transaction Date");
        tags.put("9B", "Transaction Status Information");
        tags.put("9C", "Transaction Type");
        tags.put("9C00", "Transaction Information Status sale");
        tags.put("9C01", "Transaction Information Status cash");
        tags.put("9C09", "Transaction Information Status cashback");
        tags.put("9F01", "Acquirer Identifier");
        tags.put("9F02", "Amount, Authorised (Numeric)");
        tags.put("9F03", "Amount, Other (Numeric)");
        tags.put("9F04", "Amount, Other (Binary)");
        tags.put("9F05", "Application Discretionary Data");
        tags.put("9F06", "Application Identifier (AID) - terminal");
        tags.put("9F07", "Application Usage Control");
        tags.put("9F08", "ICC Application Version Number");
        tags.put("9F09", "Term Application Version Number");
        tags.put("9F0B", "Cardholder Name Extended");
        tags.put("9F0D", "Issuer Action Code - Default");
        tags.put("9F0E", "Issuer Action Code - Denial");
        tags.put("9F0F", "Issuer Action Code - Online");
        tags.put("9F10", "Issuer Application Data");
        tags.put("9F11", "Issuer Code Table Index");
        tags.put("9F12", "Application Preferred Name");
        tags.put("9F13",
                "Last Online Application Transaction Counter (ATC) Register");
        tags.put("9F14", "Lower Consecutive Offline Limit");
        tags.put("9F17",
                "Personal Identification Number (PIN) Try Counter");
        tags.put("9F18", "Identification of the Issuer Script");
        tags.put("9F1A", "Terminal Country Code");
        tags.put("9F1B", "Terminal Floor Limit");
        tags.put("9F1C", "Terminal ID");
        tags.put("9F1E", "Interface Device Serial Number");
        tags.put("9F1F", "Track 1 Discretionary Data");
        tags.put("9F20", "Track 2 Discretionary Data");
        tags.put("9F23", "Upper Consecutive Offline Limit");
        tags.put("9F26", "Application Cryptogram");
        tags.put("9F27", "Cryptogram Information Data");
        tags.put("9F2D", "ICC PIN Encipherment Public Key Certificate");
        tags.put("9F2E", "ICC PIN Encipherment Public Key Exponent");
        tags.put("9F2F", "ICC PIN Encipherment Public Key Remainder");
        tags.put("9F32", "Issuer Public Key Exponent");
        tags.put("9F33", "Terminal Capabilities");
        tags.put("9F34", "Cardholder Verification Method (CVM) Results");
        tags.put("9F35", "Terminal Type");
        tags.put("9F36", "Application Transaction Counter (ATC)");
        tags.put("9F37", "Unpredictable Number");
        tags.put("9F38", "Processing Options Data Object List (PDOL)");
        tags.put("9F3B", "Application Reference Currency");
        tags.put("9F40", "Terminal Capabilities Add'l");
        tags.put("9F41", "Transaction Sequence Counter");
        tags.put("9F42", "Application Currency Code");
        tags.put("9F43", "Application Reference Currency Exponent");
        tags.put("9F44", "Application Currency Exponent");
        tags.put("9F46", "ICC Public Key Certificate");
        tags.put("9F47", "ICC Public Key Exponent");
        tags.put("9F48", "ICC Public Key Remainder");
        tags.put("9F49",
                "Dynamic Data Authentication Data Object List (DDOL)");
        tags.put("9F4A", "Static Data Authentication Tag List");
        tags.put("9F4B", "Signed Dynamic Application Data");
        tags.put("9F4C", "ICC Dynamic Number");
        tags.put("9F5B", "Issuer Script Results");
        tags.put("A5", "FCI Proprietary Template");
        tags.put("BF0C",
                "File Control Information (FCI) Issuer Discretionary Data");
        tags.put("C0", "Decision");
        tags.put("C2", "Acquirer Index");
        tags.put("C3", "Status Code");
        tags.put("C4", "Status Text");
        tags.put("C5", "PIN Retry Counter");
        tags.put("DF0D", "Identifier");
        tags.put("DF28", "Cardholder Verification Status");
        tags.put("DF7F", "Version");
        tags.put("E0", "Command Data");
        tags.put("E1", "Response Data");
        tags.put("E2", "Decision Required");
        tags.put("E3", "Transaction Approved");
        tags.put("E4", "Online Authorisation Required");
        tags.put("E5", "Transaction Declined");
        tags.put("E6", "Terminal Status Changed");
        tags.put("ED", "Configuration Information");
        tags.put("EF", "Software Information");
        tags.put("FF0D", "Terminal Action Code DEFAULT");
        tags.put("FF0E", "Terminal Action Code DENIAL");
        tags.put("FF0F", "Terminal Action Code ONLINE");
        tags.put("DFA101", "PIN Digit Length");
        tags.put("DFA201", "PIN Digit Status");
        tags.put("DFA202", "PIN Entry Status");
        tags.put("DFA203", "Configure TRM Stage");
        tags.put("DFA204", "Configure Application Selection");
        tags.put("DFA205", "Keyboard Data");
        tags.put("DFA206", "Secure Prompt");
        tags.put("DFA207", "Number Format");
        tags.put("DFA208", "Numeric Data");
        tags.put("DFA209", "Battery Data");
        tags.put("DFA301", "Stream Offset");
        tags.put("DFA302", "Stream Size");
        tags.put("DFA303", "Stream timeout");
        tags.put("DFA304", "File md5sum");
        tags.put("DFAE01", "P2PE Status");
        tags.put("DFAE02", "SRED Data");
        tags.put("DFAE03", "SRED KSN");
        tags.put("DFAE04", "Online PIN Data");
        tags.put("DFAE05", "Online PIN KSN");
        tags.put("DFAE22", "Masked Track 2");
        tags.put("DFAE57", "ICC Masked Track 2");
        tags.put("DFAE5A", "Masked PAN");
        tags.put("DFDF00", "Transaction Info Status bits");
        tags.put("DFDF01", "Revoked certificates list");
        tags.put("DFDF02", "Online DOL");
        tags.put("DFDF03", "Referral DOL");
        tags.put("DFDF04", "ARPC DOL");
        tags.put("DFDF05", "Reversal DOL");
        tags.put("DFDF06", "AuthResponse DO");
        tags.put("DFDF09", "PSE Directory");
        tags.put("DFDF10", "Threshold Value for Biased Random Selection");
        tags.put("DFDF11",
                "Target Percentage for Biased Random Selection");
        tags.put("DFDF12",
                "Maximum Target Percentage for Biased Random Selection");
        tags.put("DFDF13", "Default CVM");
        tags.put("DFDF16", "Issuer script size limit");
        tags.put("DFDF17", "Log DOL");
        tags.put("E001", "Partial AID Selection Allowed");
        // Built on the input stream set by the constructor; a reader from an earlier call is
        // replaced.
        reader = new ResponseReader(input);
        reader.listener = this;
    }

}
