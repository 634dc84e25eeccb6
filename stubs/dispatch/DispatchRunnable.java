/* Stand-in for a library's runnable that hands a callback to a listener (kind 16: track released). */
package dispatch;

import listener.ThreadHandle;
import playback.ReleaseCallback;

public final class DispatchRunnable implements Runnable {
    public final ThreadHandle listener;
    public final int kind;
    public final ReleaseCallback callback;

    public DispatchRunnable(ThreadHandle listener, int kind, ReleaseCallback callback) {
        this.listener = listener;
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void run() {
        listener.onAudioTrackReleased(callback);
    }
}
