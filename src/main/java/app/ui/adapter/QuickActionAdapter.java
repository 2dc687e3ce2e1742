/*
 * Shows a mixed list of quick-action and view-more entries in one RecyclerView, and each item's
 * class decides its row type. getItemViewType maps ProductInfo to 0 and PlaceholderInfo to 1.
 * onCreateViewHolder inflates the matching layout from the parent's context, and onBindViewHolder
 * casts back by the holder's type. Only quick-action rows receive data from their item.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import in.agent.avnspay.app.R;

import java.util.List;

public class QuickActionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list holds objects of different classes, and each object's class alone decides how its
     * row is drawn.
     */
    public List<Object> items;

    // Allows vector drawables to be loaded from resources on older platforms
    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public QuickActionAdapter(Context context, List<Object> items) {
        this.items = items;
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are shown.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {

        // instanceof is false for null, so null entries and entries of other classes get type -1.
        if (items.get(position) instanceof app.model3.ProductInfo)
            return 0;
        else if (items.get(position) instanceof app.model3.PlaceholderInfo)
            return 1;
        else return -1;

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Switching on the holder's own type keeps each cast in step with the holder that
        // onCreateViewHolder built for that same type value.
        switch (holder.getItemViewType()) {

            case 0:
                QuickActionViewHolder quickActionViewHolder = (QuickActionViewHolder) holder;
                app.model3.ProductInfo actionInfo = (app.model3.ProductInfo) items.get(position);
                if (actionInfo != null) {
                    quickActionViewHolder.name.setText(actionInfo.name);
                    // birthDate and gender must be colour strings that Color.parseColor accepts,
                    // such as #FF5722 or #80FF5722. Anything else throws IllegalArgumentException,
                    // since no try block surrounds these calls. SRC_ATOP tints only the drawn
                    // pixels and keeps their transparency, so each shape keeps its outline.
                    quickActionViewHolder.background.setColorFilter(Color.parseColor(actionInfo.birthDate), PorterDuff.Mode.SRC_ATOP);
                    quickActionViewHolder.icon.setColorFilter(Color.parseColor(actionInfo.gender), PorterDuff.Mode.SRC_ATOP);
                    // age is used as a drawable resource id. The tint set just above stays on the
                    // ImageView and applies to this new image too.
                    quickActionViewHolder.icon.setImageResource(actionInfo.age);
                }
                break;

            case 1:
                ViewMoreViewHolder viewMoreViewHolder = (ViewMoreViewHolder) holder;
                app.model3.PlaceholderInfo placeholderInfo = (app.model3.PlaceholderInfo) items.get(position);
                // Nothing from PlaceholderInfo is copied into the view-more row, which shows only
                // what its layout holds.
                break;
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View v;
        switch (viewType) {

            case 0:
                // Inflating with the parent's context makes the row pick up the theme of the
                // hosting view.
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.quick_action_row, parent, false);
                viewHolder = new QuickActionAdapter.QuickActionViewHolder(v);
                break;

            case 1:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_more_row, parent, false);
                viewHolder = new QuickActionAdapter.ViewMoreViewHolder(v);
                break;
        }
        return viewHolder;
    }

    /**
     * Static, so these holders keep no reference to the adapter.
     */
    public static class QuickActionViewHolder extends RecyclerView.ViewHolder {

        public ImageView background, icon;

        public TextView name;

        public QuickActionViewHolder(View itemView) {

            super(itemView);

            name = itemView.findViewById(R.id.tvName);
            icon = itemView.findViewById(R.id.imgActionIcon);
            background = itemView.findViewById(R.id.imgActionBackground);
        }
    }

    public static class ViewMoreViewHolder extends RecyclerView.ViewHolder {

        public ViewMoreViewHolder(View itemView) {
            super(itemView);

            ImageView healthVita = itemView.findViewById(R.id.imgActionIcon);

        }
    }
}
