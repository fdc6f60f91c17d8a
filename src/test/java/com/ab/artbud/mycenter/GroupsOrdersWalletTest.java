/*
 * Exercises the My-centre screens (collections, orders, groups, group management and the wallet)
 * against the server tables inherited from AppTest. Host screens show their tabs through a
 * ViewPager, so page() selects a tab, idles the main looper and returns the list belonging to the
 * expected tab screen. count, row and longPress then read and drive such a list through its
 * adapter and listeners. Several tests make the server refuse one call with refuseOnce, check that
 * the screen stays open, then repeat the action and check the saved rows. The wallet test uses
 * holdOnce to keep one response back until its latch is counted down.
 */
package com.ab.artbud.mycenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.ab.artbud.AppTest;
import com.ab.artbud.R;
import com.ab.artbud.common.utils.PreferenceKeys;
import com.ab.artbud.home.dshd.activity.ActPayActivity;
import com.ab.artbud.mycenter.mycollect.activity.MyCollectGoodsActivity;
import com.ab.artbud.mycenter.mycollect.activity.MyCollectMainActivity;
import com.ab.artbud.mycenter.mycollect.activity.MyCollectTeamActivity;
import com.ab.artbud.mycenter.mycollect.activity.MyCollectWorkActivity;
import com.ab.artbud.mycenter.myorder.activity.MyOrderCloseActivity;
import com.ab.artbud.mycenter.myorder.activity.MyOrderMainActivity;
import com.ab.artbud.mycenter.myorder.activity.MyOrderPaidActivity;
import com.ab.artbud.mycenter.myorder.activity.MyOrderUnpaidActivity;
import com.ab.artbud.mycenter.myorder.activity.SqtkActivity;
import com.ab.artbud.mycenter.myorder.paymentdetails.PaymentDetailsActivity;
import com.ab.artbud.mycenter.myteam.activity.AddTeamActivity;
import com.ab.artbud.mycenter.myteam.activity.JoinTeamActivity;
import com.ab.artbud.mycenter.myteam.activity.MyJoinTeamActivity;
import com.ab.artbud.mycenter.myteam.activity.MyTeamActivity;
import com.ab.artbud.mycenter.myteam.activity.MyTeamDetailActivity;
import com.ab.artbud.mycenter.myteam.activity.MyTeamMainActivity;
import com.ab.artbud.mycenter.myteam.activity.MyTeamManageActivity;
import com.ab.artbud.mycenter.myteam.activity.MyTeamPeopleActivity;
import com.ab.artbud.mycenter.myteam.activity.MyTeamSQActivity;
import com.ab.artbud.mycenter.mywallet.activity.MyWallteActivity;
import com.ab.artbud.mycenter.mywallet.mycard.activity.AddCardActivity;
import com.ab.artbud.mycenter.mywallet.mycard.activity.MyCardActivity;
import com.ab.artbud.mycenter.mywallet.withdrawals.activity.WithdrawalsActivity;
import com.jalvatro.util.PreferencesUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My collections, orders, groups, group home and management, wallet. */
public class GroupsOrdersWalletTest extends AppTest {

