/*
 * Shows two lists: people who follow the current user, loaded page by page, and a short list of
 * recommended users to follow. initViews styles the title bar and sends clearMessageCount. It then
 * builds both adapters with their click handlers and starts the first followers page and the
 * recommendation request. setListener wires pull-to-refresh, which wipes the followers list and
 * reloads page one. Every request runs on the io scheduler, delivers on the main thread and is
 * disposed at ON_DESTROY, so callbacks touch views only while the activity lives.
 */
package com.talbedex.kunlun.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.githang.statusbar.StatusBarCompat;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.adapter.AttentionMeAdapter;
import com.talbedex.kunlun.adapter.AttentionMeRecommendAdapter;
import com.talbedex.kunlun.base.BaseActivity;
import com.talbedex.kunlun.utils.JumpIntent;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.galrelor.api.Api;
import com.galrelor.base.BaseObserver;
import com.galrelor.bean.ClearMessageBean;
import com.galrelor.bean.ConcerUserBean;
import com.galrelor.bean.DisscussMessageBean;
import com.galrelor.bean.MessageRecommendBean;
import com.galrelor.utils.CommonUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AttentionMeActivity extends BaseActivity implements OnRefreshListener {
    @BindView(R.id.rv_attention_me)
    RecyclerView topRecyclerView;//顶部的：关注我的狼友
    @BindView(R.id.rv_recommend_for_me)
    RecyclerView bottomReyclerView;//底部推荐的：推荐关注
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;//刷新
    /**
     * Label above the recommendation list; getRecommendDatas makes it INVISIBLE, keeping its
     * space, when no recommendations come back.
     */
    @BindView(R.id.tv_tjgz_attention_me)
    TextView tjgzTv;

    /**
     * Page size sent with every followers request; a page that returns fewer records than this is
     * treated as the last one.
     */
    public static final int PAGE_SIZE = 10;
    /**
     * The same value goes to clearMessageCount and getMessageRelate, so the count cleared and the
     * records listed are requested with one type.
     */
    public static final int TYPE = 1;
    /**
     * Every followers record received since the last refresh, in arrival order. Its size divided
     * by PAGE_SIZE gives the number of pages already loaded, so it must be cleared together with
     * the adapter's data, as onRefresh does.
     */
    List<DisscussMessageBean.DataBean.RecordsBean> moreData = new ArrayList<>();
    /**
     * Adapter for the top list, assigned in initViews; request callbacks use it, so initViews must
     * run before any of them.
     */
    AttentionMeAdapter attentionMeAdapter;
    private AttentionMeRecommendAdapter meRecommendAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_attention_me;
    }


    @Override
    protected void initViews() {
        // The last argument true asks for dark status-bar icons so they stay visible on the white
        // bar.
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white), true);
        // supportActionBar, backIv, titleTv and token come from BaseActivity; the custom action
        // bar view gets the same white as the status bar.
        supportActionBar.getCustomView().setBackgroundColor(Color.parseColor("#ffffff"));
        backIv.setVisibility(View.VISIBLE);
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setTextColor(Color.parseColor("#000000"));
        titleTv.setText("关注我的人");
        titleTv.getPaint().setFakeBoldText(true);

        // Sent once per screen creation with TYPE; the response is handed only to BaseObserver and
        // this screen reads nothing from it.
        Api.getApiInstance().getService().clearMessageCount(token, TYPE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<ClearMessageBean>(mActivity,false) {
                    // Each callback only defers to BaseObserver.
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(ClearMessageBean clearMessageBean) {
                        super.onNext(clearMessageBean);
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

        //~~~~~~~~~~~~~~关注我的Adapter~~~~~~~~~~~~~~~~~~~
        List<DisscussMessageBean.DataBean.RecordsBean> list = new ArrayList<>();
        // Starts empty; rows arrive through addData in requestDiscussList.
        attentionMeAdapter = new AttentionMeAdapter(R.layout.item_attention_me, list);
        topRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        topRecyclerView.setAdapter(attentionMeAdapter);
        // Only taps on this view inside a row reach the child-click listener below; taps elsewhere
        // on the row reach the item-click listener.
        attentionMeAdapter.addChildClickViewIds(R.id.tv_recommend_message);
        attentionMeAdapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> {
            if (baseQuickAdapter.getData() == null) return;
            // Drops a position that no longer maps to a row, for example -1 or an index past a
            // list just emptied by onRefresh.
            if (position < 0 || position >= baseQuickAdapter.getData().size())return;
            DisscussMessageBean.DataBean.RecordsBean recordsBean = (DisscussMessageBean.DataBean.RecordsBean)
                    baseQuickAdapter.getData().get(position);
            if (recordsBean == null)return;
            if (view.getId() == R.id.tv_recommend_message) {
                // A concerned value of 1 means already followed; any other value counts as not
                // followed.
                boolean wzxl_isConcerned = false;
                if (recordsBean.getConcerned() == 1) {
                    wzxl_isConcerned = true;
                }
                boolean finalWzxl_isConcerned = wzxl_isConcerned;
                // Sends the opposite of the current state: a followed row (concerned 1) sends
                // false to unfollow, any other row sends true to follow.
                Api.getApiInstance().getService().concerUser(token, recordsBean.getUserId(), !wzxl_isConcerned)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                        .subscribe(new BaseObserver<ConcerUserBean>(mActivity,true) {
                            @Override
                            public void onSubscribe(Disposable d) {
                                super.onSubscribe(d);
                            }

                            @Override
                            public void onNext(ConcerUserBean concerUserBean) {
                                super.onNext(concerUserBean);
                                // Only code 0 changes the row; any other code leaves the button as
                                // it was.
                                if (concerUserBean.getCode() == 0) {
                                    if (concerUserBean.getMessage() != null) {
                                        Toast.makeText(mActivity, concerUserBean.getMessage() + "", Toast.LENGTH_SHORT).show();
                                    }
                                    // Flips the flag from the state captured before the request,
                                    // so 1 becomes 0 and 0 becomes 1, then redraws only that row
                                    // instead of reloading the list.
                                    if (finalWzxl_isConcerned) {//已经关注
                                        recordsBean.setConcerned(0);//设为未关注
                                    } else {
                                        recordsBean.setConcerned(1);
                                    }
                                    attentionMeAdapter.notifyItemChanged(position);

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


        // Tapping a row outside its follow button opens that user's detail screen.
        attentionMeAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            // CommonUtil.isClickable decides whether this tap goes through; when it returns false
            // the tap is dropped.
            if (!CommonUtil.isClickable()) {
                return;
            }
            DisscussMessageBean.DataBean.RecordsBean bean = (DisscussMessageBean.DataBean.RecordsBean) baseQuickAdapter.getData().get(position);
            Bundle bundle = new Bundle();
            // The detail screen receives the row's userId under the key studentId.
            bundle.putInt("studentId", bean.getUserId());
            JumpIntent.jump(mActivity, StudentDetailActivity.class, bundle);
        });
        //获取关注我的人的数据
        requestDiscussList(1);
        //~~~~~~~~~~~~~~~关注我的Adapter~~~~~~~~~~~~~~~~~~~~~~~~

//~~~~~~~~~~~~~~~~~~~~~~推荐关注的Adapter~~~~~~~~~~~~~~~~~~~~~~~
        List<MessageRecommendBean.DataBean> list1 = new ArrayList<>();
        meRecommendAdapter = new AttentionMeRecommendAdapter(R.layout.item_recommend_message, list1);
        bottomReyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        bottomReyclerView.setAdapter(meRecommendAdapter);
        // Recommendations load alongside the first followers page; either may finish first since
        // each list has its own adapter.
        getRecommendDatas();

        // Avatar and follow button are handled separately; other taps on the row fall to the
        // item-click listener.
        meRecommendAdapter.addChildClickViewIds(R.id.iv_item_recommend_message,
                R.id.tv_recommend_message);
        meRecommendAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {

            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
                MessageRecommendBean.DataBean messageRecommendBean = (MessageRecommendBean.DataBean) baseQuickAdapter.getData().get(i);
                switch (view.getId()) {
                    case R.id.iv_item_recommend_message:
                        // Opens the same detail screen as the item click, through a plain Intent
                        // with the same studentId key.
                        Intent intent = new Intent(mActivity, StudentDetailActivity.class);
                        intent.putExtra("studentId", messageRecommendBean.getRecommendUserId());
                        startActivity(intent);
                        break;
                    case R.id.tv_recommend_message:
                        // Always follows, never unfollows; on success concerStudent refetches the
                        // recommendations rather than editing this row.
                        concerStudent(messageRecommendBean.getRecommendUserId(), true);
                        break;
                }
            }
        });

        meRecommendAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            if (!CommonUtil.isClickable()) {
                return;
            }
            MessageRecommendBean.DataBean messageRecommendBean = (MessageRecommendBean.DataBean)
                    baseQuickAdapter.getData().get(position);
            Bundle bundle = new Bundle();
            bundle.putInt("studentId", messageRecommendBean.getRecommendUserId());
            JumpIntent.jump(mActivity, StudentDetailActivity.class, bundle);

        });
    }


    /**
     * Replaces the bottom list with the server's recommendations; the 3 is passed unchanged to
     * getMessageRecommendList.
     */
    private void getRecommendDatas() {
        Api.getApiInstance().getService().getMessageRecommendList(token, 3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<MessageRecommendBean>(mActivity,true) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MessageRecommendBean messageRecommendBean) {
                        super.onNext(messageRecommendBean);
                        if (messageRecommendBean.getCode() == 0) {
                            // Clearing before adding makes each call, including the reload after
                            // every follow, replace the list instead of appending duplicates.
                            meRecommendAdapter.getData().clear();
                            meRecommendAdapter.addData(messageRecommendBean.getData());
                            // Visibility is checked after the add, so the label matches the final
                            // row count.
                            if (meRecommendAdapter.getData().size() == 0) {
                                tjgzTv.setVisibility(View.INVISIBLE);
                            } else {
                                tjgzTv.setVisibility(View.VISIBLE);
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
     * Sends a follow (concern true) or unfollow for the given user id; on code 0 it shows the
     * server message, if any, and reloads the recommendations.
     */
    private void concerStudent(int id, boolean concern) {
        Api.getApiInstance().getService().concerUser(token, id, concern)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<ConcerUserBean>(mActivity,true) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(ConcerUserBean concerUserBean) {
                        super.onNext(concerUserBean);
                        if (concerUserBean.getCode() == 0) {
                            if (concerUserBean.getMessage() != null) {
                                Toast.makeText(mActivity, concerUserBean.getMessage() + "", Toast.LENGTH_SHORT).show();

                            }
                            getRecommendDatas();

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
     * Taken from the adapter on the first successful page and null until then, which is why
     * onComplete checks it.
     */
    private BaseLoadMoreModule loadMoreModule = null;

    /**
     * Fetches one 1-based followers page and appends it. Pages are never replaced, so page 1
     * should be requested only on an empty list: at start and after onRefresh clears it.
     */
    private void requestDiscussList(int pageNumber) {
        Api.getApiInstance().getService().getMessageRelate(token, pageNumber, PAGE_SIZE, TYPE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<DisscussMessageBean>(mActivity,true) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(DisscussMessageBean disscussMessageBean) {
                        super.onNext(disscussMessageBean);
                        if (disscussMessageBean.getCode() == 0) {
                            if (disscussMessageBean.getData() != null) {
                                // moreData and the adapter receive the same records, so the page
                                // number derived from moreData matches what is on screen.
                                moreData.addAll(disscussMessageBean.getData().getRecords());
                                attentionMeAdapter.addData(disscussMessageBean.getData().getRecords());
                                loadMoreModule = attentionMeAdapter.getLoadMoreModule();
                                // The module is reconfigured and its listener replaced on every
                                // successful page, so only the newest response decides whether
                                // another page is fetched.
                                loadMoreModule.setEnableLoadMore(false);
                                loadMoreModule.setAutoLoadMore(true);
                                loadMoreModule.setEnableLoadMoreIfNotFullPage(true);
                                loadMoreModule.setEnableLoadMoreEndClick(false);
                                loadMoreModule.setOnLoadMoreListener(new OnLoadMoreListener() {
                                    @Override
                                    public void onLoadMore() {
                                        // A full page means more may remain. With 20 records
                                        // loaded the next request is 20 / 10 + 1 = page 3, while a
                                        // page of 7 records ends loading instead.
                                        if (disscussMessageBean.getData().getRecords().size() >= PAGE_SIZE) {
                                            //请求下一页数据
                                            requestDiscussList(moreData.size() / PAGE_SIZE + 1);
                                        }else {
                                            loadMoreModule.loadMoreEnd();
                                        }
                                    }
                                });
                                // The empty view is set only when nothing at all has been loaded,
                                // checked after the add.
                                if (attentionMeAdapter.getData().size() == 0) {
                                    attentionMeAdapter.setEmptyView(R.layout.empty_view_exam_layout);
                                }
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
                        // Stops the load-more indicator once a request finishes; a null module
                        // means no page has been handled yet.
                        if (loadMoreModule != null) {
                            loadMoreModule.loadMoreComplete();
                        }
                    }
                });
    }


    @Override
    protected void initEvent() {
        // The back arrow closes the screen.
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void setListener() {
        refreshLayout.setEnableOverScrollBounce(true);
        refreshLayout.setEnableOverScrollDrag(true);
        // The layout's own load-more stays off; paging goes through the adapter's load-more module
        // instead.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        // This activity is the refresh listener, see onRefresh.
        refreshLayout.setOnRefreshListener(this);

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Clears moreData and the adapter together so the next page number restarts from zero
        // rows; notifyDataSetChanged is needed because clearing getData() directly sends the
        // adapter no change events.
        moreData.clear();
        attentionMeAdapter.getData().clear();
        attentionMeAdapter.notifyDataSetChanged();
        requestDiscussList(1);
        // Closes the refresh header after 500 ms whether or not the page-1 request has returned.
        refreshLayout.finishRefresh(500);
    }



}
