/*
 * Drives the dream tab's screens under Robolectric against a stub server whose tables the tests
 * seed and inspect through server.db. Each test starts an activity, waits for asynchronous replies
 * with waitUntil, presses views, and then checks both the screen and the rows the server changed.
 * Balances are set directly on member rows before a screen opens, so a test can choose which
 * branch a purchase takes. The buy helper logs in member 1 and waits for the detail to load before
 * pressing buy. Expected prices, counts and order ids come from the stub's seeded rows.
 */
package com.ab.artbud.dream;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.artbud.AppTest;
import com.ab.artbud.R;
import com.ab.artbud.home.dshd.bean.BuyResBean;
import com.ab.artbud.dream.activity.ActPayActivity;
import com.ab.artbud.dream.activity.DreamInfoActivity;
import com.ab.artbud.dream.activity.DreamMainActivity;
import com.ab.artbud.dream.activity.DreamPayActivity;
import com.ab.artbud.login.SecondLoginActivity;
import com.ab.artbud.video.activity.AdActivity;

import org.junit.Test;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dream tab, goods detail with collecting, buying with water drops. */
public class DreamTabTest extends AppTest {

    /**
     * Sets a member's water-drop balance on the row found in the members table and returns that
     * row. Tests later read the balance through the returned map to see what a purchase took.
     */
    private Map<String, Object> member(String id, double drops) {
        Map<String, Object> m = server.db.find("members", "memId", id);
        m.put("waterDrops", drops);
        return m;
    }

    /** Opens the goods' detail as member 1 and presses buy; gives the pay screen's intent. */
    private Intent buy(String dreamId) {
        login("1");
        DreamInfoActivity info = start(DreamInfoActivity.class, new Intent().putExtra("dreamId", dreamId));
        // Waiting for the name text to fill keeps the buy press until after the detail reply has
        // filled the screen.
        waitUntil(() -> !"".equals(text(info, R.id.tv1)));
        click(info, R.id.qbBtn);
        // Returns the intent the detail screen asked to start, and the caller starts the pay
        // screen from it.
        return nextStarted(info);
    }

