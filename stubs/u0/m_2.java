/* Stand-in for Media3's ExoPlayer.Builder: d the media source factory supplier, f the load
 * control supplier, u set once built. */
package u0;

import android.content.Context;

public final class m_2 {
    public final Context context;
    public final a1.f renderersFactory;
    public g1.o_2 d;
    public g1.o_2 f;
    public boolean u;

    public m_2(Context context, a1.f renderersFactory) {
        this.context = context;
        this.renderersFactory = renderersFactory;
    }
}
