/* Stand-in for the engine's reply to one Dart call: records what was answered. */
package f6;

/**
 * Records every answer without error, whereas Flutter's engine throws IllegalStateException on a
 * second reply.
 */
public final class l implements g6.n_2 {
    public volatile boolean answered;
    public volatile boolean notImplemented;
    public volatile Object value;
    public volatile String errorCode;
    public volatile String errorMessage;

    @Override
    public synchronized void a() {
        notImplemented = true;
        answered = true;
    }

    @Override
    public synchronized void b(String code, String message, Object details) {
        errorCode = code;
        errorMessage = message;
        answered = true;
    }

    @Override
    public synchronized void c(Object value) {
        this.value = value;
        answered = true;
    }

    @Override
    public String toString() {
        if (!answered) return "(no reply)";
        if (notImplemented) return "not implemented";
        if (errorCode != null) return "error " + errorCode + ": " + errorMessage;
        return String.valueOf(value);
    }
}
