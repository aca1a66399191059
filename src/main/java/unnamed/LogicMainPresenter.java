package unnamed;

/**
 * The presenter of the logic module's entry screen; the screen asks it nothing yet.
 */
public class LogicMainPresenter extends BasePresenter<LogicMainView> {

    /**
     * Adds no requests; it only hands the view to BasePresenter.
     */
    public LogicMainPresenter(LogicMainView view) {
        super(view);
    }
}
