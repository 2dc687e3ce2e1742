/*
 * Lists billers in a bottom-sheet RecyclerView, with a name and a remote icon on each row, and
 * lets the list be searched by name. allBillers keeps the full list and filteredBillers the one on
 * screen; both start as the same list, and BillerFilter replaces filteredBillers after each
 * search. Binding and counting both use filteredBillers, so a position refers to the current
 * search result, not to allBillers.
 */
package app.bbps.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import in.agent.avnspay.app.R;

import java.util.ArrayList;
import java.util.List;

import app.bbps.model.Biller;

public class BillerListAdapter extends RecyclerView.Adapter implements Filterable {
    public Context context;
    public ArrayList<Biller> allBillers;
    public List<Biller> filteredBillers;

    public BillerListAdapter(Context context, ArrayList<Biller> billers) {
        this.context = context;
        this.allBillers = billers;
        this.filteredBillers = billers;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BillerViewHolder(LayoutInflater.from(context).inflate(R.layout.row_biller_bottom_sheet, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BillerViewHolder billerViewHolder = (BillerViewHolder) holder;
        Biller biller = filteredBillers.get(position);
        // Leading and trailing whitespace is trimmed from the name before display.
        billerViewHolder.nameText.setText(biller.name.toString().trim());
        // Spaces in the icon URL are percent-encoded before loading
        com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable> requestBuilder = com.bumptech.glide.Glide.with(context)
                .load(biller.logoPath.replaceAll(" ", "%20"));
        // The crossfade fades the icon in over the placeholder once it has loaded.
        requestBuilder.transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade());
        // The blank circle fills the ImageView while the icon loads, so a recycled row does not
        // show the icon of the biller it held before.
        com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable> placeholderBuilder = requestBuilder.placeholder(R.drawable.ic_blank_circle);
        placeholderBuilder.listener(new BillerIconListener(this));
        // Starting a load into the same ImageView replaces any request still running for that
        // row's previous biller.
        placeholderBuilder.into(billerViewHolder.iconView);
    }

    @Override
    public int getItemCount() {
        return filteredBillers.size();
    }

    @Override
    public Filter getFilter() {
        // Returns a new BillerFilter bound to this adapter on every call.
        return new BillerFilter(this);
    }

    public class BillerViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public MaterialTextView nameText;

        public BillerViewHolder(View itemView) {
            super(itemView);
            this.iconView = itemView.findViewById(R.id.imgBillerIcon);
            this.nameText = itemView.findViewById(R.id.tvBillerName);
        }
    }
}
