/*
 * Registers bill-payment routes on the shared StandIn server, each wrapped by guard, which answers
 * HTTP 500 once when failNext matches the path (a trailing "*" matches by prefix) and otherwise
 * refuses a request without a Bearer Authorization header. The biller list is rebuilt from fixed
 * data on every lookup. A bill fetch checks each biller input's length, then prices the bill at
 * 150 plus 10 per digit summed over all input values: for example, "123456" and "1234" sum to 31,
 * giving 460. A payment is appended to payments only after server.debit succeeds, so a refused
 * debit records nothing. Transaction lists, status, reports and complaint reports read the
 * recorded lists, and payments() and complaints() hand out copies.
 */
package standin;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import standin.StandIn.Reply;
import standin.StandIn.Req;

/**
 * Stand-in for the bill-payment partner server (host partner.billing.example, not the real service): a small
 * biller catalogue; a fetched bill is computed from the biller and the typed inputs; a payment takes the amount
 * from the agent's wallet (server.debit) and is recorded; status, history, reports and complaints are answered
 * from the recorded payments and complaints.
 */
public final class BbpsApi {
  static final String HOST = "partner.billing.example";
  static final String API = "/api";
  private final StandIn server;
  private final List<JSONObject> payments = new ArrayList<>();
  private final List<JSONObject> complaints = new ArrayList<>();
  /** When set, the next request to this path answers HTTP 500 (for a test's own call). */
  private volatile String failNext;

