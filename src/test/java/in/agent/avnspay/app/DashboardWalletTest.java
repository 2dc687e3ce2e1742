/*
 * Robolectric tests that drive the wallet screens from the dashboard and check both the UI and the
 * test server. Each test opens a screen through a dashboard card, fills a form and presses its
 * buttons, then waits, polling through await, for dialogs, snackbar texts or list rows. The
 * helpers share that flow: topUpOption and accountDetails reach a form, pickInSheet chooses a row
 * in a bottom sheet, and served waits until the server answered a list request. The tests assert
 * which endpoints were hit, what the server recorded, its wallet balance and what the report tabs
 * list. Repeated clicks on one button go through tapLater because the app's buttons ignore quick
 * repeats.
 */
package in.agent.avnspay.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import app.ui.screens.ActionOwner;
import app.ui.screens.AppSession;
import app.ui.screens.BankSelectFragment;
import app.ui.screens.OperatorSearchFragment;
import in.agent.avnspay.app.activity.BankListScreen;
import in.agent.avnspay.app.activity.DashboardScreen;
import in.agent.avnspay.app.activity.WalletTopUpScreen;
import in.agent.avnspay.app.activity.WalletWithdrawScreen;
import in.agent.avnspay.app.payment.PaymentsActivity;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import standin.WalletApi;

/** Wallet: top-up by UPI (gateway stand-in answers unpaid) and bank deposit, wallet-to-bank, add bank, reports. */
public class DashboardWalletTest extends AppTest {

  /** The top-up screen opened from the dashboard card, with a payment option chosen. */
  static WalletTopUpScreen topUpOption(String option) throws InterruptedException {
    WalletTopUpScreen w = fromDashboard(R.id.cvWalletTopUp, WalletTopUpScreen.class);
    RecyclerView options = w.findViewById(R.id.rvTopupCategories);
    // The option list loads asynchronously, so rowWith must wait for the option's text or it would
    // find no row.
    await(() -> texts(options).contains(option));
    DashboardTest.rowWith(options, option).findViewById(R.id.cvParent).performClick();
    w.findViewById(R.id.btnNext).performClick();
    return w;
  }

  @Test
  public void virtualAccountShowsWhereToDepositCash() throws Exception {
    WalletTopUpScreen w = topUpOption("Virtual Account");
    // The server builds the account number as "AGPAY" plus a hash of the Authorization header, so
    // the prefix alone shows its answer has arrived.
    await(() -> w.findViewById(R.id.tvECollectionAccNo) != null
        && ((TextView) w.findViewById(R.id.tvECollectionAccNo)).getText().toString().startsWith("AGPAY"));
    assertEquals("YESB0CMSNOC", ((TextView) w.findViewById(R.id.tvIFSCCode)).getText().toString());
    assertEquals("Yes Bank", ((TextView) w.findViewById(R.id.tvBankName)).getText().toString());
  }

  static WalletTopUpScreen upiForm() throws InterruptedException {
    WalletTopUpScreen w = topUpOption("UPI");
    // The charge text appears only once the form and its charges have loaded, which makes it safe
    // to fill the fields.
    await(() -> w.findViewById(R.id.upi_edt_amount) != null && texts(w.findViewById(R.id.upi_txt_charge_per)).contains("charge"));
    return w;
  }

