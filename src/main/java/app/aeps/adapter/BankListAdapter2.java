/*
 * Supplies RecyclerView rows that each show a bank's name and logo from a list of MenuItem2
 * entries. onCreateViewHolder inflates a row and wraps it in a BankViewHolder, which looks up the
 * image and text views once. onBindViewHolder then fills those views for the item at the given
 * position. The list is held by reference, and getItemCount reads its size on each call, so
 * changes to the list appear only after the adapter is notified.
 */
package app.aeps.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.material.textview.MaterialTextView;

import in.agent.avnspay.app.R;

import java.util.ArrayList;

import app.model.MenuItem2;

public class BankListAdapter2 extends RecyclerView.Adapter {
    public ArrayList<MenuItem2> banks;
    public Context context;

    public BankListAdapter2(Context context, ArrayList<MenuItem2> banks) {
        this.context = context;
        this.banks = banks;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates BankViewHolder instances.
        BankViewHolder modelHolder = (BankViewHolder) holder;
        MenuItem2 menuItem2 = banks.get(position);
        modelHolder.nameView.setText(menuItem2.subtitle);
        // The logo is chosen in this order: the item's action value loaded through Glide, then its
        // icon drawable, then a blank circle. The blank circle also acts as the Glide placeholder
        // while the load runs and cross-fades in.
        if (menuItem2.action != null) {
            RequestBuilder request = ((RequestBuilder) Glide.with(context).load(menuItem2.action).placeholder(R.drawable.ic_blank_circle));
            request.transition(DrawableTransitionOptions.withCrossFade());
            request.listener(new BankLogoListener(this));
            // into() starts the request, so the transition and listener must be set before this
            // call.
            request.into(modelHolder.logoView);
        } else {
            Drawable drawable = menuItem2.icon;
            if (drawable != null) {
                modelHolder.logoView.setImageDrawable(drawable);
            } else {
                modelHolder.logoView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_blank_circle));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The row is inflated with attachToRoot false because RecyclerView attaches rows itself;
        // the parent still supplies the layout params.
        RecyclerView.ViewHolder viewHolder = new BankViewHolder(inflater.inflate(R.layout.row_rv_aeps_bottom_sheet_bank, parent, false));
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return banks.size();
    }

    public class BankViewHolder extends RecyclerView.ViewHolder {
        public ImageView logoView;
        public MaterialTextView nameView;

        public BankViewHolder(View itemView) {
            super(itemView);
            logoView = itemView.findViewById(R.id.aepsRvImgBankName);
            nameView = itemView.findViewById(R.id.aepsRvTxtBankName);
        }
    }
}
