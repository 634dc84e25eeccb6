/* Stand-in for a library's wrapping runnable (kind 3: runs the command as given). */
package wrappers;

public final class WrappedRunnable implements Runnable {
    public final int kind;
    public final Runnable command;

    public WrappedRunnable(int kind, Runnable command) {
        this.kind = kind;
        this.command = command;
    }

    @Override
    public void run() {
        command.run();
    }
}
