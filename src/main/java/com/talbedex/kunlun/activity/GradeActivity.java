/*
 * Shows the class screen as three tabs built from fixed titles. Each tab holds a
 * GradeCommonFragment created with its title and index, paged by a ConsecutiveViewPager2 whose
 * inner ViewPager2 is linked to the TabLayout. After the tabs exist, each one gets a custom
 * TextView; selecting a tab turns its text #3B4066 and bold, and unselecting turns it grey, unbold
 * and calls hideView on that tab's fragment. The action-bar back arrow is bound through @OnClick.
 */
package com.talbedex.kunlun.activity;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.donkingliang.consecutivescroller.ConsecutiveViewPager2;
import com.githang.statusbar.StatusBarCompat;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.base.BaseActivity;
import com.talbedex.kunlun.base.BaseFragment;
import com.talbedex.kunlun.mainfragment.GradeCommonFragment;
import com.galrelor.utils.CommonUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GradeActivity extends BaseActivity {


    @BindView(R.id.tablayout_grade)
    TabLayout tabLayout;
    @BindView(R.id.vp2_grade)
    ConsecutiveViewPager2 viewPager2;
    /**
     * Index of the current page, updated by the page change callback registered in initViews.
     */
    private int mPos = 0;

    private List<BaseFragment> fragments;
    private List<String> stringList;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_grade;
    }

    @Override
    protected void initViews() {
        supportActionBar.getCustomView().setBackgroundColor(getResources().getColor(R.color.white));
        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.white),true);
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText("班级");
        titleTv.getPaint().setFakeBoldText(true);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,17f);
        titleTv.setTextColor(Color.parseColor("#333333"));
        backIv.setVisibility(View.VISIBLE);
        // The three titles fix both the tab count and the order of the fragments.
        stringList = Arrays.asList(new String[]{"我的班级", "线下学员","线上学员"});
        fragments = new ArrayList<>();
        fragments.clear();
        for (int i = 0; i < stringList.size(); i++) {
            // Each fragment receives its title and its index, 0 to 2.
            fragments.add(GradeCommonFragment.newInstance(stringList.get(i),i));
        }

        viewPager2.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        });
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                mPos = position;
            }
        });
        // attach() creates the tabs from the adapter, so it must run before the loop below, which
        // would find no tabs otherwise; the empty configure callback leaves tab text unset because
        // the custom views supply it.
        new TabLayoutMediator(tabLayout, viewPager2.getViewPager2(), true, (tab, position) -> {
        }).attach();

        //tab自定义字体等
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            // Any earlier custom view is removed before a fresh TextView is set.
            tabAt.setCustomView(null);
            TextView tv = new TextView(mActivity);
            tv.setGravity(Gravity.CENTER);

            if (i < stringList.size()) {
                tv.setText(stringList.get(i));
            }
            // Tab 0 starts in the selected style because the pager opens on page 0.
            if (i == 0) {
                tv.setTextColor(Color.parseColor("#3B4066"));
                tv.getPaint().setFakeBoldText(true);
            } else {
                tv.setTextColor(Color.parseColor("#999999"));
                tv.getPaint().setFakeBoldText(false);
            }
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
            tabAt.setCustomView(tv);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab without a custom view returns null, so the null check avoids a crash.
                TextView tv = (TextView) tab.getCustomView();
                if (tv != null) {
                    tv.setTextColor(Color.parseColor("#3B4066"));
                    tv.getPaint().setFakeBoldText(true);
                }
            }

            // The position is bounds-checked against fragments and type-checked before hideView is
            // called on the fragment of the tab being left.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView tv = (TextView) tab.getCustomView();
                if (tv != null) {
                    tv.setTextColor(Color.parseColor("#999999"));
                    tv.getPaint().setFakeBoldText(false);
                }
                //关闭之前的弹框
                if (tab.getPosition() < fragments.size() && tab.getPosition()>=0 && fragments.get(tab.getPosition()) instanceof GradeCommonFragment) {
                    ((GradeCommonFragment) fragments.get(tab.getPosition())).hideView();
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


    }

    @Override
    protected void initEvent() {

    }

    /**
     * The back arrow's click arrives here through the listener set up in
     * GradeActivity_ViewBinding.
     */
    @OnClick(R.id.iv_back_actionbar)
    public void onClickView(View v) {
        // Nothing happens when CommonUtil.isClickable() returns false.
        if (!CommonUtil.isClickable()) return;
        switch (v.getId()) {
            case R.id.iv_back_actionbar:
                finish();
                break;
        }
    }

}
