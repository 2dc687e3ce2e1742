/*
 * Shows customer bank accounts in a RecyclerView, one card per entry with account number, holder
 * name, bank name and IFSC, and lets a search text narrow the list. The adapter keeps the full
 * list in items and the rows on screen in filteredItems, and both start as the same list.
 * getFilter builds an AccountDetailsFilter, which matches the text against the full list off the
 * UI thread and then swaps filteredItems and rebinds. Item count and binding always read the
 * filtered list.
 */
package app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import in.agent.avnspay.app.R;

import java.util.ArrayList;

import app.model3.CustomerInfo;

public class AccountDetailsAdapter extends RecyclerView.Adapter implements Filterable
{
    /**
     * Used only to get the LayoutInflater in onCreateViewHolder.
     */
    public Context context;
    /**
     * Full, unfiltered list; every search scans this one, so clearing the search brings back every
     * row.
     */
    public ArrayList<CustomerInfo> items;
    /**
     * Rows on screen; either items itself or a new list built by the filter.
     */
    public ArrayList<CustomerInfo> filteredItems;

    public AccountDetailsAdapter(Context context, ArrayList<CustomerInfo> items)
    {
        this.context=context;
        this.items=items;
        // Starts as the same list object as items, so every row is shown before any filtering, and
        // changes to items appear while the two still share that object.
        filteredItems=items;
    }

    @Override
    public Filter getFilter()
    {
        // A new filter is made on each call, and each one reads and writes this adapter's lists.
        return new AccountDetailsFilter(this);
    }

    @Override
    public int getItemCount()
    {
        // Counts filtered rows, so a search with no match gives zero rows rather than the whole
        // list.
        return filteredItems.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        AccountViewHolder mHolder=(AccountViewHolder)holder;
        CustomerInfo item=filteredItems.get(position);

        // The row layout has a select button, but this list always hides it.
        mHolder.selectButton.setVisibility(View.GONE);

        // Each of the four text fields is cleared when empty, null or the literal text "null" in
        // any case, so a recycled row never keeps an earlier row's value; accountNumber "NULL"
        // shows as blank.
        if(!TextUtils.isEmpty(item.accountNumber) && !item.accountNumber.equalsIgnoreCase("null"))
        {
            mHolder.accountNumberView.setText(item.accountNumber);
        }
        else
        {
            mHolder.accountNumberView.setText("");
        }

        if(!TextUtils.isEmpty(item.accountName) && !item.accountName.equalsIgnoreCase("null"))
        {
            mHolder.accountNameView.setText(item.accountName);
        }
        else
        {
            mHolder.accountNameView.setText("");
        }

        if (!TextUtils.isEmpty(item.bankName) && !item.bankName.equalsIgnoreCase("null"))
        {
            mHolder.bankNameView.setText(item.bankName);
        }
        else
        {
            mHolder.bankNameView.setText("");
        }

        if(!TextUtils.isEmpty(item.ifscCode) && !item.ifscCode.equalsIgnoreCase("null"))
        {
            mHolder.ifscView.setText(item.ifscCode);
        }
        else
        {
            mHolder.ifscView.setText("");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the layout's size attributes apply.
        return new AccountViewHolder(LayoutInflater.from(context).inflate(R.layout.row_item_user_account_details,parent,false));
    }

    /**
     * Looks up the row's views once per inflated row, so binding does no view lookups.
     */
    public class AccountViewHolder extends RecyclerView.ViewHolder
    {

        public MaterialTextView accountNameView;
        public MaterialTextView accountNumberView;
        public MaterialTextView bankNameView;
        public MaterialTextView ifscView;
        public Button selectButton;
        public AccountViewHolder(View view)
        {
            super(view);

            MaterialCardView bankCard = view.findViewById(R.id.wallet_bank_account_card);
            accountNameView = view.findViewById(R.id.wallet_txt_account_name);
            accountNumberView = view.findViewById(R.id.wallet_txt_account_number);
            bankNameView = view.findViewById(R.id.wallet_txt_bank_name);
            ifscView = view.findViewById(R.id.wallet_txt_Ifsc_code);
            selectButton = view.findViewById(R.id.btnSelectAccount);
        }
    }

    /**
     * performFiltering runs on a worker thread and publishResults on the UI thread, as
     * android.widget.Filter arranges; the filter works on the adapter passed in.
     */
    public class AccountDetailsFilter extends Filter
    {
        public final AccountDetailsAdapter adapter;

        public AccountDetailsFilter(AccountDetailsAdapter adapter)
        {
            super();
            this.adapter=adapter;
        }

        private boolean matches(String field, String searchString)
        {
            // A null field returns false before any lowercasing; both sides are lowercased with
            // the default locale before the substring test.
            return field != null && field.toLowerCase().contains(searchString.toLowerCase());
        }

        /**
         * Matching ignores case and checks bank name, account number, account name and IFSC. For "sb", a row whose
         * IFSC holds "SBIN..." matches.
         */
        @Override
        public FilterResults performFiltering(CharSequence charSequence)
        {
            String searchString = charSequence.toString();
            ArrayList<CustomerInfo> result;
            // An empty query hands back the items list itself, not a copy, so every row shows
            // again.
            if(searchString.isEmpty())
            {
                result=adapter.items;
            }
            else
            {
                // A non-empty query builds a new list in the original order; an entry that matches
                // on several fields is still added once.
                ArrayList<CustomerInfo> list=new ArrayList<>();
                for (CustomerInfo s : adapter.items)
                {
                    // The non-short-circuit | evaluates all four fields; a null field simply
                    // does not match.
                    if (matches(s.bankName, searchString)|
                            matches(s.accountNumber, searchString) |
                            matches(s.accountName, searchString) |
                            matches(s.ifscCode, searchString))
                    {
                        list.add(s);
                    }
                }
                // filteredItems is only assigned in publishResults, on the main thread.
                result = list;
            }

            // values carries the chosen list to publishResults; count is left unset.
            FilterResults filterResults = new FilterResults();
            filterResults.values = result;
            return filterResults;
        }

        @Override
        public void publishResults(CharSequence charSequence, FilterResults filterResults)
        {
            // The cast holds here because both branches of performFiltering put an ArrayList into
            // values; notifyDataSetChanged then rebinds every row against the new list.
            adapter.filteredItems = (ArrayList<CustomerInfo>) filterResults.values;
            adapter.notifyDataSetChanged();
        }
    }
}
