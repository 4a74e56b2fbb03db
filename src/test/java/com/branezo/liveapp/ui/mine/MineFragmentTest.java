/*
 * Drives the Mine tab of MainActivity under Robolectric against the test server from
 * ServerTestCase. It checks what the tab shows and where its entries lead for a logged-out user, a
 * logged-in user, a user without a password and a user with an empty nickname. open() builds the
 * activity on page index 4, drains the main looper and finds the attached MineFragment. It also
 * stores the activity in main, which click() and every later tap read, so open() must run first in
 * each test. tap() drains the looper after each click so that posted work has run before started
 * intents or toasts are read.
 */
package com.branezo.liveapp.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.branezo.liveapp.MyApplication;
import com.branezo.liveapp.R;
import com.branezo.liveapp.ServerTestCase;
import com.branezo.liveapp.ui.MainActivity;
import com.branezo.liveapp.ui.mine.model.LoginResponse;
import com.branezo.liveapp.ui.mine.subactivity.AboutUsActivity;
import com.branezo.liveapp.ui.mine.subactivity.SetPasswordActivity;
import com.branezo.liveapp.ui.mine.subactivity.SettingsActivity;
import com.branezo.liveapp.ui.mine.viewmodel.UserViewModel;
import com.branezo.liveapp.widget.alertDialog.BaseDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.common.core.base.net.ApiClient;
import app.common.core.util.KeyValueStore;

public class MineFragmentTest extends ServerTestCase {

    /**
     * Activity built by the latest open(); it stays null until open() runs, and click() reads
     * started intents from it.
     */
    private MainActivity main;

