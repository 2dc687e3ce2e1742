/*
 * Handles the reply to a wallet request started from WalletAccountDetailsFragment, reading and
 * writing that fragment's public views and its amount field directly. Both callbacks first restore
 * the Proceed button and hide the progress bar, then report the outcome in a status dialog. When a
 * success reply carries a balance, the value is saved to the local database, shown on screen and
 * kept in the fragment's amount, which ChargeCallback later reads.
 */
package app.ui.screens;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.view.View;

import app.database.DatabaseHelper;
import app.api.parse.JsonResponseParser;
import app.api.parse.ResponseCallback;
import app.util2.AppUtils;
public class BalanceUpdateCallback4 implements ResponseCallback {

    public final WalletAccountDetailsFragment fragment;

    public BalanceUpdateCallback4(WalletAccountDetailsFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String successResponse) {
        try{
            Log.e("onSuccessResponse: ",successResponse);
            // The controls are reset before any parsing, so the button comes back even when a
            // later step throws into the catch below.
            fragment.progressBar.setVisibility(View.GONE);
            fragment.proceedButton.setText("Proceed");
            fragment.proceedButton.setEnabled(true);
            if(JsonResponseParser.isSuccess(successResponse)){
                fragment.amountInput.setText("");
                AppUtils.showStatusDialog(fragment.context,"Success",JsonResponseParser.parseResultMessage(successResponse), 1);
                // A null balance skips the database write and the display update, leaving the old
                // balance on screen.
                Double balance = JsonResponseParser.parseWalletBalance(successResponse);
                if(balance != null){
                    Context context = fragment.context;
                    SQLiteOpenHelper dbHelper = new DatabaseHelper(context);
                    double mBalance = balance;
                    ContentValues values = new ContentValues();
                    values.put("Balance", Double.valueOf(mBalance));
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    // A null where-clause and null arguments update the Balance column on every
                    // row of UserMaster.
                    db.update("UserMaster", values, null, null);
                    db.close();
                    // Double.toString turns a balance of 1250.5 into the text "1250.5".
                    fragment.userLimitText.setText(Double.toString(balance));
                    fragment.amount = balance;
                }
            }else {
                String message = JsonResponseParser.parseErrorMessage(successResponse);
                if(message != null){
                    AppUtils.showStatusDialog(fragment.context,"Error",message, 0);
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onError(String errorResponse) {
        Log.e(WalletAccountDetailsFragment.TAG, "onErrorResponse: " + errorResponse);
        fragment.progressBar.setVisibility(View.GONE);
        fragment.proceedButton.setText("Proceed");
        fragment.proceedButton.setEnabled(true);
        if(errorResponse != null)
            AppUtils.showStatusDialog(fragment.context,"Error",errorResponse,0);
    }
}
