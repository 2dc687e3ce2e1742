/*
 * Click handler that dismisses the given PaymentListener's alertDialog, read at click time rather
 * than at construction.
 */
package app.api.parse;

import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {
    public final PaymentListener dialog;

    @Override
    public final void onClick(View view) {
        this.dialog.alertDialog.dismiss();

    }

    public DialogDismissListener(PaymentListener paymentListener) {
        this.dialog = paymentListener;
    }
}
