/*
 * Shows the user's earnings: an invite count, a total amount and a list of earnings entries loaded
 * from Api's getProfitInfo call using the token field from the base class. initViews sets up the
 * title bar and an empty list, then fetches once. A pull to refresh empties the list and fetches
 * again. getProfitList fills the two text views, appends the entries or shows an empty view, and
 * stops the refresh spinner when the request finishes or fails.
 */
package com.talbedex.kunlun.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;

import com.githang.statusbar.StatusBarCompat;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.adapter.ProfitAdapter;
import com.talbedex.kunlun.base.BaseActivity;
import com.galrelor.api.Api;
import com.galrelor.base.BaseObserver;
import com.galrelor.bean.ProfitBean;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ProfitActivity extends BaseActivity {
    @BindView(R.id.rv_profit)
    RecyclerView recyclerView;
    private ProfitAdapter profitAdapter;
    @BindView(R.id.srv_profit)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_invite_number)
    TextView inviteNumberTv;
    @BindView(R.id.tv_discount_profit)
    TextView totalDiscountTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_profit;
    }

    @Override
    protected void initViews() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white), true);
        supportActionBar.getCustomView().setBackgroundColor(Color.parseColor("#FFFFFF"));
        backIv.setVisibility(View.VISIBLE);
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText("我的收益");
        titleTv.setTextColor(Color.parseColor("#000000"));
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);

        // The adapter starts on an empty list, and getProfitList appends to it rather than
        // replacing it. That is why refresh clears the data first; without the clear, entries
        // would be duplicated.
        List<ProfitBean.DataDTO.BenifitInfoDTO> data = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        profitAdapter = new ProfitAdapter(R.layout.item_profit, data);
        recyclerView.setAdapter(profitAdapter);
        getProfitList();

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing and notifying before the fetch leaves the list blank while the request
                // runs.
                profitAdapter.getData().clear();
                profitAdapter.notifyDataSetChanged();
                getProfitList();
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void getProfitList() {
        // Runs on the IO scheduler, delivers on the main thread, and is disposed on ON_DESTROY.
        Api.getApiInstance().getService().getProfitInfo(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<ProfitBean>(mActivity, false) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(ProfitBean profitBean) {
                        super.onNext(profitBean);
                        // For a non-zero code or null data nothing is updated, and both text views
                        // keep their previous values.
                        if (profitBean.getCode() == 0) {
                            if (profitBean.getData() != null) {
                                inviteNumberTv.setText("" + profitBean.getData().getInviteSum());
                                // A null total is shown as 0. The invite count above is
                                // concatenated onto an empty string to turn it into text.
                                totalDiscountTv.setText(profitBean.getData().getTotalBenifit() == null ? "0" : profitBean.getData().getTotalBenifit());
                                if (profitBean.getData().getBenifitInfo() != null) {
                                    // Only a non-empty list is appended. An empty list switches to
                                    // the empty-view layout, and a null list leaves the adapter
                                    // untouched.
                                    if (profitBean.getData().getBenifitInfo().size() > 0) {
                                        profitAdapter.addData(profitBean.getData().getBenifitInfo());
                                    } else {
                                        profitAdapter.setEmptyView(R.layout.empty_view_exam_layout);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // The spinner is stopped in both onError and onComplete, because a stream
                        // ends with exactly one of them. The null check skips the call if the
                        // bound field has already been cleared.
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
}
