package app.lib.core.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Puts a loaded logo into a TextView as a compound drawable of sizePx at position (0 left, 1 top,
 * 2 right, 3 bottom), or the placeholder when the load fails. Glide may call back off the main
 * thread, so the view is changed through post.
 */
public class LogoLoadListener implements RequestListener<Bitmap> {
    public TextView textView;
    public int placeholderRes;
    public int sizePx;
    public int position;

    public LogoLoadListener(TextView textView, int placeholderRes, int sizePx, int position) {
        this.textView = textView;
        this.placeholderRes = placeholderRes;
        this.sizePx = sizePx;
        this.position = position;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        textView.post(() -> setDrawable(ContextCompat.getDrawable(textView.getContext(), placeholderRes)));
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        textView.post(() -> setDrawable(new BitmapDrawable(textView.getResources(), resource)));
        return false;
    }

    public void setDrawable(Drawable drawable) {
        if (drawable != null) {
            drawable.setBounds(0, 0, sizePx, sizePx);
        }
        Drawable[] drawables = textView.getCompoundDrawables();
        drawables[position] = drawable;
        textView.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }
}
