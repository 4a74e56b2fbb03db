/*
 * A clickable text span that opens a fixed web page in BaseWebViewActivity under the privacy
 * title. The Fragment constructor only resolves the fragment's context, so it must be called while
 * the fragment is attached.
 */
package app.common.core.ui.user.span;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.branezo.liveapp.R;
import com.branezo.liveapp.ui.web.BaseWebViewActivity;

import app.common.core.util.ResourceUtils;

/**
 * The "《隐私政策》" link of the login and register screens: opens the privacy policy page.
 */
public class PrivacyPolicySpan extends ClickableSpan {

    private final Context context;

    public PrivacyPolicySpan(Fragment fragment) {
        this(fragment.requireContext());
    }

    public PrivacyPolicySpan(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(@NonNull View widget) {
        // Starts from the context captured at construction, not from the clicked widget, with
        // false as the web screen's last argument.
        BaseWebViewActivity.start(context, "http://h5-staging.example/user/agreement/ys", ResourceUtils.getString(R.string.title_privacy), false);
    }
}
