/*
 * Lists complaint types as single-text rows in a RecyclerView. Each NamedValue is bound by its
 * value text alone, and the holder finds its text view once per inflated row. The list is held by
 * reference, so its current size is the item count and changes need an adapter notification.
 */
package app.aeps.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import app.model.NamedValue;

import in.agent.avnspay.app.R;

import java.util.ArrayList;

public class ComplaintTypeAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<NamedValue> complaintTypes;

    public ComplaintTypeAdapter(Context context, ArrayList<NamedValue> complaintTypes) {

        this.context = context;
        this.complaintTypes = complaintTypes;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // attachToRoot is false so RecyclerView can attach the row; the parent supplies layout
        // params.
        View view = LayoutInflater.from(this.context)
                .inflate(R.layout.row_rv_item_complaint_type_list, viewGroup, false);

        return new ComplaintTypeViewHolder(view);
    }

    public class ComplaintTypeViewHolder extends RecyclerView.ViewHolder {

        public MaterialTextView complaintText;

        public ComplaintTypeViewHolder(View itemView) {

            super(itemView);

            complaintText = itemView.findViewById(R.id.txt_rv_bottom_sheet_complaint);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder recyclerViewHolder, int position) {

        ComplaintTypeViewHolder complaintTypeViewHolder = (ComplaintTypeViewHolder) recyclerViewHolder;

        NamedValue complaint = complaintTypes.get(position);

        // Only the type name is bound. A null value sets empty text.
        complaintTypeViewHolder.complaintText.setText(complaint.value);
    }

    @Override
    public int getItemCount() {

        // Reads the live list size, so every element in the list gets a row.
        return complaintTypes.size();
    }
}
