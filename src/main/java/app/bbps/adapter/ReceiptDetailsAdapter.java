/*
 * Shows receipt details as label and value rows, one row_receipt_details_item for each KeyValue in
 * the list given to the constructor. Each row shows the key as the title and the value beside it,
 * with no formatting or empty checks. The list is read by reference, so entries added later appear
 * only after the adapter is notified.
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

import app.bbps.model.KeyValue;

public class ReceiptDetailsAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<KeyValue> items;

    public ReceiptDetailsAdapter(Context context, ArrayList<KeyValue> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return new ReceiptViewHolder(LayoutInflater.from(context).inflate(R.layout.row_receipt_details_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ReceiptViewHolder receiptViewHolder = (ReceiptViewHolder) holder;
        KeyValue kv = items.get(i);
        receiptViewHolder.titleText.setText(kv.key);
        // Values are shown exactly as stored.
        receiptViewHolder.valueText.setText(kv.value);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Both text views are found once for each inflated row and reused when the row is rebound.
     */
    public class ReceiptViewHolder extends RecyclerView.ViewHolder {
        public MaterialTextView titleText, valueText;

        public ReceiptViewHolder(View itemView) {
            super(itemView);
            this.titleText = itemView.findViewById(R.id.tvTitle);
            this.valueText = itemView.findViewById(R.id.tvValue);
        }
    }

}
