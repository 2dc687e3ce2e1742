package in.agent.avnspay.app.dmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import app.dmt.ui.AepsSupportFragment;
import app.dmt.ui.DmtBeneficiaryRegistrationFragment;
import app.dmt.ui.DmtReportFragment;
import app.dmt.ui.DmtTransferFragment;
import app.dmt.ui.ReceiptDialogFragment;
import app.dmt.ui.SenderDashboardFragment;
import app.dmt.ui.SenderRegistrationFragment;
import app.dmt.ui.TransactionHistoryFragment;
import app.dmt.ui.VerifyMobileOtpDialog;
import app.service.response2.PrinterHelper;
import in.agent.avnspay.app.R;
import in.agent.avnspay.app.dmt.activity.BankListScreen;
import java.io.InputStream;
import java.util.Set;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothDevice;

/** Money transfer from the dashboard tile: sender, beneficiary, transfer and receipt. */
public class DmtTransferTest extends DmtFixture {

  @Test
  public void dashboardTileOpensSenderHomeAndTheThreeOtherTabs() throws Exception {
    fromDashboard();
    // Channel 2 appearing in the window shows the channel list has loaded before any tab is
    // switched.
    waitFor(() -> texts(dmt.getWindow().getDecorView()).contains("Channel 2"));
    Class<?>[] roots = {DmtReportFragment.class, TransactionHistoryFragment.class, AepsSupportFragment.class};
    for (int i = 1; i <= 3; i++) {
      dmt.tabLayout.getTabAt(i).select();
      Class<?> root = roots[i - 1];
      waitFor(() -> root.isInstance(current()));
    }
  }

  @Test
  public void newSenderRegistersWithOtpAWrongOneRefused() throws Exception {
    VerifyMobileOtpDialog otp = registerNewSender("9123456780");
    // A wrong OTP must cause exactly one verify request, end with the progress bar hidden, and
    // leave the dialog open over the registration form.
    otp.otpInput.setText("12345");
    otp.verifyButton.performClick();
    waitFor(() -> server.hits("/api/remittance/verify-otp").size() == 1 && otp.progressBar.getVisibility() != 0);
    assertTrue(otp.isAdded() && current() instanceof SenderRegistrationFragment);
    otp.otpInput.setText(api().otpFor("9123456780"));
    otp.verifyButton.performClick();
    waitFor(() -> current() instanceof DmtBeneficiaryRegistrationFragment);
    assertEquals(25000, api().limit(CH1, "9123456780"), 0.001);
  }

  VerifyMobileOtpDialog registerNewSender(String mobile) throws Exception {
    next(mobile);
    // An unknown mobile gets a not registered dialog, and its Okay button opens the registration
    // form.
    waitFor(() -> dialogTexts().contains("not registered"));
    press(R.id.btnOkay);
    waitFor(() -> current() instanceof SenderRegistrationFragment);
    SenderRegistrationFragment form = (SenderRegistrationFragment) current();
    form.firstNameEdit.setText("Ravi");
    form.nameEdit.setText("Kumar");
    form.addressEdit.setText("12 Main Road");
    form.submitButton.performClick();
    return sheet(VerifyMobileOtpDialog.class);
  }

  DmtBeneficiaryRegistrationFragment beneficiaryForm() throws Exception {
    api().addSender(CH1, MOBILE, "Ravi", "Kumar");
    next(MOBILE);
    waitFor(() -> current() instanceof SenderDashboardFragment);
    SenderDashboardFragment home = (SenderDashboardFragment) current();
    // A freshly seeded sender has no beneficiaries, so the home shows No Data Found before Add is
    // pressed.
    waitFor(() -> texts(home.getView()).contains("No Data Found"));
    home.addButton.performClick();
    waitFor(() -> current() instanceof DmtBeneficiaryRegistrationFragment);
    return (DmtBeneficiaryRegistrationFragment) current();
  }

