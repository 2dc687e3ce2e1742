/*
 * Seeds notifications, a six-product catalogue and an opening ledger row, then registers
 * dashboard, catalogue, purchase, ledger and wallet routes on the shared StandIn server. Most
 * routes pass through authorised, which answers 401 unless the Authorization header is a non-empty
 * Bearer token that does not end in "null". error() answers HTTP 200 with the code carried in the
 * body, except for 401. A purchase by amount goes through only after markPaid for that product and
 * a successful server.debit, and then adds a ledger row; a purchase by coins only compares against
 * coins, which starts at 0. Deposits with paymode 4, reports other than Ledger, and part of the
 * wallet history are handed to WalletApi. Images are 16×16 PNGs in a single colour derived from
 * the path's hash.
 */
package standin;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import javax.imageio.ImageIO;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the partner server's dashboard endpoints (not the real service): the details and balance of each
 * agent the sign-in stand-in holds (SigninApi), the
 * banner and product images of the fixed image host (reached through the proxy setting), notifications, the
 * service/product catalogue with purchases, the ledger, the deal sheet and the wallet top-up/withdraw calls.
 * State is kept in memory. Nothing is purchased or paid at start; a purchase is refused as the server refuses an
 * unpaid order or a short balance, and only a test's own call to {@link #markPaid(int)} lets one through.
 */
public final class DashboardApi {
  static final String HOST = "partner.paymentportal.example";
  static final String IMAGES = "203.0.113.10";
  private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy/MM/dd");
  private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("dd MMM yyyy hh:mm a");

  private final StandIn server;
  private final List<JSONObject> notifications = new ArrayList<>();
  private final List<JSONObject> catalogue = new ArrayList<>();
  private final Set<Integer> paidOrders = new LinkedHashSet<>();
  private final Set<Integer> purchased = new LinkedHashSet<>();
  /** Ledger rows: date (yyyy/MM/dd), row. */
  private final List<Object[]> ledger = new ArrayList<>();
  private int coins = 0;
  private int nextTxn = 1001;

  DashboardApi(StandIn server) throws Exception {
    this.server = server;
    notification(1, "Cashback week", "Earn 1% extra on every AEPS withdrawal.", "AEPS", true);
    notification(2, "New biller", "Electricity bills of two more boards can now be paid.", "BBPS", true);
    notification(3, "Maintenance", "Money transfer is paused tonight from 1 to 2 AM.", "DMT", false);
    product(1, "Mobile Recharge", "Recharge", 9, 499, 50, false, null);
    product(2, "Money Transfer", "DMT", 1, 999, 100, false, null);
    product(3, "POS device", "Device", 19, 4999, 500, false, "Mosambee");
    product(4, "Starter combo", "AEPS + DMT", 7, 1299, 130, true, null);
    product(5, "Bill Payments", "BBPS", 6, 799, 80, false, null);
    product(6, "Micro ATM", "M-ATM", 19, 2999, 300, false, "Fingpay");
    ledger.add(new Object[] {LocalDate.now(), ledgerRow("Wallet", "Opening balance", 0, server.wallet(), "Opening balance")});

    server.on("GET", HOST, "/api/get-user-details/*", this::userDetails);
    server.on("GET", HOST, "/api/notification/get/APP/B2B", req -> authorised(req, () -> ok(new JSONArray(notifications))));
    server.on("GET", HOST, "/api/notification/read-notification/*", this::readNotification);
    server.on("GET", IMAGES, "/api/*", req -> new StandIn.Reply(200, "image/png", png(req.path())));
    server.on("GET", HOST, "/api/servicepack/service-list-get-by-id/0", req -> authorised(req, () -> items(false, false)));
    server.on("GET", HOST, "/api/servicepack/product-list-get-by-id/0", req -> authorised(req, () -> items(false, false)));
    server.on("GET", HOST, "/api/servicepack/combo-product-details-get/0", req -> authorised(req, () -> items(true, false)));
    server.on("GET", HOST, "/api/servicepack/all-purchased-service-list-get", req -> authorised(req, () -> items(false, true)));
    server.on("GET", HOST, "/api/b2b-reports/get-purchased-services/reports", req -> authorised(req, this::purchasedServices));
    server.on("GET", HOST, "/api/servicepack/product-purchased-details-get", req -> authorised(req, this::purchasedDetails));
    server.on("POST", HOST, "/api/prouctpurchasedadd/product-purchase-details-add", this::purchase);
    server.on("POST", HOST, "/api/b2b-reports/get-b2b-account-reports", this::ledger);
    server.on("*", HOST, "/api/dealsheet/deal-sheet-data-get", req -> authorised(req, this::dealSheet));
    server.on("POST", HOST, "/api/payment/initiate", this::paymentInitiate);
    server.on("GET", HOST, "/api/wallet/get-all-pg-charges", req -> authorised(req, () -> ok(new JSONArray()
        .put(pgCharge(1, "Net Banking", 1, 10)).put(pgCharge(2, "UPI", 2, 0.5)).put(pgCharge(3, "Debit Card", 3, 0.8))
        .put(pgCharge(4, "Credit Card", 4, 1.5)).put(pgCharge(5, "Wallet", 11, 1.0)))));
    server.on("POST", HOST, "/api/wallet/deposit", this::deposit);
    server.on("*", HOST, "/api/wallet/history", req -> authorised(req, this::depositHistory));
    server.on("*", HOST, "/api/wallet/check-pg-pending-status", req -> authorised(req,
        () -> ok(new JSONObject().put("message", "Payment not received yet, the top-up is still pending"))));
  }

