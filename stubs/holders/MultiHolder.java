/* Stand-in for a task library's listener registration, a map under ListenerDispatcher's lock. */
package holders;

import java.util.HashMap;
import java.util.Map;

public final class MultiHolder {
    public final Map<Object, Object> map = new HashMap<>();
}
