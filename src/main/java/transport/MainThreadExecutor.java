package transport;

import android.os.Looper;

import handlers.LooperHandler;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import wrappers.WrappedRunnable;

/** Executor that posts to the main thread, or hands work to a wrapped executor service. */
public final class MainThreadExecutor implements Executor {

    // 0: forwards to the wrapped executor, 1: posts to the main looper
    public final int kind;
    /**
     * A LooperHandler when kind is 1, an ExecutorService when kind is 0; execute casts it by kind.
     */
    public final Object delegate;

    public MainThreadExecutor() {
        this.kind = 1;
        this.delegate = new LooperHandler(Looper.getMainLooper());
    }

    public MainThreadExecutor(ExecutorService executor) {
        this.kind = 0;
        this.delegate = executor;
    }

    @Override
    public void execute(Runnable command) {
        // Any kind other than 0 takes the looper path. Kind 0 wraps each command before forwarding
        // it.
        switch (kind) {
            case 0:
                ((Executor) delegate).execute(new WrappedRunnable(3, command));
                return;
            default:
                ((LooperHandler) delegate).post(command);
                return;
        }
    }
}
