package app.dmt.ui;

import android.view.View;

import app.base.ActionDialog;

/**
 * The fragment argument is ignored; only the dialog is kept.
 */
public class DialogDismissListener implements View.OnClickListener {
    public final ActionDialog dialog;

    public DialogDismissListener(DmtBeneficiaryRegistrationFragment dmtBeneficiaryRegistrationFragment, ActionDialog actionDialog) {

        dialog = actionDialog;
    }

    @Override
    /* 关闭当前弹窗。 */
    public void onClick(View view) {
        dialog.dismiss();
    }
}
