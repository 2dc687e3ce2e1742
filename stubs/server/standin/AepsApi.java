package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the AEPS partner server (host portal.example, not the real service): banks, the
 * Aadhaar transaction (withdrawal / balance enquiry / mini statement), transaction history and
 * reports, status check and complaints. State lives in memory and is computed from the requests:
 * every customer (Aadhaar number) has a bank balance, a withdrawal lowers it and credits the agent's
 * wallet, each transaction is recorded and listed back, complaints are stored.
 */
public final class AepsApi {
  static final String HOST = "portal.example";
  /** Balance of a customer's bank account the first time the Aadhaar number is seen. */
  public static final double OPENING_BALANCE = 5000.00;

  private final StandIn server;
  private final Map<String, Double> customerBalance = new HashMap<>();
  private final List<JSONObject> transactions = new ArrayList<>();
  private final List<JSONObject> complaints = new ArrayList<>();
  private int nextTxn = 1001;
  private int nextComplaint = 501;

  private static final String[][] BANKS = {
      {"1", "State Bank of India"}, {"2", "Punjab National Bank"}, {"3", "Bank of Baroda"},
      {"4", "Canara Bank"}, {"5", "HDFC Bank"}, {"6", "ICICI Bank"}, {"7", "Axis Bank"},
      {"8", "Union Bank of India"}, {"9", "Indian Bank"}};
  private static final int TOP_BANKS = 5;
  private static final Object[][] COMPLAINT_TYPES = {{1, "Transaction", false}, {7, "AEPS", true}};
  private static final Object[][] ISSUES = {
      {1, "Transaction", 11, "Amount debited but not received", 0, ""},
      {7, "AEPS", 71, "Cash not received", 7, "AEPS"},
      {7, "AEPS", 72, "Wrong amount debited", 7, "AEPS"}};

  AepsApi(StandIn server) {
    this.server = server;
    String api = "/api";
    server.on("POST", HOST, api + "/aeps/initiate", this::initiate);
    server.on("GET", HOST, api + "/aeps/check-status", this::checkStatus);
    server.on("GET", HOST, api + "/aeps/get-user-top-banks", req -> banks(req, TOP_BANKS));
    server.on("GET", HOST, api + "/aeps/get-all-banks", req -> banks(req, BANKS.length));
    server.on("GET", HOST, api + "/aeps/search-user-transactions/*", this::searchTransactions);
    server.on("POST", HOST, api + "/b2b-reports/get-b2b-reports", this::reports);
    server.on("GET", HOST, api + "/Complain/complain-type-get", this::complaintTypes);
    server.on("GET", HOST, api + "/Complain/issue-complain-mapping-get", this::issueMapping);
    server.on("POST", HOST, api + "/Complain/complain-raise", this::raiseComplaint);
    server.on("GET", HOST, api + "/Complain/complain-report-get/*", this::complaintReport);
  }

  static StandIn.Reply ok(Object actionData) throws Exception {
    return StandIn.Reply.json(new JSONObject().put("service_response_code", 200)
        .put("service_response_data", new JSONObject().put("action_data", actionData)));
  }

  static StandIn.Reply refused(int code, String message) throws Exception {
    return StandIn.Reply.json(new JSONObject().put("service_response_code", code)
        .put("service_response_error", new JSONObject().put("action_data", message)));
  }

  private static boolean signedIn(StandIn.Req req) {
    String auth = req.header("Authorization");
    return auth != null && auth.startsWith("Bearer ") && !auth.substring(7).trim().isEmpty()
        && !auth.substring(7).trim().equals("null");
  }

  /** The customer's bank balance (opening balance on first sight). */
  public synchronized double balance(String aadhaar) {
    return customerBalance.getOrDefault(aadhaar, OPENING_BALANCE);
  }

  /** The recorded transactions, oldest first (for a test's own checks). */
  public synchronized List<JSONObject> transactions() {
    return new ArrayList<>(transactions);
  }

  /** The stored complaints, oldest first. */
  public synchronized List<JSONObject> complaints() {
    return new ArrayList<>(complaints);
  }

