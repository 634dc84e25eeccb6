/* Stand-in for Flutter's MethodChannel on the in-memory messenger. */
package g6;

import messaging.BinaryMessenger;

public final class o_2 {
    public final BinaryMessenger messenger;
    public final String name;

    public o_2(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    /** Sets the handler, or clears it with null. */
    public void b(m_2 handler) {
        if (handler == null) {
            messenger.handlers.remove(name);
        } else {
            messenger.handlers.put(name, handler);
        }
    }

    /** Sends a call to Dart. */
    public void a(String method, Object arguments, n_2 callback) {
        messenger.send(name, method, arguments);
    }
}
