// Part of the stand-in for the app's HTTP backend: the in-memory state, seeded from seed.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

final class Db {
    /** Tables of rows: the seeded ones (users, news, stocks...) and those filled at run time. */
    static final Map<String, List<JsonObject>> tables = new ConcurrentHashMap<>();
    /** Single seeded records: advert, version, vip password... */
    static JsonObject config;
    /** Relations that toggle, as "kind|memberid|target": collect, praise, follow, attention... */
    static final Set<String> marks = Collections.synchronizedSet(new LinkedHashSet<>());
    static final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** Codes sent by SMS or mail, by address; and the outbox of the last text sent to each. */
    static final Map<String, String> codes = new ConcurrentHashMap<>();
    static final Map<String, String> outbox = new ConcurrentHashMap<>();
    static final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    /** The seeded files served under files/: the folder files beside seed.json. */
    static File files;
    /** Picture captcha codes by session, and the last one drawn. */
    static final Map<String, String> pictures = new ConcurrentHashMap<>();
    static volatile String lastPicture;
    private static final AtomicInteger ids = new AtomicInteger(1000);

    private Db() {
    }

    static synchronized void load() throws IOException {
        if (config != null) {
            return;
        }
        String file = System.getProperty("stubserver.seed", "stubs/server/stubserver/seed.json");
        files = new File(new File(file).getAbsoluteFile().getParentFile(), "files");
        try (InputStream in = new FileInputStream(file)) {
            JsonObject seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
                if (e.getValue().isJsonArray() && !e.getKey().equals("marks")) {
                    List<JsonObject> rows = rows(e.getKey());
                    for (JsonElement row : e.getValue().getAsJsonArray()) {
                        rows.add(dated(row).getAsJsonObject());
                    }
                }
            }
            for (JsonElement m : seed.getAsJsonArray("marks")) {
                marks.add(m.getAsString());
            }
            config = dated(seed.getAsJsonObject("config")).getAsJsonObject();
        }
    }

    /**
     * Seeded dates are written "@day+N" or "@day-N", optionally followed by a time (" 14:00"): N days
     * from the day the server starts, so the lists and calendars stay current.
     */
    private static JsonElement dated(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                m.setValue(dated(m.getValue()));
            }
        } else if (e.isJsonArray()) {
            for (int i = 0; i < e.getAsJsonArray().size(); i++) {
                e.getAsJsonArray().set(i, dated(e.getAsJsonArray().get(i)));
            }
        } else if (e.isJsonPrimitive() && e.getAsString().matches("@day[+-]\\d+( .*)?")) {
            String[] f = e.getAsString().substring(4).split(" ", 2);
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_MONTH, Integer.parseInt(f[0].replace("+", "")));
            return new JsonPrimitive(new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()) + (f.length > 1 ? " " + f[1] : ""));
        }
        return e;
    }

    static List<JsonObject> rows(String table) {
        return tables.computeIfAbsent(table, k -> Collections.synchronizedList(new ArrayList<>()));
    }

    static List<JsonObject> where(String table, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (rows(table)) {
            for (JsonObject row : rows(table)) {
                if (test.test(row)) {
                    out.add(row);
                }
            }
        }
        return out;
    }

    static List<JsonObject> where(String table, String key, String value) {
        return where(table, row -> value.equals(str(row, key)));
    }

    static JsonObject find(String table, String key, String value) {
        List<JsonObject> found = where(table, key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    static String str(JsonObject row, String key) {
        JsonElement v = row == null ? null : row.get(key);
        return v == null || v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    /** A copy of the row with only the given members (those it has). */
    static JsonObject pick(JsonObject row, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys) {
            if (row.has(k)) {
                out.add(k, row.get(k));
            }
        }
        return out;
    }

    static JsonArray json(List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        rows.forEach(out::add);
        return out;
    }

    static String nextId() {
        return String.valueOf(ids.incrementAndGet());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static boolean contains(JsonObject row, String keyword, String... keys) {
        for (String k : keys) {
            if (str(row, k).toLowerCase().contains(keyword.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    // ---- toggles ---------------------------------------------------------------------------------

    static boolean marked(String kind, String member, String target) {
        return marks.contains(kind + "|" + member + "|" + target);
    }

    static void mark(String kind, String member, String target, boolean on) {
        String key = kind + "|" + member + "|" + target;
        if (on) {
            marks.add(key);
        } else {
            marks.remove(key);
        }
    }

    /** The targets marked by a member, most recent first; or, with member null, who marked a target. */
    static List<String> marked(String kind, String member) {
        List<String> out = new ArrayList<>();
        synchronized (marks) {
            for (String m : marks) {
                String[] f = m.split("\\|", 3);
                if (f[0].equals(kind) && f[1].equals(member)) {
                    out.add(0, f[2]);
                }
            }
        }
        return out;
    }

    static List<String> markers(String kind, String target) {
        List<String> out = new ArrayList<>();
        synchronized (marks) {
            for (String m : marks) {
                String[] f = m.split("\\|", 3);
                if (f[0].equals(kind) && f[2].equals(target)) {
                    out.add(f[1]);
                }
            }
        }
        return out;
    }

    // ---- users, sessions and codes ---------------------------------------------------------------

    static JsonObject userByToken(String token) {
        String member = token.isEmpty() ? null : sessions.get(token);
        return member == null ? null : find("users", "memberid", member);
    }

    static String newSession(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, str(user, "memberid"));
        return token;
    }

    static void endSessions(String member) {
        sessions.values().removeIf(member::equals);
    }

    /** Generates a six-digit code for an address and "sends" it (outbox and console). */
    static void sendCode(String address) {
        String code = String.valueOf(100000 + new java.security.SecureRandom().nextInt(900000));
        codes.put(address, code);
        outbox.put(address, code);
        System.out.println("[stand-in backend] code for " + address + ": " + code);
    }

    /** True when the code is the one sent to the address; a code works once. */
    static boolean checkCode(String address, String code) {
        return !code.isEmpty() && codes.remove(address, code);
    }
}
