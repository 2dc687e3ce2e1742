/*
 * Renders notification rows from WalletItem2 items. Each row has an optional service label, an
 * HTML-formatted title, an optional HTML-formatted description and an optional icon loaded by
 * Glide. The item fields are used as follows: pincode fills the service label, mobile the title,
 * operatorName the description, and circleName supplies the icon URL. Each image request gets a
 * NotificationImageListener built with this adapter.
 */
package app.ui.adapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import in.agent.avnspay.app.R;

import java.util.ArrayList;

import app.model3.WalletItem2;

public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public Context context;
    public ArrayList<WalletItem2> items;

    public NotificationAdapter(Context context, ArrayList<WalletItem2> items) {
        super();
        this.context = context;
        this.items   = items;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NotificationViewHolder notificationViewHolder = (NotificationViewHolder) holder;
        // An exception anywhere in binding is printed and skips the rest of this row's binding.
        try {
            WalletItem2 item = items.get(position);
            if (item.pincode != null) {
                // Visibility is set on both branches because holders are recycled. INVISIBLE hides
                // the label but keeps its space, so the row layout does not shift.
                notificationViewHolder.service.setVisibility(View.VISIBLE);
                notificationViewHolder.service.setText(item.pincode.trim());
            } else {
                notificationViewHolder.service.setVisibility(View.INVISIBLE);
            }
            // Html.fromHtml interprets markup, so a title like "<b>Paid</b>" renders bold instead
            // of showing the tags.
            notificationViewHolder.title.setText(Html.fromHtml(item.mobile.trim()));
            if (item.operatorName != null) {
                notificationViewHolder.description.setVisibility(View.VISIBLE);
                // The description goes through the same HTML interpretation as the title.
                notificationViewHolder.description.setText(Html.fromHtml( item.operatorName.trim()));
            } else {
                notificationViewHolder.description.setVisibility(View.INVISIBLE);
            }
            // With no URL the icon is cleared, so a recycled holder does not keep the previous
            // row's image.
            if (item.circleName != null) {
                RequestBuilder request = Glide.with(context).load(item.circleName);
                request.transition(DrawableTransitionOptions.withCrossFade());
                // The rounded-square placeholder is shown until the icon arrives.
                RequestBuilder placeholderRequest = (RequestBuilder) request.placeholder(R.drawable.ic_rounded_black_square_shape);
                placeholderRequest.listener(new NotificationImageListener(this));
                // into() cancels any earlier request on this recycled ImageView before starting
                // the new one.
                placeholderRequest.into(notificationViewHolder.icon);
            } else {
                Glide.with(context).clear(notificationViewHolder.icon);
                notificationViewHolder.icon.setImageDrawable(null);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching; RecyclerView adds the row itself.
        return new NotificationViewHolder(LayoutInflater.from(context).inflate(R.layout.row_notification, parent, false));
    }

    public class NotificationViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public MaterialTextView service;
        public MaterialTextView title;
        public MaterialTextView description;


        public NotificationViewHolder(@NonNull View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused on every bind.
            icon        = itemView.findViewById(R.id.imgServiceIcon);
            service     = itemView.findViewById(R.id.tvService);
            title       = itemView.findViewById(R.id.tvTitle);
            description = itemView.findViewById(R.id.tvDescription);
        }
    }
}
