/*
 * Checks comments, reports, search and water-drop recharge against the test server, asserting both
 * what the screens show and the rows stored in server.db. Helpers wait for a started activity,
 * count list rows with -1 for no adapter, and read the newest row of a table. Static switches the
 * screens read, such as JBReasonActivity.jbType, SearchActivity.lb and paidForTests, are set
 * inside the tests, and paidForTests is reset after each one.
 */
package com.ab.artbud.common;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ab.artbud.AppTest;
import com.ab.artbud.R;
import com.ab.artbud.common.activity.CommentActivity;
import com.ab.artbud.common.activity.JBActivity;
import com.ab.artbud.common.activity.JBReasonActivity;
import com.ab.artbud.common.activity.SDCZActivity;
import com.ab.artbud.common.activity.SDCZOtherActivity;
import com.ab.artbud.common.activity.SDCZPayActivity;
import com.ab.artbud.common.activity.SearchActivity;
import com.ab.artbud.common.bean.CZResBean;
import com.ab.artbud.common.utils.PostUtil;
import com.ab.artbud.common.utils.Urls;

import org.junit.After;
import org.junit.Test;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import billing.PayStandIn;
import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Comments, reports, search, water-drop recharge. */
public class CommonTest extends AppTest {

    @After
    public void unpaid() {
        // The flag is static, so a paid state set by one test would otherwise reach the next.
        PayStandIn.paidForTests = false;
    }

    private Intent started(Activity a) {
        // Screens start the next one only after a reply, so this waits; peek leaves the intent in
        // place for nextStarted to take.
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        return nextStarted(a);
    }

    private int rows(ListView lv) {
        // -1 tells "no adapter yet" apart from an empty list.
        return lv.getAdapter() == null ? -1 : lv.getAdapter().getCount();
    }

    private Map<String, Object> last(String table) {
        List<Map<String, Object>> t = server.db.table(table);
        return t.get(t.size() - 1);
    }

    @Test
    public void commentsListAddReplyLike() {
        login("1");
        CommentActivity a = start(CommentActivity.class, new Intent().putExtra("ACTID", "1"));
        ListView lv = (ListView) a.findViewById(R.id.listView1);
        waitUntil(() -> rows(lv) == 1);

        type(a, R.id.editText1, "好作品");
        click(a, R.id.button1);
        waitUntil(() -> "评论成功".equals(lastToast()) && rows(lv) == 2);
        Map<String, Object> c = last("comments");
        assertEquals("好作品", c.get("content"));
        assertEquals("work", c.get("kind"));
        assertEquals("1", c.get("memId"));

        ListAdapter ad = lv.getAdapter();
        // Tapping a row's relativeLayout2 puts the box in reply mode, shown by a hint that begins
        // with 回复.
        ad.getView(0, null, lv).findViewById(R.id.relativeLayout2).performClick();
        waitUntil(() -> ((android.widget.TextView) a.findViewById(R.id.editText1)).getHint().toString().startsWith("回复"));
        type(a, R.id.editText1, "谢谢");
        click(a, R.id.button1);
        // A reply reloads the list without adding a top-level row, so the count stays 2 while the
        // adapter changes.
        waitUntil(() -> lv.getAdapter() != ad && rows(lv) == 2);
        assertEquals("谢谢", last("comments").get("content"));
        assertEquals(c.get("commentId"), last("comments").get("parentId"));

        // Liking row 1 brings comment 1 to 4 likes, and a second tap by the same member is refused
        // with a toast.
        lv.getAdapter().getView(1, null, lv).findViewById(R.id.zan).performClick();
        // The row shows the like once the app has its reply; the server counts it.
        waitUntil(() -> "4".equals(((android.widget.TextView) lv.getAdapter().getView(1, null, lv).findViewById(R.id.textView5)).getText().toString()));
        assertEquals(4.0, Db.num(server.db.find("comments", "commentId", "1").get("likes")), 0);
        lv.getAdapter().getView(1, null, lv).findViewById(R.id.zan).performClick();
        waitUntil(() -> "您已经赞过了".equals(lastToast()));
        // A comment typed after a reply is a new comment, not another reply.
        type(a, R.id.editText1, "再来一首");
        click(a, R.id.button1);
        waitUntil(() -> "再来一首".equals(last("comments").get("content")));
        // Its parentId matches that of the first comment, which was top-level.
        assertEquals(c.get("parentId"), last("comments").get("parentId"));
        waitUntil(() -> rows(lv) == 3);

        // A circle work's comments are kept apart from the audition works'.
        CommentActivity b = start(CommentActivity.class, new Intent().putExtra("ACTID", "101"));
        ListView blv = (ListView) b.findViewById(R.id.listView1);
        waitUntil(() -> rows(blv) == 1);
        type(b, R.id.editText1, "真美");
        click(b, R.id.button1);
        waitUntil(() -> "真美".equals(last("comments").get("content")));
        assertEquals("circleWork", last("comments").get("kind"));
        // The app's own reply (the reloaded list) is in before the test ends.
        waitUntil(() -> rows(blv) == 2);
    }

