/*
 * Builds JSON request bodies as strings with org.json, one static build method per request, all
 * following one pattern: fill a JSONObject (sometimes with nested email, mobile, bank or deposit
 * objects), serialize it, and on any exception print the stack trace and return an empty string,
 * so callers must treat an empty result as a failed build. Alongside sit stateless helpers for
 * rethrowing RxJava errors, inspecting OkHttp URLs and HTTP methods, checking connectivity and
 * fingerprint support, reading little-endian ints, logging device details or hex bytes, and
 * forming an external-storage file path. Two lookups, hasServiceId and hasApiProvider, parse
 * cached server responses from AppDataStore and search their action_data arrays. No method depends
 * on another having been called first.
 */
package app.payload.request;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import app.database.AppDataStore;

import app.model2.ParcelableItem;

import app.model3.UserProfile;

import com.fingpay.microatmsdk.data.KeysResponseModel;
import com.fingpay.microatmsdk.data.MerchantMasterData;
import com.fingpay.microatmsdk.data.MerchantPermissionData;
import com.fingpay.microatmsdk.data.MicroAtmTransactionResponse;
import com.fingpay.microatmsdk.data.TransactionInfoHistory;
import com.fingpay.microatmsdk.data.TxnLimitsRespModel;

import device.PacketUtils;

import okhttp3.HttpUrl;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import rx.exceptions.CompositeException;
import rx.exceptions.OnCompletedFailedException;
import rx.exceptions.OnErrorFailedException;
import rx.exceptions.OnErrorNotImplementedException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Collection of static request payload builders that are used to construct
 * JSON strings for various API requests, together with a few small network,
 * device and logging helpers.
 */
public final class RequestPayloads {

    // ----------- CACHED OBJECTS USED FOR REQUESTS / TRANSACTIONS ----

    public static KeysResponseModel keysResponse;
    /**
     * These public mutable statics hold SDK response models shared with other classes; no method
     * in this class reads or writes them, so when they are set or cleared is decided entirely by
     * callers, and they stay null until something assigns them.
     */
    public static MerchantMasterData merchantMaster;
    public static MerchantPermissionData merchantPermission;
    public static TxnLimitsRespModel txnLimits;
    public static MicroAtmTransactionResponse microAtmResponse;
    public static String statusMessage;
    public static ArrayList<TransactionInfoHistory> transactionHistory;

    /**
     * Throws {@link IllegalArgumentException} if argument is null.
     */
    public static <T> T requireNonNull(T obj, String message) {
        // The message is used as a prefix, so requireNonNull(x, "url") with a null x throws "url
        // may not be null"; on success the same reference comes back, which lets callers check and
        // assign in one expression.
        if (obj == null)
            throw new IllegalArgumentException(message + " may not be null");
        return obj;
    }

    /**
     * Does nothing for a null or empty list. Rethrows a single exception
     * (wrapped in a {@link RuntimeException} if it is checked), or throws a
     * {@link CompositeException} holding all of them if there are several.
     */
    public static void rethrowAll(List<? extends Throwable> exceptions) {
        // A null list and an empty list are treated alike and return normally, so callers can pass
        // an accumulated error list without checking it first.
        if (exceptions == null || exceptions.isEmpty()) return;
        else if (exceptions.size() == 1) {
            Throwable throwable = exceptions.get(0);
            // With exactly one exception the original type is kept where Java allows it: unchecked
            // exceptions and Errors are thrown as they are, and only a checked exception is
            // wrapped, with the original kept as the cause.
            if (throwable instanceof RuntimeException) {
                throw (RuntimeException) throwable;
            } else if (throwable instanceof Error) {
                throw (Error) throwable;
            } else {
                throw new RuntimeException(throwable);
            }
        } else {
            // Two or more exceptions are never thrown one by one; they all travel together inside
            // one CompositeException so none of them is lost.
            throw new CompositeException(exceptions);
        }
    }

    /**
     * Rethrows the throwable if it is one of the fatal kinds checked below;
     * otherwise returns normally.
     */
    public static void rethrowFatal(Throwable throwable) {
        // Each check runs in turn and the first matching type is rethrown unchanged; any throwable
        // matching none of the six types falls through and the method returns normally, leaving
        // the caller to handle it as a recoverable error.
        if (throwable instanceof OnErrorNotImplementedException) throw (OnErrorNotImplementedException) throwable;

        if (throwable instanceof OnErrorFailedException) throw (OnErrorFailedException) throwable;

        if (throwable instanceof OnCompletedFailedException) throw (OnCompletedFailedException) throwable;

        if (throwable instanceof VirtualMachineError) throw (VirtualMachineError) throwable;

        if (throwable instanceof ThreadDeath) throw (ThreadDeath) throwable;

        if (throwable instanceof LinkageError) throw (LinkageError) throwable;
    }

