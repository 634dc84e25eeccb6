/*
 * Handles a page's request to open a new window by creating a blank WebView in the context of
 * activity.d, attaching a PopupWebViewClient that points back here, and handing that view to the
 * page.
 */
package app.web;

import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import io.flutter.plugins.urllauncher.WebViewActivity;

public final class PopupChromeClient extends WebChromeClient {
    @Override
    public final boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message msg) {
        PopupWebViewClient client = new PopupWebViewClient(this);
        WebView popup = new WebView(this.activity.d.getContext());
        popup.setWebViewClient(client);
        // The view is set on the request's WebViewTransport before sendToTarget, so the page
        // receives it; returning true reports the window as created.
        WebView.WebViewTransport transport = (WebView.WebViewTransport) msg.obj;
        transport.setWebView(popup);
        msg.sendToTarget();
        return true;
    }

    public final WebViewActivity activity;

    public PopupChromeClient(WebViewActivity activity) {
        super();
        this.activity = activity;
    }
}