  /** Opens the bank list from the bank field and taps a bank; its result goes back to the form. */
  void pickBank(DmtBeneficiaryRegistrationFragment form, int row) throws Exception {
    form.bankEditText.performClick();
    // Robolectric records activities started for result instead of running them, so the bank list
    // is built from the captured Intent and its result is passed back to dmt by hand.
    ShadowActivity.IntentForResult pick = shadowOf(dmt).getNextStartedActivityForResult();
    BankListScreen banks = Robolectric.buildActivity(BankListScreen.class, pick.intent).setup().get();
    waitFor(() -> banks.adapter != null);
    tapRow(banks.recyclerView, row);
    shadowOf(dmt).receiveResult(pick.intent, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
  }

  @Test
  public void beneficiaryFromBankListIsValidatedRegisteredAndPaid() throws Exception {
    DmtBeneficiaryRegistrationFragment form = beneficiaryForm();
    pickBank(form, 0);
    // Bank row 0 must fill in the IFSC SBIN0000001.
    assertEquals("SBIN0000001", form.ifscEditText.getText().toString());

    form.accountNumberEditText.setText("123456781234");
    form.validateButton.performClick();
    waitFor(() -> form.accountHolderEditText.getText().toString().equals("Account Holder BCDE"));
    form.mobileEditText.setText("9988776655");
    // An amount on the registration form means a payment straight after registering: the limit
    // drops from 25000 to 24500, and the transaction records the validated holder name.
    form.amountEditText.setText("500");
    form.submitButton.performClick();
    waitFor(() -> dialogTexts().contains("Service Charge"));
    press(R.id.btnOkay);
    ReceiptDialogFragment receipt = sheet(ReceiptDialogFragment.class);
    waitFor(() -> texts(receipt.getView()).contains("Trn ID"));
    assertEquals(24500, api().limit(CH1, MOBILE), 0.001);
    assertEquals("Account Holder BCDE", api().transactions().get(0).getString("beneficiary_name"));
  }

  @Test
  public void unvalidatedBeneficiaryIsRegisteredWithTheSendersOtp() throws Exception {
    DmtBeneficiaryRegistrationFragment form = beneficiaryForm();
    pickBank(form, 0);
    // Picking twice must fetch the bank list only once; the second pick, row 2, sets BARB0000001
    // and makes the form request that bank's image.
    pickBank(form, 2);
    assertEquals(1, server.hits("/api/Miscellaneous/get-banks").size());
    waitFor(() -> !server.hits("/api/banks/3.png").isEmpty());
    assertEquals("BARB0000001", form.ifscEditText.getText().toString());
    tapRow(form.recyclerView, 1);
    form.accountNumberEditText.setText("123456781234");
    form.accountHolderEditText.setText("Mohan Lal");
    form.mobileEditText.setText("9988776655");
    form.submitButton.performClick();
    VerifyMobileOtpDialog otp = sheet(VerifyMobileOtpDialog.class);
    otp.otpInput.setText(api().otpFor(form.referenceId));
    otp.verifyButton.performClick();
    waitFor(() -> current() instanceof SenderDashboardFragment);
    SenderDashboardFragment home = (SenderDashboardFragment) current();
    waitFor(() -> home.adapter != null && home.adapter.getItemCount() == 1);
  }

  @Test
  public void beneficiaryAmountThatIsNotANumberIsRefused() throws Exception {
    DmtBeneficiaryRegistrationFragment form = beneficiaryForm();
    pickBank(form, 0);
    form.accountNumberEditText.setText("123456781234");
    form.accountHolderEditText.setText("Mohan Lal");
    form.mobileEditText.setText("9988776655");
    // A lone decimal point must be refused with the more-than-100 message, and submit must stay
    // enabled for another try.
    form.amountEditText.setText(".");
    form.submitButton.performClick();
    waitFor(() -> dialogTexts().contains("Transfer amount should be more than 100"));
    assertTrue(form.submitButton.isEnabled());
  }

  @Test
  public void neftTransferToSavedBeneficiaryShowsReceiptToShareAndPrint() throws Exception {
    // A bonded device named BT-Printer gives the print button a printer to connect to.
    BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:66");
    shadowOf(printer).setName("BT-Printer");
    shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Set.of(printer));
    DmtTransferFragment form = payForm();
    // After balanceCard is tapped, the transfer must be recorded with is_imps false.
    form.balanceCard.performClick();
    ReceiptDialogFragment receipt = pay(form, "1000");
    waitFor(() -> texts(receipt.getView()).contains("Trn ID"));
    String shown = texts(receipt.getView());
    assertTrue(shown, shown.contains("1000.0") && shown.contains("Your transaction was successful"));
    assertEquals(24000, api().limit(CH1, MOBILE), 0.001);
    // Worked wallet case: 10000 less the 1000 sent less a 10 service charge leaves 8990; the limit
    // falls from 25000 to 24000.
    assertEquals(10000 - 1000 - 10, server.wallet(), 0.001);
    assertFalse(api().transactions().get(0).getBoolean("is_imps"));

    receipt.printButton.performClick();
    // Reads the bytes that printing wrote to the Bluetooth socket, through Robolectric's
    // output-stream sink.
    InputStream paper = shadowOf(PrinterHelper.instance.connection.socket).getOutputStreamSink();
    byte[] printed = new byte[paper.available()];
    paper.read(printed);
    assertTrue(new String(printed).contains("Thank You!"));

    receipt.shareButton.performClick();
    // Share starts a chooser whose EXTRA_INTENT is the send Intent, which must carry image/png.
    Intent send = shadowOf(dmt).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals("image/png", send.getType());
  }

