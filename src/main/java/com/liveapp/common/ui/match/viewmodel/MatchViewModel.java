/*
 * Builds the match tab's two requests as parameter maps and sends each through the API client with
 * its shared headers. Each reply goes to a PostObserver that posts to one of two LiveData fields.
 * The list request is registered under one fixed key. Each follow request is registered under a
 * key that ends with the match id, so requests for different matches get separate keys.
 */
package com.liveapp.common.ui.match.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.branezo.liveapp.base.model.BaseResponseBean;
import com.branezo.liveapp.ui.match.model.AttentionMatchResponse;
import com.branezo.liveapp.ui.match.model.DateMatchListResponse;

import java.util.HashMap;
import java.util.Map;

import app.live.common.base.viewmodel.BaseViewModel;
import app.live.common.base.viewmodel.PostObserver;

/**
 * The match tab's requests: the match list by date of one navigate (0 = all), and following a
 * match. Each posts the response, or null when the request failed.
 */
public class MatchViewModel extends BaseViewModel {

    public MutableLiveData<BaseResponseBean<AttentionMatchResponse>> attentionLiveData;
    public MutableLiveData<BaseResponseBean<DateMatchListResponse>> dateMatchListLiveData;

    public void requestMatchList(int navigateId) {
        Map<String, Object> params = new HashMap<>();
        params.put("navigateId", navigateId);
        // The LiveData is passed as a supplier, so the field is read when the observer calls it,
        // not here.
        addDisposable("requestMatchList", getApiClient().service.getMatchList(getApiClient().getHeaders(), params)
                .compose(BaseViewModel::applySchedulers)
                .subscribeWith(new PostObserver<>(() -> dateMatchListLiveData)));
    }

    public void subscribeMatch(long matchId, boolean subscribe) {
        Map<String, Object> params = new HashMap<>();
        params.put("matchId", matchId);
        // The flag goes out as an integer: true sends 1, false sends 0.
        params.put("subscribe", subscribe ? 1 : 0);
        addDisposable("subscribeMatch" + matchId, getApiClient().service.subscribeMatch(getApiClient().getHeaders(), params)
                .compose(BaseViewModel::applySchedulers)
                .subscribeWith(new PostObserver<>(() -> attentionLiveData)));
    }
}
