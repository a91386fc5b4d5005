/*
 * Shows the user's welfare items as a paged list and lets them redeem or share an item.
 * getAllWelfareList fetches one page from the server: a pull-down refresh reloads page 1, and a
 * pull-up load-more asks for curPage + 1. curPage records the last page that loaded successfully.
 * A tap on an item's give button or on its row goes to giveAsOther, which decides by the item's
 * type and status what happens next. It either opens the payment screen, redeems the item through
 * exchangeWelfare, or opens a share sheet, and each successful server action reloads page 1.
 */
package com.talbedex.kunlun.activity;

import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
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
import com.githang.statusbar.StatusBarCompat;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.adapter.RegisterWelfareListAdapter;
import com.talbedex.kunlun.base.BaseActivity;
import com.talbedex.kunlun.fragment.BottomShareFragment;
import com.talbedex.kunlun.fragment.GiveAsDetailDialogFragment;
import com.talbedex.kunlun.listener.BaseListener;
import com.talbedex.kunlun.listener.DialogCallback;
import com.talbedex.kunlun.utils.ToastHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.galrelor.api.Api;
import com.galrelor.base.BaseObserver;
import com.galrelor.base.MyObserver;
import com.galrelor.bean.ExchangeWelfareBean;
import com.galrelor.bean.HttpRespond;
import com.galrelor.bean.WelfareBean;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;

public class RegisterWelfareListActivity extends BaseActivity implements OnRefreshLoadMoreListener {
    @BindView(R.id.rv_register_welfare)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private RegisterWelfareListAdapter adapter;
    /**
     * List passed to the adapter when it is created in initViews. It is cleared first, so rows
     * from an earlier initViews call do not show.
     */
    ArrayList<WelfareBean.Welfare> listDatas = new ArrayList<>();
    /**
     * Number of the last page that loaded with code 0. It starts at 1, and onLoadMore asks for the
     * page after it.
     */
    private int curPage = 1;


