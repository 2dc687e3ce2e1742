package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the recharge endpoints of the payment portal (not the real service), host
 * partner.paymentportal.example: the operator and circle of a mobile number (from its first digits), the
 * operator, circle and plan lists, the recharge itself, which takes the amount from the agent's wallet and is
 * recorded (a short wallet is refused), the recharge report and history computed from the recorded recharges,
 * and the portal's complaint types, issues, raising and list.
 */
public final class RechargeApi {
  static final String HOST = "partner.paymentportal.example";
  private final StandIn server;
  /** The recharges done, oldest first. */
  public final List<JSONObject> recharges = new ArrayList<>();
  /** The complaints raised, oldest first. */
  public final List<JSONObject> complaints = new ArrayList<>();
  private int nextId = 5000;

  RechargeApi(StandIn server) {
    this.server = server;
    server.on("GET", HOST, "/api/Recharge/mobile-operator-circle-get/*", this::operatorCircle);
    server.on("POST", HOST, "/api/Recharge/recharge-details-save", this::recharge);
    server.on("GET", HOST, "/api/Recharge/operator-get/*", this::operators);
    server.on("GET", HOST, "/api/Recharge/recharge-circle-get", req -> ok(circles()));
    server.on("GET", HOST, "/api/Recharge/recharge-plan-get/*", this::plans);
    server.on("GET", HOST, "/api/recharge/recharge-transaction-data-by-searchtext-get/*", this::history);
    server.on("POST", HOST, "/api/b2b-reports/get-b2b-reports", this::report);
    server.on("GET", HOST, "/api/Complain/complain-type-get", req -> ok(new JSONArray()
        .put(new JSONObject().put("complain_type_id", "9").put("complain_type_name", "Mobile Recharge").put("is_service", true))
        .put(new JSONObject().put("complain_type_id", "11").put("complain_type_name", "DTH Recharge").put("is_service", true))));
    server.on("GET", HOST, "/api/Complain/issue-complain-mapping-get", req -> ok(new JSONArray()
        .put(issue("9", "Mobile Recharge", "1", "Recharge not received"))
        .put(issue("11", "DTH Recharge", "2", "Recharge not received"))));
    server.on("POST", HOST, "/api/Complain/complain-raise", this::raiseComplaint);
    server.on("GET", HOST, "/api/Complain/complain-report-get/*", this::complaintReport);
  }

  private static final String[][] OPERATORS = {{"1", "Airtel"}, {"2", "Jio"}, {"3", "Vi"}, {"4", "BSNL"}};
  private static final String[][] DTH_OPERATORS = {{"21", "Tata Play"}, {"22", "Airtel Digital TV"}, {"23", "Dish TV"}};
  private static final String[][] CIRCLES = {{"10", "Delhi NCR"}, {"11", "Mumbai"}, {"12", "Karnataka"}};

  /** A 10-digit number gets one operator and circle row, picked from its digits; other numbers an error. */
  private StandIn.Reply operatorCircle(StandIn.Req req) throws Exception {
    String number = req.path().substring(req.path().lastIndexOf('/') + 1);
    if (!number.matches("[6-9][0-9]{9}")) return error(400, "Invalid mobile number");
    String[] op = OPERATORS[(number.charAt(1) - '0') % OPERATORS.length];
    String[] circle = CIRCLES[(number.charAt(2) - '0') % CIRCLES.length];
    JSONObject row = new JSONObject().put("operator_id", Integer.parseInt(op[0])).put("operator_name", op[1])
        .put("circle_id", Integer.parseInt(circle[0])).put("circle_name", circle[1]);
    return ok(new JSONArray().put(row));
  }

  /** Debits the amount from the agent's wallet and records the recharge; a short wallet is a failure. */
  private synchronized StandIn.Reply recharge(StandIn.Req req) throws Exception {
    String auth = req.header("Authorization");
    if (auth == null || !auth.startsWith("Bearer ") || auth.substring(7).trim().isEmpty()) return error(401, "Unauthorized");
    JSONObject body = req.json();
    double amount = body.optDouble("amount", 0);
    String number = body.optString("mobile_number");
    if (number.length() < 8 || body.optInt("operator_id") <= 0) return error(400, "Invalid recharge details");
    String[] op = operator(body.optInt("operator_id"));
    if (op == null) return error(400, "Invalid operator");
    if (!server.debit(amount)) return error(400, "Insufficient wallet balance");
    JSONObject record = new JSONObject(body.toString()).put("id", nextId++).put("status", "SUCCESS")
        .put("operator_name", op[1]).put("on", new Date().getTime());
    recharges.add(record);
    return ok(new JSONObject().put("vendor_status", "SUCCESS")
        .put("vendor_message", "Recharge of Rs " + amount + " to " + number + " successful")
        .put("current_balance", server.wallet()).put("transaction_id", record.getInt("id")));
  }

