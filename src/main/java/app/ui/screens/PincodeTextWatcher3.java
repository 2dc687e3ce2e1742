/*
 * Drives pincode entry on PersonalDetailsFragment. Every change resets the fragment's lookup state
 * (userId, formInitialized, end icon and error) and re-applies numeric input with a 6-character
 * cap. afterTextChanged then picks one action from the trimmed text. Empty text dismisses
 * pincodePopup, and exactly five valid characters start a GET lookup answered by
 * PincodeResponseListener. Other valid non-empty input with a non-empty pincodeList shows the
 * popup through showPincodePopup.
 */
package app.ui.screens;

import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import com.android.volley.Request;
import app.api.parse.ApiRequester;
import app.api.parse.ValidationUtils;
import app.api.urls.ApiUrls;

import java.util.HashMap;

public class PincodeTextWatcher3 implements TextWatcher {

    public final PersonalDetailsFragment fragment;

    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    public PincodeTextWatcher3(PersonalDetailsFragment personalDetailsFragment) {
        this.fragment = personalDetailsFragment;
    }

    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // These are reset on every edit, before afterTextChanged decides whether a new lookup
        // starts.
        this.fragment.userId = null;
        this.fragment.formInitialized = false;
        this.fragment.pinCodeLayout.setEndIconDrawable(null);
        this.fragment.pinCodeLayout.setError(null);
        // Input is numeric and capped at 6 characters.
        this.fragment.pinCodeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        this.fragment.pinCodeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
    }

    /**
     * Branches are checked in order: empty text, then a length of exactly 5, then any other
     * non-empty length. A five-character entry that fails isValidPincode does nothing.
     */
    public void afterTextChanged(Editable editable) {
        if (app.util2.AppUtils.isEmpty(this.fragment.pinCodeEdit)) {
            // runOnUiThread runs the block at once when called on the main thread, where text
            // callbacks arrive.
            this.fragment.getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    if (PincodeTextWatcher3.this.fragment.pincodePopup != null) {
                        PincodeTextWatcher3.this.fragment.pincodePopup.dismiss();
                    }
                }
            });
        } else if (app.util2.AppUtils.trimmedLength(this.fragment.pinCodeEdit) == 5) {
            if (ValidationUtils.isValidPincode(this.fragment.pinCodeEdit.getText().toString().trim())) {
                this.fragment.getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        PersonalDetailsFragment detailsFragment = PincodeTextWatcher3.this.fragment;
                        try {
                            // pinCodeProgress is made visible before the request, and this block
                            // never hides it, including when an exception is caught below.
                            detailsFragment.pinCodeProgress.setVisibility(View.VISIBLE);
                            Log.e(detailsFragment.logTag, "checkBusinessPincodeData: VISIBLE");
                            detailsFragment.userId = null;
                            // The text is read again here rather than captured earlier, and this
                            // branch only runs at length five, so for example "56001" stays
                            // "56001" after substring(0, 5).
                            String pincode = detailsFragment.pinCodeEdit.getText().toString().trim();
                            HashMap<String, String> headers = new HashMap<>();
                            HashMap<String, String> mapParams = new HashMap<>();
                            // Lookup uses the first five digits of the pincode
                            String mURL = ApiUrls.pincodeDataUrl + pincode.substring(0, 5);
                            Log.e(detailsFragment.logTag, "mURL: " + mURL);
                            // The GET goes out with an empty body and empty header and param maps,
                            // and its reply is handled by a PincodeResponseListener built with
                            // this fragment.
                            ApiRequester.sendRequest(detailsFragment.context, mURL, Request.Method.GET, "", mapParams, headers, new PincodeResponseListener(detailsFragment));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } else if (!app.util2.AppUtils.isEmpty(this.fragment.pinCodeEdit) && this.fragment.pincodeList.size() > 0 && ValidationUtils.isValidPincode(this.fragment.pinCodeEdit.getText().toString().trim())) {
            // For lengths other than five, the popup appears only if pincodeList already has
            // entries and the text passes isValidPincode.
            this.fragment.getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    PersonalDetailsFragment.showPincodePopup(PincodeTextWatcher3.this.fragment);
                }
            });
        }
    }
}
