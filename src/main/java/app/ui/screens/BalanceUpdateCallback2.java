/*
 * Handles the reply to a MobileRechargeFragment recharge request, restoring the progress bar and
 * the "Next" button on every path. On success it clears the static operator and circle selections
 * and all four input fields, then shows the vendor's status and message. It also writes any
 * returned current balance into the local UserMaster table. A failure reply or a network error
 * shows an error dialog instead.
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

public class BalanceUpdateCallback2 implements ResponseCallback {
    @Override
    public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", response);
            // The UI is reset before the reply is parsed, so the button is re-enabled even if
            // parsing later throws into the catch below.
            fragment.progressBar.setVisibility(View.GONE);
            fragment.rechargeButton.setText("Next");
            fragment.rechargeButton.setEnabled(true);

            if (JsonResponseParser.isSuccess(response)) {
                MobileRechargeFragment.selectedOperator = null;
                MobileRechargeFragment.selectedCircle = null;
                fragment.mobileEdit.setText("");
                MobileRechargeFragment.operatorEdit.setText("");
                MobileRechargeFragment.circleEdit.setText("");
                MobileRechargeFragment.amountEdit.setText("");
                AppUtils.showStatusDialog(fragment.context, JsonResponseParser.parseVendorStatus(response), JsonResponseParser.parseVendorMessage(response), 1);

                // A null balance leaves the locally stored balance as it was.
                Double currentAmount = JsonResponseParser.parseCurrentBalance(response);
                if (currentAmount != null) {
                    SQLiteOpenHelper databaseHelper = new DatabaseHelper(fragment.context);
                    ContentValues values = new ContentValues();
                    values.put("Balance", currentAmount.doubleValue());
                    SQLiteDatabase database = databaseHelper.getWritableDatabase();
                    // With a null where clause the update sets Balance on every row of UserMaster.
                    database.update("UserMaster", values, null, null);
                    database.close();
                }
            } else {
                // A failure reply with no parsable message shows no dialog, only the reset button.
                String errorMsg = JsonResponseParser.parseErrorMessage(response);
                if (errorMsg != null)
                    AppUtils.showStatusDialog(fragment.context, "Error", errorMsg, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        AppUtils.logError("onErrorResponse: ", error, MobileRechargeFragment.TAG);
        fragment.progressBar.setVisibility(View.GONE);
        fragment.rechargeButton.setText("Next");
        fragment.rechargeButton.setEnabled(true);
        // A null error is logged and resets the UI but shows no dialog.
        if (error != null) AppUtils.showStatusDialog(fragment.context, "Error", error, 0);
    }

    public final MobileRechargeFragment fragment;

    public BalanceUpdateCallback2(MobileRechargeFragment fragment) {
        this.fragment = fragment;
    }
}
