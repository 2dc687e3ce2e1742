/*
 * Lists AccountStatement entries as rows showing transaction id, time, status with colour and
 * icon, mobile, aadhaar, amount, service charge and remark. Each bind first resets the status
 * colour, icon and check-status frame, then applies the row's status, so recycled rows carry
 * nothing over. A tap on the complaint frame opens RaiseComplaintScreen through
 * AppSession.activity. A tap on the check-status frame calls checkStatus. checkStatus swaps the
 * button for a progress bar and sends an authorised GET for the row's transaction id.
 * TransactionStatusCallback then handles the reply.
 */
package app.ui.adapter;

import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.api.urls.ApiUrls;
import app.ui.screens.AppSession;
import app.model3.AccountStatement;
import app.payload.request.RequestPayloads;
import app.api.parse.ApiRequester;
import app.util2.AppUtils;
import app.api.parse.PreferenceManager2;

import in.agent.avnspay.app.R;
import in.agent.avnspay.app.activity.RaiseComplaintScreen;


import java.util.ArrayList;
import java.util.HashMap;

public class WalletTransactionAdapter extends RecyclerView.Adapter {
    /**
     * This tag is used when checkStatus logs the request URL.
     */
    public static final String TAG = "m1";
    public Context context;
    public ArrayList<AccountStatement> transactions;

    public class WalletTransactionHolder extends RecyclerView.ViewHolder {
        public MaterialTextView transactionIdText;
        public MaterialTextView timeText;
        public MaterialTextView statusText;
        public MaterialTextView mobileText;
        public MaterialTextView aadhaarText;
        public MaterialTextView amountText;
        public MaterialTextView serviceChargeText;
        public MaterialTextView remarkText;
        public ImageView statusIcon;
        public FrameLayout checkStatusLayout;
        public LinearLayout remarkLayout;
        public MaterialButton raiseComplaintButton;
        public FrameLayout complainLayout;
        /**
         * These are the status text's colours as inflated. Each bind restores them before applying
         * a status colour.
         */
        ColorStateList defaultStatusColors;

        public WalletTransactionHolder(@NonNull View itemView) {
            super(itemView);
            statusIcon = itemView.findViewById(R.id.aeps_history_img_checked);
            remarkLayout = itemView.findViewById(R.id.ll_aeps_history_remark);
            MaterialCardView statementCard = itemView.findViewById(R.id.aeps_history_card_1);
            raiseComplaintButton = itemView.findViewById(R.id.btn_raise_complain);
            checkStatusLayout = itemView.findViewById(R.id.flCheckStatus);
            FrameLayout receiptLayout = itemView.findViewById(R.id.flReceipt);
            complainLayout = itemView.findViewById(R.id.flComplain);
            ProgressBar progressBar = itemView.findViewById(R.id.pbProgress);

            timeText = itemView.findViewById(R.id.aeps_history_txt_time);
            statusText = itemView.findViewById(R.id.aeps_history_txt_status);
            // This must be read here, before any bind tints the text, or it would capture a status
            // colour instead of the default.
            defaultStatusColors = statusText.getTextColors();
            transactionIdText = itemView.findViewById(R.id.aeps_history_txt_transaction_id);
            mobileText = itemView.findViewById(R.id.aeps_history_txt_mobile);
            aadhaarText = itemView.findViewById(R.id.aeps_history_txt_aadhaar);
            amountText = itemView.findViewById(R.id.aeps_history_txt_amount);
            remarkText = itemView.findViewById(R.id.aeps_history_txt_remark);
            serviceChargeText = itemView.findViewById(R.id.aeps_history_txt_service_charge);

            // The frame listeners are set once per holder and read the item by adapter position
            // when tapped.
            complainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The complaint type is sent as the string "5", together with "isService" true
                    // and the row's transaction id.
                    String complaintType = String.valueOf(5);
                    String transactionId = transactions.get(getAdapterPosition()).transactionId;
                    // The intent is built from AppSession.appContext and started from
                    // AppSession.activity, so both must be set when the row is tapped. The result
                    // comes back to that activity with request code 100.
                    Intent intent = new Intent(AppSession.appContext, RaiseComplaintScreen.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("complaintType", complaintType);
                    bundle.putBoolean("isService", true);
                    bundle.putString("transactionId", transactionId);
                    intent.putExtras(bundle);
                    AppSession.activity.startActivityForResult(intent, 100);
                }
            });

            checkStatusLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The row's transactionId is what checkStatus receives as txnNo.
                        String aepsType = transactions.get(getAdapterPosition()).transactionId;
                        // itemView is passed so checkStatus can find this row's own check-status
                        // frame and progress bar.
                        checkStatus(WalletTransactionAdapter.this, aepsType, getAdapterPosition(), itemView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public WalletTransactionAdapter(Context context, ArrayList<AccountStatement> transactions) {
        this.context = context;
        this.transactions = transactions;
    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        WalletTransactionHolder transactionHolder = (WalletTransactionHolder) holder;
        // ALL caches both the source data and the decoded result on disk for the status icons.
        DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.ALL;
        AccountStatement currentTransaction = transactions.get(position);
        // An empty value or the text "null" in any case, such as "NULL", is shown blank, the same
        // as a real null.
        if (!TextUtils.isEmpty(currentTransaction.transactionId) && !currentTransaction.transactionId.equalsIgnoreCase("null")) {
            transactionHolder.transactionIdText.setText(currentTransaction.transactionId);
        } else {
            transactionHolder.transactionIdText.setText("");
        }
        if (!TextUtils.isEmpty(currentTransaction.time) && !currentTransaction.time.equalsIgnoreCase("null")) {
            transactionHolder.timeText.setText(currentTransaction.time);
        } else {
            transactionHolder.timeText.setText("");
        }
        // The status checks are separate ifs, not else-ifs, and only one can match. An unknown
        // or empty status gets the default colour, no icon and no check-status button.
        transactionHolder.statusText.setTextColor(transactionHolder.defaultStatusColors);
        // Clearing cancels any pending load into this icon and empties it, so a recycled row does
        // not keep the previous row's icon.
        Glide.with(context).clear(transactionHolder.statusIcon);
        transactionHolder.checkStatusLayout.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(currentTransaction.status) && !currentTransaction.status.equalsIgnoreCase("null")) {
            // The status match ignores case. "Refunded" gets the warning colour and icon, with no
            // check-status button.
            if (currentTransaction.status.equalsIgnoreCase("Refunded")) {
                AppUtils.setTextColorRes(context, R.color.colorWarning, transactionHolder.statusText);
                ((RequestBuilder) AppUtils.loadDrawableRes(R.drawable.ic_warning, Glide.with(context), diskCacheStrategy)).into(transactionHolder.statusIcon);
                AppUtils.setImageColorRes(context, R.color.colorWarning, transactionHolder.statusIcon);
                transactionHolder.checkStatusLayout.setVisibility(View.GONE);
            }
            // "Rejected" gets the error colour and the warning icon, with no check-status button.
            if (currentTransaction.status.equalsIgnoreCase("Rejected")) {
                AppUtils.setTextColorRes(context, R.color.colorError, transactionHolder.statusText);
                ((RequestBuilder) AppUtils.loadDrawableRes(R.drawable.ic_warning, Glide.with(context), diskCacheStrategy)).into(transactionHolder.statusIcon);
                AppUtils.setImageColorRes(context, R.color.colorError, transactionHolder.statusIcon);
                transactionHolder.checkStatusLayout.setVisibility(View.GONE);
            }
            // "Pending" gets the warning colour and icon, and it is one of two statuses that show
            // the check-status button.
            if (currentTransaction.status.equalsIgnoreCase("Pending")) {
                AppUtils.setTextColorRes(context, R.color.colorWarning, transactionHolder.statusText);
                ((RequestBuilder) AppUtils.loadDrawableRes(R.drawable.ic_warning, Glide.with(context), diskCacheStrategy)).into(transactionHolder.statusIcon);
                AppUtils.setImageColorRes(context, R.color.colorWarning, transactionHolder.statusIcon);
                transactionHolder.checkStatusLayout.setVisibility(View.VISIBLE);
            }
            // "Successful" gets the success colour, a check-circle icon and the check-status
            // button.
            if (currentTransaction.status.equalsIgnoreCase("Successful")) {
                AppUtils.setTextColorRes(context, R.color.colorSuccess, transactionHolder.statusText);
                ((RequestBuilder) AppUtils.loadDrawableRes(R.drawable.ic_check_circle_black, Glide.with(context), diskCacheStrategy)).into(transactionHolder.statusIcon);
                AppUtils.setImageColorRes(context, R.color.colorSuccess, transactionHolder.statusIcon);
                transactionHolder.checkStatusLayout.setVisibility(View.VISIBLE);
            }
            // "Failed" gets the error colour and the warning icon, with no check-status button.
            if (currentTransaction.status.equalsIgnoreCase("Failed")) {
                AppUtils.setTextColorRes(context, R.color.colorError, transactionHolder.statusText);
                ((RequestBuilder) AppUtils.loadDrawableRes(R.drawable.ic_warning, Glide.with(context), diskCacheStrategy)).into(transactionHolder.statusIcon);
                AppUtils.setImageColorRes(context, R.color.colorError, transactionHolder.statusIcon);
                transactionHolder.checkStatusLayout.setVisibility(View.GONE);
            }
            // The status text is shown exactly as stored. For example, "pending" stays lowercase
            // even though it matched "Pending".
            transactionHolder.statusText.setText(currentTransaction.status);
        } else {
            transactionHolder.statusText.setText("");
        }
        if (!TextUtils.isEmpty(currentTransaction.mobile) && !currentTransaction.mobile.equalsIgnoreCase("null")) {
            transactionHolder.mobileText.setText(currentTransaction.mobile);
        } else {
            transactionHolder.mobileText.setText("");
        }
        // A null, empty or "null" aadhaar clears the text the recycled row had.
        if (currentTransaction.aadhaar != null) {
            if (!TextUtils.isEmpty(currentTransaction.aadhaar) && !currentTransaction.aadhaar.equalsIgnoreCase("null")) {
                transactionHolder.aadhaarText.setText(currentTransaction.aadhaar);
            } else {
                transactionHolder.aadhaarText.setText("");
            }
        } else {
            transactionHolder.aadhaarText.setText("");
        }
        if (!TextUtils.isEmpty(currentTransaction.remark) && !currentTransaction.remark.equalsIgnoreCase("null")) {
            transactionHolder.remarkLayout.setVisibility(View.VISIBLE);
            transactionHolder.remarkText.setText(currentTransaction.remark);
        } else {
            transactionHolder.remarkText.setText("");
            transactionHolder.remarkLayout.setVisibility(View.GONE);
        }
        // Zero or negative amounts show blank. Positive ones use Double.toString, so 150 shows
        // "150.0" and 10000000 shows "1.0E7".
        if (currentTransaction.amount > 0) {
            transactionHolder.amountText.setText(Double.toString(currentTransaction.amount));
        } else {
            transactionHolder.amountText.setText("");
        }
        // The service charge is always shown, even when it is zero, as "0.0".
        transactionHolder.serviceChargeText.setText(Double.toString(currentTransaction.serviceCharge));

        // This listener is rebuilt on every bind with the current item captured. The frame
        // listeners, by contrast, look up the item by position when tapped.
        transactionHolder.raiseComplaintButton.setOnClickListener(new ComplaintClickListener(currentTransaction));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new WalletTransactionHolder(LayoutInflater.from(context).inflate(R.layout.row_wallet_transaction, parent, false));
    }

