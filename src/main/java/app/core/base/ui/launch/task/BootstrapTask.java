package app.core.base.ui.launch.task;

import android.app.Application;
import android.util.Log;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * The start-up task. A request that fails after its screen disposed it (BaseViewModel disposes
 * requests by key and on clear) has no observer left: that error is logged; any other goes on
 * to the thread's handler as before.
 */
public class BootstrapTask implements Runnable {

    public final Application application;

    public BootstrapTask(Application application) {
        this.application = application;
    }

    @Override
    public void run() {
        RxJavaPlugins.setErrorHandler(e -> {
            if (e instanceof UndeliverableException) {
                Log.w("BootstrapTask", "request failed after it was disposed", e.getCause());
                return;
            }
            Thread thread = Thread.currentThread();
            thread.getUncaughtExceptionHandler().uncaughtException(thread, e);
        });
    }
}
