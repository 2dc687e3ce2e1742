/*
 * Closes a dialog and then ends the activity that hosts the given fragment.
 */
package app.ui.screens;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.Objects;

public final class DismissAndFinishListener implements View.OnClickListener {
    public final VideoKycDetailsFragment fragment;
    public final androidx.appcompat.app.AlertDialog dialog;

    public DismissAndFinishListener(VideoKycDetailsFragment fragment, androidx.appcompat.app.AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Fragment fragment = this.fragment;
        Dialog dialog = this.dialog;
        // A null fragment throws here, before the dialog is touched, so neither the dismissal nor
        // the finish happens.
        Objects.requireNonNull(fragment);
        dialog.dismiss();
        fragment.getActivity().finish();
    }
}
