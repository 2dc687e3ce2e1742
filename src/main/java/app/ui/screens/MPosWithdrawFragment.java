/*
 * Runs a card-terminal flow for either a cash withdrawal or a balance enquiry and reports the
 * result to the server. onViewCreated builds the two category choices and a set of preset amounts,
 * prefills 500, and sends proceed taps through a DebouncedClickListener. performTransaction starts
 * the terminal flow through PosTransactionHandler, choosing the mode from isCashWithdrawal.
 * submitRecharge posts the terminal's receipt to the mini ATM update endpoint with a SHA-512
 * signature. Both static methods take the fragment as _this and read the context stored in
 * onAttach.
 */
package app.ui.screens;

import android.content.Context;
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

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.api.parse.ApiRequester;
import app.util2.AppUtils;
import app.api.parse.DebouncedClickListener;
import app.service.response2.ProgressDialogHelper;
import app.api.parse.PosTransactionHandler;
import app.api.parse.PreferenceManager2;
import app.api.urls.ApiUrls;
import app.database.AppDataStore;
import app.model3.BankInfo;
import app.model3.CardReceipt;
import app.model3.OfferInfo;
import app.model3.UserProfile;
import app.payload.request.RequestPayloads;
import app.ui.adapter.ChannelAdapter;
import app.ui.adapter.ChoiceAdapter;

import com.android.volley.Request;
import com.bumptech.glide.Glide;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;

import in.agent.avnspay.app.R;

import java.util.ArrayList;
import java.util.HashMap;

public class MPosWithdrawFragment extends BaseFragment2 {

    public static final String TAG = MPosWithdrawFragment.class.getSimpleName();
    public Context context;

    public TextInputEditText amountInput, mobileInput, remarkInput;
    public FrameLayout container;
    public LinearLayout amountLayout;
    public ChipGroup hotAmountChips;
    public TextView progressText;
    public ImageView posImage;
    public Button proceedButton;
    public ProgressBar progressBar;

    public RecyclerView categoriesRecycler, amountRecycler;
    public ChoiceAdapter categoryAdapter;
    public ChannelAdapter amountAdapter;
    /**
     * -1 until something assigns a position; nothing in this class changes it.
     */
    public int selectedPosition = -1;
    /**
     * Starts true, so performTransaction runs a cash withdrawal unless this is switched off first.
     */
    public boolean isCashWithdrawal = true;
    public ProgressDialogHelper posHelper;

