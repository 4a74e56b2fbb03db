// Stand-in for PictureSelector 2.x (picker library, not served): opens the system picker or camera and
// turns its answer into files in the app's cache.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * An answer is always read with the options of the latest forResult, so a second request made
 * before the first answer arrives changes how that answer is read.
 */
public final class PictureSelector {
    static PictureSelectionModel lastRequest;
    final Activity activity;
    final Fragment fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.requireActivity(), fragment);
    }

    /**
     * chooseMode is ignored, and the request always asks for images, whereas the library uses it
     * to choose the kind of media shown.
     */
    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(this, false);
    }

    public PictureSelectionModel openCamera(int chooseMode) {
        return new PictureSelectionModel(this, true);
    }

    /** The files of the last request's answer: the camera's photo, or the picked images (up to maxSelectNum). */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        PictureSelectionModel request = lastRequest;
        if (data == null || request == null) return result;
        File dir = new File(request.appContext.getCacheDir(), "picture_selector");
        dir.mkdirs();
        try {
            if (request.camera) {
                Bundle extras = data.getExtras();
                Bitmap photo = extras == null ? null : (Bitmap) extras.get("data");
                if (photo != null) {
                    String name = request.cameraFileName != null ? request.cameraFileName : System.currentTimeMillis() + ".png";
                    File file = new File(dir, name);
                    try (OutputStream out = new FileOutputStream(file)) {
                        photo.compress(Bitmap.CompressFormat.PNG, 100, out);
                    }
                    result.add(media(request, file));
                }
                return result;
            }
            List<Uri> uris = new ArrayList<>();
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            for (int i = 0; i < uris.size() && result.size() < request.maxSelectNum; i++) {
                Uri uri = uris.get(i);
                String segment = uri.getLastPathSegment() == null ? "image" : uri.getLastPathSegment();
                File file = new File(dir, System.currentTimeMillis() + "_" + i + "_" + segment.replaceAll("[^A-Za-z0-9._-]", "_"));
                try (InputStream in = request.appContext.getContentResolver().openInputStream(uri);
                     OutputStream out = new FileOutputStream(file)) {
                    if (in == null) throw new IOException("cannot open " + uri);
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                }
                result.add(media(request, file));
            }
        } catch (IOException e) {
            result.clear();
        }
        // Too few picks empty the whole list here, while the library's own picker does not let the
        // user finish below minSelectNum.
        if (result.size() < request.minSelectNum) result.clear();
        return result;
    }

    private static LocalMedia media(PictureSelectionModel request, File file) {
        LocalMedia media = new LocalMedia();
        media.setPath(file.getAbsolutePath());
        media.setCompressed(request.compress);
        if (request.compress) media.setCompressPath(file.getAbsolutePath());
        return media;
    }
}
