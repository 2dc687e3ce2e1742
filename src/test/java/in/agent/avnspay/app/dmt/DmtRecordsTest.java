package in.agent.avnspay.app.dmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import androidx.recyclerview.widget.RecyclerView;
import app.dmt.ui.AepsSupportFragment;
import app.dmt.ui.DmtReportFragment;
import app.dmt.ui.TransactionHistoryFragment;
import in.agent.avnspay.app.R;
import in.agent.avnspay.app.dmt.activity.RaiseComplaintScreen;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** The history, report and support tabs of money transfer, over transfers the stand-in recorded. */
public class DmtRecordsTest extends DmtFixture {
  String paid;
  String pending;

  void seed() throws Exception {
    api().addSender(CH1, MOBILE, "Ravi", "Kumar");
    String ben = api().addBeneficiary(CH1, MOBILE, "Sita Devi", "123456789012", "PUNB0000001");
    // record returns the transfer id; paid and pending keep these ids for searching and matching.
    paid = api().record(CH1, MOBILE, ben, 700);
    pending = api().record(CH1, MOBILE, ben, 500);
    // Only the 500 transfer is settled with a pending status, which is why the pending filter
    // later leaves a single row.
    api().settle(pending, 2, "Pending");
  }

  TransactionHistoryFragment history() throws Exception {
    seed();
    launch();
    dmt.tabLayout.getTabAt(2).select();
    waitFor(() -> current() instanceof TransactionHistoryFragment);
    TransactionHistoryFragment h = (TransactionHistoryFragment) current();
    // Both seeded transfers must be listed before a test uses the adapter.
    waitFor(() -> h.adapter != null && h.adapter.getItemCount() == 2);
    return h;
  }

  @Test
  public void historyRefreshesPendingStatusAndFindsATransfer() throws Exception {
    TransactionHistoryFragment h = history();
    // tapRow lays the list out and taps row 0, so that row's buttons exist; row 0 is the pending
    // transfer, the same one the complaint test finds prefilled.
    tapRow(h.historyList, 0);
    // Check status on the pending row must bring up a dialog reading Status : Pending.
    h.historyList.getChildAt(0).findViewById(R.id.flCheckStatus).performClick();
    waitFor(() -> dialogTexts().contains("Status : Pending"));

    h.searchView.setText(paid);
    // After the text is set, the search IME action starts the search; getVisibility() == 0 means
    // View.VISIBLE.
    h.searchView.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    waitFor(() -> h.adapter.getItemCount() == 1 && h.historyList.getVisibility() == 0);
    assertEquals(paid, h.adapter.transactions.get(0).transactionId);
  }

  @Test
  public void reportFiltersByDateRangeAndStatus() throws Exception {
    seed();
    // The successful transfer was made ten days ago.
    Calendar day = Calendar.getInstance();
    day.add(Calendar.DAY_OF_MONTH, -10);
    // Backdates the first recorded transfer, the paid one, by ten days; 10:00:00 is literal text
    // in the pattern. Worked case: the default range shows only the pending transfer (count 1),
    // setting the from date to that day brings back both (count 2), and the pending chip then
    // leaves 1.
    api().transactions().get(0).put("inserted_on", new SimpleDateFormat("dd-MM-yyyy 10:00:00", Locale.US).format(day.getTime()));
    launch();
    dmt.tabLayout.getTabAt(1).select();
    waitFor(() -> current() instanceof DmtReportFragment);
    DmtReportFragment r = (DmtReportFragment) current();
    waitFor(() -> r.reportAdapter != null && r.reportAdapter.getItemCount() == 1 && r.recyclerView.getVisibility() == 0);
    tapRow(r.recyclerView, 0);
    assertTrue(texts(r.recyclerView).contains(pending));
    // The from date is typed in the field's dd MMM yyyy form for the backdated day.
    r.fromDateField.setText(new SimpleDateFormat("dd MMM yyyy", Locale.US).format(day.getTime()));
    waitFor(() -> r.reportAdapter.getItemCount() == 2);
    r.statusChipGroup.check(R.id.aeps_report_chip_pending);
    waitFor(() -> r.reportAdapter.getItemCount() == 1 && r.recyclerView.getVisibility() == 0);
    tapRow(r.recyclerView, 0);
    assertTrue(texts(r.recyclerView).contains(pending));
  }

  @Test
  public void complaintRaisedFromHistoryIsListedOnSupport() throws Exception {
    TransactionHistoryFragment h = history();
    tapRow(h.historyList, 0);
    h.historyList.getChildAt(0).findViewById(R.id.flComplain).performClick();
    // The complaint button starts RaiseComplaintScreen for result, and the test builds that screen
    // itself from the captured Intent.
    ShadowActivity.IntentForResult started = shadowOf(dmt).getNextStartedActivityForResult();
    RaiseComplaintScreen screen = Robolectric.buildActivity(RaiseComplaintScreen.class, started.intent).setup().get();
    // Both lists must be loaded before the type sheets are opened and the complaint is submitted.
    waitFor(() -> !screen.serviceResults.isEmpty() && !screen.addresses.isEmpty());
    assertEquals(pending, screen.transactionIdEdit.getText().toString());

    // complaintTypeEdit and issueTypeEdit are reached through the class, so they are static fields
    // of RaiseComplaintScreen.
    RaiseComplaintScreen.complaintTypeEdit.performClick();
    waitFor(() -> screen.complaintTypeSheet != null && screen.complaintTypeSheet.recyclerView != null);
    tapRow(screen.complaintTypeSheet.recyclerView, 0);
    RaiseComplaintScreen.issueTypeEdit.performClick();
    waitFor(() -> screen.issueTypeSheet != null && screen.issueTypeSheet.recyclerView != null);
    tapRow(screen.issueTypeSheet.recyclerView, 1);
    screen.commentEdit.setText("Amount not received by the beneficiary");
    screen.raiseButton.performClick();
    // The screen must finish with RESULT_OK; that result is never handed back to dmt, so the
    // support tab can only show the complaint through its own load.
    waitFor(() -> screen.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

    dmt.tabLayout.getTabAt(3).select();
    waitFor(() -> current() instanceof AepsSupportFragment);
    AepsSupportFragment support = (AepsSupportFragment) current();
    waitFor(() -> support.adapter != null && support.adapter.getItemCount() == 1);
    RecyclerView list = support.recyclerView;
    tapRow(list, 0);
    // The support row must contain both the pending transfer's id and the text Transaction pending
    // for long.
    assertTrue(texts(list).contains(pending) && texts(list).contains("Transaction pending for long"));
  }
}
