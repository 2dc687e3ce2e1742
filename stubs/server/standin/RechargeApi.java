package standin;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the recharge endpoints of the payment portal (not the real service), host
 * partner.paymentportal.example: the operator and circle of a mobile number (from its first digits) and the
 * recharge itself, which takes the amount from the agent's wallet and is recorded; a short wallet is refused.
 */
public final class RechargeApi {
  static final String HOST = "partner.paymentportal.example";
  private final StandIn server;
  /** The recharges done, oldest first. */
  public final List<JSONObject> recharges = new ArrayList<>();
  private int nextId = 5000;

  RechargeApi(StandIn server) {
    this.server = server;
    server.on("GET", HOST, "/api/Recharge/mobile-operator-circle-get/*", this::operatorCircle);
    server.on("POST", HOST, "/api/Recharge/recharge-details-save", this::recharge);
  }

  private static final String[][] OPERATORS = {{"1", "Airtel"}, {"2", "Jio"}, {"3", "Vi"}, {"4", "BSNL"}};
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
  private StandIn.Reply recharge(StandIn.Req req) throws Exception {
    String auth = req.header("Authorization");
    if (auth == null || !auth.startsWith("Bearer ") || auth.substring(7).trim().isEmpty()) return error(401, "Unauthorized");
    JSONObject body = req.json();
    double amount = body.optDouble("amount", 0);
    String number = body.optString("mobile_number");
    if (number.length() < 8 || body.optInt("operator_id") <= 0) return error(400, "Invalid recharge details");
    if (!server.debit(amount)) return error(400, "Insufficient wallet balance");
    JSONObject record = new JSONObject(body.toString()).put("id", nextId++).put("status", "SUCCESS");
    recharges.add(record);
    return ok(new JSONObject().put("vendor_status", "SUCCESS")
        .put("vendor_message", "Recharge of Rs " + amount + " to " + number + " successful")
        .put("current_balance", server.wallet()).put("transaction_id", record.getInt("id")));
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
