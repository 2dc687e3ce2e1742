/*
 * Binds a list of AddressDetails to RecyclerView rows, inflating a one-text row per item and
 * writing only addressLine1 into it.
 */
package app.dmt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import in.agent.avnspay.app.R;

import app.model2.AddressDetails;

import java.util.ArrayList;

/**
 * Lists issue types; each row shows the issue name (addressLine1) of one AddressDetails item.
 */
public class IssueTypeAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * The list is kept by reference, not copied, so its size and contents at bind time decide what
     * is shown.
     */
    public ArrayList<AddressDetails> items;

    public IssueTypeAdapter(Context context, ArrayList<AddressDetails> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        IssueTypeViewHolder viewHolder = (IssueTypeViewHolder) holder;

        AddressDetails item = items.get(position);

        // addressLine1 goes in unchanged, so a null clears the row instead of leaving text from a
        // recycled holder.
        viewHolder.issueText.setText(item.addressLine1);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new IssueTypeViewHolder(LayoutInflater.from(context).inflate(R.layout.row_item_issue_type_list, parent, false));
    }

    public class IssueTypeViewHolder extends RecyclerView.ViewHolder {
        public MaterialTextView issueText;

        /**
         * Looks up the issue text view once, when the row is inflated, so binding does no view
         * search.
         */
        public IssueTypeViewHolder(@NonNull View itemView) {
            super(itemView);
            this.issueText = itemView.findViewById(R.id.txt_rv_bottom_sheet_issue);
        }
    }
}
