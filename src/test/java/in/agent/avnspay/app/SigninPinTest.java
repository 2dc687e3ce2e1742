/*
 * Runs the whole PIN round trip. A successful login opens SetPinScreen, which must finish filling
 * service caches 30 and 31 before use. It rejects a mismatched confirmation, then saves the PIN,
 * opens the dashboard and sets user_pin_saved. VerifyPinScreen then refuses a wrong PIN without
 * navigating and accepts the saved one.
 */
package in.agent.avnspay.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import app.database.AppDataStore;
import app.payload.request.RequestPayloads;
import in.agent.avnspay.app.activity.LoginScreen;
import in.agent.avnspay.app.activity.SetPinScreen;
import in.agent.avnspay.app.activity.VerifyPinScreen;
import org.junit.Test;
import org.robolectric.Robolectric;

public class SigninPinTest extends SigninBase {
  static final String DASHBOARD = "in.agent.avnspay.app.activity.DashboardScreen";

  @Test
  public void setPinThenUnlockWithIt() throws Exception {
    LoginScreen login = login("9876543210", "Ravi@1234");

    SetPinScreen set = Robolectric.buildActivity(SetPinScreen.class, started(login)).setup().get();
    AppDataStore cache = new AppDataStore(login);
    // Both caches must be filled before saving; the next check expects neither service id 1 nor
    // the Mosambee provider among what RequestPayloads reports for this agent.
    await(() -> cache.getCacheDataOnServiceId(30) != null && cache.getCacheDataOnServiceId(31) != null);
    assertFalse(RequestPayloads.hasServiceId(login, 1) || RequestPayloads.hasApiProvider(login, "Mosambee"));
    set.pinView.setText("123456");
    // 123457 differs from 123456 only in the last digit, enough to hit the mismatch error.
    set.confirmPinView.setText("123457");
    set.findViewById(R.id.btnSavePin).performClick();
    assertEquals("The PIN and confirm PIN do not match", set.errorText.getText().toString());
    set.confirmPinView.setText("123456");
    set.findViewById(R.id.btnSavePin).performClick();
    assertEquals(DASHBOARD, started(set).getComponent().getClassName());
    assertTrue(set.getSharedPreferences("biznext_preference", Context.MODE_PRIVATE).getBoolean("user_pin_saved", false));

    VerifyPinScreen unlock = Robolectric.buildActivity(VerifyPinScreen.class).setup().get();
    unlock.pinView.setText("654321");
    unlock.findViewById(R.id.btnUnlock).performClick();
    assertEquals("Wrong PIN", unlock.errorText.getText().toString());
    assertTrue(noneStarted(unlock));
    unlock.pinView.setText("123456");
    unlock.findViewById(R.id.btnUnlock).performClick();
    assertEquals(DASHBOARD, started(unlock).getComponent().getClassName());
    // The count covers every validate request since the login in this test, so an extra or missing
    // call from either screen changes it.
    assertEquals(2, server.hits("/api/login/validate").size());
  }
}
