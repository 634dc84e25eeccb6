/* Stand-in for ffmpeg-kit's async execute task: runs the session's ffmpeg as a process, turns its
 * exit code into the return code and calls the complete callback. */
package c5;

import com.arthenica.ffmpegkit.FFmpegKitConfig;

public final class e_2 implements Runnable {
    public final v3.a_2 session;

    public e_2(v3.a_2 session) {
        this.session = session;
    }

    @Override
    public void run() {
        int code;
        try {
            code = FFmpegKitConfig.run(session.a, session.arguments);
        } catch (Exception e) {
            code = -1;
        }
        session.i = new r0.k_2(code);
        if (session.callback != null) session.callback.c(session);
    }
}
