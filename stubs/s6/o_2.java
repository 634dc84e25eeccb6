/* Stand-in for Kotlin's EmptySet. */
package s6;

import java.util.Collections;
import java.util.Set;

public final class o_2 {
    public static final Set o = Collections.emptySet();
}
