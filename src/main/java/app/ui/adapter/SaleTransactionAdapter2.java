/*
 * Lists point-of-sale transactions as rows showing id, time, status, mobile fields, card number,
 * amounts and message, and each row can check status, open a receipt or raise a complaint. The
 * full list stays in transactions, while rows are drawn from filteredTransactions, which
 * SaleTransactionFilter replaces before calling notifyDataSetChanged. Status decides row colours,
 * icon and which buttons show. The check button calls checkTransactionStatus, which swaps that
 * row's button for a spinner and sends a GET through ApiRequester, with ProgressStatusCallback
 * receiving both views. The context must be an AppCompatActivity for the receipt dialog.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.util2.AppUtils;
import com.android.volley.Request;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.ui.screens.ScrollFragment;
import app.ui.screens.ReceiptDialogFragment;

import app.api.urls.ApiUrls;
import app.api.parse.ApiRequester;
import app.api.parse.PreferenceManager2;
import app.payload.request.RequestPayloads;

import app.model3.PosTransaction;
import app.model3.Transaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import in.agent.avnspay.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Adapter for displaying sale/AEPS transactions with filtering, status check, receipt and complaint
 */
public class SaleTransactionAdapter2 extends RecyclerView.Adapter implements Filterable {

    /**
     * Used as the log tag here and in SaleTransactionFilter, and as the fragment tag for the
     * receipt dialog.
     */
    public final static String TAG = SaleTransactionAdapter2.class.getSimpleName();

    public Context context;
    public ArrayList<PosTransaction> transactions;
    public ArrayList<PosTransaction> filteredTransactions;

    public SaleTransactionAdapter2(Context context, ArrayList<PosTransaction> transactions) {
        this.context = context;
        this.transactions = transactions;
        // Both fields start as the same list object, so before any filter runs the rows come
        // straight from the caller's list.
        this.filteredTransactions = this.transactions;
    }