  BbpsApi(StandIn server) {
    this.server = server;
    get("/bbps/get-biller-category-list", r -> ok(arr(
        obj("biller_category_id", 1, "biller_category_name", "Electricity"),
        obj("biller_category_id", 2, "biller_category_name", "LPG GAS"))));
    get("/bbps/get-states-by-biller-category", r -> ok(arr(obj("state_id", 27, "state_name", "Maharashtra"),
        obj("state_id", 29, "state_name", "Karnataka"))));
    get("/bbps/get-biller-list/*", r -> {
      String[] p = r.path().split("/");
      int cat = Integer.parseInt(p[p.length - 2]);
      int state = Integer.parseInt(p[p.length - 1]);
      JSONArray out = new JSONArray();
      for (JSONObject b : billers()) {
        // A biller of state 0 covers the whole country.
        if (b.getInt("biller_category_id") == cat && (state == 0 || b.getInt("state_id") == 0 || b.getInt("state_id") == state)) {
          out.put(b);
        }
      }
      return ok(out);
    });
    get("/miscellaneous/get-district", r -> ok(arr(obj("district_id", 1, "district_name", "Pune", "state_id", 27),
        obj("district_id", 2, "district_name", "Mumbai", "state_id", 27))));
    get("/bbps/get-lpg-distributor-list", r -> ok(arr(
        obj("distributor_id", 11, "distributor_code", "D11", "distributor_name", "Pune Gas Agency", "district_id", 1),
        obj("distributor_id", 21, "distributor_code", "D21", "distributor_name", "Mumbai Gas Agency", "district_id", 2))));
    post("/bbps/bill-fetch-request", r -> {
      JSONObject b = r.json();
      JSONObject biller = biller(b.optInt("bbps_biller_id"));
      String missing = biller == null ? "Unknown biller" : missingInput(biller, b.optJSONArray("input"));
      if (missing != null) {
        return ok(obj("response_code", "1", "error_info", obj("error", obj("error_code", "BFR004", "error_message", missing))));
      }
      double amount = billAmount(b.getJSONArray("input"));
      JSONObject bill = obj("bill_amount", money(amount), "bill_date", day(0), "bill_number", "BN" + key(b.getJSONArray("input")),
          "bill_period", "MONTHLY", "customer_name", "Consumer " + key(b.getJSONArray("input")), "due_date", day(15),
          "amount_options", obj("option", arr(obj("amount_name", "Late Payment Fee", "amount_value", money(amount + 25)))));
      return ok(obj("response_code", "0", "biller_response", bill, "cust_conv_fee", "0.00", "pay_mode", "Cash"));
    });
    post("/bbps/bill-payment-request", r -> {
      JSONObject b = r.json();
      JSONObject biller = biller(b.optInt("bbps_biller_id"));
      String missing = biller == null ? "Unknown biller" : missingInput(biller, b.optJSONArray("input"));
      if (missing != null) return error(400, missing);
      double amount;
      try {
        amount = Double.parseDouble(b.optString("amount"));
      } catch (NumberFormatException e) {
        return error(400, "Invalid amount");
      }
      if (amount <= 0) return error(400, "Invalid amount");
      if (!server.debit(amount)) return error(402, "Insufficient wallet balance");
      int n;
      JSONObject txn;
      synchronized (payments) {
        n = payments.size() + 1;
        JSONObject first = b.getJSONArray("input").getJSONObject(0);
        txn = obj("transaction_id", "BBPS" + (1000 + n), "amount", amount, "txn_date", now(), "biller_category_name",
            category(biller.getInt("biller_category_id")), "biller_id", biller.getString("biller_id"), "biller_name",
            biller.getString("biller_name"), "txn_ref_id", "REF" + (5000 + n), "status_name", "successful",
            "customer_mobile", b.optString("customer_mobile"), "user_id", 1, "biller_category_id",
            biller.getInt("biller_category_id"), "service_charge", "0.00",
            "input_param", paramName(first.getInt("biller_input_id")), "input_value", first.optString("biller_input_value"));
        payments.add(txn);
      }
      return ok(obj("transaction_id", txn.getString("transaction_id")));
    });
    get("/bbps/get-transaction-list/*", r -> {
      String rest = r.path().substring((API + "/bbps/get-transaction-list/").length());
      String what = URLDecoder.decode(rest.substring(0, rest.indexOf('/')), StandardCharsets.UTF_8);
      JSONArray out = new JSONArray();
      synchronized (payments) {
        for (int i = payments.size() - 1; i >= 0; i--) {
          JSONObject t = payments.get(i);
          boolean hit = "top10".equals(what) ? out.length() < 10 : what.equals(t.getString("transaction_id"))
              || what.equals(t.getString("txn_ref_id")) || t.getString("customer_mobile").contains(what);
          if (hit) out.put(t);
        }
      }
      return out.length() == 0 && !"top10".equals(what) ? error(404, "No transaction found") : ok(out);
    });
    get("/bbps/transaction-status", r -> {
      JSONObject t = find("txn_ref_id", r.param("txnrefid"));
      return t == null ? error(404, "Transaction not found") : ok(t.getString("status_name"));
    });
    post("/b2b-reports/get-b2b-reports", r -> {
      JSONObject b = r.json();
      String[] statuses = {null, "successful", "pending", "rejected", "refunded"};
      String status = statuses[Math.max(0, Math.min(4, b.optInt("status_id")))];
      Date from = parse(b.optString("from_date"), "MM-dd-yyyy");
      Date to = parse(b.optString("to_date"), "MM-dd-yyyy");
      JSONArray out = new JSONArray();
      synchronized (payments) {
        for (JSONObject t : payments) {
          Date d = parse(t.getString("txn_date").split(" ")[0], "yyyy-MM-dd");
          if (status != null && !status.equals(t.getString("status_name"))) continue;
          if (from != null && d.before(from) || to != null && d.after(to)) continue;
          out.put(obj("record_id", out.length() + 1, "mobile_number", t.getString("customer_mobile"), "operator_txn_id",
              t.getString("txn_ref_id"), "net_amount", (int) t.getDouble("amount"), "transaction_id", t.getString("transaction_id"),
              "date", t.getString("txn_date"), "user_name", "Agent", "status", t.getString("status_name"), "remark", "",
              "amount", t.getDouble("amount"), "source", "App", "commission", 0, "rrn_number", t.getString("txn_ref_id"),
              "customer_mobile", t.getString("customer_mobile"), "biller_category_name", t.getString("biller_category_name"),
              "biller_name", t.getString("biller_name")));
        }
      }
      return ok(out);
    });
    get("/Complain/complain-type-get", r -> ok(arr(obj("complain_type_id", 6, "complain_type_name", "Transaction", "is_service", true),
        obj("complain_type_id", 2, "complain_type_name", "Service", "is_service", false))));
    get("/Complain/issue-complain-mapping-get", r -> ok(arr(
        obj("complain_type_id", 6, "complain_type_name", "Transaction", "issue_id", 61, "issue_name", "Amount debited, bill not paid",
            "service_id", 6, "service_name", "BBPS"),
        obj("complain_type_id", 6, "complain_type_name", "Transaction", "issue_id", 62, "issue_name", "Paid to wrong biller",
            "service_id", 6, "service_name", "BBPS"))));
    post("/Complain/complain-raise", r -> {
      JSONObject b = r.json();
      String comments = b.optString("comments").trim();
      JSONObject issue = b.optJSONObject("issue_type");
      if (comments.isEmpty() || issue == null || issue.optInt("issue_id") == 0) return error(400, "Issue and comments are required");
      String txnId = b.optString("transaction_id");
      if (!txnId.isEmpty() && find("transaction_id", txnId) == null) return error(404, "Transaction not found");
      String issueName = issue.getInt("issue_id") == 61 ? "Amount debited, bill not paid" : "Paid to wrong biller";
      synchronized (complaints) {
        JSONObject c = obj("inserted_on", now(), "complain_id", "CMP" + (100 + complaints.size() + 1), "complain_type_id",
            b.getJSONObject("complain_type").optInt("complain_type_id"), "complain_type_name", "Transaction", "transaction_id", txnId,
            "issue_id", issue.getInt("issue_id"), "issue_name", issueName, "comments", comments, "status_id", 5,
            "status_name", "Open", "resolution", "", "inserted_by", "Agent");
        complaints.add(c);
        return ok(obj("message", "Complaint raised", "complain_id", c.getString("complain_id")));
      }
    });
    get("/Complain/complain-report-get/*", r -> {
      String[] p = r.path().split("/");
      String query = URLDecoder.decode(p[p.length - 4], StandardCharsets.UTF_8);
      int status = Integer.parseInt(p[p.length - 1]);
      JSONArray out = new JSONArray();
      synchronized (complaints) {
        for (JSONObject c : complaints) {
          if (status != 0 && c.getInt("status_id") != status) continue;
          if (!"null".equals(query) && !c.getString("complain_id").contains(query) && !c.getString("transaction_id").contains(query)) continue;
          out.put(c);
        }
      }
      return ok(out);
    });
  }

