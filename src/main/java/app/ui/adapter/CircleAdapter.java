/*
 * Shows a searchable list of circle names from NoticeInfo items, one text per row. items holds the
 * full list and filteredItems holds what is displayed; both begin as the constructor's list.
 * CircleFilter matches the typed text against each circle name, ignoring case, on the filter's
 * worker thread. publishResults then swaps the matches into filteredItems and refreshes every row,
 * which is why getItemCount and binding read filteredItems.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import in.agent.avnspay.app.R;

import java.util.ArrayList;
import java.util.List;

import app.model3.NoticeInfo;

public class CircleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {


    public Context context;
    /**
     * Displayed list; the positions given to onBindViewHolder index into it.
     */
    public  List<NoticeInfo> filteredItems;
    /**
     * Source list that the filter reads; nothing here changes it.
     */
    public ArrayList<NoticeInfo>  items;

    public CircleAdapter(Context context, ArrayList<NoticeInfo> items) {
        super();
        this.context       = context;
        this.items         = items;
        this.filteredItems = items;
    }

    @Override
    public Filter getFilter() {
        // Each call gets a fresh filter that works on this adapter's lists.
        return new CircleFilter(this);
    }

    @Override
    public int getItemCount() {
        return filteredItems.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CircleViewHolder circleViewHolder = (CircleViewHolder) holder;
        NoticeInfo noticeInfo = filteredItems.get(position);
        // A null circle name throws here, and unlike the other adapters there is no try block.
        circleViewHolder.name.setText(noticeInfo.circleName.toString());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CircleViewHolder(LayoutInflater.from(context).inflate(R.layout.row_circle_bottom_sheet, parent, false));
    }

    public class CircleFilter extends Filter {
        private final CircleAdapter adapter;

        public CircleFilter(CircleAdapter adapter) {
            super();
            this.adapter = adapter;
        }

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            // An empty search restores everything. Any other text is lower-cased, as is each name,
            // so "kar" matches a circle named "Karnataka".
            String search = constraint.toString();
            List<NoticeInfo> resultList;
            if (search.isEmpty()) {
                // The full list is handed to publishResults, which assigns filteredItems.
                resultList = adapter.items;
            } else {
                // A new list on each search, so the source list is never modified by filtering.
                ArrayList<NoticeInfo> filteredList = new ArrayList<>();
                for (NoticeInfo item : adapter.items) {
                    if (item.circleName.toString().toLowerCase().contains(search.toLowerCase())) {
                        filteredList.add(item);
                    }
                }
                resultList = filteredList;
            }

            FilterResults filterResults = new FilterResults();
            filterResults.values = resultList;
            return filterResults;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the main thread after performFiltering, so the swap and the full refresh
            // happen together.
            adapter.filteredItems = (ArrayList<NoticeInfo>) results.values;
            adapter.notifyDataSetChanged();
        }
    }

    public class CircleViewHolder extends RecyclerView.ViewHolder {

        public MaterialTextView name;

        public CircleViewHolder(@NonNull View itemView) {
            super(itemView);
            // The row's single text view, cached for binding.
            name = itemView.findViewById(R.id.txt_rv_bottom_sheet_mobile_circle);
        }
    }
}
