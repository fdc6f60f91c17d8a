/*
 * Robolectric tests for the video tab: its home screen, the longer series and hot-works lists with
 * paging, series detail, and series comments. The small helpers read the latest popup's content, a
 * comment's like count from the server, and build an Intent that carries a seriesId. Tests fill or
 * change the server's tables, start screens, drag the pull views to page or refresh, and check
 * grid counts, launched Intents and stored rows.
 */
package com.ab.artbud.video;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ab.artbud.AppTest;
import com.ab.artbud.R;
import com.ab.artbud.login.SecondLoginActivity;
import com.ab.artbud.home.hxyr.activity.HXZPInfoActivity;
import com.ab.artbud.video.activity.AdActivity;
import com.ab.artbud.video.activity.MoreHotSeaActivity;
import com.ab.artbud.video.activity.MoreHotTeamActivity;
import com.ab.artbud.video.activity.MorePLActivity;
import com.ab.artbud.video.activity.VideoInfoActivity;
import com.ab.artbud.video.activity.VideoMainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The video tab, its longer lists, series detail and series comments. */
public class VideoTabTest extends AppTest {

    private View popup() {
        // Popups are found through the application, as the latest popup window Robolectric has
        // recorded.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private double likes(String commentId) {
        // The stored like value goes through stubserver.Db.num so it is compared as a number.
        return stubserver.Db.num(server.db.find("comments", "commentId", commentId).get("likes"));
    }

    private Intent series(String id) {
        return new Intent().putExtra("seriesId", id);
    }

