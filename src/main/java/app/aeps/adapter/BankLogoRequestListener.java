/*
 * Glide listener attached to every bank logo load; it observes without intercepting, since both
 * callbacks return false and the adapter passed to the constructor is not kept.
 */
package app.aeps.adapter;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class BankLogoRequestListener implements RequestListener {

    public BankLogoRequestListener(BankListAdapter bankListAdapter) {
    }

    @Override
    public boolean onResourceReady(Object resource, Object model,
                                   Target target,
                                   DataSource dataSource, boolean isFirstResource) {

        Drawable drawableBitmap = (Drawable) resource;

        // false lets Glide handle the result itself
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model,
                                Target target,
                                boolean isFirstResource) {

        // Returning false means Glide applies its normal failure handling to the target.
        return false;
    }
}
