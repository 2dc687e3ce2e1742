/*
 * Registers a bank-account beneficiary for the sender whose mobile number, channel and available
 * balance arrive as fragment arguments, and can then send a transfer to that beneficiary. The form
 * fields, the two mode cards and the bank chosen through onActivityResult feed
 * registerBeneficiary, which posts the details and branches on the returned registration status. A
 * REGISTERED reply stores the beneficiary id in referenceId and calls handleSubmit to post the
 * transfer, while OTPPENDING passes that id to showOtpDialog. referenceId, isRegistrationMode and
 * the checked state of withdrawalCard are shared between these steps, so handleSubmit sends
 * nothing until referenceId has been set. Progress is shown through the shared
 * ProgressDialogHelper instance, and the submit button's text and enabled state and the progress
 * bar are switched around the requests.
 */
package app.dmt.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

import app.dmt.adapter.ChannelAdapter2;
import app.dmt.endpoints.ApiEndpoints;
import app.dmt.listener.ChannelSelectListener;
import app.dmt.callback.FragmentCallback;
import app.model2.BankItem;
import app.model2.NumberedItem;
import app.model2.ParcelableItem;
import app.payload.request.RequestPayloads;
import app.service.response2.ApiClient;
import app.api.parse.DebouncedClickListener;
import app.service.response2.PhoneValidator;
import app.service.response2.ProgressDialogHelper;
import app.api.parse.ResponseCallback;
import app.api.parse.AlertDismissListener;
import app.service.response2.ServiceResponseParser;
import app.service.response2.SessionManager;
import app.util2.AppUtils;
import in.agent.avnspay.app.R;

public class DmtBeneficiaryRegistrationFragment extends NavigationFragment {

    /**
     * Passed to selectTransactionType to pick the first card, the withdrawal card, when the view
     * is built.
     */
    public static final int ZERO = 0;
    public static int mode;

    /**
     * availableBalance comes from the "AvailBalance" argument and stays 0.0 without it.
     * transferLimit is not assigned in this class and is passed unchanged into the transfer
     * request body by handleSubmit.
     */
    public double availableBalance, transferLimit;
    public TextView userLimitText;

    public Context context;
    public MaterialCardView withdrawalCard, balanceCard;
    public ImageView balanceIcon, withdrawalIcon;
    public MaterialTextView balanceText, withdrawalText;
    /**
     * Taken from the adapter's selected row in onViewCreated, or null when no row is selected.
     */
    public NumberedItem selectedTransactionType;
    public LinearLayout transactionLayout;
    public ChannelAdapter2 typeAdapter;
    public RecyclerView recyclerView;

    public ConstraintLayout rootLayout;
    public TextInputLayout bankLayout;
    public TextInputEditText bankEditText, accountNumberEditText, accountHolderEditText, ifscEditText,
            mobileEditText, amountEditText;
    public Button submitButton, validateButton;
    public ProgressBar progressBar, validateProgressBar;
    public ProgressDialogHelper progressDialogHelper;

    public String logTag = DmtBeneficiaryRegistrationFragment.class.getSimpleName();
    /**
     * Comes from the "Channel" argument. Its label goes into both the registration and the
     * transfer request bodies, and the object itself is forwarded to the OTP dialog and to
     * SenderDashboardFragment.
     */
    public ParcelableItem channel;
    /**
     * Set only in onActivityResult when a bank comes back with RESULT_OK. validateInputs rejects
     * the form while this is null, and the non-registration branch of handleSubmit clears it
     * again.
     */
    public BankItem selectedBank;
    public ChannelSelectListener typeClickListener;
    /**
     * onActivityResult acts only on results carrying this code, 234. Results for any other request
     * code are ignored.
     */
    public int requestCode = 234;


    /**
     * Sender mobile from the "MobileNo" argument, empty by default. It is sent in both request
     * bodies, passed to the OTP dialog and forwarded to SenderDashboardFragment.
     */
    public String mobileNumber = "";
    public boolean isValidated = false;
    /**
     * Starts true and is never changed in this class. While it is true, handleSubmit sends a
     * transfer. Otherwise handleSubmit resets the form and navigates to the sender dashboard.
     */
    public boolean isRegistrationMode = true;
    public String lastMessage;
    /**
     * Beneficiary id read from a REGISTERED or OTPPENDING registration reply. handleSubmit sends a
     * transfer only when this is non-null.
     */
    public String referenceId;
    /**
     * The dialog and its callback are created together in showOtpDialog, and the callback is built
     * around this fragment.
     */
    public VerifyMobileOtpDialog otpDialogFragment;
    public FragmentCallback otpListener;