  private static String[] operator(int id) {
    for (String[][] list : new String[][][] {OPERATORS, DTH_OPERATORS}) {
      for (String[] op : list) if (Integer.parseInt(op[0]) == id) return op;
    }
    return null;
  }

  private static boolean signedIn(StandIn.Req req) {
    String auth = req.header("Authorization");
    return auth != null && auth.startsWith("Bearer ") && !auth.substring(7).trim().isEmpty()
        && !auth.substring(7).trim().equals("null");
  }

  /** Operators of service 9 (mobile) or 11 (DTH). */
  private StandIn.Reply operators(StandIn.Req req) throws Exception {
    String service = req.path().substring(req.path().lastIndexOf('/') + 1);
    String[][] list = service.equals("9") ? OPERATORS : service.equals("11") ? DTH_OPERATORS : null;
    if (list == null) return error(400, "Unknown service");
    JSONArray out = new JSONArray();
    for (String[] op : list) {
      out.put(new JSONObject().put("operator_id", Integer.parseInt(op[0])).put("operator_name", op[1])
          .put("service_id", Integer.parseInt(service)));
    }
    return ok(out);
  }

  private static JSONArray circles() throws Exception {
    JSONArray out = new JSONArray();
    for (String[] c : CIRCLES) out.put(new JSONObject().put("circle_id", Integer.parseInt(c[0])).put("circle_name", c[1]));
    return out;
  }

  /** /{circle}/{operator}: two plan groups of the operator. */
  private StandIn.Reply plans(StandIn.Req req) throws Exception {
    String[] p = req.path().split("/");
    String[] op = operator(Integer.parseInt(p[p.length - 1]));
    if (op == null) return error(400, "Invalid operator");
    JSONArray out = new JSONArray();
    Object[][] plans = {{1, "Unlimited", 199, 28}, {1, "Unlimited", 299, 56}, {2, "Data", 19, 1}};
    for (int i = 0; i < plans.length; i++) {
      out.put(new JSONObject().put("plan_id", i + 1).put("operator_id", Integer.parseInt(op[0])).put("operator_name", op[1])
          .put("category_id", plans[i][0]).put("category", plans[i][1]).put("circle_id", Integer.parseInt(p[p.length - 2]))
          .put("price", plans[i][2]).put("validity", plans[i][3]).put("talk_time", 0).put("description", plans[i][1] + " pack"));
    }
    return ok(out);
  }

  private boolean isDth(JSONObject r) {
    return "DTH".equalsIgnoreCase(r.optString("recharge_for"));
  }

