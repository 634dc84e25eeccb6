/* Stand-in for a task library's task state: completion, exception and listeners. */
package taskstate;

import runnables.CompletionQueue;

public final class TaskState {
    public final Object lock = new Object();
    public boolean complete;
    public Exception exception;
    public final Object listeners = new CompletionQueue();
}
