/*
 * Builds pipe-delimited key=value request messages for a card terminal's server calls, wraps each
 * message into a parameter map, and picks the endpoint path for each post type. buildParams calls
 * buildRequestString, which switches on the PostType to append fields and then hands the text to
 * wrapRequest, where handshake messages pass as they are and every other message is transformed or
 * encrypted according to post type and network state. Card transactions also go through
 * appendEmvData, which takes card values out of the shared fields map and then dumps whatever
 * remains through appendFields. The fields map is read once at construction and is changed by
 * these calls, and every createSessionKey call replaces the DES key held on the terminal. buildUrl
 * works on its own and needs only the terminal.
 */
package app.payment;

import android.util.Base64;

import app.util2.AppUtils;
import app.util2.DeviceAppUtils;
import app.payment.DeviceBridge.PostType;
import app.crypto.CryptoUtil;

import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public class RequestBuilder {
    /**
     * Supplies the PaymentApplication at construction and later provides the user id and session
     * id, and records the post type finally chosen for UPDATE_TC.
     */
    public DeviceBridge context;

    /**
     * Set only by the offline branch of the card-transaction case, to the terminal's POS id. It
     * keeps its last value across calls and stays empty until that branch first runs.
     */
    public String billRef = "";

    /**
     * Taken once from the context, so a later change of the context's PaymentApplication is not
     * seen by this builder.
     */
    public PaymentApplication terminal;
    /**
     * Holds the map reference returned by getTransactionFields. removeField and appendEmvData
     * remove entries from it, so what a later call sees depends on what earlier calls consumed.
     */
    public Map<String, String> fields = null;

    /**
     * getPaymentApplication must return a non-null terminal here, or the getTransactionFields call
     * throws a NullPointerException.
     */
    public RequestBuilder(DeviceBridge context) {
        this.context = context;
        terminal = context.getPaymentApplication();
        fields = terminal.getTransactionFields();
    }

    /**
     * Appends every entry still in fields as key=value followed by "|", in the map's own iteration
     * order, and returns the same builder. For example {a=1, b=2} adds "a=1|b=2|". An empty map
     * adds nothing, and a null value shows up as the text "null".
     */
    public StringBuilder appendFields(StringBuilder finalString) {
        for (String mapKey : fields.keySet()) {
            finalString.append(mapKey + "=" + fields.get(mapKey));
            finalString.append("|");
        }
        String requestLog = "Request String" + finalString;
        return finalString;
    }


    /**
     * For CAPTURE_SIGNATURE and UPDATE_TC, the map returned by buildRequestString gets its "image"
     * key set again from a fresh encryptStoredData call, which replaces the image wrapRequest
     * already stored. Every other type returns the wrapped map as it is.
     */
    public HashMap<String, String> buildParams(PostType postType, boolean isOffline) {
        HashMap<String, String> mParams = new HashMap<>();
        if (postType == PostType.CAPTURE_SIGNATURE) {
            mParams.toString();
            mParams = buildRequestString(postType, isOffline);
            mParams.put("image", terminal.encryptStoredData());
        } else if (postType == PostType.UPDATE_TC) {
            mParams.toString();
            mParams = buildRequestString(postType, isOffline);
            mParams.put("image", terminal.encryptStoredData());
        } else {
            mParams = buildRequestString(postType, isOffline);
        }

        return mParams;
    }

    /**
     * Produces one message per call and always passes it to wrapRequest. A post type with no case
     * here, such as INITIALIZATION or RESET_PIN, adds no fields, so wrapRequest receives an empty
     * string. Most cases end every field with "|", which leaves a trailing separator on the
     * message.
     */
    public HashMap buildRequestString(PostType postType, boolean isOffline) {

        StringBuilder finalString = new StringBuilder();
        // Runs before any field is built, so every call replaces terminal.desKey, even for post
        // types that never send the key.
        String keyValue = createSessionKey();
        // The AppUtils helpers finish the pending field in finalString and hand back a builder for the next key.
        switch (postType) {

            // Handshake-type messages carry device identity and key parts instead of user or
            // session fields. The Android id is sent as both imeiNumber and osId, and
            // applicationId and versionCode are fixed values.
            case HAND_SHAKE:
            case INITIALIZATION_HAND_SHAKE:
            case KEY_SYNC:
                finalString.append("imeiNumber=" + terminal.getAndroidId());
                finalString.append("|");
                finalString.append("osId=" + terminal.getAndroidId());
                finalString.append("|");
                finalString.append("applicationId=2");
                finalString.append("|");
                finalString.append("imsiNumber=null");
                // startNextField closes the imsiNumber field, and the exponent value is added to
                // the builder it returns before that text is appended.
                finalString.append(AppUtils.startNextField(finalString, "|", "exponent=").append(terminal.getExponent()).toString());
                finalString.append("|");
                finalString.append("modulus=" + terminal.getSessionValue());
                finalString.append("|");
                finalString.append("make=" + terminal.getManufacturer());
                finalString.append("|");
                finalString.append("model=" + terminal.getDeviceModel());
                finalString.append("|");
                finalString.append("appVersion=" + terminal.getAppVersion());
                finalString.append("|");
                finalString.append("androidVersion=" + terminal.getOsVersion());
                finalString.append("|");
                finalString.append("versionCode=17");
                finalString.append("|");

                break;


            // Each DeviceAppUtils helper takes the builder for the pending key and is given the
            // key that follows it. The order of the calls therefore fixes the field order: userId,
            // sessionId, latitude, longitude, password. The last helper's builder gets its value
            // appended directly, here getStatusCode2 as the password.
            case SIGN_UP: {
                StringBuilder field = new StringBuilder("userId=");
                field = DeviceAppUtils.appendUserId(terminal, field, finalString, "|", "sessionId=");
                field = DeviceAppUtils.appendSessionId(terminal, field, finalString, "|", "latitude=");
                field = DeviceAppUtils.appendLatitude(terminal, field, finalString, "|", "longitude=");
                finalString.append(DeviceAppUtils.appendLongitude(terminal, field, finalString, "|", "password=").append(terminal.getStatusCode2()).toString());
                finalString.append("|");
                break;
            }


            // The user name comes from getUsername and the password value from getStatusCode2,
            // with no userId or sessionId. appVersion, a fixed versionCode and a fixed
            // jarVersionCode follow.
            case SIGN_IN:
            case OFFLINE_SIGN_IN: {
                finalString.append("userName=" + terminal.getUsername());
                finalString.append("|");
                StringBuilder field = new StringBuilder("latitude=");
                field = DeviceAppUtils.appendLatitude(terminal, field, finalString, "|", "longitude=");
                finalString.append(DeviceAppUtils.appendLongitude(terminal, field, finalString, "|", "password=").append(terminal.getStatusCode2()).toString());
                finalString.append("|");
                finalString.append("appVersion=" + terminal.getAppVersion());
                finalString.append("|");
                finalString.append("versionCode=17");
                finalString.append(AppUtils.startNextField(finalString, "|", "jarVersionCode=").append("acmepayJar_v_1.1.0.0006.87").toString());
                finalString.append("|");
                break;
            }

            // Same layout as SIGN_IN, but the user name and password come from the terminal's
            // offline credentials.
            case KEY_SYN_SIGN_IN: {
                finalString.append("userName=" + terminal.getOfflineUserName());
                finalString.append("|");
                StringBuilder field = new StringBuilder("latitude=");
                field = DeviceAppUtils.appendLatitude(terminal, field, finalString, "|", "longitude=");
                finalString.append(DeviceAppUtils.appendLongitude(terminal, field, finalString, "|", "password=").append(terminal.getOfflinePassword()).toString());
                finalString.append("|");
                finalString.append("appVersion=" + terminal.getAppVersion());
                finalString.append("|");
                finalString.append("versionCode=17");
                finalString.append(AppUtils.startNextField(finalString, "|", "jarVersionCode=").append("acmepayJar_v_1.1.0.0006.87").toString());
                finalString.append("|");
                break;
            }

            // All of these card transactions share one layout, so the server tells them apart only
            // through transactionType, which is taken from the enum's code.
            case SALE:
            case PRE_AUTH:
            case REFUND:
            case PWCB:
            case CBWP:
            case BALANCE_ENQUIRY:
            case CASH_WITHDRAWAL: {

                StringBuilder field = new StringBuilder("userId=");
                field = DeviceAppUtils.appendUserId(terminal, field, finalString, "|", "sessionId=");
                field = DeviceAppUtils.appendSessionId(terminal, field, finalString, "|", "latitude=");
                field = DeviceAppUtils.appendLatitude(terminal, field, finalString, "|", "longitude=");
                // Amounts are sent without the decimal point: "12.50" becomes "1250". A value with
                // no dot, such as "12", is sent unchanged.
                finalString.append(DeviceAppUtils.appendLongitude(terminal, field, finalString, "|", "amount=").append(terminal.getAmount2().replace(".", "")).toString());
                finalString.append("|");

                // Online, the bill number is sent as it is. Offline, the terminal's POS id is
                // appended after a colon and also stored through setEmvTag. For example, a bill
                // "INV1" with POS id "77" becomes "billNumber=INV1:77".
                if (terminal.isNetworkConnected()) {
                    finalString.append("billNumber=" + terminal.getDeviceModel2());
                    finalString.append("|");
                } else {
                    billRef = terminal.getPosId();
                    terminal.setEmvTag(billRef);
                    finalString.append("billNumber=" + terminal.getDeviceModel2() + ":" + billRef);
                    finalString.append("|");
                }

                finalString.append("transactionType=" + postType.getCode());
                finalString.append("|");
                // removeField takes terminalTxnResult out of fields, so the appendFields dump at
                // the end of appendEmvData does not send it a second time. A missing entry is sent
                // as an empty value.
                finalString.append("terminalTxnResult=" + removeField("terminalTxnResult"));
                finalString.append("|");
                finalString.append("serialNumber=QPOS" + terminal.getMerchantName());
                finalString.append("|");
                // The balance amount is sent as cashbackAmount and has its dot stripped the same
                // way as the main amount.
                finalString.append("cashbackAmount=" + terminal.getBalanceAmount().replace(".", ""));
                finalString.append(AppUtils.startNextField(finalString, "|", "terminalType=").append(terminal.getMerchantId()).toString());
                finalString.append("|");

                // debitTxnFlag is present only when isReady is true. Otherwise the key is left out
                // entirely rather than sent as 0.
                if (terminal.isReady()) {
                    finalString.append("debitTxnFlag=1");
                    finalString.append("|");
                }

                finalString.append("TxnCount=ACMEPAY" + terminal.getPosId());
                finalString.append("|");

                finalString.append("transactionType=" + postType.getCode());
                finalString.append("|");

                // Comes from the caller's flag, not from isNetworkConnected, so it can differ from
                // the billNumber branch above.
                if (isOffline) {
                    finalString.append("isOffline=1");
                    finalString.append("|");
                } else {
                    finalString.append("isOffline=0");
                    finalString.append("|");
                }

                finalString.append("tgName=" + terminal.getTgName());
                finalString.append("|");
                finalString.append("custMobileNumber=" + terminal.getTerminalNumber());
                finalString.append("|");
                finalString.append("jarVersionCode=acmepayJar_v_1.1.0.0006.87");
                finalString.append("|");

                // Must stay last in this case: appendEmvData ends by appending every field still
                // left in the map, so anything appended after it would follow that dump.
                finalString = appendEmvData(finalString);
                break;
            }


            case CAPTURE_SIGNATURE: {
                // Replaces the terminal.desKey set at the start of buildRequestString with another
                // new key.
                createSessionKey();
                StringBuilder field = new StringBuilder("userId=");
                field = DeviceAppUtils.appendUserId(terminal, field, finalString, "|", "sessionId=");
                field = DeviceAppUtils.appendSessionId(terminal, field, finalString, "|", "latitude=");
                finalString.append(DeviceAppUtils.appendLatitude(terminal, field, finalString, "|", "longitude=").append(terminal.getLongitude()).toString()).append("|");
                // always ends in a NullPointerException
                throw null;
            }


            case UPDATE_TC: {
                // sent as a signature capture unless there are TC fields to update
                postType = PostType.CAPTURE_SIGNATURE;
                StringBuilder field = new StringBuilder("userId=");
                field = DeviceAppUtils.appendUserId(terminal, field, finalString, "|", "sessionId=");
                field = DeviceAppUtils.appendSessionId(terminal, field, finalString, "|", "latitude=");
                field = DeviceAppUtils.appendLatitude(terminal, field, finalString, "|", "longitude=");
                finalString.append(DeviceAppUtils.appendLongitude(terminal, field, finalString, "|", "transactionId=").append(terminal.getTransactionId()).toString());
                finalString.append("|");
                // Generates a key again, replacing terminal.desKey, and sends this latest key as
                // signatureKey. The key generated at the top of the method is no longer the stored
                // one.
                keyValue = createSessionKey();
                finalString.append("signatureKey=" + keyValue);
                finalString.append("|");
                finalString.append("TerminalTxnResult=" + terminal.getCardCategory());
                finalString.append("|");

                // transactionTypeId and tcResult are read with get, not removed, so appendFields
                // sends them again under their own names along with every other remaining field.
                if (fields != null && fields.size() > 0) {
                    postType = PostType.UPDATE_TC;
                    finalString.append("transactionType=" + fields.get("transactionTypeId"));
                    finalString.append("|");
                    finalString.append("tcResult=" + fields.get("tcResult"));
                    finalString.append("|");
                    finalString = appendFields(finalString);
                }

                // The reassigned postType is both recorded on the context and passed to
                // wrapRequest at the end of the method. Empty fields therefore send a
                // CAPTURE_SIGNATURE request, and non-empty fields send an UPDATE_TC request.
                context.recordPostType(postType);
                break;
            }

            // Uses a different field order from the payment cases: userId, latitude, longitude,
            // sessionId, then transactionId.
            case TRANSACTION_RECEIPT: {
                StringBuilder field = new StringBuilder("userId=");
                field = DeviceAppUtils.appendUserId(terminal, field, finalString, "|", "latitude=");
                field = DeviceAppUtils.appendLatitude(terminal, field, finalString, "|", "longitude=");
                field = DeviceAppUtils.appendLongitude(terminal, field, finalString, "|", "sessionId=");
                finalString.append(DeviceAppUtils.appendSessionId(terminal, field, finalString, "|", "transactionId=").append(terminal.getTransactionId()).toString());
                finalString.append("|");
                break;
            }

            // The invoice number is taken from getDeviceModel2, the same value other cases send as
            // billNumber or description.
            case RECEIPT:
            case CHECK_INVOICE: {
                StringBuilder field = new StringBuilder("userId=");
                field = DeviceAppUtils.appendUserId(terminal, field, finalString, "|", "latitude=");
                field = DeviceAppUtils.appendLatitude(terminal, field, finalString, "|", "longitude=");
                field = DeviceAppUtils.appendLongitude(terminal, field, finalString, "|", "sessionId=");
                finalString.append(DeviceAppUtils.appendSessionId(terminal, field, finalString, "|", "invoiceNo=").append(terminal.getDeviceModel2()).toString());
                finalString.append("|");
                break;
            }

            // The amount is appended last, without a trailing "|".
            case SALE_COMPLETE: {
                StringBuilder field = new StringBuilder("userId=");
                field = DeviceAppUtils.appendUserId(terminal, field, finalString, "|", "sessionId=");
                field = DeviceAppUtils.appendSessionId(terminal, field, finalString, "|", "latitude=");
                field = DeviceAppUtils.appendLatitude(terminal, field, finalString, "|", "longitude=");
                finalString.append(DeviceAppUtils.appendLongitude(terminal, field, finalString, "|", "transactionId=").append(terminal.getTransactionId()).toString());
                finalString.append("|");
                finalString.append("amount=" + terminal.getAmount2().replace(".", ""));
                break;
            }

            // Online, a void names the transaction by id. Offline, transactionId is sent as a
            // single space and the terminal's transaction count is sent as TxnCount instead.
            case VOID: {
                StringBuilder field = new StringBuilder("userId=");
                field = DeviceAppUtils.appendUserId(terminal, field, finalString, "|", "sessionId=");
                field = DeviceAppUtils.appendSessionId(terminal, field, finalString, "|", "latitude=");
                finalString.append(DeviceAppUtils.appendLatitude(terminal, field, finalString, "|", "longitude=").append(terminal.getLongitude()).toString());
                finalString.append("|");
                if (terminal.isNetworkConnected()) {
                    finalString.append("transactionId=" + terminal.getTransactionId());
                    finalString.append("|");
                } else {
                    finalString.append("transactionId= ");
                    finalString.append("|");
                    finalString.append("TxnCount=ACMEPAY" + terminal.getTxnCount());
                    finalString.append("|");
                }
                String voidReference = "void unique reference Id in request msg:::" + terminal.getPosId();
                finalString.append("jarVersionCode=acmepayJar_v_1.1.0.0006.87");
                finalString.append("|");
                break;
            }

            // The session id is read from the terminal here.
            case TIP: {
                StringBuilder field = new StringBuilder("userId=");
                field = DeviceAppUtils.appendUserId(terminal, field, finalString, "|", "latitude=");
                field = DeviceAppUtils.appendLatitude(terminal, field, finalString, "|", "longitude=");
                finalString.append(DeviceAppUtils.appendLongitude(terminal, field, finalString, "|", "sessionId=").append(terminal.getSessionId()).toString()).append("|");
                // always ends in a NullPointerException
                throw null;
            }

            // Unlike the other cases, the session id here comes from the context rather than from
            // the terminal.
            case BHARAT_QR: {
                StringBuilder field = new StringBuilder("userId=");
                field = DeviceAppUtils.appendUserId(terminal, field, finalString, "|", "latitude=");
                field = DeviceAppUtils.appendLatitude(terminal, field, finalString, "|", "longitude=");
                finalString.append(DeviceAppUtils.appendLongitude(terminal, field, finalString, "|", "sessionId=").append(context.getSessionId()).toString());
                finalString.append("|");
                finalString.append("transactionType=" + postType.getCode());
                finalString.append("|");
                break;
            }

            // The transaction type, transaction id and reqType are fixed values. The amount has
            // its dot stripped, and the bill number again comes from getDeviceModel2.
            case BHARAT_QR_CHECK_STATUS: {
                StringBuilder field = new StringBuilder("userId=");
                field = DeviceAppUtils.appendUserId(terminal, field, finalString, "|", "latitude=");
                field = DeviceAppUtils.appendLatitude(terminal, field, finalString, "|", "longitude=");
                finalString.append(DeviceAppUtils.appendLongitude(terminal, field, finalString, "|", "sessionId=").append(terminal.getSessionId()).toString());
                finalString.append("|");
                finalString.append("transactionType=24");
                finalString.append("|");
                finalString.append("transactionId=0");
                finalString.append("|");
                finalString.append("txnAmount=" + terminal.getAmount2().replace(".", ""));
                finalString.append(AppUtils.startNextField(finalString, "|", "txnDate=").append(terminal.getTxnDate()).toString());
                finalString.append("|");
                finalString.append("billNumber=" + terminal.getDeviceModel2());
                finalString.append("|");
                finalString.append("reqType=2");
                finalString.append(AppUtils.startNextField(finalString, "|", "referenceId=").append(terminal.getReferenceId()).toString());
                finalString.append("|");
                break;
            }

            // Always sends the same fixed batch value under the key spelled as it stands.
            case SETTLEMENT: {
                StringBuilder field = new StringBuilder("userId=");
                field = DeviceAppUtils.appendUserId(terminal, field, finalString, "|", "sessionId=");
                field = DeviceAppUtils.appendSessionId(terminal, field, finalString, "|", "latitude=");
                finalString.append(DeviceAppUtils.appendLatitude(terminal, field, finalString, "|", "longitude=").append(terminal.getLongitude()).toString());
                finalString.append("|");
                finalString.append("bactchNo=123457");
                finalString.append("|");
                break;
            }

            // The filter values are fixed, and numberOfTransaction is sent as the literal text
            // "null".
            case HISTORY: {
                StringBuilder field = new StringBuilder("userId=");
                field = DeviceAppUtils.appendUserId(terminal, field, finalString, "|", "sessionId=");
                field = DeviceAppUtils.appendSessionId(terminal, field, finalString, "|", "latitude=");
                finalString.append(DeviceAppUtils.appendLatitude(terminal, field, finalString, "|", "longitude=").append(terminal.getLongitude()).toString());
                finalString.append("|");
                finalString.append("id=0");
                finalString.append("|");
                finalString.append("listType=2");
                finalString.append("|");
                finalString.append("numberOfTransaction=null");
                finalString.append("|");
                break;
            }

            case ADVANCE_HISTORY: {
                StringBuilder field = new StringBuilder("userId=");
                field = DeviceAppUtils.appendUserId(terminal, field, finalString, "|", "sessionId=");
                field = DeviceAppUtils.appendSessionId(terminal, field, finalString, "|", "latitude=");
                field = DeviceAppUtils.appendLatitude(terminal, field, finalString, "|", "longitude=");
                // Appending a null String to a StringBuilder writes the text "null", so startDate
                // carries the same literal as the other unset filters.
                finalString.append(DeviceAppUtils.appendLongitude(terminal, field, finalString, "|", "startDate=").append((String) null).toString());
                finalString.append("|");
                finalString.append("endDate=null");
                finalString.append("|");
                finalString.append("transactionTypeId=null");
                finalString.append("|");
                finalString.append("limit=null");
                finalString.append("|");
                break;
            }

            // The two payment kinds share every field except transactionType: 10 for CASH and 11
            // for CHEQUE. transactionMode is always 4.
            case CASH:
            case CHEQUE: {
                StringBuilder field = new StringBuilder("userId=");
                field = DeviceAppUtils.appendUserId(terminal, field, finalString, "|", "sessionId=");
                field = DeviceAppUtils.appendSessionId(terminal, field, finalString, "|", "latitude=");
                field = DeviceAppUtils.appendLatitude(terminal, field, finalString, "|", "longitude=");
                finalString.append(DeviceAppUtils.appendLongitude(terminal, field, finalString, "|", "chequeNumber=").append((String) null).toString());
                finalString.append("|");
                finalString.append("customerName=null");
                finalString.append("|");
                // A null amount falls back to "amount=00". Otherwise the dot is stripped, so
                // "5.00" becomes "amount=500".
                finalString.append(terminal.getAmount2() != null ? "amount=" + terminal.getAmount2().replace(".", "") : "amount=00");
                finalString.append("|");
                finalString.append("billNumber=" + terminal.getDeviceModel2());
                finalString.append("|");
                finalString.append("MobileNumber=");
                finalString.append("|");
                if (postType == PostType.CASH) {
                    finalString.append("transactionType=10");
                    finalString.append("|");
                } else {
                    finalString.append("transactionType=11");
                    finalString.append("|");
                }
                finalString.append("transactionMode=4");
                finalString.append("|");
                finalString.append("jarVersionCode=acmepayJar_v_1.1.0.0006.87");
                finalString.append("|");
                break;
            }

            // emailTo is always the text "null" here, since a null String is appended.
            case EMAIL: {
                StringBuilder field = new StringBuilder("userId=");
                field = DeviceAppUtils.appendUserId(terminal, field, finalString, "|", "latitude=");
                field = DeviceAppUtils.appendLatitude(terminal, field, finalString, "|", "longitude=");
                field = DeviceAppUtils.appendLongitude(terminal, field, finalString, "|", "sessionId=");
                finalString.append(DeviceAppUtils.appendSessionId(terminal, field, finalString, "|", "emailTo=").append((String) null).toString());
                finalString.append("|");
                finalString.append("transactionId=" + terminal.getTransactionId());
                finalString.append("|");
                break;
            }

            // mobileNumber is always the text "null" here, since a null String is appended.
            case SMS: {
                StringBuilder field = new StringBuilder("userId=");
                field = DeviceAppUtils.appendUserId(terminal, field, finalString, "|", "latitude=");
                field = DeviceAppUtils.appendLatitude(terminal, field, finalString, "|", "longitude=");
                field = DeviceAppUtils.appendLongitude(terminal, field, finalString, "|", "sessionId=");
                finalString.append(DeviceAppUtils.appendSessionId(terminal, field, finalString, "|", "mobileNumber=").append((String) null).toString());
                finalString.append("|");
                finalString.append("transactionId=" + terminal.getTransactionId());
                finalString.append("|");
                break;
            }

            // Both types build the same fields and differ only in type: 1 for TMK_DOWNLOAD and 2
            // for LOGON. The inner break ends the case before type=2 is appended.
            case LOGON:
            case TMK_DOWNLOAD: {
                StringBuilder field = new StringBuilder("userId=");
                field = DeviceAppUtils.appendUserId(terminal, field, finalString, "|", "sessionId=");
                field = DeviceAppUtils.appendLatitude(terminal, field, finalString, "|", "latitude=");
                finalString.append(DeviceAppUtils.appendLatitude(terminal, field, finalString, "|", "longitude=").append(terminal.getLongitude()).toString());
                finalString.append("|");
                if (postType == PostType.TMK_DOWNLOAD) {
                    finalString.append("type=1");
                    finalString.append("|");
                    break;
                }
                finalString.append("type=2");
                finalString.append("|");
                break;
            }

            case PAY_BY_LINK: {
                StringBuilder field = new StringBuilder("userId=");
                field = DeviceAppUtils.appendUserId(terminal, field, finalString, "|", "sessionId=");
                field = DeviceAppUtils.appendSessionId(terminal, field, finalString, "|", "latitude=");
                field = DeviceAppUtils.appendLatitude(terminal, field, finalString, "|", "longitude=");
                finalString.append(DeviceAppUtils.appendLongitude(terminal, field, finalString, "|", "amount=").append(terminal.getAmount2().replace(".", "")).toString());
                finalString.append(AppUtils.startNextField(finalString, "|", "billNumber=").append(terminal.getDeviceModel2()).toString());
                finalString.append("|");
                finalString.append("transactionType=" + postType.getCode());
                finalString.append("|");
                finalString.append("txnMode=0");
                finalString.append("|");
                // The customer contact is sent as a mobile number if it passes isValidMobile,
                // otherwise as an email address if it passes isValidEmail. If it passes neither,
                // no contact field is sent. The break after the mobile branch keeps both from
                // being sent.
                if (terminal.isValidMobile(terminal.getCustomerContact())) {
                    finalString.append("custMobileNumber=" + terminal.getCustomerContact());
                    finalString.append("|");
                    break;
                }
                if (terminal.isValidEmail(terminal.getCustomerContact())) {
                    finalString.append("custEmailAddress=" + terminal.getCustomerContact());
                    finalString.append("|");
                }
                break;
            }

            // The UPI type is only written to the trace log and is not sent. The bank id comes
            // from getUpiBankId, and getDeviceModel2 is sent as the description.
            case UPI_COLLECT: {
                TraceLog.logLine("XXXX_TypeUPI = " + terminal.getUpiType());
                StringBuilder field = new StringBuilder("userId=");
                field = DeviceAppUtils.appendUserId(terminal, field, finalString, "|", "sessionId=");
                field = DeviceAppUtils.appendSessionId(terminal, field, finalString, "|", "latitude=");
                field = DeviceAppUtils.appendLatitude(terminal, field, finalString, "|", "longitude=");
                finalString.append(DeviceAppUtils.appendLongitude(terminal, field, finalString, "|", "bankId=").append(terminal.getUpiBankId()).toString());
                finalString.append("|");
                finalString.append("amount=" + terminal.getAmount2().replace(".", ""));
                finalString.append(AppUtils.startNextField(finalString, "|", "description=").append(terminal.getDeviceModel2()).toString());
                finalString.append("|");
                finalString.append("transactionType=" + postType.getCode());
                finalString.append("|");
                finalString.append("transactionId=" + terminal.getTransactionId());
                finalString.append("|");
                break;
            }

            case UPI_TXN_STATUS: {
                StringBuilder field = new StringBuilder("userId=");
                field = DeviceAppUtils.appendUserId(terminal, field, finalString, "|", "sessionId=");
                field = DeviceAppUtils.appendSessionId(terminal, field, finalString, "|", "latitude=");
                finalString.append(DeviceAppUtils.appendLatitude(terminal, field, finalString, "|", "longitude=").append(terminal.getLongitude()).toString());
                finalString.append("|");
                // bankId is sent empty. appendAll is given the separators and the amount= and
                // description= keys with no values, so this status query carries those keys empty.
                finalString.append("bankId=");
                AppUtils.appendAll(finalString, "|", "amount=", "|", "description=");
                finalString.append(AppUtils.startNextField(finalString, "|", "transactionType=").append(postType.getCode()).toString());
                finalString.append("|");
                finalString.append("transactionId=" + terminal.getTransactionId());
                finalString.append("|");
                break;
            }

            // Reads the card values straight from terminal.getTransactionFields() with get, not
            // from the consumed fields map with remove. The DFAE02 value is sent as both
            // transactionMode and trackData, and transactionType is fixed at 1.
            case CASH_BACK: {
                StringBuilder field = new StringBuilder("userId=");
                field = DeviceAppUtils.appendUserId(terminal, field, finalString, "|", "sessionId=");
                field = DeviceAppUtils.appendSessionId(terminal, field, finalString, "|", "latitude=");
                field = DeviceAppUtils.appendLatitude(terminal, field, finalString, "|", "longitude=");
                finalString.append(DeviceAppUtils.appendLongitude(terminal, field, finalString, "|", "amount=").append(terminal.getAmount2().replace(".", "")).toString());
                finalString.append("|");
                finalString.append("transactionType=1");
                finalString.append("|");
                finalString.append("transactionMode=" + terminal.getTransactionFields().get("DFAE02"));
                finalString.append("|");
                finalString.append("panData=" + terminal.getTransactionFields().get("cardNumber"));
                finalString.append("|");
                finalString.append("trackData=" + terminal.getTransactionFields().get("DFAE02"));
                finalString.append("|");
                finalString.append("ksnSread=" + terminal.getTransactionFields().get("DFAE03"));
                finalString.append("|");
                finalString.append("terminalType=QPOS");
                finalString.append("|");
                break;
            }

            // Same layout as UPI_COLLECT, except that the bank id comes from getBankId.
            case UPI_QR: {
                StringBuilder field = new StringBuilder("userId=");
                field = DeviceAppUtils.appendUserId(terminal, field, finalString, "|", "sessionId=");
                field = DeviceAppUtils.appendSessionId(terminal, field, finalString, "|", "latitude=");
                field = DeviceAppUtils.appendLatitude(terminal, field, finalString, "|", "longitude=");
                finalString.append(DeviceAppUtils.appendLongitude(terminal, field, finalString, "|", "bankId=").append(terminal.getBankId()).toString());
                finalString.append("|");
                finalString.append("amount=" + terminal.getAmount2().replace(".", ""));
                finalString.append(AppUtils.startNextField(finalString, "|", "description=").append(terminal.getDeviceModel2()).toString());
                finalString.append("|");
                finalString.append("transactionType=" + postType.getCode());
                finalString.append("|");
                finalString.append("transactionId=" + terminal.getTransactionId());
                finalString.append("|");
                break;
            }

            // Offline-key requests carry only the user id from the context and a request type: 1
            // here, 2 for KEY_SYNC_OFFLINE, and the terminal's own value for the initialization
            // variant. None of them ends with "|".
            case FETCH_OFFLINE_KEY:
                finalString.append("userId=" + context.getUserId());
                finalString.append("|");
                finalString.append("requestType=1");
                break;

            case INITIALIZATION_FETCH_OFFLINE_KEY:
                finalString.append("userId=" + context.getUserId());
                finalString.append("|");
                finalString.append("requestType=" + terminal.getRequestType());
                break;

            case KEY_SYNC_OFFLINE:
                finalString.append("userId=" + context.getUserId());
                finalString.append("|");
                finalString.append("requestType=2");
                break;
        }
        TraceLog.logLine(postType + " @@@@@request------ " + terminal.transformWithZeroKey(finalString.toString()));
        // The message is wrapped under postType as it stands now, which for UPDATE_TC may have
        // been reassigned.
        return wrapRequest(postType, finalString.toString());
    }


    /**
     * Appends the card block for a card transaction and removes each card value it sends from
     * fields, then dumps all remaining fields. fields must hold transactionMode, or the equals
     * call on it throws a NullPointerException, and serviceCode must be present when the mode is
     * "3".
     */
    public final StringBuilder appendEmvData(StringBuilder finalString) {
        String emvTag = "EMV DATA::::::::::" + fields;
        // The PIN counts as verified when a DFAE04 value longer than 10 characters exists and the
        // mode is neither 6 nor 7. The flag is only ever set to true here, so a true from an
        // earlier transaction is kept.
        if (fields.get("DFAE04") != null && fields.get("DFAE04").length() > 10
                && !fields.get("transactionMode").equals("6") && !fields.get("transactionMode").equals("7")) {
            terminal.isOnline = true;
            TraceLog.logLine("++++++++++++++ PIN VERIFIED TRUE+++++++++++++++");
        }

        String serviceCode = fields.get("serviceCode");
        String transactionMode = fields.get("transactionMode");

        // Mode "1", named CHIP by getCardTypeName, drops accountType before the dump. It also
        // builds a summary on terminal.deviceSerial, where a missing tag becomes an empty value:
        // 9F26 "AB" and 95 "00" give "AC : AB-TVR : 00-APN : " followed by the hex-decoded 9F12.
        if ("1".equals(fields.get("transactionMode"))) {

            fields.remove("accountType");

            StringBuilder sb = new StringBuilder();
            terminal.deviceSerial =
                    sb.append("AC : ")
                            .append(fields.get("9F26") != null ? fields.get("9F26") : "")
                            .append("-")
                            .append("TVR : ")
                            .append(fields.get("95") != null ? fields.get("95") : "")
                            .append("-")
                            .append("APN : ")
                            .append(terminal.hexToString(fields.get("9F12") != null ? fields.get("9F12") : ""))
                            .toString();

            String iccData = terminal.deviceSerial;


        } else {
            String previousMob = terminal.deviceSerial;
            // Any other mode clears deviceSerial, so a summary left from an earlier chip card is
            // not kept.
            terminal.deviceSerial = "";
        }


        // Computed before the remap below, so a mode-3 card is still named SWIPE_FALLBACK even
        // when its mode is rewritten to 2.
        terminal.cardType = getCardTypeName(fields.get("transactionMode"));


        // A mode-3 card keeps mode 3 only if its service code starts with 2 or 6. For example,
        // "201" stays 3 and "101" becomes 2, and the dump sends the rewritten value.
        if (fields.get("transactionMode").equals("3")) {
            if (serviceCode.startsWith("2") || serviceCode.startsWith("6")) {
                fields.put("transactionMode", "3");
            } else {
                fields.put("transactionMode", "2");
            }

        }

        // Each card value is removed as it is sent so the final dump does not repeat it, and a
        // missing value is sent empty. The cardholder name is hex-decoded first.
        String cardHolderName = fields.remove("5F20");
        finalString.append("cardHolderName=" + terminal.hexToString(cardHolderName != null ? cardHolderName : ""));
        finalString.append("|");
        String ksnSread = fields.remove("DFAE03");
        finalString.append("ksnSread=" + (ksnSread != null ? ksnSread : ""));
        finalString.append("|");
        String trackData = fields.remove("DFAE02");
        finalString.append("trackData=" + (trackData != null ? trackData : ""));
        finalString.append("|");
        String ksnPin = fields.remove("DFAE05");
        finalString.append("ksnPin=" + (ksnPin != null ? ksnPin : ""));
        finalString.append("|");
        String pinBlock = fields.remove("DFAE04");
        finalString.append("PINBlock=" + (pinBlock != null ? pinBlock : ""));
        finalString.append("|");
        // Reports terminal.isOnline, set above or left from an earlier call.
        finalString.append("isPinVerified=" + terminal.isOnline);
        finalString.append("|");
        // When 9F1E is missing, empty or ends in "0000", a 9F1E field is added from
        // terminal.authCode with its first four characters dropped: "ABCD1234" gives "1234". The
        // original entry stays in fields, so a present value is also sent by the dump. authCode
        // must have at least four characters.
        if (fields.get("9F1E") == null || fields.get("9F1E").length() == 0
                || fields.get("9F1E").endsWith("0000")) {
            finalString.append("9F1E=" + terminal.authCode.substring(4));
            finalString.append("|");
        }
        // A missing 9F03 is filled with twelve zeros before the dump, so the field is always sent.
        if (fields.get("9F03") == null)
            fields.put("9F03", "000000000000");
        appendFields(finalString);
        return finalString;
    }

    /**
     * Handshake-type messages go out unchanged under requestMessage. Signature and TC requests add
     * the image and deviceId and pass the message through terminal.decryptData. Every other type
     * depends on the network: online, it adds deviceId and uses the decryptData result; offline,
     * it encrypts with the stored offline key and sends no deviceId.
     */
    public HashMap<String, String> wrapRequest(PostType postType, String requestMessage) {

        HashMap<String, String> nameValuePairs = new HashMap<>();
        if (postType == PostType.HAND_SHAKE) {
            nameValuePairs.put("requestMessage", requestMessage);
        } else if (postType == PostType.INITIALIZATION_HAND_SHAKE) {
            nameValuePairs.put("requestMessage", requestMessage);
        } else if (postType == PostType.KEY_SYNC) {
            nameValuePairs.put("requestMessage", requestMessage);
        } else if (postType == PostType.CAPTURE_SIGNATURE) {
            nameValuePairs.put("image", terminal.encryptStoredData());
            nameValuePairs.put("deviceId", terminal.getUserId());
            nameValuePairs.put("requestMessage", terminal.decryptData(requestMessage));
        } else if (postType == PostType.UPDATE_TC) {
            nameValuePairs.put("image", terminal.encryptStoredData());
            nameValuePairs.put("deviceId", terminal.getUserId());
            nameValuePairs.put("requestMessage", terminal.decryptData(requestMessage));
        } else {
            if (terminal.isNetworkConnected()) {
                nameValuePairs.put("deviceId", terminal.getUserId());
                nameValuePairs.put("requestMessage", terminal.decryptData(requestMessage));
            } else {
                try {

                    CryptoKeys offLineStore = terminal.databaseHelper;

                    String keyWithIv = CryptoUtil.decrypt(offLineStore.getKeyMaterial(), offLineStore.getOfflineKey());
                    String offlineKey = offLineStore.getOfflineKey();
                    String keyMaterial = offLineStore.getKeyMaterial();
                    CryptoUtil.decrypt(offLineStore.getKeyMaterial(), offLineStore.getOfflineKey());

                    // The working key is CryptoUtil.decrypt applied to the stored key material and
                    // offline key, and the message is then encrypted with that key through
                    // CryptoUtil.encrypt.
                    String finalKey = CryptoUtil.encrypt(CryptoUtil.decrypt(offLineStore.getKeyMaterial(), offLineStore.getOfflineKey()), requestMessage);


                    requestMessage = finalKey;
                } catch (Exception e) {
                    // Any failure in the offline path stores an "Offline Transaction" failure
                    // result with code MD56 on the terminal, and an empty requestMessage is sent
                    // in place of the message.
                    TraceLog.logLine("Exception while saving request" + e.getMessage());
                    e.printStackTrace();
                    TraceLog.logLine("inside catch:::: called doHandshake()");
                    terminal.setResultData("Offline Transaction", false, "MD56", terminal.getMessageByCode("MD56"), "NA", terminal.amount2, null);
                    requestMessage = "";
                }
                nameValuePairs.put("requestMessage", requestMessage);
            }
        }
        String pairsLog = "namevalue pairs :" + nameValuePairs;
        return nameValuePairs;
    }

    /**
     * Removes the entry and returns its value, or "" when the key is absent or maps to null, so
     * callers can append the result without a null check.
     */
    public final String removeField(String fName) {
        String value = fields.remove(fName);
        value = (value == null) ? "" : value;
        return value;
    }

    /**
     * Generates a new DES key, stores it on terminal.desKey, and returns its encoded bytes as
     * single-line Base64. An 8-byte DES key gives 12 Base64 characters. If the provider lacks DES,
     * the exception is printed, keyGenerator stays null, and generateKey then throws a
     * NullPointerException.
     */
    public String createSessionKey() {
        KeyGenerator keyGenerator = null;
        try {
            keyGenerator = KeyGenerator.getInstance("DES");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        SecretKey secretKey = keyGenerator.generateKey();
        terminal.desKey = secretKey;
        return Base64.encodeToString(secretKey.getEncoded(), Base64.NO_WRAP);
    }

    /**
     * Maps a transaction mode code to a display name by comparing it with each key of a fixed
     * table. Modes 2 and 4 both give SWIPE, and any other code, including null, gives "".
     */
    private String getCardTypeName(String transactionMode) {
        String cardType = "";
        Map<String, String> cardTypes = new HashMap<>();
        cardTypes.put("1", "CHIP");
        cardTypes.put("2", "SWIPE");
        cardTypes.put("3", "SWIPE_FALLBACK");
        cardTypes.put("4", "SWIPE");
        cardTypes.put("6", "CONTACTLESS SWIPE");
        cardTypes.put("7", "CONTACTLESS CHIP");

        Set<Map.Entry<String, String>> entries = cardTypes.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            if (entry.getKey().equals(transactionMode)) {
                cardType = String.valueOf((entry.getValue()));

            }
        }
        return cardType;
    }

    /**
     * The base address comes from CryptoUtil.decrypt of the terminal's mask pattern with a fixed
     * key, and only a path is appended after it. Several types share one path, such as the three
     * handshake types on /handshake. A type with no case, such as UPI_QR's sibling types not
     * listed here, returns the bare base.
     */
    public String buildUrl(PostType postType) {

        StringBuilder url;
        url = new StringBuilder(CryptoUtil.decrypt(terminal.buildMaskPattern(), "W3HR1dLBPCxPPg4j12gM8unFg6HSRVMuQmBaz5AOVaw="));
        switch (postType) {
            case HAND_SHAKE:
                url.append("/handshake");
                break;

            case SALE:
            case REFUND:
            case BALANCE_ENQUIRY:
            case CASH_WITHDRAWAL:
            case CBWP:
            case PRE_AUTH:
            case PWCB:
                url.append("/paymentMerged");
                break;


            case SIGN_IN:
                url.append("/login");
                break;

            case INITIALIZATION:
                url.append("/parameterDownload");
                break;

            case RESET_PIN:
                url.append("/resetpin");
                break;

            case SIGN_UP:
                url.append("/changepassword");
                break;

            case CAPTURE_SIGNATURE:
                url.append("/addsignature");
                break;

            case UPDATE_TC:
                url.append("/updateTCMerged");
                break;

            case RECEIPT:
                url.append("/invoiceCheck");
                break;

            case TRANSACTION_RECEIPT:
                url.append("/detailreceipt");
                break;

            case SALE_COMPLETE_LIST:
            case HISTORY:
            case VOID_LIST:
                url.append("/history");
                break;

            case VOID:
                url.append("/void");
                break;

            case SALE_COMPLETE:
                url.append("/salecomplete");
                break;

            case TIP:
                url.append("/tip");
                break;

            case CHECK_INVOICE:
                url.append("/invoiceCheck");
                break;

            case BHARAT_QR:
                url.append("/qr/qrFields");
                break;

            case BHARAT_QR_CHECK_STATUS:
                url.append("/qr/checkStatus");
                break;

            case SETTLEMENT:
                url.append("/settletransaction");
                break;

            case CASH:
            case CHEQUE:
                url.append("/cashcheque");
                break;

            case EMAIL:
                url.append("/email");
                break;

            case SMS:
                url.append("/sms");
                break;

            case LOGON:
            case TMK_DOWNLOAD:
                url.append("/logon");
                break;

            case PAY_BY_LINK:
                url.append("/payByLink");
                break;

            case UPI_CHECK:
                url.append("/upiCheckVPAReq");
                break;

            case UPI_COLLECT:
                url.append("/upiCollectReq");
                break;

            case UPI_TXN_STATUS:
                url.append("/upiTxnStatusReq");
                break;

            case ADVANCE_HISTORY:
                url.append("/advancedHistory");
                break;

            case CASH_BACK:
                // CASH_BACK is the only case whose path depends on terminal state: it uses the
                // enquiry path when cashback is allowed and the shared payment path otherwise.
                if (terminal.isCashbackAllowed()) {
                    url.append("/cashback/enquiry");
                } else {
                    url.append("/paymentMerged");
                }
                break;

            case UPI_QR:
                url.append("/upiGenerateQRCodeURI");
                break;

            case FETCH_OFFLINE_KEY:
                url.append("/fetchOfflineKey");
                break;

            case OFFLINE_SIGN_IN:
                url.append("/login");
                break;

            case INITIALIZATION_FETCH_OFFLINE_KEY:
                url.append("/fetchOfflineKey");
                break;

            case INITIALIZATION_HAND_SHAKE:
                url.append("/handshake");
                break;

            case KEY_SYNC:
                url.append("/handshake");
                break;

            case KEY_SYNC_OFFLINE:
                url.append("/fetchOfflineKey");
                break;
            case KEY_SYN_SIGN_IN:
                url.append("/login");
                break;
        }

        return url.toString();
    }

}
