/*
 * Shared steps for the BBPS tests. launch signs the agent in, builds the dashboard and follows the
 * BBPS tile's Intent into BBPSDashboard, which it stores in dash for current() and the other
 * helpers. Lists are driven by clickRow, which lays a RecyclerView out and clicks a row by its
 * text, and by sheet, which finds a dialog fragment by type. pick, electricity and payDirect chain
 * these into the state, biller, input and pay steps. Every helper waits with await, so each call
 * returns only after the screen it expects has appeared.
 */
package in.agent.avnspay.app.bbps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.bbps.ui.BbpsReceiptDialog;
import app.bbps.ui.BillerPaymentFragment;
import app.bbps.ui.OperatorBottomSheet;
import app.bbps.ui.OperatorBottomSheet2;
import app.model3.UserProfile;
import in.agent.avnspay.app.AppTest;
import in.agent.avnspay.app.R;
import in.agent.avnspay.app.activity.DashboardScreen;
import in.agent.avnspay.app.bbps.activity.BBPSDashboard;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import standin.BbpsApi;

/**
 * BBPS test helpers: the signed-in agent opens bill payments from the dashboard's BBPS tile. Waits use AppTest.await
 * (10 ms looper steps): Robolectric runs an INFINITE ValueAnimator only twice, so a shimmer stops by itself two rounds
 * (stretched in AppTest) of looper time after it starts, and the lists the screens show "while the shimmer runs" would
 * stay hidden.
 */
public abstract class BbpsFixture extends AppTest {
  protected BBPSDashboard dash;

  /** The signed-in agent (BBPS among the services sign-in cached) taps the BBPS tile on the dashboard. */
  protected BBPSDashboard launch() throws Exception {
    // stateId is the agent's saved state, the one pick expects the form to preload billers for.
    UserProfile user = new UserProfile();
    user.userId = "1";
    user.stateId = "27";
    user.mobile = "9876543210";
    signedIn("agent-token", user, "[{\"service_id\":6}]");
    DashboardScreen home = Robolectric.buildActivity(DashboardScreen.class).setup().get();
    // Cleared so the activity read after the tile click is the tile's own Intent.
    shadowOf(home).clearNextStartedActivities();
    clickRow(home.findViewById(R.id.rvQuickActions), "BBPS");
    Intent intent = shadowOf(home).getNextStartedActivity();
    dash = Robolectric.buildActivity(BBPSDashboard.class, intent).setup().get();
    // Cleared again so tests reading dash's started activities see only those caused by their own
    // clicks.
    shadowOf(dash).clearNextStartedActivities();
    return dash;
  }

  protected BbpsApi api() {
    return server.api(BbpsApi.class);
  }

  protected Fragment current() {
    return dash.fragmentNavigator.currentFragment;
  }

  /** Lays the list out and clicks the row whose texts contain text. */
  protected static void clickRow(RecyclerView list, String text) throws InterruptedException {
    // A one-slot array because the lambda cannot assign a local. After await returns true, it
    // holds the matching row.
    View[] row = new View[1];
    await(() -> {
      // Measured and laid out on every poll at an exact 1000 by 3000 size, so rows bound since the
      // last poll become children that can be searched.
      list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
          View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
      list.layout(0, 0, 1000, 3000);
      for (int i = 0; i < list.getChildCount(); i++) {
        if (rowText(row[0] = list.getChildAt(i)).contains(text)) return true;
      }
      return false;
    });
    row[0].performClick();
  }

  /** Texts under a list row, shown or not (rows of sheets sit in dialog windows). */
  protected static String rowText(View v) {
    StringBuilder sb = new StringBuilder();
    // An EditText is a TextView, so typed text is collected too.
    if (v instanceof android.widget.TextView tv) sb.append(tv.getText()).append('\n');
    if (v instanceof ViewGroup g) {
      for (int i = 0; i < g.getChildCount(); i++) sb.append(rowText(g.getChildAt(i)));
    }
    return sb.toString();
  }