    @Test
    public void dreamHomeAdvertsCategoriesGoodsPaging() throws Exception {
        // Adds ten extra goods in category 1, with ids 100 to 109 and each priced at 5 drops, so
        // the list has rows to page through.
        for (int i = 0; i < 10; i++) {
            Map<String, Object> g = new LinkedHashMap<>();
            g.put("dreamId", "10" + i);
            g.put("dreamClassesId", "1");
            g.put("goodsName", "练功带" + i);
            g.put("waterNum", 5);
            server.db.insert("goods", g);
        }
        // The adverts turn even when the home page answers after the first turn was due (1 s).
        CountDownLatch home = holdOnce("front/dreamController.do?dreamHomepage");
        DreamMainActivity a = start(DreamMainActivity.class, null);
        // Sleeping 1.5 s lets the 1 s advert turn fall due while the reply is still held.
        Thread.sleep(1500);
        home.countDown();
        ListView lv = (ListView) a.findViewById(R.id.lv);
        waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 11);
        ViewPager adverts = (ViewPager) lv.findViewById(R.id.vp);
        waitUntil(() -> adverts.getCurrentItem() == 1);
        // Selecting the last row and draining the main looper puts the list at its end, so the
        // upward drag loads more and the count grows from 11 to 13.
        lv.setSelection(10);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        drag(a.findViewById(R.id.refresh_view), 600, 100);
        waitUntil(() -> lv.getAdapter().getCount() == 13);
        GridView gv = (GridView) lv.findViewById(R.id.gv);
        assertEquals(3, gv.getAdapter().getCount());
        // Pressing the second category swaps the list for that category's rows, 3 in all, with 2
        // adverts on its pager.
        gv.getAdapter().getView(1, null, gv).performClick();
        waitUntil(() -> lv.getAdapter().getCount() == 3);
        ViewPager vp = (ViewPager) lv.findViewById(R.id.vp);
        assertEquals(2, vp.getAdapter().getCount());
        // The first advert page opens AdActivity, whose web view must load the advert with id 2.
        vp.getChildAt(0).performClick();
        Intent page = nextStarted(a);
        assertEquals(AdActivity.class.getName(), page.getComponent().getClassName());
        AdActivity ada = start(AdActivity.class, page);
        assertTrue(shadowOf((WebView) ada.findViewById(R.id.webView1)).getLastLoadedUrl().endsWith("advertInfo&advertId=2"));
        // close is expected to return 0 for each screen a test finishes with.
        assertEquals(0, close(a));
    }

    @Test
    public void goodsDetailCollectAndUncollect() {
        // Removing any goods-1 collect first makes the test start from the uncollected state,
        // whatever earlier tests left.
        server.db.table("collects").removeIf(c -> "goods".equals(c.get("kind")) && "1".equals(c.get("targetId")));
        DreamInfoActivity a = start(DreamInfoActivity.class, new Intent().putExtra("dreamId", "1"));
        waitUntil(() -> "舞蹈鞋".equals(text(a, R.id.tv1)));
        assertEquals("50", text(a, R.id.tv2));
        // Logged out, 收藏 opens the login; once logged in there, 收藏 collects for that member.
        click(a, R.id.scr);
        assertEquals(SecondLoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        login("1");
        // After login, the same button writes a collect row for member 1 and goods 1 and turns the
        // sc label red. A second press removes the row and turns the label black.
        click(a, R.id.scr);
        waitUntil(() -> server.db.where("collects", "kind", "goods").stream().anyMatch(c -> "1".equals(c.get("memId")) && "1".equals(c.get("targetId"))));
        waitUntil(() -> ((TextView) a.findViewById(R.id.sc)).getCurrentTextColor() == a.getResources().getColor(R.color.txt_red));
        click(a, R.id.scr);
        waitUntil(() -> server.db.where("collects", "kind", "goods").stream().noneMatch(c -> "1".equals(c.get("memId")) && "1".equals(c.get("targetId"))));
        waitUntil(() -> ((TextView) a.findViewById(R.id.sc)).getCurrentTextColor() == a.getResources().getColor(R.color.plugin_camera_black));
        assertEquals(0, close(a));
    }

    @Test
    public void buyGoodsWithWaterDrops() {
        // Member 1 starts with 100 drops and goods 2 costs 30, so 70 must remain (100 − 30 = 70).
        Map<String, Object> me = member("1", 100);
        DreamPayActivity p = start(DreamPayActivity.class, buy("2"));
        assertEquals("30", text(p, R.id.textView8));
        click(p, R.id.button1);
        waitUntil(() -> "购买成功".equals(lastToast()));
        assertEquals(70.0, Db.num(me.get("waterDrops")), 0.001);
        // The newest order is the last row of the orders table.
        Map<String, Object> o = server.db.table("orders").get(server.db.table("orders").size() - 1);
        assertEquals("goods", o.get("kind"));
        assertEquals("2", o.get("targetId"));
        // The soldNum of goods 2 must read 6 after this sale.
        assertEquals(6.0, Db.num(server.db.find("goods", "dreamId", "2").get("soldNum")), 0.001);
    }

    @Test
    public void buyRefusedWhenDropsAreShort() {
        // With 0 drops the pay screen shows its shortage notice, and its 余额不足 refusal is checked
        // at once with no wait for a reply.
        member("1", 0);
        DreamPayActivity p = start(DreamPayActivity.class, buy("1"));
        assertEquals(View.VISIBLE, p.findViewById(R.id.textView11).getVisibility());
        click(p, R.id.button1);
        assertEquals("余额不足", lastToast());
        // The balance went down after the screen opened: the server refuses.
        Map<String, Object> me = member("1", 100);
        p = start(DreamPayActivity.class, buy("1"));
        me.put("waterDrops", 10);
        // The order count is noted first so the test can show the refusal adds no order and starts
        // no screen.
        int orders = server.db.table("orders").size();
        click(p, R.id.button1);
        waitUntil(() -> "水滴不足，请先充值".equals(lastToast()));
        assertEquals(orders, server.db.table("orders").size());
        assertNull(shadowOf(p).getNextStartedActivity());
    }

    @Test
    public void ticketOrderFromMessagePaidInDreamCopy() {
        login("1");
        Map<String, Object> me = member("1", 30);
        BuyResBean bean = new BuyResBean();
        bean.orderId = "1";
        // Order 1 arrives with only its id in the bean, and the screen fetches the rest, showing a
        // total of 20 for X2.
        ActPayActivity p = start(ActPayActivity.class, new Intent().putExtra("BEAN", bean));
        waitUntil(() -> "20".equals(text(p, R.id.textView8)));
        assertEquals("X2", text(p, R.id.textView6));
        click(p, R.id.button1);
        waitUntil(() -> "抢票成功".equals(lastToast()));
        assertEquals(1.0, Db.num(server.db.find("orders", "orderId", "1").get("state")), 0);
        // 30 − 20 = 10 drops must be left, and the order's state must turn to 1.
        assertEquals(10.0, Db.num(me.get("waterDrops")), 0.001);
        // Order 4 makes the pay screen close itself with the 订单已失效 toast.
        bean.orderId = "4";
        ActPayActivity paid = start(ActPayActivity.class, new Intent().putExtra("BEAN", bean));
        waitUntil(paid::isFinishing);
        assertEquals("订单已失效", lastToast());
    }
}
