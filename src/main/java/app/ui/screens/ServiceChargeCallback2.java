/*
 * Handles the reply listing payment gateway charges for WalletFragment. It picks the first charge
 * whose code is 11 and shows its note and charge text, either as a percentage or as a rupee
 * amount. When no such charge exists, both texts are hidden.
 */
package app.ui.screens;

import android.util.Log;
import android.view.View;

import app.api.parse.JsonResponseParser;
import app.api.parse.ResponseCallback;

import in.agent.avnspay.app.R;

public class ServiceChargeCallback2 implements ResponseCallback {

    public final WalletFragment screen;

    public ServiceChargeCallback2(WalletFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", response);
            boolean status = JsonResponseParser.isSuccess(response);
            if (status) {
                screen.wallets.clear();
                // wallets gets the parser's new list; the clear above only empties the old list
                // object.
                screen.wallets = JsonResponseParser.parsePgCharges(response);
                // Picks the first entry whose chargeCode is 11; if there is none, walletOption is
                // null and the texts below are hidden.
                screen.walletOption = screen.wallets.stream().filter(a -> a.chargeCode == 11).findFirst().orElse(null);
                if (screen.walletOption!=null) {
                    Log.e(WalletFragment.tag, "onSuccess: NB NOT NULL");
                    screen.noteText.setVisibility(View.VISIBLE);
                    screen.chargeText.setVisibility(View.VISIBLE);
                    // The match ignores case, so "percent" also gives the percent text, for
                    // example "2.5% will be charge as service charge". Any other type is shown
                    // with the rupee symbol in front.
                    if (screen.walletOption.chargeType.compareToIgnoreCase("PERCENT")==0) {
                        screen.chargeText.setText(screen.walletOption.charge +"% will be charge as service charge");
                    } else {
                        screen.chargeText.setText(screen.getResources().getString(R.string.rupee) + screen.walletOption.charge +" will be charge as per PG fee");
                    }
                } else {
                    screen.noteText.setVisibility(View.GONE);
                    screen.chargeText.setVisibility(View.GONE);
                }
            } else {
                // The parsed message is not used, so a failed status changes nothing on screen.
                JsonResponseParser.parseErrorMessage(response);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String response) {
        // An error reply is only logged; the charge texts keep whatever visibility they had.
        Log.e(WalletFragment.tag, "onErrorResponse: " + response);
    }
}
