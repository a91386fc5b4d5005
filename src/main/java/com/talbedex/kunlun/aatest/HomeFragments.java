/*
 * Builds a home screen of two child pages shown in a ViewPager2 and linked to a TabLayout, plus a
 * search bar that opens SearchActivity. initViews fills the shared fragments list, and three other
 * parts read from it: the pager adapter, the tab mediator and the visibility callback. Custom tab
 * views start with the first tab styled as selected. A selection listener then swaps text size and
 * bold between tabs as the user moves. The login token is read from an MMKV store when the views
 * are set up.
 */
package com.talbedex.kunlun.aatest;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.activity.SearchActivity;
import com.talbedex.kunlun.base.BaseFragment;
import com.tencent.mmkv.MMKV;
import com.galrelor.bean.ScoreInfoHomeBean;

import java.util.ArrayList;
import java.util.List;

public class HomeFragments extends BaseFragment {

    /**
     * Opened in initViews, so it is null before that method runs.
     */
    private MMKV logininfo;
    @BindView(R.id.tablayout_home)
    TabLayout tabLayout;
    @BindView(R.id.vp2_home)
    ViewPager2 viewPager2;
    @BindView(R.id.ll_search_home_fragment)
    LinearLayout searchLl;
    /**
     * Child pages, indexed by tab position (0 and 1). Stays null until initViews builds it.
     */
    private List<Fragment> fragments;
    /**
     * Filled from the "token" key of the login store in initViews.
     */
    private String token = null;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Puts both values in the arguments bundle so they survive fragment recreation; onCreate reads
     * them back.
     */
    public static HomeFragments newInstance(String param1, String param2) {
        HomeFragments fragment = new HomeFragments();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the plain constructor, and then both
        // fields stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The visibility hint can arrive before initViews has built the list, so a null or empty
        // list is skipped.
        if (fragments != null && fragments.size() > 0) {
            if (isVisibleToUser) {
                // Calls onResume or onPause on every child page directly, whether or not that page
                // is the one currently shown.
                for (int i = 0; i < fragments.size(); i++) {
                    fragments.get(i).onResume();
                }
            } else {
                for (int i = 0; i < fragments.size(); i++) {
                    fragments.get(i).onPause();
                }
            }
        }
    }


    @Override
    protected int getLayoutId(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain all three views bound above, because the generated binding
        // throws if any of them is missing.
        return R.layout.fragment_home;
    }

    @Override
    protected void initViews() {
        // Multi-process mode lets other app processes open the same "logininfo" store.
        logininfo = MMKV.mmkvWithID("logininfo", MMKV.MULTI_PROCESS_MODE);
        token = logininfo.decodeString("token");
        fragments = new ArrayList<>();
        fragments.clear();
        // Index 0 gets the recommend page and index 1 the message page. This order sets the tab
        // order below.
        for (int i = 0; i < 2; i++) {
            switch (i) {
                case 0:
                    fragments.add(RecommendHomeFragments.newInstance("", ""));
                    break;
                case 1:
                    fragments.add(MessageHomeFragments.newInstance("", ""));
                    break;
            }
        }

        // Returns the pre-built instances instead of creating new ones, so positions map straight
        // into the list and the item count is its size.
        FragmentStateAdapter fragmentStateAdapter = new FragmentStateAdapter(
                this) {

            @Override
            public Fragment createFragment(int position) {
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        };

        viewPager2.setAdapter(fragmentStateAdapter);

        // With autoRefresh set to true, the mediator re-runs onConfigureTab when the adapter's
        // data changes. Each run sets the tab title and replaces the child's arguments with a
        // bundle that holds only "title". The empty strings passed to newInstance are dropped by
        // this.
        new TabLayoutMediator(tabLayout, viewPager2,
                true,
                new TabLayoutMediator.TabConfigurationStrategy() {
                    @Override
                    public void onConfigureTab(TabLayout.Tab tab, int position) {
                        Bundle mBundle = new Bundle();
                        switch (position) {
                            case 0:
                                tab.setText("推荐");
                                // The text is read back right after setText, so the bundle carries
                                // exactly the title just shown.
                                mBundle.putSerializable("title", tab.getText().toString());
                                fragments.get(position).setArguments(mBundle);
                                break;
                            case 1:
                                tab.setText("关注");
                                mBundle.putSerializable("title", tab.getText().toString());
                                fragments.get(position).setArguments(mBundle);
                                break;
                        }
                    }
                }).attach();

        // Tabs exist only after attach(), so this loop has to follow it. Clearing the old custom
        // view first makes sure a fresh view from getTabView replaces any earlier one. Example:
        // tab 0 gets an 18dp bold label and tab 1 a 13dp plain one, which matches the pager
        // opening on position 0.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(null);
                tab.setCustomView(getTabView(i));
            }
        }

