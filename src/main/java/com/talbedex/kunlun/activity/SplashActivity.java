/*
 * Launch screen that routes on the login state saved in the multi-process logininfo MMKV store.
 * With no token it shows the privacy dialog and stays on screen. With a token it waits 1500 ms,
 * then opens MainActivity if a userId is also stored and LoginActivity otherwise, finishing itself
 * in both cases.
 */
package com.talbedex.kunlun.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;

import com.gyf.immersionbar.ImmersionBar;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.aatest.MainActivity;
import com.talbedex.kunlun.base.BaseActivity;
import com.talbedex.kunlun.mainfragment.PrivacyDialogFragment;
import com.tencent.mmkv.MMKV;

public class SplashActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        // The theme and immersive bars are set here, as the layout id is requested: transparent
        // status bar, white navigation bar, and dark icons on both.
        setTheme(R.style.AppTheme);
        ImmersionBar.with(this)
                .transparentStatusBar()
                .navigationBarColorInt(Color.WHITE)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init();
        return R.layout.activity_splash;
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initViews() {
        MMKV mmkv = MMKV.mmkvWithID("logininfo",MMKV.MULTI_PROCESS_MODE);
        String userId  = mmkv.decodeString("userId");
        String token  = mmkv.decodeString("token");
        supportActionBar.hide();
        if (token == null){
            PrivacyDialogFragment dialog = PrivacyDialogFragment.newInstance("", "");
            dialog.show(getSupportFragmentManager(),"");
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // token is already known to be non-null in this branch, so the choice depends
                    // only on whether userId was stored.
                    if(userId!=null&&token!=null){
                        Intent intent = new Intent(mActivity, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }else{
                        Intent intent = new Intent(mActivity, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            },1500);
        }
    }

}
