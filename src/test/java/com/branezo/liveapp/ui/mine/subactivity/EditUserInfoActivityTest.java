/*
 * Drives EditUserInfoActivity against the test server: an avatar uploaded from a picked file,
 * nickname and signature edits through their editor screens, a one-time gender choice, and
 * rollback when a change fails. open() logs a user in and waits until the nickname item has
 * content, which marks the profile as loaded. edit() runs an editor round trip by hand: tap the
 * item, build the editor from the started-for-result intent, type, save, and pass the result back
 * only if the editor finished. Assertions compare the item text, the server's user record and
 * MyApplication's cached userInfo.
 */
package com.branezo.liveapp.ui.mine.subactivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.branezo.liveapp.MyApplication;
import com.branezo.liveapp.ServerTestCase;
import com.branezo.liveapp.widget.SettingItem;
import com.branezo.liveapp.widget.alertDialog.BaseDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class EditUserInfoActivityTest extends ServerTestCase {

    private EditUserInfoActivity open(String mobile) {
        login(mobile);
        EditUserInfoActivity activity = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
        waitFor(() -> !activity.settingItemNick.getContent().isEmpty());
        return activity;
    }

    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String nick(String mobile) {
        // Reads the nickname stored on the server, independent of what the screen shows.
        return server.user(mobile).get("nickName").getAsString();
    }

    /** Taps the item, types text into the editor it opens, saves, and hands the editor's answer back. */
    private static Activity edit(EditUserInfoActivity activity, SettingItem item, Class<? extends Activity> editor, String text) {
        tap(item);
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        Activity screen = Robolectric.buildActivity(editor, started.intent).setup().get();
        // Only the two editor classes are handled; any other class fails the cast to
        // EditSignatureActivity.
        android.widget.EditText input = screen instanceof EditNickActivity ? ((EditNickActivity) screen).editNick : ((EditSignatureActivity) screen).editSignature;
        input.setText(text);
        tap(screen.findViewById(com.branezo.liveapp.R.id.tv_right));
        // An editor that refuses the text stays open, so no result goes back and the item keeps
        // its old value.
        if (screen.isFinishing()) {
            // Robolectric does not deliver results between activities itself, so the editor's
            // result code and intent are fed to the caller here.
            shadowOf(activity).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        }
        return screen;
    }

    @Test
    public void avatarIsPickedUploadedAndServedBack() throws Exception {
        EditUserInfoActivity activity = open("13800000001");
        tap(activity.settingItemIcon);
        IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File photo = File.createTempFile("photo", ".jpg");
        byte[] bytes = "jpeg bytes of the picked photo".getBytes();
        Files.write(photo.toPath(), bytes);
        // Answers the picker with a file URI; the activity reads that file and uploads it.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitFor(() -> "头像已上传，等待审核".equals(ShadowToast.getTextOfLatestToast()));

        String url = server.user("13800000001").get("iconUrl").getAsString();
        // The new URL is cached on MyApplication, while the item shows a pending-review label
        // instead of the picture.
        assertEquals(url, MyApplication.instance.userInfo.getIconUrlNew());
        assertEquals("头像审核中", activity.settingItemIcon.getContent());
        // Downloading the served URL must return exactly the bytes written, which shows the upload
        // was stored unchanged.
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }

    @Test
    public void nicknameAndSignatureAreSavedAndShown() {
        EditUserInfoActivity activity = open("13800000001");
        edit(activity, activity.settingItemNick, EditNickActivity.class, "夜猫子球迷");
        waitFor(() -> "昵称修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // A saved nickname appears in three places: the server record, the item content and the
        // cached userInfo.
        assertEquals("夜猫子球迷", nick("13800000001"));
        assertEquals("夜猫子球迷", activity.settingItemNick.getContent());
        assertEquals("夜猫子球迷", MyApplication.instance.userInfo.getNickName());

        edit(activity, activity.settingItemSignature, EditSignatureActivity.class, "只看不说");
        waitFor(() -> "签名修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("只看不说", server.user("13800000001").get("motto").getAsString());
        assertEquals("只看不说", activity.settingItemSignature.getContent());
    }

    @Test
    public void editorsRefuseBlankShortAndClearedText() {
        EditUserInfoActivity activity = open("13800000001");
        // Whitespace-only text counts as empty.
        EditNickActivity nick = (EditNickActivity) edit(activity, activity.settingItemNick, EditNickActivity.class, "   ");
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        nick.editNick.setText("abc");
        // The counter shows the current length over the limit of 20.
        assertEquals("3/20", nick.tvLength.getText().toString());
        tap(nick.tvRight);
        // Three characters is below the minimum of four.
        assertEquals("昵称不能少于4个字符", ShadowToast.getTextOfLatestToast());
        // The clear button empties the field, which brings back the empty-text refusal.
        tap(nick.findViewById(com.branezo.liveapp.R.id.iv_clear));
        tap(nick.tvRight);
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        // Every refusal keeps the editor open.
        assertFalse(nick.isFinishing());

        EditSignatureActivity signature = (EditSignatureActivity) edit(activity, activity.settingItemSignature, EditSignatureActivity.class, "");
        assertEquals("签名不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals("0/20", signature.tvLength.getText().toString());
        assertFalse(signature.isFinishing());
        // None of the refused edits reached the server.
        assertEquals("球迷小王", nick("13800000001"));
    }

    @Test
    public void genderIsChosenOnceWithConfirm() {
        EditUserInfoActivity activity = open("13800000002");
        // A user with no gender set shows the unset label.
        assertEquals("未设置", activity.settingItemGender.getContent());
        tap(activity.settingItemGender);
        // Idles 100 ms so the dialog's list has laid out its rows before they are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The option list is the first child of the dialog content's root view, and child 1 is its
        // second option.
        ViewGroup root = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        RecyclerView list = (RecyclerView) root.getChildAt(0);
        tap(list.getChildAt(1));
        tap(((BaseDialog) ShadowDialog.getLatestDialog()).tvConfirm);
        waitFor(() -> "性别修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The second option is stored as gender 2 on the server and shown as female.
        assertEquals(2, server.user("13800000002").get("gender").getAsInt());
        assertEquals("女", activity.settingItemGender.getContent());
        // Once set, the item is marked selected, and later taps only toast that gender cannot be
        // changed.
        assertTrue(activity.settingItemGender.isSelected());
        tap(activity.settingItemGender);
        assertEquals("性别设置后不可修改", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedChangePutsBackItsOwnItem() {
        login("13800000001");
        // After server.reset() the stored token is no longer accepted, so the screen finishes
        // itself and the app is logged out.
        server.reset();
        EditUserInfoActivity stale = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
        waitFor(stale::isFinishing);
        assertFalse(MyApplication.instance.isLoggedIn());

        EditUserInfoActivity activity = open("13800000001");
        edit(activity, activity.settingItemNick, EditNickActivity.class, "篮球老李");
        // A nickname the server reports as taken leaves the item showing the old nickname.
        waitFor(() -> "昵称已被占用".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("球迷小王", activity.settingItemNick.getContent());

        // Resetting mid-session makes the signature save fail as logged out; only the signature
        // item is put back, and the nickname item stays as it was.
        server.reset();
        edit(activity, activity.settingItemSignature, EditSignatureActivity.class, "换个签名");
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("热爱足球", activity.settingItemSignature.getContent());
        assertEquals("球迷小王", activity.settingItemNick.getContent());
    }
}
