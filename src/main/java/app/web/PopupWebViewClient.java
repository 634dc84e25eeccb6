/*
 * Sends each navigation requested inside a popup to activity.d of the WebViewActivity, reached
 * through the PopupChromeClient that created this client.
 */
package app.web;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class PopupWebViewClient extends WebViewClient {
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest req) {
        // Popup navigations are loaded in the activity's main web view
        this.parent.activity.d.loadUrl(req.getUrl().toString());
        // Returning true stops the popup view from loading the URL itself.
        return true;
    }

    public final PopupChromeClient parent;

    public PopupWebViewClient(PopupChromeClient parent) {
        super();
        this.parent = parent;
    }
}
