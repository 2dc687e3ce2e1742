/*
 * Glide request listener attached to each icon load in ServiceAdapter2. It receives the success
 * and failure callbacks and handles neither.
 */
package app.ui.adapter;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ServiceImageListener implements RequestListener<Drawable> {


    public ServiceImageListener(ServiceAdapter2 serviceAdapter2) {

    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
        // Returning false lets Glide carry on with its normal failure handling, such as an error
        // drawable if one is set on the request.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, @NonNull Object model, @Nullable Target<Drawable> target, @NonNull DataSource dataSource, boolean isFirstResource) {

        // Returning false lets Glide set the drawable on the ImageView itself, with the
        // cross-fade.
        return false;
    }
}
