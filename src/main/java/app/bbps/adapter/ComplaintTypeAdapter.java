/*
 * Shows a list of complaint types, one row_item_complaint_type_list row for each ValidationResult,
 * displaying only its detail text. The list from the constructor is used by reference for both
 * counting and binding, and the adapter adds no click handling or filtering of its own.
 */
package app.bbps.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import in.agent.avnspay.app.R;

import java.util.ArrayList;

import app.bbps.model.ValidationResult;

public class ComplaintTypeAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<ValidationResult> items;

    public ComplaintTypeAdapter(Context context, ArrayList<ValidationResult> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return new ComplaintTypeViewHolder(LayoutInflater.from(context).inflate(R.layout.row_item_complaint_type_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ComplaintTypeViewHolder complaintTypeViewHolder = (ComplaintTypeViewHolder) holder;
        ValidationResult item = this.items.get(i);
        // detail is set as is, without the empty or "null" checks the report and complaint
        // adapters use.
        complaintTypeViewHolder.typeText.setText(item.detail);
    }

    @Override
    public int getItemCount() {
        // Size of the list passed in; an empty list shows no rows.
        return this.items.size();
    }

    /**
     * Holds the single text view of a complaint type row.
     */
    public class ComplaintTypeViewHolder extends RecyclerView.ViewHolder {
        public MaterialTextView typeText;

        public ComplaintTypeViewHolder(View itemView) {
            super(itemView);
            this.typeText = itemView.findViewById(R.id.txt_rv_bottom_sheet_complaint);
        }
    }
}
