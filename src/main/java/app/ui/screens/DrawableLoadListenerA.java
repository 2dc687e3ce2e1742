/*
 * Glide request listener that takes a DashboardFragment without keeping it; both callbacks return
 * false, so Glide always applies its default handling.
 */
package app.ui.screens;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class DrawableLoadListenerA implements RequestListener<Drawable> {
    public DrawableLoadListenerA(DashboardFragment fragment) {
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // false lets Glide go on to show the error or placeholder drawable on the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // false lets Glide set the loaded drawable on the target itself.
        return false;
    }
}
