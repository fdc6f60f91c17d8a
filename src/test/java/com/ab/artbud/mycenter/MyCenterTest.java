/*
 * Robolectric tests for my centre, another member's home, gifts, certification, the disclaimer and
 * about pages, fans, and inputs the screens refuse. Most tests log in as member "1", start a
 * screen, wait for server data, then check the UI, the launched Intent and the server's tables.
 * The helpers adapter and clickRow read and click list rows. pickPhoto runs the photo popup's
 * album path and is also used by MyCenterPagesTest.
 */
package com.ab.artbud.mycenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ab.artbud.AppTest;
import com.ab.artbud.R;
import com.ab.artbud.login.SecondLoginActivity;
import com.ab.artbud.mycenter.about.AboutActivity;
import com.ab.artbud.mycenter.activity.MyCenterActivity;
import com.ab.artbud.mycenter.activity.MyCenterMainActivity;
import com.ab.artbud.mycenter.activity.MyGiftActivity;
import com.ab.artbud.mycenter.activity.WriteMsgActivity;
import com.ab.artbud.mycenter.certification.CertificationActivity;
import com.ab.artbud.mycenter.mianze.MianZeActivity;
import com.ab.artbud.mycenter.myconcern.activity.MyConcernMainActivity;
import com.ab.artbud.mycenter.myinfo.UpdateNickNameActivity;
import com.ab.artbud.mycenter.myfans.activity.MyFansActivity;
import com.king.photo.util.Bimp;
import com.king.photo.util.ImageItem;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My centre, a member's home, my gifts, certification, disclaimer and about, fans, and refused inputs. */
public class MyCenterTest extends AppTest {

    /**
     * Gives null until the screen sets the list's adapter, which several tests wait on.
     */
    static ListAdapter adapter(Activity a, int listId) {
        return (ListAdapter) ((AdapterView<?>) a.findViewById(listId)).getAdapter();
    }

    /** Clicks row i of a list whose adapter sets the row's own click listener. */
    static void clickRow(Activity a, int listId, int i) {
        AdapterView<?> list = (AdapterView<?>) a.findViewById(listId);
        ((ListAdapter) list.getAdapter()).getView(i, null, list).performClick();
    }

