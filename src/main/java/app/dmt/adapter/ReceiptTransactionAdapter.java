/*
 * Lists a receipt's transactions, one row each, with the amount as the title and the status and
 * reference number combined as the value. Either part is left out when it is empty, null or the
 * word null in any case, so a row can show both, one or neither.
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

import app.model2.TransactionItem;
import app.util2.AppUtils;

import in.agent.avnspay.app.R;

import java.util.ArrayList;

public class ReceiptTransactionAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<TransactionItem> transactions;

    public ReceiptTransactionAdapter(Context context, ArrayList<TransactionItem> transactions) {
        this.context = context;
        this.transactions = transactions;
    }

    public class ReceiptTransactionViewHolder extends RecyclerView.ViewHolder {
        public MaterialTextView titleText;
        public MaterialTextView valueText;

        public ReceiptTransactionViewHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.tvTitle);
            valueText = view.findViewById(R.id.tvValue);
        }
    }

    public int getItemCount() {
        return this.transactions.size();
    }

    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ReceiptTransactionViewHolder viewHolder = (ReceiptTransactionViewHolder) holder;
        TransactionItem item = this.transactions.get(position);
        // Starts empty, so a row with neither field shows blank text rather than a recycled row's
        // text.
        String consumerText = "";
        if (!TextUtils.isEmpty(item.status) && !item.status.equalsIgnoreCase("null")) {
            consumerText = AppUtils.newBuilder(consumerText).append(item.status).toString();
        }
        if (!TextUtils.isEmpty(item.referenceNo) && !item.referenceNo.equalsIgnoreCase("null")) {
            // The " - " separator is passed only when status text is already present, so a
            // reference on its own gets no separator in front.
            if (!consumerText.isEmpty()) {
                consumerText = AppUtils.joinBuilder(consumerText, " - ").append(item.referenceNo).toString();
            } else {
                consumerText = AppUtils.newBuilder(consumerText).append(item.referenceNo).toString();
            }
        }
        viewHolder.valueText.setText(consumerText);
        // Double.toString shows 500 as "500.0" and 12345678 as "1.2345678E7", with no currency
        // sign and no fixed decimals.
        viewHolder.titleText.setText(Double.toString(item.amount));
    }

    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ReceiptTransactionViewHolder(LayoutInflater.from(this.context).inflate(R.layout.row_receipt_transaction_item, viewGroup, false));
    }
}
