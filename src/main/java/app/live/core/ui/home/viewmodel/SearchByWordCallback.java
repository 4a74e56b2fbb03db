/*
 * Relays a word search into SearchViewModel.searchResultLiveData: the payload on success, and null
 * on a refused answer or a transport error, so a single observer handles every outcome.
 */
package app.live.core.ui.home.viewmodel;

import com.branezo.liveapp.base.model.BaseResponseBean;
import com.branezo.liveapp.ui.home.model.SingleChannelResponse;

import app.live.common.base.viewmodel.ResponseObserver;

/**
 * Posts the rooms found for a word, or null when the server refused or the request failed.
 */
public class SearchByWordCallback extends ResponseObserver<SingleChannelResponse> {
    public SearchViewModel viewModel;

    public SearchByWordCallback(SearchViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(BaseResponseBean<SingleChannelResponse> response) {
        // Only getData() is posted, so a successful answer without data also arrives as null.
        viewModel.searchResultLiveData.postValue(response.getData());
    }

    @Override
    public void onFail(BaseResponseBean<SingleChannelResponse> response) {
        viewModel.searchResultLiveData.postValue(null);
    }

    @Override
    public void onError(Throwable e) {
        viewModel.searchResultLiveData.postValue(null);
    }
}