    /** Picks a picture through the photo popup's album entry (the album stand-in answers result 2). */
    static void pickPhoto(Activity a, int popupOpener) throws Exception {
        // Opening the popup is what puts it in place as the application's latest popup window,
        // read on the next line.
        a.findViewById(popupOpener).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.bdtp).performClick();
        // A real 4×4 PNG is written to a temporary file so the screen has a readable image path to
        // upload.
        File f = File.createTempFile("photo", ".png");
        Bitmap bmp = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Bimp.tempSelectBitmap is a shared static selection the screen reads when the album
        // result arrives, so the image must be added before the result is delivered.
        Bimp.tempSelectBitmap.add(new ImageItem(f.getPath(), bmp));
        Intent album = shadowOf(a).getNextStartedActivityForResult().intent;
        // The album Intent the screen started is answered with result code 2 and an empty Intent.
        shadowOf(a).receiveResult(album, 2, new Intent());
    }

    @Test
    public void myCentreShowsProfileAndMenu() {
        login("1");
        MyCenterMainActivity a = start(MyCenterMainActivity.class, null);
        waitUntil(() -> "小艺".equals(text(a, R.id.name)));
        // The fss field shows member "1"'s follower count of 3.
        assertEquals("3", text(a, R.id.fss));
        assertEquals("北京 北京", text(a, R.id.address));
        ListAdapter menu = adapter(a, R.id.centerlv);
        // The menu has ten rows; row 0 opens follows, row 7 about and row 8 the disclaimer.
        assertEquals(10, menu.getCount());
        clickRow(a, R.id.centerlv, 0);
        assertEquals(MyConcernMainActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        a.findViewById(R.id.fsBtn).performClick();
        Intent fans = nextStarted(a);
        assertEquals(MyFansActivity.class.getName(), fans.getComponent().getClassName());
        // The fans button passes the logged-in member's own id as taMemId.
        assertEquals("1", fans.getStringExtra("taMemId"));
    }

    @Test
    public void memberHomePraiseFollowAndWriteLetter() {
        // No login yet, so the praise click below is sent to the login screen.
        MyCenterActivity a = start(MyCenterActivity.class, new Intent().putExtra("taMemId", "4"));
        waitUntil(() -> "钢琴少年".equals(text(a, R.id.name)));
        assertEquals("关注", text(a, R.id.textView2));
        // Logged out, 赞 opens the login; once logged in there, 赞 praises for that member.
        click(a, R.id.praise);
        assertEquals(SecondLoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        login("1");
        click(a, R.id.praise);
        waitUntil(() -> "已赞".equals(text(a, R.id.textView1)));
        // After one praise, zs shows a count of 1.
        assertEquals("1", text(a, R.id.zs));
        click(a, R.id.attention);
        waitUntil(() -> "已关注".equals(text(a, R.id.textView2)));
        assertEquals(1, server.db.where("follows", "targetId", "4").size());
        click(a, R.id.attention);
        waitUntil(() -> "关注".equals(text(a, R.id.textView2)));
        // A second click on attention drops the follow, leaving no follows of member "4".
        assertEquals(0, server.db.where("follows", "targetId", "4").size());

        click(a, R.id.writemsg);
        Intent write = nextStarted(a);
        assertEquals(WriteMsgActivity.class.getName(), write.getComponent().getClassName());
        // The write screen is started with the Intent the home screen sent, so it knows the
        // receiver.
        WriteMsgActivity w = start(WriteMsgActivity.class, write);
        type(w, R.id.ly, "你好，钢琴少年");
        click(w, R.id.login);
        waitUntil(w::isFinishing);
        assertEquals("发送成功", lastToast());
        Map<String, Object> letter = server.db.find("letters", "msgContent", "你好，钢琴少年");
        assertEquals("1", letter.get("sendId"));
        // The stored letter records the logged-in member as sender and the viewed member "4" as
        // receiver.
        assertEquals("4", letter.get("receiveId"));
    }

    @Test
    public void myGiftsList() {
        login("1");
        MyGiftActivity a = start(MyGiftActivity.class, null);
        waitUntil(() -> adapter(a, R.id.lv_myGift) != null);
        ListAdapter gifts = adapter(a, R.id.lv_myGift);
        assertEquals(3, gifts.getCount());
        // getView is called with a null parent; the first gift row's title joins receiver, count
        // and gift.
        TextView first = (TextView) gifts.getView(0, null, null).findViewById(R.id.tv_gift_title);
        assertEquals("你送给舞蹈老师3个鲜花", first.getText().toString());
    }

    /** A pull-down refresh leaves the rows on screen whole until the main thread takes the new page. */
    @Test
    public void refreshingGiftsKeepsTheShownRows() throws Exception {
        login("1");
        MyGiftActivity a = start(MyGiftActivity.class, null);
        waitUntil(() -> adapter(a, R.id.lv_myGift) != null);
        ListView list = a.findViewById(R.id.lv_myGift);
        ListAdapter shown = list.getAdapter();
        View pull = a.findViewById(R.id.refresh_view);
        // Dragging from 100 down to 600 pulls the list down and starts a reload.
        drag(pull, 100, 600);
        long end = System.currentTimeMillis() + 20000;
        while (!a.myHandler.hasMessages(2) && System.currentTimeMillis() < end) Thread.sleep(10);
        // The reply waits for the main thread; a layout now must still find the rows it was told of.
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom() - 1);
        // The adapter shown before the refresh still reports its three rows.
        assertEquals(3, shown.getCount());
        // The refresh installs a new adapter rather than changing the old one, so the wait
        // compares by identity.
        waitUntil(() -> list.getAdapter() != shown);
        assertEquals(3, list.getAdapter().getCount());
    }

    @Test
    public void certificationWithPhoto() throws Exception {
        login("1");
        CertificationActivity a = start(CertificationActivity.class, null);
        type(a, R.id.editText1, "李小艺");
        // An 18-character ID number ending in X passes the screen's check, unlike the refused
        // inputs test.
        type(a, R.id.editText2, "11010120080501123X");
        pickPhoto(a, R.id.relativeLayout4);
        click(a, R.id.login);
        waitUntil(a::isFinishing);
        assertEquals("提交成功，请等待审核!", lastToast());
        Map<String, Object> row = server.db.find("certifications", "memId", "1");
        assertEquals("李小艺", row.get("realName"));
        // The certificate photo is stored under "/files/".
        assertTrue(String.valueOf(row.get("img")).startsWith("/files/"));
    }

    @Test
    public void disclaimerAndAboutFromTheMenu() throws Exception {
        login("1");
        MyCenterMainActivity main = start(MyCenterMainActivity.class, null);
        waitUntil(() -> adapter(main, R.id.centerlv) != null);
        clickRow(main, R.id.centerlv, 8);
        MianZeActivity mz = start(MianZeActivity.class, nextStarted(main));
        assertEquals("免责声明", text(mz, R.id.title));
        // The disclaimer WebView loads the bundled mianze.html asset.
        assertEquals("file:///android_asset/mianze.html", shadowOf((android.webkit.WebView) mz.findViewById(R.id.mz)).getLastLoadedUrl());
        // The "\\A" delimiter makes Scanner return the whole asset as one token.
        String html = new java.util.Scanner(mz.getAssets().open("mianze.html"), "UTF-8").useDelimiter("\\A").next();
        assertTrue(html.contains("免责声明"));

        clickRow(main, R.id.centerlv, 7);
        AboutActivity about = start(AboutActivity.class, nextStarted(main));
        assertEquals("ArtBud", text(about, R.id.about_name));
        assertEquals("版本 1.0", text(about, R.id.about_version));
    }

    @Test
    public void fansListOpensAFan() {
        login("1");
        MyFansActivity a = start(MyFansActivity.class, new Intent().putExtra("taMemId", "1"));
        waitUntil(() -> adapter(a, R.id.lv_myfans) != null);
        assertEquals("我的粉丝", text(a, R.id.title));
        assertEquals(3, adapter(a, R.id.lv_myfans).getCount());
        clickRow(a, R.id.lv_myfans, 0);
        Intent fan = nextStarted(a);
        assertEquals(MyCenterActivity.class.getName(), fan.getComponent().getClassName());
        // The opened home belongs to a member who exists in the server's members table.
        assertNotNull(server.db.find("members", "memId", fan.getStringExtra("taMemId")));
    }

    @Test
    public void rules_refusedInputs() {
        login("1");
        MyCenterActivity me = start(MyCenterActivity.class, new Intent().putExtra("taMemId", "1"));
        waitUntil(() -> "小艺".equals(text(me, R.id.name)));
        click(me, R.id.writemsg);
        // On one's own home the write-letter button only shows a toast and starts nothing.
        assertEquals("不可私信自己哦！", lastToast());
        assertEquals(null, nextStarted(me));

        CertificationActivity c = start(CertificationActivity.class, null);
        click(c, R.id.login);
        // The certification checks run in order: name, then ID number format, then photo; each
        // click stops at the first failure.
        assertEquals("请输入姓名!", lastToast());
        type(c, R.id.editText1, "李小艺");
        type(c, R.id.editText2, "1101A1");
        click(c, R.id.login);
        assertEquals("身份证号输入不正确", lastToast());
        type(c, R.id.editText2, "110101200805011234");
        click(c, R.id.login);
        assertEquals("请上传身份证照片!", lastToast());
        // None of the refused submissions reached the server.
        assertEquals(0, server.db.table("certifications").size());

        UpdateNickNameActivity n = start(UpdateNickNameActivity.class, new Intent().putExtra("nickName", "小艺"));
        type(n, R.id.editText1, "   ");
        click(n, R.id.save);
        // A nickname of only spaces is refused, and the stored nickname stays "小艺".
        assertEquals("艺名不能为空", lastToast());
        assertEquals("小艺", server.db.find("members", "memId", "1").get("nickName"));
    }
}