    @Test
    public void videoHomeShowsAdvertsSeriesHotWorksAndLinks() {
        // This test needs no login.
        VideoMainActivity a = start(VideoMainActivity.class, null);
        GridView team = (GridView) a.findViewById(R.id.teamGv);
        waitUntil(() -> team.getAdapter() != null);
        assertEquals(3, team.getAdapter().getCount());
        // The home screen shows four hot works, while the full list below shows five per page.
        assertEquals(4, ((GridView) a.findViewById(R.id.seaGv)).getAdapter().getCount());
        LinearLayout ads = (LinearLayout) a.findViewById(R.id.advertLL);
        assertEquals(1, ads.getChildCount());
        ads.getChildAt(0).performClick();
        Intent ad = nextStarted(a);
        assertEquals(AdActivity.class.getName(), ad.getComponent().getClassName());
        // The advert's Url ends with its id, here 4.
        assertTrue(ad.getStringExtra("Url").endsWith("advertInfo&advertId=4"));
        team.getAdapter().getView(0, null, team).performClick();
        // Series row 0 opens series "1".
        assertEquals("1", nextStarted(a).getStringExtra("seriesId"));
        click(a, R.id.moreTeam);
        assertEquals(MoreHotTeamActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        click(a, R.id.moreSea);
        assertEquals(MoreHotSeaActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }

    @Test
    public void moreSeriesAndMoreHotWorks() {
        MoreHotTeamActivity t = start(MoreHotTeamActivity.class, null);
        GridView tg = (GridView) t.findViewById(R.id.gridView1);
        waitUntil(() -> tg.getAdapter() != null);
        assertEquals(3, tg.getAdapter().getCount());
        MoreHotSeaActivity s = start(MoreHotSeaActivity.class, null);
        GridView sg = (GridView) s.findViewById(R.id.gridView1);
        waitUntil(() -> sg.getAdapter() != null);
        assertEquals(5, sg.getAdapter().getCount());
        sg.getAdapter().getView(0, null, sg).performClick();
        Intent work = nextStarted(s);
        assertEquals(HXZPInfoActivity.class.getName(), work.getComponent().getClassName());
        assertEquals("4", work.getStringExtra("ZPID"));
    }

    @Test
    public void moreHotWorksAfterRefusedRequests() {
        // Ten extra works give the list enough rows for three pages of five: 5, 10 and 15.
        for (int i = 0; i < 10; i++) {
            Map<String, Object> w = new HashMap<>();
            w.put("worksId", "h" + i);
            w.put("worksTitle", "练习" + i);
            w.put("votedTotal", 0);
            server.db.table("works").add(w);
        }
        String key = "front/videoController.do?hotWorkList";
        // Only the first list request is refused, so the load on opening shows that message as a
        // toast.
        refuseOnce(key, "列表繁忙");
        MoreHotSeaActivity s = start(MoreHotSeaActivity.class, null);
        GridView grid = (GridView) s.findViewById(R.id.gridView1);
        View pull = s.findViewById(R.id.refresh_view);
        waitUntil(() -> "列表繁忙".equals(lastToast()));
        // After a refused first load, a pull-up shows the second page.
        drag(pull, 600, 100);
        waitUntil(() -> grid.getAdapter() != null);
        assertEquals(5, grid.getAdapter().getCount());
        drag(pull, 100, 600);
        waitUntil(() -> grid.getAdapter().getCount() == 10);
        // A refused pull-up ends, and the next one asks for the same page again.
        refuseOnce(key, "下一页繁忙");
        // Scrolling to the last item, then running the main looper so the scroll is applied, puts
        // the grid at its end.
        grid.setSelection(9);
        shadowOf(Looper.getMainLooper()).idle();
        drag(pull, 600, 100);
        waitUntil(() -> "下一页繁忙".equals(lastToast()));
        drag(pull, 600, 100);
        // Reaching 15 shows the refused page was asked for again and not skipped.
        waitUntil(() -> grid.getAdapter().getCount() == 15);
    }

    @Test
    public void seriesDetailEpisodesCollectAndCommentLike() {
        // Series collects are cleared first, so the check near the end only passes because of this
        // test's own collect.
        server.db.table("collects").removeIf(c -> "series".equals(c.get("kind")));
        // Left before the series is in, the screen builds no player.
        VideoInfoActivity left = leftWhileHeld("front/videoController.do?seriesWorkInfo", VideoInfoActivity.class, series("1"));
        waitUntil(() -> ((GridView) left.findViewById(R.id.xj1)).getAdapter() != null);
        // The episode grid still fills, but the video container stays empty.
        assertEquals(0, ((ViewGroup) left.findViewById(R.id.videoContainer)).getChildCount());
        VideoInfoActivity a = start(VideoInfoActivity.class, series("1"));
        // Logged out, the collect menu opens the login; the member logged in there then collects.
        click(a, R.id.select1);
        assertEquals(SecondLoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        login("1");
        GridView eps = (GridView) a.findViewById(R.id.xj1);
        waitUntil(() -> eps.getAdapter() != null);
        assertEquals(3, eps.getAdapter().getCount());
        assertEquals("少年追梦记", text(a, R.id.teamname));
        // The series has three episodes, shown as "3集全".
        assertEquals("3集全", text(a, R.id.showmore));
        // Episode row 1 is clicked, and the container then shows that episode as playing.
        eps.getAdapter().getView(1, null, eps).performClick();
        ViewGroup box = (ViewGroup) a.findViewById(R.id.videoContainer);
        waitUntil(() -> ((TextView) ((ViewGroup) box.getChildAt(0)).getChildAt(0)).getText().toString().contains("vu202\n播放中"));
        GridView pl = (GridView) a.findViewById(R.id.pl);
        assertEquals(1, pl.getAdapter().getCount());
        View row = pl.getAdapter().getView(0, null, pl);
        row.findViewById(R.id.tx).performClick();
        // Clicking textView1 on comment row 0 likes comment "4", which then has 3 likes.
        row.findViewById(R.id.textView1).performClick();
        waitUntil(() -> likes("4") == 3);
        click(a, R.id.select1);
        // The sc entry in the select1 popup collects the series.
        popup().findViewById(R.id.sc).performClick();
        waitUntil(() -> server.db.where("collects", "kind", "series").stream().anyMatch(c -> "1".equals(c.get("targetId"))));
        click(a, R.id.morepl);
        assertEquals(MorePLActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }

    @Test
    public void seriesCommentsListAddLike() {
        login("1");
        MorePLActivity a = start(MorePLActivity.class, series("1"));
        ListView lv = (ListView) a.findViewById(R.id.listView1);
        // The series starts with one comment.
        waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
        type(a, R.id.editText1, "好看");
        click(a, R.id.button1);
        waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
        Map<String, Object> c = server.db.find("comments", "content", "好看");
        // A comment added here is stored as kind "series".
        assertEquals("series", c.get("kind"));
        // Row 1 is now the older comment "4", so its like count goes to 3.
        lv.getAdapter().getView(1, null, lv).findViewById(R.id.zan).performClick();
        waitUntil(() -> likes("4") == 3);
        // The app's like reply replaces the adapter, so the reply below starts after it.
        waitUntil(() -> "3".equals(((TextView) lv.getAdapter().getView(1, null, lv).findViewById(R.id.textView5)).getText().toString()));
        // The current adapter is kept so the wait below can tell when the reply's refresh replaces
        // it.
        ListAdapter ad = lv.getAdapter();
        // Clicking row 0, the new "好看" comment, switches the input into reply mode, shown by its
        // hint starting "回复".
        ad.getView(0, null, lv).findViewById(R.id.relativeLayout2).performClick();
        waitUntil(() -> ((TextView) a.findViewById(R.id.editText1)).getHint().toString().startsWith("回复"));
        type(a, R.id.editText1, "同感");
        click(a, R.id.button1);
        waitUntil(() -> server.db.find("comments", "content", "同感") != null && lv.getAdapter() != ad);
        // The reply's parentId is the commentId of "好看".
        assertEquals(c.get("commentId"), server.db.find("comments", "content", "同感").get("parentId"));
        // A comment typed after a reply is a new comment, not another reply.
        type(a, R.id.editText1, "再看一遍");
        click(a, R.id.button1);
        waitUntil(() -> server.db.find("comments", "content", "再看一遍") != null);
        // After a reply is sent, reply mode is cleared, so the next comment gets an empty
        // parentId.
        assertEquals("", server.db.find("comments", "content", "再看一遍").get("parentId"));
        // Four comments exist but the list shows three rows, because the reply adds no row of its
        // own.
        waitUntil(() -> lv.getAdapter().getCount() == 3);
    }
}
