/*
 * Glide request listener attached to each biller icon load in BillerListAdapter. It holds no state
 * and does no work, so Glide handles both success and failure in its default way.
 */
package app.bbps.adapter;

// Image load callbacks for biller icons; neither callback consumes the event.
public class BillerIconListener implements com.bumptech.glide.request.RequestListener<android.graphics.drawable.Drawable> {
    /**
     * The adapter argument is not kept.
     */
    public BillerIconListener(BillerListAdapter billerListAdapter) {
    }

    @Override
    public boolean onResourceReady(android.graphics.drawable.Drawable resource, Object model, com.bumptech.glide.request.target.Target<android.graphics.drawable.Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
        // Returning false lets Glide put the loaded drawable on the target as usual.
        return false;
    }

    @Override
    public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException exception, Object model, com.bumptech.glide.request.target.Target<android.graphics.drawable.Drawable> target, boolean isFirstResource) {
        // Returning false lets Glide go on with its own failure handling for the target.
        return false;
    }
}
