/*
 * Shows transaction history rows with id, date, status, operator name, remark, amount and
 * commission, and lets a pending transaction be checked again with the server. onBindViewHolder
 * resets the status color, icon and buttons, then styles them from the status text. The
 * check-status button calls checkStatus, which swaps the button for a progress bar and sends a GET
 * request. The reply goes to StatusCallback2 along with that button and progress bar. The
 * complaint button passes the row's transaction id to ListFragment.openRaiseComplaint.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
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

import app.util2.AppUtils;
import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.api.parse.ApiRequester;
import app.api.parse.PreferenceManager2;
import app.api.urls.ApiUrls;
import app.model3.TransactionItem;
import app.payload.request.RequestPayloads;
import app.ui.screens.ListFragment;

import in.agent.avnspay.app.R;

import java.util.ArrayList;
import java.util.HashMap;

public class TransactionAdapter2 extends RecyclerView.Adapter<TransactionAdapter2.TransactionViewHolder> {
    public static final String TAG = "j0";
    public Context context;
    /**
     * Read by position during binding and in both click handlers. The adapter keeps the caller's
     * list as given.
     */
    public ArrayList<TransactionItem> transactions;

    public TransactionAdapter2(Context context, ArrayList<TransactionItem> transactions) {
        this.context = context;
        this.transactions = transactions;
    }

    @NonNull
    @Override
    public TransactionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.row_mobile_transaction, parent, false);
        return new TransactionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TransactionViewHolder holder, int position) {
        TransactionItem item = transactions.get(position);

        // Every text field follows one rule: it is shown only when non-empty and not the word
        // "null" in any letter case. Otherwise it is cleared, so a recycled row keeps no text from
        // an earlier record.
        if (!TextUtils.isEmpty(item.transactionId) &&  !item.transactionId.equalsIgnoreCase("null"))
            holder.transactionIdText.setText(item.transactionId);
        else
            holder.transactionIdText.setText("");

        if (!TextUtils.isEmpty(item.date) &&  !item.date.equalsIgnoreCase("null"))
            holder.timeText.setText(item.date);
        else
            holder.timeText.setText("");

        // Only the statuses Refunded, Rejected, Pending or In Pending, and Successful change the
        // color, icon and buttons, and they are matched ignoring case. Any other status shows the
        // text with the default color, no icon and no buttons.
        holder.statusText.setTextColor(holder.defaultStatusColors);
        // Clearing cancels any icon request still running for this view and empties it, so an icon
        // requested for a previously bound record cannot appear here.
        Glide.with(context).clear(holder.statusImage);
        holder.checkStatusLayout.setVisibility(View.GONE);
        holder.receiptLayout.setVisibility(View.GONE);
        // The status checks are separate ifs, not else-if. The matched strings differ even
        // ignoring case, so at most one branch runs.
        if (!TextUtils.isEmpty(item.status) &&  !item.status.equalsIgnoreCase("null")){

            if (item.status.equalsIgnoreCase("Refunded")) {
                AppUtils.setTextColor(context, R.color.colorWarning, holder.statusText);
                ((RequestBuilder) AppUtils.loadIcon(R.drawable.ic_warning, Glide.with(context),
                                DiskCacheStrategy.ALL))
                        .into(holder.statusImage);
                AppUtils.setTint(context, R.color.colorWarning, holder.statusImage);
                holder.checkStatusLayout.setVisibility(View.GONE);
                holder.receiptLayout.setVisibility(View.GONE);
            }
            if (item.status.equalsIgnoreCase("Rejected")) {
                AppUtils.setTextColor(context, R.color.colorError, holder.statusText);
                ((RequestBuilder) AppUtils.loadIcon(R.drawable.ic_warning, Glide.with(context),
                                DiskCacheStrategy.ALL))
                        .into(holder.statusImage);
                AppUtils.setTint(context, R.color.colorError, holder.statusImage);
                holder.checkStatusLayout.setVisibility(View.GONE);
                holder.receiptLayout.setVisibility(View.GONE);
            }
            // Only these two pending forms show the check-status button; every other branch and
            // the empty case keep it hidden. receiptLayout stays hidden for every status.
            if (item.status.equalsIgnoreCase("Pending") ||
                    item.status.equalsIgnoreCase("In Pending")) {
                AppUtils.setTextColor(context, R.color.colorWarning, holder.statusText);
                ((RequestBuilder) AppUtils.loadIcon(R.drawable.ic_warning, Glide.with(context),
                                DiskCacheStrategy.ALL))
                        .into(holder.statusImage);
                AppUtils.setTint(context, R.color.colorWarning, holder.statusImage);
                holder.checkStatusLayout.setVisibility(View.VISIBLE);
                holder.receiptLayout.setVisibility(View.GONE);
            }
            if (item.status.equalsIgnoreCase("Successful")) {
                AppUtils.setTextColor(context, R.color.colorSuccess, holder.statusText);
                ((RequestBuilder) AppUtils.loadIcon(R.drawable.ic_check_circle_black, Glide.with(context),
                                DiskCacheStrategy.ALL))
                        .into(holder.statusImage);
                AppUtils.setTint(context, R.color.colorSuccess, holder.statusImage);
                holder.checkStatusLayout.setVisibility(View.GONE);
                holder.receiptLayout.setVisibility(View.GONE);
            }
            // The status is shown exactly as received. For example, "successful" still matches the
            // success branch and is displayed in lower case.
            holder.statusText.setText(item.status);
        } else {
            holder.statusText.setText("");
            holder.checkStatusLayout.setVisibility(View.GONE);
            holder.receiptLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.operatorName) &&  !item.operatorName.equalsIgnoreCase("null"))
            holder.mobileText.setText(item.operatorName);
        else
            holder.mobileText.setText("");

        if (!TextUtils.isEmpty(item.remark) &&  !item.remark.equalsIgnoreCase("null"))
            holder.aadhaarText.setText(item.remark);
        else
            holder.aadhaarText.setText("");

        // Double.toString always gives at least one decimal place, so 250 shows "250.0" and 12.5
        // shows "12.5". Values of ten million or more switch to exponent form, such as "1.0E7".
        holder.amountText.setText(Double.toString(item.amount));

        holder.discountText.setText(Double.toString(item.commission));
    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }

    public class TransactionViewHolder extends RecyclerView.ViewHolder {
        public MaterialTextView timeText;
        public MaterialTextView statusText;
        public ImageView statusImage;
        public MaterialTextView transactionIdText;
        public MaterialTextView mobileText;
        public MaterialTextView aadhaarText;
        public MaterialTextView amountText;
        public MaterialTextView discountText;
        public FrameLayout checkStatusLayout;
        public FrameLayout receiptLayout;
        public FrameLayout complainLayout;
        /**
         * The status text's own colors from the layout, used to restore a plain status after the
         * row was styled for another record.
         */
        ColorStateList defaultStatusColors;

        public TransactionViewHolder(View itemView) {
            super(itemView);
            statusImage = itemView.findViewById(R.id.aeps_history_img_checked);
            LinearLayout refundLayout = itemView.findViewById(R.id.ll_aeps_history_remark);
            MaterialCardView transactionCard = itemView.findViewById(R.id.aeps_history_card_1);
            checkStatusLayout = itemView.findViewById(R.id.flCheckStatus);
            receiptLayout = itemView.findViewById(R.id.flReceipt);
            complainLayout = itemView.findViewById(R.id.flComplain);
            ProgressBar statusProgress = itemView.findViewById(R.id.pbProgress);
            timeText = itemView.findViewById(R.id.aeps_history_txt_time);
            statusText = itemView.findViewById(R.id.aeps_history_txt_status);
            // Read here, before onBindViewHolder ever sets a color, so it holds the layout's
            // original colors.
            defaultStatusColors = statusText.getTextColors();
            transactionIdText = itemView.findViewById(R.id.aeps_history_txt_transaction_id);
            mobileText = itemView.findViewById(R.id.aeps_history_txt_mobile);
            aadhaarText = itemView.findViewById(R.id.aeps_history_txt_aadhaar);
            amountText = itemView.findViewById(R.id.aeps_history_txt_amount);
            MaterialTextView remarkText = itemView.findViewById(R.id.aeps_history_txt_remark);
            discountText = itemView.findViewById(R.id.aeps_history_txt_discount);

            // Binding never shows or hides complainLayout, so it keeps the layout's visibility on
            // every row. The transaction id is looked up by the row's position at click time.
            complainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ListFragment.openRaiseComplaint(String.valueOf(9),
                            true, transactions.get(getAdapterPosition()).transactionId);
                }
            });

            // Any exception, including one from looking up the current position, is caught here
            // and printed.
            checkStatusLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String orderID = transactions.get(getAdapterPosition()).transactionId;
                        checkStatus(TransactionAdapter2.this, orderID, itemView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Takes the row view rather than the holder and finds the button and progress bar again by id.
     * The button is hidden with INVISIBLE, which keeps its space in the layout, and the progress
     * bar is shown while the request runs.
     */
    public static void checkStatus(final TransactionAdapter2 adapter,
                                    String orderID, final View itemView) {
        try {
            final FrameLayout checkLayout = itemView.findViewById(R.id.flCheckStatus);
            final ProgressBar statusProgress = itemView.findViewById(R.id.pbProgress);
            checkLayout.setVisibility(View.INVISIBLE);
            statusProgress.setVisibility(View.VISIBLE);
            PreferenceManager2 manager = new PreferenceManager2(adapter.context);
            HashMap<String, String> headersMap = new HashMap<>();
            // The request carries the stored user token as a bearer Authorization header and sends
            // no parameters.
            headersMap.put("Authorization",
                    "Bearer " +
                            PreferenceManager2.getUserToken());
            HashMap<String, String> paramsMap = new HashMap<>();
            // The order id is appended as a query parameter, so the id TX1 gives
            // rechargeStatusCheckUrl + "?transactionid=TX1".
            String mURL = ApiUrls.rechargeStatusCheckUrl +
                    "?transactionid=" + orderID;
            Log.e(TAG, "mURL: " + mURL);

            // When there is no connection, a dialog is shown, the button is shown again and the
            // progress bar is hidden.
            if (RequestPayloads.isInternetAvailable(adapter.context)) {
                // Sends a GET with an empty body. StatusCallback2 receives the adapter, both views
                // and the order id to handle the reply.
                ApiRequester.sendRequest(adapter.context, mURL,
                        Request.Method.GET, "", paramsMap,
                        headersMap, new StatusCallback2(adapter, checkLayout,
                                statusProgress, orderID));
            } else {
                AppUtils.showStatusDialog(adapter.context,
                        adapter.context.getResources().getString(R.string.no_internet),
                        "Please check your internet settings", 0);
                checkLayout.setVisibility(View.VISIBLE);
                statusProgress.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
