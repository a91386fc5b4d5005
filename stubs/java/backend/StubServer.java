/*
 * Stand-in for the app's own REST backend (DESIGN.md, "The app's own REST backend"): a small HTTP
 * server on 127.0.0.1 that answers the app's endpoints from seed data and the state it keeps.
 * This file is its core: the route table, the {code, message, flag, data, isTrainee, isSmallvip}
 * envelope, the token check (-5), the users kept in memory, the seed files and the test hooks.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {

    /** The work of one route: returns the envelope's data (a JsonElement, a bean, null), a Reply or a Raw. */
    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A failed call, answered as the envelope with this code and message. */
    public static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        public final int code;

        public Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A success with a message of its own. */
    public static final class Reply {
        final Object data;
        final String message;

        public Reply(Object data, String message) {
            this.data = data;
            this.message = message;
        }
    }

    /** A body sent as it is (pictures), not wrapped in the envelope. */
    public static final class Raw {
        final String contentType;
        final byte[] bytes;

        public Raw(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private static final class Route {
        final boolean token;
        final Handler handler;

        Route(boolean token, Handler handler) {
            this.token = token;
            this.handler = handler;
        }
    }

    /** The seed files there are: backend/seed-AREA.json on the class path. */
    static final String[] AREAS = {"catalog", "login", "home", "hall", "search", "exam", "qa", "note",
            "live", "learners", "personal", "profile", "wallet", "settings"};

    public static final int TOKEN_INVALID = -5;
    static final String OK_MESSAGE = "操作成功";

    static final Gson GSON = new Gson();
    final Random random = new SecureRandom();

    private final int requestedPort;
    private HttpServer http;
    private ExecutorService pool;
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final Map<String, JsonObject> seeds = new HashMap<>();

    private final Map<String, User> usersById = new LinkedHashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    private int nextId = 1001;

    /** Login state: the captcha of each phone, the SMS code of each phone, WeChat bind tokens → openid. */
    final Map<String, String> captchas = new HashMap<>();
    final Map<String, String[]> smsCodes = new HashMap<>();
    final Map<String, String> bindTokens = new HashMap<>();

    public StubServer(int port) {
        this.requestedPort = port;
        open("GET /img/", r -> new Raw("image/png", Png.placeholder(r.path())));
        LoginRoutes.register(this);
        HomeRoutes.register(this);
        HallRoutes.register(this);
        SearchRoutes.register(this);
        ExamRoutes.register(this);
        QaRoutes.register(this);
        NoteRoutes.register(this);
        LiveRoutes.register(this);
        LearnersRoutes.register(this);
        PersonalRoutes.register(this);
        ProfileRoutes.register(this);
        WalletRoutes.register(this);
        SettingsRoutes.register(this);
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("backend.port", "18080"));
        StubServer server = new StubServer(port);
        server.start();
        System.out.println("Stand-in backend listening on " + server.base() + "/");
    }

    // ---- life ----

    /** Binds 127.0.0.1 (port 0 = any free port, see port()) and loads the seed afresh. */
    public synchronized void start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", requestedPort), 0);
        http.createContext("/", this::serve);
        pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.start();
        seeds.clear();
        for (String area : AREAS) seed(area);
    }

    public synchronized void stop() {
        if (http != null) http.stop(0);
        if (pool != null) pool.shutdownNow();
        http = null;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** http://127.0.0.1:PORT, what "{base}" in the seed files becomes. */
    public String base() {
        return "http://127.0.0.1:" + port();
    }

    // ---- routes ----

    /** Adds a route "METHOD /path" (exact path) that takes the `token` header: no known token ⇒ code -5. */
    public void route(String methodAndPath, Handler h) {
        routes.put(methodAndPath, new Route(true, h));
    }

    /** Adds a route that takes no token (the request's user is still known when a valid token comes). */
    public void open(String methodAndPath, Handler h) {
        routes.put(methodAndPath, new Route(false, h));
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Route route = routes.get(ex.getRequestMethod() + " " + path);
            if (route == null && path.startsWith("/img/")) route = routes.get(ex.getRequestMethod() + " /img/");
            if (route == null) {
                send(ex, 404, "text/plain;charset=UTF-8", ("No route " + ex.getRequestMethod() + " " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req r = new Req(this, ex);
            Object out;
            synchronized (this) {
                r.user = userByToken(r.header("token"));
                try {
                    if (route.token && r.user == null) throw new Fail(TOKEN_INVALID, "登录已失效，请重新登录");
                    out = route.handler.handle(r);
                    if (!(out instanceof Raw)) out = envelope(0, out, r.user);
                } catch (Fail f) {
                    out = envelope(f.code, new Reply(null, f.getMessage()), r.user);
                }
            }
            if (out instanceof Raw) send(ex, 200, ((Raw) out).contentType, ((Raw) out).bytes);
            else send(ex, 200, "application/json;charset=UTF-8", out.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain;charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject envelope(int code, Object out, User user) {
        Reply reply = out instanceof Reply ? (Reply) out : new Reply(out, OK_MESSAGE);
        JsonObject env = new JsonObject();
        env.addProperty("code", code);
        if (reply.message != null) env.addProperty("message", reply.message);
        env.addProperty("flag", code == 0);
        JsonElement data = reply.data instanceof JsonElement ? (JsonElement) reply.data : GSON.toJsonTree(reply.data);
        if (!data.isJsonNull()) env.add("data", data);
        env.addProperty("isTrainee", user == null ? 0 : user.isTrainee);
        env.addProperty("isSmallvip", user == null ? 0 : user.isSmallvip);
        return env;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    // ---- seed data ----

    /** The seed of an area (backend/seed-AREA.json, "{base}" replaced), loaded once per server; mutable, so handlers keep their changes in it. */
    public synchronized JsonObject seed(String area) {
        JsonObject seed = seeds.get(area);
        if (seed == null) {
            seed = new JsonObject();
            try (InputStream in = StubServer.class.getClassLoader().getResourceAsStream("backend/seed-" + area + ".json")) {
                if (in != null) {
                    String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{base}", base());
                    seed = JsonParser.parseString(text).getAsJsonObject();
                }
            } catch (IOException e) {
                throw new IllegalStateException("seed " + area, e);
            }
            seeds.put(area, seed);
        }
        return seed;
    }

    /** The array `name` of an area's seed (made empty if absent). */
    public JsonArray array(String area, String name) {
        JsonObject seed = seed(area);
        if (!seed.has(name)) seed.add(name, new JsonArray());
        return seed.getAsJsonArray(name);
    }

    /** The objects of array `name` of an area's seed, live (changing one changes the seed). */
    public List<JsonObject> rows(String area, String name) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : array(area, name)) rows.add(e.getAsJsonObject());
        return rows;
    }

    /** The first object of array `name` whose `key` equals value (compared as text), or null. */
    public JsonObject row(String area, String name, String key, Object value) {
        for (JsonObject o : rows(area, name)) {
            if (o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsString().equals(String.valueOf(value))) return o;
        }
        return null;
    }

    // ---- users ----

    public synchronized User user(String userId) {
        return usersById.get(userId);
    }

    public synchronized User userByToken(String token) {
        return token == null ? null : usersByToken.get(token);
    }

    public synchronized User userByPhone(String phone) {
        for (User u : usersById.values()) if (phone.equals(u.phone)) return u;
        return null;
    }

    public synchronized Collection<User> users() {
        return new ArrayList<>(usersById.values());
    }

    /** A new user: neither trainee nor member, balance 0. */
    synchronized User createUser(String phone) {
        int id = nextId++;
        User u = new User(100000 + id, String.valueOf(100000 + id), phone);
        u.nickName = "学员" + phone.substring(Math.max(0, phone.length() - 4));
        u.avatarUrl = base() + "/img/avatar-" + id + ".png";
        usersById.put(u.userId, u);
        return u;
    }

    /** Gives the user a new token (the old one stops working) and returns it. */
    synchronized String issueToken(User u) {
        if (u.token != null) usersByToken.remove(u.token);
        u.token = UUID.randomUUID().toString().replace("-", "");
        usersByToken.put(u.token, u);
        return u.token;
    }

    // ---- test hooks (Java only; nothing over HTTP reaches these) ----

    /** Test hook: signs a phone in as a successful SMS login would (making the user if new); use its token. */
    public synchronized User signIn(String phone) {
        User u = userByPhone(phone);
        if (u == null) u = createUser(phone);
        issueToken(u);
        return u;
    }

    /** Test hook: gives a user "balance" (K-coins), "isTrainee" or "isSmallvip" (0/1). Only tests may call it. */
    public synchronized void grant(String userId, String field, Object value) {
        User u = usersById.get(userId);
        if (u == null) throw new IllegalArgumentException("no user " + userId);
        int v = ((Number) value).intValue();
        switch (field) {
            case "balance": u.balance = v; break;
            case "isTrainee": u.isTrainee = v; break;
            case "isSmallvip": u.isSmallvip = v; break;
            default: throw new IllegalArgumentException("cannot grant " + field);
        }
    }

    /** Test hook: the code drawn on the phone's current captcha picture, or null. */
    public synchronized String captchaCode(String phone) {
        return captchas.get(phone);
    }

    /** Test hook: the SMS code last "sent" to the phone (as printed), or null. */
    public synchronized String smsCode(String phone) {
        String[] c = smsCodes.get(phone);
        return c == null ? null : c[0];
    }

    // ---- helpers for the areas ----

    /** A success answer with its own message. */
    public static Reply ok(Object data, String message) {
        return new Reply(data, message);
    }

    /** A failure to throw: `throw StubServer.fail(1, "验证码错误")`. */
    public static Fail fail(int code, String message) {
        return new Fail(code, message);
    }

    /** Page `page` (1-based) of `size` items. */
    public static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= all.size() || size <= 0 ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** How many pages `total` items make at `size` a page. */
    public static int pageSum(int total, int size) {
        return size <= 0 ? 0 : (total + size - 1) / size;
    }

    /** A JSON object from key, value pairs; null values are left out. */
    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            JsonElement v = json(kv[i + 1]);
            if (!v.isJsonNull()) o.add((String) kv[i], v);
        }
        return o;
    }

    /** A JSON array of the given elements (JsonElements, strings, numbers, booleans). */
    public static JsonArray arr(Collection<?> items) {
        JsonArray a = new JsonArray();
        for (Object item : items) a.add(json(item));
        return a;
    }

    /** A copy of the given members of o (absent ones left out). */
    public static JsonObject pick(JsonObject o, String... keys) {
        JsonObject c = new JsonObject();
        for (String k : keys) if (o.has(k)) c.add(k, o.get(k).deepCopy());
        return c;
    }

    static JsonElement json(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) return arr((Collection<?>) v);
        return GSON.toJsonTree(v);
    }

    /** Member of o as int/String/boolean, with a default when absent or null. */
    public static int num(JsonObject o, String key, int def) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : def;
    }

    public static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    public static boolean bool(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsBoolean();
    }
}
