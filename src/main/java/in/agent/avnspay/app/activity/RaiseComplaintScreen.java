/*
 * Lets an agent raise a complaint. The screen reads a complaint type, a service flag and a
 * transaction id from the launching intent, sends two authorized GET requests whose responses go
 * to handler objects holding this activity, and wires four input fields and two buttons to
 * listener objects. filterIssueTypes narrows issueTypeList to the issues that belong to the
 * current complaintType, using complaintTypeList to decide which issue field to compare. The
 * screen ends through finishWithResult, which hands a message back to the caller. The static
 * showStatusDialog shows a status popup that cannot be cancelled, and its button is handled by a
 * listener given the activity and that message.
 */
package in.agent.avnspay.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.listeners.ComplaintCancelListener;
import app.listeners.ComplaintDialogListener;
import app.listeners.ComplaintFocusListener;
import app.listeners.ComplaintFourthFieldWatcher;
import app.listeners.ComplaintFirstFieldWatcher;
import app.listeners.ComplaintListResponseHandler;
import app.listeners.ComplaintResponseHandler;
import app.listeners.ComplaintSecondFieldWatcher;
import app.listeners.ComplaintThirdFieldWatcher;
import app.listeners.CommentsFocusListener;
import app.listeners.RaiseComplaintCancelListener;
import app.listeners.RaiseComplaintFocusListener;
import app.listeners.RaiseComplaintIssueListener;
import app.listeners.RaiseComplaintIssueTypeListener;
import app.listeners.RaiseComplaintSubmitListener;
import app.listeners.ShowComplaintTypesListener;
import app.listeners.ShowComplaintTypesOnClickListener;
import app.listeners.TransactionIdFocusListener;
import app.model3.ContactInfo;
import app.model3.CardInfo;
import app.ui.screens.ComplaintTypeBottomSheet;
import app.ui.screens.IssueTypeSheet;
import app.api.parse.ApiRequester;
import app.util2.AppUtils;
import app.api.parse.PreferenceManager2;
import app.api.urls.ApiUrls;

import in.agent.avnspay.app.R;

import java.util.ArrayList;
import java.util.HashMap;

public class RaiseComplaintScreen extends AppCompatActivity {

    /**
     * Set to this activity at the start of onCreate; the requests and dialogs below take it as
     * their Context.
     */
    public Context context;

    public static final String TAG = RaiseComplaintScreen.class.getSimpleName();
    public MaterialToolbar toolbar;

    /**
     * Instance field, so unlike the static fields below it starts null on each launch unless the
     * intent carries "transactionId".
     */
    public String transactionId;
    /**
     * Static, so a value from an earlier launch stays in place when a later intent lacks
     * "isService".
     */
    public static boolean isService = false;
    /**
     * Static and set only when the intent has "complaintType"; filterIssueTypes compares it with
     * complaint names and with issue ids, so a null or empty value yields no issues.
     */
    public static String complaintType;

    /**
     * Static selection slots; nothing in this class assigns them.
     */
    public static String selectedIssueId;
    public static String selectedIssueName;
    public static String selectedComplaintId;


    public TextInputLayout complaintTypeLayout, issueTypeLayout, transactionIdLayout, commentLayout;
    /**
     * Static, so every instance of the screen shares these two fields and each new onCreate
     * overwrites them.
     */
    public static TextInputEditText complaintTypeEdit, issueTypeEdit;
    public TextInputEditText transactionIdEdit, commentEdit;
    public MaterialButton raiseButton, dismissButton;

    /**
     * Master lists that filterIssueTypes reads but never changes; while either is empty its result
     * is empty.
     */
    public ArrayList<CardInfo> issueTypeList = new ArrayList<>();
    public ArrayList<ContactInfo> complaintTypeList = new ArrayList<>();

