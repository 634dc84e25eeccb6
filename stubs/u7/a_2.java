/* Stand-in for Kotlin's helpers: j copies a stream, N is setOf(items). */
package u7;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public final class a_2 {
    public static long j(InputStream input, OutputStream output) throws IOException {
        return input.transferTo(output);
    }

    public static Set N(Object... items) {
        return new LinkedHashSet<>(Arrays.asList(items));
    }
}
