/*
 * Shows a paged, pull-to-refresh list of recommended video posts whose inline players are tracked
 * by a PageListPlayDetector as rows attach and detach, and whose row buttons send follow, collect
 * and like requests, then update the row once the server answers with code 0. initViews reads the
 * login token from MMKV, builds the adapter and wires the click and refresh handlers.
 * requestRecommendList fetches pages of five items and appends them; its load-more listener calls
 * it again for a later page. onResume always clears the list and reloads page 1, and onPause,
 * onHiddenChanged and onResume pause or resume playback through the detector. moreData holds every
 * item loaded since the last clear, and its size picks the next page number.
 */
package com.talbedex.kunlun.mainfragment;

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
import com.talbedex.kunlun.fragment.BottomShareFragment;
import com.talbedex.kunlun.fragment.DouyinFragment;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.activity.MainActivity;
import com.talbedex.kunlun.activity.RegisterStudentStatusActivity;
import com.talbedex.kunlun.activity.TeacherDetailActivity;
import com.talbedex.kunlun.adapter.RcommendHomeAdapter;
import com.talbedex.kunlun.base.BaseFragment;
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
import com.galrelor.bean.LikeBean;
import com.galrelor.bean.RecommendHomeBean;
import com.galrelor.bean.RecommendHomeBean.DataBean;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * initViews dereferences recyclerView and swipeRefreshLayout, so the views must already be bound
 * when it runs.
 */
public class RecommendHomeFragment extends BaseFragment {

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @BindView(R.id.rv_recommend_home)
    OuterHomeRecyclerView recyclerView;

    @BindView(R.id.srl_recommend_home)
    SwipeRefreshLayout swipeRefreshLayout;

    private String mParam1;
    private String mParam2;

    /**
     * Read from MMKV in initViews and passed to every request this fragment sends, including the
     * comment dialog.
     */
    private String token;

    private static final int STOP_FLAG_PX_VALUE = 5;

    private static int MAIN_PAGE_BOTTOM_TAB_RECT_TOP = 0;

    private ListPlayerView videoPlayer;

    /**
     * Created in initViews. The adapter adds and removes its targets, and the lifecycle methods
     * pause and resume it, so onPause, onResume and onHiddenChanged need initViews to have run
     * first.
     */
    private PageListPlayDetector playDetector;

    /**
     * 当底部是其他Fragment时需要暂停视频
     */
    private boolean shouldPause = true;

    private boolean mRvInitFlag = false;

    /**
     * Starting data list handed to the adapter's constructor.
     */
    private List<DataBean> outDatas = new ArrayList<>();

    private RcommendHomeAdapter rcommendHomeAdapter;
    private BaseLoadMoreModule loadMoreModule;

    private boolean isMore = false;//判断是否加载更多了

    /**
     * Holds every item received since the last clear. Its size, divided by five, gives the next
     * page to request.
     */
    List<DataBean> moreData = new ArrayList<>();

    public RecommendHomeFragment() {
        // Required empty public constructor
    }

    /**
     * The strings go into the arguments Bundle, so they are still there when the system recreates
     * the fragment; onCreate reads them back.
     */
    public static RecommendHomeFragment newInstance(String param1, String param2) {
        RecommendHomeFragment fragment = new RecommendHomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the public constructor is used without newInstance, and the two
        // params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected int getLayoutId(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getParentFragment() must be non-null here, and its activity must be a MainActivity, or
        // this line throws.
        MainActivity activity = (MainActivity) getParentFragment().getActivity();
        return R.layout.fragment_dynamic_home;
    }

    @Override
    protected void initViews() {
        // The detector is built before the adapter, because the adapter's attach callback adds
        // targets to it.
        playDetector = new PageListPlayDetector(this, recyclerView);
        MMKV logininfo = MMKV.mmkvWithID("logininfo", 2);
        token = logininfo.decodeString("token");
        // decodeBool returns false for a missing key, so the value read is written straight back
        // and the "voice" key is stored from here on.
        boolean isVoice = logininfo.decodeBool("voice");
        if (isVoice) {
            logininfo.encode("voice", true);
        } else {
            logininfo.encode("voice", false);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Anonymous subclass that hooks row attach and detach, so only rows on screen are offered
        // to the detector.
        rcommendHomeAdapter = new RcommendHomeAdapter(R.layout.item_recommend_home, outDatas) {

            @Override
            public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
                // Each attached row's player view is registered as a play target. An exception
                // from the lookup or the cast is caught and ignored, so a row without a player is
                // simply not registered.
                try {
                    playDetector.addTarget((IPlayTarget) holder.getView(R.id.detail_player_recommend));
                } catch (Exception e) {
                }
            }

            @Override
            public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
                // Mirror of the attach hook, so rows that leave the screen or are recycled stop
                // being play candidates.
                try {
                    playDetector.removeTarget((IPlayTarget) holder.getView(R.id.detail_player_recommend));
                } catch (Exception e) {
                }
            }
        };
        recyclerView.setAdapter(rcommendHomeAdapter);

