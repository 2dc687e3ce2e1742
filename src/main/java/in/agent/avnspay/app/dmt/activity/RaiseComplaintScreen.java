/*
 * A form for raising a complaint. It reads the complaint type, isService flag and transaction id
 * from the launch extras. It starts two authenticated GET requests, one for complaint types and
 * one for the issue-to-complaint mapping, and each response goes to a callback object built around
 * this activity. Each input field is wired to watcher, focus and click listener objects, and the
 * submit and dismiss buttons go to their own listeners. Several fields are static (the selected
 * type and issue ids and names, the isService flag, and two edit texts), so they are shared
 * through the class and last for the life of the process. finishWithResult closes the screen with
 * a "Message" extra.
 */
package in.agent.avnspay.app.dmt.activity;

import android.app.Activity;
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

import app.dmt.complaint.ComplaintDataCallback;
import app.dmt.complaint.ComplaintTypeCallback;
import app.dmt.complaint.ComplaintTypeClickListener;
import app.dmt.complaint.ComplaintTypeFocusListener;
import app.dmt.complaint.ComplaintTypeSelectListener;
import app.dmt.complaint.ComplaintTypeWatcher;
import app.dmt.complaint.CancelClickListener;
import app.dmt.complaint.CloseScreenClickListener;
import app.dmt.complaint.CommentFocusListener;
import app.dmt.complaint.CommentWatcher;
import app.dmt.complaint.IssueTypeFocusListener;
import app.dmt.complaint.IssueTypeWatcher;
import app.dmt.complaint.ShowDataListClickHandler;
import app.dmt.complaint.ShowDataListClickListener;
import app.dmt.complaint.SubmitComplaintClickListener;
import app.dmt.complaint.TransactionIdFocusListener;
import app.dmt.complaint.TransactionIdWatcher;
import app.model2.AddressDetails;
import app.model2.ServiceResult;
import app.dmt.ui.ComplaintTypeSheet;
import app.dmt.ui.IssueTypeSheet;
import app.dmt.endpoints.ApiEndpoints;
import app.service.response2.ApiClient;
import app.util2.AppUtils;
import app.service.response2.SessionManager;

import in.agent.avnspay.app.R;

import java.util.ArrayList;
import java.util.HashMap;

public class RaiseComplaintScreen extends AppCompatActivity {
    public static final String TAG = RaiseComplaintScreen.class.getSimpleName();
    public Context context;

    public MaterialToolbar toolbar;
    /**
     * filterAddresses reads this list and serviceResults; both are public, and this activity is
     * passed to the response callbacks.
     */
    public ArrayList<AddressDetails> addresses = new ArrayList<>();
    public ArrayList<ServiceResult> serviceResults = new ArrayList<>();

    /**
     * Static, so each new instance's onCreate replaces the views held here.
     */
    public static TextInputEditText complaintTypeEdit;
    public static TextInputEditText issueTypeEdit;
    public TextInputEditText transactionIdEdit;
    public TextInputEditText commentEdit;
    public TextInputLayout complaintTypeLayout;
    public TextInputLayout issueTypeLayout;
    public TextInputLayout transactionIdLayout;
    public TextInputLayout commentLayout;
    public MaterialButton raiseButton;
    public MaterialButton dismissButton;

    public ComplaintTypeSheet complaintTypeSheet;
    public IssueTypeSheet issueTypeSheet;
    public static String issueTypeId;
    public static String issueTypeName;
    public static String complaintTypeName;
    public static String complaintType;
    /**
     * Set from the extras and compared, then reassigned, in filterAddresses.
     */
    public static boolean isService;
    public String transactionId;
    public static String complainTypeId;
    public static String serviceId;

    /**
     * Returns addresses matching the current complaint type; results whose id matches and whose
     * isService flag equals isService choose whether addressLine2 or addressId is compared.
     */
    public final ArrayList<AddressDetails> filterAddresses() {
        ArrayList<AddressDetails> addressesFilter = new ArrayList<>();
        // TextUtils.isEmpty is true for null and for "", so a missing complaint type also gives an
        // empty result.
        if (!TextUtils.isEmpty(complaintType)) {
            addressesFilter.clear();
            for (int i = 0; i < serviceResults.size(); i++) {

                // Every matching service result runs its own scan, so two results with the same id
                // and flag add the same addresses twice.
                if (serviceResults.get(i).id.equals(complaintType) &&
                        serviceResults.get(i).isService == isService) {

                    // Example: with complaintType "A" and a matching service entry, addresses
                    // whose addressLine2 is "A" are kept; with a non-service entry, addresses
                    // whose addressId is "A" are kept.
                    if (serviceResults.get(i).isService) {
                        for (int j = 0; j < addresses.size(); j++) {

                            if (addresses.get(j).addressLine2.equals(complaintType)) {
                                // The result's flag matched isService to reach this branch, so
                                // isService is already true and this assignment does not change
                                // it.
                                isService = true;
                                addressesFilter.add(addresses.get(j));
                            }
                        }
                    } else {
                        for (int j = 0; j < addresses.size(); j++) {
                            if (addresses.get(j).addressId.equals(complaintType)) {
                                isService = false;
                                addressesFilter.add(addresses.get(j));
                            }
                        }
                    }
                }
            }
        } else {
            // An empty complaint type gives an empty result and keeps the stored address list
            // for later filtering.
            addressesFilter.clear();
        }

        return addressesFilter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_raise_complaint_screen);

