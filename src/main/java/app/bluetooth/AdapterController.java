/*
 * Keeps the card reader session's state: the reader link, trade flags, amount and mode choices,
 * and the EMV tags gathered from trade results. Results reach the registered CardResultListener
 * only through handler, so listener code runs on the main thread whatever thread the reader calls
 * back on. Error, disconnect and connect-failure calls only clear tradeRunning and log; only the
 * trade result, status and data calls post anything to the listener side. decodeTlv reads back the
 * tags that onDoTradeResult stored.
 */
package app.bluetooth;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Hashtable;
import java.util.List;

/**
 * The card reader's controller: holds the link to the reader, the state of the trade in progress
 * and the listener that the reader's results are posted to (on the main looper, through handler).
 * The tasks of this package each deliver one kind of result.
 */
public class AdapterController {
    public static final String TAG = "AdapterController";
    public CardResultListener listener;
    /**
     * Bound to the main looper, so every posted callback runs on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /** The link to the reader. */
    public BaseAdapter adapter;
    public TlvRequest tlvRequest = new TlvRequest();
    public CardCheckMode checkCardMode;
    /**
     * Starts as swipe, tap or insert until setCardTradeMode changes it.
     */
    public SwipeMode swipeMode = SwipeMode.SWIPE_TAP_INSERT_CARD;
    public CardMode cardMode;
    public ResetState resetState;
    public boolean enabled = true;
    public boolean suspended;
    public boolean oneShotFlag;
    public boolean defaultOnFlag;
    public boolean waitingResponse;
    public boolean tradeRunning;
    public int cardInputType;
    /**
     * In seconds; sendAndReceive takes its own timeout instead of this field.
     */
    public int timeout = 30;
    /** The EMV tags of the last trade result, by tag. */
    public Hashtable<String, String> tlvData = new Hashtable<>();
    public Hashtable<String, String> pinTryLimit;

    /** Receives the reader's results; only the trade result is required of a listener. */
    public interface CardResultListener {
        void handleTradeResult(TradeResultType tradeResult, Hashtable<String, String> decodeData);

        default void onResult(String text) {
        }

        default void onResultCode(int code) {
        }

        default void onItems(List items) {
        }

        default void onItemsCode(List items, int privacy) {
        }
    }

    public void logStep(String step) {
        Log.d(TAG, step);
    }

    /** A reply is usable when it arrived and is not empty. */
    public boolean isResponseOk(ResponseFrame frame) {
        // ResponseFrame.isEmpty is called only after both null checks pass.
        return frame != null && frame.frame != null && !frame.isEmpty();
    }

    public void notifyResult(boolean success, String message) {
        // Posted rather than run inline, so the callback runs on the main thread after the current
        // work there.
        handler.post(new StatusCallback(this, success, message));
    }

    public void notifyData(String data) {
        handler.post(new StringCallback(this, data));
    }

    public void notifyPinTryLimit(Hashtable<String, String> extras) {
        // Only stored and logged; no listener is told.
        this.pinTryLimit = extras;
        logStep("onReturnPinTryLimit " + extras);
    }

    public void onError(ErrorType error) {
        // Clears tradeRunning and logs; the listener is not told of the error.
        this.tradeRunning = false;
        logStep("onError " + error);
    }

