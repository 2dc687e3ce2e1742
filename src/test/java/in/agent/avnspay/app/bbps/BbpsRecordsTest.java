/*
 * Exercises the BBPS record screens after a payment: the history tab's search and status check,
 * the report tab filtered by status chips, and raising a complaint from the support tab. paid()
 * makes one payment of 250 with transaction BBPS1001 so each screen has a record to show.
 * raiseFromSupportTab opens RaiseComplaintScreen from the Intent the support tab starts.
 */
package in.agent.avnspay.app.bbps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import androidx.recyclerview.widget.RecyclerView;
import app.bbps.ui.AepsSupportFragment;
import app.bbps.ui.BbpsReceiptDialog;
import app.bbps.ui.BbpsReportFragment;
import app.bbps.ui.BbpsTransactionFragment;
import app.bbps.ui.IssueTypeSheet;
import in.agent.avnspay.app.R;
import in.agent.avnspay.app.bbps.activity.RaiseComplaintScreen;
import org.junit.Test;
import org.robolectric.Robolectric;

public class BbpsRecordsTest extends BbpsFixture {

  void paid() throws Exception {
    BbpsReceiptDialog receipt = payDirect("250");
    await(() -> all(receipt.getView()).contains("BBPS1001"));
    // Dismissed so the receipt dialog does not stay over the tabs the test opens next.
    receipt.dismiss();
  }

  /** The support tab's raise-complaint button; the form once its types and issues are loaded. */
  RaiseComplaintScreen raiseFromSupportTab() throws Exception {
    dash.tabLayout.getTabAt(3).select();
    await(() -> current() instanceof AepsSupportFragment && current().getView() != null);
    current().getView().findViewById(R.id.fabRaiseComplaint).performClick();
    // The button starts the screen for a result, and the test builds it itself from that Intent.
    Intent intent = shadowOf(dash).getNextStartedActivityForResult().intent;
    RaiseComplaintScreen screen = Robolectric.buildActivity(RaiseComplaintScreen.class, intent).setup().get();
    // String.valueOf turns a null text into "null", so the check never throws. The form is ready
    // once the type shows Transaction and the types list has filled.
    await(() -> "Transaction".equals(String.valueOf(RaiseComplaintScreen.complaintTypeInput.getText()))
        && !screen.complaintTypes.isEmpty());
    return screen;
  }

  @Test
  public void historySearchAndStatusCheck() throws Exception {
    paid();
    dash.tabLayout.getTabAt(2).select();
    await(() -> current() instanceof BbpsTransactionFragment);
    BbpsTransactionFragment history = (BbpsTransactionFragment) current();
    await(() -> all(current().getView()).contains("BBPS1001"));
    // The search runs on the IME search action, and both its term and the Bill Payment type go
    // into the request path.
    history.searchView.setText("REF5001");
    history.searchView.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    await(() -> server.hits("/api/bbps/get-transaction-list/REF5001/Bill Payment").size() == 1);
    clickRow(history.recyclerView, "BBPS1001");
    RecyclerView rows = history.recyclerView;
    // The status check sits on the first row's flCheckStatus, and its result shows in a dialog.
    rows.getChildAt(0).findViewById(R.id.flCheckStatus).performClick();
    await(() -> dialogText().contains("successful"));
  }

  @Test
  public void reportByStatus() throws Exception {
    paid();
    dash.tabLayout.getTabAt(1).select();
    await(() -> current() instanceof BbpsReportFragment && ((BbpsReportFragment) current()).reportItems.size() == 1);
    BbpsReportFragment report = (BbpsReportFragment) current();
    assertEquals("BBPS1001", report.reportItems.get(0).transactionId);
    // Checking the refunded chip loads the report again; the one payment is not among the
    // refunded, so the list empties.
    report.chipGroup.check(R.id.aeps_report_chip_refunded);
    await(() -> server.hits("/api/b2b-reports/get-b2b-reports").size() >= 2 && report.reportItems.isEmpty());
  }

  @Test
  public void raiseComplaintThenListIt() throws Exception {
    paid();
    RaiseComplaintScreen screen = raiseFromSupportTab();
    RaiseComplaintScreen.issueTypeInput.performClick();
    IssueTypeSheet issues = sheet(screen.getSupportFragmentManager(), IssueTypeSheet.class);
    clickRow(issues.recyclerView, "Amount debited");
    screen.transactionIdInput.setText("BBPS1001");
    screen.commentInput.setText("Bill not credited");
    screen.submitButton.performClick();
    await(screen::isFinishing);
    // Picking Amount debited must send issue_id 61 with the complaint.
    assertEquals(1, api().complaints().size());
    assertEquals(61, api().complaints().get(0).getInt("issue_id"));
    ((AepsSupportFragment) current()).onResume();
    await(() -> all(current().getView()).contains("CMP101"));
  }

  @Test
  public void complaintWithoutIssueIsRefused() throws Exception {
    launch();
    RaiseComplaintScreen screen = raiseFromSupportTab();
    // Submitting with no issue type sets the layout's error, keeps the screen open and sends no
    // complaint.
    screen.submitButton.performClick();
    frame();
    assertEquals("Select valid Issue type", String.valueOf(screen.issueTypeLayout.getError()));
    assertTrue(api().complaints().isEmpty());
    assertTrue(!screen.isFinishing());
  }
}
