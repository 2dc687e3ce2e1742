/*
 * A complaint form that loads complaint types and issue mappings over two GET requests when it is
 * created, then wires every input to watcher, focus and picker listener classes that each receive
 * this activity. The current selection (complaint type, issue type and service flag) and the two
 * picker fields are static, so those listener classes can reach them and their values outlive a
 * single screen instance. filterComplaintTypes matches the selected complaint type against the
 * loaded issue entries and complaint types, and finishWithMessage returns a message to the calling
 * screen.
 */
package in.agent.avnspay.app.bbps.activity;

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

import app.bbps.callbacks.RaiseComplaintCloseListener;
import app.bbps.callbacks.ComplaintCommentFocusListener;
import app.bbps.callbacks.ComplaintFieldFocusListener;
import app.bbps.callbacks.TransactionIdFocusListener;
import app.bbps.callbacks.ComplaintDetailsClickListener;
import app.bbps.callbacks.RaiseComplaintBackListener;
import app.bbps.callbacks.ComplaintSubmitClickListener;
import app.bbps.callbacks.ComplaintTypeWatcher;
import app.bbps.callbacks.IssueTypeWatcher;
import app.bbps.callbacks.TransactionIdWatcher;
import app.bbps.callbacks.CommentsWatcher;
import app.bbps.callbacks.ComplaintTypeLoadCallback;
import app.bbps.callbacks.IssueLoadCallback;
import app.bbps.callbacks.ComplaintTypePickerListener;
import app.bbps.callbacks.ComplaintTypePickerAltListener;
import app.bbps.callbacks.ComplaintDetailsOpenListener;
import app.bbps.callbacks.ComplaintRemarkFocusListener;
import app.bbps.model.ValidationResult;
import app.bbps.model.CustomerDetails;
import app.bbps.ui.ComplaintTypeSheet;
import app.bbps.ui.IssueTypeSheet;
import app.service.response.BbpsPreferences;
import app.util2.AppUtils;
import app.service.response.ApiClient;
import app.bbps.endpoints.BbpsUrls;

import in.agent.avnspay.app.R;

import java.util.ArrayList;
import java.util.HashMap;

public class RaiseComplaintScreen extends AppCompatActivity {
    public static final String TAG = RaiseComplaintScreen.class.getSimpleName();
    /**
     * Being static, these values persist across launches. If an extra is absent, for example
     * "complaintType", the value from an earlier screen remains.
     */
    public static String complaintTypeId;
    public static String complaintType;
    public static String issueTypeId;
    public static String issueTypeCode;
    /**
     * Set from the "isService" extra, and also reassigned by filterComplaintTypes.
     */
    public static boolean isService;

    public Context context;

    public MaterialToolbar toolbar;
    public TextInputLayout complaintTypeLayout,issueTypeLayout,transactionIdLayout,commentLayout;
    public static   TextInputEditText complaintTypeInput,issueTypeInput;
    public TextInputEditText transactionIdInput,commentInput;

    public String transactionId;
    public MaterialButton submitButton,dismissButton;

    /**
     * Both lists start empty and nothing in this class adds to them, so filterComplaintTypes
     * returns an empty list until they have been filled.
     */
    public ArrayList<CustomerDetails> complaintTypes=new ArrayList<>();
    public ArrayList<ValidationResult> issueTypes=new ArrayList<>();
    public ComplaintTypeSheet complaintTypeAdapter;

