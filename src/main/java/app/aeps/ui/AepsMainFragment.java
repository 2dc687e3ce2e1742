/*
 * Builds the AEPS entry form where the user picks cash withdrawal or balance enquiry, then enters
 * Aadhaar, mobile, amount, remark and bank. onAttach captures the context and activity. onCreate
 * reads device and location extras, an optional redirect bundle and the stored credentials.
 * onViewCreated fills bankList from cache slot 41, or requests it so BankListCallback can fill it,
 * then binds the views and attaches the helper listeners. If a redirect was requested, it refills
 * the form from the earlier submission. The static selectedBankId and bankNameInput let the static
 * onBankSelected and the submit listeners share the chosen bank.
 */
package app.aeps.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import app.aeps.api.DebouncedClickListener;
import app.aeps.api.JsonRequestSender;
import app.aeps.api.PreferenceStore;
import app.aeps.api.ResponseUtils;
import app.cache.ServiceCacheStore;
import app.aeps.config.ApiUrls;
import app.model.MenuItem2;
import app.util2.AppUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import in.agent.avnspay.app.R;
import in.agent.avnspay.app.aeps.activity.BankListActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on ListenerFragment for the listener that BalanceEnquiryClickListener uses to swap in the
 * next fragment.
 */
public class AepsMainFragment extends ListenerFragment {
    public static final String TAG = AepsMainFragment.class.getSimpleName();
    /**
     * Static so it is shared across instances. onBankSelected and the redirect path write it, and
     * BalanceEnquiryClickListener sends it as "bank_id".
     */
    public static String selectedBankId;
    public MaterialButton nextButton, balanceEnquiryButton;
    public String authToken;
    public String encCredential;
    public ServiceCacheStore cacheStore;
    public MaterialCardView cashCard, balanceCard;
    public ImageView balanceIcon, cashIcon;
    public TextInputLayout aadhaarLayout, contactLayout, amountLayout, remarkLayout, bankLayout;
    public TextInputEditText aadhaarInput, contactInput, amountInput, remarkInput;
    /**
     * Static so the static onBankSelected can write to it. It is only assigned in onViewCreated.
     */
    public static TextInputEditText bankNameInput;
    public BankListDialog transactionStateHolder;
    /**
     * Raw cached bank-list response read from slot 41. Null means nothing is cached, so
     * onViewCreated asks the server instead.
     */
    public String cachedBankJson;
    /**
     * Filled either from the cache in onViewCreated or later by BankListCallback. Both paths clear
     * it first, so entries are not added twice.
     */
    public ArrayList<MenuItem2> bankList = new ArrayList<>();
    public MaterialTextView balanceText, cashText;
    public String transactionType, imeiNo, latitude, longitude;
    public Context context;
    public Activity activity;
    public MaterialCheckBox consentCheckBox;
    /**
     * Holds the "PrevData" bundle, which is read only when isRedirect is true. Its keys match
     * those BalanceEnquiryClickListener puts into its outgoing bundle.
     */
    public Bundle redirectBundle;
    public boolean isRedirect = false;

    public AepsMainFragment() {
        this.cachedBankJson = null;
        this.isRedirect = false;
    }

    /**
     * Must only be called after onViewCreated has assigned bankNameInput. It stores the id for
     * submission and shows the title in the bank field.
     */
    public static void onBankSelected(String id, String title) {
        selectedBankId = id;
        AppUtils.logValue(AppUtils.newMessage("bankBottomsheetCallBack: bankId "), selectedBankId, TAG);
        bankNameInput.setText(title);
    }

