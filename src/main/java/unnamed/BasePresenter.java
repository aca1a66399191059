package unnamed;

/**
 * A screen's presenter: it asks the server through its view and lets go of the view when the screen closes.
 */
public abstract class BasePresenter<V extends BaseView> {
    public V mView;

    public BasePresenter(V view) {
        this.mView = view;
    }

    public boolean isAttached() {
        return mView != null;
    }

    /**
     * After this isAttached is false; any use of mView must check it first.
     */
    public void detach() {
        mView = null;
    }
}
