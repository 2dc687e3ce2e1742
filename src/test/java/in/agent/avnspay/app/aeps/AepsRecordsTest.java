/*
 * Covers the AEPS tabs beyond the main form: the report filtered by status chips, history search
 * and status checks online and offline, raising a complaint, and filling the Aadhaar field from a
 * scanned QR. Transactions are recorded on the server's AepsApi before launch so the lists load
 * them. Each list is read through list(), which lays out the RecyclerView so its rows exist as
 * child views.
 */
package in.agent.avnspay.app.aeps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.ImageFormat;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.SourceData;
import in.agent.avnspay.app.R;
import in.agent.avnspay.app.aeps.activity.RaiseComplaintActivity;
import in.agent.avnspay.app.aeps.zxing.CustomScannerActivity;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Report, history (search, status check, receipt), complaints and the Aadhaar QR scan. */
public class AepsRecordsTest extends AepsFixture {

  static RecyclerView list(Activity a, int id) {
    RecyclerView rv = a.findViewById(id);
    rv.measure(0, 0);
    // Layout is redone on every call, so each poll sees rows added since the previous one.
    rv.layout(0, 0, 1080, 4000);
    return rv;
  }

  @Test
  public void reportFiltersTodaysTransactionsByStatus() throws Exception {
    api().record(AADHAAR, "9876543210", "Canara Bank", "Withdrawal", 700, 4300, "Successful");
    // Records take ids in order, so this second one is expected as AEPS1002.
    api().record(AADHAAR, "9876543210", "Canara Bank", "Withdrawal", 900, 3400, "Pending");
    launch();
    tab(aeps, 1);
    // Both records count as today's, so the report shows two before the Pending chip narrows it to
    // one.
    await(() -> list(aeps, R.id.rv_aeps_report).getAdapter().getItemCount() == 2);
    aeps.findViewById(R.id.aeps_report_chip_pending).performClick();
    await(() -> list(aeps, R.id.rv_aeps_report).getAdapter().getItemCount() == 1);
    assertTrue(texts(list(aeps, R.id.rv_aeps_report)).contains("AEPS1002"));
  }

  @Test
  public void historySearchesAndChecksThePendingStatus() throws Exception {
    api().record(AADHAAR, "9876543210", "Canara Bank", "Withdrawal", 700, 4300, "Successful");
    api().record(AADHAAR, "9123456780", "Canara Bank", "Withdrawal", 900, 3400, "Pending");
    launch();
    tab(aeps, 2);
    await(() -> list(aeps, R.id.rv_aeps_history).getChildCount() == 2);
    EditText search = aeps.findViewById(R.id.aeps_transaction_search_view);
    search.setText("9123456780");
    // The search runs on the IME search action; only the record with mobile 9123456780 should
    // remain.
    search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    await(() -> list(aeps, R.id.rv_aeps_history).getChildCount() == 1);
    View row = list(aeps, R.id.rv_aeps_history).getChildAt(0);
    assertTrue(texts(row).contains("AEPS1002"));
    row.findViewById(R.id.flCheckStatus).performClick();
    // The status check shows the stored status, Pending, in a dialog.
    await(() -> dialogTexts().contains("Status : Pending"));
  }

