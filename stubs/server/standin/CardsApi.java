package standin;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

/**
 * Stand-in for the card (micro-ATM / POS) endpoints of partner.paymentportal.example (not the real
 * service): the app asks for a transaction id before the card reader runs, then reports the reader's
 * outcome, which is recorded. In memory, computed from the requests. Reports and complaints of this
 * service are answered by the report stand-ins already registered on the same paths.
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
          .put("status", "PENDING");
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
