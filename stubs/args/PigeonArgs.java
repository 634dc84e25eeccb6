/* Stand-in for Kotlin's listOf, as pigeon code calls it. */
package args;

import java.util.Arrays;
import java.util.List;

public final class PigeonArgs {
    public static List<Object> listOf(Object... items) {
        return Arrays.asList(items);
    }
}
