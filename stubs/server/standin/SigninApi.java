package standin;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the partner server's sign-in endpoints (not the real service): login, the account check after
 * login, the sign-up availability checks, the OTPs it issues (sign-up and forgot password), sign-up save,
 * password change, and the registration step the account is at. Users, passwords, OTPs and tokens live in
 * memory; a wrong password or OTP is refused. A test reads an issued OTP with {@link #otpFor(String)} (the
 * real server sends it by SMS/e-mail) and may add accounts in other states with {@link #addUser}.
 */
public final class SigninApi {
  static final String HOST = "partner.paymentportal.example";

  /** An account. step = the registration process step the account is at (see RegisterScreen). */
  public static final class User {
    public final int id;
    public final String mobile;
    public String email;
    public String password;
    public String firstName = "";
    public String lastName = "";
    public String compCode;
    public boolean kycComplete;
    public int status;
    public int step;
    public String completedOn;
    public JSONObject personal;
    public JSONObject business;

    User(int id, String mobile, String email, String password) {
      this.id = id;
      this.mobile = mobile;
      this.email = email;
      this.password = password;
    }
  }

  private final StandIn server;
  private final SecureRandom random = new SecureRandom();
  private final Map<String, User> users = new LinkedHashMap<>();
  private final Map<String, User> tokens = new HashMap<>();
  private final Map<String, User> resetTokens = new HashMap<>();
  /** Issued, not yet used OTPs by mobile number or e-mail address. */
  private final Map<String, String> otps = new HashMap<>();
  /** Mobile numbers and e-mail addresses proven by OTP for a sign-up not yet saved. */
  private final Set<String> verified = new HashSet<>();
  private int nextId = 1;

  SigninApi(StandIn server) {
    this.server = server;
    // A built-in agent: KYC verified, account active (every area answers for each account held here).
    User agent = addUser("9876543210", "ravi@agent.example", "Ravi@1234", true, 1, 0);
    agent.firstName = "Ravi";
    agent.lastName = "Kumar";

    server.on("POST", HOST, "/api/login/validate", this::login);
    // The login's account check asks for user "null" and is answered by the token (DashboardApi answers the others).
    server.on("GET", HOST, "/api/get-user-details/null", this::userDetails);
    server.on("GET", HOST, "/api/user/getCurrentProcess/*", this::currentProcess);
    server.on("GET", HOST, "/api/check_availability/signup/mobileNo/*", req -> ok(find(last(req)) != null));
    server.on("GET", HOST, "/api/check_availability/signup/email/*", req -> ok(find(last(req)) != null));
    server.on("GET", HOST, "/api/check_availability/signup/compcode/*", this::compCode);
    server.on("POST", HOST, "/api/generate-and-send-otp", this::generateOtp);
    server.on("POST", HOST, "/api/verify-otp", this::verifyOtp);
    server.on("POST", HOST, "/api/signup/savedata", this::signUp);
    server.on("POST", HOST, "/api/change-password/", this::changePassword);
    server.on("GET", HOST, "/api/signup/get-pincode-data/*", this::pincodes);
    server.on("GET", HOST, "/api/check_availability/signup/personalpancard/*", req -> ok(taken("pan", last(req))));
    server.on("GET", HOST, "/api/check_availability/signup/businesspancard/*", req -> ok(taken("pan", last(req))));
    server.on("GET", HOST, "/api/check_availability/signup/gst/*", req -> ok(taken("gst", last(req))));
    server.on("GET", HOST, "/api/user/UpdateProcess/*", this::updateProcess);
    server.on("POST", HOST, "/api/personal-details/save", req -> save(req, true));
    server.on("POST", HOST, "/api/business-details/save", req -> save(req, false));
    server.on("GET", HOST, "/api/kyc/get-user-kyc-documents", this::kycDocuments);
    server.on("POST", "files.example", "/api/file/upload", this::upload);
    server.on("POST", HOST, "/api/kyc/update", this::kycUpdate);
    server.on("GET", HOST, "/api/mobileapp/get-video-kyc-message", this::videoMessage);
  }

  /** KYC document types asked for (id, name). */
  private static final Object[][] DOCUMENTS = {{1, "Aadhaar Card"}, {2, "PAN Card"}, {3, "Shop Photo"}};
  /** Uploaded files by id: the uploading user and the size in bytes. */
  private final Map<Integer, Object[]> uploads = new HashMap<>();
  private int nextUpload = 501;

  /** true when another account already registered this PAN / GST number (what the app reads as "taken"). */
  private synchronized boolean taken(String kind, String number) {
    for (User u : users.values()) {
      JSONObject d = "gst".equals(kind) ? u.business : u.personal;
      if (d != null && (number.equalsIgnoreCase(d.optString("pan_number")) || number.equalsIgnoreCase(d.optString("pancard_number"))
          || number.equalsIgnoreCase(d.optString("gst_number")))) return true;
    }
    return false;
  }

  /** Records the registration step the app reports (path .../processId/stepId). */
  private synchronized StandIn.Reply updateProcess(StandIn.Req req) throws Exception {
    User u = byToken(req);
    if (u == null) return error(401, "Unauthorized");
    u.step = Integer.parseInt(last(req));
    return ok(true);
  }

  /** Saves the personal (then step 5, business) or business details (then step 9, KYC documents). */
  private synchronized StandIn.Reply save(StandIn.Req req, boolean personal) throws Exception {
    User u = byToken(req);
    if (u == null) return error(401, "Unauthorized");
    JSONObject body = req.json();
    if (personal) {
      if (body.optString("first_name").isEmpty() || body.isNull("pin_code_id")) return error(400, "Please fill in your details");
      u.personal = body;
      u.firstName = body.optString("first_name");
      u.lastName = body.optString("last_name");
      u.step = 5;
    } else {
      if (body.optString("business_name").isEmpty() || body.optJSONObject("bank") == null) return error(400, "Please fill in your business details");
      u.business = body;
      u.step = 9;
    }
    return ok("Details saved successfully");
  }

  private synchronized StandIn.Reply kycDocuments(StandIn.Req req) throws Exception {
    if (byToken(req) == null) return error(401, "Unauthorized");
    JSONArray list = new JSONArray();
    for (Object[] d : DOCUMENTS) {
      list.put(new JSONObject().put("document_type_id", d[0]).put("document_name", d[1]).put("is_rejected", false));
    }
    return ok(list);
  }

  /** Takes a multipart upload (field fileItem) and answers the new file's id. */
  private synchronized StandIn.Reply upload(StandIn.Req req) throws Exception {
    User u = byToken(req);
    if (u == null) return error(401, "Unauthorized");
    if (!req.body().contains("name=\"fileItem\"")) return error(400, "No file");
    int id = nextUpload++;
    uploads.put(id, new Object[] {u, req.body().length()});
    return ok(id);
  }

  /** Links an uploaded file to a KYC document type (type 4 = the video). */
  private synchronized StandIn.Reply kycUpdate(StandIn.Req req) throws Exception {
    User u = byToken(req);
    if (u == null) return error(401, "Unauthorized");
    Object[] file = uploads.get(req.json().optInt("document_id"));
    if (file == null || file[0] != u) return error(400, "Unknown document");
    return ok(true);
  }

  private synchronized StandIn.Reply videoMessage(StandIn.Req req) throws Exception {
    User u = byToken(req);
    if (u == null) return error(401, "Unauthorized");
    return ok("I, " + u.firstName + " " + u.lastName + ", confirm that I am applying to become an agent and that the"
        + " documents I uploaded are mine.");
  }

  /** Pincodes served (pincode id, pincode, city, state). */
  private static final Object[][] PINCODES = {
    {1L, 400001L, "Mumbai", "Maharashtra"}, {2L, 400002L, "Mumbai", "Maharashtra"},
    {3L, 411001L, "Pune", "Maharashtra"}, {4L, 110001L, "New Delhi", "Delhi"}, {5L, 560001L, "Bengaluru", "Karnataka"}};

  /** The served pincodes that start with the digits asked for. */
  private StandIn.Reply pincodes(StandIn.Req req) throws Exception {
    String prefix = last(req);
    JSONArray list = new JSONArray();
    for (Object[] p : PINCODES) {
      if (String.valueOf(p[1]).startsWith(prefix)) {
        list.put(new JSONObject().put("pincode_id", p[0]).put("pincode", p[1]).put("city_name", p[2])
            .put("state_name", p[3]).put("mix_name", p[1] + " - " + p[2] + ", " + p[3]));
      }
    }
    return list.length() == 0 ? error(404, "Service currently not available in your area") : ok(list);
  }

  /** Adds an account (for a test's own set-up); returns it. */
  public synchronized User addUser(String mobile, String email, String password, boolean kycComplete, int status,
      int step) {
    User u = new User(nextId++, mobile, email, password);
    u.compCode = "AGT" + (1000 + u.id);
    u.kycComplete = kycComplete;
    u.status = status;
    u.step = step;
    users.put(mobile, u);
    return u;
  }

  /** The OTP last issued to this mobile number or e-mail address (the real server sends it by SMS / e-mail). */
  public synchronized String otpFor(String target) {
    return otps.get(target);
  }

  /** The account with this mobile number or e-mail address, or null. */
  public synchronized User find(String login) {
    for (User u : users.values()) {
      if (u.mobile.equals(login) || (u.email != null && u.email.equalsIgnoreCase(login))) return u;
    }
    return null;
  }

  /** Issues a session token for the account, as a login does (also for a test's set-up). */
  public synchronized String signIn(User u) {
    String token = UUID.randomUUID().toString();
    tokens.put(token, u);
    return token;
  }

  /** The account a request's bearer token belongs to, or null. */
  public synchronized User byToken(StandIn.Req req) {
    String auth = req.header("Authorization");
    return auth == null || !auth.startsWith("Bearer ") ? null : tokens.get(auth.substring(7));
  }

  static String last(StandIn.Req req) {
    return req.path().substring(req.path().lastIndexOf('/') + 1).replace("%20", " ").trim();
  }

  static StandIn.Reply ok(Object actionData) throws Exception {
    return StandIn.Reply.json(new JSONObject().put("service_response_code", 200)
        .put("service_response_data", new JSONObject().put("action_data", actionData)));
  }

  /** A refusal as the server sends it: HTTP 200 (401 for a missing login) with the code and message in the body. */
  static StandIn.Reply error(int code, String message) throws Exception {
    return StandIn.Reply.json(code == 401 ? 401 : 200, new JSONObject().put("service_response_code", code)
        .put("service_response_error", new JSONObject().put("action_data", new JSONObject().put("message", message))));
  }

  /** A string member, or null when it is missing or JSON null. */
  static String str(JSONObject o, String key) throws Exception {
    return o == null || o.isNull(key) ? null : o.optString(key);
  }

  private synchronized StandIn.Reply login(StandIn.Req req) throws Exception {
    JSONObject body = req.json();
    User u = find(body.optString("b2b_user_login_name").replace("%20", " "));
    if (u == null || !u.password.equals(body.optString("b2b_user_login_password"))) {
      return error(400, "Invalid username or password");
    }
    return ok(new JSONObject().put("token", signIn(u)).put("random", Long.toHexString(random.nextLong())));
  }

  private synchronized StandIn.Reply userDetails(StandIn.Req req) throws Exception {
    User u = byToken(req);
    if (u == null) return error(401, "Unauthorized");
    return ok(details(u));
  }

  /** The account's details as the server answers get-user-details. */
  synchronized JSONObject details(User u) throws Exception {
    return new JSONObject().put("user_id", u.id).put("first_name", u.firstName).put("last_name", u.lastName)
        .put("email", u.email).put("mobile", u.mobile).put("comp_code", u.compCode).put("balance", server.wallet())
        .put("coins", 0).put("user_type_id", 4).put("user_type", "Retailer").put("is_kyc_complete", u.kycComplete)
        .put("status", u.status).put("state_id", "27").put("latitude", "19.07").put("longitude", "72.87");
  }

  private synchronized StandIn.Reply currentProcess(StandIn.Req req) throws Exception {
    User u = byToken(req);
    if (u == null) return error(401, "Unauthorized");
    JSONObject row = new JSONObject().put("process_id", last(req)).put("process_step_id", String.valueOf(u.step))
        .put("completed_on", u.completedOn == null ? JSONObject.NULL : u.completedOn);
    return ok(new JSONArray().put(row));
  }

  private synchronized StandIn.Reply compCode(StandIn.Req req) throws Exception {
    String code = last(req);
    for (User u : users.values()) if (code.equalsIgnoreCase(u.compCode)) return ok(true);
    return ok(false);
  }

  private String issue(String target) {
    String otp = String.format("%06d", random.nextInt(1_000_000));
    otps.put(target, otp);
    return otp;
  }

  /** Issues an OTP to each non-null mobile number / e-mail address in the request. */
  private synchronized StandIn.Reply generateOtp(StandIn.Req req) throws Exception {
    JSONObject body = req.json();
    String mobile = str(body.optJSONObject("mobile"), "mobile_number");
    String email = str(body.optJSONObject("email"), "email_id");
    if (mobile == null && email == null) return error(400, "Mobile number or email is required");
    if ("Forgot Password".equals(body.optString("process_name")) && find(mobile) == null) {
      return error(400, "This mobile number is not registered with us");
    }
    if (mobile != null) issue(mobile);
    if (email != null) issue(email.toLowerCase());
    return ok("OTP sent successfully");
  }

  private boolean check(String target, String otp) {
    if (target == null || otp == null || !otp.equals(otps.get(target))) return false;
    otps.remove(target);
    return true;
  }

  /**
   * Checks the OTPs in the request. The reply carries the result both as action_data.{mobile,email}.isverified
   * (sign-up) and under action_data.item1 with a password-reset token in item2 (forgot password).
   */
  private synchronized StandIn.Reply verifyOtp(StandIn.Req req) throws Exception {
    JSONObject body = req.json();
    JSONObject m = body.optJSONObject("mobile");
    JSONObject e = body.optJSONObject("email");
    String mobile = str(m, "mobile_number");
    String email = str(e, "email_id");
    boolean mobileOk = check(mobile, str(m, "otp"));
    boolean emailOk = email != null && check(email.toLowerCase(), str(e, "otp"));
    if (mobileOk) verified.add(mobile);
    if (emailOk) verified.add(email.toLowerCase());
    JSONObject result = new JSONObject()
        .put("mobile", new JSONObject().put("mobile_number", mobile == null ? JSONObject.NULL : mobile).put("isverified", mobileOk))
        .put("email", new JSONObject().put("email_id", email == null ? JSONObject.NULL : email).put("isverified", emailOk));
    JSONObject action = new JSONObject(result.toString()).put("item1", result);
    User u = mobileOk ? find(mobile) : null;
    if (u != null && "Forgot Password".equals(body.optString("process_name"))) {
      String token = UUID.randomUUID().toString();
      resetTokens.put(token, u);
      action.put("item2", token);
    }
    return ok(action);
  }

  /** Saves a sign-up whose mobile number and e-mail were both proven by OTP; the account starts at step 4. */
  private synchronized StandIn.Reply signUp(StandIn.Req req) throws Exception {
    JSONObject body = req.json();
    String mobile = body.optString("b2b_user_mobile");
    String email = body.optString("b2b_user_email_id").toLowerCase();
    String password = body.optString("b2b_user_password");
    if (!verified.contains(mobile) || !verified.contains(email)) {
      return error(400, "Please verify your mobile number and email");
    }
    if (find(mobile) != null || find(email) != null) return error(400, "User already registered");
    if (password.length() < 8) return error(400, "Password is too short");
    verified.remove(mobile);
    verified.remove(email);
    User u = addUser(mobile, email, password, false, 0, 4);
    return ok(new JSONObject().put("user_id", u.id).put("message", "Registered successfully"));
  }

  private synchronized StandIn.Reply changePassword(StandIn.Req req) throws Exception {
    String auth = req.header("Authorization");
    User u = auth == null || !auth.startsWith("Bearer ") ? null : resetTokens.remove(auth.substring(7));
    if (u == null) return error(400, "The reset link has expired, please try again");
    String password = req.json().optString("b2b_user_new_password");
    if (password.length() < 8) return error(400, "Password is too short");
    u.password = password;
    return ok("Your password has been changed successfully");
  }
}
