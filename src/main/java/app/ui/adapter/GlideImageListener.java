/*
 * Serves as a Glide request listener that leaves every outcome to Glide: returning false from both
 * callbacks lets Glide itself put the loaded image or its error drawable on the target.
 */
package app.ui.adapter;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import app.ui.screens.SearchEditorActionListener;

/**
 * Image load listener whose onLoadFailed and onResourceReady both return false, and the constructor argument is not kept.
 */
public class GlideImageListener implements RequestListener<Drawable> {

    public GlideImageListener(SearchEditorActionListener listener) {

    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // False means the failure is not consumed here, so Glide still runs its normal error
        // handling.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

        return false;
    }

}
