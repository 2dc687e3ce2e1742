/*
 * Drives a Fingpay micro-ATM withdrawal under Robolectric. proceed opens the dashboard from the
 * M-ATM tile, enters a mobile and 500, and captures the Intent the dashboard starts for result.
 * approved, and the cancel test, build the SDK screen from that same Intent and hand its result
 * back to the dashboard by hand. Each test checks or polls the server record found by the Intent's
 * TXN_ID.
 */
package in.agent.avnspay.app.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import app.api.parse.PrinterHelper;
import app.ui.screens.ChipFragment;
import app.ui.screens.ReceiptDialogFragment;
import com.fingpay.microatmsdk.MicroAtmLoginScreen;
import in.agent.avnspay.app.R;
import in.agent.avnspay.app.activity.FingpayMicroATMDashboard;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import standin.CardsApi;

/** Micro-ATM withdrawal through the Fingpay SDK screen, from the M-ATM tile; the SDK's answer is the test's. */
public class MatmFingpayTest extends CardsFixture {
  FingpayMicroATMDashboard dash;

  /** Opens the dashboard from the M-ATM tile, proceeds with 500 and returns the SDK's start Intent. */
  ShadowActivity.IntentForResult proceed() throws Exception {
    Intent tile = fromTile("M-ATM");
    firebase();
    dash = Robolectric.buildActivity(FingpayMicroATMDashboard.class, tile).setup().get();
    until(() -> dash.navigator.currentFragment instanceof ChipFragment);
    ChipFragment f = (ChipFragment) dash.navigator.currentFragment;
    f.mobileField.setText("9876543210");
    f.amountField.setText("500");
    dash.findViewById(R.id.btnProceed).performClick();
    // peek leaves the started Intent in the queue, so the get on the next line can still take it;
    // polling with get would use it up on the first successful try.
    until(() -> shadowOf(dash).peekNextStartedActivityForResult() != null);
    ShadowActivity.IntentForResult started = shadowOf(dash).getNextStartedActivityForResult();
    assertEquals(MicroAtmLoginScreen.class.getName(), started.intent.getComponent().getClassName());
    // The SDK screen must be started with TYPE 2, and the approving result below sends back the
    // same TYPE.
    assertEquals(2, started.intent.getIntExtra("TYPE", 0));
    return started;
  }

  /** The SDK approves the withdrawal; returns the receipt shown. */
  Fragment approved(ShadowActivity.IntentForResult started) throws Exception {
    String id = started.intent.getStringExtra("TXN_ID");
    JSONObject t = server.api(CardsApi.class).find(id);
    MicroAtmLoginScreen sdk = Robolectric.buildActivity(MicroAtmLoginScreen.class, started.intent).setup().get();
    // The approving result repeats the TXN_ID from the start Intent, which is the id of the record
    // t that the test then polls.
    sdk.deliverResult(new Intent().putExtra("TRANS_STATUS", true).putExtra("MESSAGE", "Approved")
        .putExtra("TRANS_AMOUNT", 500.0).putExtra("BALANCE_AMOUNT", 1500.0).putExtra("RRN", "RRN1")
        .putExtra("TXN_ID", id).putExtra("TYPE", 2).putExtra("STATUS_CODE", 0L).putExtra("CARD_NAME", "XXXX1234")
        .putExtra("CARD_TYPE", "DEBIT").putExtra("BANK_NAME", "Demo Bank").putExtra("TERMINAL_ID", "T9"));
    // Robolectric never routes a result between activities, so the SDK screen's result code and
    // Intent are passed to the dashboard here; without this the dashboard never sees the answer.
    shadowOf(dash).receiveResult(started.intent, shadowOf(sdk).getResultCode(), shadowOf(sdk).getResultIntent());
    until(() -> "SUCCESS".equals(t.optString("status")));
    // The receipt must be found under ChipFragment.TAG and must be a ReceiptDialogFragment.
    Fragment receipt = dash.getSupportFragmentManager().findFragmentByTag(ChipFragment.TAG);
    assertTrue(receipt instanceof ReceiptDialogFragment);
    return receipt;
  }

  @Test
  public void withdrawalIsRecordedAndItsReceiptPrinted() throws Exception {
    Fragment receipt = approved(proceed());
    String printed = printOnPairedPrinter(receipt.getView().findViewById(R.id.fabPrintReceipt));
    assertTrue(printed, printed.contains("RRN1") && printed.contains("XXXX1234"));
  }

  @Test
  public void printWithNoPairedPrinterSaysSo() throws Exception {
    Fragment receipt = approved(proceed());
    // With the shared PrinterHelper.instance cleared, the print tap must show the no-printer toast
    // instead of printing.
    PrinterHelper.instance = null;
    receipt.getView().findViewById(R.id.fabPrintReceipt).performClick();
    assertEquals("No Paired Printers found", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void cancelledSdkScreenRecordsNothing() throws Exception {
    ShadowActivity.IntentForResult started = proceed();
    JSONObject t = server.api(CardsApi.class).find(started.intent.getStringExtra("TXN_ID"));
    MicroAtmLoginScreen sdk = Robolectric.buildActivity(MicroAtmLoginScreen.class, started.intent).setup().get();
    // Backing out of the SDK screen gives RESULT_CANCELED; the dashboard must toast Cancelled and
    // the record must stay PENDING.
    sdk.onBackPressed();
    shadowOf(dash).receiveResult(started.intent, shadowOf(sdk).getResultCode(), shadowOf(sdk).getResultIntent());
    assertEquals(Activity.RESULT_CANCELED, shadowOf(sdk).getResultCode());
    assertEquals("Cancelled", ShadowToast.getTextOfLatestToast());
    assertEquals("PENDING", t.optString("status"));
  }
}
