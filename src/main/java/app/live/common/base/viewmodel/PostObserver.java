package app.live.common.base.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.branezo.liveapp.base.model.BaseResponseBean;

import java.util.function.Supplier;

/**
 * Posts the server's answer, or null when the request failed, into one LiveData, taken as it is
 * when the answer comes.
 */
public class PostObserver<T> extends ResponseObserver<T> {

    private final Supplier<MutableLiveData<BaseResponseBean<T>>> liveData;

    public PostObserver(Supplier<MutableLiveData<BaseResponseBean<T>>> liveData) {
        this.liveData = liveData;
    }

    @Override
    public void onSuccess(BaseResponseBean<T> response) {
        liveData.get().postValue(response);
    }

    @Override
    public void onFail(BaseResponseBean<T> response) {
        liveData.get().postValue(response);
    }

    @Override
    public void onError(Throwable e) {
        liveData.get().postValue(null);
    }
}
