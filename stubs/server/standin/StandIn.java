package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import org.json.JSONObject;

/**
 * Stand-in for the partner servers the app calls (not the real service): one in-process server for the fixed
 * hosts, reached only through JVM settings (hosts file, trust store, http proxy for the fixed image IP).
 * Each area registers its endpoints in its own *Api class; state lives in memory and is computed from requests.
 */
public final class StandIn implements AutoCloseable {

  /** One request as the server saw it. */
  public record Req(String method, String host, String path, String query, Map<String, List<String>> headers,
                    String body) {
    public String header(String name) {
      for (Map.Entry<String, List<String>> e : headers.entrySet()) {
        if (e.getKey().equalsIgnoreCase(name)) return e.getValue().get(0);
      }
      return null;
    }

    /** The body as JSON (empty object when the body is not JSON). */
    public JSONObject json() {
      try {
        return new JSONObject(body);
      } catch (Exception e) {
        return new JSONObject();
      }
    }

    /** A query-string or form-body parameter. */
    public String param(String name) {
      for (String src : new String[] {query, body}) {
        if (src == null) continue;
        for (String pair : src.split("&")) {
          int i = pair.indexOf('=');
          if (i > 0 && URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8).equals(name)) {
            return URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
          }
        }
      }
      return null;
    }
  }

  /** The answer to a request. */
  public record Reply(int code, String type, byte[] body) {
    public static Reply json(Object body) {
      return json(200, body);
    }

    public static Reply json(int code, Object body) {
      return new Reply(code, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
    }
  }

  public interface Route {
    Reply handle(Req req) throws Exception;
  }

  public final List<Req> hits = new CopyOnWriteArrayList<>();
  /** The agent's main wallet, shared by every area that spends from it. */
  private double wallet = 10000.00;
  private final Map<String, Route> routes = new LinkedHashMap<>();
  private final Map<Class<?>, Object> apis = new HashMap<>();
  private final ExecutorService pool = Executors.newCachedThreadPool();
  private final HttpsServer https;
  private final HttpServer proxy;

  /** Robolectric puts Conscrypt first; SunJSSE must initialise once without it (see recipe README). */
  static synchronized void initSunJsseWithoutConscrypt() throws Exception {
    java.security.Provider conscrypt = java.security.Security.getProvider("Conscrypt");
    int pos = java.util.Arrays.asList(java.security.Security.getProviders()).indexOf(conscrypt) + 1;
    if (conscrypt != null) java.security.Security.removeProvider("Conscrypt");
    try {
      SSLContext c = SSLContext.getInstance("TLS", "SunJSSE");
      c.init(null, null, null);
      c.createSSLEngine();
    } finally {
      if (conscrypt != null) java.security.Security.insertProviderAt(conscrypt, pos);
    }
  }

  private StandIn() throws Exception {
    initSunJsseWithoutConscrypt();
    char[] pass = System.getProperty("standin.storepass").toCharArray();
    KeyStore ks = KeyStore.getInstance("PKCS12");
    try (InputStream in = new FileInputStream(System.getProperty("standin.keystore"))) {
      ks.load(in, pass);
    }
    KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
    kmf.init(ks, pass);
    SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
    tls.init(kmf.getKeyManagers(), null, null);
    InetAddress lo = InetAddress.getByName(System.getProperty("standin.ip", "127.0.0.1"));
    https = HttpsServer.create(new InetSocketAddress(lo, 443), 0);
    https.setHttpsConfigurator(new HttpsConfigurator(tls));
    https.createContext("/", this::handle);
    https.setExecutor(pool);
    proxy = HttpServer.create(new InetSocketAddress(lo, Integer.getInteger("http.proxyPort")), 0);
    proxy.createContext("/", this::handle);
    proxy.setExecutor(pool);
    register(new CoreApi(this));
    register(new SigninApi(this));
    register(new DashboardApi(this));
    register(new WalletApi(this));
    register(new RechargeApi(this));
    register(new AepsApi(this));
    register(new DmtApi(this));
    register(new BbpsApi(this));
    register(new CardsApi(this));
    https.start();
    proxy.start();
  }

  public static StandIn start() throws Exception {
    return new StandIn();
  }

  private void register(Object api) {
    apis.put(api.getClass(), api);
  }

  /** The area's stand-in, for a test's own calls (for example to mark an order paid). */
  public <T> T api(Class<T> type) {
    return type.cast(apis.get(type));
  }

  /** Answers METHOD (or "*") on host+path; a path ending in "*" matches by prefix. Host "203.0.113.10" is the proxy. */
  public void on(String method, String host, String path, Route route) {
    routes.put(method + " " + host + path, route);
  }

  public synchronized double wallet() {
    return wallet;
  }

  /** Takes amount from the wallet; false (and nothing taken) when the balance is short. */
  public synchronized boolean debit(double amount) {
    if (amount <= 0 || amount > wallet) return false;
    wallet -= amount;
    return true;
  }

  public synchronized void credit(double amount) {
    wallet += amount;
  }

  private Route find(String method, String host, String path) {
    for (String m : new String[] {method, "*"}) {
      Route r = routes.get(m + " " + host + path);
      if (r != null) return r;
    }
    for (Map.Entry<String, Route> e : routes.entrySet()) {
      String k = e.getKey();
      if (k.endsWith("*") && (k.startsWith(method + " ") || k.startsWith("* "))
          && (host + path).startsWith(k.substring(k.indexOf(' ') + 1, k.length() - 1))) {
        return e.getValue();
      }
    }
    return null;
  }

  private void handle(HttpExchange ex) throws IOException {
    String host = ex.getRequestURI().getHost();
    if (host == null) {
      host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
    }
    String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    Req req = new Req(ex.getRequestMethod(), host, ex.getRequestURI().getPath(), ex.getRequestURI().getRawQuery(),
        new HashMap<>(ex.getRequestHeaders()), body);
    hits.add(req);
    System.out.println("[stand-in] " + req.method() + " " + host + ex.getRequestURI() + " "
        + (body.length() > 300 ? body.substring(0, 300) + "..." : body));
    Reply reply;
    Route route = find(req.method(), host, req.path());
    try {
      reply = route == null ? new Reply(404, "text/plain", ("no stand-in for " + host + req.path()).getBytes())
          : route.handle(req);
    } catch (Exception e) {
      e.printStackTrace();
      reply = Reply.json(500, new JSONObject(Map.of("message", String.valueOf(e.getMessage()))));
    }
    ex.getResponseHeaders().set("Content-Type", reply.type());
    ex.sendResponseHeaders(reply.code(), reply.body().length == 0 ? -1 : reply.body().length);
    try (OutputStream os = ex.getResponseBody()) {
      os.write(reply.body());
    }
  }

  /** The requests seen on a path (newest last). */
  public List<Req> hits(String path) {
    List<Req> out = new ArrayList<>();
    for (Req r : hits) if (r.path().equals(path)) out.add(r);
    return out;
  }

  @Override
  public void close() {
    https.stop(0);
    proxy.stop(0);
    pool.shutdownNow();
  }
}