    /**
     * Loads the stored user and starts a terminal transaction for the given amount. Any exception
     * is only printed, so a failure leaves the screen unchanged.
     */
    public static void performTransaction(MPosWithdrawFragment _this, String amount) {

        try {
            UserProfile userProfile = new AppDataStore(_this.context).getUser();
            PreferenceManager2 prefs = new PreferenceManager2(_this.context);

            PosTransactionHandler mainFrameHandler = new PosTransactionHandler(_this.context);
            Log.e(TAG, "makeTransaction: " + userProfile.userId);
            // initialize registers the callback, which keeps the amount and the user profile, and
            // it is called before startTransaction.
            mainFrameHandler.initialize(userProfile.userId, "2420", new TransactionCallback2(_this, amount, userProfile));

            if (_this.isCashWithdrawal) {
                // A cash withdrawal also passes the current amountInput text; a balance enquiry
                // passes 0 in that position.
                mainFrameHandler.startTransaction("CASH WITHDRAWAL", _this.container, amount, _this.amountInput.getText().toString());
            } else {
                mainFrameHandler.startTransaction("BALANCE ENQUIRY", _this.container, amount, "0");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Signs the receipt fields and posts them, together with the mobile number, as the mini ATM
     * update. A null receipt or null responseCode throws inside the try block, so the error is
     * only printed and nothing is sent.
     */
    public static void submitRecharge(
            MPosWithdrawFragment _this,
            CardReceipt receipt,
            String mobile
    ) {
        try {
            PreferenceManager2 mPrefs = new PreferenceManager2(_this.context);

            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + mPrefs.getUserToken());

            HashMap<String, String> jsonParams = new HashMap<>();

            // response code "99" marks a failed transaction
            String isSuccessString = (receipt.responseCode.compareToIgnoreCase("99") == 0) ? "false" : "true";
            // Uses the same test as the line above. The text form feeds the signature and this one
            // is parsed into the payload's boolean. Any code other than 99, in any case and
            // including an empty one, counts as success: 00 gives true.
            String isSuccessBoolean = (receipt.responseCode.compareToIgnoreCase("99") == 0) ? "false" : "true";

            // Fields are joined with @ in this fixed order and end with a constant suffix.
            // Changing the order, the separators or the suffix changes the hash sent as the
            // signature.
            String strIsSuccessResp = receipt.transactionId + "@" + isSuccessString + "@" + receipt.amount + "@" +
                    receipt.retrievalReferenceNumber + "@" + receipt.time + "@YOUR_SIGNATURE_SALT";

            String sSignatureResp = AppUtils.sha512Hex(strIsSuccessResp);
            Log.e(TAG, "onCreateView SHA512: " + sSignatureResp);

            // receipt.amount is passed twice, as the first and the eighth argument.
            String mBodyString = RequestPayloads.buildMiniAtmUpdateRequest(
                    receipt.amount,
                    receipt.time,
                    receipt.transactionId,
                    receipt.retrievalReferenceNumber,
                    sSignatureResp,
                    Boolean.parseBoolean(isSuccessBoolean),
                    mobile,
                    receipt.amount,
                    receipt.cardNumber,
                    receipt.cardHolderName,
                    receipt.bankName,
                    receipt.terminalId,
                    receipt.merchantId,
                    receipt.invoiceNumber,
                    receipt.authCode,
                    receipt.batchNumber,
                    receipt.message
            );

            Log.e(TAG, "makeRecharge Body: " + mBodyString);

            String mURL = ApiUrls.miniAtmUpdateUrl;
            Log.e(TAG, "mURL: " + mURL);

            // The POST carries the built body, with the parameter map left empty;
            // UpdateStatusCallback receives the response.
            ApiRequester.sendRequest(_this.context, mURL, Request.Method.POST, mBodyString, jsonParams, headers, new UpdateStatusCallback(_this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept per instance, and both static methods reach it through _this.context.
        this.context = context;
        getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_m_pos_withdraw, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        CoordinatorLayout rootLayout = view.findViewById(R.id.rootCoordinatorLayout);
        amountInput = view.findViewById(R.id.m_pos_edt_amount);
        mobileInput = view.findViewById(R.id.m_pos_edt_mobile);
        remarkInput = view.findViewById(R.id.m_pos_edt_remark);
        container = view.findViewById(R.id.frameContainer);
        LinearLayout loaderLayout = view.findViewById(R.id.llLoader);
        amountLayout = view.findViewById(R.id.llAmount);
        hotAmountChips = view.findViewById(R.id.cgHotAmount);
        progressText = view.findViewById(R.id.tvPosProgress);
        posImage = view.findViewById(R.id.imgPos);
        proceedButton = view.findViewById(R.id.btnProceed);
        progressBar = view.findViewById(R.id.pbProgress);
        categoriesRecycler = view.findViewById(R.id.rvCategories);
        amountRecycler = view.findViewById(R.id.rvAmount);
        // ProgressDialogHelper is obtained through getInstance, so every caller shares the helper
        // that method returns.
        posHelper = ProgressDialogHelper.getInstance();

        // The default amount is set before the watcher is attached, so AmountTextWatcher3 does not
        // fire for it.
        amountInput.setText("500");
        amountInput.addTextChangedListener(new AmountTextWatcher3(this));
        hotAmountChips.setOnCheckedChangeListener(new ChipSelectionListener(this));
        // The proceed tap reaches RechargeClickListener3 only through the DebouncedClickListener
        // wrapper.
        proceedButton.setOnClickListener(new DebouncedClickListener(new RechargeClickListener3(this)));

        Glide.with(this)
                .load(R.drawable.pos_anim)
                .into(posImage);

        // setting up categories
        ArrayList<OfferInfo> categories = new ArrayList<>();
        // position numbers the choice (1 cash, 2 balance), and kind holds a drawable resource id,
        // not a count.
        OfferInfo cashWithdrawal = new OfferInfo();
        cashWithdrawal.position = 1;
        cashWithdrawal.text = "Cash\nWithdrawal";
        cashWithdrawal.kind = R.drawable.ic_cash_withdrawal;
        OfferInfo balanceEnquiry = new OfferInfo();
        balanceEnquiry.position = 2;
        balanceEnquiry.text = "Balance\nEnquiry";
        balanceEnquiry.kind = R.drawable.ic_balance_enquiry;
        categories.add(cashWithdrawal);
        categories.add(balanceEnquiry);
        // StatusVisibilityListener is given this fragment and is handed to the adapter along with
        // the two choices.
        categoryAdapter = new ChoiceAdapter(context, categories, new StatusVisibilityListener(this));
        categoriesRecycler.setAdapter(categoryAdapter);

        // setting up hot amount
        ArrayList<BankInfo> amounts = new ArrayList<>();
        // In each preset, first and third hold the amount and second a string id. The ids run 1,
        // 2, 3, 4, 6, 8, so they are not list indexes.
        BankInfo amount500 = new BankInfo();
        amount500.second = "1";
        amount500.third = "500";
        amount500.first = "500";
        BankInfo amount1000 = new BankInfo();
        amount1000.second = "2";
        amount1000.third = "1000";
        amount1000.first = "1000";
        BankInfo amount3000 = new BankInfo();
        amount3000.second = "3";
        amount3000.third = "3000";
        amount3000.first = "3000";
        BankInfo amount3100 = new BankInfo();
        amount3100.second = "4";
        amount3100.third = "3100";
        amount3100.first = "3100";
        BankInfo amount5000 = new BankInfo();
        amount5000.second = "6";
        amount5000.third = "5000";
        amount5000.first = "5000";
        BankInfo amount10000 = new BankInfo();
        amount10000.second = "8";
        // third differs from first only here, where it carries a thousands separator: 10,000 as
        // against 10000.
        amount10000.third = "10,000";
        amount10000.first = "10000";
        amounts.add(amount500);
        amounts.add(amount1000);
        amounts.add(amount3000);
        amounts.add(amount3100);
        amounts.add(amount5000);
        amounts.add(amount10000);
        // ResultTextListener holds this fragment and is given to the adapter along with the six
        // presets.
        amountAdapter = new ChannelAdapter(context, amounts, new ResultTextListener(this));
        amountRecycler.setAdapter(amountAdapter);
    }
}
