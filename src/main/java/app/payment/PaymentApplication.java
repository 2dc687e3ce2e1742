/*
 * Holds all state of one payment in a single process-wide object reached through getInstance. That
 * state covers the reader and connection choice, the transaction being built with its EMV tags and
 * field map, the terminal and user data copied into requests, and the final result. Other classes
 * read and write its public fields directly as well as through the getters, so every part of the
 * SDK sees the same values. A trade moves from pendingOperation through dispatchPostType to the
 * listener in processSaleResult and ends with setResultData. resetPosTerminal clears only the
 * per-transaction collections between trades.
 */
package app.payment;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.payment.DeviceBridge.PostType;

/**
 * The card SDK's state for one payment: the reader and connection in use, the transaction in
 * progress with its EMV tags, the terminal's data, and the result that is finally handed back to
 * the app (setResultData).
 */
public class PaymentApplication {
    public static final String TAG = "PaymentApplication";
    /**
     * Shared singleton. getInstance creates it on first use, and DeclineNotifier falls back to it
     * when given no application.
     */
    public static PaymentApplication instance;
    public Context context;
    public Context appContext;
    public SharedPreferences preferences;
    /** The listener of the payment screen that started the transaction. */
    public PaymentListener listener;
    /** The reader: "QPOS", "MPOS" or "MIURA"; connectionType is "bluetooth", "usb" or "serial". */
    public String deviceType;
    public String connectionType;
    public EmvSession emvHandler;
    public EmvProcessor emvMode = EmvProcessor.SALE;
    /**
     * The request type queued next. handleValidTransaction and processSaleResult both read it, so
     * it must be set before the card is accepted.
     */
    public PostType pendingOperation = PostType.SALE;
    public boolean debugMode;
    /** Cash back may be given with this purchase. */
    public boolean cashbackAllowed;
    public String timestamp;
    public boolean timestampSet;
    public String authCode;
    public String cardholderName = "";
    public String cardIdentifier = "";
    public String cardType = "";
    /**
     * Per-transaction list that resetPosTerminal empties. binMap is not cleared there.
     */
    public ArrayList<String> emvTags = new ArrayList<>();
    public HashMap binMap = new HashMap();
    /**
     * Amounts and ids are kept as text. amount2 is what setTransactionAmount sets and what
     * DeclineNotifier reports.
     */
    public String amount2 = "0";
    public String balanceAmount = "0";
    public String countryCode = "0356";
    public String transactionId = "0";
    public String batchNumber = "";
    public String statusCode = "";
    public String merchantId2;
    public String processorName;
    public String acquirerName = "";
    /** The signed-in user, the session and the position sent with each request. */
    public String userId = "";
    public String sessionId = "";
    public String latitude = "";
    public String longitude = "";
    public String binsData = "";
    /** The last text shown to the user (sendCommand) and the last event sent (sendMessage). */
    public String statusText = "";
    public int lastEvent;
    public String[] buttonList;
    public HashMap<String, String> transactionFields = new HashMap<>();
    public Response response = new Response();
    /** The result handed back to the app. */
    public String resultMethod;
    /**
     * Written together by setResultData. Each call replaces all seven values, so only the last
     * result survives.
     */
    public Boolean resultStatus;
    public String resultCode;
    public String resultMessage;
    public String resultTxnId;
    public String resultAmount;
    public JSONObject resultData;

    /** A server reply: the whole JSON and its "data" part. */
    public static class Response {
        public JSONObject responseJson = new JSONObject();
        public JSONObject data = new JSONObject();

        public JSONObject getData() {
            return data;
        }
    }

    public static PaymentApplication getInstance(Context context) {
        // Creates the object only once, but rebinds context, appContext and preferences on every
        // call, so the latest caller's context wins. A null context throws NullPointerException
        // after the instance already exists.
        if (instance == null) {
            instance = new PaymentApplication();
        }
        instance.context = context;
        instance.appContext = context.getApplicationContext();
        // MODE_PRIVATE keeps the payment_sdk preferences file readable only by this app.
        instance.preferences = context.getSharedPreferences("payment_sdk", Context.MODE_PRIVATE);
        return instance;
    }

    public EmvProcessor getPaymentListener() {
        // Returns the current transaction kind, emvMode, which stays SALE until changed.
        return emvMode;
    }

    /** Shows a progress text to the user. */
    public void sendCommand(String text) {
        // Only stores the text in statusText and logs it.
        this.statusText = text;
        Log.d(TAG, text);
    }

