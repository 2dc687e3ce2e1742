/*
 * Click handler that dismisses a dialog and then finishes the activity hosting a
 * RegistrationFragment2.
 */
package app.ui.screens;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.Fragment;

import androidx.appcompat.app.AlertDialog;

import java.util.Objects;

public final class FinishActivityClickListener implements View.OnClickListener {
    public final RegistrationFragment2 fragment;

    public final AlertDialog dialog;

    @Override
    public final void onClick(View view) {
        final Fragment fragment = this.fragment;
        final Dialog dialog = this.dialog;
        // A null fragment throws here, before the dialog is touched. getActivity returns null when
        // the fragment is detached, which would make finish throw.
        Objects.requireNonNull(fragment);
        dialog.dismiss();
        fragment.getActivity().finish();
    }

    public FinishActivityClickListener(RegistrationFragment2 fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }
}
