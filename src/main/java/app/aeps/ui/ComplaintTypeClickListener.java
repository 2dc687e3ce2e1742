/*
 * Turns a click on a complaint-type row into a selection held in RaiseComplaintActivity's static
 * fields, then closes the sheet.
 */
package app.aeps.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.aeps.api.ItemClickSupport;
import app.model.NamedValue;
import in.agent.avnspay.app.aeps.activity.RaiseComplaintActivity;

public final class ComplaintTypeClickListener implements ItemClickSupport.OnItemClickListener {
    public final ComplaintTypeSheet owner;

    public ComplaintTypeClickListener(ComplaintTypeSheet owner) {
        this.owner = owner;
    }

    /**
     * Copies the chosen complaint type into static fields of RaiseComplaintActivity, then
     * dismisses the sheet.
     */
    @Override
    public final void onItemClick(RecyclerView recyclerView, int position, View v) {
        ComplaintTypeSheet owner = this.owner;
        // position indexes complaintTypes directly, so that list must match the rows the adapter
        // shows.
        NamedValue item = owner.complaintTypes.get(position);
        // The item's name serves as the type id and its value as the label put in the edit field.
        String id = item.name;
        String name = item.value;
        Boolean isService = item.enabled;
        RaiseComplaintActivity.complaintType = id;
        RaiseComplaintActivity.complaintTypeEdit.setText(name);
        // A null enabled flag throws NullPointerException when unboxed, before the sheet is
        // dismissed.
        RaiseComplaintActivity.isService = isService.booleanValue();
        owner.dismiss();
    }
}
