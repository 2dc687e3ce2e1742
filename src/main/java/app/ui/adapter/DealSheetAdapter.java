package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import in.agent.avnspay.app.R;

import app.model3.TransferInfo;

import java.util.ArrayList;

/**
 * Adapter for displaying deal sheet items in RecyclerView
 */
public class DealSheetAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<TransferInfo> items;

    /**
     * The list is held by reference, so changes the caller makes to it show up after a notify call
     * on this adapter.
     */
    public DealSheetAdapter(Context context, ArrayList<TransferInfo> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // onCreateViewHolder only ever creates DealSheetViewHolder, so this cast holds for every
        // row.
        DealSheetViewHolder dealSheetViewHolder = (DealSheetViewHolder) holder;

        try {
            TransferInfo transferInfo = items.get(position);

            // A null amountRange or chargeType leaves the view's current text untouched, which on a
            // recycled row is the text bound for an earlier item.
            if (transferInfo.amountRange != null) {
                dealSheetViewHolder.amountRangeText.setText(transferInfo.amountRange.trim());
            }

            if (transferInfo.chargeType != null) {
                dealSheetViewHolder.valueInText.setText(transferInfo.chargeType.trim());
            }

            // discount is a double shown in Java's default form, so 500 appears as "500.0" and very
            // large or tiny values may appear in exponent form.
            dealSheetViewHolder.valueText.setText(Double.toString(transferInfo.discount));

        } catch (Exception e) {
            // Any failure while binding one row is logged and that row keeps whatever it showed
            // before.
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.row_aeps_dealsheet, parent, false);
        return new DealSheetViewHolder(view);
    }

    public class DealSheetViewHolder extends RecyclerView.ViewHolder {

        public MaterialTextView amountRangeText;
        public MaterialTextView valueInText;
        public MaterialTextView valueText;

        public DealSheetViewHolder(View itemView) {
            super(itemView);

            amountRangeText = itemView.findViewById(R.id.tvAmountRange);
            valueInText = itemView.findViewById(R.id.tvValueIn);
            valueText = itemView.findViewById(R.id.tvValue);
        }
    }
}
