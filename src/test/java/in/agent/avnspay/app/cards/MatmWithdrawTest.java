package in.agent.avnspay.app.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import app.api.parse.DashboardLauncher;
import app.api.parse.PreferenceManager2;
import app.database.AppDataStore;
import app.model3.UserProfile;
import app.payment.PaymentLauncher;
import app.payment.ResponseData;
import app.service.response2.ProgressDialogHelper;
import app.ui.screens.MPosWithdrawFragment;
import app.ui.screens.ReceiptDialog;
import in.agent.avnspay.app.AppTest;
import in.agent.avnspay.app.R;
import in.agent.avnspay.app.activity.MatmWithdrawDashboard;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import standin.CardsApi;

/** Micro-ATM withdrawal on the card reader, from the WITHDRAW tile; the reader's answer is the test's. */
public class MatmWithdrawTest extends AppTest {
  MatmWithdrawDashboard dash;

  MPosWithdrawFragment open() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.INTERNET,
        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
    UserProfile user = new UserProfile();
    user.userId = "AG1001";
    user.name = "Demo Agent";
    new AppDataStore(app).saveUser(user);
    new PreferenceManager2(app);
    PreferenceManager2.setUserToken("agent-token");
    PaymentLauncher.current = null;
    Activity home = Robolectric.buildActivity(Activity.class).setup().get();
    DashboardLauncher.launchDashboard(home, DashboardLauncher.ServiceType.WITHDRAW, "agent-token", "agent-cred");
    Intent intent = shadowOf(home).getNextStartedActivity();
    dash = Robolectric.buildActivity(MatmWithdrawDashboard.class, intent).setup().get();
    await(() -> dash.navigator.currentFragment instanceof MPosWithdrawFragment);
    return (MPosWithdrawFragment) dash.navigator.currentFragment;
  }

  static void until(BooleanSupplier cond) throws InterruptedException {
    long deadline = System.nanoTime() + 15_000_000_000L;
    while (true) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      if (cond.getAsBoolean()) return;
      if (System.nanoTime() > deadline) throw new AssertionError("timed out waiting");
      Thread.sleep(10);
    }
  }

  /** Proceeds with a 500 withdrawal; returns the transaction the server recorded, now at the reader. */
  JSONObject proceed(MPosWithdrawFragment f) throws Exception {
    f.mobileInput.setText("9876543210");
    f.amountInput.setText("500");
    dash.findViewById(R.id.btnProceed).performClick();
    until(() -> PaymentLauncher.current != null);
    JSONObject t = server.api(CardsApi.class).find(PaymentLauncher.current.invoiceNo);
    assertEquals("CASH WITHDRAWAL", PaymentLauncher.current.transactionType);
    assertEquals(500.0, PaymentLauncher.current.amount, 0);
    return t;
  }

  @Test
  public void withdrawalShowsReceiptAndIsRecorded() throws Exception {
    JSONObject t = proceed(open());
    String id = t.getString("transaction_id");
    JSONObject receipt = new JSONObject().put("transactionId", id).put("amount", "500").put("responseCode", "00")
        .put("terminalId", "T0001").put("merchantId", "M0001").put("invoiceNumber", "000123")
        .put("date", "14-12-2026").put("time", "12:00:00");
    PaymentLauncher.current.listener.onSuccess(new ResponseData("00", "Approved", receipt.toString()));
    until(() -> "SUCCESS".equals(t.optString("status")));
    Fragment shown = dash.getSupportFragmentManager().findFragmentByTag(MPosWithdrawFragment.TAG);
    assertTrue(shown instanceof ReceiptDialog);
    // No printer is paired on the device.
    shown.getView().findViewById(R.id.fabPrintReceipt).performClick();
    until(() -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
    assertEquals("No Paired Printers found", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void declinedCardIsShownAndRecordedFailed() throws Exception {
    MPosWithdrawFragment f = open();
    JSONObject t = proceed(f);
    PaymentLauncher.current.listener.onFailure(new ResponseData("05", "Card declined", "{}"));
    until(() -> "FAILED".equals(t.optString("status")));
    assertTrue(f.progressText.getText().toString().contains("Card declined : 05"));
  }

  @Test
  public void badMobileIsRefusedBeforeTheServer() throws Exception {
    MPosWithdrawFragment f = open();
    f.mobileInput.setText("12345");
    dash.findViewById(R.id.btnProceed).performClick();
    until(() -> ShadowDialog.getLatestDialog() != null);
    assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Please enter valid mobile"));
    assertTrue(server.hits("/api/mini-atm/initiate").isEmpty());
    assertNull(PaymentLauncher.current);
  }
}
