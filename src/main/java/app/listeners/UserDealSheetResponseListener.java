/*
 * Fills the deal-sheet screen with charge tables from the server. Either callback hides the
 * progress bar first. A successful reply replaces all six charge lists (recharge, AEPS, matm,
 * BBPS, money transfer and DTH) with freshly parsed lists and then asks the screen to display
 * them. Failure replies and transport errors show an error dialog when a message is present.
 */
package app.listeners;

import android.util.Log;
import android.view.View;

import app.util2.AppUtils;
import app.api.parse.JsonResponseParser;
import app.api.parse.ResponseCallback;

import in.agent.avnspay.app.activity.UserDealSheetScreen;

public class UserDealSheetResponseListener implements ResponseCallback {
    public final UserDealSheetScreen screen;
    @Override public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", response);
            screen.progressBar.setVisibility(View.GONE);
            if (JsonResponseParser.isSuccess(response)) {

                // The old lists are emptied in place before the fields are reassigned, so any
                // other object still holding the old list references sees them empty.
                screen.rechargeCharges.clear();
                screen.aepsCharges.clear();
                screen.matmCharges.clear();
                screen.bbpsCharges.clear();
                screen.moneyTransferCharges.clear();
                screen.dthCharges.clear();

                screen.rechargeCharges = JsonResponseParser.parseRechargeCharges(response);
                screen.aepsCharges = JsonResponseParser.parseAepsCharges(response);
                screen.matmCharges = JsonResponseParser.parseMatmCharges(response);
                screen.bbpsCharges = JsonResponseParser.parseBbpsCharges(response);
                screen.moneyTransferCharges = JsonResponseParser.parseDmtCharges(response);
                screen.dthCharges = JsonResponseParser.parseDthConnectionCharges(response);
                // displayCharges runs only after all six fields are set, so it sees the lists from
                // a single reply.
                UserDealSheetScreen.displayCharges(screen);
            } else {
                String message = JsonResponseParser.parseErrorMessage(response);
                if (message != null) {
                    AppUtils.showStatusDialog(screen.context, "Error", message, 0);
                }
            }
        } catch (Exception x) {
            x.printStackTrace();
        }
    }

    public UserDealSheetResponseListener(UserDealSheetScreen screen) {
this.screen = screen;
    }

    @Override public void onError(String message) {
        AppUtils.logWithTag("onErrorResponse: ", message, screen.tag);
        screen.progressBar.setVisibility(View.GONE);
        if (message != null) {
            AppUtils.showStatusDialog(screen.context, "Error", message, 0);
        }
    }
}
