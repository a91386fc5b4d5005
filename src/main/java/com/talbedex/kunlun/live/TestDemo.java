/*
 * Demo screen that pairs a collapsing AppBarLayout with a RecyclerView of twenty placeholder rows.
 * A tap on the image enlarges the collapsing header, collapses the app bar and scrolls the list a
 * second later. Every app bar offset change resizes rlLayout to follow the header.
 */
package com.talbedex.kunlun.live;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.consecutivescroller.ConsecutiveViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.hyphenate.util.DensityUtil;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.base.BaseActivity;
import com.talbedex.kunlun.base.KlApplication;
import com.talbedex.kunlun.base.RecyclerCommonAdapter;
import com.talbedex.kunlun.base.RecyclerViewHolder;
import com.talbedex.kunlun.utils.ToastHelper;
import com.galrelor.utils.ScreenUtils;

import java.util.ArrayList;

public class TestDemo extends BaseActivity {

    AppBarLayout appBarLayout;

    ConsecutiveViewPager viewPager;

    /**
     * 20 is only the initial capacity; the list stays empty until initEvent fills it with 0 to 19.
     */
    ArrayList<Integer> arrayList = new ArrayList<>(20);

    LinearLayout collapsingToolbarLayout;

    RelativeLayout rlLayout;

    RecyclerView recyclerView;

    RecyclerCommonAdapter<Integer> recyclerCommonAdapter;

    @Override
    protected void initViews() {
        appBarLayout = findViewById(R.id.appBarLayout);
        rlLayout =   findViewById(R.id.rlLayout);
        viewPager = findViewById(R.id.vpr);
        collapsingToolbarLayout = findViewById(R.id.collapsingToolbarLayout);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL,false));

        findViewById(R.id.image).setOnClickListener(v -> {
            ToastHelper.show("更改播放器父布局collapsingToolbarLayout高度和最小高度");

            ViewGroup.LayoutParams layoutParams = collapsingToolbarLayout.getLayoutParams();
            // Height is a 16:9 frame for the screen width plus 100dp. On a 1080-pixel screen, 9 *
            // 1080 / 16 is 607.5 and the cast truncates it to 607, so at density 3 the result is
            // 607 + 300 = 907 pixels.
            layoutParams.height = (int) (9 * ScreenUtils.getScreenWidth(TestDemo.this) / 16f) + DensityUtil.dip2px(TestDemo.this, 100);
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            collapsingToolbarLayout.setLayoutParams(layoutParams);
            appBarLayout.setExpanded(false);
            // Runs 1000 ms after the collapse request, through KlApplication, and scrolls to row
            // 15 of the 20.
            KlApplication.objToMainLoopDelay(new Runnable() {
                @Override
                public void run() {
                    ToastHelper.show("recyclerView 滑动");
                    recyclerView.scrollToPosition(15);
                }
            },1000);

        });
    }

    @Override
    protected void initEvent() {

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Each offset callback builds and starts a new 5-second red-to-green ARGB
                // animation on a property named color of this listener object.
                ObjectAnimator anim = ObjectAnimator.ofInt(this, "color", Color.RED, Color.GREEN);
                anim.setEvaluator(new ArgbEvaluator());
                anim.setDuration(5000);
                anim.start();

                int width = ScreenUtils.getScreenWidth(TestDemo.this);
                // rlLayout shrinks as the bar collapses: at density 3, 400dp is 1200 pixels, so an
                // offset of -300 leaves 900. The cast below requires rlLayout's parent to be a
                // LinearLayout.
                int height = DensityUtil.dip2px(TestDemo.this, 400)-Math.abs(verticalOffset);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlLayout.getLayoutParams();
                layoutParams.width=width;
                layoutParams.height=height;
                layoutParams.gravity=Gravity.BOTTOM;
                rlLayout.setLayoutParams(layoutParams);
            }
        });

        for (int i = 0; i < 20; i++) {
            arrayList.add(i);
        }
        // convert binds nothing, so every row shows the item layout as inflated.
        recyclerCommonAdapter = new RecyclerCommonAdapter<Integer>(this, R.layout.aaaaaa_item_demo_layout, arrayList) {
            @Override
            public void convert(RecyclerViewHolder holder, Integer integer ,int position) {

            }
        };
        recyclerView.setAdapter(recyclerCommonAdapter);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.aaaaactivity_test_demo_layout;
    }
}
