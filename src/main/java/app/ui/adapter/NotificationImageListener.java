/*
 * A Glide request listener that leaves each image result to Glide. Both callbacks return false, so
 * Glide handles the loaded drawable or the failure itself. The constructor receives the adapter
 * but keeps no reference to it.
 */
package app.ui.adapter;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

public class NotificationImageListener implements RequestListener<Drawable> {
    public NotificationImageListener(NotificationAdapter adapter) {
    }
    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }
}
