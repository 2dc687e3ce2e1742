/*
 * Copies the tapped complaint type from ComplaintTypeSheet into static fields of
 * RaiseComplaintScreen, then closes the sheet.
 */
package app.bbps.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import in.agent.avnspay.app.bbps.activity.RaiseComplaintScreen;

import app.service.response.ItemClickSupport;

public final class ComplaintReasonClickListener implements ItemClickSupport.OnItemClickListener {
   public final ComplaintTypeSheet owner;

   @Override
   public final void onItemClicked(RecyclerView recyclerView, int position, View v) {
      // The item's message, detail and valid fields serve as the type id, the shown name and the
      // service flag.
      String id = owner.complaintTypes.get(position).message;
      String name = owner.complaintTypes.get(position).detail;
      boolean isService = owner.complaintTypes.get(position).valid;
      RaiseComplaintScreen.complaintType = id;
      RaiseComplaintScreen.complaintTypeInput.setText(name);
      RaiseComplaintScreen.isService = isService;
      // Dismisses only after all three fields are set.
      owner.dismiss();
   }

   public ComplaintReasonClickListener(ComplaintTypeSheet owner) {
      this.owner = owner;
   }
}
