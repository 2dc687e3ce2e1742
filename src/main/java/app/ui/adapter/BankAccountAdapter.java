/*
 * Shows CustomerInfo bank account records in a RecyclerView, with text filtering and a select
 * button on each row. The constructor points items and filteredItems at the same list.
 * BankAccountFilter later swaps filteredItems for a matching subset, or back to items.
 * getItemCount, onBindViewHolder and the click handler all read filteredItems. Selecting a row
 * packs that record into a new WalletAccountDetailsFragment and hands the fragment to the
 * FragmentListener, which opens it.
 */
package app.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.model3.CustomerInfo;
import app.ui.screens.BaseFragment2;
import app.ui.screens.WalletAccountDetailsFragment;

import in.agent.avnspay.app.R;

import java.util.ArrayList;

public class BankAccountAdapter extends RecyclerView.Adapter<BankAccountAdapter.BankAccountViewHolder> implements Filterable {
    public Context context;
    /**
     * The full, unfiltered list. The filter always searches this list, so an earlier search never
     * narrows a later one.
     */
    public ArrayList<CustomerInfo> items;
    /**
     * The list that is actually shown. It starts as the same object as items, and publishResults
     * replaces it rather than editing it.
     */
    public ArrayList<CustomerInfo> filteredItems;
    public BaseFragment2.FragmentListener listener;

    @NonNull
    @Override
    public BankAccountViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflates with the adapter's stored context. attachToRoot is false because RecyclerView
        // attaches the row itself.
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.row_item_user_account_details, parent, false);
        BankAccountViewHolder viewHolder = new BankAccountViewHolder(view);
        return viewHolder;
    }
    public class BankAccountViewHolder extends RecyclerView.ViewHolder {
        public MaterialTextView accountNameText;
        public MaterialTextView accountNumberText;
        public MaterialTextView bankNameText;
        public MaterialTextView ifscText;
        public Button selectButton;

        public BankAccountViewHolder(View itemView) {
            super(itemView);
            MaterialCardView bankAccountCard = itemView.findViewById(R.id.wallet_bank_account_card);
            accountNameText = itemView.findViewById(R.id.wallet_txt_account_name);
            accountNumberText = itemView.findViewById(R.id.wallet_txt_account_number);
            bankNameText = itemView.findViewById(R.id.wallet_txt_bank_name);
            ifscText = itemView.findViewById(R.id.wallet_txt_Ifsc_code);
            selectButton = itemView.findViewById(R.id.btnSelectAccount);

            // The position is read when the button is clicked, not when the row is bound, so after
            // a filter change the click picks the record now shown in that row. The record is
            // stored as a Parcelable under the key "BankAccount" in the new fragment's arguments.
            selectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Fragment fragment = new WalletAccountDetailsFragment();
                    Bundle args = new Bundle();
                    args.putParcelable("BankAccount", filteredItems.get(getAdapterPosition()));
                    fragment.setArguments(args);
                    listener.onFragmentAttached(fragment);
                }

            });
        }
    }
    @Override
    public void onBindViewHolder(@NonNull BankAccountViewHolder holder, int position) {
        CustomerInfo mAccount =  filteredItems.get(position);

        // A field is shown only when it is non-empty and is not the literal text "null" in any
        // letter case. Otherwise the view is cleared so a recycled row keeps no text from an
        // earlier record. Fields go to views by the mapping below: accountNumber to accountNumberText,
        // accountName to accountNameText, bankName to bankNameText and ifscCode to ifscText.
        if (!TextUtils.isEmpty(mAccount.accountNumber) &&  !mAccount.accountNumber.equalsIgnoreCase("null"))
            holder.accountNumberText.setText(mAccount.accountNumber);
        else
            holder.accountNumberText.setText("");

        if (!TextUtils.isEmpty(mAccount.accountName) &&  !mAccount.accountName.equalsIgnoreCase("null"))
            holder.accountNameText.setText(mAccount.accountName);
        else
            holder.accountNameText.setText("");

        if (!TextUtils.isEmpty(mAccount.bankName) &&  !mAccount.bankName.equalsIgnoreCase("null"))
            holder.bankNameText.setText(mAccount.bankName);
        else
            holder.bankNameText.setText("");

        if (!TextUtils.isEmpty(mAccount.ifscCode) &&  !mAccount.ifscCode.equalsIgnoreCase("null"))
            holder.ifscText.setText(mAccount.ifscCode);
        else
            holder.ifscText.setText("");
    }

    public BankAccountAdapter(Context context, ArrayList<CustomerInfo> items, BaseFragment2.FragmentListener listener) {
        this.context = context;
        this.items = items;
        // Both fields share one list object until the first non-empty search, so an empty search
        // hands back the original list and the full list reappears.
        this.filteredItems = items;
        this.listener = listener;
    }

    @Override
    public Filter getFilter() {
        // Each call builds a new filter bound to this adapter; the filter holds nothing but that
        // reference.
        return new BankAccountFilter(this);
    }

    public class BankAccountFilter extends Filter {
        private final BankAccountAdapter adapter;

        public BankAccountFilter(BankAccountAdapter adapter) {
            super();
            this.adapter = adapter;
        }

        /**
         * An empty constraint restores the full list object. Any other text keeps records whose
         * bank name, account number, account name or IFSC code contains it, ignoring case, so "ram" matches
         * "Ramesh". The non-short-circuit | runs all four tests for every record.
         */
        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            String filterPattern = constraint.toString();
            ArrayList<CustomerInfo> result;
            if (filterPattern.isEmpty()) {
                result = adapter.items;
            } else {
                ArrayList<CustomerInfo> filteredBanks = new ArrayList<>();
                for (CustomerInfo item : adapter.items) {
                    if (fieldContains(item.bankName, filterPattern)
                            | fieldContains(item.accountNumber, filterPattern)
                            | fieldContains(item.accountName, filterPattern)
                            | fieldContains(item.ifscCode, filterPattern)) {
                        filteredBanks.add(item);
                    }
                }
                // filteredItems is set to this list in publishResults.
                result = filteredBanks;
            }
            FilterResults filterResults = new FilterResults();
            filterResults.values = result;
            return filterResults;
        }

        /**
         * A null field never matches. Both sides are lower-cased with the default locale, so the
         * field "ABCD0001" and the pattern "abcd" are compared as "abcd0001" and "abcd", which
         * matches.
         */
        private boolean fieldContains(String field, String pattern) {
            return field != null && field.toLowerCase().contains(pattern.toLowerCase());
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // Filter calls this on the main thread after performFiltering. Replacing the list and
            // calling notifyDataSetChanged redraws every row, since no per-item change is worked
            // out.
            adapter.filteredItems = (ArrayList<CustomerInfo>) results.values;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // Counts the filtered list, so a search with no matches shows zero rows.
        return filteredItems.size();
    }

}
