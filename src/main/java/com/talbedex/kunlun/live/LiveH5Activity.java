/*
 * Shows a web page in the com.tencent.smtt WebView with JavaScript and DOM storage on. Navigation
 * stays inside the screen, and each loaded page's title is copied into the bar. The app's IM
 * session is logged out while the screen is being set up, before the page is loaded. On destroy
 * the web view is destroyed before the base class tears down.
 */
package com.talbedex.kunlun.live;

import android.os.Bundle;

import com.hyphenate.chat.EMClient;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.base.BaseActivity;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * The tutor's live-interaction page, opened from Settings with the page address under "JUMP_URL"
 * (and the tutor's IM user id under "JUMP_TITLE"). The page holds the tutor's IM session itself,
 * so the app's own IM login is given up while it is open; SetupActivity logs that user back in when
 * it shows again.
 */
public class LiveH5Activity extends BaseActivity {

    private WebView webView;

    @Override
    protected int getLayoutId() {
        // The same web view screen as JSH5Activity (wv_container).
        return R.layout.activity_js_h5_two;
    }

    @Override
    protected void initViews() {
        String url = "";
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            url = bundle.getString("JUMP_URL", "");
        }
        // The bar starts with an empty title; onPageFinished fills it from the page.
        initSupponBar("");
        // Logged out before the first load, so the page's own IM login starts with the app already
        // signed out.
        EMClient.getInstance().logout(false);

        webView = findViewById(R.id.wv_container);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links open in this page, not in a browser.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // titleTv belongs to the bar set up by initSupponBar. Every finished load,
                // including links followed inside the page, replaces the title.
                titleTv.setText(view.getTitle());
            }
        });
        webView.loadUrl(url);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed while the activity still holds it, before the base class's own
        // teardown.
        webView.destroy();
        super.onDestroy();
    }
}
