/*
 * Runs the hall screen of the main activity: a category list on the left drives a paged course
 * list on the right, alongside a banner, a live-state badge and a recently-viewed card that lives
 * on the host activity. onResume builds the views while the category list is still empty, reads
 * the login token from the multi-process MMKV store, and refreshes the recently-viewed card and
 * the live badge. When categories arrive, the first one is selected through changeLeftPosition,
 * which resets curPage and calls requestRightList. Pull-to-refresh and load-more reuse curPosition
 * and curPage to fetch page 1 or the next page.
 */
package com.talbedex.kunlun.aatest;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.activity.RegisterStudentStatusActivity;
import com.talbedex.kunlun.activity.SearchActivity;
import com.talbedex.kunlun.activity.VideoDetailThreeActivity;
import com.talbedex.kunlun.activity.hall.AnswerRoomActivity;
import com.talbedex.kunlun.activity.hall.LiveListActivity;
import com.talbedex.kunlun.activity.hall.NoteCollectionActivity;
import com.talbedex.kunlun.activity.hall.SmallGroupPayActivity;
import com.talbedex.kunlun.adapter.LeftAdapter;
import com.talbedex.kunlun.adapter.RightRv2Adapter;
import com.talbedex.kunlun.base.BaseFragment;
import com.talbedex.kunlun.utils.JumpIntent;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.mmkv.MMKV;
import com.galrelor.api.Api;
import com.galrelor.base.BaseObserver;
import com.galrelor.base.MyObserver;
import com.galrelor.bean.BannerBeanNew;
import com.galrelor.bean.HallAllListnewBean;
import com.galrelor.bean.HallLiveState;
import com.galrelor.bean.HttpRespond;
import com.galrelor.bean.KcflBean;
import com.galrelor.bean.ViewedRecordsBean;
import com.galrelor.utils.CommonUtil;
import com.galrelor.utils.GlideUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class HallFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    @BindView(R.id.ll_go_search)
    LinearLayout searchLL;
    @BindView(R.id.rv_left_hall)
    RecyclerView recyclerViewLeft;
    @BindView(R.id.rv_right_hall)
    RecyclerView recyclerViewRight;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Last page loaded for the selected category. It is reset to 1 on a category change and set to
     * the requested page by every response, so load-more asks for curPage + 1.
     */
    private int curPage = 1;
    private RightRv2Adapter rightRv2Adapter;
    private LeftAdapter leftAdapter;
    private MainActivity mainActivity;
    @BindView(R.id.iv_top_hall)
    ImageView bannerIv;
    @BindView(R.id.ivLiveState)
    ImageView ivLiveState;
    /**
     * Index of the selected category in leftAdapter, or -1 when none is selected. Refresh and
     * load-more do nothing while it is -1, and changeLeftPosition ignores a repeat of the same
     * index.
     */
    private int curPosition = -1;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Login token read from the logininfo MMKV store in onResume and initViews, and passed to
     * every API call made here.
     */
    private String token;

    public HallFragment() {
        // Required empty public constructor
    }

    /**
     * Puts the two strings into the arguments bundle, so they survive when the framework recreates
     * the fragment.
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
    protected int getLayoutId(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_hall;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Views are built on the first resume and again whenever the category list is still empty,
        // for example after the category request failed. Once categories are loaded, later resumes
        // only refresh the token, the recently-viewed card and the live badge.
        if (leftAdapter == null || leftAdapter.getData().size() <= 0) {
            initViews();
        }
        MMKV logininfo = MMKV.mmkvWithID("logininfo", MMKV.MULTI_PROCESS_MODE);
        token = logininfo.decodeString("token");
        // Only hallShow 2 refetches the recently-viewed record on every resume. Other values leave
        // that to initViews.
        if (logininfo.decodeInt("hallShow") == 2) {
            getViewedRecords(logininfo, token);
        }
        getLiveState();
    }

    @Override
    public void initViews() {
        // The cast requires the host to be MainActivity, whose navigationBar and hallOther views
        // are used later.
        mainActivity = (MainActivity) getActivity();
        MMKV logininfo = MMKV.mmkvWithID("logininfo", MMKV.MULTI_PROCESS_MODE);
        token = logininfo.decodeString("token");
        // Any hallShow value except 1 fetches the recently-viewed record here, including 0 when
        // the key was never written. The value 1 is stored when the user dismisses the card.
        if (logininfo.decodeInt("hallShow") != 1) {
            getViewedRecords(logininfo, token);
        }
        //SmartRefreshLayout
        refreshLayout.setEnableOverScrollBounce(true);//是否启用越界回弹
        refreshLayout.setEnableOverScrollDrag(true);//是否启用越界拖动（仿苹果效果）
        refreshLayout.setEnableLoadMore(true);
        // Load-more runs only when the user pulls up at the end of the list, not automatically on
        // reaching the bottom.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // When the code is 0 and a register entry exists, its cover is loaded into bannerIv and a
        // tap opens student-status registration with that commodity id. Otherwise bannerIv is left
        // untouched.
        Api.getApiInstance().getService().getBanners(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BannerBeanNew>(mActivity, false) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(final BannerBeanNew bannerBean) {
                        super.onNext(bannerBean);
                        if (bannerBean.getCode() == 0 && bannerBean.getData() != null && bannerBean.getData().getRegister() != null) {
                            final BannerBeanNew.DataDTO.RegisterDTO register = bannerBean.getData().getRegister();
                            GlideUtils.loadInternetImage(register.getCoverUrl(), bannerIv);
                            bannerIv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getContext(), RegisterStudentStatusActivity.class);
                                    intent.putExtra("commodityId", register.getCommodityId());
                                    getContext().startActivity(intent);
                                }
                            });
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
        // Both adapters start empty and are filled by the network callbacks. changeLeftPosition
        // and requestRightList use them, so they must exist before the category response arrives.
        List<KcflBean.DataBean> leftArrays = new ArrayList<>();
        leftArrays.clear();
        recyclerViewLeft.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        leftAdapter = new LeftAdapter(R.layout.item_left_has_son, leftArrays);
        recyclerViewLeft.setAdapter(leftAdapter);
        recyclerViewRight.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        List<HallAllListnewBean.DataDTO.CourseListDTO> rightArrays = new ArrayList<>();
        rightArrays.clear();
        rightRv2Adapter = new RightRv2Adapter(rightArrays);
        recyclerViewRight.setAdapter(rightRv2Adapter);
        rightRv2Adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                HallAllListnewBean.DataDTO.CourseListDTO entity = (HallAllListnewBean.DataDTO.CourseListDTO)
                        adapter.getData().get(position);
                // Type "1" opens the video detail by course id. An empty or other type opens group
                // payment for a join-group course, and registration by commodity id otherwise.
                if (!TextUtils.isEmpty(entity.getType()) && entity.getType().equals("1")) {
                    Intent intent = new Intent(getContext(), VideoDetailThreeActivity.class);
                    intent.putExtra("courseId", entity.getCourseId());
                    getContext().startActivity(intent);
                } else {
                    if (entity.isJoinGroup()) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("JUMP_TITLE", entity.getCourseId());
                        JumpIntent.jump(getActivity(), SmallGroupPayActivity.class, bundle);
                    } else {
                        Intent intent = new Intent(getContext(), RegisterStudentStatusActivity.class);
                        intent.putExtra("commodityId", entity.getCommodityId());
                        getContext().startActivity(intent);
                    }
                }
            }
        });
        recyclerViewRight.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisiblePos = layoutManager.findFirstCompletelyVisibleItemPosition();
                int lastVisiblePos = layoutManager.findLastCompletelyVisibleItemPosition();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (firstVisiblePos == 0) {
                        recyclerView.canScrollVertically(1);
                        recyclerView.canScrollVertically(-1);
                    }
                    if (lastVisiblePos == rightRv2Adapter.getData().size() - 1) {
                        recyclerView.canScrollVertically(1);
                        recyclerView.canScrollVertically(-1);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Category request: a successful response replaces the left list and selects its first
        // entry, which in turn loads the course list.
        Api.getApiInstance().getService().getHallKcfl(token).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<KcflBean>(mActivity, false) {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onNext(KcflBean bean) {
                super.onNext(bean);
                if (bean.getCode() == 0 && bean.getData() != null) {
                    // The list is replaced rather than appended, so running initViews again
                    // doesn't duplicate categories.
                    leftAdapter.getData().clear();
                    leftAdapter.addData(bean.getData());
                    // The list was just rebuilt, so no category counts as selected yet.
                    curPosition = -1;
                    // Because curPosition was reset, the same-index guard doesn't skip this call,
                    // and page 1 of the first category is requested. With an empty list,
                    // curPosition becomes 0 but no course request is made, and the size checks in
                    // onRefresh and onLoadMore keep them idle.
                    changeLeftPosition(0);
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
        if (leftAdapter != null && recyclerViewRight != null) {
            // Tapping a category goes through the same selection path as the initial one.
            leftAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    changeLeftPosition(position);
                }
            });
        }
    }


    /**
     * Marks position as selected and every other entry as unselected, clears the red dot on the
     * selected category, and requests page 1 for it. Red dots left on the other categories decide
     * whether the bottom navigation shows its hint point on index 1. Example: with dots on entries
     * 0 and 2, selecting 0 clears entry 0, entry 2 sets hasNewTip to true, and the hint stays
     * visible.
     */
    private void changeLeftPosition(int position) {
        if (leftAdapter == null) {
            return;
        }
        if (curPosition == position) {
            return;
        }
        curPosition = position;
        boolean hasNewTip = false;
        for (int i = 0; i < leftAdapter.getData().size(); i++) {
            KcflBean.DataBean bean = leftAdapter.getData().get(i);
            if (position == i) {
                leftAdapter.getData().get(position).setShowRed(false);
                // The row view can be null when the row isn't bound. The data flag set above still
                // takes effect when notifyDataSetChanged rebinds it.
                if (leftAdapter.getViewByPosition(R.id.iv_new_tip, position) != null) {
                    leftAdapter.getViewByPosition(R.id.iv_new_tip, position).setVisibility(View.GONE);
                }
                bean.setSelected(true);
                curPage = 1;
                recyclerViewRight.setAdapter(rightRv2Adapter);
                requestRightList(bean, curPage);
            } else {
                bean.setSelected(false);
                if (bean.getShowRed()) {
                    hasNewTip = true;
                }
            }
        }
        if (mainActivity != null) {
            mainActivity.navigationBar.setHintPoint(1, hasNewTip);
        }
        // Rebinds every category row so the selection and red-dot changes become visible.
        leftAdapter.notifyDataSetChanged();
    }

    /**
     * Fetches one page of courses for dto's category: page 1 replaces the list and later pages
     * append. curPage takes lPage on any response, even one with a non-zero code, but not on
     * error, so a failed load-more retries the same page next time. Example: with total 3, page 2
     * keeps paging open and page 3 switches the footer to no-more-data.
     */
    public void requestRightList(KcflBean.DataBean dto, final int lPage) {
        if (rightRv2Adapter != null) {
            Api.getApiInstance().getService().getHallCourseList(token, dto.getCategoryId(), lPage)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<HallAllListnewBean>(mActivity, false) {
                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                        }

                        @Override
                        public void onNext(final HallAllListnewBean listBean) {
                            super.onNext(listBean);
                            // The load-more footer is finished on every response, including
                            // refreshes for page 1, before the code is checked.
                            refreshLayout.finishLoadMore(true);
                            curPage = lPage;
                            if (listBean.getCode() == 0 && listBean.getData() != null && listBean.getData().getCourseList() != null) {
                                if (listBean.getData().getCourseList().size() > 0) {
                                    if (lPage == 1) {
                                        rightRv2Adapter.getData().clear();
                                    }
                                    rightRv2Adapter.addData(listBean.getData().getCourseList());
                                    rightRv2Adapter.notifyDataSetChanged();
                                    if (lPage >= listBean.getData().getTotal()) {
                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                    } else {
                                        refreshLayout.setNoMoreData(false);
                                    }
                                } else {
                                    // An empty page ends paging. On page 1 it also clears the
                                    // previous category's courses, so the empty layout shows.
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                    if (lPage == 1) {
                                        rightRv2Adapter.getData().clear();
                                        rightRv2Adapter.notifyDataSetChanged();
                                    }
                                    rightRv2Adapter.setEmptyView(R.layout.empty_view_exam_layout);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            refreshLayout.finishLoadMore(false);
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                        }
                    });
        }
    }

    /**
     * Fetches the most recently viewed video and fills MainActivity's hallOther card, disposing
     * the request at this fragment's ON_DESTROY. With data, the card is shown unless hallShow is
     * 1; with null data, it is hidden. Closing the card or tapping its text hides it and stores
     * hallShow 1, which stops both initViews and onResume from fetching it again.
     */
    private void getViewedRecords(MMKV logininfo, String token) {
        //查询最近浏览
        Api.getApiInstance().getService().getViewedRecoreds(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<ViewedRecordsBean>(mainActivity, false) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(ViewedRecordsBean bean) {
                        super.onNext(bean);
                        if (bean.getCode() == 0) {
                            if (bean.getData() != null) {
                                mainActivity.hallOther.setTag(0);
                                if (logininfo.decodeInt("hallShow") == 1) {
                                    mainActivity.hallOther.setVisibility(View.GONE);
                                } else {
                                    mainActivity.hallOther.setVisibility(View.VISIBLE);
                                }
                                mainActivity.hallOther.setEnabled(false);
                                mainActivity.hallOther.setClickable(true);
                                TextView tvContent = mainActivity.hallOther.findViewById(R.id.tv_content_other_hall);
                                tvContent.setText(bean.getData().getVideoName());
                                TextView tvGet = mainActivity.hallOther.findViewById(R.id.tv_continue_study);
                                ImageView ivPlay = mainActivity.hallOther.findViewById(R.id.iv_play_other_hall);
                                ImageView ivClose = mainActivity.hallOther.findViewById(R.id.iv_close_other_hall);
                                ivClose.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mainActivity.hallOther.setVisibility(View.GONE);
                                        logininfo.encode("hallShow", 1);
                                    }
                                });
                                tvContent.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mainActivity.hallOther.setVisibility(View.GONE);
                                        logininfo.encode("hallShow", 1);
                                    }
                                });
                                tvGet.setText("继续学习");
                                //点击跳转视频页面
                                goDetail(ivPlay, bean.getData().getVideoId(), bean.getData().getCourseId());
                                goDetail(tvGet, bean.getData().getVideoId(), bean.getData().getCourseId());
                            } else {
                                mainActivity.hallOther.setTag(1);
                                mainActivity.hallOther.setVisibility(View.GONE);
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
    }

    /**
     * Shows the live badge only when the code is 0 and the server reports living. Any other
     * response hides it, and a failure leaves it as it was. The request is disposed at ON_DESTROY.
     */
    private void getLiveState() {
        Api.getApiInstance().execute(Api.getApi().isLiving(token), AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY),
                new MyObserver<HttpRespond<HallLiveState>>() {
                    @Override
                    protected void onSuccess(HttpRespond<HallLiveState> data) {
                        if (data.code == 0 && data.data.getLiving()) {
                            ivLiveState.setVisibility(View.VISIBLE);
                        } else {
                            ivLiveState.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    protected void onFail(Throwable e) {
                    }
                });
    }

    //观看视频介绍页
    private void goDetail(View v, final int videoId, final int courseId) {
        // The video id is sent as a string extra under videoId, whereas taps in the course list
        // send courseId.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), VideoDetailThreeActivity.class);
                intent.putExtra("videoId", String.valueOf(videoId));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initEvent() {
        // Search opens with type extra 1. The other hall entries are wired through @OnClick on
        // onViewClicked.
        searchLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent startTo = new Intent(mActivity, SearchActivity.class);
                startTo.putExtra("type", 1);
                startActivity(startTo);
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The recently-viewed card belongs to the activity, so it is hidden when this fragment's
        // views are destroyed and doesn't stay on other tabs.
        mainActivity.hallOther.setVisibility(View.GONE);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Load-more runs only when a category is selected and its index still lies inside the
        // list. It asks for curPage + 1, for example page 3 after page 2 has loaded.
        if (leftAdapter != null && leftAdapter.getData().size() > curPosition && leftAdapter.getData().size() > 0 && curPosition >= 0) {
            requestRightList(leftAdapter.getData().get(curPosition), curPage + 1);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (leftAdapter != null && leftAdapter.getData().size() > curPosition && leftAdapter.getData().size() > 0 && curPosition >= 0) {
            requestRightList(leftAdapter.getData().get(curPosition), 1);
        }
        // The refresh header closes after a fixed 500 ms, whether or not the request has finished.
        refreshLayout.finishRefresh(500);
    }

    @OnClick({R.id.rl_live_room, R.id.rl_note, R.id.rl_answer})
    public void onViewClicked(View view) {
        // When CommonUtil.isClickable returns false, the method returns at once and none of the
        // three screens opens.
        if (!CommonUtil.isClickable()) return;
        switch (view.getId()) {
            case R.id.rl_live_room:
                JumpIntent.jump(getActivity(), LiveListActivity.class);
                break;
            case R.id.rl_note:
                JumpIntent.jump(getActivity(), NoteCollectionActivity.class);
                break;
            case R.id.rl_answer:
                JumpIntent.jump(getActivity(), AnswerRoomActivity.class);
                break;
        }
    }
}
