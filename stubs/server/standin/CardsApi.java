/*
 * Registers card-transaction routes on the shared StandIn server. Initiate accepts a ten-digit
 * mobile starting 6 to 9 and an amount from 100 to 10000 in steps of 100, then records a PENDING
 * transaction under the next MATM id. Update sets SUCCESS or FAILED with the reader's details, and
 * status-check returns the record. report() filters the same list by status and by a time window
 * that includes from and excludes to.
 */
package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the card (micro-ATM / POS) endpoints of partner.paymentportal.example (not the real
 * service): the app asks for a transaction id before the card reader runs, then reports the reader's
 * outcome, which is recorded. In memory, computed from the requests. Reports (service 19) and complaints of
 * this service are asked on the paths the recharge stand-in answers, which hands the reports on to report().
 */
public final class CardsApi {
  static final String HOST = "partner.paymentportal.example";

  private final StandIn server;
  /** Transactions initiated, with the outcome once reported. */
  public final List<JSONObject> transactions = new ArrayList<>();
  private int nextId = 5000;

  CardsApi(StandIn server) {
    this.server = server;
    server.on("POST", HOST, "/api/mini-atm/initiate", req -> {
      JSONObject b = req.json();
      int amount = b.optInt("amount");
      if (!b.optString("mobile").matches("[6-9][0-9]{9}") || amount < 100 || amount > 10000 || amount % 100 != 0) {
        return error(400, "Please enter a valid mobile number and amount");
      }
      JSONObject t = new JSONObject().put("transaction_id", "MATM" + (nextId++)).put("amount", amount)
          .put("mobile", b.optString("mobile")).put("remark", b.optString("remark"))
          .put("is_sale", b.optBoolean("is_sale")).put("api_provider", b.optString("api_provider"))
          .put("status", "PENDING").put("on", System.currentTimeMillis());
      synchronized (transactions) {
        transactions.add(t);
      }
      return ok(t.getString("transaction_id"));
    });
    server.on("POST", HOST, "/api/mini-atm/update", req -> {
      JSONObject b = req.json();
      JSONObject t = find(b.optString("transaction_id"));
      if (t == null) return error(404, "Transaction not found");
      t.put("status", b.optBoolean("is_success") ? "SUCCESS" : "FAILED").put("rrn", b.optString("rrn"))
          .put("card_number", b.optString("card_number")).put("status_code", b.optString("status_code"))
          .put("log_text", b.optString("log_text"));
      return ok("Transaction updated");
    });
    server.on("POST", HOST, "/api/mini-atm/status-check", req -> {
      JSONObject t = find(req.json().optString("transaction_id"));
      return t == null ? error(404, "Transaction not found") : ok(t);
    });
  }

  /** Report rows (service 19) made between from and to, of one status (1 successful, 2 pending, 3 rejected) or all (0). */
  JSONArray report(int status, long from, long to) throws org.json.JSONException {
    String[] names = {null, "Successful", "Pending", "Rejected"};
    JSONArray out = new JSONArray();
    synchronized (transactions) {
      for (JSONObject t : transactions) {
        String name = t.getString("status").equals("SUCCESS") ? names[1] : t.getString("status").equals("PENDING") ? names[2] : names[3];
        if (status != 0 && (status >= names.length || !name.equals(names[status]))) continue;
        if (t.getLong("on") < from || t.getLong("on") >= to) continue;
        out.put(new JSONObject().put("transaction_id", t.getString("transaction_id")).put("amount", t.getInt("amount"))
            .put("customer_mobile", t.getString("mobile")).put("status", name).put("api_provider_name", t.getString("api_provider"))
            .put("transaction_type", t.getBoolean("is_sale") ? "Sale" : "Withdrawal").put("card_number", t.optString("card_number"))
            .put("rrn_number", t.optString("rrn")).put("user_name", "Agent").put("commission", 0).put("tds", 0)
            .put("date", new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US).format(new Date(t.getLong("on")))));
      }
    }
    return out;
  }

  /** The recorded transaction with this id, or null. */
  public JSONObject find(String id) {
    synchronized (transactions) {
      for (JSONObject t : transactions) {
        if (t.optString("transaction_id").equals(id)) return t;
      }
    }
    return null;
  }

  static StandIn.Reply ok(Object actionData) throws org.json.JSONException {
    return StandIn.Reply.json(new JSONObject().put("service_response_code", 200)
        .put("service_response_data", new JSONObject().put("action_data", actionData)));
  }

  static StandIn.Reply error(int code, String message) throws org.json.JSONException {
    return StandIn.Reply.json(new JSONObject().put("service_response_code", code)
        .put("service_response_error", new JSONObject().put("action_data", new JSONObject().put("message", message))));
  }
}
