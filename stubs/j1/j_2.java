/* Stand-in for Media3's TrackSelectionParameters.Builder: a/b max video size, q the overrides. */
package j1;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class j_2 {
    public int a;
    public int b;
    public final HashMap<Object, Object> q;
    final Set<Integer> disabledTypes;

    public j_2(k_2 parameters) {
        this.a = parameters.maxVideoWidth;
        this.b = parameters.maxVideoHeight;
        this.q = new HashMap<>(parameters.overrides);
        this.disabledTypes = new HashSet<>(parameters.disabledTypes);
    }

    /** Clears the overrides of one track type. */
    public void a(int type) {
        q.values().removeIf(value -> ((n0.t0_2) value).a.c == type);
    }

    public void d(int type, boolean disabled) {
        if (disabled) disabledTypes.add(type);
        else disabledTypes.remove(type);
    }
}
