/* Stand-in for Media3's PlayerView: keeps its player, controller flag and resize mode. */
package x2;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.media3.exoplayer.ExoPlayer;

public final class d0_2 extends FrameLayout {
    public ExoPlayer player;
    public boolean useController = true;
    public int resizeMode;

    public d0_2(Context context) {
        super(context);
    }

    public void setUseController(boolean useController) {
        this.useController = useController;
    }

    public void setResizeMode(int resizeMode) {
        this.resizeMode = resizeMode;
    }

    /**
     * Only stores the player, whereas Media3's PlayerView also attaches it to its video surface.
     */
    public void setPlayer(ExoPlayer player) {
        this.player = player;
    }
}
