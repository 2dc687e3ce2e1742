package standin;

import static standin.DashboardApi.HOST;
import static standin.DashboardApi.authorised;
import static standin.DashboardApi.error;
import static standin.DashboardApi.ok;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the partner server's wallet endpoints (not the real service): the company's bank accounts for a
 * bank deposit and the deposit requests made against them, the agent's own bank accounts (list, add) and the
 * wallet-to-bank transfer with its charges, which lowers the stand-in wallet. State is kept in memory.
 */
public final class WalletApi {
  private static final double CHARGE_LOW = 5.0;
  private static final double CHARGE_HIGH = 10.0;

  private final StandIn server;
  /** Banks the agent may add an account at: bank id, name, IFSC prefix. */
  private final List<JSONObject> banks = new ArrayList<>();
  private final List<JSONObject> parentBanks = new ArrayList<>();
  private final List<JSONObject> userBanks = new ArrayList<>();
  private final List<JSONObject> depositRequests = new ArrayList<>();
  private int nextId = 1;

  WalletApi(StandIn server) throws Exception {
    this.server = server;
    banks.add(new JSONObject().put("bank_id", "11").put("bank_name", "State Bank of India").put("ifsc_code", "SBIN0000001"));
    banks.add(new JSONObject().put("bank_id", "12").put("bank_name", "HDFC Bank").put("ifsc_code", "HDFC0000001"));
    parentBanks.add(account("11", "State Bank of India", "Agent Payments Ltd", "30001234567", "SBIN0000001"));
    userBanks.add(account("12", "HDFC Bank", "Ravi Kumar", "50100012345", "HDFC0000001"));

    server.on("GET", HOST, "/api/wallet/parent-bank-details", req -> authorised(req, () -> ok(list(parentBanks))));
    server.on("GET", HOST, "/api/add-bank/bank-list", req -> authorised(req, () -> ok(list(userBanks))));
    server.on("GET", HOST, "/api/Miscellaneous/get-banks", req -> authorised(req, () -> ok(list(banks))));
    server.on("POST", HOST, "/api/add-bank/save", this::addBank);
    server.on("GET", HOST, "/api/withdraw/get-withdraw-to-bank-charges", req -> authorised(req,
        () -> ok(new JSONObject().put("wtb_500_24999", CHARGE_LOW).put("wtb_25000_200000", CHARGE_HIGH).put("tax", 0))));
    server.on("POST", HOST, "/api/withdraw/wallet-to-bank", this::walletToBank);
  }

  private synchronized JSONObject account(String bankId, String bank, String name, String number, String ifsc)
      throws Exception {
    return new JSONObject().put("user_bank_id", nextId++).put("bank_id", bankId).put("bank_name", bank)
        .put("account_name", name).put("account_number", number).put("ifsc_code", ifsc).put("branch", "Main")
        .put("status", "Approved");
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
      depositRequests.add(new JSONObject().put("amount", amount).put("bank_id", details.getString("bank_id"))
          .put("deposit_mode", details.optString("deposit_mode")).put("deposit_date", details.optString("deposit_date"))
          .put("remark", details.optString("remark")).put("status", "Pending"));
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
      return ok(new JSONObject().put("message", "Rs. " + amount + " transferred to your bank account")
          .put("current_balance", server.wallet()));
    });
  }
}
