/*
 * Drives the account screens under Robolectric against the server tables that AppTest exposes as
 * server.db. Each test starts a screen, types into fields and clicks, then waits for the next
 * started intent, a toast, a view's text or a changed database row. Static flags on ABMainTabbar
 * and MyNewsMainActivity outlive a single test, so resetTabbar restores them before every test.
 * The helpers build on each other: smsCode reads the sent code back from the captchas table,
 * started waits for and then pops the next started intent, and tabContent builds the current tab's
 * screen as a child of the tab bar. Login state is checked through the isLogin and memId
 * preferences.
 */
package com.ab.artbud.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.ab.artbud.ABMainTabbar;
import com.ab.artbud.AppTest;
import com.ab.artbud.ArtBudFlashActivity;
import com.ab.artbud.R;
import com.ab.artbud.common.push.MyReceiver;
import com.ab.artbud.common.utils.PreferenceKeys;
import com.ab.artbud.mycenter.mynews.activity.MyNewsMainActivity;
import com.ab.artbud.register.activity.ForgetPsdActivity;
import com.ab.artbud.register.activity.GetNewPsdActivity;
import com.ab.artbud.register.activity.PerfectUserInfoActivity;
import com.ab.artbud.register.activity.PhoneBindingActivity;
import com.ab.artbud.register.activity.PsdBindingActivity;
import com.ab.artbud.register.activity.RegisterActivity;
import com.jalvatro.util.PreferencesUtils;

import cn.jpush.android.api.JPushInterface;
import com.king.photo.util.Bimp;
import com.king.photo.util.ImageItem;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start-up, tab bar, logins, register, password reset, phone binding, log-out, push. */
public class AccountTest extends AppTest {

    @Before
    public void resetTabbar() {
        // These statics keep their values between tests in one JVM. Without this reset, the index
        // left by one test's setCurrentTab(4), or the flag2 = false set by
        // tappedPushOpensMessages, would change which path the tab bar and push receiver take in
        // the next test.
        ABMainTabbar.index = ABMainTabbar.index_b = 0;
        ABMainTabbar.flag = false;
        ABMainTabbar.flag2 = true;
        MyNewsMainActivity.flag = false;
    }

    private String pref(String key) {
        // Reads a preference stored with the "String" type tag and casts the result. After log-out
        // the tests expect "0" for isLogin and "" for memId; after a login they expect the
        // member's id.
        return (String) PreferencesUtils.getPfValue(RuntimeEnvironment.getApplication(), key, "String");
    }

    /** Waits until the screen has started another one, and returns it. */
    private Intent started(android.app.Activity a) {
        // peekNextStartedActivity leaves the intent queued, so the wait sees it without consuming
        // it. nextStarted then pops it, and a second call to started on the same screen sees the
        // start that follows.
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        return nextStarted(a);
    }

    /** Asks for the SMS code on a register/reset/binding screen and types the code the server sent. */
    private void smsCode(android.app.Activity a, String phone) {
        type(a, R.id.editText1, phone);
        click(a, R.id.zfBtn);
        // The send button turning unclickable shows the code request has been handled. Reading the
        // captchas table before that point could find no row for the phone, and get(size - 1)
        // would then throw.
        waitUntil(() -> !a.findViewById(R.id.zfBtn).isClickable());
        // Taking the last row means a phone that asked for codes more than once gets its newest
        // code typed in.
        List<Map<String, Object>> sent = server.db.where("captchas", "mobilePhone", phone);
        type(a, R.id.editText4, (String) sent.get(sent.size() - 1).get("code"));
    }

    private Map<String, Object> member(String field, String value) {
        return server.db.find("members", field, value);
    }

