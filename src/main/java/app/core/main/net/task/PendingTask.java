package app.core.main.net.task;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.common.core.base.rx.RxSchedulers;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * A request that is made now and again period ms after each answer or failure, until cancelled.
 * It is subscribed anew each time (a deferred request can change its parameters); answers arrive
 * on the main thread.
 */
public class PendingTask<T> implements Runnable {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Observable<T> request;
    private final Consumer<T> onAnswer;
    private final long period;
    private Disposable running;
    private boolean cancelled;

    public PendingTask(Observable<T> request, Consumer<T> onAnswer, long period) {
        this.request = request;
        this.onAnswer = onAnswer;
        this.period = period;
    }

    @Override
    public void run() {
        if (cancelled) {
            return;
        }
        running = request.compose(RxSchedulers::applySchedulers).subscribe(answer -> {
            onAnswer.accept(answer);
            next();
        }, error -> {
            Log.w("PendingTask", error);
            next();
        });
    }

    private void next() {
        if (!cancelled) {
            handler.postDelayed(this, period);
        }
    }

    /**
     * Stops the repeats; with mayInterruptIfRunning, a request in flight is dropped as well.
     * Returns false when the task was already cancelled.
     */
    public boolean cancel(boolean mayInterruptIfRunning) {
        boolean wasRunning = !cancelled;
        cancelled = true;
        handler.removeCallbacks(this);
        if (mayInterruptIfRunning && running != null) {
            running.dispose();
        }
        return wasRunning;
    }
}
