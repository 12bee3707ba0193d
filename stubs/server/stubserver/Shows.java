// Part of the stand-in for the app's HTTP backend: roadshows and appointments, listed companies and
// their follows, events (activities) and enrolment, the business/case pages and payment orders.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import static stubserver.Db.str;
import static stubserver.StubServer.Auth.GUEST;
import static stubserver.StubServer.Auth.USER;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.on;
import static stubserver.StubServer.page;

final class Shows {
    private static final String[] COMPANY = {"companyName", "stockCode", "companyLogo", "industryName", "introduction"};

    private Shows() {
    }

    static void routes() {
        on("api/roadshow/querylistAnd", GUEST, r -> ok("data", byDay(r, shows(r, filter(r)), false).get("wraps")));
        on("api/roadshow/queryRoadShowList", GUEST, r -> ok("data", byDay(r, shows(r, s -> inRange(r, s)
                && (!"1".equals(r.s("flag")) || Db.marked("appoint", r.member(), str(s, "rsInfoId")))), true)));
        on("api/roadshow/appointmentList", USER, r -> {
            boolean ended = "2".equals(r.s("code"));
            return ok("data", byDay(r, shows(r, filter(r).and(s -> Db.marked("appoint", r.member(), str(s, "rsInfoId"))
                    && (str(s, "meetingDate").compareTo(Db.today()) < 0) == ended)), false).get("days"));
        });
        on("api/roadshow/company/willroadshow/query", GUEST, r -> ok("dataList", companyShows(r, false)));
        on("api/roadshow/company/roadshowed/query", GUEST, r -> ok("dataList", companyShows(r, true)));
        on("api/roadshow/info/query", GUEST, r -> {
            JsonObject s = Db.find("roadshows", "rsInfoId", r.s("roadshowId"));
            return s == null ? fail(404, "路演不存在") : ok("data", show(r, s));
        });
        on("api/roadshow/joinAppointment", USER, r -> toggle(r, "appoint", "roadshows", "rsInfoId", r.s("roadshowId")));
        on("api/roadshow/company/attention", USER, r -> toggle(r, "attention", "companies", "rsCompanyId", r.s("companyId")));
        on("api/roadshow/company/info/query", GUEST, r -> {
            JsonObject c = Db.find("companies", "rsCompanyId", r.s("companyId"));
            if (c == null) {
                return fail(404, "公司不存在");
            }
            JsonObject o = c.deepCopy();
            o.addProperty("focus", Db.marked("attention", r.member(), r.s("companyId")) ? 1 : 0);
            return ok("dataList", o);
        });
        on("api/roadshow/company/follow", GUEST, r -> {
            List<JsonObject> followed = new ArrayList<>();
            for (String id : Db.marked("attention", r.s("memberid"))) {
                followed.addAll(Db.where("companies", "rsCompanyId", id));
            }
            return ok("dataList", page(followed, r));
        });
        on("api/roadshow/searchListShow", GUEST, r -> ok("data", Db.config.get("roadshowFilters")));
        on("api/roadshow/allSearchIndustry", GUEST, r -> ok("data", industries("childList", "industryId", "industryName", "parentId")));
        on("api/roadshow/getIndustryAll", GUEST, r -> {
            JsonObject o = new JsonObject();
            o.add("all", industries("children", "industryId", "industryName", "parentName"));
            o.add("defs", industries("children", "industryId", "industryName", "parentName"));
            return ok("data", o);
        });
        on("api/roadshow/getAllCompanyType", GUEST, r -> ok("data", Db.rows("companyTypes")));
        on("api/roadshow/getCompanyType", GUEST, r -> ok("data", Db.rows("companyTypes")));
        on("api/roadshow/searchCompany", GUEST, r -> {
            String name = r.s("companyName").contains("%") ? URLDecoder.decode(r.s("companyName"), "UTF-8") : r.s("companyName");
            List<JsonObject> found = new ArrayList<>();
            Db.where("companies", c -> !name.isEmpty() && Db.contains(c, name, "companyName", "stockCode"))
                    .forEach(c -> found.add(Db.pick(c, "rsCompanyId", "companyName")));
            return ok("data", found);
        });
        on("api/roadshow/findCompanyPortal", GUEST, r -> {
            List<String> industries = Arrays.asList(r.s("industryIds").split(","));
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject c : Db.where("companies", c -> (r.s("type").isEmpty() || r.s("type").equals(str(c, "typeId")))
                    && (r.s("industryIds").isEmpty() || inIndustries(industries, str(c, "industryId")))
                    && (r.s("searchValue").isEmpty() || Db.contains(c, r.s("searchValue"), "companyName", "stockCode")))) {
                JsonObject o = c.deepCopy();
                o.addProperty("memberid", Db.marked("attention", r.member(), str(c, "rsCompanyId")) ? r.member() : "");
                found.add(o);
            }
            return ok("data", page(found, r));
        });

