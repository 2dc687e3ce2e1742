package in.agent.avnspay.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import in.agent.avnspay.app.activity.WalletTopUpScreen;
import in.agent.avnspay.app.payment.PaymentsActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Wallet top-up: payment options, the UPI form and the gateway stand-in's unpaid answer. */
public class DashboardWalletTest extends AppTest {

  static WalletTopUpScreen upiForm() throws InterruptedException {
    DashboardTest.signedIn();
    WalletTopUpScreen w = Robolectric.buildActivity(WalletTopUpScreen.class).setup().get();
    RecyclerView options = w.findViewById(R.id.rvTopupCategories);
    await(() -> texts(options).contains("UPI"));
    DashboardTest.rowWith(options, "UPI").findViewById(R.id.cvParent).performClick();
    w.findViewById(R.id.btnNext).performClick();
    await(() -> w.findViewById(R.id.upi_edt_amount) != null && w.findViewById(R.id.upi_txt_charge_per).isShown());
    return w;
  }

  @Test
  public void upiTopUpReachesTheGatewayAndStaysUnpaid() throws Exception {
    WalletTopUpScreen w = upiForm();
    ((EditText) w.findViewById(R.id.upi_edt_amount)).setText("1000");
    ((EditText) w.findViewById(R.id.upi_edt_upi_id)).setText("ravi@upi");
    w.findViewById(R.id.btnProceed).performClick();
    ShadowActivity shadow = shadowOf(w);
    await(() -> shadow.peekNextStartedActivityForResult() != null);
    ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
    assertEquals(PaymentsActivity.class.getName(), started.intent.getComponent().getClassName());
    assertEquals("ravi@upi", started.intent.getStringExtra("VPA"));

    PaymentsActivity pay = Robolectric.buildActivity(PaymentsActivity.class, started.intent).setup().get();
    Intent result = shadowOf(pay).getResultIntent();
    assertFalse(result.getBooleanExtra("result", true));
    shadow.receiveResult(started.intent, Activity.RESULT_OK, result);
    await(() -> ShadowDialog.getLatestDialog() != null
        && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Payment Failed"));
    assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Order ID"));
    assertEquals(10000.0, server.wallet(), 0.001);
  }

  @Test
  public void topUpBelowTheMinimumIsRefusedOnTheForm() throws Exception {
    WalletTopUpScreen w = upiForm();
    ((EditText) w.findViewById(R.id.upi_edt_amount)).setText("100");
    ((EditText) w.findViewById(R.id.upi_edt_upi_id)).setText("ravi@upi");
    w.findViewById(R.id.btnProceed).performClick();
    View root = w.getWindow().getDecorView();
    await(() -> texts(root).contains("Minimum amount for topup is 500"));
    assertTrue(server.hits("/api/wallet/deposit").isEmpty());
  }
}
