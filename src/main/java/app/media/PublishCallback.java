/*
 * Moves the handling of a finished v3.a_2 session onto the UI thread: c wraps the session, the
 * output file, the name, the source file and the result in a PublishRunnable and posts it with
 * runOnUiThread. All outcomes are therefore sent from the UI thread.
 */
package app.media;

import com.ralledor.player.nova_player.MainActivity;

import f6.l;

import java.io.File;

public final class PublishCallback implements v3.b_2 {

    public final MainActivity activity;

    public final File inputFile;

    public final String name;

    public final File sourceFile;

    public final l result;

    public PublishCallback(MainActivity activity, File inputFile, String name, File sourceFile, l result) {
        this.activity = activity;
        this.inputFile = inputFile;
        this.name = name;
        this.sourceFile = sourceFile;
        this.result = result;
    }

    @Override
    public final void c(v3.a_2 session) {
        this.activity.runOnUiThread(new PublishRunnable(session, this.inputFile, this.activity, this.name, this.sourceFile, this.result));
    }
}
