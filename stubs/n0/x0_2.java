/* Stand-in for Media3's Tracks.Group: b the group, a its length; every track is supported. */
package n0;

public final class x0_2 {
    public final s0_2 b;
    public final int a;

    public x0_2(s0_2 group) {
        this.b = group;
        this.a = group.d.length;
    }

    public boolean a(int index) {
        return index >= 0 && index < a;
    }
}
