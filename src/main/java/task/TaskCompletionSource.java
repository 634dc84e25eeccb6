package task;

import common.Checks;

import runnables.CompletionQueue;

import taskstate.TaskState;

/** Completion side of a task. */
public final class TaskCompletionSource {
    public final TaskState task;

    /** Creates a new TaskCompletionSource. */
    public TaskCompletionSource() {
        this.task = new TaskState();
    }

    /**
     * Mark the Task as failed with the given Exception.
     *
     * @param exception Exception to fail task with, must not be null.
     */
    public void setException(Exception exception) {
        TaskState task = this.task;
        task.getClass();
        Checks.checkNotNull(exception, "Exception must not be null");

        // Only the first completion counts. Later calls return without replacing the exception or
        // notifying again. Listeners are flushed after the lock is released.
        synchronized (task.lock) {
            if (task.complete) {
                return;
            }
            task.complete = true;
            task.exception = exception;
        }
        ((CompletionQueue) task.listeners).flush(task);
    }
}
