/*
 * Keeps the business details fragment so the chooser is started from the fragment itself, which
 * sends the result to the fragment's onActivityResult rather than to its activity's.
 */
package app.ui.screens;

import android.content.Intent;
import android.view.View;

import in.agent.avnspay.app.activity.ChooseBankScreen;

/**
 * Bank field of the business details step: opens the bank chooser; the pick comes back to
 * BusinessDetailsFragment.onActivityResult under request code 1565 as extra "Bank".
 */
public final class ChooseBankClickListener implements View.OnClickListener {
    public final BusinessDetailsFragment fragment;

    public ChooseBankClickListener(BusinessDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // The intent has no extras, so ChooseBankScreen is not told which bank is currently
        // chosen.
        fragment.startActivityForResult(new Intent(fragment.context, ChooseBankScreen.class), 1565);
    }
}
