/*
 * Drives the home follow tab, which has two modes chosen by each server response. In selection
 * mode, two three-column grids of interest tags and tutors are shown for the user to pick from. In
 * feed mode, a paged list of followed videos is shown. getAttentionInfo fetches one page and
 * switches the visible layouts; onResume, pull-to-refresh, a successful submit and a successful
 * follow all clear state and call it again for page 1. Feed rows register their player views with
 * a PageListPlayDetector as they attach and detach, and the fragment forwards pause and resume to
 * it. The shared moreData list counts fetched feed items and so sets the next page number.
 */
package com.talbedex.kunlun.aatest;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.activity.RegisterStudentStatusActivity;
import com.talbedex.kunlun.activity.TeacherDetailActivity;
import com.talbedex.kunlun.adapter.BottomAttentionAdapter;
import com.talbedex.kunlun.adapter.ConcernHomeAdapter;
import com.talbedex.kunlun.adapter.TopAttentionAdapter;
import com.talbedex.kunlun.base.BaseFragment;
import com.talbedex.kunlun.fragment.BottomShareFragment;
import com.talbedex.kunlun.fragment.DouyinFragment;
import com.talbedex.kunlun.jetpack.IPlayTarget;
import com.talbedex.kunlun.jetpack.ListPlayerView;
import com.talbedex.kunlun.jetpack.PageListPlayDetector;
import com.talbedex.kunlun.jetpack.PageListPlayManager;
import com.talbedex.kunlun.ui.OuterHomeMessRecyclerView;
import com.talbedex.kunlun.ui.SimpleItemVerticalDivider;
import com.tencent.mmkv.MMKV;
import com.galrelor.api.Api;
import com.galrelor.base.BaseObserver;
import com.galrelor.bean.CollectionBean;
import com.galrelor.bean.ConcernBean;
import com.galrelor.bean.HomeConcernBean;
import com.galrelor.bean.HomeConcernSubmitBean;
import com.galrelor.bean.LikeBean;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页关注页面
 * Use the {@link MessageHomeFragments#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MessageHomeFragments extends BaseFragment {

    //顶部关注的RecyclerView
    private RecyclerView topAttentionRecyclerview;
    //底部关注的RecyclerView
    private RecyclerView bottomAttentionRecyclerview;
    //点击提交按钮
    private TextView submitTv;
    //关注
    @BindView(R.id.ll_attention_home)
    LinearLayout dataLayout;
    /**
     * Scroll container for selection mode; it is shown and hidden together with unControlLL.
     */
    @BindView(R.id.nsv_un_concern_home)
    NestedScrollView nestedScrollView;
    //无数据显示
    @BindView(R.id.rl_no_data_message_home)
    RelativeLayout noDataLayout;
    /**
     * Feed list of followed videos; it is visible only in feed mode, together with
     * swipeRefreshLayout.
     */
    @BindView(R.id.rv_attention_concern_home)
    OuterHomeMessRecyclerView concernControlRecyclerView;
    /**
     * Selection-mode container; it is toggled together with nestedScrollView in getAttentionInfo.
     */
    @BindView(R.id.ll_un_concern_home)
    LinearLayout unControlLL;
    /**
     * Pull-to-refresh around the feed. Its spinner is stopped in getAttentionInfo's onComplete and
     * onError, not in the refresh listener itself.
     */
    @BindView(R.id.srl)
    SwipeRefreshLayout swipeRefreshLayout;
    //顶部关注数据源
    private TopAttentionAdapter topAdapter;
    //底部关注数据源
    private BottomAttentionAdapter bottomAdapter;
    private static int MAIN_PAGE_BOTTOM_TAB_RECT_TOP;
    // Parameter 1.
    private static final String ARG_PARAM1 = "param1";
    // Parameter 2.
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    /**
     * Login token read from the "logininfo" MMKV store in initViews; onResume and the submit
     * button pass it to getAttentionInfo. The listeners built in initViewsWithContainer capture a
     * local copy instead.
     */
    private String token;
    private ConcernHomeAdapter concernHomeAdapter;
    /**
     * Load-more helper of the feed adapter, fetched again on each feed page; it stays null until
     * the first feed response, hence the null check in onComplete.
     */
    private BaseLoadMoreModule loadMoreModule;
    /**
     * List handed to the feed adapter when it is built; after that the feed is read and cleared
     * through the adapter's getData().
     */
    private List<HomeConcernBean.DataBean.HomePageDataBean> outDatas = new ArrayList<>();
    /**
     * Tracks which feed player views are on screen. It is created in initViewsWithContainer, so
     * the lifecycle callbacks below that call it expect the views to be set up already.
     */
    private PageListPlayDetector playDetector;
    ListPlayerView videoPlayer = null;
    private boolean mRvInitFlag = false;
    private boolean isMore = false;
    /**
     * Checked in onPause to decide whether to pause playback; onResume sets it to true on every
     * return.
     */
    private boolean shouldPause = true;
    public MessageHomeFragments() {
        // Required empty public constructor
    }
    /**
     * Stores both parameters in the arguments bundle, which Android keeps when it recreates the
     * fragment; onCreate reads them back.
     */
    public static MessageHomeFragments newInstance(String param1, String param2) {
        MessageHomeFragments fragment = new MessageHomeFragments();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built with the empty constructor, and then
        // both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }
    @Override
    protected void initViewsWithContainer(View rootView) {
        super.initViewsWithContainer(rootView);
        topAttentionRecyclerview = (RecyclerView) rootView.findViewById(R.id.rv_attention_top);
        bottomAttentionRecyclerview = (RecyclerView) rootView.findViewById(R.id.rv_attention_bottom);
        // Both grids start empty; getAttentionInfo fills them when a response selects selection
        // mode.
        List<HomeConcernBean.DataBean.InterestlistBean> topData = new ArrayList<>();
        topData.clear();
        topAdapter = new TopAttentionAdapter(R.layout.item_un_attention, topData);
        // Three items per row in each grid.
        topAttentionRecyclerview.setLayoutManager(new GridLayoutManager(mActivity, 3));
        topAttentionRecyclerview.addItemDecoration(new SimpleItemVerticalDivider(mActivity));
        topAttentionRecyclerview.setAdapter(topAdapter);

        List<HomeConcernBean.DataBean.TutorListBean> bottomData = new ArrayList<>();
        bottomData.clear();
        bottomAdapter = new BottomAttentionAdapter(R.layout.item_un_attention, bottomData);
        bottomAttentionRecyclerview.setLayoutManager(new GridLayoutManager(mActivity, 3));
        bottomAttentionRecyclerview.addItemDecoration(new SimpleItemVerticalDivider(mActivity));
        bottomAttentionRecyclerview.setAdapter(bottomAdapter);
        // This local token shadows the field. The click, like, collect, follow and refresh
        // listeners below capture it, read once here from the same store initViews uses.
        MMKV mmkv = MMKV.mmkvWithID("logininfo", MMKV.MULTI_PROCESS_MODE);
        String token = mmkv.decodeString("token");
        submitTv = (TextView) rootView.findViewById(R.id.tv_attention_submit);
        //关注后的列表
        concernControlRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL,
                false));
        // The anonymous subclass hooks into view recycling. Each row's player view joins the
        // detector when the row attaches and leaves when it detaches, so only on-screen players
        // are candidates for playback.
        concernHomeAdapter = new ConcernHomeAdapter(R.layout.item_recommend_home, outDatas) {
            @Override
            public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
                try {
                    // Any lookup or cast failure is ignored, so a row without an IPlayTarget
                    // player view is simply not tracked.
                    playDetector.addTarget((IPlayTarget) holder.getView(R.id.detail_player_recommend));
                } catch (Exception e) {
                }

            }

            @Override
            public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
                try {
                    playDetector.removeTarget((IPlayTarget) holder.getView(R.id.detail_player_recommend));
                } catch (Exception e) {
                }

            }
        };

        // The detector is created before setAdapter below, so it exists by the time any row
        // attaches and calls addTarget.
        playDetector = new PageListPlayDetector(this, concernControlRecyclerView);

        concernControlRecyclerView.setAdapter(concernHomeAdapter);
        // Tapping a tutor flips its selected flag, and the submit button later collects the
        // selected ids. The whole grid is redrawn to show the new state.
        bottomAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                HomeConcernBean.DataBean.TutorListBean bottomModel =
                        (HomeConcernBean.DataBean.TutorListBean) adapter.getData().get(position);
                if (bottomModel.isSelected()) {
                    bottomModel.setSelected(false);
                } else {
                    bottomModel.setSelected(true);
                }
                bottomAdapter.notifyDataSetChanged();
            }
        });

        // Only taps on these child views reach onItemChildClick, and the switch below handles each
        // of them.
        concernHomeAdapter.addChildClickViewIds(R.id.ll_register_student_status,
                R.id.tv_attention_recommend_home, R.id.ll_collect_recommend_home,R.id.ll_like_recommend_home,
                R.id.ll_comment_recommend_home,R.id.iv_head_recommend_home,R.id.rl_share_recommend_home);
        concernHomeAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // position indexes the feed adapter's data, so bean is the tapped row. videoId and
                // share are read up front for every tap, though only some cases use them.
                HomeConcernBean.DataBean.HomePageDataBean bean = (HomeConcernBean.DataBean.HomePageDataBean) adapter.getData().get(position);
                int videoId = bean.getVideoId();
                HomeConcernBean.DataBean.HomePageDataBean.ShareDTO share = bean.getShare();
                switch (view.getId()) {
                    case R.id.iv_head_recommend_home:
                        // Opens the tutor's detail page, keyed by the row's tutorId.
                        Intent intent = new Intent(mActivity, TeacherDetailActivity.class);
                        intent.putExtra("tutorId", bean.getTutorId());
                        startActivity(intent);
                        break;
                    //分享
                    case R.id.rl_share_recommend_home:
                        // Shows the share sheet as a child fragment, filled with the row's share
                        // title, subtitle and link.
                        BottomShareFragment.newInstance(share.getShareTitle(), share.getShareSubtitle(), share.getShareUrl())
                                .show(getChildFragmentManager(), "");
                        break;
                    //报名入口
                    case R.id.ll_register_student_status:
                        // Opens the registration page for the row's commodityId.
                        Intent intent1 = new Intent(mActivity, RegisterStudentStatusActivity.class);
                        intent1.putExtra("commodityId", bean.getCommodityId());
                        startActivity(intent1);
                        break;
                    //点赞
                    case R.id.ll_like_recommend_home:
                        // view is the tapped like container, so these lookups find the icon and
                        // count inside that same row.
                        ImageView iv_like = view.findViewById(R.id.iv_like_recommend_home);
                        TextView tv_like = view.findViewById(R.id.tv_like_recommend_home);
                        if (bean.isMyLike()) {//已经点赞，取消点赞
                            requstLike(bean,videoId, iv_like, tv_like, false);
                        } else {//未点赞，点赞
                            requstLike(bean,videoId, iv_like, tv_like, true);
                        }
                        break;
                    //评论
                    case R.id.ll_comment_recommend_home:
                        // Opens the comment sheet with the token, the video id as text and the
                        // row's current comment count.
                        DouyinFragment.newInstance(token, String.valueOf(videoId), bean.getCommentSum()).show(getChildFragmentManager(), "");
                        break;
                    //收藏
                    case R.id.ll_collect_recommend_home:
                        // The collect state is read from the label text, not from the bean. A
                        // successful collect sets the collected label below, so a tap on that
                        // label sends false to undo it; any other label sends true.
                        ImageView iv_collect = view.findViewById(R.id.iv_collect_recommend_home);
                        TextView tv_collect = view.findViewById(R.id.tv_collect_recommend_home);
                        if (tv_collect.getText().equals("已收藏")) {
                            Api.getApiInstance().getService().collect(token, videoId, false)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new BaseObserver<CollectionBean>(mActivity, false) {
                                        @Override
                                        public void onSubscribe(@NonNull Disposable d) {
                                            super.onSubscribe(d);
                                        }

                                        @Override
                                        public void onNext(@NonNull CollectionBean collectionBean) {
                                            super.onNext(collectionBean);
                                            // The label and icon change only on a success code; on
                                            // any other code the row stays as it was.
                                            if (collectionBean.getCode() == 0) {
                                                tv_collect.setText("收藏");
                                                iv_collect.setImageResource(R.mipmap.un_collect);
                                                if (collectionBean.getMessage() != null) {
                                                    Toast.makeText(mActivity, "" + collectionBean.getMessage(), Toast.LENGTH_SHORT).show();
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
                        } else {
                            Api.getApiInstance().getService().collect(token, videoId, true)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new BaseObserver<CollectionBean>(mActivity, false) {
                                        @Override
                                        public void onSubscribe(@NonNull Disposable d) {
                                            super.onSubscribe(d);
                                        }

                                        @Override
                                        public void onNext(@NonNull CollectionBean collectionBean) {
                                            super.onNext(collectionBean);
                                            // Success switches the row to the collected label,
                                            // which the check above reads on the next tap.
                                            if (collectionBean.getCode() == 0) {
                                                tv_collect.setText("已收藏");
                                                iv_collect.setImageResource(R.drawable.collection_icon);
                                                if (collectionBean.getMessage() != null) {
                                                    Toast.makeText(mActivity, "" + collectionBean.getMessage(), Toast.LENGTH_SHORT).show();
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
                        }
                        break;
                    //关注按钮，成功后重新加载列表
                    case R.id.tv_attention_recommend_home:
                        TextView tv_attention = (TextView) view;
                        // Sends the follow request with the row's videoId; the other two arguments
                        // are passed as fixed values.
                        Api.getApiInstance().getService().concern(token, videoId, 0, false)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseObserver<ConcernBean>(mActivity, false) {
                                    @Override
                                    public void onSubscribe(@NonNull Disposable d) {
                                        super.onSubscribe(d);
                                    }

                                    @Override
                                    public void onNext(@NonNull ConcernBean concernBean) {
                                        super.onNext(concernBean);
                                        // On success, the feed, the detector's targets and
                                        // moreData are all cleared before page 1 is refetched. The
                                        // page count therefore restarts, and the new response
                                        // decides which mode the page shows.
                                        if (concernBean.getCode() == 0) {
                                            Toast.makeText(mActivity, "" + concernBean.getMessage(), Toast.LENGTH_SHORT).show();
                                            if (concernHomeAdapter != null) {
                                                concernHomeAdapter.getData().clear();
                                                // Targets are dropped along with the rows, so the
                                                // detector keeps no player views from the cleared
                                                // list.
                                                playDetector.clearTarget();
                                                concernHomeAdapter.notifyDataSetChanged();
                                            }
                                            moreData.clear();
                                            getAttentionInfo(token, 1, 5);
                                        } else {
                                            if (concernBean.getMessage() != null) {
                                                Toast.makeText(getContext(), "" + concernBean.getMessage(), Toast.LENGTH_SHORT).show();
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
                        break;
                }
            }

            // Sends a like or unlike for the video. On a success code it updates the bean's flag,
            // the count label and the icon in place, without reloading the list.
            private void requstLike(HomeConcernBean.DataBean.HomePageDataBean bean,int videoId, ImageView iv_like,
                                    TextView tv_like, boolean isDoLike) {
                Api.getApiInstance().getService().like(token, videoId, isDoLike)
                .subscribeOn(Schedulers.io())
                .                observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<LikeBean>(mActivity, false) {
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {
                                super.onSubscribe(d);
                            }

                            @Override
                            public void onNext(@NonNull LikeBean likeBean) {
                                super.onNext(likeBean);
                                // Nothing on screen or in the bean changes on a non-zero code.
                                if (likeBean.getCode() == 0) {
                                    if (isDoLike) {
                                        bean.setMyLike(true);
                                    } else {
                                        bean.setMyLike(false);
                                    }
                                    // The count is parsed from the label, where the placeholder
                                    // text stands for zero. For example, "3" with a like becomes
                                    // 4, and "1" with an unlike becomes 0, which shows the
                                    // placeholder again.
                                    String nub = tv_like.getText().toString();
                                    int likeNub;
                                    if (nub.equals("点赞")) {
                                        likeNub = 0;
                                    } else {
                                        likeNub = Integer.parseInt(nub);
                                    }
                                    if (isDoLike) {
                                        likeNub++;
                                    } else {
                                        likeNub--;
                                    }
                                    if (likeNub == 0) {
                                        tv_like.setText("点赞");
                                    } else {
                                        tv_like.setText("" + likeNub);
                                    }
                                    // The icon follows the requested state, not the previous one.
                                    if (isDoLike) {
                                        iv_like.setImageResource(R.drawable.like);
                                    } else {
                                        iv_like.setImageResource(R.mipmap.un_like);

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
            }
        });
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        // A pull clears the feed, the detector targets and moreData, then refetches page 1 and
        // scrolls back to the top.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                moreData.clear();
                concernHomeAdapter.getData().clear();
                playDetector.clearTarget();
                concernHomeAdapter.notifyDataSetChanged();
                isMore = false;
                getAttentionInfo(token, 1, 5);
                concernControlRecyclerView.scrollToPosition(0);
            }
        });
    }

    /**
     * Every feed item fetched since the last reset, across all pages. Its size sets the next page
     * number. Its emptiness lets an all-empty response count as nothing followed only when no feed
     * items have been loaded yet.
     */
    List<HomeConcernBean.DataBean.HomePageDataBean> moreData = new ArrayList<>();

    /**
     * Fetches one page of the follow tab and picks the mode from the response. Selection grids are
     * shown when either the interest or tutor list has items; otherwise the feed is shown and this
     * page's items are appended. Layout changes happen only on a success code, while the refresh
     * spinner and load-more state are reset whenever the call ends.
     */
    private void getAttentionInfo(String token, int curPage, int pagesize) {
        Api.getApiInstance().getService().getAttentionHomeInfo(token, curPage, pagesize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HomeConcernBean>(mActivity, true) {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(@NonNull HomeConcernBean bean) {
                        super.onNext(bean);
                        // Any non-zero code leaves every view as it was.
                        if (bean.getCode() == 0) {
                            // All three lists empty with no feed item loaded yet means nothing to
                            // choose and nothing followed. The page shows the empty layout and
                            // releases the "messageHome" player pool, so no video keeps playing
                            // behind it. An empty later page goes on to the feed branch, whose
                            // load-more then ends.
                            if(bean.getData().getInterestlist().size()==0&&bean.getData().getTutorList().size()==0&&bean.getData().getHomePageData().size()==0&&moreData.isEmpty()){
                                //无数据
                                dataLayout.setVisibility(View.GONE);
                                noDataLayout.setVisibility(View.VISIBLE);
                                PageListPlayManager.release("messageHome");
                                playDetector.setPlayingTarget(null);
                            }else {
                                dataLayout.setVisibility(View.VISIBLE);
                                noDataLayout.setVisibility(View.GONE);
                                // Selection mode wins whenever either list has items, even if feed
                                // items came back in the same response.
                                if(bean.getData().getInterestlist().size()!=0||bean.getData().getTutorList().size()!=0){
                                    //未关注数据   表示显示两类可供选择的标签
                                    concernControlRecyclerView.setVisibility(View.GONE);
                                    // The refresh layout is hidden along with the feed, so
                                    // pull-to-refresh is available only in feed mode.
                                    swipeRefreshLayout.setVisibility(View.GONE);
                                    unControlLL.setVisibility(View.VISIBLE);
                                    nestedScrollView.setVisibility(View.VISIBLE);
                                    // addData appends, so the grids are cleared first: a reload
                                    // after a submit would otherwise repeat their items.
                                    topAdapter.getData().clear();
                                    bottomAdapter.getData().clear();
                                    if (bean.getData().getInterestlist()!=null){
                                        topAdapter.addData(bean.getData().getInterestlist());
                                    }
                                    if (bean.getData().getTutorList()!=null){
                                        bottomAdapter.addData(bean.getData().getTutorList());
                                    }
                                }else {
                                    //关注数据
                                    concernControlRecyclerView.setVisibility(View.VISIBLE);
                                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                                    // moreData grows first, so the load-more listener below
                                    // computes the next page from the new total.
                                    moreData.addAll(bean.getData().getHomePageData());
                                    // The trainee and small-vip flags reach the adapter before the
                                    // new rows are added.
                                    concernHomeAdapter.setIsTrainee(bean.getIsTrainee());
                                    concernHomeAdapter.setIsSmallvip(bean.getIsSmallvip());
                                    concernHomeAdapter.addData(bean.getData().getHomePageData());
                                    loadMoreModule = concernHomeAdapter.getLoadMoreModule();
                                    loadMoreModule.setEnableLoadMore(false);
                                    // Load-more triggers automatically near the end, even when a
                                    // page does not fill the screen; tapping the end footer does
                                    // nothing.
                                    loadMoreModule.setAutoLoadMore(true);
                                    loadMoreModule.setEnableLoadMoreIfNotFullPage(true);
                                    loadMoreModule.setEnableLoadMoreEndClick(false);
                                    // The listener is rebuilt on every feed page and captures this
                                    // page's response, so each load-more decides from the latest
                                    // page's size.
                                    loadMoreModule.setOnLoadMoreListener(new OnLoadMoreListener() {
                                        @Override
                                        public void onLoadMore() {
                                            // A full page of 5 means more may follow. For example,
                                            // with 10 items loaded the next request is page 10 / 5
                                            // + 1 = 3; a page with fewer than 5 items ends
                                            // loading.
                                            if (bean.getData().getHomePageData().size() >= 5){
                                                isMore = true;
                                                getAttentionInfo(token, moreData.size() / 5 + 1, 5);
                                            }else {
                                                loadMoreModule.loadMoreEnd();
                                            }
                                        }
                                    });
                                    // If the feed is still empty after this page, the adapter
                                    // shows its empty layout.
                                    if (concernHomeAdapter.getData().size() == 0) {
                                        concernHomeAdapter.setEmptyView(R.layout.empty_view_layout);
                                    }
                                    unControlLL.setVisibility(View.GONE);
                                    nestedScrollView.setVisibility(View.GONE);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        // A failed request still stops the pull-to-refresh spinner.
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Once a feed page has set up load-more, its loading state is reset here,
                        // so the next scroll to the end can trigger again.
                        swipeRefreshLayout.setRefreshing(false);
                        if (loadMoreModule != null) {
                            loadMoreModule.loadMoreComplete();
                        }
                    }
                });

        // The top grid's tap handling is registered here, on every fetch, rather than at view
        // setup. A tap flips an interest's selected flag for the submit button to collect.
        topAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                HomeConcernBean.DataBean.InterestlistBean topModel =
                        (HomeConcernBean.DataBean.InterestlistBean) adapter.getData().get(position);
                if (topModel.isSelected()) {
                    topModel.setSelected(false);
                } else {
                    topModel.setSelected(true);
                }
                topAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initViews() {
        // Reads the login token into the field that onResume and the submit button use.
        MMKV mmkv = MMKV.mmkvWithID("logininfo", MMKV.MULTI_PROCESS_MODE);
        token = mmkv.decodeString("token");
    }

    @Override
    protected int getLayoutId(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_message_home;
    }

    /**
     * Wires the submit button. submitTv is found in initViewsWithContainer, so that method must
     * have run first.
     */
    @Override
    protected void initEvent() {
        // The buffers live outside the listener and are emptied at the start of each click, so
        // every submit starts fresh.
        StringBuffer topBuffer = new StringBuffer();
        StringBuffer bottomBuffer = new StringBuffer();
        submitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                topBuffer.delete(0, topBuffer.length());
                bottomBuffer.delete(0, bottomBuffer.length());
                // Each selected id is followed by a comma; for example, interests 3 and 7 give
                // "3,7,".
                for (int i = 0; i < topAdapter.getData().size(); i++) {
                    HomeConcernBean.DataBean.InterestlistBean model = topAdapter.getData().get(i);
                    if (model.isSelected()) {
                        topBuffer.append(String.valueOf(model.getId()));
                        topBuffer.append(",");
                    }
                }
                for (int i = 0; i < bottomAdapter.getData().size(); i++) {
                    HomeConcernBean.DataBean.TutorListBean model = bottomAdapter.getData().get(i);
                    if (model.isSelected()) {
                        bottomBuffer.append(String.valueOf(model.getId()));
                        bottomBuffer.append(",");
                    }
                }
                // Any selection in either grid makes a buffer non-empty, so this passes when at
                // least one item is chosen. Otherwise a toast asks for a choice and nothing is
                // sent.
                if ((topBuffer.length() + bottomBuffer.length()) >= 1) {
                    //请求模型，上层请求体
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("interestIds", topBuffer.toString());
                        jsonObject.put("tutorIds", bottomBuffer.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The JSON text is sent with a null media type.
                    RequestBody body = RequestBody.create(jsonObject.toString(), null);
                    Api.getApiInstance().getService().submitConcernHome(token, body)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseObserver<HomeConcernSubmitBean>(mActivity, true) {
                                @Override
                                public void onSubscribe(@NonNull Disposable d) {
                                    super.onSubscribe(d);
                                }

                                @Override
                                public void onNext(@NonNull HomeConcernSubmitBean homeConcernSubmitBean) {
                                    super.onNext(homeConcernSubmitBean);
                                    if (homeConcernSubmitBean.getCode() == 0) {
                                        if(homeConcernSubmitBean.getMessage()!=null){
                                            Toast.makeText(mActivity, "" + homeConcernSubmitBean.getMessage(), Toast.LENGTH_SHORT).show();
                                        }else {
                                            Toast.makeText(mActivity, "" + homeConcernSubmitBean.getMessage(), Toast.LENGTH_SHORT).show();
                                        }
                                        // A successful submit reloads page 1, so the mode follows
                                        // the server's new answer.
                                        getAttentionInfo(token,1,5);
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
                } else {
                    Toast.makeText(mActivity, "请至少选择一个您感兴趣的标签才能提交", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Pauses playback when the fragment is hidden, as when tabs are switched by hide and show, and
     * resumes it when shown again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            playDetector.onPause();
        } else {
            playDetector.onResume();
        }
    }

    @Override
    public void onPause() {
        // shouldPause is set to true in onResume, so each pause after a resume stops playback.
        if (shouldPause) {
            playDetector.onPause();
        }
        super.onPause();
    }

    /**
     * Every return to this page clears both modes' lists and refetches page 1, paging over as the
     * pull-to-refresh does. For example, coming back from a teacher page shows fresh data.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (concernHomeAdapter != null) {
            concernHomeAdapter.getData().clear();
            playDetector.clearTarget();
            concernHomeAdapter.notifyDataSetChanged();
        }
        shouldPause = true; // 每次重新回到当前页面，都标记为true
        // Playback resumes only when this fragment, and its parent if it is nested, are visible,
        // so a resumed but hidden tab stays silent.
        if (getParentFragment() != null) {
            if (getParentFragment().isVisible() && isVisible()) {
                playDetector.onResume();
            }
        } else {
            if (isVisible()) {
                playDetector.onResume();
            }
        }
        // Grid selections are dropped along with the lists, so any choices not yet submitted are
        // lost on return.
        if (topAdapter != null) {
            topAdapter.getData().clear();
            topAdapter.notifyDataSetChanged();
        }
        if (bottomAdapter != null) {
            bottomAdapter.getData().clear();
            bottomAdapter.notifyDataSetChanged();
        }
        // moreData is reset before the page-1 fetch, so load-more paging starts again from page 2.
        moreData.clear();
        getAttentionInfo(token, 1, 5);
    }

    /**
     * Releases the "messageHome" player pool when the fragment is destroyed, the same release the
     * no-data branch uses.
     */
    @Override
    public void onDestroy() {

        PageListPlayManager.release("messageHome");
        super.onDestroy();

    }
}
