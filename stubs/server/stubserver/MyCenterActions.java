/*
 * Part of the stand-in for the app's API server (stubs/server): the actions of one part of the app.
 * The personal centre: my page and a member's page, praise and follow of members, private letters
 * and notices (with answers), my gifts, follows, fans, activities and works, the profile (areas,
 * updates with avatar) and the real-name certification.
 * Tables: follows, memberLikes, giftRecords, letters, messages, provinces, certifications (seed/mycenter.json);
 * it reads members, activities, activityRecords, orders, works, circleWorks and groups of the other parts.
 */
package stubserver;

import static stubserver.StubServer.*;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class MyCenterActions {
    static final String C = "front/userInfoController.do?";

    static void register(StubServer s) {
        Db db = s.db;
        s.on(C + "memHomepageInfo", r -> {
            Map<String, Object> m = r.member();
            if (m == null) return StubServer.fail("用户不存在");
            String id = str(m.get("memId"));
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("memId", id);
            c.put("nickName", str(m.get("nickName")));
            c.put("headUrl", str(m.get("headUrl")));
            c.put("babySex", str(m.get("sex")));
            c.put("age", age(str(m.get("birthday"))));
            c.put("area", area(m));
            c.put("isFans", "0");
            c.put("isStar", str(m.get("isStar")));
            c.put("isTeacher", str(m.get("isTeacher")));
            c.put("fanTotal", String.valueOf(fans(db, id).size()));
            c.put("groupTotal", String.valueOf(groups(db, id).size()));
            c.put("activityTotal", String.valueOf(activities(db, id).size()));
            c.put("worksTotal", String.valueOf(works(db, id, "1").size() + works(db, id, "2").size()));
            int unread = 0;
            for (Map<String, Object> n : db.where("messages", "memId", id)) if (!"1".equals(str(n.get("isRead")))) unread++;
            for (Map<String, Object> l : db.where("letters", "receiveId", id)) if (!"1".equals(str(l.get("isAnswer")))) unread++;
            c.put("messageNum", String.valueOf(unread));
            c.put("realStatus", "1".equals(str(m.get("certified"))) ? "1" : "0");
            return StubServer.ok(c);
        });
        s.on(C + "taHomepage", r -> {
            Map<String, Object> ta = db.find("members", "memId", r.get("taMemId", "-"));
            if (ta == null) return StubServer.fail("用户不存在");
            String me = r.get("memId", "");
            String id = str(ta.get("memId"));
            Map<String, Object> u = person(db, ta, me);
            u.put("babySex", str(ta.get("sex")));
            u.put("age", age(str(ta.get("birthday"))));
            u.put("area", area(ta));
            u.put("isAttention", find(db, "follows", me, "member", id) != null ? "1" : "0");
            u.put("isPraise", find(db, "memberLikes", me, "member", id) != null ? "1" : "0");
            u.put("attentionNum", String.valueOf(fans(db, id).size()));
            u.put("praiseNum", String.valueOf(db.where("memberLikes", "targetId", id).size()));
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("userInfo", u);
            c.put("groupList", groups(db, id));
            List<Map<String, Object>> fans = new ArrayList<>();
            for (Map<String, Object> f : fans(db, id)) {
                Map<String, Object> fm = db.find("members", "memId", f.get("memId"));
                if (fm != null) fans.add(person(db, fm, id));
            }
            c.put("fanList", fans);
            c.put("activityList", activities(db, id));
            List<Map<String, Object>> ws = works(db, id, "1");
            ws.addAll(works(db, id, "2"));
            c.put("worksList", ws);
            return StubServer.ok(c);
        });
        s.on(C + "memLikes", r -> toggle(db, r, "memberLikes", true, "点赞成功", "已经赞过了"));
        s.on(C + "memUnLikes", r -> toggle(db, r, "memberLikes", false, "已取消点赞", "还没有赞过"));
        s.on(C + "memAttention", r -> toggle(db, r, "follows", true, "关注成功", "已经关注过了"));
        s.on(C + "memUnAttention", r -> toggle(db, r, "follows", false, "已取消关注", "还没有关注"));
        s.on(C + "letterAdd", r -> {
            Map<String, Object> from = db.find("members", "memId", r.get("sendId", "-"));
            Map<String, Object> to = db.find("members", "memId", r.get("receiveId", "-"));
            if (from == null || to == null) return StubServer.fail("用户不存在");
            if (from == to) return StubServer.fail("不可私信自己哦！");
            String text = r.get("msgContent", "").trim();
            if (text.isEmpty()) return StubServer.fail("请输入私信内容");
            Map<String, Object> l = new LinkedHashMap<>();
            l.put("id", db.nextId("letters"));
            l.put("sendId", from.get("memId"));
            l.put("receiveId", to.get("memId"));
            l.put("msgContent", text);
            l.put("sendTime", Db.now());
            l.put("isAnswer", "0");
            l.put("answerContent", "");
            db.insert("letters", l);
            Map<String, Object> ok = StubServer.ok("");
            ok.put("msg", "发送成功");
            return ok;
        });
        s.on(C + "myMessageList", r -> {
            String id = r.get("memId", "-");
            List<Map<String, Object>> out = new ArrayList<>();
            if ("2".equals(r.get("busType"))) {
                Map<String, Object> me = db.find("members", "memId", id);
                for (Map<String, Object> l : newestFirst(db.where("letters", "receiveId", id), "sendTime")) {
                    Map<String, Object> from = db.find("members", "memId", l.get("sendId"));
                    Map<String, Object> v = new LinkedHashMap<>();
                    v.put("msgId", str(l.get("id")));
                    v.put("sendId", str(l.get("sendId")));
                    v.put("nickName", from == null ? "" : str(from.get("nickName")));
                    v.put("headUrl", from == null ? "" : str(from.get("headUrl")));
                    v.put("msgContent", str(l.get("msgContent")));
                    v.put("sendTime", str(l.get("sendTime")));
                    v.put("isAnswer", str(l.get("isAnswer")));
                    v.put("answerContent", str(l.get("answerContent")));
                    v.put("receiveName", me == null ? "" : str(me.get("nickName")));
                    out.add(v);
                }
            } else {
                for (Map<String, Object> n : newestFirst(db.where("messages", "memId", id), "sendTime")) {
                    n.put("isRead", "1");
                    Map<String, Object> v = new LinkedHashMap<>();
                    v.put("msgId", str(n.get("id")));
                    v.put("msgType", str(n.get("msgType")));
                    v.put("msgTitile", str(n.get("msgTitile")));
                    v.put("msgContent", str(n.get("msgContent")));
                    v.put("busId", str(n.get("busId")));
                    v.put("busAlert", str(n.get("busAlert")));
                    v.put("sendTime", str(n.get("sendTime")));
                    v.put("nowDate", Db.now());
                    out.add(v);
                }
            }
            return StubServer.ok(StubServer.page(out, r));
        });
        s.on(C + "messageAnswer", r -> {
            Map<String, Object> l = db.find("letters", "id", r.get("msgId", "-"));
            if (l == null || !Db.same(l.get("receiveId"), r.get("memId"))) return StubServer.fail("私信不存在");
            if ("1".equals(str(l.get("isAnswer")))) return StubServer.fail("已经回复过了");
            String text = r.get("answerContent", "").trim();
            if (text.isEmpty()) return StubServer.fail("请输入回复内容");
            l.put("isAnswer", "1");
            l.put("answerContent", text);
            Map<String, Object> ok = StubServer.ok("");
            ok.put("msg", "回复成功");
            return ok;
        });
        s.on(C + "myGiftList", r -> {
            String id = r.get("memId", "-");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> g : db.table("giftRecords")) {
                if (Db.same(g.get("toMemId"), id) || Db.same(g.get("fromMemId"), id)) rows.add(g);
            }
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> g : newestFirst(rows, "time")) {
                boolean received = Db.same(g.get("toMemId"), id);
                Map<String, Object> other = db.find("members", "memId", received ? g.get("fromMemId") : g.get("toMemId"));
                String name = other == null ? "" : str(other.get("nickName"));
                String gift = count(g.get("num")) + "个" + str(g.get("giftName"));
                Map<String, Object> v = new LinkedHashMap<>();
                v.put("memId", other == null ? "" : str(other.get("memId")));
                v.put("headUrl", other == null ? "" : str(other.get("headUrl")));
                v.put("waterNum", count(Db.num(g.get("price")) * Db.num(g.get("num"))));
                v.put("giftDate", str(g.get("time")));
                v.put("giftDescribe", received ? name + "送给你" + gift : "你送给" + name + gift);
                out.add(v);
            }
            return StubServer.ok(StubServer.page(out, r));
        });
        s.on(C + "myAttentionList", r -> {
            String id = r.get("memId", "-");
            List<Map<String, Object>> out = new ArrayList<>();
            boolean people = !"1".equals(r.get("attentionType"));
            for (Map<String, Object> f : db.where("follows", "memId", id)) {
                if (people && "member".equals(f.get("kind"))) {
                    Map<String, Object> m = db.find("members", "memId", f.get("targetId"));
                    if (m != null) out.add(person(db, m, id));
                } else if (!people && "activity".equals(f.get("kind"))) {
                    Map<String, Object> a = activity(db, f.get("targetId"));
                    if (a != null) out.add(a);
                }
            }
            return StubServer.ok(StubServer.page(out, r));
        });
        s.on(C + "myFanList", r -> {
            String id = r.get("memId", "-");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> f : fans(db, id)) {
                Map<String, Object> m = db.find("members", "memId", f.get("memId"));
                if (m != null) out.add(person(db, m, id));
            }
            return StubServer.ok(StubServer.page(out, r));
        });
        s.on(C + "myActivityList", r -> StubServer.ok(StubServer.page(activities(db, r.get("memId", "-")), r)));
        s.on(C + "myWorksList", r -> StubServer.ok(StubServer.page(works(db, r.get("memId", "-"), r.get("workType", "2")), r)));
        s.on(C + "proCitySelect", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> p : db.table("provinces")) {
                Map<String, Object> v = new LinkedHashMap<>();
                v.put("id", str(p.get("id")));
                v.put("territoryName", str(p.get("territoryName")));
                v.put("cityList", p.get("cityList"));
                out.add(v);
            }
            return StubServer.ok(out);
        });
        s.on(C + "updateUserInfo", r -> {
            Map<String, Object> m = r.member();
            if (m == null) return StubServer.fail("用户不存在");
            String head = r.file("file[]");
            if (head != null) m.put("headUrl", head);
            String nick = r.get("nickName", "").trim();
            if (!nick.isEmpty()) m.put("nickName", nick);
            if (r.get("babySex") != null) m.put("sex", r.get("babySex"));
            if (r.get("birthday") != null) m.put("birthday", r.get("birthday").replace('/', '-'));
            if (r.get("area") != null) {
                String[] parts = r.get("area").trim().split(" ", 2);
                m.put("province", parts[0]);
                m.put("city", parts.length > 1 ? parts[1].trim() : "");
            }
            Map<String, Object> ok = StubServer.ok(AccountActions.userInfo(m));
            ok.put("msg", "修改成功");
            return ok;
        });
        s.on(C + "certification", r -> {
            Map<String, Object> m = r.member();
            if (m == null) return StubServer.fail("用户不存在");
            if ("1".equals(str(m.get("certified")))) return StubServer.fail("已认证");
            if (r.get("realName", "").trim().isEmpty()) return StubServer.fail("请输入姓名!");
            if (!r.get("idCard", "").matches("\\d{17}[\\dXx]|\\d{15}")) return StubServer.fail("身份证号输入不正确");
            String img = r.file("file[]");
            if (img == null) return StubServer.fail("请上传身份证照片!");
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("memId", m.get("memId"));
            c.put("realName", r.get("realName").trim());
            c.put("idCard", r.get("idCard"));
            c.put("img", img);
            c.put("state", "0");
            c.put("time", Db.now());
            db.insert("certifications", c);
            Map<String, Object> ok = StubServer.ok("");
            ok.put("msg", "提交成功，请等待审核!");
            return ok;
        });
    }

    /** Adds (on) or removes the row memId -> busId of a member toggle table (follows of members, memberLikes). */
    private static Object toggle(Db db, Req r, String table, boolean on, String done, String already) {
        Map<String, Object> m = r.member();
        Map<String, Object> ta = db.find("members", "memId", r.get("busId", "-"));
        if (m == null || ta == null) return StubServer.fail("用户不存在");
        if (m == ta) return StubServer.fail("不能对自己操作");
        Map<String, Object> row = find(db, table, str(m.get("memId")), "member", str(ta.get("memId")));
        if (on == (row != null)) return StubServer.fail(already);
        if (on) {
            row = new LinkedHashMap<>();
            row.put("memId", m.get("memId"));
            row.put("kind", "member");
            row.put("targetId", ta.get("memId"));
            db.insert(table, row);
        } else {
            db.table(table).remove(row);
        }
        Map<String, Object> ok = StubServer.ok("");
        ok.put("msg", done);
        return ok;
    }

    private static Map<String, Object> find(Db db, String table, String memId, String kind, String targetId) {
        for (Map<String, Object> row : db.where(table, "memId", memId)) {
            if (kind.equals(row.get("kind")) && Db.same(row.get("targetId"), targetId)) return row;
        }
        return null;
    }

    /** The follows rows of members who follow the member. */
    private static List<Map<String, Object>> fans(Db db, String memId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> f : db.where("follows", "targetId", memId)) if ("member".equals(f.get("kind"))) out.add(f);
        return out;
    }

    /** A member as the fan/follow rows show one (MyFansBean, MyConcernPeopleBean); isFans: follows the viewer. */
    private static Map<String, Object> person(Db db, Map<String, Object> m, String viewer) {
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("memId", str(m.get("memId")));
        v.put("nickName", str(m.get("nickName")));
        v.put("headUrl", str(m.get("headUrl")));
        v.put("isFans", find(db, "follows", str(m.get("memId")), "member", viewer) != null ? "1" : "0");
        v.put("isStar", str(m.get("isStar")));
        v.put("isTeacher", str(m.get("isTeacher")));
        return v;
    }

    /** An activity as MyActivitiesBean / MyConcernActivityBean, or null when there is none. */
    private static Map<String, Object> activity(Db db, Object id) {
        Map<String, Object> a = db.find("activities", "activityInfoId", id);
        if (a == null) return null;
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("activityInfoId", str(a.get("activityInfoId")));
        v.put("activityTitle", str(a.get("activityTitle")));
        v.put("activityImg", str(a.get("activityImg")));
        v.put("activityStartTime", str(a.get("activityStartTime")));
        v.put("activityStatus", str(a.get("activityStatus")));
        v.put("activityType", str(a.get("activityType")));
        v.put("nowDate", Db.now());
        return v;
    }

    /** The activities that the member signed up for or bought tickets of. */
    private static List<Map<String, Object>> activities(Db db, String memId) {
        Map<String, Map<String, Object>> out = new LinkedHashMap<>();
        for (Map<String, Object> j : db.where("activityRecords", "memId", memId)) {
            Map<String, Object> a = activity(db, j.get("activityInfoId"));
            if (a != null) out.put(str(a.get("activityInfoId")), a);
        }
        for (Map<String, Object> o : db.where("orders", "memId", memId)) {
            if (!"ticket".equals(o.get("kind")) || !Db.same(o.get("state"), 1)) continue;
            Map<String, Object> a = activity(db, o.get("targetId"));
            if (a != null) out.put(str(a.get("activityInfoId")), a);
        }
        return new ArrayList<>(out.values());
    }

    /** The member's works as MyWorkBean: workType "1" audition entries, else works posted in the circle. */
    private static List<Map<String, Object>> works(Db db, String memId, String workType) {
        List<Map<String, Object>> out = new ArrayList<>();
        boolean entries = "1".equals(workType);
        for (Map<String, Object> w : newestFirst(db.where(entries ? "works" : "circleWorks", "memId", memId), "createTime")) {
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("worksId", str(w.get("worksId")));
            v.put("worksTitle", str(w.get("worksTitle")));
            v.put("worksImg", str(w.get("worksImg")));
            v.put("worksType", entries ? "1" : (isEmpty(w.get("groupId")) ? "2" : "3"));
            v.put("showType", entries ? "1" : str(w.get("showType")));
            v.put("createTime", str(w.get("createTime")));
            v.put("nowDate", Db.now());
            out.add(v);
        }
        return out;
    }

    /** The groups the member belongs to, as MyTeamBean. */
    private static List<Map<String, Object>> groups(Db db, String memId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> g : db.table("groups")) {
            Object ids = g.get("memberIds");
            boolean in = Db.same(g.get("ownerId"), memId);
            if (ids instanceof Collection) for (Object i : (Collection<?>) ids) in |= Db.same(i, memId);
            if (!in) continue;
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("groupId", str(g.get("groupId")));
            v.put("groupName", str(g.get("name")));
            v.put("groupImg", str(g.get("logo")));
            v.put("groupPepoleTotal", String.valueOf(ids instanceof Collection ? ((Collection<?>) ids).size() : 1));
            v.put("joinDate", str(g.get("createTime")).isEmpty() ? "2016-01-01 00:00:00" : str(g.get("createTime")));
            v.put("nowDate", Db.now());
            out.add(v);
        }
        return out;
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows, String field) {
        List<Map<String, Object>> out = new ArrayList<>(rows);
        out.sort(Comparator.comparing((Map<String, Object> m) -> str(m.get(field))).reversed());
        return out;
    }

    private static String area(Map<String, Object> m) {
        return (str(m.get("province")) + " " + str(m.get("city"))).trim();
    }

    /** Whole years since the birthday (yyyy-MM-dd), "" when unknown. */
    private static String age(String birthday) {
        try {
            Date b = new SimpleDateFormat("yyyy-MM-dd").parse(birthday);
            Calendar then = Calendar.getInstance();
            then.setTime(b);
            Calendar now = Calendar.getInstance();
            int years = now.get(Calendar.YEAR) - then.get(Calendar.YEAR);
            if (now.get(Calendar.DAY_OF_YEAR) < then.get(Calendar.DAY_OF_YEAR)) years--;
            return years + "岁";
        } catch (Exception e) {
            return "";
        }
    }

    private static String count(Object n) {
        double d = Db.num(n);
        return d == Math.floor(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    private static boolean isEmpty(Object o) {
        return o == null || str(o).isEmpty();
    }
}
