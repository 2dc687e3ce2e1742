/*
 * Handles a tap in the ComplaintTypeSheet list, publishing the chosen type to RaiseComplaintScreen
 * and then closing the sheet.
 */
package app.dmt.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.api.parse.RecyclerHelper;

import in.agent.avnspay.app.dmt.activity.RaiseComplaintScreen;


/**
 * The tapped type's id, display text and isService flag are copied into static fields of
 * RaiseComplaintScreen.
 */
public final class ComplaintTypeClickListener implements RecyclerHelper.OnItemClickListener {
   public final ComplaintTypeSheet owner;

   public ComplaintTypeClickListener(ComplaintTypeSheet owner) {
      this.owner = owner;
   }

   @Override
   public final void onItemClick(RecyclerView recyclerView, int position, View view) {
      // position indexes owner.complaintTypes directly, so that list must be in the same order as
      // the rows shown on screen.
      RaiseComplaintScreen.complaintType = this.owner.complaintTypes.get(position).id;
      RaiseComplaintScreen.complaintTypeEdit.setText(this.owner.complaintTypes.get(position).text);
      RaiseComplaintScreen.isService = this.owner.complaintTypes.get(position).isService;
      this.owner.dismiss();
   }
}
