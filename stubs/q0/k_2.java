/* Stand-in for Media3's Assertions: h is checkState. */
package q0;

public final class k_2 {
    public static void h(boolean state) {
        if (!state) throw new IllegalStateException();
    }
}
