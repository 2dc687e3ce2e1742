/*
 * Shared helpers for the recharge tests. fromTile signs an agent in with services 9 and 11, opens
 * the home screen and follows the tile's intent into the recharge activity. row, all and
 * dialogText find views by their text, and they are meant to run inside until while delayed loads
 * complete.
 */
package in.agent.avnspay.app.recharge;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import app.model3.UserProfile;
import in.agent.avnspay.app.AppTest;
import in.agent.avnspay.app.R;
import in.agent.avnspay.app.activity.DashboardScreen;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Recharge test helpers: a signed-in agent with mobile (9) and DTH (11) enabled, reaching a recharge from its home tile. */
public abstract class RechargeFixture extends AppTest {

  /** Lets delayed posts (the screens load 200-400 ms later) run while waiting. */
  static void until(BooleanSupplier cond) throws InterruptedException {
    await(110, cond);
  }

  /** Opens the home screen as a sign-in leaves it, taps the tile and starts the activity it asks for. */
  static <T extends Activity> T fromTile(String tile, Class<T> type) throws InterruptedException {
    UserProfile u = new UserProfile();
    u.userId = "1";
    u.firstName = "Ravi";
    u.mobile = "9876543210";
    signedIn("agent-token", u, "[{\"service_id\":9},{\"service_id\":11}]");
    DashboardScreen home = Robolectric.buildActivity(DashboardScreen.class).setup().get();
    clickRow(home.findViewById(R.id.rvQuickActions), tile);
    // The tile click only queues an intent on the shadow; building the target activity from that
    // intent hands the tile's extras on to it.
    Intent next = shadowOf(home).getNextStartedActivity();
    return Robolectric.buildActivity(type, next).setup().get();
  }

  /** Lays the list out and clicks the first row whose texts contain text. */
  static void clickRow(RecyclerView list, String text) throws InterruptedException {
    until(() -> row(list, text) != null);
    row(list, text).performClick();
  }

  static View row(RecyclerView list, String text) {
    // A RecyclerView creates child views only after layout, and no real window does that here.
    // Each call therefore measures the list and lays it out at 1000x3000 px, so rows below that
    // height are never found.
    list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 1000, 3000);
    for (int i = 0; i < list.getChildCount(); i++) {
      // The match is by substring of the joined texts, so the first row that contains the text
      // anywhere wins.
      if (all(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
    }
    return null;
  }

  /** Texts under v, shown or not. */
  static String all(View v) {
    StringBuilder sb = new StringBuilder();
    if (v instanceof android.widget.TextView tv) sb.append(tv.getText()).append('\n');
    if (v instanceof android.view.ViewGroup g) {
      for (int i = 0; i < g.getChildCount(); i++) sb.append(all(g.getChildAt(i)));
    }
    return sb.toString();
  }

  /** Texts of the newest dialog (the status dialog). */
  static String dialogText() {
    Dialog d = ShadowDialog.getLatestDialog();
    // Gives an empty string when no dialog has shown yet, so a contains() check inside until keeps
    // polling instead of throwing.
    return d == null ? "" : all(d.getWindow().getDecorView());
  }
}
