package n5;

import com.ralledor.player.nova_player.TvNativeVideo;

import java.util.Map;

import n0.g0_2;

import nova.channel.PlayerListener;

import u0.z_2;

/**
 * The player listener's retry on the standard audio path, posted on the view's handler. It runs
 * only while the view is alive and still shows the player that failed.
 */
public final class h_2 implements Runnable {
    public final TvNativeVideo view;
    public final z_2 player;
    public final PlayerListener listener;
    public final g0_2 error;
    public final Map<String, Object> next;

    public h_2(TvNativeVideo view, z_2 player, PlayerListener listener, g0_2 error, Map<String, Object> next) {
        this.view = view;
        this.player = player;
        this.listener = listener;
        this.error = error;
        this.next = next;
    }

    @Override
    public final void run() {
        TvNativeVideo view = this.view;
        if (view.disposed || view.player != this.player) {
            return;
        }
        view.open(this.next);
    }
}