    private MineFragment open() {
        // setup() takes the activity through create, start and resume, so the fragment is attached
        // before the looper is drained.
        main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("extra_page_index", 4)).setup().get();
        // Runs the queued main-looper work so fragment transactions have committed before the
        // fragment list is scanned.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) return (MineFragment) f;
        }
        throw new AssertionError("no mine tab");
    }

    /** What Glide was asked to show in the view. */
    private static Object shown(ImageView view) throws Exception {
        // The tag under Glide's custom-view-target id holds the load request, and its model field
        // is private, so it is read by reflection; a view Glide never loaded has no tag, and
        // getClass then throws.
        Object request = view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(request);
    }

    private static void tap(View view) {
        // performClick runs the listener synchronously, and idle() then runs anything that
        // listener posted.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view and returns the name of the screen it started. */
    private String click(int id) {
        tap(main.findViewById(id));
        // getNextStartedActivity consumes the intent, so each call sees only the activities
        // started since the previous call.
        Intent next = shadowOf(main).getNextStartedActivity();
        // The regex drops everything up to the last dot, so a short class name such as
        // .ui.LoginActivity becomes LoginActivity; null means the tap started nothing.
        return next == null ? null : next.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    @Test
    public void loggedOutShowsLoginEntryAndGatesEntries() throws Exception {
        MineFragment mine = open();
        // With no user, Glide is handed an integer model instead of the server's icon URL.
        assertEquals(2131230956, shown(mine.iconMine));
        assertEquals("登录/注册", mine.tvLoginOrRegister.getText().toString());
        assertEquals(View.GONE, mine.tvUserSignature.getVisibility());
        assertEquals("签到", mine.tvSignIn.getText().toString());
        assertEquals("LoginActivity", click(R.id.user_info));
        // Each gated entry must both redirect to login and show the login-required toast; reset()
        // clears the previous toast so a stale one cannot pass the check.
        for (int id : new int[]{R.id.tv_sign_in, R.id.tv_earn_coin, R.id.browsingHistory, R.id.mySubscribe}) {
            ShadowToast.reset();
            assertEquals("LoginActivity", click(id));
            assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void loggedInShowsProfileAndLevelAndSignsIn() throws Exception {
        login("13800000001");
        MineFragment mine = open();
        // The coin count arriving from the server marks the profile as loaded, and the name,
        // signature and level checks below depend on it.
        waitFor(() -> "100".contentEquals(mine.tvCoin.getText()));
        assertEquals(server.user("13800000001").get("iconUrl").getAsString(), shown(mine.iconMine));
        assertEquals("球迷小王", mine.tvLoginOrRegister.getText().toString());
        assertEquals("热爱足球", mine.tvUserSignature.getText().toString());
        assertEquals("Lv.1", mine.tvLevel.getText().toString());
        assertEquals(100, mine.mLevelProgressBar.getMax());
        // The red dot shows before signing in and must be gone after a successful sign-in.
        assertEquals(View.VISIBLE, mine.redDot.getVisibility());

        // Signing in stays on the tab, so no activity is started.
        assertEquals(null, click(R.id.tv_sign_in));
        waitFor(() -> mine.tvSignIn.isSelected());
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已签到", mine.tvSignIn.getText().toString());
        assertEquals(View.GONE, mine.redDot.getVisibility());
        assertEquals(String.valueOf(server.gold("13800000001")), mine.tvCoin.getText().toString());
        // Advances the looper clock two seconds so work posted with a delay has run before the
        // level text and the progress bar are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        JsonObject user = server.user("13800000001");
        // get returns JsonElements whose toString gives the raw JSON number, so with score 10 and
        // levelScore 100 the expected text is 10/100.
        assertEquals(user.get("score") + "/" + user.get("levelScore"), mine.tvLevelProgress.getText().toString());
        assertEquals(user.get("score").getAsInt(), mine.mLevelProgressBar.getProgress());
        // A second tap is refused with the already-signed-in toast.
        click(R.id.tv_sign_in);
        assertEquals("今天已经签到过了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void entriesOpenTheirScreens() {
        login("13800000001");
        MineFragment mine = open();
        // Waiting for the nickname makes sure the entries act as logged in rather than redirecting
        // to login.
        waitFor(() -> "球迷小王".contentEquals(mine.tvLoginOrRegister.getText()));
        assertEquals("EditUserInfoActivity", click(R.id.user_info));
        assertEquals("SettingsActivity", click(R.id.icon_setting));
        assertEquals("TaskActivity", click(R.id.tv_earn_coin));
        assertEquals("BrowsingHistoryActivity", click(R.id.browsingHistory));
        assertEquals("MySubscribeActivity", click(R.id.mySubscribe));
        assertEquals("PushSettingsActivity", click(R.id.pushSetting));
        assertEquals("FeedBackActivity", click(R.id.feedBack));
        tap(main.findViewById(R.id.aboutUs));
        // Robolectric does not launch started activities itself, so AboutUsActivity is built from
        // the captured intent.
        Activity about = Robolectric.buildActivity(AboutUsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("关于我们", ((TextView) about.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("当前版本 V1.1.2", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        ShadowToast.reset();
        click(R.id.settingItem_version);
        waitFor(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void userWithoutPasswordIsOfferedToSetOne() {
        // Logs this user in by hand: request a verification token, request a login SMS code with
        // it, read the code the server recorded, log in with it, and store the token under
        // key_token so the app sees a session.
        String mobile = "13800000003";
        UserViewModel model = new UserViewModel();
        model.getVerTokenResult();
        model.getSmsCodeResult();
        model.requestVerToken(mobile);
        waitFor(() -> model.verTokenResult.getValue() != null);
        model.requestSmsCode(mobile, model.verTokenResult.getValue().getChet(), UserViewModel.SmsCodeType.LOGIN);
        // The wait ends once the server has recorded a code for this number.
        waitFor(() -> server.smsCode(mobile, 3) != null);
        LoginResponse response = new ApiClient().login(mobile, server.smsCode(mobile, 3), 1, null, null).blockingFirst().getData();
        KeyValueStore.put("key_token", response.getToken());

        open();
        // For this user a set-password dialog appears by itself once the tab loads, so the test
        // waits for it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        BaseDialog dialog = (BaseDialog) ShadowDialog.getLatestDialog();
        assertEquals("设置密码", dialog.tvTitle.getText().toString());
        tap(dialog.tvConfirm);
        assertEquals(SetPasswordActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The settings screen offers the same path through its password item.
        tap(main.findViewById(R.id.icon_setting));
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("设置密码", settings.settingItemPassword.tvTitle.getText().toString());
        tap(settings.settingItemPassword);
        assertEquals(SetPasswordActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyNicknameIsFetchedOnce() {
        login("13800000004");
        MineFragment mine = open();
        AtomicInteger answers = new AtomicInteger();
        mine.viewModel.getUserInfo().observeForever(r -> answers.incrementAndGet());
        // Counts user-info answers and waits for the first one plus the level info.
        waitFor(() -> answers.get() > 0 && mine.viewModel.levelInfoUpdate.getValue() != null);
        long end = System.currentTimeMillis() + 1000;
        // Then waits one more second of wall time; a count of exactly 1 shows that an empty
        // nickname does not trigger repeated fetches.
        waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(1, answers.get());
        // The session survives the empty nickname, and the signature line stays visible.
        assertTrue(MyApplication.instance.isLoggedIn());
        assertEquals(View.VISIBLE, mine.tvUserSignature.getVisibility());
    }
}
