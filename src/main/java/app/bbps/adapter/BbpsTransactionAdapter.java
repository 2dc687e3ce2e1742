/*
 * Shows a list of bill-payment transactions as recycled rows, one Transaction per row, and
 * attaches three row actions. onBindViewHolder copies each field into the row and blanks any value
 * that is empty or the literal text "null". The status name picks the colour, the icon and which
 * action buttons are visible. Tapping a row can raise a complaint screen, open a receipt dialog,
 * or call checkStatus. checkStatus sends a status request and passes the row's button and spinner
 * to StatusCheckCallback, which restores them when the request ends.
 */
package app.bbps.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.bbps.util.BbpsUtils;
import app.bbps.endpoints.BbpsUrls;
import app.bbps.model.Transaction;
import app.bbps.ui.BbpsReceiptDialog;
import app.bbps.ui.BbpsTransactionFragment;
import app.service.response.ApiClient;
import app.service.response.BbpsPreferences;
import app.service.response.UiUtils;

import app.util2.AppUtils;

import in.agent.avnspay.app.R;
import in.agent.avnspay.app.bbps.activity.RaiseComplaintScreen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * Rows come from the list passed in, not from a copy, so any change the caller makes to that list
 * shows only after the caller notifies the adapter.
 */
public class BbpsTransactionAdapter extends RecyclerView.Adapter {
    /**
     * Used as the fragment tag for the receipt dialog and as the log tag for status requests, both
     * here and in StatusCheckCallback.
     */
    public static final String TAG = "m";
    public Context context;
    public ArrayList<Transaction> transactions;

