/*
 * Renders statement entries as report rows in a RecyclerView: code, type, a colour-coded status
 * with an icon, name, amount and balance. onBindViewHolder writes every field of the recycled row
 * each time and clears text that is empty or the literal "null". It resets the status colour to
 * the one saved when the holder was made and cancels any earlier icon load before choosing a new
 * colour and icon from the status. Icons load through AppUtils.loadIcon with Glide and a disk
 * cache strategy of ALL.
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

import com.google.android.material.textview.MaterialTextView;

import in.agent.avnspay.app.R;

import java.util.ArrayList;

import app.model3.StatementItem;
import app.util2.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class MobileReportAdapter extends RecyclerView.Adapter
{
    public Context context;
    public ArrayList<StatementItem> items;

    public MobileReportAdapter(Context context, ArrayList<StatementItem> items)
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
        MobileReportViewHolder mHolder=(MobileReportViewHolder)holder;
        StatementItem report=items.get(position);

        // code fills the transaction id view and type fills the time view; "null" in any case
        // counts as missing.
        if(!TextUtils.isEmpty(report.code) && !report.code.equalsIgnoreCase("null"))
        {
            mHolder.transactionIdView.setText(report.code);
        }
        else
        {
            mHolder.transactionIdView.setText("");
        }

        if (!TextUtils.isEmpty(report.type) && !report.type.equalsIgnoreCase("null"))
        {
            mHolder.timeView.setText(report.type);
        }
        else
        {
            mHolder.timeView.setText("");
        }

        // Restores the colour captured when the holder was made, so a row recycled from a Failed
        // entry does not stay red when its new status is unlisted.
        mHolder.statusView.setTextColor(mHolder.defaultStatusColors);
        // Clearing cancels any pending load and empties the image, so a missing or unlisted status
        // shows no icon instead of a stale one.
        Glide.with(context).clear(mHolder.checkedImage);
        if(!TextUtils.isEmpty(report.state) && !report.state.equalsIgnoreCase("null"))
        {
            // Status matching ignores case, so "FAILED" and "failed" both take the error colour
            // and warning icon. Failed and Rejected share the error styling, Pending uses the
            // warning colour with the warning icon, and Successful and Refunded use the success
            // colour with the check icon.
            if (report.state.equalsIgnoreCase("Failed"))
            {
                AppUtils.setTextColor(context,R.color.colorError,mHolder.statusView);
                ((RequestBuilder) AppUtils.loadIcon(R.drawable.ic_warning,Glide.with(context),strategy)).into(mHolder.checkedImage);
                AppUtils.setTint(context,R.color.colorError,mHolder.checkedImage);
            }
            else if (report.state.equalsIgnoreCase("Rejected"))
            {
                AppUtils.setTextColor(context,R.color.colorError,mHolder.statusView);
                ((RequestBuilder) AppUtils.loadIcon(R.drawable.ic_warning,Glide.with(context),strategy)).into(mHolder.checkedImage);
                AppUtils.setTint(context,R.color.colorError,mHolder.checkedImage);
            }
            else if (report.state.equalsIgnoreCase("Pending"))
            {
                AppUtils.setTextColor(context,R.color.colorWarning,mHolder.statusView);
                ((RequestBuilder) AppUtils.loadIcon(R.drawable.ic_warning,Glide.with(context),strategy)).into(mHolder.checkedImage);
                AppUtils.setTint(context,R.color.colorWarning,mHolder.checkedImage);
            }
            else if (report.state.equalsIgnoreCase("Successful"))
            {
                AppUtils.setTextColor(context,R.color.colorSuccess,mHolder.statusView);
                ((RequestBuilder) AppUtils.loadIcon(R.drawable.ic_check_circle_black,Glide.with(context),strategy)).into(mHolder.checkedImage);
                AppUtils.setTint(context,R.color.colorSuccess,mHolder.checkedImage);
            }
            else if (report.state.equalsIgnoreCase("Refunded"))
            {
                AppUtils.setTextColor(context,R.color.colorSuccess,mHolder.statusView);
                ((RequestBuilder) AppUtils.loadIcon(R.drawable.ic_check_circle_black,Glide.with(context),strategy)).into(mHolder.checkedImage);
                AppUtils.setTint(context,R.color.colorSuccess,mHolder.checkedImage);
            }
            // Any other status is still shown as text, with the default colour and no icon.
            mHolder.statusView.setText(report.state);
        }
        else
        {
            mHolder.statusView.setText("");
        }

        if (!TextUtils.isEmpty(report.name) && !report.name.equalsIgnoreCase("null"))
        {
            // name fills the view held as aadhaarView.
            mHolder.aadhaarView.setText(report.name);
        }
        else
        {
            mHolder.aadhaarView.setText("");
        }

        // Zero and negative amounts show as blank; 250 shows as "250.0", since Double.toString
        // keeps the trailing .0.
        if (report.amount>0)
        {
            mHolder.amountView.setText(Double.toString(report.amount));
        }
        else
        {
            mHolder.amountView.setText("");
        }

        // Balance is always written, so a zero balance shows "0.0", unlike the amount above.
        mHolder.commissionView.setText(Double.toString(report.balance));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new MobileReportViewHolder(LayoutInflater.from(context).inflate(R.layout.mobile_report_row,parent,false));
    }

    public class MobileReportViewHolder  extends RecyclerView.ViewHolder
    {
        public MaterialTextView timeView;
        public MaterialTextView statusView;
        public MaterialTextView transactionIdView;
        public MaterialTextView aadhaarView;
        public MaterialTextView amountView;
        public MaterialTextView commissionView;
        public ImageView checkedImage;
        /**
         * Package-private; holds the status view's original colours, read before any bind changes
         * them.
         */
        ColorStateList defaultStatusColors;

        public MobileReportViewHolder(View view)
        {
            super(view);
            timeView = view.findViewById(R.id.aeps_report_txt_time);
            statusView = view.findViewById(R.id.aeps_report_txt_status);
            // Read right after statusView is found and before any bind, so it holds the colours
            // from the layout.
            defaultStatusColors = statusView.getTextColors();
            transactionIdView = view.findViewById(R.id.aeps_report_txt_transaction_id);
            MaterialTextView userNameView = view.findViewById(R.id.aeps_report_txt_user_name);
            aadhaarView = view.findViewById(R.id.aeps_report_txt_aadhaar);
            amountView = view.findViewById(R.id.aeps_report_txt_amount);
            commissionView = view.findViewById(R.id.aeps_report_txt_commission);
            checkedImage = view.findViewById(R.id.aeps_report_img_checked);
        }
    }
}
