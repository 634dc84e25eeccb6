/* Stand-in for a plug-in's pending call: result is the channel's result, fail reports an error. */
package app.webview;

import result.MethodChannelResult;

public final class ResultHandler {
    public final Object result;

    public ResultHandler(Object result) {
        this.result = result;
    }

    public void fail(Exception error) {
        ((MethodChannelResult) result).error("error", error.getMessage(), null);
    }
}
