/*
 * Runs the bottom-tab screen and ties it to a chat client, an update check and a periodic share
 * dialog. initViews does all setup once: it reads the installed version code, requests update info
 * and score/share info, logs into the chat service, wires the NavController to the bottom bar,
 * patches the bar by reflection, and requests user info to pick the first tab when a token exists.
 * Server replies are observed on the main thread. Tab icon tinting is switched off, so selection
 * is shown by resetting every icon with resetToDefaultIcon and then giving the chosen item its
 * selected drawable. Between onResume and onStop the activity receives chat messages.
 */
package com.talbedex.kunlun.activity;

import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;
import com.githang.statusbar.StatusBarCompat;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationPresenter;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;
import com.talbedex.kunlun.HomeDialogFragment;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.base.BaseActivity;
import com.talbedex.kunlun.mainfragment.MessageLearnersFragment;
import com.tencent.mmkv.MMKV;
import com.galrelor.api.Api;
import com.galrelor.base.AppGlobals;
import com.galrelor.base.BaseObserver;
import com.galrelor.bean.LoginBean;
import com.galrelor.bean.ScoreInfoHomeBean;
import com.galrelor.bean.UpdateBean;
import com.galrelor.bean.UserInfoNewBean;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.util.List;

public class MainActivity extends BaseActivity implements EMMessageListener {

