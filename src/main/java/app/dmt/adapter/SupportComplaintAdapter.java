/*
 * Shows support complaints as cards in a RecyclerView. The items list is typed as Object, but each
 * bound entry is cast to Complaint. Every text field is written on each bind and set to blank when
 * empty or the word null, so recycled rows carry no text over. The status word also picks the
 * color of the status text. onCreateViewHolder can inflate a new-complaint row for view type 0 and
 * the complaint row for any other type.
 */
package app.dmt.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import in.agent.avnspay.app.R;

import app.model2.Complaint;
import app.util2.AppUtils;

import java.util.ArrayList;

public class SupportComplaintAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Must hold a Complaint at every position that is bound; any other type throws
     * ClassCastException in onBindViewHolder.
     */
    public ArrayList<Object> items;
    public Context context;

    public SupportComplaintAdapter(Context context, ArrayList<Object> objects) {
        this.items = objects;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The lookup checks the position: one outside the list throws IndexOutOfBoundsException.
        items.get(position);
        // Every row is shown as a complaint
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        items.get(position);
        ComplaintViewHolder viewHolder = (ComplaintViewHolder) holder;
        // A null entry makes the field reads below throw NullPointerException.
        Complaint item = (Complaint) items.get(position);
        if (!TextUtils.isEmpty(item.time) && !item.time.equalsIgnoreCase("null"))
            viewHolder.time.setText(item.time);
        else
            viewHolder.time.setText("");

        if (!TextUtils.isEmpty(item.status) && !item.status.equalsIgnoreCase("null")) {
            // Status words compare without regard to case, so open and OPEN both get the error
            // color; InProgress must be written without a space, and In Progress matches none.
            // Statuses other than these three leave the text color unchanged.
            if (item.status.equalsIgnoreCase("Open")) {
                AppUtils.setTextColor(context, R.color.colorError, viewHolder.status);
            }
            if (item.status.equalsIgnoreCase("InProgress")) {
                AppUtils.setTextColor(context, R.color.colorWarning, viewHolder.status);
            }
            if (item.status.equalsIgnoreCase("Closed")) {
                AppUtils.setTextColor(context, R.color.colorSuccess, viewHolder.status);
            }

            viewHolder.status.setText(item.status);
        } else
            viewHolder.status.setText("");

        viewHolder.status.setText(item.status);
        // Each remaining field is shown only when it is non-empty and is not the word null in any
        // case; otherwise the view is cleared.
        if (!TextUtils.isEmpty(item.complaintId) && !item.complaintId.equalsIgnoreCase("null"))
            viewHolder.complaintId.setText(item.complaintId);
        else
            viewHolder.complaintId.setText("");

        if (!TextUtils.isEmpty(item.issueType) && !item.issueType.equalsIgnoreCase("null"))
            viewHolder.issueType.setText(item.issueType);
        else
            viewHolder.issueType.setText("");

        if (!TextUtils.isEmpty(item.comments) && !item.comments.equalsIgnoreCase("null"))
            viewHolder.comments.setText(item.comments);
        else
            viewHolder.comments.setText("");

        if (!TextUtils.isEmpty(item.transactionId) && !item.transactionId.equalsIgnoreCase("null"))
            viewHolder.transactionId.setText(item.transactionId);
        else
            viewHolder.transactionId.setText("");

        if (!TextUtils.isEmpty(item.complaintType) && !item.complaintType.equalsIgnoreCase("null"))
            viewHolder.complaintType.setText(item.complaintType);
        else
            viewHolder.complaintType.setText("");

        if (!TextUtils.isEmpty(item.resolution) && !item.resolution.equalsIgnoreCase("null"))
            viewHolder.resolution.setText(item.resolution);
        else
            viewHolder.resolution.setText("");
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 gets the new-complaint layout. Every other value, including the 1 from
        // getItemViewType, gets the complaint layout and ComplaintViewHolder, which
        // onBindViewHolder casts to.
        if (viewType == 0) {
            return new NewComplaintViewHolder(LayoutInflater.from(context).inflate(R.layout.row_support_new_complaint, parent, false));
        } else {
            return new ComplaintViewHolder(LayoutInflater.from(context).inflate(R.layout.row_dmt_support_complaints, parent, false));
        }
    }

    /**
     * Holds the eight text views of a complaint row, found once when the row is inflated.
     */
    public class ComplaintViewHolder extends RecyclerView.ViewHolder {
        public MaterialTextView time;
        public MaterialTextView status;
        public MaterialTextView complaintId;
        public MaterialTextView transactionId;
        public MaterialTextView comments;
        public MaterialTextView complaintType;
        public MaterialTextView issueType;
        public MaterialTextView resolution;

        public ComplaintViewHolder(@NonNull View itemView) {
            super(itemView);
            this.time = itemView.findViewById(R.id.aeps_support_complaint_txt_time);
            this.complaintId = itemView.findViewById(R.id.aeps_support_complaint_txt_complaint_id);
            this.issueType = itemView.findViewById(R.id.aeps_support_complaint_txt_issue_type);
            this.comments = itemView.findViewById(R.id.aeps_support_complaint_txt_comments);
            this.status = itemView.findViewById(R.id.aeps_support_complaint_txt_status);
            this.transactionId = itemView.findViewById(R.id.aeps_support_complaint_txt_transaction_id);
            this.complaintType = itemView.findViewById(R.id.aeps_support_complaint_txt_complaint_type);
            this.resolution = itemView.findViewById(R.id.aeps_support_complaint_txt_resolution);
        }
    }

    /**
     * Holder for the new-complaint row; it looks up its container and card when created.
     */
    public class NewComplaintViewHolder extends RecyclerView.ViewHolder {

        public NewComplaintViewHolder(@NonNull View itemView) {
            super(itemView);
            RelativeLayout rlNewComplaint = itemView.findViewById(R.id.rl_aeps_support_new_complaint);
            MaterialCardView card = itemView.findViewById(R.id.card_aeps_support_new_complaint);
        }
    }
}
