/*
 * Handles the payment-gateway charges reply for WalletUpiFragment. A success reply replaces the
 * fragment's paymentItems and picks one entry as paymentRequest. It then shows a note and a charge
 * line describing that entry, or hides both when no entry qualifies. Failure replies and network
 * errors leave the views unchanged.
 */
package app.ui.screens;

import android.util.Log;
import android.view.View;

import app.model3.AmountDetail;
import app.api.parse.JsonResponseParser;
import app.api.parse.ResponseCallback;
import in.agent.avnspay.app.R;

public class ServiceChargeCallback3 implements ResponseCallback {

    public final WalletUpiFragment fragment;

    public ServiceChargeCallback3(WalletUpiFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String successResponse) {
       try{
           Log.e("onSuccessResponse: ",successResponse);
           if(JsonResponseParser.isSuccess(successResponse)){
               // The old list is emptied in place before the field is pointed at the newly parsed
               // list, so any other holder of the old list sees it empty.
               fragment.paymentItems.clear();
               fragment.paymentItems = JsonResponseParser.parsePgCharges(successResponse);
               AmountDetail detail = null;
               for(int i=0;i<fragment.paymentItems.size();i++){
                   // Only the first entry whose payment mode id equals 2 is used; if none match, the charge
                   // texts are hidden.
                   if(fragment.paymentItems.get(i).chargeCode == 2){
                       detail = fragment.paymentItems.get(i);
                       break;
                   }
               }
               // paymentRequest is overwritten on every success reply and becomes null when no
               // entry matches.
               fragment.paymentRequest = detail;
               if(fragment.paymentRequest != null){
                   fragment.noteText.setVisibility(View.VISIBLE);
                   fragment.chargeText.setVisibility(View.VISIBLE);
                   // A chargeType of "percent" in any letter case gives a percentage line, so a
                   // charge of 1.5 reads "1.5% will be charge as service charge". Any other type
                   // gives a rupee-prefixed amount followed by "will be charge as per PG fee".
                   if(fragment.paymentRequest.chargeType.compareToIgnoreCase("PERCENT") == 0)
                    fragment.chargeText.setText(fragment.paymentRequest.charge + "% will be charge as service charge");
                   else
                    fragment.chargeText.setText(fragment.getResources().getString(R.string.rupee) + fragment.paymentRequest.charge + " will be charge as per PG fee");
               }else {
                   fragment.noteText.setVisibility(View.GONE);
                   fragment.chargeText.setVisibility(View.GONE);
               }

           }else{
               JsonResponseParser.parseErrorMessage(successResponse);
           }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onError(String errorResponse) {
        Log.e(WalletUpiFragment.TAG, "onErrorResponse: " + errorResponse);
    }

}
