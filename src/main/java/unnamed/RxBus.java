package unnamed;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * The app's event bus: what is posted reaches the subscribers of its class, on the main thread.
 */
public class RxBus {
    private static final RxBus INSTANCE = new RxBus();
    /**
     * toSerialized lets post be called from any thread. A plain PublishSubject needs its calls
     * serialized.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    public static RxBus getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        // A publish subject keeps nothing: an event posted while no one subscribes is lost.
        bus.onNext(event);
    }

    public <T> Disposable subscribe(Class<T> type, Consumer<T> onNext) {
        // If onNext throws, the error is printed and that subscription ends.
        return bus.ofType(type).observeOn(AndroidSchedulers.mainThread()).subscribe(onNext, Throwable::printStackTrace);
    }
}
