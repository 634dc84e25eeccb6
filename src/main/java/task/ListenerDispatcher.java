package task;

import holders.MultiHolder;

import java.util.concurrent.Executor;

/** Pairs an Executor with a listener registration. */
public final class ListenerDispatcher {

    /** The executor to run the callback on. */
    public final Executor executor;
    /** Guards access to the listener registration. */
    public final Object lock = new Object();
    /** The registered listener. */
    public final MultiHolder listener;

    /**
     * DispatchTask kind 0 holds lock while removing an entry from the map inside listener.
     */
    public ListenerDispatcher(Executor executor, MultiHolder listener) {
        this.executor = executor;
        this.listener = listener;
    }
}
