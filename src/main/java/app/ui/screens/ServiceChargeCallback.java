/*
 * Callback of the PG-charge request for the card screen. On a success reply it replaces the
 * fragment's plan list with the parsed charges, looks up the entry for the current card type and
 * shows a charge note, as a percentage or as a rupee amount. Without a matching entry both note
 * texts are hidden.
 */
package app.ui.screens;

import android.util.Log;
import android.view.View;

import app.api.parse.JsonResponseParser;
import app.api.parse.ResponseCallback;

import in.agent.avnspay.app.R;

/**
 * Loads the PG charges for the card screen and shows the one of its card type (payment mode 3 for a debit card,
 * 4 for a credit card), as the UPI, wallet and net-banking screens do for theirs.
 */
public class ServiceChargeCallback implements ResponseCallback {
    public final CardPaymentFragment fragment;

    public ServiceChargeCallback(CardPaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", response);
            if (JsonResponseParser.isSuccess(response)) {
                // The old list object is emptied before the field is pointed at the newly parsed
                // list.
                fragment.plans.clear();
                fragment.plans = JsonResponseParser.parsePgCharges(response);
                // Example: with isDebit true the lookup asks for id 3; a reply that holds only id
                // 4 leaves plan null and hides both texts.
                fragment.plan = CardPaymentFragment.findPlanById(fragment, fragment.isDebit ? 3 : 4);
                if (fragment.plan != null) {
                    fragment.noteText.setVisibility(View.VISIBLE);
                    fragment.chargeText.setVisibility(View.VISIBLE);
                    // Any chargeType other than PERCENT, in any letter case, is shown as a fixed
                    // rupee fee.
                    if (fragment.plan.chargeType.compareToIgnoreCase("PERCENT") == 0)
                        fragment.chargeText.setText(fragment.plan.charge + "% will be charge as service charge");
                    else
                        fragment.chargeText.setText(fragment.getResources().getString(R.string.rupee) + fragment.plan.charge + " will be charge as per PG fee");
                } else {
                    fragment.noteText.setVisibility(View.GONE);
                    fragment.chargeText.setVisibility(View.GONE);
                }
            } else {
                // The parsed message is not shown, and the note keeps whatever state it had
                // before.
                JsonResponseParser.parseErrorMessage(response);
            }
        } catch (Exception e) {
            // Any exception while parsing or updating the views is only printed, and the screen
            // keeps its earlier state.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        Log.e(fragment.tag, "onErrorResponse: " + error);
    }
}
