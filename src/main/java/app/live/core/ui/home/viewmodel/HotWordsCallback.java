/*
 * Relays the hot-words request into SearchViewModel.hotWordsLiveData: the payload on success, and
 * null on a refused answer or a transport error, so observers read null as no hot words.
 */
package app.live.core.ui.home.viewmodel;

import com.branezo.liveapp.base.model.BaseResponseBean;
import com.branezo.liveapp.ui.home.model.HotWordResponse;

import app.live.common.base.viewmodel.ResponseObserver;

/**
 * Posts the hot words, or null when the server refused or the request failed.
 */
public class HotWordsCallback extends ResponseObserver<HotWordResponse> {
    public SearchViewModel viewModel;

    public HotWordsCallback(SearchViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(BaseResponseBean<HotWordResponse> response) {
        // postValue rather than setValue, so the callback may run off the main thread; only the
        // payload is posted, not the response wrapper.
        viewModel.hotWordsLiveData.postValue(response.getData());
    }

    @Override
    public void onFail(BaseResponseBean<HotWordResponse> response) {
        viewModel.hotWordsLiveData.postValue(null);
    }

    @Override
    public void onError(Throwable e) {
        viewModel.hotWordsLiveData.postValue(null);
    }
}
