/*
 * Holds one ImageEngine without state that loads images with Glide through the context it is
 * passed. getInstance and create both return that same object.
 */
package app.core.common.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;

/**
 * The image engine handed to PictureSelector: Glide loads the picker's images.
 */
public class ImageEngineFactory {

    private static final ImageEngine ENGINE = new ImageEngine() {
        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadGridImage(Context context, String url, ImageView imageView) {
            // Grid thumbnails are centre-cropped to fill their cells, while loadImage applies no
            // transform.
            Glide.with(context).load(url).centerCrop().into(imageView);
        }
    };

    public static ImageEngine getInstance() {
        return ENGINE;
    }

    public static ImageEngine create() {
        return ENGINE;
    }
}
