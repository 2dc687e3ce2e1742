/*
 * Glide request listener that takes a DashboardFragment and discards it; both callbacks return
 * false, so Glide's default handling always applies.
 */
package app.ui.screens;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class DrawableLoadListenerB implements RequestListener<Drawable> {
    public DrawableLoadListenerB(DashboardFragment fragment) {
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // false hands the failure back to Glide, which then shows any error drawable set on the
        // request.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // false leaves Glide to put the loaded drawable on the target as usual.
        return false;
    }
}
