/*
 * Shows the home recommendation feed as a swipe-to-refresh vertical list of video rows, and
 * registers each row's player with a PageListPlayDetector as the row attaches or detaches.
 * requestRecommendList fetches pages of five items and gathers them in moreData, then copies that
 * whole list into the adapter after each response. A pull-to-refresh and every onResume empty the
 * list, moreData and the detector's targets, then request page 1 again. Taps on a row's child
 * views start activities, open bottom sheets, or call the follow, collect and like endpoints.
 * Those calls change the row's views and bean only when the response code is 0. Playback is paused
 * and resumed with the fragment's hidden state and lifecycle.
 */
package com.talbedex.kunlun.aatest;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.activity.RegisterStudentStatusActivity;
import com.talbedex.kunlun.activity.TeacherDetailActivity;
import com.talbedex.kunlun.adapter.RcommendHomeAdapter;
import com.talbedex.kunlun.base.BaseFragment;
import com.talbedex.kunlun.fragment.BottomShareFragment;
import com.talbedex.kunlun.fragment.DouyinFragment;
import com.talbedex.kunlun.jetpack.IPlayTarget;
import com.talbedex.kunlun.jetpack.ListPlayerView;
import com.talbedex.kunlun.jetpack.PageListPlayDetector;
import com.talbedex.kunlun.jetpack.PageListPlayManager;
import com.talbedex.kunlun.ui.OuterHomeRecyclerView;
import com.tencent.mmkv.MMKV;
import com.galrelor.api.Api;
import com.galrelor.base.BaseObserver;
import com.galrelor.bean.CollectionBean;
import com.galrelor.bean.ConcernBean;
import com.galrelor.bean.HttpRespond;
import com.galrelor.bean.LikeBean;
import com.galrelor.bean.RecommendHomeBean;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页推荐列表
 */
