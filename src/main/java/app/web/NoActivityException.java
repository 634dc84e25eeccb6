/*
 * Unchecked error with a fixed NO_ACTIVITY code; getMessage always returns the fixed message.
 */
package app.web;

public final class NoActivityException extends RuntimeException {
    public final String errorCode = "NO_ACTIVITY";
    public final String errorMessage = "Launching a URL requires a foreground activity.";

    @Override
    public final String getMessage() {
        return this.errorMessage;
    }
}
