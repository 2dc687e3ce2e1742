/*
 * Drives a card sale from the SALE tile. proceed types a mobile and an amount, presses Proceed and
 * waits until PaymentLauncher.current holds the launched reader request, then looks up the server
 * record by that request's invoiceNo. Each test acts as the reader by calling the request's
 * listener with success or failure, then checks the record, the update request or the screen.
 */
package in.agent.avnspay.app.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.payment.PaymentLauncher;
import app.payment.ResponseData;
import app.ui.screens.MPosSaleFragment;
import app.ui.screens.ReceiptDialog;
import in.agent.avnspay.app.R;
import in.agent.avnspay.app.activity.MatmSaleDashboard;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import standin.CardsApi;

/** Card sale on the reader, from the SALE tile; the reader's answer is the test's. */
public class MatmSaleTest extends CardsFixture {

  MatmSaleDashboard dash;

  /** Opens the sale from the SALE tile and proceeds with 1200; returns the transaction now at the reader. */
  JSONObject proceed() throws Exception {
    return proceed("1200");
  }

  /** The same, with the amount typed as given (1200 rupees). */
  JSONObject proceed(String amount) throws Exception {
    dash = Robolectric.buildActivity(MatmSaleDashboard.class, fromTile("SALE")).setup().get();
    until(() -> dash.navigator.currentFragment instanceof MPosSaleFragment);
    MPosSaleFragment f = (MPosSaleFragment) dash.navigator.currentFragment;
    f.mobileInput.setText("9876543210");
    f.amountInput.setText(amount);
    dash.findViewById(R.id.btnProceed).performClick();
    until(() -> PaymentLauncher.current != null);
    assertEquals("SALE", PaymentLauncher.current.transactionType);
    // The launcher amount must be 1200.0, so proceed(String) only passes for text that parses to
    // 1200, such as 1200 or 1200.0.
    assertEquals(1200.0, PaymentLauncher.current.amount, 0);
    JSONObject t = server.api(CardsApi.class).find(PaymentLauncher.current.invoiceNo);
    assertTrue(t.getBoolean("is_sale"));
    return t;
  }

  @Test
  public void saleShowsReceiptAndIsRecorded() throws Exception {
    JSONObject t = proceed();
    PaymentLauncher.current.listener.onSuccess(new ResponseData("00", "Approved", receipt(t.getString("transaction_id"), "1200", "00")));
    until(() -> "SUCCESS".equals(t.optString("status")));
    assertTrue(dash.getSupportFragmentManager().findFragmentByTag(MPosSaleFragment.TAG) instanceof ReceiptDialog);
  }

  @Test
  public void declinedSaleIsReportedFailed() throws Exception {
    proceed();
    PaymentLauncher.current.listener.onFailure(new ResponseData("51", "Insufficient funds", "{}"));
    // On a decline the app reports through the update endpoint; the JSON body of the first hit
    // must carry is_success false.
    until(() -> !server.hits("/api/mini-atm/update").isEmpty());
    assertFalse(server.hits("/api/mini-atm/update").get(0).json().getBoolean("is_success"));
    // The progress text joins the message and the response code as message : code, for example
    // Insufficient funds : 51.
    assertEquals("Insufficient funds : 51", ((MPosSaleFragment) dash.navigator.currentFragment).progressText.getText().toString());
  }

  @Test
  public void amountTypedWithADecimalPointIsSentAsWholeRupees() throws Exception {
    // When 1200.0 is typed, the reader still gets 1200.0 and the server record's amount must be
    // the integer 1200.
    assertEquals(1200, proceed("1200.0").getInt("amount"));
  }
}