    /**
     * This is static and takes the adapter only for its context, plus the row's view to reach that
     * row's controls. The position is passed on to the callback.
     */
    public static void checkStatus(WalletTransactionAdapter adapter, String txnNo, int position, View itemView) {
        try {
            FrameLayout checkStatusLayout = itemView.findViewById(R.id.flCheckStatus);
            ProgressBar progressBar = itemView.findViewById(R.id.pbProgress);
            // INVISIBLE keeps the frame's space, so the row does not shift while the progress bar
            // stands in for it.
            checkStatusLayout.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            new PreferenceManager2(adapter.context);
            HashMap<String, String> headers = new HashMap<String, String>();
            // The header is "Bearer " followed by the stored user token.
            headers.put("Authorization", "Bearer " + PreferenceManager2.getUserToken());
            // No body parameters are sent. The transaction id travels in the query string instead.
            HashMap<String, String> params = new HashMap<String, String>();
            // For txnNo "TX1", this is the pending-status URL followed by "?transactionid=TX1".
            String mURL = ApiUrls.pgPendingStatusUrl + "?transactionid=" + txnNo;
            Log.e(TAG, "mURL: " + mURL);
            // When offline, no request is sent, so the button and progress bar are restored here,
            // because no callback will run to restore them.
            if (RequestPayloads.isInternetAvailable(adapter.context))
                ApiRequester.sendRequest(adapter.context, mURL, Request.Method.GET, "", params, headers, new TransactionStatusCallback(adapter, checkStatusLayout, progressBar, txnNo, position));
            else {
                checkStatusLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                // The dialog title comes from the no_internet string resource, and the body asks
                // the user to check their settings.
                AppUtils.showStatusDialog(adapter.context, adapter.context.getResources().getString(R.string.no_internet), "Please check your internet settings", 0);
            }
        } catch (Exception e) {
            // Any exception is only printed. If it happens after the frame is hidden, the row
            // stays showing the progress bar.
            e.printStackTrace();
        }
    }
}
