/* Stand-in for Kotlin's until: the int range start until end, exclusive. */
package v4;

import ranges.IndexRange;

public final class Ranges {
    public static IndexRange until(int start, int end) {
        return new IndexRange(start, end - 1, 1);
    }
}
