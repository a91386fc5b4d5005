/*
 * Runs the main student screen: a five-tab bottom bar backed by fragments, a chat client login,
 * and a chain of startup popups. initViews logs into the chat client and then builds the tabs.
 * Once the bar reports it has loaded, initData starts the update check and picks the opening tab
 * from the user-info request. The popups follow one another: the update dialog's dismissal, or no
 * update, or a failed check, leads to the score popup, and that popup's dismissal or absence leads
 * to the student-status popup. tabPosi is written by tab clicks and read by the message callback,
 * and isDestroy, set in onDestroy, halts the popup chain once the activity is gone.
 */
package com.talbedex.kunlun.aatest;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.widget.ViewPager2;

import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;
import com.gyf.immersionbar.ImmersionBar;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.activity.H5TwoActivity;
import com.talbedex.kunlun.activity.LoginActivity;
import com.talbedex.kunlun.activity.RegisterStudentStatusActivity;
import com.talbedex.kunlun.activity.VideoDetailThreeActivity;
import com.talbedex.kunlun.base.BaseDialog;
import com.talbedex.kunlun.fragment.HomeDialogFragment;
import com.talbedex.kunlun.fragment.StuStatusDialogFragment;
import com.talbedex.kunlun.ui.easynavigation.constant.Anim;
import com.talbedex.kunlun.ui.easynavigation.view.EasyNavigationBar;
import com.talbedex.kunlun.utils.JumpIntent;
import com.talbedex.kunlun.utils.ToastHelper;
import com.umeng.socialize.UMShareAPI;
import com.galrelor.api.Api;
import com.galrelor.base.ActivityStackManager;
import com.galrelor.base.AppGlobals;
import com.galrelor.base.BaseApplication;
import com.galrelor.base.BaseObserver;
import com.galrelor.base.MyObserver;
import com.galrelor.bean.HttpRespond;
import com.galrelor.bean.ScoreInfoHomeBean;
import com.galrelor.bean.StuStatusBean;
import com.galrelor.bean.UpdateBean;
import com.galrelor.bean.UserInfoNewBean;
import com.galrelor.utils.CleanMessageUtil;
import com.galrelor.utils.DateUtils;
import com.galrelor.utils.DpUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 学员主界面
 */
public class MainActivity extends BaseActivity_s implements EMMessageListener {
    /**
     * Filled by MainActivity_ViewBinding; it must exist before initFragment runs, since the whole
     * tab setup is chained on it.
     */
    @BindView(R.id.navigationBar)
    EasyNavigationBar navigationBar;

    /**
     * Hall overlay whose visibility only setTabPosi changes; its view tag, read as the string "0",
     * is what lets it appear.
     */
    @BindView(R.id.ll_main_hall_other)
    public RelativeLayout hallOther;
    @BindView(R.id.viewPager2)
    ViewPager2 viewPager2;
    /**
     * Index of the last tab the user clicked; onMessageReceived compares it with 3 to decide
     * whether to refresh the learners fragment.
     */
    private int tabPosi = 0;
    /**
     * Read from the package info in initViews and sent to the update endpoint; it stays 0 if the
     * package lookup fails.
     */
    private int versionCode = 0;
    private String[] tabText = null;

    /**
     * Icon order must match the add order in initFragment and the tabText array, because the bar
     * pairs them by index.
     */
    private int[] normalIcon = {R.drawable.home, R.drawable.hall, R.drawable.exam, R.drawable.learners, R.drawable.welfare};
    private int[] selectIcon = {R.drawable.home_selected, R.drawable.hall_selected, R.drawable.exam_selected, R.drawable.learners_selected, R.drawable.welfare_selected};


    /**
     * Add order fixes the tab indexes: 0 home, 1 hall, 2 exam, 3 learners, 4 welfare.
     * onMessageReceived reads index 3.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Holds the most recently built update task; it is replaced on each check that finds an
     * update.
     */
    DownloadBuilder downloadBuilder = null;


