/*
 * Renders wallet deposit report rows in a RecyclerView from AccountInfo entries. Each bind fills
 * every view of the recycled row: name into the transaction id view, phone into the time view,
 * email as the colour-coded status with an icon, currency into aadhaarView, balance as the amount
 * and address as the comments. Text that is empty or the literal "null" is cleared. The status
 * colour is reset to the layout's original and any earlier icon load is cancelled before a new one
 * is chosen.
 */
package app.ui.adapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import in.agent.avnspay.app.R;

import java.util.ArrayList;

import app.model3.AccountInfo;
import app.util2.AppUtils;

public class WalletDepositReportAdapter extends RecyclerView.Adapter
{
    public Context context;
    public ArrayList<AccountInfo> items;

    public WalletDepositReportAdapter(Context context, ArrayList<AccountInfo> items)
    {
        this.context=context;
        this.items=items;
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // One strategy value is shared by every icon load in this bind.
        DiskCacheStrategy strategy = DiskCacheStrategy.ALL;
        WalletDepositReportViewHolder mHolder=(WalletDepositReportViewHolder)holder;
        // Every view is set on each bind, so no value carries over from the entry this holder
        // showed before.
        AccountInfo item=items.get(position);

        // The literal "null", in any case, counts as missing, as it does for every text field
        // here.
        if(!TextUtils.isEmpty(item.name) && !item.name.equalsIgnoreCase("null"))
        {
            mHolder.transactionIdView.setText(item.name);
        }
        else
        {
            mHolder.transactionIdView.setText("");
        }

        if (!TextUtils.isEmpty(item.phone) && !item.phone.equalsIgnoreCase("null"))
        {
            mHolder.timeView.setText(item.phone);
        }
        else
        {
            mHolder.timeView.setText("");
        }

        // Restores the colours saved when the holder was made; without this, a row recycled from a
        // Failed entry would stay red for an unlisted status.
        mHolder.statusView.setTextColor(mHolder.defaultStatusColors);
        // Cancels any pending icon load and empties the view, so a missing or unlisted status
        // shows no icon.
        Glide.with(context).clear(mHolder.checkedImage);
        if(!TextUtils.isEmpty(item.email) && !item.email.equalsIgnoreCase("null"))
        {
            // The email field carries the status, and matching ignores case, so "pending" gets the
            // warning colour and warning icon. Failed and Rejected take the error colour with the
            // warning icon; Successful and Refunded take the success colour with the check icon.
            if (item.email.equalsIgnoreCase("Failed"))
            {
                AppUtils.setTextColor(context,R.color.colorError,mHolder.statusView);
                ((RequestBuilder) AppUtils.loadIcon(R.drawable.ic_warning,Glide.with(context),strategy)).into(mHolder.checkedImage);
                AppUtils.setTint(context,R.color.colorError,mHolder.checkedImage);
            }
            else if (item.email.equalsIgnoreCase("Rejected"))
            {
                AppUtils.setTextColor(context,R.color.colorError,mHolder.statusView);
                ((RequestBuilder) AppUtils.loadIcon(R.drawable.ic_warning,Glide.with(context),strategy)).into(mHolder.checkedImage);
                AppUtils.setTint(context,R.color.colorError,mHolder.checkedImage);
            }
            else if (item.email.equalsIgnoreCase("Pending"))
            {
                AppUtils.setTextColor(context,R.color.colorWarning,mHolder.statusView);
                ((RequestBuilder) AppUtils.loadIcon(R.drawable.ic_warning,Glide.with(context),strategy)).into(mHolder.checkedImage);
                AppUtils.setTint(context,R.color.colorWarning,mHolder.checkedImage);
            }
            else if (item.email.equalsIgnoreCase("Successful"))
            {
                AppUtils.setTextColor(context,R.color.colorSuccess,mHolder.statusView);
                ((RequestBuilder) AppUtils.loadIcon(R.drawable.ic_check_circle_black,Glide.with(context),strategy)).into(mHolder.checkedImage);
                AppUtils.setTint(context,R.color.colorSuccess,mHolder.checkedImage);
            }
            else if (item.email.equalsIgnoreCase("Refunded"))
            {
                AppUtils.setTextColor(context,R.color.colorSuccess,mHolder.statusView);
                ((RequestBuilder) AppUtils.loadIcon(R.drawable.ic_check_circle_black,Glide.with(context),strategy)).into(mHolder.checkedImage);
                AppUtils.setTint(context,R.color.colorSuccess,mHolder.checkedImage);
            }
            // Any unlisted status gets the default colour and no icon.
            mHolder.statusView.setText(item.email);
        }
        else
        {
            mHolder.statusView.setText("");
        }

        // currency fills the view held as aadhaarView.
        if (!TextUtils.isEmpty(item.currency) && !item.currency.equalsIgnoreCase("null"))
        {
            mHolder.aadhaarView.setText(item.currency);
        }
        else
        {
            mHolder.aadhaarView.setText("");
        }

        // A zero or negative balance leaves the amount blank; 1200.5 shows as "1200.5" and 500 as
        // "500.0".
        if (item.balance>0)
        {
            mHolder.amountView.setText(Double.toString(item.balance));
        }
        else
        {
            mHolder.amountView.setText("");
        }

        // address fills the comments view and is cleared when missing.
        if(!TextUtils.isEmpty(item.address) && !item.address.equalsIgnoreCase("null"))
        {
            mHolder.commentsView.setText(item.address);;
        }
        else
        {
            mHolder.commentsView.setText("");
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new WalletDepositReportViewHolder(LayoutInflater.from(context).inflate(R.layout.wallet_deposit_report_row,parent,false));
    }

    public class WalletDepositReportViewHolder  extends RecyclerView.ViewHolder
    {
        public MaterialTextView timeView;
        public MaterialTextView statusView;
        public MaterialTextView transactionIdView;
        public MaterialTextView aadhaarView;
        public MaterialTextView amountView;
        public MaterialTextView commentsView;
        public ImageView checkedImage;
        /**
         * The status view's text colours as inflated, read once in the constructor.
         */
        ColorStateList defaultStatusColors;

        public WalletDepositReportViewHolder(View view)
        {
            super(view);
            timeView = view.findViewById(R.id.aeps_report_txt_time);
            statusView = view.findViewById(R.id.aeps_report_txt_status);
            // Read before any bind changes the colour, so it keeps the layout default.
            defaultStatusColors = statusView.getTextColors();
            transactionIdView = view.findViewById(R.id.aeps_report_txt_transaction_id);
            MaterialTextView userNameView = view.findViewById(R.id.aeps_report_txt_user_name);
            aadhaarView = view.findViewById(R.id.aeps_report_txt_aadhaar);
            amountView = view.findViewById(R.id.aeps_report_txt_amount);
            // The comments view is found by a different ID family from the other report views in
            // this row.
            commentsView = view.findViewById(R.id.aeps_support_complaint_txt_comments);
            checkedImage = view.findViewById(R.id.aeps_report_img_checked);
        }
    }
}
