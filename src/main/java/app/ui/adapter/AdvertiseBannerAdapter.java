/*
 * Shows a list of TokenInfo entries as banner images in a RecyclerView. Each row's ImageView is
 * filled by Glide from the entry's value field, with a cross-fade, and a BannerImageListener
 * receives the load result. The adapter keeps the caller's list reference, so later changes to
 * that list appear only after the adapter is notified.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import in.agent.avnspay.app.R;

import java.util.ArrayList;

public class AdvertiseBannerAdapter extends RecyclerView.Adapter {

    public ArrayList<app.model3.TokenInfo> items;
    public Context context;

    public AdvertiseBannerAdapter(Context context, ArrayList<app.model3.TokenInfo> list) {
        this.items = list;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of throwing.
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
        app.model3.TokenInfo update = items.get(position);

        // Whatever update.value holds becomes the model that Glide resolves. The transition and
        // listener below are set on this same builder before the request starts.
        RequestBuilder<Drawable> request = Glide.with(context).load(update.value);
        request.transition(DrawableTransitionOptions.withCrossFade());
        request.listener(new BannerImageListener(AdvertiseBannerAdapter.this));
        // into starts the request and binds it to this ImageView. On a recycled holder, Glide
        // clears the request left from the earlier row, so its image cannot land here.
        request.into(bannerViewHolder.banner);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(context).inflate(R.layout.advertise_banner_row, parent, false);
        BannerViewHolder bannerViewHolder = new BannerViewHolder(v);
        return bannerViewHolder;
    }

    public class BannerViewHolder extends RecyclerView.ViewHolder {

        public ImageView banner;

        public BannerViewHolder(View v) {
            super(v);
            banner = v.findViewById(R.id.imgBookCover);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
    }
}