    @Override
    protected void initViews() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white), true);
        supportActionBar.getCustomView().setBackgroundColor(Color.parseColor("#ffffff"));
        backIv.setVisibility(View.VISIBLE);
        titleTv.setText("福利");
        titleTv.setTextColor(Color.parseColor("#333333"));
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        refreshLayout.setEnableOverScrollBounce(true);//是否启用越界回弹
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setEnableLoadMore(true);
        // Auto load-more is off, so the next page is fetched only when the user actually pulls up
        // at the end of the list.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshLoadMoreListener(this);

        listDatas.clear();
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        adapter = new RegisterWelfareListAdapter(R.layout.item_welfare_list, listDatas);
        recyclerView.setAdapter(adapter);
        // First load of page 1. The request runs asynchronously and its result arrives through the
        // observer in getAllWelfareList.
        getAllWelfareList(1);
        if (adapter != null) {
            // Both ids must be registered here, or onItemChildClick never fires for taps on those
            // views.
            adapter.addChildClickViewIds(R.id.rl_zszt_welfare, R.id.rlRoot);
            adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                    // The lambda's adapter parameter hides the field. The clicked item is read
                    // from the adapter's data at the tapped position.
                    WelfareBean.Welfare bean = (WelfareBean.Welfare) adapter.getData().get(position);
                    switch (view.getId()) {
                        case R.id.rl_zszt_welfare:
                            // The give button passes isShare = true only when welfareGoodType is
                            // 1. Every other good type takes the non-share path.
                            giveAsOther(bean, bean.getWelfareGoodType() == 1);
                            break;
                        case R.id.rlRoot:
                            // A tap on the row does something only for welfareGoodType 1. For any
                            // other type, this tap falls through to break and nothing happens.
                            if (bean.getWelfareGoodType() == 1) {
                                // The detail dialog gets the item's id and status. Confirming it
                                // with OnSure re-enters giveAsOther in share mode.
                                GiveAsDetailDialogFragment dialogFragment = GiveAsDetailDialogFragment.newInstance(bean.getId(), bean.getStatus());
                                dialogFragment.setListener(new BaseListener() {
                                    @Override
                                    public void callback(DialogCallback callback) {
                                        if (callback == DialogCallback.OnSure) {
                                            giveAsOther(bean, true);
                                        }
                                    }
                                });
                                dialogFragment.show(getSupportFragmentManager(), "detailDialogFragment");
                            }
                            break;
                    }

                }
            });

        }

    }

    /**
     * item点击操作
     */
    private void giveAsOther(WelfareBean.Welfare bean, boolean isShare) {
        // Type 0 is the voucher path. Status 2 counts as expired in both branches and only shows a
        // toast. Example: type 0, status 1, welfare 2 opens PayMainActivity. Type 0, status 1,
        // welfare 1 calls exchangeWelfare instead.
        if (bean.getType() == 0) {//兑换券
            if (bean.getStatus() != 2) {//不是过期状态
                if (bean.getWelfare() == 2) {
                    Intent intent = new Intent(this, PayMainActivity.class);
                    intent.putExtra("mCommodityId", bean.getCommodityId());
                    startActivity(intent);
                    // The list screen finishes after the payment screen starts, so going back from
                    // payment does not return here.
                    finish();
                } else {
                    Api.getApiInstance().getService().exchangeWelfare(token, bean.getWelfareCode())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this.getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                            .subscribe(new BaseObserver<ExchangeWelfareBean>(mActivity, true) {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    super.onSubscribe(d);
                                }

                                @Override
                                public void onNext(ExchangeWelfareBean bean) {
                                    super.onNext(bean);
                                    // Code 0 means the redemption succeeded, and page 1 is
                                    // reloaded so the item's new status shows. Any other code
                                    // shows the server message, but only when one is present.
                                    if (bean.getCode() == 0) {
                                        //刷新界面
                                        getAllWelfareList(1);
                                    } else {
                                        if (bean.getMessage() != null) {
                                            Toast.makeText(RegisterWelfareListActivity.this, "" + bean.getMessage(), Toast.LENGTH_SHORT).show();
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

            } else {
                Toast.makeText(this, "福利已过期无法使用", Toast.LENGTH_SHORT).show();
            }

        } else {
            // Non-voucher items. In share mode, only status 0 opens a share sheet with a confirm
            // listener, and any other non-expired status does nothing. Outside share mode, the
            // sheet opens without a listener, so no status update is ever sent.
            if (bean.getStatus() != 2) {//不是过期状态
                if (isShare) {
                    if (bean.getStatus() == 0) {//未发送在发送
                        BottomShareFragment fragment = BottomShareFragment.newInstance(bean.getShareTitle(), bean.getShareSubtitle(), bean.getWelfareUrl());
                        fragment.setListener(new BaseListener() {
                            @Override
                            public void callback(DialogCallback callback) {
                                if (callback == DialogCallback.OnSure) {
                                    // After the user confirms the share, the item is marked as
                                    // sent on the server using its welfare code. The list reloads
                                    // only when the response code is 0, and failures are ignored.
                                    Api.getApiInstance().execute(Api.getApi().updateSendWelfareStatus(token, bean.getWelfareCode()), new MyObserver<HttpRespond>() {
                                        @Override
                                        protected void onSuccess(HttpRespond respond) {
                                            if (respond.code == 0) {
                                                //刷新界面
                                                getAllWelfareList(1);
                                            }
                                        }

                                        @Override
                                        protected void onFail(Throwable e) {

                                        }
                                    });
                                }
                            }
                        });
                        fragment.show(getSupportFragmentManager(), "");
                    }

                } else {
                    BottomShareFragment fragment = BottomShareFragment.newInstance(bean.getShareTitle(), bean.getShareSubtitle(), bean.getWelfareUrl());
                    fragment.show(getSupportFragmentManager(), "");
                }
            } else {
                Toast.makeText(this, "福利已过期无法使用", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Loads one page and merges it into the adapter. On code 0, curPage is set to page even if
     * data is null. Page 1 clears the existing rows before it appends, and later pages only
     * append. Example: pageSum 3 and page 3 calls finishLoadMoreWithNoMoreData, while page 2 calls
     * setNoMoreData(false), which lets load-more work again after a refresh.
     */
    private void getAllWelfareList(int page) {
        Api.getApiInstance().execute(Api.getApi().getAllWelfareList(token, page), AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY),
                new MyObserver<HttpRespond<WelfareBean>>() {
                    @Override
                    protected void onSuccess(HttpRespond<WelfareBean> respond) {
                        if (respond.code == 0) {
                            // This is also called for refresh responses. It ends any pending
                            // load-more animation with success.
                            refreshLayout.finishLoadMore(true);
                            curPage = page;
                            if (respond.data != null) {
                                if (page == 1) {
                                    adapter.getData().clear();
                                }
                                adapter.addData(respond.data.getWelfares());
                                if (page >= respond.data.getPageSum()) {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                } else {
                                    refreshLayout.setNoMoreData(false);
                                }
                            }
                        } else {
                            // On a non-zero code, curPage is left unchanged, so the next pull-up
                            // asks for the same page again. The toast shows the server message or
                            // a fixed fallback.
                            refreshLayout.finishLoadMore(false);
                            ToastHelper.show(respond.message == null ? "数据异常，请稍后再试！" : respond.message);
                        }

                        // The empty view is set after every response. The adapter shows it only
                        // while its data list is empty.
                        adapter.setEmptyView(R.layout.empty_view_exam_layout);
                    }

                    @Override
                    protected void onFail(Throwable e) {
                        // A network or parse failure also leaves curPage unchanged and still
                        // installs the empty view.
                        refreshLayout.finishLoadMore(false);
                        adapter.setEmptyView(R.layout.empty_view_exam_layout);
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_welfare_list;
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
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Asks for the page after the last one that succeeded. Example: after pages 1 and 2
        // loaded, this requests page 3.
        getAllWelfareList(curPage + 1);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getAllWelfareList(1);
        // The refresh header is closed after 500 ms no matter how the page-1 request ends.
        refreshLayout.finishRefresh(500);
    }
}
