/*
 * Helpers for bill payments: two builders turn a biller id, an amount, a customer mobile and the
 * biller's input values into a request JSON string, and a check reports whether the device has a
 * connected network. The builders differ only in the amount's type, which decides whether it is
 * written as a JSON number or a JSON string. Any exception yields an empty string, which callers
 * need to treat as failure.
 */
package app.bbps.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.bbps.model.BillerInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BbpsUtils
{

    public static String buildBillPaymentJson(String billerId, int amount, String customerMobile, ArrayList<BillerInfo> billerInputs) {
        String json;
        try {
            JSONObject request = new JSONObject();
            request.put("bbps_biller_id", billerId);
            request.put("amount", amount);
            request.put("transaction_source", "App");
            JSONArray inputs = new JSONArray();
            // One entry per input of this biller, in list order; an empty list yields an empty
            // "input" array. A null list throws, which the catch turns into an empty result.
            for (int index = 0; index < billerInputs.size(); index++) {
                // Inputs are kept only when their type, as text, equals billerId: with billerId
                // "12", an input of type 12 gives "12" and is kept, while one of type 7 is
                // skipped.
                if (!String.valueOf(billerInputs.get(index).type).equals(billerId)) continue;
                JSONObject input = new JSONObject();
                input.put("biller_input_id", billerInputs.get(index).id);
                input.put("biller_input_value", billerInputs.get(index).description);
                inputs.put(input);
            }
            request.put("input", inputs);
            request.put("customer_mobile", customerMobile);
            json = request.toString();
        } catch (Exception exception) {
            exception.printStackTrace();
            json = "";
        }
        return json;
    }

    public static String buildBillPaymentJsonForAmount(String billerId, String amount, String customerMobile, ArrayList<BillerInfo> billerInputs) {
        String json;
        try {
            JSONObject request = new JSONObject();
            request.put("bbps_biller_id", billerId);
            // Written as given, so an amount of "150" ends up as "amount":"150", where the int
            // version writes "amount":150.
            request.put("amount", amount);
            request.put("transaction_source", "App");
            JSONArray inputs = new JSONArray();
            for (int index = 0; index < billerInputs.size(); index++) {
                if (!String.valueOf(billerInputs.get(index).type).equals(billerId)) continue;
                JSONObject input = new JSONObject();
                input.put("biller_input_id", billerInputs.get(index).id);
                input.put("biller_input_value", billerInputs.get(index).description);
                inputs.put(input);
            }
            request.put("input", inputs);
            request.put("customer_mobile", customerMobile);
            json = request.toString();
        } catch (Exception exception) {
            exception.printStackTrace();
            json = "";
        }
        return json;
    }

    public static boolean isNetworkAvailable(Context context) {
        // The "connectivity" string is the connectivity service name; no active network, or one
        // that is not connected, yields false.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
        boolean connected;
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            connected = true;
        } else {
            connected = false;
        }

        return connected;
    }

}
