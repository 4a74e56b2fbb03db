package app.shared.core.ui.attention.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.branezo.liveapp.ui.attention.model.AttentionCombineResult;

import app.live.common.base.viewmodel.BaseViewModel;

/**
 * The attention tab's data: hot matches and followed anchors in one result. AttentionFragment sends
 * the requests; CombineDataObserver or HotMatchObserver posts the result here.
 */
public class AttentionViewModel extends BaseViewModel {

    public MutableLiveData<AttentionCombineResult> combineData;
}
