/*
 * Shows the user's account entries in a pull-to-refresh list. initViews sets up the title and an
 * empty adapter, then calls requestDatas; each swipe clears the adapter and calls requestDatas
 * again. requestDatas fetches with the token from the base class on an IO thread, delivers on the
 * main thread and appends the entries. It stops the refresh indicator on error or completion.
 * AutoDispose ends the subscription when the activity reaches ON_DESTROY.
 */
package com.talbedex.kunlun.activity;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;

import com.githang.statusbar.StatusBarCompat;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.adapter.AccountDetailAdapter;
import com.talbedex.kunlun.base.BaseActivity;
import com.galrelor.api.Api;
import com.galrelor.base.BaseObserver;
import com.galrelor.bean.AccountListBean;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;

public class AccountListActivity extends BaseActivity {
    @BindView(R.id.srv_account_list)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.rv_account_list)
    RecyclerView recyclerView;
    /**
     * Created once in initViews; every response appends to its list, so a reload has to clear it
     * first.
     */
    private AccountDetailAdapter accountDetailAdapter;

    @Override
    protected void initViews() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white), true);//状态栏颜色
        supportActionBar.getCustomView().setBackgroundColor(Color.parseColor("#FFFFFF"));
        backIv.setVisibility(View.VISIBLE);
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText("账户明细");
        titleTv.setTextColor(Color.parseColor("#000000"));
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        // The list starts empty; rows appear only through addData when a response arrives.
        ArrayList<AccountListBean.DataDTO> list = new ArrayList<>();
        accountDetailAdapter = new AccountDetailAdapter(R.layout.item_account_adapter, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(accountDetailAdapter);
        // The first load runs here directly, before the swipe listener is attached, so opening the
        // screen fills the list without a pull.
        requestDatas();
        //刷新
        //刷新颜色
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        //刷新事件
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //清空适配器数据
                if (accountDetailAdapter != null) {
                    // Clearing before re-requesting prevents duplicates: without it, a refresh
                    // that returns 5 entries on top of 5 already shown would show 10 rows.
                    accountDetailAdapter.getData().clear();
                    accountDetailAdapter.notifyDataSetChanged();
                }
                //重新请求
                requestDatas();
            }
        });
    }

    /**
     * Fetches the account list once and appends it to accountDetailAdapter; it never clears the
     * adapter itself, so callers that reload must clear it first.
     */
    private void requestDatas() {
        Api.getApiInstance()
                .getService()
                .getAccountList(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<AccountListBean>(mActivity, false) {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                    }

                    @Override
                    public void onNext(AccountListBean accountListBean) {
                        super.onNext(accountListBean);
                        // Only code 0 is handled here; any other code adds no rows and shows no
                        // empty view.
                        if (accountListBean.getCode() == 0) {
                            if (accountListBean.getData() != null) {
                                // A non-empty list is appended, an empty list switches to the
                                // empty-state layout, and null data changes nothing.
                                if (accountListBean.getData().size() > 0) {
                                    accountDetailAdapter.addData(accountListBean.getData());
                                } else {
                                    //请求成功，但是没有数据，添加空数据提示
                                    accountDetailAdapter.setEmptyView(R.layout.empty_view_exam_layout);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The null check covers the field being cleared by
                        // AccountListActivity_ViewBinding.unbind before this callback runs.
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Both completion and error stop the spinner, so a pull always ends its
                        // indicator whatever the request's outcome.
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                });
    }

    @Override
    protected void initEvent() {
        backIv.setOnClickListener(new View.OnClickListener() {
            /**
             * Called when a view has been clicked.
             *
             * @param v The view that was clicked.
             */
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Only delegates to the base class; the request is ended by AutoDispose, not here.
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        // Must contain rv_account_list and srv_account_list, the two ids
        // AccountListActivity_ViewBinding requires.
        return R.layout.activity_account_list;
    }
}
