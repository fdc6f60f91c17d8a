/*
 * Drives the Home tab's activity screens under Robolectric against a stub server, checking what
 * each screen shows and which rows its actions add or change in server.db. Small helpers wrap the
 * repeated steps: building ACTID intents, waiting for an adapter to reach an exact row count,
 * rendering one row's text, reading the latest popup and counting member 1's follows. Most tests
 * log a member in, adjust its water drops on the stored row, start a screen, wait for its reply
 * and press views. Results are handed between screens by hand with receiveResult. Some tests hold,
 * refuse or garble one server reply to drive the loading and error paths.
 */
package com.ab.artbud.home;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ab.artbud.AppTest;
import com.ab.artbud.R;
import com.ab.artbud.common.activity.NetVideoListActivity;
import com.ab.artbud.home.activity.HomeMainActivity;
import com.ab.artbud.home.dshd.activity.ActPayActivity;
import com.ab.artbud.home.dshd.activity.DSJSActivity;
import com.ab.artbud.home.dshd.activity.DSJXZActivity;
import com.ab.artbud.home.dshd.activity.DSYRActivity;
import com.ab.artbud.home.dshd.bean.BuyResBean;
import com.ab.artbud.home.hxyr.activity.HXCXRListActivity;
import com.ab.artbud.home.hxyr.activity.HXGXListActivity;
import com.ab.artbud.home.hxyr.activity.HXJSActivity;
import com.ab.artbud.home.hxyr.activity.HXJXZActivity;
import com.ab.artbud.home.hxyr.activity.HXResActivity;
import com.ab.artbud.home.hxyr.activity.HXYRActivity;
import com.ab.artbud.home.hxyr.activity.HXZPInfoActivity;
import com.ab.artbud.home.hxyr.activity.HXZPListActivity;
import com.ab.artbud.home.hxyr.activity.JoinSuccessActivity;
import com.ab.artbud.home.update.activity.LocalVideoActivity;
import com.ab.artbud.home.update.activity.UpdateVedioActivity;
import com.ab.artbud.home.update.activity.UpdatingActivity;
import com.king.photo.activity.AlbumActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Home tab. */
public class HomeTest extends AppTest {

    /**
     * Every activity screen here takes its id in the ACTID extra.
     */
    private static Intent act(String id) {
        return new Intent().putExtra("ACTID", id);
    }

    /**
     * Waits until the adapter view has an adapter with exactly count rows, then returns that
     * adapter. A list that settles at any other size never satisfies the wait.
     */
    private ListAdapter list(Activity a, int id, int count) {
        AdapterView<?> v = a.findViewById(id);
        waitUntil(() -> v.getAdapter() != null && v.getAdapter().getCount() == count);
        return (ListAdapter) v.getAdapter();
    }

    /**
     * Renders a fresh row view with no parent and reads the text of one of its TextViews, so it
     * sees the adapter's data rather than what is on screen.
     */
    private String rowText(ListAdapter adapter, int row, int id) {
        return ((TextView) adapter.getView(row, null, null).findViewById(id)).getText().toString();
    }