  private static String now() {
    return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US).format(new Date());
  }

  private static String bankName(int id) {
    for (String[] b : BANKS) if (Integer.parseInt(b[0]) == id) return b[1];
    return null;
  }

  private synchronized StandIn.Reply initiate(StandIn.Req req) throws Exception {
    if (!signedIn(req)) return refused(401, "Unauthorized");
    JSONObject body = req.json();
    String aadhaar = body.optString("aadhar_number");
    String mobile = body.optString("mobile");
    String type = body.optString("transaction_type");
    String bank = bankName(body.optInt("bank_id", -1));
    if (!aadhaar.matches("\\d{12}")) return refused(400, "Invalid Aadhaar number");
    if (!mobile.matches("\\d{10}")) return refused(400, "Invalid mobile number");
    if (bank == null) return refused(400, "Invalid bank");
    String pid = body.optString("finger_print");
    Matcher resp = Pattern.compile("<Resp[^>]*errCode=\"([^\"]*)\"").matcher(pid);
    if (!resp.find() || !resp.group(1).equals("0") || !pid.contains("<Data")) {
      return refused(400, "Biometric data did not match");
    }
    double balance = balance(aadhaar);
    double amount = 0;
    if (type.equals("Withdrawal")) {
      amount = body.optInt("amount", 0);
      if (amount < 100 || amount > 10000) return refused(400, "Amount must be between 100 and 10000");
      if (amount > balance) return refused(400, "Insufficient balance in customer account");
      balance -= amount;
      customerBalance.put(aadhaar, balance);
      server.credit(amount);
    } else if (!type.equals("Enquiry") && !type.equals("Statement")) {
      return refused(400, "Invalid transaction type");
    }
    return ok(record(aadhaar, mobile, bank, type, amount, balance, "Successful"));
  }

  /**
   * Records a transaction as the bank answered it (the initiate call, or a test's own call for a
   * transaction the bank has not settled yet, status "Pending").
   */
  public synchronized JSONObject record(String aadhaar, String mobile, String bank, String type, double amount,
      double balance, String status) throws Exception {
    String bal = String.format(Locale.US, "%.2f", balance);
    JSONObject t = new JSONObject()
        .put("transaction_id", "AEPS" + nextTxn++)
        .put("status_id", status.equals("Successful") ? 1 : 2)
        .put("bank_rrn", String.valueOf(400000000000L + transactions.size()))
        .put("mobile", mobile)
        .put("bank_name", bank)
        .put("balance_amount", bal)
        .put("transaction_type", type)
        .put("message", "Transaction " + status.toLowerCase(Locale.US))
        .put("status_name", status)
        .put("aadhar_number", "XXXXXXXX" + aadhaar.substring(8))
        .put("inserted_on", now())
        .put("amount", String.format(Locale.US, "%.2f", amount))
        .put("user_id", 1).put("agent_id", 1)
        .put("current_balance", bal)
        .put("discount", "0");
    for (String k : new String[] {"super_distributor_tds", "master_distributor_tds", "distributor_tds", "agent_tds",
        "super_distributor_id", "master_distributor_id", "distributor_id", "super_distributor_commission",
        "master_distributor_commission", "distributor_commission", "agent_commission"}) {
      t.put(k, "0");
    }
    // the statement lists this customer's recorded transactions, newest first
    JSONArray statement = new JSONArray();
    for (int i = transactions.size() - 1; i >= 0 && statement.length() < 10; i--) {
      JSONObject old = transactions.get(i);
      if (!old.getString("aadhar_number").equals(t.getString("aadhar_number"))
          || !old.getString("transaction_type").equals("Withdrawal")) continue;
      statement.put(new JSONObject().put("date", old.getString("inserted_on").split(" ")[0])
          .put("txn_type", "DR").put("amount", old.getString("amount"))
          .put("narration", "AEPS CASH WDL " + old.getString("transaction_id")));
    }
    t.put("mini_statement_structure_model", statement);
    transactions.add(t);
    return t;
  }

  private synchronized StandIn.Reply checkStatus(StandIn.Req req) throws Exception {
    if (!signedIn(req)) return refused(401, "Unauthorized");
    String id = req.param("transactionid");
    for (JSONObject t : transactions) {
      if (t.getString("transaction_id").equals(id)) return ok(t.getString("status_name"));
    }
    return refused(404, "Transaction not found");
  }

  private StandIn.Reply banks(StandIn.Req req, int count) throws Exception {
    if (!signedIn(req)) return refused(401, "Unauthorized");
    JSONArray out = new JSONArray();
    for (int i = 0; i < count; i++) {
      out.put(new JSONObject().put("bank_id", Integer.parseInt(BANKS[i][0])).put("bank_name", BANKS[i][1])
          .put("bank_logo", "http://203.0.113.10/api/banks/" + BANKS[i][0] + ".png"));
    }
    return ok(out);
  }

  /** /top10/AEPS lists the latest ten; /{query}/AEPS those whose id, mobile or Aadhaar contains the query. */
  private synchronized StandIn.Reply searchTransactions(StandIn.Req req) throws Exception {
    if (!signedIn(req)) return refused(401, "Unauthorized");
    String[] parts = req.path().split("/");
    String query = parts.length >= 2 ? parts[parts.length - 2] : "";
    JSONArray out = new JSONArray();
    for (int i = transactions.size() - 1; i >= 0; i--) {
      JSONObject t = transactions.get(i);
      if (query.equals("top10") ? out.length() < 10
          : (t.getString("transaction_id").contains(query) || t.getString("mobile").contains(query)
              || t.getString("aadhar_number").contains(query))) {
        out.put(t);
      }
    }
    return ok(out);
  }

  private synchronized StandIn.Reply reports(StandIn.Req req) throws Exception {
    if (!signedIn(req)) return refused(401, "Unauthorized");
    JSONObject body = req.json();
    SimpleDateFormat day = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
    Date from = day.parse(body.optString("from_date", "1970/01/01"));
    Date to = new Date(day.parse(body.optString("to_date", "2999/12/31")).getTime() + 86_400_000L);
    int status = body.optInt("status_id", 0);
    JSONArray out = new JSONArray();
    for (JSONObject t : transactions) {
      Date on = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US).parse(t.getString("inserted_on"));
      if (on.before(from) || !on.before(to)) continue;
      if (status != 0 && status != t.getInt("status_id")) continue;
      out.put(new JSONObject().put("transaction_id", t.getString("transaction_id"))
          .put("rrn_number", t.getString("bank_rrn")).put("transaction_type", t.getString("transaction_type"))
          .put("status", t.getString("status_name").toLowerCase(Locale.US)).put("source", "app")
          .put("aadhar_number", t.getString("aadhar_number")).put("date", t.getString("inserted_on"))
          .put("amount", t.getString("amount")).put("tds", "0").put("user_name", "Agent").put("commission", "0"));
    }
    return ok(out);
  }

  private StandIn.Reply complaintTypes(StandIn.Req req) throws Exception {
    if (!signedIn(req)) return refused(401, "Unauthorized");
    JSONArray out = new JSONArray();
    for (Object[] c : COMPLAINT_TYPES) {
      out.put(new JSONObject().put("complain_type_id", c[0]).put("complain_type_name", c[1]).put("is_service", c[2]));
    }
    return ok(out);
  }

  private StandIn.Reply issueMapping(StandIn.Req req) throws Exception {
    if (!signedIn(req)) return refused(401, "Unauthorized");
    JSONArray out = new JSONArray();
    for (Object[] i : ISSUES) {
      out.put(new JSONObject().put("complain_type_id", i[0]).put("complain_type_name", i[1]).put("issue_id", i[2])
          .put("issue_name", i[3]).put("service_id", i[4]).put("service_name", i[5]));
    }
    return ok(out);
  }

  private synchronized StandIn.Reply raiseComplaint(StandIn.Req req) throws Exception {
    if (!signedIn(req)) return refused(401, "Unauthorized");
    JSONObject body = req.json();
    int issueId = body.optJSONObject("issue_type") == null ? -1 : body.getJSONObject("issue_type").optInt("issue_id", -1);
    Object[] issue = null;
    for (Object[] i : ISSUES) if ((int) i[2] == issueId) issue = i;
    if (issue == null) return refused(400, "Invalid issue type");
    if (body.optString("comments").trim().isEmpty()) return refused(400, "Comments are mandatory");
    String id = "CMP" + nextComplaint++;
    complaints.add(new JSONObject().put("inserted_on", now()).put("complain_id", id)
        .put("complain_type_id", issue[0]).put("complain_type_name", issue[1])
        .put("transaction_id", body.optString("transaction_id")).put("issue_id", issue[2]).put("issue_name", issue[3])
        .put("comments", body.optString("comments")).put("status_id", 5).put("status_name", "Open")
        .put("resolution", "").put("inserted_by", "Agent"));
    return ok(id);
  }

  /** /{searchCleared}/{search or null}/{from MM-dd-yyyy or null}/{to}/{status 0 all, 5 open, 6 in progress, 7 closed}. */
  private synchronized StandIn.Reply complaintReport(StandIn.Req req) throws Exception {
    if (!signedIn(req)) return refused(401, "Unauthorized");
    String[] p = req.path().substring(req.path().indexOf("complain-report-get/") + 20).split("/");
    String search = p.length > 1 && !p[1].equals("null") ? p[1] : null;
    int status = p.length > 4 ? Integer.parseInt(p[4]) : 0;
    JSONArray out = new JSONArray();
    for (JSONObject c : complaints) {
      if (status != 0 && c.getInt("status_id") != status) continue;
      if (search != null && !c.getString("complain_id").contains(search)
          && !c.getString("transaction_id").contains(search)) continue;
      out.put(c);
    }
    return ok(out);
  }
}
