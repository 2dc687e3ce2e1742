/*
 * Uploads stored offline transactions in the background: onStartCommand waits two seconds on a
 * worker thread, checks network, offline and login state, syncs and fetches the stored
 * transactions, and buildRequestMap turns them into decrypted form fields. OfflineTask posts those
 * fields, and onPostExecute reads the reply to delete, mark failed or leave the transaction, then
 * starts this service again while any remain, so transactions go out one per run. buildRequestMap
 * passes url and txnCounter onward through instance fields. onCreate must obtain the session
 * before any start, since every later step dereferences it.
 */
package app.payment;

import android.app.IntentService;
import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfflineService extends IntentService {

    /**
     * Overwritten by each JSON object in buildRequestMap; url is read later by
     * OfflineTask.doInBackground as the post target.
     */
    public String requestMessage, url;


    /**
     * The DeviceBridge singleton and its PaymentApplication, both taken in onCreate;
     * DeviceBridge.instance must already be set when the service is created.
     */
    public DeviceBridge dataStore;
    public PaymentApplication session;

    public OfflineService() {
        super("Offline Service");
    }

    /**
     * Hold the fields of the JSON object most recently parsed in buildRequestMap.
     */
    public String deviceId, recordId, status, txnCounter, userId;


    /**
     * Each object overwrites the same map keys and instance fields, so with two objects in the
     * array only the second one's values are returned and left in url and txnCounter; an empty
     * array returns an empty map.
     */
    public HashMap buildRequestMap(JSONArray jsonArray) {
        HashMap requestList = new HashMap();
        TraceLog.logLine("JSON ARRAY HASHMAP" + jsonArray);

        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                // A JSONException, such as a missing key, skips the rest of this object, but
                // fields already assigned from it stay set.
                JSONObject jObject = jsonArray.getJSONObject(i);

                if (jObject != null) {
                    TraceLog.logLine("JSON OBJECT " + jObject);
                    recordId = jObject.getString("id");
                    TraceLog.logLine("JSON OBJECT SID " + recordId);
                    deviceId = jObject.getString("deviceId");
                    TraceLog.logLine("JSON OBJECT Device ID" + deviceId);
                    status = jObject.getString("status");
                    TraceLog.logLine("JSON OBJECT Status " + status);
                    requestMessage = jObject.getString("requestMessage");
                    TraceLog.logLine("JSON OBJECT request " + requestMessage);
                    url = jObject.getString("url");
                    TraceLog.logLine("JSON OBJECT URL " + url);

                    userId = jObject.getString("userId");
                    txnCounter = jObject.getString("txnCounter");

                    // Drops the first 16 characters and the last one before decryption; a value
                    // shorter than 17 characters throws StringIndexOutOfBoundsException, which
                    // escapes this loop and is caught in onStartCommand.
                    requestMessage=requestMessage.substring(16,requestMessage.length()-1);
                    TraceLog.logLine("url:::::;" + url);
                        TraceLog.logLine(">>>>>>>>SID::::::::" + recordId);
                        TraceLog.logLine("Normal device Id:::" + deviceId);
                        TraceLog.logLine("Stored device Id:::" + session.getUserId());

                        /*Processing the Request*/

                        requestList.put("requestMessage", session.decryptData(requestMessage));
                        session.decryptData(requestMessage);
                        // The request's deviceId is session.getUserId(), not the JSON deviceId,
                        // which is only logged.
                        requestList.put("deviceId", session.getUserId());
                        session.databaseHelper.getDeviceId();
                        requestList.put("userId", session.decryptData(userId));
                        session.decryptData(userId);
                        // uniqueRefId is decryptData applied to a fixed prefix joined to the raw
                        // txnCounter, so a counter of 12 passes the prefix followed by "12".
                        requestList.put("uniqueRefId", session.decryptData("ACMEPAY"+txnCounter));
                        TraceLog.logLine("HMAPTEMP REquest msg in getRequest::::"+requestList.keySet());

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return requestList;
    }


    @Override
    public void onCreate() {
        Log.i("OFFLINEServiceClass", ">>OFFLINEService onCreate");
        new HashMap();
        // Binds to the shared DeviceBridge once per service instance; later starts reuse dataStore
        // and session.
        dataStore = DeviceBridge.instance;
        session = dataStore.getPaymentApplication();
    }

    @Override
    public void onDestroy() {
        Log.i("OFFLINEServiceClass", ">>Service onDestroy");
    }

    /**
     * Only logs: onStartCommand is overridden without calling IntentService's version, so intents
     * are never queued to this method.
     */
    @Override
    public void onHandleIntent(Intent intent) {
        Log.i("OFFLINEServiceClass", ">>Handle Intent");
    }

    /**
     * Returns at once and does the work on a new thread; START_STICKY asks the system to recreate
     * the service if it is killed while started.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        TraceLog.logLine("Start Command");
        Log.i("OFFLINEServiceClass", ">>Service onStartCommand");
        new Thread(new Runnable() {
            public void run() {
                // Gives this worker thread its own Looper; loop() is never called on it.
                Looper.prepare();
                try {
                    // Waits two seconds before reading the network and offline state.
                    Thread.sleep(2000);
                    if (!session.isNetworkConnected()) {
                        stopSelf();
                    } else if (session.isOffline()) {
                        /**offline transactions handling*/
                        if (session.isLoggedIn) {
                            // Offline but logged in: no upload here, just as onPostExecute hands
                            // over to postOfflineData when logged in.
                            stopSelf();
                        } else {
                            try {
                                // An IOException from the sync is only printed; the stored
                                // transactions are still fetched and sent.
                                session.syncOfflineData(false);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            JSONArray jsonArray = session.fetchOfflineTransactions();
                            // Only the last object's fields are posted, using the url and
                            // txnCounter that buildRequestMap left in the fields.
                            if (jsonArray.length() > 0) {
                                try {
                                    HashMap requestList = buildRequestMap(jsonArray);
                                    TraceLog.logLine("url::;" + url);
                                    new OfflineTask(requestList, url, txnCounter).execute();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                       /**offline transaction stops */
                    } else {
                        stopSelf();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Runs on every path, even after OfflineTask starts; the task keeps running, and
                // its onPostExecute starts the service again when transactions remain.
                stopSelf();
            }
        }).start();
        return Service.START_STICKY;
    }

    /**
     * Posts one request off the main thread and applies the reply in onPostExecute on the main
     * thread.
     */
    public class OfflineTask extends AsyncTask<Void, Void, String> {
        public HashMap requestParams;
        /**
         * Captured at construction, so a later buildRequestMap cannot change which transaction the
         * reply is applied to; the url argument, by contrast, is only logged, and the outer url
         * field is used.
         */
        public final String txnCounter;

        public OfflineTask(HashMap requestList, String url, String txnCounter) {
            this.requestParams = requestList;
            this.txnCounter = txnCounter;
            TraceLog.logLine("tttttt requestList::::plain " + requestList + "\nurl:::" + url);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Builds an application/x-www-form-urlencoded body in the map's iteration order, with null
         * values sent empty; {a=1, b=x y} yields a=1&b=x+y, or the same pairs in the other order.
         */
        public final String encodeParams(HashMap<String, String> hashMap) throws UnsupportedEncodingException {
            StringBuilder result = new StringBuilder();
            boolean first = true;

            for (Map.Entry<String, String> entry : hashMap.entrySet()) {
                if (first) {
                    first = false;
                } else {
                    result.append("&");
                }
                String key = entry.getKey();
                String value = entry.getValue();
                if (entry.getValue() == null) {
                    value = "";
                }
                result.append(URLEncoder.encode(key, "UTF-8"));
                result.append("=");
                result.append(URLEncoder.encode(value, "UTF-8"));
            }
            TraceLog.logLine("Final request:: " + result.toString());
            return result.toString();
        }

        /**
         * Returns the joined body lines for HTTP 200, and an empty string for any other status,
         * for no valid status, or for an exception before the body is read, so it never returns
         * null.
         */
        public String post(String requestURL, HashMap<String, String> postDataParams) {

            URL url;
            String response = null;
            HttpURLConnection conn = null;
            try {
                String temp = "REQUEST MESSAGE:::::::::" + postDataParams;
                TraceLog.logLine(temp);
                response = "";
                url = new URL(requestURL);
                TraceLog.logLine("url:::::" + url);
                conn = (HttpURLConnection) url.openConnection();
                // Read and connect timeouts are each 600000 ms, ten minutes.
                conn.setReadTimeout(600000);
                conn.setConnectTimeout(600000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                writer.write(encodeParams(postDataParams));
                writer.flush();
                writer.close();
                os.close();
                int responseCode = conn.getResponseCode();
                TraceLog.logLine("responseCode in >>Service: " + responseCode);
                // getResponseCode returns -1 when the reply is not valid HTTP; that null becomes
                // an empty string on return.
                if (responseCode > 0) {
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        String line;
                        BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                        // Lines are joined without separators, so a two-line body "a" and "b"
                        // becomes "ab".
                        while ((line = reader.readLine()) != null) {
                            response += line;
                        }
                        TraceLog.logLine("RESPONSE OFFLINE TASK" + response);
                    } else {
                        response = "";
                    }
                } else {
                    response = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return response != null ? response : "";
        }

        /**
         * service executes here
         */
        @Override
        public String doInBackground(Void... params) {
            String response = null;

            try {
                // Posts to the outer service's url field; because post catches its own exceptions,
                // a failure comes back as the empty string, not null.
                response = post(url, requestParams);
                TraceLog.logLine("RESPONSE ::::::" + response);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        /**
         * Unless the user has logged in meanwhile, in which case postOfflineData takes over, the
         * reply is classified: one naming none of IDK, Duplicate, Invalid or Settled is parsed as
         * JSON; an empty one marks the transaction failed; IDK triggers syncAllData with no
         * restart; Invalid, Duplicate and Settled mark it failed, and the last two also delete it.
         * Most paths then restart the service while offline transactions remain, or else reset the
         * offline status.
         */
        @Override
        public void onPostExecute(String response) {
            DeviceBridge dataStore = DeviceBridge.instance;
            String txnCounter = this.txnCounter;
            PaymentApplication transactionHandler = dataStore.paymentApplication;
            if (!transactionHandler.isLoggedIn) {
                TraceLog.logLine("Service Response : " + response);
                TraceLog.logLine("Service Response TXN Counter: " + txnCounter);
                if (response != null && !response.equals("") && !response.trim().contains("IDK") && !response.trim().contains("Duplicate") && !response.trim().contains("Invalid") && !response.trim().contains("Settled")) {
                    try {

                        JSONObject jsonObject = transactionHandler.parseOfflineKeys(response);
                        // A null parse only logs; the transaction is neither deleted nor marked,
                        // and no restart follows.
                        if (jsonObject == null) {
                            TraceLog.logLine("*******************COULD NOT POST*****************" + txnCounter);
                        } else {
                            if (transactionHandler.isSuccessResponse(jsonObject)) {
                                // On success the transaction is deleted from databaseHelper,
                                // cardHandler and, when an SD card is present, backupSender, with
                                // refreshes before and after the deletes.
                                transactionHandler.databaseHelper.refresh();
                                transactionHandler.cardHandler.refresh();
                                if (transactionHandler.isSdCardPresent())
                                    transactionHandler.backupSender.refresh();

                                transactionHandler.databaseHelper.deleteTransaction(txnCounter);
                                transactionHandler.cardHandler.deleteTransaction(txnCounter);
                                if (transactionHandler.isSdCardPresent())
                                    transactionHandler.backupSender.deleteTransaction(txnCounter);

                                transactionHandler.databaseHelper.refresh();
                                transactionHandler.cardHandler.refresh();
                                if (transactionHandler.isSdCardPresent())
                                    transactionHandler.cardHandler.refresh();

                                int countOfflineTrans = transactionHandler.countOfflineTransactions();
                                if (countOfflineTrans > 0) {
                                    if (!transactionHandler.isLoggedIn) {
                                        Intent offlineIntent = new Intent(transactionHandler.appContext, OfflineService.class);
                                        transactionHandler.appContext.startService(offlineIntent);
                                    } else {
                                        transactionHandler.postOfflineData();
                                    }
                                } else {
                                    transactionHandler.resetOfflineStatus();
                                }

                            } else {
                                // IDK in the JSON triggers syncAllData and, unlike the other
                                // failures, no restart.
                                if (jsonObject.has("IDK")) {
                                    transactionHandler.syncAllData();
                                } else if (jsonObject.has("result") || jsonObject.has("message")) {
                                    try {

                                        // A result of 97, or a message starting with 97, counts as
                                        // a timeout: the transaction is left untouched instead of
                                        // being marked failed.
                                        if (transactionHandler
                                                .getStringOrNA(jsonObject, "result")
                                                .equalsIgnoreCase("97") || transactionHandler
                                                .getStringOrNA(jsonObject,
                                                        "message")
                                                .startsWith("97") || transactionHandler
                                                .getStringOrNA(jsonObject, "message")
                                                .startsWith(
                                                        "97 Communication Error")) {
                                            TraceLog.logLine("Timeout Case");
                                        } else {

                                            transactionHandler.markOfflineFailed(txnCounter);
                                        }
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }

                                    // Restart or reset runs even if marking failed threw, because
                                    // that exception is caught just above.
                                    int offlineCount = transactionHandler.countOfflineTransactions();
                                    if (offlineCount > 0) {
                                        Intent offlineIntent = new Intent(transactionHandler.appContext, OfflineService.class);
                                        transactionHandler.appContext.startService(offlineIntent);
                                    } else {
                                        transactionHandler.resetOfflineStatus();
                                    }

                                } else {
                                    int offlineCount = transactionHandler.countOfflineTransactions();
                                    if (offlineCount > 0) {
                                        Intent offlineIntent = new Intent(transactionHandler.appContext, OfflineService.class);
                                        transactionHandler.appContext.startService(offlineIntent);
                                    } else {
                                        transactionHandler.resetOfflineStatus();
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (response.equals("")) {
                    // An empty reply, which post also returns for any transport failure or non-200
                    // status, marks the transaction failed.
                    transactionHandler.markOfflineFailed(txnCounter);

                    int countOfflineTrans = transactionHandler.countOfflineTransactions();
                    if (countOfflineTrans > 0) {
                        Intent offlineIntent = new Intent(transactionHandler.appContext, OfflineService.class);
                        transactionHandler.appContext.startService(offlineIntent);
                    } else {
                        transactionHandler.resetOfflineStatus();
                    }
                } else if (response.trim().contains("IDK")) {
                    transactionHandler.syncAllData();
                } else {
                    transactionHandler.markOfflineFailed(txnCounter);
                    // Duplicate and Settled replies are also deleted from every store, in addition
                    // to being marked failed; an Invalid reply is only marked failed.
                    if (response.trim().contains("Duplicate") || response.trim().contains("Settled")) {
                        transactionHandler.databaseHelper.deleteTransaction(txnCounter);
                        transactionHandler.cardHandler.deleteTransaction(txnCounter);
                        if (transactionHandler.isSdCardPresent())
                            transactionHandler.backupSender.deleteTransaction(txnCounter);
                    }
                    int countOfflineTrans = transactionHandler.countOfflineTransactions();
                    if (countOfflineTrans > 0) {
                        Intent offlineIntent = new Intent(transactionHandler.appContext, OfflineService.class);
                        transactionHandler.appContext.startService(offlineIntent);
                    } else {
                        transactionHandler.resetOfflineStatus();
                    }
                }
            } else {
                transactionHandler.postOfflineData();
            }

        }
    }
}
