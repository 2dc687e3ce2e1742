/*
 * Click handler tied to a given AlertDialog. It closes that dialog, shows the fragment's progress
 * dialog labelled "Processing...", and then starts beneficiary registration with the fragment's
 * isValidated flag.
 */
package app.dmt.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import in.agent.avnspay.app.R;

public final class ProcessClickListener implements View.OnClickListener {
    public final DmtBeneficiaryRegistrationFragment fragment;
    public final AlertDialog dialog;

    public ProcessClickListener(DmtBeneficiaryRegistrationFragment dmtBeneficiaryRegistrationFragment, AlertDialog actionDialog) {
        this.fragment = dmtBeneficiaryRegistrationFragment;
        this.dialog = actionDialog;
    }

    @Override
    public final void onClick(View view) {
        DmtBeneficiaryRegistrationFragment dmtBeneficiaryRegistrationFragment = this.fragment;
        Dialog dialog = this.dialog;
        dialog.dismiss();
        dmtBeneficiaryRegistrationFragment.progressDialogHelper.show(dmtBeneficiaryRegistrationFragment.getActivity());
        ((TextView) dmtBeneficiaryRegistrationFragment.progressDialogHelper.dialog.findViewById(R.id.tvPosProgress)).setText("Processing...");
        dmtBeneficiaryRegistrationFragment.registerBeneficiary(dmtBeneficiaryRegistrationFragment.isValidated);
    }
}
