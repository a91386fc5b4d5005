/*
 * Shows search results for one keyword in three swipeable tabs and lets the user search again in
 * place. initViews builds one SearchResultCommonFragment per tab from the keyword in the launching
 * intent, hands them to a ViewPager2, links the pager to the TabLayout and styles the tab titles.
 * initEvent wires the back button, the clear icon and the keyboard search key. A new search writes
 * the keyword into every tab fragment's arguments, calls searchStr on each attached result
 * fragment with its tab index, and stores the keyword in the local search history database.
 * fragmentList and tabNames must keep the same tab order.
 */
package com.talbedex.kunlun.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.githang.statusbar.StatusBarCompat;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.base.BaseActivity;
import com.talbedex.kunlun.room.LocalSearchBean;
import com.talbedex.kunlun.room.SearchContentDb;
import com.talbedex.kunlun.search.SearchResultCommonFragment;
import com.galrelor.base.AppGlobals;
import com.galrelor.utils.SoftInputUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Search result screen with three tabs ("课程", "内容", "师生"). Each tab shows a
 * SearchResultCommonFragment that starts from the term passed in the "searchParmars" intent extra,
 * or from the one last searched again in place.
 */
public class SearchResultActivity extends BaseActivity {

    @BindView(R.id.tablayout_search_result)
    TabLayout tabLayout;
    @BindView(R.id.vp2_search_result)
    ViewPager2 viewPager2;
    @BindView(R.id.tv_search_result_back)
    TextView resultBackTv;
    @BindView(R.id.et_search_result)
    EditText searchEt;


