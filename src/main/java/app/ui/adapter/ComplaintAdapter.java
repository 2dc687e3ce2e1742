/*
 * Shows complaint records as cards in a RecyclerView, filling eight text fields from each entry.
 * The list passed in is kept, not copied, and is typed Object, so each entry must be a Complaint
 * for binding to succeed. getItemViewType chooses the layout, onCreateViewHolder inflates it and
 * its holder looks up the views once, and onBindViewHolder writes each field or clears it.
 */
package app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.model3.Complaint;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import in.agent.avnspay.app.R;

import java.util.ArrayList;

public class ComplaintAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Used to inflate rows and to read the status colours.
     */
    private Context context;

    /**
     * Read on every bind and count, so the caller must notify the adapter after changing it.
     */
    private ArrayList<Object> items;

    public ComplaintAdapter(Context mContext, ArrayList<Object> mItems) {
        this.context = mContext;
        this.items = mItems;
    }

    /**
     * Both branches return 1, so every position, the first included, gets view type 1;
     * onCreateViewHolder then takes its complaint branch and the cast in onBindViewHolder holds.
     */
    @Override
    public int getItemViewType(int position) {
        if (items.get(position) == items.get(0)) {
            return 1;
        } else {
            return 1;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 0 inflates the new-complaint layout; any other value inflates the complaint
        // layout.
        if (viewType == 0) return new NewComplaintViewHolder(LayoutInflater.from(context).inflate(R.layout.row_rv_item_aeps_support_new_complaint, parent, false));
        else return new ComplaintViewHolder(LayoutInflater.from(context).inflate(R.layout.row_rv_item_aeps_support_get_complaints, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,final int position) {
        items.get(position);
        {
            // Every holder is treated as a complaint row, which relies on getItemViewType never
            // returning 0.
            ComplaintViewHolder transactionViewHolder = (ComplaintViewHolder) holder;
            // Throws ClassCastException if the entry is not a Complaint.
            Complaint complaint = (Complaint) items.get(position);

            // A blank value, or the literal text null in any case, is shown as an empty string so
            // a recycled row does not keep the previous complaint's text; the fields below follow
            // the same rule.
            if (!TextUtils.isEmpty(complaint.time)&&!complaint.time.equalsIgnoreCase("null"))
                transactionViewHolder.timeText.setText(complaint.time);
            else  transactionViewHolder.timeText.setText("");


            if (!TextUtils.isEmpty(complaint.status)&&!complaint.status.equalsIgnoreCase("null"))
            {

                // Status colour is matched case-insensitively: Open uses the error colour,
                // InProgress the warning colour and Closed the success colour; any other value
                // leaves the text colour unchanged.
                if (complaint.status.equalsIgnoreCase("Open")) transactionViewHolder.statusText.setTextColor(context.getResources().getColor(R.color.colorError));
                if (complaint.status.equalsIgnoreCase("InProgress")) transactionViewHolder.statusText.setTextColor(context.getResources().getColor(R.color.colorWarning));
                if (complaint.status.equalsIgnoreCase("Closed")) transactionViewHolder.statusText.setTextColor(context.getResources().getColor(R.color.colorSuccess));

                transactionViewHolder.statusText.setText(complaint.status);
            }
            else  transactionViewHolder.statusText.setText("");

            transactionViewHolder.statusText.setText(complaint.status);

            if (!TextUtils.isEmpty(complaint.complaintId) && !complaint.complaintId.equalsIgnoreCase("null"))
                transactionViewHolder.complaintIdText.setText(complaint.complaintId);
            else transactionViewHolder.complaintIdText.setText("");

           if(!TextUtils.isEmpty(complaint.issueType) && !complaint.issueType.equalsIgnoreCase("null"))
                transactionViewHolder.issueTypeText.setText(complaint.issueType);
            else transactionViewHolder.issueTypeText.setText("");

            if(!TextUtils.isEmpty(complaint.comments) && !complaint.comments.equalsIgnoreCase("null"))
                transactionViewHolder.commentsText.setText(complaint.comments);
            else transactionViewHolder.commentsText.setText("");

            if (!TextUtils.isEmpty(complaint.transactionId)&&!complaint.transactionId.equalsIgnoreCase("null"))
                transactionViewHolder.transactionIdText.setText(complaint.transactionId);
            else transactionViewHolder.transactionIdText.setText("");

            if (!TextUtils.isEmpty(complaint.complaintType) && !complaint.complaintType.equalsIgnoreCase("null"))
                transactionViewHolder.complaintTypeText.setText(complaint.complaintType);
            else transactionViewHolder.complaintTypeText.setText("");

            if (!TextUtils.isEmpty(complaint.resolution) && !complaint.resolution.equalsIgnoreCase("null"))
                transactionViewHolder.resolutionText.setText(complaint.resolution);
            else transactionViewHolder.resolutionText.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // The row count is the list size; an empty list shows no rows.
        return items.size();
    }

    public class NewComplaintViewHolder extends RecyclerView.ViewHolder
    {
        public NewComplaintViewHolder(@NonNull View itemView) {
            super(itemView);
            RelativeLayout rlAepsSupportNewComplaint = itemView.findViewById(R.id.rl_aeps_support_new_complaint);
            MaterialCardView materialCardView = itemView.findViewById(R.id.card_aeps_support_new_complaint);

        }
    }

    /**
     * Caches the eight text views of one complaint row, looked up once when the row is inflated so
     * each bind only sets text and colour.
     */
    public class ComplaintViewHolder extends RecyclerView.ViewHolder
    {
        MaterialTextView timeText, statusText,commentsText, complaintIdText,complaintTypeText,
                 issueTypeText,  transactionIdText, resolutionText;

        public ComplaintViewHolder(@NonNull View itemView)
        {
            super(itemView);

            timeText          = itemView.findViewById(R.id.aeps_support_complaint_txt_time);
            statusText        = itemView.findViewById(R.id.aeps_support_complaint_txt_status);
            complaintIdText   = itemView.findViewById(R.id.aeps_support_complaint_txt_complaint_id);
            issueTypeText     = itemView.findViewById(R.id.aeps_support_complaint_txt_issue_type);
            commentsText      = itemView.findViewById(R.id.aeps_support_complaint_txt_comments);
            transactionIdText = itemView.findViewById(R.id.aeps_support_complaint_txt_transaction_id);
            complaintTypeText = itemView.findViewById(R.id.aeps_support_complaint_txt_complaint_type);
            resolutionText    = itemView.findViewById(R.id.aeps_support_complaint_txt_resolution);
        }
    }
}
