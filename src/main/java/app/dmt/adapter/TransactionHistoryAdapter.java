/*
 * Shows a list of transaction records as RecyclerView rows and wires three actions on each row.
 * onCreateViewHolder inflates row_dmt_transaction. onBindViewHolder fills the row from the item at
 * the bound position, and the item's status decides which action button shows. The view holder's
 * click listeners look the item up again by adapter position. The complaint button starts
 * RaiseComplaintScreen through the fragment's static activity, and the receipt button opens
 * ReceiptDialogFragment. The status button calls checkTransactionStatus, which sends a GET to the
 * transaction-details endpoint with a bearer token and passes the reply to a StatusCallback.
 */
package app.dmt.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.payload.request.RequestPayloads;
import app.dmt.ui.TransactionHistoryFragment;
import app.dmt.ui.ReceiptDialogFragment;
import app.service.response2.FormUtils;
import app.service.response2.ApiClient;
import app.service.response2.SessionManager;
import app.dmt.endpoints.ApiEndpoints;
import app.model2.TransactionItem;

import in.agent.avnspay.app.R;
import in.agent.avnspay.app.dmt.activity.RaiseComplaintScreen;

import app.util2.AppUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The adapter keeps the list it is given by reference. getItemCount and every click handler read
 * that list when they run, so the list must change together with the usual RecyclerView notify
 * calls.
 */
public class TransactionHistoryAdapter extends RecyclerView.Adapter {


    /**
     * "q" is used in two places: as the fragment tag of the receipt dialog and as the log tag in
     * checkTransactionStatus.
     */
    public static final String TAG = "q";
    /**
     * Used to inflate rows, start Glide loads and build the session. The receipt click casts it to
     * AppCompatActivity, so that click only works when the adapter is built with such an activity.
     */
    public Context context;

    public ArrayList<TransactionItem> transactions;


