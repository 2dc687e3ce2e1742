/*
 * Shows one row per OfferInfo, with its text and an icon whose drawable resource id is the kind
 * field. The row whose adapter position equals selectedPosition is drawn checked with white text
 * and icon. Every other row is unchecked in the primary text colour, -1 unchecks all of them, and
 * selection starts on the first row. Click listeners made on each bind receive the holder, which
 * exposes this adapter, so they can reach selectedPosition.
 */
package app.ui.adapter;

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

import app.util2.AppUtils;
import com.google.android.material.card.MaterialCardView;

import in.agent.avnspay.app.R;

import app.model3.OfferInfo;

import java.util.ArrayList;

/**
 * Adapter for topup category options
 */
public class TopupCategoryAdapter extends RecyclerView.Adapter {

    public String tag = TopupCategoryAdapter.class.getSimpleName();
    public Context context;
    public ArrayList<OfferInfo> categories;

    // -1 means no category is selected
    public int selectedPosition = 0;

    public TopupCategoryAdapter(Context context, ArrayList<OfferInfo> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        TopupCategoryViewHolder categoryViewHolder = (TopupCategoryViewHolder) holder;
        OfferInfo offerInfo = categories.get(position);

        // Rows are recycled, so every branch sets checked state, text colour and icon tint
        // explicitly rather than relying on the row's last bind.
        if (selectedPosition == -1) {

            // Toggling only from the checked state and then calling setChecked(false) leaves the
            // card unchecked either way.
            if (categoryViewHolder.cardView.isChecked()) {
                categoryViewHolder.cardView.toggle();
            }

            categoryViewHolder.cardView.setChecked(false);
            AppUtils.setTextColor(context, R.color.textColorPrimary, categoryViewHolder.nameText);
            // SRC_ATOP tints the icon's visible pixels with the colour and keeps its shape.
            categoryViewHolder.iconImage.setColorFilter(ContextCompat.getColor(context, R.color.textColorPrimary), PorterDuff.Mode.SRC_ATOP);

        } else if (selectedPosition == categoryViewHolder.getAdapterPosition()) {

            // The comparison uses getAdapterPosition rather than the position argument, so with
            // selectedPosition 2 only the row now at position 2 reaches this branch.
            if (!categoryViewHolder.cardView.isChecked()) {
                categoryViewHolder.cardView.toggle();
            }

            categoryViewHolder.cardView.setChecked(true);
            AppUtils.setTextColor(context, android.R.color.white, categoryViewHolder.nameText);
            categoryViewHolder.iconImage.setColorFilter(ContextCompat.getColor(context, android.R.color.white), PorterDuff.Mode.SRC_ATOP);

        } else {

            if (categoryViewHolder.cardView.isChecked()) {
                categoryViewHolder.cardView.toggle();
            }

            categoryViewHolder.cardView.setChecked(false);
            AppUtils.setTextColor(context, R.color.textColorPrimary, categoryViewHolder.nameText);
            categoryViewHolder.iconImage.setColorFilter(ContextCompat.getColor(context, R.color.textColorPrimary), PorterDuff.Mode.SRC_ATOP);
        }

        categoryViewHolder.nameText.setText(offerInfo.text);
        // kind is passed straight to setImageResource, so it must hold a drawable resource id.
        categoryViewHolder.iconImage.setImageResource(offerInfo.kind);

        // New listener objects are made on every bind, each given this holder, and they replace
        // the ones set on an earlier bind of the same row.
        categoryViewHolder.cardView.setOnClickListener(new CardClickListener(categoryViewHolder));
        categoryViewHolder.itemView.setOnClickListener(new ItemClickListener(categoryViewHolder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.row_topup_category, parent, false);
        return new TopupCategoryViewHolder(view);
    }

    public class TopupCategoryViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public ImageView iconImage;
        public MaterialCardView cardView;
        /**
         * Lets code that holds only the holder, such as the click listeners, reach this adapter's
         * state.
         */
        public final TopupCategoryAdapter adapter = TopupCategoryAdapter.this;

        public TopupCategoryViewHolder(View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.tvChannelName);
            iconImage = itemView.findViewById(R.id.imgIcon);
            cardView = itemView.findViewById(R.id.cvParent);
        }
    }
}
