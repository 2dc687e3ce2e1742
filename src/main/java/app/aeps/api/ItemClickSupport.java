/*
 * Adds item-click reporting to a RecyclerView by setting one shared click listener on each child
 * as it attaches, then mapping the clicked view back to its adapter position. The instance is
 * stored in the RecyclerView's tag under item_click_support, so later calls to from() return the
 * same object. The callback must be assigned before children attach: a view attached while it is
 * null gets no listener until it detaches and attaches again.
 */
package app.aeps.api;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import in.agent.avnspay.app.R;

public class ItemClickSupport {
    public final RecyclerView recyclerView;
    public OnItemClickListener itemClickCallback;

    public View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            return false;
        }
    };
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (itemClickCallback != null) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
                // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the holder's
                // position is pending or removed, and that value is passed to the callback
                // unchanged.
                itemClickCallback.onItemClick(recyclerView, holder.getAdapterPosition(), view);
            }
        }
    };
    // Hooks the click listener onto each child view as it is attached
    public RecyclerView.OnChildAttachStateChangeListener scrollListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewDetachedFromWindow(View view) {

        }

        @Override
        public void onChildViewAttachedToWindow(View itemView) {
            if (itemClickCallback != null) {itemView.setOnClickListener(clickListener);}
        }
    };

    public ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setTag(R.id.item_click_support, this);
        recyclerView.addOnChildAttachStateChangeListener(scrollListener);
    }

    public static ItemClickSupport from(RecyclerView recyclerView) {
        ItemClickSupport support = (ItemClickSupport) recyclerView.getTag(R.id.item_click_support);
        if (support == null) {support = new ItemClickSupport(recyclerView);}
        return support;
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView recyclerView, int position, View v);
    }
}
