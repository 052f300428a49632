package com.braladex.listening.engine;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the help page from assets named by the "fileName" extra.
 */
public class HtmlHelp extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.html_help);
        WebView webView = (WebView) findViewById(ViewIdRes.helpWebView);
        webView.loadUrl("file:///android_asset/" + getIntent().getStringExtra("fileName"));
    }
}
