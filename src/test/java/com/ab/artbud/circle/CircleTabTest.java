/*
 * Drives the circle screens against the test server and checks both what they show and the rows
 * the server stores. Helpers reach a page inside the tab host by reflection, walk dialog view
 * trees, read the latest popup and fetch the newest stored work. Several tests hold or garble one
 * request with the AppTest helpers to see what a screen does when a reply is late, broken or
 * arrives after it has closed. Static state the screens share, such as CirCleMainActivity.typeId
 * and Bimp.tempSelectBitmap, is set by the tests before the screens read it.
 */
package com.ab.artbud.circle;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.artbud.AppTest;
import com.ab.artbud.R;
import com.ab.artbud.circle.activity.CirCleMainActivity;
import com.ab.artbud.circle.activity.CircleUpdatePhotoActivity;
import com.ab.artbud.circle.activity.CircleUpdateVedioActivity;
import com.ab.artbud.circle.activity.CircleUpdatingActivity;
import com.ab.artbud.circle.info.activity.AdvertInfoActivity;
import com.ab.artbud.circle.info.activity.PhotoInfoActivity;
import com.ab.artbud.circle.info.activity.VideoInfoActivity;
import com.ab.artbud.circle.team.activity.CircleTeamActivity;
import com.ab.artbud.mycenter.myteam.activity.JoinTeamActivity;
import com.king.photo.util.Bimp;
import com.king.photo.util.ImageItem;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The circle tab's works feed and groups, posting photo and video works, work details. */
public class CircleTabTest extends AppTest {

    /**
     * Only the most recently shown popup is returned, so call this right after the click that
     * opens it; click idles the main looper first.
     */
    private View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Chooses the entry at index in the category picker and presses 确定. */
    /** Posts from an upload screen: once its categories are in, taps send and picks category index. */
    private void pickCategory(Activity a, int index) {
        // sexItems is read by reflection, so renaming that field on the upload screens breaks this
        // wait.
        waitUntil(() -> !((List<?>) ReflectionHelpers.getField(a, "sexItems")).isEmpty());
        click(a, R.id.imageView1);
        // The picker is taken as the latest dialog, which the tap above must have shown by the
        // time the looper idles.
        Dialog d = ShadowDialog.getLatestDialog();
        ListView list = find(d.getWindow().getDecorView(), ListView.class);
        // No row view is passed; the position and the id are both the index.
        list.performItemClick(null, index, index);
        // The confirm button is matched by its label text across the whole dialog tree, not by an
        // id.
        for (View b : all(d.getWindow().getDecorView())) {
            if (b instanceof Button && "确定".equals(((Button) b).getText().toString())) b.performClick();
        }
    }

    /**
     * Searches in preorder from v itself and gives the first view of the class, or null when none
     * matches.
     */
    private static <T> T find(View v, Class<T> c) {
        for (View x : all(v)) if (c.isInstance(x)) return c.cast(x);
        return null;
    }

