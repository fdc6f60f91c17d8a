/*
 * Part of the stand-in for the app's API server (stubs/server): the actions of one part of the app.
 * My groups (list, create, home page with like/collect/leave, members, managers, applications),
 * my orders (lists by state, details, refund), my collections, my wallet (records, bank cards,
 * withdrawal of the account money).
 * Tables (seed/groups.json): groups, orders, collects, walletRecords, accounts (memId, money),
 * bankCards, withdrawals; read: members, works, circleWorks, series, goods.
 * Group member ids and application ids are groupId + "_" + memId.
 */
package stubserver;

import static stubserver.StubServer.*;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class MyTeamActions {
    static final String U = "front/userInfoController.do?";
    static final String C = "front/circleController.do?";

    static void register(StubServer s) {
        Db db = s.db;

        // Groups: my created (busType 1) or joined (busType 2) groups of member memId.
        s.on(U + "myGroupList", r -> {
            String who = r.get("memId", "-");
            boolean created = "1".equals(r.get("busType", "1"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> g : db.table("groups")) {
                boolean owner = Db.same(g.get("ownerId"), who);
                if (created ? owner : !owner && ids(g, "memberIds").contains(who)) out.add(teamBean(g, str(g.get("createTime"))));
            }
            return StubServer.ok(StubServer.page(out, r));
        });
        s.on(U + "groupAdd", r -> {
            Map<String, Object> m = r.member();
            if (m == null) return StubServer.fail("请先登录");
            if (r.get("groupName", "").trim().isEmpty()) return StubServer.fail("请输入小组名称");
            String logo = r.file("file[]");
            Map<String, Object> g = row("groupId", AccountActions.nextNum(db, "groups", "groupId"), "name", r.get("groupName"),
                    "logo", logo == null ? "/files/pic1.png" : logo, "intro", r.get("groupIntroduce", ""),
                    "groupType", r.get("groupType", "1"), "ownerId", m.get("memId"), "managerIds", new ArrayList<>(),
                    "memberIds", new ArrayList<>(Collections.singletonList(m.get("memId"))), "applyIds", new ArrayList<>(), "likes", 0,
                    "likerIds", new ArrayList<>(), "createTime", Db.now());
            db.insert("groups", g);
            return msg("创建成功");
        });
        s.on(C + "groupHomepage", r -> {
            Map<String, Object> g = group(db, r.get("groupId"));
            if (g == null) return StubServer.fail("小组不存在");
            String me = r.get("memId", "-");
            List<Map<String, Object>> works = new ArrayList<>();
            for (Map<String, Object> w : db.where("circleWorks", "groupId", g.get("groupId"))) {
                works.add(row("worksId", str(w.get("worksId")), "worksImg", str(w.get("worksImg")), "worksTitle", str(w.get("worksTitle")),
                        "createTime", str(w.get("createTime")), "showType", str(w.get("showType"))));
            }
            works.sort(Comparator.comparing((Map<String, Object> w) -> str(w.get("createTime"))).reversed());
            return StubServer.ok(row("groupId", str(g.get("groupId")), "groupName", str(g.get("name")), "groupImg", str(g.get("logo")),
                    "groupIntroduce", str(g.get("intro")), "groupPepoleTotal", str(people(g).size()), "likeNum", str(g.get("likes")),
                    "isLike", ids(g, "likerIds").contains(me) ? "1" : "0",
                    "isCollect", collect(db, me, "group", g.get("groupId")) == null ? "0" : "1",
                    "memRole", role(g, me), "isApply", ids(g, "applyIds").contains(me) ? "1" : "0", "worksList", works));
        });
        s.on(C + "groupLike", r -> like(db, r, true));
        s.on(C + "groupUnLike", r -> like(db, r, false));
        s.on(C + "groupCollect", r -> {
            Map<String, Object> m = r.member();
            Map<String, Object> g = group(db, r.get("busId"));
            if (m == null || g == null) return StubServer.fail(m == null ? "请先登录" : "小组不存在");
            if (collect(db, m.get("memId"), "group", g.get("groupId")) != null) return StubServer.fail("已收藏");
            db.insert("collects", row("memId", m.get("memId"), "kind", "group", "targetId", g.get("groupId"), "time", Db.now()));
            return msg("收藏成功");
        });
        s.on(C + "groupUnCollect", r -> uncollect(db, r, "group"));
        s.on("front/videoController.do?seriesUnCollect", r -> uncollect(db, r, "series"));
        s.on(C + "groupMemExit", r -> {
            Map<String, Object> m = r.member();
            Map<String, Object> g = group(db, r.get("groupId"));
            if (m == null || g == null) return StubServer.fail(m == null ? "请先登录" : "小组不存在");
            String me = str(m.get("memId"));
            if (Db.same(g.get("ownerId"), me)) return StubServer.fail("创建者不能退出小组");
            if (!ids(g, "memberIds").contains(me)) return StubServer.fail("你不是该小组成员");
            remove(g, "memberIds", me);
            remove(g, "managerIds", me);
            return msg("已退出小组");
        });
        s.on(C + "groupMemApply", r -> {
            Map<String, Object> m = r.member();
            Map<String, Object> g = group(db, r.get("groupId"));
            if (m == null || g == null) return StubServer.fail(m == null ? "请先登录" : "小组不存在");
            String me = str(m.get("memId"));
            if (people(g).contains(me)) return StubServer.fail("您已是该小组成员");
            if (ids(g, "applyIds").contains(me)) return StubServer.fail("已申请，请等待审核");
            list(g, "applyIds").add(me);
            return msg("申请已发送");
        });

        // Members, managers and applications.
        s.on(U + "groupMemList", r -> {
            Map<String, Object> g = group(db, r.get("groupId"));
            if (g == null) return StubServer.fail("小组不存在");
            List<Map<String, Object>> out = new ArrayList<>();
            for (String id : people(g)) {
                Map<String, Object> p = db.find("members", "memId", id);
                out.add(row("groupMemId", g.get("groupId") + "_" + id, "memId", id, "memRole", role(g, id),
                        "headUrl", p == null ? "" : str(p.get("headUrl")), "nickName", p == null ? "" : str(p.get("nickName"))));
            }
            return StubServer.ok(out);
        });
        s.on(U + "groupSetmanager", r -> manager(db, r, true));
        s.on(U + "groupCancelmanager", r -> manager(db, r, false));
        s.on(U + "newGroupMemberList", r -> {
            Map<String, Object> g = group(db, r.get("groupId"));
            if (g == null) return StubServer.fail("小组不存在");
            String role = role(g, r.get("memId", "-"));
            if (!"1".equals(role) && !"2".equals(role)) return StubServer.fail("只有创建者和管理员可以查看申请");
            List<Map<String, Object>> out = new ArrayList<>();
            for (String id : ids(g, "applyIds")) {
                Map<String, Object> p = db.find("members", "memId", id);
                out.add(row("memId", id, "groupApplyId", g.get("groupId") + "_" + id,
                        "headUrl", p == null ? "" : str(p.get("headUrl")), "nickName", p == null ? "" : str(p.get("nickName"))));
            }
            return StubServer.ok(out);
        });
        s.on(U + "newGroupMemberCheck", r -> {
            String[] gm = r.get("groupApplyId", "-").split("_");
            Map<String, Object> g = group(db, gm[0]);
            if (g == null || gm.length < 2 || !ids(g, "applyIds").contains(gm[1])) return StubServer.fail("申请不存在");
            remove(g, "applyIds", gm[1]);
            if ("1".equals(r.get("checkStatus"))) {
                list(g, "memberIds").add(gm[1]);
                return msg("已同意");
            }
            return msg("已拒绝");
        });

        // Orders: orderStatus 1 unpaid, 2 paid, 3 closed (states 0, 1, 2), newest first.
        s.on(U + "myOrderList", r -> {
            Map<String, Object> m = r.member();
            if (m == null) return StubServer.fail("请先登录");
            int state = r.getInt("orderStatus", 1) - 1;
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> o : db.where("orders", "memId", m.get("memId"))) {
                if (Db.same(o.get("state"), state)) out.add(orderBean(o, m));
            }
            out.sort(Comparator.comparing((Map<String, Object> o) -> str(o.get("orderTime"))).reversed());
            return StubServer.ok(StubServer.page(out, r));
        });
        s.on(U + "orderInfo", r -> {
            Map<String, Object> m = r.member();
            Map<String, Object> o = db.find("orders", "orderId", r.get("orderId", "-"));
            if (m == null || o == null || !Db.same(o.get("memId"), m.get("memId"))) return StubServer.fail("订单不存在");
            Map<String, Object> b = orderBean(o, m);
            b.put("nowDate", Db.now());
            b.put("orderPayment", "recharge".equals(o.get("kind")) ? "2" : "3");
            b.put("orderSn", String.format("AB%08d", (long) Db.num(o.get("orderId"))));
            b.put("worksType", "");
            return StubServer.ok(b);
        });
        s.on(U + "orderRefund", r -> {
            Map<String, Object> m = r.member();
            Map<String, Object> o = db.find("orders", "orderId", r.get("orderId", "-"));
            if (m == null || o == null || !Db.same(o.get("memId"), m.get("memId"))) return StubServer.fail("订单不存在");
            if (!"goods".equals(o.get("kind")) || !Db.same(o.get("state"), 1)) return StubServer.fail("该订单不能退款");
            if ("1".equals(o.get("refund"))) return StubServer.fail("已申请退款，请等待处理");
            o.put("refund", "1");
            return msg("退款申请成功");
        });

        // Collections: busType 1 works (audition, circle, group and series works), 2 groups, 3 goods.
        s.on(U + "myCollectList", r -> {
            Map<String, Object> m = r.member();
            if (m == null) return StubServer.fail("请先登录");
            String type = r.get("busType", "1");
            List<Map<String, Object>> mine = new ArrayList<>(db.where("collects", "memId", m.get("memId")));
            mine.sort(Comparator.comparing((Map<String, Object> c) -> str(c.get("time"))).reversed());
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : mine) {
                String kind = str(c.get("kind")), time = c.get("time") == null ? Db.now() : str(c.get("time"));
                Object id = c.get("targetId");
                if ("1".equals(type) && "work".equals(kind)) {
                    Map<String, Object> w = db.find("works", "worksId", id);
                    if (w != null) out.add(workBean("1", "1", id, w.get("worksTitle"), w.get("worksImg"), time));
                } else if ("1".equals(type) && "circleWork".equals(kind)) {
                    Map<String, Object> w = db.find("circleWorks", "worksId", id);
                    boolean team = w != null && !str(w.get("groupId")).isEmpty();
                    if (w != null) out.add(workBean(team ? "6" : "2", str(w.get("showType")), id, w.get("worksTitle"), w.get("worksImg"), time));
                } else if ("1".equals(type) && "series".equals(kind)) {
                    Map<String, Object> x = db.find("series", "seriesId", id);
                    if (x != null) out.add(workBean("3", "1", id, x.get("seriesTitle"), x.get("coversImg"), time));
                } else if ("2".equals(type) && "group".equals(kind)) {
                    Map<String, Object> g = group(db, id);
                    if (g != null) out.add(teamBean(g, time));
                } else if ("3".equals(type) && "goods".equals(kind)) {
                    Map<String, Object> g = db.find("goods", "dreamId", id);
                    if (g != null) out.add(row("dreamId", str(g.get("dreamId")), "goodsName", str(g.get("goodsName")),
                            "goodsImg", str(g.get("goodsImg")), "waterNum", str(g.get("waterNum")), "soldNum", str(g.get("soldNum")),
                            "goodsProfiles", str(g.get("goodsProfiles"))));
                }
            }
            return StubServer.ok(StubServer.page(out, r));
        });

        // Wallet: records by searchType (1 all, 2 income, 3 spending, 4 gifts, 5 recharges, 6 withdrawals).
        s.on(U + "myWalletList", r -> {
            Map<String, Object> m = r.member();
            if (m == null) return StubServer.fail("请先登录");
            String type = r.get("searchType", "1");
            List<Map<String, Object>> recs = new ArrayList<>(db.where("walletRecords", "memId", m.get("memId")));
            recs.sort(Comparator.comparing((Map<String, Object> w) -> str(w.get("time"))).reversed());
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> w : recs) {
                String t = recordType(w);
                double amount = Db.num(w.get("amount"));
                boolean keep = "1".equals(type) || ("2".equals(type) && amount > 0) || ("3".equals(type) && amount < 0)
                        || ("4".equals(type) && ("2".equals(t) || "5".equals(t))) || ("5".equals(type) && "4".equals(t))
                        || ("6".equals(type) && "6".equals(t));
                if (!keep) continue;
                String sum = "4".equals(t) ? money(amount * rate(db)) : money(Db.num(w.get("money")));
                out.add(row("busId", "", "busName", str(w.get("note")), "orderNum", "1", "orderSum", sum,
                        "orderTime", str(w.get("time")), "orderType", t,
                        "waterNum", "6".equals(t) ? "" : (amount > 0 ? "+" : "") + str(amount)));
            }
            return StubServer.ok(row("walletList", StubServer.page(out, r), "userMoney", money(account(db, m)),
                    "userWater", str(m.get("waterDrops"))));
        });
        s.on(U + "myBankList", r -> {
            Map<String, Object> m = r.member();
            if (m == null) return StubServer.fail("请先登录");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : db.where("bankCards", "memId", m.get("memId"))) out.add(card(c));
            return StubServer.ok(out);
        });
        s.on(U + "myBankCardSave", r -> {
            Map<String, Object> m = r.member();
            if (m == null) return StubServer.fail("请先登录");
            String[] f = {"cardName", "cardNo", "bankNo", "idcardno", "openBank"};
            for (String k : f) if (r.get(k, "").trim().isEmpty()) return StubServer.fail("请填写完整的银行卡信息");
            if (!r.get("cardNo").trim().matches("\\d{12,19}")) return StubServer.fail("银行卡号不正确");
            Map<String, Object> c = row("cardId", AccountActions.nextNum(db, "bankCards", "cardId"), "memId", m.get("memId"));
            for (String k : f) c.put(k, r.get(k).trim());
            db.insert("bankCards", c);
            return StubServer.ok(card(c));
        });
        s.on(U + "waterPostalInit", r -> {
            Map<String, Object> m = r.member();
            if (m == null) return StubServer.fail("请先登录");
            List<Map<String, Object>> cards = db.where("bankCards", "memId", m.get("memId"));
            return StubServer.ok(row("receivedTime", "3-5个工作日", "openId", "", "userMoney", money(account(db, m)),
                    "defaultBank", cards.isEmpty() ? null : card(cards.get(0))));
        });
        s.on(U + "waterPostal", r -> {
            Map<String, Object> m = r.member();
            if (m == null) return StubServer.fail("请先登录");
            Map<String, Object> c = db.find("bankCards", "cardId", r.get("cardId", "-"));
            if (c == null || !Db.same(c.get("memId"), m.get("memId"))) return StubServer.fail("请选择银行卡");
            double sum;
            try {
                sum = Double.parseDouble(r.get("applySum", "x"));
            } catch (NumberFormatException e) {
                sum = 0;
            }
            if (sum <= 0) return StubServer.fail("请输入正确的提现金额");
            Map<String, Object> a = db.find("accounts", "memId", m.get("memId"));
            if (a == null || sum > Db.num(a.get("money"))) return StubServer.fail("可提现金额不足");
            a.put("money", Db.num(a.get("money")) - sum);
            db.insert("walletRecords", row("memId", m.get("memId"), "kind", "withdraw", "amount", 0, "money", sum, "note", "提现", "time", Db.now()));
            Map<String, Object> w = row("orderId", AccountActions.nextNum(db, "withdrawals", "orderId"), "memId", str(m.get("memId")),
                    "memName", str(c.get("cardName")), "memPhone", str(m.get("mobilePhone")), "applyDate", Db.now(),
                    "applySum", money(sum), "cardId", str(c.get("cardId")), "handleDate", "", "handleId", "", "handleName", "",
                    "handleStatus", "0", "remark", "");
            db.insert("withdrawals", w);
            return StubServer.ok(w);
        });
    }

    private static Object like(Db db, Req r, boolean like) {
        Map<String, Object> m = r.member();
        Map<String, Object> g = group(db, r.get("busId"));
        if (m == null || g == null) return StubServer.fail(m == null ? "请先登录" : "小组不存在");
        String me = str(m.get("memId"));
        if (ids(g, "likerIds").contains(me) == like) return StubServer.fail(like ? "已赞过" : "还没有赞过");
        if (like) list(g, "likerIds").add(me);
        else remove(g, "likerIds", me);
        g.put("likes", Math.max(0, Db.num(g.get("likes")) + (like ? 1 : -1)));
        return msg(like ? "点赞成功" : "已取消赞");
    }

    private static Object uncollect(Db db, Req r, String kind) {
        Map<String, Object> m = r.member();
        if (m == null) return StubServer.fail("请先登录");
        Map<String, Object> c = collect(db, m.get("memId"), kind, r.get("busId", "-"));
        if (c == null) return StubServer.fail("未收藏");
        db.table("collects").remove(c);
        return msg("已取消收藏");
    }

    /** Sets (or cancels) the member of groupMemId as manager; only the creator (param memId) may. */
    private static Object manager(Db db, Req r, boolean set) {
        String[] gm = r.get("groupMemId", "-").split("_");
        Map<String, Object> g = group(db, gm[0]);
        if (g == null || gm.length < 2 || !people(g).contains(gm[1])) return StubServer.fail("成员不存在");
        if (!Db.same(g.get("ownerId"), r.get("memId", "-"))) return StubServer.fail("只有创建者可以设置管理员");
        if (Db.same(g.get("ownerId"), gm[1])) return StubServer.fail("不能设置创建者");
        remove(g, "managerIds", gm[1]);
        if (set) list(g, "managerIds").add(gm[1]);
        return msg(set ? "已设为管理员" : "已取消管理员");
    }

    private static Map<String, Object> group(Db db, Object id) {
        return id == null ? null : db.find("groups", "groupId", id);
    }

    /** The group's people: the creator first, then the members. */
    private static List<String> people(Map<String, Object> g) {
        List<String> out = new ArrayList<>();
        out.add(str(g.get("ownerId")));
        for (String id : ids(g, "memberIds")) if (!out.contains(id)) out.add(id);
        return out;
    }

    /** 1 creator, 2 manager, 3 member, 0 none. */
    private static String role(Map<String, Object> g, String memId) {
        if (Db.same(g.get("ownerId"), memId)) return "1";
        if (ids(g, "managerIds").contains(memId)) return "2";
        return ids(g, "memberIds").contains(memId) ? "3" : "0";
    }

    private static Map<String, Object> teamBean(Map<String, Object> g, String joinDate) {
        return row("groupId", str(g.get("groupId")), "groupImg", str(g.get("logo")), "groupName", str(g.get("name")),
                "groupPepoleTotal", str(people(g).size()), "joinDate", joinDate, "nowDate", Db.now());
    }

    private static Map<String, Object> workBean(String collectType, String showType, Object id, Object title, Object img, String time) {
        return row("showType", showType, "nowDate", Db.now(), "createTime", time, "workImg", str(img), "collectType", collectType,
                "busId", str(id), "worksTitle", str(title));
    }

    private static Map<String, Object> orderBean(Map<String, Object> o, Map<String, Object> m) {
        String kind = str(o.get("kind"));
        String type = "ticket".equals(kind) ? "1" : "goods".equals(kind) ? "3" : "recharge".equals(kind) ? "4" : "2";
        String status = "1".equals(o.get("refund")) ? "4" : str(Db.num(o.get("state")) + 1);
        return row("busId", str(o.get("targetId")), "busImg", str(o.get("img")), "busName", str(o.get("title")),
                "orderId", str(o.get("orderId")), "orderNum", str(o.get("num")), "orderStatus", status,
                "orderSum", str(o.get("total")), "orderTime", str(o.get("createTime")), "orderType", type, "showType", "0",
                "userWaterNum", str(m.get("waterDrops")), "waterNum", str("4".equals(type) ? o.get("num") : o.get("total")));
    }

    private static Map<String, Object> card(Map<String, Object> c) {
        Map<String, Object> b = new LinkedHashMap<>();
        for (String k : new String[]{"cardId", "cardName", "cardNo", "bankNo", "idcardno", "openBank"}) b.put(k, str(c.get(k)));
        return b;
    }

    /** orderType of a wallet record: 1 ticket, 2 gift sent, 3 goods, 4 recharge, 5 gift received, 6 withdrawal. */
    private static String recordType(Map<String, Object> w) {
        String kind = str(w.get("kind")), note = str(w.get("note"));
        if ("recharge".equals(kind)) return "4";
        if ("withdraw".equals(kind)) return "6";
        if (Db.num(w.get("amount")) > 0) return "5";
        if (note.contains("票")) return "1";
        if (note.contains("礼")) return "2";
        return "3";
    }

    /** Yuan per water drop, from the recharge rate. */
    private static double rate(Db db) {
        List<Map<String, Object>> sc = db.table("rechargeScale");
        return sc.isEmpty() ? 0.1 : Db.num(sc.get(0).get("yuan")) / Db.num(sc.get(0).get("drops"));
    }

    private static double account(Db db, Map<String, Object> m) {
        Map<String, Object> a = db.find("accounts", "memId", m.get("memId"));
        return a == null ? 0 : Db.num(a.get("money"));
    }

    private static Map<String, Object> collect(Db db, Object memId, String kind, Object target) {
        for (Map<String, Object> c : db.where("collects", "memId", memId)) {
            if (kind.equals(c.get("kind")) && Db.same(c.get("targetId"), target)) return c;
        }
        return null;
    }

    private static List<String> ids(Map<String, Object> g, String field) {
        List<String> out = new ArrayList<>();
        for (Object o : list(g, field)) out.add(str(o));
        return out;
    }

    private static void remove(Map<String, Object> g, String field, String id) {
        list(g, field).removeIf(o -> str(o).equals(id));
    }

    private static Map<String, Object> msg(String text) {
        Map<String, Object> m = StubServer.ok("");
        m.put("msg", text);
        return m;
    }

    private static String money(double d) {
        return String.format("%.2f", d);
    }
}
