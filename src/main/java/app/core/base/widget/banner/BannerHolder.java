package app.core.base.widget.banner;

import android.content.Context;
import android.view.View;

/**
 * One page of a CustomBannerView: createView makes the page's view, bind fills it for a page.
 */
public interface BannerHolder<T> {

    View createView(Context context);

    void bind(Context context, int position, T data);
}
