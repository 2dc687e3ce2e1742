/*
 * A Glide RequestListener<Drawable> that watches logo loads without consuming them and keeps no
 * state.
 */
package app.ui.adapter;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Glide listener for the bank and wallet logos of BankListAdapter2; both callbacks return false so Glide shows
 * the image or the placeholder itself.
 */
public class BankLogoRequestListener implements RequestListener<Drawable> {
    public BankLogoRequestListener(BankListAdapter2 adapter) {
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                                   boolean isFirstResource) {
        // dataSource and isFirstResource are ignored, so memory, disk and network loads are
        // treated the same.
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // The GlideException is neither logged nor rethrown, which leaves the failure wholly to
        // Glide's own handling.
        return false;
    }
}
