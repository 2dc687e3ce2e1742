/*
 * Gives MobileRechargeFragment a click handler that starts the picker through the fragment itself
 * rather than through its activity.
 */
package app.ui.screens;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

/**
 * End icon of the mobile field: opens the contact picker for phone numbers; the fragment reads the
 * picked number in onActivityResult (request code 101).
 */
public final class MobileEndIconClickListener implements View.OnClickListener {
    public final MobileRechargeFragment owner;

    public MobileEndIconClickListener(MobileRechargeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Picking from Phone.CONTENT_URI lists only contacts' phone numbers, and the returned URI
        // points at a single phone row.
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        owner.startActivityForResult(intent, 101);
    }
}
