/*
 * Opens one web page in the X5 WebView, titled with the caller's title or, lacking one, the page's
 * own, with a progress bar while it loads. initViews reads the extras, sets up the WebView and
 * starts the load. Back keys walk the WebView history before leaving, and onDestroy destroys the
 * WebView.
 */
package com.talbedex.kunlun.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.talbedex.kunlun.R;
import com.talbedex.kunlun.base.BaseActivity;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Shows a web page (the agreements, the copyright notice) in the X5 WebView. The address comes in
 * the "h5_url" extra and the bar title in "title"; without a title the page's own title is shown.
 */
public class CommonH5Activiy extends BaseActivity {

    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.wv_container)
    WebView webView;

    /**
     * Whether the caller gave a title; the page title replaces the bar title only when it did not.
     */
    private boolean hasTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_h5;
    }

    @Override
    protected void initViews() {
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("h5_url");
        // An empty title counts as none, so the bar starts blank and waits for onReceivedTitle.
        hasTitle = !TextUtils.isEmpty(title);
        initSupponBar(hasTitle ? title : "");

        WebSettings webSettings = webView.getSettings();
        // JavaScript and DOM storage are switched on for the pages, and zoom is off.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String s) {
                // Links open in this same WebView.
                view.loadUrl(s);
                // Returning true tells the WebView that this load has been handled here.
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar is shown while loading and hidden once the page is complete.
                progressBar.setProgress(newProgress);
                // At 60 the bar shows 60; at 100 it is hidden.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String s) {
                super.onReceivedTitle(view, s);
                // A null title is ignored, and a title given by the caller is never replaced.
                if (!hasTitle && s != null) {
                    titleTv.setText(s);
                }
            }
        });
        // With no address nothing is loaded, and the page stays blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void initEvent() {
    }

    /**
     * Back goes to the previous page of the WebView first, and closes the screen only on the first
     * page.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The WebView is destroyed with the screen, before super.onDestroy.
            webView.destroy();
        }
        super.onDestroy();
    }
}
