package common.client.main.network.rx;

import app.common.core.base.rx.ResponseMapper;
import io.reactivex.Observable;

/**
 * The request threading of ResponseMapper, under the name the SMS-code screens use.
 */
public class RxSchedulers {

    public static <T> Observable<T> applySchedulers(Observable<T> upstream) {
        return ResponseMapper.transform(upstream);
    }
}
