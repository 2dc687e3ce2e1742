/*
 * Sends HTTP requests for the POS client and turns failures into PosException or a null result
 * plus a user-facing text in RequestPayloads.statusMessage. fetchStream sends a bodyless request,
 * while postStream and postForObject encrypt the JSON body under a fresh AES key sent wrapped in
 * the eskey header, with a hash of the plain body alongside. Every method adds the same identity
 * headers, including a session id and token read from SharedPrefDb. fetchStream and postStream
 * save new values from a 200 response for the next call. postForObject parses the 200 body into a
 * given class instead of returning the stream, and alone sets timeouts and maps 504 and socket
 * timeouts to the timeout message.
 */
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
     * Uses the default GET method, since no request method is set. It returns the open response
     * stream on 200, returns null after setting statusMessage on 400, 500 or any other code, and
     * throws PosException on connection errors.
     */
    public static InputStream fetchStream(String url, Context context, String deviceImei, String superMerchantId) throws PosException {
        Gson gson2 = JsonUtil.gson;
        try {
            HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
            SharedPrefDb sharedPrefDb = new SharedPrefDb(context);
            // Optional headers are added only when JsonUtil.isNotEmpty accepts the value, so an
            // absent IMEI sends no deviceIMEI header at all.
            if (JsonUtil.isNotEmpty(deviceImei)) {
                httpURLConnection.setRequestProperty("deviceIMEI", deviceImei);
            }
            // The session id and token come from a previous 200 response saved by this class, so
            // the first request of a fresh install carries neither.
            String sessionId = sharedPrefDb.store.getValue("SESSION_ID");
            if (JsonUtil.isNotEmpty(sessionId)) {
                httpURLConnection.setRequestProperty("JSESSIONID", sessionId);
            }
            String token = sharedPrefDb.store.getValue("TOKEN");
            String tokenHeader = "token";
            if (JsonUtil.isNotEmpty(token)) {
                httpURLConnection.setRequestProperty(tokenHeader, token);
            }
            // The timestamp uses day/month/four-digit year with a 24-hour clock and seconds, taken
            // from the device clock in its default zone.
            httpURLConnection.setRequestProperty("trnTimestamp", JsonUtil.formatDate(new Date(), "dd/MM/yyyy HH:mm:ss"));
            String sdkVersionCode = "2";
            if (JsonUtil.isNotEmpty(sdkVersionCode)) {
                httpURLConnection.setRequestProperty("sdKVersionCode", sdkVersionCode);
            }
            httpURLConnection.setRequestProperty("sdkType", "Android-SDK");
            String sdkVersion = "1.1";
            if (JsonUtil.isNotEmpty(sdkVersion)) {
                httpURLConnection.setRequestProperty("sdkVersion", sdkVersion);
            }
            httpURLConnection.setRequestProperty("appName", context.getString(R.string.app_name));
            httpURLConnection.setRequestProperty("superMerchantId", superMerchantId);
            // getResponseCode is the call that actually sends the request and waits for the status
            // line, so all headers must be set before it.
            int responseCode = httpURLConnection.getResponseCode();
            switch (responseCode) {
                case HttpURLConnection.HTTP_OK:
                    // remember the token and session cookie handed out by the server
                    String headerField = httpURLConnection.getHeaderField(tokenHeader);
                    if (JsonUtil.isNotEmpty(headerField)) {
                        sharedPrefDb.store.put("TOKEN", headerField);
                    }
                    // Only the first cookie attribute is kept and its prefix stripped:
                    // "JSESSIONID=abc123; Path=/; HttpOnly" splits to "JSESSIONID=abc123" and is
                    // stored as "abc123". A cookie of another name is stored whole, and with
                    // several Set-Cookie headers getHeaderField returns only the last.
                    String headerField2 = httpURLConnection.getHeaderField("Set-Cookie");
                    if (JsonUtil.isNotEmpty(headerField2)) {
                        sharedPrefDb.store.put("SESSION_ID", headerField2.split(";")[0].replace("JSESSIONID=", ""));
                    }
                    // The stream is returned unread, so the caller reads the body.
                    return httpURLConnection.getInputStream();
                // Callers see only null for every non-200 code and must read
                // RequestPayloads.statusMessage to learn which case it was.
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
        } catch (Exception e) {
            RequestPayloads.statusMessage = context.getString(in.agent.avnspay.app.R.string.network_error);
            throw new PosException(RequestPayloads.statusMessage, "");
        }
    }

    /**
     * Works like fetchStream but as a POST whose body is encrypted before sending and which also
     * carries a deviceMac header. The 200 handling, token and session saving, and null returns are
     * the same.
     */
    public static InputStream postStream(String url, String body, Context context, String deviceImei, String superMerchantId) throws PosException {
        Gson gson2 = JsonUtil.gson;
        try {
            HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setRequestProperty("Content-Type", "application/json");
            SharedPrefDb sharedPrefDb = new SharedPrefDb(context);
            String encrypt;
            // When the body fails the isNotEmpty check, no key, hash or eskey header is produced
            // and an empty request body is written.
            if (JsonUtil.isNotEmpty(body)) {
                int i = CryptoUtils.keyFlag;
                // the body is encrypted with a fresh AES key, which is sent wrapped in the eskey header
                KeyGenerator instance = KeyGenerator.getInstance("AES");
                // A 128-bit AES key gives 16 raw bytes, which are both used for
                // CryptoUtils.encrypt and passed to wrapKey for the header.
                instance.init(128);
                byte[] encoded = instance.generateKey().getEncoded();
                encrypt = CryptoUtils.encrypt(encoded, body.getBytes());
                // The hash covers the plain body bytes, not the encrypted text that is sent, and
                // is encoded by TextEncoder so it can travel as a header string.
                String hash = new String(TextEncoder.encode(HashUtil.sha256(body.getBytes())));
                String hashHeader = "hash";
                httpURLConnection.setRequestProperty(hashHeader, hash);
                new StringBuilder().append(body).append("\nHash : ").append(hash);
                httpURLConnection.setRequestProperty("eskey", CryptoUtils.wrapKey(encoded, context));
            } else {
                encrypt = "";
            }
            httpURLConnection.setRequestProperty("trnTimestamp", JsonUtil.formatDate(new Date(), "dd/MM/yyyy HH:mm:ss"));
            httpURLConnection.setRequestProperty("deviceMac", JsonUtil.getDeviceMac(context));
            String imeiHeader = "deviceIMEI";
            if (JsonUtil.isNotEmpty(deviceImei)) {
                httpURLConnection.setRequestProperty(imeiHeader, deviceImei);
            }
            String sessionKey = "SESSION_ID";
            String sessionId = sharedPrefDb.store.getValue(sessionKey);
            if (JsonUtil.isNotEmpty(sessionId)) {
                httpURLConnection.setRequestProperty("JSESSIONID", sessionId);
            }
            String token = sharedPrefDb.store.getValue("TOKEN");
            String tokenHeader = "token";
            if (JsonUtil.isNotEmpty(token)) {
                httpURLConnection.setRequestProperty(tokenHeader, token);
            }
            String sdkVersionCode = "2";
            if (JsonUtil.isNotEmpty(sdkVersionCode)) {
                httpURLConnection.setRequestProperty("sdKVersionCode", sdkVersionCode);
            }
            httpURLConnection.setRequestProperty("sdkType", "Android-SDK");
            String sdkVersion = "1.1";
            if (JsonUtil.isNotEmpty(sdkVersion)) {
                httpURLConnection.setRequestProperty("sdkVersion", sdkVersion);
            }
            httpURLConnection.setRequestProperty("appName", context.getString(R.string.app_name));
            httpURLConnection.setRequestProperty("superMerchantId", superMerchantId);
            // setDoOutput must be true before getOutputStream, or the connection refuses to hand
            // out a request body stream.
            httpURLConnection.setDoInput(true);
            httpURLConnection.setDoOutput(true);
            String charset = "UTF-8";
            // The encrypted text is sent as its UTF-8 bytes; for an empty body this writes zero
            // bytes.
            byte[] bytes = encrypt.getBytes(charset);
            OutputStream outputStream = httpURLConnection.getOutputStream();
            outputStream.write(bytes);
            // The body stream is closed before getResponseCode so the full request is sent before
            // the response is read.
            outputStream.close();
            int responseCode = httpURLConnection.getResponseCode();
            switch (responseCode) {
                case HttpURLConnection.HTTP_OK:
                    String headerField = httpURLConnection.getHeaderField(tokenHeader);
                    if (JsonUtil.isNotEmpty(headerField)) {
                        sharedPrefDb.store.put("TOKEN", headerField);
                    }
                    String headerField2 = httpURLConnection.getHeaderField("Set-Cookie");
                    if (JsonUtil.isNotEmpty(headerField2)) {
                        sharedPrefDb.store.put(sessionKey, headerField2.split(";")[0].replace("JSESSIONID=", ""));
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
            throw new PosException(context.getString(in.agent.avnspay.app.R.string.device_connectivity), "");
        } catch (Exception e) {
            e.printStackTrace();
            RequestPayloads.statusMessage = context.getString(in.agent.avnspay.app.R.string.network_error);
            throw new PosException(context.getString(in.agent.avnspay.app.R.string.network_error), "");
        }
    }

    /**
     * Always encrypts the body, so a null body raises NullPointerException inside the try and ends
     * as a PosException with the network_error text. On 200 the response is parsed into cls by
     * JsonUtil.parseResponse, and the token and session headers of the response are not saved.
     */
    public static Object postForObject(String url, String body, Context context, Class cls, String deviceImei, String superMerchantId) throws PosException {
        try {
            // keeps the TimeoutException handler below legal
            if (false) {
                throw new TimeoutException();
            }
            HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
            // Connecting may take up to 5 seconds and each read up to 100 seconds; exceeding
            // either raises SocketTimeoutException, which is reported with the timeout text.
            httpURLConnection.setConnectTimeout(5000);
            httpURLConnection.setReadTimeout(100000);
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setRequestProperty("Content-Type", "application/json");
            // The key here comes from CryptoUtils.generateKey rather than a local KeyGenerator,
            // but it feeds encrypt and wrapKey the same way as in postStream.
            byte[] generateKey = CryptoUtils.generateKey();
            String encrypt = CryptoUtils.encrypt(generateKey, body.getBytes());
            httpURLConnection.setRequestProperty("eskey", CryptoUtils.wrapKey(generateKey, context));
            // As in postStream, the hash is taken over the plain body, so it must match what the
            // receiver gets after decryption.
            String hash = new String(TextEncoder.encode(HashUtil.sha256(body.getBytes())));
            String hashHeader = "hash";
            httpURLConnection.setRequestProperty(hashHeader, hash);
            new StringBuilder().append(body).append("\nHash : ").append(hash);
            httpURLConnection.setRequestProperty("trnTimestamp", JsonUtil.formatDate(new Date(), "dd/MM/yyyy HH:mm:ss"));
            httpURLConnection.setRequestProperty("deviceMac", JsonUtil.getDeviceMac(context));
            SharedPrefDb sharedPrefDb = new SharedPrefDb(context);
            String imeiHeader = "deviceIMEI";
            if (JsonUtil.isNotEmpty(deviceImei)) {
                httpURLConnection.setRequestProperty(imeiHeader, deviceImei);
            }
            String sessionKey = "SESSION_ID";
            String sessionId = sharedPrefDb.store.getValue(sessionKey);
            if (JsonUtil.isNotEmpty(sessionId)) {
                httpURLConnection.setRequestProperty("JSESSIONID", sessionId);
            }
            String token = sharedPrefDb.store.getValue("TOKEN");
            String tokenHeader = "token";
            if (JsonUtil.isNotEmpty(token)) {
                httpURLConnection.setRequestProperty(tokenHeader, token);
            }
            String sdkVersionCode = "2";
            if (JsonUtil.isNotEmpty(sdkVersionCode)) {
                httpURLConnection.setRequestProperty("sdKVersionCode", sdkVersionCode);
            }
            httpURLConnection.setRequestProperty("sdkType", "Android-SDK");
            String sdkVersion = "1.1";
            if (JsonUtil.isNotEmpty(sdkVersion)) {
                httpURLConnection.setRequestProperty("sdkVersion", sdkVersion);
            }
            httpURLConnection.setRequestProperty("appName", context.getString(R.string.app_name));
            httpURLConnection.setRequestProperty("superMerchantId", superMerchantId);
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
                    // Parsing happens before return, so a parse failure is thrown inside the try
                    // and surfaces as a PosException with the network_error text.
                    return JsonUtil.parseResponse(httpURLConnection.getInputStream(), cls, context);
                case HttpURLConnection.HTTP_BAD_REQUEST:
                    RequestPayloads.statusMessage = context.getString(in.agent.avnspay.app.R.string.bad_req);
                    return null;
                case HttpURLConnection.HTTP_INTERNAL_ERROR:
                    RequestPayloads.statusMessage = context.getString(in.agent.avnspay.app.R.string.internal_error);
                    return null;
                // A 504 gateway timeout is reported with the same timeout text as a local socket
                // timeout.
                case 504:
                    RequestPayloads.statusMessage = context.getString(in.agent.avnspay.app.R.string.timeout);
                    return null;
                default:
                    RequestPayloads.statusMessage = context.getString(in.agent.avnspay.app.R.string.server_issue);
                    return null;
            }
        } catch (SocketTimeoutException e) {
            RequestPayloads.statusMessage = context.getString(in.agent.avnspay.app.R.string.timeout);
            throw new PosException(RequestPayloads.statusMessage, "");
        } catch (UnknownHostException e) {
            throw new PosException(context.getString(in.agent.avnspay.app.R.string.device_connectivity), "");
        } catch (TimeoutException e) {
            RequestPayloads.statusMessage = context.getString(in.agent.avnspay.app.R.string.timeout);
            throw new PosException(RequestPayloads.statusMessage, "");
        } catch (Exception e) {
            RequestPayloads.statusMessage = context.getString(in.agent.avnspay.app.R.string.network_error);
            throw new PosException(context.getString(in.agent.avnspay.app.R.string.network_error), "");
        }
    }
}
