/*
 * Runs a complaint form with four inputs: complaint type, issue type, transaction id and comment.
 * Each input has its own text watcher and focus listener, and the two type inputs also open
 * selections on click. onCreate reads the intent extras and the stored credentials, then sends two
 * GET requests, for complaint types and for the complaint-issue mapping. Their replies go to
 * ComplaintTypeCallback and ComplaintIssueCallback, both of which receive this activity.
 * getFilteredComplaintTypes narrows complaintTypes using the selected complaintType, issueTypes
 * and isService. finishWithResult closes the screen and returns a message. Several fields are
 * static, so their values outlive one instance.
 */
package in.agent.avnspay.app.aeps.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.bbps.util.BbpsUtils;
import app.util2.AppUtils;
import app.aeps.api.JsonRequestSender;
import app.aeps.api.PreferenceStore;
import app.aeps.complaint.callback.CancelClickListener;
import app.aeps.complaint.callback.CommentFocusListener;
import app.aeps.complaint.callback.CommentTextWatcher;
import app.aeps.complaint.callback.ComplaintIssueCallback;
import app.aeps.complaint.callback.ComplaintTypeCallback;
import app.aeps.complaint.callback.ComplaintTypeClickListener;
import app.aeps.complaint.callback.ComplaintTypeFocusListener;
import app.aeps.complaint.callback.ComplaintTypeSelectListener;
import app.aeps.complaint.callback.ComplaintTypeTextWatcher;
import app.aeps.complaint.callback.DismissClickListener;
import app.aeps.complaint.callback.IssueFocusListener;
import app.aeps.complaint.callback.IssueTextWatcher;
import app.aeps.complaint.callback.IssueTypeClickListener;
import app.aeps.complaint.callback.IssueTypeSelectListener;
import app.aeps.complaint.callback.SubmitClickListener;
import app.aeps.complaint.callback.TransactionIdFocusListener;
import app.aeps.complaint.callback.TransactionIdTextWatcher;
import app.aeps.config.ApiUrls;
import app.model.IssueType;
import app.model.NamedValue;
import app.aeps.ui.ComplaintTypeSheet;
import app.aeps.ui.IssueTypeBottomSheet;

import in.agent.avnspay.app.R;

import java.util.ArrayList;
import java.util.HashMap;

public class RaiseComplaintActivity extends AppCompatActivity {

    public static final String TAG = RaiseComplaintActivity.class.getSimpleName();
    public MaterialToolbar toolbar;

    /**
     * For each issueTypes entry whose name equals complaintType and whose enabled flag equals
     * isService, it collects complaintTypes entries. It matches on description when enabled is
     * true, and on code otherwise. For example, complaintType "X", isService true, an issueTypes
     * entry {name "X", enabled true}, and complaintTypes with descriptions "X", "X", "Y" yields
     * the two "X" entries. Duplicate matching issueTypes entries add the same items again.
     */
    public final ArrayList<IssueType> getFilteredComplaintTypes() {
        ArrayList<IssueType> complaints = new ArrayList<IssueType>();
        if (!TextUtils.isEmpty(complaintType)) {
            complaints.clear();
            for (int i = 0; i < issueTypes.size(); i++) {
                if (issueTypes.get(i).name.equals(complaintType) && issueTypes.get(i).enabled.equals(isService)) {
                    if (issueTypes.get(i).enabled) {
                        for (int j = 0; j < complaintTypes.size(); j++) {
                            if (complaintTypes.get(j).description.equals(complaintType)) {
                                // An entry only matches when enabled equals isService, so these
                                // assignments leave isService at the value it already had.
                                isService = true;
                                complaints.add(complaintTypes.get(j));
                            }
                        }
                    } else {
                        for (int j = 0; j < complaintTypes.size(); j++) {
                            if (complaintTypes.get(j).code.equals(complaintType)) {
                                isService = false;
                                complaints.add(complaintTypes.get(j));
                            }
                        }
                    }
                }
            }
        } else {
            // With no complaint type selected, this returns an empty list.
            complaints.clear();
        }

        return complaints;
    }

