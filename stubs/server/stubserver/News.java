// Part of the stand-in for the app's HTTP backend: home page, banners, advert, news, comments, likes,
// collections, platform follows, sharing, reports, hot searches and placeholder images.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.imageio.ImageIO;

import static stubserver.Db.str;
import static stubserver.StubServer.Auth.GUEST;
import static stubserver.StubServer.Auth.OPEN;
import static stubserver.StubServer.Auth.USER;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.on;
import static stubserver.StubServer.page;

final class News {
    private static final String[] ENTITY = {"newsid", "newsimg", "newstitle", "platname", "updatetime", "viewcount", "newstypeid"};

    private News() {
    }

    static void routes() {
        on("api/home/index", GUEST, News::home);
        on("api/advert/getAdvert", GUEST, r -> ok("data", Db.config.get("advert")));
        on("api/banner/getBannerList", GUEST, r -> ok("dataList", Db.where("banners", "position", r.s("position"))));
        on("api/news/getNewsBannerList", GUEST, r -> ok("dataList", Db.where("banners", "position", "2")));
        on("share/detail", OPEN, News::sharePage);
        on("api/search/hot", OPEN, r -> ok("dataList", Db.config.getAsJsonObject("hotSearch").get(r.s("search_type"))));
        on("api/news/getNewsTypeList", GUEST, r -> ok("dataList", Db.rows("newsTypes")));
        on("api/news/getNewsList", GUEST, r -> ok("pageBean", page(entities(Db.where("news",
                n -> r.s("typeId").isEmpty() || r.s("typeId").equals(str(n, "newstypeid")))), r)));
        on("api/news/getNewsInfo", GUEST, News::detail);
        on("api/news/searchNews", GUEST, r -> {
            List<JsonObject> found = Db.where("news", n -> !r.s("keyword").isEmpty() && Db.contains(n, r.s("keyword"), "newstitle", "newscontent"));
            return ok("dataList", page(entities(found), r).get("list"));
        });
        on("api/news/attendPlat", USER, r -> {
            if (Db.find("news", "platid", r.s("platid")) == null) {
                return fail(404, "平台不存在");
            }
            Db.mark("follow", r.member(), r.s("platid"), "1".equals(r.s("code")));
            return ok();
        });
        on("api/collection/updateCollection", USER, r -> {
            if (Db.find("news", "newsid", r.s("businessid")) == null) {
                return fail(404, "资讯不存在");
            }
            Db.mark("collect", r.member(), r.s("businessid"), "1".equals(r.s("code")));
            return ok();
        });
        on("api/praise/updatePraise", USER, r -> {
            if (Db.find("comments", "commentid", r.s("parid")) == null) {
                return fail(404, "评论不存在");
            }
            Db.mark("praise", r.member(), r.s("parid"), "1".equals(r.s("code")));
            return ok();
        });
        on("api/comment/addComments", USER, News::addComment);
        on("api/comment/deleteComment", USER, r -> {
            JsonObject c = Db.find("comments", "commentid", r.s("commentid"));
            if (c == null || !str(c, "memberid").equals(r.member())) {
                return fail("只能删除自己的评论");
            }
            Db.rows("comments").removeIf(x -> x == c || str(x, "parid").equals(str(c, "commentid")));
            return ok();
        });
        on("api/comment/getCommentByBusinessListPage", GUEST, News::comments);
        on("api/comment/childComment", GUEST, r -> {
            List<JsonObject> replies = new ArrayList<>();
            for (JsonObject c : Db.where("comments", "parid", r.s("parentid"))) {
                JsonObject o = comment(c, r.member());
                o.addProperty("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(str(c, "createtime")).getTime());
                replies.add(o);
            }
            return ok("pageBen", page(replies, r));
        });
        on("api/news/inForm", GUEST, r -> {
            if (r.s("content").isEmpty()) {
                return fail("请填写举报内容");
            }
            if (Db.find("news", "newsid", r.s("businessid")) == null) {
                return fail(404, "资讯不存在");
            }
            JsonObject report = new JsonObject();
            r.p.forEach(report::addProperty);
            // The client URL-encodes the text before the query encodes it again.
            report.addProperty("content", URLDecoder.decode(r.s("content"), "UTF-8"));
            report.addProperty("memberid", r.member());
            Db.rows("reports").add(report);
            return ok();
        });
        on("api/share/getShareInfo", GUEST, r -> {
            JsonObject n = Db.find("news", "newsid", r.s("businessid"));
            JsonObject o = new JsonObject();
            o.addProperty("title", n == null ? "资讯分享" : str(n, "newstitle"));
            o.addProperty("content", n == null ? "" : str(n, "platname"));
            o.addProperty("pic", n == null ? "" : str(n, "newsimg"));
            o.addProperty("url", r.base + "share/detail?url=news/" + r.s("businessid"));
            return ok("data", o);
        });
    }

    private static JsonObject home(StubServer.Req r) {
        List<JsonObject> news = entities(Db.rows("news"));
        JsonObject data = new JsonObject();
        data.add("newsList", Db.json(news.subList(0, Math.min(5, news.size()))));
        List<JsonObject> shows = new ArrayList<>();
        Db.where("roadshows", s -> str(s, "meetingDate").compareTo(Db.today()) >= 0).forEach(s -> shows.add(Shows.show(r, s)));
        data.add("roadShowList", Db.json(shows));
        data.add("videoList", Db.json(Db.rows("videos").subList(0, Math.min(4, Db.rows("videos").size()))));
        data.add("businessList", Db.json(Db.rows("business")));
        return ok("data", data);
    }

    /** News rows as list entities, newest first; ids (from marks) keep their own order. */
    static List<JsonObject> entities(List<?> rowsOrIds) {
        List<JsonObject> out = new ArrayList<>();
        for (Object o : rowsOrIds) {
            JsonObject n = o instanceof JsonObject ? (JsonObject) o : Db.find("news", "newsid", (String) o);
            if (n != null) {
                out.add(Db.pick(n, ENTITY));
            }
        }
        if (!rowsOrIds.isEmpty() && rowsOrIds.get(0) instanceof JsonObject) {
            out.sort(Comparator.comparingLong(n -> -n.get("updatetime").getAsLong()));
        }
        return out;
    }

    private static JsonObject detail(StubServer.Req r) {
        JsonObject n = Db.find("news", "newsid", r.s("newsId"));
        if (n == null) {
            return fail(404, "资讯不存在");
        }
        n.addProperty("viewcount", n.get("viewcount").getAsInt() + 1);
        JsonObject d = Db.pick(n, "newsid", "newsimg", "newstitle", "newscontent", "updatetime", "platname", "platid", "stock", "stockList");
        d.addProperty("commentcount", Db.where("comments", "businessid", str(n, "newsid")).size());
        d.addProperty("attendnews", Db.marked("collect", r.member(), str(n, "newsid")) ? "1" : "0");
        d.addProperty("attendplat", Db.marked("follow", r.member(), str(n, "platid")) ? "1" : "0");
        d.addProperty("curUrl", r.base + "share/detail?url=news/" + str(n, "newsid"));
        if (r.user != null) {
            Db.mark("browse", r.member(), str(n, "newsid"), false);
            Db.mark("browse", r.member(), str(n, "newsid"), true);
        }
        return ok("dataMap", d);
    }

    private static JsonObject addComment(StubServer.Req r) {
        if (r.s("content").isEmpty() || r.s("businessid").isEmpty()) {
            return fail("评论内容不能为空");
        }
        JsonObject parent = Db.find("comments", "commentid", r.s("parid"));
        if (!r.s("parid").isEmpty() && parent == null) {
            return fail(404, "评论不存在");
        }
        JsonObject c = new JsonObject();
        c.addProperty("commentid", Db.nextId());
        c.addProperty("businessid", r.s("businessid"));
        c.addProperty("businesstype", r.s("businesstype"));
        c.addProperty("memberid", r.member());
        c.addProperty("content", r.s("content"));
        c.addProperty("parid", r.s("parid"));
        c.addProperty("topersonid", r.s("topersonid"));
        c.addProperty("createtime", Db.now());
        Db.rows("comments").add(c);
        JsonObject count = new JsonObject();
        count.addProperty("count", Db.where("comments", "businessid", r.s("businessid")).size());
        return ok("data", count);
    }

    /** Top-level comments of one business, newest first (flag) or most liked first, with replies. */
    private static JsonObject comments(StubServer.Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : Db.where("comments", c -> str(c, "businessid").equals(r.s("businessid"))
                && str(c, "businesstype").equals(r.s("businesstype")) && str(c, "parid").isEmpty())) {
            list.add(comment(c, r.member()));
        }
        Comparator<JsonObject> order = r.p.containsKey("flag") || "1".equals(r.s("businesstype"))
                ? Comparator.comparing((JsonObject c) -> str(c, "createtime")).reversed()
                : Comparator.comparingInt((JsonObject c) -> c.get("praisecount").getAsInt()).reversed();
        list.sort(order);
        return ok("pageBen", page(list, r));
    }

