package com.ab.artbud;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ab.artbud.common.utils.PreferenceKeys;
import com.jalvatro.util.PreferencesUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Base of the app's tests: the stub server, started once, with its state reset before each test. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSandboxAuthority.class)
public abstract class AppTest {
    protected static StubServer server;
    private final Map<Activity, ActivityController<?>> opened = new HashMap<>();

    @Before
    public void resetServer() throws Exception {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("artbud.url", server.base());
            System.setProperty("artbud.lecloud.url", server.cloudBase());
        }
        server.db.reset();
    }

    /** Stores the member as logged in, as LoginActivity does after a login. */
    protected void login(String memId) {
        PreferencesUtils.setPfValue(RuntimeEnvironment.getApplication(), PreferenceKeys.memId, memId, "String");
        PreferencesUtils.setPfValue(RuntimeEnvironment.getApplication(), PreferenceKeys.isLogin, "1", "String");
    }

    protected <T extends Activity> T start(Class<T> c, Intent intent) {
        if (intent == null) intent = new Intent();
        intent.setClass(RuntimeEnvironment.getApplication(), c);
        ActivityController<T> controller = Robolectric.buildActivity(c, intent).setup();
        opened.put(controller.get(), controller);
        return controller.get();
    }

    /** Closes a screen that start opened, as back does, and gives how many receivers screens of its class (or its pages' classes) still hold. */
    protected long close(Activity a, Activity... pages) {
        opened.remove(a).pause().stop().destroy();
        List<Class<?>> screens = new ArrayList<>();
        for (Activity page : pages) screens.add(page.getClass());
        screens.add(a.getClass());
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(w -> screens.contains(w.getBroadcastReceiver().getClass().getEnclosingClass())).count();
    }

    /**
     * Closes a tab host that start opened and checks that its LocalActivityManager ("manager")
     * passed the host's life on: the current page was resumed with the host, and every page
     * ("View0", "View1", ...) is destroyed with it and holds no receiver.
     */
    protected void closeHost(Activity host) {
        LocalActivityManager manager = ReflectionHelpers.getField(host, "manager");
        assertTrue((Boolean) ReflectionHelpers.getField(manager.getCurrentActivity(), "mResumed"));
        List<Activity> pages = new ArrayList<>();
        for (int i = 0; manager.getActivity("View" + i) != null; i++) pages.add(manager.getActivity("View" + i));
        assertEquals(0, close(host, pages.toArray(new Activity[0])));
        for (Activity page : pages) assertTrue(page.isDestroyed());
    }

    /** Runs the main looper until the condition holds (the screens post replies through a Handler). */
    protected void waitUntil(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Drags a finger over the pull-to-refresh layout: down at fromY, up at toY (600 to 100 asks for the next page, 100 to 600 refreshes). */
    protected static void drag(View layout, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, toY, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, toY, 0));
    }

    protected void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The server answers the next request to the key (a Urls address less the base) with the action, then answers as before. */
    private static void once(String key, StubServer.Action next) {
        StubServer.Action real = server.action(key);
        server.on(key, r -> {
            server.on(key, real);
            return next.handle(r);
        });
    }

    /** The server refuses the next request to the key with msg, then answers as before. */
    protected static void refuseOnce(String key, String msg) {
        once(key, r -> StubServer.fail(msg));
    }

    /** The server answers the next request to the key with a page that is not JSON, then answers as before. */
    protected static void garbleOnce(String key) {
        once(key, r -> "<html>busy</html>");
    }

    /** The server holds the next request to the key until the returned latch is released (20 s at most), then answers as before. */
    protected static CountDownLatch holdOnce(String key) {
        CountDownLatch gate = new CountDownLatch(1);
        StubServer.Action real = server.action(key);
        once(key, r -> {
            gate.await(20, TimeUnit.SECONDS);
            return real.handle(r);
        });
        return gate;
    }

    /** Opens the screen while its request to the key is held, leaves it as back does, then lets the reply in. */
    protected <T extends Activity> T leftWhileHeld(String key, Class<T> c, Intent intent) {
        CountDownLatch held = holdOnce(key);
        T a = start(c, intent);
        a.finish();
        close(a);
        held.countDown();
        return a;
    }

    /** The next activity that the screen started, or null. */
    protected Intent nextStarted(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }
}
