/*
 * Full-screen dialog fragment for entering bank account details: account number, account name,
 * bank and IFSC code. Once the view exists it binds the fields and attaches click listeners, then
 * loads the bank list. The list comes from the local cache when present, otherwise from an
 * authorized GET whose response goes to SubmitResponseCallback. A bank chosen elsewhere comes back
 * through onActivityResult and fills the bank name and IFSC fields. The four text fields are
 * static, so they are shared by every instance and outlive the view that set them.
 */
package app.ui.screens;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.fragment.app.DialogFragment;

import com.android.volley.Request;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import in.agent.avnspay.app.R;

import app.database.AppDataStore;
import app.model3.BankItem;
import app.api.parse.JsonResponseParser;
import app.api.parse.PreferenceManager2;
import app.api.parse.ApiRequester;
import app.api.urls.ApiUrls;
import app.util2.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class BankSelectFragment extends DialogFragment {

    /**
     * The log tag is taken from BankListFragment's class name.
     */
    public static final String TAG = BankListFragment.class.getSimpleName();

    public  ProgressBar progressBar;
    public Context context;
    /**
     * Cleared and then replaced by the parsed list on a cache hit, so any earlier reference to the
     * old list sees it empty.
     */
    public ArrayList<BankItem> banks = new ArrayList<>();
    public BankItem selectedBank;

    /**
     * onActivityResult accepts a result only when it carries this code, so the bank picker has to
     * be started with the same value.
     */
    public int requestCode = 234;
    /**
     * Stays null when nothing is cached, which makes initView fall back to a network request.
     */
    public String cachedData = null;
    public AppDataStore cacheHelper;

    public CoordinatorLayout rootLayout;
    public TextInputLayout selectBankLayout;
    /**
     * Static, so initView overwrites them for every instance and onDestroyView clears them only
     * conditionally.
     */
    public static TextInputEditText ifscCodeEdit, selectBankEdit, accountNumberEdit, accountNameEdit;
    public Button submitButton;
    public MaterialToolbar toolbar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate because it has to be in place before the dialog is built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme_FullScreenDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wallet_add_bank, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog returns null when the fragment is not shown as a dialog, and sizing is then
        // skipped.
        Dialog dialog = getDialog();
        if (null != dialog) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            // Forces the dialog window to fill the whole screen in both directions.
            dialog.getWindow().setLayout(width, height);
            dialog.getWindow().setWindowAnimations(R.style.AppTheme_Slide);
        }
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        toolbar = v.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new ClearClickListener(this));
        initView(v);
    }

    private void initView(View v) {
        // The host activity serves as the Context for both the cache store and the request.
        context = getActivity();

        rootLayout = v.findViewById(R.id.rootCoordinatorLayout);
        TextInputLayout accountNumberLayout = v.findViewById(R.id.txt_lyt_wallet_account_number);
        selectBankLayout = v.findViewById(R.id.txt_lyt_wallet_select_bank);
        TextInputLayout accountNameLayout = v.findViewById(R.id.txt_lyt_wallet_account_name);
        TextInputLayout ifscCodeLayout = v.findViewById(R.id.txt_lyt_wallet_ifsc_code);

        accountNumberEdit = v.findViewById(R.id.m_wallet_edt_account_number);
        selectBankEdit = v.findViewById(R.id.m_wallet_edt_select_bank);
        accountNameEdit = v.findViewById(R.id.m_wallet_edt_account_name);
        ifscCodeEdit = v.findViewById(R.id.m_wallet_edt_ifsc_code);

        submitButton = v.findViewById(R.id.btnSubmit);
        Button dontKnowIfscButton = v.findViewById(R.id.btn_dont_know_ifsc);

        progressBar = v.findViewById(R.id.pbProgress);

        // Both the end icon and a tap on the field itself open the bank list, each through its own
        // listener class.
        selectBankLayout.setEndIconOnClickListener(new OpenBankListClickListener(this));

        selectBankEdit.setOnClickListener(new BankListLauncher(this));

        submitButton.setOnClickListener(new SubmitBankDetailsClickListener(this));

        cacheHelper = new AppDataStore(context);
        // 26 is the service id under which the bank list is cached
        cachedData = cacheHelper.getCacheDataOnServiceId(26);

        // On a cache hit the list is parsed and logged with no network call; only on a miss is the
        // server asked.
        if (cachedData != null) {
            banks.clear();
            banks = JsonResponseParser.parseBanks(cachedData);
            AppUtils.appendListAndLog(banks, AppUtils.newStringBuilder("Cache Data: "), TAG);

        } else {
            Log.e(TAG, "initView: Cache NULL");
            try {
                new PreferenceManager2(context);
                HashMap<String, String> header = new HashMap<>();
                // The user token goes out as a Bearer header; the GET is sent with an empty body
                // and no parameters.
                header.put("Authorization", "Bearer " + PreferenceManager2.getUserToken());
                HashMap<String, String> param = new HashMap<>();
                String mURL = ApiUrls.miscBanksUrl;
                Log.e(TAG, "mURL: " + mURL);
                // The response is passed to SubmitResponseCallback, which is given this fragment.
                ApiRequester.sendRequest(context, mURL, Request.Method.GET, "", param, header, new SubmitResponseCallback(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroyView() {
        View v = getView();
        // The static fields are cleared only while they still point at this view's widgets, so
        // destroying an older instance does not wipe fields that a newer instance has bound.
        if (v != null && selectBankEdit == v.findViewById(R.id.m_wallet_edt_select_bank)) {
            ifscCodeEdit = null;
            selectBankEdit = null;
            accountNumberEdit = null;
            accountNameEdit = null;
        }
        super.onDestroyView();
    }

    /**
     * rootLayout is anchored in initView, so this works only after the view has been created;
     * every snackbar shares one OK action listener.
     */
    public final void showSnackbar(String msg) {
        Snackbar snackbar = Snackbar.make(rootLayout, msg, Snackbar.LENGTH_LONG);
        snackbar.setAction("OK", SnackbarOkClickListener.INSTANCE);
        snackbar.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent means the picker returned nothing, so the fields are left as they are.
        if (data != null) {
            if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
                // The SelBank extra is a parcelable BankItem whose name and IFSC code fill the two
                // fields.
                selectedBank = data.getParcelableExtra("SelBank");
                AppUtils.appendAndLog(AppUtils.newStringBuilder("onActivityResult: "), selectedBank.name, TAG);
                selectBankEdit.setText(selectedBank.name);
                ifscCodeEdit.setText(selectedBank.ifscCode);
            }
        }
    }
}