    /**
     * Id 0 highlights the cash card, and id 1 highlights the balance card; any other id changes
     * nothing. Each case also restores the white, unhighlighted look of the other card, so only
     * one card appears selected.
     */
    public final void selectTransactionCard(int mCardId) {
        switch (mCardId) {
            case 0:
                cashText.setTextColor(getResources().getColor(android.R.color.white));
                cashIcon.setColorFilter(ContextCompat.getColor(context, android.R.color.white), PorterDuff.Mode.SRC_ATOP);
                cashCard.setCardBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                cashCard.setCheckedIcon(getResources().getDrawable(R.drawable.ic_check_circle_black));
                cashCard.setCheckedIconTint(ColorStateList.valueOf(ContextCompat.getColor(context, android.R.color.holo_green_light)));
                // The other card is toggled off only when it is checked. Toggling it
                // unconditionally would check it again.
                if (balanceCard.isChecked()) {
                    balanceCard.toggle();
                    balanceText.setTextColor(getResources().getColor(R.color.textColorPrimary));
                    balanceIcon.setColorFilter(ContextCompat.getColor(context, R.color.textColorPrimary), PorterDuff.Mode.SRC_ATOP);
                    balanceCard.setCardBackgroundColor(getResources().getColor(android.R.color.white));
                }
                // The amount field is shown only for cash withdrawal. Balance enquiry hides it,
                // and its click listener sends an amount of "0".
                amountLayout.setVisibility(View.VISIBLE);
                break;
            case 1:
                balanceText.setTextColor(getResources().getColor(android.R.color.white));
                balanceIcon.setColorFilter(ContextCompat.getColor(context, android.R.color.white), PorterDuff.Mode.SRC_ATOP);
                balanceCard.setCardBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                balanceCard.setCheckedIcon(getResources().getDrawable(R.drawable.ic_check_circle_black));
                balanceCard.setCheckedIconTint(ColorStateList.valueOf(ContextCompat.getColor(context, android.R.color.holo_green_light)));
                if (cashCard.isChecked()) {
                    cashCard.toggle();
                    cashText.setTextColor(getResources().getColor(R.color.textColorPrimary));
                    cashIcon.setColorFilter(ContextCompat.getColor(context, R.color.textColorPrimary), PorterDuff.Mode.SRC_ATOP);
                    cashCard.setCardBackgroundColor(getResources().getColor(android.R.color.white));
                }
                amountLayout.setVisibility(View.GONE);
                break;

        }
    }


