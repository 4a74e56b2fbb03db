package app.core.base.util;

import android.widget.ImageView;

import com.branezo.liveapp.MyApplication;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * Loads images into views with Glide, and downloads them into Glide's cache.
 */
public class ImageDownloader {

    public static void load(ImageView view, String url) {
        Glide.with(view).load(url).into(view);
    }

    public static void load(ImageView view, String url, int placeholderRes, int errorRes) {
        Glide.with(view).load(url).placeholder(placeholderRes).error(errorRes).into(view);
    }

    public static void loadRounded(ImageView view, String url, int placeholderRes, int radiusPx) {
        Glide.with(view).load(url).placeholder(placeholderRes).error(placeholderRes)
                .transform(new CenterCrop(), new RoundedCorners(Math.max(radiusPx, 1))).into(view);
    }

    public static void loadImage(ImageView view, String localPath) {
        Glide.with(view).load(localPath == null ? null : new File(localPath)).into(view);
    }

    /** A round local drawable of the given size. */
    public static void loadLocal(ImageView view, int drawableRes, float sizePx) {
        Glide.with(view).load(drawableRes).apply(RequestOptions.circleCropTransform().override((int) sizePx)).into(view);
    }

    /** A round image of the given size, the placeholder while it loads or when it fails. */
    public static void loadUrl(ImageView view, String url, int placeholderRes, float sizePx) {
        Glide.with(view).load(url).placeholder(placeholderRes).error(placeholderRes)
                .transform(new CircleCrop()).override((int) sizePx).into(view);
    }

    /** Blocking: the downloaded file, or null on failure. */
    public static File download(String url) {
        try {
            return Glide.with(MyApplication.instance).asFile().load(url).submit().get();
        } catch (Exception e) {
            return null;
        }
    }

}
