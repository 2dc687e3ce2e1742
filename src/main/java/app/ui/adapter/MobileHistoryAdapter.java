/*
 * Fills each row of a recharge-history RecyclerView from a TransactionItem list and wires up the
 * row's complaint and check-status controls. onBindViewHolder resets the recycled holder, copies
 * the text fields and colours the status. It shows check-status only for "Pending" or "In Pending"
 * and never shows the receipt control. The complaint control starts RaiseComplaintScreen through
 * static members of DthTransactionFragment. Check-status calls checkStatus, which sends an
 * authorised GET whose reply StatusCallback3 turns into a dialog; unlike AepsHistoryAdapter, no
 * spinner is shown while the request runs. An empty value or the literal text "null" in a string
 * field is shown as blank.
 */
package app.ui.adapter;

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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.util2.AppUtils;
import app.api.parse.ApiRequester;
import app.api.parse.PreferenceManager2;
import app.api.urls.ApiUrls;
import app.model3.TransactionItem;
import app.payload.request.RequestPayloads;
import app.ui.screens.DthTransactionFragment;

import in.agent.avnspay.app.R;
import in.agent.avnspay.app.activity.RaiseComplaintScreen;

import java.util.ArrayList;
import java.util.HashMap;

public class MobileHistoryAdapter extends RecyclerView.Adapter {
    public static final String TAG = "q";

    /**
     * Used for inflation, Glide and colours, and, through StatusCallback3, for the status dialogs.
     */
    public Context context;
    /**
     * Read by position on each bind and each click; getItemCount follows its size.
     */
    public ArrayList<TransactionItem> items;


    public MobileHistoryAdapter(Context context, ArrayList<TransactionItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated from row_mobile_transaction with the parent for layout params but not
        // attached.
        return new MobileHistoryHolder(LayoutInflater.from(context).inflate(R.layout.row_mobile_transaction, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MobileHistoryHolder holder = (MobileHistoryHolder) viewHolder;
        DiskCacheStrategy cacheStrategy = DiskCacheStrategy.ALL;
        TransactionItem model = items.get(position);
        // The else branch sets the field to blank so a recycled holder does not keep the previous
        // row's id.
        if (!TextUtils.isEmpty(model.transactionId) && !model.transactionId.equalsIgnoreCase("null")) {
            holder.transactionIdText.setText(model.transactionId);
        } else {
            holder.transactionIdText.setText("");
        }
        // The item's date fills the view held as timeText.
        if (!TextUtils.isEmpty(model.date) && !model.date.equalsIgnoreCase("null")) {
            holder.timeText.setText(model.date);
        } else {
            holder.timeText.setText("");
        }

        // Receipts are hidden for every known status. An unknown or empty status gets the default
        // colour, no icon and no buttons.
        holder.statusText.setTextColor(holder.defaultStatusColors);
        // Colour and icon are reset because a recycled holder keeps the last row's styling.
        Glide.with(context).clear(holder.checkedImage);
        holder.checkStatusLayout.setVisibility(View.GONE);
        // Both controls start hidden on every bind, so only a matching Pending branch below can
        // show one.
        holder.receiptLayout.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(model.status) && !model.status.equalsIgnoreCase("null")) {
            if (model.status.equalsIgnoreCase("Refunded")) {
                holder.statusText.setTextColor(ContextCompat.getColor(context, R.color.colorWarning));
                Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(cacheStrategy).into(holder.checkedImage);
                holder.checkedImage.setColorFilter(ContextCompat.getColor(context, R.color.colorWarning));
                holder.checkStatusLayout.setVisibility(View.GONE);
                holder.receiptLayout.setVisibility(View.GONE);
            }
            if (model.status.equalsIgnoreCase("Rejected")) {
                holder.statusText.setTextColor(ContextCompat.getColor(context, R.color.colorError));
                Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(cacheStrategy).into(holder.checkedImage);
                holder.checkedImage.setColorFilter(ContextCompat.getColor(context, R.color.colorError));
                holder.checkStatusLayout.setVisibility(View.GONE);
                holder.receiptLayout.setVisibility(View.GONE);
            }
            // The two spellings "Pending" and "In Pending", in any case, are the only statuses
            // that show the check-status control.
            if (model.status.equalsIgnoreCase("Pending") || model.status.equalsIgnoreCase("In Pending")) {
                holder.statusText.setTextColor(ContextCompat.getColor(context, R.color.colorWarning));
                Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(cacheStrategy).into(holder.checkedImage);
                holder.checkedImage.setColorFilter(ContextCompat.getColor(context, R.color.colorWarning));
                holder.checkStatusLayout.setVisibility(View.VISIBLE);
                holder.receiptLayout.setVisibility(View.GONE);
            }
            if (model.status.equalsIgnoreCase("Successful")) {
                holder.statusText.setTextColor(ContextCompat.getColor(context, R.color.colorSuccess));
                Glide.with(context).load(R.drawable.ic_check_circle_black).diskCacheStrategy(cacheStrategy).into(holder.checkedImage);
                holder.checkedImage.setColorFilter(ContextCompat.getColor(context, R.color.colorSuccess));
                holder.checkStatusLayout.setVisibility(View.GONE);
                holder.receiptLayout.setVisibility(View.GONE);
            }
            // The status is shown as received, keeping its original case.
            holder.statusText.setText(model.status);
        } else {
            holder.statusText.setText("");
            holder.checkStatusLayout.setVisibility(View.GONE);
            holder.receiptLayout.setVisibility(View.GONE);
        }

        // The operator name is shown in the view held as mobileText.
        if (!TextUtils.isEmpty(model.operatorName) && !model.operatorName.equalsIgnoreCase("null")) {
            holder.mobileText.setText(model.operatorName);
        } else {
            holder.mobileText.setText("");
        }

        // The remark is shown in the view held as aadhaarText.
        if (!TextUtils.isEmpty(model.remark) && !model.remark.equalsIgnoreCase("null")) {
            holder.aadhaarText.setText(model.remark);
        } else {
            holder.aadhaarText.setText("");
        }

        // Amount and commission are always printed, so 0.0 shows as "0.0" and 99.5 as "99.5"; the
        // commission goes into discountText.
        holder.amountText.setText(Double.toString(model.amount));
        holder.discountText.setText(Double.toString(model.commission));


    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the row's views once per inflated layout; as an inner class, its click handlers
     * read the adapter's items at click time.
     */
    public class MobileHistoryHolder extends RecyclerView.ViewHolder {
        public MaterialTextView statusText, timeText, transactionIdText, mobileText,
                aadhaarText, amountText, discountText ;
        public ImageView checkedImage;
        public FrameLayout checkStatusLayout, receiptLayout, complaintLayout;
        /**
         * The layout's own status colours, restored at the start of each bind.
         */
        ColorStateList defaultStatusColors;

        public MobileHistoryHolder(View view) {
            super(view);
            checkedImage = view.findViewById(R.id.aeps_history_img_checked);
            LinearLayout remarkLayout = view.findViewById(R.id.ll_aeps_history_remark);
            MaterialCardView cardView = view.findViewById(R.id.aeps_history_card_1);
            checkStatusLayout = view.findViewById(R.id.flCheckStatus);
            receiptLayout = view.findViewById(R.id.flReceipt);
            complaintLayout = view.findViewById(R.id.flComplain);

            timeText = view.findViewById(R.id.aeps_history_txt_time);
            statusText = view.findViewById(R.id.aeps_history_txt_status);
            // Read right after lookup, before any bind recolours the text.
            defaultStatusColors = statusText.getTextColors();
            transactionIdText = view.findViewById(R.id.aeps_history_txt_transaction_id);
            aadhaarText = view.findViewById(R.id.aeps_history_txt_aadhaar);
            mobileText = view.findViewById(R.id.aeps_history_txt_mobile);
            amountText = view.findViewById(R.id.aeps_history_txt_amount);
            MaterialTextView remarkText = view.findViewById(R.id.aeps_history_txt_remark);
            discountText = view.findViewById(R.id.aeps_history_txt_discount);

            complaintLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The complaint screen receives type "11", isService true and the transaction
                    // id read from the holder's current position.
                    final String complaintType = String.valueOf(11);
                    final String transactionId = items.get(getAdapterPosition()).transactionId;
                    // The context and the launching activity are static fields of
                    // DthTransactionFragment that must be set before a click; the result for
                    // request code 100 goes to that activity.
                    Intent intent = new Intent(DthTransactionFragment.appContext, RaiseComplaintScreen.class);
                    Bundle extras = new Bundle();
                    extras.putString("complaintType", complaintType);
                    extras.putBoolean("isService", true);
                    extras.putString("transactionId", transactionId);
                    intent.putExtras(extras);
                    DthTransactionFragment.activity.startActivityForResult(intent, 100);
                }
            });

            checkStatusLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        String transactionId = items.get(getAdapterPosition()).transactionId;
                        // Unlike the AEPS version, no row view is passed, so the control stays
                        // visible and clickable while the request runs; any exception is printed
                        // and not rethrown.
                        checkStatus(MobileHistoryAdapter.this, transactionId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }

    }