    @Test
    public void reportACircleWork() {
        login("1");
        // jbType is static and set before the screens open; with "2" the report is stored with
        // kind circleWork.
        JBReasonActivity.jbType = "2";
        JBActivity j = start(JBActivity.class, new Intent().putExtra("ZPID", "102"));
        // Reasons 2 and 5 are picked and passed on joined as "2,5".
        click(j, R.id.btn2);
        click(j, R.id.btn5);
        click(j, R.id.login);
        Intent next = started(j);
        assertEquals("2,5", next.getStringExtra("VALUE"));
        JBReasonActivity r = start(JBReasonActivity.class, next);
        type(r, R.id.editText1, "盗用他人作品");
        click(r, R.id.login);
        waitUntil(() -> "举报成功，我们会尽快核实".equals(lastToast()));
        assertTrue(r.isFinishing() && j.isFinishing());
        Map<String, Object> rep = last("reports");
        assertEquals("circleWork", rep.get("kind"));
        assertEquals("102", rep.get("worksId"));
        assertEquals("2,5", rep.get("reportCode"));
    }

    @Test
    public void searchEveryKind() {
        login("1");
        // lb is static and names the search kind, counted from 1.
        SearchActivity.lb = 1;
        SearchActivity a = start(SearchActivity.class, null);
        ListView lv = (ListView) a.findViewById(R.id.lv);
        GridView gv = (GridView) a.findViewById(R.id.gv);
        // A pull-up before any search just ends.
        ViewGroup pull = a.findViewById(R.id.refresh_view);
        // A pull-up before any search only ends the load, and the layout's third child goes back
        // to GONE.
        drag(pull, 600, 100);
        waitUntil(() -> pull.getChildAt(2).getVisibility() == View.GONE);
        type(a, R.id.searchcontent, "舞");
        click(a, R.id.search);
        waitUntil(() -> rows(lv) == 1);
        // Row counts expected for "舞" in each of the five kinds; index 0 is checked above.
        int[] expected = {1, 3, 1, 1, 2};
        for (int i = 1; i < 5; i++) {
            ListAdapter before = lv.getAdapter();
            // Tapping grid cell i switches the kind and reruns the search, so lb becomes i + 1.
            gv.getAdapter().getView(i, null, gv).performClick();
            int n = expected[i];
            waitUntil(() -> lv.getAdapter() != before && rows(lv) == n);
            assertEquals(i + 1, SearchActivity.lb);
        }
        // A keyword of only a space is refused at once with a toast, so no wait is needed.
        type(a, R.id.searchcontent, " ");
        click(a, R.id.search);
        assertEquals("请输入关键字", lastToast());
    }

