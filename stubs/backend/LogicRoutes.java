/*
 * Part of the server stand-in (see Backend): the logic module: courses, checkpoints, levels, sections, speak-and-listen, tests, summaries.
 */
package backend;

class LogicRoutes {
    static void register(Backend b) {
    }
}
