/*
 * Adds item click callbacks to a RecyclerView. The instance is stored as a tag on the
 * RecyclerView, so from() returns the existing one instead of creating another. As child views
 * attach, the shared clickListener is set on them, but only while listener is non-null. Children
 * attached before a listener is assigned get no click handler until they attach again.
 */
package app.service.response;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import in.agent.avnspay.app.R;

public class ItemClickSupport {
    public final RecyclerView recyclerView;

    public OnItemClickListener listener;

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener != null) {
                // Maps the clicked child back to its holder to report the adapter position. That
                // position can be RecyclerView.NO_POSITION while adapter changes are still pending
                // layout.
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
                listener.onItemClicked(recyclerView, holder.getAdapterPosition(), v);
            }
        }
    };

    public View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            return false;
        }
    };

    public RecyclerView.OnChildAttachStateChangeListener attachListener
            = new RecyclerView.OnChildAttachStateChangeListener() {

        @Override
        public void onChildViewAttachedToWindow(final View view) {
            if (listener != null) {
                view.setOnClickListener(clickListener);
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            // Nothing
        }
    };

    public ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Storing itself under this tag is what lets from() find this instance later.
        recyclerView.setTag(R.id.item_click_support, this);
        recyclerView.addOnChildAttachStateChangeListener(attachListener);
    }

    public static ItemClickSupport from(RecyclerView recyclerView) {
        ItemClickSupport support = (ItemClickSupport) recyclerView.getTag(R.id.item_click_support);
        if (support == null) {
            support = new ItemClickSupport(recyclerView);
        }
        return support;
    }

    public interface OnItemClickListener {

        void onItemClicked(RecyclerView recyclerView, int position, View v);

    }
}
