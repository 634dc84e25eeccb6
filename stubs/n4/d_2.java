/* Stand-in for Android call helpers: g PiP builder, k RemoteAction, u startForegroundService. */
package n4;

import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Icon;

public final class d_2 {
    public static PictureInPictureParams.Builder g() {
        return new PictureInPictureParams.Builder();
    }

    /** The API-level marker the compiler left before the RemoteAction call; nothing to do here. */
    public static void A() {
    }

    public static RemoteAction k(Icon icon, CharSequence title, CharSequence description, PendingIntent intent) {
        return new RemoteAction(icon, title, description, intent);
    }

    public static void u(Context context, Intent intent) {
        context.startForegroundService(intent);
    }
}