    /**
     * Recursive preorder list: the root first, then each child's subtree in child order.
     */
    private static List<View> all(View v) {
        List<View> out = new java.util.ArrayList<>();
        out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(all(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    /** A page of the tab host: the child activity its LocalActivityManager runs under the id. */
    static Activity child(Activity host, String id) {
        try {
            // getDeclaredField looks only at the host's own class, so the manager field must be
            // declared there, not inherited.
            java.lang.reflect.Field f = host.getClass().getDeclaredField("manager");
            f.setAccessible(true);
            // getActivity gives null for an id the manager never started.
            Activity child = ((android.app.LocalActivityManager) f.get(host)).getActivity(id);
            // Robolectric's shadow keeps its own parent, which the framework would have set.
            shadowOf(child).setParent(host);
            return child;
        } catch (ReflectiveOperationException e) {
            // Reflection failures become an AssertionError, so the calling test fails without
            // declaring checked exceptions.
            throw new AssertionError(e);
        }
    }

    private Map<String, Object> newest() {
        // Relies on new works being appended at the end; an empty table throws
        // IndexOutOfBoundsException.
        List<Map<String, Object>> w = server.db.table("circleWorks");
        return w.get(w.size() - 1);
    }

    @Test
    public void worksFeedByCategoryAndAdvert() {
        // As on a fresh start, no type is chosen yet; a pull-down while the types load asks for them again.
        CirCleMainActivity.typeId = null;
        // The first homepage request is held so that the pull-down below is made while it is still
        // pending.
        CountDownLatch first = holdOnce("front/circleController.do?circleHomepage");
        CirCleMainActivity main = start(CirCleMainActivity.class, null);
        Activity a = child(main, "View0");
        LinearLayout types = (LinearLayout) a.findViewById(R.id.typeLL);
        ListView lv = (ListView) a.findViewById(R.id.listView1);
        drag(a.findViewById(R.id.refresh_view), 100, 600);
        // The refresh's own reply fills the three type tabs while the first request is still held.
        waitUntil(() -> types.getChildCount() == 3);
        // The current adapter is kept to tell when the released first reply has replaced it.
        Object shown = lv.getAdapter();
        first.countDown();
        waitUntil(() -> lv.getAdapter() != shown);
        // The late first reply must not add a second set of tabs.
        assertEquals(3, types.getChildCount());
        // Category 舞蹈: the advert, then works 105, 102, 101.
        assertEquals(4, lv.getAdapter().getCount());
        // Row 0 opens the advert with its ADID.
        lv.getAdapter().getView(0, null, lv).performClick();
        // The list's context is the child page, which is the activity that starts the detail.
        Intent ad = shadowOf((Activity) lv.getContext()).getNextStartedActivity();
        assertEquals(AdvertInfoActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals("1", ad.getStringExtra("ADID"));
        // Choosing the second type reloads the list to two rows, with work 103 at row 1.
        types.getChildAt(1).performClick();
        waitUntil(() -> lv.getAdapter().getCount() == 2);
        assertEquals("钢琴小品", ((TextView) lv.getAdapter().getView(1, null, lv).findViewById(R.id.textView1)).getText().toString());
        lv.getAdapter().getView(1, null, lv).performClick();
        Intent work = shadowOf((Activity) lv.getContext()).getNextStartedActivity();
        assertEquals(VideoInfoActivity.class.getName(), work.getComponent().getClassName());
        assertEquals("103", work.getStringExtra("ZPID"));
        // Posting needs a login; the popup's second entry opens the photo form with CID "2", after
        // the second type tab was chosen.
        login("1");
        click(main, R.id.imageView3);
        popup().findViewById(R.id.popup_moment_more_comment2).performClick();
        Intent post = shadowOf(main).getNextStartedActivity();
        assertEquals(CircleUpdatePhotoActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("2", post.getStringExtra("CID"));
        closeHost(main);
    }

    @Test
    public void groupListJoinOrApply() {
        login("1");
        CircleTeamActivity a = start(CircleTeamActivity.class, null);
        ListView lv = (ListView) a.findViewById(R.id.listView1);
        waitUntil(() -> lv.getAdapter() != null);
        // Member "1" sees four groups; the long-press below goes straight to the listener with row
        // 3's view.
        assertEquals(4, lv.getAdapter().getCount());
        View row = lv.getAdapter().getView(3, null, lv);
        lv.getOnItemLongClickListener().onItemLongClick(lv, row, 3, 3);
        // For row 3 the first popup entry joins at once, adding member "1" to group 4's memberIds.
        popup().findViewById(R.id.popup_moment_more_comment).performClick();
        waitUntil(() -> "加入成功".equals(lastToast()));
        assertTrue(((List<?>) server.db.find("groups", "groupId", "4").get("memberIds")).contains("1"));
        // For member "4", row 0 and the same entry open the apply screen for group 1 instead of
        // joining directly.
        login("4");
        CircleTeamActivity b = start(CircleTeamActivity.class, null);
        ListView lv2 = (ListView) b.findViewById(R.id.listView1);
        waitUntil(() -> lv2.getAdapter() != null);
        lv2.getOnItemLongClickListener().onItemLongClick(lv2, lv2.getAdapter().getView(0, null, lv2), 0, 0);
        popup().findViewById(R.id.popup_moment_more_comment).performClick();
        Intent apply = shadowOf(b).getNextStartedActivity();
        assertEquals(JoinTeamActivity.class.getName(), apply.getComponent().getClassName());
        assertEquals("1", apply.getStringExtra("groupId"));
    }

    @Test
    public void postPhotoToCircleAndToGroup() throws Exception {
        login("1");
        // The picture path is relative to the directory the tests run in.
        File pic = new File("stubs/server/files/pic2.png");
        for (String type : new String[]{"circle", "team"}) {
            // The circle post goes to CID "1" and the group post to CID "2".
            Intent in = new Intent().putExtra("CID", "circle".equals(type) ? "1" : "2").putExtra("TYPE", type);
            CircleUpdatePhotoActivity a = start(CircleUpdatePhotoActivity.class, in);
            click(a, R.id.btn1);
            // Bimp.tempSelectBitmap is static, so it is cleared each round and filled before the
            // picker's result is delivered.
            Bimp.tempSelectBitmap.clear();
            Bimp.tempSelectBitmap.add(new ImageItem(pic.getPath(), BitmapFactory.decodeFile(pic.getPath())));
            // The result goes back to the very intent the screen started, as if the picker
            // returned RESULT_OK.
            shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
            type(a, R.id.editText1, "新作品" + type);
            type(a, R.id.multiAutoCompleteTextView1, "描述");
            // Circle posts go through the category picker, index 1 here; group posts are sent by
            // imageView1 alone.
            if ("circle".equals(type)) pickCategory(a, 1);
            else {
                // A broken reply is told, and the form stays for another try.
                garbleOnce("front/circleController.do?groupWorkAdd");
                click(a, R.id.imageView1);
                waitUntil(() -> "网络异常，请稍后重试".equals(lastToast()));
                click(a, R.id.imageView1);
            }
            // The form finishing is the sign that the post was accepted.
            waitUntil(a::isFinishing);
            assertEquals("新作品" + type, newest().get("worksTitle"));
        }
        // The group post ran last, so it is the newest row.
        Map<String, Object> team = newest();
        assertEquals("2", team.get("groupId"));
        assertEquals("2", team.get("showType"));
        // Picker index 1 is stored as worldId "2", and the picture is saved under the server's
        // /files/up path.
        Map<String, Object> circle = server.db.find("circleWorks", "worksTitle", "新作品circle");
        assertEquals("2", circle.get("worldId"));
        assertTrue(String.valueOf(circle.get("worksImg")).startsWith("/files/up"));
    }

    @Test
    public void postVideoFromLocalFileAndFromUploaded() throws Exception {
        login("1");
        // createTempFile already makes an empty file, so the copy needs REPLACE_EXISTING.
        File video = File.createTempFile("clip", ".mp4");
        Files.copy(Paths.get("stubs/server/files/video1.mp4"), video.toPath(), StandardCopyOption.REPLACE_EXISTING);
        CircleUpdateVedioActivity a = start(CircleUpdateVedioActivity.class, new Intent().putExtra("ACTID", "1").putExtra("TYPE", "circle"));
        click(a, R.id.localBtn);
        // Result code 301 with PATH brings back a local pick, and the three views below appear for
        // it.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, 301, new Intent().putExtra("PATH", video.getPath()));
        for (int id : new int[]{R.id.imageView6, R.id.imageView7, R.id.imageView5}) assertTrue(a.findViewById(id).isShown());
        type(a, R.id.editText1, "本地视频");
        type(a, R.id.multiAutoCompleteTextView1, "描述");
        // For a local file, sending opens CircleUpdatingActivity with the form's data instead of
        // posting at once.
        pickCategory(a, 0);
        Intent up = shadowOf(a).getNextStartedActivity();
        assertEquals(CircleUpdatingActivity.class.getName(), up.getComponent().getClassName());
        // A failed upload to the video cloud, then a broken reply to the post, are told, and the upload screen stays.
        for (String key : new String[]{"open.php", "front/circleController.do?workAdd"}) {
            garbleOnce(key);
            // Counting toasts first makes the wait see a new one, since lastToast could still hold
            // an older text.
            int toasts = ShadowToast.shownToastCount();
            // Each try reuses the same intent, so every upload screen starts from the same form.
            CircleUpdatingActivity broken = start(CircleUpdatingActivity.class, up);
            waitUntil(() -> ShadowToast.shownToastCount() > toasts);
            assertEquals("上传失败", lastToast());
            assertFalse(broken.isFinishing());
        }
        // With nothing garbled, this upload stores the work as showType "1" with its video under
        // /files/up, and then the screen finishes.
        CircleUpdatingActivity u = start(CircleUpdatingActivity.class, up);
        waitUntil(() -> "本地视频".equals(newest().get("worksTitle")));
        assertEquals("1", newest().get("showType"));
        assertTrue(String.valueOf(newest().get("videoUrl")).startsWith("/files/up"));
        waitUntil(() -> u.isFinishing());

        CircleUpdateVedioActivity b = start(CircleUpdateVedioActivity.class, new Intent().putExtra("ACTID", "1").putExtra("TYPE", "circle"));
        click(b, R.id.netBtn);
        // Code 201 hands back an already uploaded video; V2 ends up as videoUnique, and V4 points
        // at a picture on the test server.
        shadowOf(b).receiveResult(shadowOf(b).getNextStartedActivityForResult().intent, 201, new Intent()
                .putExtra("V1", "101").putExtra("V2", "vu101").putExtra("V3", "0").putExtra("V4", server.base().replace("/artbud/", "/files/pic2.png")));
        type(b, R.id.editText1, "已上传视频");
        type(b, R.id.multiAutoCompleteTextView1, "描述");
        // The first send gets a broken reply and the form stays; the second send with the same
        // index stores worldId "3".
        garbleOnce("front/circleController.do?workAdd");
        pickCategory(b, 2);
        waitUntil(() -> "网络异常，请稍后重试".equals(lastToast()));
        assertFalse(b.isFinishing());
        pickCategory(b, 2);
        waitUntil(() -> b.isFinishing());
        assertEquals("vu101", newest().get("videoUnique"));
        assertEquals("3", newest().get("worldId"));

        // From group 2's home, an uploaded video goes into the group.
        CircleUpdateVedioActivity g = start(CircleUpdateVedioActivity.class, new Intent().putExtra("ACTID", "2").putExtra("TYPE", "team"));
        click(g, R.id.netBtn);
        shadowOf(g).receiveResult(shadowOf(g).getNextStartedActivityForResult().intent, 201, new Intent()
                .putExtra("V1", "101").putExtra("V2", "vu101").putExtra("V3", "0").putExtra("V4", server.base().replace("/artbud/", "/files/pic2.png")));
        type(g, R.id.editText1, "小组视频");
        type(g, R.id.multiAutoCompleteTextView1, "描述");
        // A group post skips the category picker and is sent by imageView1 alone.
        click(g, R.id.imageView1);
        waitUntil(() -> g.isFinishing());
        assertEquals("2", newest().get("groupId"));
    }

    @Test
    public void photoDetailLikeCollectGiftShare() {
        login("1");
        Map<String, Object> me = server.db.find("members", "memId", "1");
        // Twenty drops cover the gift below, and spending 10 leaves 10.
        me.put("waterDrops", 20);
        // Taps before the detail has loaded do nothing, and a gift popup opened before the gift
        // list arrives shows the list once it does.
        CountDownLatch detail = holdOnce("front/circleController.do?circleWorkDetail");
        CountDownLatch giftList = holdOnce("front/circleController.do?giftList");
        PhotoInfoActivity a = start(PhotoInfoActivity.class, new Intent().putExtra("ZPID", "101").putExtra("TYPE", "circle"));
        // None of these taps starts a screen while the detail is held.
        for (int id : new int[] {R.id.relativeLayout41, R.id.logoimg, R.id.imageView1, R.id.cxBtn, R.id.zpBtn}) click(a, id);
        assertNull(nextStarted(a));
        // The gift popup is opened before its list arrives and is kept so the list can be read
        // later.
        click(a, R.id.relativeLayout42);
        View giftPopup = popup();
        GridView gifts = (GridView) giftPopup.findViewById(R.id.gridView1);
        detail.countDown();
        giftList.countDown();
        waitUntil(() -> "我的第一支舞".equals(text(a, R.id.textView3)) && gifts.getAdapter().getCount() == 4);
        TextView likes = (TextView) a.findViewById(R.id.relativeLayout41).findViewById(R.id.textView5);
        // Work 101 starts with two likes; member "1" liking it makes three and adds the member to
        // likerIds.
        assertEquals("2", likes.getText().toString());
        click(a, R.id.relativeLayout41);
        waitUntil(() -> "3".equals(likes.getText().toString()));
        assertTrue(((List<?>) server.db.find("circleWorks", "worksId", "101").get("likerIds")).contains("1"));
        click(a, R.id.imageView1);
        // Member "1" has already collected work 101, so the popup offers to cancel, and its second
        // entry removes the collect.
        assertEquals("取消收藏", ((TextView) popup().findViewById(R.id.textView1)).getText().toString());
        popup().findViewById(R.id.popup_moment_more_comment2).performClick();
        waitUntil(() -> server.db.where("collects", "targetId", "101").stream().noneMatch(c -> "1".equals(c.get("memId"))));
        waitUntil(() -> "取消成功".equals(lastToast()));
        click(a, R.id.relativeLayout42);
        waitUntil(() -> gifts.getAdapter().getCount() == 4);
        // Gift index 2 costs 10 drops, taking the member from 20 to 10.
        gifts.getAdapter().getView(2, null, gifts).performClick();
        giftPopup.findViewById(R.id.button2).performClick();
        waitUntil(() -> "礼物赠送成功".equals(lastToast()));
        assertEquals(10.0, Db.num(me.get("waterDrops")), 0.001);
        assertNotNull(server.db.find("giftRecords", "workId", "101"));
        click(a, R.id.imageView1);
        // The popup's first entry shares, which shows a dialog.
        popup().findViewById(R.id.popup_moment_more_comment).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Zero means the closed screen left no receiver registered.
        assertEquals(0, close(a));
    }

    @Test
    public void videoDetailPlaysAndLikes() {
        login("1");
        CountDownLatch detail = holdOnce("front/circleController.do?circleWorkDetail");
        CountDownLatch giftList = holdOnce("front/circleController.do?giftList");
        VideoInfoActivity a = start(VideoInfoActivity.class, new Intent().putExtra("ZPID", "102"));
        for (int id : new int[] {R.id.relativeLayout41, R.id.imageView1, R.id.cxBtn, R.id.zpBtn}) click(a, id);
        assertNull(nextStarted(a));
        click(a, R.id.relativeLayout42);
        View giftPopup = popup();
        GridView gifts = (GridView) giftPopup.findViewById(R.id.gridView1);
        detail.countDown();
        giftList.countDown();
        waitUntil(() -> "街舞片段".equals(text(a, R.id.textView3)) && gifts.getAdapter().getCount() == 4);
        // The player is the first child of videoContainer, and its first child shows the video
        // unique and the play state.
        ViewGroup player = (ViewGroup) ((ViewGroup) a.findViewById(R.id.videoContainer)).getChildAt(0);
        waitUntil(() -> ((TextView) player.getChildAt(0)).getText().toString().contains("vu101\n播放中"));
        // Member "1" already likes work 102, so this tap takes the like away: the count goes to 0
        // and likerIds empties.
        click(a, R.id.relativeLayout41);
        waitUntil(() -> "0".equals(((TextView) a.findViewById(R.id.relativeLayout41).findViewById(R.id.textView5)).getText().toString()));
        assertTrue(((List<?>) server.db.find("circleWorks", "worksId", "102").get("likerIds")).isEmpty());
        click(a, R.id.imageView1);
        popup().findViewById(R.id.popup_moment_more_comment2).performClick();
        // Work 102 is not yet collected, so the second entry adds a collect of kind circleWork.
        waitUntil(() -> server.db.where("collects", "targetId", "102").stream().anyMatch(c -> "circleWork".equals(c.get("kind"))));
        waitUntil(() -> "收藏成功".equals(lastToast()));
        click(a, R.id.relativeLayout42);
        waitUntil(() -> gifts.getAdapter().getCount() == 4);
        // Gift 0 is refused because member "1" holds no drops in this test.
        gifts.getAdapter().getView(0, null, gifts).performClick();
        giftPopup.findViewById(R.id.button2).performClick();
        // Members start with no water drops.
        waitUntil(() -> "水滴不足，请先充值".equals(lastToast()));
        assertEquals(0, close(a));
        // Left before its detail is in, the screen builds no player.
        VideoInfoActivity left = leftWhileHeld("front/circleController.do?circleWorkDetail", VideoInfoActivity.class, new Intent().putExtra("ZPID", "102"));
        // Waiting for the title and the gift list shows the late replies were handled before
        // checking that no player was built.
        waitUntil(() -> "街舞片段".equals(text(left, R.id.textView3)) && !((List<?>) ReflectionHelpers.getField(left, "giftList")).isEmpty());
        assertEquals(0, ((ViewGroup) left.findViewById(R.id.videoContainer)).getChildCount());
    }
}