    /**
     * Assigned in initViews; resetToDefaultIcon, solveBottomTab and setNavigationItemColor read it
     * and must run only after that.
     */
    public BottomNavigationView navView;
    /**
     * Stays 0 when the package lookup fails, and 0 is then sent with the update request.
     */
    private int versionCode = 0;
    private LoginBean loginBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration happens on every resume and is undone in onStop, so messages reach this
        // activity only while it is visible.
        EaseUI.getInstance().pushActivity(mActivity);
        EMClient.getInstance().chatManager().addMessageListener(this);
    }

    @Override
    protected void onStop() {
        // The listener is removed before the activity is popped from EaseUI, and both happen
        // before the superclass stops the activity.
        EMClient.getInstance().chatManager().removeMessageListener(this);
        EaseUI.getInstance().popActivity(mActivity);
        super.onStop();
    }

    @Override
    protected void initViews() {
        try {
            versionCode = AppGlobals.getApplication().getPackageManager().getPackageInfo(AppGlobals.getApplication().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // The failure is only logged; setup continues and the update request goes out with
            // versionCode 0.
            e.printStackTrace();
        }
        //获取更新信息
        Api.getApiInstance().getService().getUpdateInfo(token, "", versionCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UpdateBean>(mActivity, true) {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(@NonNull UpdateBean updateBean) {
                        super.onNext(updateBean);
                        // Only code 0 counts as success; any other code, or no update needed,
                        // leaves the screen unchanged.
                        if (updateBean.getCode() == 0) {
                            updateBean.getMessage();
                            if (updateBean.getData().isNeedUpdate()) {
                                // Both branches download with the same title, content and APK
                                // name; the mandatory branch also sets a forced redownload and a
                                // force-update listener whose callback does nothing.
                                if (updateBean.getData().isMandatory()) {
                                    //强制更新
                                    AllenVersionChecker
                                            .getInstance()
                                            .downloadOnly(
                                                    UIData.create().setDownloadUrl(updateBean.getData().getDownUrl()).setTitle("昆仑学堂版本升级").setContent(updateBean.getData().getUpdateContent())
                                            )
                                            .setForceRedownload(true)
                                            .setForceUpdateListener(new ForceUpdateListener() {
                                                @Override
                                                public void onShouldForceUpdate() {
                                                }
                                            })
                                            .setApkName("昆仑学堂")
                                            .executeMission(MainActivity.this);
                                } else {
                                    //不强制更新
                                    AllenVersionChecker
                                            .getInstance()
                                            .downloadOnly(
                                                    UIData.create().setDownloadUrl(updateBean.getData().getDownUrl()).setTitle("昆仑学堂版本升级").setContent(updateBean.getData().getUpdateContent())
                                            )
                                            .setApkName("昆仑学堂")
                                            .executeMission(MainActivity.this);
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
        // The share callback below reads the last-shown time from logininfo, and userId is used
        // for the chat login.
        MMKV logininfo = MMKV.mmkvWithID("logininfo", 2);
        String userId = logininfo.decodeString("userId");
        //获取分享信息
        Api.getApiInstance().getService().getUserScoreInfo(token).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<ScoreInfoHomeBean>(mActivity, true) {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onNext(@NonNull ScoreInfoHomeBean scoreInfoHomeBean) {
                super.onNext(scoreInfoHomeBean);
                if (scoreInfoHomeBean.getCode() == 0) {
                    // The share object is read before the time check, so it is captured for the
                    // dialog below.
                    ScoreInfoHomeBean.DataDTO.ShareDTO share = scoreInfoHomeBean.getData().getShare();
                    long time = logininfo.decodeLong("time");
                    long nowTime = System.currentTimeMillis();
                    // 12 * 60 * 60 * 1000 = 43,200,000 ms. With a stored time of 1,000,000 and a
                    // current time of 44,200,000, the difference is exactly 43,200,000, so the
                    // dialog shows; one millisecond earlier it does not.
                    if (nowTime - time >= 12 * 60 * 60 * 1000) {
                        //距上次记录的时间满12小时才显示
                        String overRatio = scoreInfoHomeBean.getData().getOverRatio();
                        // A null overRatio suppresses the dialog even after twelve hours.
                        if (overRatio != null) {
                            // The observer already runs on the main thread, so runOnUiThread
                            // executes this at once instead of posting it.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The dialog is built from the same response: total timing,
                                    // overRatio and the three share fields.
                                    HomeDialogFragment.newInstance(scoreInfoHomeBean.getData().getTotalTiming(), scoreInfoHomeBean.getData().getOverRatio(),
                                                    share.getShareTitle(), share.getShareSubtitle(), share.getShareUrl())
                                            .show(getSupportFragmentManager(), "");
                                }
                            });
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
        //环信集成 IM
        EMClient.getInstance().login(userId, userId, new EMCallBack() {//回调
            @Override
            public void onSuccess() {
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                Log.d("IM:============", "onSuccess: 环信登陆成功");
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
            }
        });
        supportActionBar.hide();
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white), true);
        navView = findViewById(R.id.nav_view);
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(
                R.id.navigation_home, R.id.navigation_hall, R.id.navigation_exam, R.id.navigation_learners, R.id.navigation_welfare, R.id.douyinFragment, R.id.douyinListFragment, R.id.stcFragment, R.id.stcResultFragment, R.id.bottomShareFragment, R.id.homeDialogFragment)
                .build();
        // The controller comes from the nav_host_fragment in activity_main, so that layout must
        // contain it.
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
        // setupWithNavController installs its own item-selected listener. The listener set at the
        // end of initViews replaces it, so tab taps go through that switch instead.
        NavigationUI.setupWithNavController(navView, navController);
        // Must run after navView is assigned, because closeAnimation reads the bar's first child.
        closeAnimation(navView);
        // Labels are shown on every item, not just the selected one.
        navView.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        // Each of the five tabs gets the long-press handling and background removal from
        // solveBottomTab.
        solveBottomTab(R.id.navigation_home);
        solveBottomTab(R.id.navigation_hall);
        solveBottomTab(R.id.navigation_exam);
        solveBottomTab(R.id.navigation_learners);
        solveBottomTab(R.id.navigation_welfare);
        // A null tint lets every icon draw in its own colors. Selected tabs are therefore marked
        // by swapping drawables rather than by tint.
        navView.setItemIconTintList(null);
        // Without a token the home tab is shown at once. Otherwise the first tab depends on the
        // user-info reply.
        if (token == null) {

            navController.navigate(R.id.navigation_home);
            navView.getMenu().findItem(R.id.navigation_home).setIcon(R.drawable.home_selected);
        } else {
            Api.getApiInstance().getService().getUserInfoNew(token).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<UserInfoNewBean>(mActivity, false) {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            super.onSubscribe(d);
                        }

                        @Override
                        public void onNext(@NonNull UserInfoNewBean userInfoNewBean) {
                            super.onNext(userInfoNewBean);
                            if (userInfoNewBean.getCode() == 0) {
                                // A null isTrainee or a non-zero code navigates nowhere and leaves
                                // the current destination and icons as they are.
                                if (userInfoNewBean.getIsTrainee() != null) {
                                    if (userInfoNewBean.getIsTrainee() == 1) {
                                        // isTrainee 1 opens the hall tab; any other non-null value
                                        // opens home.
                                        navController.navigate(R.id.navigation_hall);
                                        navView.getMenu().findItem(R.id.navigation_hall).setIcon(R.drawable.hall_selected);
                                    } else {
                                        navController.navigate(R.id.navigation_home);
                                        navView.getMenu().findItem(R.id.navigation_home).setIcon(R.drawable.home_selected);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            super.onError(e);
                            // A failed request falls back to the home tab.
                            navController.navigate(R.id.navigation_home);
                            navView.getMenu().findItem(R.id.navigation_home).setIcon(R.drawable.home_selected);
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                        }
                    });
        }

        navView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Each case navigates, resets all icons and then gives the tapped item its
                // selected drawable. Home resets before navigating and the others after; the end
                // result is the same.
                switch (item.getItemId()) {
                    case R.id.navigation_home:
                        // The first four tabs clear the system UI flags and set a white status
                        // bar.
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                        StatusBarCompat.setStatusBarColor(mActivity, getResources().getColor(R.color.white), true);
                        resetToDefaultIcon();
                        navController.navigate(R.id.navigation_home);
                        item.setIcon(R.drawable.home_selected);
                        return true;
                    case R.id.navigation_hall:
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                        StatusBarCompat.setStatusBarColor(mActivity, getResources().getColor(R.color.white), true);
                        navController.navigate(R.id.navigation_hall);
                        resetToDefaultIcon();
                        item.setIcon(R.drawable.hall_selected);
                        return true;
                    case R.id.navigation_exam:
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                        StatusBarCompat.setStatusBarColor(mActivity, getResources().getColor(R.color.white), true);
                        navController.navigate(R.id.navigation_exam);
                        resetToDefaultIcon();
                        item.setIcon(R.drawable.exam_selected);
                        return true;
                    case R.id.navigation_learners:
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                        StatusBarCompat.setStatusBarColor(mActivity, getResources().getColor(R.color.white), true);
                        navController.navigate(R.id.navigation_learners);
                        resetToDefaultIcon();
                        item.setIcon(R.drawable.learners_selected);
                        return true;
                    case R.id.navigation_welfare:
                        // Welfare leaves the window flags and status bar color as the previous
                        // destination set them.
                        navController.navigate(R.id.navigation_welfare);
                        resetToDefaultIcon();
                        item.setIcon(R.drawable.welfare_selected);
                        return true;
                }
                // Returning false for any other id leaves the bar's selection unchanged.
                return false;
            }
        });
    }

    /**
     * Looks up all five items on every call and sets their plain drawables. Callers must set the
     * selected drawable afterwards, or this would overwrite it.
     */
    private void resetToDefaultIcon() {
        MenuItem home = navView.getMenu().findItem(R.id.navigation_home);
        MenuItem hall = navView.getMenu().findItem(R.id.navigation_hall);
        MenuItem exam = navView.getMenu().findItem(R.id.navigation_exam);
        MenuItem learners = navView.getMenu().findItem(R.id.navigation_learners);
        MenuItem welfare = navView.getMenu().findItem(R.id.navigation_welfare);

        home.setIcon(R.drawable.home);
        hall.setIcon(R.drawable.hall);
        learners.setIcon(R.drawable.learners);
        welfare.setIcon(R.drawable.welfare);
        exam.setIcon(R.drawable.exam);
    }

    @Override
    protected void initEvent() {
    }

    /**
     * 底部功能去除动画效果
     */
    public void closeAnimation(BottomNavigationView view) {
        // The bar's first child is treated as its menu view. For each item the shift distance is
        // set to 0 and both scale factors to 1, and the large label is resized to the small
        // label's pixel size. A selected item therefore keeps its position and label size, and
        // updateMenuView applies the changed fields.
        BottomNavigationMenuView mMenuView = (BottomNavigationMenuView) view.getChildAt(0);
        for (int i = 0; i < mMenuView.getChildCount(); i++) {
            BottomNavigationItemView button = (BottomNavigationItemView) mMenuView.getChildAt(i);
            TextView mLargeLabel = getField(button.getClass(), button, "largeLabel");
            TextView mSmallLabel = getField(button.getClass(), button, "smallLabel");
            float mSmallLabelSize = mSmallLabel.getTextSize();
            setField(button.getClass(), button, "shiftAmount", 0F);
            setField(button.getClass(), button, "scaleUpFactor", 1F);
            setField(button.getClass(), button, "scaleDownFactor", 1F);
            mLargeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSmallLabelSize);
        }
        mMenuView.updateMenuView();
    }

    /**
     * Searches only fields declared on the exact class given, not inherited ones. On a missing or
     * inaccessible field it prints the stack trace and returns null. The unchecked cast means a
     * wrong type fails only where the result is used.
     */
    private <T> T getField(Class targetClass, Object instance, String fieldName) {
        try {
            Field field = targetClass.getDeclaredField(fieldName);
            field.setAccessible(true);
            return (T) field.get(instance);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Searches only fields declared on the exact class given. A missing or inaccessible field is
     * logged and the instance is left unchanged.
     */
    private void setField(Class targetClass, Object instance, String fieldName, Object value) {
        try {
            Field field = targetClass.getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(instance, value);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the menu view's private presenter and menu by reflection, so a tab can be activated
     * without the normal click path. A long press installs a touch listener on the tab. Each later
     * release runs the item through the menu with the presenter, and checks the item directly when
     * the menu reports the action as not performed.
     */
    private void solveBottomTab(int tabId) {
        BottomNavigationPresenter myPresenter = null;
        MenuBuilder myMenu = null;
        BottomNavigationMenuView menuView = ((BottomNavigationMenuView) navView.getChildAt(0));
        Class<? extends BottomNavigationMenuView> aClass = menuView.getClass();
        Field presenter = null;
        Field menu = null;
        try {
            presenter = aClass.getDeclaredField("presenter");
            menu = aClass.getDeclaredField("menu");
            menu.setAccessible(true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        presenter.setAccessible(true);
        menu.setAccessible(true);
        try {
            myPresenter = (BottomNavigationPresenter) presenter.get(menuView);
            myMenu = (MenuBuilder) menu.get(menuView);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        MenuBuilder finalMyMenu = myMenu;
        BottomNavigationPresenter finalMyPresenter = myPresenter;
        menuView.findViewById(tabId).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                v.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            BottomNavigationItemView itemView = (BottomNavigationItemView) v;
                            MenuItem item = itemView.getItemData();
                            if (!finalMyMenu.performItemAction(item, finalMyPresenter, 0)) {
                                item.setChecked(true);
                            }
                        }
                        // Every event is consumed, so once this listener exists the tab's own
                        // click handling no longer runs. The long click also returns true, so no
                        // click follows it.
                        return true;
                    }
                });
                return true;
            }
        });
        // Clearing the background removes the tab's default pressed drawable.
        menuView.findViewById(tabId).setBackgroundResource(0);
    }

    /**
     * 恢复默认点击后字体颜色
     */
    private void setNavigationItemColor() {
        // Two mutually exclusive states, unchecked then checked, map to the unselected and
        // selected colors. The same list is applied to both the label text and the icon tint.
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_checked},  // unchecked
                new int[]{android.R.attr.state_checked},  // checked
        };
        int[] colors = new int[]{
                getResources().getColor(R.color.color_navigaion_tab_unselected),
                getResources().getColor(R.color.color_navigaion_tab_selected)
        };
        ColorStateList csl = new ColorStateList(states, colors);
        navView.setItemTextColor(csl);
        navView.setItemIconTintList(csl);
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        // Walks from the nav host to its primary navigation fragment and takes that fragment's
        // children. SayHell is posted to the UI thread only when exactly two children exist and
        // the second is a MessageLearnersFragment.
        List<Fragment> fragments = getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).getChildFragmentManager().getPrimaryNavigationFragment().getChildFragmentManager().getFragments();
        if (fragments.size() == 2) {
            Fragment fragment = fragments.get(1);
            if (fragment instanceof MessageLearnersFragment) {
                MessageLearnersFragment messageLearnersFragment = (MessageLearnersFragment) fragment;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        messageLearnersFragment.SayHell();
                    }
                });
            }
        }
        // Each message in the batch is passed to the notifier once, so a batch of three messages
        // makes three calls.
        for (EMMessage emMessage : messages) {
            EaseUI.getInstance().getNotifier().vibrateAndPlayTone(emMessage);
        }
    }

    /**
     * The remaining listener callbacks are required by the interface and do nothing.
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is reported as handled without calling super, so its default key-down
        // handling does not run. Every other key returns false, also without reaching super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }
}
