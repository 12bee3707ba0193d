// Stand-in for the app's HTTP backend: a small working server (JDK com.sun.net.httpserver, loopback only)
// that answers every URL the client calls (utils/ServerAddressUtil and the Retrofit interfaces in
// net/dal/call), in the client's JSON envelopes. Its state lives in memory, seeded at start from seed.json
// beside this file; nothing is written to disk. Run it alone with main (default port 8088), or call
// startForTests() to run it in-process on the port the build reserves.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StubServer {
    public static final int DEFAULT_PORT = 8088;
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** Who may call a route: anyone; a guest (no token) or a signed-in user; a signed-in user only. */
    enum Auth { OPEN, GUEST, USER }

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    private static final class Route {
        final Auth auth;
        final Handler handler;

        Route(Auth auth, Handler handler) {
            this.auth = auth;
            this.handler = handler;
        }
    }

    private static final Map<String, Route> ROUTES = new HashMap<>();
    private static String testBase;

    static void on(String path, Auth auth, Handler handler) {
        ROUTES.put(path, new Route(auth, handler));
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stubserver.port", DEFAULT_PORT);
        start(port);
        System.out.println("Stand-in backend on http://127.0.0.1:" + port + "/");
    }

    /**
     * Starts the server for tests on the port of the system property financeclient.server, which
     * the build sets to a free port and ServerAddressUtil reads (default: the default port). When
     * the port is taken already, another Robolectric sandbox of this JVM serves it, and the tests
     * use that one (lastMessageTo then reads only this sandbox's outbox).
     */
    public static synchronized String startForTests() {
        if (testBase == null) {
            String base = System.getProperty("financeclient.server", "http://127.0.0.1:" + DEFAULT_PORT + "/");
            try {
                start(java.net.URI.create(base).getPort());
            } catch (IOException busy) {
                // served by another sandbox already
            }
            testBase = base;
        }
        return testBase;
    }

    /** The code drawn on the last picture captcha the server made: what a user reads off the image. */
    public static String lastPictureCode() {
        return Db.lastPicture;
    }

    /** The seeded single records (advert, version...), for tests that need another server state. */
    public static JsonObject config() {
        return Db.config;
    }

    /** The last text "sent" by SMS or mail to an address (phone with prefix, or e-mail): the outbox. */
    public static String lastMessageTo(String address) {
        return Db.outbox.get(address);
    }

    /** The rows the server holds in a table (reports, orders...), for tests that check what it stored. */
    public static List<JsonObject> table(String name) {
        return Db.rows(name);
    }

    static HttpServer start(int port) throws IOException {
        Db.load();
        Users.routes();
        News.routes();
        Lives.routes();
        Shows.routes();
        Stocks.routes();
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", StubServer::exchange);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        return http;
    }

    private static void exchange(HttpExchange ex) throws IOException {
        Object out;
        Req r = null;
        try {
            r = new Req(ex);
            Route route = ROUTES.get(r.path);
            if (route == null && r.path.startsWith("files/")) {
                out = Users.file(r);
            } else if (route == null && r.path.startsWith("img/")) {
                out = News.image(r);
            } else if (route == null) {
                out = null;
            } else if (route.auth != Auth.OPEN && (r.user == null && !r.token.isEmpty()
                    || route.auth == Auth.USER && r.user == null)) {
                out = fail(401, "登录已失效，请重新登录");
            } else {
                out = route.handler.handle(r);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            out = fail(500, "服务器错误: " + e);
        } catch (Exception e) {
            out = fail(400, "请求有误: " + e.getMessage());
        }
        byte[] bytes;
        String type = "application/json;charset=utf-8";
        // Each connection closes after its answer, a 404 too: the client's pool would outlive the server's idle timeout.
        ex.getResponseHeaders().set("Connection", "close");
        if (out == null) {
            bytes = "not found".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(404, bytes.length);
        } else {
            if (out instanceof Raw) {
                bytes = ((Raw) out).bytes;
                type = ((Raw) out).type;
            } else {
                // Seeded links are written "@/..." (alone or in a comma list) and answered against the address the client used.
                String base = r == null ? "/" : r.base;
                bytes = GSON.toJson((JsonElement) out).replaceAll("([\",])@/", "$1" + base).getBytes(StandardCharsets.UTF_8);
            }
            if (out instanceof Raw) {
                ((Raw) out).headers.forEach(ex.getResponseHeaders()::set);
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, bytes.length);
        }
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** A non-JSON answer (an image, a file, a page). */
    static final class Raw {
        final byte[] bytes;
        final String type;
        final Map<String, String> headers = new HashMap<>();

        Raw(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    /** One request: path without the leading slash, query and body parameters merged, the caller. */
    static final class Req {
        final String path;
        final String base;
        final String token;
        final JsonObject user;
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        JsonElement json;

        Req(HttpExchange ex) throws IOException {
            String raw = ex.getRequestURI().getRawPath().replaceAll("/+", "/").replaceFirst("^/", "");
            path = URLDecoder.decode(raw, "UTF-8");
            base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
            form(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (body.length > 0 && type.startsWith("multipart/")) {
                multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            } else if (body.length > 0 && type.contains("json")) {
                json = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
                if (json.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                        if (e.getValue().isJsonPrimitive()) {
                            p.put(e.getKey(), e.getValue().getAsString());
                        }
                    }
                }
            } else if (body.length > 0) {
                form(new String(body, StandardCharsets.UTF_8));
            }
            String t = ex.getRequestHeaders().getFirst("token");
            token = t == null ? "" : t.trim();
            user = Db.userByToken(token);
        }

        private void form(String s) throws IOException {
            if (s == null || s.isEmpty()) {
                return;
            }
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                p.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        private void multipart(byte[] body, String boundary) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                if (head < 0) {
                    continue;
                }
                String headers = part.substring(0, head);
                String content = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
                String name = attr(headers, "name");
                String file = attr(headers, "filename");
                if (file != null) {
                    files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
                    fileNames.put(name, file);
                } else if (name != null) {
                    p.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }

        private static String attr(String headers, String key) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
            return m.find() ? m.group(1) : null;
        }

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        int i(String k, int def) {
            try {
                return Integer.parseInt(s(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        String member() {
            return user == null ? "" : Db.str(user, "memberid");
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ---- envelopes -------------------------------------------------------------------------------

    static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("status", 200);
        o.addProperty("msg", "操作成功");
        return o;
    }

    /** Success with one payload member, e.g. ok("data", row), ok("dataList", rows), ok("pageBean", page). */
    static JsonObject ok(String key, Object value) {
        JsonObject o = ok();
        o.add(key, value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value));
        return o;
    }

    static JsonObject fail(int status, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        return o;
    }

    static JsonObject fail(String msg) {
        return fail(400, msg);
    }

    /** One page of rows by currentPage and pageSize (or rowPage), in the client's page bean shape. */
    static JsonObject page(List<JsonObject> rows, Req r) {
        return page(rows, r, 10);
    }

    /** One page, of the given size when the request sends none. */
    static JsonObject page(List<JsonObject> rows, Req r, int defaultSize) {
        int size = Math.max(1, r.i("pageSize", r.i("rowPage", defaultSize)));
        int current = Math.max(1, r.i("currentPage", 1));
        int from = Math.min(rows.size(), (current - 1) * size);
        JsonObject page = new JsonObject();
        page.addProperty("currentPage", current);
        page.addProperty("pageSize", size);
        page.addProperty("totalCount", rows.size());
        page.addProperty("totalPage", (rows.size() + size - 1) / size);
        page.addProperty("index", from);
        page.add("list", GSON.toJsonTree(new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)))));
        return page;
    }
}
