package device;

import android.content.Context;

import com.google.gson.Gson;
import in.agent.avnspay.app.R;

import common.sdk.core.util.JsonUtil;
import lib.crypto.util.codec.TextEncoder;
import app.payload.request.RequestPayloads;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.concurrent.TimeoutException;

import javax.crypto.KeyGenerator;

public final class NetworkClient {
    static {
        new Gson();
    }

    /**
     * Opens a GET to the given URL with the device identifier, the stored session id and token,
     * and SDK headers. Only HTTP 200 yields a stream; 400, 500 and any other code set
     * RequestPayloads.statusMessage and return null, so callers must check for null before
     * reading.
     */
    public static InputStream fetchStream(String str, Context context, String str2, String str3) throws PosException {
        Gson gson2 = JsonUtil.gson;
        try {
            HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(str).openConnection();
            SharedPrefDb sharedPrefDb = new SharedPrefDb(context);
            // The identifier header is sent only when non-empty; an empty or missing value just
            // leaves it out.
            if (JsonUtil.isNotEmpty(str2)) {
                httpURLConnection.setRequestProperty("deviceIMEI", str2);
            }
            String str4 = sharedPrefDb.store.getValue("SESSION_ID");
            if (JsonUtil.isNotEmpty(str4)) {
                httpURLConnection.setRequestProperty("JSESSIONID", str4);
            }
            String str5 = sharedPrefDb.store.getValue("TOKEN");
            String str7 = "token";
            if (JsonUtil.isNotEmpty(str5)) {
                httpURLConnection.setRequestProperty(str7, str5);
            }
            // The timestamp is sent as local device time in day-first form, for example 05/03/2024
            // 14:07:09, not as an epoch value.
            httpURLConnection.setRequestProperty("trnTimestamp", JsonUtil.formatDate(new Date(), "dd/MM/yyyy HH:mm:ss"));
            String str8 = "2";
            if (JsonUtil.isNotEmpty(str8)) {
                httpURLConnection.setRequestProperty("sdKVersionCode", str8);
            }
            httpURLConnection.setRequestProperty("sdkType", "Android-SDK");
            String str9 = "1.1";
            if (JsonUtil.isNotEmpty(str9)) {
                httpURLConnection.setRequestProperty("sdkVersion", str9);
            }
            httpURLConnection.setRequestProperty("appName", context.getString(R.string.app_name));
            httpURLConnection.setRequestProperty("superMerchantId", str3);
            // getResponseCode sends the request, so every header has to be set before this line.
            int responseCode = httpURLConnection.getResponseCode();
            switch (responseCode) {
                case HttpURLConnection.HTTP_OK:
                    // remember the token and session cookie handed out by the server
                    String headerField = httpURLConnection.getHeaderField(str7);
                    if (JsonUtil.isNotEmpty(headerField)) {
                        sharedPrefDb.store.put("TOKEN", headerField);
                    }
                    String headerField2 = httpURLConnection.getHeaderField("Set-Cookie");
                    if (JsonUtil.isNotEmpty(headerField2)) {
                        // Only the first cookie attribute is kept, without its name. For example
                        // "JSESSIONID=abc123; Path=/; HttpOnly" stores "abc123", which later goes
                        // out in the JSESSIONID header.
                        sharedPrefDb.store.put("SESSION_ID", headerField2.split(";")[0].replace("JSESSIONID=", ""));
                    }
                    return httpURLConnection.getInputStream();
                case HttpURLConnection.HTTP_BAD_REQUEST:
                    RequestPayloads.statusMessage = context.getString(in.agent.avnspay.app.R.string.bad_req);
                    return null;
                case HttpURLConnection.HTTP_INTERNAL_ERROR:
                    RequestPayloads.statusMessage = context.getString(in.agent.avnspay.app.R.string.internal_error);
                    return null;
                default:
                    RequestPayloads.statusMessage = context.getString(in.agent.avnspay.app.R.string.server_issue);
                    return null;
            }
        } catch (UnknownHostException e) {
            RequestPayloads.statusMessage = context.getString(in.agent.avnspay.app.R.string.device_connectivity);
            throw new PosException(RequestPayloads.statusMessage, "");
        } catch (Exception e2) {
            RequestPayloads.statusMessage = context.getString(in.agent.avnspay.app.R.string.network_error);
            throw new PosException(RequestPayloads.statusMessage, "");
        }
    }

