/*
 * Runs a micro ATM screen: the user picks cash withdrawal or balance enquiry, an amount and a
 * mobile number, and startMicroAtm launches MicroAtmLoginScreen for a result with those values
 * plus the stored user's id and location. onActivityResult reads the outcome extras, builds a
 * Transaction and a JSON summary, and shows a receipt or status dialog. For cash withdrawals it
 * passes both to submitRecharge, which signs key fields with SHA-512 and posts them to the mini
 * ATM update URL. The shared fields isCashWithdrawal and transactionId are read after the launch,
 * so they must hold the values used when it started.
 */
package app.ui.screens;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.bumptech.glide.Glide;

import com.fingpay.microatmsdk.MicroAtmLoginScreen;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.iid.FirebaseInstanceId;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.parse.ApiRequester;
import app.util2.AppUtils;
import app.api.parse.DebouncedClickListener;
import app.api.parse.JsonResponseParser;
import app.api.parse.PreferenceManager2;
import app.api.parse.ResponseCallback;
import app.api.parse.ScreenHelper;
import app.api.urls.ApiUrls;
import app.database.AppDataStore;
import app.model3.BankInfo;
import app.model3.OfferInfo;
import app.model3.Transaction;
import app.model3.UserProfile;
import app.payload.request.RequestPayloads;
import app.ui.adapter.ChannelAdapter;
import app.ui.adapter.ChoiceAdapter;

import in.agent.avnspay.app.R;

public class ChipFragment extends BaseFragment2 {

    /**
     * Used as the log tag and as the fragment tag when the receipt dialog is shown.
     */
    public static final String TAG = ChipFragment.class.getSimpleName();
    /**
     * Set in onAttach and used for the database, preferences and dialogs. It is also cast to
     * AppCompatActivity to show the receipt, so the host activity must be one.
     */
    public Context context;
    public int selectedPosition = -1;
    public TextInputEditText amountField, mobileField, remarkField;
    public LinearLayout loaderLayout, amountLayout;
    public ChipGroup hotAmountChips;
    public TextView progressText;
    public ImageView posImage;
    public ChoiceAdapter categoryAdapter;
    public ChannelAdapter amountAdapter;
    public Button proceedButton;
    public ProgressBar progressBar;
    /**
     * Set by startMicroAtm on every launch and copied into the Transaction built from the result,
     * in place of the TXN_ID extra the result returns.
     */
    public String transactionId;
    public RecyclerView categoriesList, amountList;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so the static startMicroAtm and the network callbacks can reach a context without
        // the fragment's own getters.
        this.context = context;
        getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_micro_atm_operation, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        CoordinatorLayout rootLayout = view.findViewById(R.id.rootCoordinatorLayout);
        amountField = view.findViewById(R.id.m_pos_edt_amount);
        mobileField = view.findViewById(R.id.m_pos_edt_mobile);
        remarkField = view.findViewById(R.id.m_pos_edt_remark);

        FrameLayout frameContainer = view.findViewById(R.id.frameContainer);
        loaderLayout = view.findViewById(R.id.llLoader);
        amountLayout = view.findViewById(R.id.llAmount);

        hotAmountChips = view.findViewById(R.id.cgHotAmount);
        progressText = view.findViewById(R.id.tvPosProgress);
        posImage = view.findViewById(R.id.imgPos);
        proceedButton = view.findViewById(R.id.btnProceed);
        progressBar = view.findViewById(R.id.pbProgress);
        categoriesList = view.findViewById(R.id.rvCategories);
        amountList = view.findViewById(R.id.rvAmount);

        ScreenHelper.prepare();

        // This first assignment happens before the watcher exists, so it does not reach
        // AmountTextWatcher4.
        amountField.setText("500");
        amountField.addTextChangedListener(new AmountTextWatcher4(this));

        // Only this second assignment fires AmountTextWatcher4, so the watcher starts from the
        // default amount 500.
        amountField.setText("500");

