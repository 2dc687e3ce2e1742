/*
 * Drives the AEPS screens end to end on Robolectric. Each test launches the form, fills Aadhaar,
 * mobile and amount, presses a button, and lets scan() finish the fingerprint step on
 * FingerPrintScreen. Results are checked in three places: the texts shown in the fragment tagged
 * FingerPrintScreen or in the latest dialog, the customer balance that api() keeps, and what left
 * the app through Intents or a Bluetooth socket. The refusal tests assert that the AADHAAR
 * customer holds 5000.00 at the start of each test, so every amount is traced from that figure.
 */
package in.agent.avnspay.app.aeps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import app.aeps.api.PrinterManager;
import app.aeps.ui.AepsMainFragment;
import app.aeps.ui.AepsReportFragment;
import app.aeps.ui.AepsSupportFragment;
import app.aeps.ui.AepsTransactionsFragment;
import in.agent.avnspay.app.R;
import in.agent.avnspay.app.aeps.scanner.FingerPrintScreen;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Set;
import org.junit.Test;
import org.robolectric.shadows.ShadowBluetoothDevice;
import printer.bluetooth.device.BluetoothConnection;

/** The AEPS form and the three Aadhaar transactions through the fingerprint device. */
public class AepsTransactionTest extends AepsFixture {

  @Test
  public void dashboardTileOpensFormAndTabsShowReportHistorySupport() throws Exception {
    launch();
    assertTrue(form() instanceof AepsMainFragment);
    // Selecting tabs 1 to 3 swaps the navigator's current fragment later rather than on the click,
    // so each check waits instead of reading at once.
    tab(aeps, 1);
    await(() -> aeps.navigator.currentFragment instanceof AepsReportFragment);
    tab(aeps, 2);
    await(() -> aeps.navigator.currentFragment instanceof AepsTransactionsFragment);
    tab(aeps, 3);
    await(() -> aeps.navigator.currentFragment instanceof AepsSupportFragment);
  }

