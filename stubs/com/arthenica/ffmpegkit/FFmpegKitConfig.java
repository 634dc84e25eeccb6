/* Stand-in for ffmpeg-kit's config: f runs the sessions, i is the session's third argument, and
 * nativeFFmpegCancel ends a session's ffmpeg process. The work itself is done by Debian's ffmpeg. */
package com.arthenica.ffmpegkit;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class FFmpegKitConfig {
    public static final ExecutorService f = Executors.newCachedThreadPool();
    /** Log redirection strategy handed to each session; the host keeps ffmpeg's own. */
    public static final Object i = "default";
    static final Map<Long, Process> running = new ConcurrentHashMap<>();
    static final Set<Long> cancelled = ConcurrentHashMap.newKeySet();

    public static void nativeFFmpegCancel(long id) {
        cancelled.add(id);
        Process process = running.get(id);
        if (process != null) {
            // SIGTERM: ffmpeg finishes its file before it exits.
            process.destroy();
        }
    }

    /** Runs one session's ffmpeg and gives its exit code; a cancelled session does not start. */
    public static int run(long id, String[] arguments) throws Exception {
        String[] command = new String[arguments.length + 1];
        command[0] = "ffmpeg";
        System.arraycopy(arguments, 0, command, 1, arguments.length);
        if (cancelled.contains(id)) return 255;
        Process process = new ProcessBuilder(command)
                .redirectInput(ProcessBuilder.Redirect.from(new java.io.File("/dev/null")))
                .redirectOutput(ProcessBuilder.Redirect.DISCARD)
                .redirectError(ProcessBuilder.Redirect.DISCARD)
                .start();
        running.put(id, process);
        try {
            // A cancel that came before the process was listed ends it here.
            if (cancelled.contains(id)) process.destroy();
            return process.waitFor();
        } finally {
            running.remove(id);
        }
    }
}
