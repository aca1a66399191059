package unnamed;

import java.util.List;

/**
 * Reorders the questions of a list in place.
 */
public class QuestionListUtils {
    /** Takes the item at from out of the list and puts it in at to. */
    public static <T> void moveItem(List<T> list, Integer from, Integer to) {
        // The (int) cast picks remove by index, not remove(Object). From 1 to 3 in [a,b,c,d,e]
        // gives [a,c,d,b,e], since to counts after the removal. A null index throws
        // NullPointerException.
        list.add(to, list.remove((int) from));
    }
}
