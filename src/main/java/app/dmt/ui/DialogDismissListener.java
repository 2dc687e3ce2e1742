/*
 * Closes a given AlertDialog when the bound view is clicked; the constructor keeps only the
 * dialog, not the fragment argument.
 */
package app.dmt.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class DialogDismissListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public DialogDismissListener(DmtBeneficiaryRegistrationFragment dmtBeneficiaryRegistrationFragment, AlertDialog actionDialog) {

        dialog = actionDialog;
    }

    @Override
    /* 关闭当前弹窗。 */
    public void onClick(View view) {
        dialog.dismiss();
    }
}
