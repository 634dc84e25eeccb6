/* Stand-in for Media3's CueGroup. */
package p0;

import java.util.List;

public final class c_2 {
    public final List cues;

    public c_2(List cues) {
        this.cues = cues;
    }
}
