/*
 * Shows ScannerType entries as cards and highlights the one at selectedPosition. The selection is
 * given at construction. onBindViewHolder compares it with each holder's adapter position and
 * styles the card as checked (dark background, white text, check icon) or unchecked (white
 * background, primary text colour, no icon). Each bind also sets the card label and attaches a
 * ServiceClickListener built from the holder.
 */
package app.aeps.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import in.agent.avnspay.app.R;

import java.util.ArrayList;

import app.model.ScannerType;
import app.util2.AppUtils;

public class ScannerTypeAdapter extends RecyclerView.Adapter {
    public Context context;
    public static final String TAG = "l";
    /**
     * -1 means no card is selected. Any other value is matched against row positions, so a value
     * past the end of the list also leaves every card unchecked.
     */
    public int selectedPosition = -1;
    public ArrayList<ScannerType> scannerTypes;

    public ScannerTypeAdapter(Context context, ArrayList<ScannerType> scannerTypes, int selectedPosition) {
        // Logs the starting selection at error level under TAG.
        Log.e(TAG, "RvScannerTypeAdapter: "+selectedPosition );
        this.context = context;
        this.scannerTypes = scannerTypes;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemCount() {
        return scannerTypes.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ScannerTypeHolder modelHolder = (ScannerTypeHolder) holder;
        ScannerType serviceModel = scannerTypes.get(position);
        // The no-selection branch and the final else apply the same unchecked styling. All three
        // branches set the same green check tint.
        if (selectedPosition == -1) {
            modelHolder.cardView.setChecked(false);
            AppUtils.setTextColor(context, R.color.textColorPrimary, modelHolder.labelView);
            modelHolder.cardView.setCardBackgroundColor(context.getResources().getColor(android.R.color.white));
            modelHolder.cardView.setCheckedIcon(null);
            modelHolder.cardView.setCheckedIconTint(ColorStateList.valueOf(ContextCompat.getColor(context, android.R.color.holo_green_light)));
        } else if (selectedPosition == modelHolder.getAdapterPosition()) {
            modelHolder.cardView.setChecked(true);
            AppUtils.setTextColor(context, android.R.color.white, modelHolder.labelView);
            modelHolder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.colorPrimaryDark));
            modelHolder.cardView.setCheckedIcon(context.getResources().getDrawable(R.drawable.ic_check_circle_black));
            modelHolder.cardView.setCheckedIconTint(ColorStateList.valueOf(ContextCompat.getColor(context, android.R.color.holo_green_light)));
        } else {
            modelHolder.cardView.setChecked(false);
            AppUtils.setTextColor(context, R.color.textColorPrimary, modelHolder.labelView);
            modelHolder.cardView.setCardBackgroundColor(context.getResources().getColor(android.R.color.white));
            modelHolder.cardView.setCheckedIcon(null);
            modelHolder.cardView.setCheckedIconTint(ColorStateList.valueOf(ContextCompat.getColor(context, android.R.color.holo_green_light)));
        }
        // Each space in the name becomes a line break, so a name like "Morpho Device" is shown on
        // two lines.
        modelHolder.labelView.setText(serviceModel.name.replace(" ", "\n"));
        // A new listener is created on every bind and replaces the one left from the row's
        // previous item.
        modelHolder.cardView.setOnClickListener(new ServiceClickListener(modelHolder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder viewHolder = new ScannerTypeHolder(inflater.inflate(R.layout.row_rv_scanner_type, parent, false));
        return viewHolder;
    }

    public class ScannerTypeHolder extends RecyclerView.ViewHolder {
        public MaterialCardView cardView;
        public MaterialTextView labelView;
        /**
         * Holds the enclosing adapter so code that is given only the holder can reach the
         * adapter's state.
         */
        public ScannerTypeAdapter adapter = ScannerTypeAdapter.this;

        public ScannerTypeHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cardScanner);
            labelView = itemView.findViewById(R.id.txtScanner);
        }
    }
}
