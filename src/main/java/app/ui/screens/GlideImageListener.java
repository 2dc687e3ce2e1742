/*
 * Glide request listener that changes nothing. Both callbacks return false, which lets Glide go on
 * with its default handling: the loaded drawable goes into the target, or the error placeholder is
 * shown on failure. The constructor ignores its fragment argument.
 */
package app.ui.screens;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class GlideImageListener implements RequestListener<Drawable> {

    public GlideImageListener(NotificationDetailsFragment notificationDetailsFragment) {
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> glideTarget, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }
}
