/*
 * Shows bank rows, each with a name and a logo that Glide loads, from filteredItems, while items
 * keeps the full list that BankFilter searches. Both fields start as the same list, and each
 * filter pass replaces filteredItems. getItemCount and onBindViewHolder both read filteredItems,
 * so positions index the filtered list.
 */
package app.dmt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.material.textview.MaterialTextView;

import app.model2.BankItem;

import in.agent.avnspay.app.R;

import java.util.List;

public class BankListAdapter extends RecyclerView.Adapter implements Filterable {
    public Context context;
    public List<BankItem> items;
    public List<BankItem> filteredItems;

    // Constructor
    public BankListAdapter(Context context, List<BankItem> items) {
        this.context = context;
        this.items = items;
        this.filteredItems = items;
    }

    @Override
    public Filter getFilter() {
        // Builds a fresh filter on each call; it keeps only the adapter reference, so no filter
        // state carries between calls.
        return new BankFilter(this);
    }

    // ViewHolder class for XML layout
    public class BankViewHolder extends RecyclerView.ViewHolder {
        public ImageView bankImage;
        public MaterialTextView bankName;

        public BankViewHolder(@NonNull View itemView) {
            super(itemView);
            bankImage = itemView.findViewById(R.id.img_rv_bottom_sheet_bank);
            bankName = itemView.findViewById(R.id.txt_rv_bottom_sheet_bank);
        }
    }



    @Override
    public int getItemCount() {
        return filteredItems.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BankViewHolder bankViewHolder = (BankViewHolder) holder;
        BankItem item = filteredItems.get(position);

        // Set bank name
        bankViewHolder.bankName.setText(item.name);

        // Load bank image using Glide
        RequestBuilder request = (RequestBuilder) Glide.with(context)
                .load(item.image)
                .placeholder(R.drawable.ic_blank_circle);

        // Transition and listener are set before into, which starts the load; anything added to
        // the builder after into would not apply to this request.
        request.transition(DrawableTransitionOptions.withCrossFade());
        request.listener(new GlideImageListener());
        request.into(bankViewHolder.bankImage);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // still supplies the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.row_rv_item_bank_list, parent, false);
        return new BankViewHolder(view);
    }
}
