/*
 * Lists point-of-sale transactions in a RecyclerView and lets the user filter them by mobile or
 * card number. Two lists are kept: transactions is the full list and filteredTransactions is the
 * one shown, bound and counted; they start as the same object and TransactionFilter swaps the
 * shown one when it publishes. Each row's buttons find their item through filteredTransactions at
 * the holder's position when tapped: check status sends a GET whose reply goes to StatusCallback,
 * receipt copies the sale into a CardReceipt for ReceiptDialog, and complain passes the
 * transaction id to ScrollFragment.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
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
import androidx.recyclerview.widget.RecyclerView;

import app.api.parse.ApiRequester;
import app.util2.AppUtils;
import app.api.parse.PreferenceManager2;
import app.api.urls.ApiUrls;
import app.model3.CardReceipt;
import app.model3.PosTransaction;
import app.payload.request.RequestPayloads;
import app.ui.screens.ReceiptDialog;
import app.ui.screens.ScrollFragment;

import com.android.volley.Request;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import in.agent.avnspay.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TransactionAdapter extends RecyclerView.Adapter implements Filterable
{
    /**
     * Log tag, also read by StatusCallback and used as the fragment tag when the receipt dialog is
     * shown.
     */
    public static final String TAG=TransactionAdapter.class.getSimpleName();

    /**
     * Must be an AppCompatActivity, since the receipt button casts it to reach the fragment
     * manager; StatusCallback also shows its dialogs with it.
     */
    public Context context;
    /**
     * The full list as given by the caller; filtering reads it and never changes it.
     */
    public ArrayList<PosTransaction> transactions;
    /**
     * The rows currently shown; every bind, count and button tap indexes into this list, not into
     * transactions.
     */
    public ArrayList<PosTransaction> filteredTransactions;

    public TransactionAdapter(Context mContext, ArrayList<PosTransaction> mTransactions)
    {
        this.context=mContext;
        this.transactions =mTransactions;
        // Both fields name the same list until the first filter result is published, so changes to
        // the caller's list show up after a notify.
        this.filteredTransactions= transactions;;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Only one row layout is used, so viewType is ignored.
        return  new TransactionViewHolder(LayoutInflater.from(context).inflate(R.layout.row_sale_transaction,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        TransactionViewHolder transactionViewHolder = (TransactionViewHolder) holder;
        // One disk cache strategy passed to every status icon load in this bind.
        com.bumptech.glide.load.engine.DiskCacheStrategy cache= com.bumptech.glide.load.engine.DiskCacheStrategy.ALL;

        // Positions refer to the filtered list, which may be shorter than transactions.
        PosTransaction transaction = filteredTransactions.get(position);

        // Blank values and the literal text null in any case are shown as empty, so a recycled row
        // never keeps the previous transaction's text.
        if (!TextUtils.isEmpty(transaction.transactionId)&&!transaction.transactionId.equalsIgnoreCase("null"))
            transactionViewHolder.transactionIdText.setText(transaction.transactionId);
        else transactionViewHolder.transactionIdText.setText("");

       if (!TextUtils.isEmpty(transaction.dateTime)&&!transaction.dateTime.equalsIgnoreCase("null"))
            transactionViewHolder.timeText.setText(transaction.dateTime);
       else transactionViewHolder.timeText.setText("");

        // Reset before the status branches because holders are reused: restore the layout's own
        // status colours, cancel any icon load into checkedImage and hide both buttons, so the
        // previous row's colour, icon and buttons do not carry over.
        transactionViewHolder.statusText.setTextColor(transactionViewHolder.defaultStatusColors);
        com.bumptech.glide.Glide.with(context).clear(transactionViewHolder.checkedImage);
        transactionViewHolder.checkStatusLayout.setVisibility(View.GONE);
        transactionViewHolder.receiptLayout.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(transaction.status))
        {
            if (!transaction.status.equalsIgnoreCase("null")) {

                // Refunded uses the warning colour and icon, shows no button and hides the
                // message.
                if (transaction.status.equalsIgnoreCase("Refunded")) {
                    transactionViewHolder.statusText.setTextColor(context.getResources().getColor(R.color.colorWarning));
                    ((com.bumptech.glide.RequestBuilder) app.util2.AppUtils.loadIcon(R.drawable.ic_warning, com.bumptech.glide.Glide.with(context), cache)).into(transactionViewHolder.checkedImage);
                    // SRC_IN keeps the icon's shape but paints its visible pixels in the status
                    // colour.
                    transactionViewHolder.checkedImage.setColorFilter(androidx.core.content.ContextCompat.getColor(context, R.color.colorWarning), PorterDuff.Mode.SRC_IN);
                    transactionViewHolder.checkStatusLayout.setVisibility(View.GONE);
                    transactionViewHolder.receiptLayout.setVisibility(View.GONE);
                    transactionViewHolder.messageText.setVisibility(View.GONE);
                    transactionViewHolder.labelMessageText.setVisibility(View.GONE);
                }
                // Rejected uses the error colour with the warning icon, offers a status check and
                // shows the message with its label.
                if (transaction.status.equalsIgnoreCase("Rejected")) {
                    transactionViewHolder.statusText.setTextColor(context.getResources().getColor(R.color.colorError));
                    ((com.bumptech.glide.RequestBuilder) app.util2.AppUtils.loadIcon(R.drawable.ic_warning, com.bumptech.glide.Glide.with(context), cache)).into(transactionViewHolder.checkedImage);
                    transactionViewHolder.checkedImage.setColorFilter(androidx.core.content.ContextCompat.getColor(context, R.color.colorError), PorterDuff.Mode.SRC_IN);
                    transactionViewHolder.checkStatusLayout.setVisibility(View.VISIBLE);                    transactionViewHolder.receiptLayout.setVisibility(View.GONE);
                    transactionViewHolder.messageText.setVisibility(View.VISIBLE);
                    transactionViewHolder.labelMessageText.setVisibility(View.VISIBLE);
                }
                // Pending and In Pending use the warning colour and icon and offer a status check;
                // the message is hidden.
                if (transaction.status.equalsIgnoreCase("Pending")||transaction.status.equalsIgnoreCase("In Pending"))
                {
                    transactionViewHolder.statusText.setTextColor(context.getResources().getColor(R.color.colorWarning));
                    ((com.bumptech.glide.RequestBuilder) app.util2.AppUtils.loadIcon(R.drawable.ic_warning, com.bumptech.glide.Glide.with(context), cache)).into(transactionViewHolder.checkedImage);
                    transactionViewHolder.checkedImage.setColorFilter(androidx.core.content.ContextCompat.getColor(context, R.color.colorWarning), PorterDuff.Mode.SRC_IN);
                    transactionViewHolder.checkStatusLayout.setVisibility(View.VISIBLE);
                    transactionViewHolder.receiptLayout.setVisibility(View.GONE);
                    transactionViewHolder.messageText.setVisibility(View.GONE);
                    transactionViewHolder.labelMessageText.setVisibility(View.GONE);
                }
                // Successful uses the success colour and check icon and offers only the receipt
                // button.
                if (transaction.status.equalsIgnoreCase("Successful")) {

                    transactionViewHolder.statusText.setTextColor(context.getResources().getColor(R.color.colorSuccess));
                    ((com.bumptech.glide.RequestBuilder) app.util2.AppUtils.loadIcon(R.drawable.ic_check_circle_black, com.bumptech.glide.Glide.with(context), cache)).into(transactionViewHolder.checkedImage);
                    transactionViewHolder.checkedImage.setColorFilter(androidx.core.content.ContextCompat.getColor(context, R.color.colorSuccess), PorterDuff.Mode.SRC_IN);
                    transactionViewHolder.checkStatusLayout.setVisibility(View.GONE);                    transactionViewHolder.receiptLayout.setVisibility(View.VISIBLE);
                    transactionViewHolder.messageText.setVisibility(View.GONE);
                    transactionViewHolder.labelMessageText.setVisibility(View.GONE);
                }
                // Any other status text is still shown, with the default colour, no icon and no
                // check or receipt button. The message views keep the recycled view's visibility.
                transactionViewHolder.statusText.setText(transaction.status);
            }
            else {
                // The literal text null is treated like an empty status.
                transactionViewHolder.statusText.setText("");
                transactionViewHolder.checkStatusLayout.setVisibility(View.GONE);
                transactionViewHolder.receiptLayout.setVisibility(View.GONE);
            }
        }
        else {
            transactionViewHolder.statusText.setText("");
            transactionViewHolder.checkStatusLayout.setVisibility(View.GONE);
            transactionViewHolder.receiptLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(transaction.mobile)&&!transaction.mobile.equalsIgnoreCase("null"))
            transactionViewHolder.mobileText.setText(transaction.mobile);
        else transactionViewHolder.mobileText.setText("");

        if (!TextUtils.isEmpty(transaction.mobileNumber)&&!transaction.mobileNumber.equalsIgnoreCase("null"))
            transactionViewHolder.mobileNumberText.setText(transaction.mobileNumber);
        else transactionViewHolder.mobileNumberText.setText("");

        // Unlike the other fields, a missing card number is shown as NA rather than empty.
        if (!TextUtils.isEmpty(transaction.cardNumber)&&!transaction.cardNumber.equalsIgnoreCase("null"))
            transactionViewHolder.cardNumberText.setText(transaction.cardNumber);
        else transactionViewHolder.cardNumberText.setText("NA");

            // Amounts use Double.toString, so 100 shows as 100.0 and values from ten million up
            // switch to exponent form, for example 12345678 shows as 1.2345678E7.
            transactionViewHolder.aadhaarText.setText(Double.toString(transaction.aadhaarAmount));
            transactionViewHolder.amountText.setText(Double.toString(transaction.amount));
            transactionViewHolder.discountText.setText(Double.toString(transaction.discount));

            // The message text is set whatever the status, even when its view is hidden.
            if (!TextUtils.isEmpty(transaction.message)&&!transaction.message.equalsIgnoreCase("null"))
                transactionViewHolder.messageText.setText(transaction.message);
            else transactionViewHolder.messageText.setText("");

    }

    @Override
    public int getItemCount() {
        return filteredTransactions.size();
    }

    /**
     * Each call returns a new filter bound to this adapter; they all write the same
     * filteredTransactions field.
     */
    @Override
    public Filter getFilter()
    {
        return new TransactionFilter(this);
    }
    /**
     * Runs a status check for one row; view is the row's item view, used to find its check-status
     * button and spinner.
     */
    private void checkStatus(String transactionId, View view)
    {
        final FrameLayout flCheckStatus;
        final ProgressBar pbProgress;
        try {
            flCheckStatus = view.findViewById(R.id.flCheckStatus);
            pbProgress = view.findViewById(R.id.pbProgress);

            // INVISIBLE rather than GONE keeps the button's space, so the row does not shift while
            // the spinner shows.
            flCheckStatus.setVisibility(View.INVISIBLE);
            pbProgress.setVisibility(View.VISIBLE);
            PreferenceManager2 preferenceManager2=new PreferenceManager2(context);
            final Map<String, String> headers = new HashMap<>();
            // The token from PreferenceManager2.getUserToken is sent as a Bearer Authorization
            // header.
            headers.put("Authorization", "Bearer " + PreferenceManager2.getUserToken());
            // Left empty: the transaction id travels in the URL query.
            final Map<String, String> jsonParams = new HashMap<>();
            String mURL = ApiUrls.miniAtmStatusUrl + "?transactionid=" + transactionId;
            Log.e(TAG, "mURL: " + mURL);
            // When online, StatusCallback restores the button and spinner once the reply or error
            // arrives; offline, they are restored here at once with a no-internet dialog.
            if (RequestPayloads.isInternetAvailable(context))
                ApiRequester.sendRequest(context, mURL, Request.Method.GET, "", jsonParams, headers, new StatusCallback(this, flCheckStatus, pbProgress, transactionId));
            else {
                flCheckStatus.setVisibility(View.VISIBLE);
                pbProgress.setVisibility(View.GONE);
                AppUtils.showStatusDialog(context, context.getResources().getString(R.string.no_internet), "Please check your internet settings", 0);
            }
        }

        catch (Exception e) {
            // Exceptions are printed and dropped.
            e.printStackTrace();
        }
    }
    /**
     * Filters the full list on a worker thread and hands the result to the adapter on the main
     * thread, through Android's Filter contract.
     */
    public class TransactionFilter extends Filter {

        private TransactionAdapter adapter;

        public TransactionFilter(TransactionAdapter adapter)
        {
            super();
            this.adapter= adapter;
        }

        @Override
        public FilterResults performFiltering(CharSequence constraint)
        {

            String s = constraint.toString();
            ArrayList<PosTransaction> result;
            // An empty query returns the full list object itself, so filteredTransactions and
            // transactions are the same list again afterwards.
            if (s.isEmpty()) {
                // Picks the full list during filtering. Only publishResults writes the adapter's
                // field.
                result = adapter.transactions;
            } else {
                ArrayList<PosTransaction> mFilteredPlans = new ArrayList<>();
                // Each query starts from the full list, so typing more characters filters
                // transactions again rather than narrowing the previous result.
                for (PosTransaction mFilteredExtra : adapter.transactions) {
                    // A null mobileNumber or cardNumber does not match.
                    if ((mFilteredExtra.mobileNumber!=null&&mFilteredExtra.mobileNumber.toLowerCase().contains(s.toLowerCase()))||(mFilteredExtra.cardNumber!=null&&mFilteredExtra.cardNumber.contains(constraint))) {
                        mFilteredPlans.add(mFilteredExtra);
                    }
                }
                result = mFilteredPlans;
            }
            FilterResults filterResults = new FilterResults();
            filterResults.values = result;
            Log.d(TAG, "performFiltering: "+result.size());
            return filterResults;

        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results)
        {
            // The cast holds because performFiltering always stores an ArrayList of
            // PosTransaction; the whole list is then redrawn.
            adapter.filteredTransactions = (ArrayList<PosTransaction>) results.values;
            adapter.notifyDataSetChanged();
            Log.d(TAG, "publishResults: "+adapter.filteredTransactions.size());
        }
    }

    /**
     * Caches one row's views. The click listeners are attached once per holder and read
     * getAdapterPosition at tap time, so they act on whatever item the recycled row now shows.
     */
    public class TransactionViewHolder extends RecyclerView.ViewHolder
    {
        MaterialTextView timeText, reasonText, transactionIdText,
                statusText, mobileText,mobileNumberText, aadhaarText,
                discountText,labelMessageText, amountText, cardNumberText,messageText;

        FrameLayout  receiptLayout, checkStatusLayout, complainLayout;
        ImageView checkedImage;
        ColorStateList defaultStatusColors;

        public TransactionViewHolder(@NonNull View itemView)
        {
            super(itemView);


            checkedImage= itemView.findViewById(R.id.aeps_history_img_checked);
            LinearLayout remarkLayout  = itemView.findViewById(R.id.ll_aeps_history_remark);
            MaterialCardView mainCard    = itemView.findViewById(R.id.aeps_history_card_1);

            checkStatusLayout = itemView.findViewById(R.id.flCheckStatus);
            receiptLayout = itemView.findViewById(R.id.flReceipt);
            complainLayout = itemView.findViewById(R.id.flComplain);

            ProgressBar pbProgress = itemView.findViewById(R.id.pbProgress);

            timeText          = itemView.findViewById(R.id.aeps_history_txt_time);

            statusText = itemView.findViewById(R.id.aeps_history_txt_status);
            // Captured from the layout before any bind recolours the text, so onBindViewHolder can
            // restore it.
            defaultStatusColors = statusText.getTextColors();
            transactionIdText = itemView.findViewById(R.id.aeps_history_txt_transaction_id);
            mobileText = itemView.findViewById(R.id.aeps_history_txt_mobile);
            aadhaarText = itemView.findViewById(R.id.aeps_history_txt_aadhaar);
            amountText = itemView.findViewById(R.id.aeps_history_txt_amount);
            reasonText = itemView.findViewById(R.id.aeps_history_txt_remark);
            discountText = itemView.findViewById(R.id.aeps_history_txt_discount);
            mobileNumberText = itemView.findViewById(R.id.aeps_history_txt_mobile_number);
            cardNumberText= itemView.findViewById(R.id.aeps_history_txt_card_number);
            messageText = itemView.findViewById(R.id.aeps_history_txt_message);
            labelMessageText = itemView.findViewById(R.id.aeps_history_label_message);


            complainLayout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Opens the complaint screen for the tapped row's transaction id.
                    ScrollFragment.openRaiseComplaint(String.valueOf(19),true,filteredTransactions.get(getAdapterPosition()).transactionId);
                }
            });
            checkStatusLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    // The try also covers getAdapterPosition returning -1 while the row is being
                    // removed, where get would throw.
                    try {
                        checkStatus(filteredTransactions.get(getAdapterPosition()).transactionId, itemView);
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            receiptLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ReceiptDialog transactionDialog = new ReceiptDialog();
                    Bundle args = new Bundle();

                    // Copies the tapped sale into a CardReceipt; a missing bank name or rrn
                    // becomes NA and missing remarks become empty.
                    PosTransaction sale = filteredTransactions.get(getAdapterPosition());
                    CardReceipt transaction = new CardReceipt();

                    transaction.transactionId = sale.transactionId;
                    transaction.status = sale.status;

                    // date and time are separated by a space
                    String[] dateParts = sale.dateTime == null ? new String[]{""} : sale.dateTime.trim().split(" ");
                    // split uses a single space, so two spaces between the parts leave index 1
                    // empty and the time blank.
                    transaction.date = dateParts[0];
                    // Expects a "date time" form. A dateTime with no space, or a null one, leaves
                    // the time empty. For example, "2020-01-05 10:30" gives the date "2020-01-05"
                    // and the time "10:30".
                    transaction.time = dateParts.length > 1 ? dateParts[1] : "";
                    transaction.bankName = sale.bankName==null?"NA":sale.bankName;
                    transaction.retrievalReferenceNumber = sale.rrn!=null? sale.rrn:"NA";
                    transaction.terminalId = sale.terminalId;
                    transaction.merchantName = sale.merchantName;
                    transaction.remarks = sale.remarks ==null? "": sale.remarks;

                    // Same Double.toString form as the amount column, such as 250.0.
                    transaction.amount = Double.toString(sale.amount);
                    transaction.cardType = sale.cardType;
                    transaction.transactionStatus = sale.status;
                    transaction.stan = sale.stan;
                    transaction.balance = sale.balance;
                    transaction.agentId = sale.agentId;
                    transaction.responseCode = sale.responseCode;

                    transaction.cardNumber = sale.cardNumber;
                    transaction.serviceType = sale.serviceType;
                    transaction.mobileNo = sale.mobileNumber;
                    transaction.authCode = sale.authCode;

                    transaction.customerName = sale.customerName;
                    // Stored under the key Transaction in the dialog's arguments.
                    args.putParcelable("Transaction", transaction);

                    transactionDialog.setArguments(args);
                    // Throws ClassCastException if context is not an AppCompatActivity.
                    transactionDialog.show(((androidx.appcompat.app.AppCompatActivity) context).getSupportFragmentManager(), TAG);
                }
            });
        }
    }
}
