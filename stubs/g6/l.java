/* Stand-in for Flutter's MethodCall: a the method, b the arguments. */
package g6;

import java.util.Map;

public final class l {
    public final String a;
    public final Object b;

    public l(String method, Object arguments) {
        this.a = method;
        this.b = arguments;
    }

    public Object argument(String key) {
        return b instanceof Map ? ((Map<?, ?>) b).get(key) : null;
    }
}
