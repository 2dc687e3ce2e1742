package in.agent.avnspay.app.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import app.api.parse.PrinterHelper;
import app.payment.PaymentLauncher;
import app.payment.ResponseData;
import app.ui.screens.MPosSaleFragment;
import app.ui.screens.ReceiptDialog;
import in.agent.avnspay.app.R;
import in.agent.avnspay.app.activity.MatmSaleDashboard;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import standin.CardsApi;

/** Card sale on the reader, from the SALE tile; the reader's answer is the test's. */
public class MatmSaleTest extends CardsFixture {

  @Test
  public void saleShowsReceiptAndIsRecorded() throws Exception {
    MatmSaleDashboard dash = Robolectric.buildActivity(MatmSaleDashboard.class, fromTile("SALE")).setup().get();
    until(() -> dash.pagerAdapter.currentFragment instanceof MPosSaleFragment);
    MPosSaleFragment f = (MPosSaleFragment) dash.pagerAdapter.currentFragment;
    f.mobileInput.setText("9876543210");
    f.amountInput.setText("1200");
    dash.findViewById(R.id.btnProceed).performClick();
    until(() -> PaymentLauncher.current != null);
    assertEquals("SALE", PaymentLauncher.current.transactionType);
    assertEquals(1200.0, PaymentLauncher.current.amount, 0);
    JSONObject t = server.api(CardsApi.class).find(PaymentLauncher.current.invoiceNo);
    assertTrue(t.getBoolean("is_sale"));
    PaymentLauncher.current.listener.onSuccess(new ResponseData("00", "Approved", receipt(t.getString("transaction_id"), "1200", "00")));
    until(() -> "SUCCESS".equals(t.optString("status")));
    Fragment shown = dash.getSupportFragmentManager().findFragmentByTag(MPosSaleFragment.TAG);
    assertTrue(shown instanceof ReceiptDialog);
    // No printer is paired on the device.
    PrinterHelper.instance = null;
    shown.getView().findViewById(R.id.fabPrintReceipt).performClick();
    assertEquals("No Paired Printers found", ShadowToast.getTextOfLatestToast());
  }
}
