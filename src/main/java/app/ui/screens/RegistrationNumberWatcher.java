/*
 * Reacts to text changes by managing the pincode state of BusinessDetailsFragment. Every change
 * first clears userId and pincodeFilled, removes the pincode layout's end icon and error, and
 * resets the input to numbers with a six-character limit. After the change, only the first
 * matching case runs. An empty pincode field dismisses any popup. Exactly five numeric characters
 * start a pincode data lookup, which PincodeFetchListener handles. Other numeric input shows the
 * popup when pincodes are already loaded.
 */
package app.ui.screens;

import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import com.android.volley.Request;
import app.api.urls.ApiUrls;
import app.api.parse.ApiRequester;
import app.api.parse.ValidationUtils;

import app.util2.AppUtils;

import java.util.HashMap;

public class RegistrationNumberWatcher implements TextWatcher {

    public final BusinessDetailsFragment owner;

    public RegistrationNumberWatcher(BusinessDetailsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.owner.userId = null;
        this.owner.pincodeFilled = false;
        this.owner.pinCodeLayout.setEndIconDrawable(null);
        this.owner.pinCodeLayout.setError(null);
        this.owner.pinCodeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The limit is six characters while the lookup starts at five, so the sixth character
        // falls through to the popup branch below.
        this.owner.pinCodeInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (AppUtils.isEmptyInput(this.owner.pinCodeInput)) {
            // TextWatcher callbacks arrive on the UI thread, and runOnUiThread runs the action at
            // once when already on that thread.
            this.owner.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    androidx.appcompat.widget.ListPopupWindow pincodeDialog = owner.pincodeDialog;
                    if (pincodeDialog != null) {
                        pincodeDialog.dismiss();
                    }
                }
            });
        } else if (AppUtils.getLength(this.owner.pinCodeInput) == 5) {
            if (ValidationUtils.isNumeric(this.owner.pinCodeInput.getText().toString().trim())) {
                this.owner.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            owner.pinCodeProgress.setVisibility(View.VISIBLE);
                            owner.userId = null;
                            String pinValue = owner.pinCodeInput.getText().toString().trim();
                            HashMap headers = new HashMap<>();
                            HashMap<String, String> params = new HashMap<>();
                            // The URL takes the first five characters of the trimmed value. If
                            // building or sending throws, the exception is printed and the
                            // progress indicator stays visible.
                            String mURL = ApiUrls.pincodeDataUrl + pinValue.substring(0, 5);
                            Log.e("REGISTRATION", "mURL: " + mURL);
                            ApiRequester.sendRequest(owner.context, mURL, Request.Method.GET, "", params, headers, new PincodeFetchListener(owner));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } else if (!AppUtils.isEmptyInput(this.owner.pinCodeInput) && this.owner.pincodes.size() > 0
                && ValidationUtils.isNumeric(this.owner.pinCodeInput.getText().toString().trim())) {
            this.owner.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BusinessDetailsFragment.showPincodePopup(owner);
                }
            });
        }
    }
}
