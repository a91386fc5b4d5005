/*
 * Shows a page for one commodity, built from an order-info request for the commodityId in the
 * opening Intent. A successful response supplies the URL loaded into the WebView and sets up the
 * bottom action button and two share buttons. jsonString, pageUrl and every click listener except
 * the back icon's are set only when onNext sees code 0 with non-null data. Pages in the WebView
 * reach native code through a JavaScript object named "android". getToken hands out jsonString
 * only while the current page has the same scheme, host and port as the first loaded URL. On
 * destroy, the WebView cache directory and two databases are deleted.
 */
package com.talbedex.kunlun.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;

import com.githang.statusbar.StatusBarCompat;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.base.BaseActivity;
import com.talbedex.kunlun.fragment.BottomShareFragment;
import com.talbedex.kunlun.utils.ToastHelper;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.CacheManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.galrelor.api.Api;
import com.galrelor.base.ActivityStackManager;
import com.galrelor.base.BaseObserver;
import com.galrelor.bean.BuildOrderInfoBean;
import com.galrelor.bean.BuildParmarsBean;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterStudentStatusActivity extends BaseActivity {
    @BindView(R.id.rl_go_study)
    RelativeLayout nowStudyRl;
    @BindView(R.id.wv_container)
    WebView webView;
    @BindView(R.id.tv_zshy)
    TextView shareTwoTv;
    @BindView(R.id.tv_xx_status)
    TextView xxStatusTv;
    @BindView(R.id.rl_bottom_register_student)
    RelativeLayout bottomRl;
    /**
     * JSON text holding token, isTrainee and isSmallvip. It is built in onNext before the page
     * starts loading and returned to the page by getToken. It stays null until a fetch succeeds
     * with data.
     */
    private String jsonString;
    private BuildOrderInfoBean infoBean;
    private BuildParmarsBean.DataBean intentBean = null;
    private String pageFrom;
    /**
     * URL passed to initWebView, used as the origin base in isPageOrigin. It is volatile so the
     * write is visible to getToken if that method runs on another thread.
     */
    private volatile String pageUrl;
    /**
     * URL of the page most recently started, written in onPageStarted. Until the first page starts
     * it is null, so getToken returns null.
     */
    private volatile String currentUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_student_status;
    }

    @Override
    protected void initViews() {
        // Defaults to -1 when the extra is missing, and that value is still sent to
        // getBuildOrderInfo.
        int commodityId = getIntent().getIntExtra("commodityId", -1);
        pageFrom = getIntent().getStringExtra("pageFrom");
        //设置状态栏颜色
        View view = supportActionBar.getCustomView();
        view.setBackgroundColor(getResources().getColor(R.color.white));
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white), true);
        titleTv.setVisibility(View.VISIBLE);
        titleTv.getPaint().setFakeBoldText(true);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        titleTv.setTextColor(Color.parseColor("#333333"));
        backIv.setVisibility(View.VISIBLE);

        // rightTv serves as the share button, but it gets a click listener only if the response
        // carries share data.
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setTextColor(Color.parseColor("#FFFFFF"));
        rightTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        rightTv.setBackgroundResource(R.drawable.register_student_share_shape);


        // This request is the only path that loads the page, so the WebView stays empty unless it
        // returns code 0 with data. AutoDispose ends the subscription at ON_DESTROY, so no
        // callback touches views after the activity is destroyed.
        Api.getApiInstance().getService().getBuildOrderInfo(token, commodityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<BuildOrderInfoBean>(mActivity, false) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(BuildOrderInfoBean buildOrderInfoBean) {
                        super.onNext(buildOrderInfoBean);
                        // A non-zero code, or null data below, leaves the screen with no page and
                        // no bottom-button action.
                        if (buildOrderInfoBean.getCode() == 0) {
                            infoBean = buildOrderInfoBean;
                            if (buildOrderInfoBean.getData() != null) {
                                BuildOrderInfoBean.DataDTO dataDTO = buildOrderInfoBean.getData();
                                //拼接参数
                                JSONObject jsonObject = new JSONObject();
                                // If a put throws, the exception is printed and jsonString holds
                                // only the keys put before it.
                                try {
                                    jsonObject.put("token", token);
                                    jsonObject.put("isTrainee", buildOrderInfoBean.getIsTrainee());
                                    jsonObject.put("isSmallvip", buildOrderInfoBean.getIsSmallvip());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // Built before initWebView calls loadUrl, so getToken already has
                                // data when the page asks for it.
                                jsonString = jsonObject.toString();
                                initWebView(dataDTO.getPageUrl());
                                // Type 1 branches on isTrainee and every other type branches on
                                // isSmallvip. In both cases a value of 1 gives a study button, or
                                // finishes the screen when there is no last-learn record. Any
                                // other value gives a paid-entry button.
                                if (buildOrderInfoBean.getData().getType() == 1) {
                                    if (buildOrderInfoBean.getIsTrainee() == 1) {
                                        //判断是否学过
                                        if (buildOrderInfoBean.getData().getLastLearn() != null) {
                                            BuildOrderInfoBean.DataDTO.LastLearnDTO lastLearnDTO = buildOrderInfoBean.getData().getLastLearn();
                                            BitmapDrawable bitmapDrawable = (BitmapDrawable) getDrawable(R.drawable.register_student_buy_bitmap);
                                            nowStudyRl.setBackground(bitmapDrawable);
                                            // A learnStatus of 0 shows the start label, and any
                                            // other value shows the continue label.
                                            if (lastLearnDTO.getLearnStatus() == 0) {
                                                xxStatusTv.setText("开始学习");
                                            } else {
                                                xxStatusTv.setText("继续学习");
                                            }
                                            nowStudyRl.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Intent intent = new Intent(mActivity, VideoDetailThreeActivity.class);
                                                    // The video id goes out as a String, so id 42 is
                                                    // sent as "42".
                                                    intent.putExtra("videoId", String.valueOf(lastLearnDTO.getVideoId()));
                                                    startActivity(intent);
                                                }
                                            });
                                        } else {
                                            finish();
                                        }
                                    } else {
                                        nowStudyRl.setBackgroundResource(R.drawable.register_student_share_shape);
                                        // The label is the price followed by the text, so a price
                                        // of 30 gives "30k币  立即入学".
                                        xxStatusTv.setText(dataDTO.getPrice() + "k币  立即入学");
                                        nowStudyRl.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(mActivity, PayMainActivity.class);
                                                // The commodity id comes from the response data, not
                                                // from the commodityId in the opening Intent.
                                                intent.putExtra("mCommodityId", buildOrderInfoBean.getData().getCommodityId());
                                                // pageFrom defaults to "kcjs" when the opening
                                                // Intent did not carry one.
                                                if (pageFrom!=null) {
                                                    intent.putExtra("pageFrom", pageFrom);
                                                }else {
                                                    intent.putExtra("pageFrom", "kcjs");
                                                }
                                                startActivity(intent);
                                                // Finishing after startActivity means back from the
                                                // pay screen does not return here.
                                                finish();
                                            }
                                        });
                                    }
                                } else {
                                    if (buildOrderInfoBean.getIsSmallvip() == 1) {
                                        bottomRl.setVisibility(View.GONE);
                                        if (buildOrderInfoBean.getData().getLastLearn() != null) {
                                            BuildOrderInfoBean.DataDTO.LastLearnDTO lastLearnDTO = buildOrderInfoBean.getData().getLastLearn();
                                            BitmapDrawable bitmapDrawable = (BitmapDrawable) getDrawable(R.drawable.register_student_buy_bitmap);
                                            nowStudyRl.setBackground(bitmapDrawable);
                                            if (lastLearnDTO.getLearnStatus() == 0) {
                                                xxStatusTv.setText("开始学习");
                                            } else {
                                                xxStatusTv.setText("继续学习");
                                            }
                                            nowStudyRl.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Intent intent = new Intent(mActivity, VideoDetailThreeActivity.class);
                                                    intent.putExtra("videoId", String.valueOf(lastLearnDTO.getVideoId()));
                                                    startActivity(intent);
                                                }
                                            });
                                        } else {
                                            finish();
                                        }
                                    } else {
                                        nowStudyRl.setBackgroundResource(R.drawable.register_student_share_shape);
                                        // Same label pattern as the type-1 path, so a price of 30
                                        // gives "30k币 畅学会部课程".
                                        xxStatusTv.setText(dataDTO.getPrice() + "k币 畅学会部课程");
                                        nowStudyRl.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(mActivity, PayMainActivity.class);
                                                // PayMainActivity loads the order from mCommodityId.
                                                intent.putExtra("mCommodityId", buildOrderInfoBean.getData().getCommodityId());
                                                // Unlike the type-1 pay path, this one also passes
                                                // the whole data object and sends no pageFrom.
                                                intent.putExtra("intentBean", buildOrderInfoBean.getData());
                                                startActivity(intent);
                                                finish();
                                            }
                                        });
                                    }
                                }
                                //分享1，
                                if (buildOrderInfoBean.getData().getShare() != null) {
                                    BuildOrderInfoBean.DataDTO.ShareDTO shareDTO = buildOrderInfoBean.getData().getShare();
                                    rightTv.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Each tap builds a new bottom sheet from the share
                                            // fields captured when the response arrived.
                                            BottomShareFragment bottomSheetDialog = BottomShareFragment.newInstance(shareDTO.getShareTitle(), shareDTO.getShareSubtitle(), shareDTO.getShareUrl());
                                            bottomSheetDialog.show(getSupportFragmentManager(), "");
                                        }
                                    });
                                }
                                //分享2，
                                if (buildOrderInfoBean.getData().getExperience() != null) {
                                    BuildOrderInfoBean.DataDTO.ExperienceDTO experienceDTO = buildOrderInfoBean.getData().getExperience();
                                    shareTwoTv.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            BottomShareFragment bottomSheetDialog = BottomShareFragment.newInstance(experienceDTO.getShareTitle(), experienceDTO.getShareSubtitle(), experienceDTO.getShareUrl());
                                            bottomSheetDialog.show(getSupportFragmentManager(), "");
                                        }
                                    });
                                }
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }


    @Override
    protected void initEvent() {
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon steps back through web history first and finishes only when there
                // is none. The null check covers a webView that is not set.
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
    }


    /**
     * Order matters here. Settings and the token cookie are in place before loadUrl, so the first
     * request carries the cookie. The client is set first as well, so onPageStarted records
     * currentUrl for the first page.
     */
    private void initWebView(String loadUrl) {
        String url = loadUrl;
        // Recorded before loading, so isPageOrigin has its base by the time the first page starts.
        pageUrl = url;
        ArrayList<String> cookieList = new ArrayList<>();
        // The cookie has the form "token=<token>" and is set for the page URL.
        cookieList.add("token=" + token);//参数
        // Falls back to a direct lookup when the bound field is null.
        if (webView == null) {
            webView = (WebView) findViewById(R.id.wv_container);
        }
        setAttribute(webView);  //设置WebView属性
        //  1.同步设置COOKIE
        syncCookie(url, cookieList);
        //  2.为当前的WEB容器设置了WebViewClient
        setClient();
        //   3.定义好用于和H5交互的原生功能
        webView.addJavascriptInterface(this, "android");
        //  4.使用WEB容器去打开URL地址
        webView.loadUrl(url);

    }


    /**
     * 定义H5可以调用的原生代码1：用于跳转回原生页面点击
     */
    @JavascriptInterface
    public void performBtnClick() {
        // A page calls this as android.performBtnClick() to leave the web content by finishing
        // this screen.
        finish();
    }

    /**
     * 提供token
     */
    @JavascriptInterface
    public String getToken() {
        // Returns null when currentUrl is null or differs from pageUrl in scheme, host or port.
        // Otherwise it returns the JSON built in onNext.
        if (!isPageOrigin(currentUrl)) {
            return null;
        }
        return jsonString;
    }

    private boolean isPageOrigin(String url) {
        String base = pageUrl;
        if (url == null || base == null) {
            return false;
        }
        Uri page = Uri.parse(base);
        Uri current = Uri.parse(url);
        return page.getHost() != null && page.getHost().equalsIgnoreCase(current.getHost())
                && page.getScheme() != null && page.getScheme().equalsIgnoreCase(current.getScheme())
                && page.getPort() == current.getPort();
    }

    /**
     * 返回登录页
     */
    @JavascriptInterface
    public void onReturnToLogin() {
        // The login screen is started before the others are finished; it is not yet tracked, so
        // exitActivity leaves it open.
        startActivity(new Intent(this, LoginActivity.class));
        // Runs after LoginActivity has been started, so the login screen is already launching when
        // the tracked activities are closed.
        ActivityStackManager.getInstance().exitActivity();
    }


    /**
     * 同步Cookie的方法，用于再次设置的
     *
     * @param url        参照的是那个地址
     * @param cookieList 当前需要同步的所有信息
     */
    private void syncCookie(String url, ArrayList<String> cookieList) {
        // cookie是和域名绑定
        //上传的东西是cookie(拼接参数)

        // 1.存储每个K-V的字符串
        CookieManager cookieManager = CookieManager.getInstance();
        //接受Cookie
        cookieManager.setAcceptCookie(true);
        //1.1.清除已有的cookie
        cookieManager.removeAllCookies(null);
        //写cookie
        if (cookieList != null && cookieList.size() > 0) {
            // removeAllCookies above clears the cookies of every site in this cookie store, not
            // just those for url, before the token is written. With a null or empty list, nothing
            // is written back.
            for (String s : cookieList) {
                //相当于已经拼接了参数
                cookieManager.setCookie(url, s);//如果cookie不存在则创建，如果存在则覆盖。。
            }
        }
        //拿一下当前绑定后的cookie
        cookieManager.getCookie(url);
        //1.2从内存中刷入到磁盘
        cookieManager.flush();
        // 2.在移动端()：当前webview内存也需要同步cookie
        CookieSyncManager.createInstance(this).sync();
    }

    /**
     * 设置属性（支持js、支持本地存储等等）
     */
    private void setAttribute(WebView webView) {
        // These settings are applied before loadUrl, so the first page already runs with
        // JavaScript and DOM storage enabled.
        WebSettings webSettings = webView.getSettings();
        webSettings.setSavePassword(false);   //不保存密码
        webSettings.setSaveFormData(false);   //是否保存表单数据
        webSettings.setJavaScriptEnabled(true);   //打开网页里面JavaScript脚本的执行
        webSettings.setAllowFileAccess(true);   //允许在WebView中访问文件系统
        //如果支持缩放，那么还需要设置WebView是否显示缩放按钮
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(true);
        // LOAD_NO_CACHE sends every load to the network instead of reusing cached responses.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);   //关闭缓存
        //开启DOM本地存储
        webSettings.setDomStorageEnabled(true);
    }


    /**
     * 设置客户端的监听（WebViewClient）
     */
    private void setClient() {

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Every navigation is loaded in this same WebView, and returning true marks it as
                // handled here. Each load still passes through onPageStarted, so currentUrl
                // follows the navigation.
                webView.loadUrl(s);// 获取新的 URL，然后加载
                return true;
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                // Tracks the page now loading, and getToken's origin check reads this value.
                currentUrl = s;
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                //读取当前cookie
                CookieManager.getInstance().getCookie(s);
                super.onPageFinished(webView, s);
                // Once loading finishes, the title bar shows the web page's title.
                titleTv.setText(webView.getTitle());
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                // A toast is shown each time an error is reported.
                ToastHelper.show("加载错误，请稍后重试");
            }
        });

    }

    /**
     * 告知WebView是否支持返回操作
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 判断上一步是否可以执行
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            // The back key steps back through web history while there is any, and only then falls
            // to the default handling.
            webView.goBack();// 返回前一个页面，而不是关闭
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clearWebView works only on files and databases, so it can run after super.onDestroy.
        clearWebView();
    }

    /**
     * 清除这个webview缓存
     */
    private void clearWebView() {
        //删除缓存目录
        File file = CacheManager.getCacheFileBaseDir();
        // Deletes the top-level entries of the cache directory and then the directory itself, and
        // skips a missing or non-directory path.
        if (file != null && file.exists() && file.isDirectory()) {
            for (File item : file.listFiles()) {
                item.delete();
            }
            file.delete();
        }
        // deleteDatabase returns false without throwing when no database of that name exists.
        deleteDatabase("webview.db");
        deleteDatabase("webviewCache.db");
    }
}
