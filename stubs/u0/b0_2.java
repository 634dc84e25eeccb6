/* Stand-in for Media3's MediaSourceListUpdateMessage. */
package u0;

import java.util.List;

public final class b0_2 {
    public final List holders;
    public final g1.h1_2 shuffleOrder;
    public final int windowIndex;
    public final long positionUs;

    public b0_2(List holders, g1.h1_2 shuffleOrder, int windowIndex, long positionUs) {
        this.holders = holders;
        this.shuffleOrder = shuffleOrder;
        this.windowIndex = windowIndex;
        this.positionUs = positionUs;
    }
}