    /**
     * Titles in tab order; a title's index here becomes the position passed to searchStr on a new
     * search, so this order must match fragmentList.
     */
    private String[] tabNames = {"课程", "内容", "师生"};
    /**
     * Pre-built fragment per tab, in tab order; the pager adapter returns these same instances
     * rather than creating new ones.
     */
    private List<Fragment> fragmentList;
    /**
     * Keyword from the launching intent, read again by onConfigureTab when it writes each tab's
     * arguments; a launch without the extra leaves it null.
     */
    private String searchParmars;

@Override
protected int getLayoutId() {
    return R.layout.activity_search_result;
}

@Override
protected void initViews() {
    //接收传值 searchParmars
    Intent intent = getIntent();
    searchParmars = intent.getStringExtra("searchParmars");
    searchEt.setText("" + searchParmars);
    supportActionBar.hide();
    StatusBarCompat.setStatusBarColor(SearchResultActivity.this, getResources().getColor(R.color.white), true);
    fragmentList = new ArrayList<>();
    //清理掉fragmentList的
    fragmentList.clear();
    //添加对应的Fragment
    for (int i = 0; i < 3; i++) {
        switch (i) {
            case 0:
                fragmentList.add(SearchResultCommonFragment.newInstance("课程", searchParmars));
                break;
            case 1:
                fragmentList.add(SearchResultCommonFragment.newInstance("内容", searchParmars));
                break;
            case 2:
                fragmentList.add(SearchResultCommonFragment.newInstance("师生", searchParmars));
                break;
        }
    }
    // viewpager2 适配器
    viewPager2.setAdapter(new FragmentStateAdapter(this) { //适配器
        //创建Fragment实体
        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Returns the prebuilt instance, so the activity keeps references to the fragments it
            // later searches through.
            return fragmentList.get(position);
        }

        @Override
        public int getItemCount() {
            // Always 3 with the loop above, so the pager has a fixed page count.
            return fragmentList.size();
        }
    });
    // tabLayout 与 viewPager2 桥接
    new TabLayoutMediator(tabLayout, viewPager2, true, new TabLayoutMediator.TabConfigurationStrategy() {
        @Override
        public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
            //传值 添加 searchParmars
            Bundle bundle = new Bundle();
            // Replaces the bundle set by newInstance with a fresh one: param1 is the tab title,
            // later looked up in tabNames to find the tab index, and param2 is the intent keyword.
            switch (position) {
                case 0:
                    tab.setText("课程");
                    bundle.putSerializable("param1", tab.getText().toString());
                    bundle.putSerializable("param2", searchParmars);
                    fragmentList.get(position).setArguments(bundle);
                    break;
                case 1:
                    tab.setText("内容");
                    bundle.putSerializable("param1", tab.getText().toString());
                    bundle.putSerializable("param2", searchParmars);
                    fragmentList.get(position).setArguments(bundle);
                    break;
                case 2:
                    tab.setText("师生");
                    bundle.putSerializable("param1", tab.getText().toString());
                    bundle.putSerializable("param2", searchParmars);
                    fragmentList.get(position).setArguments(bundle);
                    break;
            }
        }
    }).attach();
    //Selected 选中。
    //UnSelected 未选中
    for (int i = 0; i < tabLayout.getTabCount(); i++) {
        TabLayout.Tab tab = tabLayout.getTabAt(i);
        if (tab != null) {
            tab.setCustomView(null);//清除自定义视图
            TextView customView = new TextView(mActivity);
            customView.setGravity(Gravity.CENTER);
            customView.setText(tabNames[i]);
            //默认第一个Tab 放大加粗并取色
            if (i == 0) {
                customView.getPaint().setFakeBoldText(true);//加粗
                customView.setTextColor(Color.parseColor("#3B4066"));
                customView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            } else {
                customView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            }
            tab.setCustomView(customView);
        }
    }
    // Rebuilds the custom view on each change: the new tab gets 17sp bold dark text, the tab left
    // gets 13sp plain text with the default color. Text is chosen by position, so a position above
    // 2 would show an empty title.
    tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            tab.setCustomView(null);
            int tabPosition = tab.getPosition();
            TextView customView = new TextView(mActivity);
            customView.setGravity(Gravity.CENTER);
            customView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            customView.getPaint().setFakeBoldText(true);
            if (tabPosition == 0) {
                customView.setText("课程");
                customView.setTextColor(Color.parseColor("#3B4066"));
            }
            if (tabPosition == 1) {
                customView.setText("内容");
                customView.setTextColor(Color.parseColor("#3B4066"));
            }
            if (tabPosition == 2) {
                customView.setText("师生");
                customView.setTextColor(Color.parseColor("#3B4066"));
            }
            tab.setCustomView(customView);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            int tabPosition = tab.getPosition();
            tab.setCustomView(null);
            TextView customView = new TextView(mActivity);
            customView.setGravity(Gravity.CENTER);
            customView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            if (tabPosition == 0) {
                customView.setText("课程");
            }
            if (tabPosition == 1) {
                customView.setText("内容");
            }
            if (tabPosition == 2) {
                customView.setText("师生");
            }
            tab.setCustomView(customView);
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    });
}

    @Override
    protected void initEvent() {
        //点击返回
        resultBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //点击 清空 搜索框
        searchEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //右侧图标
                Drawable rightView = searchEt.getCompoundDrawables()[2];
                if (rightView == null) {
                    return false;//结束
                }
                //如果不是抬起
                if (event.getAction() !=MotionEvent.ACTION_UP){
                    return false;//结束
                }
                //如果手指的x轴坐标 超过了 EditText的宽度-右边框的宽度-图标宽度，说明点了图标
                if (event.getX() > (searchEt.getWidth() - searchEt.getPaddingRight() - rightView.getIntrinsicWidth())) {
                    //点中，清空内容
                    searchEt.setText("");
                }
                // Always false, so the EditText still gets the touch for focus and cursor
                // placement, even after clearing.
                return false;
            }
        });
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //键盘 搜索 键
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String contentStr = v.getText().toString();
                    // Empty input consumes the key with a toast: no fragment is searched and no
                    // history row is written.
                    if (contentStr.isEmpty()) {
                        Toast.makeText(mActivity, "请输入您要搜索的内容", Toast.LENGTH_SHORT).show();
                        return true;//中断执行，到此为止，结束！
                    }
                    int selectedTabPosition = tabLayout.getSelectedTabPosition();
                    // A tab not created yet starts from its arguments' keyword.
                    for (Fragment f : fragmentList) f.getArguments().putString("param2", contentStr);
                    // The manager also holds Glide's own fragment; each tab's fragment is searched
                    // with the index of its title in tabNames.
                    List<Fragment> fragments = getSupportFragmentManager().getFragments();
                    //全部一起搜索
                    for (int i = 0; i <fragments.size() ; i++) {
                        if (fragments.get(i) instanceof SearchResultCommonFragment)
                            ((SearchResultCommonFragment) fragments.get(i)).searchStr(Arrays.asList(tabNames).indexOf(fragments.get(i).getArguments().getString("param1")),contentStr);
                    }
                    // Stores the keyword only after every attached tab was asked to search, once
                    // per press of the search key.
                    dbInsert(contentStr);
                    //隐藏键盘
                    SoftInputUtil.hideSoftInput(AppGlobals.getApplication(), v);
                    //已处理
                    return true;
                }
                //默认false，内容继续执行
                return false;
            }
        });
    }

    /**
     * 数据库 插入
     *
     * @param searchParams 搜索内容
     */
    public void dbInsert(String searchParams) {
        // Builds a row holding only the keyword and inserts it through the singleton database's
        // DAO on the calling thread, here the UI thread from onEditorAction.
        LocalSearchBean localSearchBean = new LocalSearchBean();
        localSearchBean.setSearchContent(searchParams);
        SearchContentDb.getInstance(mActivity).getLocalSearchDao().insert(localSearchBean);
    }

    //搜索回调
    public interface SearchStrCallBack {
        /**
         * Same shape as the searchStr call made on each result fragment: the tab index taken from
         * tabNames, then the new keyword.
         */
        void searchStr(int position,String contentStr);
    }
}