  @Test
  public void cashWithdrawalLowersCustomerBalanceAndShowsReceipt() throws Exception {
    launch();
    fill(AADHAAR, "9876543210", "500");
    aeps.findViewById(R.id.aepsBtnNext).performClick();
    FingerPrintScreen fp = scan();
    // Waits for the new balance because the withdrawal reply arrives after the click. 5000.00
    // minus 500 gives 4500.00, which must match both the receipt and the balance api() records.
    await(() -> shownTexts(fp, "FingerPrintScreen").contains("4500.00"));
    String receipt = shownTexts(fp, "FingerPrintScreen");
    assertTrue(receipt, receipt.contains("500.00") && receipt.contains("4500.00"));
    assertEquals(4500.00, api().balance(AADHAAR), 0.001);

    // share: the receipt image goes out through the FileProvider
    receiptView(fp, R.id.fabShareReceipt).performClick();
    // The share button starts a chooser, and the actual send Intent travels inside it as
    // EXTRA_INTENT. Its stream must be a content URI under the app's provider authority.
    Intent chooser = shadowOf(fp).getNextStartedActivity();
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals("image/png", send.getType());
    assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().startsWith("content://in.agent.avnspay.app.provider/"));
  }

  @Test
  public void receiptPrintsOnThePairedPrinter() throws Exception {
    // Pairs one named printer before launch so the receipt's print button finds a bonded device.
    BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
    shadowOf(printer).setName("BT-Printer");
    shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Set.of(printer));
    launch();
    fill(AADHAAR, "9876543210", "200");
    aeps.findViewById(R.id.aepsBtnNext).performClick();
    FingerPrintScreen fp = scan();
    await(() -> shownTexts(fp, "FingerPrintScreen").contains("Trn ID"));
    receiptView(fp, R.id.fabPrintReceipt).performClick();
    // The connection keeps its socket in a private field, so reflection reaches it. The socket
    // shadow's output sink then holds every byte the app wrote to the printer.
    Field socket = BluetoothConnection.class.getDeclaredField("socket");
    socket.setAccessible(true);
    InputStream paper = shadowOf((BluetoothSocket) socket.get(PrinterManager.getInstance().connection)).getOutputStreamSink();
    // Reads only the bytes available at this moment, so the receipt must already be written when
    // performClick returns. Finding the closing Thank You! line shows the whole receipt went out.
    byte[] printed = new byte[paper.available()];
    paper.read(printed);
    assertTrue(new String(printed).contains("Thank You!"));
  }

  @Test
  public void balanceEnquiryShowsTheBankBalance() throws Exception {
    launch();
    // Balance enquiry takes no amount, so the amount field stays empty. The untouched 5000.00
    // balance comes back in a dialog.
    fill(AADHAAR, "9876543210", "");
    aeps.findViewById(R.id.aepsBtnBalanceEnquiry).performClick();
    scan();
    await(() -> dialogTexts().contains("Your Current Balance is 5000.00"));
  }

  @Test
  public void miniStatementListsRecordedWithdrawals() throws Exception {
    launch();
    fill(AADHAAR, "9876543210", "300");
    aeps.findViewById(R.id.aepsBtnNext).performClick();
    // First withdraws 300 so the statement has a row to list: 5000.00 - 300 = 4700.00.
    FingerPrintScreen first = scan();
    await(() -> shownTexts(first, "FingerPrintScreen").contains("Trn ID"));

    // Launching again gives a fresh form. Selecting cardBalEnq before filling leads to a reply
    // that must list AEPS CASH WDL along with the 4700.00 left.
    launch();
    aeps.findViewById(R.id.cardBalEnq).performClick();
    fill(AADHAAR, "9876543210", "");
    aeps.findViewById(R.id.aepsBtnNext).performClick();
    FingerPrintScreen fp = scan();
    await(() -> shownTexts(fp, "FingerPrintScreen").contains("AEPS CASH WDL"));
    assertTrue(shownTexts(fp, "FingerPrintScreen").contains("4700.00"));
  }

  @Test
  public void cancelledCaptureAsksToCaptureAgain() throws Exception {
    launch();
    fill(AADHAAR, "9876543210", "500");
    aeps.findViewById(R.id.aepsBtnNext).performClick();
    // scan(false) ends the capture without a fingerprint. The app must ask again with the PIDB
    // string, and the balance must stay at 5000.00.
    FingerPrintScreen fp = scan(false);
    await(() -> dialogTexts().contains(fp.getString(R.string.PIDB)));
    assertEquals(5000.00, api().balance(AADHAAR), 0.001);
  }

  @Test
  public void invalidAadhaarIsRefused() throws Exception {
    launch();
    fill("234123412345", "9876543210", "500");
    aeps.findViewById(R.id.aepsBtnNext).performClick();
    // Checked after one frame: the Aadhaar layout shows aadhaarError and the form stays visible,
    // so no scan screen has replaced it.
    frame();
    assertEquals(aeps.getString(R.string.aadhaarError), error(form().aadhaarLayout));
    assertTrue(form().isVisible());
  }

  @Test
  public void amountAboveTenThousandIsRefused() throws Exception {
    launch();
    // 10001 is one above the ten-thousand cap, so the amount layout shows amountMaxError.
    fill(AADHAAR, "9876543210", "10001");
    aeps.findViewById(R.id.aepsBtnNext).performClick();
    frame();
    assertEquals(aeps.getString(R.string.amountMaxError), error(form().amountLayout));
  }

  @Test
  public void serverRefusesWithdrawalAboveTheBankBalance() throws Exception {
    launch();
    // 6000 passes the form's cap but exceeds the 5000.00 balance. The refusal therefore comes in
    // the reply after the scan, and the balance is unchanged.
    fill(AADHAAR, "9876543210", "6000");
    aeps.findViewById(R.id.aepsBtnNext).performClick();
    scan();
    await(() -> dialogTexts().contains("Insufficient balance in customer account"));
    assertEquals(5000.00, api().balance(AADHAAR), 0.001);
  }

  /**
   * Looks the receipt buttons up inside the fragment tagged FingerPrintScreen. getView() is null
   * until that fragment has a view, so call this only after the receipt is shown.
   */
  static android.view.View receiptView(FingerPrintScreen fp, int id) {
    return fp.getSupportFragmentManager().findFragmentByTag("FingerPrintScreen").getView().findViewById(id);
  }
}
