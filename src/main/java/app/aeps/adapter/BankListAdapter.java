/*
 * Shows a searchable list of banks, each row a name and a logo loaded by Glide. Rows are read from
 * filteredList, which starts as the same list object as bankList. The BankListFilter returned by
 * getFilter replaces filteredList with the matching banks and notifies the adapter, while bankList
 * stays the full source for every search.
 */
package app.aeps.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.material.textview.MaterialTextView;

import app.model.BankItem;

import in.agent.avnspay.app.R;

import java.util.List;

public class BankListAdapter extends RecyclerView.Adapter implements Filterable {

    public Context context;
    public List<BankItem> bankList;
    public List<BankItem> filteredList;

    public BankListAdapter(Context context, List<BankItem> bankList) {

        this.context = context;
        this.bankList = bankList;
        Log.e("Volley", "BankListAdapter: mList : " + this.bankList);
        // Same reference, not a copy, until the first filter result replaces it.
        this.filteredList = this.bankList;
        Log.e("Volley", "BankListAdapter: Filtered : " + this.filteredList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(this.context)
                .inflate(R.layout.row_rv_item_bank_list, viewGroup, false);

        return new BankViewHolder(view);
    }

    @Override
    public Filter getFilter() {

        // A new filter on each call; they share state only through this adapter's fields.
        return new BankListFilter(this);
    }

    public class BankViewHolder extends RecyclerView.ViewHolder {

        public MaterialTextView nameText;
        public ImageView logoImage;

        public BankViewHolder(View itemView) {

            super(itemView);

            logoImage = itemView.findViewById(R.id.img_rv_bottom_sheet_bank);
            nameText = itemView.findViewById(R.id.txt_rv_bottom_sheet_bank);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder recyclerViewHolder, int position) {

        BankViewHolder bankViewHolder = (BankViewHolder) recyclerViewHolder;

        BankItem item = filteredList.get(position);

        bankViewHolder.nameText.setText(item.bankName);

        // The placeholder shows while the logo loads, the loaded image fades in, and the listener
        // leaves setting the result to Glide.
        RequestBuilder
                builder = (RequestBuilder) Glide.with(context)
                .load(item.logoUrl)
                .placeholder(R.drawable.ic_blank_circle);
        builder.transition(DrawableTransitionOptions.withCrossFade());
        builder.listener(new BankLogoRequestListener(this));
        builder.into(bankViewHolder.logoImage);
    }

    @Override
    public int getItemCount() {

        // Counts filtered rows, so a search with no matches shows an empty list.
        return filteredList.size();
    }
}
