/*
 * Receives a card payment's result: response data on success or failure, or an error message.
 */
package app.api.parse;

import app.payment.ResponseData;

public interface PosCallback {
    void onSuccess(ResponseData data);

    void onError(String msg);

    void onFailure(ResponseData data);

}
