/* Stand-in for a player library's audio sink listener handle that receives the release. */
package listener;

import playback.ReleaseCallback;

public class ThreadHandle {
    public void onAudioTrackReleased(ReleaseCallback callback) {
        callback.onReleased();
    }
}