public class RecommendHomeFragments extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static int MAIN_PAGE_BOTTOM_TAB_RECT_TOP = 0;
    @BindView(R.id.rv_recommend_home)
    OuterHomeRecyclerView recyclerView;
    @BindView(R.id.srl_recommend_home)
    SwipeRefreshLayout swipeRefreshLayout;
    private String mParam1;
    private String mParam2;
    private boolean shouldPause = true;
    private RcommendHomeAdapter rcommendHomeAdapter;
    private List<RecommendHomeBean.DataBean> outDatas = new ArrayList<>();
    private BaseLoadMoreModule loadMoreModule;
    private boolean isMore = false;
    private PageListPlayDetector playDetector;
    private ListPlayerView videoPlayer;
    private String token;

    /**
     * Stores both strings in the argument Bundle so that onCreate can read them back, including
     * after the system recreates the fragment.
     */
    public static RecommendHomeFragments newInstance(String param1, String param2) {
        RecommendHomeFragments fragments = new RecommendHomeFragments();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragments.setArguments(args);
        return fragments;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built without newInstance, and then both params
        // stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected int getLayoutId(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_dynamic_home;
    }

    @Override
    protected void initViews() {
        // The detector has to exist before the adapter is set, because the adapter's attach and
        // detach hooks below call into it as soon as rows appear.
        playDetector = new PageListPlayDetector(this, recyclerView);
        MMKV mmkv = MMKV.mmkvWithID("logininfo", MMKV.MULTI_PROCESS_MODE);
        token = mmkv.decodeString("token");
        //第一次默认开启声音
        boolean voice = mmkv.decodeBool("voice", true);
        if (voice) {
            mmkv.encode("voice", true);
        } else {
            mmkv.encode("voice", false);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // An anonymous subclass lets the adapter's attach and detach callbacks keep the detector's
        // target set in step with the rows that are on screen.
        rcommendHomeAdapter = new RcommendHomeAdapter(R.layout.item_recommend_home, outDatas) {
            @Override
            public void onViewAttachedToWindow(BaseViewHolder holder) {
                // Any exception here, such as a failed cast to IPlayTarget, is dropped. The row
                // then still attaches, just without playback management.
                try {
                    //item在RecyclerView出现的时候，就添加进自动管理列表
                    playDetector.addTarget(((IPlayTarget) holder.getView(R.id.detail_player_recommend)));
                } catch (Exception e) {
                }
            }

            @Override
            public void onViewDetachedFromWindow(BaseViewHolder holder) {
                //item滑出屏幕的时候，就从自动管理列表移除
                try {
                    // Removing the target when the row leaves the window stops the detector from
                    // choosing a player that is no longer visible.
                    playDetector.removeTarget(((IPlayTarget) holder.getView(R.id.detail_player_recommend)));
                } catch (Exception e) {
                }
            }
        };
        recyclerView.setAdapter(rcommendHomeAdapter);
        // Only these ids reach the child-click listener below, and each case in its switch handles
        // one of them.
        rcommendHomeAdapter.addChildClickViewIds(R.id.ll_register_student_status, R.id.tv_attention_recommend_home,
                R.id.ll_collect_recommend_home, R.id.rl_share_recommend_home, R.id.ll_like_recommend_home,
                R.id.ll_comment_recommend_home, R.id.iv_head_recommend_home);
        rcommendHomeAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The bean is looked up by position in the adapter's current data, so share,
                // videoId and bean all describe the tapped row.
                RecommendHomeBean.DataBean bean = (RecommendHomeBean.DataBean) adapter.getData().get(position);
                RecommendHomeBean.DataBean.ShareDTO share = bean.getShare();
                int videoId = bean.getVideoId();
                switch (view.getId()) {
                    //报名学员状态
                    case R.id.ll_register_student_status:
                        // Passes the row's commodityId to the registration status screen.
                        Intent intent = new Intent(mActivity, RegisterStudentStatusActivity.class);
                        intent.putExtra("commodityId",bean.getCommodityId());
                        startActivity(intent);
                        break;
                    //关注
                    case R.id.tv_attention_recommend_home:
                        TextView attentionTv = (TextView) view;
                        // The follow state is read from the bean, not from the label. When the
                        // bean has an id, the request sends videoId 0 and the tutorId; otherwise
                        // it sends the videoId and tutorId 0. The final false asks to unfollow.
                        if (bean.isConcern()) {
                            Api.getApiInstance().getService().concern(token,
                                    bean.getId() != null ? 0 : videoId,
                                    bean.getId() != null ? bean.getTutorId() : 0, false)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new BaseObserver<ConcernBean>(mActivity, false) {
                                        @Override
                                        public void onSubscribe(@NonNull Disposable d) {
                                            super.onSubscribe(d);
                                        }

                                        @Override
                                        public void onNext(@NonNull ConcernBean response) {
                                            super.onNext(response);
                                            // On code 0, every row with the same tutorId is marked
                                            // unfollowed, so other items by that author also
                                            // redraw after notifyDataSetChanged, and the tapped
                                            // label is set directly. Any other code only shows the
                                            // server message, if there is one.
                                            if (response.getCode() == 0) {
                                                bean.setConcern(false);
                                                //同一作者的重置为未关注
                                                for (int i = 0; i < adapter.getData().size(); i++) {
                                                    RecommendHomeBean.DataBean dataBean = (RecommendHomeBean.DataBean) adapter.getData().get(i);
                                                    if (dataBean.getTutorId() == bean.getTutorId()) {
                                                        dataBean.setConcern(false);
                                                    }
                                                }
                                                adapter.notifyDataSetChanged();
                                                attentionTv.setText("关注");
                                                attentionTv.setBackground(getResources().getDrawable(R.drawable.shape_attention));
                                            } else if (response.getMessage() != null) {
                                                Toast.makeText(mActivity, response.getMessage(), Toast.LENGTH_SHORT).show();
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
                            // Same request with true, to follow. On code 0 all rows of that tutor
                            // are marked followed. Any other code changes nothing and shows
                            // nothing.
                            Api.getApiInstance().getService().concern(token,
                                    bean.getId() != null ? 0 : videoId,
                                    bean.getId() != null ? bean.getTutorId() : 0, true)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new BaseObserver<ConcernBean>(mActivity, false) {
                                        @Override
                                        public void onSubscribe(@NonNull Disposable d) {
                                            super.onSubscribe(d);
                                        }

                                        @Override
                                        public void onNext(@NonNull ConcernBean response) {
                                            super.onNext(response);
                                            if (response.getCode() == 0) {
                                                bean.setConcern(true);
                                                //同一作者的都关注起来
                                                for (int i = 0; i < adapter.getData().size(); i++) {
                                                    RecommendHomeBean.DataBean dataBean = (RecommendHomeBean.DataBean) adapter.getData().get(i);
                                                    if (dataBean.getTutorId() == bean.getTutorId()) {
                                                        dataBean.setConcern(true);
                                                    }
                                                }
                                                adapter.notifyDataSetChanged();
                                                attentionTv.setText("已关注");
                                                attentionTv.setBackground(getResources().getDrawable(R.drawable.shape_un_attention));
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
                    //收藏
                    case R.id.ll_collect_recommend_home:
                        ImageView collectionIv = view.findViewById(R.id.iv_collect_recommend_home);
                        TextView collltionTv = view.findViewById(R.id.tv_collect_recommend_home);
                        // The collect state is read from the label text, not from the bean. If the
                        // label shows the collected text, the request removes the collection;
                        // otherwise it adds one. The label and icon change only on code 0.
                        if (collltionTv.getText().equals("已收藏")) {
                            Api.getApiInstance().getService().collect(token, videoId, false)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new BaseObserver<CollectionBean>(mActivity, false) {
                                        @Override
                                        public void onSubscribe(@NonNull Disposable d) {
                                            super.onSubscribe(d);
                                        }

                                        @Override
                                        public void onNext(@NonNull CollectionBean response) {
                                            super.onNext(response);
                                            if (response.getCode() == 0) {
                                                // Switches the row back to the uncollected label and
                                                // icon, then shows the server message when there is
                                                // one.
                                                collltionTv.setText("收藏");
                                                collectionIv.setImageResource(R.mipmap.un_collect);
                                                if (response.getMessage() != null) {
                                                    Toast.makeText(mActivity, response.getMessage() + "", Toast.LENGTH_SHORT).show();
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
                                        public void onNext(@NonNull CollectionBean response) {
                                            super.onNext(response);
                                            if (response.getCode() == 0) {
                                                // Switches the row to the collected label and icon,
                                                // then shows the server message when there is one.
                                                collltionTv.setText("已收藏");
                                                collectionIv.setImageResource(R.drawable.collection_icon);
                                                if (response.getMessage() != null) {
                                                    Toast.makeText(mActivity, response.getMessage() + "", Toast.LENGTH_SHORT).show();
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
                    //分享
                    case R.id.rl_share_recommend_home:
                        // Opens the share sheet as a child fragment, using the row's share title,
                        // subtitle and url.
                        BottomShareFragment.newInstance(share.getShareTitle(),
                                share.getShareSubtitle(), share.getShareUrl()
                        ).show(getChildFragmentManager(), "");
                        break;
                    //点赞
                    case R.id.ll_like_recommend_home:
                        ImageView likeIv = view.findViewById(R.id.iv_like_recommend_home);
                        TextView likeTv = view.findViewById(R.id.tv_like_recommend_home);
                        // The request always asks for the opposite of the bean's current myLike
                        // flag.
                        if (bean.isMyLike()) {
                            requestLike(bean, videoId, likeIv, likeTv, false);
                        } else {
                            requestLike(bean, videoId, likeIv, likeTv, true);
                        }
                        break;
                    //评论
                    case R.id.ll_comment_recommend_home:
                        // Opens the comment sheet with the token, the video id as a string and the
                        // row's current comment count.
                        DouyinFragment.newInstance(token,
                                String.valueOf(videoId),bean.getCommentSum()).
                                show(getChildFragmentManager(), "");
                        break;
                    //头像
                    case R.id.iv_head_recommend_home:
                        Intent intentHead = new Intent(mActivity, TeacherDetailActivity.class);
                        // The teacher detail screen receives the row's tutorId.
                        intentHead.putExtra("tutorId", bean.getTutorId());
                        startActivity(intentHead);
                        break;
                }
            }

            //点赞
            private void requestLike(RecommendHomeBean.DataBean bean, int videoId, ImageView likeIv,
                                     TextView likeTv, boolean lik) {
                // Sends a like when lik is true and an unlike when it is false. On code 0 it sets
                // the bean's myLike flag, then changes the count shown in the label, because this
                // code does not keep the count on the bean.
                Api.getApiInstance().getService().like(token, videoId, lik)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<LikeBean>(mActivity, false) {
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {
                                super.onSubscribe(d);
                            }

                            @Override
                            public void onNext(@NonNull LikeBean response) {
                                super.onNext(response);
                                if (response.getCode() == 0) {
                                    if (lik) {
                                        bean.setMyLike(true);
                                    } else {
                                        bean.setMyLike(false);
                                    }
                                    String charSequence = likeTv.getText().toString();
                                    // The label holds either the placeholder text, counted as 0,
                                    // or a number. For example, label 3 with lik true gives 4.
                                    // Label 1 with lik false gives 0, and the placeholder is shown
                                    // instead of 0.
                                    int likes = charSequence.equals("点赞") ? 0 : Integer.parseInt(charSequence);
                                    int newLike = lik ? (likes + 1) : (likes - 1);
                                    if (newLike == 0) {
                                        likeTv.setText("点赞");
                                    } else {
                                        likeTv.setText(newLike + "");
                                    }
                                    if (lik) {
                                        likeIv.setImageResource(R.drawable.like);
                                    } else {
                                        likeIv.setImageResource(R.mipmap.un_like);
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
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh goes back to page 1. moreData and the adapter list are emptied
                // so the next response is not added after old items. Detector targets are cleared
                // because their rows are gone, and the list scrolls to the top.
                moreData.clear();
                rcommendHomeAdapter.getData().clear();
                rcommendHomeAdapter.notifyDataSetChanged();
                isMore = false;
                if (playDetector != null) {
                    playDetector.clearTarget();
                }
                requestRecommendList(token, 1, 5);
                recyclerView.scrollToPosition(0);
            }
        });
    }

    /**
     * Holds every item fetched since the last refresh or resume. Each successful response copies
     * this whole list into the adapter, and its size also decides the next page number.
     */
    List<RecommendHomeBean.DataBean> moreData = new ArrayList<>();

    /**
     * Fetches one page of rows items. On code 0 with data, the new items are appended to moreData
     * and the adapter list is replaced by all of moreData. If moreData is still empty afterwards,
     * the adapter is left untouched. The refresh spinner stops on both completion and error.
     */
    private void requestRecommendList(String token, int page, int rows) {
        Api.getApiInstance().getService().getRecommendList(token, page, rows)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpRespond<RecommendHomeBean>>(mActivity, false) {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(@NonNull HttpRespond<RecommendHomeBean> recommendHomeBean) {
                        super.onNext(recommendHomeBean);
                        if (recommendHomeBean.code == 0 && recommendHomeBean.data != null) {
                            // The live item is added only on page 1, so it appears once, ahead of
                            // the first page's items.
                            if (recommendHomeBean.data.getLive() != null && page == 1) {
                                moreData.add(recommendHomeBean.data.getLive());
                            }
                            if (recommendHomeBean.data.getHomePages() != null && recommendHomeBean.data.getHomePages().size() > 0) {
                                moreData.addAll(recommendHomeBean.data.getHomePages());
                            }
                            if (moreData != null && moreData.size() > 0) {
                                rcommendHomeAdapter.getData().clear();
                                rcommendHomeAdapter.addData(moreData);
                                rcommendHomeAdapter.notifyDataSetChanged();
                                // The trainee and small-vip flags come from the response wrapper,
                                // not from the data, and are passed to the adapter again on every
                                // page.
                                rcommendHomeAdapter.setIsTrainee(recommendHomeBean.isTrainee);
                                rcommendHomeAdapter.setIsSmallvip(recommendHomeBean.isSmallvip);
                                // The load-more module is set up again after each non-empty
                                // response and its listener is replaced. The listener therefore
                                // always checks the most recent response.
                                loadMoreModule = rcommendHomeAdapter.getLoadMoreModule();
                                loadMoreModule = rcommendHomeAdapter.getLoadMoreModule();
                                loadMoreModule.setEnableLoadMore(false);
                                loadMoreModule.setAutoLoadMore(true);
                                loadMoreModule.setEnableLoadMoreIfNotFullPage(true);
                                loadMoreModule.setEnableLoadMoreEndClick(false);
                                loadMoreModule.setOnLoadMoreListener(new OnLoadMoreListener() {
                                    @Override
                                    public void onLoadMore() {
                                        // Loading continues only if the latest page returned at
                                        // least 5 home items; fewer items ends loading. The next
                                        // page number comes from moreData's size. One live item
                                        // plus 5 items gives 6 / 5 + 1 = 2, and then 11 / 5 + 1 =
                                        // 3. Without a live item, 5 gives page 2 and 10 gives page
                                        // 3.
                                        if (recommendHomeBean.data.getHomePages() != null
                                                && recommendHomeBean.data.getHomePages().size() >= 5) {
                                            isMore = true;
                                            requestRecommendList(token, (moreData.size() / 5) + 1, 5);
                                        } else {
                                            loadMoreModule.loadMoreEnd();
                                        }
                                    }
                                });
                                if (rcommendHomeAdapter.getData().size() == 0) {
                                    rcommendHomeAdapter.setEmptyView(R.layout.empty_view_layout);
                                }

                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        // Stops the refresh spinner so a failed request does not leave it running.
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        swipeRefreshLayout.setRefreshing(false);
                        // loadMoreModule is null until the first non-empty response, so the
                        // load-more state is only finished once the module exists.
                        if (loadMoreModule != null) {
                            loadMoreModule.loadMoreComplete();
                        }
                    }
                });
    }


    @Override
    protected void initEvent() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the fragment with a transaction does not call onPause, so playback is also paused
        // and resumed here.
        if (hidden) {
            playDetector.onPause();
        } else {
            playDetector.onResume();
        }
    }

    @Override
    public void onPause() {
        // shouldPause is set back to true on every onResume, and while it is true, leaving the
        // screen pauses playback.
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
        // visible too, so a hidden tab does not start playing.
        if (getParentFragment() != null) {
            if (getParentFragment().isVisible() && isVisible()) {   // 父Fragment显示时，自己还要显示才resume
                playDetector.onResume();
            }
        } else {
            if (isVisible()) {  // 自己onScreen
                playDetector.onResume();
            }
        }
        // Every resume, including the first, reloads page 1 from scratch. moreData, the adapter
        // list and the detector targets are cleared first so the new page does not pile onto the
        // old one.
        if (moreData != null){
            moreData.clear();
        }
        if (rcommendHomeAdapter != null){
            rcommendHomeAdapter.getData().clear();
            rcommendHomeAdapter.notifyDataSetChanged();
        }
        if (playDetector != null){
            playDetector.clearTarget();
        }
        requestRecommendList(token, 1, 5);

    }


    @Override
    public void onDestroy() {
        // Releases the play manager entry kept under the "home" key before the fragment's own
        // teardown runs.
        PageListPlayManager.release("home");
        super.onDestroy();
    }

}
