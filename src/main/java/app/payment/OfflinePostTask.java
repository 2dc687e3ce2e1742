/*
 * Posts one stored offline transaction to a server as a URL-encoded form on a background thread,
 * then sorts the reply on the main thread and updates the offline-posting state shared through the
 * payment application. doInBackground calls postRequest, which builds its body with encodeParams.
 * onPostExecute records the transaction counter in the success or failed list and removes
 * server-accepted entries from the stores. It then either asks the application to post the next
 * pending transaction or, when none remain, sends the summary and resets the shared lists, so
 * posts run as a chain, one finished task leading to the next.
 */
package app.payment;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfflinePostTask extends AsyncTask<Void, Void, String> {
	
	public HashMap params;
	public String url;
	public PaymentApplication handler;
	/**
	 * Key for this transaction: used as the entry name in the success and failed arrays and as the
	 * id for store removal and failure marking.
	 */
	public final String txnCounter;
	
	public OfflinePostTask(HashMap paramsVal, String urlVal,String txnCounterVal, PaymentApplication handler){
		params = paramsVal;
		url = urlVal;
		this.handler =handler;
		txnCounter = txnCounterVal;
		// Logs the unencoded parameters and the target URL.
		TraceLog.logLine("tttttt requestList::::plain " + params + "\nurl:::" + urlVal);
	}
	
	/**
	 * Joins every entry as key=value with "&" between pairs, encoding both sides as UTF-8 URL
	 * form; a null value becomes empty, so {amt=10, note=null} gives "amt=10&note=" (pair order
	 * follows HashMap iteration and is not fixed).
	 */
	public final String encodeParams(HashMap<String, String> params) throws UnsupportedEncodingException {
		StringBuilder result = new StringBuilder();
		boolean first = true;
		
		for (Map.Entry<String, String> entry : params.entrySet()) {

			// The first flag keeps a separator from being written before the first pair.
			if (first) {
				first = false;
			} else {
				result.append("&");
			}

			String key = entry.getKey();
			String Value = entry.getValue();
			if(entry.getValue() == null)
				Value = "";

			result.append(URLEncoder.encode(key, "UTF-8"));
			result.append("=");
			result.append(URLEncoder.encode(Value, "UTF-8"));
		}
		TraceLog.logLine("Final request:: " + result.toString());
		return result.toString();
	}

	/**
	 * Returns the response body for any positive status, read from the input stream on 200 and
	 * from the error stream otherwise; a non-positive status gives "", and an exception returns
	 * whatever text was appended before it, which is empty when the failure happens before
	 * reading.
	 */
	@SuppressWarnings("deprecation")
	public String postRequest(String url, HashMap<String, String> params) {
		TraceLog.logLine("REQUEST MESSAGE:::::::::" + params);
		HttpURLConnection urlConnection = null;
		StringBuilder result = new StringBuilder();
		try {
			URL urlObj = new URL(url);
			TraceLog.logLine("url::" + urlObj);
			urlConnection = (HttpURLConnection) urlObj.openConnection();
			// Both timeouts are 600000 ms, ten minutes each for connecting and for reading.
			urlConnection.setReadTimeout(600000);
			urlConnection.setConnectTimeout(600000);
			urlConnection.setRequestMethod("POST");
			urlConnection.setDoInput(true);
			urlConnection.setDoOutput(true);

			OutputStream os = urlConnection.getOutputStream();
			BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
			// The body is written with the same UTF-8 charset that encodeParams used for each
			// field.
			writer.write(encodeParams(params));

			writer.flush();
			writer.close();
			os.close();
			// getResponseCode completes the request and blocks until the status line arrives; it
			// is -1 when the reply is not valid HTTP.
			int responseCode = urlConnection.getResponseCode();
			TraceLog.logLine("responseCode in >>Manual Posting: " + responseCode);
			if (responseCode > 0) {
				BufferedReader br = null;
				if (responseCode == HttpURLConnection.HTTP_OK) {
					String line;
					br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
					while ((line = br.readLine()) != null) {
						result.append(line);
					}
					TraceLog.logLine("RESPONSE OFFLINE TASK " + result);
				} else {
					String line;
					br = new BufferedReader(new InputStreamReader(urlConnection.getErrorStream()));
					while ((line = br.readLine()) != null) {
						result.append(line);
					}
					// A non-200 status marks the transaction failed here through the handler, and
					// onPostExecute still classifies the same body text afterwards.
					handler.markOfflineFailed(txnCounter);
				}
			} else {
				// A null builder makes the method return "", which onPostExecute treats as a
				// failed post.
				result = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
		if (result != null)
			return result.toString();
		else
			return "";
	}
	
	@Override
	public void onPreExecute() {
		super.onPreExecute();
	}
	
	/**
	 * Runs on the worker thread; the result is null only if postRequest itself throws, otherwise
	 * it is the reply text, possibly empty.
	 */
	@Override
	public String doInBackground(Void... params) {
		String result=null;
		try{
			result = postRequest(url, this.params);
			TraceLog.logLine("RESPONSE ::::::" + result);
		}catch(Exception e){
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Runs on the main thread and reads and writes the application's shared lists and flags
	 * through the controller's instance, not the handler field.
	 */
	@Override
	public void onPostExecute(final String result) {
		PaymentApplication app = PaymentController.instance.paymentApplication;
		TraceLog.logLine("Manual Posting Response : " + result);
		TraceLog.logLine("Manual Posting Response TXN Counter: " + txnCounter);
		// Non-empty replies without any marker word IDK, Duplicate, Invalid or Settled are parsed
		// here; for example {"result":"00"} takes this branch while "Duplicate entry" goes to the
		// else branch.
		if (result != null && !result.equals("") && !result.trim().contains("IDK") && !result.trim().contains("Duplicate")
				&& (!result.trim().contains("Invalid") && !result.trim().contains("Settled"))) {
			JSONObject response = app.parseResponse(result);
			// On success the entry is recorded and the transaction is removed from the offline and
			// transaction stores, and from the backup store only when it is enabled.
			if (app.isSuccessResponse(response)) {
				JSONObject entry = new JSONObject();
				try {
					entry.put(txnCounter, response);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				app.successTransactions.put(entry);
				app.offlineStore.countStoredTransactions();
				app.transactionStore.countTransactions();
				app.backupStore.countBackupTransactions();
				app.offlineStore.removeStoredTransaction(txnCounter);
				app.transactionStore.removeTransaction(txnCounter);
				if (app.isBackupStoreEnabled()) {
					app.backupStore.removeBackupTransaction(txnCounter);
				}
				app.offlineStore.countStoredTransactions();
				app.transactionStore.countTransactions();
				app.transactionStore.countTransactions();
				// More pending transactions continue the chain; otherwise the run is closed by
				// building the summary, sending it, clearing the posting flag and starting fresh
				// lists for the next run.
				if (app.getPendingOfflineCount() > 0) {
					app.postNextOfflineTransaction();
				} else {
					app.finishOfflinePosting();
					try {
						app.transactionSummary.put("successTransactions", app.successTransactions);
						app.transactionSummary.put("failedTransactions", app.failedTransactions);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					try {
						app.offlinePostResult.put("result", "success");
						app.offlinePostResult.put("transactions", app.transactionSummary);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					app.sendResponse("Offline Post", Boolean.TRUE, "", "", "NA", "NA", app.offlinePostResult);
					app.isOfflinePosting = false;
					app.offlinePostResult = new JSONObject();
					app.successTransactions = new JSONArray(new ArrayList());
					app.failedTransactions = new JSONArray(new ArrayList());
				}
			} else {
				JSONObject entry = new JSONObject();
				try {
					entry.put(txnCounter, response);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// A null parse result is replaced by an empty object so toString can be checked
				// for IDK.
				if ((response == null ? new JSONObject() : response).toString().contains("IDK")) {
					app.onIdkResponse();
				} else {
					try {
						// The raw text is parsed again to read result and message; a result of 97
						// or a message starting with 97 is logged as a timeout and leaves the
						// transaction unmarked, and the chain still continues below.
						JSONObject parsed = new JSONObject(result);
						if (!app.getJsonString(parsed, "result").equalsIgnoreCase("97")
								&& !app.getJsonString(parsed, "message").startsWith("97")
								&& !app.getJsonString(parsed, "message").startsWith("97 Communication Error")) {
							app.failedTransactions.put(entry);
							app.markOfflineFailed(txnCounter);
						} else {
							TraceLog.logLine("Timeout Case");
						}
					} catch (Exception e) {
						e.printStackTrace();
						app.failedTransactions.put(entry);
						app.markOfflineFailed(txnCounter);
						if (app.getPendingOfflineCount() > 0) {
							app.postNextOfflineTransaction();
						} else {
							app.finishOfflinePosting();
							try {
								app.transactionSummary.put("successTransactions", app.successTransactions);
								app.transactionSummary.put("failedTransactions", app.failedTransactions);
							} catch (JSONException e1) {
								e1.printStackTrace();
							}
							// The result object is replaced before it is filled on this path, so
							// fields left from an earlier run are dropped.
							JSONObject finalResult = app.offlinePostResult = new JSONObject();
							try {
								finalResult.put("result", "success");
								app.offlinePostResult.put("transactions", app.transactionSummary);
							} catch (JSONException e1) {
								e1.printStackTrace();
							}
							app.sendResponse("Offline Post", Boolean.TRUE, "", "", "NA", "NA", app.offlinePostResult);
							app.isOfflinePosting = false;
							app.offlinePostResult = new JSONObject();
							app.successTransactions = new JSONArray(new ArrayList());
							app.failedTransactions = new JSONArray(new ArrayList());
						}
						return;
					}
					if (app.getPendingOfflineCount() > 0) {
						app.postNextOfflineTransaction();
					} else {
						app.finishOfflinePosting();
						try {
							app.transactionSummary.put("successTransactions", app.successTransactions);
							app.transactionSummary.put("failedTransactions", app.failedTransactions);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						JSONObject finalResult = app.offlinePostResult = new JSONObject();
						try {
							finalResult.put("result", "success");
							app.offlinePostResult.put("transactions", app.transactionSummary);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						app.sendResponse("Offline Post", Boolean.TRUE, "", "", "NA", "NA", app.offlinePostResult);
						app.isOfflinePosting = false;
						app.offlinePostResult = new JSONObject();
						app.successTransactions = new JSONArray(new ArrayList());
						app.failedTransactions = new JSONArray(new ArrayList());
					}
				}
			}
		} else {
			JSONObject response;
			if (result == null) {
				response = new JSONObject();
			} else {
				response = null;
			}
			// An empty reply comes from a non-positive status or an early network exception; the
			// counter is recorded with an empty value and marked failed.
			if ("".equals(result)) {
				app.markOfflineFailed(txnCounter);
				JSONObject entry = new JSONObject();
				try {
					entry.put(txnCounter, result);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				app.failedTransactions.put(entry);
				if (app.getPendingOfflineCount() > 0) {
					app.postNextOfflineTransaction();
				} else {
					app.finishOfflinePosting();
					try {
						app.transactionSummary.put("successTransactions", app.successTransactions);
						app.transactionSummary.put("failedTransactions", app.failedTransactions);
					} catch (JSONException e) {
						StringWriter writer = new StringWriter();
						e.printStackTrace(new PrintWriter(writer));
						TraceLog.logLine(writer.toString());
					}
					JSONObject finalResult = app.offlinePostResult = new JSONObject();
					try {
						finalResult.put("result", "success");
						app.offlinePostResult.put("transactions", app.transactionSummary);
					} catch (JSONException e) {
					}
					app.sendResponse("Offline Post", Boolean.TRUE, "", "", "NA", "NA", app.offlinePostResult);
					app.isOfflinePosting = false;
					app.offlinePostResult = new JSONObject();
					app.successTransactions = new JSONArray(new ArrayList());
					app.failedTransactions = new JSONArray(new ArrayList());
				}
			} else if (result.contains("IDK")) {
				app.onIdkResponse();
			} else {
				JSONObject entry = new JSONObject();
				try {
					entry.put(txnCounter, result);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Text with neither a result nor a message key is counted as a failure without
				// trying to parse it.
				if (!result.contains("result") && !result.contains("message")) {
					app.failedTransactions.put(entry);
					app.markOfflineFailed(txnCounter);
				} else {
					try {
						JSONObject parsed = new JSONObject(result);
						// The same 97 timeout test as above: matching replies are only logged and
						// keep their stored transaction.
						if (!app.getJsonString(parsed, "result").equalsIgnoreCase("97")
								&& !app.getJsonString(parsed, "message").startsWith("97")
								&& !app.getJsonString(parsed, "message").startsWith("97 Communication Error")) {
							app.failedTransactions.put(entry);
							app.markOfflineFailed(txnCounter);
						} else {
							TraceLog.logLine("Timeout Case");
						}
					} catch (Exception e) {
						e.printStackTrace();
						app.failedTransactions.put(entry);
						app.markOfflineFailed(txnCounter);
					}
				}
				// Replies other than Duplicate or Settled, such as one containing Invalid, go
				// straight to continuing or closing the run.
				if (!result.trim().contains("Duplicate") && !result.trim().contains("Settled")) {
					try {
						entry.put(txnCounter, result);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (app.getPendingOfflineCount() > 0) {
						app.postNextOfflineTransaction();
					} else {
						app.finishOfflinePosting();
						try {
							app.transactionSummary.put("successTransactions", app.successTransactions);
							app.transactionSummary.put("failedTransactions", app.failedTransactions);
						} catch (JSONException e) {
							StringWriter writer = new StringWriter();
							e.printStackTrace(new PrintWriter(writer));
							TraceLog.logLine(writer.toString());
						}
						JSONObject finalResult = app.offlinePostResult = new JSONObject();
						try {
							finalResult.put("result", "success");
							app.offlinePostResult.put("transactions", app.transactionSummary);
						} catch (JSONException e) {
						}
						app.sendResponse("Offline Post", Boolean.TRUE, "", "", "NA", "NA", app.offlinePostResult);
						app.isOfflinePosting = false;
						app.offlinePostResult = new JSONObject();
						app.successTransactions = new JSONArray(new ArrayList());
						app.failedTransactions = new JSONArray(new ArrayList());
					}
				} else {
					// Duplicate or Settled replies remove the transaction from the stores like a
					// success but do not add it to the success list.
					app.offlineStore.countStoredTransactions();
					app.transactionStore.countTransactions();
					app.backupStore.countBackupTransactions();
					app.offlineStore.removeStoredTransaction(txnCounter);
					app.transactionStore.removeTransaction(txnCounter);
					if (app.isBackupStoreEnabled()) {
						app.backupStore.removeBackupTransaction(txnCounter);
					}
					app.offlineStore.countStoredTransactions();
					app.transactionStore.countTransactions();
					app.transactionStore.countTransactions();
					// Whether the run continues or closes decides the same way as on every other
					// branch, using the application's pending count.
					if (app.getPendingOfflineCount() > 0) {
						app.postNextOfflineTransaction();
					} else {
						app.finishOfflinePosting();
						try {
							app.transactionSummary.put("successTransactions", app.successTransactions);
							app.transactionSummary.put("failedTransactions", app.failedTransactions);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						JSONObject finalResult = app.offlinePostResult = new JSONObject();
						try {
							finalResult.put("result", "success");
							app.offlinePostResult.put("transactions", app.transactionSummary);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						app.sendResponse("Offline Post", Boolean.TRUE, "", "", "NA", "NA", app.offlinePostResult);
						app.isOfflinePosting = false;
						app.offlinePostResult = new JSONObject();
						app.successTransactions = new JSONArray(new ArrayList());
						app.failedTransactions = new JSONArray(new ArrayList());
					}
				}
			}
		}
	}

}
