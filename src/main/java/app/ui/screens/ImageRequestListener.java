/*
 * Glide request listener that leaves both outcomes to Glide. Returning false from each callback
 * lets Glide set the loaded drawable, or its error handling, on the target itself.
 */
package app.ui.screens;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ImageRequestListener implements RequestListener<Drawable> {
   /**
    * The fragment argument is not kept.
    */
   public ImageRequestListener(ServiceDetailsFragment fragment) {
   }

   @Override
   public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
      return false;
   }

   @Override
   public boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
      return false;
   }
}
