package unnamed;

/**
 * The mode the Scratch editor's page runs a project in (ScratchActivity's "playgroundModel" extra, by name):
 * the student's own creation, a lesson's project, or a homework.
 */
public enum PlaygroundModel {
    /**
     * Passed by name, so renaming a constant changes the value the page receives.
     */
    FREE,
    LESSON,
    HOMEWORK
}