    public IssueTypeSheet issueTypeAdapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_raise_complaint_screen);
        Bundle extras=getIntent().getExtras();
        context=RaiseComplaintScreen.this;
        if (extras!=null){
            if(extras.containsKey("complaintType")){
                complaintType=extras.getString("complaintType");
            }
            if(extras.containsKey("isService")){
                isService=extras.getBoolean("isService");
            }
            if(extras.containsKey("transactionId")){
                transactionId=extras.getString("transactionId");
            }
        }

        // Each request sits in its own try block, so an exception while setting up the first still
        // lets the second be sent.
        try {
            new BbpsPreferences(context);

            HashMap<String, String> mHeaderParams = new HashMap<>();
            mHeaderParams.put("Authorization", "Bearer " + BbpsPreferences.getToken());

            HashMap<String, String> mRequestParams = new HashMap<>();
            // Both lookups send an empty body and no request parameters, with only the
            // Authorization header.
            String mRequestBody = "";
            Log.e(TAG, "mRequestBody: " );
            String mURL = BbpsUrls.COMPLAIN_TYPE_URL;
            // GET is used with an empty body for both lookup requests.
            ApiClient.sendRequest(context, mURL, Request.Method.GET, mRequestBody,
                    mRequestParams, mHeaderParams, new ComplaintTypeLoadCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
            // On an exception, an error dialog with the something_wrong text is shown and the
            // screen stays open.
            AppUtils.showStatusDialog(context,"Error",getResources().getString(R.string.something_wrong), 0);

        }
        try {
            new BbpsPreferences(context);

            HashMap<String, String> mHeaderParams = new HashMap<>();
            mHeaderParams.put("Authorization", "Bearer " + BbpsPreferences.getToken());

            HashMap<String, String> mRequestParams = new HashMap<>();

            String mRequestBody = "";
            String mURL = BbpsUrls.COMPLAIN_MAPPING_URL;
            Log.e(TAG, "mURL: " + mURL);

            ApiClient.sendRequest(context, mURL, Request.Method.GET, mRequestBody,
                    mRequestParams, mHeaderParams, new IssueLoadCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showStatusDialog(context,"Error",getResources().getString(R.string.something_wrong), 0);
        }

        toolbar=findViewById(R.id.aeps_toolbar_raise_complaint);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new RaiseComplaintCloseListener(this));

        complaintTypeLayout=findViewById(R.id.aepsEdtLytComplaintType);
        issueTypeLayout=findViewById(R.id.aepsEdtLytIssueType);
        transactionIdLayout=findViewById(R.id.aepsEdtLytTransactionId);
        commentLayout=findViewById(R.id.aepsEdtLytComment);

        complaintTypeInput=findViewById(R.id.aepsEdtComplaintType);
        issueTypeInput=findViewById(R.id.aepsEdtIssueType);
        transactionIdInput=findViewById(R.id.aepsEdtTransactionId);
        commentInput=findViewById(R.id.aepsEdtComment);
        submitButton=findViewById(R.id.aeps_btn_raise_complaint);

        dismissButton=findViewById(R.id.aeps_btn_dismiss);

        dismissButton.setOnClickListener(new RaiseComplaintBackListener(this));


        // The picker can be opened either from the end icon or by tapping the field, each through
        // its own listener class.
        complaintTypeLayout.setEndIconOnClickListener(new ComplaintTypePickerListener(this));
        complaintTypeInput.setOnClickListener(new ComplaintTypePickerAltListener(this));

        issueTypeLayout.setEndIconOnClickListener(new ComplaintDetailsClickListener(this));
        issueTypeInput.setOnClickListener(new ComplaintDetailsOpenListener(this));

        complaintTypeInput.addTextChangedListener(new ComplaintTypeWatcher(this));
        complaintTypeInput.setOnFocusChangeListener(new ComplaintFieldFocusListener(this));

        issueTypeInput.addTextChangedListener(new IssueTypeWatcher(this));
        issueTypeInput.setOnFocusChangeListener(new ComplaintCommentFocusListener(this));

        transactionIdInput.addTextChangedListener(new TransactionIdWatcher(this));
        transactionIdInput.setOnFocusChangeListener(new TransactionIdFocusListener(this));


        commentInput.addTextChangedListener(new CommentsWatcher(this));
        commentInput.setOnFocusChangeListener(new ComplaintRemarkFocusListener(this));

        submitButton.setOnClickListener(new ComplaintSubmitClickListener(this));

    }

    /**
     * true gives RESULT_OK and false gives RESULT_CANCELED. In both cases the text goes under the
     * "Message" extra before the activity finishes.
     */
    public final void finishWithMessage(final String message, final boolean finishCode) {
            if (finishCode) {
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

    public final ArrayList<CustomerDetails> filterComplaintTypes() {
        ArrayList<CustomerDetails> complaintTypeFilter=new ArrayList<>();
        // With no complaintType selected, an empty result is returned and the loaded
        // complaintTypes list is kept.
        if (!TextUtils.isEmpty(complaintType)){
            //Clear List to prevent duplicate results
            complaintTypeFilter.clear();
            // Looks for issue entries whose message equals complaintType and whose valid flag
            // equals isService. Every match rescans complaintTypes, so two matching entries add
            // the same complaint type twice.
            for (int i=0;i<issueTypes.size();i++){
                //match the entry by complaint type and by its service flag
                if (issueTypes.get(i).message.equals(complaintType) && issueTypes.get(i).valid.equals(isService)){
                    // For example, with complaintType "X" and isService true, an entry {message
                    // "X", valid true} collects every complaint type whose email is "X".
                    if (issueTypes.get(i).valid){
                        for (int j=0;j<complaintTypes.size();j++){
                            if (complaintTypes.get(j).email.equals(complaintType)){
                                // isService is assigned the value it was just matched against, so
                                // it stays the same.
                                isService=true;
                                complaintTypeFilter.add(complaintTypes.get(j));
                            }
                        }
                    }else{
                        //if service is false then search and match from firstName of type CustomerDetails
                        for (int j=0;j<complaintTypes.size();j++){
                            // When the flag is false, complaint types are matched on firstName
                            // instead of email.
                            if (complaintTypes.get(j).firstName.equals(complaintType)){
                                isService=false;
                                complaintTypeFilter.add(complaintTypes.get(j));
                            }

                        }
                    }
                }
            }
        }else{
            complaintTypeFilter.clear();
        }
        return complaintTypeFilter;
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
