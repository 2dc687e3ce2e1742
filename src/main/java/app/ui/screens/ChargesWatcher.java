/*
 * Shows the transfer charge and total for the amount typed on the wallet account details screen,
 * using fee values from the owner's transferRequest. Each text change reparses the amount field
 * and picks one of two fee bands. A blank field, or an amount outside both bands, hides the note
 * and charge text. Nothing is shown while transferRequest is null.
 */
package app.ui.screens;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import in.agent.avnspay.app.R;

public class ChargesWatcher implements TextWatcher {
    public final WalletAccountDetailsFragment owner;

    public ChargesWatcher(WalletAccountDetailsFragment f) {
        this.owner = f;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A blank or whitespace-only edit hides the charge text without parsing anything.
        if (s.toString().trim().length() > 0) {

            try {

                if (owner.transferRequest != null) {

                    // The amount is read from amountInput, not from s. A non-integer such as
                    // "12.5" throws NumberFormatException, which the catch below only prints, so
                    // the views stay as they were.
                    int amount = Integer.parseInt(owner.amountInput.getText().toString().trim());
                    // Both bands are inclusive: 500 to 24999 uses the first fee and 25000 to
                    // 200000 the second. Amounts such as 499 or 200001 fall through to
                    // hideCharges.
                    if ((amount >= 500) && (amount <= 24999)) {
                        owner.proceedButton.setVisibility(View.VISIBLE);
                        owner.noteText.setVisibility(View.VISIBLE);
                        owner.chargeText.setVisibility(View.VISIBLE);
                        // The total is the amount plus the band's fee, held as a double. For
                        // example, 1000 with a fee of 10 displays as 1010.0.
                        double f = amount + owner.transferRequest.wtb500To24999;
                        owner.chargeText.setText("Charges " + owner.getResources().getString(R.string.rupee) + owner.transferRequest.wtb500To24999 + ". Total " + owner.getResources().getString(R.string.rupee) + f);
                    } else if ((Integer.parseInt(owner.amountInput.getText().toString().trim()) >= 25000) && (Integer.parseInt(owner.amountInput.getText().toString().trim()) <= 200000)) {
                        owner.proceedButton.setVisibility(View.VISIBLE);
                        owner.noteText.setVisibility(View.VISIBLE);
                        owner.chargeText.setVisibility(View.VISIBLE);
                        double f = amount + owner.transferRequest.wtb25000To200000;
                        owner.chargeText.setText("Charges " + owner.getResources().getString(R.string.rupee) + owner.transferRequest.wtb25000To200000 + ". Total " + owner.getResources().getString(R.string.rupee) + f);
                    } else {
                        hideCharges();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            hideCharges();
        }
    }

    private void hideCharges() {
        owner.noteText.setVisibility(View.GONE);
        owner.chargeText.setVisibility(View.GONE);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
