/*
 * Reloads WalletDepositReportFragment's report whenever watched text changes, but only while both
 * the from and to date fields are filled. Otherwise it shows a "Fill all fields." toast.
 */
package app.ui.screens;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import app.util2.AppUtils;

public class FieldsTextWatcher2 implements TextWatcher {
   public final WalletDepositReportFragment host;

   public FieldsTextWatcher2(WalletDepositReportFragment host) {
      this.host = host;
   }

   @Override
   public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
   }

   @Override
   public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
      WalletDepositReportFragment host = this.host;
      // Runs on every keystroke or setText, so each change made while both dates are present
      // starts a new load. The error panel and list are hidden first and the shimmer is started.
      if (!AppUtils.isEmpty(host.fromDateInput) && !AppUtils.isEmpty(host.toDateInput)) {
         host.errorLayout.setVisibility(View.GONE);
         host.reportList.setVisibility(View.GONE);
         host.shimmerLayout.setVisibility(View.VISIBLE);
         host.shimmerLayout.startShimmer();
         host.loadReport();
      } else {
         Toast.makeText(host.context, "Fill all fields.", Toast.LENGTH_SHORT).show();
      }
   }

   @Override
   public void afterTextChanged(Editable editable) {
   }
}
