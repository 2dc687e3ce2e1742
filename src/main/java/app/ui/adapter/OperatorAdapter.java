/*
 * Shows LineItem entries as rows holding a name and a Glide-loaded icon, and lets the list be
 * narrowed by text through OperatorFilter. Two lists are kept: allOperators is the full source,
 * and filteredOperators is what the rows show. Both start as the same list. OperatorFilter later
 * replaces filteredOperators and calls notifyDataSetChanged. Row count, getItem and binding all
 * read filteredOperators, so they always agree with the last published filter.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import app.model3.LineItem;

import in.agent.avnspay.app.R;

import java.util.ArrayList;
import java.util.List;

public class OperatorAdapter extends RecyclerView.Adapter implements Filterable {
    public Context context;
    public ArrayList<LineItem> allOperators;
    public List<LineItem> filteredOperators;

    public OperatorAdapter(Context context, ArrayList<LineItem> allOperators) {
        this.context = context;
        this.allOperators = allOperators;
        // This is the same list object as allOperators, not a copy, so until a filter publishes,
        // any change to the caller's list shows up after a notify.
        this.filteredOperators = allOperators;
    }

    public LineItem getItem(int position) {
        // A position at or past the end gives null instead of throwing. For example, with 3
        // visible items, position 3 returns null. A negative position still reaches get and
        // throws.
        return position >= filteredOperators.size() ? null : filteredOperators.get(position);
    }

    @Override
    public Filter getFilter() {
        // A new filter is made on each call. It reads allOperators from this adapter when it runs,
        // not when it is created.
        return new OperatorFilter(this);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView attach the inflated row itself.
        return new OperatorHolder(LayoutInflater.from(context).inflate(R.layout.row_operator_bottom_sheet, parent, false));
    }

    @Override
    public int getItemCount() {
        return filteredOperators.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        OperatorHolder operatorHolder = (OperatorHolder) holder;
        LineItem currentOperator = filteredOperators.get(position);
        operatorHolder.operatorNameText.setText(currentOperator.operatorName.toString());
        // The blank circle shows while the image loads, and then the loaded image cross-fades in.
        com.bumptech.glide.RequestBuilder requestBuilder = (com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(context).load(currentOperator.image)
                .placeholder(R.drawable.ic_blank_circle);
        requestBuilder.transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade());
        // The listener returns false from both callbacks, so Glide still handles the result
        // itself.
        requestBuilder.listener(new OperatorIconListener(this));
        requestBuilder.into(operatorHolder.iconImage);
    }

    /**
     * The row views are looked up once, when the holder is created, and are reused on every bind.
     */
    public class OperatorHolder extends RecyclerView.ViewHolder {
        public MaterialTextView operatorNameText;
        public ImageView iconImage;

        public OperatorHolder(@NonNull View itemView) {
            super(itemView);
            iconImage = itemView.findViewById(R.id.img_rv_bottom_sheet_mobile_operator);
            operatorNameText = itemView.findViewById(R.id.txt_rv_bottom_sheet_mobile_operator);
        }
    }
}
