package com.talbedex.kunlun.activity;

import android.graphics.Color;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.githang.statusbar.StatusBarCompat;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.adapter.DiscussMessageAdapter;
import com.talbedex.kunlun.base.BaseActivity;
import com.tencent.mmkv.MMKV;
import com.galrelor.api.Api;
import com.galrelor.base.BaseObserver;
import com.galrelor.bean.ClearMessageBean;
import com.galrelor.bean.DisscussMessageBean;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists comment messages page by page, starting at page 1 with PAGE_SIZE records per page.
 * Pull-to-refresh reloads from page 1.
 */
public class DiscussMessageActivity extends BaseActivity {
    @BindView(R.id.rv_discuss_message)
    RecyclerView recyclerView;
    @BindView(R.id.srl_discuss_message)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Passed to both the clear-count and the list requests, so both act on the same message type.
     */
    public static final int TYPE = 0;
    public static final int PAGE_SIZE = 10;

    private DiscussMessageAdapter discussMessageAdapter;

    private String token;
    /**
     * Every record received so far. Its size drives the next page number, so it must be cleared
     * whenever the list restarts.
     */
    List<DisscussMessageBean.DataBean.RecordsBean> moreData = new ArrayList<>();
    private BaseLoadMoreModule loadMoreModule = null;

    @Override
    protected void initViews() {
        // MMKV returns null when no token was stored; the value is sent as is.
        token = MMKV.mmkvWithID("logininfo", MMKV.MULTI_PROCESS_MODE).decodeString("token");

        // Clears the unread count for this type when the screen opens; the response is not used
        // here. Bound to ON_DESTROY, so it is disposed with the activity.
        Api.getApiInstance().getService().clearMessageCount(token, TYPE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<ClearMessageBean>(mActivity, false) {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(@NonNull ClearMessageBean clearMessageBean) {
                        super.onNext(clearMessageBean);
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

        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white), true);
        supportActionBar.getCustomView().setBackgroundColor(Color.parseColor("#ffffff"));
        backIv.setVisibility(View.VISIBLE);
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setTextColor(Color.parseColor("#000000"));
        titleTv.setText("评论");
        titleTv.getPaint().setFakeBoldText(true);

        List<DisscussMessageBean.DataBean.RecordsBean> recordsBeanList = new ArrayList<>();
        discussMessageAdapter = new DiscussMessageAdapter(R.layout.item_discuss_message, recordsBeanList);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(discussMessageAdapter);

        requestDiscussList(1);

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Both lists are emptied before page 1 is fetched again. Otherwise the next-page
                // arithmetic would count stale records and page 1 would be appended twice.
                moreData.clear();
                discussMessageAdapter.getData().clear();
                discussMessageAdapter.notifyDataSetChanged();
                requestDiscussList(1);
            }
        });

    }

    /**
     * startFullgold is the 1-based page number sent to the service.
     */
    private void requestDiscussList(int startFullgold) {
        Api.getApiInstance().getService().getMessageRelate(token, startFullgold, PAGE_SIZE, TYPE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(DiscussMessageActivity.this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<DisscussMessageBean>(mActivity, true) {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(@NonNull DisscussMessageBean disscussMessageBean) {
                        super.onNext(disscussMessageBean);
                        // A non-zero code or a missing data block leaves the list unchanged.
                        if (disscussMessageBean.getCode() == 0 && disscussMessageBean.getData() != null) {
                            moreData.addAll(disscussMessageBean.getData().getRecords());
                            discussMessageAdapter.addData(disscussMessageBean.getData().getRecords());
                            // The module is configured again on every successful page, and the
                            // listener is replaced each time.
                            loadMoreModule = discussMessageAdapter.getLoadMoreModule();
                            loadMoreModule.setEnableLoadMore(false);
                            loadMoreModule.setAutoLoadMore(true);
                            loadMoreModule.setEnableLoadMoreIfNotFullPage(true);
                            loadMoreModule.setEnableLoadMoreEndClick(false);
                            loadMoreModule.setOnLoadMoreListener(new OnLoadMoreListener() {
                                @Override
                                public void onLoadMore() {
                                    // Only a full page suggests more data; a short page ends
                                    // loading. For the next page, 20 records held with PAGE_SIZE
                                    // 10 gives 20 / 10 + 1 = 3.
                                    if (disscussMessageBean.getData().getRecords().size() >= PAGE_SIZE) {
                                        requestDiscussList((moreData.size() / PAGE_SIZE + 1));
                                    } else {
                                        loadMoreModule.loadMoreEnd();
                                    }
                                }
                            });
                            // The empty view appears only when nothing has been loaded after this
                            // response.
                            if (discussMessageAdapter.getData().size() == 0) {
                                discussMessageAdapter.setEmptyView(R.layout.empty_view_exam_layout);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // A failed request ends with onError instead of onComplete, so both stop
                        // the refresh spinner.
                        super.onError(e);
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        swipeRefreshLayout.setRefreshing(false);
                        // Null until the first successful response sets it.
                        if (loadMoreModule != null) {
                            loadMoreModule.loadMoreComplete();
                        }
                    }
                });
    }

    @Override
    protected void initEvent() {
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_discuss_message;
    }
}
