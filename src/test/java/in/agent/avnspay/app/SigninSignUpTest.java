package in.agent.avnspay.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;
import app.model3.WalletInfo;
import app.ui.adapter.PincodeAdapter;
import app.ui.screens.ContactDetailsFragment;
import app.ui.screens.PersonalDetailsFragment;
import app.ui.screens.VerifyOtpSheet;
import in.agent.avnspay.app.activity.RegisterScreen;
import org.junit.Test;
import org.robolectric.Robolectric;
import standin.SigninApi;

public class SigninSignUpTest extends SigninBase {
  @Test
  public void contactDetailsThenOtpsThenPersonalDetails() throws Exception {
    RegisterScreen a = Robolectric.buildActivity(RegisterScreen.class).setup().get();
    ContactDetailsFragment f = (ContactDetailsFragment) a.getSupportFragmentManager().findFragmentById(R.id.container_body);
    f.mobileEdit.setText("9123400001");
    until(() -> f.isMobileChecked);
    f.emailEdit.setText("asha@shop.example");
    until(() -> f.isEmailChecked);
    f.passwordEdit.setText("Asha@2024");
    f.confirmPasswordEdit.setText("Asha@2024");
    f.userPinEdit.setText("246810");
    f.pincodeEdit.setText("40000");
    until(() -> f.pincodePopup != null && f.pincodePopup.isShowing());
    PincodeAdapter pins = (PincodeAdapter) f.pincodePopup.getListView().getAdapter();
    pins.getView(0, null, new FrameLayout(a)).findViewById(R.id.tvPincode).performClick();
    WalletInfo place = new WalletInfo();
    place.address = "Shop 4, Fort, Mumbai";
    place.latitude = "18.93";
    place.longitude = "72.83";
    f.onActivityResult(578, Activity.RESULT_OK, new Intent().putExtra("Location", place));
    f.nextButton.performClick();

    SigninApi api = server.api(SigninApi.class);
    until(() -> api.otpFor("9123400001") != null && f.verifyOtpSheet.mobilePinView != null);
    VerifyOtpSheet sheet = f.verifyOtpSheet;
    String otp = api.otpFor("9123400001");
    sheet.mobilePinView.setText(otp.equals("000000") ? "111111" : "000000");
    sheet.mobileVerifyButton.performClick();
    until(() -> server.hits("/api/verify-otp").size() == 1 && sheet.mobileVerifyButton.getText().length() > 0);
    assertEquals(0, sheet.viewFlipper.getDisplayedChild());

    sheet.mobilePinView.setText(otp);
    sheet.mobileVerifyButton.performClick();
    until(() -> sheet.viewFlipper.getDisplayedChild() == 1);
    sheet.emailPinView.setText(api.otpFor("asha@shop.example"));
    sheet.emailVerifyButton.performClick();
    until(() -> a.getSupportFragmentManager().findFragmentById(R.id.container_body) instanceof PersonalDetailsFragment);
    assertEquals(4, api.find("9123400001").step);
    assertTrue(server.hits("/api/login/validate").size() == 1);
  }
}
