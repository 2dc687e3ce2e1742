/*
 * Lists receipt details as label and value pairs. Every KeyValue in the list becomes one row,
 * whose title view shows the key and whose value view shows the value. There is a single view
 * type, so onCreateViewHolder always inflates the same row layout, and binding is a plain cast
 * followed by two setText calls.
 */
package app.aeps.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import in.agent.avnspay.app.R;

import java.util.ArrayList;

import app.model.KeyValue;

public class ReceiptDetailsAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Read on each count and bind, so after changing it the caller must notify the adapter for
     * rows to update.
     */
    public ArrayList<KeyValue> items;

    public ReceiptDetailsAdapter(Context context, ArrayList<KeyValue> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ReceiptDetailsViewHolder viewHolder = (ReceiptDetailsViewHolder) holder;
        KeyValue item = items.get(position);

        viewHolder.title.setText(item.key);
        viewHolder.value.setText(item.value);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_receipt_details_item, parent, false);
        return new ReceiptDetailsViewHolder(view);
    }


    /*View Holder*/
    public class ReceiptDetailsViewHolder extends RecyclerView.ViewHolder {
        /**
         * Found once, when the holder is created, from tvTitle and tvValue.
         */
        public MaterialTextView title, value;

        public ReceiptDetailsViewHolder(@NonNull View view) {
            super(view);
            title = view.findViewById(R.id.tvTitle);
            value = view.findViewById(R.id.tvValue);
        }
    }
}