        on("api/activity/findActivityList", GUEST, r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject a : Db.rows("activities").toArray(new JsonObject[0])) {
                JsonObject o = activity(a);
                if (r.s("keyword").isEmpty() || Db.contains(o, r.s("keyword"), "meeting_name", "company_name", "stock_code")) {
                    list.add(o);
                }
            }
            return ok("pageBean", page(list, r));
        });
        on("api/activity/getMyDtActivityApply", GUEST, r -> {
            for (JsonObject a : Db.where("activityApplies", "activity_sid", r.s("activity_sid"))) {
                if (str(a, "member_sid").equals(r.member())) {
                    return ok("data", a);
                }
            }
            return ok();
        });
        on("api/activity/saveDtActivityApply", USER, Shows::enrol);

        on("api/business/getBusinessList", GUEST, r -> ok("data", wrap("pageBean", page(Db.rows("business"), r))));
        on("api/business/getBusinessDetail", GUEST, r -> {
            JsonObject b = Db.find("business", "businessid", r.s("id"));
            return b == null ? fail(404, "业务不存在") : ok("data", wrap("businessDetail", b));
        });
        on("api/business/getCaseList", GUEST, r -> ok("data", wrap("pageBean", page(Db.where("cases",
                c -> r.s("caseType").isEmpty() || r.s("caseType").equals(str(c, "caseType"))), r))));
        on("api/business/getCaseDetail", GUEST, r -> {
            JsonObject c = Db.find("cases", "caseid", r.s("id"));
            return c == null ? fail(404, "案例不存在") : ok("data", wrap("caseDetail", c));
        });
        on("api/business/getConsultDetail", USER, r -> ok("data", Db.pick(r.user, "nickname", "phonepre", "phone", "email")));
        on("api/business/insertConsult", GUEST, r -> {
            if (Db.find("business", "businessid", r.s("businessid")) == null || r.s("name").isEmpty() || r.s("phone").isEmpty()) {
                return fail("请填写完整的咨询信息");
            }
            JsonObject c = r.json.getAsJsonObject().deepCopy();
            c.addProperty("memberid", r.member());
            c.addProperty("createtime", Db.now());
            Db.rows("consults").add(c);
            return ok("data", wrap("businessDetail", Db.find("business", "businessid", r.s("businessid"))));
        });
        on("api/business/getBusinessConfig", GUEST, r -> ok("data", Db.config.get("businessConfig")));

        on("api/payment/wechatPayOrder", GUEST, r -> order(r, "wechat"));
        on("api/payment/quickOrder", GUEST, r -> order(r, "quick"));
    }

    private static JsonObject wrap(String key, JsonObject value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private static JsonObject toggle(StubServer.Req r, String kind, String table, String key, String id) {
        if (Db.find(table, key, id) == null) {
            return fail(404, "记录不存在");
        }
        Db.mark(kind, r.member(), id, "1".equals(r.s("code")));
        return ok();
    }

    /** The roadshow filters sent: types, cities and industries, each a comma list (empty = all). */
    private static Predicate<JsonObject> filter(StubServer.Req r) {
        return s -> in(r.s("searchType"), str(s, "rsTypeId")) && in(r.s("searchCity"), str(s, "city"))
                && in(r.s("searchIndustry"), str(Db.find("companies", "rsCompanyId", str(s, "rsCompanyId")), "industryId"))
                && inRange(r, s);
    }

    /** True when the industry is one of the ids or a child of one of them (the chips are parent industries). */
    static boolean inIndustries(List<String> ids, String industryId) {
        return ids.contains(industryId) || ids.contains(str(Db.find("industries", "industryId", industryId), "parentId"));
    }

    private static boolean in(String list, String value) {
        return list.isEmpty() || Arrays.asList(list.split(",")).contains(value);
    }

    private static boolean inRange(StubServer.Req r, JsonObject s) {
        String day = str(s, "meetingDate");
        return (r.s("startdate").isEmpty() || day.compareTo(r.s("startdate")) >= 0)
                && (r.s("enddate").isEmpty() || day.compareTo(r.s("enddate")) <= 0);
    }

    private static List<JsonObject> shows(StubServer.Req r, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        Db.where("roadshows", test).forEach(s -> out.add(show(r, s)));
        out.sort((a, b) -> (str(a, "meetingDate") + str(a, "meetingStartTime")).compareTo(str(b, "meetingDate") + str(b, "meetingStartTime")));
        return out;
    }

    /** A roadshow with its company's name, code, logo and industry, and whether the caller booked it. */
    static JsonObject show(StubServer.Req r, JsonObject s) {
        JsonObject o = s.deepCopy();
        JsonObject c = Db.find("companies", "rsCompanyId", str(s, "rsCompanyId"));
        if (c != null) {
            for (String k : COMPANY) {
                o.add(k, c.get(k));
            }
        }
        boolean open = str(s, "meetingDate").compareTo(Db.today()) >= 0;
        // The client's values: 2 enrolled (may cancel), 3 ended, 0 open for enrolment.
        o.addProperty("appointment", Db.marked("appoint", r.member(), str(s, "rsInfoId")) ? 2 : open ? 0 : 3);
        o.addProperty("isEnable", open);
        return o;
    }

    /**
     * Roadshows grouped by day: as an object keyed by date (keyed) or as a list of day wraps
     * {meetingDate, meetingData}; "days" holds the bare lists of each day.
     */
    private static JsonObject byDay(StubServer.Req r, List<JsonObject> shows, boolean keyed) {
        Map<String, JsonArray> days = new LinkedHashMap<>();
        shows.forEach(s -> days.computeIfAbsent(str(s, "meetingDate"), d -> new JsonArray()).add(s));
        JsonObject byKey = new JsonObject();
        JsonArray wraps = new JsonArray();
        JsonArray lists = new JsonArray();
        days.forEach((day, list) -> {
            byKey.add(day, list);
            JsonObject w = new JsonObject();
            w.addProperty("meetingDate", day);
            w.add("meetingData", list);
            wraps.add(w);
            lists.add(list);
        });
        if (keyed) {
            return byKey;
        }
        JsonObject o = new JsonObject();
        o.add("wraps", wraps);
        o.add("days", lists);
        return o;
    }

    private static List<JsonObject> companyShows(StubServer.Req r, boolean ended) {
        return shows(r, s -> str(s, "rsCompanyId").equals(r.s("companyId")) && (str(s, "meetingDate").compareTo(Db.today()) < 0) == ended);
    }

    /** The industry tree: top level (no parent) with children, in the member names each bean reads. */
    private static JsonArray industries(String childKey, String idKey, String nameKey, String parentKey) {
        JsonArray out = new JsonArray();
        for (JsonObject top : Db.where("industries", "parentId", "")) {
            JsonObject t = new JsonObject();
            t.add(idKey, top.get("industryId"));
            t.add(nameKey, top.get("industryName"));
            JsonArray children = new JsonArray();
            for (JsonObject child : Db.where("industries", "parentId", str(top, "industryId"))) {
                JsonObject c = new JsonObject();
                c.add(idKey, child.get("industryId"));
                c.add(nameKey, child.get("industryName"));
                c.add(parentKey, "parentName".equals(parentKey) ? top.get("industryName") : top.get("industryId"));
                children.add(c);
            }
            t.add(childKey, children);
            out.add(t);
        }
        return out;
    }

    private static JsonObject activity(JsonObject a) {
        JsonObject o = a.deepCopy();
        JsonObject c = Db.find("companies", "rsCompanyId", str(a, "company_sid"));
        o.add("company_name", c.get("companyName"));
        o.add("stock_code", c.get("stockCode"));
        o.add("logo_url", c.get("companyLogo"));
        return o;
    }

    /** Enrols the caller in an event once, after checking the code sent to the chosen phone or e-mail. */
    private static JsonObject enrol(StubServer.Req r) {
        JsonObject a = Db.find("activities", "sid", r.s("activity_sid"));
        if (a == null) {
            return fail(404, "活动不存在");
        }
        if (r.s("person_name").isEmpty()) {
            return fail("请填写姓名");
        }
        String address = "2".equals(r.s("mob_email")) ? r.s("email") : r.s("mobile");
        if (!Db.checkCode(address, r.s("verify_code"))) {
            return fail("验证码错误");
        }
        Db.rows("activityApplies").removeIf(x -> str(x, "activity_sid").equals(r.s("activity_sid")) && str(x, "member_sid").equals(r.member()));
        JsonObject apply = r.json.getAsJsonObject().deepCopy();
        apply.remove("verify_code");
        apply.addProperty("member_sid", r.member());
        Db.rows("activityApplies").add(apply);
        JsonObject o = new JsonObject();
        o.addProperty("status", 200);
        o.add("data", apply);
        return ok("data", o);
    }

    /** Records an unpaid order and answers what the payment SDK needs to start; nothing marks it paid. */
    private static JsonObject order(StubServer.Req r, String channel) {
        if (r.s("orderCode").isEmpty() || !r.s("price").matches("\\d+(\\.\\d{1,2})?")) {
            return fail("订单信息不完整");
        }
        JsonObject order = new JsonObject();
        r.p.forEach(order::addProperty);
        order.addProperty("channel", channel);
        order.addProperty("memberid", r.member());
        order.addProperty("paid", false);
        order.addProperty("createtime", Db.now());
        Db.rows("orders").add(order);
        JsonObject pay = new JsonObject();
        pay.addProperty("prepayid", "stand-in-" + r.s("orderCode"));
        pay.addProperty("partnerid", "stand-in");
        pay.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
        pay.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        pay.addProperty("sign", "unsigned-stand-in-order-" + r.s("orderCode"));
        return ok("data", pay);
    }
}
