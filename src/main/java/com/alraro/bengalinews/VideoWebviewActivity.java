/*
 * Loads the address given in the video extra into the layout's WebView, with JavaScript enabled.
 */
package com.alraro.bengalinews;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows a channel's videos page, the "video" extra, in a WebView.
 */
public class VideoWebviewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_webview);
        WebView webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // A WebViewClient keeps links opening in this WebView instead of handing them to another
        // app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("video"));
    }
}
