/* Stand-in for a player library's audio-track release listener. */
package playback;

public interface ReleaseCallback {
    void onReleased();
}
