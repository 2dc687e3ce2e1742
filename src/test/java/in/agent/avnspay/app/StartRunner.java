/*
 * Launches the app from its launcher Intent with the StandIn server running and chains activity
 * starts by hand. Each newly started activity is built with Robolectric, and the previous one is
 * paused, stopped and, if finishing, destroyed. Main-looper time advances in 50 ms steps until no
 * activity has started for the quiet period. Then every shown TextView of the last screen is
 * printed as an indented tree, and a PNG of it can be saved. Unless start.fresh is set, the intro
 * is first marked as seen.
 */
package in.agent.avnspay.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import standin.StandIn;

/**
 * Not a test: starts the app like the launcher would, with the stand-in server answering, follows the
 * activities the start screens open, and reports what is on screen.
 * mvn -q test -Dtest=StartRunner [-Dstart.fresh=true] [-Dstart.png=screen.png] [-Dstart.ms=4000]
 * By default the intro counts as seen (a later launch: splash, then login); -Dstart.fresh=true starts as a
 * fresh install, which stops on the intro pager.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner {

  @Test
  public void start() throws Exception {
    try (StandIn server = StandIn.start()) {
      Context ctx = RuntimeEnvironment.getApplication();
      if (!Boolean.getBoolean("start.fresh")) {
        // commit writes synchronously, so the flag is in place before the launcher activity reads
        // it.
        ctx.getSharedPreferences("myPrefs", 0).edit().putBoolean("isIntroOpenend", true).commit();
        System.out.println("[start] intro marked seen (-Dstart.fresh=true shows it)");
      }
      Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
      // getLaunchIntentForPackage gives null when no activity of this package handles
      // MAIN/LAUNCHER.
      if (intent == null) throw new AssertionError("no MAIN/LAUNCHER activity in the manifest");
      ActivityController<? extends Activity> controller = null;
      // Long.getLong falls back to 4000 when start.ms is unset or not a number.
      long quietMs = Long.getLong("start.ms", 4000);
      // Follow the started activities until none starts for quietMs of app time (30 s at most).
      for (long waited = 0, total = 0; intent != null || waited < quietMs; total += 50) {
        if (total > 30_000) throw new AssertionError("the start screens kept moving");
        if (intent != null) {
          System.out.println("[start] starting " + intent.getComponent().flattenToShortString());
          @SuppressWarnings("unchecked")
          Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
          if (controller != null) {
            // The previous activity is destroyed only if it called finish; otherwise it stays
            // stopped beneath the new one.
            controller.pause().stop();
            if (controller.get().isFinishing()) controller.destroy();
          }
          controller = Robolectric.buildActivity(cls, intent).setup();
          waited = 0;
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Thread.sleep(10); // real time for background threads (Volley, the stand-in)
        waited += 50;
        // Reads and removes the next start recorded on the application; null when none, which
        // keeps the quiet time counting.
        intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
      }
      // controller cannot be null here, because the loop ends only with intent null and the launch
      // Intent, checked above, is built on the first pass.
      Activity reached = controller.get();
      System.out.println("[start] activity reached: " + reached.getClass().getName()
          + (reached.isFinishing() ? " (finishing)" : ""));
      View decor = reached.getWindow().getDecorView();
      dump(decor, 0);

      String png = System.getProperty("start.png");
      if (png != null) {
        // The bitmap takes the decor's laid-out size, and native graphics mode lets draw produce
        // real pixels for the PNG.
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        try (OutputStream out = new FileOutputStream(png)) {
          bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] screenshot " + bmp.getWidth() + "x" + bmp.getHeight() + " -> " + png);
      }
      controller.pause().stop().destroy();
    }
  }

  private static void dump(View v, int depth) {
    // A hidden view is skipped together with its whole subtree.
    if (!v.isShown()) return;
    if (v instanceof TextView tv) {
      // Views without an id print no #name; the others show their resource entry name.
      String id = v.getId() == View.NO_ID ? "" : v.getResources().getResourceEntryName(v.getId());
      // Only an EditText with a hint gets the hint appended.
      String hint = tv instanceof EditText && tv.getHint() != null ? " hint=\"" + tv.getHint() + "\"" : "";
      System.out.println("[start] " + "  ".repeat(depth) + v.getClass().getSimpleName()
          + (id.isEmpty() ? "" : " #" + id) + " \"" + tv.getText() + "\"" + hint);
    }
    if (v instanceof ViewGroup g) {
      for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1);
    }
  }
}
