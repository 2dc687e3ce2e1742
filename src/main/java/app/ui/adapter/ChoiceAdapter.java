/*
 * Shows a list of OfferInfo entries as checkable cards with at most one highlighted, and reports
 * the tapped entry through an OnItemSelectListener. onBindViewHolder styles each row from the
 * shared selectedPosition: the matching row is checked with a white title and icon, and every
 * other row is unchecked with the primary text colour. ChoiceClickListener, attached to each row's
 * item view, changes the tapped row's style at once and moves selectedPosition. It then asks the
 * adapter to rebind the old row and calls the listener. selectedPosition is the only selection
 * state, read by the adapter and written by that listener.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import app.callback.OnItemSelectListener;
import app.model3.OfferInfo;

import in.agent.avnspay.app.R;

import java.util.ArrayList;

public class ChoiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public String tag = ChoiceAdapter.class.getSimpleName();
    public Context context;

    public ArrayList<OfferInfo> items;

    public OnItemSelectListener listener;

    /**
     * Starts at 0, so the first row is drawn as selected before any tap, without the listener
     * being called; -1 draws every row unchecked.
     */
    public int selectedPosition = 0;

    public ChoiceAdapter(Context context, ArrayList<OfferInfo> items, OnItemSelectListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(context).inflate(R.layout.row_single_choice_item, parent, false);

        return new ChoiceViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ChoiceViewHolder mHolder = (ChoiceViewHolder) holder;

        OfferInfo item = items.get(position);

        // Recycled holders keep the previous row's checked state and tint, so both the unchecked
        // state and the primary colour are written back explicitly here and in the else branch.
        if (mHolder.getOuter().selectedPosition == -1) {

            if (mHolder.cardView.isChecked()) {
                mHolder.cardView.toggle();
            }

            mHolder.cardView.setChecked(false);

            app.util2.AppUtils.setTextColor(mHolder.getOuter().context, R.color.textColorPrimary, mHolder.titleText);
            mHolder.iconView.setColorFilter(androidx.core.content.ContextCompat.getColor(mHolder.getOuter().context, R.color.textColorPrimary), PorterDuff.Mode.SRC_ATOP);

        } else {

            // Compares against the holder's adapter position; with selectedPosition 3, only the
            // row at position 3 gets a checked card and white title and icon, and every other row
            // takes the unchecked branch.
            if (mHolder.getOuter().selectedPosition == mHolder.getAdapterPosition()) {

                if (!mHolder.cardView.isChecked())
                    mHolder.cardView.toggle();

                mHolder.cardView.setChecked(true);

                app.util2.AppUtils.setTextColor(mHolder.getOuter().context, android.R.color.white, mHolder.titleText);
                mHolder.iconView.setColorFilter(androidx.core.content.ContextCompat.getColor(mHolder.getOuter().context, android.R.color.white), PorterDuff.Mode.SRC_ATOP);

            } else {

                if (mHolder.cardView.isChecked())
                    mHolder.cardView.toggle();

                mHolder.cardView.setChecked(false);

                app.util2.AppUtils.setTextColor(mHolder.getOuter().context, R.color.textColorPrimary, mHolder.titleText);
                mHolder.iconView.setColorFilter(androidx.core.content.ContextCompat.getColor(mHolder.getOuter().context, R.color.textColorPrimary), PorterDuff.Mode.SRC_ATOP);

            }
        }

        mHolder.titleText.setText(item.text);
        // item.kind is used directly as the drawable resource id for the icon.
        mHolder.iconView.setImageResource(item.kind);
        mHolder.cardView.setOnClickListener(new SelectionClickListener(mHolder));
        // A new listener is made on each bind, but it reads the holder's adapter position only at
        // click time, so it follows whatever row the holder currently shows.
        mHolder.itemView.setOnClickListener(new ChoiceClickListener(mHolder));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the title, icon and card views once per inflated row so binding does not repeat
     * findViewById.
     */
    public class ChoiceViewHolder extends RecyclerView.ViewHolder {

        public TextView titleText;
        public ImageView iconView;
        public MaterialCardView cardView;
        /**
         * Points to the same outer adapter that getOuter returns.
         */
        public final ChoiceAdapter adapter = ChoiceAdapter.this;

        public ChoiceViewHolder(View itemView) {
            super(itemView);

            titleText = itemView.findViewById(R.id.tvChannelName);
            iconView = itemView.findViewById(R.id.imgIcon);
            cardView = itemView.findViewById(R.id.cvParent);
        }

        ChoiceAdapter getOuter() {
            return ChoiceAdapter.this;
        }
    }
}
