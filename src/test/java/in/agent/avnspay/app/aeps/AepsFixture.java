/*
 * Base for AEPS tests. launch signs in an agent owning service 7, clicks the first dashboard tile,
 * builds AepsActivity from the resulting Intent and waits for the main form's bank list. The other
 * instance helpers work on the stored aeps field: form finds the main fragment, fill types into it
 * and picks a bank. scan installs an RD service package and feeds the RdServiceDevice's info and
 * capture answers into FingerPrintScreen. The static helpers read dialog, fragment and error texts
 * for assertions.
 */
package in.agent.avnspay.app.aeps;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.aeps.ui.AepsMainFragment;
import app.model3.UserProfile;
import in.agent.avnspay.app.AppTest;
import in.agent.avnspay.app.R;
import in.agent.avnspay.app.activity.DashboardScreen;
import in.agent.avnspay.app.aeps.activity.AepsActivity;
import in.agent.avnspay.app.aeps.scanner.FingerPrintScreen;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import standin.AepsApi;
import standin.RdServiceDevice;

/** AEPS test helpers: the signed-in agent opens AEPS from the dashboard; the RD service answers. */
public abstract class AepsFixture extends AppTest {
  static final String AADHAAR = "234123412346";
  /**
   * One simulated device per test instance; its info and capture replies are built from the
   * request Intents.
   */
  protected final RdServiceDevice device = new RdServiceDevice();
  /**
   * Set by launch; every instance helper below needs launch to have run first.
   */
  protected AepsActivity aeps;

  /** The signed-in agent taps the AEPS tile on the dashboard; AepsActivity is built from the Intent DashboardLauncher starts. */
  protected AepsActivity launch() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    UserProfile user = new UserProfile();
    user.firstName = "Ravi";
    user.mobile = "9812345670";
    user.latitude = "19.0760";
    user.longitude = "72.8777";
    user.companyName = "Demo Agency";
    // Signs in with a token, the profile above and a services list of service_id 7; the first tile
    // is later clicked as the AEPS entry.
    signedIn("agent-token", user, "[{\"service_id\":7}]");
    shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    firebase();
    DashboardScreen home = Robolectric.buildActivity(DashboardScreen.class).setup().get();
    RecyclerView tiles = home.findViewById(R.id.rvQuickActions);
    // The list is measured and laid out by hand at 900 by 4000 so its rows become clickable
    // children.
    tiles.measure(0, 0);
    tiles.layout(0, 0, 900, 4000);
    await(() -> tiles.getChildCount() > 0);
    // Drops any starts made while the dashboard opened, so the next started activity comes from
    // the tile click.
    shadowOf(home).clearNextStartedActivities();
    tiles.getChildAt(0).performClick();
    aeps = Robolectric.buildActivity(AepsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    // form() is null until the fragment sits in aeps_container_body, so it is checked before its
    // bank list.
    await(() -> form() != null && !form().bankList.isEmpty());
    return aeps;
  }

  AepsApi api() {
    return server.api(AepsApi.class);
  }

  AepsMainFragment form() {
    return (AepsMainFragment) aeps.getSupportFragmentManager().findFragmentById(R.id.aeps_container_body);
  }

  /** Types into the form and picks the first top bank from the bank sheet. */
  void fill(String aadhaar, String mobile, String amount) throws Exception {
    AepsMainFragment f = form();
    f.aadhaarInput.setText(aadhaar);
    f.contactInput.setText(mobile);
    f.amountInput.setText(amount);
    // bankNameInput is reached as a static field of AepsMainFragment, not through f.
    AepsMainFragment.bankNameInput.performClick();
    // The bank sheet's holder and RecyclerView appear asynchronously and are awaited before the
    // list is laid out at 900 by 900.
    await(() -> f.transactionStateHolder != null && f.transactionStateHolder.recyclerView != null);
    RecyclerView banks = f.transactionStateHolder.recyclerView;
    banks.measure(0, 0);
    banks.layout(0, 0, 900, 900);
    await(() -> banks.getChildCount() > 0);
    banks.getChildAt(0).performClick();
    f.consentCheckBox.setChecked(true);
  }

  /** Proceeds from the device choice: the RD app is installed, FingerPrintScreen starts and the device answers. */
  FingerPrintScreen scan() throws Exception {
    return scan(true);
  }

  /** As scan(); without captured, the capture screen is cancelled and gives no data. */
  FingerPrintScreen scan(boolean captured) throws Exception {
    PackageInfo rdApp = new PackageInfo();
    rdApp.packageName = "com.secugen.rdservice";
    shadowOf(aeps.getPackageManager()).installPackage(rdApp);
    await(() -> aeps.findViewById(R.id.btnProceedScan) != null);
    aeps.findViewById(R.id.btnProceedScan).performClick();
    Intent start = shadowOf(aeps).getNextStartedActivity();
    FingerPrintScreen fp = Robolectric.buildActivity(FingerPrintScreen.class, start).setup().get();
    // FingerPrintScreen must ask for two results in order, device info first and then capture;
    // each is answered with the device's reply built from that Intent.
    Intent info = shadowOf(fp).getNextStartedActivityForResult().intent;
    shadowOf(fp).receiveResult(info, Activity.RESULT_OK, device.info(info));
    Intent capture = shadowOf(fp).getNextStartedActivityForResult().intent;
    // When captured is false, the capture returns RESULT_CANCELED with no data.
    shadowOf(fp).receiveResult(capture, captured ? Activity.RESULT_OK : Activity.RESULT_CANCELED, captured ? device.capture(capture) : null);
    return fp;
  }

  static String dialogTexts() {
    Dialog d = ShadowDialog.getLatestDialog();
    // An empty string stands for no dialog or a dismissed one, so contains checks fail rather than
    // throw.
    return d == null || !d.isShowing() ? "" : texts(d.getWindow().getDecorView());
  }

  static String shownTexts(FragmentActivity a, String tag) {
    Fragment f = a.getSupportFragmentManager().findFragmentByTag(tag);
    // Empty when the fragment is missing or has no view yet.
    return f == null || f.getView() == null ? "" : texts(f.getView());
  }

  static String error(View layout) {
    // The layout must be a TextInputLayout; a null error reads as empty.
    CharSequence e = ((com.google.android.material.textfield.TextInputLayout) layout).getError();
    return e == null ? "" : e.toString();
  }

  static void tab(AepsActivity a, int i) {
    // The tests use index 1 for the report, 2 for history and 3 for complaints.
    a.tabLayout.getTabAt(i).select();
  }
}
