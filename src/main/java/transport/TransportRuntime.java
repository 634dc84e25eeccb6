/*
 * Process-wide transport runtime: initialize builds a RuntimeComponent once, using double-checked
 * locking on the volatile instance field. getInstance then returns the runtime supplied by that
 * component's runtimeProvider. The constructor stores two clocks, a scheduler and an event store,
 * and queues a kind-5 SwitchRunnable on the work initializer's executor. createTransport turns a
 * Destination into a TransportBundle for the "cct" backend.
 */
package transport;

import adapters.Destination;
import adapters.TransportBundle;

import android.content.Context;

import clocks.Clock;

import encoding.Encoding;

import errors.Errors;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Executor;

import runnables.SwitchRunnable;

import scheduling.Scheduler;

import startup.WorkInitializer;

import storage.EventStore;

public final class TransportRuntime {

    /**
     * Volatile, so the unlocked null checks in initialize and getInstance see a component that
     * another thread has fully built.
     */
    public static volatile RuntimeComponent instance = null;

    public final Clock uptimeClock;
    public final Clock wallClock;
    public final Scheduler config;
    public final EventStore store;

    public TransportRuntime(
            Clock uptimeClock, Clock wallClock,
            Scheduler config, EventStore store, WorkInitializer workInitializer) {
        this.uptimeClock = uptimeClock;
        this.wallClock = wallClock;
        this.config = config;
        this.store = store;
        ((Executor) workInitializer.executor).execute(new SwitchRunnable(5, workInitializer));
    }

    public static TransportRuntime getInstance() {
        RuntimeComponent localRef = instance;
        if (localRef == null) {
            // Called before initialize, this goes to Errors.fail, and the caller gets null if that
            // returns.
            Errors.fail("Not initialized!");
            return null;
        }

        return (TransportRuntime) localRef.runtimeProvider.get();
    }

    public static void initialize(Context context) {
        if (instance == null) {
            synchronized (TransportRuntime.class) {
                if (instance == null) {
                    RuntimeComponentBuilder builder = new RuntimeComponentBuilder();
                    // getClass() throws NullPointerException for a null context before anything is
                    // stored.
                    context.getClass();
                    builder.context = context;
                    instance = builder.build();
                }
            }
        }
    }

    public TransportBundle createTransport(Destination transportFactory) {
        Set<Encoding> encodings;

        // Because the parameter is declared as Destination, any non-null argument takes the first
        // branch and uses ENCODINGS.
        if (transportFactory instanceof Destination) {
            encodings = Collections.unmodifiableSet(Destination.ENCODINGS);
        } else {
            encodings = Collections.singleton(new Encoding("proto"));
        }

        TransportBundle builder = TransportContext.builder();
        transportFactory.getClass();
        builder.backendName = "cct";
        String backend = transportFactory.name;
        String extra = transportFactory.extras;
        if (extra == null) {
            extra = "";
        }
        // Extras are "1$", the destination name, a backslash, then the extras string (empty when
        // null); for example, name "a" with null extras gives the four UTF-8 bytes of 1$a\.
        String extras = "1$" + backend
                + '\\' + extra;
        byte[] bytes = extras.getBytes(Charset.forName("UTF-8"));
        builder.extras = bytes;
        TransportContext description = builder.build();
        return new TransportBundle(encodings, description, this, 5);
    }
}
