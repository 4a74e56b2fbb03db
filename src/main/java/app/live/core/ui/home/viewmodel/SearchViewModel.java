package app.live.core.ui.home.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.branezo.liveapp.ui.home.model.HotWordResponse;
import com.branezo.liveapp.ui.home.model.SingleChannelResponse;

import app.live.common.base.viewmodel.BaseViewModel;
import app.common.core.base.net.ApiClient;

/**
 * The search screen's data. SearchActivity sends the requests through repository; HotWordsCallback
 * and SearchByWordCallback post the replies here.
 */
public class SearchViewModel extends BaseViewModel {

    public ApiClient repository;
    public MutableLiveData<HotWordResponse> hotWordsLiveData;
    public MutableLiveData<SingleChannelResponse> searchResultLiveData;
}
