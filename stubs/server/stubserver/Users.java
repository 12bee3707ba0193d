// Part of the stand-in for the app's HTTP backend: accounts, sign-in, codes, profile, uploads, members.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

import static stubserver.Db.str;
import static stubserver.StubServer.Auth.GUEST;
import static stubserver.StubServer.Auth.OPEN;
import static stubserver.StubServer.Auth.USER;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.on;
import static stubserver.StubServer.page;

final class Users {
    private static final String[] HIDDEN = {"password", "wxopenid", "qqopenid", "xlopenid"};

    private Users() {
    }

    static void routes() {
        on("api/user/login", OPEN, Users::login);
        on("api/user/genVerifyCode", OPEN, r -> picture());
        on("api/user/getVerificationCode", OPEN, r -> {
            String code = Db.pictures.get(r.s("sessionId"));
            if (code == null) {
                return fail("图片验证码已失效，请刷新");
            }
            if (!code.equals(r.s("verifyCode"))) {
                return fail("图片验证码错误");
            }
            Db.pictures.remove(r.s("sessionId"));
            return sendCode(r.s("phone").isEmpty() ? "" : phone(r));
        });
        on("api/user/register", OPEN, Users::register);
        on("api/user/resetPassword", OPEN, Users::resetPassword);
        on("api/app/getVersionInfo", OPEN, r -> ok("data", Db.config.get("version")));
        on("api/user/getUserInfo", USER, r -> ok("data", out(r.user)));
        on("api/user/modifyPassword", USER, Users::modifyPassword);
        on("api/user/updateUserInfo", USER, Users::updateUserInfo);
        on("api/user/unregister", USER, Users::unregister);
        on("api/user/bindPhone", USER, Users::bindPhone);
        on("api/user/relieveWXBind", USER, r -> unbind(r, "wx"));
        on("api/user/relieveXLBind", USER, r -> unbind(r, "xl"));
        on("api/user/getEmailCode", USER, Users::emailCode);
        on("api/user/sendAuthEmailCode", USER, Users::emailCode);
        on("api/user/bindEmail", USER, Users::bindEmail);
        on("api/user/memberAuth", USER, Users::memberAuth);
        on("api/user/idAuth", USER, Users::idAuth);
        on("api/user/saveMember2TypeApply", USER, Users::typeApply);
        on("api/user/uploadAvatar", USER, r -> ok("url", store(r, "myfiles")));
        on("api/user/getAliToken", USER, Users::storageToken);
        on("api/user/qrcode", USER, r -> {
            JsonObject o = Db.pick(r.user, "headportrait", "nickname", "introduction");
            o.addProperty("myQrcode", r.base + "member/" + r.member());
            return ok("data", o);
        });
        on("api/user/browseList", USER, r -> ok("pageBean", page(News.entities(Db.marked("browse", r.member())), r)));
        on("api/user/myNews", USER, r -> ok("pageBean", page(News.entities(Db.marked("collect", r.member())), r)));
        on("api/user/myComments", USER, r -> {
            List<JsonObject> comments = News.mineComments(r.member());
            // This list's bean reads change as a whole number; the member page keeps two decimals.
            comments.stream().filter(c -> c.has("change")).forEach(c -> c.addProperty("change", Math.round(c.get("change").getAsDouble())));
            return ok("pageBean", page(comments, r));
        });
        on("api/user/getAreas", GUEST, r -> ok("dataList", Db.where("areas", "parentid", r.s("area_id"))));

        on("api/member/getMemberTypeList", GUEST, r -> ok("data", Db.rows("memberTypes")));
        on("api/member/getMemberAuth", USER, r -> ok("data", Db.find("auths", "memberid", r.member())));
        on("api/member/getLastMemberTypeApply", USER, r -> {
            List<JsonObject> applies = Db.where("typeApplies", "member_sid", r.member());
            return ok("data", applies.isEmpty() ? null : applies.get(applies.size() - 1));
        });
        on("api/member/memberDetail", GUEST, Users::memberDetail);
        on("api/member/focusMember", USER, r -> {
            if (Db.find("users", "memberid", r.s("tomemberid")) == null || r.s("tomemberid").equals(r.member())) {
                return fail("不能关注该用户");
            }
            Db.mark("focus", r.member(), r.s("tomemberid"), "1".equals(r.s("code")));
            return ok();
        });
        on("api/member/otherFocus", GUEST, r -> ok("data", fans(r, Db.marked("focus", r.s("memberid")))));
        on("api/member/otherFans", GUEST, r -> ok("data", fans(r, Db.markers("focus", r.s("memberid")))));
        on("api/member/memberComment", GUEST, r -> {
            List<JsonObject> stockComments = News.mineComments(r.s("memberid"));
            stockComments.removeIf(c -> !c.has("stockcode"));
            return ok("pageBean", page(stockComments, r));
        });
    }

