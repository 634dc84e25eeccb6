/*
 * Finishes an export once an earlier step has written inputFile and left its status in session.i.
 * It checks for success and a non-empty file, hands the file to activity.saveToGallery under
 * baseName, then deletes stagingFile. Each run ends in exactly one callback call: b with an error
 * code and message, or c with the published uri and name.
 */
package nova.channel;

import android.net.Uri;

import com.ralledor.player.nova_player.MainActivity;

import f6.l;

import r0.k_2;

import r6.b_2;

import s6.q_2;

import v3.a_2;

import java.io.File;

public final class ExportTask implements Runnable {
    public final a_2 session;
    public final File inputFile;
    public final MainActivity activity;
    public final String baseName;
    public final File stagingFile;
    public final l callback;

    public ExportTask(
            a_2 session,
            File inputFile,
            MainActivity activity,
            String baseName,
            File stagingFile,
            l callback) {
        this.session = session;
        this.inputFile = inputFile;
        this.activity = activity;
        this.baseName = baseName;
        this.stagingFile = stagingFile;
        this.callback = callback;
    }

    @Override
    public final void run() {
        k_2 status = session.i;
        // Failure means session.i is null, its b is non-zero, or inputFile is not a regular file
        // or has zero length; the output is deleted before remux_failed is reported.
        if ((status == null || status.b != 0) || (!inputFile.isFile() || inputFile.length() <= 0)) {
            inputFile.delete();
            callback.b("remux_failed", "Yay\u0131n codec'i MP4 kapsay\u0131c\u0131s\u0131yla uyumlu de\u011fil", null);
            return;
        }
        try {
            Uri uri = activity.saveToGallery(inputFile, baseName);
            stagingFile.delete();
            callback.c(q_2.e0(new b_2[] {
                new b_2("uri", uri.toString()),
                new b_2("name", baseName + ".mp4"),
            }));
        } catch (Exception e) {
            callback.b("publish_failed", "Kay\u0131t galeriye aktar\u0131lamad\u0131", null);
        }
    }
}
