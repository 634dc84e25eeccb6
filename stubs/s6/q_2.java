/* Stand-in for Kotlin's mapOf(pairs), keeping their order. */
package s6;

import java.util.LinkedHashMap;
import java.util.Map;

public final class q_2 {
    public static Map e0(r6.b_2... pairs) {
        LinkedHashMap map = new LinkedHashMap();
        for (r6.b_2 pair : pairs) map.put(pair.o, pair.p);
        return map;
    }
}
