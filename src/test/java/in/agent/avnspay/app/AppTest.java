/*
 * Base for the Robolectric tests. Before each test it starts a fresh StandIn server, stretches
 * animation durations and pauses the Choreographer. After each test it tears down Glide, Firebase
 * and the server, and clears the static windows, queued requests and file roots that would
 * otherwise reach the next test. The static helpers write sign-in state, run the main looper
 * (await polls a condition while moving the looper's clock, frame runs one frame) and collect
 * visible text for assertions.
 */
package in.agent.avnspay.app;

import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.core.content.FileProvider;
import app.aeps.api.JsonRequestSender;
import app.api.parse.PreferenceManager2;
import app.database.AppDataStore;
import app.model3.UserProfile;
import app.service.response2.ProgressDialogHelper;
import com.android.volley.RequestQueue;
import com.bumptech.glide.Glide;
import com.google.firebase.FirebaseApp;
import in.agent.avnspay.app.utils.AppController;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import standin.StandIn;

/** Shared base: starts the stand-in server for each test and lets the main looper run. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
  /**
   * The field is static so static helpers, including those in subclasses such as
   * DashboardTest.signedIn, can reach it. It is replaced in every test.
   */
  protected static StandIn server;

  @Before
  public void startServer() throws Exception {
    server = StandIn.start();
    // Robolectric ends an endless animation after two rounds, and the app shows a loaded list only while its
    // loading shimmer runs: stretched, the shimmer outlasts every wait as it does on a device.
    ValueAnimator.setDurationScale(30);
    // Robolectric otherwise moves the clock on by a frame for every frame an animation asks for, so one idle runs a
    // shimmer to its end before a reply can land: paused, frames come only as a test moves the clock (await, frame).
    ShadowChoreographer.setPaused(true);
  }

  @After
  public void stopServer() {
    Glide.tearDown();
    // Each test's FirebaseApp instances are deleted, so the next test starts with none
    // initialised.
    for (FirebaseApp a : FirebaseApp.getApps(RuntimeEnvironment.getApplication())) a.delete();
    server.close();
    ValueAnimator.setDurationScale(1);
    // The app's one progress dialog outlives the test, its window waiting on a looper that was cleared.
    ProgressDialogHelper.instance = null;
    try {
      // A reply still on its way would reach the next test's screens through this test's queues: cancelled, it is dropped.
      Field appQueue = AppController.class.getDeclaredField("requestQueue");
      appQueue.setAccessible(true);
      for (Object queue : new Object[] {appQueue.get(AppController.getInstance()), JsonRequestSender.requestQueue,
          app.service.response.ApiClient.requestQueue, app.service.response2.ApiClient.requestQueue}) {
        // The always-true filter cancels every queued request. A queue that was never created
        // during this test is null and is skipped.
        if (queue != null) ((RequestQueue) queue).cancelAll(request -> true);
      }
      // FileProvider keeps each authority's roots for the JVM; the next test's app has other folders.
      Field cache = FileProvider.class.getDeclaredField("sCache");
      cache.setAccessible(true);
      ((Map<?, ?>) cache.get(null)).clear();
      // The snackbar queue outlives the test too, its current bar waiting on a looper that was cleared.
      Field bars = Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager");
      bars.setAccessible(true);
      bars.set(null, null);
    } catch (ReflectiveOperationException e) {
      // If a field cannot be found, the test fails here instead of silently leaving that state
      // behind.
      throw new AssertionError(e);
    }
  }

  /**
   * The state a sign-in leaves: the token, the user row and, where services (a JSON array) is given, the cached
   * list of enabled services. Returns the store for further cache rows.
   */
  public static AppDataStore signedIn(String token, UserProfile user, String services) {
    // The application context is used so the rows land in the same databases the screens open.
    Context c = RuntimeEnvironment.getApplication();
    new PreferenceManager2(c);
    PreferenceManager2.setUserToken(token);
    AppDataStore store = new AppDataStore(c);
    store.saveUser(user);
    if (services != null) {
      // Services are wrapped in the reply envelope and stored as cache code 30. That is the code
      // SplashScreen stores the purchased-services reply under, so screens read it as a signed-in
      // user's services.
      store.storeCacheData(30, "{\"service_response_code\":200,\"service_response_data\":{\"action_data\":" + services + "}}");
    }
    return store;
  }

  /** Starts Firebase from the manifest's settings, as its start-up provider does in the app. */
  public static void firebase() {
    FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
  }

  /** Runs the main looper, its clock advancing with real time (background threads run meanwhile), until cond holds or 15 s pass. */
  public static void await(BooleanSupplier cond) throws InterruptedException {
    await(10, cond);
  }

  /** As await(cond), the looper's clock advancing stepMs for every 10 ms of real time (for screens that post their requests later). */
  public static void await(long stepMs, BooleanSupplier cond) throws InterruptedException {
    // The deadline is 15 s, expressed as 15 000 000 000 ns of System.nanoTime.
    long deadline = System.nanoTime() + 15_000_000_000L;
    while (true) {
      // Each round moves the looper clock by stepMs, then sleeps 10 ms of real time. With the
      // default 10, posted delays follow wall time. With 100, a 2500 ms postDelayed fires after
      // about 25 rounds, roughly 250 ms of real time.
      shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(stepMs));
      // The condition is checked before the deadline, so a success in the last round still counts.
      if (cond.getAsBoolean()) return;
      if (System.nanoTime() > deadline) throw new AssertionError("timed out waiting");
      Thread.sleep(10);
    }
  }

  /** Runs the main looper through one display frame: layout, a step of each animation. */
  public static void frame() {
    // The Choreographer is paused, so idling one frame delay is what lets layout and animation
    // steps run.
    shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
  }

  /** Every visible text under view, joined by newlines. */
  public static String texts(View view) {
    StringBuilder sb = new StringBuilder();
    // isShown is false when any ancestor is hidden, so text inside a hidden group is left out even
    // though its children are still walked.
    if (view.isShown() && view instanceof TextView tv) sb.append(tv.getText()).append('\n');
    if (view instanceof ViewGroup g) {
      for (int i = 0; i < g.getChildCount(); i++) sb.append(texts(g.getChildAt(i)));
    }
    return sb.toString();
  }
}
