/*
 * Holds start-up data for the app's first screens in LiveData fields and runs the update check.
 * Separate callback classes post the navigate list, global config and gift list into these fields,
 * while checkUpdate builds its own observer inline. Requests go through one lazily created
 * ApiClient, and every result is posted, so observers get either a value or null when a request
 * failed.
 */
package app.live.core.ui.main.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.branezo.liveapp.base.model.BaseResponseBean;
import com.branezo.liveapp.base.model.GlobalConfig;
import com.branezo.liveapp.ui.home.model.NavigateListResponse;
import com.branezo.liveapp.ui.live.model.GiftListResponse;
import com.dradanex.upgrade.UpdateResult;

import java.util.HashMap;
import java.util.Map;

import app.live.common.base.viewmodel.BaseViewModel;
import app.live.common.base.viewmodel.ResponseObserver;
import app.common.core.base.net.ApiClient;
import app.common.core.base.rx.RxSchedulers;

/**
 * The start screens' data: navigate list, global config, gift list and the update check.
 */
public class AppViewModel extends BaseViewModel {

    public MutableLiveData<NavigateListResponse> navigateLiveData = new MutableLiveData<>();
    /**
     * Unlike navigateLiveData, this field and giftListLiveData hold the whole response wrapper, or
     * null when the request failed.
     */
    public MutableLiveData<BaseResponseBean<GlobalConfig>> globalConfigLiveData = new MutableLiveData<>();
    public MutableLiveData<BaseResponseBean<GiftListResponse>> giftListLiveData = new MutableLiveData<>();
    /** The latest version, or null when the check failed. */
    public MutableLiveData<UpdateResult> updateLiveData = new MutableLiveData<>();

    public ApiClient repository;

    /**
     * Creates the ApiClient on first use and returns the same one afterwards, so both calls in
     * checkUpdate use one instance.
     */
    public ApiClient getRepository() {
        return repository == null ? (repository = new ApiClient()) : repository;
    }

    public void checkUpdate() {
        Map<String, Object> params = new HashMap<>();
        params.put("channelId", ApiClient.getChannelId());
        // The version sent is this fixed string, not one read from the installed package.
        params.put("version", "1.1.2");
        ResponseObserver<UpdateResult> observer = new ResponseObserver<UpdateResult>() {
            @Override
            public void onSuccess(BaseResponseBean<UpdateResult> response) {
                updateLiveData.postValue(response.getData());
            }

            @Override
            public void onFail(BaseResponseBean<UpdateResult> response) {
                updateLiveData.postValue(null);
            }

            @Override
            public void onError(Throwable e) {
                updateLiveData.postValue(null);
            }
        };
        addDisposable("request_update", observer);
        // Threading comes from RxSchedulers.applySchedulers; the observer only posts to
        // updateLiveData, which works whichever thread it runs on.
        getRepository().service.getUpdate(getRepository().getHeaders(), params).compose(RxSchedulers::applySchedulers).subscribe(observer);
    }
}
