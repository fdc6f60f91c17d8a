/*
 * Part of the stand-in for the app's API server (stubs/server): the actions of one part of the app.
 * Circle tab (works by category, groups to join, posting photo and video works, work detail with
 * likes, collects and gifts), Dream tab (goods by category, collect, buy with water drops), Video tab
 * (series with episodes, hot audition works), advert pages, and paying ticket orders.
 * Tables (seed/circle.json): classes, circleWorks, adverts, dreamClasses, goods, series, episodes;
 * shared: groups, gifts, works, activities, comments, collects (kinds circleWork, goods, series),
 * giftRecords (kind circleWork), orders (kind goods; ticket orders are paid here), members.
 */
package stubserver;

import static stubserver.StubServer.*;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class CircleActions {
    static final String C = "front/circleController.do?";
    static final String D = "front/dreamController.do?";
    static final String V = "front/videoController.do?";
    static final String U = "front/userInfoController.do?";

    static void register(StubServer s) {
        Db db = s.db;

        // Circle: categories and works, adverts first on page 1.
        s.on(C + "circleHomepage", r -> {
            List<Map<String, Object>> classes = new ArrayList<>();
            for (Map<String, Object> c : db.table("classes")) {
                classes.add(row("worldClassesId", str(c.get("worldClassesId")), "worldName", str(c.get("worldName")),
                        "worldImg", str(c.get("worldImg")), "worldCheckImg", str(c.get("worldCheckImg"))));
            }
            String first = classes.isEmpty() ? "" : str(classes.get(0).get("worldClassesId"));
            return StubServer.ok(row("worldClassesList", classes, "worksList", feed(db, r, first)));
        });
        s.on(C + "worksByClasses", r -> StubServer.ok(row("worksList", feed(db, r, r.get("worldClassesId", "")))));
        s.on(C + "workAdd", r -> addWork(db, r, false));
        s.on(C + "groupWorkAdd", r -> addWork(db, r, true));
        s.on(C + "circleWorkDetail", r -> workDetail(db, r));
        s.on(C + "groupWorkDetail", r -> workDetail(db, r));
        s.on(C + "circleLikes", r -> {
            Map<String, Object> m = r.member();
            Map<String, Object> w = db.find("circleWorks", "worksId", r.get("busId", "-"));
            if (m == null || w == null) return StubServer.fail(m == null ? "请先登录" : "作品不存在");
            List<Object> likers = list(w, "likerIds");
            if (likers.contains(m.get("memId"))) return StubServer.fail("您已经赞过了");
            likers.add(m.get("memId"));
            return msg("点赞成功");
        });
        s.on(C + "circleUnLike", r -> {
            Map<String, Object> m = r.member();
            Map<String, Object> w = db.find("circleWorks", "worksId", r.get("busId", "-"));
            if (m == null || w == null) return StubServer.fail(m == null ? "请先登录" : "作品不存在");
            list(w, "likerIds").remove(m.get("memId"));
            return msg("取消成功");
        });
        s.on(C + "circleWorkCollect", r -> collect(db, r, "circleWork", "circleWorks", "worksId"));
        s.on(C + "circleWorkUnCollect", r -> uncollect(db, r, "circleWork"));
        s.on(C + "giftList", r -> HomeActions.giftList(db, r));
        s.on(C + "worksGift", r -> HomeActions.worksGift(db, r, "circleWorks", "circleWork"));

        // Circle groups: list and free joining (groupType "1"; other groups take applications).
        s.on(C + "groupList", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> g : db.table("groups")) {
                out.add(row("groupId", str(g.get("groupId")), "groupName", str(g.get("name")), "groupImg", str(g.get("logo")),
                        "groupType", str(g.get("groupType")), "memberNum", str(list(g, "memberIds").size()),
                        "isJoin", inGroup(g, r.get("memId")) ? "1" : "0"));
            }
            return StubServer.ok(StubServer.page(out, r));
        });
        s.on(C + "groupMemAdd", r -> {
            Map<String, Object> m = r.member();
            Map<String, Object> g = db.find("groups", "groupId", r.get("groupId", "-"));
            if (m == null || g == null) return StubServer.fail(m == null ? "请先登录" : "小组不存在");
            if (inGroup(g, m.get("memId"))) return StubServer.fail("您已是该小组成员");
            if (!"1".equals(str(g.get("groupType")))) return StubServer.fail("该小组需要申请加入");
            list(g, "memberIds").add(m.get("memId"));
            return msg("加入成功");
        });

        s.on("front/frontCommonController.do?advertInfo", r -> {
            Map<String, Object> a = db.find("adverts", "advertId", r.get("advertId", "-"));
            return "<html><body>" + (a == null ? "广告不存在" : "<h3>" + str(a.get("des")) + "</h3>" + str(a.get("content")))
                    + "</body></html>";
        });

        // Dream: goods by category, collect, buy with water drops.
        s.on(D + "dreamHomepage", r -> {
            List<Map<String, Object>> classes = new ArrayList<>();
            for (Map<String, Object> c : db.table("dreamClasses")) {
                classes.add(row("dreamClassesId", str(c.get("dreamClassesId")), "dreamName", str(c.get("dreamName")),
                        "dreamImg", str(c.get("dreamImg")), "dreamCheckImg", str(c.get("dreamCheckImg"))));
            }
            String first = classes.isEmpty() ? "" : str(classes.get(0).get("dreamClassesId"));
            return StubServer.ok(row("dreamClassesList", classes, "goodsList", StubServer.page(goods(db, first), r),
                    "advertList", adverts(db, "dream")));
        });
        s.on(D + "goodsListByClasses", r -> StubServer.ok(StubServer.page(goods(db, r.get("dreamClassesId", "")), r)));
        s.on(D + "goodsView", r -> {
            Map<String, Object> g = db.find("goods", "dreamId", r.get("dreamId", "-"));
            if (g == null) return StubServer.fail("商品不存在");
            Map<String, Object> m = r.member();
            Map<String, Object> b = good(g);
            b.put("goodsIntroduce", str(g.get("goodsIntroduce")));
            b.put("surWaterNum", m == null ? "0" : str(m.get("waterDrops")));
            b.put("isCollect", link(db, r.get("memId"), "goods", g.get("dreamId")) == null ? "0" : "1");
            return StubServer.ok(b);
        });
        s.on(D + "goodsCollect", r -> collect(db, r, "goods", "goods", "dreamId"));
        s.on(D + "goodsUnCollect", r -> uncollect(db, r, "goods"));
        s.on(D + "goodsBuy", r -> {
            Map<String, Object> m = r.member();
            Map<String, Object> g = db.find("goods", "dreamId", r.get("busId", "-"));
            if (m == null || g == null) return StubServer.fail(m == null ? "请先登录" : "商品不存在");
            int num = r.getInt("orderNum", 0);
            if (num <= 0) return StubServer.fail("请选择数量");
            double price = Db.num(g.get("waterNum"));
            if (!db.spend(m, price * num, "购买商品：" + g.get("goodsName"))) return StubServer.fail("水滴不足，请先充值");
            g.put("soldNum", Db.num(g.get("soldNum")) + num);
            db.insert("orders", row("orderId", AccountActions.nextNum(db, "orders", "orderId"), "memId", m.get("memId"),
                    "kind", "goods", "state", 1, "title", g.get("goodsName"), "img", g.get("goodsImg"), "price", price,
                    "num", num, "total", price * num, "createTime", Db.now(), "targetId", g.get("dreamId")));
            return msg("购买成功");
        });

        // Paying an unpaid ticket order (made by ticketBuyed) with water drops.
        s.on(U + "tutorTicketOrderInit", r -> {
            Map<String, Object> o = unpaid(db, r);
            if (o == null) return StubServer.fail("订单已失效");
            long left = 15 - (System.currentTimeMillis() - parse(str(o.get("createTime")))) / 60000;
            return StubServer.ok(row("busId", str(o.get("targetId")), "busName", str(o.get("title")), "orderType", "1",
                    "orderId", str(o.get("orderId")), "orderNum", str(o.get("num")), "orderSum", str(o.get("total")),
                    "orderStatus", "0", "nowDate", Db.now(), "surWaterNum", str(r.member().get("waterDrops")),
                    "waterNum", str(o.get("price")), "surplusTime", str(Math.max(0, left))));
        });
        s.on(U + "tutorTicketConfirm", r -> {
            Map<String, Object> o = unpaid(db, r);
            if (o == null) return StubServer.fail("订单已失效");
            if (!db.spend(r.member(), Db.num(o.get("total")), "购买门票：" + o.get("title"))) return StubServer.fail("水滴不足，请先充值");
            o.put("state", 1);
            return msg("支付成功");
        });

        // Video: home, series, hot audition works (the works table, most votes first), series detail.
        s.on(V + "videoHomepage", r -> {
            List<Map<String, Object>> series = series(db), hot = hotWorks(db);
            return StubServer.ok(row("seriesWorkList", new ArrayList<>(series.subList(0, Math.min(4, series.size()))),
                    "hotWorkList", new ArrayList<>(hot.subList(0, Math.min(4, hot.size()))), "advertList", adverts(db, "video")));
        });
        s.on(V + "seriesWorkList", r -> StubServer.ok(StubServer.page(series(db), r)));
        s.on(V + "hotWorkList", r -> StubServer.ok(StubServer.page(hotWorks(db), r)));
        s.on(V + "seriesWorkInfo", r -> {
            Map<String, Object> x = db.find("series", "seriesId", r.get("seriesId", "-"));
            if (x == null) return StubServer.fail("剧集不存在");
            x.put("playTotal", Db.num(x.get("playTotal")) + 1);
            Map<String, Object> i = new LinkedHashMap<>();
            for (String f : new String[]{"seriesId", "coversImg", "seriesTitle", "seriesIntroduce", "filmCompany",
                    "shareIntroduce", "playTotal", "activityInfoId", "groupId"}) i.put(f, str(x.get(f)));
            Map<String, Object> a = db.find("activities", "activityInfoId", x.get("activityInfoId"));
            i.put("activityTitle", a == null ? "" : str(a.get("activityTitle")));
            i.put("activityStatus", a == null ? "" : str(a.get("activityStatus")));
            Map<String, Object> g = db.find("groups", "groupId", x.get("groupId"));
            i.put("groupName", g == null ? "" : str(g.get("name")));
            i.put("isCollect", link(db, r.get("memId"), "series", x.get("seriesId")) == null ? "0" : "1");
            List<Map<String, Object>> eps = new ArrayList<>();
            for (Map<String, Object> e : db.where("episodes", "seriesId", x.get("seriesId"))) {
                eps.add(row("episodeId", str(e.get("episodeId")), "videoId", str(e.get("videoId")),
                        "videoUnique", str(e.get("videoUnique")), "isLook", "1", "videoStatus", "1"));
            }
            return StubServer.ok(row("seriesInfo", i, "episodeList", eps, "evaluationList", comments(db, "series", x.get("seriesId"))));
        });
        s.on(V + "seriesCollect", r -> collect(db, r, "series", "series", "seriesId"));
        s.on(V + "commentList", r -> StubServer.ok(StubServer.page(comments(db, "series", r.get("seriesId", "")), r)));
    }

    /** Circle works of the category (group works only when also posted to the circle), newest first;
     * page 1 starts with the circle's adverts. */
    private static List<Map<String, Object>> feed(Db db, Req r, String classId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> w : db.where("circleWorks", "worldId", classId)) {
            if (!str(w.get("groupId")).isEmpty() && !"1".equals(str(w.get("isSynCircle")))) continue;
            Map<String, Object> b = who(db, row(), w.get("memId"), r.get("memId"));
            for (String f : new String[]{"worksId", "worksTitle", "worksImg", "videoUrl", "showType", "browseNum"}) b.put(f, str(w.get(f)));
            b.put("tightTotal", str(list(w, "likerIds").size()));
            b.put("collectTotal", str(collects(db, "circleWork", w.get("worksId"))));
            b.put("isAdvert", "0");
            out.add(0, b);
        }
        List<Map<String, Object>> page = StubServer.page(out, r);
        if (r.getInt("page", 1) <= 1) page.addAll(0, adverts(db, "circle"));
        return page;
    }

    private static Object addWork(Db db, Req r, boolean group) {
        Map<String, Object> m = r.member();
        if (m == null) return StubServer.fail("请先登录");
        Map<String, Object> g = group ? db.find("groups", "groupId", r.get("groupId", "-")) : null;
        if (group && (g == null || !inGroup(g, m.get("memId")))) return StubServer.fail("请先加入小组");
        boolean video = !r.get("videoUnique", "").isEmpty();
        if (r.get("worksTitle", "").trim().isEmpty()) return StubServer.fail("请输入标题");
        if (!video && r.file("file") == null) return StubServer.fail("请上传视频或图片");
        String world = r.get("worldId", "");
        if (world.isEmpty() && (!group || "1".equals(r.get("isSynCircle"))) && !db.table("classes").isEmpty()) {
            world = str(db.table("classes").get(0).get("worldClassesId"));
        }
        Map<String, Object> cloud = db.find("cloudVideos", "videoUnique", r.get("videoUnique", "-"));
        String img = video ? (r.file("worksImg") != null ? r.file("worksImg") : r.get("worksImg", "/files/pic1.png")) : r.file("file");
        db.insert("circleWorks", row("worksId", AccountActions.nextNum(db, "circleWorks", "worksId"), "memId", m.get("memId"),
                "worldId", world, "groupId", group ? g.get("groupId") : "", "isSynCircle", r.get("isSynCircle", ""),
                "worksTitle", r.get("worksTitle"), "worksIntroduce", r.get("worksIntroduce", ""),
                "shareIntroduce", r.get("worksIntroduce", ""), "worksImg", img, "showType", video ? "1" : "2",
                "videoId", r.get("videoId", ""), "videoUnique", r.get("videoUnique", ""), "uploadType", r.get("uploadtype", "0"),
                "videoUrl", cloud == null ? "" : str(cloud.get("url")), "browseNum", 0, "likerIds", new ArrayList<>(),
                "createTime", Db.now()));
        return msg("发布成功");
    }

    /** CircleWorkContentBean: the work (its views counted), comments and gift givers. */
    private static Object workDetail(Db db, Req r) {
        Map<String, Object> w = db.find("circleWorks", "worksId", r.get("worksId", "-"));
        if (w == null) return StubServer.fail("作品不存在");
        w.put("browseNum", Db.num(w.get("browseNum")) + 1);
        String viewer = r.get("memId");
        Map<String, Object> i = who(db, row(), w.get("memId"), viewer);
        for (String f : new String[]{"worksId", "worksTitle", "showType", "worksIntroduce", "shareIntroduce", "worksImg",
                "videoUrl", "videoUnique", "videoId", "createTime", "browseNum"}) i.put(f, str(w.get(f)));
        i.put("tightTotal", str(list(w, "likerIds").size()));
        i.put("isTight", viewer != null && list(w, "likerIds").contains(viewer) ? "1" : "0");
        i.put("collectTotal", str(collects(db, "circleWork", w.get("worksId"))));
        i.put("isCollect", link(db, viewer, "circleWork", w.get("worksId")) == null ? "0" : "1");
        Map<String, Double> sums = new LinkedHashMap<>();
        for (Map<String, Object> g : db.where("giftRecords", "workId", w.get("worksId"))) {
            if ("circleWork".equals(g.get("kind"))) sums.merge(str(g.get("fromMemId")), Db.num(g.get("price")) * Math.max(1, Db.num(g.get("num"))), Double::sum);
        }
        List<Map<String, Object>> givers = new ArrayList<>();
        for (Map.Entry<String, Double> e : sums.entrySet()) givers.add(who(db, row("waterNum", str(e.getValue())), e.getKey(), viewer));
        givers.sort((x, y) -> Double.compare(Db.num(y.get("waterNum")), Db.num(x.get("waterNum"))));
        return StubServer.ok(row("worksInfo", i, "nowDate", Db.now(), "giftList", givers,
                "evaluationList", comments(db, "circleWork", w.get("worksId"))));
    }

    private static Object collect(Db db, Req r, String kind, String table, String idField) {
        Map<String, Object> m = r.member();
        if (m == null) return StubServer.fail("请先登录");
        if (db.find(table, idField, r.get("busId", "-")) == null) return StubServer.fail("收藏的内容不存在");
        if (link(db, m.get("memId"), kind, r.get("busId")) == null) {
            db.insert("collects", row("memId", m.get("memId"), "kind", kind, "targetId", r.get("busId"), "time", Db.now()));
        }
        return msg("收藏成功");
    }

    private static Object uncollect(Db db, Req r, String kind) {
        Map<String, Object> m = r.member();
        if (m == null) return StubServer.fail("请先登录");
        db.table("collects").remove(link(db, m.get("memId"), kind, r.get("busId")));
        return msg("取消收藏成功");
    }

    /** The member's unpaid ticket order of the field orderId, or null. */
    private static Map<String, Object> unpaid(Db db, Req r) {
        Map<String, Object> m = r.member();
        Map<String, Object> o = db.find("orders", "orderId", r.get("orderId", "-"));
        if (m == null || o == null || !Db.same(o.get("memId"), m.get("memId"))) return null;
        return "ticket".equals(o.get("kind")) && Db.same(o.get("state"), 0) ? o : null;
    }

    private static long parse(String time) {
        try {
            return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (Exception e) {
            return System.currentTimeMillis();
        }
    }

    private static List<Map<String, Object>> adverts(Db db, String place) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : db.where("adverts", "place", place)) {
            out.add(row("isAdvert", "1", "advertId", str(a.get("advertId")), "showType", str(a.get("showType")),
                    "outUrl", str(a.get("outUrl")), "des", str(a.get("des")), "picPath", str(a.get("picPath"))));
        }
        return out;
    }

    private static List<Map<String, Object>> goods(Db db, String classId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> g : db.where("goods", "dreamClassesId", classId)) out.add(good(g));
        return out;
    }

    /** dream.bean.DreamBean: waterNum is the price in water drops, soldNum how many were sold. */
    private static Map<String, Object> good(Map<String, Object> g) {
        Map<String, Object> b = new LinkedHashMap<>();
        for (String f : new String[]{"dreamId", "goodsName", "goodsImg", "waterNum", "soldNum", "goodsProfiles"}) b.put(f, str(g.get(f)));
        return b;
    }

    private static List<Map<String, Object>> series(Db db) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> x : db.table("series")) {
            Map<String, Object> b = new LinkedHashMap<>();
            for (String f : new String[]{"seriesId", "seriesTitle", "filmCompany", "coversImg", "playTotal"}) b.put(f, str(x.get(f)));
            out.add(b);
        }
        return out;
    }

    private static List<Map<String, Object>> hotWorks(Db db) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> w : db.table("works")) {
            out.add(row("worksId", str(w.get("worksId")), "worksTitle", str(w.get("worksTitle")),
                    "worksImg", str(w.get("worksImg")), "votedTotal", str(w.get("votedTotal"))));
        }
        out.sort((x, y) -> Double.compare(Db.num(y.get("votedTotal")), Db.num(x.get("votedTotal"))));
        return out;
    }

    /** The top comments of the target, newest first, with their replies (CommentBean / PLBean). */
    private static List<Map<String, Object>> comments(Db db, String kind, Object target) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : db.where("comments", "targetId", target)) {
            if (kind.equals(c.get("kind")) && str(c.get("parentId")).isEmpty()) out.add(0, comment(db, c, true));
        }
        return out;
    }

    private static Map<String, Object> comment(Db db, Map<String, Object> c, boolean top) {
        Map<String, Object> b = who(db, row("evaluationId", str(c.get("commentId")), "content", str(c.get("content")),
                "createTime", str(c.get("time")), "tightTotal", str(c.get("likes")), "nowDate", Db.now()), c.get("memId"), null);
        if (top) {
            List<Map<String, Object>> children = new ArrayList<>();
            for (Map<String, Object> ch : db.where("comments", "parentId", c.get("commentId"))) children.add(comment(db, ch, false));
            b.put("childContent", children);
        }
        return b;
    }

    /** Adds who the member is: memId, headUrl, nickName, isFans (the viewer follows them), isStar, isTeacher. */
    private static Map<String, Object> who(Db db, Map<String, Object> b, Object memId, String viewer) {
        Map<String, Object> m = db.find("members", "memId", memId);
        b.put("memId", str(memId));
        b.put("headUrl", m == null ? "" : str(m.get("headUrl")));
        b.put("nickName", m == null ? "" : str(m.get("nickName")));
        boolean fan = false;
        for (Map<String, Object> f : db.where("follows", "memId", viewer)) fan |= "member".equals(f.get("kind")) && Db.same(f.get("targetId"), memId);
        b.put("isFans", fan ? "1" : "0");
        b.put("isStar", m == null ? "0" : str(m.get("isStar")));
        b.put("isTeacher", m == null ? "0" : str(m.get("isTeacher")));
        return b;
    }

    private static int collects(Db db, String kind, Object target) {
        int n = 0;
        for (Map<String, Object> c : db.where("collects", "targetId", target)) if (kind.equals(c.get("kind"))) n++;
        return n;
    }

    /** The member's collects row of this kind and target, or null. */
    private static Map<String, Object> link(Db db, Object memId, String kind, Object target) {
        if (memId == null) return null;
        for (Map<String, Object> f : db.where("collects", "memId", memId)) {
            if (kind.equals(f.get("kind")) && Db.same(f.get("targetId"), target)) return f;
        }
        return null;
    }

    private static boolean inGroup(Map<String, Object> g, Object memId) {
        if (memId == null) return false;
        if (Db.same(g.get("ownerId"), memId)) return true;
        for (Object i : list(g, "memberIds")) if (Db.same(i, memId)) return true;
        return false;
    }
}
