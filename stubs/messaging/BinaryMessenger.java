/* Stand-in for the Flutter engine's messenger: in memory, channel name -> handler. The Dart side
 * calls a channel and gets the reply; what Android sends to Dart is kept in order for it to read. */
package messaging;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BinaryMessenger {
    public final Map<String, g6.m_2> handlers = new HashMap<>();
    /** Each entry: channel, method, arguments. */
    private final List<Object[]> toDart = new ArrayList<>();

    public synchronized void send(String channel, String method, Object arguments) {
        toDart.add(new Object[]{channel, method, arguments});
    }

    public synchronized List<Object[]> sentToDart() {
        return new ArrayList<>(toDart);
    }

    /** Dart calls a method; the reply is answered now or later, from any thread. */
    public f6.l call(String channel, String method, Object arguments) {
        f6.l reply = new f6.l();
        g6.m_2 handler = handlers.get(channel);
        if (handler == null) {
            reply.a();
            return reply;
        }
        try {
            handler.z(new g6.l(method, arguments), reply);
        } catch (Exception e) {
            reply.b("error", String.valueOf(e), null);
        }
        return reply;
    }
}
