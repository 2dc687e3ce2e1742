package app.dmt.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.api.parse.RecyclerHelper;

import in.agent.avnspay.app.dmt.activity.RaiseComplaintScreen;


/**
 * Here the id comes from the issue's addressTypeId and the text from its addressLine1. The complaint
 * type id (addressId) is not read.
 */
public final class ComplaintSubTypeClickListener implements RecyclerHelper.OnItemClickListener {
   public final IssueTypeSheet owner;

   public ComplaintSubTypeClickListener(IssueTypeSheet owner) {
      this.owner = owner;
   }

   @Override
   public final void onItemClick(RecyclerView recyclerView, int position, View view) {
      // position must be a valid index into issueTypes.
      RaiseComplaintScreen.issueTypeId = this.owner.issueTypes.get(position).addressTypeId;
      RaiseComplaintScreen.issueTypeEdit.setText(this.owner.issueTypes.get(position).addressLine1);
      this.owner.dismiss();
   }
}
