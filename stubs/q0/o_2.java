/* Stand-in for Media3's ListenerSet: a adds a listener; events go to each in order. */
package q0;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import n0.k0_2;

public final class o_2 {
    public final List<k0_2> listeners = new CopyOnWriteArrayList<>();

    public void a(k0_2 listener) {
        listeners.add(listener);
    }

    public void send(Consumer<k0_2> event) {
        for (k0_2 listener : listeners) event.accept(listener);
    }
}
