/*
 * Turns a list of TransactionDetail records into report rows. Each bind writes every view of the
 * row and blanks any text field that is empty or holds the word null, so a recycled holder shows
 * nothing from its earlier record. The date field carries a status word that picks the color of
 * the status text and the icon with its tint. Fields pair with views as written in
 * onBindViewHolder; for instance, customerName is shown in the transactionId view.
 */
package app.dmt.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.textview.MaterialTextView;

import in.agent.avnspay.app.R;

import app.model2.TransactionDetail;
import app.util2.AppUtils;

import java.util.ArrayList;

public class DmtReportAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Kept by reference and read at each bind, so the list's contents at that moment decide each
     * row.
     */
    public ArrayList<TransactionDetail> items;

    public DmtReportAdapter(Context context, ArrayList<TransactionDetail> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ReportViewHolder(LayoutInflater.from(context).inflate(R.layout.dmt_report_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ReportViewHolder viewHolder = (ReportViewHolder) holder;
        // ALL is the Glide strategy that writes both the source data and the decoded result to
        // disk; the same value is passed to every icon load in this bind.
        final DiskCacheStrategy strategy = DiskCacheStrategy.ALL;
        final TransactionDetail item = this.items.get(position);
        // The null test ignores case, so a name of NULL or Null is also shown as blank.
        if (!TextUtils.isEmpty(item.customerName) && !item.customerName.equalsIgnoreCase("null"))
            viewHolder.transactionId.setText(item.customerName);
        else
            viewHolder.transactionId.setText("");

        if (!TextUtils.isEmpty(item.mobile) && !item.mobile.equalsIgnoreCase("null"))
            viewHolder.time.setText(item.mobile);
        else
            viewHolder.time.setText("");

        // Status words match without regard to case. failed and rejected give the error color with
        // the warning icon, pending gives the warning color with the same icon, and successful or
        // refunded give the success color with the check icon. Any other non-empty word is still
        // shown, but the color and icon are left as they were.
        if (!TextUtils.isEmpty(item.date) && !item.date.equalsIgnoreCase("null")) {
            if (item.date.equalsIgnoreCase("failed")) {
                AppUtils.setTextColor(context, R.color.colorError, viewHolder.status);

                ((RequestBuilder) AppUtils.loadIcon(R.drawable.ic_warning, Glide.with(context), strategy)).into(viewHolder.checkedIcon);
                AppUtils.setTint(context, R.color.colorError, viewHolder.checkedIcon);
            } else if (item.date.equalsIgnoreCase("rejected")) {
                AppUtils.setTextColor(context, R.color.colorError, viewHolder.status);

                ((RequestBuilder) AppUtils.loadIcon(R.drawable.ic_warning, Glide.with(context), strategy)).into(viewHolder.checkedIcon);
                AppUtils.setTint(context, R.color.colorError, viewHolder.checkedIcon);
            } else if (item.date.equalsIgnoreCase("pending")) {
                AppUtils.setTextColor(context, R.color.colorWarning, viewHolder.status);

                ((RequestBuilder) AppUtils.loadIcon(R.drawable.ic_warning, Glide.with(context), strategy)).into(viewHolder.checkedIcon);
                AppUtils.setTint(context, R.color.colorWarning, viewHolder.checkedIcon);
            } else if (item.date.equalsIgnoreCase("successful")) {
                AppUtils.setTextColor(context, R.color.colorSuccess, viewHolder.status);

                ((RequestBuilder) AppUtils.loadIcon(R.drawable.ic_check_circle_black, Glide.with(context), strategy)).into(viewHolder.checkedIcon);
                AppUtils.setTint(context, R.color.colorSuccess, viewHolder.checkedIcon);
            } else if (item.date.equalsIgnoreCase("refunded")) {
                AppUtils.setTextColor(context, R.color.colorSuccess, viewHolder.status);

                ((RequestBuilder) AppUtils.loadIcon(R.drawable.ic_check_circle_black, Glide.with(context), strategy)).into(viewHolder.checkedIcon);
                AppUtils.setTint(context, R.color.colorSuccess, viewHolder.checkedIcon);
            }

            viewHolder.status.setText(item.date);
        } else
            viewHolder.status.setText("");

        if (!TextUtils.isEmpty(item.id) && !item.id.equalsIgnoreCase("null"))
            viewHolder.aadhaar.setText(item.id);
        else
            viewHolder.aadhaar.setText("");

        // Only positive amounts are shown, through Double.toString: 250 becomes 250.0, values from
        // 10^7 up use E notation (for example 12345678 becomes 1.2345678E7), and zero or a
        // negative amount leaves the view blank.
        if (item.amount > 0)
            viewHolder.amount.setText(Double.toString(item.amount));
        else
            viewHolder.amount.setText("");

        if (!TextUtils.isEmpty(item.remarks) && !item.remarks.equalsIgnoreCase("null"))
            viewHolder.accountNo.setText(item.remarks);
        else
            viewHolder.accountNo.setText("");

        if (!TextUtils.isEmpty(item.statusText) && !item.statusText.equalsIgnoreCase("null"))
            viewHolder.rrnNo.setText(item.statusText);
        else
            viewHolder.rrnNo.setText("");

    }

    /**
     * Holds the row's text views and status icon, looked up once when the row is inflated.
     */
    public class ReportViewHolder extends RecyclerView.ViewHolder {
        public MaterialTextView time;
        public MaterialTextView status;
        public MaterialTextView transactionId;
        public MaterialTextView aadhaar;
        public MaterialTextView amount;
        public ImageView checkedIcon;
        public MaterialTextView accountNo;
        public MaterialTextView rrnNo;

        public ReportViewHolder(@NonNull View itemView) {
            super(itemView);
            this.time = itemView.findViewById(R.id.aeps_report_txt_time);
            this.status = itemView.findViewById(R.id.aeps_report_txt_status);
            this.transactionId = itemView.findViewById(R.id.aeps_report_txt_transaction_id);
            MaterialTextView userName = itemView.findViewById(R.id.aeps_report_txt_user_name);
            this.aadhaar = itemView.findViewById(R.id.aeps_report_txt_aadhaar);
            this.amount = itemView.findViewById(R.id.aeps_report_txt_amount);
            this.checkedIcon = itemView.findViewById(R.id.aeps_report_img_checked);
            this.accountNo = itemView.findViewById(R.id.aeps_report_txt_account_no);
            this.rrnNo = itemView.findViewById(R.id.aeps_report_txt_rrn_no);
        }
    }
}
