/*
 * Runs a fingerprint-authenticated transaction through an external registered-device service,
 * using two activity-result round trips. onCreate reads the customer and transaction inputs from
 * the launching intent and the stored token, then asks the device service for its information with
 * request code 0. onActivityResult checks that reply and builds PID options, either from the
 * defaults set in onCreate or from a fixed XML template chosen by scanner type, then launches
 * capture with request code 1. The capture reply is parsed, and when it is accepted the raw PID
 * XML goes to sendFingerPrintRequest, which POSTs the transaction and shows a balance,
 * mini-statement, receipt or error dialog. returnToAeps relaunches AepsActivity and hands back the
 * original inputs under "PrevData".
 */
package in.agent.avnspay.app.aeps.scanner;

import android.content.ActivityNotFoundException;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.google.gson.Gson;

import app.common.core.base.aeps.models.FingerPrintDismissListener;
import app.common.core.base.aeps.models.OptionItem;
import app.common.core.base.aeps.models.PidData;
import app.common.core.base.aeps.models.PidOptionsBuilder;
import app.common.core.base.aeps.models.PidParser;
import app.common.core.base.aeps.models.RequestFields;

import app.aeps.ui.MiniStatementReceiptDialog;
import app.aeps.ui.ReceiptFragment;
import app.aeps.api.JsonRequestSender;
import app.aeps.api.Marker;
import app.aeps.api.PreferenceStore;
import app.aeps.api.ResponseCallback;
import app.aeps.api.ResponseUtils;
import app.aeps.config.ApiUrls;
import app.model.Transaction;
import app.util2.AppUtils;