  @Test
  public void amountAboveTheSenderLimitIsRefused() throws Exception {
    DmtTransferFragment form = payForm();
    // 30000 is above the 25000 limit, so the form refuses it and no transfer request is sent.
    form.amountField.setText("30000");
    form.sendButton.performClick();
    waitFor(() -> dialogTexts().contains("less than available limit 25000"));
    assertTrue(server.hits("/api/remittance/transfer-fund-full").isEmpty());
  }

  @Test
  public void serverRefusesTransferAboveTheWalletBalance() throws Exception {
    DmtTransferFragment form = payForm();
    // 20000 passes the 25000 limit check but is above the 10000 wallet, so the server refuses it
    // after confirmation, and neither the limit nor the transactions change.
    form.amountField.setText("20000");
    form.sendButton.performClick();
    waitFor(() -> dialogTexts().contains("Service Charge"));
    press(R.id.btnOkay);
    waitFor(() -> server.hits("/api/remittance/transfer-fund-full").size() == 1);
    waitFor(() -> dialogTexts().contains("Insufficient wallet balance") || texts(dmt.getWindow().getDecorView()).contains("Insufficient"));
    assertEquals(25000, api().limit(CH1, MOBILE), 0.001);
    assertTrue(api().transactions().isEmpty());
  }

  @Test
  public void sendMoreGoesOnWithTheNextChannel() throws Exception {
    // Adds 30000 to the wallet so that 24950 plus the charge can be paid. That uses all but 50 of
    // Channel 1's 25000 limit, and the receipt must then offer send-more.
    server.credit(30000);
    ReceiptDialogFragment receipt = pay(payForm(), "24950");
    waitFor(() -> receipt.sendMoreLayout.getVisibility() == 0);
    receipt.sendMoreView.performClick();
    VerifyMobileOtpDialog otp = sheet(VerifyMobileOtpDialog.class);
    // Send more is verified with the sender's OTP, then must open the sender home on Channel 2
    // with its own 25000 limit.
    otp.otpInput.setText(api().otpFor(MOBILE));
    otp.verifyButton.performClick();
    waitFor(() -> current() instanceof SenderDashboardFragment && "Channel 2".equals(((SenderDashboardFragment) current()).channel.label));
    assertEquals(25000, api().limit("Channel 2", MOBILE), 0.001);
  }

  DmtTransferFragment payForm() throws Exception {
    api().addSender(CH1, MOBILE, "Ravi", "Kumar");
    api().addBeneficiary(CH1, MOBILE, "Sita Devi", "123456789012", "PUNB0000001");
    next(MOBILE);
    waitFor(() -> current() instanceof SenderDashboardFragment);
    SenderDashboardFragment home = (SenderDashboardFragment) current();
    waitFor(() -> home.adapter != null && home.adapter.getItemCount() == 1);
    // Lays out and taps the beneficiary row so its pay button exists to click.
    tapRow(home.beneficiaryList, 0);
    home.beneficiaryList.getChildAt(0).findViewById(R.id.btnPayBeneficiary).performClick();
    waitFor(() -> current() instanceof DmtTransferFragment);
    return (DmtTransferFragment) current();
  }

  ReceiptDialogFragment pay(DmtTransferFragment form, String amount) throws Exception {
    form.amountField.setText(amount);
    form.sendButton.performClick();
    // Every transfer first shows a confirmation dialog naming the service charge, and pressing
    // Okay sends it.
    waitFor(() -> dialogTexts().contains("Service Charge"));
    press(R.id.btnOkay);
    return sheet(ReceiptDialogFragment.class);
  }
}
