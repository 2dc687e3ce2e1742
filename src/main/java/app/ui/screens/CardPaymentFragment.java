/*
 * Collects card details and an amount for a debit or credit card payment, with the title picked
 * from the optional "isDebit" argument (Credit Card when it is absent). onViewCreated builds a
 * Razorpay client only when a stored gateway key is non-blank, attaches formatting and validation
 * listeners plus a debounced submit listener, then requests service charges, whose response goes
 * to ServiceChargeCallback. initiatePayment posts a prepared payload and hands the reply to
 * PaymentRequestCallback. The payment result returns through onActivityResult under request code
 * 241, clearing the inputs on success or pulling payment and order ids from the failure text. The
 * five input fields are static, set in onViewCreated and nulled in onDestroyView.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.volley.Request;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.razorpay.Razorpay;

import app.api.parse.ApiRequester;
import app.util2.AppUtils;
import app.api.parse.DebouncedClickListener;
import app.api.parse.PreferenceManager2;
import app.api.urls.ApiUrls;
import app.model3.AddressInfo;
import app.model3.AmountDetail;

import in.agent.avnspay.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CardPaymentFragment extends BaseFragment2 {
    public String tag = CardPaymentFragment.class.getSimpleName();
    public Context context;
    public ConstraintLayout rootLayout;
    /**
     * Static, so these are shared by every instance and outlive it; outside the onViewCreated to
     * onDestroyView window they hold null.
     */
    public static TextInputEditText cardNumberField,nameField,expiryField,cvvField,amountField;
    public MaterialTextView titleText;
    public TextView chargeText, noteText;
    public AddressInfo paymentInfo;
    public Button proceedButton;
    public Boolean isDebit = false;
    /**
     * Searched by findPlanById on chargeCode; it starts empty, and an empty list makes every
     * lookup return null.
     */
    public ArrayList<AmountDetail> plans = new ArrayList<>();
    public AmountDetail plan;
    public ProgressBar progressBar;
    /**
     * Remains null when the stored gateway key is blank.
     */
    public Razorpay razorpay;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 241 is handled; any other code gets just the super call.
        if (requestCode == 241) {
            if (resultCode == Activity.RESULT_OK) {
                // A missing "result" extra reads as false and takes the failure branch.
                boolean result = data.getBooleanExtra("result", false);
                String message = data.getStringExtra("message");
                String details = "";

                if (result) {
                    // Clears every entered value, including the CVV, once the payment succeeds.
                    cardNumberField.setText("");
                    nameField.setText("");
                    expiryField.setText("");
                    cvvField.setText("");
                    amountField.setText("");
                    AppUtils.showStatusDialog(context, "Payment Successful", message, 1);
                } else {
                    // The message is read as "prefix: json"; the split limit of 2 keeps later
                    // colons inside the JSON, so "Failed: {\"error\":{}}" yields "{\"error\":{}}".
                    String failedData = message.split(":", 2)[1].trim();
                    try {
                        // Walks error, then metadata, then payment_id and order_id; when neither
                        // id is present, details stays empty and the dialog shows no text.
                        JSONObject jsonObject = new JSONObject(failedData);
                        if (jsonObject.has("error")) {
                            JSONObject error = jsonObject.getJSONObject("error");
                            if (error.has("metadata")) {
                                JSONObject metadata = error.getJSONObject("metadata");
                                if (metadata.has("payment_id")) {
                                    details = "Payment ID : " + metadata.getString("payment_id");
                                }
                                if (metadata.has("order_id")) {
                                    // When only order_id exists, details starts with a newline,
                                    // because the payment line was never written.
                                    details = details + "\nOrder ID : " + metadata.getString("order_id");
                                }
                            }
                        }
                    } catch (Exception e) {
                        // A parse failure keeps whatever details were built before it and still
                        // falls through to the failure dialog.
                        e.printStackTrace();
                    }
                    AppUtils.showStatusDialog(context, "Payment Failed", details, 0);
                }
            } else {
                // Any result code other than RESULT_OK, cancellation included, shows this fixed
                // message.
                AppUtils.showStatusDialog(context, "Payment Failed", "Payment cancelled by you", 0);
            }

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();

        Bundle bundle = getArguments();
        if (bundle != null) {
            if(bundle.containsKey("isDebit")){
                // isDebit keeps its default of false unless the argument key is present.
                isDebit = bundle.getBoolean("isDebit");
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_card_payment, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PreferenceManager2 preferenceManager = new PreferenceManager2(getActivity());
        String api_key = PreferenceManager2.getGatewayKey();
        // The key is trimmed before the emptiness check, so a key of only spaces also leaves
        // razorpay null.
        if (!api_key.trim().isEmpty()) {
            razorpay = new Razorpay(getActivity(), api_key);
        }

        context = getActivity();
        rootLayout = view.findViewById(R.id.rootConstraintLayout);

        titleText = view.findViewById(R.id.tvTitle);
        TextInputLayout amountLayout = view.findViewById(R.id.txt_lyt_card_edt_amount);
        TextInputLayout cardNumberLayout =  view.findViewById(R.id.txt_lyt_card_edt_card_number);
        TextInputLayout nameLayout = view.findViewById(R.id.txt_lyt_card_edt_name);
        TextInputLayout expiryLayout = view.findViewById(R.id.txt_lyt_card_edt_expiry);
        TextInputLayout cvvLayout = view.findViewById(R.id.txt_lyt_card_edt_cvv);

        cardNumberField = view.findViewById(R.id.cardEdtCardNumber);
        nameField = view.findViewById(R.id.card_edt_name);
        expiryField = view.findViewById(R.id.card_edt_expiry);
        cvvField = view.findViewById(R.id.card_edt_cvv);
        amountField = view.findViewById(R.id.card_edt_amount);

        chargeText = view.findViewById(R.id.card_txt_charge_per);
        noteText = view.findViewById(R.id._note_1);
        proceedButton = view.findViewById(R.id.btnProceed);
        progressBar = view.findViewById(R.id.pbProgress);

        if(isDebit){
            titleText.setText("Debit Card");
        }else {
            titleText.setText("Credit Card");
        }

        cardNumberField.addTextChangedListener(new CardNumberTextWatcher(this));
        cardNumberField.setOnFocusChangeListener(new AadhaarFocusListener(this));

        expiryField.addTextChangedListener(new DateSlashWatcher(this));
        expiryField.setOnFocusChangeListener(FocusClearListener.INSTANCE);

        amountField.addTextChangedListener(new MinAmountTextWatcher(this));
        // The submit listener is wrapped in DebouncedClickListener, so TopupSubmitListener gets
        // clicks through that wrapper.
        proceedButton.setOnClickListener(new DebouncedClickListener(new TopupSubmitListener(this)));

        try {
            PreferenceManager2 preferenceManager2 = new PreferenceManager2(context);

            // The bearer token goes into map, while header is passed empty; both go to
            // ApiRequester in the order header, then map.
            Map<String, String> map = new HashMap<>();
            map.put("Authorization", "Bearer " + PreferenceManager2.getUserToken());
            final Map<String, String> header = new HashMap<>();

            String mURL = ApiUrls.pgChargesUrl;
            Log.e(tag, "mURL: " + mURL);
            // GET with an empty body; ServiceChargeCallback receives this fragment so it can
            // update it.
            ApiRequester.sendRequest(context, mURL, Request.Method.GET, "", header, map, new ServiceChargeCallback(this));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the static fields here keeps the destroyed views from staying reachable through
        // the class.
        cardNumberField = null;
        nameField = null;
        expiryField = null;
        cvvField = null;
        amountField = null;
    }

    public final void showMessage(String message) {
        final Snackbar snackbar = Snackbar.make(rootLayout, message, Snackbar.LENGTH_LONG);
        // The OK action uses a shared listener instance; the Snackbar sits on rootLayout, so it
        // needs onViewCreated to have run.
        snackbar.setAction("OK", EmptyClickListener2.instance);
        snackbar.show();
    }

    // Helper for searching Plan
    public static AmountDetail findPlanById(CardPaymentFragment fragment, int id) {
        // Matches on the payment mode id, not on a list index; returns null when no plan has that id.
        for (int i = 0; i < fragment.plans.size(); i++) {
            // The scan returns the first match, so if two plans share a chargeCode, the earlier
            // one in the list wins.
            if (fragment.plans.get(i).chargeCode == id) {
                return fragment.plans.get(i);
            }
        }
        return null;
    }

    /**
     * Clears the button text, disables the button and shows the progress bar before sending;
     * nothing in this method restores them, and the catch only prints the stack trace.
     */
    public static void initiatePayment(CardPaymentFragment fragment,
                                        String authenticatedPayload) {
        try {
            /* Do API Request */
            fragment.proceedButton.setText("");
            fragment.proceedButton.setEnabled(false);
            fragment.progressBar.setVisibility(View.VISIBLE);

            PreferenceManager2 preferenceManager2 = new PreferenceManager2(fragment.context);
            Map<String, String> map = new HashMap<>();
            map.put("Authorization", "Bearer " + PreferenceManager2.getUserToken());
            final Map<String, String> header = new HashMap<>();

            Log.e(fragment.tag, "initiatePayment Body: "+authenticatedPayload);
            String mURL = ApiUrls.paymentInitiateUrl;
            Log.e(fragment.tag, "mURL: " +mURL );

            // POST with the payload as the body; PaymentRequestCallback also receives the payload
            // itself along with the fragment.
            ApiRequester.sendRequest(fragment.context,mURL, Request.Method.POST,
                    authenticatedPayload,header,
                    map,new PaymentRequestCallback(fragment, authenticatedPayload));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
