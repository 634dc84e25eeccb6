/* Stand-in for Media3's TrackGroup: c the track type, d the formats. */
package n0;

public final class s0_2 {
    public final int c;
    public final o_2[] d;

    public s0_2(int type, o_2... formats) {
        this.c = type;
        this.d = formats;
    }
}
