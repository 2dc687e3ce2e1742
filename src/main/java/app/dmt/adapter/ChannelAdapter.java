/*
 * Shows channels as checkable cards with single selection. selectedPosition names the checked row.
 * Binding checks that card and colours its label white, and unchecks every other card with the
 * primary text colour. Taps on the card or on the whole row go to two listener classes with the
 * same logic. They check the tapped card at once and move selectedPosition, reaching this adapter
 * through each holder's adapter field.
 */
package app.dmt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import app.model2.ParcelableItem;
import app.util2.AppUtils;

import in.agent.avnspay.app.R;

import java.util.ArrayList;

public class ChannelAdapter extends RecyclerView.Adapter {
    public String TAG = ChannelAdapter.class.getSimpleName();
    public Context context;
    public ArrayList<ParcelableItem> channels;
    /**
     * Starts at 0, so the first channel shows checked before any tap; -1 leaves every card
     * unchecked when bound.
     */
    public int selectedPosition = 0;

    public ChannelAdapter(Context context, ArrayList<ParcelableItem> channels) {
        this.context = context;
        this.channels = channels;
    }

    public class ChannelViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public MaterialCardView cardView;
        // Adapter that owns this holder, used by the click listeners
        final ChannelAdapter adapter = ChannelAdapter.this;

        public ChannelViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tvChannelName);
            cardView = (MaterialCardView) itemView.findViewById(R.id.cvParent);
        }
    }

    public int getItemCount() {
        return this.channels.size();
    }

    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final ChannelViewHolder channelViewHolder = (ChannelViewHolder) holder;
        ParcelableItem item = this.channels.get(position);

        if (channelViewHolder.adapter.selectedPosition == -1) {
            // The card is toggled off only if it is checked and is then set unchecked, so it ends
            // unchecked whatever state the recycled holder carried.
            if (channelViewHolder.cardView.isChecked()) {
                channelViewHolder.cardView.toggle();
            }
            channelViewHolder.cardView.setChecked(false);
            AppUtils.setTextColor(channelViewHolder.adapter.context, R.color.textColorPrimary, channelViewHolder.nameText);
        } else if (channelViewHolder.adapter.selectedPosition == channelViewHolder.getAdapterPosition()) {
            if (!channelViewHolder.cardView.isChecked()) {
                channelViewHolder.cardView.toggle();
            }
            channelViewHolder.cardView.setChecked(true);
            AppUtils.setTextColor(channelViewHolder.adapter.context, android.R.color.white, channelViewHolder.nameText);
        } else {
            if (channelViewHolder.cardView.isChecked()) {
                channelViewHolder.cardView.toggle();
            }
            channelViewHolder.cardView.setChecked(false);
            AppUtils.setTextColor(channelViewHolder.adapter.context, R.color.textColorPrimary, channelViewHolder.nameText);
        }

        channelViewHolder.nameText.setText(item.label);

        // New listeners are made on each bind; each one holds this holder, so it acts on whatever
        // row the holder shows at tap time.
        channelViewHolder.cardView.setOnClickListener(new ChannelCardClickListener(channelViewHolder));
        channelViewHolder.itemView.setOnClickListener(new ChannelItemClickListener(channelViewHolder));
    }

    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChannelViewHolder(
                LayoutInflater.from(this.context).inflate(R.layout.item_channel, parent, false)
        );
    }
}
