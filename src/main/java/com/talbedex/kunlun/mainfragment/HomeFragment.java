/*
 * Shows the home screen: a ViewPager2 holding two child fragments, recommend and follow, under a
 * TabLayout. The selected tab is drawn as bold white 17sp text and the other as plain white 17sp
 * text. Tab labels and each child's title argument are set when the mediator configures the tabs,
 * and the custom tab views are rebuilt on every selection change. Two dialog builders store the
 * current time under the time key of the login store before showing, and the search bar opens the
 * search screen.
 */
package com.talbedex.kunlun.mainfragment;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.githang.statusbar.StatusBarCompat;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.activity.SearchActivity;
import com.talbedex.kunlun.base.BaseFragment;
import com.tencent.mmkv.MMKV;
import com.galrelor.bean.ScoreInfoHomeBean;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment {
    @BindView(R.id.tablayout_home)
    TabLayout tabLayout;
    @BindView(R.id.vp2_home)
    ViewPager2 viewPager2;
    @BindView(R.id.ll_search_home_fragment)
    LinearLayout searchLl;
    /**
     * Kept as a field because the dialog methods write the show time into it; initViews must run
     * before either dialog method is called.
     */
    private MMKV logininfo;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String token = null;
    private String mParam1;
    private String mParam2;
    public HomeFragment() {
        // Required empty public constructor
    }
    public static HomeFragment newInstance(String param1, String param2) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_home;
    }

    @Override
    protected void initViews() {
        StatusBarCompat.setStatusBarColor(mActivity, Color.parseColor("#6F749F"), true);
        logininfo = MMKV.mmkvWithID("logininfo", MMKV.MULTI_PROCESS_MODE);
        token = logininfo.decodeString("token");
        List<Fragment> fragments = new ArrayList<>();
        fragments.clear();
        // Position 0 is the recommend fragment and position 1 the message fragment; the labels and
        // custom views below assume this order and exactly two pages.
        for (int i = 0; i < 2; i++) {
            switch (i) {
                case 0:
                    fragments.add(RecommendHomeFragment.newInstance("",""));
                    break;

                case 1:
                    fragments.add(MessageHomeFragment.newInstance("",""));
                    break;
            }
        }

        //设置viewpager2适配器
        viewPager2.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        });


        // The true argument makes the mediator rebuild the tabs whenever the adapter's data
        // changes.
        TabLayoutMediator mediator = new TabLayoutMediator(tabLayout, viewPager2, true,
                new TabLayoutMediator.TabConfigurationStrategy() {
                    @Override
                    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                        Bundle bundle=new Bundle();
                        switch(position){
                            case 0:
                                tab.setText("推荐");
                                // setArguments replaces the whole bundle, so the empty strings
                                // given to newInstance are dropped and only title remains.
                                bundle.putSerializable("title",tab.getText().toString());
                                fragments.get(position).setArguments(bundle);
                                break;
                            case 1:
                                tab.setText("关注");
                                bundle.putSerializable("title",tab.getText().toString());
                                fragments.get(position).setArguments(bundle);
                                break;
                        }
                    }
                });
        // attach creates the tabs, so getTabAt below finds them only after this call.
        mediator.attach();

        // The listener is added afterwards and fires nothing for the tab already selected. The
        // starting views are therefore set by hand: tab 0 starts bold as the selected one, tab 1
        // starts plain.
        TabLayout.Tab tab = tabLayout.getTabAt(1);
        tab.setCustomView(null);
        TextView tv2 = new TextView(getActivity());
        tv2.setText("关注");
        tv2.setTextColor(Color.parseColor("#ffffff"));
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tab.setCustomView(tv2);

        TabLayout.Tab tab2 = tabLayout.getTabAt(0);
        tab2.setCustomView(null);
        TextView tv = new TextView(getActivity());
        tv.setText("推荐");
        tv.setTextColor(Color.parseColor("#ffffff"));
        tv.getPaint().setFakeBoldText(true);//加粗
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tab2.setCustomView(tv);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            // A selected tab gets a new bold TextView, and onTabUnselected gives the previous tab
            // a new plain one, so only the current tab shows bold text.
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.setCustomView(null);
                int tabIndex = tab.getPosition();
                TextView tv = new TextView(getActivity());
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                tv.getPaint().setFakeBoldText(true);//加粗
                if (tabIndex == 0) {
                    tv.setText("推荐");
                    tv.setTextColor(Color.parseColor("#ffffff"));
                }

                if (tabIndex == 1) {
                    tv.setText("关注");
                    tv.setTextColor(Color.parseColor("#ffffff"));
                }

                tab.setCustomView(tv);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                 int tabIndex = tab.getPosition();
                tab.setCustomView(null);
                TextView tv = new TextView(getActivity());
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                if (tabIndex == 0) {
                    tv.setText("推荐");
                    tv.setTextColor(Color.parseColor("#ffffff"));
                }

                if (tabIndex == 1) {
                    tv.setText("关注");
                    tv.setTextColor(Color.parseColor("#ffffff"));
                }

                tab.setCustomView(tv);

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


    }

  /**
   * Saves the current time in milliseconds under time, then shows the yindao layout in a dialog
   * that outside touches cannot close; only the close view dismisses it.
   */
  private void initTuiJianDialog() {
      long currentTime = System.currentTimeMillis();
      logininfo.encode("time", currentTime);
      AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.dialog);
      AlertDialog build = builder.create();
      build.show();
      build.setCanceledOnTouchOutside(false);
      View view = LayoutInflater.from(getActivity()).inflate(R.layout.yindao, null, false);
      build.setContentView(view);
      // 设置背景透明
      build.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

      View ivDonghua = view.findViewById(R.id.iv_close_dialog);

      ivDonghua.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              if (build.isShowing()) {
                  build.dismiss();
              }
          }
      });
  }

    /**
     * Same flow as initTuiJianDialog, but the layout also shows total timing and over-ratio read
     * from bean, so bean and its data must be non-null.
     */
    private void initScoreDialog(ScoreInfoHomeBean bean) {
        long currentTime = System.currentTimeMillis();
        logininfo.encode("time", currentTime);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.dialog);
        AlertDialog build = builder.create();
        build.show();
        build.setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_score, null, false);
        TextView tv_minute_dialog = view.findViewById(R.id.tv_minute_dialog);
        // Appending an empty string turns the value into a String, so the CharSequence overload of
        // setText is used.
        tv_minute_dialog.setText(bean.getData().getTotalTiming() + "");
        TextView tv_precent_dialog = view.findViewById(R.id.tv_precent_dialog);
        tv_precent_dialog.setText(bean.getData().getOverRatio());

        build.setContentView(view);

        View ivDonghua = view.findViewById(R.id.iv_close_dialog);

        ivDonghua.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (build.isShowing()) {
                    build.dismiss();
                }
            }
        });
        // The start-study button, like the close view, only dismisses the dialog; isShowing keeps
        // it from dismissing twice.
        View rl_start_study_dialog = view.findViewById(R.id.rl_start_study_dialog);
        rl_start_study_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(build.isShowing()){
                    build.dismiss();
                }
            }
        });
        View rl_share_dialog = view.findViewById(R.id.rl_share_dialog);
        rl_share_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share button only shows a short toast saying the feature is not open yet.
                Toast.makeText(mActivity, "功能暂未开放敬请期待", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    protected void initEvent() {
        // Opens SearchActivity with type 1, the same extra HallFragment's search bar sends.
        searchLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, SearchActivity.class);
                intent.putExtra("type",1);
                startActivity(intent);
            }
        });
    }
}
