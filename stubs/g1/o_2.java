/* Stand-in for a Guava supplier of a fixed value, as the player builder keeps them. */
package g1;

public final class o_2 {
    public final int kind;
    public final Object value;

    public o_2(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }
}
