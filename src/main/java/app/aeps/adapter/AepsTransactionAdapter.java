/*
 * Binds Transaction records to history rows in a RecyclerView and drives the actions on each row.
 * onBindViewHolder fills the text fields, colours the status, shows a check-status button for
 * pending or a receipt button for successful transactions, and picks the commission whose type
 * matches the transaction's commission type. TransactionViewHolder wires three tap targets: the
 * complaint button starts RaiseComplaintActivity through AepsTransactionsFragment's static
 * activity, the receipt button opens a ReceiptFragment dialog, and check-status calls
 * checkTransactionStatus. That method swaps the button for a spinner, builds an authorised GET
 * from values in PreferenceStore and hands the views to a ComplaintStatusCallback.
 */
package app.aeps.adapter;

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

import app.util2.AppUtils;
import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.bbps.util.BbpsUtils;
import app.aeps.api.JsonRequestSender;
import app.aeps.api.PreferenceStore;
import app.aeps.config.ApiUrls;
import app.model.Transaction;
import app.aeps.ui.AepsTransactionsFragment;
import app.aeps.ui.ReceiptFragment;

import in.agent.avnspay.app.R;
import in.agent.avnspay.app.aeps.activity.RaiseComplaintActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class AepsTransactionAdapter extends RecyclerView.Adapter {

    /**
     * Used for inflation, colours, Glide, preferences and the network check; the receipt tap also
     * casts it to AppCompatActivity.
     */
    public Context context;
    /**
     * Held by reference; taps read the element at the holder's current adapter position, so the
     * list must match what the adapter was last notified of.
     */
    public ArrayList<Transaction> transactions;
    /**
     * Carries the fragment's simple name; it is the log tag in checkTransactionStatus and the tag
     * of the receipt dialog.
     */
    public static final String TAG = AepsTransactionsFragment.class.getSimpleName();

    public AepsTransactionAdapter(Context context, ArrayList<Transaction> transactions) {

        this.context = context;
        this.transactions = transactions;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // keeps the layout params.
        return new TransactionViewHolder(LayoutInflater.
                from(context).
                inflate(R.layout.row_rv_item_aeps_get_transactions, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder recyclerViewHolder, int position) {

        TransactionViewHolder transactionViewHolder = (TransactionViewHolder) recyclerViewHolder;
        // One strategy for every icon load in this bind; ALL caches both the source and the
        // transformed image on disk.
        DiskCacheStrategy myDiskCacheStrategy = DiskCacheStrategy.ALL;

        Transaction transaction = transactions.get(position);

        // Same rule for each text field: null, "" or "null" in any case clears the view so a
        // recycled row drops the old text.
        if (TextUtils.isEmpty(transaction.transactionId) ||
                transaction.transactionId.equalsIgnoreCase("null"))
            transactionViewHolder.transactionIdText.setText("");
        else
            transactionViewHolder.transactionIdText.setText(transaction.transactionId);

        if (TextUtils.isEmpty(transaction.insertedOn) ||
                transaction.insertedOn.equalsIgnoreCase("null"))
            transactionViewHolder.timeText.setText("");
        else
            transactionViewHolder.timeText.setText(transaction.insertedOn);

        // With no status, neither action applies, so both buttons are hidden along with the empty
        // label.
        if (TextUtils.isEmpty(transaction.statusName) ||
                transaction.statusName.equalsIgnoreCase("null")) {
            transactionViewHolder.statusText.setText("");
            transactionViewHolder.checkStatusLayout.setVisibility(View.GONE);
            transactionViewHolder.receiptLayout.setVisibility(View.GONE);
        }
        else {

            // Each status branch sets the colour, icon and tint, then the buttons: refunded and
            // rejected hide both, pending shows only check-status, and successful shows only the
            // receipt.
            if (transaction.statusName.equalsIgnoreCase("refunded")) {

                AppUtils.setTextColor(context, R.color.colorWarning, transactionViewHolder.statusText);
                ((RequestBuilder) AppUtils
                        .loadIcon(R.drawable.ic_warning,
                                Glide.with(context),
                                myDiskCacheStrategy))
                        .into(transactionViewHolder.checkedImage);
                AppUtils.setTint(context, R.color.colorWarning, transactionViewHolder.checkedImage);

                transactionViewHolder.checkStatusLayout.setVisibility(View.GONE);
                transactionViewHolder.receiptLayout.setVisibility(View.GONE);
            }
            if (transaction.statusName.equalsIgnoreCase("rejected")) {

                AppUtils.setTextColor(context, R.color.colorError, transactionViewHolder.statusText);
                ((RequestBuilder) AppUtils
                        .loadIcon(R.drawable.ic_warning,
                                Glide.with(context),
                                myDiskCacheStrategy))
                        .into(transactionViewHolder.checkedImage);
                AppUtils.setTint(context, R.color.colorError, transactionViewHolder.checkedImage);

                transactionViewHolder.checkStatusLayout.setVisibility(View.GONE);
                transactionViewHolder.receiptLayout.setVisibility(View.GONE);
            }
            if (transaction.statusName.equalsIgnoreCase("pending")) {

                AppUtils.setTextColor(context, R.color.colorWarning, transactionViewHolder.statusText);
                ((RequestBuilder) AppUtils
                        .loadIcon(R.drawable.ic_warning,
                                Glide.with(context),
                                myDiskCacheStrategy))
                        .into(transactionViewHolder.checkedImage);
                AppUtils.setTint(context, R.color.colorWarning, transactionViewHolder.checkedImage);

                // A pending transaction can still change, so it gets a status check instead of a
                // receipt.
                transactionViewHolder.checkStatusLayout.setVisibility(View.VISIBLE);
                transactionViewHolder.receiptLayout.setVisibility(View.GONE);
            }
            if (transaction.statusName.equalsIgnoreCase("successful")) {

                AppUtils.setTextColor(context, R.color.colorSuccess, transactionViewHolder.statusText);
                ((RequestBuilder) AppUtils
                        .loadIcon(R.drawable.ic_check_circle_black,
                                Glide.with(context),
                                myDiskCacheStrategy))
                        .into(transactionViewHolder.checkedImage);
                AppUtils.setTint(context, R.color.colorSuccess, transactionViewHolder.checkedImage);

                transactionViewHolder.checkStatusLayout.setVisibility(View.GONE);
                // Only a successful transaction offers a receipt.
                transactionViewHolder.receiptLayout.setVisibility(View.VISIBLE);
            }

            transactionViewHolder.statusText.setText(transaction.statusName);
        }

        if (TextUtils.isEmpty(transaction.mobile) ||
                transaction.mobile.equalsIgnoreCase("null"))
            transactionViewHolder.mobileText.setText("");
        else
            transactionViewHolder.mobileText.setText(transaction.mobile);

        if (TextUtils.isEmpty(transaction.aadharNumber) ||
                transaction.aadharNumber.equalsIgnoreCase("null"))
            transactionViewHolder.aadhaarText.setText("");
        else
            transactionViewHolder.aadhaarText.setText(transaction.aadharNumber);

        // Amount is written only for withdrawals, and the comparison is case-sensitive. For other
        // types the view is cleared. A null transactionType throws here.
        if (transaction.transactionType.equals("Withdrawal")) {

            if (TextUtils.isEmpty(transaction.amount) ||
                    transaction.amount.equalsIgnoreCase("null"))
                transactionViewHolder.amountText.setText("");
            else transactionViewHolder.amountText.setText(transaction.amount);
        } else
            transactionViewHolder.amountText.setText("");

        // A null remark, an empty one or "null" hides the whole remark row and clears its text;
        // any other value shows the row with the remark.
        if (transaction.remark != null) {

            if (TextUtils.isEmpty(transaction.remark) ||
                    transaction.remark.equalsIgnoreCase("null")) {

                transactionViewHolder.remarkLayout.setVisibility(View.GONE);
                transactionViewHolder.remarkText.setText("");
            } else {

                transactionViewHolder.remarkLayout.setVisibility(View.VISIBLE);
                transactionViewHolder.remarkText.setText(transaction.remark);
            }
        } else {
            transactionViewHolder.remarkLayout.setVisibility(View.GONE);
            transactionViewHolder.remarkText.setText("");
        }

        // "#.0" keeps exactly one decimal and drops a zero integer part: "12.34" shows as "12.3",
        // "5" as "5.0" and "0.5" as ".5".
        DecimalFormat format = new DecimalFormat("#.0");
        // Cleared first so a row with no matching commission type shows nothing instead of a
        // previous row's value.
        transactionViewHolder.commissionText.setText("");

        // The commission shown is the one whose type matches the transaction's commission type.
        if ((transaction.firstCommissionType != null) &&
                (transaction.commissionType.compareToIgnoreCase(transaction.firstCommissionType) == 0)) {
            if ((transaction.firstCommission != null) &&
                    !TextUtils.isEmpty(transaction.firstCommission) &&
                    !transaction.firstCommission.equalsIgnoreCase("null"))
                transactionViewHolder.commissionText.
                        setText(format.format(Double.parseDouble(transaction.firstCommission)));
        }

        // The four checks run in order and each match overwrites the text, so when several types
        // equal commissionType the last one wins; if the first and third both match, the third
        // commission is shown.
        if ((transaction.secondCommissionType != null) &&
                (transaction.commissionType.compareToIgnoreCase(transaction.secondCommissionType) == 0)) {
            if ((transaction.secondCommission != null) &&
                    !TextUtils.isEmpty(transaction.secondCommission) &&
                    !transaction.secondCommission.equalsIgnoreCase("null"))
                transactionViewHolder.commissionText.
                        setText(format.format(Double.parseDouble(transaction.secondCommission)));
        }

        if ((transaction.thirdCommissionType != null) &&
                (transaction.commissionType.compareToIgnoreCase(transaction.thirdCommissionType) == 0)) {
            if ((transaction.thirdCommission != null) &&
                    !TextUtils.isEmpty(transaction.thirdCommission) &&
                    !transaction.thirdCommission.equalsIgnoreCase("null"))
                transactionViewHolder.commissionText.
                        setText(format.format(Double.parseDouble(transaction.thirdCommission)));
        }

        if ((transaction.fourthCommissionType != null) &&
                (transaction.commissionType.compareToIgnoreCase(transaction.fourthCommissionType) == 0)) {
            if ((transaction.fourthCommission != null) &&
                    !TextUtils.isEmpty(transaction.fourthCommission) &&
                    !transaction.fourthCommission.equalsIgnoreCase("null"))
                transactionViewHolder.commissionText.
                        setText(format.format(Double.parseDouble(transaction.fourthCommission)));
        }
    }

    @Override
    public int getItemCount() {

        // Counts every transaction in the list.
        return transactions.size();
    }

    /**
     * Inner class so its click handlers can read the adapter's transactions and context.
     */
    public class TransactionViewHolder
            extends RecyclerView.ViewHolder {

        public ImageView checkedImage;
        public MaterialTextView statusText, mobileText, aadhaarText, timeText, amountText;
        public MaterialTextView transactionIdText, remarkText, commissionText;
        /**
         * onBindViewHolder never changes complainLayout, so its visibility comes from the row
         * layout.
         */
        public FrameLayout checkStatusLayout, receiptLayout, complainLayout;
        public LinearLayout remarkLayout;

        public TransactionViewHolder(View itemView) {

            super(itemView);

            this.checkedImage = itemView.findViewById(R.id.aeps_history_img_checked);
            this.remarkLayout = itemView.findViewById(R.id.ll_aeps_history_remark);
            MaterialCardView bankList = itemView.findViewById(R.id.aeps_history_card_1);
            this.checkStatusLayout = itemView.findViewById(R.id.flCheckStatus);
            this.receiptLayout = itemView.findViewById(R.id.flReceipt);
            this.complainLayout = itemView.findViewById(R.id.flComplain);
            ProgressBar mProgress = itemView.findViewById(R.id.pbProgress);
            this.timeText = itemView.findViewById(R.id.aeps_history_txt_time);
            this.statusText = itemView.findViewById(R.id.aeps_history_txt_status);
            this.transactionIdText = itemView.findViewById(R.id.aeps_history_txt_transaction_id);
            this.mobileText = itemView.findViewById(R.id.aeps_history_txt_mobile);
            this.aadhaarText = itemView.findViewById(R.id.aeps_history_txt_aadhaar);
            this.amountText = itemView.findViewById(R.id.aeps_history_txt_amount);
            this.remarkText = itemView.findViewById(R.id.aeps_history_txt_remark);
            this.commissionText = itemView.findViewById(R.id.aeps_history_txt_commission);

            this.complainLayout
                    .setOnClickListener(new View.OnClickListener() {

                        @Override

                        public void onClick(View v) {

                            // The complaint type is the same for every row; only the transaction
                            // id changes.
                            String complaintType = String.valueOf(7);

                            String transactionId = transactions
                                    .get(getAdapterPosition())
                                    .transactionId;

                            // Built from the fragment's static context and started from its static
                            // activity, so both statics must be set before a row is tapped; the
                            // result goes to that activity with request code 100.
                            Intent intent = new Intent(AepsTransactionsFragment.context, RaiseComplaintActivity.class);
                            Bundle bundle = new Bundle();

                            bundle.putString("complaintType", complaintType);
                            bundle.putBoolean("isService", true);
                            bundle.putString("transactionId", transactionId);

                            intent.putExtras(bundle);

                            AepsTransactionsFragment.activity.startActivityForResult(intent, 100);
                        }
                    });

            this.receiptLayout
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            ReceiptFragment receiptFragment = new ReceiptFragment();

                            Bundle bundle = new Bundle();

                            // The whole Transaction is passed as a Parcelable under the key
                            // "Transaction".
                            bundle.putParcelable("Transaction", transactions.get(getAdapterPosition()));

                            receiptFragment.setArguments(bundle);

                            // The adapter's context must be an AppCompatActivity, since the dialog
                            // is shown through its support fragment manager.
                            receiptFragment.show(((AppCompatActivity) context).getSupportFragmentManager(), TAG);
                        }
                    });

            this.checkStatusLayout
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {

                            // An exception from the lookup or the request is only printed, and the
                            // row stays as it was.
                            try {

                                String transactionID = transactions
                                        .get(getAdapterPosition())
                                        .transactionId;

                                // itemView is passed so the static method can find this row's
                                // button and spinner by their ids.
                                AepsTransactionAdapter.checkTransactionStatus(AepsTransactionAdapter.this,
                                        transactionID, itemView);
                            } catch (Exception e) {

                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * Starts a status check for one transaction. The adapter is used only for its context, and the
     * row view only to find its check-status button and progress spinner.
     */
    public static void checkTransactionStatus(final AepsTransactionAdapter aepsTransactionAdapter,
                                              final String transactionId,
                                              final View itemView) {

        try {

            final FrameLayout checkStatusLayout = itemView.findViewById(R.id.flCheckStatus);

            final ProgressBar progressBar = itemView.findViewById(R.id.pbProgress);

            // INVISIBLE rather than GONE keeps the button's space, so the row does not shift while
            // the spinner shows.
            checkStatusLayout.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);

            // The token and the random credential are read from stored preferences on every tap.
            final PreferenceStore preferenceStore = new PreferenceStore(aepsTransactionAdapter.context);

            String random = preferenceStore.getUserRandom();
            String token = preferenceStore.getUserToken();

            HashMap<String, String> mHeaders = new HashMap<>();

            // The token goes in as a bearer Authorization header and the random value in
            // x-data-enc-cred.
            mHeaders.put("Authorization", "Bearer " + token);
            mHeaders.put("x-data-enc-cred", random);

            HashMap<String, String> mParams = new HashMap<>();

            // The id is appended as the transactionid query value, e.g. id ABC123 gives
            // checkStatusUrl followed by "?transactionid=ABC123".
            String mURL = ApiUrls.checkStatusUrl +
                    "?transactionid=" +
                    transactionId;
            Log.e(TAG, "mURL: " + mURL);

            if (BbpsUtils.isNetworkAvailable(aepsTransactionAdapter.context)) {

                // GET with an empty body and an empty param map. The callback gets the button
                // and spinner so it can restore them when the reply arrives.
                JsonRequestSender.sendJsonRequest(aepsTransactionAdapter.context,
                        mURL,
                        Request.Method.GET,
                        "",
                        mParams,
                        mHeaders,
                        new ComplaintStatusCallback(aepsTransactionAdapter,
                                checkStatusLayout,
                                progressBar,
                                transactionId));
            } else {

                // On the offline path the button is shown again and the spinner hidden.
                checkStatusLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                // No request is sent; a dialog of the "error" kind reports the missing connection.
                AppUtils
                        .showStatusDialog(aepsTransactionAdapter.context,
                                aepsTransactionAdapter.context.getResources().getString(R.string.no_internet),
                                "Please check your internet settings",
                                    "error");
            }
        } catch (Exception e) {
            // Failures such as a missing view are only printed; the button and spinner keep
            // whatever state they had reached.
            e.printStackTrace();
        }
    }
}
