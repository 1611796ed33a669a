/*
 * Shows one web page in a full-screen WebView; the address comes from the static mSite, which the
 * caller sets before starting it.
 */
package com.zenbetra.heart_rate_monitor;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the page at mSite, which the caller sets before launch.
 */
public class MyWebViewActivity extends Activity {

    public static String mSite = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        WebView webView = new WebView(this);
        // Links open in this view rather than in another browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);

        // mSite is read only here, so changing it later does not reload this screen.
        webView.loadUrl(mSite);
    }
}
