/*
 * Shows one web page whose title becomes the bar title. For a news article it adds a bottom bar
 * with the like count, a like toggle and a share action. initViews reads the url and optional
 * article, shows the bar only for an article and starts the load. likeArticle asks the server and
 * replaces the stored article with its answer before showLike redraws the bar; share builds the
 * share sheet from the article or from the page. Back walks the WebView history first.
 */
package com.talbedex.kunlun.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.talbedex.kunlun.R;
import com.talbedex.kunlun.base.BaseActivity;
import com.talbedex.kunlun.fragment.BottomShareFragment;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.galrelor.api.Api;
import com.galrelor.base.MyObserver;
import com.galrelor.bean.DynamicLearnBean;
import com.galrelor.bean.HttpRespond;
import com.galrelor.utils.CommonUtil;

/**
 * Shows the web page given in the "h5_url" extra (news, rules, activity reports), titled with the
 * page's own title. When a news article comes with it (Parcelable extra "article"), the bottom bar
 * shows its likes and lets the user like it or share it.
 */
public class H5TwoActivity extends BaseActivity {

    @BindView(R.id.wv_container)
    WebView webView;
    /**
     * The article's like count.
     */
    @BindView(R.id.tvLink)
    TextView tvLink;
    @BindView(R.id.ivLike)
    ImageView ivLike;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    /**
     * null for a plain page; the bottom bar is hidden then.
     */
    private DynamicLearnBean.Article article;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_h5_two;
    }

    @Override
    protected void initViews() {
        // The bar starts with no title until the page reports one.
        initSupponBar("");
        String url = getIntent().getStringExtra("h5_url");
        article = getIntent().getParcelableExtra("article");
        if (article != null) {
            llBottom.setVisibility(View.VISIBLE);
            // showLike reads article, so it is called only once article is known to be non-null,
            // here and after a like answer.
            showLike();
        } else {
            llBottom.setVisibility(View.GONE);
        }

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String s) {
                // Links load in this same WebView; returning true marks them as handled.
                view.loadUrl(s);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String s) {
                super.onReceivedTitle(view, s);
                // Every non-null page title replaces the bar title, including on later pages.
                if (s != null) {
                    titleTv.setText(s);
                }
            }
        });
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void initEvent() {
    }

    @OnClick({R.id.ll_like, R.id.ll_share})
    public void onViewClicked(View view) {
        // A click refused by CommonUtil.isClickable does nothing.
        if (!CommonUtil.isClickable()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_like:
                likeArticle();
                break;
            case R.id.ll_share:
                share();
                break;
        }
    }

    /**
     * Likes the article, or takes the like back; the answer is the article as it now is.
     */
    private void likeArticle() {
        // Without an article or its id, no request is sent.
        if (article == null || article.getId() == null) {
            return;
        }
        Api.getApiInstance().execute(Api.getApi().newsLike(token, article.getId()),
                AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY),
                new MyObserver<HttpRespond<DynamicLearnBean.Article>>() {
                    @Override
                    protected void onSuccess(HttpRespond<DynamicLearnBean.Article> respond) {
                        if (respond.code == 0 && respond.data != null) {
                            // The server's article replaces the local one, so after the toggle the
                            // icon and count shown are the server's.
                            article = respond.data;
                            showLike();
                        }
                    }

                    // A failed request leaves the bar as it was.
                    @Override
                    protected void onFail(Throwable e) {
                    }
                });
    }

    private void showLike() {
        // A mylike of 1 shows the liked icon; any other value shows the unliked one.
        ivLike.setImageResource(article.getMylike() == 1 ? R.mipmap.note_like_bg : R.mipmap.note_un_like_bg);
        // A likeSum that is empty or "0" shows the word 点赞; "12" shows "12".
        tvLink.setText(TextUtils.isEmpty(article.getLikeSum()) || "0".equals(article.getLikeSum()) ? "点赞" : article.getLikeSum());
    }

    /**
     * Shares the article's share card, or else the page itself.
     */
    private void share() {
        // A plain page, or an article without a share card, falls through to the page branch.
        DynamicLearnBean.Article.ShareBody shareBody = article == null ? null : article.getShareBody();
        BottomShareFragment bottomShareFragment;
        if (shareBody != null) {
            bottomShareFragment = BottomShareFragment.newInstance(shareBody.getShareTitle(), shareBody.getShareSubtitle(), shareBody.getShareUrl());
        } else {
            // The page case shares the WebView's current title and URL with an empty subtitle, so
            // it follows any link the user has opened.
            bottomShareFragment = BottomShareFragment.newInstance(webView.getTitle(), "", webView.getUrl());
        }
        bottomShareFragment.show(getSupportFragmentManager(), "");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous WebView page while there is one; only after that does the
        // screen handle it.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed with the screen, before super.onDestroy.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
