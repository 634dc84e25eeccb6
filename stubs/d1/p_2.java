/* Stand-in for Android call helpers: n auto-enter, m seamless resize of the PiP params. */
package d1;

import android.app.PictureInPictureParams;

public final class p_2 {
    public static void n(PictureInPictureParams.Builder builder, boolean autoEnter) {
        builder.setAutoEnterEnabled(autoEnter);
    }

    /** Video content: resizing without the system's seamless crossfade. */
    public static void m(PictureInPictureParams.Builder builder) {
        builder.setSeamlessResizeEnabled(false);
    }
}
