// Part of the stand-in for the app's HTTP backend: live and recorded videos, their types, calendar,
// search, and the play, whitelist and VIP passwords.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static stubserver.Db.str;
import static stubserver.StubServer.Auth.GUEST;
import static stubserver.StubServer.Auth.OPEN;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.on;
import static stubserver.StubServer.page;

final class Lives {
    private Lives() {
    }

    static void routes() {
        on("api/live/videoType2023", GUEST, r -> ok("dataList", Db.rows("videoTypes")));
        on("api/live/videoType", GUEST, r -> ok("dataList", Db.rows("videoTypes")));
        on("api/live/videoList", GUEST, r -> ok("pageBean", page(list(r, videos(r)), r)));
        // An empty keyword fails the first test, so the answer is an empty list rather than every
        // video. Otherwise matching is a case-insensitive substring search over title, speaker and
        // platform name, still narrowed by zb_type.
        on("api/live/searchVideo", GUEST, r -> ok("dataList", list(r, Db.where("videos", v -> !r.s("keyword").isEmpty()
                && zb(r, v) && Db.contains(v, r.s("keyword"), "newstitle", "speaker", "platname")))));
        on("api/live/getLiveCalendar2023", GUEST, Lives::calendar);
        on("api/live/getLiveCalendar", GUEST, Lives::calendar);
        on("api/live/getLiveCalendar2023List", GUEST, r -> {
            // A date takes precedence over a month. If both are empty, when is "", and
            // startsWith("") holds for every row, so all videos and roadshows are returned.
            String when = digits(r.s("date").isEmpty() ? r.s("month") : r.s("date"));
            List<JsonObject> rows = list(r, Db.where("videos", v -> day(v).startsWith(when)));
            // Roadshows are appended after list has sorted the lives, so they follow the lives
            // rather than being interleaved by date.
            rows.addAll(roadshows(when));
            // The calendar screen sends no page size and never pages: it gets the whole month.
            return ok("pageBean", page(rows, r, rows.size()));
        });
        on("api/live/videoDetail", GUEST, Lives::detail);
        on("api/live/liveDetail", GUEST, Lives::detail);
        on("api/business/getVideoInfoCheck", GUEST, r -> {
            JsonObject v = Db.find("videos", "newsid", r.s("source"));
            // item strips the passwords and whitelist, so this check never reveals them.
            return v == null ? fail(404, "直播不存在") : ok("data", item(r, v));
        });
        on("api/live/canViewVideo", GUEST, r -> {
            JsonObject v = Db.find("videos", "newsid", r.s("newsid"));
            if (v == null) {
                return fail(404, "直播不存在");
            }
            // The whitelist is checked before the password. A video without a password member
            // passes on the whitelist alone.
            if (!invited(r, v)) {
                return fail(403, "你没有在邀请列表");
            }
            return !v.has("password") || str(v, "password").equals(r.s("pwd")) ? ok() : fail(403, "观看密码不正确");
        });
        on("api/live/verifyPlayPassword", GUEST, r -> {
            JsonObject v = Db.find("videos", "newsid", r.s("newsid"));
            // Unlike canViewVideo, this route does not check the whitelist.
            return v != null && str(v, "password").equals(r.s("password")) ? ok() : fail(403, "观看密码不正确");
        });
        on("api/live/hasVideo", OPEN, r -> {
            // An empty vip_pwd is turned away before the lookup. Otherwise it would match a video
            // that has no vip_pwd, because str gives "" for a missing member.
            JsonObject v = r.s("vip_pwd").isEmpty() ? null : Db.find("videos", "vip_pwd", r.s("vip_pwd"));
            return v == null ? fail(403, "VIP直播口令不正确") : ok("data", Db.pick(v, "newsid", "newstitle"));
        });
    }

    /** The video list filtered by type (-1 all), industries, search text, meeting date and zb_type. */
    private static List<JsonObject> videos(StubServer.Req r) {
        List<String> industries = Arrays.asList(r.s("industryIds").split(","));
        return Db.where("videos", v -> zb(r, v)
                && (r.s("typeId").isEmpty() || "-1".equals(r.s("typeId")) || r.s("typeId").equals(str(v, "newstypeid")))
                && (r.s("industryIds").isEmpty() || Shows.inIndustries(industries, str(v, "industryId")))
                && (r.s("searchValue").isEmpty() || Db.contains(v, r.s("searchValue"), "newstitle", "speaker", "platname"))
                && (r.s("meetingDate").isEmpty() || day(v).startsWith(digits(r.s("meetingDate")))));
    }

    /** zb_type "0" private lives only, "1" public only, anything else both. */
    private static boolean zb(StubServer.Req r, JsonObject v) {
        // The regex accepts exactly "0" or "1". An empty or other value disables the filter.
        return !r.s("zb_type").matches("[01]") || r.s("zb_type").equals(str(v, "zb_type"));
    }

    private static String digits(String date) {
        return date.replaceAll("[^0-9]", "");
    }

    private static String day(JsonObject v) {
        return digits(str(v, "meetingDate"));
    }