    /** The user as the client sees it: no password or third-party ids, plus the derived bindOk. */
    static JsonObject out(JsonObject user) {
        JsonObject o = user.deepCopy();
        for (String k : HIDDEN) {
            o.remove(k);
        }
        o.addProperty("bindOk", !str(user, "phone").isEmpty() && !str(user, "company").isEmpty()
                && !str(user, "position").isEmpty());
        return o;
    }

    /**
     * The SMS address of the request: prefix (sent URL-encoded by the client, default +86) and number;
     * or the e-mail address that the screens' e-mail mode sends under phone.
     */
    private static String phone(StubServer.Req r) throws UnsupportedEncodingException {
        if (r.s("phone").contains("@")) {
            return r.s("phone");
        }
        String pre = r.s("phonepre");
        pre = pre.contains("%") ? URLDecoder.decode(pre, "UTF-8") : pre;
        return (pre.isEmpty() ? "+86" : pre) + r.s("phone");
    }

    private static JsonObject byPhone(String address) {
        if (address.contains("@")) {
            return Db.find("users", "email", address);
        }
        for (JsonObject u : Db.rows("users").toArray(new JsonObject[0])) {
            if (address.equals(str(u, "phonepre") + str(u, "phone"))) {
                return u;
            }
        }
        return null;
    }

    private static JsonObject signedIn(JsonObject user) {
        JsonObject o = ok("data", out(user));
        o.addProperty("token", Db.newSession(user));
        return o;
    }

    private static JsonObject sendCode(String address) {
        if (address.isEmpty()) {
            return fail("请输入手机号码");
        }
        Db.sendCode(address);
        return ok();
    }

    private static JsonObject login(StubServer.Req r) throws Exception {
        for (String site : new String[]{"wx", "qq", "xl"}) {
            if (!r.s(site + "openid").isEmpty()) {
                JsonObject u = Db.find("users", site + "openid", r.s(site + "openid"));
                return u == null ? fail("该第三方账号未绑定，请先注册") : signedIn(u);
            }
        }
        JsonObject u = !r.s("email").isEmpty() ? Db.find("users", "email", r.s("email")) : byPhone(phone(r));
        if (u == null) {
            return fail("账号不存在");
        }
        if (!r.s("code").isEmpty()) {
            return Db.checkCode(phone(r), r.s("code")) ? signedIn(u) : fail("验证码错误");
        }
        return !r.s("password").isEmpty() && r.s("password").equals(str(u, "password")) ? signedIn(u) : fail("密码错误");
    }

    private static JsonObject register(StubServer.Req r) throws Exception {
        String address = phone(r);
        if (r.s("phone").isEmpty() || r.s("password").length() < 6) {
            return fail("请输入手机号码和至少6位的密码");
        }
        if (byPhone(address) != null) {
            return fail(address.contains("@") ? "该邮箱已注册" : "该手机号已注册");
        }
        if (!Db.checkCode(address, r.s("code"))) {
            return fail("验证码错误");
        }
        JsonObject u = new JsonObject();
        u.addProperty("memberid", Db.nextId());
        setAddress(u, r);
        u.addProperty("password", r.s("password"));
        String name = r.s("phone").replaceFirst("@.*", "");
        u.addProperty("nickname", "用户" + name.substring(Math.max(0, name.length() - 4)));
        u.addProperty("authstatus", 0);
        u.addProperty("isbindqq", 0);
        u.addProperty("isbindwx", 0);
        u.addProperty("isbindxl", 0);
        u.add("type_list", new JsonArray());
        Db.rows("users").add(u);
        return signedIn(u);
    }

