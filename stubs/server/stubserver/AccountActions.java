/*
 * Part of the stand-in for the app's API server (stubs/server): the actions of one part of the app.
 * Account and shared screens: start-up image, login (phone, QQ, WeChat, Weibo), SMS codes, register,
 * password reset, phone binding, water-drop recharge and its payment, search, comments, reports and
 * the member's uploaded videos. Tables: members, startup, rechargeScale, captchas, comments, reports;
 * recharge orders go into orders (kind "recharge").
 */
package stubserver;

import static stubserver.StubServer.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

class AccountActions {
    static final String C = "front/userInfoController.do?";
    private static final Random RANDOM = new Random();

    static void register(StubServer s) {
        Db db = s.db;
        s.on(C + "startUpPage", r -> {
            List<Map<String, Object>> rows = db.table("startup");
            return rows.isEmpty() ? StubServer.fail("暂无启动页") : StubServer.ok(rows.get(0).get("img"));
        });
        s.on(C + "login", r -> {
            Map<String, Object> m = db.find("members", "mobilePhone", r.get("mobilePhone", "-"));
            if (m == null || !String.valueOf(m.get("password")).equals(r.get("password"))) return StubServer.fail("手机号或密码错误");
            return StubServer.ok(userInfo(m));
        });
        s.on(C + "qqLogin", r -> thirdLogin(db, "qqOpenid", r.get("openid"), r));
        s.on(C + "weixinLogin", r -> thirdLogin(db, "wxOpenid", r.get("openid"), r));
        s.on(C + "wbLogin", r -> thirdLogin(db, "wbUuid", r.get("wbuuid"), r));
        s.on(C + "getCaptchas", r -> {
            String phone = r.get("mobilePhone", "");
            if (!phone.matches("1\\d{10}")) return StubServer.fail("请输入正确的手机号");
            boolean known = db.find("members", "mobilePhone", phone) != null;
            String type = r.get("bustype", "1");
            if ("2".equals(type) && !known) return StubServer.fail("该手机号未注册");
            if (!"2".equals(type) && known) return StubServer.fail("该手机号已注册");
            String code = String.valueOf(100000 + RANDOM.nextInt(900000));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("mobilePhone", phone);
            row.put("bustype", type);
            row.put("code", code);
            row.put("time", Db.now());
            db.insert("captchas", row);
            return StubServer.ok(code);
        });
        s.on(C + "register", r -> {
            String phone = r.get("mobilePhone", "");
            if (db.find("members", "mobilePhone", phone) != null) return StubServer.fail("该手机号已注册");
            if (r.get("password", "").length() < 6) return StubServer.fail("密码长度应大于等于6");
            Map<String, Object> m = newMember(db);
            m.put("mobilePhone", phone);
            m.put("password", r.get("password"));
            m.put("nickName", r.get("nickName", phone));
            String head = r.file("file[]");
            if (head != null) m.put("headUrl", head);
            return StubServer.ok(userInfo(m));
        });
        s.on(C + "resetPassword", r -> {
            Map<String, Object> m = db.find("members", "mobilePhone", r.get("mobilePhone", "-"));
            if (m == null) return StubServer.fail("该手机号未注册");
            if (r.get("password", "").length() < 6) return StubServer.fail("密码长度应大于等于6");
            m.put("password", r.get("password"));
            return StubServer.ok(userInfo(m));
        });
        s.on(C + "bindPhone", r -> {
            Map<String, Object> m = r.member();
            String phone = r.get("mobilePhone", "");
            if (m == null) return StubServer.fail("用户不存在");
            if (!phone.matches("1\\d{10}")) return StubServer.fail("请输入正确的手机号");
            Map<String, Object> other = db.find("members", "mobilePhone", phone);
            if (other != null && other != m) return StubServer.fail("该手机号已注册");
            if (r.get("password", "").isEmpty()) return StubServer.fail("请输入密码");
            m.put("mobilePhone", phone);
            m.put("password", r.get("password"));
            return StubServer.ok(userInfo(m));
        });

        // Water drops: the rate, the order, the payment package and the confirmation of a paid order.
        s.on(C + "rechargeOrderScale", r -> {
            Map<String, Object> sc = scale(db);
            return StubServer.ok(str(sc.get("yuan")) + ":" + str(sc.get("drops")));
        });
        s.on(C + "waterRecharge", r -> {
            Map<String, Object> m = r.member();
            if (m == null) return StubServer.fail("请先登录");
            int num = r.getInt("waterNum", 0);
            if (num <= 0) return StubServer.fail("请输入正确的水滴数");
            Map<String, Object> sc = scale(db);
            double total = num * Db.num(sc.get("yuan")) / Db.num(sc.get("drops"));
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("orderId", nextNum(db, "orders", "orderId"));
            o.put("memId", m.get("memId"));
            o.put("kind", "recharge");
            o.put("state", 0);
            o.put("title", "水滴充值");
            o.put("img", "/files/pic6.png");
            o.put("price", total);
            o.put("num", num);
            o.put("total", total);
            o.put("createTime", Db.now());
            o.put("targetId", "");
            db.insert("orders", o);
            return StubServer.ok(czRes(o, m));
        });
        s.on("front/wxPayController/createBizPackage.do", r -> {
            Map<String, Object> o = rechargeOrder(db, r);
            if (o == null) return StubServer.fail("订单不存在");
            if (!Db.same(o.get("state"), 0)) return StubServer.fail("订单已支付或已关闭");
            // The prepay id is made here from the order id and the clock, and the package below
            // carries fixed app and partner ids and a sign that is only the prepay id's hash code.
            // With WeChat Pay, a prepay id comes from its order API and the sign is computed over
            // the package's fields with the merchant key. So the WeChat app cannot pay with this
            // package, and the order stays unpaid.
            String prepay = "wx" + o.get("orderId") + System.currentTimeMillis();
            o.put("prepayId", prepay);
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("appid", "stub-app");
            p.put("partnerid", "stub-partner");
            p.put("prepayid", prepay);
            p.put("package", "Sign=WXPay");
            p.put("noncestr", Integer.toHexString(RANDOM.nextInt()));
            p.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            p.put("orderId", str(o.get("orderId")));
            p.put("total", str(o.get("total")));
            p.put("sign", Integer.toHexString(prepay.hashCode()));
            return StubServer.ok(p);
        });
        s.on(C + "rechargeConfirm", r -> {
            Map<String, Object> o = rechargeOrder(db, r);
            if (o == null) return StubServer.fail("订单不存在");
            if (!Db.same(o.get("state"), 0)) return StubServer.fail("订单已支付或已关闭");
            // Only an order that the payment marked paid is credited. No payment service is
            // reached here, so nothing in the app, this server or the start marks one: only test
            // code sets "paid" (for the paid path's test).
            if (!Boolean.TRUE.equals(o.get("paid"))) return StubServer.fail("订单未支付");
            Map<String, Object> m = r.member();
            o.put("state", 1);
            o.put("payTime", Db.now());
            db.earn(m, Db.num(o.get("num")), "水滴充值");
            return StubServer.ok(str(m.get("waterDrops")));
        });

        // Search over the tables of the other parts, read at run time.
        s.on("front/searchInfoController.do?searchInfoList", r -> {
            String q = r.get("searchContent", "").trim();
            int type = r.getInt("searchType", 1);
            List<Map<String, Object>> out = new ArrayList<>();
            if (type == 1) {
                for (Map<String, Object> a : db.table("activities")) {
                    if (!hit(a, q, "activityTitle", "title")) continue;
                    Map<String, Object> b = copy(a);
                    b.putIfAbsent("activityInfoId", a.get("id"));
                    b.putIfAbsent("activityTitle", a.get("title"));
                    out.add(b);
                }
            } else if (type == 2) {
                for (Map<String, Object> w : db.table("works")) {
                    if (!hit(w, q, "worksTitle")) continue;
                    Map<String, Object> b = copy(w);
                    b.put("worksType", "1");
                    out.add(b);
                }
                for (Map<String, Object> w : db.table("circleWorks")) {
                    if (!hit(w, q, "worksTitle")) continue;
                    Map<String, Object> b = copy(w);
                    b.put("worksType", w.get("groupId") == null || "".equals(w.get("groupId")) ? "2" : "3");
                    out.add(b);
                }
            } else if (type == 3) {
                for (Map<String, Object> g : db.table("groups")) {
                    if (!hit(g, q, "name", "groupName")) continue;
                    Map<String, Object> b = copy(g);
                    b.putIfAbsent("groupName", g.get("name"));
                    b.putIfAbsent("groupImg", g.get("logo"));
                    Object ids = g.get("memberIds");
                    b.put("groupPepoleTotal", String.valueOf(ids instanceof List ? ((List<?>) ids).size() : 0));
                    b.put("joinDate", str(g.get("createTime")));
                    out.add(b);
                }
            } else if (type == 4) {
                Map<String, Object> me = r.member();
                for (Map<String, Object> m : db.table("members")) {
                    if (!hit(m, q, "nickName")) continue;
                    Map<String, Object> b = new LinkedHashMap<>();
                    b.put("memId", m.get("memId"));
                    b.put("headUrl", m.get("headUrl"));
                    b.put("nickName", m.get("nickName"));
                    b.put("isFans", me != null && following(db, me.get("memId"), m.get("memId")) ? "1" : "0");
                    b.put("isTeacher", str(m.get("isTeacher")));
                    b.put("isStar", str(m.get("isStar")));
                    out.add(b);
                }
            } else if (type == 5) {
                for (Map<String, Object> g : db.table("goods")) {
                    if (!hit(g, q, "goodsName")) continue;
                    Map<String, Object> b = copy(g);
                    b.putIfAbsent("dreamId", g.get("id"));
                    out.add(b);
                }
            } else {
                return StubServer.fail("未知的搜索类型");
            }
            return StubServer.ok(StubServer.page(out, r));
        });

        // Comments on audition works, circle works (worksId) and series (seriesId).
        s.on("front/frontCommonController.do?commentList", r -> {
            String target = r.get("worksId", r.get("seriesId", ""));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : db.where("comments", "targetId", target)) {
                if (!kind(db, r).equals(c.get("kind")) || !"".equals(str(c.get("parentId")))) continue;
                out.add(0, commentBean(db, c, true));
            }
            return StubServer.ok(StubServer.page(out, r));
        });
        s.on("front/frontCommonController.do?commentAdd", r -> {
            Map<String, Object> m = r.member();
            if (m == null) return StubServer.fail("请先登录");
            String content = r.get("content", "").trim();
            if (content.isEmpty()) return StubServer.fail("评论内容不能为空");
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("commentId", nextNum(db, "comments", "commentId"));
            c.put("kind", kind(db, r));
            c.put("targetId", r.get("worksId", r.get("seriesId", "")));
            c.put("memId", m.get("memId"));
            c.put("content", content);
            c.put("parentId", r.get("parentEvaluationId", ""));
            c.put("likes", 0);
            c.put("likers", new ArrayList<>());
            c.put("time", Db.now());
            db.insert("comments", c);
            Map<String, Object> reply = StubServer.ok(null);
            reply.put("msg", "评论成功");
            return reply;
        });
        s.on("front/frontCommonController.do?commentLike", r -> {
            Map<String, Object> m = r.member();
            if (m == null) return StubServer.fail("请先登录");
            Map<String, Object> c = db.find("comments", "commentId", r.get("busId", "-"));
            if (c == null) return StubServer.fail("评论不存在");
            @SuppressWarnings("unchecked")
            List<Object> likers = (List<Object>) c.computeIfAbsent("likers", k -> new ArrayList<>());
            if (likers.contains(m.get("memId"))) return StubServer.fail("您已经赞过了");
            likers.add(m.get("memId"));
            c.put("likes", Db.num(c.get("likes")) + 1);
            return StubServer.ok(null);
        });

