/*
 * Decides the outcome after a v3.a_2 session ends. When returnCode.b is 0 and inputFile is a
 * non-empty file, it saves inputFile through saveToGallery, deletes sourceFile and passes q_2.e0
 * of "uri" and "name" entries to the result. Otherwise it deletes inputFile and reports
 * "remux_failed".
 */
package app.media;

import android.net.Uri;

import com.ralledor.player.nova_player.MainActivity;

import f6.l;

import java.io.File;

import r0.k_2;

import s6.q_2;

public final class PublishRunnable implements Runnable {

    public final v3.a_2 session;

    public final MainActivity activity;

    public final String name;

    public final l result;

    public final File inputFile;

    public final File sourceFile;

    public PublishRunnable(v3.a_2 session, File inputFile, MainActivity activity, String name, File sourceFile, l result) {
        this.session = session;
        this.inputFile = inputFile;
        this.activity = activity;
        this.name = name;
        this.sourceFile = sourceFile;
        this.result = result;
    }

    @Override
    public final void run() {
        k_2 returnCode = this.session.i;
        // Publish only when the remux succeeded and produced a non-empty file.
        if (returnCode != null && returnCode.b == 0 && this.inputFile.isFile() && this.inputFile.length() > 0) {
            try {
                r6.b_2[] entries = new r6.b_2[2];
                Uri galleryUri = this.activity.saveToGallery(this.inputFile, this.name);
                // sourceFile is deleted only after saveToGallery returns. If saving throws, both
                // files are kept and "publish_failed" is sent instead.
                this.sourceFile.delete();
                entries[0] = new r6.b_2("uri", galleryUri.toString());
                // The reported name always ends in ".mp4"; for example, the name "clip" gives
                // "clip.mp4".
                entries[1] = new r6.b_2("name", this.name + ".mp4");
                this.result.c(q_2.e0(entries));
                return;
            } catch (Exception e) {
                this.result.b("publish_failed", "Kayıt galeriye aktarılamadı", null);
                return;
            }
        }
        // This path covers a null return code, a nonzero code, and a missing or empty output file.
        this.inputFile.delete();
        this.result.b("remux_failed", "Yayın codec'i MP4 kapsayıcısıyla uyumlu değil", null);
    }
}