    /**
     * Builds a bearer header and a status URL for the id, then either sends a GET whose reply
     * StatusCallback3 shows as a dialog or, when offline, shows the no-internet dialog instead.
     * Exceptions are caught and printed.
     */
    public static void checkStatus(MobileHistoryAdapter adapter, final String transactionId) {
        try {

            PreferenceManager2 preferenceManager = new PreferenceManager2(adapter.context);

            HashMap<String, String> headerParams = new HashMap<>();
            String userToken = PreferenceManager2.getUserToken();
            // The stored token is sent as "Bearer " followed by the token.
            headerParams.put("Authorization", "Bearer " + userToken);

            String mURL = null;
            final HashMap<String, String> mParams = new HashMap<>();

            // The id is appended as it stands, so T123 gives the recharge-status URL followed by
            // "?transactionid=T123".
            mURL = ApiUrls.rechargeStatusCheckUrl + "?transactionid=" + transactionId;
            Log.e(TAG, "mURL: " + mURL);

            if (RequestPayloads.isInternetAvailable(adapter.context)) {
                // A GET with an empty body string and the empty params map; StatusCallback3 gets
                // the adapter for its context and the id for the dialog title.
                ApiRequester.sendRequest(adapter.context,
                        mURL,
                        Request.Method.GET,
                        "",
                        mParams,
                        headerParams,
                        new StatusCallback3(adapter, transactionId)
                );
            } else {
                // No view was changed before this point, so the offline branch only needs to show
                // the dialog.
                AppUtils.showStatusDialog(adapter.context, adapter.context.getResources().getString(R.string.no_internet),
                        "Please check your internet settings", 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
