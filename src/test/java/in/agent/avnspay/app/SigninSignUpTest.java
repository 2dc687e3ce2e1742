/*
 * Walks the agent sign-up inside RegisterScreen, one fragment at a time. First come contact
 * details with mobile and email checks, pincode and location picks, then the two-stage OTP sheet.
 * Next are personal and business details, with a bank chosen in ChooseBankScreen. Last come three
 * KYC document images, picked from the gallery and cropped in ImageCropScreen, followed by the
 * video KYC upload. The later tests seed an account at a given step with addUser and log in, so
 * RegisterScreen opens straight on that step's fragment. Fragment changes are detected by polling
 * body(a), and the server's SigninApi is read to confirm what was saved.
 */
package in.agent.avnspay.app;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ListView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import android.content.Intent;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import app.model3.WalletInfo;
import app.ui.screens.BusinessDetailsFragment;
import app.ui.screens.ContactDetailsFragment;
import app.ui.screens.PersonalDetailsFragment;
import app.ui.screens.RegistrationFragment2;
import app.ui.screens.VerifyOtpSheet;
import app.ui.screens.VideoKycDetailsFragment;
import in.agent.avnspay.app.activity.ChooseBankScreen;
import in.agent.avnspay.app.activity.ImageCropScreen;
import in.agent.avnspay.app.activity.LoginScreen;
import in.agent.avnspay.app.activity.RegisterScreen;
import in.agent.avnspay.app.activity.VideoKYCScreen;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import standin.SigninApi;

public class SigninSignUpTest extends SigninBase {
  @Test
  public void contactDetailsThenOtpsThenPersonalDetails() throws Exception {
    RegisterScreen a = Robolectric.buildActivity(RegisterScreen.class).setup().get();
    ContactDetailsFragment f = (ContactDetailsFragment) body(a);
    f.mobileEdit.setText("9123400001");
    // Each field check answers asynchronously, so the test waits for its flag before filling the
    // next field.
    await(50, () -> f.isMobileChecked);
    f.emailEdit.setText("asha@shop.example");
    await(50, () -> f.isEmailChecked);
    f.passwordEdit.setText("Asha@2024");
    f.confirmPasswordEdit.setText("Asha@2024");
    f.userPinEdit.setText("246810");
    // Five typed digits are enough for the fragment to open its pincode popup; pickFirst takes the
    // first entry.
    f.pincodeEdit.setText("40000");
    await(50, () -> f.pincodePopup != null && f.pincodePopup.isShowing());
    pickFirst(f.pincodePopup);
    WalletInfo place = new WalletInfo();
    place.address = "Shop 4, Fort, Mumbai";
    place.latitude = "18.93";
    place.longitude = "72.83";
    // Feeds the location picker's result straight to the fragment: the WalletInfo travels under
    // the Location extra with request code 578 and RESULT_OK.
    f.onActivityResult(578, Activity.RESULT_OK, new Intent().putExtra("Location", place));
    // Next sends the OTPs; the server's otpFor exposes the generated code, and the sheet's
    // mobilePinView exists only once its view is built, so both are awaited.
    f.nextButton.performClick();

    SigninApi api = server.api(SigninApi.class);
    await(50, () -> api.otpFor("9123400001") != null && f.verifyOtpSheet.mobilePinView != null);
    VerifyOtpSheet sheet = f.verifyOtpSheet;
    String otp = api.otpFor("9123400001");
    // Picks a wrong code that can never equal the real one: 111111 if the OTP happens to be
    // 000000, otherwise 000000.
    sheet.mobilePinView.setText(otp.equals("000000") ? "111111" : "000000");
    sheet.mobileVerifyButton.performClick();
    // After the wrong code exactly one verify request has gone out and the button has its label
    // back; the flipper staying on child 0 shows the sheet did not advance.
    await(50, () -> server.hits("/api/verify-otp").size() == 1 && sheet.mobileVerifyButton.getText().length() > 0);
    assertEquals(0, sheet.viewFlipper.getDisplayedChild());

    sheet.mobilePinView.setText(otp);
    sheet.mobileVerifyButton.performClick();
    // Child 1 of the flipper is the email OTP page, reached only after the right mobile code.
    await(50, () -> sheet.viewFlipper.getDisplayedChild() == 1);
    sheet.emailPinView.setText(api.otpFor("asha@shop.example"));
    sheet.emailVerifyButton.performClick();
    // the stand-in put the new account at step 4, which RegisterScreen opens as personal details
    await(50, () -> body(a) instanceof PersonalDetailsFragment);
    // Exactly one validate request is expected over the whole contact-to-personal flow.
    assertTrue(server.hits("/api/login/validate").size() == 1);
  }

