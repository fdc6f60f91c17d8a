/*
 * Robolectric tests for the member-centre list and profile screens, run as logged-in member "1"
 * against the test server's tables. They cover followed people and activities, another member's
 * activities, entries and works, profile editing, and notices with letters. Three static helpers
 * serve every test: pageList reaches a list inside one ViewPager page, count reads an adapter's
 * size, and views collects descendants of a type. Each test starts a screen, waits until the lists
 * are filled, then clicks rows and checks both the launched Intent and the rows the server stored.
 */
package com.ab.artbud.mycenter;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.artbud.AppTest;
import com.ab.artbud.R;
import com.ab.artbud.home.hxyr.activity.HXYRActivity;
import com.ab.artbud.home.hxyr.activity.HXZPInfoActivity;
import com.ab.artbud.mycenter.activity.MyCenterActivity;
import com.ab.artbud.mycenter.myactivities.activity.MyActivitiesActivity;
import com.ab.artbud.mycenter.mywork.activity.MyWorkMainActivity;
import com.ab.artbud.mycenter.myconcern.activity.MyConcernMainActivity;
import com.ab.artbud.mycenter.myinfo.ImageShower;
import com.ab.artbud.mycenter.myinfo.MyInfoActivity;
import com.ab.artbud.mycenter.myinfo.UpdateNickNameActivity;
import com.ab.artbud.mycenter.mynews.activity.MyNewsMainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Activities, follows, profile, messages, works. */
public class MyCenterPagesTest extends AppTest {

    /** The list of a tab host's page (the page is the decor view of the tab's screen). */
    static AdapterView<?> pageList(android.app.Activity host, int page, int listId) {
        // The page index is the pager's child index, so it counts only pages the pager has already
        // built; a page it has not built gives null and the next line throws.
        View root = ((ViewPager) host.findViewById(R.id.pager)).getChildAt(page);
        return (AdapterView<?>) root.findViewById(listId);
    }

    static int count(AdapterView<?> list) {
        // Returns -1 while no adapter is set, so a wait for a row count, even 0, is not met by a
        // list that has not loaded yet.
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }

    /**
     * Depth-first and pre-order: the view itself is added before its children, so matches come out
     * in layout order, which the area picker test relies on to tell its first list from its
     * second.
     */
    static void views(View v, Class<?> c, List<View> out) {
        if (c.isInstance(v)) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views(((ViewGroup) v).getChildAt(i), c, out);
    }

    @Test
    public void followedPeopleUnfollowAndOpen() {
        login("1");
        MyConcernMainActivity a = start(MyConcernMainActivity.class, null);
        AdapterView<?> people = pageList(a, 0, R.id.lv_myconcern);
        AdapterView<?> acts = pageList(a, 1, R.id.lv_myconcern);
        // Both pages load on their own, so the test waits for page 0 (two people) and page 1 (two
        // activities) together.
        waitUntil(() -> count(people) == 2 && count(acts) == 2);
        // Building row 0 from the adapter with a null convertView gives a usable row even if the
        // list has never been laid out.
        View row = ((ListAdapter) people.getAdapter()).getView(0, null, people);
        // The long-press listener is called directly with position 0; it opens the popup whose
        // entry the next line clicks to drop that follow.
        people.getOnItemLongClickListener().onItemLongClick(people, row, 0, 0);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popup_moment_more_comment).performClick();
        waitUntil(() -> count(people) == 1);
        // Follows of other kinds are filtered out, so activity follows on page 1 do not change
        // this count of one remaining member follow.
        assertEquals(1, server.db.where("follows", "memId", "1").stream().filter(f -> "member".equals(f.get("kind"))).count());
        // Position 0 now holds the person still followed, so the click opens member "3"'s home,
        // not the one just dropped.
        people.performItemClick(row, 0, 0);
        Intent open = nextStarted(a);
        assertEquals(MyCenterActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("3", open.getStringExtra("taMemId"));
        closeHost(a);
    }