    private static boolean invited(StubServer.Req r, JsonObject v) {
        JsonArray white = v.getAsJsonArray("whitelist");
        if (white == null) {
            return true;
        }
        for (JsonElement id : white) {
            if (id.getAsString().equals(r.member())) {
                return true;
            }
        }
        return false;
    }

    private static List<JsonObject> list(StubServer.Req r, List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>();
        rows.forEach(v -> out.add(item(r, v)));
        // Only the day digits are compared, not the start time. List.sort is stable, so lives on
        // the same day keep their table order.
        out.sort((a, b) -> day(b).compareTo(day(a)));
        return out;
    }

    /** A video as a list row: without its passwords and whitelist; iswhite 2 when the viewer is not invited. */
    static JsonObject item(StubServer.Req r, JsonObject v) {
        // The deep copy keeps the removals below from touching the stored row, which later
        // requests still need.
        JsonObject o = v.deepCopy();
        o.remove("password");
        o.remove("vip_pwd");
        o.remove("whitelist");
        o.addProperty("iswhite", invited(r, v) ? 1 : 2);
        o.addProperty("row_type", "live");
        return o;
    }

    private static JsonObject detail(StubServer.Req r) throws Exception {
        JsonObject v = Db.find("videos", "newsid", r.s("newsid"));
        if (v == null) {
            return fail(404, "直播不存在");
        }
        // The stored row is changed here, before item copies it. Each detail request counts one
        // view, and the answer already shows the new count.
        v.addProperty("viewcount", v.get("viewcount").getAsInt() + 1);
        JsonObject o = item(r, v);
        JsonObject company = Db.find("companies", "rsCompanyId", str(v, "rsCompanyId"));
        if (company != null) {
            o.add("fname", company.get("companyName"));
            o.add("StockCode", company.get("stockCode"));
            o.add("companyImage", company.get("companyLogo"));
            o.add("cintroduction", company.get("introduction"));
            // mystock is 1 when the viewer follows the company's stock according to Stocks.mine.
            o.addProperty("mystock", Stocks.mine(r.member(), str(company, "stockCode")) ? 1 : 0);
        }
        // Start time is parsed as local time. A meetingDate or start time that does not parse
        // throws out of detail.
        long start = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(str(v, "meetingDate") + " " + str(v, "meetingStartTime")).getTime();
        // Integer division truncates to whole seconds, e.g. a start 90 500 ms ahead gives 90. Once
        // the start has passed, the value stays at 0.
        o.addProperty("liveCountdown", Math.max(0, (start - System.currentTimeMillis()) / 1000));
        o.addProperty("publishtime", str(v, "meetingDate") + " " + str(v, "meetingStartTime"));
        return ok("data", o);
    }

    /** The roadshows of a day or month (digits of the date) as calendar rows: row_type roadshow, newsid its id. */
    private static List<JsonObject> roadshows(String when) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : Db.where("roadshows", s -> day(s).startsWith(when))) {
            JsonObject c = Db.find("companies", "rsCompanyId", str(s, "rsCompanyId"));
            JsonObject o = Db.pick(s, "meetingDate", "meetingStartTime");
            o.add("newsid", s.get("rsInfoId"));
            o.add("newstitle", s.get("title"));
            o.add("newsimg", c.get("companyLogo"));
            o.add("platname", c.get("companyName"));
            // A plain string comparison works because seeded dates are yyyy-MM-dd, the same form
            // Db.today gives. Today or later gives 0, earlier days give -1.
            o.addProperty("video_state", str(s, "meetingDate").compareTo(Db.today()) >= 0 ? 0 : -1);
            // Counts the members holding an "appoint" mark on this roadshow's id, sent as a
            // string.
            o.addProperty("totalnum", String.valueOf(Db.markers("appoint", str(s, "rsInfoId")).size()));
            o.addProperty("row_type", "roadshow");
            out.add(o);
        }
        return out;
    }

    /** Days of a month that have lives (of one type, or all with -1) or roadshows (all types), with how many. */
    private static JsonObject calendar(StubServer.Req r) {
        // The TreeMap keeps keys in ascending order, so the calendar comes out in meetingDate
        // order.
        Map<String, Integer> days = new TreeMap<>();
        boolean all = r.s("typeId").isEmpty() || "-1".equals(r.s("typeId"));
        for (JsonObject v : Db.where("videos", v -> day(v).startsWith(digits(r.s("month")))
                && (all || r.s("typeId").equals(str(v, "newstypeid"))))) {
            days.merge(str(v, "meetingDate"), 1, Integer::sum);
        }
        // Roadshows have no video type, so they are counted only when every type is asked for.
        if (all) {
            for (JsonObject s : roadshows(digits(r.s("month")))) {
                // Lives and roadshows on the same day add up. For example, two lives and one
                // roadshow on a day give qty 3.
                days.merge(str(s, "meetingDate"), 1, Integer::sum);
            }
        }
        JsonArray calendar = new JsonArray();
        days.forEach((date, qty) -> {
            JsonObject d = new JsonObject();
            d.addProperty("the_date", date);
            d.addProperty("qty", qty);
            calendar.add(d);
        });
        return ok("calendar", calendar);
    }
}