    /**
     * The result intent always carries the text under "Message" with a capital M. Only the result
     * code differs, RESULT_OK or RESULT_CANCELED, depending on success.
     */
    public final void finishWithResult(String message, boolean success) {
        if (success == true) {
            Intent intent = new Intent();
            intent.putExtra("Message", message);
            setResult(RESULT_OK, intent);
        } else {
            Intent intent = new Intent();
            intent.putExtra("Message", message);
            setResult(RESULT_CANCELED, intent);
        }
        finish();
    }

    public TextInputLayout complaintTypeLayout, issueTypeLayout, transactionIdLayout, commentLayout;
    /**
     * These are static and are reassigned in each onCreate, so they point at the views of the most
     * recently created instance.
     */
    public static TextInputEditText complaintTypeEdit, issueTypeEdit;
    public TextInputEditText  transactionIdEdit, commentEdit;
    public MaterialButton submitButton, dismissButton;
    /**
     * Starts empty. getFilteredComplaintTypes reads it and matches its entries by description or
     * by code.
     */
    public ArrayList<IssueType> complaintTypes = new ArrayList<>();
    public IssueTypeBottomSheet  complaintTypeAdapter;
    public ComplaintTypeSheet  issueTypeAdapter;
    /**
     * Static fields are shared by all instances. complaintType is only overwritten when the intent
     * carries that key, so otherwise a value from an earlier screen remains.
     */
    public static String complaintType, selectedComplaintType, selectedTransactionId, selectedIssueType;
    public String transactionId;
    /**
     * Static, defaulting to false. It decides whether getFilteredComplaintTypes accepts enabled or
     * disabled issueTypes entries.
     */
    public static boolean isService;
    /**
     * NamedValue entries that are matched by name and enabled flag in getFilteredComplaintTypes.
     */
    public ArrayList<NamedValue> issueTypes = new ArrayList<>();
    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aeps_raise_complaint);

        // The extras may be null, in which case the static selections keep their previous values.
        Bundle bundle = getIntent().getExtras();
        context = this;

        toolbar = findViewById(R.id.aeps_toolbar_raise_complaint);
        setSupportActionBar(toolbar);
        // Toolbar navigation goes to DismissClickListener, while the dismiss button below uses
        // CancelClickListener instead.
        toolbar.setNavigationOnClickListener(new DismissClickListener(this));

        Log.e(TAG, "initView: ");

        complaintTypeLayout = findViewById(R.id.aepsEdtLytComplaintType);
        issueTypeLayout = findViewById(R.id.aepsEdtLytIssueType);
        transactionIdLayout = findViewById(R.id.aepsEdtLytTransactionId);
        commentLayout = findViewById(R.id.aepsEdtLytComment);

        complaintTypeEdit = findViewById(R.id.aepsEdtComplaintType);
        issueTypeEdit = findViewById(R.id.aepsEdtIssueType);
        transactionIdEdit = findViewById(R.id.aepsEdtTransactionId);
        commentEdit = findViewById(R.id.aepsEdtComment);

        submitButton = findViewById(R.id.aeps_btn_raise_complaint);
        dismissButton = findViewById(R.id.aeps_btn_dismiss);

        dismissButton.setOnClickListener(new CancelClickListener(this));

        // Both the end icon and the field itself take a listener, so either can trigger the
        // complaint-type action.
        complaintTypeLayout.setEndIconOnClickListener(new ComplaintTypeClickListener(this));
        complaintTypeEdit.setOnClickListener(new ComplaintTypeSelectListener(this));

        issueTypeLayout.setEndIconOnClickListener(new IssueTypeClickListener(this));
        issueTypeEdit.setOnClickListener(new IssueTypeSelectListener(this));

        // Each input is paired with a text watcher and a focus listener, all given this activity
        // so they can reach its layouts and fields.
        complaintTypeEdit.addTextChangedListener(new ComplaintTypeTextWatcher(this));
        complaintTypeEdit.setOnFocusChangeListener(new ComplaintTypeFocusListener(this));
        issueTypeEdit.addTextChangedListener(new IssueTextWatcher(this));
        issueTypeEdit.setOnFocusChangeListener(new IssueFocusListener(this));
        transactionIdEdit.addTextChangedListener(new TransactionIdTextWatcher(this));
        transactionIdEdit.setOnFocusChangeListener(new TransactionIdFocusListener(this));
        commentEdit.addTextChangedListener(new CommentTextWatcher(this));
        commentEdit.setOnFocusChangeListener(new CommentFocusListener(this));

        submitButton.setOnClickListener(new SubmitClickListener(this));

        // Only keys that are present overwrite fields; absent keys leave earlier values in place.
        if (bundle != null) {
            if (bundle.containsKey("complaintType")) {
                complaintType = bundle.getString("complaintType");
            }
            if (bundle.containsKey("isService")) {
                isService = bundle.getBoolean("isService");
            }

            if (bundle.containsKey("transactionId")) {
                transactionId = bundle.getString("transactionId");
            }
        }

        // The credentials are read here, before either request is built, because both header maps
        // use them.
        PreferenceStore preferenceStore = new PreferenceStore(context);
        token = preferenceStore.getUserToken();
        encryptedCredential = preferenceStore.getUserRandom();

        try {

            HashMap<String, String> mRequestHeader = new HashMap<>();
            mRequestHeader.put("Authorization", "Bearer " + token);
            mRequestHeader.put("x-data-enc-cred",encryptedCredential);

            HashMap<String, String> mRequestBody = new HashMap<>();
            Log.e(TAG, "mRequestBody: ");
            String mURL = ApiUrls.complainTypesUrl;
            Log.e(TAG, "mURL: "+mURL);
            // When offline, a status dialog is shown and the activity stays open; it does not
            // finish.
            if (BbpsUtils.isNetworkAvailable(context)) {
                JsonRequestSender.sendJsonRequest(context, mURL, Request.Method.GET, "", mRequestBody, mRequestHeader, new ComplaintTypeCallback(this));
            } else {
                AppUtils.showStatusDialog(context, context.getResources().getString(R.string.no_internet), "Please check your internet settings.", "error");
            }

        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showStatusDialog(context, "Error Occurred", getResources().getString(R.string.something_wrong), "error");
        }

        // The second request has its own try block, so an exception while building the first one
        // does not stop it.
        try {

            HashMap<String, String> mRequestHeader = new HashMap<>();
            mRequestHeader.put("Authorization", "Bearer " + token);
            mRequestHeader.put("x-data-enc-cred",encryptedCredential);

            HashMap<String, String> mRequestBody = new HashMap<>();
            Log.e(TAG, "mRequestBody: ");
            String mURL = ApiUrls.complainIssueMappingUrl;

            Log.e(TAG, "mURL: "+mURL);
            if (BbpsUtils.isNetworkAvailable(context)) {
                JsonRequestSender.sendJsonRequest(context, mURL, Request.Method.GET, "", mRequestBody, mRequestHeader, new ComplaintIssueCallback(this));
            } else {

                AppUtils.showStatusDialog(context, context.getResources().getString(R.string.no_internet), "Please check your internet settings.", "error");
            }

        }  catch (Exception e) {

            e.printStackTrace();
            AppUtils.showStatusDialog(context, "Error Occurred", getResources().getString(R.string.something_wrong), "error");
        }

    }

    /**
     * Declared here but assigned in onCreate before both requests.
     */
    public String token, encryptedCredential;

    @Override
    public void onResume() {
        super.onResume();

    }
    
}
