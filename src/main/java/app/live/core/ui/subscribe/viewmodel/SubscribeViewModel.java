/*
 * Loads the user's subscribed matches and cancels a subscription, each as an Rx request registered
 * with the base view model. Results go through PostObserver into subscribeResult or
 * unsubscribeResult. Each field is passed as a supplier lambda, so the observer reads the field
 * when it calls the supplier rather than a value captured when the request starts.
 */
package app.live.core.ui.subscribe.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.branezo.liveapp.base.model.BaseResponseBean;
import com.branezo.liveapp.ui.match.model.AttentionMatchResponse;

import java.util.HashMap;
import java.util.Map;

import app.common.core.base.net.ApiClient;
import app.live.common.base.viewmodel.BaseViewModel;
import app.live.common.base.viewmodel.PostObserver;

/**
 * The user's subscribed matches, and cancelling one. Each request posts the response, or null when
 * the request failed.
 */
public class SubscribeViewModel extends BaseViewModel {

    public MutableLiveData<BaseResponseBean<AttentionMatchResponse>> subscribeResult;
    public MutableLiveData<BaseResponseBean<AttentionMatchResponse>> unsubscribeResult;

    public void loadSubscriptions() {
        ApiClient client = getApiClient();
        // The list is requested with an empty parameter map.
        addDisposable("request_subscriptions", client.service.getSubscribedMatches(client.getHeaders(), new HashMap<>())
                .compose(BaseViewModel::applySchedulers)
                .subscribeWith(new PostObserver<>(() -> subscribeResult)));
    }

    public void unsubscribe(long matchId) {
        ApiClient client = getApiClient();
        Map<String, Object> params = new HashMap<>();
        params.put("matchId", matchId);
        // The match id is appended to the disposable key, so cancelling two matches gives two
        // separately tracked requests, for example "request_unsubscribe42".
        params.put("subscribe", 0);
        addDisposable("request_unsubscribe" + matchId, client.service.subscribeMatch(client.getHeaders(), params)
                .compose(BaseViewModel::applySchedulers)
                .subscribeWith(new PostObserver<>(() -> unsubscribeResult)));
    }
}
