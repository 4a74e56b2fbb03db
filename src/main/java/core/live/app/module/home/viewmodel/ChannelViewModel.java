package core.live.app.module.home.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.branezo.liveapp.base.model.BaseResponseBean;
import com.branezo.liveapp.ui.home.model.AllChannelResponse;
import com.branezo.liveapp.ui.home.model.RecommendMatchListResponse;
import com.branezo.liveapp.ui.home.model.SingleChannelResponse;

import java.util.HashMap;
import java.util.Map;

import app.common.core.base.net.ApiClient;
import app.common.core.base.rx.RxSchedulers;
import app.live.common.base.viewmodel.BaseViewModel;
import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

/**
 * The channel pages' data: the all-channel page (banners and rooms per channel), the recommended
 * matches, and one channel's rooms. Each reply is posted as it came, or null when the request failed.
 */
public class ChannelViewModel extends BaseViewModel {

    public MutableLiveData<BaseResponseBean<AllChannelResponse>> allChannelData = new MutableLiveData<>();
    public MutableLiveData<BaseResponseBean<RecommendMatchListResponse>> recommendMatchData = new MutableLiveData<>();
    public MutableLiveData<BaseResponseBean<SingleChannelResponse>> channelDetailData = new MutableLiveData<>();

    public void requestAllChannel() {
        ApiClient client = getApiClient();
        request("request_all_channel", client.service.getHomeChannels(client.getHeaders(), new HashMap<>()), allChannelData);
    }

    public void requestRecommendMatch() {
        ApiClient client = getApiClient();
        request("request_recommend_match", client.service.getRecommendMatchList(client.getHeaders(), new HashMap<>()), recommendMatchData);
    }

    public void requestChannel(int navigateId) {
        ApiClient client = getApiClient();
        Map<String, Object> params = new HashMap<>();
        params.put("navigateId", navigateId);
        request("request_channel", client.service.getChannelRooms(client.getHeaders(), params), channelDetailData);
    }

    /** Posts the reply, or null on a failed request, to target; a new request under key drops the old one. */
    public <T> void request(String key, Observable<BaseResponseBean<T>> call, MutableLiveData<BaseResponseBean<T>> target) {
        DisposableObserver<BaseResponseBean<T>> observer = new DisposableObserver<BaseResponseBean<T>>() {
            @Override
            public void onNext(BaseResponseBean<T> response) {
                target.postValue(response);
            }

            @Override
            public void onError(Throwable e) {
                target.postValue(null);
            }

            @Override
            public void onComplete() {
            }
        };
        call.compose(RxSchedulers::applySchedulers).subscribe(observer);
        addDisposable(key, observer);
    }
}
