/* Stand-in for the plug-in object that owns a result handler. */
package app.webview;

public final class ResultOwner {
    public final Object handler;

    public ResultOwner(Object handler) {
        this.handler = handler;
    }
}
