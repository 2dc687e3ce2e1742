package app.dmt.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.api.parse.RecyclerHelper;

import in.agent.avnspay.app.dmt.activity.RaiseComplaintScreen;

import kotlin.Triple;

/**
 * Each Triple holds the id (first), the display text (second) and a flag (third). These are copied
 * into static fields of RaiseComplaintScreen.
 */
public final class ComplaintTypeClickListener implements RecyclerHelper.OnItemClickListener {
   public final ComplaintTypeSheet owner;

   public ComplaintTypeClickListener(ComplaintTypeSheet owner) {
      this.owner = owner;
   }

   @Override
   public final void onItemClick(RecyclerView recyclerView, int position, View view) {
      // position must be a valid index into complaintTypes, or get() throws.
      RaiseComplaintScreen.complaintTypeId = (String)((Triple)this.owner.complaintTypes.get(position)).getFirst();
      RaiseComplaintScreen.complaintTypeText.setText((CharSequence)((Triple)this.owner.complaintTypes.get(position)).getSecond());
      RaiseComplaintScreen.complaintTypeFlag = (Boolean)((Triple)this.owner.complaintTypes.get(position)).getThird();
      this.owner.dismiss();
   }
}
