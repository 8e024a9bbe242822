package com.cytalio.cacmobileapp;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the page named by the "crisis" extra (a bundled file:///android_res/raw page or a web
 * address) in a WebView, under the title given in the "titu" extra. StandaloneExample and History2
 * are this screen under other names.
 */
public class History extends AppCompatActivity {

    WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        webview = (WebView) findViewById(R.id.webview);

        String titu = getIntent().getStringExtra("titu");
        if (titu != null) {
            setTitle(titu);
        }
        showPage(getIntent().getStringExtra("crisis"));
    }

    void showPage(String crisis) {
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setDisplayZoomControls(false);
        // Links open in this same WebView rather than in another app.
        webview.setWebViewClient(new WebViewClient());
        webview.loadUrl(crisis);
    }

    @Override
    public void onBackPressed() {
        // Back steps through the pages opened from links before it leaves the screen.
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
