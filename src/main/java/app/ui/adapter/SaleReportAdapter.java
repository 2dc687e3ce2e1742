/*
 * Binds PosTransaction items to sale_report_row rows showing time, transaction ID, status, mobile,
 * card, Aadhaar, amount and commission. SaleReportViewHolder finds the views and records the
 * status text's layout colours before any bind. onBindViewHolder colours the status text and loads
 * a tinted status icon through AppUtils and Glide for known statuses. Every other case goes
 * through resetStatusStyle, which restores those colours and clears the icon. Each field is
 * rewritten on every bind, so recycled rows show only the current item.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.textview.MaterialTextView;

import app.model3.PosTransaction;

import app.util2.AppUtils;

import in.agent.avnspay.app.R;

import java.util.ArrayList;

public class SaleReportAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<PosTransaction> items;

    public SaleReportAdapter(Context context, ArrayList<PosTransaction> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SaleReportViewHolder(LayoutInflater.from(context).inflate(R.layout.sale_report_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SaleReportViewHolder viewCustom = (SaleReportViewHolder) holder;
        // This cache strategy is passed to every status-icon load made during this bind.
        DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.ALL;
        PosTransaction itemsCustom = items.get(position);

        // Text fields treat null, empty and the literal "null" alike, and blank them.
        if (!TextUtils.isEmpty(itemsCustom.transactionId) && !itemsCustom.transactionId.equalsIgnoreCase("null")) {
            viewCustom.transactionIdText.setText(itemsCustom.transactionId);
        } else {
            viewCustom.transactionIdText.setText("");
        }
        if (!TextUtils.isEmpty(itemsCustom.time) && !itemsCustom.time.equalsIgnoreCase("null")) {
            viewCustom.timeText.setText(itemsCustom.time);
        } else {
            viewCustom.timeText.setText("");
        }
        // Status picks the text colour and icon: Failed and Rejected use the error colour and
        // warning icon, Pending the warning colour, Successful and Refunded the success colour and
        // check icon. Any other status gets the layout's text colour and no icon, while the text
        // still updates.
        if (!TextUtils.isEmpty(itemsCustom.status) && !itemsCustom.status.equalsIgnoreCase("null")) {
            if (itemsCustom.status.equalsIgnoreCase("Failed")) {
                AppUtils.setTextColorRes(context, R.color.colorError, viewCustom.statusText);
                ((RequestBuilder) AppUtils.loadWithStrategy(R.drawable.ic_warning, Glide
                        .with(context), diskCacheStrategy)).into(viewCustom.checkedIcon);
                // The tint is applied after the load request is started, so the icon takes the
                // status colour.
                AppUtils.setImageTintRes(context, R.color.colorError, viewCustom.checkedIcon);
            } else if (itemsCustom.status.equalsIgnoreCase("Rejected")) {
                AppUtils.setTextColorRes(context, R.color.colorError, viewCustom.statusText);
                ((RequestBuilder) AppUtils.loadWithStrategy(R.drawable.ic_warning, Glide
                        .with(context), diskCacheStrategy)).into(viewCustom.checkedIcon);
                AppUtils.setImageTintRes(context, R.color.colorError, viewCustom.checkedIcon);
            } else if (itemsCustom.status.equalsIgnoreCase("Pending")) {
                AppUtils.setTextColorRes(context, R.color.colorWarning, viewCustom.statusText);
                ((RequestBuilder) AppUtils.loadWithStrategy(R.drawable.ic_warning, Glide
                        .with(context), diskCacheStrategy)).into(viewCustom.checkedIcon);
                AppUtils.setImageTintRes(context, R.color.colorWarning, viewCustom.checkedIcon);
            } else if (itemsCustom.status.equalsIgnoreCase("Successful")) {
                AppUtils.setTextColorRes(context, R.color.colorSuccess, viewCustom.statusText);
                ((RequestBuilder) AppUtils.loadWithStrategy(R.drawable.ic_check_circle_black, Glide
                        .with(context), diskCacheStrategy)).into(viewCustom.checkedIcon);
                AppUtils.setImageTintRes(context, R.color.colorSuccess, viewCustom.checkedIcon);
            } else if (itemsCustom.status.equalsIgnoreCase("Refunded")) {
                AppUtils.setTextColorRes(context, R.color.colorSuccess, viewCustom.statusText);
                ((RequestBuilder) AppUtils.loadWithStrategy(R.drawable.ic_check_circle_black, Glide
                        .with(context), diskCacheStrategy)).into(viewCustom.checkedIcon);
                AppUtils.setImageTintRes(context, R.color.colorSuccess, viewCustom.checkedIcon);
            } else {
                // An unknown status still needs the reset, or a recycled row would keep the last
                // row's colour and icon.
                resetStatusStyle(viewCustom);
            }
            viewCustom.statusText.setText(itemsCustom.status);
        } else {
            // A missing status resets the style as well as blanking the text.
            resetStatusStyle(viewCustom);
            viewCustom.statusText.setText("");
        }

        if (!TextUtils.isEmpty(itemsCustom.mobileNumber) && !itemsCustom.mobileNumber.equalsIgnoreCase("null")) {
            viewCustom.mobileNumberText.setText(itemsCustom.mobileNumber);
        } else {
            viewCustom.mobileNumberText.setText("");
        }

        if (!TextUtils.isEmpty(itemsCustom.cardNumber) && !itemsCustom.cardNumber.equalsIgnoreCase("null")) {
            viewCustom.cardNumberText.setText(itemsCustom.cardNumber);
        } else {
            // Unlike the other fields, a missing card number shows "NA" rather than blank.
            viewCustom.cardNumberText.setText("NA");
        }

        if (!TextUtils.isEmpty(itemsCustom.aadhaar) && !itemsCustom.aadhaar.equalsIgnoreCase("null")) {
            viewCustom.aadhaarText.setText(itemsCustom.aadhaar);
        } else {
            viewCustom.aadhaarText.setText("");
        }
        // Only a positive amount is shown. For example, 0 or -5 leaves the amount blank.
        if (itemsCustom.amount > 0) {
            viewCustom.amountText.setText(Double.toString(itemsCustom.amount));
        } else {
            viewCustom.amountText.setText("");
        }
        // Commission is always shown, so a zero commission reads "0.0".
        viewCustom.commissionText.setText(Double.toString(itemsCustom.commission));



    }

    /**
     * Restores the colours recorded when the holder was built. Glide's clear cancels any pending
     * load into the icon, so an earlier request cannot fill it after the drawable is set to null.
     */
    private void resetStatusStyle(SaleReportViewHolder viewCustom) {
        viewCustom.statusText.setTextColor(viewCustom.defaultStatusColors);
        Glide.with(context).clear(viewCustom.checkedIcon);
        viewCustom.checkedIcon.setImageDrawable(null);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class SaleReportViewHolder extends RecyclerView.ViewHolder {
        public MaterialTextView timeText, statusText, transactionIdText, mobileNumberText, cardNumberText, aadhaarText, amountText, commissionText;
        public ImageView checkedIcon;
        /**
         * Recorded in the constructor, before any bind changes the status colour, so it holds the
         * layout's own colours.
         */
        private ColorStateList defaultStatusColors;

        public SaleReportViewHolder(View v) {
            super(v);
            timeText = v.findViewById(R.id.aeps_report_txt_time);
            statusText = v.findViewById(R.id.aeps_report_txt_status);
            defaultStatusColors = statusText.getTextColors();
            transactionIdText = v.findViewById(R.id.aeps_report_txt_transaction_id);
            MaterialTextView userNameText = v.findViewById(R.id.aeps_report_txt_user_name);
            aadhaarText = v.findViewById(R.id.aeps_report_txt_aadhaar);
            amountText = v.findViewById(R.id.aeps_report_txt_amount);
            commissionText = v.findViewById(R.id.aeps_report_txt_commission);
            checkedIcon = v.findViewById(R.id.aeps_report_img_checked);
            mobileNumberText = v.findViewById(R.id.aeps_history_txt_mobile_number);
            cardNumberText = v.findViewById(R.id.aeps_history_txt_card_number);
        }
    }
}
