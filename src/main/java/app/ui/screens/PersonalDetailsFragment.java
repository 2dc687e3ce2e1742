/*
 * Collects the personal details step of a registration flow. onCreateView takes a UserProfile from
 * the "B2BUser" argument; onViewCreated binds the fields, restores a saved pin code, attaches one
 * listener object per field and button, and 200 ms later asks the server for the current process
 * state of step 1. The listener classes work on this fragment's public fields and call the static
 * helpers: showPincodePopup narrows the loaded pin code list to the typed digits, validatePan
 * sends the entered PAN to the server, and updateProcessStep reports a process and step id pair.
 */
package app.ui.screens;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import androidx.appcompat.widget.ListPopupWindow;

import com.android.volley.Request;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.api.parse.ApiRequester;
import app.api.parse.PreferenceManager2;
import app.api.urls.ApiUrls;
import app.model3.SortableItem;
import app.model3.UserProfile;
import app.ui.adapter.PincodeAdapter;

import in.agent.avnspay.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class PersonalDetailsFragment extends Fragment {
    public static final int DEFAULT_STATE = 0;
    public Context context;

    /**
     * Log tag shared by this fragment's log lines and its static helpers.
     */
    public String logTag = "REGISTRATION";
    public TextInputEditText firstNameEdit, lastNameEdit, addressEdit, pinCodeEdit, panEdit, dobEdit;
    public TextInputLayout firstNameLayout, lastNameLayout, addressLayout, pinCodeLayout, panLayout, dobLayout;
    public MaterialButton nextButton, backButton;
    public ProgressBar progressBar, pinCodeProgress;
    public ListPopupWindow pincodePopup;

    /**
     * Taken from the profile only when it carries a pin code.
     */
    public String userId = null;
    /**
     * Replaced by the "B2BUser" argument when present, which may set it to null.
     */
    public UserProfile b2bUser = new UserProfile();

    public int age = 0;
    public boolean pinLoaded = false;
    /**
     * Becomes true in onViewCreated only when a saved pin code was restored.
     */
    public boolean formInitialized = false;
    public boolean isEditing = false;

    /**
     * Source list that showPincodePopup filters; this class does not fill it.
     */
    public ArrayList<SortableItem> pincodeList = new ArrayList<>();
    public Set<SortableItem> pincodeSet = new HashSet<>();

    /**
     * Required empty public constructor
     */

    public PersonalDetailsFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_personal_details, container, false);
        final Bundle args = getArguments();
        // getParcelable can return null here; onViewCreated checks for that before reading the
        // profile.
        if (args != null && args.containsKey("B2BUser"))
            b2bUser = args.getParcelable("B2BUser");

        return mainView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        firstNameLayout = view.findViewById(R.id.txt_lyt_details_edt_first_name);
        lastNameLayout = view.findViewById(R.id.txt_lyt_details_edt_last_name);
        addressLayout = view.findViewById(R.id.txt_lyt_details_edt_address_ID);
        pinCodeLayout = view.findViewById(R.id.txt_lyt_details_edt_pin_code);
        TextInputLayout cityLayout = view.findViewById(R.id.txt_lyt_details_edt_city);
        panLayout = view.findViewById(R.id.txt_lyt_details_edt_pan_no);
        dobLayout = view.findViewById(R.id.txt_lyt_details_edt_dob);

        firstNameEdit = view.findViewById(R.id.details_edt_first_name);
        lastNameEdit = view.findViewById(R.id.details_edt_last_name);
        addressEdit = view.findViewById(R.id.details_edt_address_ID);
        pinCodeEdit = view.findViewById(R.id.details_edt_pin_code);
        TextInputEditText cityEdit = view.findViewById(R.id.details_edt_city);
        TextInputEditText stateEdit = view.findViewById(R.id.details_edt_state);
        panEdit = (TextInputEditText) view.findViewById(R.id.details_edt_pan_no);
        dobEdit = (TextInputEditText) view.findViewById(R.id.details_edt_dob);

        progressBar = view.findViewById(R.id.pbProgress);
        pinCodeProgress = view.findViewById(R.id.pbPincodeProgress);
        nextButton = (MaterialButton) view.findViewById(R.id.btn_personal_details_next);

        backButton = (MaterialButton) view.findViewById(R.id.btn_personal_details_back);
        // Prefill path: the field is switched to plain text with a 40-character cap before the
        // saved pin code is written, so the stored value is shown whatever its format.
        if (b2bUser != null && b2bUser.pinCode != null) {
            Log.e(logTag, "initView Pin: " + b2bUser.pinCode);
            pinCodeEdit.setInputType(InputType.TYPE_CLASS_TEXT);
            pinCodeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});
            userId = b2bUser.userId;
            // Set before any text watcher is attached below, so this prefill does not trigger
            // PincodeTextWatcher3.
            pinCodeEdit.setText(b2bUser.pinCode);
            formInitialized = true;
            pinCodeLayout.setEndIconDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_done));
        }

        // Focus is requested after the prefill so the first name field holds the cursor when the
        // view appears.
        firstNameEdit.setFocusable(true);
        firstNameEdit.setFocusableInTouchMode(true);
        firstNameEdit.requestFocus();

        // Each listener receives this fragment and reads or changes its public fields.
        nextButton.setOnClickListener(new PersonalDetailsSubmitListener(this));
        backButton.setOnClickListener(new BackStackClickListener2(this));

        firstNameEdit.addTextChangedListener(new ErrorClearingWatcher2(this));
        firstNameEdit.setOnFocusChangeListener(new FirstNameFocusListener(this));

        lastNameEdit.addTextChangedListener(new ErrorClearWatcher3(this));
        lastNameEdit.setOnFocusChangeListener(new LastNameFocusListener(this));

        addressEdit.addTextChangedListener(new ErrorClearWatcher4(this));
        addressEdit.setOnFocusChangeListener(new AddressFocusListener2(this));

        pinCodeEdit.addTextChangedListener(new PincodeTextWatcher3(this));
        pinCodeEdit.setOnFocusChangeListener(new PincodeFocusListener(this));

        panEdit.addTextChangedListener(new PanCardTextWatcher(this));
        panEdit.setOnFocusChangeListener(new PanCardFocusListener(this));

        dobEdit.setOnClickListener(new DateFieldClickListener2(this));

        // Delayed by 200 ms on the looper of the creating thread; the reply and the step id go to
        // ProcessResponseListener.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    HashMap<String, String> headers = new HashMap<>();
                    new PreferenceManager2(context);
                    headers.put("Authorization", "Bearer " + PreferenceManager2.getUserToken());
                    HashMap<String, String> params = new HashMap<>();
                    // The step id is appended to the URL, e.g. currentProcessUrl followed by "1".
                    final int stepID = 1;

                    String mURL = ApiUrls.currentProcessUrl + stepID;
                    Log.e(logTag, "mURL: " + mURL);
                    ApiRequester.sendRequest(context, mURL, Request.Method.GET, "", params, headers, new ProcessResponseListener(PersonalDetailsFragment.this, stepID));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 200L);
    }

    public static void showPincodePopup(PersonalDetailsFragment owner) {
        Log.e(owner.logTag, "setPincodePopupList: ");
        // Only one popup is kept: the previous one is dismissed before a new one is built on each
        // call.
        if (owner.pincodePopup != null) owner.pincodePopup.dismiss();
        ArrayList<SortableItem> matchingPins = new ArrayList<>();
        for (int i = 0; i < owner.pincodeList.size(); i++) {
            // Each entry's timestamp is written in decimal and matched as a substring anywhere,
            // not as a prefix: typed "110" matches 110001 and also 411100, and empty text matches
            // every entry.
            if (Long.toString(owner.pincodeList.get(i).timestamp).contains(owner.pinCodeEdit.getText().toString().trim()))
                matchingPins.add(owner.pincodeList.get(i));
        }
        owner.pincodePopup = new ListPopupWindow(owner.context);
        // The listener gets the filtered list so a tapped position maps into matchingPins, not
        // into pincodeList.
        PincodeAdapter adapter = new PincodeAdapter(owner.getActivity(), matchingPins, new ItemSelectListener2(owner, matchingPins));
        // The popup opens anchored to the pin code field.
        owner.pincodePopup.setAnchorView(owner.pinCodeEdit);
        owner.pincodePopup.setAdapter(adapter);
        owner.pincodePopup.show();
    }

    public static void validatePan(PersonalDetailsFragment owner) {
        try {
            // The trimmed PAN is appended to the URL as typed, with nothing else added to the
            // path.
            String panNumber = owner.panEdit.getText().toString().trim();
            HashMap<String, String> params = new HashMap<>();
            // Unlike the other requests in this class, no Authorization header is added.
            HashMap<String, String> headers = new HashMap<>();
            String mURL = ApiUrls.checkPersonalPanUrl + panNumber;
            Log.e(owner.logTag, "mURL: " + mURL);
            // PanRegistrationCallback handles the reply using this fragment.
            ApiRequester.sendRequest(owner.context, mURL, Request.Method.GET, "", params, headers, new PanRegistrationCallback(owner));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void updateProcessStep(PersonalDetailsFragment owner, int processId, int stepId) {
        try {
            new PreferenceManager2(owner.context);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + PreferenceManager2.getUserToken());
            HashMap<String, String> params = new HashMap<>();

            // Process and step ids form the path tail, e.g. processId 3 and stepId 2 give
            // updateProcessUrl followed by "3/2".
            String mURL = ApiUrls.updateProcessUrl + processId + "/" + stepId;
            Log.e(owner.logTag, "mURL: " + mURL);
            // The callback receives the step id before the process id, the reverse of this
            // method's parameter order.
            ApiRequester.sendRequest(owner.context, mURL, Request.Method.GET, "", params, headers, new ProcessStepCallback(owner, stepId, processId));
        } catch (Exception e) {
            // A failure to build the request is only printed, and no callback runs.
            e.printStackTrace();
        }
    }
}
