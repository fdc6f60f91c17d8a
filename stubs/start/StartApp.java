/*
 * The program's start (README: "Start the program"): the host's part, which Robolectric plays here.
 * Starts the stub API server, points the app at it, launches the launcher activity ArtBudFlashActivity,
 * runs the main looper until the splash has moved on, then shows the screen it opened and prints that
 * screen's name and visible texts. Kept out of the test run (pom.xml, profile "start").
 */
import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.ab.artbud.ArtBudFlashActivity;
import com.ab.artbud.ShadowSandboxAuthority;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSandboxAuthority.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("artbud.url", server.base());
        System.setProperty("artbud.lecloud.url", server.cloudBase());
        Activity splash = Robolectric.buildActivity(ArtBudFlashActivity.class).setup().get();
        System.out.println("Screen: " + splash.getClass().getName() + " " + texts(splash.getWindow().getDecorView()));
        Intent next = null;
        long end = System.currentTimeMillis() + 20000;
        while (next == null && ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            next = shadowOf(splash).getNextStartedActivity();
            Thread.sleep(50);
        }
        if (next == null) {
            System.out.println("The splash did not move on; toast: " + ShadowToast.getTextOfLatestToast());
        } else {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            Activity shown = Robolectric.buildActivity(c, next).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("Screen: " + c.getName() + " " + texts(shown.getWindow().getDecorView()));
            if (shown instanceof TabActivity) {
                // Robolectric's tab host keeps the tabs to itself: print their labels, then start the
                // current tab's screen as the tab bar's child, as the tab host would.
                TabHost host = ((TabActivity) shown).getTabHost();
                StringBuilder tabs = new StringBuilder();
                for (String tag : new String[] {"A", "B", "C", "D", "E"}) {
                    TabHost.TabSpec spec = shadowOf(host).getSpecByTag(tag);
                    if (spec != null) tabs.append(texts(shadowOf(spec).getIndicatorAsView()));
                }
                System.out.println("Tabs: " + tabs);
                Intent tab = shadowOf(shadowOf(host).getCurrentTabSpec()).getContentAsIntent();
                @SuppressWarnings("unchecked")
                Class<? extends Activity> tc = (Class<? extends Activity>) Class.forName(tab.getComponent().getClassName());
                org.robolectric.android.controller.ActivityController<? extends Activity> ctl = Robolectric.buildActivity(tc, tab);
                shadowOf(ctl.get()).setParent(shown);
                Activity content = ctl.setup().get();
                for (int i = 0; i < 40; i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                    Thread.sleep(50);
                }
                System.out.println("Tab screen: " + tc.getName() + " " + texts(content.getWindow().getDecorView()));
            }
        }
        server.stop();
    }

    private static String texts(View v) {
        StringBuilder b = new StringBuilder();
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).getText().length() > 0) {
            b.append('[').append(((TextView) v).getText()).append("] ");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }
}
