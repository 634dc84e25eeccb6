/* Stand-in for a task's success and failure listener. */
package app.webview;

public interface ResultListener {
    void onSuccess(Object value);

    void onFailure(Exception error);
}
