package in.agent.avnspay.app.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import app.api.parse.DashboardLauncher;
import app.api.parse.PreferenceManager2;
import app.database.AppDataStore;
import app.model3.UserProfile;
import app.payment.PaymentLauncher;
import app.payment.ResponseData;
import app.ui.screens.MPosSaleFragment;
import app.ui.screens.ReceiptDialog;
import in.agent.avnspay.app.AppTest;
import in.agent.avnspay.app.R;
import in.agent.avnspay.app.activity.MatmSaleDashboard;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import standin.CardsApi;

/** Card sale on the reader, from the SALE tile; the reader's answer is the test's. */
public class MatmSaleTest extends AppTest {

  @Test
  public void saleShowsReceiptAndIsRecorded() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.INTERNET,
        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
    UserProfile user = new UserProfile();
    user.userId = "AG1001";
    new AppDataStore(app).saveUser(user);
    new PreferenceManager2(app);
    PreferenceManager2.setUserToken("agent-token");
    PaymentLauncher.current = null;
    Activity home = Robolectric.buildActivity(Activity.class).setup().get();
    DashboardLauncher.launchDashboard(home, DashboardLauncher.ServiceType.SALE, "agent-token", "agent-cred");
    MatmSaleDashboard dash = Robolectric.buildActivity(MatmSaleDashboard.class, shadowOf(home).getNextStartedActivity()).setup().get();
    await(() -> dash.pagerAdapter.currentFragment instanceof MPosSaleFragment);
    MPosSaleFragment f = (MPosSaleFragment) dash.pagerAdapter.currentFragment;
    f.mobileInput.setText("9876543210");
    f.amountInput.setText("1200");
    dash.findViewById(R.id.btnProceed).performClick();
    MatmWithdrawTest.until(() -> PaymentLauncher.current != null);
    assertEquals("SALE", PaymentLauncher.current.transactionType);
    assertEquals(1200.0, PaymentLauncher.current.amount, 0);
    JSONObject t = server.api(CardsApi.class).find(PaymentLauncher.current.invoiceNo);
    assertTrue(t.getBoolean("is_sale"));
    JSONObject receipt = new JSONObject().put("transactionId", t.getString("transaction_id")).put("amount", "1200")
        .put("responseCode", "00").put("terminalId", "T0001").put("merchantId", "M0001");
    PaymentLauncher.current.listener.onSuccess(new ResponseData("00", "Approved", receipt.toString()));
    MatmWithdrawTest.until(() -> "SUCCESS".equals(t.optString("status")));
    assertTrue(dash.getSupportFragmentManager().findFragmentByTag(MPosSaleFragment.TAG) instanceof ReceiptDialog);
  }
}
