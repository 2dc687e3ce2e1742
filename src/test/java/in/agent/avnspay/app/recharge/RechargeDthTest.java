/*
 * Runs the DTH recharge from the home tile and checks where it shows up. The first test fills
 * subscriber, operator (picked from a bottom sheet) and amount, then waits for the SUCCESS dialog
 * and the 300 taken from the server's wallet. It then walks tabs 1 to 3 to find the recharge in
 * the report and history lists, an empty history search, an empty support list and the complaint
 * screen launch. The second test shows that a five-digit subscriber id stops before any recharge
 * is recorded.
 */
package in.agent.avnspay.app.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import app.ui.screens.BirthdateFragment;
import app.ui.screens.ComboPaymentFragment;
import app.ui.screens.ComplaintFragment;
import app.ui.screens.DthTransactionFragment;
import app.ui.screens.OperatorBottomSheet;
import in.agent.avnspay.app.R;
import in.agent.avnspay.app.activity.DTHRechargeDashboard;
import in.agent.avnspay.app.activity.RaiseComplaintScreen;
import org.junit.Test;

/** DTH recharge from its home tile, with its report, history and support tabs, against the stand-in. */
public class RechargeDthTest extends RechargeFixture {
  DTHRechargeDashboard screen;

  /**
   * Reaches the dashboard through the DTH tile and takes the fragment its navigator shows first;
   * the cast fails if that is not a ComboPaymentFragment.
   */
  ComboPaymentFragment open() throws Exception {
    screen = fromTile("DTH", DTHRechargeDashboard.class);
    return (ComboPaymentFragment) screen.fragmentNavigator.currentFragment;
  }

  /**
   * Selects tab i, then waits until the navigator has moved to a fragment of the given type with
   * its view created. The switch and the inflation finish after select() returns, and callers read
   * getView() at once.
   */
  Fragment tab(int i, Class<? extends Fragment> type) throws Exception {
    screen.tabLayout.getTabAt(i).select();
    until(() -> type.isInstance(screen.fragmentNavigator.currentFragment)
        && screen.fragmentNavigator.currentFragment.getView() != null);
    return screen.fragmentNavigator.currentFragment;
  }

  @Test
  public void rechargeWithPickedOperatorLowersWalletAndShowsInReportHistoryAndSupport() throws Exception {
    ComboPaymentFragment f = open();
    // The input fields are static members of ComboPaymentFragment, so they are reached through the
    // class, not through f.
    ComboPaymentFragment.subscriberInput.setText("1234567890");
    ComboPaymentFragment.operatorInput.performClick();
    until(() -> !f.getChildFragmentManager().getFragments().isEmpty());
    // The operator list opens as f's first child fragment; the wait above makes sure it exists
    // before this cast.
    OperatorBottomSheet sheet = (OperatorBottomSheet) f.getChildFragmentManager().getFragments().get(0);
    clickRow(sheet.operatorList, "Tata Play");
    assertEquals("Tata Play", ComboPaymentFragment.operatorInput.getText().toString());
    ComboPaymentFragment.amountInput.setText("300");
    f.detailsButton.performClick();
    until(() -> dialogText().contains("SUCCESS"));
    // The expected value starts from a 10000 balance; after the 300 recharge the wallet must read
    // 9700, within 0.001.
    assertEquals(10000 - 300, server.wallet(), 0.001);

    Fragment report = tab(1, BirthdateFragment.class);
    until(() -> row(report.getView().findViewById(R.id.rv_aeps_report), "1234567890") != null);
    Fragment history = tab(2, DthTransactionFragment.class);
    until(() -> row(history.getView().findViewById(R.id.rvHistory), "Tata Play") != null);
    EditText search = history.getView().findViewById(R.id.aeps_transaction_search_view);
    // This id matches no row; the search is fired through the IME search action, as the keyboard
    // would send it.
    search.setText("999999999");
    search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    until(() -> all(history.getView()).contains("No Data Found"));
    Fragment support = tab(3, ComplaintFragment.class);
    until(() -> all(support.getView()).contains("We can't find anything"));
    support.getView().findViewById(R.id.fabRaiseComplaint).performClick();
    Intent raise = shadowOf(screen).getNextStartedActivity();
    assertEquals(RaiseComplaintScreen.class.getName(), raise.getComponent().getClassName());
    // The complaint type carries the same 11 that the fixture enables as the DTH service.
    assertEquals("11", raise.getStringExtra("complaintType"));
  }

  @Test
  public void shortSubscriberIdIsRefused() throws Exception {
    ComboPaymentFragment f = open();
    ComboPaymentFragment.subscriberInput.setText("12345");
    ComboPaymentFragment.amountInput.setText("300");
    f.detailsButton.performClick();
    until(() -> texts(screen.getWindow().getDecorView()).contains("Please enter valid subscriber id"));
    // The refusal must come before any request: the server's RechargeApi has recorded no
    // recharges.
    assertTrue(server.api(standin.RechargeApi.class).recharges.isEmpty());
  }
}
