/* Stand-in for Media3's renderers factory: p the context, q the audio part, o extension mode. */
package a1;

import android.content.Context;

public final class f {
    public Context p;
    public transport.k_2 q;
    public boolean o;
}
