/* Stand-in for a player library's shared audio-track release executor and its count. */
package audio;

import java.util.concurrent.ExecutorService;

public final class AudioExecutor {
    public static final Object releaseLock = new Object();
    public static int pendingReleaseCount;
    public static ExecutorService releaseExecutor;
}
