/*
 * Lists receipt details as title and value rows. Each row takes its title from the pair's key and
 * its value from the pair's value, with NA shown when the value is missing.
 */
package app.dmt.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import app.model2.KeyValuePair;

import in.agent.avnspay.app.R;

import java.util.ArrayList;

public class ReceiptDetailsAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Rows are bound in list order; the adapter never changes this list itself.
     */
    public ArrayList<KeyValuePair> details;

    public ReceiptDetailsAdapter(Context context, ArrayList<KeyValuePair> details) {
        this.context = context;
        this.details = details;
    }

    public class ReceiptDetailsViewHolder extends RecyclerView.ViewHolder {
        public MaterialTextView titleText, valueText;

        public ReceiptDetailsViewHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.tvTitle);
            valueText = view.findViewById(R.id.tvValue);
        }
    }

    public int getItemCount() {
        return this.details.size();
    }

    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ReceiptDetailsViewHolder viewHolder = (ReceiptDetailsViewHolder) holder;
        KeyValuePair item = this.details.get(position);
        // The key is shown as given, with no null or "null" check, unlike the value.
        viewHolder.titleText.setText(item.key);
        // The empty check runs first, so a null value shows NA.
        if (TextUtils.isEmpty(item.value) || item.value.equalsIgnoreCase("null")) {
            // "", null and "NULL" all show NA, while "0" shows as it is.
            viewHolder.valueText.setText("NA");
        } else {
            viewHolder.valueText.setText(item.value);
        }
    }

    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Each row is inflated from row_receipt_details_item without attaching it; RecyclerView
        // adds it to the parent.
        return new ReceiptDetailsViewHolder(LayoutInflater.from(this.context).inflate(R.layout.row_receipt_details_item, viewGroup, false));
    }
}
