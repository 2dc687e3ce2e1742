/*
 * Handles the reply to a bill-fetch request from BillerPaymentFragment. It first hides the
 * progress bar and re-enables the fetch button, then checks the reply in two stages: service
 * status, then action status. When both pass, it opens the pay-bills activity with request code
 * 674, which the fragment's onActivityResult matches. A failure at either stage shows an error
 * dialog with the parsed message.
 */
package app.bbps.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.service.response.ResultCallback;
import app.service.response.ServiceResponseParser;
import app.util2.AppUtils;
import in.agent.avnspay.app.bbps.activity.BBPSFetchPayBills;

public class BillDetailsCallback implements ResultCallback {

   /**
    * The fragment whose views and selections are read. Its category and selectedBiller must be set
    * before a success reply arrives, or building the bundle throws and the exception is caught
    * below.
    */
   public final BillerPaymentFragment fragment;
   /**
    * The customer number is captured as a String when the request is made, so later edits to the
    * field do not change what is passed on.
    */
   public final String edtCustomerNumber;

   // Launch bill payment after fetch response
   public BillDetailsCallback(BillerPaymentFragment fragment, String edtCustomerNumber) {
      this.fragment = fragment;
      this.edtCustomerNumber = edtCustomerNumber;
   }

   @Override
   public void onSuccess(String response) {
      // The button and progress bar are reset before the reply is read, so they recover even when
      // the reply is null or parsing throws.
      fragment.progressBar.setVisibility(View.GONE);
      fragment.fetchButton.setEnabled(true);
      if (fragment.isFetchMode) {
         fragment.fetchButton.setText("Fetch");
      } else {
         fragment.fetchButton.setText("Pay");
      }

      if (response != null) {
         try {
            // Service-level and action-level failures are told apart: the first takes its text
            // from getServiceErrorMessage, the second from getErrorCodeAndMessage.
            if (ServiceResponseParser.isServiceSuccess(response)) {
               if (ServiceResponseParser.isActionSuccess(response)) {
                  // Launch the payment activity
                  Intent intent = new Intent(fragment.context, BBPSFetchPayBills.class);
                  Bundle bundle = new Bundle();
                  bundle.putString("Category", fragment.category.name);
                  bundle.putString("CustomerNumber", edtCustomerNumber);
                  bundle.putInt("BBPSBillerID", fragment.selectedBiller.bbpsBillerId);
                  bundle.putString("BillerName", fragment.selectedBiller.name);
                  // The reply is passed on trimmed, as the raw string rather than a parsed model.
                  bundle.putString("BillDetails", response.trim());
                  bundle.putParcelableArrayList("BillerInputs", fragment.billerInputs);
                  intent.putExtras(bundle);
                  // 674 must match the check in BillerPaymentFragment.onActivityResult, which
                  // resets the form and looks up the receipt.
                  fragment.startActivityForResult(intent, 674);
               } else {
                  String err = ServiceResponseParser.getErrorCodeAndMessage(response);
                  // No dialog is shown when no message can be parsed from the reply.
                  if (err != null) {
                     AppUtils.showStatusDialog(fragment.context, "Error", err, 0);
                  }
               }
            } else {
               String err = ServiceResponseParser.getServiceErrorMessage(response);
               if (err != null) {
                  AppUtils.showStatusDialog(fragment.context, "Error", err, 0);
               }
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
   }

   @Override
   public void onError(String error) {
      // Only the UI state is restored here; the error text is neither shown nor logged.
      fragment.progressBar.setVisibility(View.GONE);
      fragment.fetchButton.setEnabled(true);
      if (fragment.isFetchMode) {
         fragment.fetchButton.setText("Fetch");
      } else {
         fragment.fetchButton.setText("Pay");
      }
   }

}
