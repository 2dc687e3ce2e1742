package app.dmt.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.api.parse.RecyclerHelper;

import in.agent.avnspay.app.dmt.activity.RaiseComplaintScreen;

import kotlin.Triple;

/**
 * Here the id comes from the Triple's second element and the text from its third. The first
 * element is not read, unlike in ComplaintTypeClickListener.
 */
public final class ComplaintSubTypeClickListener implements RecyclerHelper.OnItemClickListener {
   public final IssueTypeSheet owner;

   public ComplaintSubTypeClickListener(IssueTypeSheet owner) {
      this.owner = owner;
   }

   @Override
   public final void onItemClick(RecyclerView recyclerView, int position, View view) {
      // position must be a valid index into issueTypes.
      RaiseComplaintScreen.issueTypeId = (String)((Triple)this.owner.issueTypes.get(position)).getSecond();
      RaiseComplaintScreen.issueTypeText.setText((CharSequence)((Triple)this.owner.issueTypes.get(position)).getThird());
      this.owner.dismiss();
   }
}
