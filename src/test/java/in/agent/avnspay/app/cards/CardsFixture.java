/*
 * Sets up the card tests. fromTile grants runtime permissions, caches a sign-in with two card
 * providers, builds the dashboard and returns the Intent one tile starts, which the test then
 * launches itself. printOnPairedPrinter pairs a printer and, on a background thread, collects
 * every byte written to the print socket until the receipt's closing line arrives. until and
 * receipt supply the longer wait and the reader reply JSON that tests feed back.
 */
package in.agent.avnspay.app.cards;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import app.api.parse.PrinterHelper;
import app.model3.UserProfile;
import app.payment.PaymentLauncher;
import in.agent.avnspay.app.AppTest;
import in.agent.avnspay.app.R;
import in.agent.avnspay.app.activity.DashboardScreen;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Set;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

/** The signed-in agent (card providers among the cached ones) taps a card tile on the dashboard. */
public abstract class CardsFixture extends AppTest {

  /** The Intent the dashboard's quick-action tile named tile starts. */
  Intent fromTile(String tile) throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.INTERNET,
        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
        Manifest.permission.BLUETOOTH_CONNECT);
    UserProfile user = new UserProfile();
    user.userId = "1001";
    user.mobile = "9000000001";
    user.name = "Demo Agent";
    user.latitude = "19.0760";
    user.longitude = "72.8777";
    // Services go to signedIn as null, and the provider list naming Mosambee and Fingpay is stored
    // under cache key 31 instead.
    signedIn("agent-token", user, null).storeCacheData(31, "{\"service_response_code\":200,\"service_response_data\":"
        + "{\"action_data\":[{\"api_provider_name\":\"Mosambee\"},{\"api_provider_name\":\"Fingpay\"}]}}");
    // The static launcher is cleared so a session from an earlier test does not carry into this
    // one.
    PaymentLauncher.current = null;
    DashboardScreen home = Robolectric.buildActivity(DashboardScreen.class).setup().get();
    RecyclerView tiles = home.findViewById(R.id.rvQuickActions);
    // A measure spec of 0 means UNSPECIFIED with size 0, so each tile takes the size it wants. The
    // 900 by 4000 layout then binds the tiles as children.
    tiles.measure(0, 0);
    tiles.layout(0, 0, 900, 4000);
    shadowOf(home).clearNextStartedActivities();
    for (int i = 0; i < tiles.getChildCount(); i++) {
      View row = tiles.getChildAt(i);
      // Matches the whole trimmed row text, so a tile whose name merely contains tile is not
      // clicked.
      if (texts(row).trim().equals(tile)) row.performClick();
    }
    Intent next = shadowOf(home).getNextStartedActivity();
    // Fails naming the tile when no row matched.
    assertNotNull("no tile " + tile, next);
    shadowOf(home).clearNextStartedActivities();
    return next;
  }

  /** Taps print with a printer paired; returns what the printer received once the receipt ends. */
  static String printOnPairedPrinter(View print) throws Exception {
    BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
    shadowOf(printer).setName("BT-Printer");
    shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Set.of(printer));
    // Cleared so the drain thread waits for the connection this print opens, not one left from
    // before.
    PrinterHelper.instance = null;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    Thread drain = new Thread(() -> {
      try {
        // Polls every 5 ms until the helper, its connection and the socket all exist.
        while (PrinterHelper.instance == null || PrinterHelper.instance.connection == null
            || PrinterHelper.instance.connection.socket == null) Thread.sleep(5);
        InputStream in = shadowOf(PrinterHelper.instance.connection.socket).getOutputStreamSink();
        // read blocks until a byte arrives and returns -1 at end of stream. Each write takes the
        // same lock that the main thread's check takes.
        for (int b; (b = in.read()) != -1; ) synchronized (printed) { printed.write(b); }
      } catch (Exception e) {
        // the printer's socket closed
      }
    });
    // A daemon, so a thread still blocked in read cannot keep the test JVM running.
    drain.setDaemon(true);
    drain.start();
    print.performClick();
    until(() -> { synchronized (printed) { return printed.toString().contains("Thank You!"); } });
    return printed.toString();
  }

  /** await with the app's delayed posts coming due. */
  static void until(BooleanSupplier cond) throws InterruptedException {
    await(110, cond);
  }

  /** A receipt as the reader hands it back for transaction id. */
  static String receipt(String id, String amount, String code) throws Exception {
    // Only the id, amount and response code vary; every other field is fixed, such as
    // balanceAmount 2500.00.
    return new org.json.JSONObject().put("transactionId", id).put("amount", amount).put("responseCode", code)
        .put("businessName", "Demo Store").put("transactionType", "SALE").put("terminalId", "T0001")
        .put("merchantId", "M0001").put("invoiceNumber", "000123").put("retrievalReferenceNumber", "RRN77")
        .put("balanceAmount", "2500.00").put("date", "14-12-2026").put("time", "12:00:00").toString();
  }
}