    /**
     * Check transaction status from server
     */
    public static void checkTransactionStatus(SaleTransactionAdapter2 adapter, String txnId, View view) {

        // The button and spinner are looked up inside the given view, so it must be the row's item
        // view. INVISIBLE keeps the button's space while the spinner shows.
        try {
            FrameLayout statusLayout = view.findViewById(R.id.flCheckStatus);
            ProgressBar progressBar = view.findViewById(R.id.pbProgress);

            statusLayout.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);

            String mURL;
            Map<String, String> header;
            Map<String, String> params;

            // A PreferenceManager2 is built from the adapter's context before the static
            // getUserToken call reads the token, and the instance is not kept.
            new PreferenceManager2(adapter.context);

            header = new HashMap<>();
            // The token goes into a Bearer Authorization header, and params stays empty.
            header.put("Authorization", "Bearer " + PreferenceManager2.getUserToken());

            params = new HashMap<>();
            // The id is appended to the query string as given, so txnId "T1" yields
            // rechargeStatusCheckUrl + "?transactionid=T1".
            mURL = ApiUrls.rechargeStatusCheckUrl + "?transactionid=" + txnId;

            Log.e(TAG, "mURL: " + mURL);

            // The request is sent only when RequestPayloads reports a connection, and on that path
            // this method leaves the spinner showing.
            if (RequestPayloads.isInternetAvailable(adapter.context)) {
                // GET with an empty body; the two views and the id are passed to
                // ProgressStatusCallback.
                ApiRequester.sendRequest(adapter.context, mURL, Request.Method.GET, "", params, header, new ProgressStatusCallback(adapter, statusLayout, progressBar, txnId));
            }
            else {
                // When offline, a dialog is shown and the check button comes back in place of the
                // spinner.
                statusLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                AppUtils.showStatusDialog(adapter.context, adapter.context.getResources().getString(R.string.no_internet), "Please check your internet settings", 0);
            }

        }
        catch (Exception e) {
            // Any exception here is printed and not rethrown, so the click handler sees no
            // failure.
            e.printStackTrace();
        }
    }

    @Override
    public Filter getFilter() {
        // A new SaleTransactionFilter is made on each call, and it reads transactions and writes
        // filteredTransactions back on this adapter.
        return new SaleTransactionFilter(this);
    }

    @Override
    public int getItemCount() {
        // Counts the filtered list, so a search with no match shows no rows.
        return filteredTransactions.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        SaleTransactionViewHolder saleTransactionViewHolder = (SaleTransactionViewHolder) holder;

        // The position indexes filteredTransactions, the same list the click handlers read at
        // click time.
        PosTransaction pos = filteredTransactions.get(position);

        // A text field that is null, empty or the literal word null in any case, such as "NULL",
        // is shown as an empty string, and the same rule repeats for the fields below.
        if ((!TextUtils.isEmpty(pos.transactionId) && !pos.transactionId.equalsIgnoreCase("null"))) {
            saleTransactionViewHolder.transactionIdText.setText(pos.transactionId);
        } else {
            saleTransactionViewHolder.transactionIdText.setText("");
        }

        if ((!TextUtils.isEmpty(pos.dateTime) && !pos.dateTime.equalsIgnoreCase("null"))) {
            saleTransactionViewHolder.timeText.setText(pos.dateTime);
        } else {
            saleTransactionViewHolder.timeText.setText("");
        }

        // Rows are recycled, so the status colour captured when the holder was made, an empty icon
        // and hidden check and receipt buttons are restored first, and each status branch then
        // sets its own.
        saleTransactionViewHolder.statusText.setTextColor(saleTransactionViewHolder.defaultStatusColors);
        Glide.with(context).clear(saleTransactionViewHolder.statusImage);
        saleTransactionViewHolder.checkStatusLayout.setVisibility(View.GONE);
        saleTransactionViewHolder.receiptLayout.setVisibility(View.GONE);
        // Matching runs as four separate ifs rather than an else chain, and since the values are
        // distinct at most one branch applies.
        if ((!TextUtils.isEmpty(pos.status) && !pos.status.equalsIgnoreCase("null"))) {

            // Statuses are matched case-insensitively; a value matching none of the four gets the
            // default colour, no icon and no check or receipt button, while the message views keep
            // the visibility from the row's previous bind.
            if (pos.status.equalsIgnoreCase("Refunded")) {
                // For Refunded, the warning colour and icon show, with no buttons and no message.
                AppUtils.applyTextColor(context, R.color.colorWarning, saleTransactionViewHolder.statusText);

                ((RequestBuilder) AppUtils.loadIcon(R.drawable.ic_warning, Glide.with(context), DiskCacheStrategy.ALL)).into(saleTransactionViewHolder.statusImage);
                AppUtils.applyImageTint(context, R.color.colorWarning, saleTransactionViewHolder.statusImage);

                saleTransactionViewHolder.checkStatusLayout.setVisibility(View.GONE);
                saleTransactionViewHolder.receiptLayout.setVisibility(View.GONE);
                saleTransactionViewHolder.messageText.setVisibility(View.GONE);
                saleTransactionViewHolder.messageLabelText.setVisibility(View.GONE);
            }

            if (pos.status.equalsIgnoreCase("Rejected")) {
                // For Rejected, the error colour shows with the warning icon, along with the check
                // button and the message and its label.
                AppUtils.applyTextColor(context, R.color.colorError, saleTransactionViewHolder.statusText);

                ((RequestBuilder) AppUtils.loadIcon(R.drawable.ic_warning, Glide.with(context), DiskCacheStrategy.ALL)).into(saleTransactionViewHolder.statusImage);
                AppUtils.applyImageTint(context, R.color.colorError, saleTransactionViewHolder.statusImage);

                saleTransactionViewHolder.checkStatusLayout.setVisibility(View.VISIBLE);
                saleTransactionViewHolder.receiptLayout.setVisibility(View.GONE);
                saleTransactionViewHolder.messageText.setVisibility(View.VISIBLE);
                saleTransactionViewHolder.messageLabelText.setVisibility(View.VISIBLE);
            }

            // Both "Pending" and "In Pending" get the warning colour and icon and the check
            // button, with the message hidden.
            if (pos.status.equalsIgnoreCase("Pending") || pos.status.equalsIgnoreCase("In Pending")) {
                AppUtils.applyTextColor(context, R.color.colorWarning, saleTransactionViewHolder.statusText);

                ((RequestBuilder) AppUtils.loadIcon(R.drawable.ic_warning, Glide.with(context), DiskCacheStrategy.ALL)).into(saleTransactionViewHolder.statusImage);
                AppUtils.applyImageTint(context, R.color.colorWarning, saleTransactionViewHolder.statusImage);

                saleTransactionViewHolder.checkStatusLayout.setVisibility(View.VISIBLE);
                saleTransactionViewHolder.receiptLayout.setVisibility(View.GONE);
                saleTransactionViewHolder.messageText.setVisibility(View.GONE);
                saleTransactionViewHolder.messageLabelText.setVisibility(View.GONE);
            }

            if (pos.status.equalsIgnoreCase("Successful")) {
                // For Successful, the success colour and check-circle icon show with only the
                // receipt button, which is the only path to the receipt dialog.
                AppUtils.applyTextColor(context, R.color.colorSuccess, saleTransactionViewHolder.statusText);

                ((RequestBuilder) AppUtils.loadIcon(R.drawable.ic_check_circle_black, Glide.with(context), DiskCacheStrategy.ALL)).into(saleTransactionViewHolder.statusImage);
                AppUtils.applyImageTint(context, R.color.colorSuccess, saleTransactionViewHolder.statusImage);

                saleTransactionViewHolder.checkStatusLayout.setVisibility(View.GONE);
                saleTransactionViewHolder.receiptLayout.setVisibility(View.VISIBLE);
                saleTransactionViewHolder.messageText.setVisibility(View.GONE);
                saleTransactionViewHolder.messageLabelText.setVisibility(View.GONE);
            }

            // The status is shown as received, so its case is kept even though matching ignored
            // it.
            saleTransactionViewHolder.statusText.setText(pos.status);

        } else {
            // Without a status, the colour and icon keep the reset made above.
            saleTransactionViewHolder.statusText.setText("");
            saleTransactionViewHolder.checkStatusLayout.setVisibility(View.GONE);
            saleTransactionViewHolder.receiptLayout.setVisibility(View.GONE);
        }

        if ((!TextUtils.isEmpty(pos.mobile) && !pos.mobile.equalsIgnoreCase("null"))) {
            saleTransactionViewHolder.mobileText.setText(pos.mobile);
        } else {
            saleTransactionViewHolder.mobileText.setText("");
        }

        if ((!TextUtils.isEmpty(pos.mobileNumber) && !pos.mobileNumber.equalsIgnoreCase("null"))) {
            saleTransactionViewHolder.mobileNumberText.setText(pos.mobileNumber);
        } else {
            saleTransactionViewHolder.mobileNumberText.setText("");
        }

        if ((!TextUtils.isEmpty(pos.cardNumber) && !pos.cardNumber.equalsIgnoreCase("null"))) {
            saleTransactionViewHolder.cardNumberText.setText(pos.cardNumber);
        } else {
            // Unlike the other text fields, a missing card number shows "NA" instead of a blank.
            saleTransactionViewHolder.cardNumberText.setText("NA");
        }

        // These three values are doubles in Java's default form, so an amount of 1500 appears as
        // "1500.0".
        saleTransactionViewHolder.aadhaarText.setText(Double.toString(pos.aadhaarValue));
        saleTransactionViewHolder.amountText.setText(Double.toString(pos.amount));
        saleTransactionViewHolder.discountText.setText(Double.toString(pos.discount));

        if ((!TextUtils.isEmpty(pos.message) && !pos.message.equalsIgnoreCase("null"))) {
            saleTransactionViewHolder.messageText.setText(pos.message);
        } else {
            saleTransactionViewHolder.messageText.setText("");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated against the parent for its layout params but not attached, because
        // RecyclerView attaches it itself.
        return new SaleTransactionViewHolder(LayoutInflater.from(context).inflate(R.layout.row_sale_transaction, parent, false));
    }

    public class SaleTransactionViewHolder extends RecyclerView.ViewHolder {

        public ImageView statusImage;
        public FrameLayout checkStatusLayout;
        public FrameLayout receiptLayout;
        /**
         * onBindViewHolder never changes this view's visibility, so it keeps whatever the layout
         * sets.
         */
        public FrameLayout complainLayout;
        public MaterialTextView timeText;
        public MaterialTextView statusText;
        public MaterialTextView transactionIdText;
        public MaterialTextView mobileText;
        public MaterialTextView aadhaarText;
        public MaterialTextView amountText;
        public MaterialTextView discountText;
        public MaterialTextView mobileNumberText;
        public MaterialTextView cardNumberText;
        public MaterialTextView messageText;
        public MaterialTextView messageLabelText;
        /**
         * Package-private, and read in onBindViewHolder to undo status colours left over from a
         * previous bind.
         */
        ColorStateList defaultStatusColors;

        public SaleTransactionViewHolder(View itemView) {
            super(itemView);

            statusImage = itemView.findViewById(R.id.aeps_history_img_checked);
            LinearLayout remarkLayout = itemView.findViewById(R.id.ll_aeps_history_remark);

            MaterialCardView cardView = itemView.findViewById(R.id.aeps_history_card_1);
            checkStatusLayout = itemView.findViewById(R.id.flCheckStatus);
            receiptLayout = itemView.findViewById(R.id.flReceipt);
            complainLayout = itemView.findViewById(R.id.flComplain);
            ProgressBar progressBar = itemView.findViewById(R.id.pbProgress);

            timeText = itemView.findViewById(R.id.aeps_history_txt_time);
            statusText = itemView.findViewById(R.id.aeps_history_txt_status);
            // It is captured right after lookup, before any bind has recoloured the text, so it
            // holds the layout's own colours.
            defaultStatusColors = statusText.getTextColors();
            transactionIdText = itemView.findViewById(R.id.aeps_history_txt_transaction_id);
            mobileText = itemView.findViewById(R.id.aeps_history_txt_mobile);
            aadhaarText = itemView.findViewById(R.id.aeps_history_txt_aadhaar);
            amountText = itemView.findViewById(R.id.aeps_history_txt_amount);
            MaterialTextView remarkText = itemView.findViewById(R.id.aeps_history_txt_remark);
            discountText = itemView.findViewById(R.id.aeps_history_txt_discount);
            mobileNumberText = itemView.findViewById(R.id.aeps_history_txt_mobile_number);
            cardNumberText = itemView.findViewById(R.id.aeps_history_txt_card_number);
            messageText = itemView.findViewById(R.id.aeps_history_txt_message);
            messageLabelText = itemView.findViewById(R.id.aeps_history_label_message);

            // Listeners are set once per holder, not per bind, so each one reads its item by
            // adapter position when clicked.
            complainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row is read from filteredTransactions at click time, so the complaint
                    // carries the id of the row as currently filtered, and the first two arguments
                    // are fixed.
                    ScrollFragment.openRaiseComplaint(String.valueOf(19), true, filteredTransactions.get(getAdapterPosition()).transactionId);
                }
            });

            checkStatusLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The whole item view is passed so that checkTransactionStatus finds this
                        // row's own button and spinner, and the catch covers a failed lookup of
                        // the clicked item.
                        SaleTransactionAdapter2.checkTransactionStatus(SaleTransactionAdapter2.this, filteredTransactions.get(getAdapterPosition()).transactionId, itemView);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            receiptLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ReceiptDialogFragment dialogFragment = new ReceiptDialogFragment();
                    Bundle bundle = new Bundle();

                    // The item is taken at click time by adapter position, then copied field by
                    // field into a Transaction for the receipt.
                    PosTransaction posTransaction = filteredTransactions.get(getAdapterPosition());
                    Transaction transaction = new Transaction();

                    transaction.transactionId = posTransaction.transactionId;

                    // Any case of "Successful" sets successful, and since binding shows this
                    // button only for that status, a row reached here normally has it true.
                    if (posTransaction.status.equalsIgnoreCase("Successful")) {
                        transaction.successful = true;
                    }
                    else {
                        transaction.successful = false;
                    }

                    // dateTime normally holds a date and a time separated by a space, so "D T" gives
                    // date "D" and time "T"; a missing part is left empty.
                    String[] dateTimeParts = posTransaction.dateTime != null ? posTransaction.dateTime.trim().split(" ") : new String[0];
                    // Parts past the second are dropped, so "D T X" gives date "D" and time "T",
                    // and the value is trimmed before splitting.
                    transaction.date = dateTimeParts.length > 0 ? dateTimeParts[0] : "";
                    transaction.time = dateTimeParts.length > 1 ? dateTimeParts[1] : "";

                    // A null service or provider name becomes "NA", and the remaining fields,
                    // referenceId included, are copied as they are, nulls and all.
                    transaction.serviceName = posTransaction.serviceName != null ? posTransaction.serviceName : "NA";
                    transaction.providerName = posTransaction.providerName != null ? posTransaction.providerName : "NA";
                    transaction.referenceId = posTransaction.referenceId;

                    transaction.amount = posTransaction.amount;
                    transaction.balanceAmount = posTransaction.balanceAmount;
                    transaction.terminalId = posTransaction.terminalId;
                    transaction.merchantId = posTransaction.merchantId;
                    transaction.cardNumber = posTransaction.cardNumber;
                    transaction.approvalCode = posTransaction.approvalCode;
                    transaction.mobileNo = posTransaction.mobileNumber;

                    // The Transaction is stored under the key "Transaction", and putParcelable
                    // requires it to be Parcelable.
                    bundle.putParcelable("Transaction", transaction);

                    dialogFragment.setArguments(bundle);
                    // The adapter's context is cast to AppCompatActivity for its fragment manager,
                    // so an adapter built with any other context fails here with
                    // ClassCastException.
                    dialogFragment.show(((AppCompatActivity) context).getSupportFragmentManager(), TAG);
                }
            });
        }
    }
}
