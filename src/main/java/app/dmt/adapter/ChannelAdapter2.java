/*
 * Shows a single-choice list of channels as cards, with at most one card drawn checked. The
 * adapter's selectedPosition is the shared state: onBindViewHolder reads it to style each row. The
 * click handlers attached to each card and row view change it, ask the old row to rebind and
 * report the newly chosen NumberedItem to the ChannelSelectListener. Each view holder keeps a
 * reference to its adapter, so those handlers can reach the list, context, listener and position.
 */
package app.dmt.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import in.agent.avnspay.app.R;

import app.dmt.listener.ChannelSelectListener;
import app.model2.NumberedItem;
import app.util2.AppUtils;

import java.util.ArrayList;

public class ChannelAdapter2 extends RecyclerView.Adapter {
    public String tag = ChannelAdapter2.class.getSimpleName();
    public ArrayList<NumberedItem> channels;
    /**
     * Starts at 0, so the first channel is drawn checked before any tap; after a tap on row 2 it
     * holds 2, and row 0 then rebinds as unchecked.
     */
    public int selectedPosition = 0;//Position of the checked card, -1 when none is checked
    public Context context;
    public ChannelSelectListener listener;

    public ChannelAdapter2(Context context, ArrayList<NumberedItem> items, ChannelSelectListener listener) {
        super();
        this.context = context;
        this.channels = items;
        this.listener = listener;

    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ChannelViewHolder viewHolder = (ChannelAdapter2.ChannelViewHolder) holder;
        NumberedItem item = channels.get(position);
        // A row is drawn unchecked, with textColorPrimary text and icon, when nothing is selected
        // or when it is not the selected row; only the row at selectedPosition gets the checked
        // card and white tint.
        if (viewHolder.adapter.selectedPosition == -1) {
            // toggle flips the card only when its state is wrong, and setChecked then forces the
            // wanted state, so a recycled holder does not keep the check of its earlier row.
            if (viewHolder.card.isChecked())
                viewHolder.card.toggle();

            viewHolder.card.setChecked(false);
            AppUtils.setTextViewColor(viewHolder.adapter.context, R.color.textColorPrimary, viewHolder.name);
            viewHolder.icon.setColorFilter(ContextCompat.getColor(viewHolder.adapter.context, R.color.textColorPrimary), PorterDuff.Mode.SRC_ATOP);
        } else if (viewHolder.adapter.selectedPosition != viewHolder.getAdapterPosition()) {
            if (viewHolder.card.isChecked())
                viewHolder.card.toggle();

            viewHolder.card.setChecked(false);
            AppUtils.setTextViewColor(viewHolder.adapter.context, R.color.textColorPrimary, viewHolder.name);
            viewHolder.icon.setColorFilter(ContextCompat.getColor(viewHolder.adapter.context, R.color.textColorPrimary), PorterDuff.Mode.SRC_ATOP);
        } else {
            if (!viewHolder.card.isChecked())
                viewHolder.card.toggle();

            viewHolder.card.setChecked(true);
            AppUtils.setTextViewColor(viewHolder.adapter.context, android.R.color.white, viewHolder.name);
            viewHolder.icon.setColorFilter(ContextCompat.getColor(viewHolder.adapter.context, android.R.color.white), PorterDuff.Mode.SRC_ATOP);
        }

        viewHolder.name.setText(item.name);
        // item.type is used as the drawable resource id for the icon.
        viewHolder.icon.setImageResource(item.type);
        // New listeners are made on every bind, so each one holds the holder now showing this row;
        // both handlers run the same selection steps.
        viewHolder.card.setOnClickListener(new CardClickListener(viewHolder));
        viewHolder.itemView.setOnClickListener(new ItemClickListener(viewHolder));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.row_single_choice_item, parent, false);
        return new ChannelViewHolder(rootView);
    }

    public class ChannelViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public ImageView icon;
        public MaterialCardView card;
        // The adapter that created this holder
        ChannelAdapter2 adapter;

        public ChannelViewHolder(@NonNull View itemView) {
            super(itemView);
            this.adapter = ChannelAdapter2.this;
            this.name = itemView.findViewById(R.id.tvChannelName);
            this.icon = itemView.findViewById(R.id.imgIcon);
            this.card = itemView.findViewById(R.id.cvParent);
        }
    }
}
