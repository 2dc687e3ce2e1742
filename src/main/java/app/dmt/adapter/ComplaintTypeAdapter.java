/*
 * Fills a list of complaint types with one row per ServiceResult, each row showing only that
 * result's text in a single text view.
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

import app.model2.ServiceResult;

import java.util.ArrayList;

public class ComplaintTypeAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Read on every count and bind, so changes to this list show only after the adapter is
     * notified.
     */
    public ArrayList<ServiceResult> items;

    public ComplaintTypeAdapter(Context context, ArrayList<ServiceResult> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ComplaintTypeViewHolder viewHolder = (ComplaintTypeViewHolder) holder;
        ServiceResult item = items.get(position);
        // text is set as is. A null clears the text view, and the text "null" is shown
        // literally.
        viewHolder.complaintText.setText(item.text);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot false because RecyclerView attaches the view
        // itself; the parent is passed only for its layout parameters.
        return new ComplaintTypeViewHolder(LayoutInflater.from(context).inflate(R.layout.row_item_complaint_type_list, parent, false));
    }

    /**
     * Holds the one text view of a complaint type row, looked up once when the row is inflated.
     */
    public class ComplaintTypeViewHolder extends RecyclerView.ViewHolder {
        public MaterialTextView complaintText;

        public ComplaintTypeViewHolder(@NonNull View itemView) {
            super(itemView);
            this.complaintText = itemView.findViewById(R.id.txt_rv_bottom_sheet_complaint);
        }
    }
}
