package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the money-transfer partner (not the real service), host partner.remit.example: senders per
 * channel with their monthly limit, the OTPs it issues, beneficiaries, banks, transfers, reports and complaints,
 * all in memory and computed from the requests. A wrong OTP is refused; a transfer lowers the sender's limit on
 * the channel and the agent's wallet, and is recorded.
 */
public final class DmtApi {
  static final String HOST = "partner.remit.example";
  static final String API = "/api/remittance/";
  /** A sender's limit on one channel when registered. */
  public static final double CHANNEL_LIMIT = 25000;

  /** Complaint types served: id, name, is_service. */
  private static final Object[][] COMPLAINT_TYPES = {{"17", "Money Transfer", true}, {"2", "Other", false}};
  /** The issues of each complaint type: type id, issue id, name, service id. */
  private static final String[][] ISSUES = {{"17", "1", "Amount debited but not credited", "17"},
      {"17", "2", "Transaction pending for long", "17"}, {"2", "3", "Other issue", "0"}};

  private final StandIn server;
  private final Random random = new Random();
  private final List<String> channels = List.of("Channel 1", "Channel 2");
  /** channel + "/" + mobile -> sender. */
  private final Map<String, Sender> senders = new LinkedHashMap<>();
  /** mobile or beneficiary id -> the OTP issued and not yet used. */
  private final Map<String, String> otps = new LinkedHashMap<>();
  private final Map<String, Beneficiary> beneficiaries = new LinkedHashMap<>();
  private final List<JSONObject> transactions = new ArrayList<>();
  private final List<JSONObject> complaints = new ArrayList<>();
  private int nextId = 1000;

  static final class Sender {
    String mobile, channel, firstName, lastName, address;
    boolean verified;
    double limit = CHANNEL_LIMIT;
  }

  static final class Beneficiary {
    String id, senderMobile, account, ifsc, mobile, name, bankName, channel;
    boolean verified, registered;
  }