    public TransactionHistoryAdapter(Context context, ArrayList<TransactionItem> transactions) {
        this.context = context;
        this.transactions = transactions;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. Passing parent still
        // lets the row take its layout params from the list.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.row_dmt_transaction, parent, false);
        return new TransactionViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int i) {
        final TransactionViewHolder holder = (TransactionViewHolder) viewHolder;
        // ALL lets Glide cache both the source and the transformed image on disk for the status
        // icons.
        DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.ALL;

        TransactionItem item = transactions.get(i);

        // The server can send the literal text "null" in any case. For example, "NULL" fails
        // equalsIgnoreCase("null") and the row shows an empty id instead.
        if (!TextUtils.isEmpty(item.transactionId) && !item.transactionId.equalsIgnoreCase("null"))
            holder.transactionIdText.setText(item.transactionId);
        else
            holder.transactionIdText.setText("");

        if (!TextUtils.isEmpty(item.dateTime) && !item.dateTime.equalsIgnoreCase("null"))
            holder.timeText.setText(item.dateTime);
        else
            holder.timeText.setText("");

        // The status checks are separate ifs, not else-ifs, and compare without regard to case. An
        // unrecognised status gets the default colour, no icon and no buttons.
        holder.statusText.setTextColor(holder.defaultStatusColors);
        // Rows are recycled, so the text colour, icon and both buttons are reset before the status
        // branches run. Without this, a row that last showed "successful" would keep its green
        // text, tick and receipt button when rebound to a "pending" item. Clearing Glide also
        // cancels any load still headed for this image view.
        Glide.with(context).clear(holder.checkedImage);
        holder.statusCheckLayout.setVisibility(View.GONE);
        holder.receiptLayout.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(item.status) && !item.status.equalsIgnoreCase("null")) {
            if (item.status.equalsIgnoreCase("refunded")) {
                AppUtils.applyTextColor(context, R.color.colorWarning, holder.statusText);
                AppUtils.getGlideRequest(R.drawable.ic_warning, Glide.with(context), diskCacheStrategy)
                        .into(holder.checkedImage);
                AppUtils.applyTint(context, R.color.colorWarning, holder.checkedImage);

                holder.statusCheckLayout.setVisibility(View.GONE);
                holder.receiptLayout.setVisibility(View.GONE);
            }

            if (item.status.equalsIgnoreCase("rejected")) {
                AppUtils.applyTextColor(context, R.color.colorError, holder.statusText);
                AppUtils.getGlideRequest(R.drawable.ic_warning, Glide.with(context), diskCacheStrategy)
                        .into(holder.checkedImage);
                AppUtils.applyTint(context, R.color.colorError, holder.checkedImage);

                holder.statusCheckLayout.setVisibility(View.GONE);
                holder.receiptLayout.setVisibility(View.GONE);
            }

            // Only "pending" shows the status-check button and only "successful" shows the receipt
            // button. "refunded" and "rejected" change only the colour and icon.
            if (item.status.equalsIgnoreCase("pending")) {
                AppUtils.applyTextColor(context, R.color.colorWarning, holder.statusText);
                AppUtils.getGlideRequest(R.drawable.ic_warning, Glide.with(context), diskCacheStrategy)
                        .into(holder.checkedImage);
                AppUtils.applyTint(context, R.color.colorWarning, holder.checkedImage);

                holder.statusCheckLayout.setVisibility(View.VISIBLE);
                holder.receiptLayout.setVisibility(View.GONE);
            }

            if (item.status.equalsIgnoreCase("successful")) {
                AppUtils.applyTextColor(context, R.color.colorSuccess, holder.statusText);
                AppUtils.getGlideRequest(R.drawable.ic_check_circle_black, Glide.with(context), diskCacheStrategy)
                        .into(holder.checkedImage);
                AppUtils.applyTint(context, R.color.colorSuccess, holder.checkedImage);

                holder.statusCheckLayout.setVisibility(View.GONE);
                holder.receiptLayout.setVisibility(View.VISIBLE);
            }
            // The status is shown as received, so "SUCCESSFUL" keeps its upper case even though it
            // matched "successful".
            holder.statusText.setText(item.status);
        } else {
            holder.statusText.setText("");
            holder.statusCheckLayout.setVisibility(View.GONE);
            holder.receiptLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.senderMobile) && !item.senderMobile.equalsIgnoreCase("null"))
            holder.mobileText.setText(item.senderMobile);
        else
            holder.mobileText.setText("");

        // Double.toString always adds a fraction and switches to exponent form at ten million. For
        // example, 1500 shows "1500.0" and 10000000 shows "1.0E7".
        holder.amountText.setText(Double.toString(item.amount));

        if (!TextUtils.isEmpty(item.accountNumber) && !item.accountNumber.equalsIgnoreCase("null"))
            holder.aadhaarText.setText(item.accountNumber);
        else
            holder.aadhaarText.setText("");

        if (!TextUtils.isEmpty(item.referenceNo) && !item.referenceNo.equalsIgnoreCase("null"))
            holder.referenceText.setText(item.referenceNo);
        else
            holder.referenceText.setText("");

        // Zero and negative charges both show "0.0". For example, -5.0 fails the > 0 test and is
        // replaced.
        if (item.serviceCharge > 0)
            holder.serviceChargeText.setText(Double.toString(item.serviceCharge));
        else
            holder.serviceChargeText.setText("0.0");


        // "#.##" keeps at most two fraction digits and drops trailing zeros. For example, "12.500"
        // shows "12.5", "3.456" shows "3.46" and "10.00" shows "10".
        DecimalFormat df = new DecimalFormat("#.##");

        // The commission shown is the one whose role name matches userRole, ignoring case. If no
        // role matches, or the matching value is blank, commissionText is left empty. userRole is
        // dereferenced whenever a role is
        // non-null. A non-numeric commission string throws NumberFormatException from parseDouble.
        holder.commissionText.setText("");
        // Each role check can overwrite the text set by the one before. If more than one role name
        // equals userRole, the last match that has a usable value wins, in the order agent,
        // distributor, master, super-master.
        if (item.roleAgent != null && item.userRole.compareToIgnoreCase(item.roleAgent) == 0) {
            if (item.agentCommission != null && !TextUtils.isEmpty(item.agentCommission) && !item.agentCommission.equalsIgnoreCase("null")) {
                holder.commissionText.setText(df.format(Double.parseDouble(item.agentCommission)));
            }
        }

        if (item.roleDistributor != null && item.userRole.compareToIgnoreCase(item.roleDistributor) == 0) {
            if (item.distributorCommission != null && !TextUtils.isEmpty(item.distributorCommission) && !item.distributorCommission.equalsIgnoreCase("null")) {
                holder.commissionText.setText(df.format(Double.parseDouble(item.distributorCommission)));
            }
        }

        if (item.roleMaster != null && item.userRole.compareToIgnoreCase(item.roleMaster) == 0) {
            if (item.masterCommission != null && !TextUtils.isEmpty(item.masterCommission) && !item.masterCommission.equalsIgnoreCase("null")) {
                holder.commissionText.setText(df.format(Double.parseDouble(item.masterCommission)));
            }
        }

        if (item.roleSuperMaster != null && item.userRole.compareToIgnoreCase(item.roleSuperMaster) == 0) {
            if (item.superMasterCommission != null && !TextUtils.isEmpty(item.superMasterCommission) && !item.superMasterCommission.equalsIgnoreCase("null")) {
                holder.commissionText.setText(df.format(Double.parseDouble(item.superMasterCommission)));
            }
        }
    }

    /**
     * A non-static inner class, so its listeners can reach the adapter's list and context through
     * outerAdapter.
     */
    public class TransactionViewHolder extends RecyclerView.ViewHolder {

        public MaterialTextView transactionIdText, timeText, statusText, mobileText, aadhaarText, amountText, referenceText, serviceChargeText, commissionText;
        public FrameLayout statusCheckLayout, receiptLayout, complainLayout;
        public ImageView checkedImage;
        /**
         * Captured once, right after inflation and before any bind changes the colour.
         * onBindViewHolder uses it to undo the status colours on recycled rows.
         */
        ColorStateList defaultStatusColors;

        public TransactionViewHolder(View itemView) {
            super(itemView);

            checkedImage = itemView.findViewById(R.id.aeps_history_img_checked);

            final LinearLayout remarkLayout = itemView.findViewById(R.id.ll_aeps_history_remark);
            final MaterialCardView cardView = itemView.findViewById(R.id.aeps_history_card_1);

            statusCheckLayout = itemView.findViewById(R.id.flCheckStatus);
            receiptLayout = itemView.findViewById(R.id.flReceipt);
            complainLayout = itemView.findViewById(R.id.flComplain);

            final ProgressBar progressBar = itemView.findViewById(R.id.pbProgress);

            timeText = itemView.findViewById(R.id.aeps_history_txt_time);
            statusText = itemView.findViewById(R.id.aeps_history_txt_status);
            defaultStatusColors = statusText.getTextColors();
            transactionIdText = itemView.findViewById(R.id.aeps_history_txt_transaction_id);
            mobileText = itemView.findViewById(R.id.aeps_history_txt_mobile);
            aadhaarText = itemView.findViewById(R.id.aeps_history_txt_aadhaar);
            amountText = itemView.findViewById(R.id.aeps_history_txt_amount);
            final MaterialTextView remarkText = itemView.findViewById(R.id.aeps_history_txt_remark);
            referenceText = itemView.findViewById(R.id.aeps_history_txt_ref_txn);
            serviceChargeText = itemView.findViewById(R.id.aeps_history_txt_service_charge);
            commissionText = itemView.findViewById(R.id.aeps_history_txt_commision);

            // Each listener finds its item with getAdapterPosition when the click happens, not
            // when the row was bound. This way the click follows the item if the list shifts after
            // binding.
            complainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    String complainCat = String.valueOf(17);
                    String txnId = outerAdapter().transactions.get(getAdapterPosition()).transactionId;

                    // Both the Intent's context and the launching activity come from static fields
                    // of TransactionHistoryFragment. The result comes back to that activity with
                    // request code 100.
                    Intent mInput = new Intent(TransactionHistoryFragment.appContext, RaiseComplaintScreen.class);

                    Bundle bundle = new Bundle();
                    bundle.putString("complaintType", complainCat);
                    bundle.putBoolean("isService", true);
                    bundle.putString("transactionId", txnId);

                    mInput.putExtras(bundle);
                    TransactionHistoryFragment.activity.startActivityForResult(mInput, 100);
                }
            });

            receiptLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ReceiptDialogFragment dialogFragment = new ReceiptDialogFragment();

                    Bundle bundle = new Bundle();
                    // The whole TransactionItem goes into the dialog's arguments as a Parcelable.
                    // SendMore is fixed to false for dialogs opened from history.
                    bundle.putParcelable("Transaction", outerAdapter().transactions.get(getAdapterPosition()));
                    bundle.putBoolean("SendMore", false);
                    dialogFragment.setArguments(bundle);

                    dialogFragment.show(((AppCompatActivity) context).getSupportFragmentManager(), TAG);
                }
            });

            statusCheckLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // itemView is passed so that checkTransactionStatus can find this row's
                        // status button and progress bar. Any exception is printed and the row is
                        // left as it was.
                        outerAdapter().checkTransactionStatus(outerAdapter(), outerAdapter().transactions.get(getAdapterPosition()).transactionId, itemView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        /**
         * Returns the enclosing adapter instance, which the anonymous listeners cannot name
         * directly as this.
         */
        private TransactionHistoryAdapter outerAdapter() {
            return TransactionHistoryAdapter.this;
        }
    }

    /**
     * Static, so the adapter is passed explicitly for its context. The view must be a row
     * containing flCheckStatus and pbProgress, because both are looked up inside it.
     */
    public static void checkTransactionStatus(TransactionHistoryAdapter adapter, final String transactionId, final View view) {

        try {

            final FrameLayout statusLayout = view.findViewById(R.id.flCheckStatus);
            final ProgressBar progressBar = view.findViewById(R.id.pbProgress);

            // INVISIBLE rather than GONE keeps the button's space, so the row does not reflow
            // while the spinner shows.
            statusLayout.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);

            SessionManager mSession = new SessionManager(adapter.context);
            HashMap<String, String> header = new HashMap<>();
            header.put("Authorization", "Bearer " + mSession.getAuthToken());

            // The map stays empty because the id travels in the query string. For example, id
            // "TX1" gives transactionDetailsUrl + "?transactionid=TX1".
            HashMap<String, String> params = new HashMap<>();

            String mURL = ApiEndpoints.transactionDetailsUrl + "?transactionid=" + transactionId;
            Log.e(TAG, "mURL: " + mURL);

            boolean isNetworkConnected = RequestPayloads.isNetworkConnected(adapter.context);
            // When offline, a dialog is shown, the button is shown again and the progress bar
            // hidden.
            if (isNetworkConnected)
                ApiClient.sendRequest(adapter.context, mURL, Request.Method.GET, "", params, header, new StatusCallback(adapter, statusLayout, progressBar, transactionId));
            else {
                // The offline branch undoes the two visibility changes made above, so the button
                // can be pressed again.
                statusLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                AppUtils.showStatusDialog(adapter.context, adapter.context.getResources().getString(R.string.no_internet), "Please check your internet settings", 0);
            }

        } catch (Exception e) {
            // Exceptions are printed and not rethrown, so the click listener never sees a failure
            // from here.
            e.printStackTrace();
        }

    }
}
