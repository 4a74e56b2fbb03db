package app.live.common.base.viewmodel;

import androidx.lifecycle.ViewModel;

import java.util.HashMap;
import java.util.Map;

import app.common.core.base.net.ApiClient;
import app.common.core.base.rx.RxSchedulers;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the app's view models: keeps one request per key (a new one disposes the old) and
 * disposes them all when the model is cleared.
 */
public class BaseViewModel extends ViewModel {

    private final Map<Object, Disposable> disposables = new HashMap<>();

    private ApiClient apiClient;

    public ApiClient getApiClient() {
        return apiClient == null ? (apiClient = new ApiClient()) : apiClient;
    }

    public void addDisposable(Object key, Disposable disposable) {
        Disposable old = disposables.put(key, disposable);
        if (old != null && old != disposable) {
            old.dispose();
        }
    }

    public static <T> Observable<T> applySchedulers(Observable<T> observable) {
        return RxSchedulers.applySchedulers(observable);
    }

    @Override
    protected void onCleared() {
        for (Disposable disposable : disposables.values()) {
            disposable.dispose();
        }
        disposables.clear();
    }
}
