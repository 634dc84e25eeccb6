/* Stand-in for Media3's AudioFocusManager: the host always grants focus. */
package u0;

public final class d_2 {
    /** Returns the player command for the state: 1 plays, -1 when focus is not wanted. */
    public int c(int playbackState, boolean playWhenReady) {
        return playWhenReady && playbackState != 1 ? 1 : -1;
    }
}
