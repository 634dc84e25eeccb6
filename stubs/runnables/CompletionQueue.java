/* Stand-in for a task library's completion listener queue: each listener runs once on flush. */
package runnables;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.function.Consumer;

import taskstate.TaskState;

public final class CompletionQueue {
    private final Queue<Consumer<TaskState>> queue = new ArrayDeque<>();

    public synchronized void add(Consumer<TaskState> listener) {
        queue.add(listener);
    }

    public void flush(TaskState task) {
        while (true) {
            Consumer<TaskState> next;
            synchronized (this) {
                next = queue.poll();
            }
            if (next == null) return;
            next.accept(task);
        }
    }
}
