/* Stand-in for Media3's TrackSelectionOverride: a the group, b the chosen indices. */
package n0;

import java.util.List;

public final class t0_2 {
    public final s0_2 a;
    public final List b;

    public t0_2(s0_2 group, List indices) {
        this.a = group;
        this.b = indices;
    }
}
