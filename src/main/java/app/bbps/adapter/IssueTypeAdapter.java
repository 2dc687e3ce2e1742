/*
 * Shows a list of CustomerDetails as single-line rows in a bottom sheet, each row showing only the
 * record's mobile value.
 */
package app.bbps.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import app.bbps.model.CustomerDetails;

import in.agent.avnspay.app.R;

import java.util.ArrayList;

public class IssueTypeAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<CustomerDetails> issues;

    public IssueTypeAdapter(Context context, ArrayList<CustomerDetails> issues) {
        this.context = context;
        this.issues = issues;
    }

    @Override
    public int getItemCount() {
        // The list must not be null. A null list would make this throw rather than show nothing.
        return issues.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IssueTypeViewHolder reviewHolder = (IssueTypeViewHolder) holder;
        CustomerDetails issue = issues.get(position);
        // The row title shows the record's mobile field, not a separate issue name.
        reviewHolder.title.setText(issue.mobile);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new IssueTypeViewHolder(LayoutInflater.from(context).inflate(R.layout.row_item_issue_type_list, parent, false));
    }

    public class IssueTypeViewHolder extends RecyclerView.ViewHolder {
        public MaterialTextView title;
        public IssueTypeViewHolder(View itemView) {
            super(itemView);
            this.title = itemView.findViewById(R.id.txt_rv_bottom_sheet_issue);
        }
    }
}