    /**
     * The public no-argument constructor is what the fragment framework calls when it recreates
     * the fragment.
     */
    public DmtBeneficiaryRegistrationFragment() {
        new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity is used as the context for every later request, adapter and dialog, so
        // this fragment expects to be attached when those run.
        context= getActivity();

        // Each argument is read only if its key is present, so a missing key leaves the default in
        // place: mobileNumber "", availableBalance 0.0 and channel null.
        Bundle bundle = getArguments();
        if (null != bundle) {
            if (bundle.containsKey("Channel")) {
                channel = bundle.getParcelable("Channel");
            }
            if (bundle.containsKey("MobileNo")) {
                mobileNumber = bundle.getString("MobileNo");
            }
            if (bundle.containsKey("AvailBalance")) {
                availableBalance = bundle.getDouble("AvailBalance");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_dmt_beneficiary_registration, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rootLayout = view.findViewById(R.id.rootConstraintLayout);
        bankLayout = view.findViewById(R.id.dmtRegistrationEdtLytBank);
        TextInputLayout accountLayout = view.findViewById(R.id.dmtRegistrationEdtLytAccountNo);
        TextInputLayout accountHolderLayout = view.findViewById(R.id.dmtRegistrationEdtLytAccountHolderName);
        TextInputLayout ifscLayout = view.findViewById(R.id.dmtRegistrationEdtLytIFSC);
        TextInputLayout mobileLayout = view.findViewById(R.id.dmtRegistrationEdtLytMobileNumber);
        TextInputLayout amountLayout = view.findViewById(R.id.dmtRegistrationEdtLytAmount);
        bankEditText = view.findViewById(R.id.dmtRegistrationEdtBank);
        accountNumberEditText = view.findViewById(R.id.dmtRegistrationEdtAccountNo);
        accountHolderEditText = view.findViewById(R.id.dmtRegistrationEdtAccountHolderName);
        ifscEditText = view.findViewById(R.id.dmtRegistrationEdtIFSC);
        mobileEditText = view.findViewById(R.id.dmtRegistrationEdtMobileNumber);
        amountEditText = view.findViewById(R.id.dmtRegistrationEdtAmount);
        LinearLayout transactionType = view.findViewById(R.id.llTransactionType);
        transactionLayout = view.findViewById(R.id.llTransaction);
        recyclerView = view.findViewById(R.id.rvRegistration);
        userLimitText = view.findViewById(R.id.dmt_dashboard_txt_user_limit);
        CheckBox agreeCheck = view.findViewById(R.id.cbAgree);
        submitButton = view.findViewById(R.id.btnRegistrationSubmit);
        validateButton = view.findViewById(R.id.btnRegistrationValidate);
        progressBar = view.findViewById(R.id.pbProgress);
        validateProgressBar = view.findViewById(R.id.pbValidateProgress);

        // setFilters replaces any filters the fields already had, so only these filters apply to
        // the holder name and IFSC fields.
        accountHolderEditText.setFilters(new InputFilter[] {nameInputFilter});
        ifscEditText.setFilters(new InputFilter[] {alphanumericInputFilter});
        // The balance is shown through Double.toString, so 1500 appears as "1500.0".
        userLimitText.setText(Double.toString(availableBalance));

        withdrawalCard = view.findViewById(R.id.cardCshWithdrawal);
        balanceCard = view.findViewById(R.id.cardBalEnq);
        balanceIcon = view.findViewById(R.id.imgBalEnq);
        withdrawalIcon = view.findViewById(R.id.imgCshWithdrawal);
        balanceText = view.findViewById(R.id.txtBalEnq);
        withdrawalText = view.findViewById(R.id.txtCshWithdrawal);
        MaterialTextView checkboxText = view.findViewById(R.id.txtCheckbox);

        // A single ProgressDialogHelper instance is shared through a static field and created here
        // on first use. Later code reaches its dialog field directly.
        if (ProgressDialogHelper.instance == null) {
            ProgressDialogHelper.instance = new ProgressDialogHelper();
        }
        progressDialogHelper = ProgressDialogHelper.instance;
        typeClickListener = new StatusChangeListener(this);

        // Two selectable rows, id 1 "Register & Send" and id 2 "Register". The type field carries
        // a drawable resource that ChannelAdapter2 receives with each row.
        ArrayList<NumberedItem> types = new ArrayList<>();
        NumberedItem registerAndSend = new NumberedItem();
        registerAndSend.id = 1;
        registerAndSend.name = "Register & Send";
        registerAndSend.type = R.drawable.ic_register_send;
        NumberedItem register = new NumberedItem();
        register.id = 2;
        register.name = "Register";
        register.type = R.drawable.ic_register;
        types.add(registerAndSend);
        types.add(register);

        typeAdapter = new ChannelAdapter2(context, types, typeClickListener);
        recyclerView.setAdapter(typeAdapter);
        ChannelAdapter2 channelAdapter2 = typeAdapter;
        // A selectedPosition of -1 means no row is selected yet. Any other value indexes the
        // adapter's channels list.
        if (channelAdapter2.selectedPosition != -1) {
            selectedTransactionType = channelAdapter2.channels.get(channelAdapter2.selectedPosition);
        } else {
            selectedTransactionType = null;
        }

        bankLayout.setEndIconOnClickListener(new OpenBankListClickListener(this));
        bankEditText.setOnClickListener(new BankListClickListener(this));

        submitButton.setOnClickListener(new DebouncedClickListener(new TransferClickListener(this)));
        validateButton.setOnClickListener(new DebouncedClickListener(new VerifyClickListener(this)));

        // If the withdrawal card starts unchecked, it is checked and styled as selected.
        // selectTransactionType(0) also unchecks and restyles the balance card when that card was
        // checked.
        if (!withdrawalCard.isChecked()) {
            withdrawalCard.toggle();
            selectTransactionType(ZERO);
        }

        // This block is reached with the balance card checked only when the withdrawal card was
        // already checked at start. The balance card is then unchecked and
        // selectTransactionType(1) runs.
        if (balanceCard.isChecked()) {
            balanceCard.toggle();
            selectTransactionType(1);
        }

        withdrawalCard.setOnClickListener(new CheckToggleClickListener(this));
        balanceCard.setOnClickListener(new CheckboxToggleListener(this));
    }

    /**
     * Styles the chosen card with white text and icon on colorPrimaryDark and a green check icon,
     * then unchecks the other card and restores its primary text color and white background. It
     * does not toggle the chosen card itself, so callers toggle it first. Values other than 0 and
     * 1 do nothing. handleSubmit reads withdrawalCard's checked state as the withdrawal flag.
     */
    public final void selectTransactionType(int type) {
        switch (type) {
            case 0:
                withdrawalText.setTextColor(getResources().getColor(android.R.color.white));
                withdrawalIcon.setColorFilter(ContextCompat.getColor(context,android.R.color.white), PorterDuff.Mode.SRC_ATOP);
                withdrawalCard.setCardBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                withdrawalCard.setCheckedIcon(getResources().getDrawable(R.drawable.ic_check_circle_black));
                withdrawalCard.setCheckedIconTint(ColorStateList.valueOf(ContextCompat.getColor(context,android.R.color.holo_green_light)));
                if (balanceCard.isChecked()) {
                    balanceCard.toggle();
                    balanceText.setTextColor(getResources().getColor(R.color.textColorPrimary));
                    balanceIcon.setColorFilter(ContextCompat.getColor(context,R.color.textColorPrimary), PorterDuff.Mode.SRC_ATOP);
                    balanceCard.setCardBackgroundColor(getResources().getColor(android.R.color.white));
                }
                break;
            case 1:
                balanceText.setTextColor(getResources().getColor(android.R.color.white));
                balanceIcon.setColorFilter(ContextCompat.getColor(context,android.R.color.white), PorterDuff.Mode.SRC_ATOP);
                balanceCard.setCardBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                balanceCard.setCheckedIcon(getResources().getDrawable(R.drawable.ic_check_circle_black));
                balanceCard.setCheckedIconTint(ColorStateList.valueOf(ContextCompat.getColor(context,android.R.color.holo_green_light)));
                if (withdrawalCard.isChecked()) {
                    withdrawalCard.toggle();
                    withdrawalText.setTextColor(getResources().getColor(R.color.textColorPrimary));
                    withdrawalIcon.setColorFilter(ContextCompat.getColor(context,R.color.textColorPrimary), PorterDuff.Mode.SRC_ATOP);
                    withdrawalCard.setCardBackgroundColor(getResources().getColor(android.R.color.white));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Posts the form's account, IFSC, mobile and holder name with the sender mobile, channel label
     * and sendInstantly flag. The reply first restores the button and progress bar and then
     * branches on the registration status. Failures while building the request are only printed,
     * and the UI is left as it was.
     */
    public final void registerBeneficiary(boolean sendInstantly) {

        try {
            new SessionManager(context);

            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + SessionManager.getToken());
            HashMap<String, String> params = new HashMap<>();

            String account = accountNumberEditText.getText().toString().trim();
            String ifsc = ifscEditText.getText().toString().trim();
            String mobile = mobileEditText.getText().toString().trim();
            String accountName = accountHolderEditText.getText().toString().trim();
            // Field values are trimmed but not checked here. validateInputs is where the bank,
            // IFSC and account number checks happen.
            String requestBody = RequestPayloads.buildBeneficiaryJson(mobileNumber, account, ifsc,
                    mobile, accountName, channel.label, sendInstantly);

            String mURL = ApiEndpoints.registerBeneficiaryUrl;
            Log.e(logTag, "mURL: " + mURL);

            // The callback runs later, when the response arrives, and works on this fragment's
            // views and fields.
            ApiClient.sendRequest(context, mURL, Request.Method.POST, requestBody, params, headers, new ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        Log.e(logTag, "onSuccess: " + response);
                        progressBar.setVisibility(View.GONE);
                        submitButton.setText("Submit");
                        submitButton.setEnabled(true);
                        if (response != null) {

                            if (ServiceResponseParser.isSuccessResponse(response)) {
                                String registrationStatus = ServiceResponseParser.getRegistrationStatus(response);
                                String message = ServiceResponseParser.getMessage(response);
                                boolean isOtpRequired = ServiceResponseParser.isOtpRequired(response);

                                if (registrationStatus != null) {
                                    // compareToIgnoreCase returning 0 is a case-insensitive
                                    // equality, so "registered" also matches the REGISTERED branch
                                    // below. Any other status, or a null status, leaves only the
                                    // button reset done above.
                                    if (registrationStatus.compareToIgnoreCase("NOTREGISTERED") == 0) {
                                        progressDialogHelper.setMessage("RegistrationStatus\n" + message);
                                        progressDialogHelper.show(context, false);
                                        progressDialogHelper.setCancelable(true);
                                    } else if (registrationStatus.compareToIgnoreCase("REGISTERED") == 0) {
                                        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                                        referenceId = ServiceResponseParser.getBeneficiaryId(response);
                                        progressDialogHelper.showProgress(getActivity());
                                        TextView progressText = progressDialogHelper.dialog.findViewById(R.id.tvPosProgress);
                                        progressText.setText("Processing...");
                                        handleSubmit(DmtBeneficiaryRegistrationFragment.this);
                                    } else if (registrationStatus.compareToIgnoreCase("OTPPENDING") == 0) {
                                        referenceId = ServiceResponseParser.getBeneficiaryId(response);

                                        if (referenceId != null && isOtpRequired) {
                                            progressDialogHelper.dialog.dismiss();
                                            showOtpDialog(DmtBeneficiaryRegistrationFragment.this, referenceId);
                                        }
                                    }
                                }
                            } else {
                                // A failed reply shows its error message in the shared dialog.
                                // When the error message is null, no message is shown.
                                String errorMessage = ServiceResponseParser.getErrorMessage(response);
                                if (errorMessage != null) {
                                    progressDialogHelper.setMessage("Error \n" + errorMessage);
                                    progressDialogHelper.show(context, false);
                                    progressDialogHelper.setCancelable(true);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String message) {
                    // Transport errors restore the button the same way as replies do, and show the
                    // message only when one is provided.
                    progressBar.setVisibility(View.GONE);
                    submitButton.setText("Submit");
                    submitButton.setEnabled(true);

                    if (message != null) {
                        progressDialogHelper.setMessage("Error \n" + message);
                        progressDialogHelper.show(context, false);
                        progressDialogHelper.setCancelable(true);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * In registration mode this posts the transfer for referenceId, and the reply is handled by
     * TransactionCallback. If referenceId is null, nothing is sent and nothing changes. In the
     * other mode it closes the dialog, clears the bank and form fields (but not amount) and shows
     * SenderDashboardFragment through the fragment's listener.
     */
    public static void handleSubmit(DmtBeneficiaryRegistrationFragment fragment) {
        if (fragment.isRegistrationMode) {
            if (fragment.referenceId != null) {
                try {

                    // The button is blanked and disabled while the transfer is in flight. Both the
                    // catch block below and the response callback are the places where it can be
                    // restored.
                    fragment.progressBar.setVisibility(View.VISIBLE);
                    fragment.submitButton.setText("");
                    fragment.submitButton.setEnabled(false);

                    new SessionManager(fragment.context);

                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("Authorization", "Bearer " + SessionManager.getToken());
                    HashMap<String, String> params = new HashMap<>();

                    // Integer.parseInt throws on an empty or non-numeric amount. The catch below
                    // closes the processing dialog, restores the button and progress bar and asks
                    // for a valid amount.
                    int amount = Integer.parseInt(fragment.amountEditText.getText().toString().trim());
                    // The withdrawal card's checked state becomes the withdrawal flag in the
                    // transfer request body.
                    boolean isWithdrawal = fragment.withdrawalCard.isChecked();
                    String requestBody = RequestPayloads.buildImpsTransferJson(fragment.mobileNumber, amount, fragment.referenceId, fragment.channel.label, isWithdrawal, fragment.transferLimit);

                    Log.e(fragment.logTag, "RequestBody: " + requestBody);

                    String mURL = ApiEndpoints.transferFundUrl;
                    Log.e(fragment.logTag, "mURL: " + mURL);

                    ApiClient.sendRequest(fragment.context, mURL, Request.Method.POST, requestBody, params, headers, new TransactionCallback(fragment)
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                    fragment.progressDialogHelper.dialog.dismiss();
                    fragment.progressBar.setVisibility(View.GONE);
                    fragment.submitButton.setText("Submit");
                    fragment.submitButton.setEnabled(true);
                    // Every exception closes the dialog and restores the button, but only an
                    // invalid amount gets a snackbar.
                    if (e instanceof NumberFormatException) {
                        fragment.showSnackbar("Please enter valid Amount");
                    }
                }
            }
        } else {
            fragment.progressDialogHelper.dialog.dismiss();
            fragment.selectedBank = null;
            fragment.bankEditText.setText("");
            fragment.ifscEditText.setText("");
            fragment.accountNumberEditText.setText("");
            fragment.accountHolderEditText.setText("");
            fragment.mobileEditText.setText("");
            // The sender dashboard gets the same "Channel" and "MobileNo" keys that onCreate reads
            // here.
            Fragment channelFragment = new SenderDashboardFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("Channel", fragment.channel);
            bundle.putString("MobileNo", fragment.mobileNumber);
            channelFragment.setArguments(bundle);
            fragment.listener.showFragment(channelFragment);
        }
    }

    /**
     * Requires an attached fragment, because getActivity() is dereferenced to reach the fragment
     * manager. The dialog receives the sender mobile, the beneficiary id and ForBeneficiary=true,
     * and reports back through ProcessingStartCallback.
     */
    public static void showOtpDialog(DmtBeneficiaryRegistrationFragment fragment, String referenceId) {
        fragment.otpListener = new ProcessingStartCallback(fragment);
        fragment.otpDialogFragment = new VerifyMobileOtpDialog(fragment.otpListener);
        Bundle bundle = new Bundle();
        bundle.putString("MobileNumber", fragment.mobileNumber);
        bundle.putString("BeneficiaryID", referenceId);
        bundle.putBoolean("ForBeneficiary", true);
        bundle.putParcelable("Channel", fragment.channel);
        // Non-cancelable, so back presses and outside taps do not close the OTP dialog.
        fragment.otpDialogFragment.setCancelable(false);
        fragment.otpDialogFragment.setArguments(bundle);
        fragment.otpDialogFragment.show(fragment.getActivity().getSupportFragmentManager(), fragment.logTag);
    }

    /**
     * Builds a non-cancelable dialog from service_charge_dialog, hides the title or subtitle view
     * when its text is empty, and hands both buttons to listeners that also hold the fragment and
     * the dialog.
     */
    public static void showServiceChargeDialog(DmtBeneficiaryRegistrationFragment fragment, Context context, String dialogTitle, String dialogSubTitle) {
        final View dialogView = LayoutInflater.from(context).inflate(R.layout.service_charge_dialog, null);
        final TextView dialogTitleTextView = dialogView.findViewById(R.id.tvDialogTitle);
        final TextView dialogSubtitleTextView = dialogView.findViewById(R.id.tvDialogDesc);
        final Button okButton = dialogView.findViewById(R.id.btnOkay);
        final Button cancelButton = dialogView.findViewById(R.id.btnCancel);

        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context).setView(dialogView).setCancelable(false);
        final AlertDialog alertDialog = dialogBuilder.create();
        // Transparent color 0 removes the default window background, so only the inflated layout
        // is visible.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        alertDialog.show();

        if(!TextUtils.isEmpty(dialogTitle)) {
            dialogTitleTextView.setText(dialogTitle);
        } else {
            dialogTitleTextView.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(dialogSubTitle)) {
            dialogSubtitleTextView.setText(dialogSubTitle);
        } else {
            dialogSubtitleTextView.setVisibility(View.GONE);
        }

        // Both listeners receive the dialog instance created above.
        okButton.setOnClickListener(new ProcessClickListener(fragment, alertDialog));
        cancelButton.setOnClickListener(new DialogDismissListener(fragment, alertDialog));
    }

    /**
     * Uses rootLayout as the anchor, so this must run after onViewCreated. The empty OK action
     * adds a button to the snackbar, and tapping that button dismisses it.
     */
    public final void showSnackbar(String message) {
        Snackbar snackbar = Snackbar.make(rootLayout, message, Snackbar.LENGTH_LONG);
        snackbar.setAction("OK", v -> { });
        snackbar.show();
    }

    /**
     * Checks the bank, then the IFSC and then the account number, and stops at the first failure
     * with a single snackbar. Holder name, mobile and amount are not checked here.
     */
    public final boolean validateInputs() {
        if (selectedBank == null) {
            showSnackbar("Please select Bank");
            return false;
        } else {
            String ifscCode = AppUtils.getText(ifscEditText);
            // Four letters followed by seven letters or digits, 11 characters in all.
            // "ABCD0123456" passes, while "ABC10123456" fails because its fourth character is a
            // digit. The compiled pattern and matcher are stored in PhoneValidator's static
            // fields.
            String regex = "^[A-Za-z]{4}[a-zA-Z0-9]{7}$";
            PhoneValidator.pattern = Pattern.compile(regex);
            PhoneValidator.matcher = PhoneValidator.pattern.matcher(ifscCode);
            if (!PhoneValidator.matcher.matches()) {
                showSnackbar("Please enter valid IFSC Code");
                return false;
            } else {
                // The account number is rejected when it has fewer than 6 characters as counted by
                // AppUtils.getTextLength, so "12345" fails and "123456" passes.
                if (AppUtils.getTextLength(accountNumberEditText) < 6) {
                    showSnackbar("Please enter valid Account Number");
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Loads the transactions for this mobile number with a GET request. With no network connection
     * nothing is sent, the button and progress bar are restored and the progress dialog can be
     * closed.
     */
    public static void fetchBeneficiary(DmtBeneficiaryRegistrationFragment fragment, String mobileNumber) {
        try {

            fragment.progressBar.setVisibility(View.VISIBLE);
            fragment.submitButton.setText("");
            fragment.submitButton.setEnabled(false);

            new SessionManager(fragment.context);

            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + SessionManager.getToken());
            HashMap<String, String> params = new HashMap<>();

            // The mobile number is appended as a path segment. A mobile of "123" gives
            // agentTransactionUrl + "123/DMT".
            String mURL = ApiEndpoints.agentTransactionUrl + mobileNumber + "/DMT";
            Log.e(fragment.logTag,"mURL: " + mURL);

            // The network check comes after the button has been disabled, and the offline branch
            // undoes that.
            if(RequestPayloads.isNetworkConnected(fragment.context)) {
                ApiClient.sendRequest(fragment.context, mURL, Request.Method.GET, null, params, headers, new TransactionListCallback(fragment));
            } else {
                fragment.progressBar.setVisibility(View.GONE);
                fragment.submitButton.setText("Submit");
                fragment.submitButton.setEnabled(true);
                fragment.progressDialogHelper.setCancelable(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps only letters and Unicode space separators, so typing "A1 b" leaves "A b".
     * Character.isSpaceChar is false for tabs and newlines, so those are removed too.
     */
    public InputFilter nameInputFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // A SpannableStringBuilder source is edited in place and returned. The loop runs from
            // the end so that each deletion does not shift the indices still to be visited.
            if(source instanceof SpannableStringBuilder) {
                SpannableStringBuilder sourceAsSpannableBuilder = (SpannableStringBuilder)source;
                for(int i = end - 1; i >= start; i--) {
                    char currentChar = source.charAt(i);
                    if(!Character.isLetter(currentChar) && !Character.isSpaceChar(currentChar)) {
                        sourceAsSpannableBuilder.delete(i, i + 1);
                    }
                }
                return source;
            } else {
                // Other sources are copied character by character into a new string, with the
                // rejected characters left out.
                StringBuilder filteredStringBuilder = new StringBuilder();
                for(int i = start; i < end; i++) {
                    char currentChar = source.charAt(i);
                    if((Character.isLetter(currentChar)) || (Character.isSpaceChar(currentChar))) {
                        filteredStringBuilder.append(currentChar);
                    }
                }
                return filteredStringBuilder.toString();
            }
        }
    };

    /**
     * Keeps only letters and digits, so pasting "sbin-0001" leaves "sbin0001".
     * Character.isLetterOrDigit also accepts non-ASCII letters, and validateInputs' IFSC pattern
     * is what rejects those.
     */
    public InputFilter alphanumericInputFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if(source instanceof SpannableStringBuilder) {
                SpannableStringBuilder sourceAsSpannableBuilder = (SpannableStringBuilder)source;
                for(int i = end - 1; i >= start; i--) {
                    char currentChar = source.charAt(i);
                    if(!Character.isLetterOrDigit(currentChar)) {
                        sourceAsSpannableBuilder.delete(i, i + 1);
                    }
                }
                return source;
            } else {
                StringBuilder filteredStringBuilder = new StringBuilder();
                for(int i = start; i < end; i++) {
                    char currentChar = source.charAt(i);
                    if(Character.isLetterOrDigit(currentChar)) {
                        filteredStringBuilder.append(currentChar);
                    }
                }
                return filteredStringBuilder.toString();
            }
        }
    };

    /**
     * Handles only results with data that carry this fragment's requestCode. RESULT_OK fills the
     * bank, RESULT_CANCELED shows a status dialog, and any other result code is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null && requestCode == this.requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // The bank comes from the "SelBank" extra. setText runs through the IFSC field's
                // filter, so only letters and digits of the stored IFSC reach the field.
                selectedBank = data.getParcelableExtra("SelBank");
                AppUtils.appendAndLog(AppUtils.newStringBuilder("onActivityResult: "), selectedBank.name, logTag);
                bankEditText.setText(selectedBank.name);
                ifscEditText.setText(selectedBank.ifsc);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // The title is always empty, so the title view is always hidden. The subtitle
                // comes from the "message" extra and is hidden when that extra is missing or
                // empty.
                String dialogTitle = "";
                String dialogSubTitle = data.getStringExtra("message");


                final View dialogView = LayoutInflater.from(context).inflate(R.layout.transaction_status_dialog, null);
                final TextView dialogTitleTextView = dialogView.findViewById(R.id.tvDialogTitle);
                final TextView dialogSubtitleTextView = dialogView.findViewById(R.id.tvDialogDesc);
                final ImageView imgStatus = dialogView.findViewById(R.id.imgStatusIcon);
                final Button okButton = dialogView.findViewById(R.id.btnHome);
                okButton.setText("Okay");

                imgStatus.setVisibility(View.VISIBLE);
                imgStatus.setImageResource(R.drawable.ic_sad_face);

                // Built like showServiceChargeDialog's dialog: non-cancelable, with a transparent
                // window background and a sad-face icon.
                final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context).setView(dialogView).setCancelable(false);
                final AlertDialog alertDialog = dialogBuilder.create();
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                alertDialog.show();

                if(!TextUtils.isEmpty(dialogTitle)) {
                    dialogTitleTextView.setText(dialogTitle);
                } else {
                    dialogTitleTextView.setVisibility(View.GONE);
                }

                if(!TextUtils.isEmpty(dialogSubTitle)) {
                    dialogSubtitleTextView.setText(dialogSubTitle);
                } else {
                    dialogSubtitleTextView.setVisibility(View.GONE);
                }

                // The single button closes this dialog through AlertDismissListener.
                okButton.setOnClickListener(new AlertDismissListener(alertDialog));
            }
        }
    }
}
