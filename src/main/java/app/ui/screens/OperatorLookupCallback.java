/*
 * Handles the reply to an operator lookup for MobileRechargeFragment. On a success reply, and only
 * while the trimmed mobile number still has exactly 10 characters, it parses the operator and
 * circle. Each non-null result is stored in the fragment's statics and its name is shown in the
 * matching field. Failure replies and network errors change nothing on screen.
 */
package app.ui.screens;

import android.util.Log;

import app.api.parse.JsonResponseParser;
import app.api.parse.ResponseCallback;
import app.model3.LineItem;
import app.model3.NoticeInfo;
import app.util2.AppUtils;

public class OperatorLookupCallback implements ResponseCallback {
    @Override
    public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", response);
            if (JsonResponseParser.isSuccess(response)) {
                // Checked when the reply arrives, so a number edited to another length while the
                // request was pending does not get an operator filled in.
                if (fragment.mobileEdit.getText().toString().trim().length() == 10) {
                    LineItem operator = JsonResponseParser.parseOperator(response);
                    NoticeInfo circle = JsonResponseParser.parseCircle(response);

                    // Operator and circle are applied independently: a null operator keeps any
                    // earlier selection while the circle can still update, and the reverse.
                    if (operator != null) {
                        MobileRechargeFragment.selectedOperator = operator;
                        MobileRechargeFragment.operatorEdit.setText(MobileRechargeFragment.selectedOperator.operatorName);
                    }
                    if (circle != null) {
                        MobileRechargeFragment.selectedCircle = circle;
                        MobileRechargeFragment.circleEdit.setText(MobileRechargeFragment.selectedCircle.circleName);
                    }
                }
            } else {
                JsonResponseParser.parseErrorMessage(response);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        // A network error is only logged; the operator and circle fields keep what they held.
        AppUtils.logError("onErrorResponse: ", error, MobileRechargeFragment.TAG);
    }

    public final MobileRechargeFragment fragment;

    public OperatorLookupCallback(MobileRechargeFragment fragment) {
        this.fragment = fragment;
    }
}
