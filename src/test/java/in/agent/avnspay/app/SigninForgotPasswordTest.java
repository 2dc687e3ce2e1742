/*
 * Runs one path through forgot-password: an unregistered number is refused, a registered one gets
 * an OTP, a wrong OTP keeps the user on the screen, and the right one opens ResetPasswordScreen.
 * There a mismatched confirmation is refused on the form before a matching one changes the stored
 * password. Each screen is built from the intent the previous one started.
 */
package in.agent.avnspay.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import in.agent.avnspay.app.activity.ForgotPasswordScreen;
import in.agent.avnspay.app.activity.LoginScreen;
import in.agent.avnspay.app.activity.ResetPasswordScreen;
import app.ui.screens.OtpVerifyFragment;
import org.junit.Test;
import org.robolectric.Robolectric;
import standin.SigninApi;

public class SigninForgotPasswordTest extends SigninBase {
  @Test
  public void otpThenNewPassword() throws Exception {
    LoginScreen login = Robolectric.buildActivity(LoginScreen.class).setup().get();
    login.forgotPasswordButton.performClick();
    ForgotPasswordScreen forgot = Robolectric.buildActivity(ForgotPasswordScreen.class, started(login)).setup().get();

    type(forgot.mobileLayout, R.id.forgot_password_edt_mobile, "9000000001");
    forgot.sendOtpButton.performClick();
    // 9000000001 is refused on the mobile field's error.
    await(50, () -> "This mobile number is not registered with us".equals(String.valueOf(forgot.mobileLayout.getError())));

    SigninApi api = server.api(SigninApi.class);
    type(forgot.mobileLayout, R.id.forgot_password_edt_mobile, "9876543210");
    forgot.sendOtpButton.performClick();
    // The OTP is read from the API once it exists for the number, so the test never needs to know
    // the value in advance.
    await(50, () -> api.otpFor("9876543210") != null);
    OtpVerifyFragment sheet = (OtpVerifyFragment) forgot.getSupportFragmentManager().findFragmentByTag(OtpVerifyFragment.TAG);
    String otp = api.otpFor("9876543210");

    // Either branch gives six digits that differ from the real OTP, so the first verify always
    // fails.
    sheet.pinView.setText(otp.equals("000000") ? "111111" : "000000");
    sheet.verifyButton.performClick();
    // Exactly one verify request must have been made, and the button must show text again, so the
    // failed answer has been handled before the next line checks that nothing was started.
    await(50, () -> server.hits("/api/verify-otp").size() == 1 && sheet.verifyButton.getText().length() > 0);
    assertTrue(noneStarted(forgot));

    sheet.pinView.setText(otp);
    sheet.verifyButton.performClick();
    ResetPasswordScreen reset = Robolectric.buildActivity(ResetPasswordScreen.class, started(forgot)).setup().get();
    reset.passwordEdit.setText("Fresh@2024");
    // Fresh@2024 is rated Strong as soon as it is typed, with no tap needed.
    assertEquals("Strong", reset.strengthText.getText().toString());
    reset.confirmPasswordEdit.setText("Fresh@2025");
    reset.resetButton.performClick();
    // The mismatch error is checked at once, without waiting, and no request is sent for it.
    assertEquals("The password and confirm password do not match", String.valueOf(reset.confirmPasswordLayout.getError()));
    reset.confirmPasswordEdit.setText("Fresh@2024");
    reset.resetButton.performClick();
    await(50, () -> api.find("9876543210").password.equals("Fresh@2024"));
    // Only one change-password request was made, the matching one; the refused mismatch sent none.
    assertEquals(1, server.hits("/api/change-password/").size());
  }
}
