/*
 * Callback contract for a card transaction's three outcomes: success with response data, an error
 * message, or failure with response data.
 */
package app.payment;

/** Hears the card reader's outcome for a transaction started through PaymentLauncher. */
public interface CardEventListener {
    void onSuccess(ResponseData data);

    void onError(String msg);

    void onFailure(ResponseData data);
}
