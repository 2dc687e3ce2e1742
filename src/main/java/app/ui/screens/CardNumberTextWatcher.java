/*
 * Watches the card number field and, once more than six digits are typed, asks the Razorpay client
 * for the card network and its expected length, and logs both.
 */
package app.ui.screens;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import app.util2.AppUtils;

public class CardNumberTextWatcher implements TextWatcher {

    public final CardPaymentFragment host;

    public CardNumberTextWatcher(CardPaymentFragment host) {

        this.host = host;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Any earlier validation error is cleared on each keystroke.
        CardPaymentFragment.cardNumberField.setError(null);

        // Spaces are stripped, so formatted input such as "4111 1111" counts as eight digits and
        // passes the check below.
        String number = CardPaymentFragment.cardNumberField.getText().toString().trim().replace(" ", "");

        if (number.trim().length() > 6 && host.razorpay != null) {

            String cardNetworkName = host.razorpay.getCardNetwork(number);
            AppUtils.logMessage("cardNetworkName: ", cardNetworkName, host.tag);
            int cardNetworkLength = host.razorpay.getCardNetworkLength(cardNetworkName);
            Log.e(host.tag, "cardNetworkLength: " + cardNetworkLength);
        }

    }

    @Override
    public void afterTextChanged(Editable editable) {


    }
}