  @Test
  public void offlineStatusCheckLeavesTheRowRetryable() throws Exception {
    api().record(AADHAAR, "9123456780", "Canara Bank", "Withdrawal", 900, 3400, "Pending");
    launch();
    tab(aeps, 2);
    await(() -> list(aeps, R.id.rv_aeps_history).getChildCount() == 1);
    View row = list(aeps, R.id.rv_aeps_history).getChildAt(0);
    // Clearing the active network makes the app see no connection when the status is checked.
    shadowOf((ConnectivityManager) aeps.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    row.findViewById(R.id.flCheckStatus).performClick();
    await(() -> dialogTexts().contains("Please check your internet settings"));
    // After the offline refusal the check button is visible again and the progress bar gone, so
    // the row can be retried.
    assertEquals(View.VISIBLE, row.findViewById(R.id.flCheckStatus).getVisibility());
    assertEquals(View.GONE, row.findViewById(R.id.pbProgress).getVisibility());
  }

  @Test
  public void raisedComplaintIsStoredAndItsIdShown() throws Exception {
    launch();
    tab(aeps, 3);
    await(() -> aeps.findViewById(R.id.fabRaiseComplaint) != null);
    aeps.findViewById(R.id.fabRaiseComplaint).performClick();
    // The complaint screen is started for a result; the same Intent is reused below to return that
    // result.
    Intent open = shadowOf(aeps).getNextStartedActivityForResult().intent;
    RaiseComplaintActivity raise = Robolectric.buildActivity(RaiseComplaintActivity.class, open).setup().get();
    // complaintTypeEdit is static on RaiseComplaintActivity; it must read AEPS and the complaint
    // types must have loaded before the issue sheet opens.
    await(() -> "AEPS".equals(String.valueOf(RaiseComplaintActivity.complaintTypeEdit.getText()))
        && !raise.complaintTypes.isEmpty());
    raise.findViewById(R.id.aepsEdtIssueType).performClick();
    await(() -> raise.getSupportFragmentManager().findFragmentByTag(RaiseComplaintActivity.TAG) != null);
    RecyclerView issues = raise.getSupportFragmentManager().findFragmentByTag(RaiseComplaintActivity.TAG)
        .getView().findViewById(R.id.rv_bottom_sheet_issue_type);
    issues.measure(0, 0);
    issues.layout(0, 0, 1080, 2000);
    await(() -> issues.getChildCount() > 0);
    // The first issue type in the sheet is picked.
    issues.getChildAt(0).performClick();
    ((EditText) raise.findViewById(R.id.aepsEdtTransactionId)).setText("AEPS1001");
    ((EditText) raise.findViewById(R.id.aepsEdtComment)).setText("Cash not handed over");
    raise.findViewById(R.id.aeps_btn_raise_complaint).performClick();
    await(raise::isFinishing);
    // Exactly one complaint is stored on the server before the screen finishes.
    assertEquals(1, api().complaints().size());
    // The finished screen's result goes back to AepsActivity, after which a dialog shows the
    // complaint id CMP501.
    shadowOf(aeps).receiveResult(open, shadowOf(raise).getResultCode(), shadowOf(raise).getResultIntent());
    await(() -> dialogTexts().contains("Your Complaint Id is : CMP501"));
  }

  @Test
  public void scannedAadhaarQrFillsTheAadhaarField() throws Exception {
    launch();
    form().aadhaarLayout.findViewById(R.id.text_input_end_icon).performClick();
    Intent scan = shadowOf(aeps).getNextStartedActivityForResult().intent;
    assertEquals(CustomScannerActivity.class.getName(), scan.getComponent().getClassName());
    // the camera decodes the card's QR (the host's part); the capture manager reads its uid
    CustomScannerActivity scanner = Robolectric.buildActivity(CustomScannerActivity.class, scan).create().get();
    // The uid attribute carries the Aadhaar number; the other attributes are plain test values.
    String qr = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><PrintLetterBarcodeData uid=\"" + AADHAAR
        + "\" name=\"Test Customer\" gender=\"F\" yob=\"1990\"/>";
    scanner.captureManager.returnResult(new BarcodeResult(new Result(qr, null, null, BarcodeFormat.QR_CODE),
        new SourceData(new byte[16 * 16 * 3 / 2], 16, 16, ImageFormat.NV21, 0)));
    // The scanner finishes with result code 911, and the same code is passed back to AepsActivity.
    assertEquals(911, shadowOf(scanner).getResultCode());
    Intent decoded = shadowOf(scanner).getResultIntent();
    shadowOf(aeps).receiveResult(scan, 911, decoded);
    // Dashes are removed before comparing, since the field may display the number with separators.
    assertEquals(AADHAAR, form().aadhaarInput.getText().toString().replace("-", ""));
  }
}
