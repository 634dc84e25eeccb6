/* Stand-in for Guava's RegularImmutableList: r its size, s the empty list. */
package e5;

public final class v0_2 extends g0_2 {
    public static final v0_2 s = new v0_2(new Object[0]);
    private final Object[] items;
    public final int r;

    public v0_2(Object[] items) {
        this.items = items.clone();
        this.r = items.length;
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return r;
    }
}
