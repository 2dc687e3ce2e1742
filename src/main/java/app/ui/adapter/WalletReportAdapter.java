/*
 * Renders a wallet report list from AccountInfo items, one row per item, with text fields, a
 * status text and a status icon. Each AccountInfo field goes to a view named for something else:
 * name to the transaction id view, phone to the time view, email to the status, id to the aadhaar
 * view, balance to the amount and address to the comments view. Each string is shown blank when it
 * is empty, null or the literal text "null". Each bind sets every view, because holders are
 * recycled and would otherwise keep the previous row's values.
 */
package app.ui.adapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import in.agent.avnspay.app.R;

import java.util.ArrayList;

import app.model3.AccountInfo;

public class WalletReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for inflation, Glide requests and colour lookups.
     */
    public Context context;
    /**
     * Source list, used as passed; its order is the row order.
     */
    public ArrayList<AccountInfo> items;
    public WalletReportAdapter(Context context, ArrayList<AccountInfo> items) {
        super();
        this.context       = context;
        this.items         = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        WalletReportViewHolder aepsAgentViewHolder = (WalletReportViewHolder) holder;
        // Passed to loadIcon for every status icon; ALL keeps both the source data and the
        // transformed image in Glide's disk cache.
        DiskCacheStrategy dictCacheStrategy = DiskCacheStrategy.ALL;
        AccountInfo transactionInfo = items.get(position);

        // "null" is compared ignoring case, so "NULL" also gives an empty text.
        if (!TextUtils.isEmpty(transactionInfo.name) && !transactionInfo.name.equalsIgnoreCase("null")) {
            aepsAgentViewHolder.transactionId.setText(transactionInfo.name);
        } else {
            aepsAgentViewHolder.transactionId.setText("");
        }

        if (!TextUtils.isEmpty(transactionInfo.phone) && !transactionInfo.phone.equalsIgnoreCase("null")) {
            aepsAgentViewHolder.time.setText(transactionInfo.phone);
        } else {
            aepsAgentViewHolder.time.setText("");
        }

        // The email field carries the status word. Only five words, matched case-insensitively,
        // recolour the status text and icon; any other word is shown as text with the default
        // colour and no icon.
        aepsAgentViewHolder.status.setTextColor(aepsAgentViewHolder.defaultStatusColors);
        // Clearing the icon first means a status with no icon, such as "Unknown", leaves the view
        // empty instead of showing the previous row's icon.
        Glide.with(context).clear(aepsAgentViewHolder.checkedIcon);
        if (!TextUtils.isEmpty(transactionInfo.email) && !transactionInfo.email.equalsIgnoreCase("null")) {
            // Failed and Rejected use the error colour and the warning icon. Pending uses the
            // warning colour with the same icon. Successful and Refunded use the success colour
            // and the check icon.
            if (transactionInfo.email.equalsIgnoreCase("Failed")) {
                app.util2.AppUtils.setTextColor(context, R.color.colorError, aepsAgentViewHolder.status);
                ((RequestBuilder) app.util2.AppUtils.loadIcon(R.drawable.ic_warning, Glide.with(context), dictCacheStrategy)).into(aepsAgentViewHolder.checkedIcon);
                // Tints the icon with the same colour resource as the status text.
                app.util2.AppUtils.setTint(context, R.color.colorError, aepsAgentViewHolder.checkedIcon);
            } else if (transactionInfo.email.equalsIgnoreCase("Rejected")) {
                app.util2.AppUtils.setTextColor(context, R.color.colorError, aepsAgentViewHolder.status);
                ((RequestBuilder) app.util2.AppUtils.loadIcon(R.drawable.ic_warning, Glide.with(context), dictCacheStrategy)).into(aepsAgentViewHolder.checkedIcon);
                app.util2.AppUtils.setTint(context, R.color.colorError, aepsAgentViewHolder.checkedIcon);
            } else if (transactionInfo.email.equalsIgnoreCase("Pending")) {
                app.util2.AppUtils.setTextColor(context, R.color.colorWarning, aepsAgentViewHolder.status);
                ((RequestBuilder) app.util2.AppUtils.loadIcon(R.drawable.ic_warning, Glide.with(context), dictCacheStrategy)).into(aepsAgentViewHolder.checkedIcon);
                app.util2.AppUtils.setTint(context, R.color.colorWarning, aepsAgentViewHolder.checkedIcon);
            } else if (transactionInfo.email.equalsIgnoreCase("Successful")) {
                app.util2.AppUtils.setTextColor(context, R.color.colorSuccess, aepsAgentViewHolder.status);
                ((RequestBuilder) app.util2.AppUtils.loadIcon(R.drawable.ic_check_circle_black, Glide.with(context), dictCacheStrategy)).into(aepsAgentViewHolder.checkedIcon);
                app.util2.AppUtils.setTint(context, R.color.colorSuccess, aepsAgentViewHolder.checkedIcon);
            } else if (transactionInfo.email.equalsIgnoreCase("Refunded")) {
                app.util2.AppUtils.setTextColor(context, R.color.colorSuccess, aepsAgentViewHolder.status);
                ((RequestBuilder) app.util2.AppUtils.loadIcon(R.drawable.ic_check_circle_black, Glide.with(context), dictCacheStrategy)).into(aepsAgentViewHolder.checkedIcon);
                app.util2.AppUtils.setTint(context, R.color.colorSuccess, aepsAgentViewHolder.checkedIcon);
            }
            // The word is shown as received: "refunded" stays lower case but still gets the
            // success colour.
            aepsAgentViewHolder.status.setText(transactionInfo.email);
        } else {
            aepsAgentViewHolder.status.setText("");
        }

        if (!TextUtils.isEmpty(transactionInfo.id) && !transactionInfo.id.equalsIgnoreCase("null")) {
            aepsAgentViewHolder.aadhaar.setText(transactionInfo.id);
        } else {
            aepsAgentViewHolder.aadhaar.setText("");
        }

        // Only positive balances are shown. 0.0 or a negative value leaves the amount empty, and
        // 150.5 displays as "150.5" through Double.toString.
        if (transactionInfo.balance > 0) {
            aepsAgentViewHolder.amount.setText(Double.toString(transactionInfo.balance));
        } else {
            aepsAgentViewHolder.amount.setText("");
        }

        if (!TextUtils.isEmpty(transactionInfo.address) && !transactionInfo.address.equalsIgnoreCase("null")) {
            aepsAgentViewHolder.comments.setText(transactionInfo.address);
        } else {
            aepsAgentViewHolder.comments.setText("");
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching; RecyclerView adds the row itself.
        return new WalletReportViewHolder(LayoutInflater.from(context).inflate(R.layout.wallet_report_row, parent, false));
    }

    public class WalletReportViewHolder extends RecyclerView.ViewHolder {

        public MaterialTextView transactionId;
        public MaterialTextView status;
        public MaterialTextView time;
        public MaterialTextView aadhaar;
        public MaterialTextView amount;
        public MaterialTextView comments;
        public ImageView        checkedIcon;
        /**
         * The status text's colours as inflated, restored at the start of every bind to undo the
         * previous row's recolouring.
         */
        ColorStateList defaultStatusColors;


        public WalletReportViewHolder(@NonNull View itemView) {
            super(itemView);
            time            = itemView.findViewById(R.id.aeps_report_txt_time);
            status          = itemView.findViewById(R.id.aeps_report_txt_status);
            // Read right after the lookup, before any binding has recoloured the view, so it holds
            // the layout's own colours.
            defaultStatusColors = status.getTextColors();
            transactionId   = itemView.findViewById(R.id.aeps_report_txt_transaction_id);
            MaterialTextView users           = itemView.findViewById(R.id.aeps_report_txt_user_name);
            aadhaar         = itemView.findViewById(R.id.aeps_report_txt_aadhaar);
            amount          = itemView.findViewById(R.id.aeps_report_txt_amount);
            comments        = itemView.findViewById(R.id.aeps_support_complaint_txt_comments);
            checkedIcon     = itemView.findViewById(R.id.aeps_report_img_checked);
        }
    }
}
