package g1;

import android.content.Intent;

import com.ralledor.player.nova_player.MainActivity;
import com.ralledor.player.nova_player.RecordingService;

import f6.l;

import java.io.File;

/**
 * The native recording's complete callback. Runs on the UI thread once the capture's ffmpeg
 * session ends, for whatever reason, and settles the recording state kept on MainActivity.
 */
public final class g0_2 implements v3.b_2 {
    public final File capture;
    public final int kind;
    public final MainActivity activity;

    public g0_2(File capture, int kind, MainActivity activity) {
        this.capture = capture;
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void c(v3.a_2 session) {
        this.activity.runOnUiThread(() -> {
            // Only the session that is still the current one clears the shared state.
            Long current = MainActivity.recordingSession;
            if (current != null && current == session.a) {
                MainActivity.recordingSession = null;
            }
            this.activity.stopService(new Intent(this.activity, RecordingService.class));
            l stop = MainActivity.channel;
            if (stop == null) {
                // Ended by itself: status and a later stop report it. A cancel's message stays.
                if (MainActivity.recordingMessage == null) {
                    MainActivity.recordingMessage = "Kayıt akışı sona erdi";
                }
                return;
            }
            MainActivity.channel = null;
            if (this.capture.isFile() && this.capture.length() > 0) {
                stop.c(s6.q_2.e0(new r6.b_2("path", this.capture.getAbsolutePath()), new r6.b_2("name", MainActivity.recordingName)));
            } else {
                this.capture.delete();
                stop.b("recording_empty", "Kayıt dosyası boş", null);
            }
        });
    }
}