  /** /{top10 or number or transaction id}/{Mobile Recharge|DTH Recharge}: newest first. */
  private synchronized StandIn.Reply history(StandIn.Req req) throws Exception {
    if (!signedIn(req)) return error(401, "Unauthorized");
    String[] p = req.path().split("/");
    String key = p[p.length - 2];
    boolean dth = p[p.length - 1].startsWith("DTH");
    JSONArray out = new JSONArray();
    for (int i = recharges.size() - 1; i >= 0; i--) {
      JSONObject r = recharges.get(i);
      if (isDth(r) != dth) continue;
      if (key.equals("top10") ? out.length() >= 10
          : !key.equals(r.optString("mobile_number")) && !key.equals(String.valueOf(r.getInt("id")))) continue;
      out.put(new JSONObject().put("recharge_id", r.getInt("id")).put("mobile_number", r.optString("mobile_number"))
          .put("amount", r.getDouble("amount")).put("transaction_id", String.valueOf(r.getInt("id")))
          .put("recharge_on", new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US).format(new Date(r.getLong("on"))))
          .put("status_id", 1).put("status_name", "Successful").put("operator_id", r.getInt("operator_id"))
          .put("operator_name", r.getString("operator_name")).put("discount", 0));
    }
    return ok(out);
  }

  /** Card transactions (service 19, see CardsApi), or service 9 (mobile) or 11 (DTH) recharges between from_date and to_date (yyyy/MM/dd), status 0 or 1 (successful). */
  private synchronized StandIn.Reply report(StandIn.Req req) throws Exception {
    if (!signedIn(req)) return error(401, "Unauthorized");
    JSONObject body = req.json();
    int service = body.optInt("service_id");
    int status = body.optInt("status_id");
    SimpleDateFormat day = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
    long from = 0, to = Long.MAX_VALUE;
    try {
      from = day.parse(body.optString("from_date")).getTime();
      to = day.parse(body.optString("to_date")).getTime() + 86_400_000L;
    } catch (java.text.ParseException e) {
      // no range given: all dates
    }
    if (service == 19) return ok(server.api(CardsApi.class).report(status, from, to));
    JSONArray out = new JSONArray();
    for (JSONObject r : recharges) {
      if ((service == 11) != isDth(r) || (service != 9 && service != 11)) continue;
      if (status != 0 && status != 1 || r.getLong("on") < from || r.getLong("on") >= to) continue;
      out.put(new JSONObject().put("record_id", r.getInt("id")).put("mobile_number", r.optString("mobile_number"))
          .put("transaction_id", String.valueOf(r.getInt("id")))
          .put("date", new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US).format(new Date(r.getLong("on"))))
          .put("user_name", "Agent").put("status", "Successful").put("amount", r.getDouble("amount")).put("commission", 0));
    }
    return ok(out);
  }

  private static JSONObject issue(String typeId, String typeName, String issueId, String issueName) throws Exception {
    return new JSONObject().put("complain_type_id", typeId).put("complain_type_name", typeName)
        .put("issue_id", issueId).put("issue_name", issueName).put("service_id", typeId).put("service_name", typeName);
  }

  /** Stores a complaint on a known transaction; comments are required. */
  private synchronized StandIn.Reply raiseComplaint(StandIn.Req req) throws Exception {
    if (!signedIn(req)) return error(401, "Unauthorized");
    JSONObject b = req.json();
    if (b.optString("transaction_id").trim().isEmpty() || b.optString("comments").trim().isEmpty()) {
      return error(400, "Transaction id and comments are required");
    }
    JSONObject type = b.optJSONObject("complain_type");
    String typeId = type == null ? "" : String.valueOf(type.opt("complain_type_id"));
    JSONObject c = new JSONObject().put("complain_id", "RC" + nextId++)
        .put("inserted_on", new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US).format(new Date()))
        .put("complain_type_id", typeId).put("complain_type_name", typeId.equals("11") ? "DTH Recharge" : "Mobile Recharge")
        .put("transaction_id", b.getString("transaction_id")).put("issue_id", String.valueOf(b.getJSONObject("issue_type").opt("issue_id")))
        .put("issue_name", "Recharge not received").put("comments", b.getString("comments")).put("status_id", "5")
        .put("status_name", "Open").put("resolution", "").put("inserted_by", "Agent");
    complaints.add(c);
    return ok(new JSONObject().put("complain_id", c.getString("complain_id")));
  }

  /** /{flag}/{search or null}/{from}/{to}/{status 0 all, 5 open, 6 closed, 7 in progress}. */
  private synchronized StandIn.Reply complaintReport(StandIn.Req req) throws Exception {
    if (!signedIn(req)) return error(401, "Unauthorized");
    String[] p = req.path().substring(req.path().indexOf("complain-report-get/") + 20).split("/");
    String search = p.length > 1 && !p[1].equals("null") ? p[1] : null;
    String status = p.length > 4 ? p[4] : "0";
    JSONArray out = new JSONArray();
    for (JSONObject c : complaints) {
      if (!status.equals("0") && !status.equals(c.getString("status_id"))) continue;
      if (search != null && !c.getString("complain_id").contains(search) && !c.getString("transaction_id").contains(search)) continue;
      out.put(c);
    }
    return ok(out);
  }

  private static StandIn.Reply ok(Object actionData) throws Exception {
    return StandIn.Reply.json(new JSONObject().put("service_response_code", 200)
        .put("service_response_data", new JSONObject().put("action_data", actionData)));
  }

  private static StandIn.Reply error(int code, String message) throws Exception {
    return StandIn.Reply.json(code, new JSONObject().put("service_response_code", code)
        .put("service_response_error", new JSONObject().put("action_data", new JSONObject().put("message", message))));
  }
}