    @Test
    public void memberActivitiesOpenDetail() {
        login("1");
        // A taMemId other than the logged-in member makes the screen show that member's list under
        // the title "TA的活动".
        MyActivitiesActivity a = start(MyActivitiesActivity.class, new Intent().putExtra("taMemId", "2"));
        assertEquals("TA的活动", text(a, R.id.title));
        AdapterView<?> list = (AdapterView<?>) a.findViewById(R.id.lv_myactivity);
        waitUntil(() -> count(list) == 3);
        ((ListAdapter) list.getAdapter()).getView(0, null, list).performClick();
        Intent open = nextStarted(a);
        assertEquals(HXYRActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("4", open.getStringExtra("ACTID"));
    }

    @Test
    public void memberEntriesAndWorks() {
        login("1");
        MyWorkMainActivity a = start(MyWorkMainActivity.class, new Intent().putExtra("taMemId", "3"));
        assertEquals("TA的作品", text(a, R.id.title));
        AdapterView<?> entries = pageList(a, 0, R.id.listView1);
        AdapterView<?> works = pageList(a, 1, R.id.listView1);
        // Page 0 of the pager holds entries and page 1 holds works, two rows each for member "3".
        waitUntil(() -> count(entries) == 2 && count(works) == 2);
        ((ListAdapter) entries.getAdapter()).getView(0, null, entries).performClick();
        assertEquals(HXZPInfoActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        ((ListAdapter) works.getAdapter()).getView(1, null, works).performClick();
        Intent open = nextStarted(a);
        // The class is written fully qualified because a different VideoInfoActivity, in the video
        // package, also exists.
        assertEquals(com.ab.artbud.circle.info.activity.VideoInfoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("102", open.getStringExtra("ZPID"));
        closeHost(a);
    }

    @Test
    public void editProfileAreaNicknameAvatar() throws Exception {
        login("1");
        // The screen takes its starting profile from these extras, so the later asserts compare
        // against these values and not a fetched profile.
        Intent in = new Intent().putExtra("headUrl", server.base() + "../files/pic1.png").putExtra("babySex", "1")
                .putExtra("nickName", "小艺").putExtra("area", "北京 北京").putExtra("realStatus", "0");
        MyInfoActivity a = start(MyInfoActivity.class, in);
        // The city row gets its listener only after the screen finishes setup, so clicking earlier
        // would do nothing.
        waitUntil(() -> a.findViewById(R.id.user_city).hasOnClickListeners());
        click(a, R.id.user_city);
        Dialog picker = ShadowDialog.getLatestDialog();
        List<View> lists = new ArrayList<>(), buttons = new ArrayList<>();
        views(picker.getWindow().getDecorView(), ListView.class, lists);
        views(picker.getWindow().getDecorView(), Button.class, buttons);
        ((ListView) lists.get(0)).performItemClick(null, 2, 2);
        ((ListView) lists.get(1)).performItemClick(null, 1, 1);
        // The confirm button is found by its text among every button in the dialog.
        for (View b : buttons) if ("确定".equals(((Button) b).getText().toString())) b.performClick();
        Map<String, Object> me = server.db.find("members", "memId", "1");
        waitUntil(() -> "深圳".equals(me.get("city")));
        assertEquals("广东", me.get("province"));
        assertEquals("广东 深圳", text(a, R.id.user_city));
        // Picking the first area again is saved as well.
        int shown = ShadowToast.shownToastCount();
        click(a, R.id.user_city);
        ((ListView) lists.get(0)).performItemClick(null, 0, 0);
        ((ListView) lists.get(1)).performItemClick(null, 0, 0);
        for (View b : buttons) if ("确定".equals(((Button) b).getText().toString())) b.performClick();
        waitUntil(() -> "北京".equals(me.get("city")) && ShadowToast.shownToastCount() > shown);
        // A refused change is not shown as saved.
        refuseOnce("front/userInfoController.do?updateUserInfo", "用户不存在");
        click(a, R.id.user_city);
        ((ListView) lists.get(0)).performItemClick(null, 2, 2);
        for (View b : buttons) if ("确定".equals(((Button) b).getText().toString())) b.performClick();
        waitUntil(() -> ShadowToast.showedToast("修改失败"));

        click(a, R.id.linearLayout3);
        // Robolectric does not start the nickname screen, so its Intent is taken and started by
        // hand on the next line.
        Intent nick = shadowOf(a).getNextStartedActivityForResult().intent;
        UpdateNickNameActivity n = start(UpdateNickNameActivity.class, nick);
        assertEquals("小艺", text(n, R.id.editText1));
        // The spaces around the name are trimmed before saving, as the stored "新艺名" shows.
        type(n, R.id.editText1, " 新艺名 ");
        refuseOnce("front/userInfoController.do?updateUserInfo", "用户不存在");
        int before = ShadowToast.shownToastCount();
        click(n, R.id.save);
        waitUntil(() -> ShadowToast.shownToastCount() > before);
        assertEquals("修改失败", lastToast());
        // After a refused save the screen stays open, so the second save below can still be made.
        assertFalse(n.isFinishing());
        click(n, R.id.save);
        waitUntil(n::isFinishing);
        assertEquals("新艺名", me.get("nickName"));
        // The result is handed back by hand so the profile screen updates its nickname row.
        shadowOf(a).receiveResult(nick, shadowOf(n).getResultCode(), shadowOf(n).getResultIntent());
        assertEquals("新艺名", text(a, R.id.user_nick));

        int toasts = ShadowToast.shownToastCount();
        MyCenterTest.pickPhoto(a, R.id.linearLayout2);
        waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        // The uploaded avatar is stored under "/files/up", and the viewer below gets that same
        // path at the end of its URL.
        assertTrue(String.valueOf(me.get("headUrl")).startsWith("/files/up"));
        click(a, R.id.user_img);
        Intent show = nextStarted(a);
        assertEquals(ImageShower.class.getName(), show.getComponent().getClassName());
        assertTrue(show.getStringExtra("img").endsWith(String.valueOf(me.get("headUrl"))));
    }

    @Test
    public void noticesAndAnswerALetter() {
        login("1");
        MyNewsMainActivity a = start(MyNewsMainActivity.class, null);
        AdapterView<?> notices = pageList(a, 0, R.id.ListView1);
        AdapterView<?> letters = pageList(a, 1, R.id.ListView1);
        // Notices fill page 0 with four rows and letters fill page 1 with three.
        waitUntil(() -> count(notices) == 4 && count(letters) == 3);
        ((ListAdapter) notices.getAdapter()).getView(2, null, notices).performClick();
        Intent fan = nextStarted(a);
        assertEquals(MyCenterActivity.class.getName(), fan.getComponent().getClassName());
        assertEquals("3", fan.getStringExtra("taMemId"));

        // The reply bar lives on the letters page root, not inside the list rows.
        View root = ((ViewPager) a.findViewById(R.id.pager)).getChildAt(1);
        View row = ((ListAdapter) letters.getAdapter()).getView(0, null, letters);
        assertEquals("舞蹈老师", ((TextView) row.findViewById(R.id.tv1)).getText().toString());
        // Clicking a letter's tv2 opens the reply bar, which the wait detects by the bar becoming
        // visible.
        row.findViewById(R.id.tv2).performClick();
        waitUntil(() -> root.findViewById(R.id.bottomRl).getVisibility() == View.VISIBLE);
        ((TextView) root.findViewById(R.id.editText1)).setText("好的，周末见");
        root.findViewById(R.id.button1).performClick();
        Map<String, Object> letter = server.db.find("letters", "id", "1");
        waitUntil(() -> "回复成功".equals(lastToast()));
        assertEquals("好的，周末见", letter.get("answerContent"));
        // pageList is read again on each pass, so the check sees a replaced adapter and waits
        // until row 0 is marked "已回复".
        waitUntil(() -> ((TextView) ((ListAdapter) pageList(a, 1, R.id.ListView1).getAdapter()).getView(0, null, letters)
                .findViewById(R.id.tv2)).getText().toString().contains("已回复"));
        // Answering a letter keeps the list at three rows.
        assertEquals(3, count(pageList(a, 1, R.id.ListView1)));
        closeHost(a);
    }
}
