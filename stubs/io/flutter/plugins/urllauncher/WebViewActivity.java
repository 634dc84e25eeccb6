/* Stand-in for url_launcher's in-app web view activity: WebView d loads the intent's URL, and
 * the "close action" broadcast finishes it. */
package io.flutter.plugins.urllauncher;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.webkit.WebView;

import app.web.AppBroadcastReceiver;
import app.web.PopupChromeClient;
import app.web.SameViewWebViewClient;

public class WebViewActivity extends Activity {
    public WebView d;
    private final AppBroadcastReceiver closeReceiver = new AppBroadcastReceiver(0, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        d = new WebView(this);
        setContentView(d);
        d.getSettings().setSupportMultipleWindows(true);
        d.setWebViewClient(new SameViewWebViewClient());
        d.setWebChromeClient(new PopupChromeClient(this));
        registerReceiver(closeReceiver, new IntentFilter("close action"), RECEIVER_EXPORTED);
        // Only the URL is read; url_launcher's activity also applies the intent's JavaScript, DOM
        // storage and header extras.
        String url = getIntent().getStringExtra("url");
        if (url != null) d.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(closeReceiver);
        super.onDestroy();
    }
}