        // Only these child ids are delivered to onItemChildClick below.
        rcommendHomeAdapter.addChildClickViewIds(R.id.ll_register_student_status, R.id.tv_attention_recommend_home, R.id.ll_collect_recommend_home,
                R.id.rl_share_recommend_home, R.id.ll_like_recommend_home, R.id.ll_comment_recommend_home, R.id.iv_head_recommend_home);
        rcommendHomeAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {

                // The row is read from the adapter at click time. The network callbacks below
                // use this row's bean when their response arrives.
                DataBean bean = (DataBean) adapter.getData().get(position);
                // Share data and video id are taken from the row clicked. The share object is used
                // only by the share case.
                DataBean.ShareDTO share = bean.getShare();
                int videoId = bean.getVideoId();

                switch (view.getId()) {
                    case R.id.ll_register_student_status: // 报名状态 H5

                        // Opens the sign-up H5 page with the row's brief URL and video id.
                        Intent intentWeb = new Intent(mActivity, RegisterStudentStatusActivity.class);
                        intentWeb.putExtra("h5_url", bean.getBreifUrl());
                        intentWeb.putExtra("videoId", videoId);
                        startActivity(intentWeb);

                        break;
                    case R.id.tv_attention_recommend_home: // 关注、取消关注

                        // Here the clicked view is the follow button itself, so it is cast
                        // straight to TextView.
                        TextView attentionTv = ((TextView) view);
                        // Follow state comes from the bean's flag. The collect case below reads
                        // its state from the label text instead.
                        if (bean.isConcern()) { // 取消关注
                            BaseObserver concernObserver;
                            // Unfollow request: the last argument false clears the follow, true in
                            // the else branch sets it.
                            Api.getApiInstance().getService().concern(token, videoId, 0, false).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(concernObserver = new BaseObserver<ConcernBean>(mActivity, false) {
                                        @Override
                                        public void onSubscribe(Disposable d) {
                                            super.onSubscribe(d);
                                        }

                                        @Override
                                        public void onNext(ConcernBean concernBean) {
                                            super.onNext(concernBean);
                                            // Only code 0 changes state. Any other code leaves the
                                            // row as it is and shows the server message when there
                                            // is one.
                                            if (concernBean.getCode() == 0) { // 取消关注成功

                                                bean.setConcern(false);
                                                // One tutor can appear in several rows, so every
                                                // loaded row with the same tutorId is updated. For
                                                // example, if rows 0 and 3 both have tutorId 7, both
                                                // become unfollowed.
                                                for (int i = 0; i < adapter.getData().size(); i++) {
                                                    DataBean tempBean = (DataBean) adapter.getData().get(i);
                                                    if (tempBean.getTutorId() == bean.getTutorId()) {
                                                        tempBean.setConcern(false);
                                                    }
                                                }

                                                adapter.notifyDataSetChanged();
                                                // The clicked button's text and background are also
                                                // set directly, after the full list rebind.
                                                attentionTv.setText("关注");
                                                attentionTv.setBackground(getResources().getDrawable(R.drawable.shape_attention));

                                            }else {
                                                if (concernBean.getMessage() != null){
                                                    Toast.makeText(mActivity, concernBean.getMessage(), Toast.LENGTH_SHORT).show();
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
                        } else { // 关注

                            // Follow request. Unlike the unfollow path, a non-zero code here shows
                            // no message.
                            Api.getApiInstance().getService().concern(token, videoId, 0, true).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new BaseObserver<ConcernBean>(mActivity, false) {
                                        @Override
                                        public void onSubscribe(Disposable d) {
                                            super.onSubscribe(d);
                                        }

                                        @Override
                                        public void onNext(ConcernBean concernBean) {
                                            super.onNext(concernBean);
                                            if (concernBean.getCode() == 0) { // 关注成功

                                                bean.setConcern(true);
                                                for (int i = 0; i < adapter.getData().size(); i++) {
                                                    DataBean tempBean = (DataBean) adapter.getData().get(i);
                                                    // Same tutor-wide sweep as the unfollow path, this
                                                    // time marking every matching row as followed.
                                                    if (tempBean.getTutorId() == bean.getTutorId()) {
                                                        tempBean.setConcern(true);
                                                    }
                                                }

                                                adapter.notifyDataSetChanged();
                                                attentionTv.setText("已关注");
                                                attentionTv.setBackground(getResources().getDrawable(R.drawable.shape_un_attention));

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
                    case R.id.ll_collect_recommend_home: // 收藏
                        // The clicked view is the collect container, so the icon and label are
                        // looked up inside it.
                        ImageView collectionIv = (ImageView) view.findViewById(R.id.iv_collect_recommend_home);
                        final TextView collltionTv = (TextView) view.findViewById(R.id.tv_collect_recommend_home);
                        // Collected state is read from the label text, and the bean is not
                        // updated, so this state lives only in the row's views.
                        if (collltionTv.getText().equals("已收藏")) { // 取消收藏
                            Api.getApiInstance().getService().collect(token, videoId, false).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new BaseObserver<CollectionBean>(mActivity, false) {
                                        @Override
                                        public void onSubscribe(Disposable d) {
                                            super.onSubscribe(d);
                                        }

                                        @Override
                                        public void onNext(CollectionBean collectionBean) {
                                            super.onNext(collectionBean);
                                            // On success the label and icon switch to the
                                            // uncollected form, and the server message, if any, is
                                            // shown as a toast.
                                            if (collectionBean.getCode() == 0) { // 取消收藏成功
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
                        } else { // 收藏

                            // Collect request. It mirrors the branch above, with true in place of
                            // false.
                            Api.getApiInstance().getService().collect(token, videoId, true).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new BaseObserver<CollectionBean>(mActivity, false) {
                                        @Override
                                        public void onSubscribe(Disposable d) {
                                            super.onSubscribe(d);
                                        }

                                        @Override
                                        public void onNext(CollectionBean collectionBean) {
                                            super.onNext(collectionBean);
                                            if (collectionBean.getCode() == 0) { // 收藏成功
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
                    case R.id.rl_share_recommend_home: // 分享

                        // Opens the share sheet with this row's title, subtitle and URL, inside
                        // the child fragment manager.
                        BottomShareFragment.newInstance(share.getShareTitle(), share.getShareSubtitle(), share.getShareUrl()).show(getChildFragmentManager(), "");

                        break;
                    case R.id.ll_like_recommend_home: // 点赞、取消点赞

                        // The clicked view is the like container, so its icon and count label are
                        // found inside it.
                        ImageView likeIv = (ImageView) view.findViewById(R.id.iv_like_recommend_home);
                        TextView likeTv = (TextView) view.findViewById(R.id.tv_like_recommend_home);

                        // Liked state comes from the bean, and requestLike is asked for the
                        // opposite state.
                        if (bean.isMyLike()) { // 取消点赞
                            requestLike(bean, videoId, likeIv, likeTv, false);
                        } else { // 点赞
                            requestLike(bean, videoId, likeIv, likeTv, true);
                        }
                        break;
                    case R.id.ll_comment_recommend_home: // 评论
                        // Opens the comment dialog with the token, the video id as a string and
                        // the row's comment count.
                        DouyinFragment.newInstance(token, String.valueOf(videoId), bean.getCommentSum()).show(getChildFragmentManager(), "");

                        break;
                    case R.id.iv_head_recommend_home: // 头像

                        // Opens the tutor's detail screen by tutorId.
                        Intent intent = new Intent(mActivity, TeacherDetailActivity.class);
                        intent.putExtra("tutorId", bean.getTutorId());
                        startActivity(intent);

                        break;
                }
            }

            // Sends like (isLike true) or unlike (false). On code 0 it stores the new flag in the
            // bean and moves the shown count by one. The count is parsed from the label, where the
            // word "点赞" stands for zero.
            private void requestLike(DataBean bean, int videoId, ImageView likeIv, final TextView likeTv, boolean isLike) {
                Api.getApiInstance().getService().like(token, videoId, isLike).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<LikeBean>(mActivity, false) {
                            @Override
                            public void onSubscribe(Disposable d) {
                                super.onSubscribe(d);
                            }

                            @Override
                            public void onNext(LikeBean likeBean) {
                                super.onNext(likeBean);
                                if (likeBean.getCode() == 0) { // 点赞、取消点赞成功
                                    // 更新点赞

                                    if (isLike) {
                                        bean.setMyLike(true);
                                    } else {
                                        bean.setMyLike(false);
                                    }

                                    // The count is taken from the on-screen text, not from the
                                    // bean. The label must be "点赞" or a plain integer, or parseInt
                                    // throws.
                                    String likeNumber = likeTv.getText().toString();
                                    int likeNumberInt = 0;
                                    if (likeNumber.equals("点赞")) {
                                        likeNumberInt = 0;
                                    } else {
                                        likeNumberInt = Integer.parseInt(likeNumber);
                                    }
                                    if (isLike) {
                                        likeNumberInt++;
                                    } else {
                                        likeNumberInt--;
                                    }
                                    // Zero is shown as the word rather than a number. For example,
                                    // liking "点赞" gives 1 and shows "1", liking "12" shows "13",
                                    // and unliking "1" gives 0 and shows "点赞" again.
                                    if (likeNumberInt == 0) {
                                        likeTv.setText("点赞");
                                    } else {
                                        likeTv.setText("" + likeNumberInt);
                                    }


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
                // Refresh empties both the counter list and the adapter, so the page arithmetic
                // starts again from page 1 and no old rows stay above the new ones.
                moreData.clear();
                rcommendHomeAdapter.getData().clear();
                rcommendHomeAdapter.notifyDataSetChanged();
                isMore = false;
                // Asks for page 1 with five items. The spinner stops in the request's onComplete
                // or onError.
                requestRecommendList(token, 1, 5);
                recyclerView.scrollToPosition(0);
            }
        });


    }

    /**
     * Requests one page of size items. On code 0 it appends the items to moreData and to the
     * adapter, then sets up the load-more module again on each response. Both onError and
     * onComplete stop the refresh spinner.
     */
    private void requestRecommendList(String token, int page, int size) {
        Api.getApiInstance().getService().getRecommendList(token, page, size).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RecommendHomeBean>(mActivity, false) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(RecommendHomeBean recommendHomeBean) {
                        super.onNext(recommendHomeBean);
                        if (recommendHomeBean.getCode() == 0) {
                            // moreData grows with every response, and its size drives the page
                            // number used by the load-more listener.
                            moreData.addAll(recommendHomeBean.getData());

                            // addData appends rather than replaces, which is why both callers that
                            // request page 1 clear the list first.
                            rcommendHomeAdapter.addData(recommendHomeBean.getData());
                            loadMoreModule = rcommendHomeAdapter.getLoadMoreModule();

                            loadMoreModule = rcommendHomeAdapter.getLoadMoreModule();
                            // Load-more is set to off here, while auto-loading and loading on a
                            // short first page are set to on. The listener below is still
                            // registered.
                            loadMoreModule.setEnableLoadMore(false);
                            loadMoreModule.setAutoLoadMore(true);
                            //当不满一页时，是否打开自动加载
                            loadMoreModule.setEnableLoadMoreIfNotFullPage(true);
                            //是否允许点击最后一个条目时加载更多
                            loadMoreModule.setEnableLoadMoreEndClick(false);
                            // The listener belongs to this response and checks whether this
                            // response filled a page of five. The next page is moreData.size() / 5
                            // + 1: after 10 items that is page 3, and after 12 items integer
                            // division also gives page 3.
                            loadMoreModule.setOnLoadMoreListener(new OnLoadMoreListener() {
                                @Override
                                public void onLoadMore() {
                                    if (recommendHomeBean.getData().size() >= 5) {
                                        isMore = true;
                                        requestRecommendList(token, moreData.size() / 5 + 1, 5);
                                    } else {
                                        // Fewer than five items in the latest response means the
                                        // end of the list is marked.
                                        loadMoreModule.loadMoreEnd();
                                    }
                                }
                            });


                            // The empty view is set only when the adapter still has no rows after
                            // this page was added.
                            if (rcommendHomeAdapter.getData().size() == 0) {
                                rcommendHomeAdapter.setEmptyView(R.layout.empty_view_layout);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        // Only the refresh spinner is stopped on error. The load-more state is not
                        // changed here.
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        swipeRefreshLayout.setRefreshing(false);
                        // loadMoreModule is still null until a response with code 0 arrives, hence
                        // the check.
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
        // onHiddenChanged fires when the fragment is hidden or shown with show/hide rather than
        // paused, so playback is switched here as well.
        if (hidden) {
            playDetector.onPause();
        } else {
            playDetector.onResume();
        }
    }

    @Override
    public void onPause() {
        if (shouldPause) {
            // 界面不可见时暂停播放
            playDetector.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        shouldPause = true;

        // Playback resumes only when this fragment and its parent, if it has one, are both
        // visible.
        if (getParentFragment() != null) {
            if (getParentFragment().isVisible() && isVisible()){
                playDetector.onResume();
            }
        } else {
            if (isVisible()){
                playDetector.onResume();
            }
        }

        // Each resume drops the loaded rows and reloads page 1, so coming back to this screen
        // always refetches the list from the start.
        if (moreData != null){
            moreData.clear();
        }
        if (rcommendHomeAdapter != null){
            rcommendHomeAdapter.getData().clear();
            rcommendHomeAdapter.notifyDataSetChanged();
        }
        requestRecommendList(token, 1, 5);
    }

    @Override
    public void onDestroy() {
        // Releases the player manager entry kept under the key "home" when the fragment is
        // destroyed.
        PageListPlayManager.release("home");
        super.onDestroy();
    }

}
