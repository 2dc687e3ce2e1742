/*
 * Covers card-reader withdrawal and balance enquiry from the MATM tile. open builds the dashboard
 * and returns its MPosWithdrawFragment; proceed fills that fragment for 500 and returns the server
 * record found by the launched request's invoiceNo. Tests act as the reader through
 * PaymentLauncher.current.listener. They then check the record, the receipt dialog, the progress
 * dialog, or the report, history and support tabs together with the requests those tabs send.
 */
package in.agent.avnspay.app.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.database.AppDataStore;
import app.model3.UserProfile;
import app.payment.PaymentLauncher;
import app.payment.ResponseData;
import app.service.response2.ProgressDialogHelper;
import app.ui.adapter.TransactionAdapter;
import app.ui.screens.AepsReportFragment;
import app.ui.screens.MPosWithdrawFragment;
import app.ui.screens.ReceiptDialog;
import app.ui.screens.ScrollFragment;
import app.ui.screens.SupportReportsFragment;
import com.google.android.material.tabs.TabLayout;
import in.agent.avnspay.app.R;
import in.agent.avnspay.app.activity.MatmWithdrawDashboard;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import standin.CardsApi;

/** Withdrawal and balance enquiry on the card reader, from the MATM tile; the reader's answer is the test's. */
public class MatmWithdrawTest extends CardsFixture {
  MatmWithdrawDashboard dash;

  MPosWithdrawFragment open() throws Exception {
    dash = Robolectric.buildActivity(MatmWithdrawDashboard.class, fromTile("MATM")).setup().get();
    until(() -> dash.navigator.currentFragment instanceof MPosWithdrawFragment);
    return (MPosWithdrawFragment) dash.navigator.currentFragment;
  }

  /** Proceeds with a 500 withdrawal; returns the transaction the server recorded, now at the reader. */
  JSONObject proceed(MPosWithdrawFragment f) throws Exception {
    f.mobileInput.setText("9876543210");
    f.amountInput.setText("500");
    dash.findViewById(R.id.btnProceed).performClick();
    // PaymentLauncher.current becomes non-null only once Proceed has launched a reader request;
    // the bad-mobile test relies on it staying null.
    until(() -> PaymentLauncher.current != null);
    assertEquals("CASH WITHDRAWAL", PaymentLauncher.current.transactionType);
    assertEquals(500.0, PaymentLauncher.current.amount, 0);
    return server.api(CardsApi.class).find(PaymentLauncher.current.invoiceNo);
  }

  @Test
  public void withdrawalShowsReceiptAndIsRecorded() throws Exception {
    JSONObject t = proceed(open());
    PaymentLauncher.current.listener.onSuccess(new ResponseData("00", "Approved", receipt(t.getString("transaction_id"), "500", "00")));
    until(() -> "SUCCESS".equals(t.optString("status")));
    // The recorded rrn must come from the receipt JSON passed to onSuccess, which has to yield
    // RRN77.
    assertEquals("RRN77", t.getString("rrn"));
    Fragment shown = dash.getSupportFragmentManager().findFragmentByTag(MPosWithdrawFragment.TAG);
    assertTrue(shown instanceof ReceiptDialog);
  }

  @Test
  public void posReceiptShowsAndPrintsTerminalAndRrn() throws Exception {
    JSONObject t = proceed(open());
    // clearUsers runs before saveUser, so the stored profile is replaced by one whose compCode is
    // C100 before the receipt is built.
    AppDataStore store = new AppDataStore(dash);
    UserProfile user = store.getUser();
    user.compCode = "C100";
    store.clearUsers();
    store.saveUser(user);
    // Adds card, batch, application and approval fields to the reader's receipt JSON so the
    // receipt dialog has them to show and print.
    JSONObject read = new JSONObject(receipt(t.getString("transaction_id"), "500", "00")).put("cardNumber", "XXXX1234")
        .put("cardType", "DEBIT").put("batchNumber", "B7").put("applicationId", "A0000000031010")
        .put("appLabel", "VISA DEBIT").put("approvalCode", "AP1").put("transactionStatus", "APPROVED");
    PaymentLauncher.current.listener.onSuccess(new ResponseData("00", "Approved", read.toString()));
    until(() -> dash.getSupportFragmentManager().findFragmentByTag(MPosWithdrawFragment.TAG) instanceof ReceiptDialog);
    View receipt = dash.getSupportFragmentManager().findFragmentByTag(MPosWithdrawFragment.TAG).getView();
    // The terminal id shown must be T0001, which arrives in the reader's receipt JSON.
    assertEquals("T0001", ((TextView) receipt.findViewById(R.id.tvTID)).getText().toString());
    String printed = printOnPairedPrinter(receipt.findViewById(R.id.fabPrintReceipt));
    // The printed text must contain the RRN, the terminal id and the customer mobile typed in
    // proceed.
    assertTrue(printed, printed.contains("RRN77") && printed.contains("T0001") && printed.contains("9876543210"));
  }

