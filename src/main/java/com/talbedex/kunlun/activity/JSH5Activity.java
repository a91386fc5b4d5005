/*
 * Hosts a web page inside a DWebView and lets its script ask for the login token and trigger
 * native sharing. initViews reads the start URL from the "JUMP_TITLE" extra, styles the title bar
 * and calls initWebView. initWebView records the start host, registers JsApi, applies the settings
 * and client, clears session cookies, writes a token cookie and loads the page. tokenHost and
 * currentPageUrl are shared between the page-loading callbacks and the JsApi methods, and
 * klGetToken gives out the token only while the current page's host matches the start host.
 * onDestroy unregisters the bridge object and deletes WebView cache files and databases.
 */
package com.talbedex.kunlun.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;
import android.util.TypedValue;
import android.view.View;
import com.tencent.smtt.sdk.CookieManager;
import android.webkit.JavascriptInterface;

import butterknife.BindView;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.base.BaseActivity;
import com.talbedex.kunlun.base.KlApplication;
import com.talbedex.kunlun.fragment.BottomH5ShareFragment;
import com.talbedex.kunlun.fragment.BottomShareFragment;
import com.tencent.smtt.sdk.CacheManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.galrelor.base.BaseApplication;
import com.galrelor.bean.DynamicLearnBean;
import com.galrelor.utils.ApplicationInfoUtils;
import com.galrelor.utils.CommonUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;

import wendu.dsbridge.DWebView;

public class JSH5Activity extends BaseActivity {

    @BindView(R.id.wv_container)
    DWebView webView;

    /**
     * Host of the start URL, set once in initWebView; volatile because the bridge methods read it
     * and currentPageUrl from a thread other than the one that writes them.
     */
    private volatile String tokenHost;
    /**
     * URL of the page being loaded, updated in onPageStarted so the token check follows in-page
     * navigation.
     */
    private volatile String currentPageUrl;

    /**
     * Methods the page script can call through the dsbridge object registered in initWebView.
     */
    public class JsApi {
        // 与前端 JS 同步交互
        @JavascriptInterface
        public String klGetToken(Object msg) {//返回token
            // When the current page is on a different host, the token is withheld and msg comes
            // back alone as a string.
            if (!isTokenHost(currentPageUrl)) {
                return msg + "";
            }
            String token1 = token;
            // The reply is msg with the token appended, e.g. msg "abc" and token "xyz" give
            // "abcxyz".
            return msg + token1;
        }

        //h5分享的拦截
        @JavascriptInterface
        public void h5Share(Object msg) {
            // Runs on the bridge thread, so the UI work is handed on inside showShareView.
            showShareView(msg);//显示分享按钮
        }
    }

    @Override
    protected void initViews() {
        String sUrl = "";
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // An absent extra leaves sUrl as an empty string, which is still passed on to
            // initWebView.
            sUrl = bundle.getString("JUMP_TITLE", "");
        }

