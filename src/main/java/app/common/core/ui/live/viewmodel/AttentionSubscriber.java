package app.common.core.ui.live.viewmodel;

import app.live.common.base.viewmodel.PostObserver;

/**
 * Posts the answer of a follow or unfollow of the room's anchor (null when the request fails) into
 * followResultLiveData.
 */
public class AttentionSubscriber extends PostObserver<Boolean> {

    public AttentionSubscriber(LiveRoomViewModel viewModel) {
        super(() -> viewModel.followResultLiveData);
    }
}
