/* Stand-in for a plug-in's channel result that may wrap another (delegate); records its answer. */
package result;

public class MethodChannelResult {
    public final Object delegate;
    public Object value;
    public String errorCode;
    public String errorMessage;
    public Object errorDetails;

    public MethodChannelResult(Object delegate) {
        this.delegate = delegate;
    }

    public void success(Object value) {
        this.value = value;
    }

    public void error(String code, String message, Object details) {
        this.errorCode = code;
        this.errorMessage = message;
        this.errorDetails = details;
    }
}
