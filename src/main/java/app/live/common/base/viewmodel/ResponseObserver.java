package app.live.common.base.viewmodel;

import com.branezo.liveapp.base.model.BaseResponseBean;

import io.reactivex.observers.DisposableObserver;

/**
 * An observer of the server's envelope: onSuccess when it is ok, onFail when it is not, onError
 * when the request itself failed.
 */
public abstract class ResponseObserver<T> extends DisposableObserver<BaseResponseBean<T>> {

    @Override
    public void onNext(BaseResponseBean<T> response) {
        if (response.isOk()) {
            onSuccess(response);
        } else {
            onFail(response);
        }
    }

    @Override
    public void onComplete() {
    }

    public abstract void onSuccess(BaseResponseBean<T> response);

    public abstract void onFail(BaseResponseBean<T> response);
}
