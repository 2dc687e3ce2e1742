/*
 * Screen for sending money to one beneficiary. onCreate reads the channel, beneficiary, sender
 * mobile and available balance from the arguments; onViewCreated binds the views, fills in the
 * beneficiary's bank details, wires the send button and the two amount-option cards, and starts
 * with the cash card selected. The static helpers take the fragment as host:
 * showServiceChargeDialog shows a title and message popup whose buttons get PayClickListener and
 * DismissClickListener, and requestDmt sends a GET for the entered amount and hands the reply to
 * BeneficiaryCallback. sharedState points at the static ProgressDialogHelper instance.
 */
package app.dmt.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import in.agent.avnspay.app.R;

import app.payload.request.RequestPayloads;
import app.dmt.endpoints.ApiEndpoints;
import app.model2.BeneficiaryItem;
import app.model2.ParcelableItem;
import app.service.response2.ApiClient;
import app.api.parse.DebouncedClickListener;
import app.service.response2.ProgressDialogHelper;
import app.service.response2.SessionManager;
import androidx.appcompat.app.AlertDialog;

import java.util.HashMap;

/**
 * DMT Money Transfer Fragment
 */
public class DmtTransferFragment extends NavigationFragment {

    /**
     * Set from getActivity() in onCreate and used as the Context for session lookups, network
     * calls and colour resolution, so it is null before onCreate runs.
     */
    public Context activity;

    public TextInputEditText amountField;
    public TextView bankNameView;
    public TextView accountNumberView;
    public TextView accountHolderView;
    public TextView ifscView;
    public Button sendButton;
    public ProgressBar progressBar;

    /**
     * beneficiary, channel and mobileNo are filled from the arguments in onCreate and stay null
     * when their key is absent.
     */
    public BeneficiaryItem beneficiary;
    public ParcelableItem channel;
    public String mobileNo;
    public String label;
    /**
     * Log tag used by requestDmt.
     */
    public String tag = DmtTransferFragment.class.getSimpleName();

    //Amount Options
    public MaterialCardView cashCard, balanceCard;
    public ImageView balanceIcon, cashIcon;
    public MaterialTextView balanceText, cashText;
    /**
     * availBalance stays 0 unless the "AvailBalance" argument is present.
     */
    public double availBalance = 0, extraAmount = 0;

    /**
     * Refers to the static ProgressDialogHelper.instance set up in onViewCreated, so its state is
     * shared with any other code using that instance; requestDmt calls setProcessing(true) on it
     * when there is no network.
     */
    public ProgressDialogHelper sharedState;


    // ---------------------------------------------------------------------
    // Lifecycle
    // ---------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = getActivity();

