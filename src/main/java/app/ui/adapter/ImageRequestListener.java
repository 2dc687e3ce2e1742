/*
 * A Glide request listener that lets every load proceed as usual. Both callbacks return false, so
 * Glide still puts a loaded image into the target and runs its own failure handling.
 */
package app.ui.adapter;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ImageRequestListener implements RequestListener {
    public ImageRequestListener(BankListAdapter3 adapter){

    }
    @Override
    public boolean onResourceReady(Object resource, Object model,
                     Target target, DataSource dataSource, boolean isFirstResource)
    {
        Drawable drawable = (Drawable) resource;
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model,
                     Target target, boolean isFirstResource)
    {
        return false;
    }

}
