/*
 * Binds a list of RechargeInfo deals to rows that show the category name, the charge type and the
 * discount value. The list passed to the constructor is used directly: its size is the row count
 * and its order is the row order, and nothing here sorts or filters it.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import in.agent.avnspay.app.R;

import java.util.ArrayList;

import app.model3.RechargeInfo;

public class BbpsDealAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public Context              context;
    public ArrayList<RechargeInfo> items;

    public BbpsDealAdapter(Context context, ArrayList<RechargeInfo> items) {
        super();
        this.context = context;
        this.items   = items;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BbpsDealViewHolder bbpsDealViewHolder = (BbpsDealViewHolder) holder;
        // An exception while binding is printed and skips the remaining setText calls for this row
        // only; other rows still bind.
        try {
            RechargeInfo item = items.get(position);
            if (item.categoryName != null) {
                // trim drops surrounding spaces, so a value like " Electricity " lines up in the
                // row.
                bbpsDealViewHolder.category.setText(item.categoryName.trim());
            }
            if (item.chargeType != null) {
                bbpsDealViewHolder.valueIn.setText(item.chargeType.trim());
            }
            // The discount is always shown, including 0.0, formatted by Double.toString.
            bbpsDealViewHolder.value.setText(Double.toString(item.discount));

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row layout is inflated without attaching, and RecyclerView adds it.
        return new BbpsDealViewHolder(LayoutInflater.from(context).inflate(R.layout.row_bbps_dealsheet, parent, false));
    }

    public class BbpsDealViewHolder extends RecyclerView.ViewHolder {
        public MaterialTextView category;
        public MaterialTextView valueIn;
        public MaterialTextView value;


        public BbpsDealViewHolder(@NonNull View itemView) {
            super(itemView);
            // Views are looked up once per holder, so binding does not search the view tree again.
            category = itemView.findViewById(R.id.tvCategory);
            valueIn  = itemView.findViewById(R.id.tvValueIn);
            value    = itemView.findViewById(R.id.tvValue);
        }
    }
}
