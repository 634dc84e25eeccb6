/* Stand-in for Media3's Player.Listener. */
package n0;

public interface k0_2 {
    /** onPlayerError */
    default void C(g0_2 error) {}

    /** onPlaybackStateChanged */
    default void s(int playbackState) {}

    /** onIsPlayingChanged */
    default void F(boolean isPlaying) {}

    /** onRenderedFirstFrame */
    default void h() {}

    /** onTracksChanged */
    default void t(y0_2 tracks) {}
}
