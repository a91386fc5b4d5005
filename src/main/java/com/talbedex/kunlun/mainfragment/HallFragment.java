/*
 * Builds the course hall screen: a top banner of registration entries, a left list of course
 * categories and a right list showing the same categories' first-level content. All three are
 * filled from two server calls that send the stored login token. The two lists are kept in step
 * both ways. Tapping a left item scrolls the right list to the same index, and when the right
 * list's scroll state changes, the left item whose index equals the first visible right item
 * becomes selected. Both adapters receive the same DataBean objects in the same order, so an index
 * names the same category in each list and the selected flag lives on objects both adapters hold.
 */
package com.talbedex.kunlun.mainfragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.githang.statusbar.StatusBarCompat;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.activity.RegisterStudentStatusActivity;
import com.talbedex.kunlun.activity.SearchActivity;
import com.talbedex.kunlun.adapter.HallTopBannerAdapter;
import com.talbedex.kunlun.adapter.LeftAdapter;
import com.talbedex.kunlun.adapter.RightLv1Adapter;
import com.talbedex.kunlun.base.BaseFragment;
import com.talbedex.kunlun.room.LocalSearchBean;
import com.talbedex.kunlun.room.SearchContentDb;
import com.tencent.mmkv.MMKV;
import com.galrelor.api.Api;
import com.galrelor.base.BaseObserver;
import com.galrelor.bean.BannerBean;
import com.galrelor.bean.BannerBuildBean;
import com.galrelor.bean.HallAllCourseBean;
import com.zhpan.bannerview.BannerViewPager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class HallFragment extends BaseFragment {
    @BindView(R.id.ll_search_home_fragment)
    LinearLayout searchLL;
    @BindView(R.id.bvp_top_hall)
    BannerViewPager topBannerViewPager;
    @BindView(R.id.rv_left_hall)
    RecyclerView recyclerViewLeft;
    @BindView(R.id.rv_right_hall)
    RecyclerView recyclerViewRight;

    /**
     * Keys under which newInstance stores its two strings and onCreate reads them back into
     * mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    public HallFragment() {
        // Required empty public constructor
    }

    /**
     * The strings go into the arguments bundle rather than straight into fields, so they come back
     * when the framework recreates the fragment; onCreate copies them out again.
     */
    public static HallFragment newInstance(String param1, String param2) {
        HallFragment fragment = new HallFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is made through the empty constructor instead of
        // newInstance, and then both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_hall;
    }

    @Override
    protected void initViews() {
        // Both requests below send this token, read from the multi-process MMKV store named
        // logininfo. It is read once per initViews, so a token stored later is only used once the
        // views are initialised again.
        MMKV logininfo = MMKV.mmkvWithID("logininfo", MMKV.MULTI_PROCESS_MODE);
        String token = logininfo.decodeString("token");
        StatusBarCompat.setStatusBarColor(mActivity, Color.parseColor("#ffffff"),true);
        //头部轮播图
        List<BannerBuildBean> urls = new ArrayList<>();
        urls.clear();

        // initTopBanner keeps this same list for its click handler, which looks up pages by
        // position.
        List<BannerBuildBean> topUrls = new ArrayList<>();
        topUrls.clear();

        // The request runs on the io scheduler and the observer runs on the main thread, so onNext
        // can touch views directly.
        Api.getApiInstance().getService().getBanners(token)
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BannerBean>(mActivity, true) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);

                    }

                    @Override
                    public void onNext(BannerBean bannerBean) {
                        super.onNext(bannerBean);
                        // Only code 0 counts as success. Any other code, or a null register list,
                        // leaves the banner in whatever state the layout gives it. For example,
                        // three register entries become three BannerBuildBean pages, each carrying
                        // cover, brief link, price, period and id.
                        if (bannerBean.getCode() == 0) {
                            if (bannerBean.getData().getRegister() != null) {
                                for (int i = 0; i < bannerBean.getData().getRegister().size(); i++) {
                                    BannerBean.DataBean.RegisterBean registerBean = bannerBean.getData().getRegister().get(i);
                                    BannerBuildBean buildBean = new BannerBuildBean(registerBean.getCoverUrl(),
                                            registerBean.getBriefUrl(),registerBean.getPrice(),registerBean.getPeriod(),registerBean.getId());
                                    topUrls.add(buildBean);
                                }
                                // Called once after the loop, so the banner is built from the full
                                // list; an empty register list makes initTopBanner hide the
                                // banner.
                                initTopBanner(topUrls);
                            }

                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
        //recyclerviewLeft
        List<HallAllCourseBean.DataBean> leftData = new ArrayList<>();
        leftData.clear();
        recyclerViewLeft.setLayoutManager(new LinearLayoutManager(mActivity,RecyclerView.VERTICAL,false));
        LeftAdapter leftAdapter = new LeftAdapter(leftData);
        recyclerViewLeft.setAdapter(leftAdapter);


        //recyclerviewRight  一级名称
        recyclerViewRight.setLayoutManager(new LinearLayoutManager(mActivity,RecyclerView.VERTICAL,false));
        List<HallAllCourseBean.DataBean> rightData = new ArrayList<>();
        rightData.clear();
        RightLv1Adapter rightLv1Adapter = new RightLv1Adapter(R.layout.item_rv_right,rightData);
        recyclerViewRight.setAdapter(rightLv1Adapter);
        //滑动监听recyclerview
        recyclerViewRight.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The cast holds because a LinearLayoutManager was set on the right list above.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstPosition = layoutManager.findFirstVisibleItemPosition();
                int last = layoutManager.findLastVisibleItemPosition();
                for(int i = 0; i < leftAdapter.getData().size(); i ++) {
                    HallAllCourseBean.DataBean dataBean = leftAdapter.getData().get(i);
                    if(firstPosition == i ) {
                        dataBean.setSelected(true);
                    } else {
                        dataBean.setSelected(false);
                    }
                    leftAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        //大厅课程(一级)
        Observable<HallAllCourseBean> observable = Api.getApiInstance().getService()
                .getHallAllCourse(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        BaseObserver o = new BaseObserver<HallAllCourseBean>(mActivity,false) {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);

            }

            @Override
            public void onNext(HallAllCourseBean hallAllCourseBean) {
                super.onNext(hallAllCourseBean);
                if(hallAllCourseBean.getCode() == 0){
                    List<HallAllCourseBean.DataBean> leftDatas = new ArrayList<>();
                    leftDatas.clear();
                    for(int i = 0; i < hallAllCourseBean.getData().size(); i ++) {
                        HallAllCourseBean.DataBean dataBean = hallAllCourseBean.getData().get(i);
                        // Only the first category starts selected, matching the right list's
                        // starting position 0; selection is stored on each DataBean itself.
                        if(i ==0 ) {
                            dataBean.setSelected(true);
                        }
                        leftDatas.add(dataBean);
                    }
                    leftAdapter.addData(leftDatas);
                    // Gets the same DataBean objects as the left list in the same order, which is
                    // what lets both listeners map a left index to a right index one to one.
                    rightLv1Adapter.addData(hallAllCourseBean.getData());
                    // Hands the response's trainee and small-vip flags to the right adapter after
                    // its data has been added.
                    rightLv1Adapter.passId(hallAllCourseBean.getIsTrainee(),hallAllCourseBean.getIsSmallvip());

                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

            }

            @Override
            public void onComplete() {
                super.onComplete();

            }
        };
        // The request starts only at this subscribe, after both adapters exist, so onNext always
        // has adapters to append to.
        observable.subscribe(o);

        // The click listener is set before the course data arrives; while the left list is empty
        // there is nothing to tap.
        if (recyclerViewRight != null) {
            leftAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    // Marks only the tapped category selected and clears the rest, then scrolls
                    // the right list to the same index. For example, tapping left position 3
                    // selects item 3 and brings right item 3 into view.
                    for(int i = 0; i < adapter.getData().size(); i ++) {
                        HallAllCourseBean.DataBean dataBean = (HallAllCourseBean.DataBean) adapter.getData().get(i);
                        if(position == i ) {
                            dataBean.setSelected(true);
                        } else {
                            dataBean.setSelected(false);
                        }

                    }
                    leftAdapter.notifyDataSetChanged();
                    // Jumps without animation, making the matching right item visible.
                    recyclerViewRight.scrollToPosition(position);

                }
            });
        }
    }
    /**
     * Saves one search string as a new LocalSearchBean row through the search database DAO,
     * running on whatever thread calls it.
     */
    public void dbInsert(String insertStr) {
        LocalSearchBean bean = new LocalSearchBean();
        bean.setSearchContent(insertStr);
        SearchContentDb.getInstance(mActivity).getLocalSearchDao().insert(bean);
    }

    @Override
    protected void initEvent() {
        // Opens SearchActivity with type 1, the same extra that HomeFragment's search bar sends.
        searchLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, SearchActivity.class);intent.putExtra("type",1);
                startActivity(intent);
            }
        });

    }

    /**
     * An empty list hides the banner. Otherwise the banner is shown, styled through the chained
     * setters, and given its pages by create(urls) at the end of the chain.
     */
    private void initTopBanner(List<BannerBuildBean> urls) {
        if (urls.size() == 0) {
            topBannerViewPager.setVisibility(View.GONE);
        } else {
            topBannerViewPager.setVisibility(View.VISIBLE);
            topBannerViewPager.setAutoPlay(false) //自动轮播开关
                    .setRoundCorner(2) //圆角
                    .setScrollDuration(800) //时长
                    .setIndicatorStyle(0) //圆圈指示器
                    .setIndicatorSliderColor(getResources().getColor(R.color.white), getResources().getColor(R.color.colorPrimary)) //圆圈指示器颜色
                    .setOrientation(ViewPager2.ORIENTATION_HORIZONTAL)//横向
                    .setInterval(2000) //间隔时间
                    .setOnPageClickListener(new BannerViewPager.OnPageClickListener() {
                        @Override
                        public void onPageClick(int position) {
                            //这里是轮播图的点击事件
                            BannerBuildBean buildBean = urls.get(position);
                            // The page position indexes the list passed to create. Page n
                            // therefore opens the registration screen with the n-th entry's id as
                            // videoId and its brief link as h5_url.
                            Intent intent = new Intent(mActivity, RegisterStudentStatusActivity.class);
                            intent.putExtra("videoId", buildBean.getId());
                            intent.putExtra("h5_url", buildBean.getBriefUrl());
                            startActivity(intent);
                        }
                    })
                    .setAdapter(new HallTopBannerAdapter()).create(urls);
        }
    }


}
