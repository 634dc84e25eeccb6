package nova.tasks;

import app.webview.WebCallbackTask;

import com.ralledor.player.nova_player.MainActivity;

import f6.l;

import java.io.File;

/**
 * Checks a downloaded TV update off the main thread, then hands the verdict to WebCallbackTask on
 * the UI thread, which either reports it or starts the install.
 */
public final class ApkInstallTask implements Runnable {
    public final MainActivity activity;
    public final File file;
    public final l result;
    public final int kind;

    public ApkInstallTask(MainActivity activity, File file, l result, int kind) {
        this.activity = activity;
        this.file = file;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public final void run() {
        String message;
        try {
            message = this.activity.checkUpdatePackage(this.file);
        } catch (Exception e) {
            // A zip or package manager failure means the archive could not be read.
            message = "APK okunamadı. TV paketini yeniden indirin.";
        }
        this.activity.runOnUiThread(new WebCallbackTask(message, this.result, this.activity, this.file));
    }
}
