/*
 * Sets up each screen that extends it: onCreate fixes portrait orientation, a title-less window
 * and a transparent status bar, inflates and binds the subclass layout, reads the token from the
 * shared "logininfo" store, then runs initViews, initEvent, initCtrl and setListener in that
 * order. Each onCreate and onResume installs this activity's push handler, so a push whose extras
 * carry type "2" shows a WelfareDialogFragment. onPause reports the span since the last onResume
 * when a token exists. Title-bar helpers find the shared header views by id, and getResources pins
 * the font scale at 1.
 */
package com.talbedex.kunlun.aatest;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.fragment.LoadingDialog;
import com.talbedex.kunlun.fragment.WelfareDialogFragment;
import com.talbedex.kunlun.utils.NetWorkUtil;
import com.talbedex.kunlun.utils.ToastHelper;
import com.tencent.mmkv.MMKV;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.UMShareAPI;
import com.galrelor.api.Api;
import com.galrelor.base.ActivityStackManager;
import com.galrelor.base.MyObserver;
import com.galrelor.bean.HttpRespond;
import com.galrelor.bean.RealPushBean;
import com.galrelor.utils.DateUtils;
import com.galrelor.utils.SystemUtil;

import java.util.Map;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseActivity_s extends FragmentActivity {
    /**
     * Multi-process key-value store opened in onCreate, so it is null until then.
     */
    public MMKV logininfo = null;

    /**
     * Read once in onCreate; null or empty makes reportStartTime skip the upload.
     */
    public String token = null;
    protected ImageView ivBack;
    protected ImageView ivRight;
    protected TextView tvMainTitle;
    protected TextView tvRight;
    /**
     * Current loading dialog; the dismiss methods null it, which lets a pending timeout tell
     * whether its dialog was replaced.
     */
    private LoadingDialog loadingDialog;
    public Context context;

    /**
     * Stamped in each onResume and sent as startTime when onPause reports.
     */
    private String startTime;
    /**
     * Created with the activity, so it posts to the main thread; it only runs the dialog
     * dismissals, and onDestroy clears its queue.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * Inflated by onCreate before views are bound.
     */
    protected abstract int getLayoutId();

    /**
     * Runs after initViews, with views bound and the token loaded.
     */
    protected abstract void initEvent();
    protected abstract void initViews();
    /**
     * Optional hooks, run after initEvent: initCtrl first, then setListener.
     */
    public void initCtrl() {
    }
    public void setListener() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Must run before setContentView on the next line; the platform rejects a window feature
        // requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        // Binding needs the layout set on the previous line, since the annotated views are found
        // in it.
        ButterKnife.bind(this);
        //状态栏透明
        requestTranslucentStatusBar(Color.TRANSPARENT, false);
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.onAppStart();
        logininfo = MMKV.mmkvWithID("logininfo", MMKV.MULTI_PROCESS_MODE);
        token = logininfo.decodeString("token");
        context = BaseActivity_s.this;
        // The hooks run after the token is read, so subclasses may use token and logininfo in
        // them.
        initViews();
        initEvent();
        initCtrl();
        setListener();
        // Installed on every creation and resume, so arriving pushes reach this activity's initDialog.
        mPushAgent.setMessageHandler(umengMessageHandler);
        // Pushed onto the shared activity stack; onDestroy pops it.
        ActivityStackManager.getInstance().pushActivity(BaseActivity_s.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStackManager.getInstance().popActivity(BaseActivity_s.this);
        // Only replaced if it is still this activity's handler, so a screen created later keeps
        // its own; the plain handler stops pushes from reaching initDialog on a destroyed screen.
        if (PushAgent.getInstance(this).getMessageHandler() == umengMessageHandler) {
            PushAgent.getInstance(this).setMessageHandler(new UmengMessageHandler());
        }
        if (null != handler) {
            // Drops pending dialog timeouts so none run after the screen is gone.
            handler.removeCallbacksAndMessages(null);
        }
        if (loadingDialog != null) {
            // A dialog left showing after the activity is destroyed leaks its window.
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        startTime = DateUtils.getTodayStrYYYYMMDDHHMMSS();
        // Re-installed because another screen may have set its own handler while this one was
        // behind it.
        PushAgent.getInstance(this).setMessageHandler(umengMessageHandler);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each pause closes one span, so a report covers one resume-to-pause stretch.
        reportStartTime();
    }
    /**
     * 上报登录时长
     */
    private void reportStartTime() {
        // No token, no report.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        String endTime = DateUtils.getTodayStrYYYYMMDDHHMMSS();
        JSONObject jsonObject = new JSONObject();
        try {
            // equipment is always 1, network is 0 on Wi-Fi and 1 otherwise, and both times are
            // taken by the same DateUtils call.
            jsonObject.put("equipment", 1);
            jsonObject.put("systemInfo", SystemUtil.getSystemVersion());
            jsonObject.put("network", NetWorkUtil.isWifi(this) ? 0 : 1);
            jsonObject.put("startTime", startTime);
            jsonObject.put("endTime", endTime);
        } catch (JSONException e) {
            // A failed put leaves a partial object, and the request is still sent.
            e.printStackTrace();
        }
        // With a null media type the body is the JSON text encoded as UTF-8 with no content type
        // of its own.
        final RequestBody body = RequestBody.create(jsonObject.toString(), null);
        // Both callbacks are empty, so neither the reply nor a failure changes anything on screen.
        Api.getApiInstance().execute(Api.getApi().reportStartTime(token, body), new MyObserver<HttpRespond>() {
            @Override
            protected void onSuccess(HttpRespond data) {

            }

            @Override
            protected void onFail(Throwable throwable) {

            }
        });
    }

    /**
     * Finds tv_right by id when no title-bar helper has set it yet, shows it and attaches the
     * listener.
     */
    protected void setRightTextBar(String title, View.OnClickListener clickListener) {
        if (tvRight != null) {
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText(title);
        } else {
            tvRight = findViewById(R.id.tv_right);
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText(title);
        }
        tvRight.setOnClickListener(clickListener);
    }

    /**
     * Looks up the header views by id and makes the back area finish the activity; the layout must
     * contain ll_back and tv_main_title, or the calls on them throw.
     */
    protected void initTitleBar(String title) {
        LinearLayout llBack = findViewById(R.id.ll_back);
        tvMainTitle = findViewById(R.id.tv_main_title);
        tvRight = findViewById(R.id.tv_right);
        ivBack = findViewById(R.id.iv_back);
        llBack.setOnClickListener(v -> {
            finish();
        });
        tvMainTitle.setText(title);

    }

    /**
     * As initTitleBar(String), but leaves the title text as the layout has it.
     */
    protected void initTitleBar() {
        LinearLayout llBack = findViewById(R.id.ll_back);
        tvMainTitle = findViewById(R.id.tv_main_title);
        tvRight = findViewById(R.id.tv_right);
        ivBack = findViewById(R.id.iv_back);
        llBack.setOnClickListener(v -> {
            finish();
        });
    }
    /**
     * With show false the back area is hidden, though its finish listener is still set.
     */
    protected void initNoBackTitleBar(String title,boolean show) {
        LinearLayout llBack = findViewById(R.id.ll_back);
        tvMainTitle = findViewById(R.id.tv_main_title);
        tvRight = findViewById(R.id.tv_right);
        ivBack = findViewById(R.id.iv_back);
        if (!show) {
            llBack.setVisibility(View.GONE);
        }
        llBack.setOnClickListener(v -> {
            finish();
        });
        tvMainTitle.setText(title);
    }
    /**
     * The caller's listener replaces the default finish-on-back.
     */
    protected void initTitleBar(String title,View.OnClickListener v) {
        LinearLayout llBack = findViewById(R.id.ll_back);
        tvMainTitle = findViewById(R.id.tv_main_title);
        tvRight = findViewById(R.id.tv_right);
        ivBack = findViewById(R.id.iv_back);
        llBack.setOnClickListener(v);
        tvMainTitle.setText(title);
    }

    /**
     * Only an already found view is made visible; one looked up here keeps the visibility the
     * layout gives it.
     */
    protected void setRightText(String rightText) {
        if (tvRight != null) {
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText(rightText);
        } else {
            tvRight = findViewById(R.id.tv_right);
            tvRight.setText(rightText);
        }
    }
    /**
     * Finds iv_right on first use and keeps it for later calls.
     */
    protected void setRightImage(int id){
        if (ivRight == null) {
            ivRight = findViewById(R.id.iv_right);
        }
        ivRight.setImageResource(id);
    }
    /**
     * Uses the view found by a title-bar helper, or finds iv_back by id first.
     */
    protected void setLeftImage(int id) {
        if (ivBack != null) {
            ivBack.setImageResource(id);
        } else {
            ivBack = findViewById(R.id.iv_back);
            ivBack.setImageResource(id);
        }
    }
    /**
     * 透明状态栏
     */
    protected void requestTranslucentStatusBar(int color,boolean isLightColor) {
        // Below API 21 nothing changes; from 21 content is laid out under the status bar and the
        // bar takes color, and only from API 23 does isLightColor switch to dark status icons for
        // a light bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (isLightColor) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                } else {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                }

            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            getWindow().setStatusBarColor(color);//设置颜色
        }
    }
    /**
     * Installed in onCreate and onResume; each arriving message goes to initDialog before the
     * default handling.
     */
    UmengMessageHandler umengMessageHandler = new UmengMessageHandler() {
        /**
         * 通知的回调方法（通知送达时会回调）
         */
        @Override
        public void handleMessage(Context context, UMessage uMessage) {
            initDialog(uMessage);
            //调用super，会展示通知，不调用super，则不展示通知。
            super.handleMessage(context, uMessage);
        }
        /**
         * 自定义通知栏样式的回调方法
         */
        @Override
        public Notification getNotification(Context context, UMessage uMessage) {
            return super.getNotification(context, uMessage);
        }
    };

    public void initDialog(UMessage msg) {
        // The extras map is turned into a RealPushBean by a JSON round trip; the dialog is shown
        // only when from and batch number are both set and type is "2". Example: extras with type
        // "1" build the fragment but never show it.
        if (msg.extra != null) {
            RealPushBean realPushBean = com.alibaba.fastjson.JSONObject.parseObject(JSON.toJSONString(msg.extra), RealPushBean.class);
            if (realPushBean.getFrom() != null && realPushBean.getBatchNumber() != null) {
                WelfareDialogFragment instance = WelfareDialogFragment.newInstance(realPushBean.getFrom(), realPushBean.getBatchNumber());
                if ("2".equals(realPushBean.getType())) {
                    instance.show(getSupportFragmentManager(), "");
                }
            }
        }
    }

    //系统字体缩放改变时，保持本页面字体大小不变
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // A changed font scale triggers getResources, which rebuilds the resources at scale 1
        // before the base class handles the new configuration.
        if (newConfig.fontScale != 1)
            getResources();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration newConfig = res.getConfiguration();
        if (newConfig.fontScale != fontScale) {
            newConfig.fontScale = fontScale;
            res = createConfigurationContext(newConfig).getResources();
        }
        return res;
    }
    //设定字体大小不随着系统的改变而改变，值为1；
    float fontScale = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the share SDK so flows it started get their callback.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Creates a cancelable dialog with loadingMsg, or the default text when it is null or empty,
     * and always schedules the timeout: after time ms, if this dialog is still current, it closes
     * with a failure toast.
     */
    public void showLoadingDialog(int time, String loadingMsg) {
        String msg;
        if (TextUtils.isEmpty(loadingMsg)) {
            msg = "加载中...";
        } else {
            msg = loadingMsg;
        }
        loadingDialog = new LoadingDialog.Builder(this).setMessage(msg).setCancelable(true).create();
        loadingDialog.show();
        dismissLoadingDialog(time);
    }

    /**
     * 关闭 dialog
     */
    public void dismissLoadingDialog() {
        // Posted, so a call from another thread still dismisses on the main thread; the inner
        // check covers a dismissal that ran before this post.
        if (loadingDialog != null) {
            handler.post(() -> {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
            });
        }
    }

    public void dismissLoadingDialog(int delayMillis) {
        if (loadingDialog != null) {
            // Captured so a timeout from an earlier show does nothing once its dialog was
            // dismissed or replaced. Example: show with 5000, dismiss at 2000, show again at 3000;
            // the first timeout at 5000 sees a different dialog and leaves it open.
            final LoadingDialog dialog = loadingDialog;
            handler.postDelayed(() -> {
                if (loadingDialog != null && loadingDialog == dialog) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                    ToastHelper.show("加载失败，请重试");
                }
            }, delayMillis);
        }
    }

}