    /**
     * Check to see if the http request method has body. Note - GET and HEAD
     * method have no body.
     */
    public static boolean isMethodWithBody(String method) {
        // The comparison is exact and case-sensitive, so "get" or "head" counts as having a body
        // and only the upper-case names return false; a null method throws NullPointerException.
        return !(method.equals("GET") || method.equals("HEAD"));
    }

    public static String requestUrlWithQuery(HttpUrl httpUrl) {
        String url = httpUrl.encodedPath();
        String query = httpUrl.encodedQuery();
        // The "?" is added only when OkHttp reports a query, so a URL without one never ends in a
        // stray question mark.
        if (query != null) {
            url += "?" + query;
        }
        return url;
    }

    public static boolean isNetworkConnected(Context context) {
        // getActiveNetworkInfo returns null when there is no default network, so the null check
        // below is what turns airplane mode or no signal into false instead of a crash.
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        return (netInfo != null && netInfo.isConnected());
    }

    /**
     * Checks for network connectivity.
     *
     * @param context Context in which activity is functioning
     * @return whether connectivity is present or not
     */
    public static boolean isInternetAvailable(Context context) {
        // Gives the same answer as isNetworkConnected: false when there is no active network info,
        // otherwise whatever isConnected reports.
        NetworkInfo info = ((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();

        if (info == null) {
            return false;
        }

        if (info.isConnected()) {
            return true;
        }

        return false;
    }

    /**
     * Checks for whether fingerprint is enrolled or not.
     *
     * @param context Context in which activity is functioning
     * @return whether fingerprint is enrolled or not
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static boolean hasFingerprintEnrolled(Context context) {
        // FingerprintManager exists only from Android M onwards, so on older releases the method
        // skips the lookup and reports false.
        final boolean isAndroidMOrHigher = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        boolean isEnrolled = false;
        if (isAndroidMOrHigher) {
            FingerprintManager fingerprintManager = (FingerprintManager)
                    context.getSystemService(Context.FINGERPRINT_SERVICE);
            // getSystemService can return null on devices without the fingerprint feature, which
            // is why a null manager also leaves the result false.
            if (fingerprintManager != null) {
                isEnrolled = fingerprintManager.hasEnrolledFingerprints();
            }
        }

        return isEnrolled;
    }

    /**
     * Checks for availability of fingerprint hardware.
     *
     * @param context Context in which activity is functioning
     * @return Availability of fingerprint hardware or not
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static boolean isFingerprintHardwarePresent(Context context) {
        // Same version and null guards as hasFingerprintEnrolled, but asks whether sensor hardware
        // exists rather than whether a finger has been enrolled; a device can have hardware yet no
        // enrolled fingerprints.
        final boolean isAndroidMOrHigher = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        boolean isPresent = false;
        if (isAndroidMOrHigher) {
            FingerprintManager fingerprintManager = (FingerprintManager)
                    context.getSystemService(Context.FINGERPRINT_SERVICE);
            if (fingerprintManager != null) {
                isPresent = fingerprintManager.isHardwareDetected();
            }
        }

        return isPresent;
    }

    // ------------------------------------------------------------------------
    // Low-level data decoding.
    // ------------------------------------------------------------------------

    public static int readLittleEndianInt(byte[] bytes, int offset) {
        // Reads four bytes starting at offset, least significant first; masking with 0xff stops
        // the sign of each byte from spreading into higher bits. For bytes 01 02 03 04 the result
        // is 0x04030201, which is 67305985, and four 0xff bytes give -1. The top byte needs no
        // mask because shifting by 24 pushes its extended sign bits out. The array must hold
        // offset + 3, otherwise ArrayIndexOutOfBoundsException is thrown.
        return (0xff & bytes[offset])
                | ((0xff & bytes[offset + 1]) << 8)
                | ((0xff & bytes[offset + 2]) << 16)
                | (bytes[offset + 3] << 24);
    }

    public static void logDeviceInfo() {
        // Each value is captured as a "NAME = value" pair and all of them are joined with single
        // spaces into one Log.i entry, so the whole device profile appears on a single log line
        // under the "Device Information" tag.
        final String androidOS = "ANDROID = " + Build.VERSION.RELEASE;

        final String
                board = "BOARD = " + Build.BOARD,
                bootLoader = "BOOTLOADER = " + Build.BOOTLOADER,
                brand = "BRAND = " + Build.BRAND,
                cpuAbi = "CPU_ABI = " + Build.CPU_ABI,
                cpuAbi2 = "CPU_ABI2 = " + Build.CPU_ABI2,
                device = "DEVICE = " + Build.DEVICE,
                display = "DISPLAY = " + Build.DISPLAY,
                fingerPrint = "FINGERPRINT = " + Build.FINGERPRINT,
                hardware = "HARDWARE = " + Build.HARDWARE,
                host = "HOST = " + Build.HOST,
                id = "ID = " + Build.ID,
                manufacturer = "MANUFACTURER = " + Build.MANUFACTURER,
                model = "MODEL = " + Build.MODEL,
                product = "PRODUCT = " + Build.PRODUCT,
                tags = "TAGS = " + Build.TAGS,
                type = "TYPE = " + Build.TYPE,
                user = "USER = " + Build.USER;

        Log.i("Device Information", androidOS + " " + board + " " + bootLoader + " " + brand + " " + cpuAbi + " " +
                cpuAbi2 + " " + device + " " + display + " " + fingerPrint + " " + hardware + " " + host + " " +
                id + " " + manufacturer + " " + model + " " + product + " " + tags + " " + type + " " + user);
    }

    public static void logEncodedBytes(byte[] data, StringBuilder builder, String tag) {
        // The hex text is appended to the caller's builder, which is modified in place, so reusing
        // one builder across calls makes each log line contain all earlier data too; pass a fresh
        // builder, or one holding a prefix, per call.
        builder.append(PacketUtils.bytesToHex(data));
        Log.d(tag, builder.toString());
    }

    public static String ensureStorageDirectory(String dirname, String filename) {
        // path stays null when external storage is not mounted, and null is then returned because
        // no usable path exists.
        String path = null;
        // When storage is not mounted, the method returns before touching dirname or creating
        // anything.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            path = String.valueOf(Environment.getExternalStorageDirectory());
        }
        if (path == null) return null;

        // An empty dirname leaves the file directly under the storage root; a null dirname throws
        // NullPointerException here.
        if (dirname.length() > 0) {
            path = String.valueOf(path) + File.separator + dirname;
        }

        // mkdir creates only the last path element, so a dirname with nested parts such as "a/b"
        // fails unless "a" already exists.
        File dir = new File(path);

        // Make sure the path directory exists
        if (!dir.exists()) {
            // Make the directory
            if (!dir.mkdir()) {
                // A failed mkdir is only logged; the method still returns the full path, so
                // writing to it can fail later if the directory is really missing.
                Log.v("MfAudioMisc", "file.mkdir error " + path);
            }
        }

        // For dirname "logs" and filename "a.txt" the result is the storage root followed by
        // "/logs/a.txt".
        return path + File.separator + filename;
    }

    public static HashMap logAndCreateMap(String tag, String message) {
        // Each call returns a new empty map that the caller owns; the raw return type means
        // callers get no generic type checking on what they put into it.
        Log.d(tag, message);
        return new HashMap<String, String>();
    }

    public static String buildForgotPasswordRequest(String mobile, String otp) {
        // Starting from an empty string means any exception inside the try, such as a
        // NullPointerException from a null mobile or otp, makes the method return an empty string
        // instead of a partial body.
        String actionJson = "";
        try {
            JSONObject inputJson = new JSONObject();

            // add email object
            JSONObject emailJson = new JSONObject();

            // The email section is always an empty object here, since this request carries only
            // the mobile part.
            inputJson.put("email", emailJson);

            // add mobile object
            JSONObject mobileJson = new JSONObject();
            // Empty strings are sent as JSON null rather than "", so an empty mobile becomes
            // "mobile_number": null; a null argument, by contrast, fails on isEmpty and yields an
            // empty result.
            mobileJson.put("mobile_number", (mobile.isEmpty()) ? JSONObject.NULL : mobile);
            mobileJson.put("otp", (otp.isEmpty()) ? JSONObject.NULL : otp);
            mobileJson.put("is_verified", false);
            mobileJson.put("message", JSONObject.NULL);
            inputJson.put("mobile", mobileJson);
            inputJson.put("process_name", "Forgot Password");

            actionJson = inputJson.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return actionJson;
    }

    public static String buildSignUpOtpVerifyRequest(String mobileNumber, String mobileOtp, String emailAddress, String emailOtp) {

        String actionJson = "";
        try {
            JSONObject inputJson = new JSONObject();

            // add email object
            JSONObject emailJson = new JSONObject();
            emailJson.put("email_id", (emailAddress.isEmpty()) ? JSONObject.NULL : emailAddress);
            // Unlike the mobile side, an empty email OTP is sent as the literal text "string", not
            // as JSON null, and message is always that literal too.
            emailJson.put("otp", (emailOtp.isEmpty()) ? "string" : emailOtp);
            // This body uses the key "isverified" with no underscore and sends true, whereas the
            // pending and forgot-password bodies use "is_verified" with false.
            emailJson.put("isverified", true);
            emailJson.put("message", "string");
            inputJson.put("email", emailJson);

            // add mobile object
            JSONObject mobileJson = new JSONObject();

            mobileJson.put("mobile_number", (mobileNumber.isEmpty()) ? JSONObject.NULL : mobileNumber);
            mobileJson.put("otp", (mobileOtp.isEmpty()) ? JSONObject.NULL : mobileOtp);
            mobileJson.put("isverified", true);
            mobileJson.put("message", "string");
            inputJson.put("mobile", mobileJson);
            inputJson.put("process_name", "Sign Up OTP");
            // user_id is always sent as 0 in this request.
            inputJson.put("user_id", 0);

            actionJson = inputJson.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return actionJson;
    }


    public static boolean hasServiceId(Context context, int serviceId) {
        boolean result = false;

        // A new AppDataStore is made on every call, and the cached response is read under the
        // fixed id 30 rather than under the serviceId argument, which is only used for matching
        // below.
        AppDataStore dataStore = new AppDataStore(context);
        String responseDataStr = dataStore.getCacheDataOnServiceId(30);
        if (responseDataStr != null && !responseDataStr.trim().isEmpty()) {
            try {
                JSONObject apiResponseJson = new JSONObject(responseDataStr);
                // The cached body must carry a non-null service_response_code equal to 200 and a
                // non-null service_response_data; otherwise the method returns false without
                // scanning anything.
                if (apiResponseJson.has("service_response_code") && !apiResponseJson.isNull("service_response_code") && apiResponseJson.getInt("service_response_code") == 200
                        && apiResponseJson.has("service_response_data") && !apiResponseJson.isNull("service_response_data")) {

                    JSONObject serviceResponseData = apiResponseJson.getJSONObject("service_response_data");
                    if (serviceResponseData.has("action_data")) {
                        // getJSONArray throws rather than returning null when action_data is null
                        // or not an array; that exception is caught below and the result stays
                        // false.
                        JSONArray actionArray = serviceResponseData.getJSONArray("action_data");
                        if (actionArray != null && actionArray.length() > 0) {
                            for (int i = 0; i < actionArray.length(); i++) {
                                JSONObject jsonObject = actionArray.getJSONObject(i);
                                // org.json's getInt also accepts numeric strings, so an entry with
                                // "service_id": "12" matches 12; the loop stops at the first
                                // match, so duplicate ids don't matter.
                                if (jsonObject.has("service_id") && jsonObject.getInt("service_id") == serviceId) {
                                    result = true;
                                    break;
                                }
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                // Malformed cache content is only printed, never rethrown, so a parse failure
                // reads the same as "service not found".
                ex.printStackTrace();
            }
        }

        return result;
    }


    public static boolean hasApiProvider(Context context, String apiProviderName) {
        boolean result = false;

        AppDataStore dataStore = new AppDataStore(context);
        // Same flow as hasServiceId, but reads the cache under id 31 and matches entries on
        // api_provider_name instead of service_id.
        String responseDataStr = dataStore.getCacheDataOnServiceId(31);
        if (responseDataStr != null && !responseDataStr.trim().isEmpty()) {
            try {
                JSONObject apiResponseJson = new JSONObject(responseDataStr);
                if (apiResponseJson.has("service_response_code") && !apiResponseJson.isNull("service_response_code") && apiResponseJson.getInt("service_response_code") == 200
                        && apiResponseJson.has("service_response_data") && !apiResponseJson.isNull("service_response_data")) {

                    JSONObject serviceResponseData = apiResponseJson.getJSONObject("service_response_data");
                    if (serviceResponseData.has("action_data")) {
                        JSONArray actionArray = serviceResponseData.getJSONArray("action_data");
                        if (actionArray != null && actionArray.length() > 0) {
                            for (int i = 0; i < actionArray.length(); i++) {
                                JSONObject jsonObject = actionArray.getJSONObject(i);
                                // The name comparison ignores case, so "ABC" matches "abc"; a null
                                // apiProviderName throws here, and the catch below turns that into
                                // false.
                                if (jsonObject.has("api_provider_name") && jsonObject.getString("api_provider_name").compareToIgnoreCase(apiProviderName) == 0) {
                                    result = true;
                                    break;
                                }
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return result;
    }

    public static String buildBankAccountJson(String bankID, String bankAccountBankName, String bankAccountIfscCode, String bankAccountNo, String bankAccountName) {
        String actionJson = "";
        try {
            JSONObject inputJson = new JSONObject();
            // All five values are copied in as given, with no empty-to-null conversion like the
            // OTP bodies do.
            inputJson.put("bank_id", bankID);
            inputJson.put("bank_name", bankAccountBankName);
            inputJson.put("ifsc_code", bankAccountIfscCode);
            inputJson.put("account_name", bankAccountName);
            inputJson.put("account_number", bankAccountNo);
            actionJson = inputJson.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return actionJson;
    }

    public static String buildBeneficiaryJson(String senderMobileNumber, String accountNumber, String ifscCode, String mobileNumber, String beneficiaryName, String channel, boolean isAccountVerified) {
        String actionJson = "";
        try {
            JSONObject inputJson = new JSONObject();
            inputJson.put("sender_mobile_number", senderMobileNumber);
            inputJson.put("beneficiary_mobile_number", mobileNumber);
            inputJson.put("beneficiary_account_number", accountNumber);
            inputJson.put("channel", channel);
            inputJson.put("beneficiary_ifsc_code", ifscCode);
            // is_account_verified is a real JSON boolean, while every other value is passed
            // through as a string.
            inputJson.put("is_account_verified", isAccountVerified);
            inputJson.put("beneficiary_name", beneficiaryName);
            actionJson = inputJson.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return actionJson;
    }

    public static String buildImpsTransferJson(String senderMobileNumber, int transferAmount, String beneficiaryId, String channel, boolean isImps, double transactionCharge) {
        String actionJson = "";
        try {
            JSONObject inputJson = new JSONObject();
            // The amount is a whole number, while transaction_charge is a double; a NaN or
            // infinite charge makes org.json throw, which produces an empty result.
            inputJson.put("amount", transferAmount);
            inputJson.put("sender_mobile", senderMobileNumber);
            inputJson.put("channel", channel);
            inputJson.put("beneficiary_id", beneficiaryId);
            inputJson.put("is_imps", isImps);
            // full is always true and transaction_source is always "app" for this body.
            inputJson.put("full", true);
            inputJson.put("transaction_charge", transactionCharge);
            inputJson.put("transaction_source", "app");
            // The pattern yields 2+2+4+2+2+2+3 = 17 digits, so padding to 18 adds exactly one
            // trailing '0'. hh is the 12-hour clock, so a morning and an evening time with the
            // same clock reading give identical identifiers on the same day.
            SimpleDateFormat formatre = new SimpleDateFormat("ddMMyyyyhhmmssSSS");
            long time = System.currentTimeMillis();
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(time);
            String requestedTimestamp = formatre.format(c.getTime());
            // timestamp padded on the right with zeros to 18 characters
            String identifier = String.format("%1$-" + 18 + "s", requestedTimestamp).replace(' ', '0');
            // The key is spelled "idenifier" and must stay exactly that for the receiving side to
            // read it.
            inputJson.put("idenifier", identifier);
            actionJson = inputJson.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return actionJson;
    }

    public static String buildOtpRequestJson(String senderMobileNumber, String channel, String beneficiaryId, String otp, boolean forBeneficiary) {
        String actionJson = "";
        try {
            JSONObject inputJson = new JSONObject();
            inputJson.put("sender_mobile", senderMobileNumber);
            inputJson.put("channel", channel);
            inputJson.put("for_beneficiary", forBeneficiary);
            // beneficiary_id is added only when forBeneficiary is true; otherwise the key is
            // absent rather than null.
            if (forBeneficiary) {
                inputJson.put("beneficiary_id", beneficiaryId);
            }
            inputJson.put("otp", otp);
            actionJson = inputJson.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return actionJson;
    }

    public static String buildChannelJson(ParcelableItem channel) {
        String actionJson = "";
        try {
            JSONObject inputJson = new JSONObject();
            // Only the item's label goes into the body; the result is identical to
            // buildChannelRequestJson.
            inputJson.put("channel", channel.label);
            actionJson = inputJson.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return actionJson;
    }

    public static String buildDocumentRejectJson(int documentID, int documentTypeID, boolean isRejected) {
        String actionJson = "";
        try {
            JSONObject inputJson = new JSONObject();
            // The three values go in as plain JSON numbers and a boolean, with no validation of
            // the ids.
            inputJson.put("document_type_id", documentTypeID);
            inputJson.put("document_id", documentID);
            inputJson.put("is_rejected", isRejected);
            actionJson = inputJson.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return actionJson;
    }

    public static String buildB2bLoginJson(String email, String password) {
        String actionJson = "";
        try {
            JSONObject inputJson = new JSONObject();
            inputJson.put("b2b_user_login_name", email);
            inputJson.put("b2b_user_login_password", password);
            // The login type and device_info are fixed values sent on every call, whatever device
            // the app runs on.
            inputJson.put("b2b_user_login_type", 1);
            inputJson.put("device_info", "Desktop(Chrome)");
            actionJson = inputJson.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return actionJson;
    }

    public static String buildTransferRequestJson(int amount, String mobileNo, String remark, boolean isSale, String apiProvider) {
        String actionJson = "";
        try {
            JSONObject inputJson = new JSONObject();
            inputJson.put("mobile", mobileNo);
            inputJson.put("amount", amount);
            inputJson.put("remark", remark);
            // is_sale is the only boolean; amount is an int and the other three values are strings
            // passed through unchanged.
            inputJson.put("is_sale", isSale);
            inputJson.put("api_provider", apiProvider);
            actionJson = inputJson.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return actionJson;
    }

    public static String buildTransactionStatusJson(int serviceId, String fromdate, String todate) {
        String actionJson = "";
        try {
            JSONObject inputJson = new JSONObject();
            // service_id is always the constant 19 whatever is passed; the serviceId argument is
            // sent under status_id instead.
            inputJson.put("service_id", 19);
            inputJson.put("status_id", serviceId);
            inputJson.put("from_date", fromdate);
            inputJson.put("to_date", todate);
            actionJson = inputJson.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return actionJson;
    }

    public static String buildTransactionLogJson(String transactionId, String rrn, String merchantId, String terminalId, String hash, boolean isSuccess, String logText, String apiProviderTransactionId, String cardNumber, String batchNumber, String invoiceNumber, String cardType, String statusCode, String approvalCode, String aId, String appName, String message) {
        String actionJson = "";
        try {
            JSONObject inputJson = new JSONObject();
            // Every argument maps to one key in the order given, with aId sent as
            // application_identifier and appName as application_name; the only non-string value is
            // is_success.
            inputJson.put("transaction_id", transactionId);
            inputJson.put("rrn", rrn);
            inputJson.put("merchant_id", merchantId);
            inputJson.put("terminal_id", terminalId);
            inputJson.put("hash", hash);
            inputJson.put("is_success", isSuccess);
            inputJson.put("log_text", logText);
            inputJson.put("api_provider_transaction_id", apiProviderTransactionId);
            inputJson.put("card_number", cardNumber);
            inputJson.put("batch_number", batchNumber);
            inputJson.put("invoice_number", invoiceNumber);
            inputJson.put("card_type", cardType);
            inputJson.put("status_code", statusCode);
            inputJson.put("approval_code", approvalCode);
            inputJson.put("application_identifier", aId);
            inputJson.put("application_name", appName);
            inputJson.put("message", message);
            actionJson = inputJson.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return actionJson;
    }

    /**
     * Body of the mini-ATM update after a card-reader withdrawal or balance enquiry
     * (miniAtmUpdateUrl): the reader's outcome, under the keys of the transaction log that the same
     * URL takes.
     */
    public static String buildMiniAtmUpdateRequest(String amount, String transactionTime, String transactionId, String rrn, String hash, boolean isSuccess, String logText, String transactionAmount, String cardNumber, String cardHolderName, String bankName, String terminalId, String merchantId, String invoiceNumber, String approvalCode, String batchNumber, String message) {
        String actionJson = "";
        try {
            JSONObject inputJson = new JSONObject();
            // amount and transaction_amount are both strings taken from the caller, sent as given
            // without any parsing or formatting.
            inputJson.put("amount", amount);
            inputJson.put("transaction_time", transactionTime);
            inputJson.put("transaction_id", transactionId);
            inputJson.put("rrn", rrn);
            inputJson.put("hash", hash);
            inputJson.put("is_success", isSuccess);
            inputJson.put("log_text", logText);
            inputJson.put("transaction_amount", transactionAmount);
            inputJson.put("card_number", cardNumber);
            inputJson.put("card_holder_name", cardHolderName);
            inputJson.put("bank_name", bankName);
            inputJson.put("terminal_id", terminalId);
            inputJson.put("merchant_id", merchantId);
            inputJson.put("invoice_number", invoiceNumber);
            inputJson.put("approval_code", approvalCode);
            inputJson.put("batch_number", batchNumber);
            inputJson.put("message", message);
            actionJson = inputJson.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return actionJson;
    }

    public static String buildProductPurchaseJson(int productId, int coins, double totalAmount, boolean isCombo, boolean purchasedByAmount, boolean isAddressRequired, String address, String transactionSource) {
        String actionJson = "";
        try {
            JSONObject inputJson = new JSONObject();
            // The same id field serves both products and combos, told apart by is_combo; a NaN or
            // infinite totalAmount makes org.json throw and the method returns an empty string.
            inputJson.put("product_or_combo_id", productId);
            inputJson.put("coins", coins);
            inputJson.put("amount", totalAmount);
            inputJson.put("is_combo", isCombo);
            inputJson.put("is_purchased_by_amount", purchasedByAmount);
            inputJson.put("is_address_require", isAddressRequired);
            inputJson.put("delivery_address", address);
            inputJson.put("transaction_source", transactionSource);
            actionJson = inputJson.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return actionJson;
    }

    public static String buildRechargeJson(int amount, String mobileNumber, int operatorId, int circleId, String source, String rechargeFor) {
        String actionJson = "";
        try {
            JSONObject inputJson = new JSONObject();
            inputJson.put("amount", amount);
            inputJson.put("mobile_number", mobileNumber);
            inputJson.put("operator_id", operatorId);
            // circle_id is sent only when rechargeFor equals "Mobile" ignoring case; for any other
            // value the key is left out. A null rechargeFor throws here, which produces an empty
            // result.
            if (rechargeFor.compareToIgnoreCase("Mobile") == 0) {
                inputJson.put("circle_id", circleId);
            }
            inputJson.put("source", source);
            inputJson.put("recharge_for", rechargeFor);
            actionJson = inputJson.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return actionJson;
    }

    public static String buildBusinessProfileJson(UserProfile userProfile) {
        String actionJson = "";
        try {
            JSONObject inputJson = new JSONObject();
            inputJson.put("business_name", userProfile.businessName);
            // The key is spelled "bussiness_address" and must keep that exact spelling to match
            // what the server reads.
            inputJson.put("bussiness_address", userProfile.businessAddress);
            inputJson.put("gst_number", userProfile.gstNumber);
            inputJson.put("pancard_number", userProfile.pancardNumber);
            // pin_code_id is filled from userProfile.userId, the same field that
            // buildPersonalDetailsJson and buildB2bRegistrationJson send.
            inputJson.put("pin_code_id", userProfile.userId);

            // Bank details go into a nested "bank" object rather than at the top level, unlike
            // buildBankAccountJson, which sends the same kind of fields flat.
            JSONObject bankObject = new JSONObject();
            bankObject.put("bank_id", userProfile.bankId);
            bankObject.put("bank_name", userProfile.bankName);
            bankObject.put("account_name", userProfile.accountName);
            bankObject.put("account_number", userProfile.accountNumber);
            bankObject.put("ifsc_code", userProfile.ifscCode);

            inputJson.put("bank", bankObject);
            actionJson = inputJson.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return actionJson;
    }

    public static String buildB2bRegistrationJson(UserProfile userProfile) {
        String actionJson = "";
        try {
            JSONObject inputJson = new JSONObject();
            // Each profile field is copied under its own key with no checks, so whatever the
            // UserProfile holds, including the password and login PIN, is sent as given.
            inputJson.put("b2b_user_email_id", userProfile.email);
            inputJson.put("b2b_user_mobile", userProfile.mobile);
            inputJson.put("b2b_user_password", userProfile.password);
            inputJson.put("invite_code", userProfile.inviteCode);
            inputJson.put("pincode_id", userProfile.userId);
            inputJson.put("longitude", userProfile.longitude);
            inputJson.put("latitude", userProfile.latitude);
            inputJson.put("b2b_user_type_id", userProfile.userTypeId);
            inputJson.put("partner_user_id", userProfile.partnerUserId);
            inputJson.put("added_partner_id", userProfile.addedPartnerId);
            inputJson.put("b2b_user_login_pin", userProfile.loginPin);

            actionJson = inputJson.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return actionJson;
    }

    public static String buildPersonalDetailsJson(UserProfile userProfile) {
        String actionJson = "";
        try {
            JSONObject inputJson = new JSONObject();
            // Only these six personal fields are sent; the other UserProfile fields used by the
            // business and registration bodies are left out.
            inputJson.put("first_name", userProfile.firstName);
            inputJson.put("last_name", userProfile.lastName);
            inputJson.put("address", userProfile.address);
            inputJson.put("pin_code_id", userProfile.userId);
            inputJson.put("pan_number", userProfile.panNumber);
            inputJson.put("dob", userProfile.dob);

            actionJson = inputJson.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return actionJson;
    }

    public static String buildChannelRequestJson(ParcelableItem channel) {
        String actionJson = "";
        try {
            JSONObject inputJson = new JSONObject();
            // Produces exactly the same body as buildChannelJson for the same item.
            inputJson.put("channel", channel.label);

            actionJson = inputJson.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return actionJson;
    }

    public static String buildUserProfileJson(String senderMobileNumber, String firstName, String lastName, String address, String channel) {
        String actionJson = "";
        try {
            JSONObject inputJson = new JSONObject();
            // All five values are strings, copied in the order given with no empty-to-null
            // handling.
            inputJson.put("sender_mobile_number", senderMobileNumber);
            inputJson.put("first_name", firstName);
            inputJson.put("last_name", lastName);
            inputJson.put("address", address);
            inputJson.put("channel", channel);

            actionJson = inputJson.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return actionJson;
    }

    public static String buildRegisterSenderBody(String firstName, String middleName, String lastName, String suffix, int channelId) {
        String actionJson = "";
        try {
            JSONObject inputJson = new JSONObject();
            inputJson.put("first_name", firstName);
            inputJson.put("middle_name", middleName);
            inputJson.put("last_name", lastName);
            inputJson.put("suffix", suffix);
            // channel_id is a number here, while the other builders send channel as a string.
            inputJson.put("channel_id", channelId);

            actionJson = inputJson.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return actionJson;
    }

    public static String buildDepositJson(int paymentAmount, int paymode, double pg_charge_amount) {
        String actionJson = "";
        try {
            JSONObject inputJson = new JSONObject();
            // The amount is sent as a JSON string, so 500 becomes "500", while paymode stays a
            // number.
            inputJson.put("amount", Integer.toString(paymentAmount));
            inputJson.put("paymode", paymode);

            JSONObject depositDetailsObject = new JSONObject();
            // Gateway charges go into the nested deposit_details object; a NaN or infinite charge
            // makes org.json throw, so the whole method returns an empty string.
            depositDetailsObject.put("pg_charges", pg_charge_amount);
            inputJson.put("deposit_details", depositDetailsObject);
            actionJson = inputJson.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return actionJson;
    }

    public static String buildBankDepositJson(int paymentAmount, int paymode, String bank_id, String transactDate, String chequeNumber, String remark) {
        String actionJson = "";
        try {
            JSONObject inputJson = new JSONObject();
            inputJson.put("amount", Integer.toString(paymentAmount));
            inputJson.put("paymode", paymode);

            JSONObject bankObject = new JSONObject();
            bankObject.put("bank_id", bank_id);
            bankObject.put("deposit_date", transactDate);
            // The chequeNumber argument is sent under the key deposit_mode.
            bankObject.put("deposit_mode", chequeNumber);
            bankObject.put("remark", remark);
            inputJson.put("deposit_details", bankObject);

            actionJson = inputJson.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return actionJson;
    }

    public static String buildReportRequestJson(String serviceName, String fromDate, String toDate) {
        String actionJson = "";
        try {
            JSONObject inputJson = new JSONObject();
            // The serviceName argument is sent under report_type; both dates pass through
            // unchanged, in whatever format the caller used.
            inputJson.put("report_type", serviceName);
            inputJson.put("from_date", fromDate);
            inputJson.put("to_date", toDate);

            actionJson = inputJson.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return actionJson;
    }

    public static String buildSignUpOtpPendingJson(String mobileNumber, String emailAddress) {

        String actionJson = "";
        try {
            JSONObject inputJson = new JSONObject();

            // add email object
            JSONObject emailJson = new JSONObject();
            // As in the other sign-up bodies, an empty email or mobile becomes JSON null, while a
            // null argument fails on isEmpty and produces an empty result.
            emailJson.put("email_id", (emailAddress.isEmpty()) ? JSONObject.NULL : emailAddress);
            // The OTP and message fields are always null and is_verified always false here, for
            // both the email and mobile sections.
            emailJson.put("otp", JSONObject.NULL);
            emailJson.put("is_verified", false);
            emailJson.put("message", JSONObject.NULL);
            inputJson.put("email", emailJson);

            // add mobile object
            JSONObject mobileJson = new JSONObject();
            mobileJson.put("mobile_number", (mobileNumber.isEmpty()) ? JSONObject.NULL : mobileNumber);
            mobileJson.put("otp", JSONObject.NULL);
            mobileJson.put("is_verified", false);
            mobileJson.put("message", JSONObject.NULL);
            inputJson.put("mobile", mobileJson);
            inputJson.put("process_name", "Sign Up OTP");

            actionJson = inputJson.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return actionJson;
    }

    public static StringBuilder newBuilder(String initialValue) {
        // A null initialValue makes the StringBuilder constructor throw NullPointerException
        // rather than start out empty.
        return new StringBuilder(initialValue);
    }

}
