/*
 * Shows mini statement lines in a RecyclerView, one ReportItem per row, all using a single row
 * layout. The title, subtitle and value fields go into the date, narration and amount views. The
 * footer marks the entry as credit or debit and picks the colour of the type text.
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

import app.model.ReportItem;
import app.util2.AppUtils;

public class MiniStatementAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<ReportItem> items;

    public MiniStatementAdapter(Context context, ArrayList<ReportItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MiniStatementViewHolder viewHolder = (MiniStatementViewHolder) holder;
        ReportItem item = items.get(position);

        viewHolder.date.setText(item.title);
        viewHolder.narration.setText(item.subtitle);
        viewHolder.amount.setText(item.value);
        // Two trailing spaces are appended to the shown type text. The colour check below trims
        // before comparing, so this padding, or any in the data, does not affect it.
        viewHolder.type.setText(item.footer + "  ");

        // Cr in any case gets colorSuccess and Dr gets colorError. Any other footer leaves the
        // text colour untouched, so it keeps whatever colour the recycled view already had.
        if (item.footer.trim().equalsIgnoreCase("Cr")) {
            AppUtils.setTextColorRes(context, R.color.colorSuccess, viewHolder.type);
        } else if (item.footer.trim().equalsIgnoreCase("Dr")) {
            AppUtils.setTextColorRes(context, R.color.colorError, viewHolder.type);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_receipt_mini_statement_item, parent, false);
        return new MiniStatementViewHolder(view);
    }

    /*View Holder*/
    public class MiniStatementViewHolder extends RecyclerView.ViewHolder {
        /**
         * Resolved once in the constructor from tvTxnDate, tvTxnNarration, tvTxnAmount and
         * tvTxnType, so binding only sets text and colour.
         */
        public MaterialTextView date, narration, amount, type;

        public MiniStatementViewHolder(@NonNull View view) {
            super(view);
            date = view.findViewById(R.id.tvTxnDate);
            narration = view.findViewById(R.id.tvTxnNarration);
            amount = view.findViewById(R.id.tvTxnAmount);
            type = view.findViewById(R.id.tvTxnType);
        }
    }
}
