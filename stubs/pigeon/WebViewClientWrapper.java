/* Stand-in for the web view plug-in's WebViewClient wrapper. */
package pigeon;

public final class WebViewClientWrapper {
    public final InstanceContext api;

    public WebViewClientWrapper(InstanceContext api) {
        this.api = api;
    }
}