    /**
     * Returns the content of the newest popup the app showed. Callers open the popup just before
     * calling this, so it is the one they want.
     */
    private View popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p.getContentView();
    }

    /**
     * Returns the stored member row. Tests put water drops straight into it to set a balance
     * before a screen uses it.
     */
    private Map<String, Object> member(String id) {
        return server.db.find("members", "memId", id);
    }

    /**
     * Counts member 1's follow rows for one activity: 1 after following, 0 after unfollowing.
     */
    private long follows(String activityId) {
        return server.db.where("follows", "memId", "1").stream()
                .filter(f -> "activity".equals(f.get("kind")) && activityId.equals(f.get("targetId"))).count();
    }

    /**
     * For starts that happen only after a server reply, waits until an intent is queued before
     * taking it.
     */
    private Intent started(Activity a) {
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        return nextStarted(a);
    }

    @Test
    public void feedShowsRowsAndOpensDetailByTypeAndState() {
        login("1");
        HomeMainActivity a = start(HomeMainActivity.class, null);
        // The feed holds 6 activities. Row 0 is a 导师见面会 in progress with 80 in textView5, and row
        // 4 uses the 报名人数： label.
        ListAdapter rows = list(a, R.id.listView1, 6);
        assertEquals("导师见面会", rowText(rows, 0, R.id.textView1));
        assertEquals("进行中", rowText(rows, 0, R.id.textView4));
        assertEquals("80", rowText(rows, 0, R.id.textView5));
        assertEquals("报名人数：", rowText(rows, 4, R.id.textView2));
        // Row i opens the screen for its type and state, in this order, with ACTID i + 1. For
        // example, row 0 opens DSJXZActivity for activity 1, and row 5 opens HXJSActivity for
        // activity 6.
        String[] screens = {DSJXZActivity.class.getName(), DSJSActivity.class.getName(), DSYRActivity.class.getName(),
                HXYRActivity.class.getName(), HXJXZActivity.class.getName(), HXJSActivity.class.getName()};
        for (int i = 0; i < 6; i++) {
            rows.getView(i, null, null).performClick();
            Intent next = nextStarted(a);
            assertEquals(screens[i], next.getComponent().getClassName());
            assertEquals(String.valueOf(i + 1), next.getStringExtra("ACTID"));
        }
        // The member's channelId is filled some time after the screen starts, so the test waits
        // for it before going on.
        waitUntil(() -> member("1").get("channelId") != null);
        ViewGroup pull = a.findViewById(R.id.refresh_view);
        ((ListView) a.findViewById(R.id.listView1)).setSelection(5);
        shadowOf(Looper.getMainLooper()).idle();
        // The drag starts from the last row, so it reaches for the next page. The footer, the pull
        // view's third child, then reads 没有更多了 and the count stays at 6.
        drag(pull, 600, 100);
        waitUntil(() -> "没有更多了".equals(((TextView) pull.getChildAt(2)).getText().toString()));
        assertEquals(6, rows.getCount());
        assertEquals(0, close(a));
    }

    @Test
    public void followAndUnfollowActivity() {
        login("1");
        DSYRActivity a = start(DSYRActivity.class, act("3"));
        waitUntil(() -> "舞蹈导师计划".equals(text(a, R.id.textView1)));
        click(a, R.id.button1);
        // Following swaps the button for attention_yes and adds one follow row. Pressing
        // attention_yes swaps back and removes the row.
        waitUntil(() -> a.findViewById(R.id.attention_yes).getVisibility() == View.VISIBLE);
        assertEquals(1, follows("3"));
        click(a, R.id.attention_yes);
        waitUntil(() -> a.findViewById(R.id.attention_no).getVisibility() == View.VISIBLE);
        assertEquals(0, follows("3"));
    }

    @Test
    public void ticketActivityStatesAndChoosingTickets() {
        login("1");
        // 100 drops cover the tickets bought below.
        member("1").put("waterDrops", 100L);
        // With its detail refused, 抢票 tells of the network instead of failing.
        refuseOnce("front/activityController.do?tActivityDetail", "活动不存在");
        DSJXZActivity failed = start(DSJXZActivity.class, act("1"));
        // The dialog field clears once the refused reply has been handled.
        waitUntil(() -> failed.mDialog == null);
        click(failed, R.id.qbBtn);
        assertEquals("当前网络不可用！", lastToast());
        close(failed);
        // The finished and warm-up screens only need their detail fields filled: 50 in one, the
        // start time in the other.
        DSJSActivity done = start(DSJSActivity.class, act("2"));
        waitUntil(() -> "50".equals(text(done, R.id.textView6)));
        DSYRActivity warm = start(DSYRActivity.class, act("3"));
        waitUntil(() -> "2030/06/01 10:00".equals(text(warm, R.id.textView5)));
        DSJXZActivity a = start(DSJXZActivity.class, act("1"));
        waitUntil(() -> "80".equals(text(a, R.id.textView6)));
        click(a, R.id.qbBtn);
        View p = popup();
        // One press of addBtn brings the popup's total to 20, and the order it creates holds 2
        // tickets of kind ticket with a sum of 20.
        p.findViewById(R.id.addBtn).performClick();
        assertEquals("20", ((TextView) p.findViewById(R.id.textView1)).getText().toString());
        // relativeLayout3 confirms the choice. The pay screen opens only after the order reply,
        // hence the call to started.
        p.findViewById(R.id.relativeLayout3).performClick();
        Intent pay = started(a);
        assertEquals(ActPayActivity.class.getName(), pay.getComponent().getClassName());
        BuyResBean bean = (BuyResBean) pay.getSerializableExtra("BEAN");
        Map<String, Object> order = server.db.find("orders", "orderId", bean.orderId);
        assertEquals("ticket", order.get("kind"));
        assertEquals(2, ((Number) order.get("num")).intValue());
        assertEquals("20", bean.orderSum);
        assertEquals(0, close(a));
    }

    @Test
    public void auditionWarmUpSignUpInProgressAndFinished() {
        login("1");
        HXYRActivity warm = start(HXYRActivity.class, act("4"));
        waitUntil(() -> "2030/05/01-2030/05/31".equals(text(warm, R.id.textView5)));
        // Signing up for warm-up audition 4 marks the button 已报名, opens JoinSuccessActivity and
        // brings the activity's records to 2.
        click(warm, R.id.bmBtn);
        waitUntil(() -> "已报名".equals(text(warm, R.id.bmBtn)));
        assertEquals(JoinSuccessActivity.class.getName(), started(warm).getComponent().getClassName());
        assertEquals(2, server.db.where("activityRecords", "activityInfoId", "4").size());
        // JoinSuccessActivity answers 101 when its button is pressed. Handing that result back
        // makes the audition screen open the upload form for the same ACTID.
        JoinSuccessActivity ok = start(JoinSuccessActivity.class, null);
        click(ok, R.id.button1);
        assertEquals(101, shadowOf(ok).getResultCode());
        shadowOf(warm).receiveResult(new Intent(warm, JoinSuccessActivity.class), 101, shadowOf(ok).getResultIntent());
        Intent upload = nextStarted(warm);
        assertEquals(UpdateVedioActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals("4", upload.getStringExtra("ACTID"));

        // The held detail reply lets the test press 我要参选 while nothing has loaded yet.
        CountDownLatch detail = holdOnce("front/activityController.do?auditionActivityDetail");
        HXJXZActivity going = start(HXJXZActivity.class, act("5"));
        // 我要参选 before the detail has loaded does nothing.
        click(going, R.id.button1);
        detail.countDown();
        waitUntil(() -> "参选艺人  3人".equals(text(going, R.id.textView9)));
        // The early press started nothing, and the loaded screen shows member 1 as already signed
        // up, with 3 works in its grid.
        assertNull(nextStarted(going));
        assertEquals("已报名", text(going, R.id.button2));
        assertEquals("野蜂飞舞", rowText(list(going, R.id.gridView2, 3), 0, R.id.textView1));

        HXJSActivity done = start(HXJSActivity.class, act("6"));
        // Finished audition 6 lists 3 results with 95 in the first row, and rwBtn opens the
        // ranking.
        ListAdapter results = list(done, R.id.listView1, 3);
        assertEquals("95", rowText(results, 0, R.id.textView2));
        click(done, R.id.rwBtn);
        assertEquals(HXResActivity.class.getName(), nextStarted(done).getComponent().getClassName());
        assertEquals(0, close(going));
        assertEquals(0, close(done));
    }

    @Test
    public void auditionRanking() {
        // The ranking for audition 6 puts 小明星 first, showing 导师47分.
        HXResActivity a = start(HXResActivity.class, act("6"));
        ListAdapter rows = list(a, R.id.listView1, 3);
        assertEquals("小明星", rowText(rows, 0, R.id.textView3));
        assertEquals("导师47分", rowText(rows, 0, R.id.textView5));
    }

    @Test
    public void allParticipants() {
        // Audition 5 has 3 participants, and the first row shows 舞蹈老师 with 20 in textView3.
        HXCXRListActivity a = start(HXCXRListActivity.class, act("5"));
        ListAdapter rows = list(a, R.id.listView1, 3);
        assertEquals("舞蹈老师", rowText(rows, 0, R.id.textView1));
        assertEquals("20", rowText(rows, 0, R.id.textView3));
    }

    @Test
    public void allWorksOpenTheWork() {
        HXZPListActivity a = start(HXZPListActivity.class, act("5"));
        ListAdapter cells = list(a, R.id.gridView2, 3);
        // Pressing the third cell opens the work detail with ZPID 3.
        cells.getView(2, null, null).performClick();
        Intent next = nextStarted(a);
        assertEquals(HXZPInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("ZPID"));
    }

    @Test
    public void giftGiverRanking() {
        // Activity 1 has a single giver row.
        HXGXListActivity a = start(HXGXListActivity.class, act("1"));
        ListAdapter rows = list(a, R.id.listView1, 1);
        assertEquals("舞蹈老师", rowText(rows, 0, R.id.textView1));
        assertEquals("贡献：2", rowText(rows, 0, R.id.textView2));
    }

    @Test
    public void payTicketsFromBalanceWithCountdown() {
        login("1");
        member("1").put("waterDrops", 100L);
        DSJXZActivity a = start(DSJXZActivity.class, act("1"));
        waitUntil(() -> "80".equals(text(a, R.id.textView6)));
        click(a, R.id.qbBtn);
        popup().findViewById(R.id.relativeLayout3).performClick();
        // setClass re-points the intent at the application's context before Robolectric builds the
        // pay screen from it.
        Intent pi = started(a).setClass(RuntimeEnvironment.getApplication(), ActPayActivity.class);
        // Only create runs at first, so the countdown text can be read right after one looper
        // pass, before start and resume.
        ActivityController<ActPayActivity> c = Robolectric.buildActivity(ActPayActivity.class, pi).create();
        ActPayActivity pay = c.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("X1", text(pay, R.id.textView6));
        // The pay countdown starts at 15 minutes (the test host's clock may have moved a tick on).
        assertTrue(text(pay, R.id.textView12).matches("15:00:00|14:59:\\d\\d"));
        // The screen is brought up to visible before its pay button is pressed.
        c.start().resume().visible();
        click(pay, R.id.button1);
        waitUntil(pay::isFinishing);
        assertEquals("抢票成功", lastToast());
        // One ticket at 10 drops leaves 100 − 10 = 90, and the activity's shown count falls from
        // 80 to 79.
        assertEquals(90.0, ((Number) member("1").get("waterDrops")).doubleValue(), 0);
        DSJXZActivity again = start(DSJXZActivity.class, act("1"));
        waitUntil(() -> "79".equals(text(again, R.id.textView6)));
    }

    @Test
    public void workDetailVoteGiftCollectShareLikeComment() {
        login("2");
        // Member 2 has 10 drops, the amount the gift below takes.
        member("2").put("waterDrops", 10L);
        // Left before its detail is in, the screen builds no player.
        HXZPInfoActivity left = leftWhileHeld("front/activityController.do?worksDetail", HXZPInfoActivity.class, new Intent().putExtra("ZPID", "1"));
        // giftList is read by reflection to confirm the gift data has also loaded, before checking
        // that no view was added to videoContainer.
        waitUntil(() -> "月光奏鸣曲".equals(text(left, R.id.textView3)) && !((List<?>) ReflectionHelpers.getField(left, "giftList")).isEmpty());
        assertEquals(0, ((ViewGroup) left.findViewById(R.id.videoContainer)).getChildCount());
        HXZPInfoActivity a = start(HXZPInfoActivity.class, new Intent().putExtra("ZPID", "1"));
        waitUntil(() -> "月光奏鸣曲".equals(text(a, R.id.textView3)));
        assertEquals("12", text(a, R.id.textView6));
        // A vote lifts the shown total from 12 to 13, and the stored votedTotal with it.
        click(a, R.id.button2);
        waitUntil(() -> "13".equals(text(a, R.id.textView6)));
        assertEquals(13.0, ((Number) server.db.find("works", "worksId", "1").get("votedTotal")).doubleValue(), 0);

        click(a, R.id.button1);
        View gifts = popup();
        ((AdapterView<?>) gifts.findViewById(R.id.gridView1)).getAdapter().getView(2, null, null).performClick();
        gifts.findViewById(R.id.button2).performClick();
        waitUntil(() -> "礼物赠送成功".equals(lastToast()));
        assertEquals(0.0, ((Number) member("2").get("waterDrops")).doubleValue(), 0);
        waitUntil(() -> server.db.where("giftRecords", "fromMemId", "2").size() == 2);

        // The more popup's second entry collects the work. Its first entry opens a share dialog
        // whose first item is chosen.
        click(a, R.id.imageView1);
        popup().findViewById(R.id.popup_moment_more_comment2).performClick();
        waitUntil(() -> "收藏成功".equals(lastToast()));
        assertEquals(1, server.db.where("collects", "memId", "2").stream().filter(c -> "work".equals(c.get("kind"))).count());

        click(a, R.id.imageView1);
        popup().findViewById(R.id.popup_moment_more_comment).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitUntil(() -> "分享成功".equals(lastToast()));

        // The one comment row is rendered and its like area pressed, raising that comment's likes
        // to 4.
        ListAdapter comments = list(a, R.id.listView1, 1);
        assertEquals("唱得真好！", rowText(comments, 0, R.id.textView3));
        comments.getView(0, null, null).findViewById(R.id.zanRl).performClick();
        waitUntil(() -> ((Number) server.db.find("comments", "commentId", "1").get("likes")).intValue() == 4);
    }

    @Test
    public void uploadWorkFromLocalVideoThenFromUploadedVideo() throws Exception {
        login("1");
        HXJXZActivity.activity = null;
        // The sample video is copied into the app cache so the picked file exists and its length
        // can later be compared with the uploaded size.
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "piano.mp4");
        Files.copy(new File("stubs/server/files/video1.mp4").toPath(), video.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // Builds one row in the columns the local video list queries: title, file path, size,
        // duration in ms and id.
        MatrixCursor videos = new MatrixCursor(new String[]{"title", "_data", "_size", "duration", "_id"});
        videos.addRow(new Object[]{"piano", video.getPath(), video.length(), 1000, 1});
        // A provider under the media authority answers every query with that row, except thumbnail
        // queries, which get null.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return u.getPath().contains("thumb") ? null : videos; }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
        UpdateVedioActivity form = start(UpdateVedioActivity.class, act("5"));
        click(form, R.id.localBtn);
        // External storage is marked mounted before the local video list starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        LocalVideoActivity local = start(LocalVideoActivity.class, nextStarted(form));
        ListView localList = local.findViewById(R.id.listview);
        waitUntil(() -> localList.getAdapter() != null && localList.getAdapter().getCount() == 1);
        // Picking the row returns result 301, which is fed back to the form, and the three preview
        // icons then show.
        localList.performItemClick(null, 0, 0);
        assertEquals(301, shadowOf(local).getResultCode());
        shadowOf(form).receiveResult(new Intent(form, LocalVideoActivity.class), 301, shadowOf(local).getResultIntent());
        for (int id : new int[]{R.id.imageView6, R.id.imageView7, R.id.imageView5}) assertTrue(form.findViewById(id).isShown());
        // Opening the camera after the pick leaves the picked video in place.
        click(form, R.id.makeBtn);
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, nextStarted(form).getAction());
        assertTrue(video.exists());
        click(form, R.id.imageView5);
        // Puts a cover image in the external Pictures folder for the album screen to list.
        File pictures = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        Files.copy(new File("stubs/server/files/pic2.png").toPath(), new File(pictures, "cover.png").toPath(), StandardCopyOption.REPLACE_EXISTING);
        AlbumActivity album = start(AlbumActivity.class, nextStarted(form));
        // The album's list is reached through the view tree: the content view's first child, then
        // that child's second child.
        ListView albumList = (ListView) ((ViewGroup) ((ViewGroup) album.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        albumList.performItemClick(null, 0, 0);
        shadowOf(form).receiveResult(new Intent(form, AlbumActivity.class), shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        type(form, R.id.editText1, "夜曲");
        type(form, R.id.multiAutoCompleteTextView1, "肖邦夜曲");
        // imageView1 submits the form and opens UpdatingActivity, which the test waits on until it
        // finishes.
        click(form, R.id.imageView1);
        Intent next = nextStarted(form);
        assertEquals(UpdatingActivity.class.getName(), next.getComponent().getClassName());
        UpdatingActivity up = start(UpdatingActivity.class, next);
        waitUntil(up::isFinishing);
        // The stored work must belong to activity 5, point to a cloud video of the copied file's
        // size, and keep its video and cover under /files/up.
        Map<String, Object> work = server.db.find("works", "worksTitle", "夜曲");
        assertEquals("5", work.get("activityInfoId"));
        Map<String, Object> cloud = server.db.find("cloudVideos", "videoUnique", work.get("videoUnique"));
        assertEquals(video.length(), ((Number) cloud.get("size")).longValue());
        assertTrue(((String) work.get("videoUrl")).startsWith("/files/up"));
        assertTrue(((String) work.get("worksImg")).startsWith("/files/up"));
        // The cover is fetched from the stub server by swapping the /artbud/ part of its base URL
        // for the cover path. It must decode to a bitmap 64 pixels wide.
        byte[] cover = new java.net.URL(server.base().replace("/artbud/", (String) work.get("worksImg"))).openStream().readAllBytes();
        assertEquals(64, BitmapFactory.decodeByteArray(cover, 0, cover.length).getWidth());
        assertTrue(form.isFinishing());

        UpdateVedioActivity form2 = start(UpdateVedioActivity.class, act("5"));
        // The second run picks an uploaded video instead. The grid lists 2 videos, the first is
        // chosen and the login button confirms, giving result 201.
        click(form2, R.id.netBtn);
        NetVideoListActivity pick = start(NetVideoListActivity.class, nextStarted(form2));
        ListAdapter mine = list(pick, R.id.gridView1, 2);
        mine.getView(0, null, null).performClick();
        click(pick, R.id.login);
        shadowOf(form2).receiveResult(new Intent(form2, NetVideoListActivity.class), 201, shadowOf(pick).getResultIntent());
        // The pick fills the title with the video's own name, which is then changed.
        assertEquals("月光奏鸣曲", text(form2, R.id.editText1));
        type(form2, R.id.editText1, "月光（重传）");
        // A broken reply is told, and the form stays for another try.
        garbleOnce("front/activityController.do?workAdd");
        click(form2, R.id.imageView1);
        waitUntil(() -> "网络异常，请稍后重试".equals(lastToast()));
        assertFalse(form2.isFinishing());
        click(form2, R.id.imageView1);
        waitUntil(form2::isFinishing);
        // The resubmitted work keeps the picked video's unique id, vu1.
        assertEquals("vu1", server.db.find("works", "worksTitle", "月光（重传）").get("videoUnique"));
    }

    @Test
    public void rules_voteOncePerDayGiftAndTicketNeedDrops() {
        login("1");
        HXZPInfoActivity a = start(HXZPInfoActivity.class, new Intent().putExtra("ZPID", "2"));
        waitUntil(() -> "20".equals(text(a, R.id.textView6)));
        // The first vote takes work 2 from 20 to 21, and a second vote the same day is refused
        // with 今天已经投过票了.
        click(a, R.id.button2);
        waitUntil(() -> "21".equals(text(a, R.id.textView6)));
        click(a, R.id.button2);
        waitUntil(() -> "今天已经投过票了".equals(lastToast()));
        click(a, R.id.button1);
        View gifts = popup();
        ((AdapterView<?>) gifts.findViewById(R.id.gridView1)).getAdapter().getView(0, null, null).performClick();
        gifts.findViewById(R.id.button2).performClick();
        waitUntil(() -> "水滴不足，请先充值".equals(lastToast()));
        assertEquals(1, server.db.where("giftRecords", "fromMemId", "1").size());

        DSJXZActivity t = start(DSJXZActivity.class, act("1"));
        waitUntil(() -> "80".equals(text(t, R.id.textView6)));
        click(t, R.id.qbBtn);
        // Confirming tickets is refused with 水滴不足！, which is checked at once with no wait.
        popup().findViewById(R.id.relativeLayout3).performClick();
        assertEquals("水滴不足！", lastToast());
        // A bean with surWaterNum 0 makes the pay screen show its shortage notice and refuse the
        // press with 余额不足.
        BuyResBean bean = new BuyResBean();
        bean.orderId = "1";
        bean.orderNum = "2";
        bean.orderSum = "20";
        bean.surWaterNum = "0";
        ActPayActivity pay = start(ActPayActivity.class, new Intent().putExtra("BEAN", bean));
        assertEquals(View.VISIBLE, pay.findViewById(R.id.textView11).getVisibility());
        click(pay, R.id.button1);
        assertEquals("余额不足", lastToast());
    }
}
