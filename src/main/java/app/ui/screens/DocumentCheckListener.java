/*
 * On click, checks that every document in the owner's list is selected, and only then starts the
 * upload for the owner's requestIndex.
 */
package app.ui.screens;

import android.view.View;

import app.util2.AppUtils;

public class DocumentCheckListener implements View.OnClickListener {
    public final RegistrationFragment2 owner;

    public DocumentCheckListener(RegistrationFragment2 f) {
        this.owner = f;
    }

    @Override
    public void onClick(View v) {
        boolean documentsVerified = true;
        // The loop stops at the first unselected document and names it in a single error dialog.
        // An empty list passes and goes straight to the upload.
        for (int index = 0; index < owner.documents.size(); index++) {
            if (!owner.documents.get(index).selected) {
                documentsVerified = false;
                AppUtils.showStatusDialog(owner.context, "Error", AppUtils.messageBuilder("Please select document for ")
                        .append(owner.documents.get(index).name)
                        .toString(), 0);
                break;
            }
        }
        if (documentsVerified) {
            RegistrationFragment2.uploadDocument(owner, owner.requestIndex);
        }
    }
}
