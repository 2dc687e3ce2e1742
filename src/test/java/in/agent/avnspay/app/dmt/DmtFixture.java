/*
 * Shared setup for the money-transfer tests. launch and fromDashboard both end in open, which
 * builds DMTDashboard from a real launch Intent, stores it in dmt and waits until the sender
 * fragment's channels have loaded. Every other helper reads dmt, so one of these two must run
 * first. The remaining helpers poll with waitFor, lay lists out before tapping, and find the
 * newest dialog or dialog fragment so tests can read and press them.
 */
package in.agent.avnspay.app.dmt;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.api.parse.DashboardLauncher;
import app.model3.UserProfile;
import java.util.function.BooleanSupplier;
import app.dmt.ui.SenderNumberFragment;
import in.agent.avnspay.app.AppTest;
import in.agent.avnspay.app.R;
import in.agent.avnspay.app.activity.DashboardScreen;
import in.agent.avnspay.app.dmt.activity.DMTDashboard;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import standin.DmtApi;

/** DMT test helpers: the agent opens money transfer from the dashboard tile; the stand-in answers. */
public abstract class DmtFixture extends AppTest {
  static final String CH1 = "Channel 1";
  static final String MOBILE = "9876543210";
  protected DMTDashboard dmt;

  /** DMTDashboard started with the Intent DashboardLauncher builds for the DMT tile; channels loaded. */
  protected SenderNumberFragment launch() throws Exception {
    // A bare Activity acts as the caller; the Intent that launchDashboard starts from it is read
    // back from its shadow and used to build the dashboard.
    Activity home = Robolectric.buildActivity(Activity.class).setup().get();
    DashboardLauncher.launchDashboard(home, DashboardLauncher.ServiceType.DMT, "agent-token", "agent-cred");
    return open(shadowOf(home).getNextStartedActivity());
  }

  /** The signed-in agent (DMT among the services sign-in cached) taps the DMT tile on the dashboard. */
  protected SenderNumberFragment fromDashboard() throws Exception {
    UserProfile agent = new UserProfile();
    agent.firstName = "Ravi";
    agent.mobile = MOBILE;
    signedIn("agent-token", agent, "[{\"service_id\":1}]");
    DashboardScreen home = Robolectric.buildActivity(DashboardScreen.class).setup().get();
    RecyclerView tiles = home.findViewById(R.id.rvQuickActions);
    // Clears anything the dashboard started during setup, so the next started activity read below
    // is the one launched by the tile tap.
    shadowOf(home).clearNextStartedActivities();
    tapRow(tiles, 0);
    // Row 0 of the quick actions must be the DMT tile.
    assertTrue(texts(tiles.getChildAt(0)).contains("DMT"));
    return open(shadowOf(home).getNextStartedActivity());
  }

  SenderNumberFragment open(Intent intent) throws Exception {
    dmt = Robolectric.buildActivity(DMTDashboard.class, intent).setup().get();
    SenderNumberFragment f = (SenderNumberFragment) current();
    // The channel adapter is set only once channels have loaded, and tests read channel labels and
    // the sender field after this point.
    waitFor(() -> f.channelAdapter != null);
    return f;
  }

  DmtApi api() {
    return server.api(DmtApi.class);
  }

  Fragment current() {
    return dmt.navigator.currentFragment;
  }

  /** Types the sender's mobile on the home tab and presses Next. */
  void next(String mobile) throws Exception {
    // Each call builds a new DMTDashboard through launch and replaces dmt.
    SenderNumberFragment f = launch();
    f.mobileInput.setText(mobile);
    f.submitButton.performClick();
  }

  /** await, letting the app's delayed posts (400 ms before most requests) come due as well. */
  static void waitFor(BooleanSupplier cond) throws InterruptedException {
    await(50, cond);
  }

  /** Lays the list out and taps its row. */
  static void tapRow(RecyclerView list, int row) throws Exception {
    // Robolectric gives a RecyclerView no size until measure and layout run, so without this there
    // would be no rows to click; the 4000 height lets many rows bind at once.
    list.measure(0, 0);
    list.layout(0, 0, 900, 4000);
    waitFor(() -> list.getChildCount() > row);
    list.getChildAt(row).performClick();
  }

  /** The newest dialog fragment of the given type, once shown. */
  <T extends DialogFragment> T sheet(Class<T> type) throws Exception {
    Object[] found = new Object[1];
    waitFor(() -> {
      // Scans every fragment and keeps the last match whose dialog exists, so the newest of
      // several matching sheets wins; the one-element array lets the lambda store its result.
      for (Fragment f : dmt.getSupportFragmentManager().getFragments()) {
        if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null) found[0] = f;
      }
      return found[0] != null;
    });
    return type.cast(found[0]);
  }

  static String dialogTexts() {
    Dialog d = ShadowDialog.getLatestDialog();
    // Returns an empty string when no dialog is showing, so contains checks inside waitFor keep
    // polling instead of throwing.
    return d == null || !d.isShowing() ? "" : texts(d.getWindow().getDecorView());
  }

  /** Presses a button of the newest dialog. */
  static void press(int id) {
    // Throws if no dialog has been shown or if the newest dialog has no view with this id.
    View v = ShadowDialog.getLatestDialog().findViewById(id);
    v.performClick();
  }
}
