/*
 * Handles the reply to a profile request for the dashboard. The balance is used only when the
 * response reports success and the parsed profile has its KYC-complete flag set. It is then shown
 * in the owner's balance view and written to the Balance column of the UserMaster table. Errors
 * from the request are only logged under the owner's tag. Any exception while parsing or writing
 * is caught and printed, and the shown balance stays as it was.
 */
package app.ui.screens;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import app.model3.UserProfile;
import app.database.DatabaseHelper;
import app.api.parse.JsonResponseParser;
import app.api.parse.ResponseCallback;

import app.util2.AppUtils;

public class BalanceUpdateCallback implements ResponseCallback {

    public final DashboardFragment owner;

    public BalanceUpdateCallback(DashboardFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", response);

            // Two checks must pass: the response status and the parsed profile's KYC-complete flag.
            if (JsonResponseParser.isSuccess(response)) {
                UserProfile profile = JsonResponseParser.parseUserProfile(response);

                if (profile != null) {
                    if (profile.isKycComplete) {
                        // Double.toString gives Java's plain form, so 1500.5 shows as "1500.5" and
                        // 1500 shows as "1500.0".
                        this.owner.balanceView.setText(Double.toString(profile.balance));

                        Context context = this.owner.context;
                        // A new helper is built from the owner's context on each successful
                        // response.
                        SQLiteOpenHelper helper = new DatabaseHelper(context);
                        double balance = profile.balance;
                        ContentValues values = new ContentValues();
                        values.put("Balance", Double.valueOf(balance));
                        SQLiteDatabase writableDatabase = helper.getWritableDatabase();
                        // With null for both the where clause and its arguments, update changes
                        // every row of UserMaster, so all stored rows get the new balance.
                        writableDatabase.update("UserMaster", values, null, null);
                        // The database is closed right after the single update.
                        writableDatabase.close();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        AppUtils.logError("onErrorResponse: ", error, this.owner.tag);
    }

}