  /** The shown dialog fragment of this type in the manager. */
  protected static <T extends DialogFragment> T sheet(androidx.fragment.app.FragmentManager fm, Class<T> type)
      throws InterruptedException {
    // Waits until a fragment of the type has been added, then returns the first one in the
    // manager's list.
    await(() -> fm.getFragments().stream().anyMatch(type::isInstance));
    return type.cast(fm.getFragments().stream().filter(type::isInstance).findFirst().get());
  }

  /** Opens a category's bill form from the home tab. */
  protected BillerPaymentFragment openCategory(String name) throws Exception {
    RecyclerView grid = dash.findViewById(R.id.rvQuickActions);
    clickRow(grid, name);
    await(() -> current() instanceof BillerPaymentFragment && current().getView() != null);
    return (BillerPaymentFragment) current();
  }

  /**
   * Picks the state, then the biller, from their sheets. The agent's saved state loads its billers first; picking a
   * state loads them again, and that list replaces the one the inputs are typed into.
   */
  protected void pick(BillerPaymentFragment form, String state, String biller) throws Exception {
    // Both sheets need their lists loaded before either is opened.
    await(() -> !form.states.isEmpty() && !form.billers.isEmpty());
    // Keeps the current billers list object. The wait below compares by identity, so it ends only
    // when picking the state assigns a new list and the state sheet has left the child manager.
    Object saved = form.billers;
    BillerPaymentFragment.edtState.performClick();
    clickRow(sheet(form.getChildFragmentManager(), OperatorBottomSheet.class).recyclerView, state);
    await(() -> form.billers != saved && !form.billers.isEmpty() && form.getChildFragmentManager().getFragments().isEmpty());
    BillerPaymentFragment.edtBiller.performClick();
    clickRow(sheet(form.getChildFragmentManager(), OperatorBottomSheet2.class).recyclerView, biller);
    await(() -> form.selectedBiller != null);
  }

  /** Opens an Electricity biller's form (Maharashtra) and fills the customer number and the biller's inputs. */
  protected BillerPaymentFragment electricity(String biller, String... values) throws Exception {
    launch();
    BillerPaymentFragment form = openCategory("Electricity");
    pick(form, "Maharashtra", biller);
    BillerPaymentFragment.edtCustomerNumber.setText("9876543210");
    inputs(form, values);
    return form;
  }

  /** Types into the biller's input rows, in order. */
  protected static void inputs(BillerPaymentFragment form, String... values) {
    // Values map to rows by index. Fewer values leave the later rows as they were; more values
    // than rows throw from List.get.
    for (int i = 0; i < values.length; i++) form.inputLayouts.get(i).getEditText().setText(values[i]);
  }

  /** Visible texts of the newest dialog (status dialogs). */
  protected static String dialogText() {
    Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
    // Returns an empty string when no dialog has been shown yet.
    return d == null ? "" : texts(d.getWindow().getDecorView());
  }

  protected static String all(View v) {
    return v == null ? "" : texts(v);
  }

  /** Pays a biller that needs no fetch; returns the receipt. */
  protected BbpsReceiptDialog payDirect(String amount) throws Exception {
    // This biller takes one input and needs no fetch, so the button reads Pay and the click pays
    // at once.
    BillerPaymentFragment form = electricity("City Power Prepaid", "MTR12345");
    org.junit.Assert.assertEquals("Pay", form.fetchButton.getText().toString());
    BillerPaymentFragment.edtAmount.setText(amount);
    form.fetchButton.performClick();
    // An amount above the wallet gets no receipt, so null is returned instead of waiting for one;
    // 20000 against a 10000 wallet returns null.
    if (Double.parseDouble(amount) > server.wallet()) return null;
    return sheet(dash.getSupportFragmentManager(), BbpsReceiptDialog.class);
  }
}
