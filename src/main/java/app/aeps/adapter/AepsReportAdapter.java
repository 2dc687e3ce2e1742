/*
 * Binds a list of ComplaintDetails records to report rows in a RecyclerView, one row per list
 * element. onCreateViewHolder inflates the row layout and ReportViewHolder looks up its views once
 * per inflated row. onBindViewHolder then copies the record's transaction id, timestamp, status,
 * Aadhaar number, amount and user name into those views. Every text field is blanked when its
 * value is empty or the literal string "null", and the status also picks a text colour and a
 * tinted icon. The list is held by reference, so code that changes it must notify the adapter
 * itself.
 */
package app.aeps.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.util2.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.textview.MaterialTextView;

import app.model.ComplaintDetails;

import in.agent.avnspay.app.R;

import java.util.ArrayList;

public class AepsReportAdapter extends RecyclerView.Adapter {

    /**
     * Used to inflate rows, resolve colour resources and start the Glide icon loads.
     */
    public Context context;
    /**
     * Held by reference, not copied; its size is the item count and each position indexes straight
     * into it.
     */
    public ArrayList<ComplaintDetails> reports;

    public AepsReportAdapter(Context context, ArrayList<ComplaintDetails> reports) {

        this.context = context;
        this.reports = reports;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the layout's params are applied.
        return new ReportViewHolder(LayoutInflater.
                from(context).
                inflate(R.layout.row_rv_item_aeps_get_report, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder recyclerViewHolder, int position) {

        ReportViewHolder reportViewHolder = (ReportViewHolder) recyclerViewHolder;
        // One strategy for every icon load in this bind; ALL caches both the source and the
        // transformed image on disk.
        DiskCacheStrategy myDiskCacheStrategy = DiskCacheStrategy.ALL;

        ComplaintDetails complaintDetails = reports.get(position);

        // Each text field follows the same rule: null, "" or "null" in any case (e.g. "NULL")
        // writes an empty string, so a recycled row never keeps the previous record's text.
        if (TextUtils.isEmpty(complaintDetails.transactionId) ||
                complaintDetails.transactionId.equalsIgnoreCase("null"))
            reportViewHolder.transactionIdText.setText("");
        else
            reportViewHolder.transactionIdText.setText(complaintDetails.transactionId);

        if (TextUtils.isEmpty(complaintDetails.timestamp) ||
                complaintDetails.timestamp.equalsIgnoreCase("null"))
            reportViewHolder.timeText.setText("");
        else
            reportViewHolder.timeText.setText(complaintDetails.timestamp);

        if (TextUtils.isEmpty(complaintDetails.status) ||
                complaintDetails.status.equalsIgnoreCase("null"))
            reportViewHolder.statusText.setText("");
        else {

            // The four status checks are separate ifs, but the compared words differ, so at most
            // one runs. Refunded and pending share the warning colour and icon, rejected uses the
            // error colour with the same warning icon, and successful uses the success colour with
            // a check icon.
            if (complaintDetails.status.equalsIgnoreCase("refunded")) {

                // Text colour and icon tint use the same colour resource, so the label and its
                // icon always match.
                AppUtils.setTextColor(context, R.color.colorWarning, reportViewHolder.statusText);
                ((RequestBuilder) AppUtils
                        .loadIcon(R.drawable.ic_warning,
                                Glide.with(context),
                                myDiskCacheStrategy))
                        .into(reportViewHolder.checkedImage);
                AppUtils.setTint(context, R.color.colorWarning, reportViewHolder.checkedImage);
            }
            if (complaintDetails.status.equalsIgnoreCase("rejected")) {

                AppUtils.setTextColor(context, R.color.colorError, reportViewHolder.statusText);
                ((RequestBuilder) AppUtils
                        .loadIcon(R.drawable.ic_warning,
                                Glide.with(context),
                                myDiskCacheStrategy))
                        .into(reportViewHolder.checkedImage);
                AppUtils.setTint(context, R.color.colorError, reportViewHolder.checkedImage);
            }
            if (complaintDetails.status.equalsIgnoreCase("pending")) {

                AppUtils.setTextColor(context, R.color.colorWarning, reportViewHolder.statusText);
                ((RequestBuilder) AppUtils
                        .loadIcon(R.drawable.ic_warning,
                                Glide.with(context),
                                myDiskCacheStrategy))
                        .into(reportViewHolder.checkedImage);
                AppUtils.setTint(context, R.color.colorWarning, reportViewHolder.checkedImage);
            }
            if (complaintDetails.status.equalsIgnoreCase("successful")) {

                AppUtils.setTextColor(context, R.color.colorSuccess, reportViewHolder.statusText);
                ((RequestBuilder) AppUtils
                        .loadIcon(R.drawable.ic_check_circle_black,
                                Glide.with(context),
                                myDiskCacheStrategy))
                        .into(reportViewHolder.checkedImage);
                AppUtils.setTint(context, R.color.colorSuccess, reportViewHolder.checkedImage);
            }

            // The status is written as received, keeping its original case, after the colour has
            // been chosen.
            reportViewHolder.statusText.setText(complaintDetails.status);
        }

        if (TextUtils.isEmpty(complaintDetails.aadhaarNumber) ||
                complaintDetails.aadhaarNumber.equalsIgnoreCase("null"))
            reportViewHolder.aadhaarText.setText("");
        else
            reportViewHolder.aadhaarText.setText(complaintDetails.aadhaarNumber);

        // Case-sensitive match on "Withdrawal". Other types, or a missing type, clear amountText.
        if ("Withdrawal".equals(complaintDetails.transactionType)) {

            if (TextUtils.isEmpty(complaintDetails.amount) ||
                    complaintDetails.amount.equalsIgnoreCase("null"))
                reportViewHolder.amountText.setText("");
            else
                reportViewHolder.amountText.setText(complaintDetails.amount);
        } else
            reportViewHolder.amountText.setText("");

        if (TextUtils.isEmpty(complaintDetails.userName) ||
                complaintDetails.userName.equalsIgnoreCase("null"))
            reportViewHolder.userNameText.setText("");
        else
            reportViewHolder.userNameText.setText(complaintDetails.userName);
    }

    @Override
    public int getItemCount() {

        // Reads the live list size, so an element removed from the list disappears once the
        // adapter is notified.
        return reports.size();
    }

    /**
     * Inner class that only caches the view lookups made once for each inflated row.
     */
    public class ReportViewHolder
            extends RecyclerView.ViewHolder {

        public ImageView checkedImage;
        public MaterialTextView statusText, aadhaarText, timeText, amountText;
        public MaterialTextView transactionIdText, userNameText;

        public ReportViewHolder(View itemView) {

            super(itemView);

            this.timeText = itemView.findViewById(R.id.aeps_report_txt_time);
            this.statusText = itemView.findViewById(R.id.aeps_report_txt_status);
            this.transactionIdText =
                    itemView.findViewById(R.id.aeps_report_txt_transaction_id);
            this.userNameText =
                    itemView.findViewById(R.id.aeps_report_txt_user_name);
            this.aadhaarText =
                    itemView.findViewById(R.id.aeps_report_txt_aadhaar);
            this.amountText =
                    itemView.findViewById(R.id.aeps_report_txt_amount);

            this.checkedImage =
                    itemView.findViewById(R.id.aeps_report_img_checked);
        }
    }
}
