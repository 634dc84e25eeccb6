/* Stand-in for Kotlin's Pair: o first, p second. */
package r6;

public final class b_2<A, B> {
    public final A o;
    public final B p;

    public b_2(A first, B second) {
        this.o = first;
        this.p = second;
    }
}
