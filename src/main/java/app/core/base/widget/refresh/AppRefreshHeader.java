/*
 * A ClassicsHeader with only the context constructor, so it can be created in code but not
 * inflated from XML.
 */
package app.core.base.widget.refresh;

import android.content.Context;

import com.scwang.smart.refresh.header.ClassicsHeader;

/**
 * The app's pull-to-refresh header.
 */
public class AppRefreshHeader extends ClassicsHeader {

    public AppRefreshHeader(Context context) {
        super(context);
    }
}
