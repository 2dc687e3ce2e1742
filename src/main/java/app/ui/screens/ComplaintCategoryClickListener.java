/*
 * When a row of a ComplaintTypeBottomSheet is tapped, copies that row's values into
 * RaiseComplaintScreen's static complaintType, complaintTypeEdit text and isService, then
 * dismisses the sheet.
 */
package app.ui.screens;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.api.parse.RecyclerHelper;
import in.agent.avnspay.app.activity.RaiseComplaintScreen;

public final class ComplaintCategoryClickListener implements RecyclerHelper.OnItemClickListener {
    @Override
    public final void onItemClick(RecyclerView recyclerView, int position, View v) {
        // position indexes complaintTypes directly, so that list must be in the same order as the
        // adapter rows; the row's name becomes the code and its email is what the field shows.
        String complaintCategoryCode = owner.complaintTypes.get(position).name;
        String name = owner.complaintTypes.get(position).email;
        boolean isService = owner.complaintTypes.get(position).active;
        RaiseComplaintScreen.complaintType = complaintCategoryCode;
        RaiseComplaintScreen.complaintTypeEdit.setText(name);
        RaiseComplaintScreen.isService = isService;
        // Dismissed only after all three statics are written, so the screen already holds the
        // selection when the sheet closes.
        owner.dismiss();

    }

    public ComplaintCategoryClickListener(ComplaintTypeBottomSheet owner) {
        super();
        this.owner = owner;

    }

    public final ComplaintTypeBottomSheet owner;
}
