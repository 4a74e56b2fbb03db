package app.common.core.ui.live.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.branezo.liveapp.base.model.BaseResponseBean;
import com.branezo.liveapp.ui.live.model.AnchorInfo;
import com.branezo.liveapp.ui.match.model.AttentionMatchResponse;

import java.util.HashMap;
import java.util.Map;

import app.common.core.base.net.ApiClient;
import app.live.common.base.viewmodel.BaseViewModel;
import app.live.common.base.viewmodel.PostObserver;

/**
 * The anchor tab: the room's anchor, then the matches that anchor subscribed to.
 */
public class AnchorInfoViewModel extends BaseViewModel {

    public MutableLiveData<BaseResponseBean<AnchorInfo>> anchorInfo = new MutableLiveData<>();
    public MutableLiveData<BaseResponseBean<AttentionMatchResponse>> matches = new MutableLiveData<>();
    /** Created on first use. */
    public ApiClient apiClient;

    /** Posts the anchor of roomId, or null when the request fails, into anchorInfo. */
    public void loadAnchorInfo(long roomId) {
        if (apiClient == null) {
            apiClient = new ApiClient();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("roomId", roomId);
        PostObserver<AnchorInfo> observer = new PostObserver<>(() -> anchorInfo);
        apiClient.service.getAnchorInfo(apiClient.getHeaders(), params)
                .compose(BaseViewModel::applySchedulers).subscribe(observer);
        addDisposable("request_anchor_info", observer);
    }
}
