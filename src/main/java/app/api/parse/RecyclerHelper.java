/*
 * Sends clicks on a RecyclerView's items to one callback. One instance is kept per RecyclerView,
 * stored in a view tag. Its attach-state listener gives every item view the shared click listener
 * as the view is attached, and on a click the listener in charge is chosen at that moment, so it
 * may be set after attach().
 */
package app.api.parse;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import in.agent.avnspay.app.R;

/**
 * Routes item clicks of a RecyclerView to a single callback, keyed by a view tag.
 */
public class RecyclerHelper {
    public final RecyclerView recyclerView;
    // Callers set one of these names; a click goes to whichever is set.
    public OnItemClickListener onItemClickListener;
    public OnItemClickListener itemClickListener;
    public OnItemClickListener itemSelectListener;

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Precedence runs onItemClickListener, then itemClickListener, then
            // itemSelectListener; if none is set, the click is dropped.
            OnItemClickListener listener = onItemClickListener != null ? onItemClickListener
                    : itemClickListener != null ? itemClickListener : itemSelectListener;
            if (listener != null) {
                // The clicked view is the item view itself, because the listener is set only on
                // the list's direct children.
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
                // The adapter position can be NO_POSITION while the adapter is mid-update.
                listener.onItemClick(recyclerView, holder.getAdapterPosition(), view);
            }
        }
    };
    // Hooks the click listener onto each child view as it is attached
    public RecyclerView.OnChildAttachStateChangeListener attachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View itemView) {
            // This replaces any click listener the adapter set on the item view. It is set again
            // each time a recycled view is attached.
            itemView.setOnClickListener(clickListener);
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
        }
    };

    public RecyclerHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // The tag lets attach() hand back this same instance instead of adding a second attach
        // listener.
        recyclerView.setTag(R.id.item_click_support, this);
        recyclerView.addOnChildAttachStateChangeListener(attachListener);
    }

    /**
     * Returns the instance stored on the view, creating and registering one only on first use.
     */
    public static RecyclerHelper attach(RecyclerView recyclerView) {
        // The tag holds only what the constructor stored under this id, so the cast finds either
        // this class or nothing.
        RecyclerHelper helper = (RecyclerHelper) recyclerView.getTag(R.id.item_click_support);
        if (helper == null) {
            helper = new RecyclerHelper(recyclerView);
        }
        return helper;
    }

    /**
     * addTo, attachTo and forRecyclerView are other names for attach and behave the same.
     */
    public static RecyclerHelper addTo(RecyclerView recyclerView) {
        return attach(recyclerView);
    }

    public static RecyclerHelper attachTo(RecyclerView recyclerView) {
        return attach(recyclerView);
    }

    public static RecyclerHelper forRecyclerView(RecyclerView recyclerView) {
        return attach(recyclerView);
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView recyclerView, int position, View v);
    }
}
