/*
 * Reacts to each text edit by checking that both date fields of the owning fragment hold text. If
 * they do, it hides the error and list views, starts the shimmer placeholder and requests the
 * report; otherwise it shows a short toast.
 */
package app.ui.screens;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import app.util2.AppUtils;

public class FieldTextWatcher implements TextWatcher {
   public final BirthdateFragment owner;

   @Override
   public void afterTextChanged(Editable editable) {
   }

   @Override
   public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
   }

   @Override
   public void onTextChanged(CharSequence sequence, int start, int before, int count) {
      // This check runs on every change, so once both fields are filled, each further edit starts
      // another load.
      if (!AppUtils.isEmpty(this.owner.fromDateField) && !AppUtils.isEmpty(this.owner.toDateField)) {
         this.owner.errorLayout.setVisibility(View.GONE);
         this.owner.recyclerView.setVisibility(View.GONE);
         this.owner.shimmerLayout.setVisibility(View.VISIBLE);
         this.owner.shimmerLayout.startShimmer();
         this.owner.loadReport();
      } else {
         Toast.makeText(this.owner.context, "Fill all fields.", Toast.LENGTH_SHORT).show();
      }
   }

   public FieldTextWatcher(BirthdateFragment owner) {
      this.owner = owner;
   }
}
