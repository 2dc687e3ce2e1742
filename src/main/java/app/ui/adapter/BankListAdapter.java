/*
 * Lists bank names in a RecyclerView and narrows them by a search text. banks holds the full list
 * and filteredBanks the rows shown, and the two start as the same list. BankFilter scans banks for
 * names containing the query, ignoring case, and publishResults swaps filteredBanks and rebinds,
 * so item count and binding always read the filtered list.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.agent.avnspay.app.R;

import java.util.ArrayList;
import java.util.List;

import app.model3.Bank;

public class BankListAdapter extends RecyclerView.Adapter implements Filterable {
    public Context context;
    public List<Bank> banks;
    public List<Bank> filteredBanks;

    public BankListAdapter(Context context, List<Bank> banks) {
        this.context = context;
        this.banks = banks;
        // Same list object as banks until the first filter result is published.
        this.filteredBanks = banks;
    }

    @Override
    public Filter getFilter() {
        return new BankFilter(this);
    }

    @Override
    public int getItemCount() {
        // Rows left after filtering; zero when no bank name matches.
        return filteredBanks.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BankViewHolder mHolder = (BankViewHolder) holder;
        Bank item = filteredBanks.get(position);

        mHolder.bankNameView.setText(item.bankName);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.bank_row_item, parent, false);
        return new BankListAdapter.BankViewHolder(v);
    }

    public class BankViewHolder extends RecyclerView.ViewHolder {
        public TextView bankNameView;

        public BankViewHolder(View view) {
            super(view);
            bankNameView = view.findViewById(R.id.tvBankName);
        }
    }

    public class BankFilter extends Filter {
        public final BankListAdapter adapter;

        public BankFilter(BankListAdapter adapter) {
            super();
            this.adapter = adapter;
        }

        @Override
        public FilterResults performFiltering(CharSequence charSequence) {
            String searchString = charSequence.toString();
            List<Bank> result;
            // An empty query returns the full banks list itself, which shows every bank again.
            if (searchString.isEmpty()) {
                result = adapter.banks;
            } else {
                ArrayList<Bank> list = new ArrayList<>();
                for (Bank s : adapter.banks) {
                    // bankName must be non-null here, as toLowerCase is called on it directly;
                    // both sides are lowercased, so the query "hd" matches "HDFC Bank".
                    if (s.bankName.toLowerCase().contains(searchString.toLowerCase())) {
                        list.add(s);
                    }
                }
                result = list;
            }

            FilterResults filterResults = new FilterResults();
            filterResults.values = result;
            return filterResults;
        }

        @Override
        public void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Runs on the UI thread after performFiltering; replacing the list and calling
            // notifyDataSetChanged rebinds every row.
            adapter.filteredBanks = (ArrayList<Bank>) filterResults.values;
            adapter.notifyDataSetChanged();
        }
    }
}
