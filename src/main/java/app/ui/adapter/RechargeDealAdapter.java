/*
 * Binds ExchangeRate items to row_recharge_dealsheet rows, each showing an operator name, a charge
 * type and a discount. RechargeDealViewHolder finds the three text views once. onBindViewHolder
 * fills them inside a try block, so a failure while binding is printed and the row is left as far
 * as it got.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import app.model3.ExchangeRate;

import in.agent.avnspay.app.R;

import java.util.ArrayList;

public class RechargeDealAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<ExchangeRate> items;


    public RechargeDealAdapter(Context context, ArrayList<ExchangeRate> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RechargeDealViewHolder(LayoutInflater.from(context).inflate(R.layout.row_recharge_dealsheet, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RechargeDealViewHolder viewCustom = (RechargeDealViewHolder) holder;
        try {
            // Any exception from the lookup or the binding is caught below, and only its stack
            // trace is printed.
            ExchangeRate itemsCustom = items.get(position);
            // A null operatorName or chargeType leaves the recycled view showing text from whatever row
            // it last held.
            if (itemsCustom.operatorName != null) {
                viewCustom.operatorText.setText(itemsCustom.operatorName.trim());
            }
            if (itemsCustom.chargeType != null) {
                viewCustom.valueInText.setText(itemsCustom.chargeType.trim());
            }

             // The discount is always written, using Double.toString. For example, 2.5 shows "2.5"
             // and 3 shows "3.0".
             viewCustom.valueText.setText(Double.toString(itemsCustom.discount));
        }catch (Exception e){
            e.printStackTrace();

        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the stored list, which is the caller's own list, not a copy.
        return items.size();
    }

    public class RechargeDealViewHolder extends RecyclerView.ViewHolder {
        public MaterialTextView operatorText, valueInText, valueText;

        public RechargeDealViewHolder(View v) {
            super(v);
            operatorText = v.findViewById(R.id.tvOperator);
            valueInText = v.findViewById(R.id.tvValueIn);
            valueText = v.findViewById(R.id.tvValue);
        }
    }
}
