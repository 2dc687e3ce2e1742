/*
 * Dismisses the given dialog and then finishes the activity that hosts the account code fragment,
 * leaving that screen.
 */
package app.ui.screens;

import android.view.View;

public final class FragmentDismissClickListener implements View.OnClickListener {

    public final AccountCodeFragment fragment;
    public final androidx.appcompat.app.AlertDialog dialog;

    public FragmentDismissClickListener(AccountCodeFragment fragment, androidx.appcompat.app.AlertDialog dialog) {

        this.fragment   = fragment;
        this.dialog     = dialog;
    }

    @Override
    public final void onClick(View v) {

        dialog.dismiss();
        fragment.getActivity().finish();

    }
}
