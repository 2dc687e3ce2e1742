/*
 * Glide request listener attached to each service icon load in PurchasedServiceAdapter. It
 * receives both callbacks and handles neither.
 */
package app.ui.adapter;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

public class PurchasedServiceImageListener implements com.bumptech.glide.request.RequestListener<Drawable> {


    public PurchasedServiceImageListener(PurchasedServiceAdapter purchasedServiceAdapter) {

    }

   @Override
   public boolean onLoadFailed(@Nullable GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
      // Returning false lets Glide carry on with its normal failure handling, such as showing an
      // error drawable if one is set.
      return false;
   }

   @Override
   public boolean onResourceReady(Drawable resource, @NonNull Object model, @Nullable com.bumptech.glide.request.target.Target<Drawable> target, @NonNull DataSource dataSource, boolean isFirstResource) {

      // Returning false lets Glide set the drawable on the ImageView itself, with the cross-fade.
      return false;

   }
}
