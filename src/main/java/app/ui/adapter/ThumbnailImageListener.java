/*
 * Glide request listener built with a DocumentUploadAdapter. It receives both load callbacks and
 * changes neither outcome.
 */
package app.ui.adapter;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ThumbnailImageListener implements RequestListener<Drawable> {


    public ThumbnailImageListener(DocumentUploadAdapter documentUploadAdapter) {

    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {


        // Returning false leaves the failure to Glide's own handling, so any error drawable set on
        // the request is still shown.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, @NonNull Object model, @Nullable Target<Drawable> target, @NonNull DataSource dataSource, boolean isFirstResource) {

        // Returning false lets Glide place the drawable on its target as usual, together with any
        // transition set on the request.
        return false;
    }
}
