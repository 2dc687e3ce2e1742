/*
 * Glide request listener attached to each banner load in AdvertiseBannerAdapter. It receives both
 * the success and the failure callbacks and handles neither.
 */
package app.ui.adapter;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;

public class BannerImageListener implements RequestListener<Drawable> {


   public BannerImageListener(AdvertiseBannerAdapter advertiseBannerAdapter) {

   }

   @Override
   public boolean onLoadFailed(@Nullable GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
      // Returning false lets Glide go on with its normal failure handling on the target, such as
      // showing an error drawable if one is set.
      return false;
   }

   @Override
   public boolean onResourceReady(Drawable resource, @NonNull Object model, @Nullable com.bumptech.glide.request.target.Target<Drawable> target, @NonNull DataSource dataSource, boolean isFirstResource) {

      // Returning false lets Glide put the drawable on the target itself, cross-fade included.
      return false;

   }
}
