/*
 * Stand-in for GSYVideoPlayer's ExoPlayer core (tv.danmaku.ijk.media.exo2), which no registry here serves. The
 * app only names the class to load it early.
 */
package tv.danmaku.ijk.media.exo2;

public class Exo2PlayerManager {
}
