/*
 * Drives LoginScreen through the inherited login helper and checks where each answer leads. A
 * right password for an active agent opens SetPinScreen. Server refusals and on-screen checks show
 * snackbars and start nothing. An unverified account resumes RegisterScreen at its recorded step,
 * and a verified but inactive account gets a wait dialog. Accounts other than the default one are
 * first added to the server's SigninApi.
 */
package in.agent.avnspay.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import in.agent.avnspay.app.activity.LoginScreen;
import in.agent.avnspay.app.activity.RegisterScreen;
import in.agent.avnspay.app.activity.SetPinScreen;
import org.junit.Test;
import standin.SigninApi;

public class SigninLoginTest extends SigninBase {
  @Test
  public void rightPasswordOfActiveAgentLeadsToSetPin() throws Exception {
    LoginScreen a = login("9876543210", "Ravi@1234");
    assertEquals(SetPinScreen.class.getName(), started(a).getComponent().getClassName());
  }

  @Test
  public void wrongPasswordIsRefusedByTheServer() throws Exception {
    LoginScreen a = login("9876543210", "wrong-pass");
    // The refusal arrives asynchronously, so the snackbar text is polled; afterwards the button
    // must read Login again.
    await(50, () -> snackbar(a).equals("Invalid username or password"));
    assertTrue(noneStarted(a));
    assertEquals("Login", a.loginButton.getText().toString());
  }

  @Test
  public void blankPasswordAndBadUsernameAreRefusedOnScreen() throws Exception {
    LoginScreen a = login("9876543210", "");
    await(50, () -> snackbar(a).equals("Password cannot be blank"));
    // the next snackbar waits for this one to slide out
    await(200, () -> snackbar(a).isEmpty());
    // A second LoginScreen is built for the five-digit username, which is expected to fail the
    // screen's username check.
    LoginScreen b = login("98765", "secret123");
    await(200, () -> snackbar(b).equals("Please enter valid username"));
  }

  @Test
  public void accountNotYetVerifiedContinuesRegistrationAtItsStep() throws Exception {
    server.api(SigninApi.class).addUser("9123456780", "new@agent.example", "New@12345", false, 0, 5);
    LoginScreen a = login("new@agent.example", "New@12345");
    Intent next = started(a);
    assertEquals(RegisterScreen.class.getName(), next.getComponent().getClassName());
    // The last addUser argument, 5, is what RegisterScreen receives as processId; getIntExtra's
    // default of 0 would mean the extra was missing.
    assertEquals(5, next.getIntExtra("processId", 0));
  }

  @Test
  public void verifiedAccountNotYetActiveIsToldToWait() throws Exception {
    server.api(SigninApi.class).addUser("9123456781", "wait@agent.example", "Wait@12345", true, 0, 0);
    LoginScreen a = login("9123456781", "Wait@12345");
    // Here the fourth addUser argument is true, unlike the unverified case, and the account gets a
    // dialog instead of a new screen.
    await(50, () -> dialogText().contains("2-3 working days"));
    assertTrue(noneStarted(a));
  }
}
