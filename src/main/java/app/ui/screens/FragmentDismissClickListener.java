package app.ui.screens;

import android.view.View;

public final class FragmentDismissClickListener implements View.OnClickListener {

    public final VirtualAccountFragment fragment;
    public final b.b.c.i_2 dialog;

    public FragmentDismissClickListener(VirtualAccountFragment fragment, b.b.c.i_2 dialog) {

        this.fragment   = fragment;
        this.dialog     = dialog;
    }

    @Override
    public final void onClick(View v) {

        // Dismisses the dialog first, then finishes the whole host activity, not just the
        // fragment.
        dialog.dismiss();
        fragment.getActivity().finish();

    }
}
