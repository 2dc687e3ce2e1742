/*
 * Lists sale transactions with a search filter, per-status styling and three row buttons. items
 * holds the full list and filteredItems holds the rows shown. Both start as the same list until
 * TransactionFilter replaces filteredItems. The item count, binding and every click handler read
 * filteredItems, so positions match what is on screen. The status decides the colour, the icon and
 * whether the check-status or receipt button shows. Check status runs checkStatus, which sends a
 * GET carrying the stored bearer token and passes the reply to StatusResponseHandler. Receipt
 * turns the row into a CardReceipt shown in ReceiptDialog, and complain opens the complaint
 * screen.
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

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.model3.CardReceipt;
import app.model3.PosTransaction;
import app.api.parse.ApiRequester;
import app.util2.AppUtils;
import app.api.parse.PreferenceManager2;
import app.api.urls.ApiUrls;
import app.payload.request.RequestPayloads;
import app.ui.screens.ScrollFragment;
import app.ui.screens.ReceiptDialog;

import in.agent.avnspay.app.R;

import java.util.ArrayList;
import java.util.HashMap;

public class SaleTransactionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    /**
     * Holds TransactionAdapter's simple class name; StatusResponseHandler and TransactionFilter
     * log under it, and the receipt dialog is shown with it as its fragment tag.
     */
    public static final String LOG_TAG = TransactionAdapter.class.getSimpleName();

    public ArrayList<PosTransaction> items;
    /**
     * Same list object as items until a filter result is published; every adapter position refers
     * to this list.
     */
    public ArrayList<PosTransaction> filteredItems;

    public Context context;

    public SaleTransactionAdapter(Context context, ArrayList<PosTransaction> items) {
        this.context = context;
        this.items = items;
        filteredItems = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(context).inflate(R.layout.row_sale_transaction, parent, false);

        return new TransactionViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        TransactionViewHolder mHolder = (TransactionViewHolder) holder;
        // One cache-everything disk strategy is reused for whichever status icon this bind loads.
        com.bumptech.glide.load.engine.DiskCacheStrategy diskCacheStrategy = com.bumptech.glide.load.engine.DiskCacheStrategy.ALL;


        // Reads from filteredItems because position counts rows in the filtered list, not in
        // items.
        PosTransaction item = filteredItems.get(position);

        // The literal text "null" in any case is treated like an empty value; either way the view
        // is cleared so a recycled row does not keep the previous row's id.
        if (!TextUtils.isEmpty(item.transactionId) && !item.transactionId.equalsIgnoreCase("null")) {
            mHolder.transactionIdText.setText(item.transactionId);
        } else {
            mHolder.transactionIdText.setText("");
        }

        if (!TextUtils.isEmpty(item.dateTime) && !item.dateTime.equalsIgnoreCase("null")) {
            mHolder.timeText.setText(item.dateTime);
        } else {
            mHolder.timeText.setText("");
        }

        // Each status branch sets every toggled view, because recycled holders keep the visibility
        // left by the previous row. A status that matches none of the branches gets the default
        // colour, no icon and no check or receipt button; the message views keep the last bound
        // row's visibility.
        mHolder.statusText.setTextColor(mHolder.defaultStatusColors);
        // Clears any shown or pending Glide load on the icon, so a recycled row shows no stale
        // icon and an earlier request cannot finish into this row.
        com.bumptech.glide.Glide.with(context).clear(mHolder.statusIcon);
        mHolder.checkStatusLayout.setVisibility(View.GONE);
        mHolder.receiptLayout.setVisibility(View.GONE);
        // The status checks are separate ifs rather than else-ifs, but the compared strings
        // differ, so at most one branch runs; matching ignores case, so "SUCCESSFUL" takes the
        // Successful branch.
        if (!TextUtils.isEmpty(item.status) && !item.status.equalsIgnoreCase("null")) {

            // Refunded rows get the warning colour and icon, no action button, and hide the
            // message and its label.
            if (item.status.equalsIgnoreCase("Refunded")){

                app.util2.AppUtils.setTextColor(context, R.color.colorWarning, mHolder.statusText);

                ((com.bumptech.glide.RequestBuilder) app.util2.AppUtils.loadIcon(R.drawable.ic_warning, com.bumptech.glide.Glide.with(context), diskCacheStrategy)).into(mHolder.statusIcon);

                app.util2.AppUtils.setTint(context, R.color.colorWarning, mHolder.statusIcon);

                mHolder.checkStatusLayout.setVisibility(View.GONE);
                mHolder.receiptLayout.setVisibility(View.GONE);
                mHolder.messageText.setVisibility(View.GONE);
                mHolder.messageLabelText.setVisibility(View.GONE);
            }

            // Rejected rows get the error colour and the only branch that shows the message with
            // its label, plus the check-status button and no receipt.
            if (item.status.equalsIgnoreCase("Rejected")){

                app.util2.AppUtils.setTextColor(context, R.color.colorError, mHolder.statusText);

                ((com.bumptech.glide.RequestBuilder) app.util2.AppUtils.loadIcon(R.drawable.ic_warning, com.bumptech.glide.Glide.with(context), diskCacheStrategy)).into(mHolder.statusIcon);

                app.util2.AppUtils.setTint(context, R.color.colorError, mHolder.statusIcon);

                mHolder.checkStatusLayout.setVisibility(View.VISIBLE);
                mHolder.receiptLayout.setVisibility(View.GONE);
                mHolder.messageText.setVisibility(View.VISIBLE);
                mHolder.messageLabelText.setVisibility(View.VISIBLE);
            }

            // Both "Pending" and "In Pending" get the warning style and only the check-status
            // button, so the status can be queried again.
            if (item.status.equalsIgnoreCase("Pending") || item.status.equalsIgnoreCase("In Pending")){

                app.util2.AppUtils.setTextColor(context, R.color.colorWarning, mHolder.statusText);

                ((com.bumptech.glide.RequestBuilder) app.util2.AppUtils.loadIcon(R.drawable.ic_warning, com.bumptech.glide.Glide.with(context), diskCacheStrategy)).into(mHolder.statusIcon);

                app.util2.AppUtils.setTint(context, R.color.colorWarning, mHolder.statusIcon);

                mHolder.checkStatusLayout.setVisibility(View.VISIBLE);
                mHolder.receiptLayout.setVisibility(View.GONE);
                mHolder.messageText.setVisibility(View.GONE);
                mHolder.messageLabelText.setVisibility(View.GONE);
            }

            // Successful rows get the success colour with the check icon and only the receipt
            // button.
            if (item.status.equalsIgnoreCase("Successful")){

                app.util2.AppUtils.setTextColor(context, R.color.colorSuccess, mHolder.statusText);

                ((com.bumptech.glide.RequestBuilder) app.util2.AppUtils.loadIcon(R.drawable.ic_check_circle_black, com.bumptech.glide.Glide.with(context), diskCacheStrategy)).into(mHolder.statusIcon);

                app.util2.AppUtils.setTint(context, R.color.colorSuccess, mHolder.statusIcon);

                mHolder.checkStatusLayout.setVisibility(View.GONE);
                mHolder.receiptLayout.setVisibility(View.VISIBLE);
                mHolder.messageText.setVisibility(View.GONE);
                mHolder.messageLabelText.setVisibility(View.GONE);
            }

            // Shows the status as received, so "pending" stays lowercase even though it matched
            // the Pending branch.
            mHolder.statusText.setText(item.status);
        } else {
            // With no usable status both buttons stay hidden; the colour and icon were already
            // reset before the checks.
            mHolder.statusText.setText("");
            mHolder.checkStatusLayout.setVisibility(View.GONE);
            mHolder.receiptLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.mobile) && !item.mobile.equalsIgnoreCase("null")) {
            mHolder.mobileText.setText(item.mobile);
        } else {
            mHolder.mobileText.setText("");
        }

        if (!TextUtils.isEmpty(item.mobileNumber) && !item.mobileNumber.equalsIgnoreCase("null")) {
            mHolder.mobileNumberText.setText(item.mobileNumber);
        } else {
            mHolder.mobileNumberText.setText("");
        }

        if (!TextUtils.isEmpty(item.cardNumber) && !item.cardNumber.equalsIgnoreCase("null")) {
            mHolder.cardNumberText.setText(item.cardNumber);
        } else {
            // Card number falls back to "NA" where the other text fields fall back to an empty
            // string.
            mHolder.cardNumberText.setText("NA");
        }

        // These three are converted without the empty or "null" check; Double.toString shows an
        // amount of 150 as "150.0".
        mHolder.aadhaarText.setText(String.valueOf(item.aadhaar));
        mHolder.amountText.setText(Double.toString(item.amount));
        mHolder.discountText.setText(Double.toString(item.discount));

        if (!TextUtils.isEmpty(item.message) && !item.message.equalsIgnoreCase("null")) {
            // The message is bound even when its view is hidden, so it is already in place when a
            // status shows it.
            mHolder.messageText.setText(item.message);
        } else {
            mHolder.messageText.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // Counting filteredItems makes the list shrink and grow with the search.
        return filteredItems.size();
    }

    @Override
    public Filter getFilter() {

        // Each call builds a fresh filter bound to this adapter; it keeps no other state, so a new
        // one per call changes nothing.
        TransactionFilter filter = new TransactionFilter(this);

        return filter;
    }


    public class TransactionViewHolder extends RecyclerView.ViewHolder {

        public ImageView statusIcon;

        public MaterialTextView transactionIdText;
        public MaterialTextView timeText;
        public MaterialTextView statusText;

        public MaterialTextView mobileText;
        public MaterialTextView aadhaarText;
        public MaterialTextView amountText;
        public MaterialTextView discountText;
        public MaterialTextView mobileNumberText;
        public MaterialTextView cardNumberText;
        public MaterialTextView messageText;
        public MaterialTextView messageLabelText;

        public FrameLayout checkStatusLayout;
        public FrameLayout receiptLayout;
        public FrameLayout complainLayout;
        /**
         * Taken from the inflated layout before any bind changes the colour, so onBindViewHolder
         * can restore it for statuses that no branch styles.
         */
        ColorStateList defaultStatusColors;

        public TransactionViewHolder(View itemView) {
            super(itemView);

            statusIcon = itemView.findViewById(R.id.aeps_history_img_checked);

            LinearLayout remarkLayout = itemView.findViewById(R.id.ll_aeps_history_remark);
            MaterialCardView mainCard = itemView.findViewById(R.id.aeps_history_card_1);

            checkStatusLayout = itemView.findViewById(R.id.flCheckStatus);
            receiptLayout = itemView.findViewById(R.id.flReceipt);
            complainLayout = itemView.findViewById(R.id.flComplain);

            timeText = itemView.findViewById(R.id.aeps_history_txt_time);
            statusText = itemView.findViewById(R.id.aeps_history_txt_status);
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

            // These listeners are set once per holder and read getAdapterPosition at click time,
            // so they act on the row the holder currently shows.
            complainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Opens the complaint screen through ScrollFragment with the text "19", true
                    // and the clicked row's transactionId.
                    ScrollFragment.openRaiseComplaint(String.valueOf(19),
                            true, getOuter().filteredItems.get(getAdapterPosition()).transactionId);
                }
            });

            checkStatusLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // If the holder has no adapter position, getAdapterPosition returns -1 and the
                    // list lookup throws; the catch prints it and the tap does nothing.
                    try {
                        String transactionId = getOuter().filteredItems.get(getAdapterPosition()).transactionId;

                        // The row view is passed so checkStatus can find this row's own button and
                        // progress spinner.
                        checkStatus(getOuter(), transactionId, itemView);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            receiptLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    ReceiptDialog receiptDialog = new ReceiptDialog();

                    Bundle bundle = new Bundle();

                    PosTransaction item = getOuter().filteredItems.get(getAdapterPosition());

                    // Built from filteredItems so the receipt matches the row actually tapped
                    // after a search.
                    CardReceipt cardReceipt = getOuter().getCardReceipt(item);

                    bundle.putParcelable("Transaction", cardReceipt);

                    receiptDialog.setArguments(bundle);

                    // The cast means the adapter must be given an AppCompatActivity context; any
                    // other context makes this tap throw ClassCastException.
                    receiptDialog.show(((androidx.appcompat.app.AppCompatActivity) context).getSupportFragmentManager(), LOG_TAG);
                }
            });

        }

        private SaleTransactionAdapter getOuter() {
            return SaleTransactionAdapter.this;
        }
    }

    /**
     * Builds the receipt payload from a row. dateTime is normally "date time" separated by a space:
     * "12-05 10:30" gives date "12-05" and time "10:30". A null dateTime or one without a space
     * leaves the missing part empty.
     */
    private CardReceipt getCardReceipt(PosTransaction item) {

        CardReceipt cardReceipt = new CardReceipt();
        cardReceipt.transactionId = item.transactionId;
        cardReceipt.status = item.status;
        // Trims, then splits on single spaces: "12-05 10:30" gives date "12-05" and time "10:30",
        // while "12-05  10:30" with two spaces gives an empty time because the second part is
        // empty.
        String[] dateParts = item.dateTime == null ? new String[]{""} : item.dateTime.trim().split(" ");
        cardReceipt.date = dateParts[0];
        cardReceipt.time = dateParts.length > 1 ? dateParts[1] : "";

        // Only authCode and bankName fall back to "NA" and accountName to ""; every other field is
        // copied as it is, nulls included.
        cardReceipt.authCode = (item.authCode != null) ? item.authCode : "NA";
        cardReceipt.bankName = (item.bankName != null) ? item.bankName : "NA";
        cardReceipt.serviceName = item.label;
        cardReceipt.transactionType = item.transactionType;
        cardReceipt.accountName = (item.accountName != null) ? item.accountName : "";
        cardReceipt.amount = Double.toString(item.amount);

        cardReceipt.channel = item.channel;
        // statusLabel gets the same raw status string as status.
        cardReceipt.statusLabel = item.status;
        cardReceipt.txnCode = item.txnCode;
        cardReceipt.cardRef = item.cardRef;
        cardReceipt.balance = item.balance;
        cardReceipt.flag = item.flag;
        cardReceipt.cardNumber = item.cardNumber;
        cardReceipt.remark = item.remark;

        cardReceipt.mobileNo = item.mobileNumber;
        cardReceipt.subType = item.subType;
        cardReceipt.additionalInfo = item.additionalInfo;

        return cardReceipt;
    }

    // Asks the server for the current status of a transaction and shows it in a dialog.
    public static void checkStatus(SaleTransactionAdapter adapter, String transactionId, View itemView) {

        try {

            FrameLayout layout = itemView.findViewById(R.id.flCheckStatus);

            ProgressBar progressBar = itemView.findViewById(R.id.pbProgress);

            // INVISIBLE keeps the button's space in the layout while the spinner shows;
            // StatusResponseHandler or the offline branch makes it visible again.
            layout.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);

            new PreferenceManager2(adapter.context);

            HashMap<String, String> header = new HashMap<>();

            String token = PreferenceManager2.getUserToken();

            // The stored user token is sent as a bearer Authorization header.
            header.put("Authorization", "Bearer " + token);

            HashMap<String, String> params = new HashMap<>();

            String mURL = ApiUrls.miniAtmStatusUrl + "?transactionid=" + transactionId;

            Log.e(LOG_TAG, "mURL: " + mURL);

            // When offline, the button and spinner are reset here, because the response handler
            // never runs.
            if (RequestPayloads.isInternetAvailable(adapter.context)){

                // Passes GET as the request method together with an empty params map.
                ApiRequester.sendRequest(adapter.context, mURL, Request.Method.GET, "", params, header,
                        new StatusResponseHandler(adapter, layout, progressBar, transactionId));
            } else {

                layout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                AppUtils.showStatusDialog(adapter.context, adapter.context.getResources().getString(R.string.no_internet),
                        "Please check your internet settings", 0);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
