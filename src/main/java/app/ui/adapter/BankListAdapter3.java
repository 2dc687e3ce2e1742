/*
 * Shows a searchable list of banks, each row with its name and a logo that Glide loads from the
 * item's URL. The adapter keeps two lists: allBanks is the full source, and filteredBanks is the
 * one counted and bound. Both start as the same list passed to the constructor. A BankFilter from
 * getFilter builds a subset of allBanks on the filter's worker thread. Back on the main thread it
 * swaps that subset into filteredBanks and refreshes every row, so getItemCount and
 * onBindViewHolder always read the latest published result.
 */
package app.ui.adapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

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

import in.agent.avnspay.app.R;

import java.util.ArrayList;
import java.util.List;

import app.model3.BankItem;

public class BankListAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    public Context                context;
    /**
     * Full unfiltered bank list; filtering only reads it and never changes it.
     */
    public List<BankItem> allBanks;
    /**
     * List currently displayed; the positions given to onBindViewHolder index into this list, not
     * allBanks.
     */
    public List<BankItem> filteredBanks;

    public BankListAdapter3(Context context, List<BankItem> banks) {
        super();
        this.context       = context;
        this.allBanks      = banks;
        this.filteredBanks = banks;
    }

    @Override
    public Filter getFilter() {
        // A new filter on each call, working on this adapter's lists.
        return new BankFilter(this);
    }


    @Override
    public int getItemCount() {
        return filteredBanks.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BankViewHolder bankViewHolder = (BankViewHolder) holder;
        BankItem bankItem = filteredBanks.get(position);
        bankViewHolder.name.setText(bankItem.name);
        app.util2.AppUtils.logValue(app.util2.AppUtils.newBuilder("onBindViewHolder BLogoUrl: "), bankItem.logoUrl, "Volley");
        // The blank-circle placeholder fills the ImageView until Glide delivers the logo, and the
        // cross-fade animates from it to the loaded image.
        RequestBuilder request = (RequestBuilder) Glide.with(context).load(bankItem.logoUrl).placeholder(R.drawable.ic_blank_circle);
        request.transition(DrawableTransitionOptions.withCrossFade());
        request.listener(new ImageRequestListener(this));
        // into() also cancels any earlier load on this recycled ImageView, so a fast scroll does
        // not leave another row's logo in place.
        request.into(bankViewHolder.logo);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is passed only so
        // the row layout's layout params apply.
        return new BankViewHolder(LayoutInflater.from(context).inflate(R.layout.row_rv_item_bank_list, parent, false));
    }

    public class BankFilter extends Filter {
        private final BankListAdapter3 adapter;

        public BankFilter(BankListAdapter3 adapter) {
            super();
            this.adapter = adapter;
        }

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            // Runs off the main thread; the text is matched against each bank name.
            String search = constraint.toString();
            List<BankItem> result;
            if (search.isEmpty()) {
                // filteredBanks is assigned only in publishResults, so it changes together with
                // the refresh of the list.
                result = adapter.allBanks;
            } else {
                // A fresh list on each search, so filtering never modifies allBanks.
                ArrayList<BankItem> filteredList = new ArrayList<>();
                for (BankItem bank : adapter.allBanks) {
                    // Both sides are lower-cased, so matching ignores case: "abc" matches "ABC
                    // Cooperative Bank".
                    if (bank.name.toLowerCase().contains(search.toLowerCase())) {
                        filteredList.add(bank);
                    }
                }
                result = filteredList;
            }

            FilterResults filterResults = new FilterResults();
            filterResults.values = result;
            return filterResults;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the main thread, so the swap and the full refresh happen together before the
            // next bind.
            adapter.filteredBanks = (ArrayList<BankItem>) results.values;
            adapter.notifyDataSetChanged();
        }
    }

    public class BankViewHolder extends RecyclerView.ViewHolder {

        public ImageView        logo;
        public MaterialTextView name;


        public BankViewHolder(@NonNull View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.img_rv_bottom_sheet_bank);
            name = itemView.findViewById(R.id.txt_rv_bottom_sheet_bank);
        }
    }
}
