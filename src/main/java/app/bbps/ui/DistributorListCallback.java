/*
 * Receives the LPG distributor list reply and, when the service reports success, replaces the
 * fragment's distributors with the parsed list, which filterDistributors reads. Unlike the
 * district callback, the reply is parsed without trimming. Errors and unsuccessful replies keep
 * the old list.
 */
package app.bbps.ui;

import android.util.Log;

import app.service.response.ResultCallback;
import app.service.response.ServiceResponseParser;

public class DistributorListCallback implements ResultCallback {

   public final BillerPaymentFragment fragment;

   // Stores the fetched distributor list in the fragment
   public DistributorListCallback(BillerPaymentFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onSuccess(String response) {
      if (response != null) {
         try {
            Log.e("onSuccessResponse: ", response);
            if (ServiceResponseParser.isServiceSuccess(response)) {
               fragment.distributors.clear();
               fragment.distributors = ServiceResponseParser.parseDistributors(response);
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
