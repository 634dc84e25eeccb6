/* Stand-in for Guava's ImmutableList: n(item) is a list of one. */
package e5;

import java.util.AbstractList;

public abstract class g0_2 extends AbstractList<Object> {
    public static v0_2 n(Object item) {
        return new v0_2(new Object[]{item});
    }
}