    private static JsonObject resetPassword(StubServer.Req r) throws Exception {
        JsonObject u = byPhone(phone(r));
        if (u == null) {
            return fail("账号不存在");
        }
        if (r.s("newPassword").length() < 6) {
            return fail("密码至少6位");
        }
        if (!Db.checkCode(phone(r), r.s("code"))) {
            return fail("验证码错误");
        }
        u.addProperty("password", r.s("newPassword"));
        Db.endSessions(str(u, "memberid"));
        return signedIn(u);
    }

    private static JsonObject modifyPassword(StubServer.Req r) {
        if (!r.s("oldPassword").equals(str(r.user, "password"))) {
            return fail("原密码错误");
        }
        if (r.s("newPassword").length() < 6) {
            return fail("密码至少6位");
        }
        r.user.addProperty("password", r.s("newPassword"));
        return ok("data", out(r.user));
    }

    private static JsonObject updateUserInfo(StubServer.Req r) {
        JsonObject u = r.user;
        for (String k : new String[]{"nickname", "sex", "introduction", "provinceid", "cityid", "regionid"}) {
            if (r.p.containsKey(k)) {
                u.addProperty(k, r.s(k));
            }
        }
        if (!r.s("files").isEmpty()) {
            u.addProperty("headportrait", r.s("files"));
        }
        u.addProperty("province", str(Db.find("areas", "areaid", str(u, "provinceid")), "cname"));
        u.addProperty("city", str(Db.find("areas", "areaid", str(u, "cityid")), "cname"));
        return ok();
    }

    private static JsonObject unregister(StubServer.Req r) {
        Db.rows("users").remove(r.user);
        Db.endSessions(r.member());
        return ok();
    }

    private static JsonObject bindPhone(StubServer.Req r) throws Exception {
        JsonObject other = byPhone(phone(r));
        if (other != null && other != r.user) {
            return fail("该手机号已绑定其他账号");
        }
        // A code proves a new number; the caller's own number (the live sign-up form sends it without one) needs none.
        boolean own = !str(r.user, "phone").isEmpty() && phone(r).equals(str(r.user, "phonepre") + str(r.user, "phone"));
        if (!own && !Db.checkCode(phone(r), r.s("code"))) {
            return fail("验证码错误");
        }
        setAddress(r.user, r);
        for (String k : new String[]{"nickname", "company", "position", "email"}) {
            if (!r.s(k).isEmpty()) {
                r.user.addProperty(k, r.s(k));
            }
        }
        if (!r.s("typeList").isEmpty()) {
            r.user.add("type_list", types(r.s("typeList")));
        }
        return ok("data", out(r.user));
    }

    /** Stores the request's address on the user: the e-mail, or the number and its prefix. */
    private static void setAddress(JsonObject u, StubServer.Req r) throws UnsupportedEncodingException {
        String address = phone(r);
        if (address.contains("@")) {
            u.addProperty("email", address);
        } else {
            u.addProperty("phone", r.s("phone"));
            u.addProperty("phonepre", address.substring(0, address.length() - r.s("phone").length()));
        }
    }

    /** Member types by the JSON list of sids the client sends. */
    private static JsonArray types(String sidsJson) {
        JsonArray out = new JsonArray();
        for (JsonElement sid : new JsonParser().parse(sidsJson).getAsJsonArray()) {
            JsonObject t = Db.find("memberTypes", "sid", sid.getAsString());
            if (t != null) {
                out.add(t);
            }
        }
        return out;
    }

    private static JsonObject unbind(StubServer.Req r, String site) {
        r.user.addProperty("isbind" + site, 0);
        r.user.remove(site + "openid");
        return ok("data", out(r.user));
    }

