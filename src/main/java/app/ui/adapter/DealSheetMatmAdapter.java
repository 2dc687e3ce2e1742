package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import in.agent.avnspay.app.R;

import app.model3.DealSheetItem;

import java.util.ArrayList;

/**
 * Adapter for displaying deal sheet transactions in RecyclerView
 */
public class DealSheetMatmAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<DealSheetItem> items;

    /**
     * The list is held by reference, so changes the caller makes to it show up after a notify call
     * on this adapter.
     */
    public DealSheetMatmAdapter(Context context, ArrayList<DealSheetItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // onCreateViewHolder only ever creates DealSheetMatmViewHolder, so this cast holds for
        // every row.
        DealSheetMatmViewHolder dealSheetViewHolder = (DealSheetMatmViewHolder) holder;

        try {
            DealSheetItem dealSheetItem = items.get(position);

            // A null amountRange or chargeType leaves the view's current text untouched, which on a
            // recycled row is the text bound for an earlier item.
            if (dealSheetItem.amountRange != null) {
                dealSheetViewHolder.amountRangeText.setText(dealSheetItem.amountRange.trim());
            }

            if (dealSheetItem.chargeType != null) {
                dealSheetViewHolder.valueInText.setText(dealSheetItem.chargeType.trim());
            }

            // discount is a double shown in Java's default form, so 250 appears as "250.0" and very
            // large or tiny values may appear in exponent form.
            dealSheetViewHolder.valueText.setText(Double.toString(dealSheetItem.discount));

        } catch (Exception e) {
            // Any failure while binding one row is logged and that row keeps whatever it showed
            // before.
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.row_matm_dealsheet, parent, false);
        return new DealSheetMatmViewHolder(view);
    }

    public class DealSheetMatmViewHolder extends RecyclerView.ViewHolder {

        public MaterialTextView amountRangeText;
        public MaterialTextView valueInText;
        public MaterialTextView valueText;

        public DealSheetMatmViewHolder(View itemView) {
            super(itemView);

            amountRangeText = itemView.findViewById(R.id.tvAmountRange);
            valueInText = itemView.findViewById(R.id.tvValueIn);
            valueText = itemView.findViewById(R.id.tvValue);
        }
    }
}