    /**
     * Each poll first advances the main looper's clock by one second, so work a screen posts with
     * a delay can run between checks. The splash test needs this before any next screen is
     * started.
     */
    private void waitAndIdle(java.util.function.BooleanSupplier cond) {
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return cond.getAsBoolean();
        });
    }

    @Test
    public void splashShowsImageThenTabbarOrLogin() {
        // With the startup table as seeded, the splash screen moves on to the tab bar and finishes
        // itself.
        ArtBudFlashActivity a = start(ArtBudFlashActivity.class, null);
        waitAndIdle(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(ABMainTabbar.class.getName(), nextStarted(a).getComponent().getClassName());
        assertTrue(a.isFinishing());

        // Emptying the startup table sends a second splash screen to LoginActivity instead.
        server.db.table("startup").clear();
        ArtBudFlashActivity b = start(ArtBudFlashActivity.class, null);
        waitAndIdle(() -> shadowOf(b).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), nextStarted(b).getComponent().getClassName());
    }

    /**
     * Robolectric's tab host does not run the tabs' screens: starts the current tab's screen as the
     * tab bar would, as its child.
     */
    static ActivityController<Activity> tabContent(ABMainTabbar t) {
        // The current tab spec's content intent names the screen the tab would launch. That class
        // is loaded by name through the tab bar's class loader, built with setup() so it is
        // created, started and resumed, and given the tab bar as its parent so getParent() returns
        // it.
        Intent i = shadowOf(shadowOf(t.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
        @SuppressWarnings("unchecked")
        Class<Activity> c = (Class<Activity>) ReflectionHelpers.loadClass(t.getClassLoader(), i.getComponent().getClassName());
        ActivityController<Activity> ctl = Robolectric.buildActivity(c, i).setup();
        shadowOf(ctl.get()).setParent(t);
        return ctl;
    }

    @Test
    public void myTabAsksLoginThenReturnsToLastTab() {
        ABMainTabbar t = start(ABMainTabbar.class, null);
        // Selecting tab 1 first makes it the tab the bar returns to when the login started from
        // tab 4 is left without logging in.
        t.getTabHost().setCurrentTab(1);
        t.getTabHost().setCurrentTab(4);
        ActivityController<Activity> my = tabContent(t);
        assertEquals(ThirdLoginActivity.class.getName(), started(my.get()).getComponent().getClassName());
        // The user leaves the login screen without logging in: the tab bar goes back to Dream.
        my.pause().stop().restart();
        assertEquals(1, t.getTabHost().getCurrentTab());

        // Once member 1 is logged in, the My tab starts no login screen and shows that member's
        // name.
        login("1");
        t.getTabHost().setCurrentTab(4);
        assertEquals(4, ABMainTabbar.index);
        Activity mine = tabContent(t).get();
        assertNull(shadowOf(mine).peekNextStartedActivity());
        waitUntil(() -> "小艺".equals(text(mine, R.id.name)));
    }

    @Test
    public void logOutFromMyTabMenu() {
        login("1");
        ABMainTabbar t = start(ABMainTabbar.class, null);
        t.getTabHost().setCurrentTab(4);
        Activity my = tabContent(t).get();
        GridView grid = (GridView) my.findViewById(R.id.centerlv);
        // The menu fills asynchronously; position 9, the last of its 10 entries, is the one that
        // logs out. It clears the login preferences and opens ThirdLoginActivity.
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 10);
        grid.getAdapter().getView(9, null, grid).performClick();
        assertEquals(ThirdLoginActivity.class.getName(), started(my).getComponent().getClassName());
        assertEquals("0", pref(PreferenceKeys.isLogin));
        assertEquals("", pref(PreferenceKeys.memId));
    }

    @Test
    public void tappedPushOpensMessages() {
        login("1");
        // With flag2 false, the opened notification starts the tab bar rather than the messages
        // screen. The tab bar then opens tab 4, and the My tab starts MyNewsMainActivity and
        // clears ABMainTabbar.flag.
        ABMainTabbar.flag2 = false;
        new MyReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED));
        // The receiver starts its screen through the application context, so the intent is read
        // from the application's shadow.
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ABMainTabbar.class.getName(), i.getComponent().getClassName());
        ABMainTabbar t = start(ABMainTabbar.class, i);
        assertEquals(4, t.getTabHost().getCurrentTab());
        Activity my = tabContent(t).get();
        assertEquals(MyNewsMainActivity.class.getName(), started(my).getComponent().getClassName());
        assertFalse(ABMainTabbar.flag);

        // With the app in front, the messages open at once.
        ABMainTabbar.flag2 = true;
        new MyReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED));
        i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MyNewsMainActivity.class.getName(), i.getComponent().getClassName());
    }

    @Test
    public void phoneLoginFromTheThreeScreens() {
        // Phones 13800000001 to 13800000003 with password 123456 log in as members 1 to 3.
        // LoginActivity and ThirdLoginActivity start the tab bar, while SecondLoginActivity only
        // finishes.
        LoginActivity a = start(LoginActivity.class, null);
        type(a, R.id.editText1, "13800000001");
        type(a, R.id.editText4, "123456");
        click(a, R.id.button1);
        assertEquals(ABMainTabbar.class.getName(), started(a).getComponent().getClassName());
        assertEquals("1", pref(PreferenceKeys.memId));
        assertEquals("1", pref(PreferenceKeys.isLogin));

        SecondLoginActivity b = start(SecondLoginActivity.class, null);
        type(b, R.id.editText1, "13800000002");
        type(b, R.id.editText4, "123456");
        click(b, R.id.button1);
        waitUntil(b::isFinishing);
        assertEquals("2", pref(PreferenceKeys.memId));

        ThirdLoginActivity c = start(ThirdLoginActivity.class, null);
        type(c, R.id.editText1, "13800000003");
        type(c, R.id.editText4, "123456");
        click(c, R.id.button1);
        assertEquals(ABMainTabbar.class.getName(), started(c).getComponent().getClassName());
        assertTrue(c.isFinishing());
        assertEquals("3", pref(PreferenceKeys.memId));
    }

    @Test
    public void wrongPasswordOrShortPhoneRefused() {
        LoginActivity a = start(LoginActivity.class, null);
        type(a, R.id.editText1, "13800000001");
        type(a, R.id.editText4, "654321");
        click(a, R.id.button1);
        // A wrong password is reported by the server, so the test waits until textView2 becomes
        // visible before reading it.
        waitUntil(() -> a.findViewById(R.id.textView2).getVisibility() == View.VISIBLE);
        assertEquals("手机号或密码错误", text(a, R.id.textView2));
        // A 7-digit phone is refused before any request is made: the toast is checked without
        // waiting, and memId stays empty.
        type(a, R.id.editText1, "1380000");
        click(a, R.id.button1);
        assertEquals("请输11位手机号", lastToast());
        assertEquals("", pref(PreferenceKeys.memId));
    }

    @Test
    public void qqLoginThenBindPhone() {
        LoginActivity a = start(LoginActivity.class, null);
        // A new QQ account (textView6) has an empty mobilePhone, so login goes to
        // PhoneBindingActivity and carries the new memId.
        click(a, R.id.textView6);
        Intent toBind = started(a);
        assertEquals(PhoneBindingActivity.class.getName(), toBind.getComponent().getClassName());
        String memId = toBind.getStringExtra("memId");
        assertEquals("", member("memId", memId).get("mobilePhone"));

        PhoneBindingActivity p = start(PhoneBindingActivity.class, toBind);
        smsCode(p, "13900000004");
        click(p, R.id.button1);
        // The flow runs from phone binding to password binding and then to the tab bar. The bound
        // account's memId is saved, and the phone is written to its member row.
        PsdBindingActivity s = start(PsdBindingActivity.class, started(p));
        type(s, R.id.psd1, "abcdef");
        type(s, R.id.psd2, "abcdef");
        click(s, R.id.button1);
        assertEquals(ABMainTabbar.class.getName(), started(s).getComponent().getClassName());
        assertEquals(memId, pref(PreferenceKeys.memId));
        assertEquals("13900000004", member("memId", memId).get("mobilePhone"));

        // The QQ account now has a phone and goes straight in; a new WeChat account must bind one.
        LoginActivity b = start(LoginActivity.class, null);
        click(b, R.id.textView6);
        assertEquals(ABMainTabbar.class.getName(), started(b).getComponent().getClassName());
        // Logged out, the My tab's login with that QQ account comes back to the My tab showing it.
        PreferencesUtils.setPfValue(RuntimeEnvironment.getApplication(), PreferenceKeys.isLogin, "0", "String");
        PreferencesUtils.setPfValue(RuntimeEnvironment.getApplication(), PreferenceKeys.memId, "", "String");
        ABMainTabbar t = start(ABMainTabbar.class, null);
        t.getTabHost().setCurrentTab(4);
        ActivityController<Activity> my = tabContent(t);
        ThirdLoginActivity q = start(ThirdLoginActivity.class, started(my.get()));
        click(q, R.id.textView6);
        waitUntil(q::isFinishing);
        // The restart and resume bring the My tab back after the login screen finishes, and its
        // name view then shows the QQ member's nickname.
        my.pause().stop().restart().resume();
        waitUntil(() -> String.valueOf(member("memId", memId).get("nickName")).equals(text(my.get(), R.id.name)));
        ThirdLoginActivity c = start(ThirdLoginActivity.class, null);
        click(c, R.id.textView7);
        assertEquals(PhoneBindingActivity.class.getName(), started(c).getComponent().getClassName());
        // Exactly one member carries that qqOpenid, so the repeated QQ logins reused the account
        // rather than creating new ones.
        assertEquals(1, server.db.where("members", "qqOpenid", member("memId", memId).get("qqOpenid")).size());
    }

    @Test
    public void registerWithCodeAndAvatar() throws Exception {
        RegisterActivity a = start(RegisterActivity.class, null);
        smsCode(a, "13900000005");
        click(a, R.id.button1);
        Intent next = started(a);
        assertEquals("13900000005", next.getStringExtra("mobilePhone"));

        PerfectUserInfoActivity p = start(PerfectUserInfoActivity.class, next);
        click(p, R.id.user_img);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.bdtp).performClick();
        // Choosing the album entry starts a screen for result. That start also sits in the plain
        // started queue, and popping it keeps started(p) below from returning it.
        Intent album = shadowOf(p).getNextStartedActivityForResult().intent;
        nextStarted(p);
        File pic = File.createTempFile("avatar", ".png");
        Files.copy(Paths.get("stubs/server/files/pic2.png"), pic.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        // The picture from stubs/server/files/pic2.png goes into Bimp.tempSelectBitmap before the
        // result for request code 2 is delivered. After registering, the member's headUrl starts
        // with /files/up.
        Bimp.tempSelectBitmap.add(new ImageItem(pic.getPath(), BitmapFactory.decodeFile(pic.getPath())));
        shadowOf(p).receiveResult(album, 2, new Intent());

        type(p, R.id.ym, "新学员");
        type(p, R.id.psd1, "secret1");
        type(p, R.id.psd2, "secret1");
        // The first register request is refused: the screen shows the "注册失败" toast and stays open.
        // The second click succeeds and opens LoginActivity.
        refuseOnce("front/userInfoController.do?register", "该手机号已注册");
        click(p, R.id.button1);
        waitUntil(() -> "注册失败".equals(lastToast()));
        assertFalse(p.isFinishing());
        click(p, R.id.button1);
        assertEquals(LoginActivity.class.getName(), started(p).getComponent().getClassName());
        assertEquals("注册成功！", lastToast());
        Map<String, Object> m = member("mobilePhone", "13900000005");
        assertEquals("新学员", m.get("nickName"));
        assertEquals("secret1", m.get("password"));
        assertTrue(((String) m.get("headUrl")).startsWith("/files/up"));
    }

    @Test
    public void codeForKnownPhoneOrWrongCodeRefused() {
        RegisterActivity a = start(RegisterActivity.class, null);
        type(a, R.id.editText1, "13800000001");
        click(a, R.id.zfBtn);
        // Asking a code for an already registered phone is refused with a toast. A wrong code then
        // makes textView2 visible.
        waitUntil(() -> "该手机号已注册".equals(lastToast()));
        type(a, R.id.editText4, "000000");
        click(a, R.id.button1);
        assertEquals(View.VISIBLE, a.findViewById(R.id.textView2).getVisibility());
    }

    @Test
    public void resetForgottenPassword() {
        ForgetPsdActivity f = start(ForgetPsdActivity.class, null);
        smsCode(f, "13800000001");
        click(f, R.id.button1);
        GetNewPsdActivity g = start(GetNewPsdActivity.class, started(f));
        type(g, R.id.psd1, "newpass");
        type(g, R.id.psd2, "newpass");
        // The first reset is refused and both screens stay open. After the second,
        // GetNewPsdActivity finishes, ForgetPsdActivity has finished too, and member 1 has the new
        // password.
        refuseOnce("front/userInfoController.do?resetPassword", "该手机号未注册");
        click(g, R.id.button1);
        waitUntil(() -> "该手机号未注册".equals(lastToast()));
        assertFalse(g.isFinishing() || f.isFinishing());
        click(g, R.id.button1);
        waitUntil(g::isFinishing);
        assertTrue(f.isFinishing());
        assertEquals("newpass", member("memId", "1").get("password"));
    }
}
