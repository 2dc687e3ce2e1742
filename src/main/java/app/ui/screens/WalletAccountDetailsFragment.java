/*
 * Wallet transfer screen for one bank account. It reads the BankAccount parcel from the arguments,
 * shows the account number, name and bank, and hides the proceed button, note and charge. It wires
 * a charges watcher to the amount field and a debounced transfer click handler to the button. It
 * then sends two separate authorized GET requests, one for withdraw charges and one for the user's
 * details. Fields are public because those collaborators receive this fragment.
 */
package app.ui.screens;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import app.api.parse.ApiRequester;
import app.api.parse.DebouncedClickListener;
import app.api.parse.PreferenceManager2;
import app.api.urls.ApiUrls;
import app.database.AppDataStore;
import app.model3.CoordinateInfo;
import app.model3.CustomerInfo;
import app.util2.AppUtils;

import in.agent.avnspay.app.R;

import java.util.HashMap;

public class WalletAccountDetailsFragment extends Fragment {
    public static final String TAG = WalletAccountDetailsFragment.class.getSimpleName();

    public TextView accountNumberText, accountNameText, bankNameText, noteText, chargeText, userLimitText;
    public EditText amountInput;
    public Button proceedButton;
    public ProgressBar progressBar;
    public Context context;
    public double amount;
    public ConstraintLayout rootLayout;
    public CoordinateInfo transferRequest = null;
    public CustomerInfo bankAccount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_wallet_account_details, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The host activity serves as the context for preferences, the data store and both
        // requests.
        context = getActivity();
        Bundle args = getArguments();

        // Without the BankAccount argument, bankAccount stays null and the account text views keep
        // their layout text.
        if (args != null && args.containsKey("BankAccount")) {
            bankAccount = args.getParcelable("BankAccount");
            Log.e(TAG, AppUtils.logBuilder("onViewCreated: ").append(bankAccount.mobile).toString());
            Log.e(TAG, "onViewCreated: " + bankAccount.email);
            AppUtils.logWithTag(new StringBuilder().append("onViewCreated: "), bankAccount.firstName, TAG);
        }

        rootLayout = view.findViewById(R.id.rootConstraintLayout);

        accountNumberText = view.findViewById(R.id.wallet_txt_account_number);
        accountNameText = view.findViewById(R.id.wallet_txt_account_name);
        bankNameText = view.findViewById(R.id.wallet_txt_bank_name);
        noteText = view.findViewById(R.id._note_1);
        chargeText = view.findViewById(R.id.wallet_txt_charge_rs);
        userLimitText = view.findViewById(R.id.dmt_dashboard_txt_user_limit);
        amountInput = view.findViewById(R.id.wallet_edt_amount);
        proceedButton = view.findViewById(R.id.btnProceed);
        progressBar = view.findViewById(R.id.pbProgress);

        // These start hidden, and nothing in this class makes them visible again.
        proceedButton.setVisibility(View.GONE);
        noteText.setVisibility(View.GONE);
        chargeText.setVisibility(View.GONE);

        if (bankAccount != null) {
            accountNumberText.setText(bankAccount.accountNumber);
            accountNameText.setText(bankAccount.accountName);
            bankNameText.setText(bankAccount.bankName);
        }

        // Listeners are attached after all views are looked up, since each one is given this
        // fragment.
        amountInput.addTextChangedListener(new ChargesWatcher(this));

        proceedButton.setOnClickListener(new DebouncedClickListener(new WalletTransferClickListener(this)));

        try {
            // The PreferenceManager2 instance is discarded; it is built before the static
            // getUserToken call reads the token for the Bearer header.
            new PreferenceManager2(context);
            HashMap<String, String> header = new HashMap<>();
            header.put("Authorization", "Bearer " + PreferenceManager2.getUserToken());
            HashMap<String, String> mParams = new HashMap<>();
            String mURL = ApiUrls.withdrawChargesUrl;
            Log.e(TAG, "mURL: " + mURL);
            // GET with empty params; each request has its own try, so a failure in one does
            // not block the other.
            ApiRequester.sendRequest(context, mURL, Request.Method.GET, "", mParams, header, new ChargeCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // If getUser() or its mobile is null, the dereference throws and the catch skips only
            // the user-details request.
            AppDataStore appDataStore = new AppDataStore(context);
            // Spaces in the stored mobile number are encoded as %20 before it is added to the URL.
            String rawQuery = appDataStore.getUser().mobile.replace(" ", "%20");
            HashMap<String, String> header = new HashMap<>();
            new PreferenceManager2(context);
            header.put("Authorization", "Bearer " + PreferenceManager2.getUserToken());
            HashMap<String, String> mParams = new HashMap<>();
            // The encoded number is appended straight to userDetailsUrl; e.g. "12345 67890"
            // becomes "12345%2067890".
            String mURL = ApiUrls.userDetailsUrl + rawQuery;
            Log.e(TAG, "mURL: " + mURL);
            // BalanceUpdateCallback5 receives the user-details reply.
            ApiRequester.sendRequest(context, mURL, Request.Method.GET, "", mParams, header, new BalanceUpdateCallback5(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
