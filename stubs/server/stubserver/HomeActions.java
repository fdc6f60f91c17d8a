/*
 * Part of the stand-in for the app's API server (stubs/server): the actions of one part of the app.
 * Home tab: the activity feed, follows, tutor-ticket activities (ticket orders go into orders, kind
 * "ticket"), auditions (sign-up, participants, works, ranking), work detail (vote, gift, collect) and
 * adding a work. Tables: activities, activityRecords (sign-ups), works, votes, gifts, auditionResults;
 * shared: follows (kind "activity"), collects (kind "work"), giftRecords (kind "work"), comments, orders.
 */
package stubserver;

import static stubserver.StubServer.*;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class HomeActions {
    static final String A = "front/activityController.do?";

    static void register(StubServer s) {
        Db db = s.db;
        s.on(A + "activityHomepage", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> a : db.table("activities")) out.add(activity(db, a, r.get("memId")));
            return StubServer.ok(StubServer.page(out, r));
        });
        s.on("front/userInfoController.do?channelBand", r -> {
            Map<String, Object> m = r.member();
            if (m == null) return StubServer.fail("请先登录");
            m.put("channelId", r.get("channelId", ""));
            m.put("deviceType", r.get("deviceType", ""));
            return StubServer.ok(null);
        });
        s.on(A + "activityAttention", r -> {
            Map<String, Object> m = r.member();
            if (m == null) return StubServer.fail("请先登录");
            if (db.find("activities", "activityInfoId", r.get("busId", "-")) == null) return StubServer.fail("活动不存在");
            if (link(db, "follows", m.get("memId"), "activity", r.get("busId")) == null) {
                db.insert("follows", row("memId", m.get("memId"), "kind", "activity", "targetId", r.get("busId")));
            }
            return msg("关注成功");
        });
        s.on(A + "activityUnAttention", r -> {
            Map<String, Object> m = r.member();
            if (m == null) return StubServer.fail("请先登录");
            db.table("follows").remove(link(db, "follows", m.get("memId"), "activity", r.get("busId")));
            return msg("取消关注成功");
        });

        // Tutor-ticket activities: the detail, and an unpaid ticket order (paid by tutorTicketConfirm).
        s.on(A + "tActivityDetail", r -> {
            Map<String, Object> a = db.find("activities", "activityInfoId", r.get("activityInfoId", "-"));
            if (a == null) return StubServer.fail("活动不存在");
            Map<String, Object> b = activity(db, a, r.get("memId"));
            Map<String, Object> m = r.member();
            b.put("activityIntroduce", str(a.get("activityIntroduce")));
            b.put("groupId", str(a.get("groupId")));
            b.put("waterNum", str(a.get("waterNum")));
            b.put("userWaterNum", m == null ? "0" : str(m.get("waterDrops")));
            return StubServer.ok(b);
        });
        s.on(A + "ticketBuyed", r -> {
            Map<String, Object> m = r.member();
            if (m == null) return StubServer.fail("请先登录");
            Map<String, Object> a = db.find("activities", "activityInfoId", r.get("busId", "-"));
            if (a == null || "2".equals(a.get("activityType"))) return StubServer.fail("活动不存在");
            if (!"1".equals(a.get("activityStatus"))) return StubServer.fail("当前不在抢票时间");
            int num = r.getInt("orderNum", 0);
            if (num <= 0) return StubServer.fail("请选择票数");
            if (num > Db.num(a.get("ticketNum")) - sold(db, a)) return StubServer.fail("剩余票数不足");
            double price = Db.num(a.get("waterNum"));
            Map<String, Object> o = row("orderId", AccountActions.nextNum(db, "orders", "orderId"), "memId", m.get("memId"),
                    "kind", "ticket", "state", 0, "title", a.get("activityTitle"), "img", a.get("activityImg"), "price", price,
                    "num", num, "total", price * num, "createTime", Db.now(), "targetId", a.get("activityInfoId"));
            db.insert("orders", o);
            return StubServer.ok(row("busId", str(a.get("activityInfoId")), "busName", str(a.get("activityTitle")),
                    "orderType", "1", "orderId", str(o.get("orderId")), "orderNum", str(num), "orderSum", str(price * num),
                    "orderStatus", "0", "nowDate", Db.now(), "surWaterNum", str(m.get("waterDrops")),
                    "waterNum", str(price), "surplusTime", "15"));
        });

        // Auditions.
        s.on(A + "auditionActivityDetail", r -> {
            Map<String, Object> a = db.find("activities", "activityInfoId", r.get("activityInfoId", "-"));
            if (a == null) return StubServer.fail("活动不存在");
            Map<String, Object> d = activity(db, a, r.get("memId"));
            d.put("activityIntroduce", str(a.get("activityIntroduce")));
            d.put("groupId", str(a.get("groupId")));
            d.put("isReported", joined(db, a, r.get("memId")) ? "1" : "0");
            d.put("reportedNum", str(db.where("activityRecords", "activityInfoId", a.get("activityInfoId")).size()));
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("activityDetail", d);
            c.put("joinList", artists(db, a, r.get("memId")));
            c.put("workList", works(db, a));
            c.put("auditionList", results(db, a, r.get("memId")));
            return StubServer.ok(c);
        });
        s.on(A + "activityRecord", r -> {
            Map<String, Object> m = r.member();
            if (m == null) return StubServer.fail("请先登录");
            Map<String, Object> a = db.find("activities", "activityInfoId", r.get("activityInfoId", "-"));
            if (a == null || !"2".equals(a.get("activityType"))) return StubServer.fail("活动不存在");
            if ("2".equals(a.get("activityStatus"))) return StubServer.fail("活动已结束");
            if (joined(db, a, m.get("memId"))) return StubServer.fail("您已报名");
            db.insert("activityRecords", row("activityInfoId", a.get("activityInfoId"), "memId", m.get("memId"), "time", Db.now()));
            return msg("报名成功");
        });
        s.on(A + "auditionList", r -> StubServer.ok(StubServer.page(results(db, activity(db, r), r.get("memId")), r)));
        s.on(A + "joinPepoleList", r -> StubServer.ok(StubServer.page(artists(db, activity(db, r), r.get("memId")), r)));
        s.on(A + "activityWorksList", r -> StubServer.ok(StubServer.page(works(db, activity(db, r)), r)));

        // Works.
        s.on(A + "worksDetail", r -> {
            Map<String, Object> w = db.find("works", "worksId", r.get("worksId", "-"));
            if (w == null) return StubServer.fail("作品不存在");
            Map<String, Object> i = new LinkedHashMap<>();
            for (String f : new String[]{"worksId", "memId", "groupId", "worksTitle", "worksIntroduce", "shareIntroduce",
                    "worksImg", "videoUrl", "videoUnique", "createTime", "votedTotal"}) i.put(f, str(w.get(f)));
            member(db, i, w.get("memId"), r.get("memId"));
            i.put("isCollection", link(db, "collects", r.get("memId"), "work", w.get("worksId")) == null ? "0" : "1");
            List<Map<String, Object>> comments = new ArrayList<>();
            for (Map<String, Object> c : db.where("comments", "targetId", w.get("worksId"))) {
                if (!"work".equals(c.get("kind")) || !"".equals(str(c.get("parentId")))) continue;
                Map<String, Object> b = row("evaluationId", str(c.get("commentId")), "content", str(c.get("content")),
                        "createTime", str(c.get("time")), "tightTotal", str(c.get("likes")), "nowDate", Db.now());
                member(db, b, c.get("memId"), r.get("memId"));
                comments.add(0, b);
            }
            List<Map<String, Object>> givers = givers(db, w, r.get("memId"));
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("worksInfo", i);
            c.put("giftList", new ArrayList<>(givers.subList(0, Math.min(8, givers.size()))));
            c.put("evaluationList", comments);
            return StubServer.ok(c);
        });
        s.on(A + "giftList", r -> giftList(db, r));
        s.on(A + "worksGift", r -> worksGift(db, r, "works", "work"));
        s.on(A + "workVoted", r -> {
            Map<String, Object> m = r.member();
            if (m == null) return StubServer.fail("请先登录");
            Map<String, Object> w = db.find("works", "worksId", r.get("worksId", "-"));
            if (w == null) return StubServer.fail("作品不存在");
            Map<String, Object> a = db.find("activities", "activityInfoId", w.get("activityInfoId"));
            if (a != null && "2".equals(a.get("activityStatus"))) return StubServer.fail("活动已结束");
            String today = Db.now().substring(0, 10);
            for (Map<String, Object> v : db.where("votes", "worksId", w.get("worksId"))) {
                if (Db.same(v.get("memId"), m.get("memId")) && str(v.get("time")).startsWith(today)) return StubServer.fail("今天已经投过票了");
            }
            db.insert("votes", row("worksId", w.get("worksId"), "memId", m.get("memId"), "time", Db.now()));
            w.put("votedTotal", Db.num(w.get("votedTotal")) + 1);
            return msg("投票成功");
        });
        s.on(A + "workCollect", r -> {
            Map<String, Object> m = r.member();
            if (m == null) return StubServer.fail("请先登录");
            if (db.find("works", "worksId", r.get("busId", "-")) == null) return StubServer.fail("作品不存在");
            if (link(db, "collects", m.get("memId"), "work", r.get("busId")) == null) {
                db.insert("collects", row("memId", m.get("memId"), "kind", "work", "targetId", r.get("busId")));
            }
            return msg("收藏成功");
        });
        s.on(A + "workUnCollect", r -> {
            Map<String, Object> m = r.member();
            if (m == null) return StubServer.fail("请先登录");
            db.table("collects").remove(link(db, "collects", m.get("memId"), "work", r.get("busId")));
            return msg("取消收藏成功");
        });
        s.on(A + "giftSicenceList", r -> {
            Map<String, Object> w = db.find("works", "worksId", r.get("worksId", "-"));
            return StubServer.ok(StubServer.page(w == null ? new ArrayList<>() : givers(db, w, r.get("memId")), r));
        });
        s.on(A + "workAdd", r -> {
            Map<String, Object> m = r.member();
            if (m == null) return StubServer.fail("请先登录");
            Map<String, Object> a = db.find("activities", "activityInfoId", r.get("activityInfoId", "-"));
            if (a == null || !"2".equals(a.get("activityType"))) return StubServer.fail("活动不存在");
            if ("2".equals(a.get("activityStatus"))) return StubServer.fail("活动已结束");
            if (!joined(db, a, m.get("memId"))) return StubServer.fail("请先报名");
            if (r.get("worksTitle", "").trim().isEmpty() || r.get("videoUnique", "").isEmpty()) return StubServer.fail("请上传视频并填写标题");
            Map<String, Object> video = db.find("cloudVideos", "videoUnique", r.get("videoUnique"));
            String img = r.file("worksImg") != null ? r.file("worksImg") : r.get("worksImg", "/files/pic1.png");
            db.insert("works", row("worksId", AccountActions.nextNum(db, "works", "worksId"), "activityInfoId", a.get("activityInfoId"),
                    "memId", m.get("memId"), "worksTitle", r.get("worksTitle"), "worksIntroduce", r.get("worksIntroduce", ""),
                    "shareIntroduce", r.get("worksIntroduce", ""), "worksImg", img, "videoId", r.get("videoId", ""),
                    "videoUnique", r.get("videoUnique"), "uploadType", r.get("uploadtype", "0"),
                    "videoUrl", video == null ? "" : str(video.get("url")), "votedTotal", 0, "createTime", Db.now(),
                    "groupId", str(a.get("groupId"))));
            return msg("上传成功");
        });
    }

    /** An activity as home.bean.ActBean reads it (robbedTicketNum: tickets sold, or sign-ups of an audition). */
    static Map<String, Object> activity(Db db, Map<String, Object> a, String memId) {
        Map<String, Object> b = new LinkedHashMap<>();
        for (String f : new String[]{"activityInfoId", "activityTitle", "activityType", "activityStatus", "activityStartTime",
                "activityEndTime", "activityImg", "ticketNum"}) b.put(f, str(a.get(f)));
        double sold = "2".equals(a.get("activityType")) ? db.where("activityRecords", "activityInfoId", a.get("activityInfoId")).size() : sold(db, a);
        b.put("robbedTicketNum", str(sold));
        b.put("surplusTicketNum", str(Math.max(0, Db.num(a.get("ticketNum")) - sold)));
        b.put("attention", link(db, "follows", memId, "activity", a.get("activityInfoId")) == null ? "0" : "1");
        b.put("nowDate", Db.now());
        return b;
    }

    private static Map<String, Object> activity(Db db, Req r) {
        return db.find("activities", "activityInfoId", r.get("activityInfoId", "-"));
    }

    /** Tickets sold: the seed's soldTickets plus the paid ticket orders. */
    private static double sold(Db db, Map<String, Object> a) {
        double n = Db.num(a.get("soldTickets"));
        for (Map<String, Object> o : db.where("orders", "targetId", a.get("activityInfoId"))) {
            if ("ticket".equals(o.get("kind")) && Db.same(o.get("state"), 1)) n += Db.num(o.get("num"));
        }
        return n;
    }

    private static boolean joined(Db db, Map<String, Object> a, Object memId) {
        for (Map<String, Object> j : db.where("activityRecords", "activityInfoId", a.get("activityInfoId"))) {
            if (Db.same(j.get("memId"), memId)) return true;
        }
        return false;
    }

    /** The member's row of the table with this kind and target (follows, collects), or null. */
    private static Map<String, Object> link(Db db, String table, Object memId, String kind, Object target) {
        if (memId == null) return null;
        for (Map<String, Object> f : db.where(table, "memId", memId)) {
            if (kind.equals(f.get("kind")) && Db.same(f.get("targetId"), target)) return f;
        }
        return null;
    }

    /** Adds who the member is: headUrl, nickName, memId, isFans (the viewer follows them), isStar, isTeacher. */
    private static Map<String, Object> member(Db db, Map<String, Object> b, Object memId, String viewer) {
        Map<String, Object> m = db.find("members", "memId", memId);
        b.put("memId", str(memId));
        b.put("headUrl", m == null ? "" : str(m.get("headUrl")));
        b.put("nickName", m == null ? "" : str(m.get("nickName")));
        b.put("isFans", link(db, "follows", viewer, "member", memId) == null ? "0" : "1");
        b.put("isStar", m == null ? "0" : str(m.get("isStar")));
        b.put("isTeacher", m == null ? "0" : str(m.get("isTeacher")));
        return b;
    }

    private static double votes(Db db, Map<String, Object> a, Object memId) {
        double n = 0;
        for (Map<String, Object> w : db.where("works", "activityInfoId", a.get("activityInfoId"))) {
            if (Db.same(w.get("memId"), memId)) n += Db.num(w.get("votedTotal"));
        }
        return n;
    }

    /** The participants of an audition, most votes first (home.hxyr.bean.ArtistBean). */
    private static List<Map<String, Object>> artists(Db db, Map<String, Object> a, String viewer) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (a == null) return out;
        for (Map<String, Object> j : db.where("activityRecords", "activityInfoId", a.get("activityInfoId"))) {
            Map<String, Object> b = member(db, new LinkedHashMap<>(), j.get("memId"), viewer);
            b.put("votedTotal", str(votes(db, a, j.get("memId"))));
            out.add(b);
        }
        out.sort((x, y) -> Double.compare(Db.num(y.get("votedTotal")), Db.num(x.get("votedTotal"))));
        return out;
    }

    /** The works of an audition, most votes first (home.hxyr.bean.ActWorkBean). */
    private static List<Map<String, Object>> works(Db db, Map<String, Object> a) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (a == null) return out;
        for (Map<String, Object> w : db.where("works", "activityInfoId", a.get("activityInfoId"))) {
            out.add(row("worksId", str(w.get("worksId")), "worksTitle", str(w.get("worksTitle")),
                    "worksImg", str(w.get("worksImg")), "votedTotal", str(w.get("votedTotal"))));
        }
        out.sort((x, y) -> Double.compare(Db.num(y.get("votedTotal")), Db.num(x.get("votedTotal"))));
        return out;
    }

    /** The results of a finished audition, best grade first (home.hxyr.bean.HXResBean). */
    private static List<Map<String, Object>> results(Db db, Map<String, Object> a, String viewer) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (a == null) return out;
        for (Map<String, Object> g : db.where("auditionResults", "activityInfoId", a.get("activityInfoId"))) {
            Map<String, Object> b = member(db, new LinkedHashMap<>(), g.get("memId"), viewer);
            for (String f : new String[]{"gradeTotal", "gradeExpert", "gradeTutor", "isSelected"}) b.put(f, str(g.get(f)));
            b.put("votedTotal", str(votes(db, a, g.get("memId"))));
            out.add(b);
        }
        out.sort((x, y) -> Double.compare(Db.num(y.get("gradeTotal")), Db.num(x.get("gradeTotal"))));
        return out;
    }

    /** Who gave gifts to the work, by water drops given, most first (home.hxyr.bean.GXBean). */
    private static List<Map<String, Object>> givers(Db db, Map<String, Object> w, String viewer) {
        Map<String, Double> sums = new LinkedHashMap<>();
        for (Map<String, Object> g : db.where("giftRecords", "workId", w.get("worksId"))) {
            if (!"work".equals(g.get("kind"))) continue;
            sums.merge(str(g.get("fromMemId")), Db.num(g.get("price")) * Math.max(1, Db.num(g.get("num"))), Double::sum);
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<String, Double> e : sums.entrySet()) {
            Map<String, Object> b = member(db, new LinkedHashMap<>(), e.getKey(), viewer);
            b.put("waterNum", str(e.getValue()));
            out.add(b);
        }
        out.sort((x, y) -> Double.compare(Db.num(y.get("waterNum")), Db.num(x.get("waterNum"))));
        return out;
    }

    /** The gift catalogue with the member's water drops (works of activities and of the circle). */
    static Object giftList(Db db, Req r) {
        Map<String, Object> m = r.member();
        List<Map<String, Object>> gifts = new ArrayList<>();
        for (Map<String, Object> g : db.table("gifts")) {
            gifts.add(row("giftClassesId", str(g.get("giftClassesId")), "giftName", str(g.get("giftName")),
                    "giftImg", str(g.get("giftImg")), "waterNum", str(g.get("waterNum"))));
        }
        return StubServer.ok(row("surplusWaterNum", m == null ? "0" : str(m.get("waterDrops")), "giftClassesList", gifts));
    }

    /** Gives a gift to a work of the table, paid in water drops; refused when they are short. */
    static Object worksGift(Db db, Req r, String table, String kind) {
        Map<String, Object> m = r.member();
        if (m == null) return StubServer.fail("请先登录");
        Map<String, Object> w = db.find(table, "worksId", r.get("worksId", "-"));
        Map<String, Object> g = db.find("gifts", "giftClassesId", r.get("giftClassesId", "-"));
        if (w == null || g == null) return StubServer.fail("作品或礼物不存在");
        double price = Db.num(g.get("waterNum"));
        if (!db.spend(m, price, "赠送礼物：" + g.get("giftName"))) return StubServer.fail("水滴不足，请先充值");
        db.insert("giftRecords", row("fromMemId", m.get("memId"), "toMemId", w.get("memId"), "kind", kind,
                "workId", w.get("worksId"), "giftId", g.get("giftClassesId"), "giftName", g.get("giftName"),
                "num", 1, "price", price, "time", Db.now()));
        return msg("赠送成功");
    }
}