    @Test
    public void rechargeOrderUnpaidThenPaid() {
        login("1");
        SDCZActivity a = start(SDCZActivity.class, null);
        // At the shown rate, moneyBtn2 orders 25 drops for 2.5 yuan, 10 drops a yuan.
        waitUntil(() -> "售价 10".equals(text(a, R.id.textView1)));
        assertEquals(" =1元", text(a, R.id.textView2));
        click(a, R.id.moneyBtn2);
        click(a, R.id.btn5);
        Intent pay = started(a);
        CZResBean bean = (CZResBean) pay.getSerializableExtra("BEAN");
        assertEquals("25", bean.waterNum);
        assertEquals("2.5", bean.orderSum);

        SDCZPayActivity p = start(SDCZPayActivity.class, pay);
        assertEquals("25", text(p, R.id.textView4));
        // While unpaid, asking for the result leaves the order at state 0 and credits nothing.
        click(p, R.id.button1);
        waitUntil(() -> "未支付".equals(text(p, R.id.textView10)));
        Map<String, Object> order = server.db.find("orders", "orderId", bean.orderId);
        assertEquals(0, Db.num(order.get("state")), 0);
        assertEquals(0, Db.num(server.db.find("members", "memId", "1").get("waterDrops")), 0);
        // A confirmation of the unpaid order, posted directly, is refused and credits nothing.
        Map<String, String> confirm = new HashMap<>();
        confirm.put("memId", "1");
        confirm.put("orderId", bean.orderId);
        // The server checks payment itself, so a direct confirm of the unpaid order is refused.
        assertTrue(PostUtil.post(Urls.rechargeConfirm, confirm).contains("订单未支付"));
        assertEquals(0, Db.num(server.db.find("members", "memId", "1").get("waterDrops")), 0);

        // Payment must show as done on both sides: the app's paidForTests flag and the order's
        // paid field.
        PayStandIn.paidForTests = true;
        order.put("paid", true);
        click(p, R.id.button1);
        // The paid order goes to state 1, credits 25 drops with a recharge wallet record, and
        // disables the pay button.
        waitUntil(() -> text(p, R.id.textView10).equals("充值成功，当前水滴：25"));
        assertEquals(1, Db.num(order.get("state")), 0);
        assertEquals(25, Db.num(server.db.find("members", "memId", "1").get("waterDrops")), 0);
        assertEquals("recharge", last("walletRecords").get("kind"));
        assertTrue(!p.findViewById(R.id.button1).isEnabled());
    }

    @Test
    public void otherAmountAndRefusedOrders() {
        login("1");
        SDCZOtherActivity o = start(SDCZOtherActivity.class, null);
        type(o, R.id.editText3, "0");
        click(o, R.id.button1);
        waitUntil(() -> "请输入正确的水滴数".equals(lastToast()));
        type(o, R.id.editText3, "300");
        click(o, R.id.button1);
        // 300 drops cost 30 yuan at 10 drops a yuan.
        CZResBean bean = (CZResBean) started(o).getSerializableExtra("BEAN");
        assertEquals("30", bean.orderSum);

        // A paid order cannot be paid again.
        PayStandIn.paidForTests = true;
        server.db.find("orders", "orderId", bean.orderId).put("paid", true);
        SDCZPayActivity p = start(SDCZPayActivity.class, new Intent().putExtra("BEAN", bean));
        click(p, R.id.button1);
        // The disabled button shows that the first payment completed.
        waitUntil(() -> !p.findViewById(R.id.button1).isEnabled());
        // A second pay screen for the same order is refused, and the member keeps only the 300
        // drops from the first payment.
        SDCZPayActivity again = start(SDCZPayActivity.class, new Intent().putExtra("BEAN", bean));
        click(again, R.id.button1);
        waitUntil(() -> "订单已支付或已关闭".equals(lastToast()));
        assertEquals(300, Db.num(server.db.find("members", "memId", "1").get("waterDrops")), 0);
    }
}
