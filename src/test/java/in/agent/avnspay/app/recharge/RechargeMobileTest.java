package in.agent.avnspay.app.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;
import app.api.parse.PreferenceManager2;
import app.ui.screens.MobileRechargeFragment;
import app.ui.screens.MobileReportFragment;
import app.ui.screens.RechargeHistoryFragment;
import app.ui.screens.SupportReportsFragment;
import in.agent.avnspay.app.AppTest;
import in.agent.avnspay.app.activity.MobileRechargeDashboard;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Mobile recharge from its dashboard, against the stand-in. */
public class RechargeMobileTest extends AppTest {
  static final String SAVE = "/api/Recharge/recharge-details-save";
  MobileRechargeDashboard screen;

  MobileRechargeFragment launch() throws Exception {
    android.content.Context ctx = ApplicationProvider.getApplicationContext();
    new PreferenceManager2(ctx);
    PreferenceManager2.setUserToken("agent-token");
    screen = Robolectric.buildActivity(MobileRechargeDashboard.class, new Intent(ctx, MobileRechargeDashboard.class)).setup().get();
    return (MobileRechargeFragment) screen.navigator.currentFragment;
  }

  static void waitFor(BooleanSupplier cond) throws InterruptedException {
    await(() -> {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      return cond.getAsBoolean();
    });
  }

  @Test
  public void numberLooksUpOperatorAndRechargeLowersWallet() throws Exception {
    MobileRechargeFragment f = launch();
    f.mobileEdit.setText("9812345678");
    waitFor(() -> MobileRechargeFragment.operatorEdit.getText().length() > 0);
    assertEquals("Airtel", MobileRechargeFragment.operatorEdit.getText().toString());
    assertEquals("Mumbai", MobileRechargeFragment.circleEdit.getText().toString());
    MobileRechargeFragment.amountEdit.setText("199");
    f.rechargeButton.performClick();
    waitFor(() -> ShadowDialog.getLatestDialog() != null);
    assertEquals(10000 - 199, server.wallet(), 0.001);
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(texts(dialog.getWindow().getDecorView()).contains("SUCCESS"));
    Class<?>[] roots = {MobileReportFragment.class, RechargeHistoryFragment.class, SupportReportsFragment.class};
    for (int i = 1; i <= 3; i++) {
      screen.tabLayout.getTabAt(i).select();
      Class<?> root = roots[i - 1];
      waitFor(() -> root.isInstance(screen.navigator.currentFragment));
    }
  }

  @Test
  public void shortNumberIsRefused() throws Exception {
    MobileRechargeFragment f = launch();
    f.mobileEdit.setText("98123");
    MobileRechargeFragment.amountEdit.setText("199");
    f.rechargeButton.performClick();
    waitFor(() -> texts(screen.getWindow().getDecorView()).contains("Please enter valid mobile"));
    assertTrue(server.hits(SAVE).isEmpty());
    assertEquals(10000, server.wallet(), 0.001);
  }
}