        // Each key is read only when present, so a missing key leaves the field at its default
        // (null, or 0 for the balance).
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("Channel"))
                channel = args.getParcelable("Channel");

            if (args.containsKey("Beneficiary"))
                beneficiary = args.getParcelable("Beneficiary");

            if (args.containsKey("MobileNo"))
                mobileNo = args.getString("MobileNo");

            if (args.containsKey("AvailBalance"))
                availBalance = args.getDouble("AvailBalance");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(
                R.layout.fragment_dmt_money_transfer, container, false);
    }

    @Override
    public void onViewCreated(View view,
                              Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextInputLayout amountLayout =
                (TextInputLayout) view.findViewById(R.id.dmt_txt_lyt_edt_amount);
        amountField =
                (TextInputEditText) view.findViewById(R.id.dmt_reg_edt_amount);

        bankNameView =
                (TextView) view.findViewById(R.id.tvBankName);
        accountNumberView =
                (TextView) view.findViewById(R.id.tvAccountNumber);
        accountHolderView =
                (TextView) view.findViewById(R.id.tvAccountHolderName);
        ifscView =
                (TextView) view.findViewById(R.id.tvIFSC);

        sendButton =
                (Button) view.findViewById(R.id.btnDmtSend);
        progressBar =
                (ProgressBar) view.findViewById(R.id.pbProgress);

        // Creates the shared helper only when no instance exists yet; every later view reuses the
        // same object.
        if (ProgressDialogHelper.instance == null) {
            ProgressDialogHelper.instance = new ProgressDialogHelper();
        }
        sharedState =
                ProgressDialogHelper.instance;

        // The transfer listener is wrapped in DebouncedClickListener rather than set directly, so
        // any behaviour the wrapper adds applies to the send button.
        sendButton.setOnClickListener(
                new DebouncedClickListener(new TransferAmountClickListener(this)));


        //Beneficiary details
        if (beneficiary != null) {
            // Skipped when no beneficiary was passed, which leaves these four views with the
            // layout's own text.
            bankNameView.setText(beneficiary.bankName);
            accountNumberView.setText(beneficiary.accountNumber);
            accountHolderView.setText(beneficiary.name);
            ifscView.setText(beneficiary.ifscCode);
        }

        // The amount options are checkable MaterialCardViews; their checked state is what
        // highlightOption tests.
        cashCard = (MaterialCardView) view.findViewById(R.id.cardCshWithdrawal);
        balanceCard = (MaterialCardView) view.findViewById(R.id.cardBalEnq);
        balanceIcon = (ImageView) view.findViewById(R.id.imgBalEnq);
        cashIcon = (ImageView) view.findViewById(R.id.imgCshWithdrawal);
        balanceText = (MaterialTextView) view.findViewById(R.id.txtBalEnq);
        MaterialTextView textChk = (MaterialTextView) view.findViewById(R.id.txtCheckbox);
        cashText = (MaterialTextView) view.findViewById(R.id.txtCshWithdrawal);

        // Makes the cash card the starting choice: toggle() checks it first, then
        // highlightOption(0) styles it, because highlightOption only restyles and never checks the
        // selected card itself.
        if (!cashCard.isChecked()) {
            cashCard.toggle();
            highlightOption(0);
        }
        if (balanceCard.isChecked()) {
            balanceCard.toggle();
            highlightOption(1);
        }

        cashCard.setOnClickListener(new FirstOptionClickListener(this));

        balanceCard.setOnClickListener(new SecondOptionClickListener(this));
    }

    /**
     * Static, taking the fragment as host. The dialog is built from service_charge_dialog and made
     * non-cancelable, so back presses and outside taps do not close it. Its window background is
     * set transparent so only the inflated layout's own background shows. An empty or null title
     * or message hides that view rather than showing blank text.
     */
    public static void showServiceChargeDialog(DmtTransferFragment host,
            Context context, String title, String message) {

        View dialogView = LayoutInflater.from(context)
                .inflate(R.layout.service_charge_dialog, null);

        TextView tvTitle = dialogView.findViewById(R.id.tvDialogTitle);
        TextView tvMessage = dialogView.findViewById(R.id.tvDialogDesc);
        Button btnConfirm = dialogView.findViewById(R.id.btnOkay);
        Button btnCancel = dialogView.findViewById(R.id.btnCancel);
        AlertDialog.Builder builder =
                new AlertDialog.Builder(context);
        builder.setView(dialogView);
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable( Color.TRANSPARENT));
        dialog.show();

        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(message)) {
            tvMessage.setText(message);
        } else {
            tvMessage.setVisibility(View.GONE);
        }

        btnConfirm.setOnClickListener(
                new PayClickListener(host, dialog));

        btnCancel.setOnClickListener(
                new DismissClickListener(host, dialog));
    }

    /**
     * Starts the transfer request for the given amount string. The button text and spinner
     * visibility are saved first so the offline branch can restore them exactly. While the request
     * runs, the button is blanked and disabled and the spinner is shown, which also blocks a
     * second tap. The amount goes into the path: an amount of "500" gives agentTransactionUrl +
     * "500/DMT". The request is a GET with no body and no params, carries the session token as a
     * Bearer header, and passes its reply to BeneficiaryCallback with this host.
     */
    public static void requestDmt(DmtTransferFragment host,
                                  final String amount) {
        try {
            final CharSequence previousText = host.sendButton.getText();
            final int previousVisibility = host.progressBar.getVisibility();
            host.sendButton.setText("");
            host.sendButton.setEnabled(false);
            host.progressBar.setVisibility(View.VISIBLE);

            SessionManager si = new SessionManager(host.activity);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + SessionManager.getToken());

            HashMap<String, String> params = new HashMap<>();

            String url = ApiEndpoints.agentTransactionUrl + amount + "/DMT";

            Log.e(host.tag, "mURL: " + url);

            // With no network the request is skipped, the button and spinner are put back as
            // they were, and the progress dialog can be closed.
            if (RequestPayloads.isNetworkConnected(host.activity)) {
                ApiClient.sendRequest(
                        host.activity,
                        url,
                        Request.Method.GET,
                        null,
                        params,
                        headers,
                        new BeneficiaryCallback(host));
            } else {
                host.sendButton.setText(previousText);
                host.sendButton.setEnabled(true);
                host.progressBar.setVisibility(previousVisibility);
                host.sharedState.setProcessing(true);
            }

        } catch (Exception e) {
            // Any exception is printed to the log and otherwise ignored; the user sees no message.
            e.printStackTrace();
        }
    }

    //Amount Option
    public final void highlightOption(int type) {
        // Restyles the cards for the chosen option. Case 0 paints the cash card as selected, with
        // white text and icon, a dark primary background and a green check icon. If the balance
        // card is checked, case 0 unchecks it and restores primary text on white. Case 1 is the
        // mirror image. The selected card is never checked here, so callers must toggle it first.
        // Any other type changes nothing.
        switch (type) {
            case 0:    //Cash-Withdrawal
                //Update Text Color
                cashText.setTextColor(getResources().getColor(android.R.color.white));
                //Update Icon
                cashIcon.setColorFilter(ContextCompat.getColor(
                        activity, android.R.color.white), PorterDuff.Mode.SRC_ATOP);
                cashCard.setCardBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                cashCard.setCheckedIcon(getResources().getDrawable(R.drawable.ic_check_circle_black));
                cashCard.setCheckedIconTint(ColorStateList.valueOf(ContextCompat.getColor(activity, android.R.color.holo_green_light)));

                //Balance Enquiry
                if (balanceCard.isChecked()) {
                    balanceCard.toggle();
                    balanceText.setTextColor(getResources().getColor(R.color.textColorPrimary));
                    //Update Icon
                    balanceIcon.setColorFilter(ContextCompat.getColor(
                            activity, R.color.textColorPrimary), PorterDuff.Mode.SRC_ATOP);
                    balanceCard.setCardBackgroundColor(getResources().getColor(android.R.color.white));
                }
                break;
            case 1: //Balance Inquiry
                //Update Text Color
                balanceText.setTextColor(getResources().getColor(android.R.color.white));
                //Update Icon
                balanceIcon.setColorFilter(ContextCompat.getColor(
                        activity, android.R.color.white), PorterDuff.Mode.SRC_ATOP);
                balanceCard.setCardBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                balanceCard.setCheckedIcon(getResources().getDrawable(R.drawable.ic_check_circle_black));
                balanceCard.setCheckedIconTint(ColorStateList.valueOf(ContextCompat.getColor(activity, android.R.color.holo_green_light)));
                //Cash Withdrawal
                if (cashCard.isChecked()) {
                    cashCard.toggle();
                    cashText.setTextColor(getResources().getColor(R.color.textColorPrimary));
                    //Update Icon
                    cashIcon.setColorFilter(ContextCompat.getColor(
                            activity, R.color.textColorPrimary), PorterDuff.Mode.SRC_ATOP);
                    cashCard.setCardBackgroundColor(getResources().getColor(android.R.color.white));
                }
                break;
        }
    }
}
