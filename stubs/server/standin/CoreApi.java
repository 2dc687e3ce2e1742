/*
 * Registers one route that stores the FCMId and Version under the request's bearer token in
 * versions, answering 401 without a token and 400 without an FCMId.
 */
package standin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.json.JSONObject;

/** Stand-in endpoints for the core area (see StandIn). */
public final class CoreApi {
  static final String HOST = "partner.paymentportal.example";
  private final StandIn server;
  /** The push token and app version each signed-in session last saved. */
  public final Map<String, String> versions = new ConcurrentHashMap<>();

  CoreApi(StandIn server) {
    this.server = server;
    server.on("GET", HOST, "/api/MobileApp/save-version", this::saveVersion);
  }

  /** Refuses a request without a session token (401); a missing FCMId is a server error. */
  private StandIn.Reply saveVersion(StandIn.Req req) throws Exception {
    String auth = req.header("Authorization");
    String token = auth == null || !auth.startsWith("Bearer ") ? "" : auth.substring(7).trim();
    if (token.isEmpty() || token.equals("null")) return error(401, "Unauthorized");
    String fcmId = req.param("FCMId");
    if (fcmId == null || fcmId.isEmpty()) return error(400, "FCMId is required");
    versions.put(token, fcmId + "/" + req.param("Version"));
    return StandIn.Reply.json(new JSONObject().put("service_response_code", 200)
        .put("service_response_data", new JSONObject().put("action_data", new JSONObject().put("message", "Saved"))));
  }

  private static StandIn.Reply error(int code, String message) throws Exception {
    return StandIn.Reply.json(code, new JSONObject().put("service_response_code", code)
        .put("service_response_error", new JSONObject().put("action_data", new JSONObject().put("message", message))));
  }
}