    @Override
    protected void onResume() {
        super.onResume();
        /**消息监听*/
        EaseUI.getInstance().pushActivity(this);
        EMClient.getInstance().chatManager().addMessageListener(this);
        // The cache-size or age check runs on every resume, not just at first launch.
        checkCache();

        // Coming back to the screen clears the dot on tab 3 that onMessageReceived sets.
        if (navigationBar != null) {
            navigationBar.setHintPoint(3,false);
        }

    }

    @Override
    protected void onStop() {
        // The listener is removed before super.onStop so no message callback targets the screen
        // after it stops.
        EMClient.getInstance().chatManager().removeMessageListener(this);
        EaseUI.getInstance().popActivity(this);
        super.onStop();
    }

    /**
     * Creates the five tab fragments and configures the navigation bar with them and viewPager2.
     * The load listener defers initData until the bar has been built, so initData's selectTab
     * calls act on a ready bar.
     */
    private void initFragment() {
        fragments.add(HomeFragments.newInstance(null, null));
        fragments.add(HallFragment.newInstance(null, null));
        fragments.add(ExamFragment_s.newInstance(null, null));
        fragments.add(LearnersFragment.newInstance(null, null));
        fragments.add(WerfareFragment.newInstance(null, null));

        tabText = new String[]{getString(R.string.home_str), getString(R.string.study_hall), getString(R.string.small_examination)
                , getString(R.string.fellow_learners), getString(R.string.welfare_agency)};

        // Sizes are plain numbers handed to the bar; msgPointLeft is set twice with the same
        // value, so the repeat changes nothing.
        navigationBar.defaultSetting()
                .titleItems(tabText)
                .normalIconItems(normalIcon)
                .selectIconItems(selectIcon)
                .fragmentList(fragments)
                .fragmentManager(getSupportFragmentManager())
                .iconSize(26)
                .tabTextSize(11)
                .tabTextTop(0)
                .normalTextColor(Color.parseColor("#999999"))
                .selectTextColor(Color.parseColor("#44496F"))
                .scaleType(ImageView.ScaleType.CENTER_INSIDE)
                .navigationBackground(Color.parseColor("#FFFFFF"))
                .smoothScroll(false)
                .canScroll(false)
                .hintPointTop(-3)
                .hintPointLeft(-2)
                .hintPointSize(5)
                .msgPointSize(14)
                .msgPointLeft(-10)
                .msgPointTop(-12)
                .msgPointLeft(-10)
                .msgPointTextSize(9)
                .anim(Anim.ZoomIn)
                .navigationHeight(50)
                .lineHeight(0)
                .hasPadding(true)
                .textSizeType(1)
                .lineColor(0)
                .setupWithViewPager(viewPager2)
                .setOnTabClickListener(new EasyNavigationBar.OnTabClickListener() {
                    @Override
                    public boolean onTabSelectEvent(View view, int position) {
                        // Only a user tab click updates tabPosi through this callback.
                        setTabPosi(position);
                        return false;
                    }

                    @Override
                    public boolean onTabReSelectEvent(View view, int position) {
                        return false;
                    }
                })
                .setOnTabLoadListener(() -> {
                    // Update check and initial-tab selection start only after the bar finishes
                    // loading.
                    initData();
                })
                .build();
    }