import in.agent.avnspay.app.R;
import in.agent.avnspay.app.aeps.activity.AepsActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FingerPrintScreen extends AppCompatActivity {

    public static final int NO_ERROR_CODE = 0;
    /**
     * Action for the device-information request. Its reply reaches onActivityResult with request
     * code 0.
     */
    public String infoAction = "in.gov.uidai.rdservice.fp.INFO";
    /**
     * Action for the fingerprint capture request. It is started with request code 1, and only
     * after the information reply reports status "Ready".
     */
    public String captureAction = "in.gov.uidai.rdservice.fp.CAPTURE";
    /**
     * Holds the parsed DEVICE_INFO from the request-code-0 reply. Each of its non-blank fields is
     * later copied onto the parsed PidData.
     */
    public RequestFields deviceInfo;
    /**
     * Holds the parsed RD_SERVICE_INFO. Only its status field is checked, and it must equal
     * "Ready" ignoring case.
     */
    public OptionItem rdServiceInfo;
    /**
     * Option values assigned to PidOptionsBuilder in onCreate. They matter only when the scanner
     * type matches none of the fixed templates in onActivityResult.
     */
    public String fCount = "", fType = "", iCount = "", format = "", timeout = "", env = "", wadh = "";
    public Context context;
    /**
     * Inputs are kept as the raw strings from the intent. Bank id, amount and coordinates are
     * parsed to numbers only when the request body is built, and token and encryptedCredential
     * become request headers.
     */
    public String aadhaarNumber, mobile, transactionType, amount, bankId, latitude, longitude, remark, encryptedCredential, token;
    public String imeiNumber;
    public TextView statusText;
    public ProgressBar progressBar;
    /**
     * Parsed from the "Scanner_Type" extra. It selects the PID options template and is passed back
     * in returnToAeps.
     */
    public Integer scannerType;

    /**
     * Creates empty device and service info objects, so both fields are non-null before any reply
     * is parsed.
     */
    public FingerPrintScreen() {
        deviceInfo = new RequestFields();
        rdServiceInfo = new OptionItem();
    }

    /**
     * Returns true only for a non-null string that still has characters after trimming. For
     * example "  " gives false and " 7 " gives true. The result is a boxed Boolean that is unboxed
     * where it is used as a condition.
     */
    public static Boolean isNotBlank(String arg) {
        if (arg != null) {
            if (arg.trim().length() > 0) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }

    }

    /**
     * Inflates the transaction_status_dialog layout into a dialog the user cannot dismiss by back
     * press or outside tap. The statuses "error", "success" and "warning" each pick a face icon,
     * and any other status hides the icon frame. Any exception is printed and swallowed, so a
     * failure here simply shows nothing.
     */
    public final void showStatusDialog(String text, String status) {
        try {
            // Turns a null status into an empty string, because a switch on a null String throws
            // NullPointerException; the empty value then takes the default branch.
            if (TextUtils.isEmpty(status)) {
                status = "";
            }
            View dialogView = LayoutInflater.from(this).inflate(R.layout.transaction_status_dialog, null);
            TextView tvDialogTitle = dialogView.findViewById(R.id.tvDialogTitle);
            TextView tvDialogText = dialogView.findViewById(R.id.tvDialogDesc);
            ImageView imgStatus = dialogView.findViewById(R.id.imgStatusIcon);
            FrameLayout flStatus = dialogView.findViewById(R.id.flStatus);
            Button btnHome = dialogView.findViewById(R.id.btnHome);
            btnHome.setText("Okay");
            switch (status) {
                case "error":
                    imgStatus.setVisibility(View.VISIBLE);
                    imgStatus.setImageResource(R.drawable.ic_sad_face);
                    break;
                case "success":
                    imgStatus.setVisibility(View.VISIBLE);
                    imgStatus.setImageResource(R.drawable.ic_happy_face);
                    break;
                case "warning":
                    imgStatus.setVisibility(View.VISIBLE);
                    imgStatus.setImageResource(R.drawable.ic_warning_face);
                    break;
                default:
                    flStatus.setVisibility(View.GONE);
                    break;
            }
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setView(dialogView);
            dialogBuilder.setCancelable(false);
            final AlertDialog customDialog = dialogBuilder.create();
            // A transparent window background leaves only the inflated layout's own drawing
            // visible around the content.
            customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            customDialog.show();
            if (!TextUtils.isEmpty("")) {
                tvDialogTitle.setText("");
            } else {
                tvDialogTitle.setVisibility(View.GONE);
            }
            // A null or empty message hides the description view instead of showing an empty line.
            if (!TextUtils.isEmpty(text)) {
                tvDialogText.setText(text);
            } else {
                tvDialogText.setVisibility(View.GONE);
            }
            // The Okay button gets a listener that receives this activity and the dialog; what it
            // does on click is defined in FingerPrintDismissListener.
            btnHome.setOnClickListener(new FingerPrintDismissListener(FingerPrintScreen.this, customDialog));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the progress state, then builds a JSON body from the stored inputs plus the raw PID
     * XML. It POSTs that body to ApiUrls.initiateUrl with a bearer token and the
     * encrypted-credential header, and routes the reply to a dialog. It is called only from the
     * capture branch of onActivityResult.
     */
    public final void sendFingerPrintRequest(String PID_DATA) {
        try {
            progressBar.setVisibility(View.VISIBLE);
            statusText.setText("We're Processing your payment...");
            String mURL = "", mRequestBody = "";
            HashMap<String, String> header = new HashMap<>();
            header.put("Authorization", "Bearer " + token);
            header.put("x-data-enc-cred", encryptedCredential);
            // No query or form parameters are added; the empty map is passed through as is.
            HashMap<String, String> params = new HashMap<>();
            String mMobile = mobile;
            String mBankId = bankId;
            String mTransactionType = transactionType;
            String mAadhaarNumber = aadhaarNumber;
            String mLatitude = latitude;
            String mLongitude = longitude;
            String mFingerPrint = PID_DATA;
            String mAmount = amount;
            // bank_id and amount must be integer strings, and latitude and longitude must be
            // decimal strings. A NumberFormatException (for example from amount "100.50" in
            // parseInt) is not a JSONException, so it reaches the outer catch, which hides
            // progress and shows the generic error dialog before any request is made.
            try {
                JSONObject rootObject = new JSONObject();
                rootObject.put("mobile", mMobile);
                rootObject.put("bank_id", Integer.parseInt(mBankId));
                rootObject.put("transaction_type", mTransactionType);
                rootObject.put("aadhar_number", mAadhaarNumber);
                rootObject.put("transaction_source", "app");
                rootObject.put("finger_print", mFingerPrint);
                rootObject.put("latitude", Double.parseDouble(mLatitude));
                rootObject.put("longitude", Double.parseDouble(mLongitude));
                // The amount key is added only when the type is exactly "Withdrawal",
                // case-sensitive. All other types are sent without an amount.
                if (mTransactionType.equals("Withdrawal")) {
                    rootObject.put("amount", Integer.parseInt(mAmount));
                }
                mRequestBody = rootObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mURL = ApiUrls.initiateUrl;
            Log.e("FingerPrintScreen","mURL: "+mURL);
            // The body carries the Aadhaar number and biometric data, so only its size is logged
            Log.e("FingerPrintScreen","mRequestBody length: "+mRequestBody.length());
            JsonRequestSender.sendJsonRequest(context, mURL, Request.Method.POST, mRequestBody, params, header, new ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        Log.e("onSuccessResponse: ",response);
                        progressBar.setVisibility(View.GONE);
                        statusText.setText("");
                        if (ResponseUtils.isSuccess(response)) {
                            Transaction transaction = ResponseUtils.parseTransactionDetails(response);
                            if (transaction.transactionType.trim().equalsIgnoreCase("Enquiry")) {
                                showStatusDialog("Your Current Balance is " + transaction.balanceAmount, "success");
                            } else if (transaction.transactionType.trim().equalsIgnoreCase("Statement")) {
                                Log.e("FingerPrintScreen", "MiniStatement: " + transaction.miniStatementStructureModel.toString());
                                // The Marker passed to the mini-statement dialog calls
                                // returnToAeps when the dialog triggers its action.
                                MiniStatementReceiptDialog receiptDialog = new MiniStatementReceiptDialog(new Marker() {
                                    @Override
                                    public void doAction() {
                                        returnToAeps();
                                    }
                                });
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("Transaction", transaction);
                                receiptDialog.setArguments(bundle);
                                // context was set to this activity in onCreate, so the cast to
                                // AppCompatActivity holds for both receipt dialogs.
                                receiptDialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "FingerPrintScreen");
                            } else {
                                ReceiptFragment receiptFragment = new ReceiptFragment();
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("Transaction", transaction);
                                receiptFragment.setArguments(bundle);
                                receiptFragment.show(((AppCompatActivity) context).getSupportFragmentManager(), "FingerPrintScreen");
                            }
                        } else {
                            // When the failed reply yields no message, no dialog is shown;
                            // progress has already been hidden at that point.
                            String errorMessage = ResponseUtils.getErrorMessage(response);
                            if (errorMessage != null) {
                                showStatusDialog(errorMessage, "error");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showStatusDialog(getResources().getString(R.string.something_wrong), "error");
                    }
                }

                @Override
                public void onError(String response) {
                    AppUtils.logError("onErrorResponse: ", response, "FingerPrintScreen");
                    progressBar.setVisibility(View.GONE);
                    statusText.setText("");
                    if (response != null) {
                        showStatusDialog(response, "error");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            progressBar.setVisibility(View.GONE);
            statusText.setText("");
            showStatusDialog(getResources().getString(R.string.something_wrong), "error");
        }
    }

    /**
     * Finishes this screen and starts AepsActivity with FLAG_ACTIVITY_SINGLE_TOP. It passes the
     * token, a freshly read encrypted credential, the location, the user data and isRedirect=true.
     * The original transaction inputs go in a nested "PrevData" bundle, under the same keys
     * onCreate reads from its intent.
     */
    public final void returnToAeps() {
        PreferenceStore store;
        Gson gson = new Gson();
        store = new PreferenceStore(context);
        Bundle prevData = new Bundle();
        prevData.putString("aadhar_number", aadhaarNumber);
        prevData.putString("mobile", mobile);
        prevData.putString("transaction_type", transactionType);
        prevData.putInt("Scanner_Type", scannerType);
        prevData.putString("amount", amount);
        prevData.putString("bank_id", bankId);
        prevData.putString("latitude", latitude);
        prevData.putString("longitude", longitude);
        prevData.putString("IMEINo",imeiNumber);
        prevData.putString("Remark", remark);
        Intent intent = new Intent(getApplicationContext(), AepsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Bundle bundle = new Bundle();
        bundle.putString("Token", token);
        bundle.putString("x-data-enc-cred", store.getUserRandom());
        bundle.putString("IMEINo",imeiNumber);
        bundle.putString("latitude", latitude);
        bundle.putString("longitude", longitude);
        // The user data is serialized with Gson, so it travels as a JSON string extra.
        bundle.putString("UserData", gson.toJson(PreferenceStore.getUserData()));
        bundle.putBoolean("isRedirect", true);
        bundle.putBundle("PrevData", prevData);
        intent.putExtras(bundle);
        // finish() only marks this activity to close, so the following startActivity call still
        // runs from it.
        FingerPrintScreen.this.finish();
        FingerPrintScreen.this.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            if (requestCode == 0) {

                // A null result intent from the information request is reported with the DIB
                // message.
                if (data == null) {
                    showStatusDialog(this.getString(R.string.DIB), "error");
                    return;
                }
                String DNC = data.getStringExtra("DNC");
                String DNR = data.getStringExtra("DNR");
                String DEVICE_INFO = data.getStringExtra("DEVICE_INFO");
                String RD_SERVICE_INFO = data.getStringExtra("RD_SERVICE_INFO");

                // The checks run in order: a DNC extra wins over DNR, and then RD_SERVICE_INFO
                // must be non-empty, otherwise the DIB message is shown.
                if (DNC != null) {
                    showStatusDialog(this.getString(R.string.DNC), "error");
                } else if (DNR != null) {
                    showStatusDialog(this.getString(R.string.DNR), "error");
                } else if (RD_SERVICE_INFO != null && !RD_SERVICE_INFO.isEmpty()) {

                    PidParser pidParser = new PidParser();
                    rdServiceInfo = pidParser.parseRdServiceInfo(RD_SERVICE_INFO);

                    // When parsing returns null, nothing is shown and no capture is started.
                    if (rdServiceInfo != null) {
                        // Only a status of "Ready", ignoring case, moves on to capture. Any other
                        // status shows the DNR message.
                        if (rdServiceInfo.status.equalsIgnoreCase("Ready")) {

                            if (isNotBlank(DEVICE_INFO)) {

                                deviceInfo = new PidParser().parseDeviceInfo(DEVICE_INFO);
                                PidOptionsBuilder pidOptionsBuilder = new PidOptionsBuilder();

                                // These are static fields on PidOptionsBuilder, so they must be
                                // assigned before build() and they keep their values for any later
                                // build.
                                PidOptionsBuilder.fCount = fCount;
                                PidOptionsBuilder.fType = fType;
                                PidOptionsBuilder.iCount = iCount;
                                PidOptionsBuilder.format = format;
                                PidOptionsBuilder.timeout = timeout;
                                PidOptionsBuilder.wadh = wadh;
                                PidOptionsBuilder.env = env;

                                String CUSTOM_PID_OPTIONS = pidOptionsBuilder.build();
                                // String.valueOf turns the Integer 2 into "2". A null scannerType
                                // would become "null", which is not blank and matches no template,
                                // so the builder output would be kept.
                                String SCANNER_TYPE_STR = String.valueOf(scannerType);
                                if (isNotBlank(SCANNER_TYPE_STR)) {

                                    // The listed scanner types replace the builder output with a
                                    // fixed XML template. Unlisted types, for example 1 or 3, keep
                                    // the options built from the onCreate defaults.
                                    if (SCANNER_TYPE_STR.equalsIgnoreCase("2")) {

                                        CUSTOM_PID_OPTIONS = "<PidOptions ver=\"1.0\">" +
                                                "<Opts fCount=\"1\" fType=\"0\" format=\"0\" timeout=\"10000\" pidVer=\"2.0\" posh=\"LEFT_THUMB\"  />" +
                                                "</PidOptions>";

                                    } else if (SCANNER_TYPE_STR.equalsIgnoreCase("4")) {

                                        CUSTOM_PID_OPTIONS = "<PidOptions ver=\"1.0\">" +
                                                "<Opts env=\"P\" fCount=\"1\" fType=\"0\" iCount=\"0\" format=\"0\" pidVer=\"2.0\" " +
                                                "timeout=\"15000\" posh=\"UNKNOWN\"  />" +
                                                "</PidOptions>";

                                    } else if (SCANNER_TYPE_STR.equalsIgnoreCase("5")
                                            || SCANNER_TYPE_STR.equalsIgnoreCase("8")) {

                                        PidOptionsBuilder.format = "UNKNOWN";

                                        CUSTOM_PID_OPTIONS = "<PidOptions ver=\"1.0\">" +
                                                "<Opts env=\"P\" fCount=\"1\" fType=\"0\" iCount=\"0\" iType=\"\" pCount=\"0\" pType=\"\" " +
                                                "format=\"0\" pidVer=\"2.0\" timeout=\"200\" wadh=\"\" posh=\"UNKNOWN\" />" +
                                                "<Demo></Demo>" +
                                                "<CustOpts><Param name=\"\" value=\"\" /></CustOpts>" +
                                                "</PidOptions>";

                                    } else if (SCANNER_TYPE_STR.equalsIgnoreCase("6")) {

                                        CUSTOM_PID_OPTIONS = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>" +
                                                "<PidOptions>" +
                                                "<Opts fCount=\"1\" fType=\"0\" iCount=\"0\" iType=\"\" pCount=\"0\" pType=\"\" format=\"0\" " +
                                                "pidVer=\"2.0\" timeout=\"20000\" otp=\"\" env=\"P\" wadh=\"\" posh=\"UNKNOWN\"/><Demo/><CustOpts><Param name=\"\" value=\"\"/></CustOpts>" +
                                                "</PidOptions>";

                                    } else if (SCANNER_TYPE_STR.equalsIgnoreCase("7")) {

                                        CUSTOM_PID_OPTIONS = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>" +
                                                "<PidOptions ver =\"1.0\">" +
                                                "<Opts env=\"P\" fCount=\"1\" fType=\"0\" iCount=\"1\" iType=\"0\" pCount=\"1\" pType=\"0\" format=\"0\" " +
                                                "pidVer=\"2.0\" timeout=\"10000\" otp=\"\" wadh=\"\" posh=\"UNKNOWN\"/><Demo></Demo><CustOpts><Param name=\"\" value=\"\"/> <Param name=\"Connection\" value=\"Y\"/></CustOpts>" +
                                                "</PidOptions>";

                                    } else if (SCANNER_TYPE_STR.equalsIgnoreCase("9")) {

                                        CUSTOM_PID_OPTIONS = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>" +
                                                "<PidOptions ver =\"1.0\"><Opts env=\"P\" fCount=\"1\" fType=\"0\" format=\"0\" pidVer=\"2.0\"/><Demo></Demo><CustOpts></CustOpts></PidOptions>";
                                    }
                                }

                                // Capture starts only when the options string is non-empty;
                                // otherwise this branch ends without a dialog.
                                if (CUSTOM_PID_OPTIONS != null && !CUSTOM_PID_OPTIONS.isEmpty()) {

                                    Intent intent = new Intent();
                                    intent.setAction(captureAction);
                                    intent.putExtra("PID_OPTIONS", CUSTOM_PID_OPTIONS);
                                    // Request code 1 sends the capture reply to the second branch
                                    // of this method.
                                    this.startActivityForResult(intent, 1);
                                }
                            } else {
                                showStatusDialog(this.getString(R.string.DIN), "error");
                            }
                        } else {
                            showStatusDialog(this.getString(R.string.DNR), "error");
                        }
                    }

                } else {
                    showStatusDialog(this.getString(R.string.DIB), "error");
                }
            } else if (requestCode == 1) {

                // A null result intent from the capture request is reported with the PIDB message.
                if (data == null) {
                    showStatusDialog(this.getString(R.string.PIDB), "error");
                    return;
                }
                String PID_DATA = data.getStringExtra("PID_DATA");

                if (isNotBlank(PID_DATA)) {

                    PidParser pidParser = new PidParser();
                    // When parsePidData returns null, the PIDP message is shown below.
                    PidData pidData = pidParser.parsePidData(PID_DATA);

                    if (pidData != null) {

                        String errCode = pidData.errCode;
                        String errInfo = pidData.errInfo;
                        String piTimestamp = pidData.piTimestamp;

                        // Continues only when errCode, errInfo and piTimestamp are all non-blank.
                        // If any of them is blank, the parsed errorMessage is shown instead.
                        if (isNotBlank(errCode) && isNotBlank(errInfo) && isNotBlank(piTimestamp)) {

                            // Copies each non-blank device field onto the parsed PidData. Where
                            // the device field is blank, the value parsed from the capture stays.
                            if (deviceInfo != null) {

                                String dpId = deviceInfo.dpId;
                                if (isNotBlank(dpId)) {
                                    pidData.dpId = dpId;
                                }
                                String rdsId = deviceInfo.rdsId;
                                if (isNotBlank(rdsId)) {
                                    pidData.rdsId = rdsId;
                                }
                                String rdsVer = deviceInfo.rdsVer;
                                if (isNotBlank(rdsVer)) {
                                    pidData.rdsVer = rdsVer;
                                }
                                String dc = deviceInfo.dc;
                                if (isNotBlank(dc)) {
                                    pidData.dc = dc;
                                }
                                String mi = deviceInfo.mi;
                                if (isNotBlank(mi)) {
                                    pidData.mi = mi;
                                }
                                String mc = deviceInfo.mc;
                                if (isNotBlank(mc)) {
                                    pidData.mc = mc;
                                }

                                // Passes the original PID_DATA string to the transaction request.
                                sendFingerPrintRequest(PID_DATA);

                            }
                        } else {
                            showStatusDialog(pidData.errorMessage, "error");
                        }
                    } else {
                        showStatusDialog(this.getString(R.string.PIDP), "error");
                    }
                } else {
                    showStatusDialog(this.getString(R.string.PIDB), "error");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finger_print_screen);
        context = this;
        Intent intent = getIntent();
        progressBar = findViewById(R.id.pbProgress);
        statusText = findViewById(R.id.tvProgressText);
        aadhaarNumber = intent.getStringExtra("aadhar_number");
        mobile = intent.getStringExtra("mobile");
        transactionType = intent.getStringExtra("transaction_type");
        // The "Scanner_Type" extra must be a decimal string; for example "5" becomes 5.
        scannerType = Integer.parseInt(intent.getStringExtra("Scanner_Type"));
        amount = intent.getStringExtra("amount");
        bankId = intent.getStringExtra("bank_id");
        latitude = intent.getStringExtra("latitude");
        longitude = intent.getStringExtra("longitude");
        imeiNumber = intent.getStringExtra("IMEINo");
        remark = intent.getStringExtra("Remark");
        PreferenceStore store = new PreferenceStore(context);
        // The token and encrypted credential are read once here and reused for the request
        // headers.
        token = store.getUserToken();
        encryptedCredential = store.getUserRandom();
        getString(R.string.EncKey);
        getString(R.string.VectorKey);
        // These defaults feed PidOptionsBuilder for scanner types that have no fixed template.
        fCount = "1";
        fType = "0";
        iCount = "0";
        format = "1";
        timeout = "15000";
        env = "P";
        wadh = "";
        try {

            Intent infoIntent = new Intent();
            infoIntent.setAction(infoAction);
            // Request code 0 routes the information reply to the first branch of onActivityResult.
            this.startActivityForResult(infoIntent, 0);

        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "Error Occured", Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}
