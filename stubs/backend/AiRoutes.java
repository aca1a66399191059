/*
 * Part of the server stand-in (see Backend): the ai hub: home, organisation and mine tabs, profile, works, organisation courses.
 */
package backend;

class AiRoutes {
    static void register(Backend b) {
    }
}