  DmtApi(StandIn server) {
    this.server = server;
    server.on("GET", HOST, API + "get-channels", req -> {
      JSONArray list = new JSONArray();
      for (int i = 0; i < channels.size(); i++) {
        list.put(new JSONObject().put("channel_name", channels.get(i)).put("priority", i + 1).put("channel_id", i + 1));
      }
      return ok(list);
    });
    server.on("POST", HOST, API + "is-sender-registered/*", req -> {
      Sender s = senders.get(req.json().optString("channel") + "/" + last(req.path()));
      if (s == null) return ok(new JSONObject().put("registration_status", "NOTREGISTERED").put("otp", false));
      if (!s.verified) {
        issueOtp(s.mobile);
        return ok(new JSONObject().put("registration_status", "OTPPENDING").put("otp", true));
      }
      return ok(new JSONObject().put("registration_status", "REGISTERED").put("otp", false));
    });
    server.on("POST", HOST, API + "register-sender", req -> {
      JSONObject b = req.json();
      String mobile = b.optString("sender_mobile_number");
      String channel = b.optString("channel");
      if (!mobile.matches("[6-9][0-9]{9}") || !channels.contains(channel) || b.optString("first_name").isEmpty()) {
        return error(400, "Sender mobile number, name and channel are required");
      }
      Sender s = senders.computeIfAbsent(channel + "/" + mobile, k -> new Sender());
      s.mobile = mobile;
      s.channel = channel;
      s.firstName = b.optString("first_name");
      s.lastName = b.optString("last_name");
      s.address = b.optString("address");
      issueOtp(mobile);
      return ok(new JSONObject().put("registration_status", "OTPPENDING").put("otp", true)
          .put("message", "OTP sent to " + mobile));
    });
    server.on("POST", HOST, API + "verify-otp", req -> {
      JSONObject b = req.json();
      boolean forBeneficiary = b.optBoolean("for_beneficiary");
      String key = forBeneficiary ? b.optString("beneficiary_id") : b.optString("sender_mobile");
      String otp = otps.get(key);
      if (otp == null || !otp.equals(b.optString("otp"))) return error(400, "Invalid OTP");
      otps.remove(key);
      if (forBeneficiary) {
        Beneficiary ben = beneficiaries.get(key);
        if (ben != null) ben.registered = true;
      } else {
        Sender s = senders.get(b.optString("channel") + "/" + key);
        if (s != null) s.verified = true;
      }
      return ok(new JSONObject().put("message", "OTP verified"));
    });
    server.on("POST", HOST, API + "sender-balance/*", req -> {
      Sender s = senders.get(req.json().optString("channel") + "/" + last(req.path()));
      if (s == null || !s.verified) return error(404, "Sender is not registered on this channel");
      String next = nextChannel(s);
      return ok(new JSONObject().put("first_name", s.firstName).put("last_name", s.lastName)
          .put("available_limit", s.limit).put("channel_exhausted", s.limit < 100)
          .put("next_channel", next == null ? JSONObject.NULL : next));
    });
    server.on("POST", HOST, API + "get-beneficiaries/*", req -> {
      String mobile = last(req.path());
      JSONArray list = new JSONArray();
      for (Beneficiary ben : beneficiaries.values()) {
        if (ben.senderMobile.equals(mobile) && ben.registered) list.put(json(ben));
      }
      return ok(list);
    });
    server.on("GET", HOST, "/api/Miscellaneous/get-banks", req -> {
      JSONArray list = new JSONArray();
      String[][] banks = {{"1", "State Bank of India", "SBIN0000001"}, {"2", "Punjab National Bank", "PUNB0000001"},
          {"3", "Bank of Baroda", "BARB0000001"}};
      for (String[] bank : banks) {
        list.put(new JSONObject().put("bank_id", bank[0]).put("bank_name", bank[1]).put("ifsc_code", bank[2])
            .put("bank_logo", "http://203.0.113.10/api/banks/" + bank[0] + ".png").put("neft_available", true)
            .put("imps_available", true).put("account_verification_available", true));
      }
      return ok(list);
    });
    server.on("POST", HOST, API + "validate-beneficiary", req -> {
      JSONObject b = req.json();
      String account = b.optString("beneficiary_account_number");
      if (!account.matches("[0-9]{9,18}") || !b.optString("beneficiary_ifsc_code").matches("[A-Z]{4}0[A-Z0-9]{6}")) {
        return error(400, "Invalid account number or IFSC");
      }
      // The account holder's name as the bank would return it, made from the account number's last digits.
      StringBuilder name = new StringBuilder("Account Holder ");
      for (char c : account.substring(account.length() - 4).toCharArray()) name.append((char) ('A' + c - '0'));
      return ok(new JSONObject().put("beneficiary_name", name.toString()));
    });
    server.on("GET", HOST, API + "get-service-charge/*", req -> {
      String[] parts = req.path().split("/");
      double amount = Double.parseDouble(parts[parts.length - 1]);
      // One percent, at least 10.
      return ok(new JSONObject().put("applicable_service_charge", Math.max(10, Math.round(amount) / 100.0)));
    });
    server.on("POST", HOST, API + "register-beneficiary", req -> {
      JSONObject b = req.json();
      Sender s = senders.get(b.optString("channel") + "/" + b.optString("sender_mobile_number"));
      if (s == null || !s.verified) return error(400, "Sender is not registered on this channel");
      if (!b.optString("beneficiary_account_number").matches("[0-9]{9,18}") || b.optString("beneficiary_name").isEmpty()) {
        return error(400, "Beneficiary account number and name are required");
      }
      Beneficiary ben = new Beneficiary();
      ben.id = String.valueOf(nextId++);
      ben.senderMobile = s.mobile;
      ben.channel = s.channel;
      ben.account = b.optString("beneficiary_account_number");
      ben.ifsc = b.optString("beneficiary_ifsc_code");
      ben.mobile = b.optString("beneficiary_mobile_number");
      ben.name = b.optString("beneficiary_name");
      ben.bankName = bankOf(ben.ifsc);
      ben.verified = b.optBoolean("is_account_verified");
      beneficiaries.put(ben.id, ben);
      // An account not verified by the bank is confirmed by the sender's OTP.
      if (!ben.verified) {
        issueOtp(ben.id);
        return ok(new JSONObject().put("registration_status", "OTPPENDING").put("otp", true)
            .put("beneficiary_id", ben.id).put("message", "OTP sent to " + s.mobile));
      }
      ben.registered = true;
      return ok(new JSONObject().put("registration_status", "REGISTERED").put("otp", false)
          .put("beneficiary_id", ben.id).put("message", "Beneficiary registered"));
    });
    server.on("POST", HOST, API + "transfer-fund-full", req -> transfer(req.json()));
    server.on("GET", HOST, API + "get-agent-transaction/*", req -> {
      String[] parts = req.path().split("/");
      String key = parts[parts.length - 2];
      JSONArray list = new JSONArray();
      List<JSONObject> all = new ArrayList<>(transactions);
      java.util.Collections.reverse(all);
      for (JSONObject t : all) {
        if (key.equals("top10") ? list.length() < 10
            : key.equals(t.getString("transaction_id")) || key.equals(t.getString("identifier"))) {
          list.put(t);
        }
      }
      if (list.length() == 0 && !key.equals("top10")) return error(404, "No transaction found");
      return ok(list);
    });
    server.on("GET", HOST, API + "get-transaction-details", req -> {
      JSONObject t = find(req.param("transactionid"));
      return t == null ? error(404, "No transaction found") : ok(t.getString("status"));
    });
    server.on("POST", HOST, "/api/b2b-reports/get-b2b-reports", req -> {
      JSONObject body = req.json();
      int statusId = body.optInt("status_id");
      SimpleDateFormat day = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
      Date from = day.parse(body.optString("from_date", "1970/01/01"));
      Date to = new Date(day.parse(body.optString("to_date", "2999/12/31")).getTime() + 86_400_000L);
      SimpleDateFormat stamp = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US);
      JSONArray list = new JSONArray();
      for (JSONObject t : transactions) {
        Date on = stamp.parse(t.getString("inserted_on"));
        if (!on.before(from) && on.before(to) && (statusId == 0 || statusId == t.getInt("status_id"))) {
          list.put(new JSONObject().put("transaction_id", t.get("transaction_id")).put("date", t.get("inserted_on"))
              .put("status", t.get("status")).put("amount", t.get("amount")).put("sender_mobile", t.get("sender_mobile"))
              .put("account_number", t.get("beneficiary_account")).put("rrn_number", t.get("bank_rrn")));
        }
      }
      return ok(list);
    });
    server.on("GET", HOST, "/api/Complain/complain-type-get", req -> {
      JSONArray list = new JSONArray();
      for (Object[] t : COMPLAINT_TYPES) {
        list.put(new JSONObject().put("complain_type_id", t[0]).put("complain_type_name", t[1]).put("is_service", t[2]));
      }
      return ok(list);
    });
    server.on("GET", HOST, "/api/Complain/issue-complain-mapping-get", req -> {
      JSONArray list = new JSONArray();
      for (String[] i : ISSUES) list.put(issue(i[0], i[1], i[2], i[3]));
      return ok(list);
    });
    server.on("POST", HOST, "/api/Complain/complain-raise", req -> {
      JSONObject b = req.json();
      if (b.optString("transaction_id").isEmpty() || b.optString("comments").isEmpty()) {
        return error(400, "Transaction id and comments are required");
      }
      // A service complaint names its type by service_id (complain_type_id 0), another by complain_type_id.
      JSONObject t = b.getJSONObject("complain_type");
      boolean service = t.optBoolean("is_service");
      String chosen = String.valueOf(service ? b.opt("service_id") : t.opt("complain_type_id"));
      String issueId = String.valueOf(b.getJSONObject("issue_type").opt("issue_id"));
      String[] issue = null;
      for (String[] i : ISSUES) if (i[1].equals(issueId) && (service ? i[3] : i[0]).equals(chosen)) issue = i;
      if (issue == null) return error(400, "Invalid complaint or issue type");
      Object[] type = null;
      for (Object[] ct : COMPLAINT_TYPES) if (ct[0].equals(issue[0])) type = ct;
      JSONObject c = new JSONObject().put("complain_id", String.valueOf(nextId++)).put("inserted_on", now())
          .put("complain_type_id", issue[0]).put("complain_type_name", type[1]).put("transaction_id", b.getString("transaction_id"))
          .put("issue_id", issueId).put("issue_name", issue[2]).put("comments", b.getString("comments"))
          .put("status_id", "5").put("status_name", "Open").put("resolution", "").put("inserted_by", "agent");
      complaints.add(c);
      return ok(new JSONObject().put("message", "Complaint " + c.getString("complain_id") + " registered"));
    });
    server.on("GET", HOST, "/api/Complain/complain-report-get/*", req -> {
      String[] parts = req.path().split("/");
      String search = parts[parts.length - 4];
      String status = parts[parts.length - 1];
      JSONArray list = new JSONArray();
      for (JSONObject c : complaints) {
        if ((status.equals("0") || status.equals(c.getString("status_id")))
            && (search.equals("null") || c.getString("complain_id").contains(search)
                || c.getString("transaction_id").contains(search))) {
          list.put(c);
        }
      }
      return ok(list);
    });
  }

  /** The OTP last issued for a sender mobile or a beneficiary id (a test reads it as the SMS would show it). */
  public synchronized String otpFor(String key) {
    return otps.get(key);
  }

  /** A sender's remaining limit on a channel, or -1 when not registered there. */
  public synchronized double limit(String channel, String mobile) {
    Sender s = senders.get(channel + "/" + mobile);
    return s == null ? -1 : s.limit;
  }

  /** Registers and verifies a sender directly, as an earlier visit would have (for a test's set-up). */
  public synchronized void addSender(String channel, String mobile, String firstName, String lastName) {
    Sender s = new Sender();
    s.mobile = mobile;
    s.channel = channel;
    s.firstName = firstName;
    s.lastName = lastName;
    s.verified = true;
    senders.put(channel + "/" + mobile, s);
  }

  /** Adds a registered beneficiary of a sender (for a test's set-up); returns its id. */
  public synchronized String addBeneficiary(String channel, String senderMobile, String name, String account, String ifsc) {
    Beneficiary ben = new Beneficiary();
    ben.id = String.valueOf(nextId++);
    ben.senderMobile = senderMobile;
    ben.channel = channel;
    ben.name = name;
    ben.account = account;
    ben.ifsc = ifsc;
    ben.mobile = senderMobile;
    ben.bankName = bankOf(ifsc);
    ben.verified = true;
    ben.registered = true;
    beneficiaries.put(ben.id, ben);
    return ben.id;
  }

  /** The recorded transfers, oldest first. */
  public synchronized List<JSONObject> transactions() {
    return new ArrayList<>(transactions);
  }

  /** Makes a transfer as the app would send it (for a test's set-up); returns the transaction id. */
  public synchronized String record(String channel, String senderMobile, String beneficiaryId, double amount)
      throws Exception {
    transfer(new JSONObject().put("channel", channel).put("sender_mobile", senderMobile)
        .put("beneficiary_id", beneficiaryId).put("amount", amount).put("transaction_charge", 10));
    return transactions.get(transactions.size() - 1).getString("transaction_id");
  }

  /** Sets a recorded transfer's status, as the bank's later answer would (for a test's set-up). */
  public synchronized void settle(String transactionId, int statusId, String status) throws Exception {
    JSONObject t = find(transactionId);
    t.put("status_id", String.valueOf(statusId)).put("status", status);
  }

  private synchronized StandIn.Reply transfer(JSONObject b) throws Exception {
    Sender s = senders.get(b.optString("channel") + "/" + b.optString("sender_mobile"));
    Beneficiary ben = beneficiaries.get(b.optString("beneficiary_id"));
    if (s == null || !s.verified) return error(400, "Sender is not registered on this channel");
    if (ben == null || !ben.registered || !ben.senderMobile.equals(s.mobile)) return error(400, "Beneficiary not found");
    double amount = b.optDouble("amount");
    double charge = b.optDouble("transaction_charge");
    if (!(amount >= 100)) return error(400, "Minimum transfer amount is 100");
    if (amount > s.limit) return error(400, "Amount exceeds the sender's available limit of " + s.limit);
    if (!server.debit(amount + charge)) return error(400, "Insufficient wallet balance");
    s.limit -= amount;
    String id = String.valueOf(nextId++);
    JSONObject t = new JSONObject().put("transaction_id", id).put("amount", amount).put("inserted_on", now())
        .put("api_provider_id", "1").put("sender_mobile", s.mobile).put("beneficiary_account", ben.account)
        .put("beneficiary_ifsc", ben.ifsc).put("beneficiary_mobile_no", ben.mobile).put("actual_name", ben.name)
        .put("bank_rrn", String.valueOf(100000000000L + random.nextInt(1000000000)))
        .put("api_provider_transaction_id", "P" + id).put("status_id", "1").put("status", "Successful")
        .put("is_imps", b.optBoolean("is_imps")).put("service_charge", charge).put("channel_name", s.channel)
        .put("api_provider_name", "stand-in").put("comp_code", "DMT").put("identifier", b.optString("idenifier", id))
        .put("sender_name", (s.firstName + " " + s.lastName).trim()).put("beneficiary_name", ben.name)
        .put("bank_name", ben.bankName).put("commission_given", true).put("discount", "0")
        .put("agent_commission", String.valueOf(Math.round(charge * 40) / 100.0)).put("agent_tds", "0")
        .put("distributor_commission", "0").put("master_distributor_commission", "0")
        .put("super_distributor_commission", "0").put("distributor_tds", "0").put("master_distributor_tds", "0")
        .put("super_distributor_tds", "0").put("user_id", "agent").put("agent_id", "agent")
        .put("distributor_id", "distributor").put("master_distributor_id", "master")
        .put("super_distributor_id", "super");
    transactions.add(t);
    String next = nextChannel(s);
    return ok(new JSONObject().put("list_transactions", new JSONArray().put(new JSONObject().put("transaction_id", id)))
        .put("next_channel", next == null ? JSONObject.NULL : next));
  }

  // The channel after the sender's one, for a "send more" beyond this channel's limit.
  private String nextChannel(Sender s) {
    int i = channels.indexOf(s.channel);
    return i >= 0 && i + 1 < channels.size() ? channels.get(i + 1) : null;
  }

  private JSONObject find(String id) throws Exception {
    for (JSONObject t : transactions) if (t.getString("transaction_id").equals(id)) return t;
    return null;
  }

  private synchronized void issueOtp(String key) {
    otps.put(key, String.format("%06d", random.nextInt(1000000)));
  }

  private static String bankOf(String ifsc) {
    if (ifsc == null) return "";
    if (ifsc.startsWith("SBIN")) return "State Bank of India";
    if (ifsc.startsWith("PUNB")) return "Punjab National Bank";
    if (ifsc.startsWith("BARB")) return "Bank of Baroda";
    return "Bank " + (ifsc.length() >= 4 ? ifsc.substring(0, 4) : ifsc);
  }

  private static JSONObject json(Beneficiary ben) throws Exception {
    return new JSONObject().put("beneficiary_account", ben.account).put("beneficiary_id", ben.id)
        .put("beneficiary_bank_id", "").put("beneficiary_ifsc", ben.ifsc).put("beneficiary_mobile_no", ben.mobile)
        .put("beneficiary_name", ben.name).put("beneficiary_unique_id", "U" + ben.id).put("bank_name", ben.bankName)
        .put("registration_status", "REGISTERED").put("neft_available", true).put("imps_available", true)
        .put("is_account_verified", ben.verified);
  }

  private static JSONObject issue(String typeId, String issueId, String name, String serviceId)
      throws Exception {
    return new JSONObject().put("complain_type_id", typeId).put("complain_type_name", "").put("issue_id", issueId)
        .put("issue_name", name).put("service_id", serviceId).put("service_name", "");
  }

  private static String last(String path) {
    return path.substring(path.lastIndexOf('/') + 1);
  }

  private static String now() {
    return new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date());
  }

  static StandIn.Reply ok(Object actionData) throws Exception {
    return StandIn.Reply.json(new JSONObject().put("service_response_code", 200)
        .put("service_response_data", new JSONObject().put("action_data", actionData)));
  }

  static StandIn.Reply error(int code, String message) throws Exception {
    return StandIn.Reply.json(code, new JSONObject().put("service_response_code", code)
        .put("service_response_error", new JSONObject().put("action_data", new JSONObject().put("message", message))));
  }
}