        s.on("front/activityController.do?worksReport", r -> report(db, r, "work"));
        s.on("front/circleController.do?worksReport", r -> report(db, r, "circleWork"));

        // The member's videos already on the video cloud: audition works and circle video works.
        s.on("front/activityController.do?uploadedWorkList", r -> {
            Map<String, Object> m = r.member();
            if (m == null) return StubServer.fail("请先登录");
            List<Map<String, Object>> out = new ArrayList<>();
            for (String t : Arrays.asList("works", "circleWorks")) {
                for (Map<String, Object> w : db.where(t, "memId", m.get("memId"))) {
                    if (w.get("videoUnique") == null || "".equals(w.get("videoUnique"))) continue;
                    Map<String, Object> b = new LinkedHashMap<>();
                    for (String f : Arrays.asList("videoId", "videoUnique", "uploadType", "worksImg", "worksTitle", "worksIntroduce")) {
                        b.put(f, w.get(f) == null ? "" : str(w.get(f)));
                    }
                    out.add(b);
                }
            }
            r.p.put("count", r.get("size", "10"));
            return StubServer.ok(StubServer.page(out, r));
        });
    }

    /** Finds the member by the platform's id, or makes one without a phone (the app then asks to bind one). */
    private static Object thirdLogin(Db db, String field, String id, Req r) {
        if (id == null || id.isEmpty()) return StubServer.fail("授权失败");
        Map<String, Object> m = db.find("members", field, id);
        if (m == null) {
            m = newMember(db);
            m.put(field, id);
            m.put("nickName", r.get("nickname", "艺术萌芽" + m.get("memId")));
            if (r.get("headimgurl") != null) m.put("headUrl", r.get("headimgurl"));
            if (r.get("province") != null) m.put("province", r.get("province"));
            if (r.get("city") != null) m.put("city", r.get("city"));
        }
        return StubServer.ok(userInfo(m));
    }

    private static Map<String, Object> newMember(Db db) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("memId", nextNum(db, "members", "memId"));
        m.put("mobilePhone", "");
        m.put("password", "");
        m.put("nickName", "");
        m.put("headUrl", "/files/pic1.png");
        m.put("sex", "0");
        m.put("birthday", "");
        m.put("province", "");
        m.put("city", "");
        m.put("waterDrops", 0);
        m.put("qqOpenid", "");
        m.put("wxOpenid", "");
        m.put("wbUuid", "");
        m.put("certified", "0");
        m.put("realName", "");
        m.put("groupRole", "1");
        m.put("regTime", Db.now());
        m.put("isTeacher", "0");
        m.put("isStar", "0");
        return db.insert("members", m);
    }

    /** The member as login.bean.UserInfoBean reads it. */
    static Map<String, Object> userInfo(Map<String, Object> m) {
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("memId", str(m.get("memId")));
        u.put("isValidate", "1");
        u.put("memName", str(m.get("mobilePhone")));
        u.put("regTime", str(m.get("regTime")));
        u.put("nickName", str(m.get("nickName")));
        u.put("headUrl", str(m.get("headUrl")));
        u.put("androidChannelId", "");
        u.put("iosChannelId", "");
        u.put("babySex", str(m.get("sex")));
        u.put("birthday", str(m.get("birthday")));
        u.put("mobilePhone", str(m.get("mobilePhone")));
        u.put("realName", str(m.get("realName")));
        u.put("area", str(m.get("province")) + str(m.get("city")));
        u.put("realStatus", str(m.get("certified")));
        u.put("groupRole", str(m.get("groupRole")));
        return u;
    }

    private static Map<String, Object> scale(Db db) {
        List<Map<String, Object>> rows = db.table("rechargeScale");
        if (!rows.isEmpty()) return rows.get(0);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("yuan", 1);
        d.put("drops", 10);
        return d;
    }

    /** The recharge order of param orderId that belongs to the member of param memId, or null. */
    private static Map<String, Object> rechargeOrder(Db db, Req r) {
        Map<String, Object> m = r.member();
        Map<String, Object> o = db.find("orders", "orderId", r.get("orderId", "-"));
        if (m == null || o == null || !"recharge".equals(o.get("kind")) || !Db.same(o.get("memId"), m.get("memId"))) return null;
        return o;
    }

    /** The order as common.bean.CZResBean reads it (orderType "4" is a recharge for the order lists). */
    private static Map<String, Object> czRes(Map<String, Object> o, Map<String, Object> m) {
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("orderId", str(o.get("orderId")));
        b.put("busId", "");
        b.put("busName", str(o.get("title")));
        b.put("orderNum", "1");
        b.put("orderStatus", str(o.get("state")));
        b.put("orderSum", str(o.get("total")));
        b.put("orderType", "4");
        b.put("surWaterNum", str(m.get("waterDrops")));
        b.put("waterNum", str(o.get("num")));
        b.put("nowDate", Db.now());
        return b;
    }

    private static Map<String, Object> commentBean(Db db, Map<String, Object> c, boolean top) {
        Map<String, Object> m = db.find("members", "memId", c.get("memId"));
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("evaluationId", str(c.get("commentId")));
        b.put("memId", str(c.get("memId")));
        b.put("nickName", m == null ? "" : str(m.get("nickName")));
        b.put("headUrl", m == null ? "" : str(m.get("headUrl")));
        b.put("content", str(c.get("content")));
        b.put("createTime", str(c.get("time")));
        b.put("tightTotal", str(c.get("likes")));
        b.put("isFans", "0");
        b.put("isStar", m == null ? "0" : str(m.get("isStar")));
        b.put("isTeacher", m == null ? "0" : str(m.get("isTeacher")));
        if (top) {
            b.put("nowDate", Db.now());
            List<Map<String, Object>> children = new ArrayList<>();
            for (Map<String, Object> ch : db.where("comments", "parentId", c.get("commentId"))) children.add(commentBean(db, ch, false));
            b.put("childContent", children);
        }
        return b;
    }

    /** The comments' kind: "series" for a seriesId; for a worksId "circleWork" when it is a circle work and no audition work, else "work". */
    private static String kind(Db db, Req r) {
        if (r.get("seriesId") != null) return "series";
        String id = r.get("worksId", "-");
        return db.find("works", "worksId", id) == null && db.find("circleWorks", "worksId", id) != null ? "circleWork" : "work";
    }

    private static Object report(Db db, Req r, String kind) {
        Map<String, Object> m = r.member();
        if (m == null) return StubServer.fail("请先登录");
        if (r.get("worksId", "").isEmpty() || r.get("reportContent", "").trim().isEmpty()) return StubServer.fail("请填写举报原因");
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("memId", m.get("memId"));
        row.put("kind", kind);
        row.put("worksId", r.get("worksId"));
        row.put("reportCode", r.get("reportCode", ""));
        row.put("reportContent", r.get("reportContent"));
        row.put("time", Db.now());
        db.insert("reports", row);
        Map<String, Object> reply = StubServer.ok(null);
        reply.put("msg", "举报成功");
        return reply;
    }

    private static boolean following(Db db, Object me, Object other) {
        for (Map<String, Object> f : db.where("follows", "memId", me)) {
            if ("member".equals(f.get("kind")) && Db.same(f.get("targetId"), other)) return true;
        }
        return false;
    }

    /** True when the query is empty or one of the fields contains it. */
    private static boolean hit(Map<String, Object> row, String q, String... fields) {
        if (q.isEmpty()) return true;
        for (String f : fields) {
            if (row.get(f) != null && String.valueOf(row.get(f)).contains(q)) return true;
        }
        return false;
    }

    /** The row with its values as strings (numbers without a needless ".0"), as the app's beans read them. */
    private static Map<String, Object> copy(Map<String, Object> row) {
        Map<String, Object> b = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : row.entrySet()) {
            Object v = e.getValue();
            b.put(e.getKey(), v instanceof Number ? str(v) : v);
        }
        b.put("nowDate", Db.now());
        return b;
    }

    /** One more than the largest numeric value of the field in the table. */
    static String nextNum(Db db, String table, String field) {
        long max = 0;
        for (Map<String, Object> row : db.table(table)) {
            try {
                max = Math.max(max, (long) Db.num(row.get(field) == null ? "x" : row.get(field)));
            } catch (RuntimeException ignored) {
            }
        }
        return String.valueOf(max + 1);
    }
}
