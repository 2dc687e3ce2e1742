/*
 * Each row is inflated from the issue-type row layout with the context stored by the constructor,
 * and holds one text label.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import in.agent.avnspay.app.R;

import java.util.ArrayList;

/**
 * Shows the issueName field of each CardInfo as an issue type label.
 */
public class IssueTypeAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<app.model3.CardInfo> items;

    public IssueTypeAdapter(Context context, ArrayList<app.model3.CardInfo> list) {
        this.context = context;
        this.items = list;
    }

    @Override
    public int getItemCount() {
        // items must be non-null. A null list throws when the RecyclerView first asks for the
        // count.
        return items.size();
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position) {
        IssueTypeViewHolder issueTypeViewHolder = (IssueTypeViewHolder) holder;
        app.model3.CardInfo info = items.get(position);

        // A null issueName shows as empty text, since TextView treats a null text as an empty
        // string.
        issueTypeViewHolder.label.setText(info.issueName);

    }

    @Override
    public  RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. Passing the parent lets
        // the row's layout params resolve.
        IssueTypeViewHolder holder =  new IssueTypeViewHolder(LayoutInflater.from(context).inflate(R.layout.row_item_issue_type_list,parent,false));
        return holder;
    }

    public class IssueTypeViewHolder extends RecyclerView.ViewHolder {

        public MaterialTextView label;
        public IssueTypeViewHolder(View v) {
            super(v);

            // The label id must exist in the inflated row layout. Otherwise label is null and
            // every bind throws.
            label = v.findViewById(R.id.txt_rv_bottom_sheet_issue);


        }
    }
}