        hotAmountChips.setOnCheckedChangeListener(new ChipSelectionListener2(this));
        // RechargeClickListener4 gets this fragment and is wrapped in DebouncedClickListener
        // before being attached to the proceed button.
        proceedButton.setOnClickListener(new DebouncedClickListener(new RechargeClickListener4(this)));
        // Glide ties the image load to this fragment's lifecycle, so the animation request ends
        // when the fragment is destroyed.
        Glide.with(this).load(R.drawable.pos_anim).into(posImage);

        // Two fixed service choices: position 1 is cash withdrawal and position 2 is balance
        // enquiry. The newline in each label splits it over two lines, and kind holds the icon
        // drawable.
        ArrayList<OfferInfo> choiceList = new ArrayList<>();
        OfferInfo info = new OfferInfo();
        info.position = 1;
        info.text = "Cash\nWithdrawal";
        info.kind = R.drawable.ic_cash_withdrawal;

        OfferInfo info2 = new OfferInfo();
        info2.position = 2;
        info2.text = "Balance\nEnquiry";
        info2.kind = R.drawable.ic_balance_enquiry;

        choiceList.add(info);
        choiceList.add(info2);

        // ProgressStatusListener receives the choice taps for this fragment.
        categoryAdapter = new ChoiceAdapter(context, choiceList, new ProgressStatusListener(this));

        categoriesList.setAdapter(categoryAdapter);

        // Six preset amounts; second is a sequence number that skips 5 and 7. first and third
        // match except on the last entry, where third is "10,000" with a comma and first is the
        // digits-only "10000", the form that parses as a number.
        ArrayList<BankInfo> bankList = new ArrayList<>();
        BankInfo bankInfo = new BankInfo();
        bankInfo.second = "1";
        bankInfo.third = "500";
        bankInfo.first = "500";

        BankInfo bankInfo2 = new BankInfo();
        bankInfo2.second = "2";
        bankInfo2.third = "1000";
        bankInfo2.first = "1000";

        BankInfo bankInfo3 = new BankInfo();
        bankInfo3.second = "3";
        bankInfo3.third = "3000";
        bankInfo3.first = "3000";

        BankInfo bankInfo4 = new BankInfo();
        bankInfo4.second = "4";
        bankInfo4.third = "3100";
        bankInfo4.first = "3100";

        BankInfo bankInfo5 = new BankInfo();
        bankInfo5.second = "6";
        bankInfo5.third = "5000";
        bankInfo5.first = "5000";

        BankInfo bankInfo6 = new BankInfo();
        bankInfo6.second = "8";
        bankInfo6.third = "10,000";
        bankInfo6.first = "10000";

        bankList.add(bankInfo);
        bankList.add(bankInfo2);
        bankList.add(bankInfo3);
        bankList.add(bankInfo4);
        bankList.add(bankInfo5);
        bankList.add(bankInfo6);

        // ResultCallback receives the preset-amount taps for this fragment.
        amountAdapter = new ChannelAdapter(context, bankList, new ResultCallback(this));