        // Keeps one tab looking selected. Tapping tab 1 fires onTabUnselected for tab 0 (down to
        // 13dp, not bold), then onTabSelected for tab 1 (up to 18dp, bold).
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // 选中了tab的逻辑
                View customView = tab.getCustomView();
                TextView tvTabView = customView.findViewById(R.id.tvTabView);
                if (customView != null && tvTabView != null) {
                    // Uses the same size and weight that getTabView gives the starting tab, so a
                    // selected tab looks the same before and after any switch.
                    tvTabView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    tvTabView.getPaint().setFakeBoldText(true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // 未选中tab的逻辑
                View customView = tab.getCustomView();
                TextView tvTabView = customView.findViewById(R.id.tvTabView);
                if (customView != null && tvTabView != null) {
                    // Matches the unselected style from getTabView for position 1.
                    tvTabView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                    tvTabView.getPaint().setFakeBoldText(false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // 再次选中tab的逻辑
            }
        });
    }

    @Override
    protected void initEvent() {
        searchLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, SearchActivity.class);
                // The extra "type" with value 1 is handed to SearchActivity on every tap from this
                // bar.
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });
    }

    /**
     * Builds the label view for one tab. Inflating with a null parent ignores the root layout
     * params in the XML, and TabLayout applies its own. Any position other than 0 or 1 gets the
     * layout's default text and style.
     */
    private View getTabView(int position) {

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View v = inflater.inflate(R.layout.home_tab_layout, null);

        TextView tvTab = v.findViewById(R.id.tvTabView);

        if (position == 0) {
            // 首页默认选中， 设置选中文字样式
            tvTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            tvTab.getPaint().setFakeBoldText(true);
            tvTab.setText("推荐");
            // Both tabs use white text, so size and bold are the only cues for selection.
            tvTab.setTextColor(Color.parseColor("#ffffff"));
        }

        if (position == 1) {
            // 设置未选中文字样式
            tvTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            tvTab.getPaint().setFakeBoldText(false);
            tvTab.setText("关注");
            tvTab.setTextColor(Color.parseColor("#ffffff"));
        }
        return v;
    }

    private void initTuiJianDialog() {
        long currentTimeMillis = System.currentTimeMillis();
        logininfo.encode("time", currentTimeMillis);
        final AlertDialog build = new AlertDialog.Builder(getActivity(), R.style.dialog).create();
        build.show();
        build.setCanceledOnTouchOutside(false);
        final View tuijian_dialog = LayoutInflater.from(getActivity()).inflate(R.layout.yindao, null, false);
        build.setContentView(tuijian_dialog);
        build.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        tuijian_dialog.findViewById(R.id.iv_close_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (build.isShowing()) {
                    build.dismiss();
                }
            }
        });
    }

    private void initScoreDialog(ScoreInfoHomeBean userInfoBean) {
        long currentTimeMillis = System.currentTimeMillis();
        logininfo.encode("time", currentTimeMillis);
        final AlertDialog build = new AlertDialog.Builder(getActivity(), R.style.dialog).create();
        build.show();
        build.setCanceledOnTouchOutside(false);
        final View score_dialog = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_score, null, false);
        TextView tv_precent_dialog = score_dialog.findViewById(R.id.tv_precent_dialog);
        TextView tv_minute_dialog = score_dialog.findViewById(R.id.tv_minute_dialog);
        tv_minute_dialog.setText(userInfoBean.getData().getTotalTiming() + "");
        tv_precent_dialog.setText(userInfoBean.getData().getOverRatio());
        build.setContentView(score_dialog);
        score_dialog.findViewById(R.id.iv_close_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (build.isShowing()) {
                    build.dismiss();
                }
            }
        });
        score_dialog.findViewById(R.id.rl_start_study_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (build.isShowing()) {
                    build.dismiss();
                }
            }
        });
        score_dialog.findViewById(R.id.rl_share_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(mActivity, "功能暂未开放敬请期待", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
