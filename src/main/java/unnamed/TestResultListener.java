package unnamed;

/**
 * The buttons of a quiz's result dialog.
 */
public interface TestResultListener {
    /** Go on: to the next section, or the end of the lesson. */
    void onJump();

    /** The analysis of each question. */
    void onShowResult();

    /** The quiz again from its first question. */
    void onReTest();
}
