/*
 * Lists WalletItem banks by name and logo in a RecyclerView and narrows them by bank name as the
 * user types. banks keeps the full list. filteredBanks, the list that is shown, starts as the same
 * object and is replaced by BankListFilter.publishResults. Logos load asynchronously through Glide
 * into each row's image view.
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

import app.util2.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.material.textview.MaterialTextView;

import app.model3.WalletItem;

import in.agent.avnspay.app.R;

import java.util.ArrayList;
import java.util.List;

public class BankListAdapter2 extends RecyclerView.Adapter<BankListAdapter2.BankListViewHolder> implements Filterable {
    public Context context;
    public List<WalletItem> banks;
    public List<WalletItem> filteredBanks;

    @NonNull
    @Override
    public BankListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.row_rv_item_bank_list, parent, false);
        return new BankListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BankListViewHolder holder, int position) {
        WalletItem item = filteredBanks.get(position);
        holder.nameText.setText(item.bankName);
        // Hands the logo URL to AppUtils.logValue on every bind, before the image request starts.
        AppUtils.logValue(AppUtils.newBuilder("onBindViewHolder BLogoUrl: "), item.logoUrl, "Volley");
        // The blank circle placeholder shows until the logo arrives, and the logo then cross-fades
        // in. A BankLogoRequestListener built with this adapter receives the result of the load.
        Glide.with(context)
                .load(item.logoUrl)
                .placeholder(R.drawable.ic_blank_circle)
                .transition(DrawableTransitionOptions.withCrossFade())
                .listener(new BankLogoRequestListener(this))
                .into(holder.logoImage);
    }

    public BankListAdapter2(Context context, List<WalletItem> banks) {
        this.context = context;
        this.banks = banks;
        // Both fields hold the same list until a non-empty search replaces filteredBanks.
        this.filteredBanks = banks;
    }

    @Override
    public Filter getFilter() {
        return new BankListFilter(this);
    }

    public class BankListViewHolder extends RecyclerView.ViewHolder {
        public ImageView logoImage;
        public MaterialTextView nameText;
        public BankListViewHolder(View view) {
            super(view);
            logoImage = view.findViewById(R.id.img_rv_bottom_sheet_bank);
            nameText = view.findViewById(R.id.txt_rv_bottom_sheet_bank);
        }
    }

    @Override
    public int getItemCount() {
        return filteredBanks.size();
    }

    public class BankListFilter extends Filter {
        private final BankListAdapter2 adapter;
        public BankListFilter(BankListAdapter2 adapter) {
            super();
            this.adapter = adapter;
        }
        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            // Matching looks only at bankName and ignores case. For example, the pattern "nor"
            // keeps "North Bank" because "north bank" contains "nor". Empty text returns banks
            // itself, not a copy.
            String filterPattern = constraint.toString();
            List<WalletItem> resultBanks;
            if (filterPattern.isEmpty()) {
                resultBanks = adapter.banks;
            } else {
                ArrayList<WalletItem> filteredBanks = new ArrayList<>();
                for (WalletItem bank : adapter.banks) {
                    if (bank.bankName.toLowerCase().contains(filterPattern.toLowerCase()))
                        filteredBanks.add(bank);
                }
                resultBanks = filteredBanks;
            }
            FilterResults filterResults = new FilterResults();
            filterResults.values = resultBanks;
            return filterResults;
        }
        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // Swaps in the result list and redraws every row on the main thread.
            adapter.filteredBanks = (ArrayList<WalletItem>) results.values;
            adapter.notifyDataSetChanged();
        }
    }

}
