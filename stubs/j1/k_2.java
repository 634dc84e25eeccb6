/* Stand-in for Media3's TrackSelectionParameters. */
package j1;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Keeps only max video size, overrides and disabled types, unlike Media3's fuller class.
 */
public final class k_2 {
    public final int maxVideoWidth;
    public final int maxVideoHeight;
    public final Map<Object, Object> overrides;
    public final Set<Integer> disabledTypes;

    public k_2() {
        this.maxVideoWidth = Integer.MAX_VALUE;
        this.maxVideoHeight = Integer.MAX_VALUE;
        this.overrides = new HashMap<>();
        this.disabledTypes = new HashSet<>();
    }

    public k_2(j_2 builder) {
        this.maxVideoWidth = builder.a;
        this.maxVideoHeight = builder.b;
        this.overrides = new HashMap<>(builder.q);
        this.disabledTypes = new HashSet<>(builder.disabledTypes);
    }
}
