/*
 * Runs a home page for followed content whose layout depends on the server's answer to
 * getAttentionInfo. If the answer has interest tags or tutors, two selectable three-column grids
 * are shown. If it has only feed items, a paged, pull-to-refresh video feed is shown, and
 * PageListPlayDetector drives autoplay. If it has nothing, an empty layout is shown. Grid
 * selections are stored on the beans themselves and are read back by the submit button in
 * initEvent, which posts the chosen ids and then reloads page 1. initViewsWithContainer must run
 * before initEvent, onResume or any reload, because those use the adapters, submitTv and
 * playDetector that it creates.
 */
package com.talbedex.kunlun.mainfragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.talbedex.kunlun.fragment.BottomShareFragment;
import com.talbedex.kunlun.fragment.DouyinFragment;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.activity.MainActivity;
import com.talbedex.kunlun.activity.RegisterStudentStatusActivity;
import com.talbedex.kunlun.activity.TeacherDetailActivity;
import com.talbedex.kunlun.adapter.BottomAttentionAdapter;
import com.talbedex.kunlun.adapter.ConcernHomeAdapter;
import com.talbedex.kunlun.adapter.TopAttentionAdapter;
import com.talbedex.kunlun.base.BaseFragment;
import com.talbedex.kunlun.jetpack.IPlayTarget;
import com.talbedex.kunlun.jetpack.ListPlayerView;
import com.talbedex.kunlun.jetpack.PageListPlayDetector;
import com.talbedex.kunlun.jetpack.PageListPlayManager;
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
 * Use the {@link MessageHomeFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MessageHomeFragment extends BaseFragment {

    /**
     * Bundle keys under which newInstance stores its two string arguments; onCreate reads them
     * back into mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private RecyclerView topAttentionRecyclerview;
    private RecyclerView bottomAttentionRecyclerview;
    private TopAttentionAdapter topAdapter;
    private ConcernHomeAdapter concernHomeAdapter;
    private BottomAttentionAdapter bottomAdapter;
    /**
     * Static, so it is shared by every instance and measured in getLayoutId only while it is still
     * 0. A measured value of 0 leaves it open to be measured again on the next call.
     */
    private static int MAIN_PAGE_BOTTOM_TAB_RECT_TOP = 0;

    /**
     * Vertical list of followed video items; its adapter is backed by outDatas, and playDetector
     * watches it for autoplay.
     */
    @BindView(R.id.rv_attention_concern_home)
    RecyclerView concernControlRecyclerView;
    private TextView submitTv;
    private BaseLoadMoreModule loadMoreModule;
    private PageListPlayDetector playDetector;
    @BindView(R.id.srl)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rl_no_data_message_home)
    RelativeLayout noDataLayout;
    @BindView(R.id.ll_attention_home)
    LinearLayout dataLayout;
    private ViewGroup mContainer;
    private String token;

    @BindView(R.id.ll_un_concern_home)
    LinearLayout unControlLL;
    @BindView(R.id.nsv_un_concern_home)
    NestedScrollView nestedScrollView;
    private String mParam1;
    private String mParam2;
    /**
     * Backing list handed to concernHomeAdapter; the adapter's getData() edits this same list when
     * the feed is cleared or appended.
     */
    private List<HomeConcernBean.DataBean.HomePageDataBean> outDatas = new ArrayList<>();

    public MessageHomeFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MessageHomeFragment.
     */
    public static MessageHomeFragment newInstance(String param1, String param2) {
        // Arguments go through a Bundle rather than the constructor, so they are available again
        // in onCreate when the system recreates the fragment with the empty constructor.
        MessageHomeFragment fragment = new MessageHomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without them both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    public ViewGroup getmContainer() {
        return mContainer;
    }

    public void setmContainer(ViewGroup mContainer) {
        this.mContainer = mContainer;
    }

    @Override
    protected int getLayoutId(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Requires a parent fragment whose activity is MainActivity; a missing parent or a
        // different activity fails at this line. The container is kept so getmContainer can return
        // it later.
        MainActivity activity = (MainActivity) (getParentFragment().getActivity());
        setmContainer(container);
        // 获取主页面的时候通过 getGlobalVisibleRect 获取View的 位置指标
        if (activity.navView != null && MAIN_PAGE_BOTTOM_TAB_RECT_TOP == 0) {
            Rect rect = new Rect();
            activity.navView.getGlobalVisibleRect(rect);
            // Only the top edge in screen coordinates is kept, the Y where the bottom tab bar
            // starts.
            MAIN_PAGE_BOTTOM_TAB_RECT_TOP = rect.top;
        }
        return R.layout.fragment_message_home;
    }


    @Override
    protected void initViewsWithContainer(View rootView) {
        super.initViewsWithContainer(rootView);
        topAttentionRecyclerview = rootView.findViewById(R.id.rv_attention_top);
        bottomAttentionRecyclerview = rootView.findViewById(R.id.rv_attention_bottom);
        // Both grids start empty here; getAttentionInfo fills them once the server responds.
        List<HomeConcernBean.DataBean.InterestlistBean> topDatas = new ArrayList<>();
        topDatas.clear();

        topAdapter = new TopAttentionAdapter(R.layout.item_un_attention, topDatas);
        // Three columns per row, with a vertical divider drawn between cells.
        topAttentionRecyclerview.setLayoutManager(new GridLayoutManager(mActivity, 3));
        topAttentionRecyclerview.addItemDecoration(new SimpleItemVerticalDivider(mActivity));
        topAttentionRecyclerview.setAdapter(topAdapter);

        List<HomeConcernBean.DataBean.TutorListBean> bottomDatas = new ArrayList<>();
        bottomDatas.clear();
        bottomAdapter = new BottomAttentionAdapter(R.layout.item_un_attention, bottomDatas);
        bottomAttentionRecyclerview.setLayoutManager(new GridLayoutManager(mActivity, 3));
        bottomAttentionRecyclerview.addItemDecoration(new SimpleItemVerticalDivider(mActivity));
        bottomAttentionRecyclerview.setAdapter(bottomAdapter);

        // Listeners created inside this method capture this local value, read once when the views
        // are built, rather than the token field that initViews sets.
        String token = MMKV.mmkvWithID("logininfo", MMKV.MULTI_PROCESS_MODE).decodeString("token");

        submitTv = rootView.findViewById(R.id.tv_attention_submit);

        concernControlRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // Anonymous subclass so playDetector learns which player views are on screen: each
        // attached row registers its player view as a target and each detached row unregisters it.
        concernHomeAdapter = new ConcernHomeAdapter(R.layout.item_recommend_home, outDatas) {
            @Override
            public void onViewAttachedToWindow(BaseViewHolder holder) {
                try {
                    // Any exception from the view lookup or the cast is swallowed, so a row
                    // without an IPlayTarget at that id is simply not tracked.
                    playDetector.addTarget((IPlayTarget) holder.getView(R.id.detail_player_recommend));
                } catch (Exception e) {
                }
            }

            @Override
            public void onViewDetachedFromWindow(BaseViewHolder holder) {
                try {
                    // Mirror of the attach hook; a row leaving the window stops being a candidate
                    // for autoplay.
                    playDetector.removeTarget((IPlayTarget) holder.getView(R.id.detail_player_recommend));
                } catch (Exception e) {
                }
            }
        };
        // The detector is created after the adapter but before the first attach event can occur,
        // because the adapter is only set on the RecyclerView on the next line.
        playDetector = new PageListPlayDetector(this, concernControlRecyclerView);
        concernControlRecyclerView.setAdapter(concernHomeAdapter);

        bottomAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Toggles the tapped tutor's selected flag in place; the flag is what initEvent
                // later reads to build tutorIds, and the full refresh redraws the cell's selected
                // state.
                HomeConcernBean.DataBean.TutorListBean bean = (HomeConcernBean.DataBean.TutorListBean) adapter.getData().get(position);
                if (bean.isSelected()) {
                    bean.setSelected(false);
                } else {
                    bean.setSelected(true);
                }
                bottomAdapter.notifyDataSetChanged();
            }
        });

        // Only these child views are routed to onItemChildClick; taps elsewhere in a row are not
        // handled here.
        concernHomeAdapter.addChildClickViewIds(R.id.ll_register_student_status, R.id.tv_attention_recommend_home, R.id.ll_collect_recommend_home, R.id.ll_like_recommend_home,
                R.id.ll_comment_recommend_home, R.id.iv_head_recommend_home, R.id.rl_share_recommend_home);
        concernHomeAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Each branch works on the bean at the tapped position; videoId and share are read
                // up front, so the share branch needs getShare() to be non-null.
                HomeConcernBean.DataBean.HomePageDataBean homePageDataBean = (HomeConcernBean.DataBean.HomePageDataBean) adapter.getData().get(position);
                int videoId = homePageDataBean.getVideoId();
                HomeConcernBean.DataBean.HomePageDataBean.ShareDTO share = homePageDataBean.getShare();
                // Dispatch by tapped child: avatar opens the tutor page, follow button calls
                // concern, register opens a web page with the item's URL, collect and like toggle
                // state, comment opens a comment sheet, share opens a share sheet.
                switch (view.getId()) {
                    case R.id.iv_head_recommend_home:
                        Intent teacherDetailIntent = new Intent(mActivity, TeacherDetailActivity.class);
                        teacherDetailIntent.putExtra("tutorId", homePageDataBean.getTutorId());
                        startActivity(teacherDetailIntent);
                        break;
                    case R.id.tv_attention_recommend_home:
                        TextView concernTv = (TextView) view;
                        // Follow request; on code 0 it shows the server message and reloads page
                        // 1, so the whole screen is rebuilt from the new answer. Any other code
                        // only shows a message when one is present.
                        Api.getApiInstance().getService().concern(token, videoId, 0, false)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseObserver<ConcernBean>(mActivity, false) {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                        super.onSubscribe(d);
                                    }

                                    @Override
                                    public void onNext(ConcernBean concernBean) {
                                        super.onNext(concernBean);
                                        if (concernBean.getCode() == 0) {
                                            Toast.makeText(mActivity, "" + concernBean.getMessage(), Toast.LENGTH_SHORT).show();
                                            getAttentionInfo(token, 1, 5);
                                        } else {
                                            if (concernBean.getMessage() != null) {
                                                Toast.makeText(getContext(), "" + concernBean.getMessage(), Toast.LENGTH_SHORT).show();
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
                        break;

                    // Passes the item's URL and video id to RegisterStudentStatusActivity under
                    // the keys "h5_url" and "videoId".
                    case R.id.ll_register_student_status:
                        Intent registerStudentIntent = new Intent(mActivity, RegisterStudentStatusActivity.class);
                        registerStudentIntent.putExtra("h5_url", homePageDataBean.getBreifUrl());
                        registerStudentIntent.putExtra("videoId", homePageDataBean.getVideoId());
                        startActivity(registerStudentIntent);
                        break;
                    case R.id.ll_collect_recommend_home:
                        ImageView collectionIv = view.findViewById(R.id.iv_collect_recommend_home);
                        TextView collltionTv = view.findViewById(R.id.tv_collect_recommend_home);
                        // The collected state is read from the label text, not from the bean. When
                        // the label equals "已收藏", the request sends false; on success the label
                        // becomes "收藏" with the un-collect icon. The else branch does the reverse.
                        // A failed code leaves the label and icon as they were.
                        if (collltionTv.getText().equals("已收藏")) {
                            Api.getApiInstance().getService().collect(token, videoId, false)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new BaseObserver<CollectionBean>(mActivity, false) {
                                        @Override
                                        public void onSubscribe(Disposable d) {
                                            super.onSubscribe(d);
                                        }

                                        @Override
                                        public void onNext(CollectionBean collectionBean) {
                                            super.onNext(collectionBean);
                                            if (collectionBean.getCode() == 0) {
                                                // Label and icon are captured from the tapped row;
                                                // if the row is recycled before the response
                                                // arrives, these views may now show another item.
                                                collltionTv.setText("收藏");
                                                collectionIv.setImageResource(R.mipmap.un_collect);
                                                if (collectionBean.getMessage() != null) {
                                                    Toast.makeText(mActivity, "" + collectionBean.getMessage(), Toast.LENGTH_SHORT).show();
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
                        } else {
                            Api.getApiInstance().getService().collect(token, videoId, true)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new BaseObserver<CollectionBean>(mActivity, false) {
                                        @Override
                                        public void onSubscribe(Disposable d) {
                                            super.onSubscribe(d);
                                        }

                                        @Override
                                        public void onNext(CollectionBean collectionBean) {
                                            super.onNext(collectionBean);
                                            if (collectionBean.getCode() == 0) {
                                                collltionTv.setText("已收藏");
                                                collectionIv.setImageResource(R.drawable.collection_icon);
                                                if (collectionBean.getMessage() != null) {
                                                    Toast.makeText(mActivity, "" + collectionBean.getMessage(), Toast.LENGTH_SHORT).show();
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
                        break;
                    case R.id.ll_like_recommend_home:
                        ImageView likeIv = view.findViewById(R.id.iv_like_recommend_home);
                        TextView likeTv = view.findViewById(R.id.tv_like_recommend_home);
                        // The direction comes from the bean's isMyLike flag: a liked item sends an
                        // unlike, and any other item sends a like.
                        if (homePageDataBean.isMyLike()) {
                            requstLike(homePageDataBean, videoId, likeIv, likeTv, false);
                        } else {
                            requstLike(homePageDataBean, videoId, likeIv, likeTv, true);
                        }
                        break;
                    case R.id.ll_comment_recommend_home:
                        // Opens the comment sheet in the child fragment manager with the token,
                        // the id as text and the current comment count.
                        DouyinFragment.newInstance(token, String.valueOf(videoId), homePageDataBean.getCommentSum()).show(getChildFragmentManager(), "");
                        break;
                    case R.id.rl_share_recommend_home:
                        // Share sheet gets title, subtitle and URL straight from the item's share
                        // data.
                        BottomShareFragment.newInstance(share.getShareTitle(), share.getShareSubtitle(), share.getShareUrl()).show(getChildFragmentManager(), "");
                        break;
                }
            }

            // Sends a like or unlike for one video. Only on code 0 does it update the bean's flag,
            // the count label and the icon, so a failed call leaves the UI unchanged.
            private void requstLike(HomeConcernBean.DataBean.HomePageDataBean homePageDataBean, int videoId, ImageView likeIv, TextView likeTv, boolean isLike) {
                Api.getApiInstance().getService().like(token, videoId, isLike)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<LikeBean>(mActivity, false) {
                            @Override
                            public void onSubscribe(Disposable d) {
                                super.onSubscribe(d);
                            }

                            @Override
                            public void onNext(LikeBean likeBean) {
                                super.onNext(likeBean);
                                if (likeBean.getCode() == 0) {
                                    if (isLike) {
                                        homePageDataBean.setMyLike(true);
                                    } else {
                                        homePageDataBean.setMyLike(false);
                                    }

                                    // The count is derived from the label text. "点赞" stands for
                                    // zero, and any other text must be a plain integer for
                                    // parseInt. Example: label "3" and a like gives 4; label "1"
                                    // and an unlike gives 0, which is shown as "点赞" again.
                                    String likeNumber = likeTv.getText().toString();
                                    int likeNumberInt;
                                    if (likeNumber.equals("点赞")) {
                                        likeNumberInt = 0;
                                    } else {
                                        likeNumberInt = Integer.parseInt(likeNumber);
                                    }
                                    if (isLike) {
                                        likeNumberInt = likeNumberInt + 1;
                                    } else {
                                        likeNumberInt = likeNumberInt - 1;
                                    }
                                    if (likeNumberInt == 0) {
                                        likeTv.setText("点赞");
                                    } else {
                                        likeTv.setText("" + likeNumberInt);
                                    }
                                    // Icon follows the new state: a like drawable after liking,
                                    // the un-like mipmap after unliking.
                                    if (isLike) {
                                        likeIv.setImageResource(R.drawable.like);
                                    } else {
                                        likeIv.setImageResource(R.mipmap.un_like);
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
        });

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh empties both moreData and the adapter's list, so page counting
                // restarts before page 1 is requested; the spinner is stopped in
                // getAttentionInfo's onComplete or onError.
                moreData.clear();
                concernHomeAdapter.getData().clear();
                concernHomeAdapter.notifyDataSetChanged();
                isMore = false;
                // Uses the locally read token; the list is scrolled to the top at once while the
                // request is still running.
                getAttentionInfo(token, 1, 5);
                concernControlRecyclerView.scrollToPosition(0);
            }
        });
    }


    /**
     * Fetches one page and decides the whole layout. Three cases: all lists empty shows the
     * no-data view; any interest or tutor item shows the grids; otherwise the feed is shown. Page
     * 1 replaces the feed, and later pages append.
     */
    private void getAttentionInfo(String token, int page, int size) {
        Api.getApiInstance().getService().getAttentionHomeInfo(token, page, size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HomeConcernBean>(mActivity, true) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(HomeConcernBean bean) {
                        super.onNext(bean);
                        if (bean.getCode() == 0) {
                            // All three lists must be empty for the empty state. In that case the
                            // shared player registered under "messageHome" is released, the same
                            // key onDestroy uses.
                            if (bean.getData().getInterestlist().size() == 0 && bean.getData().getTutorList().size() == 0
                                    && bean.getData().getHomePageData().size() == 0) {
                                dataLayout.setVisibility(View.GONE);
                                noDataLayout.setVisibility(View.VISIBLE);
                                PageListPlayManager.release("messageHome");
                            } else {
                                dataLayout.setVisibility(View.VISIBLE);
                                noDataLayout.setVisibility(View.GONE);
                                // Grids take priority: when either grid list has items, the feed
                                // and its refresh layout are hidden, even if feed items came back
                                // too.
                                if ((bean.getData().getInterestlist().size() != 0) || (bean.getData().getTutorList().size() != 0)) {
                                    concernControlRecyclerView.setVisibility(View.GONE);
                                    swipeRefreshLayout.setVisibility(View.GONE);
                                    unControlLL.setVisibility(View.VISIBLE);
                                    nestedScrollView.setVisibility(View.VISIBLE);
                                    // Both grids are emptied first, so each response fully
                                    // replaces what they held.
                                    topAdapter.getData().clear();
                                    topAdapter.notifyDataSetChanged();
                                    bottomAdapter.getData().clear();
                                    bottomAdapter.notifyDataSetChanged();
                                    if (bean.getData().getInterestlist() != null) {
                                        // addData appends to what the grid holds. The grids are
                                        // cleared just before this call.
                                        topAdapter.addData(bean.getData().getInterestlist());
                                    }
                                    if (bean.getData().getTutorList() != null) {
                                        bottomAdapter.addData(bean.getData().getTutorList());
                                    }
                                } else {
                                    concernControlRecyclerView.setVisibility(View.VISIBLE);
                                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                                    // Page 1 means a fresh load from resume, refresh or after a
                                    // submit, so old feed items are dropped before the new ones
                                    // are added.
                                    if (page == 1) {
                                        moreData.clear();
                                        concernHomeAdapter.getData().clear();
                                        concernHomeAdapter.notifyDataSetChanged();
                                    }
                                    // moreData mirrors every feed item received since the last
                                    // page-1 load; its size is what the next page number is
                                    // computed from.
                                    moreData.addAll(bean.getData().getHomePageData());
                                    concernHomeAdapter.addData(bean.getData().getHomePageData());
                                    // The load-more settings and listener are applied again on
                                    // every feed response. The listener captures this response's
                                    // bean, so it always judges by the latest page.
                                    loadMoreModule = concernHomeAdapter.getLoadMoreModule();
                                    loadMoreModule.setEnableLoadMore(false);
                                    loadMoreModule.setAutoLoadMore(true);
                                    loadMoreModule.setEnableLoadMoreIfNotFullPage(true);
                                    loadMoreModule.setEnableLoadMoreEndClick(false);
                                    loadMoreModule.setOnLoadMoreListener(new OnLoadMoreListener() {
                                        @Override
                                        public void onLoadMore() {
                                            // A page with fewer than 5 items is taken as the last
                                            // one. Example: 10 items held gives 10 / 5 + 1 = page
                                            // 3, while a 3-item reply ends loading.
                                            if (bean.getData().getHomePageData().size() >= 5) {
                                                isMore = true;
                                                getAttentionInfo(token, moreData.size() / 5 + 1, 5);
                                            } else {
                                                loadMoreModule.loadMoreEnd();
                                            }
                                        }
                                    });
                                    // The empty view is used only when the feed still holds
                                    // nothing after the append.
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
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Errors also stop the refresh spinner, so a failed pull does not leave it
                        // running.
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Ends both the refresh spinner and any pending load-more state.
                        // loadMoreModule is null until the first feed response, which is why it is
                        // checked.
                        swipeRefreshLayout.setRefreshing(false);
                        if (loadMoreModule != null) {
                            loadMoreModule.loadMoreComplete();
                        }
                    }
                });

        // The top grid's click listener is set again on every call, replacing the previous one. It
        // toggles an interest's selected flag, which initEvent reads as interestIds.
        topAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                HomeConcernBean.DataBean.InterestlistBean bean = (HomeConcernBean.DataBean.InterestlistBean) adapter.getData().get(position);
                if (bean.isSelected()) {
                    bean.setSelected(false);
                } else {
                    bean.setSelected(true);
                }
                topAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initViews() {
        // Field token used by getAttentionInfo calls from onResume and initEvent; it is read from
        // the multi-process "logininfo" store.
        token = MMKV.mmkvWithID("logininfo", MMKV.MULTI_PROCESS_MODE).decodeString("token");
    }

    @Override
    protected void initEvent() {
        // Buffers are created once and reused by every click; each click empties them first, so
        // ids from earlier taps never accumulate.
        StringBuffer topBuffer = new StringBuffer();
        StringBuffer bottomBuffer = new StringBuffer();
        submitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each selected id is followed by a comma, so ids 4 and 9 become "4,9,"; an empty
                // buffer means nothing was chosen in that grid.
                topBuffer.delete(0, topBuffer.length());
                bottomBuffer.delete(0, bottomBuffer.length());
                for (int i = 0; i < topAdapter.getData().size(); i++) {
                    HomeConcernBean.DataBean.InterestlistBean bean = (HomeConcernBean.DataBean.InterestlistBean) topAdapter.getData().get(i);
                    if (bean.isSelected()) {
                        topBuffer.append(String.valueOf(bean.getId()));
                        topBuffer.append(",");
                    }
                }

                for (int i = 0; i < bottomAdapter.getData().size(); i++) {
                    HomeConcernBean.DataBean.TutorListBean bean = (HomeConcernBean.DataBean.TutorListBean) bottomAdapter.getData().get(i);
                    if (bean.isSelected()) {
                        bottomBuffer.append(String.valueOf(bean.getId()));
                        bottomBuffer.append(",");
                    }
                }

                // A total length of at least 1 means at least one tag or tutor is selected;
                // otherwise a toast asks the user to pick one and nothing is sent.
                if ((topBuffer.length() + bottomBuffer.length()) >= 1) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("interestIds", topBuffer.toString());
                        jsonObject.put("tutorIds", bottomBuffer.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The JSON holds both id strings and is sent with a null media type. A
                    // JSONException there only prints its stack trace, and the object is sent with
                    // whatever fields were already put.
                    RequestBody requestBody = RequestBody.create(jsonObject.toString(), null);

                    Api.getApiInstance().getService().submitConcernHome(token, requestBody)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseObserver<HomeConcernSubmitBean>(mActivity, true) {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    super.onSubscribe(d);
                                }

                                @Override
                                public void onNext(HomeConcernSubmitBean bean) {
                                    super.onNext(bean);
                                    // On code 0 the page is reloaded from page 1, and that reply
                                    // decides again whether the grids or the feed are shown.
                                    if (bean.getCode() == 0) {
                                        if (bean.getMessage() != null) {
                                            Toast.makeText(mActivity, "" + bean.getMessage(), Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(mActivity, "" + bean.getMessage(), Toast.LENGTH_SHORT).show();
                                        }
                                        getAttentionInfo(token, 1, 5);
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
                } else {
                    Toast.makeText(mActivity, "请至少选择一个您感兴趣的标签才能提交", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Along with mRvInitFlag, not read in the code shown here.
     */
    ListPlayerView videoPlayer = null;
    private boolean mRvInitFlag = false;
    /**
     * Set to false on refresh and true before a load-more request.
     */
    private boolean isMore = false;
    /**
     * 此变量控制 {@link #onPause()}时, 是否需要pause播放器.
     */
    private boolean shouldPause = true;

    /**
     * Hiding the fragment, as in tab switching with show and hide, pauses playback; showing it
     * again resumes playback, since onPause and onResume are not called for hide and show.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden){
            playDetector.onPause();
        }else {
            playDetector.onResume();
        }
    }

    @Override
    public void onPause() {
        // onPause pauses playback only while shouldPause is true; onResume sets it back to true.
        if (shouldPause) {
            playDetector.onPause();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        shouldPause = true;
        // Playback resumes only when this fragment is visible and, if it is nested, its parent is
        // visible too, so a hidden tab does not start video.
        if (getParentFragment() != null) {
            if (getParentFragment().isVisible() && isVisible()) {
                playDetector.onResume();
            }
        } else {
            if (isVisible()) {
                playDetector.onResume();
            }
        }
        // Every resume reloads page 1, which also rebuilds the grids or resets the feed.
        getAttentionInfo(token, 1, 5);
    }

    /**
     * Running list of feed items used only to count pages for load-more; it is cleared together
     * with the adapter on refresh and on page 1.
     */
    List<HomeConcernBean.DataBean.HomePageDataBean> moreData = new ArrayList<>();

    @Override
    public void onDestroy() {
        // Frees the shared player pool registered under "messageHome" before the fragment is torn
        // down.
        PageListPlayManager.release("messageHome");
        super.onDestroy();
    }
}
