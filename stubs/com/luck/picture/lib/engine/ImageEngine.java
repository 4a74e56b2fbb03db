// Stand-in for PictureSelector 2.x (picker library, not served): how the picker would load images. The
// stand-in opens the system picker, which shows its own images, so it keeps the engine and does not call it.
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

public interface ImageEngine {
    void loadImage(Context context, String url, ImageView imageView);

    void loadGridImage(Context context, String url, ImageView imageView);
}
