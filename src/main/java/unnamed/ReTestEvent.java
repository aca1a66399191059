package unnamed;

/**
 * Posted on the RxBus when a quiz starts again: the question fragments forget their answers.
 */
public class ReTestEvent {
}
