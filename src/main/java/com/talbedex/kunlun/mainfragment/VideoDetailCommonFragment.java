/*
 * Builds one of three tabs of a video detail screen, chosen by the first factory argument: "简介"
 * (course introduction), "列表" (video list), or any other value (comment layout, whose views are
 * wired only for "评论"). Each tab first calls getHeadAndFoot with either the host's video id, when
 * getmVideoId() is non-null, or its courseId, passing -1 for the other. On code 0 it chains a
 * second request: requestVideoList, requestIntroduce or getCommentDatas. Every request is observed
 * on the main thread, bound to this fragment's lifecycle through AutoDispose, and writes its
 * result into adapters and views held in fields. The host must be a VideoDetailActivity, because
 * its token, ids and playVideo are used throughout.
 */
package com.talbedex.kunlun.mainfragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.activity.ChildCommentActivity;
import com.talbedex.kunlun.activity.CommentActivity;
import com.talbedex.kunlun.activity.VideoDetailActivity;
import com.talbedex.kunlun.activity.XMindActivity;
import com.talbedex.kunlun.adapter.CommentVideoDetailAdapter;
import com.talbedex.kunlun.adapter.VideoDetailListAdapter;
import com.talbedex.kunlun.base.BaseFragment;
import com.galrelor.api.Api;
import com.galrelor.base.BaseObserver;
import com.galrelor.bean.CommentTopBean;
import com.galrelor.bean.ConcernBean;
import com.galrelor.bean.CourseDetailListBean;
import com.galrelor.bean.HeadAndFootBean;
import com.galrelor.bean.IntroduceBean;
import com.galrelor.bean.MessageEvent;
import com.galrelor.utils.GlideUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoDetailCommonFragment extends BaseFragment {

    /**
     * Bundle keys under which newInstance stores its two strings and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Tab selector compared by exact string match in getLayoutId and initViewsWithContainer; it
     * decides both the inflated layout and which fields below get assigned.
     */
    private String mParam1;
    private String mParam2;

    /**
     * Host activity, assigned by a cast in initViewsWithContainer and null before that; it
     * supplies the token, courseId and video id for every request.
     */
    private VideoDetailActivity activity;
    /**
     * Assigned only in the "列表" tab and filled by requestVideoList, so in the other tabs it stays
     * null unless set from outside.
     */
    private VideoDetailListAdapter detailListAdapter;
    /**
     * Comment adapter, created only in the "评论" tab; getCommentDatas appends into it and the
     * refresh listener clears it.
     */
    private CommentVideoDetailAdapter topAdapter;
    /**
     * Introduction views, found only in the "简介" tab; requestIntroduce writes into them, so that
     * method relies on this tab having been built first.
     */
    private TextView titleTv;
    private ImageView markIv;
    private ImageView headIv;
    private TextView userNameTv;
    private TextView topContentTv;
    private TextView contentTv;
    private TextView isConcerTv;
    private RelativeLayout swdtRl;
    private RecyclerView recyclerViewList;

    /**
     * Assigned only in the "评论" tab; elsewhere it stays null, which is why getCommentDatas checks
     * it before stopping the spinner.
     */
    private SwipeRefreshLayout swipeRefreshLayout;

    public VideoDetailCommonFragment() {

    }


    /**
     * Returns null unless the "列表" tab has built its views or a caller has set an adapter.
     */
    public VideoDetailListAdapter getDetailListAdapter() {
        return detailListAdapter;
    }

    /**
     * A value set here is overwritten when the "列表" tab builds its views in
     * initViewsWithContainer.
     */
    public void setDetailListAdapter(VideoDetailListAdapter detailListAdapter) {
        this.detailListAdapter = detailListAdapter;
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment VideoDetailCommonFragment.
     */
    public static VideoDetailCommonFragment newInstance(String param1, String param2) {
        // Arguments go through a Bundle so the framework can restore them when it recreates the
        // fragment; onCreate reads them back under the same keys.
        VideoDetailCommonFragment fragment = new VideoDetailCommonFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy; EventBus rejects a subscriber
        // with no @Subscribe method, which onMessageEvent supplies.
        EventBus.getDefault().register(this);
        // Without arguments both fields stay null, so getLayoutId falls through to the comment
        // layout and none of the tab branches in initViewsWithContainer run.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected int getLayoutId(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Calling equals on the literal keeps a null mParam1 from throwing here.
        if ("简介".equals(mParam1)) {
            return R.layout.fragment_video_detail_about_common;
        } else if ("列表".equals(mParam1)) {
            return R.layout.fragment_video_detail_list_common;
        } else {
            // Covers "评论" and every other value, null included.
            return R.layout.fragment_video_detail_common_comment;
        }

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initViewsWithContainer(View view) {
        super.initViewsWithContainer(view);
        // Relies on the host being a VideoDetailActivity; any other host makes this cast throw
        // ClassCastException.
        activity = (VideoDetailActivity) mActivity;

        if ("列表".equals(mParam1)) {
            // The list starts empty and is filled only when requestVideoList appends the server
            // data via addData.
            List<CourseDetailListBean.DataBean> dataBeanList = new ArrayList<>();
            dataBeanList.clear();
            recyclerViewList = view.findViewById(R.id.rv_video_detail_list);
            recyclerViewList.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));

            detailListAdapter = new VideoDetailListAdapter(R.layout.item_video_detail_list_common, dataBeanList);
            recyclerViewList.setAdapter(detailListAdapter);

            // A non-null video id wins over the course id; it must be a numeric string, since
            // Integer.parseInt throws NumberFormatException on anything else.
            if (activity.getmVideoId() != null) {
                Api.getApiInstance().getService().getHeadAndFoot(activity.token, -1, Integer.parseInt(activity.getmVideoId())).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                        .subscribe(new BaseObserver<HeadAndFootBean>(mActivity, true) {
                            @Override
                            public void onSubscribe(Disposable d) {
                                super.onSubscribe(d);
                            }

                            @Override
                            public void onNext(HeadAndFootBean headAndFootBean) {
                                super.onNext(headAndFootBean);
                                // Any code other than 0 ends the chain here, leaving the list
                                // empty.
                                if (headAndFootBean.getCode() == 0) {
                                    // Uses the video id returned by getHeadAndFoot rather than the
                                    // one passed in, so the course-id path also ends with a
                                    // concrete video to list and play.
                                    requestVideoList(activity, headAndFootBean.getData().getVideoId());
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
                // Course path: the video id argument is -1 and the server resolves which video to
                // use from courseId.
                Api.getApiInstance().getService().getHeadAndFoot(activity.token, activity.courseId, -1).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                        .subscribe(new BaseObserver<HeadAndFootBean>(mActivity, true) {
                            @Override
                            public void onSubscribe(Disposable d) {
                                super.onSubscribe(d);
                            }

                            @Override
                            public void onNext(HeadAndFootBean headAndFootBean) {
                                super.onNext(headAndFootBean);
                                if (headAndFootBean.getCode() == 0) {
                                    if (headAndFootBean.getCode() == 0) {
                                        requestVideoList(activity, headAndFootBean.getData().getVideoId());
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

        }

        // Introduction tab: all views are looked up first so requestIntroduce can fill them once
        // the chained request answers.
        if ("简介".equals(mParam1)) {
            titleTv = view.findViewById(R.id.tv_introduce_video_detail);
            markIv = view.findViewById(R.id.iv_introduce_mark_video_detail);
            // INVISIBLE, not GONE, so the mark keeps its space in the layout while hidden.
            markIv.setVisibility(View.INVISIBLE);
            headIv = view.findViewById(R.id.iv_head_introduce_video_detail);
            userNameTv = view.findViewById(R.id.tv_username_introduce_video_detail);
            topContentTv = view.findViewById(R.id.tv_content_introduce_video_detail);
            contentTv = view.findViewById(R.id.tv_content_about_introduce_video_detail);
            isConcerTv = view.findViewById(R.id.tv_concer_introduce_video_detail);
            swdtRl = view.findViewById(R.id.rl_swdt);
            //请求网络获取视频详情脑图里的数据
            if (activity.getmVideoId() != null) {
                Api.getApiInstance().getService().getHeadAndFoot(activity.token, -1, Integer.parseInt(activity.getmVideoId())).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                        .subscribe(new BaseObserver<HeadAndFootBean>(mActivity, true) {
                            @Override
                            public void onSubscribe(Disposable d) {
                                super.onSubscribe(d);
                            }

                            @Override
                            public void onNext(HeadAndFootBean headAndFootBean) {
                                super.onNext(headAndFootBean);
                                if (headAndFootBean.getCode() == 0) {
                                    // Unlike the list tab, this passes the activity's own video
                                    // id, not the one from the response, with -1 for the course
                                    // id.
                                    requestIntroduce(activity, Integer.parseInt(activity.getmVideoId()), -1);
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
                Api.getApiInstance().getService().getHeadAndFoot(activity.token, activity.courseId, -1).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                        .subscribe(new BaseObserver<HeadAndFootBean>(mActivity, true) {
                            @Override
                            public void onSubscribe(Disposable d) {
                                super.onSubscribe(d);
                            }

                            @Override
                            public void onNext(HeadAndFootBean headAndFootBean) {
                                super.onNext(headAndFootBean);
                                if (headAndFootBean.getCode() == 0) {
                                    if (headAndFootBean.getCode() == 0) {
                                        // Course path asks for the introduction by courseId with
                                        // -1 as the video id, mirroring the video-id branch above.
                                        requestIntroduce(activity, -1, activity.courseId);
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
        }

        // Comment tab: the adapter starts empty, and each successful load appends one page of
        // comments.
        if ("评论".equals(mParam1)) {
            //请求网络视频评论数据
            RecyclerView commentTopRv = view.findViewById(R.id.rv_comment_top);
            swipeRefreshLayout = view.findViewById(R.id.srl_comment_top);

            // Backing list for topAdapter; getCommentDatas adds to it and the refresh listener
            // clears it in place.
            List<CommentTopBean.DataBean> dataBeans = new ArrayList<>();
            topAdapter = new CommentVideoDetailAdapter(R.layout.item_comment_video_detail, dataBeans);
            commentTopRv.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
            commentTopRv.setAdapter(topAdapter);
            if (activity.getmVideoId() != null) {
                Api.getApiInstance().getService().getHeadAndFoot(activity.token, -1, Integer.parseInt(activity.getmVideoId())).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                        .subscribe(new BaseObserver<HeadAndFootBean>(mActivity, true) {
                            @Override
                            public void onSubscribe(Disposable d) {
                                super.onSubscribe(d);
                            }

                            @Override
                            public void onNext(HeadAndFootBean headAndFootBean) {
                                super.onNext(headAndFootBean);
                                if (headAndFootBean.getCode() == 0) {

                                    // The response's video id is turned into a String because
                                    // getCommentDatas parses it back into an int.
                                    getCommentDatas(activity, headAndFootBean.getData().getVideoId() + "");
                                    //刷新
                                    swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
                                    // The pull-to-refresh listener is attached only after a
                                    // successful getHeadAndFoot, so a pull before that has no
                                    // handler.
                                    swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                                        @Override
                                        public void onRefresh() {
                                            // Clearing before reloading keeps addData in
                                            // getCommentDatas from appending a second copy of the
                                            // same page.
                                            topAdapter.getData().clear();
                                            topAdapter.notifyDataSetChanged();
                                            getCommentDatas(activity, activity.getmVideoId());
                                        }
                                    });
                                    // getCommentDatas has only started its asynchronous request
                                    // here, so this check runs before its results arrive and the
                                    // empty view shows whenever the list has no items.
                                    if (topAdapter.getData() != null && topAdapter.getData().size() == 0) {
                                        topAdapter.setEmptyView(R.layout.empty_view_layout);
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
                Api.getApiInstance().getService().getHeadAndFoot(activity.token, activity.courseId, -1).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                        .subscribe(new BaseObserver<HeadAndFootBean>(mActivity, true) {
                            @Override
                            public void onSubscribe(Disposable d) {
                                super.onSubscribe(d);
                            }

                            @Override
                            public void onNext(HeadAndFootBean headAndFootBean) {
                                super.onNext(headAndFootBean);
                                if (headAndFootBean.getCode() == 0) {
                                    // Course path loads comments with the video id that the
                                    // response resolved from courseId.
                                    getCommentDatas(activity, headAndFootBean.getData().getVideoId() + "");
                                    //刷新
                                    swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
                                    swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                                        @Override
                                        public void onRefresh() {
                                            topAdapter.getData().clear();
                                            topAdapter.notifyDataSetChanged();
                                            // Refresh reuses the video id captured from this
                                            // response, so it works even though getmVideoId() is
                                            // null on this path.
                                            getCommentDatas(activity, headAndFootBean.getData().getVideoId() + "");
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
            }
            // Clicks reach this listener only for the child view ids registered by
            // addChildClickViewIds in getCommentDatas.
            topAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // position indexes the adapter's current data, the same list that refresh
                    // clears and reloads.
                    CommentTopBean.DataBean item = (CommentTopBean.DataBean) topAdapter.getData().get(position);
                    int commentId = item.getId();
                    Intent intent = null;
                    switch (view.getId()) {
                        case R.id.ll_child_comment_number:
                            intent = new Intent(mActivity, ChildCommentActivity.class);

                            intent.putExtra("token", activity.token);
                            // The child comment screen gets the video id parsed from
                            // getmVideoId(), plus the tapped comment's author, time, avatar, pin
                            // flag and text.
                            intent.putExtra("videoId", Integer.parseInt(activity.getmVideoId()));
                            intent.putExtra("commentId", commentId);
                            intent.putExtra("username", item.getUserNikName());
                            intent.putExtra("updateTime", item.getUpdateTime());
                            intent.putExtra("headUrl", item.getUserProfileUrl());
                            intent.putExtra("isTop", item.getIsToTop());
                            intent.putExtra("content", item.getCommentContent());

                            startActivity(intent);
                            break;
                        case R.id.rl_level1_comment:
                            intent = new Intent(mActivity, CommentActivity.class);
                            intent.putExtra("commentId", item.getId());
                            // CommentActivity gets the numeric video id when one exists, otherwise
                            // courseId under the same "videoId" key.
                            if (activity.getmVideoId() != null) {
                                intent.putExtra("videoId", Integer.parseInt(activity.getmVideoId()));
                            } else {
                                intent.putExtra("videoId", activity.courseId);
                            }
                            intent.putExtra("pageFrom", "videoDetail");
                            startActivity(intent);

                            break;
                        default:
                            break;
                    }
                }
            });

        }
    }


    /**
     * 获取视频列表的数据
     */
    private void requestVideoList(VideoDetailActivity activity, int videoId) {
        // Loads the list for the resolved video id, with the fixed arguments 100 and 1 after it.
        Api.getApiInstance().getService().getVideoDetailList(activity.token, videoId, 100, 1).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<CourseDetailListBean>(mActivity, true) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(CourseDetailListBean courseDetailListBean) {
                        super.onNext(courseDetailListBean);
                        if (courseDetailListBean.getCode() == 0) {
                            // addData appends, so each successful response adds to whatever the
                            // adapter already holds.
                            detailListAdapter.addData(courseDetailListBean.getData());

                            VideoDetailActivity videoDetailActivity = (VideoDetailActivity) getActivity();
                            // Scans every returned item and starts playback of each one whose id
                            // matches the requested video; for example videoId 42 at index 2 calls
                            // playVideo(42, its url, 2, full list, its viewPosition).
                            for (int i = 0; i < courseDetailListBean.getData().size(); i++) {
                                CourseDetailListBean.DataBean dataBean = courseDetailListBean.getData().get(i);
                                if (videoId == dataBean.getVideoId()) {
                                    videoDetailActivity.playVideo(courseDetailListBean.getData().get(i).getVideoId(), courseDetailListBean.getData().get(i).getVideoUrl(), i, courseDetailListBean.getData(), courseDetailListBean.getData().get(i).getViewPosition());
                                }
                            }


                            // Tapping an item plays it, passing the adapter's whole list and the
                            // tapped position so the host can tell where in the list playback is.
                            detailListAdapter.setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                                    CourseDetailListBean.DataBean dataBean = detailListAdapter.getData().get(position);
                                    String url = dataBean.getVideoUrl();
                                    videoDetailActivity.playVideo(dataBean.getVideoId(), url, position, (List<CourseDetailListBean.DataBean>) adapter.getData(), dataBean.getViewPosition());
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
    }

    //评论区

    /**
     * 获取评论数据
     *
     * @param activity
     * @param videoId
     */
    private void getCommentDatas(VideoDetailActivity activity, String videoId) {
        // The String id is parsed back to an int; the request uses fixed arguments 1 and 10 after
        // it.
        Api.getApiInstance().getService().getCommentList(activity.token, Integer.parseInt(videoId), 1, 10).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<CommentTopBean>(mActivity, true) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(CommentTopBean commentTopBean) {
                        super.onNext(commentTopBean);
                        if (commentTopBean.getCode() == 0) {
                            // Appends the page; the refresh listener clears the list beforehand so
                            // reloads don't stack copies.
                            topAdapter.addData(commentTopBean.getData());

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Stops the refresh spinner on failure as well as on completion, so a
                        // failed pull doesn't spin forever.
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }

                    }
                });
        // Registers the two clickable child views so the listener in initViewsWithContainer
        // receives their taps; it runs right after the request starts and repeats on every call.
        topAdapter.addChildClickViewIds(R.id.ll_child_comment_number, R.id.rl_level1_comment);
    }


    /**
     * 获取简介界面的数据
     *
     * @param activity
     * @param videoId
     * @param courseId
     */
    private void requestIntroduce(VideoDetailActivity activity, int videoId, int courseId) {
        // Exactly one of videoId and courseId carries a real value here; callers pass -1 for the
        // other.
        Api.getApiInstance().getService().getIntroduce(activity.token, videoId, courseId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<IntroduceBean>(activity, true) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(IntroduceBean introduceBean) {
                        super.onNext(introduceBean);
                        // The null check on getData guards every field access below; with any
                        // other code the views keep their layout defaults.
                        if (introduceBean.getCode() == 0 && introduceBean.getData() != null) {
                            titleTv.setText(introduceBean.getData().getCourseName());
                            GlideUtils.loadInternetImage(introduceBean.getData().getTutorProfile(), headIv);
                            userNameTv.setText(introduceBean.getData().getTutorName());
                            topContentTv.setText(introduceBean.getData().getTutorTitle());
                            contentTv.setText(introduceBean.getData().getCourseBrief());
                            String courseLabel = introduceBean.getData().getCourseLabel();
                            // Label "1" and "0" pick different images; any other value leaves the
                            // mark's current image in place.
                            if ("1".equals(courseLabel)) {
                                markIv.setImageResource(R.mipmap.fxk_icon);
                            }
                            if ("0".equals(courseLabel)) {
                                markIv.setImageResource(R.drawable.tag);
                            }

                            // The button's text is the follow state that the click listener below
                            // reads to decide which request to send.
                            if (introduceBean.getData().isConcern()) {
                                isConcerTv.setText("已关注");
                                isConcerTv.setBackground(getResources().getDrawable(R.drawable.shape_un_attention));
                            } else {
                                isConcerTv.setText("关注");
                                isConcerTv.setBackground(getResources().getDrawable(R.drawable.shape_attention));
                            }
                            isConcerTv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The toggle direction comes from the current label: "已关注"
                                    // sends false (unfollow), anything else sends true; once
                                    // concerTeacher succeeds it flips the label, so the next tap
                                    // reverses the action.
                                    if (isConcerTv.getText().equals("已关注")) {
                                        concerTeacher(introduceBean.getData().getTutorId(), false);
                                    } else {
                                        concerTeacher(introduceBean.getData().getTutorId(), true);
                                    }
                                }
                            });

                            swdtRl.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(mActivity, XMindActivity.class);
                                    // The map URL is read when tapped; a null value shows a short
                                    // toast instead of opening XMindActivity.
                                    String mindUrl = introduceBean.getData().getMindMap();
                                    intent.putExtra("mindUrl", mindUrl);
                                    if (introduceBean.getData().getMindMap() != null) {
                                        startActivity(intent);
                                    } else {
                                        Toast.makeText(activity, "暂无数据", Toast.LENGTH_SHORT).show();
                                    }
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
    }

    /**
     * false取消关注，true关注老师
     *
     * @param isConcer
     */
    private void concerTeacher(int teacherId, boolean isConcer) {

        // The first id is fixed at -1 and teacherId goes second, with the flag choosing follow
        // (true) or unfollow (false).
        Api.getApiInstance().getService().concern(activity.token, -1, teacherId, isConcer).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<ConcernBean>(mActivity, true) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(ConcernBean concernBean) {
                        super.onNext(concernBean);
                        // The label and background change only when the server returns code 0; on
                        // failure the old label stays, so another tap repeats the same request.
                        if (concernBean.getCode() == 0) {
                            if (isConcer) {
                                isConcerTv.setText("已关注");
                                isConcerTv.setBackground(getResources().getDrawable(R.drawable.shape_un_attention));
                            } else {
                                isConcerTv.setText("关注");
                                isConcerTv.setBackground(getResources().getDrawable(R.drawable.shape_attention));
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate so the bus stops holding this fragment once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    public void refreshComment() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
    }

}
