package unnamed;

/**
 * What a quiz screen hears from its question fragments.
 */
public interface QuestionListener {
    /** The child answered the question shown: an option's letter, the text filled in or the order picked. */
    void chooseAnswer(String answer);

    /** The question went out of sight: its sound stops. */
    void fragmentIsHide();

    /** Whether the question shown has a spoken title. */
    void haveTitleAudio(boolean hasAudio);

    /** Plays a sound of the question. */
    void mediaPlay(String url);
}
