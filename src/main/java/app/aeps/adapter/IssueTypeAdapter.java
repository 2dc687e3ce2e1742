/*
 * Lists issue types as single-text rows in a RecyclerView. Each IssueType is bound by its
 * issueTypeName alone, and the holder finds its text view once per inflated row. The list is held
 * by reference, so its current size is the item count and changes need an adapter notification.
 */
package app.aeps.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import app.model.IssueType;

import in.agent.avnspay.app.R;

import java.util.ArrayList;

public class IssueTypeAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<IssueType> issueTypes;

    public IssueTypeAdapter(Context context, ArrayList<IssueType> issueTypes) {

        this.context = context;
        this.issueTypes = issueTypes;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // attachToRoot is false so RecyclerView can attach the row; the parent supplies layout
        // params.
        View view = LayoutInflater.from(this.context)
                .inflate(R.layout.row_rv_item_issue_type_list, viewGroup, false);

        return new IssueTypeViewHolder(view);
    }

    public class IssueTypeViewHolder extends RecyclerView.ViewHolder {

        public MaterialTextView issueText;

        public IssueTypeViewHolder(View itemView) {

            super(itemView);

            issueText = itemView.findViewById(R.id.txt_rv_bottom_sheet_issue);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder recyclerViewHolder, int position) {

        IssueTypeViewHolder issueTypeViewHolder = (IssueTypeViewHolder) recyclerViewHolder;

        IssueType issue = issueTypes.get(position);

        // Only the name is shown; other fields of the issue type are not bound.
        issueTypeViewHolder.issueText.setText(issue.issueTypeName);
    }

    @Override
    public int getItemCount() {

        return issueTypes.size();
    }
}
