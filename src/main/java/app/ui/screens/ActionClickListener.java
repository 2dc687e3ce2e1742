package app.ui.screens;

import android.view.View;

/**
 * A click listener that reloads the {@link ServiceDetailsFragment}
 */
public final class ActionClickListener implements View.OnClickListener {

    public final ServiceDetailsFragment fragment;

    public ActionClickListener(ServiceDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {

        // Reloads with both flags false each time the action is clicked.
        fragment.reload(false, false);

    }

}
