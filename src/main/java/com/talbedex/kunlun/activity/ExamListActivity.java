/*
 * Shows a list of exams for the type passed in the launching intent. Setup builds an adapter with
 * an empty list, then requests the exam list using the stored login token and appends the result
 * when the response code is 0. The request runs on an IO thread and delivers on the main thread.
 * It is disposed automatically at ON_DESTROY, so no result is delivered after the activity is
 * destroyed. The back icon finishes the activity.
 */
package com.talbedex.kunlun.activity;

import android.graphics.Color;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;

import com.githang.statusbar.StatusBarCompat;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.adapter.ExamListAdapter;
import com.talbedex.kunlun.base.BaseActivity;
import com.tencent.mmkv.MMKV;
import com.galrelor.api.Api;
import com.galrelor.base.BaseObserver;
import com.galrelor.bean.ExamListBean;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ExamListActivity extends BaseActivity {
    @BindView(R.id.rv_exam_list)
    RecyclerView recyclerView;
    private ExamListAdapter examListAdapter;

    /**
     * Exam category from the intent extra "type", or -1 when the extra is absent. The same value
     * goes to the adapter and to the request.
     */
    private int type;

    @Override
    protected void initViews() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white), true);
        supportActionBar.getCustomView().setBackgroundColor(Color.parseColor("#FFFFFF"));
        type = getIntent().getIntExtra("type", -1);
        backIv.setVisibility(View.VISIBLE);
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText("考试列表");
        titleTv.setTextColor(Color.parseColor("#000000"));
        // Token read from the multi-process "logininfo" store. The request below is sent whatever
        // value this returns.
        String token = MMKV.mmkvWithID("logininfo", MMKV.MULTI_PROCESS_MODE).decodeString("token");
        List<ExamListBean.DataBean> dataBeanList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        // Starts with an empty list so the RecyclerView has an adapter before the network reply
        // arrives. Data is appended later.
        examListAdapter = new ExamListAdapter(R.layout.item_exam_list, dataBeanList);
        examListAdapter.setType(type);
        recyclerView.setAdapter(examListAdapter);

        Api.getApiInstance().getService().getExamList(token, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<ExamListBean>(mActivity, true) {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(@NonNull ExamListBean examListBean) {
                        super.onNext(examListBean);
                        // Responses with a non-zero code leave the list unchanged, because this
                        // method adds nothing for them.
                        if (examListBean.getCode() == 0) {
                            examListAdapter.addData(examListBean.getData());
                            // Checked after appending. A reply with 0 items leaves the size at 0
                            // and shows the empty layout, while 3 items give a size of 3 and no
                            // empty view.
                            if (examListAdapter.getData().size() == 0) {
                                examListAdapter.setEmptyView(R.layout.empty_view_exam_layout);
                            }

                        }
                    }

                    // A failed request never reaches the empty-view check, so the list simply
                    // stays empty without the empty layout.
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

    @Override
    protected void initEvent() {
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the screen leads to ON_DESTROY, which disposes any request still
                // pending.
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exam_list;
    }
}
