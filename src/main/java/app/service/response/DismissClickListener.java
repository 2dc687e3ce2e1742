package app.service.response;

import android.view.View;

import b.b.c.i_2;

/**
 * Click listener that dismisses the dialog it was built with.
 */
public final class DismissClickListener implements View.OnClickListener {
    public final i_2 dialog;

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }

    public DismissClickListener(i_2 dialog) {
        this.dialog = dialog;
    }
}