    /** Keeps the tags and hands the result to the listener on the main looper. */
    public void onDoTradeResult(final TradeResultType result, final Hashtable<String, String> table) {
        // putAll would throw on null, so a null table adds no tags but is still passed on to the
        // listener as given.
        if (table != null) {
            this.tlvData.putAll(table);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // listener is read when the Runnable runs, so a listener set or cleared between
                // posting and running is the one that counts.
                if (listener != null) {
                    listener.handleTradeResult(result, table);
                }
            }
        });
    }

    public void onWaitStart() {
        this.waitingResponse = true;
        logStep("waiting for the card");
    }

    public void onDisconnected() {
        this.tradeRunning = false;
        logStep("onRequestQposDisconnected");
    }

    public void notifyConnectFailed() {
        this.tradeRunning = false;
        logStep("onRequestNoQposDetected");
    }

    /** A reply of the reader to the trade: its line id, text and terminal id. */
    public void onTradeResponse(int lineId, String text, String terminalId) {
        logStep("trade response " + lineId + " " + text + " " + terminalId);
    }

    public void onFrameReceived(int code, String text, String value) {
        logStep("frame " + code + " " + text + " " + value);
    }

    /** Sends the command and waits up to timeout seconds for the reply. */
    public ResponseFrame sendAndReceive(BaseAdapter channel, int command, int timeout) {
        channel.sendCommand(new CommandFrameBuilder(command, 0x00, 0x00, timeout));
        // Returns whatever receivePacket gives; callers check it with isResponseOk.
        return channel.receivePacket(timeout);
    }

    /** The stored values of the given tags (hex tag list, two or four digits each) as one TLV string. */
    public Hashtable<String, String> decodeTlv(int mode, int count, String tags) {
        StringBuilder tlv = new StringBuilder();
        int i = 0;
        // Steps over the tag list four hex characters at a time, ignoring a shorter remainder; a
        // tag starting with 00 is looked up without those two characters.
        while (i + 4 <= tags.length()) {
            String tag = tags.substring(i, i + 4);
            String key = tag.startsWith("00") ? tag.substring(2) : tag;
            String value = tlvData.get(key);
            if (value != null) {
                // Each stored tag is written as tag, then the value's length in bytes as two hex
                // digits, then the value. For example, tag 9F26 with the 16-character value
                // 0102030405060708 gives 9F26080102030405060708.
                tlv.append(key).append(String.format("%02X", value.length() / 2)).append(value);
            }
            i += 4;
        }
        Hashtable<String, String> out = new Hashtable<>();
        // The whole result comes back under the single key tlv; tags with no stored value are left
        // out.
        out.put("tlv", tlv.toString());
        return out;
    }

    /** The amount the card holder confirmed, handed to the reader for the trade. */
    public String amount;
    public String cashbackAmount;
    public String currencyCode;
    public PayType payType;

    public void submitAmount(String amount, String cashbackAmount, String currencyCode, PayType payType) {
        this.amount = amount;
        this.cashbackAmount = cashbackAmount;
        this.currencyCode = currencyCode;
        this.payType = payType;
        logStep("setAmount " + amount + " " + payType);
    }

    /** A balance enquiry: no amount, only the currency and the type. */
    public void beginInquiryCard(String currencyCode, PayType payType) {
        // A balance enquiry goes through the same path as a payment, with amount "0" and an empty
        // cashback.
        submitAmount("0", "", currencyCode, payType);
    }

    public void setCardTradeMode(SwipeMode mode) {
        this.swipeMode = mode;
    }

    public void setMode(CardMode mode) {
        this.cardMode = mode;
    }

    public void setTimeout(int seconds) {
        this.timeout = seconds;
    }

    /** Asks the reader to wait for a card (swipe, insert or tap as the mode allows). */
    public void checkCard() {
        // Marks a trade as running and logs the mode.
        this.tradeRunning = true;
        logStep("doCheckCard " + swipeMode);
    }

    public void startReading() {
        checkCard();
    }

    /** Starts the chip (EMV) flow after a card was inserted. */
    public void startEmv(ChipStartMode mode) {
        logStep("doEmvApp " + mode);
        this.tradeRunning = true;
    }

    public void cancelTrade() {
        this.tradeRunning = false;
        // Besides clearing tradeRunning, this marks the TLV request as a cancel.
        this.tlvRequest.requestType = TlvRequest.TlvRequestType.CANCEL;
        logStep("cancelTrade");
    }

    public enum TradeResultType {
        NONE, ICC, NOT_ICC, BAD_SWIPE, MCR, NFC_ONLINE, NFC_OFFLINE, NFC_DECLINED, NO_RESPONSE
    }

    public enum SwipeMode {
        ONLY_INSERT_CARD, ONLY_SWIPE_CARD, ONLY_TAP_CARD, ONLY_TAP_CARD_QF, SWIPE_INSERT_CARD,
        SWIPE_INSERT_CARD_UNALLOWED_LOW_TRADE, SWIPE_TAP_INSERT_CARD, SWIPE_TAP_INSERT_CARD_DOWN,
        SWIPE_TAP_INSERT_CARD_NOTUP, SWIPE_TAP_INSERT_CARD_NOTUP_UNALLOWED_LOW_TRADE,
        SWIPE_TAP_INSERT_CARD_UNALLOWED_LOW_TRADE, SWIPE_TAP_INSERT_CARD_UNALLOWED_LOW_TRADE_NEW,
        TAP_INSERT_CARD, TAP_INSERT_CARD_NOTUP, UNALLOWED_LOW_TRADE
    }

    public enum PayType {
        GOODS, CASH, INQUIRY
    }

    public enum ErrorType {
        TIMEOUT, MAC_ERROR
    }

    public enum ChipStartMode {
        START, START_WITH_FORCE_ONLINE
    }

    public enum CardCheckMode {
        CHECK_CARD_NO_IPNUT_PIN, IS_DEBIT_OR_CREDIT
    }

    public enum ResetState {
        RESETING
    }

    public enum UpdateMode {
        AttainList, Add, Delete, Search, StartTransaction, getEmv
    }

    public enum ResultCode {
        APPROVED, DECLINED, CANCEL, CAPK_FAIL, NOT_ICC, SELECT_APP_FAIL, DEVICE_ERROR, CARD_NOT_SUPPORTED,
        MISSING_MANDATORY_DATA, CARD_BLOCKED_OR_NO_EMV_APPS, INVALID_ICC_DATA, FALLBACK, NFC_TERMINATED,
        TERMINATED
    }

    public enum UpdateResult {
        UPDATE_SUCCESS, UPDATE_FAIL
    }

    public enum CardMode {
        ONLY_SWIPE_CARD, SWIPE_TAP_INSERT_CARD_NOTUP
    }
}