  /** Top-ups asked for: transaction id, amount, charge, status. None is ever paid by the gateway stand-in. */
  private final List<JSONObject> deposits = new ArrayList<>();

  private static JSONObject pgCharge(int id, String mode, int modeId, double charge) throws Exception {
    return new JSONObject().put("pg_charge_id", id).put("payment_mode", mode).put("payment_mode_id", modeId)
        .put("pg_charge", charge).put("pg_charge_type", charge >= 10 ? "FLAT" : "PERCENT");
  }

  private synchronized StandIn.Reply deposit(StandIn.Req req) throws Exception {
    JSONObject body = req.json();
    if (body.optInt("paymode") == 4) return server.api(WalletApi.class).bankDeposit(req);
    return authorised(req, () -> {
      int amount;
      try {
        amount = Integer.parseInt(body.optString("amount", "0"));
      } catch (NumberFormatException e) {
        return error(400, "Invalid amount");
      }
      if (amount < 100) return error(400, "Minimum top-up amount is 100");
      String txn = "DEP" + (nextTxn++);
      double charge = body.optJSONObject("deposit_details") == null ? 0 : body.getJSONObject("deposit_details").optDouble("pg_charges", 0);
      deposits.add(new JSONObject().put("transaction_id", txn).put("amount", (double) amount).put("service_charge", charge)
          .put("tran_date", LocalDateTime.now().format(STAMP)).put("status_name", "Pending").put("mode", "Deposit")
          .put("pay_mode_name", String.valueOf(body.opt("paymode"))).put("remarks", "Wallet top-up").put("comments", ""));
      return ok(new JSONObject().put("transaction_id", txn).put("vendor", "Razorpay").put("amount", String.valueOf(amount + charge))
          .put("payment_mode", new JSONArray().put(body.opt("paymode"))).put("product_info", "deposit-pg")
          .put("udf1", JSONObject.NULL).put("udf2", JSONObject.NULL).put("udf3", JSONObject.NULL)
          .put("org_name", JSONObject.NULL).put("org_image", JSONObject.NULL));
    });
  }

  /** With showoptions the gateway's public key id; else an order for a pending top-up, paid on the gateway page. */
  private synchronized StandIn.Reply paymentInitiate(StandIn.Req req) throws Exception {
    JSONObject body = req.json();
    return authorised(req, () -> {
      if ("true".equals(req.param("showoptions"))) {
        return ok(new JSONArray().put(new JSONObject().put("key", "key_id").put("value", "rzp_standin_gateway")));
      }
      String txn = body.optString("transaction_id", "");
      for (JSONObject d : deposits) {
        if (d.getString("transaction_id").equals(txn)) {
          return ok("https://" + HOST + "/pay/checkout?order_id=order_" + txn);
        }
      }
      return error(404, "Unknown transaction");
    });
  }

  /** The wallet's statement: gateway top-ups, then the bank deposits and withdrawals the wallet calls recorded. */
  private synchronized JSONObject depositHistory() throws Exception {
    JSONArray rows = new JSONArray(deposits);
    for (JSONObject r : server.api(WalletApi.class).history()) rows.put(r);
    return ok(rows);
  }

  /** A test's own call: the order for this product has been paid, so its purchase goes through. */
  public synchronized void markPaid(int productId) {
    paidOrders.add(productId);
  }

  public synchronized boolean isPurchased(int productId) {
    return purchased.contains(productId);
  }

  public synchronized boolean isRead(int notificationId) {
    for (JSONObject n : notifications) {
      if (n.optInt("notification_message_id") == notificationId) return n.optBoolean("notification_read_status");
    }
    return false;
  }

