/*
 * Runs mobile recharges from the home tile. The main test types a number and lets the app fill
 * operator and circle from it. It then picks the 299 plan from the plan sheet and checks the
 * SUCCESS dialog and the wallet drop. Last, it finds the recharge in the report and history tabs
 * and an empty support tab. Other tests cover back navigation across tabs, a recharge larger than
 * the wallet, a short number that never reaches the save endpoint, and the circle sheet's search
 * filter.
 */
package in.agent.avnspay.app.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import androidx.fragment.app.Fragment;
import app.ui.screens.AepsSupportFragment;
import app.ui.screens.CircleSheetFragment;
import app.ui.screens.ListFragment;
import app.ui.screens.MobileRechargeFragment;
import app.ui.screens.MobileReportFragment;
import app.ui.screens.PlanBottomSheetFragment;
import app.ui.screens.PlanListFragment;
import in.agent.avnspay.app.R;
import in.agent.avnspay.app.activity.MobileRechargeDashboard;
import org.junit.Test;

/** Mobile recharge from its home tile, with its report, history and support tabs, against the stand-in. */
public class RechargeMobileTest extends RechargeFixture {
  /**
   * The save endpoint path; shortNumberIsRefused asserts that the server recorded no hit on it.
   */
  static final String SAVE = "/api/Recharge/recharge-details-save";
  MobileRechargeDashboard screen;

  MobileRechargeFragment open() throws Exception {
    screen = fromTile("Mobile", MobileRechargeDashboard.class);
    return (MobileRechargeFragment) screen.navigator.currentFragment;
  }

  /** Types number and amount (the operator and circle come from the number) and submits. */
  void recharge(MobileRechargeFragment f, String number, String amount) throws Exception {
    f.mobileEdit.setText(number);
    // The operator field fills later, from the typed number; waiting for it means the amount and
    // the submit act on a number that has already been looked up.
    until(() -> MobileRechargeFragment.operatorEdit.getText().length() > 0);
    MobileRechargeFragment.amountEdit.setText(amount);
    f.rechargeButton.performClick();
  }

  Fragment tab(int i, Class<? extends Fragment> type) throws Exception {
    screen.tabLayout.getTabAt(i).select();
    until(() -> type.isInstance(screen.navigator.currentFragment) && screen.navigator.currentFragment.getView() != null);
    return screen.navigator.currentFragment;
  }

  @Test
  public void planPickedRechargeLowersWalletAndShowsInReportHistoryAndSupport() throws Exception {
    MobileRechargeFragment f = open();
    f.mobileEdit.setText("9812345678");
    // Only the circle is awaited and the operator is then asserted directly, so the operator is
    // expected to be filled no later than the circle.
    until(() -> MobileRechargeFragment.circleEdit.getText().length() > 0);
    assertEquals("Airtel", MobileRechargeFragment.operatorEdit.getText().toString());
    assertEquals("Mumbai", MobileRechargeFragment.circleEdit.getText().toString());
    f.getView().findViewById(R.id.btn_browse_plan).performClick();
    // Two levels must exist before the casts below take the first of each: the plan sheet as f's
    // child, and the plan list as the sheet's child.
    until(() -> !f.getChildFragmentManager().getFragments().isEmpty()
        && !f.getChildFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().isEmpty());
    PlanBottomSheetFragment sheet = (PlanBottomSheetFragment) f.getChildFragmentManager().getFragments().get(0);
    PlanListFragment plans = (PlanListFragment) sheet.getChildFragmentManager().getFragments().get(0);
    // Plan rows show the amount as "299.0", while picking a plan must put "299" in the amount
    // field.
    clickRow(plans.recyclerView, "299.0");
    assertEquals("299", MobileRechargeFragment.amountEdit.getText().toString());
    f.rechargeButton.performClick();
    until(() -> dialogText().contains("SUCCESS"));
    // 9701 is expected: the 10000 starting balance minus the 299 plan.
    assertEquals(10000 - 299, server.wallet(), 0.001);

    Fragment report = tab(1, MobileReportFragment.class);
    until(() -> row(report.getView().findViewById(R.id.rv_aeps_report), "9812345678") != null);
    Fragment history = tab(2, ListFragment.class);
    until(() -> row(history.getView().findViewById(R.id.rvHistory), "Airtel") != null);
    Fragment support = tab(3, AepsSupportFragment.class);
    until(() -> all(support.getView()).contains("We can't find anything"));
  }

  @Test
  public void backReturnsToThePreviousTabAndTheTabLeftOpensAgain() throws Exception {
    open();
    tab(1, MobileReportFragment.class);
    tab(2, ListFragment.class);
    // Back from tab 2 must bring back tab 1's fragment and reselect tab 1, and tab 2 must still
    // open again afterwards.
    screen.onBackPressed();
    until(() -> screen.navigator.currentFragment instanceof MobileReportFragment);
    assertEquals(1, screen.tabLayout.getSelectedTabPosition());
    tab(2, ListFragment.class);
    screen.onBackPressed();
    until(() -> screen.navigator.currentFragment instanceof MobileReportFragment);
  }

  @Test
  public void walletShortOfTheAmountShowsFailure() throws Exception {
    // 20000 is more than the 10000 wallet, so the dialog must report the shortfall and the wallet
    // must stay unchanged.
    recharge(open(), "9812345678", "20000");
    until(() -> dialogText().contains("Insufficient wallet balance"));
    assertEquals(10000, server.wallet(), 0.001);
  }

  @Test
  public void shortNumberIsRefused() throws Exception {
    MobileRechargeFragment f = open();
    f.mobileEdit.setText("98123");
    MobileRechargeFragment.amountEdit.setText("199");
    f.rechargeButton.performClick();
    until(() -> texts(screen.getWindow().getDecorView()).contains("Please enter valid mobile"));
    // Validation must stop the submit before any call to the save endpoint.
    assertTrue(server.hits(SAVE).isEmpty());
  }

  @Test
  public void circleSearchKeepsOnlyMatchingCircles() throws Exception {
    MobileRechargeFragment f = open();
    MobileRechargeFragment.circleEdit.performClick();
    until(() -> f.getChildFragmentManager().findFragmentByTag(MobileRechargeFragment.TAG) != null);
    CircleSheetFragment sheet = (CircleSheetFragment) f.getChildFragmentManager().findFragmentByTag(MobileRechargeFragment.TAG);
    // The list must be shown with all three circles loaded before filtering, or the later drop to
    // one item would prove nothing.
    until(() -> sheet.circleList != null && sheet.circleList.isShown() && sheet.circleAdapter.getItemCount() == 3);
    ((EditText) sheet.getView().findViewById(R.id.etSearch)).setText("mum");
    // Lowercase "mum" must keep Mumbai, so the filter does not require matching case.
    until(() -> sheet.circleAdapter.getItemCount() == 1);
    assertEquals("Mumbai", sheet.circleAdapter.filteredItems.get(0).circleName);
  }
}
