/*
 * Looks up the operator and circle for the mobile number typed into MobileRechargeFragment. When
 * the trimmed text is exactly ten characters, it sends an authorized GET to the operator-circle
 * URL with the number appended, and OperatorLookupCallback handles the reply. At any other length
 * it clears the selected operator and circle and empties their fields.
 */
package app.ui.screens;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import com.android.volley.Request;
import app.api.urls.ApiUrls;
import app.api.parse.ApiRequester;
import app.api.parse.PreferenceManager2;
import app.api.parse.ResponseCallback;

import app.util2.AppUtils;

import java.util.HashMap;

public class MobileNumberWatcher implements TextWatcher {

    public final MobileRechargeFragment owner;

    public MobileNumberWatcher(MobileRechargeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The length test uses the trimmed watched text, while the number sent is read from
        // mobileEdit.
        if (s.toString().trim().length() == 10) {
            String mobileNumber = AppUtils.getTextValue(this.owner.mobileEdit);

            try {
                new PreferenceManager2(this.owner.context);
                HashMap headers = new HashMap();
                headers.put("Authorization", "Bearer " + PreferenceManager2.getUserToken());
                HashMap<String, String> params = new HashMap<>();

                String mURL = ApiUrls.mobileOperatorCircleUrl + mobileNumber;
                Log.e(MobileRechargeFragment.TAG, "mURL: " + mURL);

                ResponseCallback callback = new OperatorLookupCallback(this.owner);
                // Each edit that leaves exactly ten characters, such as replacing one digit, sends
                // a new lookup.
                ApiRequester.sendRequest(this.owner.context, mURL, Request.Method.GET, "", params, headers, callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Going from ten characters to nine or eleven drops the earlier match, so the old
            // operator and circle are not kept for a different number.
            MobileRechargeFragment.selectedOperator = null;
            MobileRechargeFragment.selectedCircle = null;
            MobileRechargeFragment.operatorEdit.setText("");
            MobileRechargeFragment.circleEdit.setText("");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