    static JsonObject comment(JsonObject c, String viewer) {
        JsonObject o = c.deepCopy();
        JsonObject author = Db.find("users", "memberid", str(c, "memberid"));
        o.addProperty("membername", str(author, "nickname"));
        o.addProperty("nickname", str(author, "nickname"));
        o.addProperty("headportrait", str(author, "headportrait"));
        o.addProperty("praisecount", Db.markers("praise", str(c, "commentid")).size());
        o.addProperty("ispraise", Db.marked("praise", viewer, str(c, "commentid")) ? "1" : "0");
        JsonArray replies = new JsonArray();
        for (JsonObject reply : Db.where("comments", "parid", str(c, "commentid"))) {
            JsonObject x = Db.pick(reply, "commentid", "memberid", "content", "createtime");
            x.addProperty("membername", str(Db.find("users", "memberid", str(reply, "memberid")), "nickname"));
            replies.add(x);
        }
        o.addProperty("mycomment", replies.size());
        o.addProperty("commentcount", replies.size());
        o.add("childCommentList", replies);
        return o;
    }

    /** A member's comments with what they are about (the article, or the stock and its quote). */
    static List<JsonObject> mineComments(String member) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : Db.where("comments", "memberid", member)) {
            JsonObject o = comment(c, member);
            o.addProperty("praise", "1".equals(str(o, "ispraise")) ? 1 : 0);
            JsonObject n = Db.find("news", "newsid", str(c, "businessid"));
            JsonObject s = Db.find("stocks", "stockcode", str(c, "businessid"));
            if (n != null) {
                o.add("newstitle", n.get("newstitle"));
                o.add("platname", n.get("platname"));
                o.addProperty("newscommentcount", String.valueOf(Db.where("comments", "businessid", str(n, "newsid")).size()));
            } else if (s != null) {
                for (String k : new String[]{"stockcode", "Chiabbr", "hktotalvalue"}) {
                    o.add(k, s.get(k));
                }
                o.add("chiabbr", s.get("Chiabbr"));
                JsonObject q = Stocks.quote(s);
                o.add("newprice", q.get("Last"));
                o.add("chg", q.get("chg"));
                o.add("change", q.get("change"));
            }
            out.add(0, o);
        }
        return out;
    }

    /** The page the client opens for a share link or an advert (S_SHAREDETAIL_URL + url). */
    private static Object sharePage(StubServer.Req r) {
        String target = r.s("url");
        JsonObject n = target.startsWith("news/") ? Db.find("news", "newsid", target.substring(5)) : null;
        String title = n != null ? str(n, "newstitle") : str(Db.config.getAsJsonObject("advert"), "adverttxt");
        String body = n != null ? str(n, "newscontent") : "<p>" + target.replace("<", "&lt;") + "</p>";
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>";
        return new StubServer.Raw(html.getBytes(StandardCharsets.UTF_8), "text/html;charset=utf-8");
    }

    /** img/&lt;rrggbb&gt;.png (or any other name): a plain solid-colour placeholder picture. */
    static Object image(StubServer.Req r) throws IOException {
        String name = r.path.substring(4).replaceAll("\\..*", "");
        Color colour = name.matches("[0-9a-fA-F]{6}") ? new Color(Integer.parseInt(name, 16)) : new Color(0x4a90d9);
        BufferedImage img = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 180; y++) {
            for (int x = 0; x < 320; x++) {
                img.setRGB(x, y, colour.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new StubServer.Raw(out.toByteArray(), "image/png");
    }
}
