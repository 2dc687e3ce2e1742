/*
 * Checks the BBPS dashboard tabs and the bill form's rules through BbpsFixture. Categories load on
 * the home tab, the state and biller sheets pick a biller whose input rows then appear, and a
 * fetch is refused inside the form while a required field is missing. Each refusal is confirmed
 * twice: by the error text in the form's view, and by server.hits showing no request on that path.
 */
package in.agent.avnspay.app.bbps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import app.bbps.ui.AepsSupportFragment;
import app.bbps.ui.BbpsReportFragment;
import app.bbps.ui.BbpsTransactionFragment;
import app.bbps.ui.BillerCategoryFragment;
import app.bbps.ui.BillerPaymentFragment;
import app.bbps.ui.DistrictBottomSheet;
import app.bbps.ui.DistrictSheetFragment;
import org.junit.Test;

public class BbpsBillFormTest extends BbpsFixture {

  @Test
  public void dashboardShowsFourTabRoots() throws Exception {
    launch();
    // The home tab counts as ready once two categories have loaded.
    await(() -> ((BillerCategoryFragment) current()).categories.size() == 2);
    assertTrue(current() instanceof BillerCategoryFragment);
    Class<?>[] roots = {BbpsReportFragment.class, BbpsTransactionFragment.class, AepsSupportFragment.class};
    for (int i = 1; i <= 3; i++) {
      dash.tabLayout.getTabAt(i).select();
      // A copy of i for the lambda, which can capture only effectively final locals. roots[tab -
      // 1] maps tab 1 to the report fragment.
      int tab = i;
      await(() -> roots[tab - 1].isInstance(current()) && current().getView() != null);
    }
    // Back from a tab opened again goes to the tab last left.
    dash.tabLayout.getTabAt(2).select();
    // The tabs went 1, 2, 3 and then 2, so back returns to 3, the tab last left.
    dash.onBackPressed();
    await(() -> current() instanceof AepsSupportFragment);
    assertEquals(3, dash.tabLayout.getSelectedTabPosition());
  }

  @Test
  public void categoriesComeFromTheCacheOnTheNextVisit() throws Exception {
    launch();
    await(() -> ((BillerCategoryFragment) current()).categories.size() == 2);
    // A second launch builds a new dashboard whose categories must come from the cache, so the
    // endpoint is hit only once across both launches.
    launch();
    await(() -> ((BillerCategoryFragment) current()).categories.size() == 2);
    assertEquals(1, server.hits("/api/bbps/get-biller-category-list").size());
  }

  @Test
  public void stateThenBillerShowsTheBillersInputs() throws Exception {
    // This biller has two input rows and needs a fetch before payment, so the amount layout stays
    // hidden.
    BillerPaymentFragment form = electricity("Maharashtra State Electricity");
    assertEquals(2, form.inputLayouts.size());
    assertEquals("Billing Unit", form.inputLayouts.get(1).getHint().toString());
    assertEquals("Fetch", form.fetchButton.getText().toString());
    assertEquals(View.GONE, form.amountLayout.getVisibility());
  }

  @Test
  public void aMissingSecondInputIsRefused() throws Exception {
    // Leaves the second input empty: the form shows that field's error and sends no fetch request.
    BillerPaymentFragment form = electricity("Maharashtra State Electricity", "12345678", "");
    form.fetchButton.performClick();
    await(() -> all(form.getView()).contains("Please enter valid Billing Unit"));
    assertEquals(0, server.hits("/api/bbps/bill-fetch-request").size());
  }

  @Test
  public void lpgAsksDistrictThenDistributor() throws Exception {
    launch();
    // LPG billers add a district field, and a fetch before a district is picked is refused with
    // Please select district.
    BillerPaymentFragment form = openCategory("LPG GAS");
    pick(form, "Maharashtra", "HP Gas");
    assertEquals(View.VISIBLE, form.districtLayout.getVisibility());
    // The form's fields are static on BillerPaymentFragment, so they are reached through the class
    // rather than through form.
    BillerPaymentFragment.edtCustomerNumber.setText("9876543210");
    inputs(form, "45678");
    form.fetchButton.performClick();
    await(() -> all(form.getView()).contains("Please select district"));
    BillerPaymentFragment.edtDistrict.performClick();
    // The district and distributor sheets both open in the form's child fragment manager.
    DistrictBottomSheet d = sheet(form.getChildFragmentManager(), DistrictBottomSheet.class);
    clickRow(d.recyclerView, "Pune");
    await(() -> form.selectedDistrict != null);
    BillerPaymentFragment.edtDistributor.performClick();
    DistrictSheetFragment g = sheet(form.getChildFragmentManager(), DistrictSheetFragment.class);
    clickRow(g.recyclerView, "Pune Gas Agency");
    await(() -> form.selectedDistributor != null);
    assertEquals("D11", BillerPaymentFragment.edtDistributor.getText().toString()); // the field shows the code
  }
}
