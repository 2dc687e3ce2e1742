/*
 * Glide listener for operator icons. Both callbacks return false, so Glide goes on to handle
 * failures and to set loaded images into the target itself.
 */
package app.ui.adapter;

public class OperatorIconListener implements com.bumptech.glide.request.RequestListener<Object> {
    public OperatorIconListener(OperatorAdapter adapter){

    }

    @Override
    public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object model, com.bumptech.glide.request.target.Target<Object> target, boolean isFirstResource) {
        // Returning false lets Glide show its error or placeholder drawable as configured.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, com.bumptech.glide.request.target.Target<Object> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
        // Returning false lets Glide put the resource into the ImageView.
        return false;
    }
}
