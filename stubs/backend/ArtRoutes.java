/*
 * Part of the server stand-in (see Backend): the art module: age ranges, courses, checkpoints, levels, sections, gallery, reports, art works.
 */
package backend;

class ArtRoutes {
    static void register(Backend b) {
    }
}
