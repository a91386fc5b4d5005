/*
 * Shows a video's first-level comments in a bottom sheet, ten per page, with load-more paging.
 * onStart clears the lists, builds a new adapter over commentDatas and asks for page 1. Each
 * successful page appends rows, records them in moreData, and reinstalls the load-more, empty-view
 * and item-click settings. The load-more listener derives the next page number from moreData's
 * size and calls requestLeve1Comments again. Tapping an item's reply count opens
 * DouyinListFragment as a child sheet; tapping the comment or the reply bar opens CommentActivity.
 */
package com.talbedex.kunlun.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.activity.CommentActivity;
import com.talbedex.kunlun.adapter.CommentVideoDouyinDetailAdapter;
import com.talbedex.kunlun.base.BaseBottomSheetDialog;
import com.galrelor.api.Api;
import com.galrelor.base.BaseObserver;
import com.galrelor.bean.CommentTopBean;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class DouyinFragment extends BaseBottomSheetDialog {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    private String mParam1;
    private String mParam2;
    private int mParam3;
    /**
     * Rebuilt in each onStart over commentDatas.
     */
    private CommentVideoDouyinDetailAdapter commentVideoDetailAdapter;
    /**
     * Null until the first successful page; onComplete checks for that.
     */
    private BaseLoadMoreModule loadMoreModule = null;
    /**
     * Cached from getDialog in onStart; onNext looks up views through it.
     */
    private Dialog dialog;
    private RecyclerView recyclerView;
    /**
     * commentDatas backs the adapter; moreData collects every loaded row, and its size sets the
     * next page number.
     */
    List<CommentTopBean.DataBean> commentDatas = new ArrayList<>();
    List<CommentTopBean.DataBean> moreData = new ArrayList<>();

    public DouyinFragment() {
        // Required empty public constructor
    }

    /**
     * Delegates to the base show and returns its back-stack id.
     */
    @Override
    public int show(FragmentTransaction transaction, String tag) {
        return super.show(transaction, tag);
    }

    /**
     * Values are stored as arguments so they survive recreation; param2 must hold a decimal
     * integer, since it is parsed as the video id.
     */
    public static DouyinFragment newInstance(String param1, String param2, int param3) {
        DouyinFragment fragment = new DouyinFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);

        args.putInt(ARG_PARAM3, param3);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new BottomSheetDialog(getContext());
        return dialog;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getInt(ARG_PARAM3);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Both lists are cleared and the adapter is rebuilt on each onStart, so the sheet reloads
        // from page 1 whenever it starts again.
        dialog =  getDialog();
        commentDatas.clear();
        moreData.clear();
        recyclerView=dialog.findViewById(R.id.rv_douyin);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        commentVideoDetailAdapter = new CommentVideoDouyinDetailAdapter(R.layout.item_comment_video_detail, commentDatas);
        recyclerView.setAdapter(commentVideoDetailAdapter);
        requestLeve1Comments(1);
    }

    public void requestLeve1Comments(int index) {

        // Fetches page index, ten rows per page, for the video id parsed from mParam2; the call
        // runs on io and results arrive on the main thread.
        Api.getApiInstance().getService().getCommentList(mParam1, Integer.parseInt(mParam2), index, 10).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<CommentTopBean>(getContext(), true) {

                    @Override
                    public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {
                        super.onSubscribe(d);

                    }

                    @Override
                    public void onNext(@io.reactivex.rxjava3.annotations.NonNull CommentTopBean commentTopBean) {
                        super.onNext(commentTopBean);
                        int code = commentTopBean.getCode();

                        // On every successful page the title is set again and the reply bar gets a
                        // new listener. That listener opens CommentActivity with commentId 0,
                        // unlike the item paths, which pass a real comment id.
                        if (code == 0) {
                            ((TextView) dialog.findViewById(R.id.tv_total_content_douyin)).setText("全部评论");
                            dialog.findViewById(R.id.rl_go_comment).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getContext(), CommentActivity.class);
                                    intent.putExtra("commentId", 0);
                                    intent.putExtra("videoId", Integer.parseInt(mParam2));
                                    intent.putExtra("pageFrom", "videoDetail");
                                    startActivity(intent);
                                }
                            });



                            commentVideoDetailAdapter.addData(commentTopBean.getData());
                            //将评论数据，第二页再添加进adapter
                            moreData.addAll(commentTopBean.getData());
                            // The module is reconfigured after every page; the listener installed
                            // last replaces the one before it.
                            loadMoreModule = commentVideoDetailAdapter.getLoadMoreModule();
                            //添加加载模块
                            loadMoreModule.setEnableLoadMore(false);
                            loadMoreModule.setAutoLoadMore(true);
                            //当数据不填充RecyclerView时，仍然可以触发加载更多
                            loadMoreModule.setEnableLoadMoreIfNotFullPage(true);
                            //禁止点击重现加载
                            loadMoreModule.setEnableLoadMoreEndClick(false);
                            loadMoreModule.setOnLoadMoreListener(new OnLoadMoreListener() {
                                @Override
                                public void onLoadMore() {

                                    // The check uses the page that installed this listener: a full
                                    // page of 10 means more may follow, so the next page is
                                    // moreData.size()/10 + 1. For example, 20 rows loaded gives
                                    // 20/10 + 1 = 3. Fewer than 10 rows ends loading.
                                    if (commentTopBean.getData().size() >= 10) {
                                        int i = moreData.size();
                                        int i1 = i / 10;
                                        requestLeve1Comments(i1 + 1);
                                    } else {
                                        loadMoreModule.loadMoreEnd();
                                    }


                                }
                            });


                            // The empty view is set only when the adapter still has no rows after
                            // a successful page.
                            if (commentVideoDetailAdapter.getData().size() == 0) {
                                commentVideoDetailAdapter.setEmptyView(R.layout.empty_view_exam_layout);
                            }
                            //根据子评论数量设置绑定药医勾勒点击事件
                            commentVideoDetailAdapter.addChildClickViewIds(R.id.ll_child_comment_number, R.id.rl_level1_comment);
                            commentVideoDetailAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                                @Override
                                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {


                                    // The tapped row is read from the adapter's current data, so
                                    // position must index that list.
                                    CommentTopBean.DataBean dataBean = (CommentTopBean.DataBean) adapter.getData().get(position);
                                    int commentidParent = dataBean.getId();
                                    int childCommentNum = dataBean.getCommentSum();
                                    switch (view.getId()) {
                                        case R.id.ll_child_comment_number:
                                            // The reply sheet opens only when the comment has
                                            // replies; getChildFragmentManager makes it a child of
                                            // this sheet.
                                            if (childCommentNum > 0) {
                                                DouyinListFragment douyinListFragment = DouyinListFragment.newInstance(mParam1, mParam2, commentidParent, childCommentNum);
                                                douyinListFragment.show(getChildFragmentManager(), "");
                                            }

                                            break;
                                        case R.id.rl_level1_comment:
                                            // Tapping the comment row opens CommentActivity with
                                            // that comment's own id.
                                            Intent intent = new Intent(getContext(), CommentActivity.class);
                                            intent.putExtra("commentId", dataBean.getId());
                                            intent.putExtra("videoId", Integer.parseInt(mParam2));
                                            intent.putExtra("pageFrom", "videoDetail");
                                            startActivity(intent);
                                            break;
                                    }


                                }
                            });


                        }

                    }

                    // On error the load-more state is not completed; only onComplete does that.
                    @Override
                    public void onError(@io.reactivex.rxjava3.annotations.NonNull Throwable e) {
                        super.onError(e);


                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Null before the first successful page, in which case there is no
                        // load-more state to finish.
                        if (loadMoreModule != null)
                            loadMoreModule.loadMoreComplete();
                    }
                });


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.douyin_dialog_layout, container, false);

        // The close button is wired at inflation time; getDialog is read only when it is tapped.
        view.findViewById(R.id.iv_close_douyin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DouyinFragment.this.getDialog().dismiss();

            }
        });
        return view;
    }

    @Override
    protected int getHeight() {
        // Same height rule as the reply sheet: screen height in pixels minus 800, so a 2400 px
        // screen gives 1600 px.
        return getResources().getDisplayMetrics().heightPixels - 800;
    }
}
