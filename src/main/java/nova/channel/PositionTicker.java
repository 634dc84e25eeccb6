/*
 * Re-emits the view's state every 500 ms by reposting itself on view.handler, and stops for good
 * once view.disposed is set.
 */
package nova.channel;

import com.ralledor.player.nova_player.TvNativeVideo;

public final class PositionTicker implements Runnable {
    public final TvNativeVideo view;

    public PositionTicker(TvNativeVideo view) {
        this.view = view;
    }

    @Override
    public final void run() {
        TvNativeVideo view = this.view;
        if (view.disposed) {
            return;
        }
        view.emit();
        view.handler.postDelayed(this, 500L);
    }
}
