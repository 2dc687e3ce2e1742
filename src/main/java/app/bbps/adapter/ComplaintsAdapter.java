/*
 * Shows support complaints in a RecyclerView, one row_bbps_support_complaints card for each
 * Complaint. The list is typed as Object, and getItemViewType returns 1 for every position, so
 * onCreateViewHolder always builds a ComplaintViewHolder and onBindViewHolder can cast both the
 * holder and the item. Each text field is blanked when it is empty or the word "null" in any case,
 * and the status name picks a text color. An entry that is not a Complaint fails the cast when it
 * is bound.
 */
package app.bbps.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import in.agent.avnspay.app.R;

import java.util.ArrayList;

import app.bbps.model.Complaint;
import app.util2.AppUtils;

public class ComplaintsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Every entry is read as a Complaint at bind time, so only Complaint objects belong here.
     */
    public ArrayList<Object> items;

    public ComplaintsAdapter(Context context, ArrayList<Object> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 inflates the new-complaint row; any other value, including the 1 that
        // getItemViewType returns, inflates a complaint card.
        return viewType == 0 ? new NewComplaintViewHolder(LayoutInflater.from(context).inflate(R.layout.row_support_new_complaint, parent, false)) : new ComplaintViewHolder(LayoutInflater.from(context).inflate(R.layout.row_bbps_support_complaints, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        items.get(position);
        // The cast holds because every position reports view type 1 and so gets a
        // ComplaintViewHolder.
        ComplaintViewHolder complaintViewHolder = (ComplaintViewHolder) holder;
        Complaint complaint = (Complaint) items.get(position);
        // Each field below follows one rule: null, "" or "null" in any case shows blank, and any
        // other text is shown unchanged.
        if (TextUtils.isEmpty(complaint.insertedOn) || complaint.insertedOn.equalsIgnoreCase("null"))
            complaintViewHolder.timeText.setText("");
        else
            complaintViewHolder.timeText.setText(complaint.insertedOn);

        if (TextUtils.isEmpty(complaint.statusName) || complaint.statusName.equalsIgnoreCase("null"))
            complaintViewHolder.statusText.setText("");
        else {
            // Status matching ignores case: "Open" gets the error color, "InProgress" the warning
            // color and "Closed" the success color. At most one of these separate checks can match
            // a given name, and a value such as "In Progress", with a space, matches none and only
            // sets the text.
            if (complaint.statusName.equalsIgnoreCase("Open"))
                AppUtils.applyTextColor(context, R.color.colorError, complaintViewHolder.statusText);
            if (complaint.statusName.equalsIgnoreCase("InProgress"))
                AppUtils.applyTextColor(context, R.color.colorWarning, complaintViewHolder.statusText);
            if (complaint.statusName.equalsIgnoreCase("Closed"))
                AppUtils.applyTextColor(context, R.color.colorSuccess, complaintViewHolder.statusText);
            complaintViewHolder.statusText.setText(complaint.statusName);
        }

        if (TextUtils.isEmpty(complaint.complainId) || complaint.complainId.equalsIgnoreCase("null"))
            complaintViewHolder.complaintIdText.setText("");
        else
            complaintViewHolder.complaintIdText.setText(complaint.complainId);

        if (TextUtils.isEmpty(complaint.issueName) || complaint.issueName.equalsIgnoreCase("null"))
            complaintViewHolder.issueTypeText.setText("");
        else
            complaintViewHolder.issueTypeText.setText(complaint.issueName);
        // Comments are shown in full, with no trimming or shortening.
        if (TextUtils.isEmpty(complaint.comments) || complaint.comments.equalsIgnoreCase("null"))
            complaintViewHolder.commentsText.setText("");
        else
            complaintViewHolder.commentsText.setText(complaint.comments);

        if (TextUtils.isEmpty(complaint.transactionId) || complaint.transactionId.equalsIgnoreCase("null"))
            complaintViewHolder.transactionIdText.setText("");
        else
            complaintViewHolder.transactionIdText.setText(complaint.transactionId);

        if (TextUtils.isEmpty(complaint.complainTypeName) || complaint.complainTypeName.equalsIgnoreCase("null"))
            complaintViewHolder.complaintTypeText.setText("");
        else
            complaintViewHolder.complaintTypeText.setText(complaint.complainTypeName);
        if (TextUtils.isEmpty(complaint.resolution) || complaint.resolution.equalsIgnoreCase("null"))
            complaintViewHolder.resolutionText.setText("");
        else
            complaintViewHolder.resolutionText.setText(complaint.resolution);

    }

    @Override
    public int getItemCount() {
        // Counts every entry in items.
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object obj = items.get(position);
        // Returns 1 whatever the item is, so every row uses the complaint card layout.
        return 1;
    }

    /**
     * Holder for the row_support_new_complaint layout, which is built only for view type 0; it
     * keeps no fields.
     */
    public class NewComplaintViewHolder extends RecyclerView.ViewHolder {

        public NewComplaintViewHolder(View itemView) {
            super(itemView);
            RelativeLayout addNewComplaintRlt = itemView.findViewById(R.id.rl_aeps_support_new_complaint);
            MaterialCardView addNewComplaintCard = itemView.findViewById(R.id.card_aeps_support_new_complaint);
        }
    }

    /**
     * Caches the complaint card's text views, found by the aeps_support_complaint_* ids.
     */
    public class ComplaintViewHolder extends RecyclerView.ViewHolder {
        public MaterialTextView timeText;
        public MaterialTextView statusText;
        public MaterialTextView complaintIdText;
        public MaterialTextView transactionIdText;
        public MaterialTextView issueTypeText;
        public MaterialTextView complaintTypeText;
        public MaterialTextView commentsText;
        public MaterialTextView resolutionText;

        public ComplaintViewHolder(View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.aeps_support_complaint_txt_time);
            complaintIdText = itemView.findViewById(R.id.aeps_support_complaint_txt_complaint_id);
            issueTypeText = itemView.findViewById(R.id.aeps_support_complaint_txt_issue_type);
            commentsText = itemView.findViewById(R.id.aeps_support_complaint_txt_comments);
            statusText = itemView.findViewById(R.id.aeps_support_complaint_txt_status);
            transactionIdText = itemView.findViewById(R.id.aeps_support_complaint_txt_transaction_id);
            complaintTypeText = itemView.findViewById(R.id.aeps_support_complaint_txt_complaint_type);
            resolutionText = itemView.findViewById(R.id.aeps_support_complaint_txt_resolution);
        }
    }
}
