/*
 * End-to-end tests of the dashboard and the screens it opens, against the test server, for an
 * agent who signed up and whose KYC is approved. signedIn() registers that agent on the server,
 * keeps its token in agentToken and writes local sign-in state through AppTest.signedIn.
 * dashboard() builds DashboardScreen and waits until the unread count reads 3. Helpers tap rows by
 * their visible text, open drawer entries and follow the next started activity. Each test then
 * checks both what the screen shows and what the server recorded.
 */
package in.agent.avnspay.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.RemoteMessage;
import app.api.parse.PreferenceManager2;
import app.listeners.AppUpdateSuccessListener;
import app.listeners.FcmTokenCompleteListener;
import app.database.AppDataStore;
import app.model3.UserProfile;
import app.ui.screens.ComboProductFragment;
import in.agent.avnspay.app.activity.AddServiceScreen;
import in.agent.avnspay.app.activity.DashboardScreen;
import in.agent.avnspay.app.activity.LedgerReportScreen;
import in.agent.avnspay.app.activity.LoginScreen;
import in.agent.avnspay.app.activity.MobileRechargeDashboard;
import in.agent.avnspay.app.activity.NotificationScreen;
import in.agent.avnspay.app.activity.RaiseComplaintScreen;
import in.agent.avnspay.app.activity.UserDealSheetScreen;
import in.agent.avnspay.app.bbps.activity.BBPSDashboard;
import in.agent.avnspay.app.dmt.activity.DMTDashboard;
import in.agent.avnspay.app.fcm.MyFirebaseMessagingService;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import standin.CoreApi;
import standin.DashboardApi;
import standin.RechargeApi;
import standin.SigninApi;

/** Home screen, tiles, drawer, logout, notifications, push, update check, services, deal sheet and complaints against the stand-in. */
public class DashboardTest extends AppTest {

  /** The session token of the agent signed in by signedIn(). */
  static String agentToken;

  static void signedIn() {
    // These five enabled service ids decide the tiles. The first dashboard test expects AEPS and
    // Mobile tiles and no DTH tile.
    signedIn("[{\"service_id\":1},{\"service_id\":6},{\"service_id\":7},{\"service_id\":9},{\"service_id\":16}]");
  }

  /**
   * The state a sign-in leaves for an agent who signed up (not the stand-in's built-in one), KYC approved: user row,
   * token and the cached list of enabled services (a JSON array).
   */
  static void signedIn(String services) {
    SigninApi.User agent = server.api(SigninApi.class).addUser("9123456780", "asha@agent.example", "Asha@1234", true, 1, 0);
    agent.firstName = "Asha";
    agent.lastName = "Verma";
    UserProfile u = new UserProfile();
    u.userId = String.valueOf(agent.id);
    u.firstName = agent.firstName;
    u.lastName = agent.lastName;
    u.mobile = agent.mobile;
    // The token comes from the server's own sign-in, so requests carrying it are accepted. It is
    // kept statically so tests can look up server records keyed by it.
    agentToken = server.api(SigninApi.class).signIn(agent);
    signedIn(agentToken, u, services);
  }

  static DashboardScreen dashboard() throws InterruptedException {
    signedIn();
    DashboardScreen s = Robolectric.buildActivity(DashboardScreen.class).setup().get();
    // contentEquals is used because getText returns a CharSequence. The unread count arriving
    // marks that the start-up requests have answered.
    await(() -> "3".contentEquals(s.notificationCountView.getText()));
    return s;
  }

  static <T extends Activity> T next(Activity from, Class<T> type) {
    Intent i = shadowOf(from).getNextStartedActivity();
    // The target class is checked first, so a wrong screen fails on the class name. Building with
    // the intent gives the new screen its extras.
    assertEquals(type.getName(), i.getComponent().getClassName());
    return Robolectric.buildActivity(type, i).setup().get();
  }

