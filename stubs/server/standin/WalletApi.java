package standin;

import static standin.DashboardApi.HOST;
import static standin.DashboardApi.authorised;
import static standin.DashboardApi.error;
import static standin.DashboardApi.ok;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the partner server's wallet endpoints (not the real service): the company's bank accounts for a
 * bank deposit and the deposit requests made against them, the banks an agent's account may be at (also for the
 * sign-up's business details), the agent's own bank accounts (list, add), the
 * wallet-to-bank transfer with its charges, which lowers the stand-in wallet, the agent's virtual account for
 * cash deposits, and the deposit and withdraw reports of what was asked for. State is kept in memory.
 */
public final class WalletApi {
  private static final double CHARGE_LOW = 5.0;
  private static final double CHARGE_HIGH = 10.0;
  private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy/MM/dd");
  private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("dd MMM yyyy hh:mm a");

  private final StandIn server;
  /** Banks the agent may add an account at: bank id, name, IFSC prefix. */
  private final List<JSONObject> banks = new ArrayList<>();
  private final List<JSONObject> parentBanks = new ArrayList<>();
  private final List<JSONObject> userBanks = new ArrayList<>();
  private final List<JSONObject> depositRequests = new ArrayList<>();
  private final List<JSONObject> withdrawals = new ArrayList<>();
  private int nextId = 1;

  WalletApi(StandIn server) throws Exception {
    this.server = server;
    banks.add(new JSONObject().put("bank_id", "11").put("bank_name", "State Bank of India").put("ifsc_code", "SBIN0000001"));
    banks.add(new JSONObject().put("bank_id", "12").put("bank_name", "HDFC Bank").put("ifsc_code", "HDFC0000001"));
    parentBanks.add(account("11", "State Bank of India", "Agent Payments Ltd", "30001234567", "SBIN0000001"));
    userBanks.add(account("12", "HDFC Bank", "Ravi Kumar", "50100012345", "HDFC0000001"));

    server.on("GET", HOST, "/api/wallet/parent-bank-details", req -> authorised(req, () -> ok(list(parentBanks))));
    server.on("GET", HOST, "/api/add-bank/bank-list", req -> authorised(req, () -> ok(list(userBanks))));
    // The agent's virtual account for cash deposits: it exists, and the bank collects into it.
    server.on("GET", HOST, "/api/wallet/cdm-get-accode", req -> authorised(req, () -> ok(true)));
    server.on("GET", HOST, "/api/wallet/org-bank-host", req -> authorised(req, () -> ok(new JSONObject()
        .put("ifsc_code", "YESB0CMSNOC").put("ecollection_account_number", "AGPAY" + Integer.toUnsignedString(req.header("Authorization").hashCode()))
        .put("beneficiary_name", "Agent Payments Ltd").put("cdm_bank_name", "Yes Bank"))));
    server.on("GET", HOST, "/api/Miscellaneous/get-banks", req -> authorised(req, () -> ok(list(banks))));
    server.on("GET", HOST, "/api/business-details/get-all-banks/*", req -> authorised(req, () -> ok(list(banks))));
    server.on("POST", HOST, "/api/add-bank/save", this::addBank);
    server.on("GET", HOST, "/api/withdraw/get-withdraw-to-bank-charges", req -> authorised(req,
        () -> ok(new JSONObject().put("wtb_500_24999", CHARGE_LOW).put("wtb_25000_200000", CHARGE_HIGH).put("tax", 0))));
    server.on("POST", HOST, "/api/withdraw/wallet-to-bank", this::walletToBank);
  }

  private synchronized JSONObject account(String bankId, String bank, String name, String number, String ifsc)
      throws Exception {
    return new JSONObject().put("user_bank_id", nextId++).put("bank_id", bankId).put("bank_name", bank)
        .put("account_name", name).put("account_number", number).put("ifsc_code", ifsc).put("branch", "Main")
        .put("status", "Approved")
        .put("imps_available", true).put("neft_available", true).put("account_verification_available", true);
  }

  private synchronized JSONArray list(List<JSONObject> rows) {
    return new JSONArray(rows);
  }

  /** The agent's bank accounts the server holds now. */
  public synchronized List<JSONObject> userBanks() {
    return new ArrayList<>(userBanks);
  }

  /** The bank-deposit requests recorded so far. */
  public synchronized List<JSONObject> depositRequests() {
    return new ArrayList<>(depositRequests);
  }

  private synchronized StandIn.Reply addBank(StandIn.Req req) throws Exception {
    JSONObject body = req.json();
    return authorised(req, () -> {
      JSONObject bank = null;
      for (JSONObject b : banks) if (b.getString("bank_id").equals(body.optString("bank_id"))) bank = b;
      if (bank == null) return error(400, "Select a valid bank");
      String number = body.optString("account_number");
      if (!number.matches("\\d{9,18}")) return error(400, "Invalid account number");
      for (JSONObject u : userBanks) {
        if (u.getString("account_number").equals(number)) return error(409, "Bank account already added");
      }
      userBanks.add(account(bank.getString("bank_id"), bank.getString("bank_name"), body.optString("account_name"),
          number, body.optString("ifsc_code")));
      return ok("Bank account added successfully");
    });
  }