  @Test
  public void upiTopUpReachesTheGatewayAndStaysUnpaid() throws Exception {
    WalletTopUpScreen w = upiForm();
    ((EditText) w.findViewById(R.id.upi_edt_amount)).setText("1000");
    ((EditText) w.findViewById(R.id.upi_edt_upi_id)).setText("ravi@upi");
    w.findViewById(R.id.btnProceed).performClick();
    ShadowActivity shadow = shadowOf(w);
    // Proceed starts the payment screen for a result; the test waits for that start before taking
    // it from the queue.
    await(() -> shadow.peekNextStartedActivityForResult() != null);
    ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
    assertEquals(PaymentsActivity.class.getName(), started.intent.getComponent().getClassName());
    assertEquals("ravi@upi", started.intent.getStringExtra("VPA"));

    // The payment screen runs to completion and sets a result intent whose "result" extra is
    // false.
    PaymentsActivity pay = Robolectric.buildActivity(PaymentsActivity.class, started.intent).setup().get();
    Intent result = shadowOf(pay).getResultIntent();
    // The default of true means the assertion holds only if the extra is present and false.
    assertFalse(result.getBooleanExtra("result", true));
    // The result goes back as RESULT_OK, so it is the false flag, not the result code, that makes
    // the screen show the failure dialog.
    shadow.receiveResult(started.intent, Activity.RESULT_OK, result);
    await(() -> ShadowDialog.getLatestDialog() != null
        && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Payment Failed"));
    assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Order ID"));
    // The unpaid top-up credits nothing, so the server wallet stays at its starting 10000.
    assertEquals(10000.0, server.wallet(), 0.001);
  }

  @Test
  public void topUpBelowTheMinimumIsRefusedOnTheForm() throws Exception {
    WalletTopUpScreen w = upiForm();
    ((EditText) w.findViewById(R.id.upi_edt_amount)).setText("100");
    ((EditText) w.findViewById(R.id.upi_edt_upi_id)).setText("ravi@upi");
    w.findViewById(R.id.btnProceed).performClick();
    View root = w.getWindow().getDecorView();
    // 100 is below the 500 minimum; the form refuses it before any deposit request is sent.
    await(() -> texts(root).contains("Minimum amount for topup is 500"));
    assertTrue(server.hits("/api/wallet/deposit").isEmpty());
  }

  static <T extends FragmentActivity> T fromDashboard(int card, Class<T> type) throws InterruptedException {
    DashboardScreen s = DashboardTest.dashboard();
    s.findViewById(card).performClick();
    // The helper holds the new screen and its queued start is consumed below.
    T screen = DashboardTest.next(s, type);
    while (shadowOf(s).getNextStartedActivityForResult() != null) {
      // the card's start is also listed among starts for a result; later checks look past it
    }
    return screen;
  }

  static <F extends Fragment> F find(FragmentActivity a, Class<F> type) {
    // Only the activity's top-level fragments are searched, not fragments nested as children.
    for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
    throw new AssertionError("no " + type.getSimpleName());
  }

  /** Waits until the stand-in's answer to path has turned rv visible (the app shows it only while its shimmer runs). */
  void served(String path, RecyclerView rv) throws InterruptedException {
    await(() -> !server.hits(path).isEmpty());
    await(() -> rv.getVisibility() == View.VISIBLE);
  }

  /** Picks the row showing text in the bottom sheet the form has open (its list loaded from path, if any). */
  void pickInSheet(Fragment owner, int list, String path, String text) throws InterruptedException {
    frame();
    // frame() above lets the pending transaction commit so the sheet can be found under
    // ActionOwner.TAG in the owner's child fragment manager.
    View sheet = ((DialogFragment) owner.getChildFragmentManager().findFragmentByTag(ActionOwner.TAG)).getView();
    RecyclerView rv = sheet.findViewById(list);
    // A null path is for lists the form fills itself, such as the transfer modes.
    if (path != null) served(path, rv);
    await(() -> rv.isShown() && texts(rv).contains(text));
    DashboardTest.rowWith(rv, text).performClick();
    // Lets the sheet close and the form take the picked value before the caller continues.
    frame();
  }

  /**
   * A click after the 5 s the app's debounced buttons ignore clicks for, once the last snackbar has slid out: a
   * snackbar queued behind another is held only weakly and is lost if collected meanwhile.
   */
  static void tapLater(View v) throws InterruptedException {
    // Advances the main looper's clock by 5 seconds so the next click lies outside the ignored
    // window.
    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
    await(100, () -> v.getRootView().findViewById(com.google.android.material.R.id.snackbar_text) == null);
    v.performClick();
  }

  static String dialogText() {
    Dialog d = ShadowDialog.getLatestDialog();
    // Returns an empty string when no dialog is showing, so contains checks fail and polling
    // continues instead of throwing.
    return d == null || !d.isShowing() ? "" : texts(d.getWindow().getDecorView());
  }

  static ActionOwner depositForm() throws InterruptedException {
    WalletTopUpScreen w = topUpOption("Bank Deposit");
    await(() -> w.findViewById(R.id.offline_req_edt_amount) != null);
    return find(w, ActionOwner.class);
  }

  @Test
  public void bankDepositRequestIsRecorded() throws Exception {
    ActionOwner form = deposit();
    // The first recorded request must be this deposit of 5000, and the app sends the IMPS choice
    // as deposit_mode "2".
    JSONObject request = server.api(WalletApi.class).depositRequests().get(0);
    assertEquals(5000, request.getInt("amount"));
    assertEquals("2", request.getString("deposit_mode"));
    // A successful deposit clears the amount field.
    assertEquals("", ActionOwner.amountField.getText().toString());
    reportTabShows(((WalletTopUpScreen) form.requireActivity()).tabLayout, "5000.0");
  }

  @Test
  public void topUpHistoryListsTheDeposit() throws Exception {
    FragmentActivity w = deposit().requireActivity();
    ((WalletTopUpScreen) w).tabLayout.getTabAt(2).select();
    frame();
    RecyclerView rv = find(w, AppSession.class).transactionList;
    served("/api/wallet/history", rv);
    await(() -> texts(rv).contains("5000.0\n"));
  }

  /** A bank deposit of 5000 by IMPS, made through the form up to its success dialog. */
  ActionOwner deposit() throws Exception {
    ActionOwner form = depositForm();
    ActionOwner.amountField.setText("5000");
    // The bank comes from the server's list of company accounts, while the mode in the next sheet
    // is a local list.
    form.bankLayout.performClick();
    pickInSheet(form, R.id.rvHistory, "/api/wallet/parent-bank-details", "30001234567");
    form.transferModeLayout.performClick();
    pickInSheet(form, R.id.rv_bottom_sheet_mobile_circle, null, "IMPS");
    ActionOwner.dateTimeField.setText("01 March, 2026");
    ActionOwner.remarkField.setText("Cash deposited at branch");
    form.proceedButton.performClick();
    await(() -> dialogText().contains("Deposit Successful"));
    return form;
  }

  /** The report tab lists the request just made. */
  static void reportTabShows(TabLayout tabs, String amount) throws InterruptedException {
    // Tab index 1 is the report tab; its list is looked up on each poll because it exists only
    // once the tab's content loads.
    tabs.getTabAt(1).select();
    await(() -> {
      RecyclerView rv = tabs.getRootView().findViewById(R.id.rv_aeps_report);
      return rv != null && rv.isShown() && texts(rv).contains(amount);
    });
  }

  @Test
  public void depositFormRefusesMissingBankOrModeAndAmountsOutOfRange() throws Exception {
    ActionOwner form = depositForm();
    View root = form.requireActivity().getWindow().getDecorView();
    ActionOwner.amountField.setText("5000");
    // With a bank missing the form names the bank first, so the mode and range checks are tried
    // one per click afterwards.
    form.proceedButton.performClick();
    await(() -> texts(root).contains("Please select bank"));
    form.bankLayout.performClick();
    pickInSheet(form, R.id.rvHistory, "/api/wallet/parent-bank-details", "30001234567");
    tapLater(form.proceedButton);
    await(100, () -> texts(root).contains("Please select deposit mode"));
    form.transferModeLayout.performClick();
    pickInSheet(form, R.id.rv_bottom_sheet_mobile_circle, null, "Cash");
    // 499 lies below the 500 minimum, and 200001 lies above the 200000 limit checked next.
    ActionOwner.amountField.setText("499");
    tapLater(form.proceedButton);
    await(100, () -> texts(root).contains("Minimum amount for topup is 500"));
    ActionOwner.amountField.setText("200001");
    tapLater(form.proceedButton);
    await(100, () -> texts(root).contains("Maximum limit 2 Lakh per transaction"));
    // Every attempt was refused on the form, so the server received no deposit.
    assertTrue(server.hits("/api/wallet/deposit").isEmpty());
  }

  WalletWithdrawScreen accountDetails(String amount) throws InterruptedException {
    WalletWithdrawScreen w = fromDashboard(R.id.cvWalletWithdraw, WalletWithdrawScreen.class);
    RecyclerView accounts = w.findViewById(R.id.rvHistory);
    served("/api/add-bank/bank-list", accounts);
    await(() -> accounts.isShown() && texts(accounts).contains("50100012345"));
    // 50100012345 is the agent account that the server holds from its start.
    DashboardTest.rowWith(accounts, "50100012345").findViewById(R.id.btnSelectAccount).performClick();
    // The limit text shows the 10000 wallet balance once the account's details have loaded.
    await(() -> w.findViewById(R.id.wallet_edt_amount) != null
        && w.findViewById(R.id.btnProceed).isShown() && texts(w.findViewById(R.id.dmt_dashboard_txt_user_limit)).contains("10000"));
    ((EditText) w.findViewById(R.id.wallet_edt_amount)).setText(amount);
    return w;
  }

  @Test
  public void walletToBankLowersTheWalletAndShowsTheDialog() throws Exception {
    WalletWithdrawScreen w = accountDetails("1000");
    // 1000 is at most 24999, so the server's low charge of 5 applies: 1000 + 5 = 1005.0.
    assertTrue(texts(w.findViewById(R.id.wallet_txt_charge_rs)).contains("Total \u20b91005.0"));
    w.findViewById(R.id.btnProceed).performClick();
    await(() -> dialogText().contains("transferred to your bank account"));
    // The wallet drops by amount plus charge: 10000 - 1005 = 8995.
    assertEquals(10000 - 1005, server.wallet(), 0.001);
    reportTabShows(w.tabLayout, "1000.0");
  }

  @Test
  public void walletToBankRefusesAmountsOutOfRange() throws Exception {
    // 300 is below the 500 minimum.
    WalletWithdrawScreen w = accountDetails("300");
    w.findViewById(R.id.btnProceed).performClick();
    await(() -> texts(w.getWindow().getDecorView()).contains("Amount must be 500 to 200000"));
    ((EditText) w.findViewById(R.id.wallet_edt_amount)).setText("9995");
    tapLater(w.findViewById(R.id.btnProceed));
    await(100, () -> texts(w.getWindow().getDecorView()).contains("at least Rs.10 less than the Available Balance"));
    ((EditText) w.findViewById(R.id.wallet_edt_amount)).setText("1000.5");
    tapLater(w.findViewById(R.id.btnProceed));
    await(100, () -> texts(w.getWindow().getDecorView()).contains("Amount must be 500 to 200000"));
    assertTrue(server.hits("/api/withdraw/wallet-to-bank").isEmpty());
  }

  @Test
  public void addBankAccount() throws Exception {
    WalletWithdrawScreen w = fromDashboard(R.id.cvWalletWithdraw, WalletWithdrawScreen.class);
    OperatorSearchFragment list = find(w, OperatorSearchFragment.class);
    served("/api/add-bank/bank-list", list.recyclerView);
    // The list's first row is the agent's existing account, which the server marks Approved.
    assertEquals("Approved", list.items.get(0).status);
    list.addButton.performClick();
    frame();
    // The add-account form is a child fragment of the list under OperatorSearchFragment.TAG.
    BankSelectFragment add = (BankSelectFragment) list.getChildFragmentManager().findFragmentByTag(OperatorSearchFragment.TAG);
    View form = add.getView();
    await(() -> add.banks != null && !add.banks.isEmpty());
    // Submitting before a bank is picked must show the Select Bank message.
    form.findViewById(R.id.btnSubmit).performClick();
    await(() -> texts(form).contains("Select Bank"));
    form.findViewById(R.id.m_wallet_edt_select_bank).performClick();
    // Choosing a bank starts the bank list for a result; it is built with that intent, a row is
    // picked and its result fed back to the screen.
    ShadowActivity.IntentForResult pick = shadowOf(w).getNextStartedActivityForResult();
    BankListScreen banks = Robolectric.buildActivity(BankListScreen.class, pick.intent).setup().get();
    RecyclerView rv = banks.findViewById(R.id.myRecycler);
    await(() -> rv.isShown() && texts(rv).contains("State Bank of India"));
    DashboardTest.rowWith(rv, "State Bank of India").performClick();
    shadowOf(w).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(banks).getResultIntent());
    // The IFSC is filled from the chosen bank's entry, SBIN0000001 for State Bank of India.
    assertEquals("SBIN0000001", ((EditText) form.findViewById(R.id.m_wallet_edt_ifsc_code)).getText().toString());
    ((EditText) form.findViewById(R.id.m_wallet_edt_account_number)).setText("1234");
    ((EditText) form.findViewById(R.id.m_wallet_edt_account_name)).setText("Asha Verma");
    await(100, () -> !texts(form).contains("Select Bank"));
    form.findViewById(R.id.btnSubmit).performClick();
    // A 4-digit number is refused on the form, so no request is sent.
    await(100, () -> texts(form).contains("Please enter valid Account Number"));
    ((EditText) form.findViewById(R.id.m_wallet_edt_account_number)).setText("123456789012");
    form.findViewById(R.id.btnSubmit).performClick();
    await(() -> dialogText().contains("Bank account added successfully"));
    // The new account follows the existing one, so it sits at index 1 of the server's list.
    assertEquals("123456789012", server.api(WalletApi.class).userBanks().get(1).getString("account_number"));
  }
}
