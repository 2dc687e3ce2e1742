/*
 * Shows payment channels as checkable cards in a RecyclerView and highlights one of them. On each
 * bind, selectedPosition decides which card is checked with white text, while every other card is
 * unchecked with the primary text colour. Each bound row's card and root view get new click
 * listeners built with the holder. After selectedPosition changes, the rows must be rebound for
 * the highlight to move.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import in.agent.avnspay.app.R;

import java.util.ArrayList;

import app.callback.OnResultListener;
import app.model3.BankInfo;
import app.util2.AppUtils;

public class ChannelAdapter extends RecyclerView.Adapter {

    public String tag = ChannelAdapter.class.getSimpleName();
    // -1 means no channel is selected
    public int selectedPosition = 0;
    public Context context;
    public ArrayList<BankInfo> channels;
    public OnResultListener listener;

    public ChannelAdapter(Context context, ArrayList<BankInfo> channels, OnResultListener listener) {
        this.context = context;
        this.channels = channels;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChannelViewHolder mHolder = (ChannelViewHolder) holder;
        BankInfo item = channels.get(position);

        // Checked state and text colour are set on every bind because holders are recycled, and a
        // reused card would otherwise keep the previous row's look. With selectedPosition 2, row 2
        // gets a checked card and white text, and rows 0, 1 and 3 get unchecked cards with primary
        // text.
        if (selectedPosition == -1) {
            if (mHolder.cardView.isChecked()) {
                mHolder.cardView.toggle();
            }
            mHolder.cardView.setChecked(false);
            AppUtils.applyTextColor(context, R.color.textColorPrimary, mHolder.nameView);
        } else if (selectedPosition == mHolder.getAdapterPosition()) {
            if (!mHolder.cardView.isChecked()) {
                mHolder.cardView.toggle();
            }
            mHolder.cardView.setChecked(true);
            AppUtils.applyTextColor(context, android.R.color.white, mHolder.nameView);
        } else {
            if (mHolder.cardView.isChecked()) {
                mHolder.cardView.toggle();
            }
            mHolder.cardView.setChecked(false);
            AppUtils.applyTextColor(context, R.color.textColorPrimary, mHolder.nameView);
        }

        // The card label is the channel's third field.
        mHolder.nameView.setText(item.third);
        // Listeners are made fresh on every bind so each one holds the holder it was bound with.
        mHolder.cardView.setOnClickListener(new CategoryCardClickListener(mHolder));
        mHolder.itemView.setOnClickListener(new CategoryItemClickListener(mHolder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(context).inflate(R.layout.item_amount, parent, false);
        return new ChannelAdapter.ChannelViewHolder(mView);
    }

    public class ChannelViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public MaterialCardView cardView;
        /**
         * Each holder keeps a reference to the outer adapter.
         */
        public final ChannelAdapter adapter = ChannelAdapter.this;

        public ChannelViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.tvChannelName);
            cardView = view.findViewById(R.id.cvParent);
        }
    }
}