  /** A bank deposit (paymode 4): recorded as a pending request against one of the company's accounts. */
  synchronized StandIn.Reply bankDeposit(StandIn.Req req) throws Exception {
    JSONObject body = req.json();
    return authorised(req, () -> {
      JSONObject details = body.optJSONObject("deposit_details");
      int amount = body.optInt("amount", 0);
      if (amount < 500 || amount > 200000) return error(400, "Amount must be 500 to 200000");
      boolean known = false;
      for (JSONObject p : parentBanks) known |= details != null && p.getString("bank_id").equals(details.optString("bank_id"));
      if (!known) return error(400, "Select a valid bank");
      depositRequests.add(row(req, "DEP", amount, "Pending", details.optString("remark"))
          .put("bank_id", details.getString("bank_id")).put("deposit_mode", details.optString("deposit_mode"))
          .put("deposit_date", details.optString("deposit_date")));
      return ok("Deposit request of Rs. " + amount + " submitted for approval");
    });
  }

  private synchronized StandIn.Reply walletToBank(StandIn.Req req) throws Exception {
    JSONObject body = req.json();
    return authorised(req, () -> {
      int amount = body.optInt("amount", 0);
      if (amount < 500 || amount > 200000) return error(400, "Amount must be 500 to 200000");
      boolean known = false;
      for (JSONObject u : userBanks) known |= u.getInt("user_bank_id") == body.optInt("user_bank_id", -1);
      if (!known) return error(404, "Bank account not found");
      double charge = amount <= 24999 ? CHARGE_LOW : CHARGE_HIGH;
      if (!server.debit(amount + charge)) return error(402, "Insufficient balance");
      withdrawals.add(row(req, "WTB", amount, "Successful", "Wallet to bank").put("withdraw_by", "IMPS"));
      return ok(new JSONObject().put("message", "Rs. " + amount + " transferred to your bank account")
          .put("current_balance", server.wallet()));
    });
  }

  /** A request row, in the name of the agent the request's session belongs to. */
  private JSONObject row(StandIn.Req req, String prefix, int amount, String status, String remark) throws Exception {
    SigninApi.User agent = server.api(SigninApi.class).byToken(req);
    return new JSONObject().put("transaction_id", prefix + (nextId++)).put("amount", amount).put("status", status)
        .put("remark", remark).put("date", LocalDateTime.now().format(STAMP)).put("day", LocalDate.now().format(DAY))
        .put("user_name", agent == null ? "" : (agent.firstName + " " + agent.lastName).trim()).put("source", "app");
  }

  /** Statement rows of the wallet history: bank deposits (mode "Deposit") and wallet-to-bank ("Withdrawal"). */
  synchronized List<JSONObject> history() throws Exception {
    List<JSONObject> rows = new ArrayList<>();
    for (JSONObject r : depositRequests) rows.add(statement(r, "Deposit", "Bank Deposit", 0));
    for (JSONObject r : withdrawals) {
      rows.add(statement(r, "Withdrawal", r.getString("withdraw_by"), r.getInt("amount") <= 24999 ? CHARGE_LOW : CHARGE_HIGH));
    }
    return rows;
  }

  private static JSONObject statement(JSONObject r, String mode, String payMode, double charge) throws Exception {
    return new JSONObject().put("transaction_id", r.getString("transaction_id")).put("amount", (double) r.getInt("amount"))
        .put("service_charge", charge).put("tran_date", r.getString("date")).put("status_name", r.getString("status"))
        .put("mode", mode).put("pay_mode_name", payMode).put("remarks", r.getString("remark")).put("comments", JSONObject.NULL);
  }

  /** The deposit ("Deposit") or withdraw ("Withdraw") report for a date range (yyyy/MM/dd, empty = today). */
  synchronized StandIn.Reply report(StandIn.Req req) throws Exception {
    JSONObject body = req.json();
    return authorised(req, () -> {
      String from = body.optString("from_date").isEmpty() ? LocalDate.now().format(DAY) : body.optString("from_date");
      String to = body.optString("to_date").isEmpty() ? LocalDate.now().format(DAY) : body.optString("to_date");
      JSONArray rows = new JSONArray();
      for (JSONObject r : "Deposit".equals(body.optString("report_type")) ? depositRequests : withdrawals) {
        String day = r.getString("day");
        if (day.compareTo(from) >= 0 && day.compareTo(to) <= 0) rows.put(r);
      }
      if (rows.length() == 0) return error(404, "No records found");
      return ok(rows);
    });
  }
}
