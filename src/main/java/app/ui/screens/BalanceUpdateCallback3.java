/*
 * Handles the server reply to a request sent from ComboPaymentFragment, working directly on that
 * fragment's public views and fields. Both outcomes first hide the progress bar and restore the
 * Next button. A success reply then clears the form, shows the vendor status dialog and stores the
 * returned balance locally, while a failure reply shows an error dialog.
 */
package app.ui.screens;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.view.View;

import app.util2.AppUtils;
import app.api.parse.JsonResponseParser;
import app.api.parse.ResponseCallback;
import app.database.DatabaseHelper;

public class BalanceUpdateCallback3 implements ResponseCallback {
    public final ComboPaymentFragment owner;

    public BalanceUpdateCallback3(ComboPaymentFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", response);
            // Restored before any parsing so the button is usable again whatever the reply holds.
            owner.progressBar.setVisibility(View.GONE);
            owner.detailsButton.setText("Next");
            owner.detailsButton.setEnabled(true);
            if (JsonResponseParser.isSuccess(response)) {
                // Dropping the chosen operator together with the four text fields leaves the form
                // blank for a new entry.
                owner.selectedOperator = null;
                owner.subscriberInput.setText("");
                owner.operatorInput.setText("");
                owner.circleInput.setText("");
                owner.amountInput.setText("");

                // Passes 1 as the last argument, where both error dialogs in this class pass 0.
                AppUtils.showStatusDialog(owner.context, JsonResponseParser.parseVendorStatus(response), JsonResponseParser.parseVendorMessage(response), 1);

                Double balance = JsonResponseParser.parseCurrentBalance(response);
                // Without a parsable balance no database write happens.
                if (balance != null) {
                    SQLiteOpenHelper helper = new DatabaseHelper(owner.context);
                    ContentValues values = new ContentValues();
                    values.put("Balance", balance);
                    SQLiteDatabase db = helper.getWritableDatabase();
                    // A null where clause updates every row of UserMaster with the new balance.
                    db.update("UserMaster", values, null, null);
                    db.close();
                }
            } else {
                String errorMessage = JsonResponseParser.parseErrorMessage(response);
                // A failure reply with no parsable message shows no dialog.
                if (errorMessage != null) {
                    AppUtils.showStatusDialog(owner.context, "Error", errorMessage, 0);
                }
            }
        } catch (Exception e) {
            // A parse or database exception is only printed; the button and progress bar were
            // already reset above.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        Log.e(ComboPaymentFragment.TAG, "onErrorResponse: " + error);
        owner.progressBar.setVisibility(View.GONE);
        owner.detailsButton.setText("Next");
        owner.detailsButton.setEnabled(true);
        // A null error text is logged but shows no dialog.
        if (error != null) {
            AppUtils.showStatusDialog(owner.context, "Error", error, 0);
        }
    }
}
