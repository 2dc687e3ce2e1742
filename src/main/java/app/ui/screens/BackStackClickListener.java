/*
 * Pops the top entry off the parent fragment manager's back stack of the given
 * BusinessDetailsFragment when the view is clicked; any exception is shown in a long toast and
 * printed instead of propagating.
 */
package app.ui.screens;

import android.view.View;
import android.widget.Toast;

import app.util2.AppUtils;

import java.util.Objects;

public final class BackStackClickListener implements View.OnClickListener {
    public final BusinessDetailsFragment fragment;

    public BackStackClickListener(BusinessDetailsFragment bankAccountFragment) {
        this.fragment = bankAccountFragment;
    }

    @Override
    public final void onClick(View view) {
        BusinessDetailsFragment bankAccountFragment = this.fragment;
        Objects.requireNonNull(bankAccountFragment);
        try {
            bankAccountFragment.getParentFragmentManager().popBackStack();
        } catch (Exception e) {
            // The toast text is the fixed prefix followed directly by the exception's toString(),
            // with no separator between them.
            Toast.makeText(bankAccountFragment.context, AppUtils.newStringBuilder("BackStack error").append(e.toString()).toString(), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }
}
