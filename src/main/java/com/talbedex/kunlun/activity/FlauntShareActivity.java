/*
 * Shows the score-share layout under a white action bar and white status bar with dark icons, a
 * bold 18dp "成绩分享" title in #333333, and a back arrow that closes the screen.
 */
package com.talbedex.kunlun.activity;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import com.githang.statusbar.StatusBarCompat;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.base.BaseActivity;

public class FlauntShareActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_flaunt_share;
    }

    @Override
    protected void initViews() {
        supportActionBar.getCustomView().setBackgroundColor(getResources().getColor(R.color.white));
        // The final true asks StatusBarCompat for dark status bar icons, which keeps them visible
        // on the white background.
        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.white),true);
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText("成绩分享");
        // Fake bold thickens the paint without changing the typeface.
        titleTv.getPaint().setFakeBoldText(true);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18f);
        titleTv.setTextColor(Color.parseColor("#333333"));
        backIv.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initEvent() {
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
