/*
 * Holds a single public AlertDialog field and has no behaviour of its own.
 */
package app.api.parse;

import androidx.appcompat.app.AlertDialog;

/**
 * Holds the alert dialog that DialogDismissListener dismisses.
 */
public class PaymentListener {
    public AlertDialog alertDialog;
}
