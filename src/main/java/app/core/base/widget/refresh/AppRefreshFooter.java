/*
 * A ClassicsFooter with only the context constructor, so it can be created in code but not
 * inflated from XML.
 */
package app.core.base.widget.refresh;

import android.content.Context;

import com.scwang.smart.refresh.footer.ClassicsFooter;

/**
 * The app's load-more footer.
 */
public class AppRefreshFooter extends ClassicsFooter {

    public AppRefreshFooter(Context context) {
        super(context);
    }
}