        amountList.setAdapter(amountAdapter);

    }

    /**
     * Defaults to cash withdrawal. At launch it picks TYPE 2 or 4. On the result it decides
     * whether the outcome is uploaded and shown as a receipt, or only shown as a balance.
     */
    public boolean isCashWithdrawal = true;

    /**
     * Static and given the fragment explicitly. Any exception while building the intent, such as
     * no stored user or a non-numeric latitude, is printed and swallowed, so nothing launches and
     * the user sees no message.
     */
    public static void startMicroAtm(ChipFragment chipFragment, String transactionId) {
        try {

            UserProfile userProfile = new AppDataStore(chipFragment.context).getUser();
            PreferenceManager2 preferenceManager = new PreferenceManager2(chipFragment.context);
            Intent intent = new Intent(chipFragment.context, MicroAtmLoginScreen.class);
            intent.putExtra("MERCHANT_USERID",userProfile.userId);

            Log.e(TAG, "makeTransaction userdetails: "+userProfile.userId);



            intent.putExtra("MERCHANT_PASSWORD","YOUR_MERCHANT_PASSWORD");

            // Amount, remarks and mobile are sent as trimmed strings. AMOUNT_EDITABLE false asks
            // the launched screen to use this amount as given.
            intent.putExtra("AMOUNT", chipFragment.amountField.getText().toString().trim());
            intent.putExtra("REMARKS", chipFragment.remarkField.getText().toString().trim());

            intent.putExtra("MOBILE_NUMBER", chipFragment.mobileField.getText().toString().trim());

            intent.putExtra("AMOUNT_EDITABLE", false);
            intent.putExtra("TXN_ID", transactionId);

            // Stored before the launch so onActivityResult can put this id into the Transaction it
            // builds.
            chipFragment.transactionId = transactionId;

            intent.putExtra("SUPER_MERCHANTID", "YOUR_SUPER_MERCHANT_ID");
            intent.putExtra("IMEI", FirebaseInstanceId.getInstance().getId());
            // Double.parseDouble throws on a null or non-numeric latitude or longitude. The catch
            // below then stops the launch.
            intent.putExtra("LATITUDE", Double.parseDouble(userProfile.latitude));
            intent.putExtra("LONGITUDE", Double.parseDouble(userProfile.longitude));

            // TYPE 2 is sent for cash withdrawal and 4 for balance enquiry.
            if (chipFragment.isCashWithdrawal)
                intent.putExtra("TYPE", 2);
            else
                intent.putExtra("TYPE", 4);

            // Request code 928 must match the check at the top of onActivityResult, or the result
            // is ignored.
            chipFragment.startActivityForResult(intent, 928);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent data) {
        try {
            // Needs both RESULT_OK and request code 928. Any other OK result falls through to the
            // cancel check, which tests only the result code.
            if (responseCode == Activity.RESULT_OK && requestCode == 928) {

                // The loader and button are reset before the data is read, so they are restored
                // even when the message turns out blank.
                proceedButton.setText("Proceed");
                proceedButton.setEnabled(true);
                progressBar.setVisibility(View.GONE);

                loaderLayout.setVisibility(View.GONE);
                progressText.setText("");

                AppDataStore databaseHandler = new AppDataStore(context);
                UserProfile userProfile = databaseHandler.getUser();

                // Missing extras fall back to false for status, 0.0 for the amounts and 2 for
                // TYPE.
                boolean status = data.getBooleanExtra("TRANS_STATUS",false);
                String message = data.getStringExtra("MESSAGE");
                double amount = data.getDoubleExtra("TRANS_AMOUNT", 0.0);
                double balanceAmount = data.getDoubleExtra("BALANCE_AMOUNT", 0.0);
                String bankRRN = data.getStringExtra("RRN");
                String txnId = data.getStringExtra("TXN_ID");
                String transType = data.getStringExtra("TRANS_TYPE");
                int type = data.getIntExtra("TYPE", 2);

                String cardNumber = data.getStringExtra("CARD_NAME");
                String bankName = data.getStringExtra("BANK_NAME");//Transaction Bank Name.

                String cardType = data.getStringExtra("CARD_TYPE");
                String terminalId = data.getStringExtra("TERMINAL_ID");
                String mobileNumber = mobileField.getText().toString().trim();

                long statusCode = data.getLongExtra("STATUS_CODE", 0L);
                String companyName = userProfile.companyName;

                // A stored user without a company name gets the app name on the record instead.
                if (companyName == null) {
                    companyName = getContext().getString(R.string.app_name);
                }


                // A blank or missing MESSAGE skips everything after this point: no record, no
                // dialog and no upload.
                if (isNotBlank(message)) {
                    // Normalised to empty strings because org.json drops a key whose value is
                    // null. These strings also feed the hash in submitRecharge.
                    if (!isNotBlank(bankRRN)) bankRRN = "";
                    if (!isNotBlank(transType)) transType = "";


                    // This text is only written to the log.
                    String result = "Status :" + status + "\nMessage : " + message + "\nTran ID : " + txnId + "\nTrans Amount : " + amount + "\nBalance Amount : " + balanceAmount + "\nBank RRN : " + bankRRN + "\nTrand Type : " + transType + "\nType : " + type + "\nCard Num :" + cardNumber + "\nCardType :" + cardType + "\nBank Name :" + bankName + "\nTerminal Id :" + terminalId + "\nMobile No :" + mobileNumber + "\nStatus Code :" + statusCode;

                    try {
                        JSONObject mainObject = new JSONObject();
                        mainObject.put("status", status);
                        mainObject.put("message", message);
                        mainObject.put("transaction_amount", amount);
                        mainObject.put("balance_amount", balanceAmount);
                        mainObject.put("bank_rrn", bankRRN);
                        mainObject.put("transaction_type", transType);
                        mainObject.put("type", type);
                        mainObject.put("card_number", cardNumber);
                        mainObject.put("card_type", cardType);
                        mainObject.put("bank_name", bankName);
                        mainObject.put("terminal_id", terminalId);
                        mainObject.put("mobile_number", mobileNumber);
                        mainObject.put("status_code", statusCode);

                        // The JSON summary travels to submitRecharge as userPOSInfoData.
                        String userPOSInfoData = mainObject.toString();
                        Log.e(TAG, "micro atm Result: " + result);

                        Date today = Calendar.getInstance().getTime();
                        // The record gets the device-local day-month-year date and 24-hour time of
                        // when the result arrived, not a time sent by the ATM screen.
                        SimpleDateFormat outDate = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                        SimpleDateFormat outTime = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());

                        String date = outDate.format(today);
                        String time = outTime.format(today);

                        Transaction transaction = new Transaction();
                        transaction.userId = userProfile.userId;
                        transaction.balance = balanceAmount;
                        transaction.bankName = bankName;
                        transaction.cardName = cardNumber;
                        transaction.cardType = cardType;
                        transaction.date = date;
                        transaction.message = message;
                        transaction.rrn = bankRRN;
                        transaction.terminalId = terminalId;
                        transaction.time = time;
                        // Uses the field saved at launch rather than the txnId extra read above.
                        transaction.transactionId = transactionId;
                        transaction.amount = amount;
                        transaction.transType = transType;
                        transaction.status = status;
                        transaction.companyName = companyName;
                        transaction.statusCode = Long.toString(statusCode);
                        transaction.merchantUserId = userProfile.userId;
                        transaction.mobileNo = mobileNumber;

                        // Four outcomes. A successful withdrawal resets the form, uploads and
                        // shows a receipt. A successful enquiry only shows the balance. A failed
                        // withdrawal uploads and shows an error. A failed enquiry shows nothing.
                        if (status) {
                            if (isCashWithdrawal) {
                                // The form goes back to its defaults: amount 500, with empty
                                // mobile and remark.
                                amountField.setText("500");
                                mobileField.setText("");
                                remarkField.setText("");
                                submitRecharge(transaction, userPOSInfoData);
                                ReceiptDialogFragment receiptFragment = new ReceiptDialogFragment();
                                Bundle args = new Bundle();


                                args.putParcelable("Transaction", transaction);
                                receiptFragment.setArguments(args);
                                // If the context is not an AppCompatActivity, the cast throws, the
                                // outer catch swallows it, and no receipt appears; the upload has
                                // already been sent.
                                receiptFragment.show(((androidx.appcompat.app.AppCompatActivity) context).getSupportFragmentManager(), TAG);
                            } else {
                                String header = "Balance Enquiry";
                                String statusMessage = "Your account balance is : " + Double.toString(balanceAmount);
                                AppUtils.showStatusDialog(context, header, statusMessage, 1);
                            }
                        } else {
                            if (isCashWithdrawal) {
                                submitRecharge(transaction, userPOSInfoData);
                                String header = "Error";
                                String statusMessage = "Transaction Failed. " + message;
                                AppUtils.showStatusDialog(context, header, statusMessage, 0);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            } else if (responseCode == 0) {// transaction cancelled
                Toast.makeText(context, "Cancelled", Toast.LENGTH_SHORT).show();
                proceedButton.setText("Proceed");
                proceedButton.setEnabled(true);
                progressBar.setVisibility(View.GONE);
                loaderLayout.setVisibility(View.GONE);
                progressText.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Whitespace counts as blank: null, "" and "   " all give false, while " a " gives true.
     */
    public static boolean isNotBlank(String value) {
        if (value != null && value.trim().length() > 0)
            return true;
        return false;
    }

    /**
     * Posts one transaction record with a SHA-512 signature. The callbacks always restore the
     * button and spinner, and they show an error dialog only for a failed reply or a transport
     * error that has a message.
     */
    public final void submitRecharge(Transaction transaction, String userPOSInfoData) {
        try {
            PreferenceManager2 preferenceManager = new PreferenceManager2(context);

            Map<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + PreferenceManager2.getUserToken());

            Map<String, String> params = new HashMap<>();

            String userId = transaction.userId;
            String terminalId = transaction.terminalId;
            // A null terminal id becomes "NA" in both the hash and the body, and a null card
            // number becomes "" in the body.
            if (terminalId == null) terminalId = "NA";
            String transId = transaction.transactionId;
            String CardNumber = transaction.cardName;
            if (CardNumber == null) CardNumber = "";
            String cardType = transaction.cardType;
            // bankName is always empty here, so every bank-name argument below gets "" rather than
            // transaction.bankName.
            String bankName = "";
            String message = transaction.message;

            String status;
            if (transaction.status) status = "true";
            else status = "false";
            String bankRRN = transaction.rrn;
            String key = "YOUR_HASH_SALT";
            // The fields are joined with '@' in a fixed order with the key last. For example, user
            // u1, status true, id T9, no terminal and an empty RRN give "u1@true@T9@NA@@" followed
            // by the key. Changing the order, separator or NA substitution changes the digest.
            String data = userId + "@" + status + "@" + transId + "@" + terminalId + "@" + bankRRN + "@" + key;

            String passSHA = AppUtils.sha512Hex(data);
            Log.e(TAG, "onCreateView SHA512: " + passSHA);

            // transId fills both the first and the eighth argument.
            String postData = RequestPayloads.buildTransactionLogJson(transId, bankRRN, userId, terminalId, passSHA,
                    transaction.status, userPOSInfoData, transId, CardNumber, bankName, bankName, cardType, bankName, bankName,
                    bankName, bankName, message);

            Log.e(TAG, "makeRecharge Body: " + postData);

            String mURL = ApiUrls.miniAtmUpdateUrl;
            Log.e(TAG, "mURL: " + mURL);

            ApiRequester.sendRequest(context, mURL, Request.Method.POST, postData,
                    params, headers, new ResponseCallback() {
                        @Override
                        public void onSuccess(String response) {
                            try {

                                Log.e("onSuccessResponse: ", response);
                                proceedButton.setText("Proceed");
                                proceedButton.setEnabled(true);
                                // loaderLayout is not touched here because onActivityResult
                                // already hid it before calling this method.
                                progressBar.setVisibility(View.GONE);


                                boolean isSuccess = JsonResponseParser.isSuccess(response);
                                if (isSuccess) {

                                    Log.e(TAG, "onSuccess: UpdateStatus");

                                } else {
                                    // A failed reply with no parsable message shows nothing.
                                    String message = JsonResponseParser.parseErrorMessage(response);
                                    if (message != null) {
                                        AppUtils.showStatusDialog(context, "Error", message, 0);
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(String message) {
                            Log.e(TAG, "onErrorResponse: " + message);
                            proceedButton.setText("Proceed");
                            proceedButton.setEnabled(true);
                            progressBar.setVisibility(View.GONE);
                            // The transport error text is also left in progressText, in addition
                            // to the dialog.
                            progressText.setText(message);

                            if (message != null) {
                                AppUtils.showStatusDialog(context, "Error", message, 0);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
