/*
 * Shows bill-payment report rows in a RecyclerView, one inflated bbps_report_row for each
 * ReportItem in the list given to the constructor. onCreateViewHolder inflates a row,
 * ReportViewHolder looks up its views once, and onBindViewHolder copies one item's fields into
 * them. Text fields that are empty or hold the word "null" in any case are shown blank, and the
 * amount and commission are blank unless they are above zero. The status also picks a text color
 * and a tinted icon loaded through Glide. The list is read by reference, so a caller that changes
 * it must notify the adapter before the rows update.
 */
package app.bbps.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import in.agent.avnspay.app.R;

import java.util.ArrayList;

import app.bbps.model.ReportItem;
import app.util2.AppUtils;

public class BbpsReportAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Held by reference, not copied; getItemCount and onBindViewHolder both read it directly.
     */
    public ArrayList<ReportItem> items;

    public BbpsReportAdapter(Context context, ArrayList<ReportItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReportViewHolder(LayoutInflater.from(context).inflate(R.layout.bbps_report_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Caching strategy handed to AppUtils.loadDrawable for each status icon loaded below.
        com.bumptech.glide.load.engine.DiskCacheStrategy diskCacheStrategy = com.bumptech.glide.load.engine.DiskCacheStrategy.ALL;
        ReportViewHolder reportViewHolder = (ReportViewHolder) holder;
        ReportItem item = items.get(position);

        // Each text field follows the same rule: null, "" or the string "null" in any case (for
        // example "NULL") shows as blank, and any other text is shown as is.
        if (TextUtils.isEmpty(item.transactionId) || item.transactionId.equalsIgnoreCase("null"))
            reportViewHolder.transactionIdText.setText("");
        else
            reportViewHolder.transactionIdText.setText(item.transactionId);

        if (TextUtils.isEmpty(item.date) || item.date.equalsIgnoreCase("null"))
            reportViewHolder.timeText.setText("");
        else
            reportViewHolder.timeText.setText(item.date);

        if (TextUtils.isEmpty(item.status) || item.status.equalsIgnoreCase("null"))
            reportViewHolder.statusText.setText("");
        else {
            // Status matching ignores case. "failed" and "rejected" get the error color with the
            // warning icon, "pending" gets the warning color with the same icon, and "successful"
            // and "refunded" both get the success color with the check icon, applied to both the
            // text and the icon tint.
            if (item.status.equalsIgnoreCase("failed") || item.status.equalsIgnoreCase("rejected")) {
                AppUtils.applyTextColor(context, R.color.colorError, reportViewHolder.statusText);
                ((com.bumptech.glide.RequestBuilder<?>) AppUtils.loadDrawable(R.drawable.ic_warning, com.bumptech.glide.Glide.with(context), diskCacheStrategy)).into(reportViewHolder.checkedImage);
                AppUtils.applyImageTint(context, R.color.colorError, reportViewHolder.checkedImage);
            } else if (item.status.equalsIgnoreCase("pending")) {
                AppUtils.applyTextColor(context, R.color.colorWarning, reportViewHolder.statusText);
                ((com.bumptech.glide.RequestBuilder<?>) AppUtils.loadDrawable(R.drawable.ic_warning, com.bumptech.glide.Glide.with(context), diskCacheStrategy)).into(reportViewHolder.checkedImage);
                AppUtils.applyImageTint(context, R.color.colorWarning, reportViewHolder.checkedImage);
            } else if (item.status.equalsIgnoreCase("successful")) {
                AppUtils.applyTextColor(context, R.color.colorSuccess, reportViewHolder.statusText);
                ((com.bumptech.glide.RequestBuilder<?>) AppUtils.loadDrawable(R.drawable.ic_check_circle_black, com.bumptech.glide.Glide.with(context), diskCacheStrategy)).into(reportViewHolder.checkedImage);
                AppUtils.applyImageTint(context, R.color.colorSuccess, reportViewHolder.checkedImage);
            } else if (item.status.equalsIgnoreCase("refunded")) {
                AppUtils.applyTextColor(context, R.color.colorSuccess, reportViewHolder.statusText);
                ((com.bumptech.glide.RequestBuilder<?>) AppUtils.loadDrawable(R.drawable.ic_check_circle_black, com.bumptech.glide.Glide.with(context), diskCacheStrategy)).into(reportViewHolder.checkedImage);
                AppUtils.applyImageTint(context, R.color.colorSuccess, reportViewHolder.checkedImage);
            }
            // Any other non-blank status, such as "Processing", skips the branches above and only
            // sets the text; the text keeps its own spelling and case, so "FAILED" is still shown
            // as "FAILED".
            reportViewHolder.statusText.setText(item.status);
        }


        // The customer mobile number is shown in the view held as aadhaarText.
        if (TextUtils.isEmpty(item.customerMobile) || item.customerMobile.equalsIgnoreCase("null"))
            reportViewHolder.aadhaarText.setText("");
        else
            reportViewHolder.aadhaarText.setText(item.customerMobile);

        // The negated test blanks zero, negative and NaN amounts; a positive amount is printed
        // with Double.toString, so 150 shows "150.0" and 99.5 shows "99.5".
        if (!(item.amount > 0))
            reportViewHolder.amountText.setText("");
        else
            reportViewHolder.amountText.setText(Double.toString(item.amount));

        if (TextUtils.isEmpty(item.categoryName) || item.categoryName.equalsIgnoreCase("null"))
            reportViewHolder.billerCategoryText.setText("");
        else
            reportViewHolder.billerCategoryText.setText(item.categoryName);

        if (TextUtils.isEmpty(item.billerName) || item.billerName.equalsIgnoreCase("null"))
            reportViewHolder.billerNameText.setText("");
        else
            reportViewHolder.billerNameText.setText(item.billerName);

        // Same rule as the amount: 0 leaves the view blank and 12.5 shows "12.5".
        if (!(item.commission > 0))
            reportViewHolder.commissionText.setText("");
        else
            reportViewHolder.commissionText.setText(Double.toString(item.commission));


    }

    @Override
    public int getItemCount() {
        // Counts the whole list, since this adapter applies no filtering.
        return items.size();
    }

    /**
     * Caches the row's views, found by the aeps_report_* ids in bbps_report_row, so binding does
     * no lookups.
     */
    public class ReportViewHolder extends RecyclerView.ViewHolder {
        public MaterialTextView timeText; // Time
        public MaterialTextView statusText; // Status
        public MaterialTextView transactionIdText; // Transaction ID
        public MaterialTextView aadhaarText; // Aadhaar ID
        public MaterialTextView amountText; // Amount
        public ImageView checkedImage;
        public MaterialTextView billerCategoryText; // Biller Category
        public MaterialTextView billerNameText; // Biller Name
        public MaterialTextView commissionText; // Commission


        public ReportViewHolder(View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.aeps_report_txt_time);
            statusText = itemView.findViewById(R.id.aeps_report_txt_status);
            transactionIdText = itemView.findViewById(R.id.aeps_report_txt_transaction_id);
            MaterialTextView userNameText = itemView.findViewById(R.id.aeps_report_txt_user_name);
            aadhaarText = itemView.findViewById(R.id.aeps_report_txt_aadhaar);
            amountText = itemView.findViewById(R.id.aeps_report_txt_amount);
            checkedImage = itemView.findViewById(R.id.aeps_report_img_checked);
            billerCategoryText = itemView.findViewById(R.id.aeps_report_txt_biller_category);
            billerNameText = itemView.findViewById(R.id.aeps_report_txt_biller_name);
            commissionText = itemView.findViewById(R.id.aeps_report_txt_commision);
        }
    }
}
