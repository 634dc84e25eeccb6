/* Stand-in for Media3's audio sink provider handed to the renderers factory. */
package transport;

import android.content.Context;

public final class k_2 {
    public final Context context;

    public k_2(Context context) {
        this.context = context;
    }
}
