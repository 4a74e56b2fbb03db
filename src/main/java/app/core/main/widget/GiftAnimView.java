/*
 * Plays gift banners one at a time: a translucent dark bar with a sender label and a 36dp gift
 * image. showGift enqueues and starts playback only when idle. Each banner's chained end actions
 * hide the bar and poll the next gift, so showing stays true from the first gift until the queue
 * is empty. The queue and flag have no locking; the end actions run on the UI thread.
 */
package app.core.main.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branezo.liveapp.R;
import com.branezo.liveapp.ui.live.model.GiftMessageBean;

import java.util.ArrayDeque;
import java.util.Queue;

import app.core.base.util.ImageDownloader;
import lib.live.app.util.DensityUtils;

/**
 * Shows received gifts one after another: a bar with the sender and the gift's picture slides in
 * from the side the gift names (popDirection 1 right, else left) in showAnimTime ms, stays
 * stayTime ms, then fades out.
 */
public class GiftAnimView extends FrameLayout {
    /**
     * Gifts waiting their turn; the one on screen has already been polled out.
     */
    private final Queue<GiftMessageBean> queue = new ArrayDeque<>();
    private final LinearLayout bar;
    private final TextView tvUser;
    private final ImageView ivGift;
    /**
     * True while a banner chain runs; keeps showGift from starting a second chain over the first.
     */
    private boolean showing;

    public GiftAnimView(Context context) {
        super(context);
        bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.parseColor("#99000000"));
        bar.setPadding(DensityUtils.dp2px(10), DensityUtils.dp2px(4), DensityUtils.dp2px(10), DensityUtils.dp2px(4));
        tvUser = new TextView(context);
        tvUser.setTextColor(Color.WHITE);
        tvUser.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        bar.addView(tvUser);
        ivGift = new ImageView(context);
        bar.addView(ivGift, new LinearLayout.LayoutParams(DensityUtils.dp2px(36), DensityUtils.dp2px(36)));
        // INVISIBLE rather than GONE, so the bar keeps its place in the layout between gifts.
        bar.setVisibility(View.INVISIBLE);
        addView(bar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void showGift(GiftMessageBean gift) {
        queue.add(gift);
        if (!showing) {
            showNext();
        }
    }

    private void showNext() {
        GiftMessageBean gift = queue.poll();
        // Falls to false once the queue is empty, so the next showGift restarts playback.
        showing = gift != null;
        if (gift == null) {
            return;
        }
        boolean fromRight = gift.getPopDirection() == 1;
        tvUser.setText(getContext().getString(R.string.gift_anim_sender, gift.getUser()));
        ImageDownloader.load(ivGift, gift.getGiftUrl());
        LayoutParams params = (LayoutParams) bar.getLayoutParams();
        // Pins the bar to the edge it slides in from.
        params.gravity = fromRight ? Gravity.END : Gravity.START;
        bar.setLayoutParams(params);
        // Before the first layout getWidth is 0, so the screen width is used; a width of 1080
        // starts a right-hand gift at translationX 1080 and a left-hand one at -1080.
        int width = getWidth() > 0 ? getWidth() : DensityUtils.getScreenWidth();
        bar.setTranslationX(fromRight ? width : -width);
        // Reset because the previous banner ended faded to 0.
        bar.setAlpha(1f);
        bar.setVisibility(View.VISIBLE);
        // The view's animator is reused, so setStartDelay(0) clears the stayTime delay left by the
        // previous fade. The fade then waits stayTime ms and runs 300 ms.
        bar.animate().translationX(0).alpha(1f).setStartDelay(0).setDuration(gift.getShowAnimTime())
                .withEndAction(() -> bar.animate().alpha(0f).setStartDelay(gift.getStayTime()).setDuration(300)
                        .withEndAction(() -> {
                            bar.setVisibility(View.INVISIBLE);
                            // Recursing through the end action keeps gifts strictly one after
                            // another.
                            showNext();
                        }));
    }
}
