/*
 * Shows BillInfo entries as deal-sheet rows with four text fields: channel, amount range, charge
 * type and discount. Binding runs inside a try block, so an exception on one row is printed and
 * leaves that row partly filled instead of stopping the list.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import app.model3.BillInfo;

import in.agent.avnspay.app.R;

import java.util.ArrayList;

public class DealSheetAdapter2 extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<BillInfo> items;



    public DealSheetAdapter2(Context context, ArrayList<BillInfo> list) {
        this.context = context;
        this.items = list;

    }

    @Override
    public int getItemCount() {
        // items must be non-null. Unlike the bind step, this call is not guarded by a try block.
        return items.size();
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position) {
        DealViewHolder dealViewHolder = (DealViewHolder) holder;

        try {
            BillInfo pro = items.get(position);
            // A null channel, range or charge type is skipped rather than set. Non-null values
            // have their leading and trailing whitespace removed by trim.
            if (pro.channel!=null)
            dealViewHolder.channelName.setText(pro.channel.trim());
            if (pro.amountRange!=null)
            dealViewHolder.amountRange.setText(pro.amountRange.trim());
            if (pro.chargeType!=null)
                dealViewHolder.valueIn.setText(pro.chargeType.trim());
            // discount is printed with Double.toString. So 5 shows as 5.0, and values below 0.001
            // switch to exponent form, for example 0.0001 shows as 1.0E-4.
            dealViewHolder.value.setText(Double.toString(pro.discount));



        } catch (Exception e) {

            // The trace is only printed to the log, and nothing is shown on screen.
            e.printStackTrace();

        }
    }

    @Override
    public  RecyclerView.ViewHolder onCreateViewHolder( ViewGroup viewGroup, int viewType) {

        // Rows are inflated with the stored context. attachToRoot is false because RecyclerView
        // attaches the row itself.
        DealViewHolder holder = new DealViewHolder(LayoutInflater.from(context).inflate(R.layout.row_dmt_dealsheet, viewGroup, false));


        return holder;
    }

    public class DealViewHolder extends RecyclerView.ViewHolder {
        public MaterialTextView channelName,amountRange,valueIn,value;


        public DealViewHolder( View view) {

            super(view);
            channelName = view.findViewById(R.id.tvChannelName);
            amountRange = view.findViewById(R.id.tvAmountRange);
            valueIn = view.findViewById(R.id.tvValueIn);
            value = view.findViewById(R.id.tvValue);

    }
    }


}
