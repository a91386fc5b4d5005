/*
 * Base screen that every activity extends: it sets up a custom action bar, view binding, the
 * stored login token, push handling, a loading dialog and a usage-time report. onCreate inflates
 * the subclass layout, then calls the hooks initViews, initEvent and setListener once the action
 * bar views and token are ready. onResume records a start time and onPause sends it with an end
 * time whenever a token exists. A push message with type "2" in its extras opens a welfare dialog
 * over whichever activity holds the push handler. getResources pins the font scale to 1.0, so the
 * system font size setting does not change text size.
 */
package com.talbedex.kunlun.base;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.githang.statusbar.StatusBarCompat;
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
import com.galrelor.base.AppGlobals;
import com.galrelor.base.MyObserver;
import com.galrelor.bean.HttpRespond;
import com.galrelor.bean.RealPushBean;
import com.galrelor.utils.CommonUtil;
import com.galrelor.utils.DateUtils;
import com.galrelor.utils.SystemUtil;

import java.util.Map;

import okhttp3.RequestBody;

import org.json.JSONException;

public abstract class BaseActivity extends AppCompatActivity {

    public Activity mActivity;
    protected int rootLayoutId;

    /**
     * Opened in onCreate from the multi-process "logininfo" store; token is read from its "token"
     * key, and an empty or missing token turns off the usage report.
     */
    public MMKV logininfo = null;
    public String token = null;
    public ImageView backIv;
    public TextView titleTv;
    public ImageView rightIv;
    public TextView rightTv;
    public ActionBar supportActionBar;
    private LoadingDialog loadingDialog;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the activity; it runs the loading-dialog dismissals, and onDestroy clears whatever it
     * still has queued.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Installed on the shared PushAgent in onCreate and onResume; each incoming message first goes
     * through initDialog and then to the default handling.
     */
    UmengMessageHandler umengMessageHandler = new UmengMessageHandler() {
        @Override
        public void handleMessage(Context context, UMessage msg) {
            initDialog(msg);
            super.handleMessage(context, msg);
        }

        @Override
        public Notification getNotification(Context context, UMessage msg) {
            Notification notification = super.getNotification( context,msg );

            return notification;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind and the findViewById calls below, which
        // look up views in the inflated content.
        setContentView(getLayoutId());
        mActivity = this;
        supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            // Shows only the custom view, so the action bar draws actionbar_layout instead of its
            // own title and home button.
            supportActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            supportActionBar.setCustomView(R.layout.actionbar_layout);
            removeActionbarMargin(supportActionBar);
        }
        //绑定黄油刀
        ButterKnife.bind(this);
        initSoftKeyboard();
        // The token is read before initViews and initEvent so subclass setup code can already use
        // it.
        logininfo =  MMKV.mmkvWithID("logininfo", MMKV.MULTI_PROCESS_MODE);
        token = logininfo.decodeString("token");
        // Registered here and removed in onDestroy, so the stack manager holds each live activity.
        ActivityStackManager.getInstance().pushActivity(this);

        PushAgent mPushAgent = PushAgent.getInstance(AppGlobals.getApplication());
        mPushAgent.onAppStart();

        backIv = findViewById(R.id.iv_back_actionbar);
        titleTv = findViewById(R.id.tv_title_actionbar);
        rightIv = findViewById(R.id.iv_right_actionBar);
        rightTv = findViewById(R.id.tv_right_actionBar);
        // Subclass hooks run after the action bar views are looked up, so they can use backIv,
        // titleTv, rightIv and rightTv.
        initViews();
        this.initEvent();
        setListener();
        // Set on the shared push agent again each time an activity is created or resumed.
        mPushAgent.setMessageHandler(umengMessageHandler);


    }
    /**
     * Shows rightTv with the given text, colour and size in dp, and places the drawable to the
     * left of the text with 1 px of padding.
     */
    protected void setRightTvLeftDrawable(String desc,int resId,int textSizeUnit,int textColor) {
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText(desc);
        rightTv.setTextColor(textColor);
        rightTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,textSizeUnit);
        rightTv.setCompoundDrawablePadding(1);
        Drawable drawable = getResources().getDrawable(resId);
        rightTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }
    /**
     * Gives the action bar and status bar a white background, shows a bold 17 dp title in #333333
     * and the back arrow, and hides rightTv; supportActionBar must be non-null here.
     */
    public void initSupponBar(String title) {
        supportActionBar.getCustomView().setBackgroundColor(getResources().getColor(R.color.white));
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white), true);
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText(title);
        titleTv.getPaint().setFakeBoldText(true);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        titleTv.setTextColor(Color.parseColor("#333333"));
        backIv.setVisibility(View.VISIBLE);
        backIv.setOnClickListener(view -> {

            // When CommonUtil.isClickable() returns false, the tap is ignored and the screen stays
            // open.
            if (!CommonUtil.isClickable()) {
                return;
            }

            finish();
        });
        rightTv.setVisibility(View.GONE);


    }
    /**
     * 当用户点击空白区域时，自动隐藏键盘
     */
    protected void initSoftKeyboard() {
        // Tapping empty space in the content view hides the keyboard, but taps on child views that
        // handle their own clicks do not reach this listener.
        getContentView().setOnClickListener(view -> hideSoftKeyboard());
    }
    public ViewGroup getContentView() {
        return ((ViewGroup) findViewById(android.R.id.content));
    }
    /**
     * 隐藏键盘
     */
    public void hideSoftKeyboard() {
        // The focused view supplies the window token, so nothing is hidden when no view has focus.
        final View view = getCurrentFocus();
        if (view != null) {
            final InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null && inputManager.isActive(view)) {
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 设置状态栏透明
     */

    protected void requestTranslucentStatusBar(final int color, final boolean immerseFullScreen) {
        // Nothing changes below Lollipop, because Window.setStatusBarColor needs that API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Only Marshmallow and up with immerseFullScreen also get the light status bar flag
            // (dark icons); every other case on Lollipop and up lays content out under the status
            // bar without it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && immerseFullScreen) {
                int visibility =  View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE  ;
                if (Build.VERSION.SDK_INT >= 23) {
                    visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
                getWindow().getDecorView().setSystemUiVisibility(visibility);
            } else {
                int visibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                getWindow().getDecorView().setSystemUiVisibility(visibility);
            }
            // In both branches the content draws behind the status bar, and this color fills the
            // status bar itself.
            getWindow().setStatusBarColor(color );
        }


    }

    //获取布局 id
    protected abstract int getLayoutId();

    //初始化视图
    protected abstract void initViews();

    //初始化事件
    protected abstract void initEvent();

    /**
     * Optional hook called last in onCreate; the default does nothing.
     */
    public void setListener() {
    };
    public void initDialog(UMessage msg){
        // The push extras are turned into JSON and parsed into RealPushBean; with no extras
        // nothing happens.
        Map<String, String> extraMap = msg.extra;
        if(extraMap!=null) {
            String extraJson = JSON.toJSONString(extraMap);
            RealPushBean realPushBean=JSONObject.parseObject(extraJson, RealPushBean.class);
            // The dialog is built when both from and batchNumber are present, but it is shown only
            // when type equals "2".
            if(realPushBean.getFrom()!=null &&realPushBean.getBatchNumber()!=null){
                WelfareDialogFragment welfareDialog = WelfareDialogFragment.newInstance(realPushBean.getFrom(),realPushBean.getBatchNumber());
                if("2".equals(realPushBean.getType())){
                    welfareDialog.show(getSupportFragmentManager(), "");
                }

            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks the start of the visible period that onPause reports.
        startTime = DateUtils.getTodayStrYYYYMMDDHHMMSS();
        // Taking the handler back on resume means the activity now in front receives push
        // messages, even after another activity replaced the handler.
        PushAgent.getInstance(this).setMessageHandler(umengMessageHandler);
    }

    private String startTime;

    @Override
    protected void onPause() {
        super.onPause();
        // Each resume and pause pair produces one report, made up of the start time from onResume
        // and the end time taken here.
        reportStartTime();
    }

    private void reportStartTime() {
        // Users without a token are not reported.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        String endTime = DateUtils.getTodayStrYYYYMMDDHHMMSS();
        org.json.JSONObject jsonObject = new org.json.JSONObject();

        try {
            jsonObject.put("equipment", 1);
            jsonObject.put("systemInfo", SystemUtil.getSystemVersion());
            // Network is sent as 0 on Wi-Fi and 1 otherwise; equipment is always 1.
            jsonObject.put("network", NetWorkUtil.isWifi(this) ? 0 : 1);
            jsonObject.put("startTime", startTime);
            jsonObject.put("endTime", endTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body has no media type, only the JSON text.
        RequestBody requestBody = RequestBody.create(jsonObject.toString(), null);
        // The response and any failure are ignored, so a failed report is dropped and not retried.
        Api.getApiInstance().execute(
                Api.getApi().reportStartTime(token, requestBody), new MyObserver<HttpRespond>() {
                    @Override
                    protected void onSuccess(HttpRespond data) {

                    }

                    @Override
                    protected void onFail(Throwable throwable) {

                    }
                }
        );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStackManager.getInstance().popActivity(this);
        // The default handler is restored only when this activity's handler is still installed, so
        // a handler set by a newer activity is left alone.
        if(PushAgent.getInstance(this).getMessageHandler()==umengMessageHandler){
            PushAgent.getInstance(this).setMessageHandler(new UmengMessageHandler());
        }
        if(handler!=null){
            // Clears pending dismissal runnables, including delayed ones from
            // dismissLoadingDialog(int), so none fire after the activity is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
        if(loadingDialog!=null){
            loadingDialog.dismiss();
        }

    }

    /**
     * Removes the default action bar margins
     *
     * @param actionBar the action bar that is used by the activity
     */
    private void removeActionbarMargin(ActionBar actionBar) {
        // Turns off the up arrow, title and home icon, so only the custom view is left.
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);

        if (actionBar != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) actionBar.setElevation(0);

        View customNav = actionBar.getCustomView();

        // A Toolbar adds start and end insets around its content; setting them to 0 lets the
        // custom view fill the full width.
        if (customNav.getParent() instanceof Toolbar) {
            ((Toolbar) customNav.getParent()).setContentInsetsAbsolute(0, 0);
        }
    }
    /**
     * The font scale that getResources always forces; 1.0 means the system font size setting has
     * no effect.
     */
    float fontScale = 1.0f;        //默认字体大小缩放比例

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.fontScale != fontScale)
            getResources();
        super.onConfigurationChanged(newConfig);
    }


    @Override
    public Resources getResources() {

        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        // For example, with the system font at 1.3 this branch sets the configuration to 1.0 and
        // returns resources from a new configuration context; at 1.0 the original resources are
        // returned unchanged.
        if (configuration.fontScale != fontScale) {
            configuration.fontScale = fontScale;
            Context context = createConfigurationContext(configuration);
            resources = context.getResources();
            return resources;
        } else
            return resources;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to UMShareAPI so share and login flows started by this activity
        // get their callbacks.
        UMShareAPI.get(BaseActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    public void showLoadingDialog() {
        LoadingDialog.Builder builder = new LoadingDialog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true);
        // The builder is made on every call, but a dialog is created only when none is held, so
        // the message applies only to a new dialog.
        if(loadingDialog==null){
            loadingDialog = builder.create();
        }

        loadingDialog.show();
    }
    public void showLoadingDialog(int time,String message) {
        if(TextUtils.isEmpty(message)){
            message = "加载中...";
        }
        LoadingDialog.Builder builder = new LoadingDialog.Builder(this)
                .setMessage(message)
                .setCancelable(true);
        if(loadingDialog==null){
            loadingDialog = builder.create();
        }
        loadingDialog.show();
        // Only a positive time schedules an auto-dismiss, which fires after that delay with the
        // failure toast. Other values schedule nothing.
        if(time > 0){
            dismissLoadingDialog(time);
        }
    }


    public void dismissLoadingDialog() {
        if(loadingDialog!=null){
            // Posted so the dismissal runs on the handler's thread. The field is checked again
            // because it may have been cleared by the time the runnable runs, and setting it to
            // null makes the next show create a new dialog.
            handler.post(()->{
                if(loadingDialog!=null){
                    loadingDialog.dismiss();
                    loadingDialog=null;
                }
            });
        }

    }
    public void dismissLoadingDialog(int delayMillis) {
        if(loadingDialog!=null){
           final LoadingDialog dialog = loadingDialog;
           handler.postDelayed(()->{
                // The dialog is dismissed and the toast shown only if the same dialog is still
                // held after the delay; a dialog already closed by dismissLoadingDialog() is left
                // alone. The field is not set to null here.
                if(loadingDialog!=null && loadingDialog==dialog){
                    loadingDialog.dismiss();
                    ToastHelper.show("加载失败，请重试");
                }
            },delayMillis);
        }

    }
}
