/*
 * Drives FeedBackActivity's form against the test server: content with a character counter, a
 * contact method chosen from a bottom list dialog, up to three images from the camera or the
 * gallery, submission, and the refusals before it. imagePaths holds the picked paths and, while
 * there is room, a trailing empty string that backs the add slot. addImages taps that last slot,
 * chooses a source in the dialog and answers the started picker by hand with the given data.
 * file() writes small files with known bytes into the app's files directory so uploads can be
 * compared byte for byte when the server serves them back.
 */
package com.branezo.liveapp.ui.mine.subactivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.branezo.liveapp.R;
import com.branezo.liveapp.ServerTestCase;
import com.branezo.liveapp.ui.mine.viewbinder.FeedBackPreviewImageViewBinder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.core.common.widget.dialog.ContactMethodDialog;

public class FeedBackActivityTest extends ServerTestCase {

    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps an option of the bottom list dialog shown last. */
    static void pick(int option) {
        ContactMethodDialog d = (ContactMethodDialog) ShadowDialog.getLatestDialog();
        // The option list is the second child of the dialog title's parent.
        RecyclerView list = (RecyclerView) ((ViewGroup) d.tvTitle.getParent()).getChildAt(1);
        // Options are addressed by adapter position; in these tests 3 picks email and 1 picks
        // phone.
        click(list.findViewHolderForAdapterPosition(option).itemView);
    }

    static FeedBackPreviewImageViewBinder.ViewHolder preview(FeedBackActivity a, int i) {
        // Idles first so the preview list has rebound after the latest change.
        shadowOf(Looper.getMainLooper()).idle();
        return (FeedBackPreviewImageViewBinder.ViewHolder) a.rvPreview.findViewHolderForAdapterPosition(i);
    }

    /** Taps the add slot, picks gallery (0) or camera (1) and answers the started picker with data. */
    static Intent addImages(FeedBackActivity a, int source, Intent data) {
        // The last preview is the add slot, because imagePaths ends with its empty entry while
        // room is left.
        click(preview(a, a.imagePaths.size() - 1).ivPreview);
        pick(source);
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, data);
        shadowOf(Looper.getMainLooper()).idle();
        return request.intent;
    }

    static File file(FeedBackActivity a, String name, int... bytes) throws Exception {
        File f = new File(a.getFilesDir(), name);
        byte[] data = new byte[bytes.length];
        // Each int is narrowed to a byte, so only its low eight bits are kept.
        for (int i = 0; i < bytes.length; i++) data[i] = (byte) bytes[i];
        Files.write(f.toPath(), data);
        return f;
    }

    @Test
    public void submitsContentContactAndUpToThreeImages() throws Exception {
        login("13800000001");
        ActivityController<FeedBackActivity> controller = Robolectric.buildActivity(FeedBackActivity.class).setup();
        FeedBackActivity a = controller.get();
        a.editFeedBack.setText("画面卡顿");
        // The counter counts characters out of 500, so four characters give 4/500.
        assertEquals("4/500", a.tvInputCount.getText().toString());
        click(a.tvContactMethod);
        pick(3);
        assertEquals("邮箱", a.tvContactMethod.getText().toString());
        // Choosing email switches the field to plain text input.
        assertEquals(InputType.TYPE_CLASS_TEXT, a.editContactMethod.getInputType());
        a.editContactMethod.setText("fan@mail.com");

        // The camera answers with a 4x4 bitmap in the data extra, which fills the first of the
        // three places.
        Intent camera = addImages(a, 1, new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // two places are left, so the third picked file is dropped and the add slot goes
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(file(a, "a.png", 1, 2)));
        clip.addItem(new ClipData.Item(Uri.fromFile(file(a, "b.png", 3))));
        clip.addItem(new ClipData.Item(Uri.fromFile(file(a, "c.png", 4))));
        Intent picked = new Intent();
        picked.setClipData(clip);
        Intent gallery = addImages(a, 0, picked);
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // Three entries now: the camera image, a.png and b.png, with no empty add slot.
        assertEquals(3, a.imagePaths.size());
        assertTrue(a.imagePaths.get(2).endsWith("b.png"));
        // Removing the first image shifts the others down and brings the empty add slot back at
        // the end, where no remove button is shown.
        click(preview(a, 0).ivRemove);
        assertTrue(a.imagePaths.get(0).endsWith("a.png"));
        assertEquals("", a.imagePaths.get(2));
        assertEquals(View.GONE, preview(a, 2).ivRemove.getVisibility());

        click(a.findViewById(R.id.tv_commit));
        waitFor(() -> "提交成功，感谢您的反馈".equals(ShadowToast.getTextOfLatestToast()));
        // Contact type 3 is the email method chosen above; only two images went out, a.png and
        // b.png, and the second served file holds b.png's single byte 3.
        JsonObject feedback = server.feedback().get(0);
        assertEquals("画面卡顿", feedback.get("content").getAsString());
        assertEquals("3", feedback.get("contactType").getAsString());
        assertEquals("fan@mail.com", feedback.get("contact").getAsString());
        JsonArray images = feedback.getAsJsonArray("images");
        assertEquals(2, images.size());
        try (InputStream in = new URL(images.get(1).getAsString()).openStream()) {
            assertArrayEquals(new byte[]{3}, in.readAllBytes());
        }
        // A successful submit clears the form back to a single empty add slot.
        assertEquals("", a.editFeedBack.getText().toString());
        assertEquals("0/500", a.tvInputCount.getText().toString());
        assertEquals("", a.editContactMethod.getText().toString());
        assertEquals(Collections.singletonList(""), a.imagePaths);
        // a recreated screen is not handed the answers again: nothing goes out twice, no toast again
        ShadowToast.reset();
        controller.recreate();
        // One second of wall time lets any repeated upload or toast from the recreated screen
        // arrive before the counts are checked.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals(1, server.feedback().size());
    }

    @Test
    public void refusesWithoutLoginEmptyContentAndBadContacts() {
        // Built without a login, so submitting redirects to LoginActivity.
        FeedBackActivity a = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        a.editFeedBack.setText("建议");
        click(a.findViewById(R.id.tv_commit));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        login("13800000001");
        // Whitespace-only content is refused.
        a.editFeedBack.setText(" ");
        click(a.findViewById(R.id.tv_commit));
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        a.editFeedBack.setText("建议");
        click(a.tvContactMethod);
        pick(1);
        assertEquals(InputType.TYPE_CLASS_PHONE, a.editContactMethod.getInputType());
        // Phone input is cut to eleven characters, so a 13-digit entry keeps its first eleven.
        a.editContactMethod.setText("1380000000123");
        assertEquals("13800000001", a.editContactMethod.getText().toString());
        // A ten-digit number starting with 2 is refused as a phone number.
        a.editContactMethod.setText("2380000000");
        click(a.findViewById(R.id.tv_commit));
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        click(a.tvContactMethod);
        // Switching the contact method clears the typed contact.
        pick(3);
        assertEquals("", a.editContactMethod.getText().toString());
        // An address with no domain suffix is refused as an email.
        a.editContactMethod.setText("fan@mail");
        click(a.findViewById(R.id.tv_commit));
        assertEquals("请输入正确的邮箱地址", ShadowToast.getTextOfLatestToast());
        // None of the refused submits reached the server.
        assertTrue(server.feedback().isEmpty());
    }
}
