/*
 * Receives the district list reply and, when the service reports success, replaces the fragment's
 * districts with the parsed list, which filterDistricts later reads. Errors and unsuccessful
 * replies leave the previous list unchanged.
 */
package app.bbps.ui;

import android.util.Log;

import app.service.response.ResultCallback;
import app.service.response.ServiceResponseParser;

public class BillerListCallback implements ResultCallback {

   public final BillerPaymentFragment fragment;

   // Stores the fetched district list in the fragment
   public BillerListCallback(BillerPaymentFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onSuccess(String response) {
      if (response != null) {
         try {
            Log.e("onSuccessResponse: ", response);
            if (ServiceResponseParser.isServiceSuccess(response)) {
               // The old list object is emptied for anyone still holding it before the field is
               // pointed at the new list.
               fragment.districts.clear();
               fragment.districts = ServiceResponseParser.parseDistricts(response.trim());
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
   }

   @Override
   public void onError(String error) {

   }

}
