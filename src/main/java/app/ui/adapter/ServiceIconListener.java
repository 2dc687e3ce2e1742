/*
 * Glide listener attached to service icons. It uses the raw RequestListener type, and both
 * callbacks return false, so Glide itself places loaded images and handles failed loads.
 */
package app.ui.adapter;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ServiceIconListener implements RequestListener {
    public ServiceIconListener(ServiceAdapter adapter){

    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        // Returning false leaves failure handling to Glide, such as keeping the placeholder.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {

        // Returning false lets Glide set the loaded resource into the ImageView.
        return false;
    }
}
