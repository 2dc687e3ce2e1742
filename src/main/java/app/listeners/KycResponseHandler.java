/*
 * Handles the KYC check reply for the login screen. A successful reply is parsed into a user
 * profile. An unverified profile sends the flow back through LoginScreen.fetchDataForIndex with
 * index 1. A verified profile with a non-zero status is stored locally and opens SetPinScreen, and
 * any other verified profile gets a verification dialog.
 */
package app.listeners;

import android.content.Intent;
import android.util.Log;

import app.util2.AppUtils;
import app.api.parse.JsonResponseParser;
import app.api.parse.ResponseCallback;
import app.database.AppDataStore;
import app.model3.UserProfile;

import in.agent.avnspay.app.activity.LoginScreen;
import in.agent.avnspay.app.activity.SetPinScreen;

public class KycResponseHandler implements ResponseCallback {
    public final LoginScreen screen;

    public KycResponseHandler(LoginScreen screen) {
        this.screen = screen;
    }
    @Override
    public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", response);

            if (JsonResponseParser.isSuccess(response)) {
                // A null profile, or a reply that is not a success, ends the handler with no
                // visible change.
                UserProfile user = JsonResponseParser.parseUserProfile(response);
                if (user != null) {
                    if (!user.verified) {
                        LoginScreen.fetchDataForIndex(this.screen, 1);
                    } else if (user.status != null) {
                        if (user.status != 0) {
                            // Stored users are cleared before this profile is saved, and
                            // SetPinScreen is started only after both calls return.
                            AppDataStore store = new AppDataStore(this.screen.context);
                            store.clearUsers();
                            store.saveUser(user);
                            Intent intent = new Intent(this.screen.context, SetPinScreen.class);
                            this.screen.startActivity(intent);
                        } else {
                            AppUtils.showStatusDialog(this.screen.context, "Congratulations",
                                "Your KYC details have been verified successfully. Your account will get activated within 2-3 working days.", 1);
                        }
                    } else {
                        AppUtils.showStatusDialog(this.screen.context, "Congratulations",
                            "Your KYC details have been verified successfully. Your account will get activated within 2-3 working days.", 1);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        AppUtils.logError("onErrorResponse: ", error, screen.tag);
    }
}
