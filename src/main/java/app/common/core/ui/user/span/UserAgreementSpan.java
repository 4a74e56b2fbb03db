/*
 * A clickable text span that opens a fixed web page in BaseWebViewActivity under the protocol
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
 * The "《用户协议》" link of the login and register screens: opens the user agreement page.
 */
public class UserAgreementSpan extends ClickableSpan {

    private final Context context;

    public UserAgreementSpan(Fragment fragment) {
        this(fragment.requireContext());
    }

    public UserAgreementSpan(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(@NonNull View widget) {
        // Starts from the context captured at construction, not from the clicked widget, with
        // false as the web screen's last argument.
        BaseWebViewActivity.start(context, "http://h5-staging.example/user/agreement/xy", ResourceUtils.getString(R.string.title_protocol), false);
    }
}
