/*
 * Opens the help page, whose address comes from a string resource, inside an embedded WebView
 * instead of an outside browser.
 */
package com.zenrero.PureTrivia;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

public class SupportWebViewActivity extends AppCompatActivity {

    private WebView getHelpWebview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_web_view);

        getHelpWebview = findViewById(R.id.getHelpWebview);
        // A plain WebViewClient keeps link clicks loading inside this WebView rather than handing
        // them to another app.
        getHelpWebview.setWebViewClient(new WebViewClient());
        getHelpWebview.getSettings().setJavaScriptEnabled(true);
        // Pages that need scripts or DOM storage, such as localStorage, only work with these two
        // settings on.
        getHelpWebview.getSettings().setDomStorageEnabled(true);
        getHelpWebview.setOverScrollMode(View.OVER_SCROLL_NEVER);
        getHelpWebview.loadUrl(getString(R.string.arcadiaswx_apps_url));
    }
}