    /**
     * Sends the body as POST. A non-empty body goes out encrypted with a hash header, and an empty
     * body sends zero bytes with no hash or eskey. Response handling matches fetchStream.
     */
    public static InputStream postStream(String str, String str2, Context context, String str3, String str4) throws PosException {
        Gson gson2 = JsonUtil.gson;
        try {
            HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(str).openConnection();
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setRequestProperty("Content-Type", "application/json");
            SharedPrefDb sharedPrefDb = new SharedPrefDb(context);
            String encrypt;
            if (JsonUtil.isNotEmpty(str2)) {
                int i = CryptoUtils.keyFlag;
                // the body is encrypted with a fresh AES key, which is sent wrapped in the eskey header
                KeyGenerator instance = KeyGenerator.getInstance("AES");
                // A new 128-bit key is made for each call, so no two requests share a body key.
                instance.init(128);
                byte[] encoded = instance.generateKey().getEncoded();
                encrypt = CryptoUtils.encrypt(encoded, str2.getBytes());
                // The hash covers the plaintext body, not the encrypted text, so the server can
                // only check it after decrypting.
                String str9 = new String(TextEncoder.encode(HashUtil.sha256(str2.getBytes())));
                String str10 = "hash";
                httpURLConnection.setRequestProperty(str10, str9);
                new StringBuilder().append(str2).append("\nHash : ").append(str9);
                // The body key goes out wrapped in the eskey header. The server needs it to
                // decrypt, so this header must travel with the encrypted body.
                httpURLConnection.setRequestProperty("eskey", CryptoUtils.wrapKey(encoded, context));
            } else {
                encrypt = "";
            }
            httpURLConnection.setRequestProperty("trnTimestamp", JsonUtil.formatDate(new Date(), "dd/MM/yyyy HH:mm:ss"));
            httpURLConnection.setRequestProperty("deviceMac", JsonUtil.getDeviceMac(context));
            String str12 = "deviceIMEI";
            if (JsonUtil.isNotEmpty(str3)) {
                httpURLConnection.setRequestProperty(str12, str3);
            }
            String str7 = "SESSION_ID";
            String str8 = sharedPrefDb.store.getValue(str7);
            if (JsonUtil.isNotEmpty(str8)) {
                httpURLConnection.setRequestProperty("JSESSIONID", str8);
            }
            String str13 = sharedPrefDb.store.getValue("TOKEN");
            String str14 = "token";
            if (JsonUtil.isNotEmpty(str13)) {
                httpURLConnection.setRequestProperty(str14, str13);
            }
            String str15 = "2";
            if (JsonUtil.isNotEmpty(str15)) {
                httpURLConnection.setRequestProperty("sdKVersionCode", str15);
            }
            httpURLConnection.setRequestProperty("sdkType", "Android-SDK");
            String str16 = "1.1";
            if (JsonUtil.isNotEmpty(str16)) {
                httpURLConnection.setRequestProperty("sdkVersion", str16);
            }
            httpURLConnection.setRequestProperty("appName", context.getString(R.string.app_name));
            httpURLConnection.setRequestProperty("superMerchantId", str4);
            httpURLConnection.setDoInput(true);
            httpURLConnection.setDoOutput(true);
            String str17 = "UTF-8";
            // The encrypted string is written as UTF-8 bytes.
            byte[] bytes = encrypt.getBytes(str17);
            OutputStream outputStream = httpURLConnection.getOutputStream();
            outputStream.write(bytes);
            // The stream is closed before getResponseCode, so the body is finished before the
            // response is read.
            outputStream.close();
            int responseCode = httpURLConnection.getResponseCode();
            switch (responseCode) {
                case HttpURLConnection.HTTP_OK:
                    String headerField = httpURLConnection.getHeaderField(str14);
                    if (JsonUtil.isNotEmpty(headerField)) {
                        sharedPrefDb.store.put("TOKEN", headerField);
                    }
                    String headerField2 = httpURLConnection.getHeaderField("Set-Cookie");
                    if (JsonUtil.isNotEmpty(headerField2)) {
                        sharedPrefDb.store.put(str7, headerField2.split(";")[0].replace("JSESSIONID=", ""));
                    }
                    return httpURLConnection.getInputStream();
                case HttpURLConnection.HTTP_BAD_REQUEST:
                    RequestPayloads.statusMessage = context.getString(in.agent.avnspay.app.R.string.bad_req);
                    return null;
                case HttpURLConnection.HTTP_INTERNAL_ERROR:
                    RequestPayloads.statusMessage = context.getString(in.agent.avnspay.app.R.string.internal_error);
                    return null;
                default:
                    RequestPayloads.statusMessage = context.getString(in.agent.avnspay.app.R.string.server_issue);
                    return null;
            }
        } catch (UnknownHostException e) {
            e.printStackTrace();
            RequestPayloads.statusMessage = context.getString(in.agent.avnspay.app.R.string.network_error);
            // Here the status message holds the network-error text while the exception carries the
            // connectivity text, so the two differ for this case.
            throw new PosException(context.getString(in.agent.avnspay.app.R.string.device_connectivity), "");
        } catch (Exception e2) {
            e2.printStackTrace();
            RequestPayloads.statusMessage = context.getString(in.agent.avnspay.app.R.string.network_error);
            throw new PosException(context.getString(in.agent.avnspay.app.R.string.network_error), "");
        }
    }

