package app.common.core.ui.live.viewmodel;

import com.branezo.liveapp.ui.match.model.AttentionMatchResponse;

import app.live.common.base.viewmodel.PostObserver;

/**
 * Posts the anchor's subscribed matches (null when the request fails) into matches.
 */
public class SubscribeObserver extends PostObserver<AttentionMatchResponse> {

    public SubscribeObserver(AnchorInfoViewModel viewModel) {
        super(() -> viewModel.matches);
    }
}