  /** A test's own call: the next request to this path (after /api) answers with a server error. */
  public void failNext(String path) {
    failNext = API + path;
  }

  /** The recorded payments (newest last). */
  public synchronized List<JSONObject> payments() {
    return new ArrayList<>(payments);
  }

  public List<JSONObject> complaints() {
    synchronized (complaints) {
      return new ArrayList<>(complaints);
    }
  }

  private void get(String path, StandIn.Route route) {
    server.on("GET", HOST, API + path, guard(route));
  }

  private void post(String path, StandIn.Route route) {
    server.on("POST", HOST, API + path, guard(route));
  }

  private StandIn.Route guard(StandIn.Route route) {
    return r -> {
      String f = failNext;
      if (f != null && (r.path().equals(f) || f.endsWith("*") && r.path().startsWith(f.substring(0, f.length() - 1)))) {
        failNext = null;
        return Reply.json(500, obj("service_response_code", 500, "service_response_error", obj("action_data", "Biller system down")));
      }
      if (r.header("Authorization") == null || !r.header("Authorization").startsWith("Bearer ")) return error(401, "Unauthorized");
      return route.handle(r);
    };
  }

  private static List<JSONObject> billers() throws JSONException {
    List<JSONObject> out = new ArrayList<>();
    out.add(biller(101, "MSEDCL00000MAH01", 1, 27, "Maharashtra State Electricity", "MANDATORY",
        input(1001, 101, "Consumer Number", "NUMERIC", 6, 12), input(1002, 101, "Billing Unit", "NUMERIC", 4, 4)));
    out.add(biller(102, "CITYPOWER0MAH01", 1, 27, "City Power Prepaid", "NOT_SUPPORTED",
        input(1003, 102, "Meter Number", "ALPHANUMERIC", 5, 10)));
    out.add(biller(103, "BESCOM000KAR01", 1, 29, "Bangalore Electricity", "MANDATORY",
        input(1004, 103, "Account ID", "NUMERIC", 6, 12)));
    out.add(biller(201, "HPCL00000NAT01", 2, 0, "HP Gas", "MANDATORY", input(2001, 201, "Consumer Number", "NUMERIC", 4, 20)));
    return out;
  }

