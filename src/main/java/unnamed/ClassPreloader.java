package unnamed;

/**
 * Loads and initialises a class ahead of its first use.
 */
public class ClassPreloader {
    public static void preload(Class<?> cls) {
        try {
            // true runs the static initialisers now; the class's own loader finds that same class.
            Class.forName(cls.getName(), true, cls.getClassLoader());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
