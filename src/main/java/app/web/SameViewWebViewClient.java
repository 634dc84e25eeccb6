/*
 * Loads the URL of each navigation into the WebView that requested it, then returns false, leaving
 * that view to handle the request.
 */
package app.web;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class SameViewWebViewClient extends WebViewClient {
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest req) {
        view.loadUrl(req.getUrl().toString());
        return false;
    }
}
