/*
 * Sends the sign-up OTP request for the entered mobile and email. Without waiting for the reply,
 * it then packs the whole contact form into a new profile. The profile is attached under the
 * B2BUser key to the OTP verification sheet, which is then shown.
 */
package app.ui.screens;

import android.os.Bundle;
import android.util.Log;

import com.android.volley.Request;
import app.api.parse.ApiRequester;
import app.api.urls.ApiUrls;
import app.model3.UserProfile;
import app.payload.request.RequestPayloads;

import app.util2.AppUtils;

import java.util.HashMap;

public class SubmitFormRunnable implements Runnable {
   public final ContactDetailsFragment owner;

   @Override
   public void run() {
      ContactDetailsFragment fragment = this.owner;
      try {
         String mobile = fragment.mobileEdit.getText().toString().trim();
         String email = fragment.emailEdit.getText().toString().trim();
         // Both maps are sent empty, with no headers such as a bearer token and no form
         // parameters; the data travels only in the JSON body.
         HashMap<String, String> header = new HashMap<>();
         HashMap<String, String> postParam = new HashMap<>();
         String requestBody = RequestPayloads.buildSignUpOtpPendingJson(mobile, email);
         Log.e("REGISTRATION", "mRequestBody: " + requestBody);
         String url = ApiUrls.generateOtpUrl;
         Log.e("REGISTRATION", "mURL: " + url);
         ApiRequester.sendRequest(fragment.context, url, Request.Method.POST, requestBody, postParam, header, new OtpResponseCallback(fragment));
      } catch (Exception e) {
         e.printStackTrace();
      }

      // This runs even when building or sending the request threw, because the catch above only
      // prints the error.
      UserProfile businessData = new UserProfile();
      businessData.email = AppUtils.getText(this.owner.emailEdit);
      businessData.mobile = AppUtils.getText(this.owner.mobileEdit);
      businessData.password = AppUtils.getText(this.owner.passwordEdit);
      businessData.inviteCode = AppUtils.getText(this.owner.inviteCodeEdit);
      businessData.pinCode = AppUtils.getText(this.owner.pincodeEdit);
      // The selected pincode is stored in userId, and the status and type fields below are set to
      // 0.
      businessData.userId = this.owner.selectedPincode;
      businessData.loginPin = AppUtils.getText(this.owner.userPinEdit);
      businessData.latitude = this.owner.latitude;
      businessData.longitude = this.owner.longitude;
      businessData.kycStatus = 0;
      businessData.accountStatus = 0;
      businessData.userTypeId = 0;

      Bundle bundle = new Bundle();
      bundle.putParcelable("B2BUser", businessData);
      // The arguments on the same sheet instance are replaced before each show.
      this.owner.verifyOtpSheet.setArguments(bundle);
      this.owner.verifyOtpSheet.show(this.owner.getChildFragmentManager(), "REGISTRATION");
   }

   public SubmitFormRunnable(ContactDetailsFragment owner) {
      this.owner = owner;
   }
}
