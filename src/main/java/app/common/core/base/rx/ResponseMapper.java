package app.common.core.base.rx;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a request on the io scheduler and delivers its answer on the main thread; the envelope is
 * left to the observer. One transformer under the names the callers use with compose(...).
 */
public class ResponseMapper {

    public static <T> Observable<T> transform(Observable<T> upstream) {
        return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> Observable<T> map(Observable<T> upstream) {
        return transform(upstream);
    }

    public static <T> Observable<T> apply(Observable<T> upstream) {
        return transform(upstream);
    }

    public static <T> Observable<T> mapResponse(Observable<T> upstream) {
        return transform(upstream);
    }

    public static <T> Observable<T> applySchedulers(Observable<T> upstream) {
        return transform(upstream);
    }
}
