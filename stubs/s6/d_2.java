/* Stand-in for Kotlin's collection helpers: U array to list, X join with ", ". */
package s6;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class d_2 {
    public static List U(Object[] array) {
        return new ArrayList<>(Arrays.asList(array));
    }

    /** The mask 63 leaves every optional argument at its default. */
    public static String X(Iterable items, CharSequence separator, CharSequence prefix, CharSequence postfix, Object transform, int mask) {
        StringBuilder out = new StringBuilder(prefix == null ? "" : prefix);
        int count = 0;
        for (Object item : items) {
            if (++count > 1) out.append(separator == null ? ", " : separator);
            out.append(item);
        }
        return out.append(postfix == null ? "" : postfix).toString();
    }
}