    private static JsonObject emailCode(StubServer.Req r) {
        String email = r.s("email");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return fail("邮箱格式不正确");
        }
        JsonObject other = Db.find("users", "email", email);
        if (r.path.endsWith("getEmailCode") && other != null && other != r.user) {
            return fail("该邮箱已绑定其他账号");
        }
        Db.sendCode(email);
        return ok();
    }

    private static JsonObject bindEmail(StubServer.Req r) {
        if (!Db.checkCode(r.s("email"), r.s("code"))) {
            return fail("验证码错误");
        }
        r.user.addProperty("email", r.s("email"));
        return ok();
    }

    private static JsonObject auth(StubServer.Req r) {
        JsonObject a = Db.find("auths", "memberid", r.member());
        if (a == null) {
            a = new JsonObject();
            a.addProperty("memberid", r.member());
            Db.rows("auths").add(a);
        }
        return a;
    }

    /** An application to be verified: it waits for review (status 1); nothing here approves it. */
    private static JsonObject memberAuth(StubServer.Req r) {
        if (!Db.checkCode(r.s("email"), r.s("code"))) {
            return fail("邮箱验证码错误");
        }
        JsonObject a = auth(r);
        a.addProperty("realname", r.s("nickname"));
        a.addProperty("company", r.s("company"));
        a.addProperty("position", r.s("position"));
        a.addProperty("email", r.s("email"));
        a.addProperty("authimg", r.s("authimg"));
        a.add("type_list", types(r.s("typeList").isEmpty() ? "[]" : r.s("typeList")));
        a.addProperty("status", 1);
        r.user.addProperty("authstatus", 1);
        return ok();
    }

    private static JsonObject idAuth(StubServer.Req r) {
        if (!r.files.containsKey("authimg")) {
            return fail("请上传认证图片");
        }
        JsonObject a = auth(r);
        a.addProperty("authimg", store(r, "authimg"));
        return ok("data", a);
    }

    private static JsonObject typeApply(StubServer.Req r) {
        JsonArray types = types(r.s("new_type_sid").isEmpty() ? "[]" : r.s("new_type_sid"));
        if (types.size() == 0) {
            return fail("请选择身份类型");
        }
        List<String> names = new ArrayList<>();
        List<String> sids = new ArrayList<>();
        for (JsonElement t : types) {
            names.add(str(t.getAsJsonObject(), "name"));
            sids.add(str(t.getAsJsonObject(), "sid"));
        }
        JsonObject a = new JsonObject();
        a.addProperty("member_sid", r.member());
        a.addProperty("name", r.s("name"));
        a.addProperty("company", r.s("company"));
        a.addProperty("position", r.s("position"));
        a.addProperty("files_json", r.s("files_json"));
        a.addProperty("new_type_sid", String.join(",", sids));
        a.addProperty("new_type_name", String.join(",", names));
        a.addProperty("state", 0);
        Db.rows("typeApplies").add(a);
        return ok();
    }

    /** Upload settings for the client's object-storage SDK, pointing at this server; not real keys. */
    private static JsonObject storageToken(StubServer.Req r) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("endpoint", r.base.replaceFirst(":\\d+/$", ":" + storage() + "/"));
        o.addProperty("project", "files");
        o.addProperty("url_root", r.base + "files");
        o.addProperty("accessKey", "stand-in-" + r.member());
        o.addProperty("secretKey", "stand-in");
        o.addProperty("token", r.token);
        return ok("data", o);
    }

    private static JsonObject memberDetail(StubServer.Req r) {
        String id = r.s("memberid");
        JsonObject u = Db.find("users", "memberid", id);
        if (u == null) {
            return fail(404, "用户不存在");
        }
        JsonObject o = Db.pick(u, "memberid", "nickname", "headportrait", "introduction");
        o.addProperty("focusnum", String.valueOf(Db.marked("focus", id).size()));
        o.addProperty("fannum", String.valueOf(Db.markers("focus", id).size()));
        o.addProperty("focusstatus", focusStatus(r.member(), id));
        return ok("data", o);
    }

    /** 0 none, 1 they follow me, 2 I follow them, 3 both: the client's reading. */
    private static int focusStatus(String me, String other) {
        return (Db.marked("focus", me, other) ? 2 : 0) + (Db.marked("focus", other, me) ? 1 : 0);
    }

    private static List<JsonObject> fans(StubServer.Req r, List<String> ids) {
        List<JsonObject> out = new ArrayList<>();
        for (String id : ids) {
            JsonObject u = Db.find("users", "memberid", id);
            if (u != null) {
                JsonObject o = Db.pick(u, "memberid", "nickname", "headportrait", "introduction");
                o.addProperty("focusstatus", focusStatus(r.member(), id));
                out.add(o);
            }
        }
        return out;
    }

    /** Keeps an uploaded file part and answers the URL it is served back from. */
    static String store(StubServer.Req r, String part) {
        byte[] bytes = r.files.get(part);
        if (bytes == null) {
            return "";
        }
        String name = Db.nextId() + "/" + r.fileNames.get(part).replaceAll("[^A-Za-z0-9._-]", "_");
        Db.uploads.put(name, bytes);
        return r.base + "files/" + name;
    }

    private static int storagePort;

    /**
     * The object storage the upload token points at: a listener of its own on a free loopback port,
     * as the storage SDK PUTs an object of an IP endpoint to //key, a path the HTTP server refuses.
     * A PutObject with a live session as its security token is kept under its key, served from files/.
     */
    private static synchronized int storage() throws IOException {
        if (storagePort == 0) {
            ServerSocket socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            storagePort = socket.getLocalPort();
            Thread accept = new Thread(() -> {
                while (true) {
                    try (Socket s = socket.accept()) {
                        putObject(s);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, "stand-in object storage");
            accept.setDaemon(true);
            accept.start();
        }
        return storagePort;
    }

    private static void putObject(Socket s) throws Exception {
        DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
        String[] request = line(in).split(" ");
        Map<String, String> headers = new HashMap<>();
        for (String h = line(in); !h.isEmpty(); h = line(in)) {
            headers.put(h.substring(0, h.indexOf(':')).trim().toLowerCase(), h.substring(h.indexOf(':') + 1).trim());
        }
        byte[] body = new byte[Integer.parseInt(headers.getOrDefault("content-length", "0"))];
        in.readFully(body);
        String status = "403 Forbidden";
        String etag = "";
        // Only the session passed in x-oss-security-token is checked here. The Authorization
        // signature is ignored, though the real object-storage service verifies it against the
        // access key. So any PUT that carries a live session is stored.
        if (request[0].equals("PUT") && Db.userByToken(headers.getOrDefault("x-oss-security-token", "")) != null) {
            Db.uploads.put(URLDecoder.decode(request[1].replaceFirst("^/+", ""), "UTF-8"), body);
            status = "200 OK";
            etag = String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(body)));
        }
        s.getOutputStream().write(("HTTP/1.1 " + status + "\r\nETag: \"" + etag + "\"\r\nx-oss-request-id: " + Db.nextId()
                + "\r\nContent-Length: 0\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
    }

    private static String line(DataInputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
            if (c != '\r') {
                line.append((char) c);
            }
        }
        return line.toString();
    }

    private static final String[] DIGITS = {"111101101101111", "010110010010111", "111001111100111", "111001111001111",
            "101101111001001", "111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111"};

    /** A picture captcha: four random digits drawn as 3x5 blocks on a PNG, its session in the VerifySession header. */
    private static StubServer.Raw picture() throws IOException {
        String code = String.format("%04d", new SecureRandom().nextInt(10000));
        BufferedImage image = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 100, 40);
        g.setColor(new Color(0x2C3E50));
        for (int i = 0; i < code.length(); i++) {
            String glyph = DIGITS[code.charAt(i) - '0'];
            for (int cell = 0; cell < glyph.length(); cell++) {
                if (glyph.charAt(cell) == '1') {
                    g.fillRect(10 + i * 22 + cell % 3 * 5, 8 + cell / 3 * 5, 5, 5);
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        String session = UUID.randomUUID().toString();
        Db.pictures.put(session, code);
        Db.lastPicture = code;
        StubServer.Raw raw = new StubServer.Raw(png.toByteArray(), "image/png");
        raw.headers.put("VerifySession", session);
        return raw;
    }

    /** An uploaded file, or else one of the seeded files (files/ beside seed.json: documents, pages, videos). */
    static Object file(StubServer.Req r) throws IOException {
        String name = r.path.substring("files/".length());
        byte[] bytes = Db.uploads.get(name);
        File seeded = new File(Db.files, name);
        if (bytes == null && !name.contains("..") && seeded.isFile()) {
            bytes = Files.readAllBytes(seeded.toPath());
        }
        String guessed = URLConnection.guessContentTypeFromName(name);
        String type = r.path.matches("(?i).*\\.(png|jpe?g|gif|webp)") ? "image/" + r.path.replaceAll(".*\\.", "").toLowerCase()
                : guessed != null ? guessed : "application/octet-stream";
        return bytes == null ? null : new StubServer.Raw(bytes, type);
    }
}