  private void notification(int id, String title, String message, String service, boolean promotional) throws Exception {
    JSONObject n = new JSONObject();
    n.put("notification_message_id", id);
    n.put("title", title);
    n.put("message", message);
    n.put("service_name", service);
    n.put("is_promotional", promotional);
    n.put("notification_read_status", false);
    n.put("notification_image", "http://" + IMAGES + "/api/notification/" + id + ".png");
    n.put("encrypted_id", "n" + id);
    n.put("inserted_on", LocalDate.now().toString());
    n.put("expire_on", LocalDate.now().plusDays(30).toString());
    notifications.add(n);
  }

  private void product(int id, String name, String service, int serviceId, double amount, int coins, boolean combo,
      String provider) throws Exception {
    JSONObject p = new JSONObject();
    p.put("product_id", id);
    p.put("name", name);
    p.put("service_name", service);
    p.put("service_id", serviceId);
    p.put("amount", amount);
    p.put("coins", coins);
    p.put("description", name + " for your outlet");
    p.put("icon", "http://" + IMAGES + "/api/productimages/" + id + ".png");
    p.put("is_address_require", false);
    p.put("is_physical_product", serviceId == 19);
    p.put("combo", combo);
    p.put("api_provider_name", provider == null ? JSONObject.NULL : provider);
    catalogue.add(p);
  }

  interface Body {
    Object get() throws Exception;
  }

  static JSONObject ok(Object actionData) throws Exception {
    return new JSONObject().put("service_response_code", 200)
        .put("service_response_data", new JSONObject().put("action_data", actionData));
  }

  static StandIn.Reply error(int code, String message) throws Exception {
    return StandIn.Reply.json(code == 401 ? 401 : 200, new JSONObject().put("service_response_code", code)
        .put("service_response_error", new JSONObject().put("action_data", new JSONObject().put("message", message))));
  }

  /** Answers only a request that carries a bearer token; the server refuses the others. */
  static StandIn.Reply authorised(StandIn.Req req, Body body) throws Exception {
    String auth = req.header("Authorization");
    if (auth == null || !auth.startsWith("Bearer ") || auth.length() <= 7 || auth.endsWith("null")) {
      return error(401, "Unauthorized");
    }
    Object b = body.get();
    return b instanceof StandIn.Reply r ? r : StandIn.Reply.json(b);
  }

  private StandIn.Reply userDetails(StandIn.Req req) throws Exception {
    String phone = req.path().substring(req.path().lastIndexOf('/') + 1).replace("%20", " ").trim();
    return authorised(req, () -> {
      SigninApi.User agent = server.api(SigninApi.class).find(phone);
      if (agent == null) return error(404, "User not found");
      return ok(server.api(SigninApi.class).details(agent).put("coins", coins));
    });
  }

  private synchronized StandIn.Reply readNotification(StandIn.Req req) throws Exception {
    String id = req.path().substring(req.path().lastIndexOf('/') + 1);
    return authorised(req, () -> {
      for (JSONObject n : notifications) {
        if (String.valueOf(n.getInt("notification_message_id")).equals(id)) {
          n.put("notification_read_status", true);
          return ok(new JSONObject().put("message", "Notification marked as read"));
        }
      }
      return error(404, "Notification not found");
    });
  }

  private synchronized JSONObject items(boolean combos, boolean onlyPurchased) throws Exception {
    JSONArray out = new JSONArray();
    for (JSONObject p : catalogue) {
      int id = p.getInt("product_id");
      if (onlyPurchased ? !purchased.contains(id) : p.getBoolean("combo") != combos) continue;
      JSONObject o = new JSONObject(p.toString());
      o.remove("combo");
      if (combos) {
        o.put("combo_id", id).put("combo_name", p.getString("name")).put("product_ids", String.valueOf(id))
            .put("product_names", p.getString("service_name")).put("document_id", id)
            .put("document_path", "/api/productimages/" + id + ".png").put("document_url", p.getString("icon"));
      }
      o.put("purchased_by", purchased.contains(id) ? "Amount" : JSONObject.NULL);
      o.put("transaction_status", purchased.contains(id) ? "Success" : JSONObject.NULL);
      out.put(o);
    }
    return ok(out);
  }

  /** The services the agent's purchased products enable, one row per service (a fresh account has none). */
  private synchronized JSONObject purchasedServices() throws Exception {
    JSONArray out = new JSONArray();
    Set<Integer> seen = new LinkedHashSet<>();
    for (JSONObject p : catalogue) {
      if (!purchased.contains(p.getInt("product_id")) || !seen.add(p.getInt("service_id"))) continue;
      out.put(new JSONObject().put("service_id", p.getInt("service_id")).put("service_name", p.getString("service_name")));
    }
    return ok(out);
  }