  private static JSONObject biller(int id, String code, int cat, int state, String name, String fetch, JSONObject... inputs)
      throws JSONException {
    return obj("bbps_biller_id", id, "biller_id", code, "biller_category_id", cat, "state_id", state, "biller_name", name,
        "biller_coverage", state == 0 ? "IND" : "IND-STATE", "biller_adhoc", false, "biller_fetch_requirement", fetch,
        "biller_payment_exactness", "Exact", "biller_support_bill_validation", "NOT_SUPPORTED", "logo_path", "",
        "biller_input", arr((Object[]) inputs));
  }

  private static JSONObject input(int id, int biller, String name, String type, int min, int max) throws JSONException {
    return obj("biller_input_id", id, "biller_id", biller, "param_name", name, "data_type", type, "is_optional", false,
        "min_length", min, "max_length", max);
  }

  private static JSONObject biller(int bbpsId) throws JSONException {
    for (JSONObject b : billers()) if (b.getInt("bbps_biller_id") == bbpsId) return b;
    return null;
  }

  private static String category(int id) {
    return id == 2 ? "LPG GAS" : "Electricity";
  }

  private static String paramName(int inputId) throws JSONException {
    for (JSONObject b : billers()) {
      JSONArray in = b.getJSONArray("biller_input");
      for (int i = 0; i < in.length(); i++) {
        if (in.getJSONObject(i).getInt("biller_input_id") == inputId) return in.getJSONObject(i).getString("param_name");
      }
    }
    return "";
  }

  /** The first mandatory input of the biller that is absent, blank or of the wrong length; null when all are given. */
  private static String missingInput(JSONObject biller, JSONArray given) throws JSONException {
    JSONArray in = biller.getJSONArray("biller_input");
    for (int i = 0; i < in.length(); i++) {
      JSONObject p = in.getJSONObject(i);
      String value = "";
      for (int j = 0; given != null && j < given.length(); j++) {
        if (given.getJSONObject(j).optInt("biller_input_id") == p.getInt("biller_input_id")) {
          value = given.getJSONObject(j).optString("biller_input_value").trim();
        }
      }
      if (value.length() < Math.max(1, p.getInt("min_length")) || value.length() > p.getInt("max_length")) {
        return "Invalid " + p.getString("param_name");
      }
    }
    return null;
  }

  private static String key(JSONArray inputs) throws JSONException {
    return inputs.getJSONObject(0).optString("biller_input_value");
  }

  /** The bill: 150 plus 10 for each digit sum unit of the inputs' values. */
  private static double billAmount(JSONArray inputs) throws JSONException {
    int sum = 0;
    for (int i = 0; i < inputs.length(); i++) {
      for (char c : inputs.getJSONObject(i).optString("biller_input_value").toCharArray()) {
        if (Character.isDigit(c)) sum += c - '0';
      }
    }
    return 150 + 10 * sum;
  }

  private JSONObject find(String field, String value) {
    synchronized (payments) {
      for (JSONObject t : payments) if (t.optString(field).equals(value)) return t;
    }
    return null;
  }

  static String money(double v) {
    return String.format(Locale.US, "%.2f", v);
  }

  private static String now() {
    return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
  }

  private static String day(int plus) {
    return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() + plus * 86400000L));
  }

  private static Date parse(String s, String fmt) {
    try {
      return new SimpleDateFormat(fmt, Locale.US).parse(s);
    } catch (Exception e) {
      return null;
    }
  }

  private static Reply ok(Object actionData) throws JSONException {
    return Reply.json(obj("service_response_code", 200, "service_response_data", obj("action_data", actionData)));
  }

  private static Reply error(int code, String message) throws JSONException {
    return Reply.json(obj("service_response_code", code, "service_response_error", obj("action_data", message)));
  }

  static JSONObject obj(Object... kv) throws JSONException {
    JSONObject o = new JSONObject();
    for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
    return o;
  }

  static JSONArray arr(Object... items) {
    JSONArray a = new JSONArray();
    for (Object o : items) a.put(o);
    return a;
  }
}