    /**
     * Clears the app cache in two cases. The first is when CleanMessageUtil.comparisonOfSize
     * reports true for 100. The second is when more than 24 h (86,400,000 ms) have passed since
     * the stored "cacheTime". Each clear restamps "cacheTime" with the current time. Example: with
     * no stored stamp the default 0 makes the difference far above one day, so the first run
     * clears.
     */
    private void checkCache() {
        try {
            if (CleanMessageUtil.comparisonOfSize(MainActivity.this, 100)) {
                //清除缓存
                long currentTimeMillis = System.currentTimeMillis();
                // The timestamp is written before clearing, so the one-day window restarts even if
                // clearAllCache then throws.
                logininfo.encode("cacheTime", currentTimeMillis);
                CleanMessageUtil.clearAllCache(MainActivity.this);
            } else {
                //距上次清理超过一天则清除缓存
                long cacheTime = logininfo.decodeLong("cacheTime", 0);
                if (System.currentTimeMillis() - cacheTime > (24 * 60 * 60 * 1000)) {
                    long currentTimeMillis = System.currentTimeMillis();
                    logininfo.encode("cacheTime", currentTimeMillis);
                    CleanMessageUtil.clearAllCache(MainActivity.this);
                }
            }
        } catch (Exception e) {
            // Any failure in the size check or the clear is only logged; onResume carries on.
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_s_layout;
    }

    @Override
    protected void initEvent() {
    }


    /**
     * Builds the update dialog shown by the version checker. A forced update hides the cancel
     * button and widens OK to 300×31 dp; otherwise cancel stays visible. The dialog cannot be
     * closed by back or an outside touch. Any dismissal continues the chain with
     * getUserScoreDialog.
     */
    private CustomVersionDialogListener createCustomDialogTwo(boolean needForceUpdate) {
        return (context, versionBundle) -> {
            BaseDialog baseDialog = new BaseDialog(context, com.talbedex.kunlun.R.style.BaseDialog, com.talbedex.kunlun.R.layout.custom_dialog_two_layout);
            TextView textView = baseDialog.findViewById(com.talbedex.kunlun.R.id.tv_msg);
            TextView ok = baseDialog.findViewById(com.talbedex.kunlun.R.id.versionchecklib_version_dialog_commit);
            TextView content = baseDialog.findViewById(com.talbedex.kunlun.R.id.rv_update_content);
            content.setMovementMethod(ScrollingMovementMethod.getInstance());
            if (needForceUpdate) {
                baseDialog.findViewById(com.talbedex.kunlun.R.id.versionchecklib_version_dialog_cancel).setVisibility(View.GONE);
                // The cast relies on the OK button sitting inside a RelativeLayout in
                // custom_dialog_two_layout.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ok.getLayoutParams();
                lp.width = DpUtils.dip2px(context, 300);
                lp.height = DpUtils.dip2px(context, 31);
                ok.setLayoutParams(lp);
            } else {
                baseDialog.findViewById(com.talbedex.kunlun.R.id.versionchecklib_version_dialog_cancel).setVisibility(View.VISIBLE);
            }
            // The server text carries a literal backslash followed by n; it is turned into real
            // line breaks before display.
            content.setText(versionBundle.getContent().replace("\\n", "\n"));
            textView.setText("更新说明");
            baseDialog.setCanceledOnTouchOutside(false);
            baseDialog.setCancelable(false);
            // Whichever way the update dialog closes, the score popup step still follows.
            baseDialog.setOnDismissListener(dialog -> {
                getUserScoreDialog();
            });
            return baseDialog;
        };
    }

    /**
     * 记录当前 tab，并控制大厅浮层的显示
     */
    public void setTabPosi(int position) {
        // Only tab 1 can show the overlay. A stored "hallShow" of 1 hides it. Otherwise a tag of
        // "0" shows it, and any other tag, or no tag, hides it. Every other tab hides it.
        this.tabPosi = position;
        if (position == 1) {
            if (logininfo != null && logininfo.decodeInt("hallShow") == 1) {
                hallOther.setVisibility(View.GONE);
            } else {
                if (hallOther != null && hallOther.getTag() != null) {
                    if ("0".equals(hallOther.getTag().toString())) {
                        hallOther.setVisibility(View.VISIBLE);
                    } else {
                        hallOther.setVisibility(View.GONE);
                    }
                } else {
                    hallOther.setVisibility(View.GONE);
                }
            }
        } else {
            hallOther.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        // Tab 3 is refreshed only if it is the current one, and the refresh is posted to the UI
        // thread so the fragment updates its views there.
        if (tabPosi == 3) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // refresh unread count
                    if (fragments != null && fragments.size() >= 4) {
                        // The instanceof check guards the cast in case the fragment order in
                        // initFragment changes.
                        if (fragments.get(3) instanceof LearnersFragment) {
                            ((LearnersFragment) fragments.get(3)).refreshMessageState();
                        }
                    }

                }
            });
        }
        // Each message in the batch gets its own vibration and tone.
        for (EMMessage message : messages) {
            EaseUI.getInstance().getNotifier().vibrateAndPlayTone(message);

        }
        // The dot on tab 3 is set for every batch, whichever tab is showing; onResume clears it.
        runOnUiThread(new Runnable() {
            public void run() {
                navigationBar.setHintPoint(3,true);
            }
        });

    }

    /**
     * The other message events are ignored; only new messages drive this screen.
     */
    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {

    }

    @Override
    public void onMessageRead(List<EMMessage> messages) {

    }

    @Override
    public void onMessageDelivered(List<EMMessage> messages) {

    }

    @Override
    public void onMessageRecalled(List<EMMessage> messages) {

    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {

    }

    @Override
    protected void initViews() {
        // Resets this shared flag to false each time the main screen sets up its views.
        BaseApplication.isJumpLogin = false;
        try {
            // This int versionCode is the value the update check sends to the server.
            versionCode = AppGlobals.getApplication().getPackageManager().getPackageInfo(AppGlobals.getApplication().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        /**登录环信*/
        String userId = logininfo.decodeString("userId");
        // The stored video play time is reset to 0 on entering the main screen.
        logininfo.encode("videoPlayTime", 0);
        TextUtils.isEmpty(userId);
        try {
            // The stored userId serves as both the chat username and the password. On success,
            // groups and conversations are loaded into the client; progress and errors are
            // ignored.
            EMClient.getInstance().login(userId, userId, new EMCallBack() {//回调
                @Override
                public void onSuccess() {
                    EMClient.getInstance().groupManager().loadAllGroups();
                    EMClient.getInstance().chatManager().loadAllConversations();
                }

                @Override
                public void onProgress(int progress, String status) {
                }

                @Override
                public void onError(int code, String message) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ToastHelper.show("请重新登录!");
            logininfo.clearAll();
            ActivityStackManager.getInstance().exitActivity();
            startActivity(new Intent(context, LoginActivity.class));
            finish();
            return;
        }

        // Transparent status bar with dark text, and a white system navigation bar with dark
        // icons; init() applies the settings.
        ImmersionBar.with(this)
                .transparentStatusBar()  //透明状态栏
                .navigationBarColorInt(Color.WHITE)  //底部导航栏的颜色
                .navigationBarDarkIcon(true)
                .keyboardEnable(false)
                .statusBarDarkFont(true)
                .init();  //必须调用方可应用以上所配置的参数
        // Tabs are built last, after login has been started and the window styling applied.
        initFragment();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is the Android back key; returning true consumes it, so back does not leave
        // this screen. Other keys return false without calling super.
        return keyCode == 4;
    }

    /**
     * Set in onDestroy and checked before each popup step so none runs after the activity is
     * destroyed.
     */
    private boolean isDestroy;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag is set after super.onDestroy; callbacks that arrive later see true and return.
        isDestroy = true;
    }

    /**
     * 检查版本更新
     */
    private void checkUpdateInfoDialog() {
        // Sends the token, an empty string and versionCode. A success code with needUpdate shows
        // the update dialog, whose dismissal continues the chain. Any other code, no update, or an
        // error moves straight to getUserScoreDialog.
        Api.getApiInstance().getService().getUpdateInfo(token, "", versionCode).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UpdateBean>(context, true) {

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(UpdateBean updateBean) {
                        super.onNext(updateBean);
                        // Once the activity is destroyed the response is dropped and the chain
                        // stops here.
                        if (isDestroy) {
                            return;
                        }

                        if (updateBean.getCode() == 0) {
                            if (updateBean.getData().isNeedUpdate()) {

                                boolean isMandatory = updateBean.getData().isMandatory();
                                if (isMandatory) {
                                    // A mandatory update forces a fresh download and uses the
                                    // forced dialog variant. The URL and content come from the
                                    // response, and the content is what the custom dialog shows.
                                    downloadBuilder = AllenVersionChecker.getInstance().downloadOnly(UIData.create().setDownloadUrl(updateBean.getData().getDownUrl()).setContent(updateBean.getData().getUpdateContent()))
                                            .setForceRedownload(true)
                                            .setForceUpdateListener(new ForceUpdateListener() {
                                                @Override
                                                public void onShouldForceUpdate() {
                                                    //检测到需要强制更新时处理的方法
                                                }
                                            });
                                    // The version checker runs the task with this activity as
                                    // context and shows the dialog from createCustomDialogTwo.
                                    downloadBuilder.setCustomVersionDialogListener(createCustomDialogTwo(true)).executeMission(MainActivity.this);
                                } else {
                                    downloadBuilder = AllenVersionChecker.getInstance().downloadOnly(UIData.create().setDownloadUrl(updateBean.getData().getDownUrl()).setContent(updateBean.getData().getUpdateContent()));
                                    downloadBuilder.setCustomVersionDialogListener(createCustomDialogTwo(false)).executeMission(MainActivity.this);

                                }

                            } else {
                                //获取用户学习成绩信息
                                getUserScoreDialog();
                            }
                        } else {
                            //获取用户学习成绩信息
                            getUserScoreDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        //获取用户学习成绩信息
                        getUserScoreDialog();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * 获取用户学习成绩信息
     */
    private void getUserScoreDialog() {
        // Fetches study totals and shows the score popup at most once in any 12 h window, measured
        // from the stored "time" value. Example: a value 13 h old gives 46,800,000 ms, which is at
        // least 43,200,000 ms, so the popup shows. Every path that skips the popup, and the
        // popup's own dismissal, leads to showDialogStuStatus.
        if (isDestroy) {
            return;
        }
        Api.getApiInstance().getService().getUserScoreInfo(token).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ScoreInfoHomeBean>(context, true) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(ScoreInfoHomeBean bean) {
                        super.onNext(bean);
                        if (isDestroy) {
                            return;
                        }
                        if (bean.getCode() == 0) {
                            ScoreInfoHomeBean.DataDTO.ShareDTO shareDTO = bean.getData().getShare();
                            long lastHomeTime = logininfo.decodeLong("time");
                            long currentTimeMillis = System.currentTimeMillis();
                            if ((currentTimeMillis - lastHomeTime) >= (1000 * 60 * 60 * 12)) {
                                // The popup also needs a non-null overRatio; without one the chain
                                // skips straight to the status popup.
                                if (bean.getData().getOverRatio() != null && MainActivity.this != null) {
                                    HomeDialogFragment dialog = HomeDialogFragment.newInstance(bean.getData().getTotalTiming(), bean.getData().getOverRatio(), shareDTO.getShareTitle(), shareDTO.getShareSubtitle(), shareDTO.getShareUrl());
                                    dialog.setListener(new HomeDialogFragment.CancelSureListener() {
                                        @Override
                                        public void onDismiss() {
                                            //展示学员状态弹框
                                            showDialogStuStatus();
                                        }
                                    });
                                    // Shown with an empty tag in this activity's fragment manager;
                                    // the dismiss listener carries the chain forward.
                                    dialog.show(MainActivity.this.getSupportFragmentManager(), "");
                                } else {
                                    //展示学员状态弹框
                                    showDialogStuStatus();
                                }
                            } else {
                                //展示学员状态弹框
                                showDialogStuStatus();
                            }
                        } else {
                            //展示学员状态弹框
                            showDialogStuStatus();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A destroyed activity stops the chain even when the score request fails.
                        if (isDestroy) {
                            return;
                        }
                        //展示学员状态弹框
                        showDialogStuStatus();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * The update check starts right away. The opening tab depends on the token: none selects tab
     * 0. Otherwise the user-info request picks tab 1 (hall) when isTrainee is 1, or tab 0 for any
     * other value. A non-zero code or a null isTrainee leaves the tab unchanged, and a request
     * error selects tab 0.
     */
    private void initData() {
        checkUpdateInfoDialog();

        //学员状态判断 判断当前是否是学员 （1是学员 0是非学员）
        if (token == null) {
            navigationBar.selectTab(0, false);
        } else {
            // The false passed to BaseObserver differs from the true used by the popup requests.
            Api.getApiInstance().getService().getUserInfoNew(token).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<UserInfoNewBean>(context, false) {
                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                        }

                        @Override
                        public void onNext(UserInfoNewBean bean) {
                            super.onNext(bean);
                            if (bean.getCode() == 0 && bean.getIsTrainee() != null) {
                                if (bean.getIsTrainee() == 1) {
                                    navigationBar.selectTab(1, false);
                                } else {
                                    navigationBar.selectTab(0, false);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            navigationBar.selectTab(0, false);
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                        }
                    });
        }
    }

    /**
     * 展示学员状态弹框
     */
    private void showDialogStuStatus() {
        // Last step of the popup chain. The request is disposed at ON_DESTROY through the
        // lifecycle scope. A success code with a non-empty cover URL shows the status popup once
        // per day: the previous "stuStatus" date is read before today's date overwrites it, and
        // the two are then compared.
        if (isDestroy) {
            return;
        }
        Api.getApiInstance().execute(Api.getApi().advertisement(token),
                AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY),
                new MyObserver<HttpRespond<StuStatusBean>>() {
                    @Override
                    protected void onSuccess(HttpRespond<StuStatusBean> stuStatusBeanHttpRespond) {
                        if (isDestroy) {
                            return;
                        }
                        if (stuStatusBeanHttpRespond.code == 0) {
                            if (stuStatusBeanHttpRespond.data != null && !TextUtils.isEmpty(stuStatusBeanHttpRespond.data.getCoverUrl())) {
                                String stuStatus = logininfo.decodeString("stuStatus", "");
                                String currentTime = DateUtils.getTodayStrOfYYYYMMDD2();
                                logininfo.encode("stuStatus", currentTime);
                                // The comparison uses the date read before the overwrite, so the
                                // first response on a new day shows the popup and later ones that
                                // day do not.
                                if (!DateUtils.sameDate(stuStatus, currentTime)) {
                                    //展示学员状态弹框
                                    StuStatusDialogFragment dialog = StuStatusDialogFragment.newInstance(stuStatusBeanHttpRespond.data.getCoverUrl());
                                    dialog.setListener(new StuStatusDialogFragment.CancelSureListener() {
                                        @Override
                                        public void onSure() {
                                            // On confirm, the jump type picks the target. 0 opens
                                            // the H5 page with the URL, 1 opens student-status
                                            // registration with the commodity id, and 2 opens
                                            // video detail with the video id. Any other type, or
                                            // missing jump data, does nothing.
                                            if (stuStatusBeanHttpRespond.data.getJumpData() != null) {
                                                Bundle bundle = new Bundle();
                                                switch (stuStatusBeanHttpRespond.data.getJumpType()) {
                                                    case 0:
                                                        bundle.putString("h5_url", stuStatusBeanHttpRespond.data.getJumpData().getUrl());
                                                        JumpIntent.jump(MainActivity.this, H5TwoActivity.class, bundle);
                                                        break;
                                                    case 1:
                                                        Intent intent = new Intent(MainActivity.this, RegisterStudentStatusActivity.class);
                                                        intent.putExtra("commodityId", stuStatusBeanHttpRespond.data.getJumpData().getCommodityId());
                                                        startActivity(intent);
                                                        break;
                                                    case 2:
                                                        bundle.putString("videoId", stuStatusBeanHttpRespond.data.getJumpData().getVideoId());
                                                        JumpIntent.jump(MainActivity.this, VideoDetailThreeActivity.class, bundle);
                                                        break;
                                                    default:
                                                }
                                            }
                                        }

                                        @Override
                                        public void onDismiss() {
                                        }
                                    });
                                    dialog.show(MainActivity.this.getSupportFragmentManager(), "");
                                }
                            }
                        }
                    }

                    // A failed status request is ignored, which ends the popup chain without a
                    // popup.
                    @Override
                    protected void onFail(Throwable throwable) {

                    }
                }
        );
    }

    /**
     * 分享
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the UMeng share API so share flows started from this
        // screen can finish their callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
