/*
 * After verification succeeds, shows the fragment's progress dialog labelled "Processing..." and
 * then calls DmtBeneficiaryRegistrationFragment.handleSubmit for the owner.
 */
package app.dmt.ui;

import android.widget.TextView;

import app.dmt.callback.FragmentCallback;
import in.agent.avnspay.app.R;

public class ProcessingStartCallback implements FragmentCallback {
    public final DmtBeneficiaryRegistrationFragment owner;

    public ProcessingStartCallback(DmtBeneficiaryRegistrationFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onVerified() {
        owner.progressDialogHelper.show(owner.getActivity());
        TextView esAmount = owner.progressDialogHelper.dialogView.findViewById(R.id.tvPosProgress);
        // The label is set after show and before handleSubmit, so the text is in place while the
        // submit runs.
        esAmount.setText("Processing...");
        DmtBeneficiaryRegistrationFragment.handleSubmit(owner);
    }
}