    /** Sends an event code of the trade flow (for example 1701: EMV app update). */
    public void sendMessage(int event) {
        this.lastEvent = event;
        Log.d(TAG, "event " + event);
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    /** The final result of the SDK call, kept for the app. */
    public void setResultData(String method, Boolean status, String responseCode, String message, String txnId, String amount, JSONObject data) {
        this.resultMethod = method;
        this.resultStatus = status;
        this.resultCode = responseCode;
        this.resultMessage = message;
        this.resultTxnId = txnId;
        this.resultAmount = amount;
        this.resultData = data;
        Log.d(TAG, method + " " + status + " " + responseCode + " " + message);
    }

    public String getMessageByCode(String code) {
        // Every code gets the same generic text with the code in brackets. For example, MD23 gives
        // Transaction failed (MD23).
        return "Transaction failed (" + code + ")";
    }

    public String getBatchNumber() {
        return batchNumber;
    }

    public HashMap<String, String> getTransactionFields() {
        // Returns the live map, not a copy. A caller's changes show up here, and resetPosTerminal
        // empties it for every holder.
        return transactionFields;
    }

    public void setTransactionMap(Map<String, String> fields) {
        // Copies the entries into a new map, so later edits to the caller's map do not reach the
        // transaction. A null map throws NullPointerException.
        this.transactionFields = new HashMap<>(fields);
    }

    public void setTransactionAmount(String amount) {
        this.amount2 = amount;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getMerchantId2() {
        return merchantId2;
    }

    public String getAmount2() {
        return amount2;
    }

    public String getBalanceAmount() {
        return balanceAmount;
    }

    public Response getTransactionSession() {
        return response;
    }

    public String getProcessorName() {
        return processorName;
    }

    public String getTransactionId() {
        return transactionId;
    }

    /** The terminal's data sent in the requests (RequestBuilder), as the SDK's server set it up. */
    public String username = "";
    public String password = "";
    public String offlineUserName = "";
    public String offlinePassword = "";
    public String billNumber = "";
    public String posId = "";
    public String emvTag = "";
    public String merchantName = "";
    public String merchantId = "";
    public String tgName = "";
    public String customerMobile = "";
    public String cardCategory = "";
    public String txnCount = "";
    public String txnDate = "";
    public String referenceId = "";
    public String upiType = "";
    public String upiBankId = "";
    public String bankId = "";
    public String requestType = "";
    public String modulus = "";
    /** The encrypted base URL of the SDK's server; it is not in the tree. */
    public String maskPattern = "";
    public boolean isOnline;
    public boolean isReady;
    public String deviceSerial = "";
    public javax.crypto.SecretKey desKey;
    /** The signature image taken on the pad. */
    public byte[] digest;
    public CryptoKeys databaseHelper;

    public String getUsername() {
        return username;
    }

    /** The password field of the sign-in request. */
    public String getStatusCode2() {
        return password;
    }

    public String getOfflineUserName() {
        return offlineUserName;
    }

    public String getOfflinePassword() {
        return offlinePassword;
    }

    /** The bill number of the transaction. */
    public String getDeviceModel2() {
        return billNumber;
    }

    public String getPosId() {
        return posId;
    }

    public void setEmvTag(String tag) {
        this.emvTag = tag;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public boolean isReady() {
        return isReady;
    }

    public String getTgName() {
        return tgName;
    }

    public String getTerminalNumber() {
        // Returns customerMobile, the same value as getCustomerContact.
        return customerMobile;
    }

    public String getCustomerContact() {
        return customerMobile;
    }

    public boolean isValidMobile(String mobile) {
        // Accepts exactly ten digits starting with 6 to 9. 9876543210 passes and 5876543210 fails.
        // +919876543210 also fails, because matches needs the whole string to fit.
        return mobile != null && mobile.matches("[6-9][0-9]{9}");
    }

    public boolean isValidEmail(String email) {
        // Applies the platform's EMAIL_ADDRESS pattern to the whole string. Null gives false
        // instead of throwing.
        return email != null && android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public String getLongitude() {
        return longitude;
    }

    public String getCardCategory() {
        return cardCategory;
    }

    public String getTxnCount() {
        return txnCount;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getTxnDate() {
        return txnDate;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public String getUpiType() {
        return upiType;
    }

    public String getUpiBankId() {
        return upiBankId;
    }

    public String getBankId() {
        return bankId;
    }

    public String getRequestType() {
        return requestType;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isCashbackAllowed() {
        return cashbackAllowed;
    }

    public String buildMaskPattern() {
        return maskPattern;
    }

    /** The request as it is logged. */
    public String transformWithZeroKey(String request) {
        return request;
    }

    public String getAndroidId() {
        // Empty until getInstance has set appContext.
        return appContext == null ? "" : Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public String getDeviceModel() {
        return Build.MODEL;
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getAppVersion() {
        try {
            // A null appContext raises NullPointerException, which is a RuntimeException, so it
            // ends up as an empty version just like an unknown package.
            return appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return "";
        }
    }

    /** The device's RSA key as stored by CryptoKeys ("exponent" holds the modulus). */
    public String getExponent() {
        // Empty when no CryptoKeys object has been attached as databaseHelper.
        return databaseHelper == null ? "" : databaseHelper.getExponent();
    }

    public String getSessionValue() {
        return modulus;
    }

    /** The signature image, RSA-encrypted for the server. */
    public String encryptStoredData() {
        // NA is returned without encrypting when either the signature image or CryptoKeys is
        // missing. Otherwise the image is Base64-encoded on one line before encryption.
        if (digest == null || databaseHelper == null) {
            return "NA";
        }
        return databaseHelper.encryptData(android.util.Base64.encodeToString(digest, android.util.Base64.NO_WRAP));
    }

    /** A stored request, decrypted with the device's DES key. */
    public String decryptData(String data) {
        // Without CryptoKeys the text comes back unchanged.
        return databaseHelper == null ? data : app.crypto.CryptoUtil.decrypt(databaseHelper.getDecryptedDes(), data);
    }

    public String getUserId2() {
        return userId;
    }

    public String getSessionKey() {
        return sessionId;
    }

    public String getScaleX() {
        return latitude;
    }

    public String getScaleY() {
        return longitude;
    }

    public String getAcquirerName() {
        return acquirerName;
    }

    /** Queues the server request of the given type; it is sent by the SDK's request flow. */
    public void dispatchPostType(PostType type) {
        // Only records the type in pendingOperation and logs it; nothing is sent from this method.
        this.pendingOperation = type;
        Log.d(TAG, "post " + type);
    }

    /** The card's flags for a BIN (for example "AccSelection": ask the account type). */
    public Map<String, Boolean> checkBinStatus(String bin) {
        // Gives the same flags for any BIN, AccSelection false and PINStatus true, in a new map on
        // each call.
        HashMap<String, Boolean> status = new HashMap<>();
        status.put("AccSelection", Boolean.FALSE);
        status.put("PINStatus", Boolean.TRUE);
        return status;
    }

    public void showButtonList(String[] items) {
        this.buttonList = items;
    }

    /** The card was accepted: the trade goes on with the online request. */
    public void handleValidTransaction() {
        // Re-records pendingOperation through dispatchPostType, so the type chosen earlier is the
        // one that goes on.
        dispatchPostType(pendingOperation);
    }

    public void processSaleResult() {
        // Passes the whole reply JSON and the pending type to the listener. With no listener, the
        // result is dropped.
        if (listener != null) {
            listener.onSuccess(response.responseJson, pendingOperation);
        }
    }

    public void resetPosTerminal() {
        // Clears only the field map and the EMV tags, in place. Amounts, ids, results and binMap
        // keep their values into the next trade.
        this.transactionFields.clear();
        this.emvTags.clear();
    }

    public boolean isNetworkConnected() {
        if (appContext == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns false when there is no context, no ConnectivityManager, no active network, or
        // when the active network is not connected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public String readBinsData() {
        return binsData;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    /** "AB" becomes "4142". */
    public String toHex2(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder hex = new StringBuilder();
        // getBytes uses the platform default charset, UTF-8 on Android, so é becomes C3A9. %02X
        // prints each byte unsigned.
        for (byte b : text.getBytes()) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }

    /** "4142" becomes "AB". */
    public String hexToString(String hex) {
        StringBuilder text = new StringBuilder();
        // Takes the digits two at a time; an odd trailing digit is skipped, so 414 gives A. Each
        // pair becomes one char from 0 to 255, so this reverses toHex2 only for ASCII text: C3A9
        // gives two chars, not é.
        for (int i = 0; i + 1 < hex.length(); i += 2) {
            text.append((char) Integer.parseInt(hex.substring(i, i + 2), 16));
        }
        return text.toString();
    }
}
