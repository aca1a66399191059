package unnamed;

import android.content.Context;
import android.content.Intent;

import io.reactivex.Observable;
import io.reactivex.Observer;

/**
 * What a presenter asks of its screen.
 */
public interface BaseView {
    /**
     * The screen's activity, as a Context.
     */
    Context getThisActivity();

    /** Runs the request off the main thread and hands its result to the observer on it, while the screen lives. */
    void send(Observable observable, Observer observer);

    /**
     * The result comes back to this screen under requestCode.
     */
    void startActForResult(Intent intent, int requestCode);
}
