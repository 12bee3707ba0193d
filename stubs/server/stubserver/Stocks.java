// Part of the stand-in for the app's HTTP backend: stocks, quotes, time-share and K-line series with
// their indicators, company facts, stock news and announcements, rankings and self-selected stocks.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import static stubserver.Db.str;
import static stubserver.StubServer.Auth.GUEST;
import static stubserver.StubServer.Auth.USER;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.on;
import static stubserver.StubServer.page;

final class Stocks {
    private Stocks() {
    }

    static void routes() {
        on("api/stock/addStock", USER, r -> {
            if (stock(r.s("stockcode")) == null) {
                return fail(404, "股票不存在");
            }
            if (!mine(r.member(), r.s("stockcode"))) {
                JsonObject row = new JsonObject();
                row.addProperty("ID", Db.nextId());
                row.addProperty("memberid", r.member());
                row.addProperty("stockcode", r.s("stockcode"));
                row.addProperty("sort", 0);
                Db.rows("memberStocks").add(row);
            }
            return ok();
        });
        on("api/stock/cancelStock", USER, r -> {
            List<String> codes = java.util.Arrays.asList(r.s("stockcodes").split(","));
            Db.rows("memberStocks").removeIf(x -> str(x, "memberid").equals(r.member()) && codes.contains(str(x, "stockcode")));
            return ok();
        });
        on("api/stock/sortTopStocks", USER, Stocks::sort);
        on("api/stock/memberStocks", GUEST, r -> {
            List<JsonObject> rows = Db.where("memberStocks", "memberid", r.s("memberid").isEmpty() ? r.member() : r.s("memberid"));
            rows.sort(Comparator.comparingInt((JsonObject x) -> -x.get("sort").getAsInt()));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject row : rows) {
                JsonObject q = quote(stock(str(row, "stockcode")));
                JsonObject o = Db.pick(q, "Chiabbr", "stockcode", "chg", "hktotalvalue");
                o.add("ID", row.get("ID"));
                o.add("sort", row.get("sort"));
                o.add("newprice", q.get("Last"));
                out.add(o);
            }
            for (String key : new String[]{"newprice", "chg", "hktotalvalue"}) {
                if (r.p.containsKey(key)) {
                    Comparator<JsonObject> by = Comparator.comparingDouble(o -> number(str(o, key)));
                    out.sort("desc".equalsIgnoreCase(r.s(key)) ? by.reversed() : by);
                }
            }
            return ok("data", out);
        });
        on("api/stock/searchStock", GUEST, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject s : Db.where("stocks", s -> !r.s("keyword").isEmpty() && Db.contains(s, r.s("keyword"), "stockcode", "Chiabbr"))) {
                JsonObject o = Db.pick(s, "stockcode", "Chiabbr", "ID");
                o.add("code", s.get("stockcode"));
                o.addProperty("mystock", mine(r.member(), str(s, "stockcode")) ? 1 : 0);
                out.add(o);
            }
            return ok("data", out);
        });
        on("api/stock/defSearchStock", GUEST, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject s : ranked("cje")) {
                JsonObject o = Db.pick(s, "stockcode", "Chiabbr", "ID", "chg");
                o.add("chiabbr", s.get("Chiabbr"));
                out.add(o);
            }
            return ok("data", out);
        });
        on("api/stock/stockDetail", GUEST, r -> {
            JsonObject s = stock(r.s("stockcode"));
            return s == null ? fail(404, "股票不存在") : ok("data", quote(s));
        });
        on("api/stock/realData2", GUEST, Stocks::realData);
        on("api/stock/introduction", GUEST, r -> fact(r, "intro"));
        on("api/stock/companyManager", GUEST, r -> fact(r, "managers"));
        on("api/stock/fenhong", GUEST, r -> fact(r, "fenhong"));
        on("api/stock/announcement", GUEST, r -> {
            JsonObject s = stock(r.s("StockCode"));
            List<JsonObject> list = new ArrayList<>();
            if (s != null) {
                s.getAsJsonArray("announcements").forEach(a -> list.add(a.getAsJsonObject()));
            }
            return ok("data", page(list, r));
        });
        // One stock's news by Code; without one (the 自选新闻 list), the news of the caller's watched stocks.
        on("api/stock/news", GUEST, r -> ok("data", page(Db.where("stockNews", n -> r.s("Code").isEmpty()
                ? mine(r.member(), str(n, "stockcode")) : r.s("Code").equals(str(n, "stockcode"))), r)));
        on("api/stock/newsDetail", GUEST, r -> {
            JsonObject n = Db.find("stockNews", "id", r.s("id"));
            if (n == null) {
                return fail(404, "资讯不存在");
            }
            JsonObject d = Db.pick(n, "updatetime", "media", "newscontent");
            d.add("newstitle", n.get("Title"));
            return ok("data", d);
        });
        on("api/stock/rankingData", GUEST, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject s : ranked(r.s("sort"))) {
                JsonObject q = quote(s);
                JsonObject o = new JsonObject();
                o.add("code", q.get("stockcode"));
                o.add("name", q.get("Chiabbr"));
                o.add("price", q.get("Last"));
                o.add("zdfstr", q.get("chg"));
                o.addProperty("cjestr", String.format(Locale.ROOT, "%.2f亿", Double.parseDouble(str(q, "Turnover")) / 1e8));
                o.add("ftime", q.get("updatetime"));
                out.add(o);
            }
            return ok("dataList", out);
        });
        on("api/stock/timeshare", GUEST, r -> {
            JsonObject s = stock(r.s("stockcode"));
            return s == null ? fail(404, "股票不存在") : ok("data", timeShare(s));
        });
        on("api/stock/kline", GUEST, Stocks::kline);
        on("api/stock/kline2", GUEST, Stocks::kline);
    }

    /**
     * A stock, or one of the indexes (HSI, HSCEI, HSCCI), which stay out of the stock lists and rankings;
     * by its code, or by its ID, which the detail's 简介 tab sends as stockcode.
     */
    static JsonObject stock(String code) {
        JsonObject s = Db.find("stocks", "stockcode", code);
        s = s != null ? s : Db.find("indexes", "stockcode", code);
        return s != null ? s : Db.find("stocks", "ID", code);
    }

    static boolean mine(String member, String code) {
        return !Db.where("memberStocks", x -> str(x, "memberid").equals(member) && str(x, "stockcode").equals(code)).isEmpty();
    }

    private static double d(JsonObject o, String k) {
        return o.get(k).getAsDouble();
    }

    private static String f(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    /** A shown amount as a number: "+1.20%" is 1.2, "6700亿" is 6.7e11, "3.6万亿" is 3.6e12; none is 0. */
    private static double number(String shown) {
        String digits = shown.replaceAll("[^0-9.+-]", "");
        double unit = shown.endsWith("万亿") ? 1e12 : shown.endsWith("亿") ? 1e8 : shown.endsWith("万") ? 1e4 : 1;
        return digits.isEmpty() ? 0 : Double.parseDouble(digits) * unit;
    }

    /** The quote with its derived members: change, chg (percent) and zf (amplitude). */
    static JsonObject quote(JsonObject s) {
        JsonObject q = s.deepCopy();
        for (String k : new String[]{"intro", "managers", "fenhong", "announcements", "timeshare", "kline"}) {
            q.remove(k);
        }
        double last = d(s, "Last");
        double pre = d(s, "PreClose");
        q.addProperty("change", f(last - pre));
        q.addProperty("chg", (last > pre ? "+" : "") + f((last - pre) / pre * 100) + "%");
        q.addProperty("zf", f((d(s, "High") - d(s, "Low")) / pre * 100) + "%");
        q.addProperty("Close", f(last));
        return q;
    }

    /** zf: biggest rise first; df: biggest fall first; otherwise (cje) by turnover. */
    private static List<JsonObject> ranked(String sort) {
        List<JsonObject> all = Db.where("stocks", s -> true);
        Comparator<JsonObject> rise = Comparator.comparingDouble(s -> d(s, "Last") / d(s, "PreClose"));
        all.sort("zf".equals(sort) ? rise.reversed() : "df".equals(sort) ? rise
                : Comparator.comparingDouble((JsonObject s) -> d(s, "Turnover")).reversed());
        return all;
    }

    private static JsonObject fact(StubServer.Req r, String key) {
        JsonObject s = stock(r.s("stockcode"));
        return s == null ? fail(404, "股票不存在") : ok("data", s.get(key));
    }

    private static JsonObject sort(StubServer.Req r) {
        int done = 0;
        for (JsonElement e : r.json.getAsJsonObject().getAsJsonArray("sortlist")) {
            JsonObject item = e.getAsJsonObject();
            for (JsonObject row : Db.where("memberStocks", x -> str(x, "memberid").equals(r.member())
                    && str(x, "stockcode").equals(str(item, "ID")))) {
                row.add("sort", item.get("sort"));
                done++;
            }
        }
        return done > 0 ? ok() : fail("未找到要排序的自选股");
    }

    /** Minute rows [time, price, volume] of today, time as "yyyy-MM-dd HH:mm:ss", with the running average price. */
    private static JsonArray timeShare(JsonObject s) {
        JsonArray out = new JsonArray();
        double amount = 0;
        double volume = 0;
        for (JsonElement e : s.getAsJsonArray("timeshare")) {
            JsonArray m = e.getAsJsonArray();
            amount += m.get(1).getAsDouble() * m.get(2).getAsDouble();
            volume += m.get(2).getAsDouble();
            JsonObject o = new JsonObject();
            o.addProperty("time", Db.today() + " " + m.get(0).getAsString() + ":00");
            o.add("Last", m.get(1));
            o.add("Volume", m.get(2));
            o.add("PreClose", s.get("PreClose"));
            o.add("Open", s.get("Open"));
            o.addProperty("avgPrice", volume == 0 ? 0 : Math.round(amount / volume * 1000) / 1000.0);
            out.add(o);
        }
        return out;
    }

    private static JsonObject realData(StubServer.Req r) {
        JsonObject s = stock(r.s("stockcode"));
        if (s == null) {
            return fail(404, "股票不存在");
        }
        JsonObject q = quote(s);
        JsonObject data = Db.pick(q, "High", "Low", "YearHigh", "YearLow", "Open", "Last", "PreClose", "Volume", "change", "chg", "Turnover");
        data.add("kaipan", q.get("Open"));
        data.add("time", q.get("updatetime"));
        data.addProperty("mystock", mine(r.member(), r.s("stockcode")) ? "1" : "0");
        int up = 0;
        int down = 0;
        int flat = 0;
        for (JsonObject x : Db.rows("stocks").toArray(new JsonObject[0])) {
            double c = d(x, "Last") - d(x, "PreClose");
            up += c > 0 ? 1 : 0;
            down += c < 0 ? 1 : 0;
            flat += c == 0 ? 1 : 0;
        }
        data.addProperty("zhangjia", String.valueOf(up));
        data.addProperty("diejia", String.valueOf(down));
        data.addProperty("pingjia", String.valueOf(flat));
        JsonArray minutes = new JsonArray();
        for (JsonElement e : timeShare(s)) {
            JsonObject m = e.getAsJsonObject();
            m.add("High", m.get("Last"));
            m.add("Low", m.get("Last"));
            m.add("date2", m.get("time"));
            minutes.add(m);
        }
        JsonObject o = ok("data", data);
        o.add("dataList", minutes);
        return o;
    }

    /**
     * K-line bars from the seeded daily rows [daysAgo, open, high, low, close, volume], between
     * starttime and endtime: daily for type 2 (and 1), weekly for 3, monthly for 4 to 6; with the
     * moving averages and MACD members the chart reads.
     */
    private static JsonObject kline(StubServer.Req r) {
        JsonObject s = stock(r.s("stockcode"));
        if (s == null) {
            return fail(404, "股票不存在");
        }
        int type = r.i("type", 2);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        String bucketFormat = type >= 4 ? "yyyy-MM" : type == 3 ? "YYYY-ww" : "yyyy-MM-dd";
        SimpleDateFormat bucket = new SimpleDateFormat(bucketFormat);
        List<JsonObject> bars = new ArrayList<>();
        String lastKey = null;
        JsonArray rows = s.getAsJsonArray("kline");
        for (JsonElement row : rows) {
            JsonArray k = row.getAsJsonArray();
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_MONTH, -k.get(0).getAsInt());
            String date = day.format(c.getTime());
            if (!r.s("starttime").isEmpty() && date.compareTo(r.s("starttime")) < 0
                    || !r.s("endtime").isEmpty() && date.compareTo(r.s("endtime")) > 0) {
                continue;
            }
            String key = bucket.format(c.getTime());
            JsonObject bar = key.equals(lastKey) ? bars.get(bars.size() - 1) : null;
            if (bar == null) {
                bar = new JsonObject();
                bar.addProperty("stockcode", str(s, "stockcode"));
                bar.add("openprice", k.get(1));
                bar.add("high", k.get(2));
                bar.add("low", k.get(3));
                bar.addProperty("volume", 0.0);
                bars.add(bar);
                lastKey = key;
            }
            bar.addProperty("date", date);
            bar.addProperty("high", Math.max(d(bar, "high"), k.get(2).getAsDouble()));
            bar.addProperty("low", Math.min(d(bar, "low"), k.get(3).getAsDouble()));
            bar.add("closeprice", k.get(4));
            bar.addProperty("volume", d(bar, "volume") + k.get(5).getAsDouble());
            bar.addProperty("amount", Math.round(d(bar, "volume") * k.get(4).getAsDouble()));
        }
        double ema12 = 0;
        double ema26 = 0;
        double dea = 0;
        for (int i = 0; i < bars.size(); i++) {
            JsonObject bar = bars.get(i);
            double close = d(bar, "closeprice");
            for (int n : new int[]{5, 10, 20, 30}) {
                double sum = 0;
                for (int j = Math.max(0, i - n + 1); j <= i; j++) {
                    sum += d(bars.get(j), "closeprice");
                }
                bar.addProperty("ma" + n, round(sum / Math.min(n, i + 1)));
            }
            ema12 = i == 0 ? close : ema12 * 11 / 13 + close * 2 / 13;
            ema26 = i == 0 ? close : ema26 * 25 / 27 + close * 2 / 27;
            double diff = ema12 - ema26;
            dea = i == 0 ? diff : dea * 8 / 10 + diff * 2 / 10;
            bar.addProperty("ema12", round(ema12));
            bar.addProperty("ema26", round(ema26));
            bar.addProperty("diff", round(diff));
            bar.addProperty("dea", round(dea));
            bar.addProperty("macd", round(2 * (diff - dea)));
        }
        return ok("data", bars);
    }

    private static double round(double v) {
        return Math.round(v * 1000) / 1000.0;
    }
}
