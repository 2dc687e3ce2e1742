/*
 * Handles the reply to a balance request for WalletAccountDetailsFragment. When the reply is a
 * success and its parsed profile has completed KYC, it shows the balance on the fragment. It
 * reveals the proceed button when a transfer request is pending, and writes the same balance into
 * the local UserMaster table. Failures and error replies are only logged.
 */
package app.ui.screens;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.view.View;

import app.api.parse.JsonResponseParser;
import app.api.parse.ResponseCallback;
import app.database.DatabaseHelper;
import app.model3.UserProfile;

public class BalanceUpdateCallback5 implements ResponseCallback {

    public final WalletAccountDetailsFragment owner;

    public BalanceUpdateCallback5(WalletAccountDetailsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", response);

            boolean isSuccess = JsonResponseParser.isSuccess(response);
            if (isSuccess) {

                UserProfile userProfile = JsonResponseParser.parseUserProfile(response);
                // A null profile or incomplete KYC leaves both the fragment and the database
                // untouched, so whatever amount was shown before stays on screen.
                if (userProfile != null && userProfile.isKycComplete) {
                    owner.amount = userProfile.balance;
                    owner.userLimitText.setText(Double.toString(userProfile.balance));
                    // This callback only ever makes the button visible; it never hides it.
                    if (owner.transferRequest != null)
                        owner.proceedButton.setVisibility(View.VISIBLE);

                    Context context = owner.context;

                    SQLiteOpenHelper databaseHelper = new DatabaseHelper(context);

                    double balance = userProfile.balance;
                    ContentValues mContentValues = new ContentValues();
                    mContentValues.put("Balance", balance);
                    SQLiteDatabase db = databaseHelper.getWritableDatabase();
                    // With a null where clause and null arguments, SQLite updates every row of
                    // UserMaster, so every stored user row gets this balance.
                    db.update("UserMaster", mContentValues, null, null);
                    // The helper is built fresh for each reply, and its database handle is closed
                    // straight after the single update.
                    db.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String message) {
        Log.e(WalletAccountDetailsFragment.TAG, "onErrorResponse: " + message);
    }
}
