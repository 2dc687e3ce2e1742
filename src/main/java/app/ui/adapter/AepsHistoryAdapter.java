/*
 * Fills each row of a transaction-history RecyclerView from an AccountStatement list and wires up
 * the row's complaint and check-status controls. onBindViewHolder first resets the recycled
 * holder, then copies the text fields and colours the status by its value, showing the
 * check-status control only for a Pending status. A tap on the complaint control starts
 * RaiseComplaintScreen through static members of WithdrawTransactionFragment. A tap on
 * check-status calls checkStatus, which swaps the control for a spinner and sends an authorised
 * GET whose reply goes to TransactionStatusCallback2 along with those two views. In every string
 * field, an empty value and the literal text "null" (in any case) are shown as blank.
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
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.util2.AppUtils;
import app.api.parse.ApiRequester;
import app.api.parse.PreferenceManager2;
import app.api.urls.ApiUrls;
import app.model3.AccountStatement;
import app.payload.request.RequestPayloads;
import app.ui.screens.WithdrawTransactionFragment;

import in.agent.avnspay.app.R;
import in.agent.avnspay.app.activity.RaiseComplaintScreen;

import java.util.ArrayList;
import java.util.HashMap;

public class AepsHistoryAdapter extends RecyclerView.Adapter {
    public static final String TAG = "o1";

    /**
     * Used to inflate rows, load icons with Glide and resolve colours; checkStatus also uses it
     * for preferences, the network check, the request and dialogs.
     */
    public Context context;
    /**
     * Read by position on each bind and on each click, and getItemCount follows its size, so the
     * list passed to the constructor is the one the adapter shows.
     */
    public ArrayList<AccountStatement> items;


    public AepsHistoryAdapter(Context context, ArrayList<AccountStatement> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row is inflated from row_wallet_transaction with the parent for layout params but
        // not attached, as RecyclerView requires; the holder then caches the view lookups.
        return new AepsHistoryHolder(LayoutInflater.from(context).inflate(R.layout.row_wallet_transaction, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        AepsHistoryHolder holder = (AepsHistoryHolder) viewHolder;
        // ALL keeps both the source and the decoded icon in Glide's disk cache; the same strategy
        // is used for each status icon below.
        DiskCacheStrategy cacheStrategy = DiskCacheStrategy.ALL;
        AccountStatement model = items.get(position);
        // The else branch sets the field to blank rather than leaving it alone, because the holder
        // may still carry text from the row it showed before.
        if (!TextUtils.isEmpty(model.transactionId) && !model.transactionId.equalsIgnoreCase("null")) {
            holder.transactionIdText.setText(model.transactionId);
        } else {
            holder.transactionIdText.setText("");
        }
        if (!TextUtils.isEmpty(model.time) && !model.time.equalsIgnoreCase("null")) {
            holder.timeText.setText(model.time);
        } else {
            holder.timeText.setText("");
        }

        // The status checks are independent ifs, not else-ifs, and match case-insensitively. An
        // unrecognised or empty status gets the default colour, no icon and no check-status
        // control.
        holder.statusText.setTextColor(holder.defaultStatusColors);
        // Colour, icon and check-status control are reset before the status checks because a
        // recycled holder keeps the last row's styling; without this a Successful row could keep a
        // Pending row's visible check-status control.
        Glide.with(context).clear(holder.checkedImage);
        holder.checkStatusLayout.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(model.status) && !model.status.equalsIgnoreCase("null")) {
            if (model.status.equalsIgnoreCase("Refunded")) {
                holder.statusText.setTextColor(ContextCompat.getColor(context, R.color.colorWarning));
                Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(cacheStrategy).into(holder.checkedImage);
                holder.checkedImage.setColorFilter(ContextCompat.getColor(context, R.color.colorWarning));
                holder.checkStatusLayout.setVisibility(View.GONE);
            }
            if (model.status.equalsIgnoreCase("Rejected")) {
                holder.statusText.setTextColor(ContextCompat.getColor(context, R.color.colorError));
                Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(cacheStrategy).into(holder.checkedImage);
                holder.checkedImage.setColorFilter(ContextCompat.getColor(context, R.color.colorError));
                holder.checkStatusLayout.setVisibility(View.GONE);
            }
            if (model.status.equalsIgnoreCase("Pending")) {
                holder.statusText.setTextColor(ContextCompat.getColor(context, R.color.colorWarning));
                Glide.with(context).load(R.drawable.ic_warning).diskCacheStrategy(cacheStrategy).into(holder.checkedImage);
                holder.checkedImage.setColorFilter(ContextCompat.getColor(context, R.color.colorWarning));
                // Pending is the only status that shows the check-status control, whose click
                // handler is set once in the holder constructor.
                holder.checkStatusLayout.setVisibility(View.VISIBLE);
            }
            if (model.status.equalsIgnoreCase("Successful")) {
                holder.statusText.setTextColor(ContextCompat.getColor(context, R.color.colorSuccess));
                Glide.with(context).load(R.drawable.ic_check_circle_black).diskCacheStrategy(cacheStrategy).into(holder.checkedImage);
                holder.checkedImage.setColorFilter(ContextCompat.getColor(context, R.color.colorSuccess));
                holder.checkStatusLayout.setVisibility(View.GONE);
            }
            // The status is shown as received, so "pending" keeps its lower case while still
            // matching the Pending branch and getting its warning colour.
            holder.statusText.setText(model.status);
        } else {
            holder.statusText.setText("");
        }

        if (!TextUtils.isEmpty(model.mobile) && !model.mobile.equalsIgnoreCase("null")) {
            holder.mobileText.setText(model.mobile);
        } else {
            holder.mobileText.setText("");
        }

        // A null aadhaar, an empty value or "null" clears the field.
        if (model.aadhaar != null) {
            if (!TextUtils.isEmpty(model.aadhaar) && !model.aadhaar.equalsIgnoreCase("null")) {
                holder.aadhaarText.setText(model.aadhaar);
            } else {
                holder.aadhaarText.setText("");
            }
        } else {
            holder.aadhaarText.setText("");
        }

        // With no remark, the whole remark row is hidden, not just emptied, and a later bind that
        // brings a remark shows it again.
        if (!TextUtils.isEmpty(model.remark) && !model.remark.equalsIgnoreCase("null")) {
            holder.remarkLayout.setVisibility(View.VISIBLE);
            holder.remarkText.setText(model.remark);
        } else {
            holder.remarkText.setText("");
            holder.remarkLayout.setVisibility(View.GONE);
        }

        // A zero or negative amount leaves the field blank; 150.0 shows as "150.0" because
        // Double.toString adds no currency sign or grouping.
        if (model.amount > 0)
            holder.amountText.setText(Double.toString(model.amount));
        else
            holder.amountText.setText("");

        // The service charge is always printed, so a zero charge shows as "0.0".
        holder.serviceChargeText.setText(Double.toString(model.serviceCharge));

        // The listener is rebuilt on each bind so it holds this row's model and not the one a
        // recycled holder showed earlier.
        holder.raiseComplaintButton.setOnClickListener(new SupportClickListener(model));
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the row's views once per inflated layout; as an inner class, its click handlers
     * read the adapter's items when a click arrives.
     */
    public class AepsHistoryHolder extends RecyclerView.ViewHolder {
        public MaterialButton raiseComplaintButton;
        public MaterialTextView statusText, timeText, transactionIdText, mobileText, aadhaarText, remarkText, amountText, serviceChargeText;
        public ImageView checkedImage;
        public LinearLayout remarkLayout;
        public FrameLayout checkStatusLayout, complaintLayout;
        /**
         * The layout's own status colours, kept so that each bind can restore them before applying
         * a status colour.
         */
        ColorStateList defaultStatusColors;

        public AepsHistoryHolder(View view) {
            super(view);
            checkedImage = view.findViewById(R.id.aeps_history_img_checked);
            remarkLayout = view.findViewById(R.id.ll_aeps_history_remark);
            MaterialCardView cardView = view.findViewById(R.id.aeps_history_card_1);
            raiseComplaintButton = view.findViewById(R.id.btn_raise_complain);
            checkStatusLayout = view.findViewById(R.id.flCheckStatus);
            FrameLayout receiptLayout = view.findViewById(R.id.flReceipt);
            complaintLayout = view.findViewById(R.id.flComplain);

            ProgressBar pbProgress = view.findViewById(R.id.pbProgress);

            timeText = view.findViewById(R.id.aeps_history_txt_time);
            statusText = view.findViewById(R.id.aeps_history_txt_status);
            // Read straight after lookup, before any bind has recoloured the text, so it holds the
            // colours from the layout.
            defaultStatusColors = statusText.getTextColors();
            transactionIdText = view.findViewById(R.id.aeps_history_txt_transaction_id);
            mobileText = view.findViewById(R.id.aeps_history_txt_mobile);
            aadhaarText = view.findViewById(R.id.aeps_history_txt_aadhaar);
            amountText = view.findViewById(R.id.aeps_history_txt_amount);
            remarkText = view.findViewById(R.id.aeps_history_txt_remark);
            serviceChargeText = view.findViewById(R.id.aeps_history_txt_service_charge);

            // The transaction id is read at click time from the holder's current adapter position,
            // so the click follows whatever item the recycled row now shows.
            complaintLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The complaint screen receives type "3", isService true and the transaction
                    // id.
                    final String complaintType = String.valueOf(3);
                    final String transactionId = items.get(getAdapterPosition()).transactionId;
                    // Both the context and the launching activity come from static fields of
                    // WithdrawTransactionFragment, which must be set before a click; the result
                    // for request code 100 goes to that activity.
                    Intent intent = new Intent(WithdrawTransactionFragment.appContext, RaiseComplaintScreen.class);
                    Bundle extras = new Bundle();
                    extras.putString("complaintType", complaintType);
                    extras.putBoolean("isService", true);
                    extras.putString("transactionId", transactionId);
                    intent.putExtras(extras);
                    WithdrawTransactionFragment.hostActivity.startActivityForResult(intent, 100);
                }
            });

            // The whole row view is passed so the status button and its progress bar can be found
            checkStatusLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String transactionId = items.get(getAdapterPosition()).transactionId;
                        // An exception from reading the item or from checkStatus is printed and
                        // not rethrown, so a failed tap does not stop the list.
                        checkStatus(AepsHistoryAdapter.this, transactionId, view);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    /**
     * Works only from the row view passed in. It sets the check-status control to INVISIBLE, which
     * keeps its space in the layout, and shows the spinner before anything is sent. When online,
     * both views go to TransactionStatusCallback2 with the adapter and the id; when offline, they
     * are restored here. Exceptions are caught and printed.
     */
    public static void checkStatus(AepsHistoryAdapter adapter, final String transactionId, View view) {
        try {

            FrameLayout flCheckStatus = view.findViewById(R.id.flCheckStatus);
            ProgressBar pbProgress = view.findViewById(R.id.pbProgress);

            flCheckStatus.setVisibility(View.INVISIBLE);
            pbProgress.setVisibility(View.VISIBLE);

            PreferenceManager2 preferenceManager = new PreferenceManager2(adapter.context);

            HashMap<String, String> headerParams = new HashMap<>();
            String userToken = PreferenceManager2.getUserToken();
            // The stored token is sent as a bearer header, so a token abc gives "Bearer abc".
            headerParams.put("Authorization", "Bearer " + userToken);

            String mURL = null;
            final HashMap<String, String> mParams = new HashMap<>();

            // The id is appended as it stands, so T123 gives the pending-status URL followed by
            // "?transactionid=T123"; the params map stays empty.
            mURL = ApiUrls.pgPendingStatusUrl + "?transactionid=" + transactionId;
            Log.e(TAG, "mURL: " + mURL);

            // Offline, a dialog is shown and no request is sent. The control is shown again and the
            // spinner hidden here, because no callback restores them on this path.
            if (RequestPayloads.isInternetAvailable(adapter.context)) {
                // A GET with an empty body string and the empty params map; the reply goes to a
                // new TransactionStatusCallback2 that holds the adapter, the control, the spinner
                // and the id.
                ApiRequester.sendRequest(adapter.context,
                        mURL,
                        Request.Method.GET,
                        "",
                        mParams,
                        headerParams,
                        new TransactionStatusCallback2(adapter, flCheckStatus, pbProgress, transactionId)
                );
            } else {
                flCheckStatus.setVisibility(View.VISIBLE);
                pbProgress.setVisibility(View.GONE);
                AppUtils.showStatusDialog(adapter.context, adapter.context.getResources().getString(R.string.no_internet),
                        "Please check your internet settings", 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