    public ComplaintTypeBottomSheet issueRequest;
    public IssueTypeSheet complaintRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aeps_raise_complaint);
        Bundle bundle = getIntent().getExtras();

        context = this;

        // Each key is read only when present, so a missing key keeps the field's current value,
        // which for the static fields may come from an earlier launch.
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

        // The two requests are sent one after the other without waiting. Each has its own try
        // block, so a failure while building or sending the first still lets the second go out and
        // the views below still be bound.
        try {
            PreferenceManager2 preferenceManager2 = new PreferenceManager2(context);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + PreferenceManager2.getUserToken());
            HashMap<String, String> mRequestBody = new HashMap<>();
            Log.e(TAG, "mRequestBody: ");
            String mURL = ApiUrls.complainTypeUrl;
            // GET with an empty string body and an empty map. The only per-request data sent
            // is the bearer token header.
            ApiRequester.sendRequest(context, mURL, Request.Method.GET, "", mRequestBody, headers, new ComplaintResponseHandler(this));

        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showStatusDialog(context, "Error", getResources().getString(R.string.something_wrong), 0);
        }

        try {
            PreferenceManager2 preferenceManager2 = new PreferenceManager2(context);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + PreferenceManager2.getUserToken());
            HashMap<String, String> mRequestBody = new HashMap<>();
            String mURL = ApiUrls.issueComplainMappingUrl;
            Log.e(TAG, "mURL: " + mURL);
            ApiRequester.sendRequest(context, mURL, Request.Method.GET, "", mRequestBody, headers, new ComplaintListResponseHandler(this));

        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showStatusDialog(context, "Error", getResources().getString(R.string.something_wrong), 0);
        }

        toolbar = findViewById(R.id.aeps_toolbar_raise_complaint);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new ComplaintCancelListener(this));

        complaintTypeLayout = findViewById(R.id.aepsEdtLytComplaintType);
        issueTypeLayout = findViewById(R.id.aepsEdtLytIssueType);
        transactionIdLayout = findViewById(R.id.aepsEdtLytTransactionId);
        commentLayout = findViewById(R.id.aepsEdtLytComment);

        complaintTypeEdit = findViewById(R.id.aepsEdtComplaintType);
        issueTypeEdit = findViewById(R.id.aepsEdtIssueType);
        transactionIdEdit = findViewById(R.id.aepsEdtTransactionId);
        commentEdit = findViewById(R.id.aepsEdtComment);

        raiseButton = findViewById(R.id.aeps_btn_raise_complaint);
        dismissButton = findViewById(R.id.aeps_btn_dismiss);

        dismissButton.setOnClickListener(new RaiseComplaintCancelListener(this));

        //setup dropdown menu
        complaintTypeLayout.setEndIconOnClickListener(new ShowComplaintTypesListener(this));
        // Tapping the field opens the complaint type picker, as the end icon above does; the issue
        // type field gets the same pair of listeners.
        complaintTypeEdit.setOnClickListener(new ShowComplaintTypesOnClickListener(this));
        issueTypeLayout.setEndIconOnClickListener(new RaiseComplaintIssueListener(this));
        issueTypeEdit.setOnClickListener(new RaiseComplaintIssueTypeListener(this));

        // Every input field gets its own text watcher and focus listener, each built with this
        // activity.
        complaintTypeEdit.addTextChangedListener(new ComplaintFirstFieldWatcher(this));

        complaintTypeEdit.setOnFocusChangeListener(new CommentsFocusListener(this));

        issueTypeEdit.addTextChangedListener(new ComplaintSecondFieldWatcher(this));

        issueTypeEdit.setOnFocusChangeListener(new ComplaintFocusListener(this));

        transactionIdEdit.addTextChangedListener(new ComplaintThirdFieldWatcher(this));

        transactionIdEdit.setOnFocusChangeListener(new TransactionIdFocusListener(this));

        commentEdit.addTextChangedListener(new ComplaintFourthFieldWatcher(this));

        commentEdit.setOnFocusChangeListener(new RaiseComplaintFocusListener(this));

        // Submission is left entirely to the listener; this class does no field validation of its
        // own.
        raiseButton.setOnClickListener(new RaiseComplaintSubmitListener(this));

    }

    /**
     * Builds the issue list shown for the current complaintType. First the matching complaint
     * entry must have an active flag equal to isService. If active is true, issues are matched on
     * their serviceId field; otherwise they are matched on their complainTypeId field. For example,
     * complaintType "X" with active=true and isService=true keeps every issue whose type equals
     * "X". A match also re-sets isService, so this method has a side effect. If no entry matches,
     * the result is empty.
     */
    public final ArrayList<CardInfo> filterIssueTypes() {
        ArrayList<CardInfo> filteredList = new ArrayList<>();

        if (!TextUtils.isEmpty(complaintType)) {
            filteredList.clear();
            // Several entries with the same name each append their matches, so a duplicated entry
            // in complaintTypeList duplicates issues in the result.
            for (int i = 0; i < complaintTypeList.size(); i++) {
                if (complaintTypeList.get(i).name.equals(complaintType)) {
                    // active is compared as an object against the boxed isService; an entry whose
                    // flag differs is skipped, and if no other entry qualifies the result stays
                    // empty.
                    if (complaintTypeList.get(i).active.equals(isService)) {
                        if (complaintTypeList.get(i).active) {
                            for (int j = 0; j < issueTypeList.size(); j++) {
                                if (issueTypeList.get(j).serviceId.equals(complaintType)) {
                                    isService = true;
                                    filteredList.add(issueTypeList.get(j));
                                }
                            }
                        } else {
                            // Example: complaintType "X", isService false, an entry named "X" with
                            // active false, and issues with complainTypeId "X", "Y", "X" give a
                            // list of the two "X" issues.
                            for (int j = 0; j < issueTypeList.size(); j++) {
                                if (issueTypeList.get(j).complainTypeId.equals(complaintType)) {
                                    isService = false;
                                    filteredList.add(issueTypeList.get(j));
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // With no complaint type chosen, an empty list is returned and the master
            // issueTypeList is kept for later filtering.
            filteredList.clear();
        }

        return filteredList;
    }

    /**
     * Returns msg under the "Message" extra with RESULT_OK when isSuccess is true and
     * RESULT_CANCELED otherwise, then closes the screen. For example, ("Done", false) gives the
     * caller RESULT_CANCELED carrying "Done".
     */
    public final void finishWithResult(String msg, boolean isSuccess) {

        if (isSuccess) {
            Intent intent = new Intent();
            intent.putExtra("Message", msg);
            setResult(RESULT_OK, intent);
        } else {
            Intent intent = new Intent();
            intent.putExtra("Message", msg);
            setResult(RESULT_CANCELED, intent);
        }

        finish();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Static, so it takes the activity explicitly; the activity and msg are used only by the
     * button listener. Icon ids 0, 1 and 2 pick the sad, happy and warning faces, and any other id
     * leaves the layout's own image.
     */
    public static void showStatusDialog(RaiseComplaintScreen activity, Context context, String title, String desc, int iconId, String msg) {
        View view = LayoutInflater.from(context).inflate(R.layout.transaction_status_dialog, null);
        TextView tvTitle = view.findViewById(R.id.tvDialogTitle);
        TextView tvDesc = view.findViewById(R.id.tvDialogDesc);
        ImageView imgStatusIcon = view.findViewById(R.id.imgStatusIcon);
        Button btnHome = view.findViewById(R.id.btnHome);

        btnHome.setText("Okay");

        switch (iconId) {
            case 0:
                imgStatusIcon.setImageResource(R.drawable.ic_sad_face);
                break;
            case 1:
                imgStatusIcon.setImageResource(R.drawable.ic_happy_face);
                break;
            case 2:
                imgStatusIcon.setImageResource(R.drawable.ic_warning_face);
                break;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);
        // Not cancellable, so back presses and outside taps leave it open, and closing is left to
        // the button's listener.
        builder.setCancelable(false);

        final AlertDialog dialog = builder.create();
        // getWindow() is available once create() has run; the transparent background lets the
        // inflated layout's own shape show instead of the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        // Text is set after show(); the views belong to the inflated layout, so later changes
        // still reach the visible dialog.
        tvTitle.setText(title);
        tvDesc.setText(desc);

        btnHome.setOnClickListener(new ComplaintDialogListener(activity, dialog, msg));
    }
}
