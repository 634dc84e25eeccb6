package task;

import transport.MainThreadExecutor;

/** Shared executors. */
public abstract class Executors {
    /** Posts work to the main thread. */
    public static final MainThreadExecutor mainExecutor = new MainThreadExecutor();
}
