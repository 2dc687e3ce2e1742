/*
 * Covers paying bills from the BBPS form. A fetched bill is reviewed in BBPSFetchPayBills and its
 * result is fed back to the dashboard, while a biller needing no fetch is paid directly, after
 * which the receipt dialog is printed and shared. The server's wallet starts at 10000 and each
 * test checks it afterwards: a payment shows as 10000 minus the amount, and a refusal leaves the
 * wallet whole.
 */
package in.agent.avnspay.app.bbps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import app.bbps.ui.BbpsReceiptDialog;
import app.bbps.ui.BillerPaymentFragment;
import in.agent.avnspay.app.R;
import in.agent.avnspay.app.bbps.activity.BBPSFetchPayBills;
import java.util.Set;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;

public class BbpsPayTest extends BbpsFixture {

  @Test
  public void fetchedBillIsReviewedPaidAndReceiptShown() throws Exception {
    BillerPaymentFragment form = electricity("Maharashtra State Electricity", "123456", "1234");
    form.fetchButton.performClick();
    // The fetch starts the review screen for a result, and the lambda stores that record in this
    // one-slot array.
    IntentForResult[] started = new IntentForResult[1];
    await(() -> (started[0] = shadowOf(dash).getNextStartedActivityForResult()) != null);
    // The shadow only records the started Intent, so the test builds the review activity from it.
    BBPSFetchPayBills review = Robolectric.buildActivity(BBPSFetchPayBills.class, started[0].intent).setup().get();
    String shown = all(review.findViewById(android.R.id.content));
    assertTrue(shown, shown.contains("Total Bill Amount : 460.00") && shown.contains("Late Payment Fee : 485.00"));
    assertEquals(3, review.tabLayout.getTabCount());
    // Paying finishes the review with RESULT_OK. receiveResult then hands that result to dash,
    // which opens the receipt dialog.
    review.payButton.performClick();
    await(review::isFinishing);
    assertEquals(Activity.RESULT_OK, shadowOf(review).getResultCode());
    shadowOf(dash).receiveResult(started[0].intent, Activity.RESULT_OK, shadowOf(review).getResultIntent());
    BbpsReceiptDialog receipt = sheet(dash.getSupportFragmentManager(), BbpsReceiptDialog.class);
    await(() -> all(receipt.getView()).contains("BBPS1001"));
    // Only the 460.00 total is debited, not the late fee: 10000 - 460 = 9540.
    assertEquals(10000 - 460, server.wallet(), 0.001);
  }

  @Test
  public void payWithoutFetchThenShareAndPrintTheReceipt() throws Exception {
    BbpsReceiptDialog receipt = payDirect("250");
    await(() -> all(receipt.getView()).contains("BBPS1001") && receipt.getView().isLaidOut());
    assertEquals(9750, server.wallet(), 0.001);
    // With no bonded device, the print button only shows the No Paired Printers found toast.
    receipt.getView().findViewById(R.id.fabPrintReceipt).performClick();
    assertEquals("No Paired Printers found", ShadowToast.getTextOfLatestToast());
    // Granting BLUETOOTH_CONNECT and pairing one device lets the second tap connect.
    shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions("android.permission.BLUETOOTH_CONNECT");
    BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
    shadowOf(printer).setName("Printer");
    shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Set.of(printer));
    receipt.getView().findViewById(R.id.fabPrintReceipt).performClick();
    assertEquals("Connected with Printer", ShadowToast.getTextOfLatestToast());
    receipt.getView().findViewById(R.id.fabShareReceipt).performClick();
    Intent chooser = shadowOf(dash).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    assertEquals("image/png", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
  }

  @Test
  public void paymentBeyondTheWalletIsRefused() throws Exception {
    // payDirect returns null here because 20000 exceeds the 10000 wallet. The refusal comes as a
    // dialog, and no payment is recorded.
    payDirect("20000");
    await(() -> dialogText().contains("Insufficient wallet balance"));
    assertEquals(10000, server.wallet(), 0.001);
    assertTrue(api().payments().isEmpty());
  }

  @Test
  public void serverErrorOnFetchGivesTheButtonBack() throws Exception {
    BillerPaymentFragment form = electricity("Maharashtra State Electricity", "123456", "1234");
    // Makes the next fetch fail. The button must come back enabled with its Fetch label, and no
    // review screen may be started.
    api().failNext("/bbps/bill-fetch-request");
    form.fetchButton.performClick();
    await(() -> server.hits("/api/bbps/bill-fetch-request").size() == 1 && form.fetchButton.isEnabled());
    assertEquals("Fetch", form.fetchButton.getText().toString());
    assertEquals(null, shadowOf(dash).getNextStartedActivityForResult());
  }
}
