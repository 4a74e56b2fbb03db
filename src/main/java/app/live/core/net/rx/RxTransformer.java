package app.live.core.net.rx;

import app.common.core.base.rx.ResponseMapper;
import io.reactivex.Observable;

/**
 * The request threading of ResponseMapper, under the name the start screens use.
 */
public class RxTransformer {

    public static <T> Observable<T> transform(Observable<T> upstream) {
        return ResponseMapper.transform(upstream);
    }
}
