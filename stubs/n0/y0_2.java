/* Stand-in for Media3's Tracks: a the groups. */
package n0;

public final class y0_2 {
    public final e5.g0_2 a;

    public y0_2(e5.g0_2 groups) {
        this.a = groups;
    }
}
