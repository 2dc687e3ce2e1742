/*
 * Callback that receives a JSON result together with its DeviceBridge.PostType.
 */
package app.payment;

import org.json.JSONObject;

import app.payment.DeviceBridge.PostType;

public interface PaymentListener {
    void onSuccess(JSONObject result, PostType response);
}
