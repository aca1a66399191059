/*
 * Part of the server stand-in (see Backend): the Scratch pad: home counters, levels, lessons, expand lessons, creations, homework, quizzes, wrong questions.
 */
package backend;

class ScratchRoutes {
    static void register(Backend b) {
    }
}