    /**
     * Like postStream, but it always encrypts and hashes the body, so the body must not be null.
     * It also sets timeouts, treats 504 as a timeout, and parses a 200 response into cls instead
     * of returning the raw stream.
     */
    public static Object postForObject(String str, String str2, Context context, Class cls, String str3, String str4) throws PosException {
        try {
            // keeps the TimeoutException handler below legal
            if (false) {
                throw new TimeoutException();
            }
            Gson gson2 = JsonUtil.gson;
            HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(str).openConnection();
            // Connecting gives up after 5 s, while reading waits up to 100 s, which allows for
            // slow server-side processing.
            httpURLConnection.setConnectTimeout(5000);
            httpURLConnection.setReadTimeout(100000);
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setRequestProperty("Content-Type", "application/json");
            // The key comes from CryptoUtils.generateKey here, not from a local KeyGenerator as in
            // postStream.
            byte[] generateKey = CryptoUtils.generateKey();
            String encrypt = CryptoUtils.encrypt(generateKey, str2.getBytes());
            httpURLConnection.setRequestProperty("eskey", CryptoUtils.wrapKey(generateKey, context));
            String str5 = new String(TextEncoder.encode(HashUtil.sha256(str2.getBytes())));
            String str6 = "hash";
            httpURLConnection.setRequestProperty(str6, str5);
            new StringBuilder().append(str2).append("\nHash : ").append(str5);
            httpURLConnection.setRequestProperty("trnTimestamp", JsonUtil.formatDate(new Date(), "dd/MM/yyyy HH:mm:ss"));
            httpURLConnection.setRequestProperty("deviceMac", JsonUtil.getDeviceMac(context));
            SharedPrefDb sharedPrefDb = new SharedPrefDb(context);
            String str11 = "deviceIMEI";
            if (JsonUtil.isNotEmpty(str3)) {
                httpURLConnection.setRequestProperty(str11, str3);
            }
            String str8 = "SESSION_ID";
            String str9 = sharedPrefDb.store.getValue(str8);
            if (JsonUtil.isNotEmpty(str9)) {
                httpURLConnection.setRequestProperty("JSESSIONID", str9);
            }
            String str12 = sharedPrefDb.store.getValue("TOKEN");
            String str13 = "token";
            if (JsonUtil.isNotEmpty(str12)) {
                httpURLConnection.setRequestProperty(str13, str12);
            }
            String str14 = "2";
            if (JsonUtil.isNotEmpty(str14)) {
                httpURLConnection.setRequestProperty("sdKVersionCode", str14);
            }
            httpURLConnection.setRequestProperty("sdkType", "Android-SDK");
            String str15 = "1.1";
            if (JsonUtil.isNotEmpty(str15)) {
                httpURLConnection.setRequestProperty("sdkVersion", str15);
            }
            httpURLConnection.setRequestProperty("appName", context.getString(R.string.app_name));
            httpURLConnection.setRequestProperty("superMerchantId", str4);
            httpURLConnection.setDoInput(true);
            httpURLConnection.setDoOutput(true);
            byte[] bytes = encrypt.getBytes("UTF-8");
            new StringBuilder("Output bytes : ").append(bytes);
            new StringBuilder().append(httpURLConnection.getConnectTimeout());
            OutputStream outputStream = httpURLConnection.getOutputStream();
            outputStream.write(bytes);
            outputStream.close();
            int responseCode = httpURLConnection.getResponseCode();
            switch (responseCode) {
                case HttpURLConnection.HTTP_OK:
                    // Unlike the other two methods, this path does not store the returned token or
                    // session cookie.
                    return JsonUtil.parseResponse(httpURLConnection.getInputStream(), cls, context);
                case HttpURLConnection.HTTP_BAD_REQUEST:
                    RequestPayloads.statusMessage = context.getString(in.agent.avnspay.app.R.string.bad_req);
                    return null;
                case HttpURLConnection.HTTP_INTERNAL_ERROR:
                    RequestPayloads.statusMessage = context.getString(in.agent.avnspay.app.R.string.internal_error);
                    return null;
                case 504:
                    RequestPayloads.statusMessage = context.getString(in.agent.avnspay.app.R.string.timeout);
                    return null;
                default:
                    RequestPayloads.statusMessage = context.getString(in.agent.avnspay.app.R.string.server_issue);
                    return null;
            }
        } catch (SocketTimeoutException e3) {
            Gson gson3 = JsonUtil.gson;
            RequestPayloads.statusMessage = context.getString(in.agent.avnspay.app.R.string.timeout);
            throw new PosException(RequestPayloads.statusMessage, "");
        } catch (UnknownHostException e4) {
            Gson gson4 = JsonUtil.gson;
            throw new PosException(context.getString(in.agent.avnspay.app.R.string.device_connectivity), "");
        } catch (TimeoutException e5) {
            Gson gson5 = JsonUtil.gson;
            RequestPayloads.statusMessage = context.getString(in.agent.avnspay.app.R.string.timeout);
            throw new PosException(RequestPayloads.statusMessage, "");
        } catch (Exception e6) {
            Gson gson6 = JsonUtil.gson;
            RequestPayloads.statusMessage = context.getString(in.agent.avnspay.app.R.string.network_error);
            throw new PosException(context.getString(in.agent.avnspay.app.R.string.network_error), "");
        }
    }
}
