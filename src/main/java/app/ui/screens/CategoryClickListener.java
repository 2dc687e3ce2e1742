package app.ui.screens;

import android.view.View;

import in.agent.avnspay.app.fragment.TopUpCategoriesFragment;

/**
 * Click listener that only reads the categories screen tag.
 */
public final class CategoryClickListener implements View.OnClickListener {
    public static final CategoryClickListener instance = new CategoryClickListener();

    @Override
    public final void onClick(View v) {
        // The tag value is read and discarded, so a click has no visible effect.
        String tag = TopUpCategoriesFragment.TAG;
    }
}
