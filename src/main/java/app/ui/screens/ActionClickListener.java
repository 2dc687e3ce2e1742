/*
 * Dismisses the fragment it was built with on any click of the view it is attached to; the
 * listener holds no other state.
 */
package app.ui.screens;

import android.view.View;

/**
 * A click listener that closes the {@link ServiceDetailsFragment}
 */
public final class ActionClickListener implements View.OnClickListener {

    public final ServiceDetailsFragment fragment;

    public ActionClickListener(ServiceDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {

        fragment.dismiss();

    }

}
