package unnamed;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Moves the child between course screens and cleans up after them.
 */
public class ActivityCleaner {
    /** Requests a move between screens still waits on; a closing screen drops them. */
    public static final CompositeDisposable pending = new CompositeDisposable();

    /** Drops the moves still waiting on the server, so none opens a screen after its caller closed. */
    public static void clear() {
        pending.clear();
    }
}
