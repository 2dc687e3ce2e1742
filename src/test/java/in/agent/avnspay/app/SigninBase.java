package in.agent.avnspay.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Sign-in tests: lets the main looper's clock run (the screens post their requests 400 ms later). */
public abstract class SigninBase extends AppTest {
  public static void until(BooleanSupplier cond) throws InterruptedException {
    long deadline = System.nanoTime() + 15_000_000_000L;
    while (true) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      if (cond.getAsBoolean()) return;
      if (System.nanoTime() > deadline) throw new AssertionError("timed out waiting");
      Thread.sleep(10);
    }
  }

  public static void type(View root, int id, String text) {
    ((EditText) root.findViewById(id)).setText(text);
  }

  /** Waits for the next activity started (from any screen) and takes it off the list. */
  public static Intent started(Activity a) throws InterruptedException {
    Intent[] next = new Intent[1];
    until(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
    return next[0];
  }

  /** true when no activity was started since the last one taken. */
  public static boolean noneStarted(Activity a) {
    return shadowOf(a).peekNextStartedActivity() == null;
  }

  public static String snackbar(Activity a) {
    TextView t = a.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
    return t == null ? "" : t.getText().toString();
  }
}
