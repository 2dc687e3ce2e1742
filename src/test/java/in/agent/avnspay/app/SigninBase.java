/*
 * Static helpers for the sign-in tests: filling fields, tapping Login, reading the next started
 * activity from the Robolectric shadow, and reading dialog and snackbar text. started consumes the
 * entry it returns while noneStarted only peeks, so when both are used on one activity the order
 * of calls decides what each sees.
 */
package in.agent.avnspay.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import in.agent.avnspay.app.activity.LoginScreen;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Sign-in tests: typing, the activity started next, the snackbar shown. */
public abstract class SigninBase extends AppTest {
  /** Opens LoginScreen, types the username and password and taps Login. */
  public static LoginScreen login(String user, String password) {
    LoginScreen a = Robolectric.buildActivity(LoginScreen.class).setup().get();
    type(a.rootLayout, R.id.etUsername, user);
    type(a.rootLayout, R.id.etPassword, password);
    a.loginButton.performClick();
    return a;
  }

  /** Taps the first row of a pincode popup. */
  public static void pickFirst(ListPopupWindow popup) {
    // Row 0 is built afresh from the adapter with a throwaway FrameLayout parent, and its
    // tvPincode is clicked, so this works through the listener the adapter sets in getView, not
    // through the popup's own shown row.
    popup.getListView().getAdapter().getView(0, null, new FrameLayout(popup.getListView().getContext()))
        .findViewById(R.id.tvPincode).performClick();
  }

  public static void type(View root, int id, String text) {
    ((EditText) root.findViewById(id)).setText(text);
  }

  /** Waits for the next activity started (from any screen) and takes it off the list. */
  public static Intent started(Activity a) throws InterruptedException {
    Intent[] next = new Intent[1];
    // The one-element array lets the lambda store the intent it took off the list, since a lambda
    // can only assign into an effectively final holder.
    await(50, () -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
    return next[0];
  }

  /** true when no activity was started since the last one taken. */
  public static boolean noneStarted(Activity a) {
    // Only peeks, so a following started() call still receives the same entry.
    return shadowOf(a).peekNextStartedActivity() == null;
  }

  /** The fragment RegisterScreen shows. */
  public static Fragment body(FragmentActivity a) {
    // Returns whichever fragment currently fills container_body, or null if none has been added.
    return a.getSupportFragmentManager().findFragmentById(R.id.container_body);
  }

  /** The texts of the dialog last shown, while it shows. */
  public static String dialogText() {
    Dialog d = ShadowDialog.getLatestDialog();
    return d == null || !d.isShowing() ? "" : texts(d.getWindow().getDecorView());
  }

  public static String snackbar(Activity a) {
    TextView t = a.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
    // An empty string means no snackbar view is present in the window.
    return t == null ? "" : t.getText().toString();
  }
}
