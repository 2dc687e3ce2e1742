/*
 * Watches the contact form's pincode field. Every edit drops the chosen pincode and its checked
 * state, and clears the field's icon and error. After the edit, an empty field closes the
 * suggestion popup. A valid five-character entry starts a server lookup whose reply goes to
 * PincodeCallback. Other valid entries reopen the popup when suggestions are already loaded. All
 * popup and request work is posted to the activity's UI thread.
 */
package app.ui.screens;

import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import java.util.HashMap;

import com.android.volley.Request;
import app.api.parse.ApiRequester;
import app.api.parse.ValidationUtils;
import app.api.urls.ApiUrls;
import app.util2.AppUtils;

public class PincodeTextWatcher2 implements TextWatcher {

    public final ContactDetailsFragment owner;

    public PincodeTextWatcher2(ContactDetailsFragment f) {
        this.owner = f;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Clearing the selection here means any edit, even retyping the same digits, requires the
        // pincode to be picked or checked again.
        owner.selectedPincode = null;
        owner.isPincodeChecked = false;

        owner.pincodeLayout.setEndIconDrawable(null);
        owner.pincodeLayout.setError(null);

        // The numeric input type and the six-character limit are applied again on every change.
        owner.pincodeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        owner.pincodeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
    }

    @Override
    public void afterTextChanged(Editable s) {

        if (AppUtils.isTextEmpty(owner.pincodeEdit)) {

            owner.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (owner.pincodePopup != null)
                        owner.pincodePopup.dismiss();
                }
            });

        } else if (AppUtils.getTextLength(owner.pincodeEdit) == 5) {

            // The lookup fires only at exactly five characters, so typing a sixth does not send a
            // second request. That sixth character falls into the last branch instead.
            if (ValidationUtils.isValidPincode(owner.pincodeEdit.getText().toString().trim())) {

                owner.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Look up the pincode on the server
                        try {
                            owner.pincodeProgress.setVisibility(View.VISIBLE);
                            Log.e("REGISTRATION", "checkBusinessPincodeData: VISIBLE");
                            // Cleared again just before the request, so a selection made since the
                            // edit cannot pair with the new lookup.
                            owner.selectedPincode = null;
                            String pincode = owner.pincodeEdit.getText().toString().trim();
                            HashMap params = new HashMap<>();
                            HashMap<String, String> headers = new HashMap<>();
                            // Only the first five characters go into the URL, so "56001" is
                            // appended to pincodeDataUrl. Params and headers are sent empty with a
                            // GET.
                            String url = ApiUrls.pincodeDataUrl + pincode.substring(0, 5);
                            Log.e("REGISTRATION", "mURL: " + url);
                            ApiRequester.sendRequest(owner.context, url, Request.Method.GET, "", headers, params, new PincodeCallback(owner));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } else {

            // Pincode edittext not empty
            if (owner.pincodeList.size() > 0) {

                // The popup reopens only for a valid entry, and only when an earlier lookup left
                // suggestions in pincodeList.
                if (ValidationUtils.isValidPincode(owner.pincodeEdit.getText().toString().trim())) {
                    owner.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ContactDetailsFragment.showPincodePopup(owner);
                        }
                    });
                }
            }
        }
    }
}