    /**
     * Starts the bank picker activity with an empty extras bundle and request code 101. Any
     * failure to launch is only printed.
     */
    public void openBankList(Activity act) {
        try {
            Intent mIntent = new Intent(act, BankListActivity.class);
            Bundle mBundle = new Bundle();
            mIntent.putExtras(mBundle);
            act.startActivityForResult(mIntent, 101);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Inflates custom_alert against the content view without attaching it, puts the message into
     * txtAlertMsg, and hands the dialog to a DialogDismissListener on the OK button.
     */
    public final void showAlert(View rootView, CharSequence messageToShow) {

        ViewGroup viewGroup = rootView.findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.custom_alert, viewGroup, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(dialogView);
        AlertDialog alertDialog = builder.create();
        TextView msg = dialogView.findViewById(R.id.txtAlertMsg);
        msg.setText(messageToShow);
        Button btnOk = dialogView.findViewById(R.id.btnOk);
        btnOk.setOnClickListener(new DialogDismissListener(alertDialog));
        alertDialog.show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "onActivityResult AepsMain: ");
        // Request code 911 carries a scanned value in the "CODE" extra. It is trimmed and placed
        // in the Aadhaar field.
        if (requestCode == 911) {
            if (data != null) {
                String code = data.getStringExtra("CODE");
                AppUtils.logMessage("onActivityResult Code: ", code, TAG);
                aadhaarInput.setText(code.trim());
            }
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // activity is stored here because onCreate reads the activity's intent, and onAttach runs
        // before onCreate.
        this.context = context;
        this.activity = this.getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hosting activity's extras supply IMEI, latitude and longitude. Each is copied only
        // when its key is present, so an absent key leaves the field null.
        Intent mIntent = activity.getIntent();
        Bundle mBundle = mIntent.getExtras();
        if (mBundle != null) {
            if (mBundle.containsKey("IMEINo")) {
                imeiNo = mBundle.getString("IMEINo");
            }
            if (mBundle.containsKey("latitude")) {
                latitude = mBundle.getString("latitude");
            }
            if (mBundle.containsKey("longitude"))
                longitude = mBundle.getString("longitude");
            if (mBundle.containsKey("isRedirect")) {
                // The previous form data is kept only when "isRedirect" is true. It is applied
                // after the views exist, in onViewCreated.
                isRedirect = mBundle.getBoolean("isRedirect", false);
                if (isRedirect) {
                    redirectBundle = mBundle.getBundle("PrevData");
                }
            }
        }
        // The token and the random credential are read once here. They become the Authorization
        // and x-data-enc-cred headers of the bank-list request.
        PreferenceStore prefs = new PreferenceStore(context);
        authToken = prefs.getUserToken();
        encCredential = prefs.getUserRandom();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_aeps_main, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //Initialize Cache Store
        cacheStore = new ServiceCacheStore(context);
        //Check For Caching Bank List
        cachedBankJson = cacheStore.getRawData(41);
        // A cache hit avoids the network. The cached text goes through
        // ResponseUtils.getResponseData, and its "action_data" array yields bank_id, bank_name and
        // bank_logo for each entry.
        if (cachedBankJson != null) {
            try {
                bankList.clear();
                String data = ResponseUtils.getResponseData(cachedBankJson);

                JSONObject obj = new JSONObject(data);

                JSONArray arry = obj.getJSONArray("action_data");

                if (arry.length() != 0) {

                    for (int i = 0; i < arry.length(); i++) {
                        // The per-entry try block means one malformed bank entry is skipped
                        // without dropping the rest of the list.
                        try {
                            JSONObject innerObj = arry.getJSONObject(i);

                            String bankId = innerObj.getString("bank_id");
                            String bankName = innerObj.getString("bank_name");
                            String bankLogo = innerObj.getString("bank_logo");
                            bankList.add(new MenuItem2(bankId, bankName, bankLogo, null));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                } else {
                    Log.e(TAG, "onSuccess: null Array");
                }
            } catch (Exception e) {
                e.printStackTrace();

            }

        } else {
            //Service Call To Get Bank List
            Log.e(TAG, "initView: Cache NULL");
            //Preparing Bank List Request
            try {

                // The credentials go in as headers. The body map stays empty because this is a GET
                // request to ApiUrls.topBanksUrl.
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", "Bearer " + authToken);
                params.put("x-data-enc-cred", encCredential);
                Map<String, String> postParams = new HashMap<>();
                String mURL = ApiUrls.topBanksUrl;

                Log.e(TAG, "mURL: " + mURL);
                // The request is asynchronous. BankListCallback fills bankList and saves the
                // response to slot 41 later, so bankList can still be empty while the views below
                // are bound.
                JsonRequestSender.sendJsonRequest(context, mURL, Request.Method.GET,
                        null, postParams, params, new BankListCallback(this));

            } catch (Exception e) {
                e.printStackTrace();

            }
        }
        aadhaarLayout = view.findViewById(R.id.aepsEdtLytAadhaar);
        contactLayout = view.findViewById(R.id.aepsEdtLytContact);
        amountLayout = view.findViewById(R.id.aepsEdtLytAmount);
        remarkLayout = view.findViewById(R.id.aepsEdtLytRemark);
        bankLayout = view.findViewById(R.id.aepsEdtLytBank);
        aadhaarInput = view.findViewById(R.id.aepsEdtAadhaar);
        contactInput = view.findViewById(R.id.aepsEdtContact);
        amountInput = view.findViewById(R.id.aepsEdtAmount);
        remarkInput = view.findViewById(R.id.aepsEdtRemark);
        bankNameInput = view.findViewById(R.id.aepsEdtBank);
        consentCheckBox = view.findViewById(R.id.checkbox);
        nextButton = view.findViewById(R.id.aepsBtnNext);
        balanceEnquiryButton = view.findViewById(R.id.aepsBtnBalanceEnquiry);
        cashCard = view.findViewById(R.id.cardCshWithdrawal);
        balanceCard = view.findViewById(R.id.cardBalEnq);
        balanceIcon = view.findViewById(R.id.imgBalEnq);
        cashIcon = view.findViewById(R.id.imgCshWithdrawal);
        balanceText = view.findViewById(R.id.txtBalEnq);
        MaterialTextView checkboxText = view.findViewById(R.id.txtCheckbox);
        cashText = view.findViewById(R.id.txtCshWithdrawal);
        // Cash withdrawal is the default. The card is checked and styled here, which also makes
        // the amount field visible before the amount listeners are considered.
        if (!cashCard.isChecked()) {
            cashCard.toggle();
            selectTransactionCard(0);
        }
        if (balanceCard.isChecked()) {
            balanceCard.toggle();
            selectTransactionCard(1);
        }


        // Only the cash card has a listener that calls selectTransactionCard; the balance card
        // uses StatementToggleListener.
        cashCard.setOnClickListener(new CashWithdrawalClickListener(this));
        balanceCard.setOnClickListener(new StatementToggleListener(this));

        //Set Listeners
        //Aadhaar*
        aadhaarInput.addTextChangedListener(new AadhaarTextWatcher(this));
        aadhaarInput.setOnFocusChangeListener(new AadhaarFocusListener(this));
        aadhaarLayout.setEndIconOnClickListener(new OpenScannerClickListener(this));
        //Contact*
        contactInput.addTextChangedListener(new MobileErrorWatcher(this));
        contactInput.setOnFocusChangeListener(new MobileFocusListener(this));
        //Amount*
        if (amountLayout.getVisibility() == View.VISIBLE) {
            amountInput.addTextChangedListener(new AmountErrorWatcher(this));
            amountInput.setOnFocusChangeListener(new AmountFocusListener(this));
        }

        //Remark
        remarkInput.addTextChangedListener(new RemarkErrorWatcher(this));
        remarkInput.setOnFocusChangeListener(new RemarkFocusListener(this));


        //Bank name show bottom sheet dialog
        bankNameInput.setOnClickListener(new BankListDialogListener(this));
        bankLayout.setEndIconOnClickListener(new BankListOpenListener(this));

        // Both submit buttons are wrapped in DebouncedClickListener, and each receives the root
        // view for its alert dialog and for clearing the inputs.
        nextButton.setOnClickListener(new DebouncedClickListener(new SubmitClickListener(this, view)));
        balanceEnquiryButton.setOnClickListener(new DebouncedClickListener(new BalanceEnquiryClickListener(this, view)));
        // This runs after all listeners are attached, so setting text here fires the same watchers
        // as typing would.
        if (isRedirect) {
            Bundle mBundle = redirectBundle;
            if (mBundle != null) {
                if (mBundle.containsKey("aadhar_number")) {
                    aadhaarInput.setText(mBundle.getString("aadhar_number", ""));
                }
                if (mBundle.containsKey("mobile")) {
                    contactInput.setText(mBundle.getString("mobile", ""));
                }
                if (mBundle.containsKey("amount")) {
                    amountInput.setText(mBundle.getString("amount", ""));
                }
                if (mBundle.containsKey("Remark")) {
                    remarkInput.setText(mBundle.getString("Remark", ""));
                }
                if (mBundle.containsKey("bank_id")) {
                    Log.e(TAG, AppUtils.newMessage("setRedirectData Bank ID: ").append(mBundle.getString("bank_id")).toString());
                    String bankId = mBundle.getString("bank_id");
                    // The redirect path reads cache slot 42 and builds a local list. It does not
                    // touch the bankList field.
                    String bankListCache = this.cacheStore.getRawData(42);
                    ArrayList<MenuItem2> bankList = new ArrayList<>();
                    if (bankListCache != null) {
                        try {
                            bankList.clear();
                            String data = ResponseUtils.getResponseData(bankListCache);
                            JSONObject obj = new JSONObject(data);
                            JSONArray arry = obj.getJSONArray("action_data");
                            if (arry.length() != 0) {
                                for (int i = 0; i < arry.length(); i++) {
                                    try {
                                        JSONObject innerObj = arry.getJSONObject(i);
                                        String bankIdInner = innerObj.getString("bank_id");
                                        String bankName = innerObj.getString("bank_name");
                                        String bankLogo = innerObj.getString("bank_logo");
                                        bankList.add(new MenuItem2(bankIdInner, bankName, bankLogo, null));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                Log.e(TAG, "onSuccess: null Array");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        AppUtils.logListSize(bankList, AppUtils.newMessage("Size: "), TAG);
                        MenuItem2 mBank = null;
                        for (int i = 0; i < bankList.size(); i++) {
                            Log.e(TAG, AppUtils.newMessage("Comparing: ").append((bankList.get(i)).title).append(" - ").append(bankId).toString());
                            // Both sides are compared as integers, so a title "7" matches a
                            // bank_id "007". If several entries match, the last one wins.
                            if (Integer.parseInt((bankList.get(i)).title) == Integer.parseInt(bankId)) {
                                mBank = bankList.get(i);
                            }
                        }
                        // When no entry matches, or slot 42 is empty, the bank field and
                        // selectedBankId keep their current values.
                        if (mBank != null) {
                            selectedBankId = mBank.title;
                            bankNameInput.setText(mBank.subtitle);
                        }
                    }
                }
                // The transaction type is only logged; the card selection stays at its default.
                if (mBundle.containsKey("transaction_type")) {
                    Log.e(TAG, AppUtils.newMessage("setRedirectData Type: ").append(mBundle.getString("transaction_type")).toString());
                }
            }
        }
    }
}
