/*
 * Checks the start flow. The intro pager's skip and get-started path leads to login, and the
 * splash routes to LoginScreen or VerifyPinScreen depending on saved flags. The splash also
 * refreshes the service caches after purchases, and login shows a blank-username message. Screens
 * are chained by reading the next started Intent from the application and building its activity.
 * The intro and PIN flags are written before the splash runs.
 */
package in.agent.avnspay.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;
import app.database.AppDataStore;
import in.agent.avnspay.app.activity.AddServiceScreen;
import in.agent.avnspay.app.activity.DashboardScreen;
import in.agent.avnspay.app.activity.FingpayMicroATMDashboard;
import in.agent.avnspay.app.activity.LoginScreen;
import in.agent.avnspay.app.activity.OnBoardingScreen;
import in.agent.avnspay.app.activity.SplashScreen;
import in.agent.avnspay.app.activity.VerifyPinScreen;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import standin.DashboardApi;

/** The start: intro pager, splash, and the screen the splash leads to. */
public class StartTest extends AppTest {

  private static SharedPreferences prefs(String name) {
    // Mode 0 is MODE_PRIVATE; these are the same preference files the app's activities read.
    return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
  }

  /** Builds the activity the last one started, as the app would. */
  private static Activity next(Class<? extends Activity> expected) {
    // Consumes the recorded start, so a second next call for the same start fails on a null
    // Intent.
    Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(expected.getName(), intent.getComponent().getClassName());
    return Robolectric.buildActivity(expected, intent).setup().get();
  }

  /** Launches the LAUNCHER activity and lets the splash run to its end. */
  private static void launchThroughSplash() {
    // OnBoardingScreen is launched first; with the intro marked seen it must start SplashScreen,
    // which next then builds.
    Robolectric.buildActivity(OnBoardingScreen.class).setup();
    next(SplashScreen.class);
    // Three seconds of looper time must cover the splash's run; a longer splash would leave the
    // following next call with no start to find.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
  }

  @Test
  public void freshInstallShowsIntroAndGetStartedOpensLogin() throws Exception {
    Activity intro = Robolectric.buildActivity(OnBoardingScreen.class).setup().get();
    await(() -> texts(intro.getWindow().getDecorView()).contains("Do Recharges"));
    // After skip the pager must show btn_get_started before it can be clicked.
    intro.findViewById(R.id.btn_skip).performClick();
    await(() -> intro.findViewById(R.id.btn_get_started).isShown());
    intro.findViewById(R.id.btn_get_started).performClick();
    // Get started records the intro as seen under the same key the other tests set before
    // launching.
    assertTrue(prefs("myPrefs").getBoolean("isIntroOpenend", false));
    Activity login = next(LoginScreen.class);
    assertTrue(login.findViewById(R.id.etUsername).isShown());
  }

  @Test
  public void introSeenSplashLeadsToLogin() {
    prefs("myPrefs").edit().putBoolean("isIntroOpenend", true).commit();
    launchThroughSplash();
    next(LoginScreen.class);
  }

  @Test
  public void introSeenSplashLeadsToVerifyPinWhenPinSaved() {
    prefs("myPrefs").edit().putBoolean("isIntroOpenend", true).commit();
    // Setting the saved-PIN flag through PreferenceManager2 changes the splash's target from
    // LoginScreen to VerifyPinScreen.
    new app.api.parse.PreferenceManager2(RuntimeEnvironment.getApplication()).setUserPinSaved(true);
    launchThroughSplash();
    next(VerifyPinScreen.class);
  }

  /** Services bought since the last login (BBPS, the Fingpay M-ATM): the splash refreshes caches 30 and 31. */
  @Test
  public void laterLaunchRefreshesServiceCachesSoBoughtTilesShow() throws Exception {
    // Signs in with a services list holding only service_id 16, so both products below start
    // unbought.
    DashboardTest.signedIn("[{\"service_id\":16}]");
    AddServiceScreen services = Robolectric.buildActivity(AddServiceScreen.class).setup().get();
    for (String name : new String[] {"Bill Payments", "Micro ATM"}) {
      // Bill Payments maps to id 5 and Micro ATM to 6; each is marked paid before its buy button
      // is tapped, then awaited as purchased.
      int id = name.equals("Bill Payments") ? 5 : 6;
      server.api(DashboardApi.class).markPaid(id);
      DashboardTest.productSheet(services, name).findViewById(R.id.btnBuyAmount).performClick();
      await(() -> server.api(DashboardApi.class).isPurchased(id));
    }
    prefs("myPrefs").edit().putBoolean("isIntroOpenend", true).commit();
    new app.api.parse.PreferenceManager2(RuntimeEnvironment.getApplication()).setUserPinSaved(true);
    Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
    // peekNextStartedActivity leaves the start recorded, so the next call below can still consume
    // it.
    await(() -> shadowOf(splash).peekNextStartedActivity() != null);
    AppDataStore store = new AppDataStore(splash);
    // By the time the splash starts its next screen, cache 30 lists service 6 and cache 31 names
    // Fingpay.
    assertTrue(store.getCacheDataOnServiceId(30).contains("\"service_id\":6"));
    assertTrue(store.getCacheDataOnServiceId(31).contains("Fingpay"));
    next(VerifyPinScreen.class);

    // The dashboard then shows the bought tiles, and the M-ATM tile must open
    // FingpayMicroATMDashboard.
    DashboardScreen s = Robolectric.buildActivity(DashboardScreen.class).setup().get();
    RecyclerView tiles = s.findViewById(R.id.rvQuickActions);
    await(() -> texts(tiles).contains("BBPS"));
    DashboardTest.rowWith(tiles, "M-ATM").performClick();
    assertEquals(FingpayMicroATMDashboard.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void loginWithEmptyUsernameSaysBlank() throws Exception {
    Activity login = Robolectric.buildActivity(LoginScreen.class).setup().get();
    // With nothing typed, the blank-username text must appear somewhere in the window.
    login.findViewById(R.id.btnLogin).performClick();
    await(() -> texts(login.getWindow().getDecorView()).contains("Username cannot be blank"));
  }
}
