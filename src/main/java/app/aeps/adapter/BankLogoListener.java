/*
 * Glide request listener that BankListAdapter2 attaches to each bank logo load. Both callbacks
 * return false, so Glide goes on to set the loaded drawable on the target, or to apply its own
 * failure handling.
 */
package app.aeps.adapter;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class BankLogoListener implements RequestListener {

    public BankLogoListener(BankListAdapter2 bankListAdapter2) {

    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target glideTarget, DataSource glideDataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException glideException, Object model, Target glideTarget, boolean isFirstResource) {
        return false;
    }
}
