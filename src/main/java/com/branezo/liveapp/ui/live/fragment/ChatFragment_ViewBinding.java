/*
 * Binds the chat fragment's views and click handlers onto a ChatFragment instance, writing each
 * found view straight into the target's fields. The constructor looks up every view under source,
 * and four of them get debounced click listeners that read target fields only at click time, so
 * those fields need to be set just by the time a click happens. The four listener views are also
 * kept in this object's own fields so unbind() can detach their listeners after nulling the
 * target's view fields. unbind() can run once per binding.
 */
package com.branezo.liveapp.ui.live.fragment;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branezo.keyborad.EmotionLayout;
import com.branezo.liveapp.MyApplication;
import com.branezo.liveapp.R;
import com.branezo.liveapp.ui.mine.subactivity.LoginActivity;
import com.branezo.liveapp.widget.GiftInputLayout;
import com.youqiu.marqueeview.MarqueeView;

import lib.live.app.ui.live.chat.ShieldCheckListener;
import lib.live.app.util.DensityUtils;
import app.common.core.util.ToastUtils;
import lib.live.app.widget.ShieldPopup;

import java.util.Objects;

public class ChatFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind(); a null value here is how a second unbind()
     * call is detected.
     */
    public ChatFragment target;

    /**
     * These four view fields hold the clickable views so unbind() can clear their listeners; the
     * close-notice view has no matching field on target.
     */
    public View viewShield;

    public View viewGift;

    public View viewScrollToBottom;

    public View viewCloseNotice;

    public ChatFragment_ViewBinding(final ChatFragment target, View source) {
        this.target = target;

        View view;
        // Each findRequiredViewAsType call throws if the id is missing from source or the view is
        // the wrong class, naming the quoted field in the message, so a layout change shows up
        // here at bind time.
        target.mRoot = Utils.findRequiredViewAsType(source, R.id.rl_livefragment, "field 'mRoot'", RelativeLayout.class);
        target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", MarqueeView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.inputLayout = Utils.findRequiredViewAsType(source, R.id.input_layout, "field 'inputLayout'", CardView.class);
        target.emotionLayout = Utils.findRequiredViewAsType(source, R.id.emotion_layout, "field 'emotionLayout'", EmotionLayout.class);
        target.ivEmotion = Utils.findRequiredViewAsType(source, R.id.iv_emotion, "field 'ivEmotion'", ImageView.class);
        target.editChat = Utils.findRequiredViewAsType(source, R.id.edit_chat, "field 'editChat'", EditText.class);
        // The gift icon is cast only to check its type; the result is not stored on target, and
        // the view is kept in viewGift for the listener and for unbind().
        view = Utils.findRequiredView(source, R.id.iv_gift, "field 'ivGift' and method 'onClickGift'");
        Utils.castView(view, R.id.iv_gift, "field 'ivGift'", ImageView.class);
        viewGift = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                // Sending gifts needs a logged-in user
                if (!MyApplication.instance.isLoggedIn()) {
                    // A logged-out user gets a toast and is sent to LoginActivity, and the gift
                    // panel is left as it was.
                    ToastUtils.show(R.string.toast_login_first);
                    LoginActivity.start(target.getActivity());
                } else {
                    // keyboardHelper.hideAll() runs before the gift panel is made visible, and the
                    // gift list is requested after that.
                    target.keyboardHelper.hideAll();
                    target.giftInputLayout.setVisibility(View.VISIBLE);
                    target.messageViewModel.requestGiftList();
                }
            }
        });
        // Bound after the gift listener is set, which works because that listener reads
        // giftInputLayout only when clicked, after the constructor has returned.
        target.giftInputLayout = Utils.findRequiredViewAsType(source, R.id.gift_input_layout, "field 'giftInputLayout'", GiftInputLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_shield, "field 'ivShield' and method 'onShieldClick'");
        target.ivShield = Utils.castView(view, R.id.iv_shield, "field 'ivShield'", ImageView.class);
        viewShield = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                ShieldPopup popup = new ShieldPopup(target.getActivity());
                // getLocationInWindow fills location with the icon's x and y in window
                // coordinates; the popup's top-start corner is then placed dp2px(10) left of and
                // dp2px(100) above that point.
                int[] location = new int[2];
                target.ivShield.getLocationInWindow(location);
                Log.w(target.TAG, "onShieldClick:" + location[0] + ";" + location[1]);
                popup.showAtLocation(target.ivShield, Gravity.TOP | Gravity.START,
                        location[0] - DensityUtils.dp2px(10.0F), location[1] - DensityUtils.dp2px(100.0F));
                // The icon stays selected while the popup is open. Dismissing the popup calls
                // target.resetShield().
                target.ivShield.setSelected(true);
                // The check listener is given the fragment itself as its target.
                popup.setOnCheckListener(new ShieldCheckListener(target));
                popup.setOnDismissListener(() -> target.resetShield());
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_scroll_bottom, "field 'btnScrollToBottom' and method 'onClickScrollBottom'");
        target.btnScrollToBottom = Utils.castView(view, R.id.btn_scroll_bottom, "field 'btnScrollToBottom'", CardView.class);
        viewScrollToBottom = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                // autoScroll is switched back on before the jump, and the button hides itself once
                // the list is at its newest item.
                target.autoScroll = true;
                // requireNonNull throws NullPointerException if no layout manager is attached;
                // getItemCount() - 1 is the index of the last adapter item.
                Objects.requireNonNull(target.mRecyclerView.getLayoutManager())
                        .scrollToPosition(target.adapter.getItemCount() - 1);
                target.btnScrollToBottom.setVisibility(View.GONE);
            }
        });
        target.llNotice = Utils.findRequiredViewAsType(source, R.id.ll_notice, "field 'llNotice'", LinearLayout.class);
        // Looked up only for its click method, so no target field is set and unbind() has only the
        // listener to clear for it.
        view = Utils.findRequiredView(source, R.id.iv_close_notice, "method 'onCloseNotice'");
        viewCloseNotice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                // noticeHidden records that the user closed the notice bar and its marquee.
                target.llNotice.setVisibility(View.GONE);
                target.tvNotice.stopFlipping();
                target.noticeHidden = true;
            }
        });
    }

    @Override
    public void unbind() {
        // Copying target to a local and nulling this.target first means a second call throws
        // IllegalStateException before any view is touched.
        ChatFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRoot = null;
        target.tvNotice = null;
        target.mRecyclerView = null;
        target.inputLayout = null;
        target.emotionLayout = null;
        target.ivEmotion = null;
        target.editChat = null;
        target.giftInputLayout = null;
        target.ivShield = null;
        target.btnScrollToBottom = null;
        target.llNotice = null;

        // Removing the listeners drops the anonymous classes that hold target, so the views no
        // longer reach the fragment after unbind.
        viewGift.setOnClickListener(null);
        viewGift = null;
        viewShield.setOnClickListener(null);
        viewShield = null;
        viewScrollToBottom.setOnClickListener(null);
        viewScrollToBottom = null;
        viewCloseNotice.setOnClickListener(null);
        viewCloseNotice = null;
    }
}
