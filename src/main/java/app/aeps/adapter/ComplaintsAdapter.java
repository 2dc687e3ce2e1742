/*
 * Binds a list of complaint records to RecyclerView rows. Items are held as plain Objects and cast
 * to ServiceRequest at bind time, so the list must hold only ServiceRequest instances.
 * getItemViewType returns 1 for every position, so onCreateViewHolder always inflates the
 * complaint row layout and creates a ComplaintViewHolder, and onBindViewHolder casts every holder
 * to that type. Each text view is filled from one ServiceRequest field, and empty values or the
 * literal text "null" are shown as blank.
 */
package app.aeps.adapter;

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

import java.util.ArrayList;

import app.model.ServiceRequest;
import app.util2.AppUtils;

public class ComplaintsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * The adapter reads this list on every count and bind, so a caller that changes it must call
     * the notify methods for rows to update.
     */
    public ArrayList<Object> items;

    public ComplaintsAdapter(Context context, ArrayList<Object> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object object = items.get(position);

        // Always 1, whatever the item, so the lookup above has no effect on the result.
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object object = items.get(position);

            ComplaintViewHolder complaintViewHolder = (ComplaintViewHolder) holder;
            // Throws ClassCastException if the list holds anything other than a ServiceRequest.
            ServiceRequest complaint = (ServiceRequest) items.get(position);

            // The same check repeats for every field: TextUtils.isEmpty covers null and "", and
            // the case-insensitive compare also blanks text such as "null" or "NULL". Writing ""
            // in the else branch clears text left in a recycled view by an earlier row.
            if (!TextUtils.isEmpty(complaint.code)&&!complaint.code.equalsIgnoreCase("null")) {
                complaintViewHolder.time.setText(complaint.code);
            } else {
                complaintViewHolder.time.setText("");
            }

            if (!TextUtils.isEmpty(complaint.date)&&!complaint.date.equalsIgnoreCase("null")) {
                // The date field drives the status colour, and the comparisons ignore case: Open
                // gets colorError, InProgress gets colorWarning and Closed gets colorSuccess. Any
                // other value leaves the text colour as the view last had it.
                if(complaint.date.equalsIgnoreCase("Open")){
                    AppUtils.setTextColorRes(context, R.color.colorError, complaintViewHolder.status);
                }
                if(complaint.date.equalsIgnoreCase("InProgress")){
                    AppUtils.setTextColorRes(context, R.color.colorWarning, complaintViewHolder.status);
                }
                if(complaint.date.equalsIgnoreCase("Closed")){
                    AppUtils.setTextColorRes(context, R.color.colorSuccess, complaintViewHolder.status);
                }
                complaintViewHolder.status.setText(complaint.date);
            } else {
                complaintViewHolder.status.setText("");
            }
        // Sets the status text from the date field once more after the branch, so whatever the
        // branch wrote is replaced by complaint.date.
        complaintViewHolder.status.setText(complaint.date);

            if (!TextUtils.isEmpty(complaint.name)&&!complaint.name.equalsIgnoreCase("null")) {
                complaintViewHolder.complaintId.setText(complaint.name);
            } else {
                complaintViewHolder.complaintId.setText("");
            }

            if (!TextUtils.isEmpty(complaint.reference)&&!complaint.reference.equalsIgnoreCase("null")) {
                complaintViewHolder.issueType.setText(complaint.reference);
            } else {
                complaintViewHolder.issueType.setText("");
            }

            if (!TextUtils.isEmpty(complaint.status)&&!complaint.status.equalsIgnoreCase("null")) {
                complaintViewHolder.comments.setText(complaint.status);
            } else {
                complaintViewHolder.comments.setText("");
            }

            if (!TextUtils.isEmpty(complaint.mobile)&&!complaint.mobile.equalsIgnoreCase("null")) {
                complaintViewHolder.transactionId.setText(complaint.mobile);
            } else {
                complaintViewHolder.transactionId.setText("");
            }

            if (!TextUtils.isEmpty(complaint.amount)&&!complaint.amount.equalsIgnoreCase("null")) {
                complaintViewHolder.complaintType.setText(complaint.amount);
            } else {
                complaintViewHolder.complaintType.setText("");
            }

            if (!TextUtils.isEmpty(complaint.remarks)&&!complaint.remarks.equalsIgnoreCase("null")) {
                complaintViewHolder.resolution.setText(complaint.remarks);
            } else {
                complaintViewHolder.resolution.setText("");
            }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 0 would inflate the new-complaint card, but with getItemViewType returning 1
        // only the else branch runs.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.row_rv_item_aeps_support_new_complaint, parent, false);
            return new NewComplaintViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.row_rv_item_aeps_support_get_complaints, parent, false);
            return new ComplaintViewHolder(view);
        }
    }

    /*View Holder*/
    public class ComplaintViewHolder extends RecyclerView.ViewHolder {
        /**
         * These view references are looked up once per holder, so binding makes no findViewById
         * calls.
         */
        public MaterialTextView time, complaintId, issueType, comments, status, transactionId, complaintType, resolution;

        public ComplaintViewHolder(@NonNull View view) {
            super(view);
            time = view.findViewById(R.id.aeps_support_complaint_txt_time);
            complaintId = view.findViewById(R.id.aeps_support_complaint_txt_complaint_id);
            issueType = view.findViewById(R.id.aeps_support_complaint_txt_issue_type);
            comments = view.findViewById(R.id.aeps_support_complaint_txt_comments);
            status = view.findViewById(R.id.aeps_support_complaint_txt_status);
            transactionId = view.findViewById(R.id.aeps_support_complaint_txt_transaction_id);
            complaintType = view.findViewById(R.id.aeps_support_complaint_txt_complaint_type);
            resolution = view.findViewById(R.id.aeps_support_complaint_txt_resolution);
        }
    }

    /**
     * Looks up its two views but keeps no reference to them, so it exposes nothing for binding.
     */
    public class NewComplaintViewHolder extends RecyclerView.ViewHolder {

        public NewComplaintViewHolder(@NonNull View view) {
            super(view);
            RelativeLayout rlNewComplaint = view.findViewById(R.id.rl_aeps_support_new_complaint);
            MaterialCardView cardNewComplaint = view.findViewById(R.id.card_aeps_support_new_complaint);
        }
    }
}
