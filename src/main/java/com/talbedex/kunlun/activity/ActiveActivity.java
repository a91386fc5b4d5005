/*
 * Lists articles in one of three categories chosen by the "type" extra ("0", "1" or "2").
 * initViews sets the title and adapter, then starts one request whose category number depends on
 * type. The three request branches are identical apart from that number: "0" sends 0, "1" sends 2
 * and "2" sends 1. When a response with code 0 arrives, its records are appended and an item-click
 * listener is installed. A tap opens the record's content in H5TwoActivity when the content starts
 * with "http".
 */
package com.talbedex.kunlun.activity;

import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.githang.statusbar.StatusBarCompat;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.adapter.TxhMoreAdapter;
import com.talbedex.kunlun.base.BaseActivity;
import com.galrelor.api.Api;
import com.galrelor.base.BaseObserver;
import com.galrelor.bean.TxhMoreBean;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;

//活动报道
public class ActiveActivity extends BaseActivity {

    /**
     * The only bound view; ActiveActivity_ViewBinding assigns it before initViews uses it.
     */
    @BindView(R.id.rv_txh_child)
    RecyclerView recyclerView;

    /**
     * One adapter shared by whichever request branch runs, so it only ever holds the records of
     * one category.
     */
    private TxhMoreAdapter txhMoreAdapter;

    @Override
    protected void initViews() {
        supportActionBar.getCustomView().setBackgroundColor(Color.parseColor("#ffffff"));
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white), true);//状态栏颜色
        // Read once; the same value chooses both the title and the request below.
        String type = getIntent().getStringExtra("type");
        backIv.setVisibility(View.VISIBLE);
        titleTv.setVisibility(View.VISIBLE);
        // Titles are set only for "0", "1" and "2"; any other string matches none of these checks
        // and none of the request branches, so the list stays empty.
        if ("0".equals(type)) {
            titleTv.setText("活动报道");
        }
        if ("1".equals(type)) {
            titleTv.setText("导师风采");
        }
        if ("2".equals(type)) {
            titleTv.setText("同学动态");
        }

        titleTv.setTextColor(Color.parseColor("#333333"));
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);

        // Starts empty; rows arrive only through addData in a successful response.
        ArrayList<TxhMoreBean.DataEntity.RecordsEntity> list = new ArrayList<>();
        txhMoreAdapter = new TxhMoreAdapter(R.layout.item_txh_more, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(txhMoreAdapter);
        if (type.equals("0")) {
            Api.getApiInstance()
                    .getService()
                    .getTxhDtChildList(Integer.parseInt("0"), 1, 10, 0)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                    .subscribe(new BaseObserver<TxhMoreBean>(mActivity, true) {
                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                        }

                        @Override
                        public void onNext(TxhMoreBean txhMoreBean) {
                            super.onNext(txhMoreBean);
                            // Only code 0 adds rows and installs the click listener, so before a
                            // successful response, or after a non-zero code, taps do nothing.
                            if (txhMoreBean.getCode() == 0) {
                                txhMoreAdapter.addData(txhMoreBean.getData().getRecords());
                                txhMoreAdapter.setOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                                        // position indexes this response's records, which matches
                                        // the adapter only because the adapter started empty and
                                        // receives this single response.
                                        String webUrl = txhMoreBean.getData().getRecords().get(position).getContent();
                                        Intent intent = new Intent(mActivity, H5TwoActivity.class);
                                        // Any content starting with "http", including "https", is
                                        // treated as a link; null or other content shows the
                                        // "暂无数据" toast instead of opening a page.
                                        if (webUrl != null && webUrl.startsWith("http")) {
                                            intent.putExtra("h5_url", webUrl);
                                            startActivity(intent);
                                        } else {
                                            Toast.makeText(mActivity, "暂无数据", Toast.LENGTH_SHORT).show();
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


        if (type.equals("1")) {
            Api.getApiInstance()
                    .getService()
                    .getTxhDtChildList(Integer.parseInt("2"), 1, 10, 0)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                    .subscribe(new BaseObserver<TxhMoreBean>(mActivity, true) {
                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                        }

                        @Override
                        public void onNext(TxhMoreBean txhMoreBean) {
                            super.onNext(txhMoreBean);
                            if (txhMoreBean.getCode() == 0) {
                                txhMoreAdapter.addData(txhMoreBean.getData().getRecords());
                                txhMoreAdapter.setOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                                        String webUrl = txhMoreBean.getData().getRecords().get(position).getContent();
                                        Intent intent = new Intent(mActivity, H5TwoActivity.class);
                                        if (webUrl != null && webUrl.startsWith("http")) {
                                            intent.putExtra("h5_url", webUrl);
                                            startActivity(intent);
                                        } else {
                                            Toast.makeText(mActivity, "暂无数据", Toast.LENGTH_SHORT).show();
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

        if (type.equals("2")) {
            Api.getApiInstance()
                    .getService()
                    .getTxhDtChildList(Integer.parseInt("1"), 1, 10, 0)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                    .subscribe(new BaseObserver<TxhMoreBean>(mActivity, true) {
                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                        }

                        @Override
                        public void onNext(TxhMoreBean txhMoreBean) {
                            super.onNext(txhMoreBean);
                            if (txhMoreBean.getCode() == 0) {
                                txhMoreAdapter.addData(txhMoreBean.getData().getRecords());
                                txhMoreAdapter.setOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                                        String webUrl = txhMoreBean.getData().getRecords().get(position).getContent();
                                        Intent intent = new Intent(mActivity, H5TwoActivity.class);
                                        if (webUrl != null && webUrl.startsWith("http")) {
                                            intent.putExtra("h5_url", webUrl);
                                            startActivity(intent);
                                        } else {
                                            Toast.makeText(mActivity, "暂无数据", Toast.LENGTH_SHORT).show();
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
                // Closing this activity returns to the previous screen; AutoDispose then ends any
                // request still running at ON_DESTROY.
                finish();
            }
        });
    }


    @Override
    protected int getLayoutId() {
        // Must contain rv_txh_child, the one id ActiveActivity_ViewBinding requires.
        return R.layout.activity_active;
    }
}
