/*
 * Settings screen that loads update, live-tutor and push-preference state from the server in
 * initViews, then wires each row's click in initEvent. The login token from the multi-process
 * "logininfo" MMKV store is passed to every request. Each request is bound to ON_DESTROY through
 * AutoDispose, so no response reaches the views once the screen is destroyed. The live-tutor row
 * and onResume share the joinEm flag and the userId field: a tap opens the H5 page, and the next
 * resume logs into EMClient with the stored id. Cache size, manual cache clearing, version
 * download dialogs, push toggling and logout are handled locally.
 */
package com.talbedex.kunlun.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;
import com.githang.statusbar.StatusBarCompat;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.base.BaseActivity;
import com.talbedex.kunlun.base.BaseDialog;
import com.talbedex.kunlun.live.LiveH5Activity;
import com.talbedex.kunlun.utils.JumpIntent;
import com.tencent.mmkv.MMKV;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.galrelor.api.Api;
import com.galrelor.base.ActivityStackManager;
import com.galrelor.base.AppGlobals;
import com.galrelor.base.BaseObserver;
import com.galrelor.base.MyObserver;
import com.galrelor.bean.HttpRespond;
import com.galrelor.bean.LiveTutorBean;
import com.galrelor.bean.PersonInfoBean;
import com.galrelor.bean.PushBean;
import com.galrelor.bean.UpdateBean;
import com.galrelor.utils.CleanMessageUtil;
import com.galrelor.utils.CommonUtil;
import com.galrelor.utils.DpUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class SetupActivity extends BaseActivity {

    private static final String TAG ="SetupActivity";

    /**
     * Made visible only when the check in initViews returns code 0 with isNeedUpdate true, and
     * hidden when it returns code 0 with no update.
     */
    @BindView(R.id.tv_is_have_update_info)
    TextView isHaveUpdateTv;
    @BindView(R.id.rl_suggestion_setup)
    RelativeLayout suggestionRl; // 建议
    @BindView(R.id.rl_about_setup)
    RelativeLayout aboutRl; // 关于
    @BindView(R.id.rl_clear_cache_control_setup)
    RelativeLayout cacheRl; // 清除缓存

    /**
     * Shows the formatted cache size, and also gates the clear-cache row: an empty label means a
     * tap does nothing.
     */
    @BindView(R.id.tv_cache_size_setup)
    TextView cacheSizeTv; // 缓存大小
    @BindView(R.id.rl_check_update_info_setup)
    RelativeLayout updateRl; // 检查更新

    @BindView(R.id.tv_login_out_activity_setup)
    TextView loginOutTv; // 退出登录

    /**
     * Checked means pushes are accepted. The server's isAcceptInfo value 0 maps to checked, and
     * toggling sends 0 for checked and 1 for unchecked.
     */
    @BindView(R.id.push_switch_setup)
    Switch aSwitchPush; // 推送开关
    /**
     * Read once in initViews and then reused by every request, including those fired later from
     * click handlers and the switch.
     */
    private String token ;
    /**
     * Installed version code sent with both update checks; it stays 0 if the package lookup throws
     * NameNotFoundException.
     */
    private int versionCode;


    /**
     * Stays hidden unless the tutor endpoint returns code 0, showTutor true, and a non-empty URL
     * and user id.
     */
    @BindView(R.id.rl_live_tutor)
    RelativeLayout rlLiveTutor;

    /**
     * Holds the version-checker mission built by the most recent manual update check; each new
     * check replaces it.
     */
    DownloadBuilder downloadBuilder = null;
    /**
     * Raised when the tutor page is opened, so that the next onResume performs the EMClient login
     * once and then lowers it again.
     */
    private boolean joinEm = false;
    /**
     * EMClient id taken from the tutor response; onResume uses it as both login name and password.
     */
    private String userId = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setup;
    }



    @Override
    protected void initViews() {
        // The token must be read before any request below, because all of them pass it to the
        // server.
        token = MMKV.mmkvWithID("logininfo",MMKV.MULTI_PROCESS_MODE).decodeString("token");
        try {
            versionCode = AppGlobals.getApplication().getPackageManager().getPackageInfo(AppGlobals.getApplication().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // 检查是否有更新
        Api.getApiInstance()
                .getService()
                .getUpdateInfo(token,"",versionCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<UpdateBean>(mActivity, true) {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(@NonNull UpdateBean updateBean) {
                        super.onNext(updateBean);
                        // Only code 0 counts as a usable reply; any other code leaves the badge at
                        // its layout default.
                        if (updateBean.getCode() == 0){
                            if (updateBean.getData().isNeedUpdate()){
                                isHaveUpdateTv.setVisibility(View.VISIBLE);
                            } else {
                                isHaveUpdateTv.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });

        // Asks whether the live-tutor entry should appear. onFail is empty, so a failed request
        // leaves the row hidden with no message.
        Api.getApiInstance().execute(Api.getApi().showTutorPage(token), AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY), new MyObserver<HttpRespond<LiveTutorBean>>() {
            @Override
            protected void onSuccess(HttpRespond<LiveTutorBean> respond) {
                if(respond.code==0){
                    if(respond.data!=null&&respond.data.getShowTutor()){
                        String url=respond.data.getInteractionUrl();
                        String userId=respond.data.getUserId();
                        // Both values are needed: the URL is the page to load, and the id is
                        // stored for the later chat login.
                        if(!TextUtils.isEmpty(url)&&!TextUtils.isEmpty(userId)){
                            SetupActivity.this.userId=respond.data.getUserId();
                            rlLiveTutor.setVisibility(View.VISIBLE);
                            // Clicks are throttled by CommonUtil.isClickable. joinEm is raised
                            // before LiveH5Activity starts, so returning to this screen triggers
                            // the login in onResume.
                            rlLiveTutor.setOnClickListener(view -> {
                                if (!CommonUtil.isClickable()) return;

                                joinEm=true;



                                Bundle bundle=new Bundle();
                                // The page receives the user id as its title and the interaction
                                // URL as its address.
                                bundle.putString("JUMP_TITLE",respond.data.getUserId());
                                bundle.putString("JUMP_URL",respond.data.getInteractionUrl());
                                JumpIntent.jump(SetupActivity.this,LiveH5Activity.class,bundle);

                            });

                        }
                    }
                }
            }

            @Override
            protected void onFail(Throwable e) {

            }
        });


        // The profile is fetched only to set the push switch's starting state.
        Api.getApiInstance()
                .getService()
                .getPersonInfo(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<PersonInfoBean>(mActivity, true) {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(@NonNull PersonInfoBean personInfoBean) {
                        super.onNext(personInfoBean);
                        if (personInfoBean.getCode() == 0){
                            // isAcceptInfo 0 means accepting pushes, the same 0=receive value that
                            // controlPushRequest sends.
                            if (personInfoBean.getData().getIsAcceptInfo() == 0){
                                aSwitchPush.setChecked(true);
                            } else {
                                aSwitchPush.setChecked(false);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });

        // Styles the title bar: white status bar, white custom action bar, and the title "设置" in
        // #333333 at 17dp.
        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.white),true);
        supportActionBar.getCustomView().setBackgroundColor(Color.parseColor("#FFFFFF"));

        backIv.setVisibility(View.VISIBLE);
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText("设置");
        titleTv.setTextColor(Color.parseColor("#333333"));
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,17);

        // If computing the size throws, totalSize stays null and the label keeps its layout text.
        String totalSize = null;
        try {
            totalSize = CleanMessageUtil.getTotalCacheSize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (totalSize != null){
            cacheSizeTv.setText(totalSize);
        }
    }

    /**
     * Clears automatically when comparisonOfSize reports the 100 limit is exceeded, or when more
     * than 86,400,000 ms (24 × 60 × 60 × 1000, one day) have passed since cacheTime. A missing
     * cacheTime decodes as 0, so the first check always clears. Any exception from the size check
     * is swallowed.
     */
    private void checkCache() {
        try {
            // 缓存大小大于100M ，清除缓存
            boolean isComparison = CleanMessageUtil.comparisonOfSize(this,100);
            if (isComparison){
                clearCache();
            }else{
                long lastResetCacheDate =  logininfo.decodeLong("cacheTime",0);
                //如果时间大于1天 ，清除缓存
                if (System.currentTimeMillis()-lastResetCacheDate>24*60*60*1000){
                    clearCache();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Records the current time under cacheTime before clearing, so the one-day rule in checkCache
     * counts from the latest clear, whether manual or automatic.
     */
    public void clearCache() {
        long currentTime = System.currentTimeMillis();
        logininfo.encode("cacheTime",currentTime);
        CleanMessageUtil.clearAllCache(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The flag is lowered before logging in, so a later resume that did not follow a tutor tap
        // does not log in again.
        if(joinEm) {
            joinEm=false;
            try {
                // Logs in with userId as both name and password. On success it loads all groups
                // and conversations; error callbacks and thrown exceptions are ignored.
                EMClient.getInstance().login(userId, userId, new EMCallBack() {


                    @Override
                    public void onSuccess() {
                        EMClient.getInstance().groupManager().loadAllGroups();
                        EMClient.getInstance().chatManager().loadAllConversations();
                    }

                    @Override
                    public void onError(int i, String s) {

                    }

                    @Override
                    public void onProgress(int i, String s) {

                    }
                });
            }catch (Exception e){

            }
        }

    }
    @Override
    protected void initEvent() {

        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        suggestionRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, CommentActivity.class);
                intent.putExtra("pageFrom","setup");
                startActivity(intent);
            }
        });

        aboutRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, AboutActivity.class);
                startActivity(intent);
            }
        });

        // Clears only while a size is displayed; afterwards the label is set straight to 0B
        // instead of being measured again.
        cacheRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!cacheSizeTv.getText().toString().isEmpty()){
                    clearCache();
                    Toast.makeText(mActivity,"缓存清除成功",Toast.LENGTH_SHORT).show();
                    cacheSizeTv.setText("0B");

                }

            }
        });

        // Manual update check. Unlike the badge-only check in initViews, a needed update here
        // starts a version-checker download mission with a custom dialog.
        updateRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Api.getApiInstance()
                        .getService()
                        .getUpdateInfo(token,"",versionCode)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                        .subscribe(new BaseObserver<UpdateBean>(mActivity, true) {

                            @Override
                            public void onSubscribe(@NonNull Disposable d) {
                                super.onSubscribe(d);
                            }

                            @Override
                            public void onNext(@NonNull UpdateBean updateBean) {
                                super.onNext(updateBean);
                                if (updateBean.getCode() == 0){
                                    UpdateBean.DataBean dataBean = updateBean.getData();
                                    if (updateBean.getData().isNeedUpdate()){
                                        // A mandatory update sets forceRedownload and a
                                        // force-update listener, and uses the dialog variant with
                                        // no cancel button.
                                        if (updateBean.getData().isMandatory()){

                                            downloadBuilder =  AllenVersionChecker
                                                    .getInstance()
                                                    .downloadOnly(UIData.create()
                                                            .setDownloadUrl(dataBean.getDownUrl())
                                                            .setContent(updateBean.getData().getUpdateContent())
                                                    ).setForceRedownload(true)
                                                    .setForceUpdateListener(new ForceUpdateListener() {
                                                        @Override
                                                        public void onShouldForceUpdate() {

                                                        }
                                                    });

                                            downloadBuilder.setCustomVersionDialogListener(createCustomDialogTwo(true))
                                                    .executeMission(SetupActivity.this);


                                        } else {
                                            downloadBuilder =  AllenVersionChecker
                                                    .getInstance()
                                                    .downloadOnly(
                                                            UIData.create()
                                                                    .setDownloadUrl(dataBean.getDownUrl())
                                                                    .setContent(updateBean.getData().getUpdateContent())

                                                    );

                                            downloadBuilder.setCustomVersionDialogListener(createCustomDialogTwo(false))
                                                    .executeMission(SetupActivity.this);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                super.onError(e);
                            }

                            @Override
                            public void onComplete() {
                                super.onComplete();
                            }
                        });
            }
        });

        // Every toggle is sent to the server at once: checked sends 0 (receive) and unchecked
        // sends 1 (do not receive).
        aSwitchPush.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    controlPushRequest(token,0);
                }else{
                    controlPushRequest(token,1);
                }
            }
        });

        loginOutTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // userId is read before logininfo.clearAll runs, so it is still available for
                // removing the push alias below.
                String userId = MMKV.mmkvWithID("logininfo",MMKV.MULTI_PROCESS_MODE).decodeString("userId");
                logininfo.clearAll();
                // ActivityStackManager.exitActivity runs first. LoginActivity is started last, and
                // this activity finishes itself after that.
                ActivityStackManager.getInstance().exitActivity();
                try {
                    // Removes this user's alias of type kunlunAndroid. The callback result and any
                    // exception are ignored, so logout always continues to the login screen.
                    PushAgent.getInstance(mActivity).deleteAlias(userId, "kunlunAndroid", new UTrack.ICallBack() {
                        @Override
                        public void onMessage(boolean b, String s) {

                        }
                    });
                } catch (Exception e){

                }

                Intent intent = new Intent(mActivity, LoginActivity.class);
                startActivity(intent);
                finish();

            }
        });

    }


    /**
     * Builds the dialog that AllenVersionChecker shows, from custom_dialog_two_layout. Both
     * variants ignore the back key and outside touches, so in the mandatory case the confirm
     * button is the only way out.
     */
    private CustomVersionDialogListener createCustomDialogTwo(boolean isMandatory) {
        return (context, versionBundle) -> {
            BaseDialog baseDialog = new BaseDialog(context, R.style.BaseDialog, R.layout.custom_dialog_two_layout);
            TextView textView = baseDialog.findViewById(R.id.tv_msg);
            TextView tvOK = baseDialog.findViewById(R.id.versionchecklib_version_dialog_commit);
            TextView updateContent = baseDialog.findViewById(R.id.rv_update_content);
            if(isMandatory){
                // 强制更新时隐藏取消按钮，并加宽确认按钮
                baseDialog.findViewById(R.id.versionchecklib_version_dialog_cancel).setVisibility(View.GONE);

                // The confirm button is resized to 300dp by 31dp, converted to pixels with
                // DpUtils, to take the room left by the hidden cancel button.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvOK.getLayoutParams();
                layoutParams.width = DpUtils.dip2px(mActivity, 300);
                layoutParams.height = DpUtils.dip2px(mActivity, 31);

                tvOK.setLayoutParams(layoutParams);

            } else {
                baseDialog.findViewById(R.id.versionchecklib_version_dialog_cancel).setVisibility(View.VISIBLE);
            }

            // Replaces each literal backslash-n pair with a real line break. For example, server
            // text Fix\nUI, written as a backslash followed by n, shows as Fix and UI on two
            // lines.
            updateContent.setText(versionBundle.getContent().replace("\\n","\n"));

            textView.setText("更新说明");
            baseDialog.setCanceledOnTouchOutside(false);
            baseDialog.setCancelable(false);
            return baseDialog;
        };
    }

    /**
     *
     * @param controlPush 控制推送状态:0=接收,1=不接收
     */
    private void controlPushRequest(String token,int controlPush){
        // Sends the chosen push preference with the login token, bound to ON_DESTROY like the
        // other requests.
        Api.getApiInstance()
                .getService()
                .pushSwitch(token,controlPush)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<PushBean>(mActivity, true) {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(@NonNull PushBean pushBean) {
                        super.onNext(pushBean);
                        pushBean.getCode();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }
}