  @Test
  public void balanceEnquiryShowsBalance() throws Exception {
    MPosWithdrawFragment f = open();
    RecyclerView categories = dash.findViewById(R.id.rvCategories);
    // Each category fills the list's width; the second is scrolled in and tapped.
    categories.scrollToPosition(1);
    // Measure and layout run on every poll because scrollToPosition only takes effect on a layout
    // pass; the holder for position 1 exists only after it has been laid out in the 900-wide
    // frame.
    until(() -> {
      categories.measure(0, 0);
      categories.layout(0, 0, 900, 600);
      return categories.findViewHolderForAdapterPosition(1) != null;
    });
    categories.findViewHolderForAdapterPosition(1).itemView.performClick();
    // No amount is typed, because a balance enquiry goes ahead with the mobile alone.
    f.mobileInput.setText("9876543210");
    dash.findViewById(R.id.btnProceed).performClick();
    until(() -> PaymentLauncher.current != null);
    assertEquals("BALANCE ENQUIRY", PaymentLauncher.current.transactionType);
    PaymentLauncher.current.listener.onSuccess(new ResponseData("00", "Approved", receipt("B1", "0", "00")));
    TextView shown = ProgressDialogHelper.getInstance().dialogView.findViewById(R.id.tvPosProgress);
    // The balance from the reader's answer must appear in the progress dialog, not in a receipt,
    // as Balance Enquiry, a line break, then 2500.00.
    until(() -> "Balance Enquiry \n2500.00".contentEquals(shown.getText()));
    // A balance enquiry never calls initiate, so no server transaction is created for it.
    assertTrue(server.hits("/api/mini-atm/initiate").isEmpty());
  }

  @Test
  public void declinedCardIsShownAndRecordedFailed() throws Exception {
    MPosWithdrawFragment f = open();
    JSONObject t = proceed(f);
    PaymentLauncher.current.listener.onFailure(new ResponseData("05", "Card declined", "{}"));
    // A decline must move the record to FAILED and show message : code, here Card declined : 05.
    until(() -> "FAILED".equals(t.optString("status")));
    assertTrue(f.progressText.getText().toString().contains("Card declined : 05"));
  }

  @Test
  public void badMobileIsRefusedBeforeTheServer() throws Exception {
    MPosWithdrawFragment f = open();
    // Five digits fail the app's own check: a dialog must appear, initiate must never be hit, and
    // no reader request may be launched.
    f.mobileInput.setText("12345");
    dash.findViewById(R.id.btnProceed).performClick();
    until(() -> ShadowDialog.getLatestDialog() != null);
    assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Please enter valid mobile"));
    assertTrue(server.hits("/api/mini-atm/initiate").isEmpty());
    assertNull(PaymentLauncher.current);
  }

  @Test
  public void reportHistoryAndSupportTabsLoadTheirLists() throws Exception {
    JSONObject t = proceed(open());
    PaymentLauncher.current.listener.onSuccess(new ResponseData("00", "Approved", receipt(t.getString("transaction_id"), "500", "00")));
    until(() -> "SUCCESS".equals(t.optString("status")));
    TabLayout tabs = dash.findViewById(R.id.bottom_tab_layout);
    Class<?>[] shown = {AepsReportFragment.class, ScrollFragment.class, SupportReportsFragment.class};
    String[] paths = {"/api/b2b-reports/get-b2b-reports", "/api/b2b-reports/get-b2b-reports", "/api/Complain/complain-report-get/"};
    for (int i = 1; i <= 3; i++) {
      int tab = i;
      // Hits are counted before each select because tabs 1 and 2 use the same report path; only a
      // count above the earlier total proves the newly selected tab sent its own request.
      long before = server.hits.stream().filter(r -> r.path().startsWith(paths[tab - 1])).count();
      tabs.getTabAt(i).select();
      until(() -> shown[tab - 1].isInstance(dash.navigator.currentFragment));
      until(() -> server.hits.stream().filter(r -> r.path().startsWith(paths[tab - 1])).count() > before);
      // the report and the history list the withdrawal just made
      int[] lists = {R.id.rv_aeps_report, R.id.rvHistory};
      if (tab < 3) until(() -> {
        // The list is measured and laid out at 1080 by 4000 on every poll, so rows for data that
        // arrived in the meantime are bound before texts reads them.
        RecyclerView list = dash.navigator.currentFragment.getView().findViewById(lists[tab - 1]);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return texts(list).contains(t.optString("transaction_id"));
      });
    }
    // the history row's receipt (the tabs' fragments stay in the navigator)
    tabs.getTabAt(2).select();
    // Taps the receipt button on the first bound row of the history list, which was filled in the
    // loop above.
    until(() -> dash.navigator.currentFragment instanceof ScrollFragment);
    ((RecyclerView) dash.navigator.currentFragment.getView().findViewById(R.id.rvHistory)).getChildAt(0)
        .findViewById(R.id.flReceipt).performClick();
    // The history row's receipt opens under TransactionAdapter.TAG, not the withdraw fragment's
    // tag, and must show the transaction id.
    until(() -> dash.getSupportFragmentManager().findFragmentByTag(TransactionAdapter.TAG) instanceof ReceiptDialog);
    View receipt = dash.getSupportFragmentManager().findFragmentByTag(TransactionAdapter.TAG).getView();
    assertTrue(texts(receipt).contains(t.getString("transaction_id")));
  }
}