        Bundle bundle = getIntent().getExtras();
        context = this;
        if (bundle != null) {
            // These fields are static, so a key missing from the extras keeps the value left by an
            // earlier instance.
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

        // Each request has its own try block, so a failure while building the first does not stop
        // the second; each failure shows an error dialog with status 0.
        try {
            new SessionManager(context);
            HashMap<String, String> header = new HashMap<>();
            header.put("Authorization", "Bearer " + SessionManager.getAuthToken());
            HashMap<String, String> params = new HashMap<>();
            Log.e(TAG, "mRequestBody: ");
            String mURL = ApiEndpoints.complainTypeUrl;
            // The request goes out before any views are looked up.
            ApiClient.sendRequest(context, mURL, Request.Method.GET, "", params, header, new ComplaintTypeCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showStatusDialog(context, "Error", getResources().getString(R.string.something_wrong), 0);
        }

        try {
            new SessionManager(context);
            HashMap<String, String> header = new HashMap<>();
            header.put("Authorization", "Bearer " + SessionManager.getAuthToken());
            HashMap<String, String> params = new HashMap<>();
            String mURL = ApiEndpoints.issueComplainMappingUrl;
            Log.e(TAG, "mURL: " + mURL);
            ApiClient.sendRequest(context, mURL, Request.Method.GET, "", params, header, new ComplaintDataCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showStatusDialog(context, "Error", getResources().getString(R.string.something_wrong), 0);
        }

        //set up the toolbar
        toolbar = findViewById(R.id.aeps_toolbar_raise_complaint);
        setSupportActionBar(toolbar);

        // The toolbar's navigation icon closes the screen through its own listener.
        toolbar.setNavigationOnClickListener(new CloseScreenClickListener(this));

        //initialise the widgets
        complaintTypeLayout = findViewById(R.id.aepsEdtLytComplaintType);
        issueTypeLayout = findViewById(R.id.aepsEdtLytIssueType);
        transactionIdLayout = findViewById(R.id.aepsEdtLytTransactionId);
        commentLayout = findViewById(R.id.aepsEdtLytComment);

        // These assignments also update the static view fields that other code can reach through
        // the class.
        complaintTypeEdit = findViewById(R.id.aepsEdtComplaintType);
        issueTypeEdit = findViewById(R.id.aepsEdtIssueType);
        transactionIdEdit = findViewById(R.id.aepsEdtTransactionId);
        commentEdit = findViewById(R.id.aepsEdtComment);
        raiseButton = findViewById(R.id.aeps_btn_raise_complaint);
        dismissButton = findViewById(R.id.aeps_btn_dismiss);

        //set on click listeners
        dismissButton.setOnClickListener(new CancelClickListener(this));

        //listeners to choose the complaint type and the issue type
        complaintTypeLayout.setEndIconOnClickListener(new ComplaintTypeSelectListener(this));
        // Both the end icon and a tap on the field itself open the complaint type chooser, each
        // through its own listener object.
        complaintTypeEdit.setOnClickListener(new ComplaintTypeClickListener(this));

        issueTypeLayout.setEndIconOnClickListener(new ShowDataListClickHandler(this));
        // The issue type field follows the same pattern, with its end icon and a tap on the field
        // each getting a listener.
        issueTypeEdit.setOnClickListener(new ShowDataListClickListener(this));

        //text and focus listeners of the input fields
        complaintTypeEdit.addTextChangedListener(new ComplaintTypeWatcher(this));
        complaintTypeEdit.setOnFocusChangeListener(new ComplaintTypeFocusListener(this));

        issueTypeEdit.addTextChangedListener(new IssueTypeWatcher(this));
        issueTypeEdit.setOnFocusChangeListener(new IssueTypeFocusListener(this));

        transactionIdEdit.addTextChangedListener(new TransactionIdWatcher(this));
        transactionIdEdit.setOnFocusChangeListener(new TransactionIdFocusListener(this));

        commentEdit.addTextChangedListener(new CommentWatcher(this));
        commentEdit.setOnFocusChangeListener(new CommentFocusListener(this));

        // Submitting is handled entirely by the listener, which is given this activity.
        raiseButton.setOnClickListener(new SubmitComplaintClickListener(this));
    }

    /**
     * Both outcomes put the text under "Message", with a capital M; only the result code differs,
     * RESULT_OK or RESULT_CANCELED.
     */
    public final void finishWithResult(String message, boolean isSuccess) {
        if (isSuccess) {
            Intent intent = new Intent();
            intent.putExtra("Message", message);
            setResult(Activity.RESULT_OK, intent);
        } else {
            Intent intent = new Intent();
            intent.putExtra("Message", message);
            setResult(Activity.RESULT_CANCELED, intent);
        }
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
