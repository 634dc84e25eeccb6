/* Stand-in for Media3's MediaSourceList.MediaSourceHolder: a the source, b its uid. */
package u0;

public final class t0_2 {
    public final g1.a_2 a;
    public final Object b = new Object();
    public final boolean lazy;

    public t0_2(g1.a_2 source, boolean useLazyPreparation) {
        this.a = source;
        this.lazy = useLazyPreparation;
    }
}