  /** A tap on the row showing text, as the drawer's touch listener sees it. */
  static void tapRow(RecyclerView rv, String text) {
    for (int i = 0; i < rv.getChildCount(); i++) {
      View row = rv.getChildAt(i);
      if (texts(row).contains(text)) {
        // Down and up share one time and position, which the touch listener sees as a tap with no
        // movement.
        long t = SystemClock.uptimeMillis();
        // y is the row's vertical middle in RecyclerView coordinates; for example, a row at top
        // 200 with height 80 gives y = 240.
        float y = row.getTop() + row.getHeight() / 2f;
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y, 0));
        return;
      }
    }
    throw new AssertionError("no row " + text);
  }

  static View rowWith(RecyclerView rv, String text) {
    for (int i = 0; i < rv.getChildCount(); i++) {
      if (texts(rv.getChildAt(i)).contains(text)) return rv.getChildAt(i);
    }
    throw new AssertionError("no row " + text);
  }

  /** Picks a drawer entry; its action runs once the drawer has closed. */
  static void drawer(DashboardScreen s, String item) {
    // Passing false skips the animation, so the drawer opens without waiting for frames.
    s.drawerLayout.openDrawer(s.navigationDrawerView, false);
    RecyclerView list = s.findViewById(R.id.drawerList);
    // Scrolling to the last entry lays out rows near the bottom, such as Logout, as children;
    // tapRow only searches children. The frame that follows performs that layout.
    list.scrollToPosition(list.getAdapter().getItemCount() - 1);
    frame();
    tapRow(list, item);
    s.drawerLayout.closeDrawer(s.navigationDrawerView, false);
    // This frame lets the drawer's pending action run after the close.
    frame();
  }

  @Test
  public void dashboardShowsGreetingBalanceBannersAndUnreadCount() throws Exception {
    DashboardScreen s = dashboard();
    View root = s.getWindow().getDecorView();
    await(() -> texts(root).contains("10000.0"));
    assertTrue(texts(root).contains("hello Asha"));
    // Waiting for this image request marks the point at which the tiles have been bound.
    await(() -> !server.hits("/api/productimages/MPOSDevice.png").isEmpty());
    String tiles = texts(s.findViewById(R.id.rvQuickActions));
    assertTrue(tiles.contains("AEPS") && tiles.contains("Mobile") && !tiles.contains("DTH"));
  }

  @Test
  public void oneLetterNameWithoutSurnameStillShowsTheDashboard() throws Exception {
    UserProfile u = new UserProfile();
    u.userId = "1";
    u.firstName = "A";
    u.lastName = "";
    u.mobile = "9876543210";
    // An empty services array means no tiles, so only the greeting is checked, for a one-letter
    // first name and an empty surname.
    signedIn("agent-token", u, "[]");
    DashboardScreen s = Robolectric.buildActivity(DashboardScreen.class).setup().get();
    assertTrue(texts(s.getWindow().getDecorView()).contains("hello A"));
  }

  @Test
  public void pushTokenIsSavedOnTheServer() throws Exception {
    DashboardScreen s = dashboard();
    InstanceIdResult token = new InstanceIdResult() {
      @Override public String getId() { return "id-1"; }
      @Override public String getToken() { return "push-1"; }
    };
    // An already completed task is handed straight to the listener, so Firebase is not involved.
    new FcmTokenCompleteListener(s).onComplete(Tasks.forResult(token));
    // The listener's save request is checked through the server's record kept under the agent's
    // session token.
    await(() -> "push-1/12".equals(server.api(CoreApi.class).versions.get(agentToken)));
  }

  @Test
  public void pushMessageOpensTheDashboardAndItsNotifications() throws Exception {
    signedIn();
    MyFirebaseMessagingService fcm = Robolectric.setupService(MyFirebaseMessagingService.class);
    fcm.onMessageReceived(new RemoteMessage.Builder("agent").addData("title", "Cashback week")
        .addData("body", "Earn 1% extra").build());
    NotificationManager nm = (NotificationManager) fcm.getSystemService(Context.NOTIFICATION_SERVICE);
    // The saved intent is the one a tap on the notification would send. Building the dashboard
    // with it stands for that tap.
    Intent tap = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
    DashboardScreen s = Robolectric.buildActivity(DashboardScreen.class, tap).setup().get();
    // peek leaves the intent in place, so next() can still take it.
    await(() -> shadowOf(s).peekNextStartedActivity() != null);
    NotificationScreen n = next(s, NotificationScreen.class);
    assertEquals(2, n.tabLayout.getTabCount());
  }

  @Test
  public void availableUpdateStartsTheImmediateFlow() throws Exception {
    DashboardScreen s = dashboard();
    FakeAppUpdateManager store = new FakeAppUpdateManager(s);
    // The fake store offers version code 13 as an immediate update; the success listener must
    // start the immediate flow from this info.
    store.setUpdateAvailable(13, AppUpdateType.IMMEDIATE);
    // The screen's manager is replaced so the listener works against the fake store.
    s.appUpdateManager = store;
    store.getAppUpdateInfo().addOnSuccessListener(new AppUpdateSuccessListener(s));
    await(store::isImmediateFlowVisible);
  }

  @Test
  public void tilesOpenTheirModules() throws Exception {
    DashboardScreen s = dashboard();
    RecyclerView tiles = s.findViewById(R.id.rvQuickActions);
    await(() -> texts(tiles).contains("Services"));
    // The two arrays are matched by index: tile name i must open screen i.
    Class<?>[] screens = {MobileRechargeDashboard.class, DMTDashboard.class, BBPSDashboard.class, AddServiceScreen.class};
    String[] names = {"Mobile", "DMT", "BBPS", "Services"};
    for (int i = 0; i < names.length; i++) {
      rowWith(tiles, names[i]).performClick();
      // getNextStartedActivity consumes the intent, so each round sees only the last click's
      // screen.
      assertEquals(screens[i].getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
    }
  }

  @Test
  public void drawerItemOpensItsScreen() throws Exception {
    DashboardScreen s = dashboard();
    drawer(s, "Ledger");
    LedgerReportScreen ledger = next(s, LedgerReportScreen.class);
    RecyclerView list = ledger.findViewById(R.id.rv_aeps_report);
    // The check waits both for the list to be shown and for its text, because the list stays
    // hidden while the loading shimmer runs.
    await(() -> list.isShown() && texts(list).contains("Opening balance"));
  }

  @Test
  public void logoutClearsTheUserAndReturnsToLogin() throws Exception {
    DashboardScreen s = dashboard();
    drawer(s, "Logout");
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    // The positive button confirms the logout. The following frame lets its action clear the user
    // and start login.
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    frame();
    Intent i = shadowOf(s).getNextStartedActivity();
    assertEquals(LoginScreen.class.getName(), i.getComponent().getClassName());
    // CLEAR_TASK means no earlier screen stays behind the login.
    assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    assertNull(new AppDataStore(s).getUser().firstName);
  }

  @Test
  public void notificationsInTwoTabsAndMarkedReadOnOpen() throws Exception {
    DashboardScreen s = dashboard();
    s.findViewById(R.id.flNotification).performClick();
    NotificationScreen n = next(s, NotificationScreen.class);
    assertEquals(2, n.tabLayout.getTabCount());
    await(() -> n.findViewById(R.id.rvNotification) != null);
    RecyclerView list = n.findViewById(R.id.rvNotification);
    await(() -> texts(list).contains("Cashback week"));
    // Maintenance must not be listed in the first tab, so the two tabs hold different
    // notifications.
    assertTrue(!texts(list).contains("Maintenance"));
    rowWith(list, "Cashback week").performClick();
    // Clicking a row marks it read on the server, then a dialog shows the full message.
    await(() -> server.api(DashboardApi.class).isRead(1));
    await(() -> texts(n.getWindow().getDecorView()).length() > 0 && ShadowDialog.getLatestDialog() != null
        && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("1% extra"));
  }

  /** The details sheet of a product on the services screen (the list scrolled to its row), opened by its Buy button. */
  static Dialog productSheet(AddServiceScreen a, String name) throws InterruptedException {
    await(() -> a.findViewById(R.id.rvProduct) != null);
    RecyclerView list = a.findViewById(R.id.rvProduct);
    // Each round scrolls 100 px until the product's row is laid out; rows off screen are not
    // children of the list.
    await(() -> {
      if (texts(list).contains(name)) return true;
      list.scrollBy(0, 100);
      return false;
    });
    rowWith(list, name).findViewById(R.id.btnBuyNow).performClick();
    frame();
    return ShadowDialog.getLatestDialog();
  }

  @Test
  public void purchaseRefusedWhileUnpaidAndDoneOnceMarkedPaid() throws Exception {
    signedIn();
    AddServiceScreen a = Robolectric.buildActivity(AddServiceScreen.class).setup().get();
    Dialog details = productSheet(a, "Mobile Recharge");
    details.findViewById(R.id.btnBuyAmount).performClick();
    // The wait is for a new dialog other than the details sheet, carrying the refusal text.
    await(() -> ShadowDialog.getLatestDialog() != details
        && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Payment not received"));
    assertTrue(!server.api(DashboardApi.class).isPurchased(1));

    server.api(DashboardApi.class).markPaid(1);
    // Five seconds of looper time pass so the debounce has elapsed; otherwise the second click
    // would be ignored.
    shadowOf(a.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5)); // the buy button is debounced for 5 s
    details.findViewById(R.id.btnBuyAmount).performClick();
    await(() -> server.api(DashboardApi.class).isPurchased(1));
    // The wallet drops from 10000 by the 499 price, to 9501.
    assertEquals(10000.0 - 499, server.wallet(), 0.001);
  }

  @Test
  public void comboTabListsEachComboAndOpensItsSheet() throws Exception {
    signedIn();
    AddServiceScreen a = Robolectric.buildActivity(AddServiceScreen.class).setup().get();
    // The tab at index 2 holds the combo products; the frame lets its fragment attach.
    a.tabLayout.getTabAt(2).select();
    frame();
    RecyclerView list = DashboardWalletTest.find(a, ComboProductFragment.class).recyclerView;
    await(() -> texts(list).contains("Starter combo") && !server.hits("/api/productimages/4.png").isEmpty());
    assertTrue(texts(list).contains("AEPS + DMT"));
    rowWith(list, "Starter combo").findViewById(R.id.btnBuyNow).performClick();
    frame();
    assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Starter combo"));
  }

  @Test
  public void dealSheetShowsChargesPerService() throws Exception {
    DashboardScreen s = dashboard();
    drawer(s, "Deal Sheet");
    UserDealSheetScreen d = next(s, UserDealSheetScreen.class);
    // Five tabs mean all five charge lists came back non-null.
    await(() -> d.tabLayout.getTabCount() == 5 && texts(d.getWindow().getDecorView()).contains("Airtel"));
    // mATM sits at index 3, matching the order in displayCharges.
    assertEquals("mATM", d.tabTitles.get(3));
    d.tabLayout.getTabAt(3).select();
    await(() -> texts(d.getWindow().getDecorView()).contains("100 - 10000"));
  }

  static RaiseComplaintScreen complaintForm() throws InterruptedException {
    signedIn();
    // These extras are the complaint type code 9, a service flag and transaction T1001, which the
    // server later records.
    Intent i = new Intent().putExtra("complaintType", "9").putExtra("isService", true).putExtra("transactionId", "T1001");
    RaiseComplaintScreen c = Robolectric.buildActivity(RaiseComplaintScreen.class, i).setup().get();
    // complaintTypeEdit is static, so it is read through the class. The form is ready once the
    // type name shows and the issue types have loaded.
    await(() -> "Mobile Recharge".contentEquals(RaiseComplaintScreen.complaintTypeEdit.getText()) && !c.issueTypeList.isEmpty());
    return c;
  }

  @Test
  public void complaintIsRaisedFromTheForm() throws Exception {
    RaiseComplaintScreen c = complaintForm();
    // The click opens the issue-type sheet, whose list the next steps wait for and tap.
    RaiseComplaintScreen.issueTypeEdit.performClick();
    await(() -> DashboardWalletTest.dialogText().contains("Recharge not received"));
    rowWith(ShadowDialog.getLatestDialog().findViewById(R.id.rv_bottom_sheet_issue_type), "Recharge not received").performClick();
    c.commentEdit.setText("Amount debited, no recharge");
    c.raiseButton.performClick();
    await(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("successfully registered"));
    // The server received the transaction id taken from the intent extras.
    assertEquals("T1001", server.api(RechargeApi.class).complaints.get(0).getString("transaction_id"));
  }

  @Test
  public void complaintWithoutIssueTypeIsNotSent() throws Exception {
    RaiseComplaintScreen c = complaintForm();
    c.raiseButton.performClick();
    // The error sits on issueTypeLayout, and String.valueOf turns its CharSequence into text.
    assertEquals("Select valid Issue type", String.valueOf(c.issueTypeLayout.getError()));
    // A form without an issue type never reaches the server.
    assertTrue(server.api(RechargeApi.class).complaints.isEmpty());
  }

  @Test
  public void expiredTokenEndsTheSession() throws Exception {
    signedIn();
    // With an empty token, the dashboard's requests carry a bearer the server refuses. The
    // requester's unauthorised handling then clears the user and opens login.
    PreferenceManager2.setUserToken("");
    DashboardScreen s = Robolectric.buildActivity(DashboardScreen.class).setup().get();
    await(() -> {
      Intent i = shadowOf(s).peekNextStartedActivity();
      return i != null && LoginScreen.class.getName().equals(i.getComponent().getClassName());
    });
    assertNull(new AppDataStore(s).getUser().firstName);
    // Once the session ends, the unread-count badge stays hidden.
    assertEquals(View.GONE, s.notificationCountView.getVisibility());
  }
}
