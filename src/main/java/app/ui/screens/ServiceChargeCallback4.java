/*
 * Processes the payment gateway charges reply for BankListFragment. It replaces the fragment's
 * list with the parsed charges and selects the first entry whose chargeCode is 1. It then shows a
 * note and a charge line for that entry, as a percentage or as a rupee amount. With no match both
 * lines are hidden, and error replies or transport errors leave the screen as it was.
 */
package app.ui.screens;

import android.util.Log;
import android.view.View;

import in.agent.avnspay.app.R;

import app.api.parse.JsonResponseParser;
import app.api.parse.ResponseCallback;

public class ServiceChargeCallback4 implements ResponseCallback {

    public final BankListFragment owner;

    public ServiceChargeCallback4(BankListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", response);
            boolean isSuccess = JsonResponseParser.isSuccess(response);
            if (isSuccess) {

                // Empties the old list object before the field is pointed at the newly parsed
                // list, so any other holder of the old list also sees it empty.
                owner.accounts.clear();
                owner.accounts = JsonResponseParser.parsePgCharges(response);
                // first entry with count 1, or none
                owner.selectedAccount = null;
                for (int i = 0; i < owner.accounts.size(); i++) {
                    if (owner.accounts.get(i).chargeCode == 1) {
                        owner.selectedAccount = owner.accounts.get(i);
                        break;
                    }
                }
                if (owner.selectedAccount != null) {
                    Log.e(BankListFragment.TAG, "onSuccess: NB NOT NULL");

                    owner.noteText.setVisibility(View.VISIBLE);
                    owner.chargeText.setVisibility(View.VISIBLE);
                    // The comparison ignores case, so "percent" also matches. A charge of 2.5
                    // shows "2.5% will be charge as service charge". A null chargeType throws
                    // here, and the catch leaves both lines as they were.
                    if (owner.selectedAccount.chargeType.compareToIgnoreCase("PERCENT") == 0) {
                        owner.chargeText.setText(owner.selectedAccount.charge + "% will be charge as service charge");
                    } else {
                        // Any type other than PERCENT is shown as a flat amount behind the rupee
                        // symbol from resources.
                        owner.chargeText.setText(owner.getResources().getString(R.string.rupee) +
                                owner.selectedAccount.charge +
                                " will be charge as per PG fee");
                    }

                } else {
                    owner.noteText.setVisibility(View.GONE);
                    owner.chargeText.setVisibility(View.GONE);
                }

            } else {
                // The parsed message is discarded, so a failed reply changes nothing on screen.
                JsonResponseParser.parseErrorMessage(response);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String message) {
        Log.e(BankListFragment.TAG, "onErrorResponse: " + message);

    }
}
