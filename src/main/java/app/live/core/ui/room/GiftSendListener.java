package app.live.core.ui.room;

import androidx.fragment.app.Fragment;

import com.branezo.liveapp.ui.live.LiveRoomActivity;
import com.branezo.liveapp.ui.live.fragment.ChatFragment;
import com.branezo.liveapp.ui.live.model.GiftBean;
import com.branezo.liveapp.widget.GiftInputLayout;

/**
 * The player's gift panel: a gift is sent through the room's chat (whose answer updates both
 * panels), as the chat's own panel does.
 */
public class GiftSendListener implements GiftInputLayout.OnSendListener {

    public LiveRoomActivity activity;

    public GiftSendListener(LiveRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSend(GiftBean gift) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ChatFragment && ((ChatFragment) fragment).roomViewModel != null) {
                ((ChatFragment) fragment).roomViewModel.sendGift(gift.getId(), gift.getGold());
            }
        }
    }

    @Override
    public void onSendClick() {
        activity.mViewPager.setCurrentItem(3);
    }
}