    /** The list of tab i of a tab host: the pager shows the tab's screen (its decor view). */
    static AdapterView<?> page(Activity host, int i, Class<? extends Activity> screen, int listId) {
        // The pager can hold pages for neighbouring tabs, and these may use the same list id. The
        // list's context class tells them apart: in collectionsOpenAndUncollect, R.id.listView1 is
        // taken from MyCollectWorkActivity, MyCollectTeamActivity and MyCollectGoodsActivity.
        ViewPager pager = (ViewPager) host.findViewById(R.id.pager);
        pager.setCurrentItem(i);
        // Idling lets the pager create the selected page before its children are searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (int c = 0; c < pager.getChildCount(); c++) {
            View list = pager.getChildAt(c).findViewById(listId);
            if (list != null && list.getContext().getClass() == screen) return (AdapterView<?>) list;
        }
        // Reached when no child holds a list from that screen, for example when the page has not
        // been built.
        throw new AssertionError("no page " + screen);
    }

    static int count(AdapterView<?> list) {
        // Returns -1 while the list has no adapter, so waits such as count(list) == 4 keep polling
        // instead of throwing before the first load.
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }

    static View row(AdapterView<?> list, int i) {
        // Builds a fresh row with a null convertView. The row is not attached to the list, but
        // clicks on its child views still run the handlers the adapter set on them.
        return ((ListAdapter) list.getAdapter()).getView(i, null, list);
    }

    /** Long-presses row i and taps the popup entry. */
    static void longPress(AdapterView<?> list, int i, int entry) {
        // Calls the long-click listener directly with id 0, then clicks the given entry in the
        // most recently shown popup window.
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, i), i, 0);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry).performClick();
    }

    /**
     * Returns the class name of the intent's component; a null intent throws here.
     */
    static String started(Intent in) {
        return in.getComponent().getClassName();
    }

    @SuppressWarnings("unchecked")
    static List<Object> ids(Map<String, Object> row, String field) {
        // Group rows store member, manager and apply ids as lists, so this cast lets the tests
        // call contains and isEmpty on them.
        return (List<Object>) row.get(field);
    }

    @Test
    public void collectionsOpenAndUncollect() {
        login("1");
        MyCollectMainActivity a = start(MyCollectMainActivity.class, null);
        // Member 1 has 4 collected works. Row 1 opens a team photo page (TYPE "team"), and row 0
        // opens the video page for series 1.
        AdapterView<?> works = page(a, 0, MyCollectWorkActivity.class, R.id.listView1);
        waitUntil(() -> count(works) == 4);
        works.performItemClick(row(works, 1), 1, 0);
        Intent team = nextStarted(a);
        assertEquals("com.ab.artbud.circle.info.activity.PhotoInfoActivity", started(team));
        assertEquals("team", team.getStringExtra("TYPE"));
        works.performItemClick(row(works, 0), 0, 0);
        Intent series = nextStarted(a);
        assertEquals(com.ab.artbud.video.activity.VideoInfoActivity.class.getName(), started(series));
        assertEquals("1", series.getStringExtra("seriesId"));

        AdapterView<?> groups = page(a, 1, MyCollectTeamActivity.class, R.id.listView1);
        waitUntil(() -> count(groups) == 2);
        groups.performItemClick(row(groups, 0), 0, 0);
        Intent open = nextStarted(a);
        assertEquals(MyTeamDetailActivity.class.getName(), started(open));
        assertEquals("3", open.getStringExtra("groupId"));
        // Removing the collection of group 3 shrinks the list to one row and deletes its collects
        // row.
        longPress(groups, 0, R.id.popup_moment_more_comment);
        waitUntil(() -> count(groups) == 1);
        assertEquals(0, server.db.where("collects", "targetId", "3").size());

        AdapterView<?> goods = page(a, 2, MyCollectGoodsActivity.class, R.id.listView1);
        waitUntil(() -> count(goods) == 1);
        closeHost(a);
    }

    @Test
    public void ordersPayDetailsRefund() {
        login("1");
        MyOrderMainActivity a = start(MyOrderMainActivity.class, null);
        AdapterView<?> unpaid = page(a, 0, MyOrderUnpaidActivity.class, R.id.listView1);
        waitUntil(() -> count(unpaid) == 2);
        row(unpaid, 1).findViewById(R.id.zfBtn).performClick();
        // The pay button reaches ActPayActivity only after a server reply, so the test waits for
        // the start rather than popping at once.
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent pay = nextStarted(a);
        assertEquals(ActPayActivity.class.getName(), started(pay));

        AdapterView<?> paid = page(a, 1, MyOrderPaidActivity.class, R.id.listView1);
        waitUntil(() -> count(paid) == 2);
        row(paid, 0).findViewById(R.id.img).performClick();
        PaymentDetailsActivity d = start(PaymentDetailsActivity.class, nextStarted(a));
        // The details page fills in after its request returns: goods name, payment method, and
        // quantity shown as "X 1".
        waitUntil(() -> "舞蹈鞋".equals(text(d, R.id.textView1)));
        assertEquals("水滴支付", text(d, R.id.textView15));
        assertEquals("X 1", text(d, R.id.textView6));
        // An order the server does not find shows its message, and the goods row then does nothing.
        PaymentDetailsActivity gone = start(PaymentDetailsActivity.class, new Intent().putExtra("orderId", "99"));
        waitUntil(() -> "订单不存在".equals(lastToast()));
        click(gone, R.id.relativeLayout1);
        assertNull(nextStarted(gone));

        row(paid, 0).findViewById(R.id.zfBtn).performClick();
        SqtkActivity q = start(SqtkActivity.class, nextStarted(a));
        click(q, R.id.sureBtn);
        waitUntil(q::isFinishing);
        assertEquals("退款申请成功", lastToast());
        // The refund request for the first paid row marks order 3 with refund "1". The refusal
        // test later relies on this mark.
        assertEquals("1", server.db.find("orders", "orderId", "3").get("refund"));

        AdapterView<?> closed = page(a, 2, MyOrderCloseActivity.class, R.id.listView1);
        waitUntil(() -> count(closed) == 1);
        closeHost(a);
    }

    @Test
    public void myGroupsAndCreateOne() {
        login("1");
        // The groupRole preference is set to "1" before the screen is opened.
        PreferencesUtils.setPfValue(RuntimeEnvironment.getApplication(), PreferenceKeys.groupRole, "1", "String");
        MyTeamMainActivity a = start(MyTeamMainActivity.class, new Intent().putExtra("taMemId", "1"));
        AdapterView<?> mine = page(a, 0, MyTeamActivity.class, R.id.listView1);
        // Both pages are located before the wait, so each one's load is already under way when
        // their counts are checked together.
        AdapterView<?> joined = page(a, 1, MyJoinTeamActivity.class, R.id.listView1);
        waitUntil(() -> count(mine) == 1 && count(joined) == 1);
        assertEquals("我的小组", text(a, R.id.title));

        click(a, R.id.add);
        AddTeamActivity add = start(AddTeamActivity.class, nextStarted(a));
        type(add, R.id.bt, "合唱团");
        type(add, R.id.jj, "一起唱歌");
        click(add, R.id.xz);
        // The first create request is refused and the screen stays open. The second saves a group
        // owned by member 1 with groupType "2", and the "mine" list grows to 2 rows without being
        // reopened.
        refuseOnce("front/userInfoController.do?groupAdd", "小组名称已存在");
        click(add, R.id.tj);
        waitUntil(() -> "小组名称已存在".equals(lastToast()));
        assertFalse(add.isFinishing());
        click(add, R.id.tj);
        waitUntil(add::isFinishing);
        assertEquals("创建成功", lastToast());
        Map<String, Object> g = server.db.find("groups", "name", "合唱团");
        assertEquals("1", g.get("ownerId"));
        assertEquals("2", g.get("groupType"));
        waitUntil(() -> count(mine) == 2);
        closeHost(a);
    }

    @Test
    public void groupHomeLikeCollectMembersLeave() {
        login("1");
        MyTeamDetailActivity a = start(MyTeamDetailActivity.class, new Intent().putExtra("groupId", "1"));
        waitUntil(() -> "街舞小组".equals(text(a, R.id.tv)));
        assertEquals(1, count((AdapterView<?>) a.findViewById(R.id.listView1)));
        assertEquals("已收藏", text(a, R.id.collectionTV));
        click(a, R.id.likeTV);
        // Group 1 starts at 5 likes, and one tap shows "已赞 6".
        waitUntil(() -> "已赞 6".equals(text(a, R.id.likeTV)));
        click(a, R.id.collectionTV);
        waitUntil(() -> "收藏".equals(text(a, R.id.collectionTV)));
        // Only rows of kind "group" are counted, because the collects table also holds other kinds
        // of collection that can share a targetId.
        assertEquals(0, server.db.where("collects", "targetId", "1").stream().filter(c -> "group".equals(c.get("kind"))).count());

        click(a, R.id.cy);
        MyTeamPeopleActivity p = start(MyTeamPeopleActivity.class, nextStarted(a));
        waitUntil(() -> count((AdapterView<?>) p.findViewById(R.id.xzcy)) == 3);

        click(a, R.id.bt1);
        // Leaving finishes the group home page and removes "1" from group 1's memberIds.
        waitUntil(a::isFinishing);
        assertEquals("已退出小组", lastToast());
        assertFalse(ids(server.db.find("groups", "groupId", "1"), "memberIds").contains("1"));

        login("4");
        MyTeamDetailActivity v = start(MyTeamDetailActivity.class, new Intent().putExtra("groupId", "3"));
        // Member 4 is not in group 3, so the apply button becomes visible. Applying with a message
        // adds "4" to applyIds.
        waitUntil(() -> v.findViewById(R.id.sqjr).getVisibility() == View.VISIBLE);
        click(v, R.id.sqjr);
        JoinTeamActivity j = start(JoinTeamActivity.class, nextStarted(v));
        type(j, R.id.ly, "想学唱歌");
        click(j, R.id.login);
        waitUntil(j::isFinishing);
        assertTrue(ids(server.db.find("groups", "groupId", "3"), "applyIds").contains("4"));
    }

    @Test
    public void manageManagersAndApplications() {
        login("2");
        MyTeamDetailActivity home = start(MyTeamDetailActivity.class, new Intent().putExtra("groupId", "1"));
        // For member 2, the management row r4 becomes visible once the group loads; r5 opens the
        // manage screen.
        waitUntil(() -> home.findViewById(R.id.r4).getVisibility() == View.VISIBLE);
        click(home, R.id.r5);
        MyTeamManageActivity a = start(MyTeamManageActivity.class, nextStarted(home));
        AdapterView<?> managers = (AdapterView<?>) a.findViewById(R.id.glylv);
        AdapterView<?> members = (AdapterView<?>) a.findViewById(R.id.qcylv);
        waitUntil(() -> count(managers) == 1 && count(members) == 1);
        // The long-press entry on the only ordinary member moves member 1 into managerIds:
        // managers go from 1 to 2 rows and members go to 0.
        longPress(members, 0, R.id.popup_moment_more_comment);
        waitUntil(() -> count(managers) == 2 && count(members) == 0);
        assertTrue(ids(server.db.find("groups", "groupId", "1"), "managerIds").contains("1"));

        click(a, R.id.r1);
        MyTeamSQActivity sq = start(MyTeamSQActivity.class, nextStarted(a));
        AdapterView<?> applies = (AdapterView<?>) sq.findViewById(R.id.lv);
        waitUntil(() -> count(applies) == 1);
        // Accepting the single application moves member 4 from applyIds into memberIds.
        longPress(applies, 0, R.id.popup_moment_more_comment);
        waitUntil(() -> count(applies) == 0);
        Map<String, Object> g = server.db.find("groups", "groupId", "1");
        assertTrue(ids(g, "memberIds").contains("4"));
        assertTrue(ids(g, "applyIds").isEmpty());
    }

    @Test
    public void walletCardsAndWithdraw() {
        login("1");
        // Back on the wallet while its first load is still out: each load's dialog closes.
        CountDownLatch first = holdOnce("front/userInfoController.do?myWalletList");
        MyWallteActivity w = start(MyWallteActivity.class, null);
        ReflectionHelpers.callInstanceMethod(w, "onRestart");
        AdapterView<?> list = (AdapterView<?>) w.findViewById(R.id.listview);
        // mDialog becoming null shows the second load's dialog has been dismissed.
        waitUntil(() -> count(list) == 6 && w.mDialog == null);
        assertEquals("100.00", text(w, R.id.money));
        server.db.find("accounts", "memId", "1").put("money", 55.0);
        // The balance is changed before the held response is released, so "55.00" appearing shows
        // the late first response also updates the screen. Afterwards no shown dialog is still
        // open.
        first.countDown();
        waitUntil(() -> "55.00".equals(text(w, R.id.money)));
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        // The balance is put back to 100 so the withdrawal below ends at 100 - 30 = 70.
        server.db.find("accounts", "memId", "1").put("money", 100.0);
        click(w, R.id.select);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.cz).performClick();
        // The cz entry of the select popup narrows the list to 1 row.
        waitUntil(() -> count((AdapterView<?>) w.findViewById(R.id.listview)) == 1);

        click(w, R.id.tx);
        WithdrawalsActivity a = start(WithdrawalsActivity.class, nextStarted(w));
        waitUntil(() -> "工商银行 尾号0001".equals(text(a, R.id.textView1)));
        click(a, R.id.relativeLayout1);
        // The card row starts the card list for result, passing the current card id "1".
        Intent choose = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("1", choose.getStringExtra("cardid"));
        MyCardActivity cards = start(MyCardActivity.class, choose);
        waitUntil(() -> count((AdapterView<?>) cards.findViewById(R.id.listView1)) == 1);
        click(cards, R.id.button1);
        AddCardActivity add = start(AddCardActivity.class, nextStarted(cards));
        type(add, R.id.editText1, "小艺");
        type(add, R.id.editText2, "6228480000000009");
        type(add, R.id.editText3, "农业银行");
        type(add, R.id.editText4, "110101200805010011");
        type(add, R.id.editText5, "北京朝阳支行");
        click(add, R.id.login);
        waitUntil(add::isFinishing);
        // The added card is saved under cardId "3".
        assertEquals("6228480000000009", server.db.find("bankCards", "cardId", "3").get("cardNo"));

        type(a, R.id.editText1, "30");
        click(a, R.id.button1);
        waitUntil(a::isFinishing);
        assertEquals("提现申请已提交", lastToast());
        assertEquals(70.0, (double) server.db.find("accounts", "memId", "1").get("money"), 0.001);
    }

    /** Refusals: withdrawing more than the account holds, the creator leaving, a second refund. */
    @Test
    public void refusals_withdrawBeyondMoneyCreatorLeavingSecondRefund() {
        login("1");
        WithdrawalsActivity a = start(WithdrawalsActivity.class, null);
        waitUntil(() -> "100.00".equals(text(a, R.id.money)));
        // An empty amount is refused on the screen itself: the toast is checked without waiting.
        click(a, R.id.button1);
        assertEquals("请输入提现金额", lastToast());
        type(a, R.id.editText1, "500");
        click(a, R.id.button1);
        // 500 is more than the balance of 100, so the server refuses it and the screen stays open.
        waitUntil(() -> "可提现金额不足".equals(lastToast()));
        assertFalse(a.isFinishing());

        MyTeamDetailActivity d = start(MyTeamDetailActivity.class, new Intent().putExtra("groupId", "2"));
        waitUntil(() -> "钢琴兴趣组".equals(text(d, R.id.tv)));
        // Group 2 is the one that member 1 created, so its leave button bt1 is hidden.
        assertEquals(View.GONE, d.findViewById(R.id.bt1).getVisibility());

        // Order 3 is marked refunded beforehand, so the refund request is refused. The screen
        // still finishes, showing the already-requested message.
        server.db.find("orders", "orderId", "3").put("refund", "1");
        SqtkActivity q = start(SqtkActivity.class, new Intent().putExtra("orderId", "3"));
        click(q, R.id.sureBtn);
        waitUntil(q::isFinishing);
        assertEquals("已申请退款，请等待处理", lastToast());
    }
}
