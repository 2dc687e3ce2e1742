/*
 * Shows biller categories as a grid or list of coloured rows, followed by an optional "view more"
 * row. getItemViewType tells the two kinds apart by the Java class of each item, DistrictItem or
 * Placeholder. onCreateViewHolder and onBindViewHolder then use that type to pick the layout and
 * the holder.
 */
package app.bbps.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import app.bbps.model.DistrictItem;
import app.bbps.model.Placeholder;

import in.agent.avnspay.app.R;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Items are kept as plain Objects so that data rows and the trailing placeholder can share one
 * list.
 */
public class BillerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<Object> items;

    static {
        // Runs once when the class is loaded. It switches on AppCompat's process-wide setting that
        // lets vector drawables be loaded from resources, which the row icons rely on.
        androidx.appcompat.app.AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * The context is not stored. Layouts are inflated from the parent view's context instead.
     */
    public BillerAdapter(Context context, List<Object> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {

        if (items.get(position) instanceof DistrictItem) {
            return 0;
        }

        if (items.get(position) instanceof Placeholder) {
            return 1;
        }

        // Only DistrictItem and Placeholder are meant to appear in items. Any other class gets
        // type -1, and onCreateViewHolder has no layout for that type.
        return -1;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BillerViewHolder billerViewHolder;
        // The switch uses the holder's view type, which matches the item's type at this position
        // because both come from getItemViewType.
        switch (holder.getItemViewType()) {
            case 0:
                billerViewHolder = (BillerViewHolder) holder;
                DistrictItem item = (DistrictItem) this.items.get(position);
                if (item != null) {
                    billerViewHolder.name.setText(item.name);
                    // lightColor and color are parsed as colour strings; Color.parseColor throws
                    // IllegalArgumentException on a malformed value, so these fields must hold
                    // valid colours.
                    billerViewHolder.background.setColorFilter(Color.parseColor(item.lightColor), PorterDuff.Mode.SRC_ATOP);
                    billerViewHolder.icon.setColorFilter(Color.parseColor(item.color), PorterDuff.Mode.SRC_ATOP);
                    // iconRes is used as a drawable resource id, not as a list index.
                    billerViewHolder.icon.setImageResource(item.iconRes);
                }
                break;
            // The "view more" row has nothing to bind, since its layout is static.
            case 1:
                ViewMoreViewHolder viewMoreViewHolder = (ViewMoreViewHolder) holder;
                Placeholder placeholder = (Placeholder) this.items.get(position);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.biller_category_row, parent, false);
                return new BillerViewHolder(view);
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_more_row, parent, false);
                return new ViewMoreViewHolder(view);
            default:
                return null;
        }
    }

    public static class BillerViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public ImageView icon;
        public ImageView background;

        public BillerViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tvName);
            icon = (ImageView) itemView.findViewById(R.id.imgActionIcon);
            background = (ImageView) itemView.findViewById(R.id.imgActionBackground);
        }
    }

    public static class ViewMoreViewHolder extends RecyclerView.ViewHolder {

        public ViewMoreViewHolder(View itemView) {
            super(itemView);
            ImageView icon = (ImageView) itemView.findViewById(R.id.imgActionIcon);
        }
    }
}
