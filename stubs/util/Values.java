/* Stand-in for data-class helpers: null-safe equal and hash. */
package util;

import java.util.Objects;

public final class Values {
    public static boolean equal(Object first, Object second) {
        return Objects.equals(first, second);
    }

    public static int hash(Object value) {
        return Objects.hashCode(value);
    }
}
