/* Stand-in for Kotlin helpers: z is listOf(one item), a appends one element to a builder. */
package android.support.v4.media.session;

import java.util.Collections;
import java.util.List;

public final class b_2 {
    public static List z(Object item) {
        return Collections.singletonList(item);
    }

    public static void a(StringBuilder builder, Object element, c7.l transform) {
        builder.append(transform != null ? transform.a(element) : element);
    }
}
