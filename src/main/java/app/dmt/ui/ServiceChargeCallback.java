/*
 * Handles the reply to the service charge request from DmtBeneficiaryRegistrationFragment. On
 * success it stores the parsed charge in the fragment and shows it in a confirmation dialog; on a
 * server error it shows the server's message; on a transport error it reuses the fragment's
 * progress dialog to display the message.
 */
package app.dmt.ui;

import android.util.Log;

import in.agent.avnspay.app.R;

import app.util2.AppUtils;
import app.api.parse.ResponseCallback;
import app.service.response2.ServiceResponseParser;

/**
 * Handles the service charge response and shows the charge to the user.
 */
public class ServiceChargeCallback implements ResponseCallback {
    public final DmtBeneficiaryRegistrationFragment fragment;
    public ServiceChargeCallback(DmtBeneficiaryRegistrationFragment fragment)
    {
        this.fragment = fragment;
    }
    @Override
    public void onSuccess(String response) {
        try
        {
            Log.e(fragment.logTag, "onSuccess: "+ response);
            if (response != null)
            {
                if (ServiceResponseParser.isSuccessResponse(response))
                {
                    // The progress dialog is dismissed on success, and on a server error before the
                    // status dialog is shown.
                    fragment.progressDialogHelper.dialog.dismiss();
                    // The charge is kept in the fragment's transferLimit field and placed after
                    // the rupee string resource, so a charge of 10 reads as that text, then 10,
                    // then the fixed sentence.
                    fragment.transferLimit = ServiceResponseParser.getServiceCharge(response);
                    DmtBeneficiaryRegistrationFragment.showServiceChargeDialog(fragment, fragment.context, "Service Charge",  fragment.getResources().getString(R.string.rupee) + fragment.transferLimit +" service charge will be applicable for this transaction");
                }
                else
                {
                    fragment.progressDialogHelper.dialog.dismiss();
                    String errorMsg = ServiceResponseParser.getErrorMessage(response);
                    // If the parser finds no message, the dialog is still dismissed but nothing
                    // else appears.
                    if (errorMsg != null)
                        AppUtils.showStatusDialog(fragment.context, "Error", errorMsg, 0);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    @Override
    public void onError(String message) {
        if (message != null)
        {
            // The progress dialog is shown again with the error text and made cancelable so the
            // user can close it; a null message leaves the screen unchanged.
            fragment.progressDialogHelper.setMessage("Error! \n" + message);
            fragment.progressDialogHelper.show(fragment.context, false);
            fragment.progressDialogHelper.setCancelable(true);
        }
    }
    
    
}