  @Test
  public void personalThenBusinessDetails() throws Exception {
    SigninApi api = server.api(SigninApi.class);
    // The account starts at step 4, so RegisterScreen, built from the Intent LoginScreen started,
    // opens on personal details.
    api.addUser("9123400002", "meena@shop.example", "Meena@2024", false, 0, 4);
    LoginScreen login = login("9123400002", "Meena@2024");
    RegisterScreen a = Robolectric.buildActivity(RegisterScreen.class, started(login)).setup().get();
    PersonalDetailsFragment p = (PersonalDetailsFragment) body(a);
    p.firstNameEdit.setText("Meena");
    p.lastNameEdit.setText("Shah");
    p.dobEdit.performClick();
    DatePickerDialog dob = (DatePickerDialog) ShadowDialog.getLatestDialog();
    // updateDate takes a zero-based month, so 4 means May and the date of birth becomes 12 May
    // 1990.
    dob.updateDate(1990, 4, 12);
    dob.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    p.addressEdit.setText("12 Market Road, Pune");
    p.panEdit.setText("ABCPS1234K");
    await(50, () -> p.pinLoaded);
    p.pinCodeEdit.setText("41100");
    await(50, () -> p.pincodePopup != null && p.pincodePopup.isShowing());
    pickFirst(p.pincodePopup);
    p.nextButton.performClick();
    await(50, () -> body(a) instanceof BusinessDetailsFragment);
    // The stored account is read back to confirm the first name was sent before the fragment
    // switched.
    assertEquals("Meena", api.find("9123400002").firstName);

    BusinessDetailsFragment b = (BusinessDetailsFragment) body(a);
    b.businessNameInput.setText("Meena Stores");
    b.addressInput.setText("12 Market Road");
    b.pinCodeInput.setText("41100");
    await(50, () -> b.pincodeDialog != null && b.pincodeDialog.isShowing());
    pickFirst(b.pincodeDialog);
    b.nextButton.performClick();
    // Next without a bank fails on the bank field; String.valueOf turns the CharSequence error, or
    // null, into text for the comparison.
    assertEquals("Please select bank", String.valueOf(b.bankLayout.getError()));
    b.bankInput.performClick();
    // The bank picker is built from the Intent RegisterScreen started when the bank field was
    // clicked; two banks are expected in its list.
    ChooseBankScreen choose = Robolectric.buildActivity(ChooseBankScreen.class, started(a)).setup().get();
    await(() -> choose.recyclerView.isShown() && choose.recyclerView.getChildCount() == 2);
    DashboardTest.rowWith(choose.recyclerView, "State Bank of India").performClick();
    assertTrue(choose.isFinishing());
    // The chooser's result is delivered to the fragment by the test itself under request code
    // 1565, since the activities were built separately.
    b.onActivityResult(1565, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
    b.accountHolderInput.setText("Meena Shah");
    b.accountNumberInput.setText("123456789012");
    b.nextButton.performClick();
    await(50, () -> body(a) instanceof RegistrationFragment2);
    // The business section of the stored account is read with optString to confirm the business
    // name reached the server.
    assertEquals("Meena Stores", api.find("9123400002").business.optString("business_name"));
  }

  @Test
  public void kycDocumentsThenVideoKyc() throws Exception {
    SigninApi api = server.api(SigninApi.class);
    // addUser returns the stored account, so the first name is set on it directly; the consent
    // text of the video recorder later shows it.
    api.addUser("9123400003", "kiran@shop.example", "Kiran@2024", false, 0, 9).firstName = "Kiran";
    LoginScreen login = login("9123400003", "Kiran@2024");
    RegisterScreen a = Robolectric.buildActivity(RegisterScreen.class, started(login)).setup().get();
    RegistrationFragment2 k = (RegistrationFragment2) body(a);
    // Three documents are required; submitting with none picked shows a dialog naming the first
    // one, Aadhaar Card.
    await(50, () -> k.documents.size() == 3);
    k.submitButton.performClick();
    assertTrue(dialogText().contains("Please select document for Aadhaar Card"));

    File photo = new File(a.getCacheDir(), "photo.png");
    try (FileOutputStream out = new FileOutputStream(photo)) {
      // A small 40 by 30 PNG in the cache directory serves as the gallery pick for all three
      // documents.
      Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    RecyclerView docs = k.recyclerView;
    for (int i = 0; i < 3; i++) {
      int row = i;
      await(50, () -> {
        // The list is measured and laid out by hand at 1000 by 3000 on every poll so its rows
        // exist as children; the loop waits until row i is the child at index i before clicking
        // it.
        docs.measure(0, 0);
        docs.layout(0, 0, 1000, 3000);
        return docs.getChildCount() > row && docs.getChildAdapterPosition(docs.getChildAt(row)) == row;
      });
      docs.getChildAt(row).performClick();
      ListView chooser = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
      // Position 1 of the chooser list is the gallery choice, passed as both position and id.
      chooser.performItemClick(null, 1, 1); // "gallery"
      Intent pick = started(a);
      // The photo's file Uri comes back as the gallery result, after which RegisterScreen starts
      // the crop screen whose Intent is read next.
      shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
      Intent cropIntent = started(a);
      ImageCropScreen crop = Robolectric.buildActivity(ImageCropScreen.class, cropIntent).setup().get();
      await(50, () -> crop.cropImageView.getDrawable() != null);
      crop.saveView.performClick();
      await(50, crop::isFinishing);
      // The crop result returns to RegisterScreen with the crop screen's own result code and
      // Intent.
      shadowOf(a).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }
    k.submitButton.performClick();
    await(50, () -> body(a) instanceof VideoKycDetailsFragment);
    // One KYC update request per document, three in total.
    assertEquals(3, server.hits("/api/kyc/update").size());

    VideoKycDetailsFragment v = (VideoKycDetailsFragment) body(a);
    v.uploadButton.performClick();
    // Uploading before recording is refused with this dialog; filePath must then be set before the
    // recording card is clicked.
    assertTrue(dialogText().contains("Please record video for eKYC"));
    await(50, () -> v.filePath != null);
    v.cardView.performClick();
    Intent record = started(a);
    assertEquals(VideoKYCScreen.class.getName(), record.getComponent().getClassName());
    VideoKYCScreen recorder = Robolectric.buildActivity(VideoKYCScreen.class, record).setup().get();
    // The recorder's text opens the consent with the account's first name, set at addUser above.
    assertTrue(texts(recorder.getWindow().getDecorView()).contains("I, Kiran"));
    File video = new File(a.getCacheDir(), "kyc.mp4");
    // 2048 zero bytes give a non-empty file at the path handed back as videoPath.
    Files.write(video.toPath(), new byte[2048]);
    // The camera's part: the recorder hands back the recorded file.
    shadowOf(a).receiveResult(record, Activity.RESULT_OK, new Intent().putExtra("videoPath", video.getPath()));
    v.uploadButton.performClick();
    await(50, () -> dialogText().contains("activate your account in 2-3 working days"));
    // The stored account ends at step 6 after starting at step 9.
    assertEquals(6, api.find("9123400003").step);
  }
}
