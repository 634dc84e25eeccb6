/* Stand-in for ffmpeg-kit's FFmpegSession: a the id, i the return code once it has ended. */
package v3;

import java.util.concurrent.atomic.AtomicLong;

public final class a_2 {
    private static final AtomicLong ids = new AtomicLong(3000);
    public final long a = ids.incrementAndGet();
    public final String[] arguments;
    public final b_2 callback;
    public final Object logRedirection;
    public volatile r0.k_2 i;

    public a_2(String[] arguments, b_2 callback, Object logRedirection) {
        this.arguments = arguments;
        this.callback = callback;
        this.logRedirection = logRedirection;
    }
}
