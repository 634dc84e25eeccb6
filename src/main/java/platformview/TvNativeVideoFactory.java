/*
 * Builds one TvNativeVideo platform view per request from the context, the view id and the
 * registrar fixed at construction.
 */
package platformview;

import android.content.Context;

import com.ralledor.player.nova_player.TvNativeVideo;

import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

/**
 * Makes the "nova/tv-native-video" platform views, each on the engine that registered it.
 */
public final class TvNativeVideoFactory extends PlatformViewFactory {
    /**
     * Held for the factory's lifetime; every view it creates receives this same instance.
     */
    public final w5.c_2 registrar;

    public TvNativeVideoFactory(w5.c_2 registrar) {
        this.registrar = registrar;
    }

    @Override
    public final PlatformView create(Context context, int id, Object args) {
        return new TvNativeVideo(context, id, this.registrar);
    }
}