    /**
     * The context must be an AppCompatActivity, because the receipt click casts it to one to reach
     * the support fragment manager.
     */
    public BbpsTransactionAdapter(Context context, ArrayList<Transaction> transactions) {
        this.context = context;
        this.transactions = transactions;
    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever creates TransactionViewHolder, so this cast cannot fail.
        TransactionViewHolder transactionViewHolder = (TransactionViewHolder) holder;
        com.bumptech.glide.load.engine.DiskCacheStrategy diskCacheStrategy = com.bumptech.glide.load.engine.DiskCacheStrategy.ALL;
        Transaction transaction = transactions.get(position);

        // The literal "null" is treated as missing in any letter case, so "NULL" also leaves the
        // field blank. Every branch sets the text because holders are reused, and a blank row must
        // not keep the previous row's value.
        if (!TextUtils.isEmpty(transaction.transactionId) && !transaction.transactionId.equalsIgnoreCase("null")) {
            transactionViewHolder.transactionIdText.setText(transaction.transactionId);
        } else {
            transactionViewHolder.transactionIdText.setText("");
        }

        if (!TextUtils.isEmpty(transaction.txnDate) && !transaction.txnDate.equalsIgnoreCase("null")) {
            transactionViewHolder.timeText.setText(transaction.txnDate);
        } else {
            transactionViewHolder.timeText.setText("");
        }

        // Only refunded, rejected, pending and successful set colour, icon and button visibility;
        // any other status gets no icon, the plain text colour and no actions.
        if (!TextUtils.isEmpty(transaction.statusName) && !transaction.statusName.equalsIgnoreCase("null")) {
            // Before the status branches run, the recycled holder is put back to a neutral state:
            // the old icon load is cleared, the text colour is copied from the mobile field, and
            // both actions are hidden. A status such as "failed" then shows no leftovers from a
            // "successful" row that used this holder before.
            com.bumptech.glide.Glide.with(context).clear(transactionViewHolder.checkedIcon);
            transactionViewHolder.statusText.setTextColor(transactionViewHolder.mobileText.getTextColors());
            transactionViewHolder.checkStatusLayout.setVisibility(View.GONE);
            transactionViewHolder.receiptLayout.setVisibility(View.GONE);

            // These are separate ifs rather than an else-if chain, but each compares against a
            // different word, so at most one of them runs.
            if (transaction.statusName.equalsIgnoreCase("refunded")) {
                AppUtils.setTextColor(context, R.color.colorWarning, transactionViewHolder.statusText);
                ((com.bumptech.glide.RequestBuilder<?>) AppUtils.loadDrawable(R.drawable.ic_warning, com.bumptech.glide.Glide.with(context), diskCacheStrategy)).into(transactionViewHolder.checkedIcon);
                AppUtils.setTint(context, R.color.colorWarning, transactionViewHolder.checkedIcon);

                transactionViewHolder.checkStatusLayout.setVisibility(View.GONE);
                transactionViewHolder.receiptLayout.setVisibility(View.GONE);
            }

            if (transaction.statusName.equalsIgnoreCase("rejected")) {
                AppUtils.setTextColor(context, R.color.colorError, transactionViewHolder.statusText);
                ((com.bumptech.glide.RequestBuilder<?>) AppUtils.loadDrawable(R.drawable.ic_warning, com.bumptech.glide.Glide.with(context), diskCacheStrategy)).into(transactionViewHolder.checkedIcon);
                AppUtils.setTint(context, R.color.colorError, transactionViewHolder.checkedIcon);

                transactionViewHolder.checkStatusLayout.setVisibility(View.GONE);
                transactionViewHolder.receiptLayout.setVisibility(View.GONE);
            }

            // A pending transaction can be re-checked but has no receipt yet.
            if (transaction.statusName.equalsIgnoreCase("pending")) {
                AppUtils.setTextColor(context, R.color.colorWarning, transactionViewHolder.statusText);
                ((com.bumptech.glide.RequestBuilder<?>) AppUtils.loadDrawable(R.drawable.ic_warning, com.bumptech.glide.Glide.with(context), diskCacheStrategy)).into(transactionViewHolder.checkedIcon);
                AppUtils.setTint(context, R.color.colorWarning, transactionViewHolder.checkedIcon);

                transactionViewHolder.checkStatusLayout.setVisibility(View.VISIBLE);
                transactionViewHolder.receiptLayout.setVisibility(View.GONE);
            }

            // Only a successful row shows both the status check and the receipt.
            if (transaction.statusName.equalsIgnoreCase("successful")) {
                AppUtils.setTextColor(context, R.color.colorSuccess, transactionViewHolder.statusText);
                ((com.bumptech.glide.RequestBuilder<?>) AppUtils.loadDrawable(R.drawable.ic_check_circle_black, com.bumptech.glide.Glide.with(context), diskCacheStrategy)).into(transactionViewHolder.checkedIcon);
                AppUtils.setTint(context, R.color.colorSuccess, transactionViewHolder.checkedIcon);

                transactionViewHolder.checkStatusLayout.setVisibility(View.VISIBLE);
                transactionViewHolder.receiptLayout.setVisibility(View.VISIBLE);
            }

            // The status name is shown exactly as received, with its original casing, after the
            // colour has been chosen case-insensitively.
            transactionViewHolder.statusText.setText(transaction.statusName);
        } else {
            transactionViewHolder.statusText.setText("");

            transactionViewHolder.checkStatusLayout.setVisibility(View.GONE);
            transactionViewHolder.receiptLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(transaction.customerMobile) && !transaction.customerMobile.equalsIgnoreCase("null")) {
            transactionViewHolder.mobileText.setText(transaction.customerMobile);
        } else {
            transactionViewHolder.mobileText.setText("");
        }

        if (!TextUtils.isEmpty(transaction.billerName) && !transaction.billerName.equalsIgnoreCase("null")) {
            transactionViewHolder.aadhaarText.setText(transaction.billerName);
        } else {
            transactionViewHolder.aadhaarText.setText("");
        }

        if (!TextUtils.isEmpty(transaction.txnRefId) && !transaction.txnRefId.equalsIgnoreCase("null")) {
            transactionViewHolder.refTxnText.setText(transaction.txnRefId);
        } else {
            transactionViewHolder.refTxnText.setText("");
        }

        // A zero or negative amount shows as blank. A positive value is printed with
        // Double.toString, so 150 appears as "150.0".
        if (transaction.amount > 0) {
            transactionViewHolder.amountText.setText(Double.toString(transaction.amount));
        } else {
            transactionViewHolder.amountText.setText("");
        }

        if(!TextUtils.isEmpty(transaction.serviceCharge) && !transaction.serviceCharge.equalsIgnoreCase("null")) {
            transactionViewHolder.serviceChargeText.setText(transaction.serviceCharge);
        } else {
            transactionViewHolder.serviceChargeText.setText("");
        }

        if(!TextUtils.isEmpty(transaction.inputParam) && !transaction.inputParam.equalsIgnoreCase("null")) {
            // The parameter name becomes a label with a trailing colon, so "Consumer No" shows as
            // "Consumer No :".
            transactionViewHolder.inputLabelText.setText(transaction.inputParam + " :");
        } else {
            transactionViewHolder.inputLabelText.setText("");
        }

        if(!TextUtils.isEmpty(transaction.inputValue) && !transaction.inputValue.equalsIgnoreCase("null")) {
            transactionViewHolder.inputValueText.setText(transaction.inputValue);
        } else {
            transactionViewHolder.inputValueText.setText("");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TransactionViewHolder(LayoutInflater.from(context).inflate(R.layout.row_bbps_transaction, parent, false));
    }

    /**
     * The class is inner, not static, so the click listeners can read the adapter's transactions
     * and context.
     */
    public class TransactionViewHolder extends RecyclerView.ViewHolder {

        public MaterialTextView transactionIdText, timeText, statusText, mobileText, aadhaarText, amountText, refTxnText, serviceChargeText, inputLabelText, inputValueText;
        public FrameLayout receiptLayout, checkStatusLayout, complainLayout;
        public ImageView checkedIcon;

        public TransactionViewHolder(View itemView) {
            super(itemView);
            this.checkedIcon = itemView.findViewById(R.id.aeps_history_img_checked);
            LinearLayout remarkLayout = itemView.findViewById(R.id.ll_aeps_history_remark);
            MaterialCardView cardView = itemView.findViewById(R.id.aeps_history_card_1);

            checkStatusLayout = itemView.findViewById(R.id.flCheckStatus);
            receiptLayout = itemView.findViewById(R.id.flReceipt);
            complainLayout = itemView.findViewById(R.id.flComplain);
            ProgressBar progressBar = itemView.findViewById(R.id.pbProgress);

            timeText = itemView.findViewById(R.id.aeps_history_txt_time);
            statusText = itemView.findViewById(R.id.aeps_history_txt_status);
            transactionIdText = itemView.findViewById(R.id.aeps_history_txt_transaction_id);
            mobileText = itemView.findViewById(R.id.aeps_history_txt_mobile);
            aadhaarText = itemView.findViewById(R.id.aeps_history_txt_aadhaar);
            amountText = itemView.findViewById(R.id.aeps_history_txt_amount);
            MaterialTextView remarkText = itemView.findViewById(R.id.aeps_history_txt_remark);
            refTxnText = itemView.findViewById(R.id.aeps_history_txt_ref_txn);
            serviceChargeText = itemView.findViewById(R.id.aeps_history_txt_service_charge);
            inputLabelText = itemView.findViewById(R.id.aeps_history_label_input_param);
            inputValueText = itemView.findViewById(R.id.aeps_history_txt_input_value);

            // The complaint screen is started through static fields of BbpsTransactionFragment,
            // not through this adapter's context. Its result therefore goes to that activity, with
            // request code 100.
            this.complainLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // The complaint type is the fixed string "6". It is sent with isService set to
                    // true and the row's transactionId.
                    String complaintType = String.valueOf(6);
                    // getAdapterPosition is read when the tap happens, so the row's current
                    // transaction is used even if the list has shifted since binding.
                    String transactionId = transactions.get(getAdapterPosition()).transactionId;
                    Intent intent = new Intent(BbpsTransactionFragment.appContext, RaiseComplaintScreen.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("complaintType", complaintType);
                    bundle.putBoolean("isService", true);
                    bundle.putString("transactionId", transactionId);
                    intent.putExtras(bundle);
                    BbpsTransactionFragment.activity.startActivityForResult(intent, 100);
                }
            });

            this.receiptLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    BbpsReceiptDialog bbpsReceiptDialog = new BbpsReceiptDialog();
                    Bundle bundle = new Bundle();
                    // The whole Transaction is passed to the dialog as a Parcelable under the key
                    // "Transaction".
                    bundle.putParcelable("Transaction", transactions.get(getAdapterPosition()));
                    bbpsReceiptDialog.setArguments(bundle);
                    bbpsReceiptDialog.show(((AppCompatActivity) context).getSupportFragmentManager(), TAG);
                }
            });

            this.checkStatusLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The status check uses the reference id txnRefId, not transactionId. Any
                        // exception thrown while starting the check is printed and the tap does
                        // nothing.
                        String transactionId = transactions.get(getAdapterPosition()).txnRefId;
                        // itemView is passed so that checkStatus can find this row's own button
                        // and spinner by id.
                        checkStatus(BbpsTransactionAdapter.this, transactionId, itemView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * The method is static and takes the adapter only for its context. The row view must contain
     * flCheckStatus and pbProgress.
     */
    public static void checkStatus(BbpsTransactionAdapter adapter, String tag, View view) {
        // This runs before the try block, so a null adapter throws NullPointerException to the
        // caller instead of being printed.
        Objects.requireNonNull(adapter);
        try {
            FrameLayout flCheckStatus = view.findViewById(R.id.flCheckStatus);
            ProgressBar progressBar = view.findViewById(R.id.pbProgress);
            // INVISIBLE rather than GONE keeps the button's space, so the row layout does not jump
            // while the spinner shows.
            flCheckStatus.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);

            // A BbpsPreferences is built from the adapter's context before the static getToken
            // call. The instance itself is not kept.
            new BbpsPreferences(adapter.context);
            HashMap<String, String> stringMap = new HashMap<>();
            stringMap.put("Authorization", "Bearer " + BbpsPreferences.getToken());
            HashMap<String, String> postParam = new HashMap<>();
            // The reference id is appended as given. For "AB12" the request goes to
            // TRANSACTION_STATUS_URL followed by "?txnrefid=AB12".
            String mURL = BbpsUrls.TRANSACTION_STATUS_URL + "?txnrefid=" + tag;
            Log.e(TAG, "mURL: " + mURL);
            if (BbpsUtils.isNetworkAvailable(adapter.context)) {
                // A GET request with an empty body, no form parameters and only the Authorization
                // header. The callback receives the same views this method hid, so it can undo the
                // swap.
                ApiClient.sendRequest(adapter.context, mURL, Request.Method.GET, "", postParam, stringMap, new StatusCheckCallback(adapter, flCheckStatus, progressBar, tag));
            } else {
                // Without network the callback never runs, so the button and spinner are put back
                // here.
                flCheckStatus.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                AppUtils.showStatusDialog(adapter.context, adapter.context.getResources().getString(R.string.no_internet), "Please check your internet settings", 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