        supportActionBar.getCustomView().setBackgroundColor(getResources().getColor(R.color.white));

        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white), true);
        titleTv.setVisibility(View.VISIBLE);
        titleTv.getPaint().setFakeBoldText(true);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        titleTv.setTextColor(Color.parseColor("#000000"));
        backIv.setVisibility(View.VISIBLE);
        initWebView(sUrl);
    }

    /**
     * Compares only the host, ignoring case, so any path or query on the same host passes. A null
     * URL, a null start host or a URL with no host gives false.
     */
    private boolean isTokenHost(String url) {
        if (url == null || tokenHost == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(tokenHost);
    }

    private void initWebView(String sUrl) {
        // Set before the page loads so the first bridge call already has a host to compare
        // against.
        tokenHost = Uri.parse(sUrl).getHost();
        currentPageUrl = sUrl;
        //调试包下开启 WebView 调试
        if (ApplicationInfoUtils.isApkInDebug(BaseApplication.getAppcontext())) {
            DWebView.setWebContentsDebuggingEnabled(true);
        }
        //webview注册jsApi
        webView.addJavascriptObject(new JsApi(), null);

        setAttribute(webView);
        setClient();
        //****Set cookies====start
        String cookies = "token=" + token;
        CookieManager cookieManager = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Session cookies are cleared first, then the token cookie is set for the start URL
            // before loadUrl, so the first request carries it.
            cookieManager.removeSessionCookies(null);
            cookieManager.flush();
        } else {
            cookieManager.removeSessionCookie();
            CookieSyncManager.getInstance().sync();
        }
        cookieManager.setAcceptCookie(true);
        // The cookie is bound to sUrl, so it is sent to that URL's host.
        cookieManager.setCookie(sUrl, cookies);
//****Set cookies====end
        webView.loadUrl(sUrl);//加载url
    }

    private void setAttribute(WebView mWebView) {
        WebSettings webSettings = mWebView.getSettings();

        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        webSettings.setJavaScriptEnabled(true);//支持javascript
        webSettings.setSupportZoom(false);//不支持缩放
        // LOAD_NO_CACHE makes each load go to the network instead of reading cached copies.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        webSettings.setDomStorageEnabled(true);//本地存储
    }

    private void setClient() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded in this same WebView, and returning true marks the
                // navigation as handled here.
                view.loadUrl(url);//使用当前的WebView加载网页
                return true;//true：拦截 ,false 不拦截
            }

            //开始载入页面时调用
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                // Keeps currentPageUrl in step with the page now loading, which klGetToken checks.
                currentPageUrl = s;
                super.onPageStarted(webView, s, bitmap);
            }

            //在页面加载结束时调用，显示网页标题
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // Shows the loaded page's document title in the bar.
                titleTv.setText(webView.getTitle());
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_js_h5_two;
    }

    @Override
    protected void initEvent() {
        backIv.setOnClickListener(view -> {
            //防止连续多次点击
            if (!CommonUtil.isClickable()) return;
            finish();
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The bridge object is removed before the cache files and WebView databases are deleted.
        webView.removeJavascriptObject("JsApi");
        clearWebView();
    }

    private void clearWebView() {
        // Deletes the files directly inside the cache folder and then tries to remove the folder
        // itself.
        File appCacheDir = CacheManager.getCacheFileBaseDir();
        if (appCacheDir != null && appCacheDir.exists() && appCacheDir.isDirectory()) {
            for (File item : appCacheDir.listFiles()) {
                item.delete();
            }
            appCacheDir.delete();
        }
        deleteDatabase("webview.db");
        deleteDatabase("webviewCache.db");
    }

    /**
     * 分享url网页（底部弹出框）
     */
    public void shareWebDialog(String shareTitle, String shareSubtitle, String shareUrl) {
        // Opens a bottom sheet that shares a link with the given title, subtitle and URL.
        BottomShareFragment bottomShareFragment = BottomShareFragment.newInstance(shareTitle, shareSubtitle, shareUrl);
        bottomShareFragment.show(getSupportFragmentManager(), "");
    }

    /**
     * 分享 图片更新展示(底部弹出框)
     */
    public void shareImgDialog() {
        BottomH5ShareFragment bottomShareFragment = BottomH5ShareFragment.newInstance("星河书院", "星河书院", null);
        bottomShareFragment.setShareListener(new BottomH5ShareFragment.ShareListener() {
            @Override
            public void getSharePng(boolean saveFile, SHARE_MEDIA platform) {
                // The loading dialog stays up until the page replies. A String reply goes to the
                // fragment to render and save or share; any other reply, or null, just closes the
                // dialog.
                showLoadingDialog();
                webView.callHandler("gotwxShare", new Object[]{},
                        result -> {
                            if (bottomShareFragment != null && result != null && result instanceof String) {
                                bottomShareFragment.viewSaveToImage(saveFile, platform, (String) result);
                            } else {
                                dismissLoadingDialog();
                            }
                        });

            }

            @Override
            public void successPng() {
                dismissLoadingDialog();
                // Tells the page through its "successPng" handler that the image step is finished.
                webView.callHandler("successPng", new Object[]{});
            }
        });
        bottomShareFragment.show(getSupportFragmentManager(), "");
    }

    /**
     * 根据分享数据显示分享按钮
     */
    public void showShareView(Object msg) {
        KlApplication.objToMainLoop(() -> {
            // A null message changes nothing, so the share button is not shown.
            if (msg == null) {
                return;
            }
            // msg is parsed as JSON into a ShareBody; the button is set up only when parsing
            // yields an object.
            DynamicLearnBean.Article.ShareBody shareBodyBean = new Gson().fromJson(msg.toString(), DynamicLearnBean.Article.ShareBody.class);
            if (shareBodyBean != null) {
                rightTv.setVisibility(View.VISIBLE);
                rightTv.setTextColor(Color.parseColor("#FFFFFF"));
                rightTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                rightTv.setBackgroundResource(R.drawable.register_student_share_shape);
                rightTv.setText("分享");
                rightTv.setOnClickListener(view -> {
                    // A tap first calls the page's "showSharePng" handler and then opens the
                    // link-share sheet with the parsed title, subtitle and URL.
                    webView.callHandler("showSharePng", new Object[]{});
                    shareWebDialog(shareBodyBean.getShareTitle(), shareBodyBean.getShareSubtitle(), shareBodyBean.getShareUrl());
                });
            }
        });
    }

    /**
     * bitmap 转换为 Base64 字符串
     */
    public String bitmaptoString(Bitmap bitmap) {
        // 将Bitmap转换成字符串
        String string = null;
        ByteArrayOutputStream bStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect. Base64.DEFAULT inserts line
        // breaks into the encoded text.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bStream);
        byte[] bytes = bStream.toByteArray();
        string = Base64.encodeToString(bytes, Base64.DEFAULT);
        return string;
    }

    /**
     * True only when called on the main thread, because other threads have a different looper or
     * none at all.
     */
    public static boolean isOnMainThread() {
        //获取判断结果，注意Looper.myLooper()在其他线程会返回null
        return Looper.myLooper() == Looper.getMainLooper();
    }

}
