/*
 * Keeps a single interval subscription in a static field. interval first cancels the previous
 * timer, then starts an Observable.interval whose ticks move to the main thread and go to the
 * listener. The Disposable is captured in onSubscribe, so cancel can stop the last-started timer
 * from anywhere. Errors and completion are ignored.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * The app's one repeating timer: ticks on the main thread until cancelled; a new one replaces the last.
 */
public class RxTimer {
    private static Disposable timer;

    public interface TickListener {
        void onTick(Long count);

        default void onSubscribe(Disposable disposable) {
        }
    }

    public static void interval(long periodMs, TickListener listener) {
        cancel();
        // The first tick comes one full period after subscribing, and counts run 0, 1, 2 and so
        // on. For example, periodMs 1000 gives count 0 after about one second.
        Observable.interval(periodMs, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // This is set during subscribe, so a cancel right after interval returns
                        // already sees this timer.
                        timer = d;
                        listener.onSubscribe(d);
                    }

                    @Override
                    public void onNext(Long count) {
                        listener.onTick(count);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public static void cancel() {
        // The check makes cancel harmless when no timer has started or when it is called twice.
        if (timer != null && !timer.isDisposed()) {
            timer.dispose();
        }
    }
}