  /** The agent's purchased products with the provider each runs on (the POS device's). */
  private synchronized JSONObject purchasedDetails() throws Exception {
    JSONArray out = new JSONArray();
    for (JSONObject p : catalogue) {
      if (!purchased.contains(p.getInt("product_id"))) continue;
      out.put(new JSONObject().put("product_id", p.getInt("product_id")).put("product_name", p.getString("name"))
          .put("service_id", p.getInt("service_id")).put("api_provider_name", p.get("api_provider_name")));
    }
    return ok(out);
  }

  private synchronized StandIn.Reply purchase(StandIn.Req req) throws Exception {
    JSONObject body = req.json();
    return authorised(req, () -> {
      int id = body.optInt("product_or_combo_id", -1);
      JSONObject product = null;
      for (JSONObject p : catalogue) if (p.getInt("product_id") == id) product = p;
      if (product == null) return error(404, "Product not found");
      if (purchased.contains(id)) return error(409, "Product already purchased");
      if (!body.optBoolean("is_purchased_by_amount", true)) {
        if (coins < product.getInt("coins")) return error(402, "Insufficient coins");
      } else {
        double amount = product.getDouble("amount");
        if (!paidOrders.contains(id)) {
          return error(402, server.wallet() < amount ? "Insufficient balance" : "Payment not received for this order");
        }
        if (!server.debit(amount)) return error(402, "Insufficient balance");
        ledger.add(new Object[] {LocalDate.now(), ledgerRow(product.getString("name"), "Purchase", amount, 0, "Service purchase")});
      }
      purchased.add(id);
      return ok(new JSONObject().put("message", product.getString("name") + " purchased successfully"));
    });
  }

  private JSONObject ledgerRow(String service, String type, double dr, double cr, String remark) throws Exception {
    return new JSONObject().put("service_name", service).put("transaction_type", type)
        .put("dr", dr > 0 ? String.format("%.2f", dr) : "").put("cr", cr > 0 ? String.format("%.2f", cr) : "")
        .put("balance", String.format("%.2f", server.wallet())).put("transaction_id", "TXN" + (nextTxn++))
        .put("date", LocalDateTime.now().format(STAMP)).put("remark", remark);
  }

  private synchronized StandIn.Reply ledger(StandIn.Req req) throws Exception {
    JSONObject body = req.json();
    if (!"Ledger".equals(body.optString("report_type", "Ledger"))) return server.api(WalletApi.class).report(req);
    return authorised(req, () -> {
      LocalDate from;
      LocalDate to;
      try {
        String f = body.optString("from_date", "");
        String t = body.optString("to_date", "");
        from = f.isEmpty() ? LocalDate.now() : LocalDate.parse(f, DAY);
        to = t.isEmpty() ? LocalDate.now() : LocalDate.parse(t, DAY);
      } catch (Exception e) {
        return error(400, "Invalid date range");
      }
      JSONArray rows = new JSONArray();
      for (Object[] row : ledger) {
        LocalDate day = (LocalDate) row[0];
        if (!day.isBefore(from) && !day.isAfter(to)) rows.put(row[1]);
      }
      if (rows.length() == 0) return error(404, "No records found");
      return ok(rows);
    });
  }

  private JSONObject dealSheet() throws Exception {
    JSONObject d = new JSONObject();
    d.put("recharge", new JSONArray().put(charge("operator_name", "Airtel", 2.5)).put(charge("operator_name", "Jio", 2.0)));
    d.put("dthconnection", new JSONArray().put(charge("operator_name", "Tata Play", 3.0).put("settopbox_name", "HD").put("duration", "1 month")));
    d.put("aeps", new JSONArray().put(charge("amount_range", "100 - 3000", 0.5)).put(charge("amount_range", "3001 - 10000", 10)));
    d.put("matm", new JSONArray().put(charge("amount_range", "100 - 10000", 0.4)));
    d.put("bbps", new JSONArray().put(charge("category_name", "Electricity", 1.0)));
    d.put("dmt", new JSONArray().put(charge("amount_range", "100 - 5000", 1.0).put("channel", "IMPS")));
    return ok(d);
  }

  private static JSONObject charge(String key, String value, double discount) throws Exception {
    return new JSONObject().put(key, value).put("charge_type", discount >= 5 ? "Flat" : "Percent").put("discount", discount);
  }

  /** A small solid image, a different colour for each path. */
  private static byte[] png(String path) throws Exception {
    BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
    int rgb = 0x404040 | (path.hashCode() & 0x7F7F7F);
    for (int x = 0; x < 16; x++) for (int y = 0; y < 16; y++) img.setRGB(x, y, rgb);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ImageIO.write(img, "png", out);
    return out.toByteArray();
  }
}
