package unnamed;

/**
 * What the wrong-question fragment asks of its screen.
 */
public interface QuestionNavigator {
    /** Puts the question shown off to the end of the list and shows the next one. */
    void nextQuestion();

    /** Sends the answer to a wrong question (its id in the wrong-question book) to the server. */
    void submit(Integer questionId, String answer);
}
