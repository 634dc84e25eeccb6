/* Stand-in for Media3's PlaylistTimeline: d windows, one per holder. */
package u0;

import java.util.ArrayList;
import java.util.List;

public final class y0_2 {
    public final List<Object> holders;
    public final g1.h1_2 shuffleOrder;
    public final int d;

    public y0_2(List holders, g1.h1_2 shuffleOrder) {
        this.holders = new ArrayList<Object>(holders);
        this.shuffleOrder = shuffleOrder;
        this.d = holders.size();
    }

    public boolean p() {
        return d == 0;
    }

    /** The first window, or -1 when empty; with shuffle, the first of the shuffle order. */
    public int a(boolean shuffle) {
        if (d == 0) return -1;
        return shuffle && shuffleOrder.b.length > 0 ? shuffleOrder.b[0] : 0;
    }
}
