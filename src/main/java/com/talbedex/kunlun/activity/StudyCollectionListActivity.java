/*
 * Shows the user's study collection as a single, non-paged list. initViews reads the login token
 * from an MMKV store, builds the adapter, and requests page 1 of the collection list. The reply is
 * handled on the main thread, and the request is disposed with the activity lifecycle. Successful
 * rows are appended to the adapter, and an empty-collection view is shown when no rows arrive. The
 * back icon, wired in initEvent, closes the screen.
 */
package com.talbedex.kunlun.activity;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;

import com.githang.statusbar.StatusBarCompat;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.adapter.StudyOuterCollectionListAdapter;
import com.talbedex.kunlun.base.BaseActivity;
import com.tencent.mmkv.MMKV;
import com.galrelor.api.Api;
import com.galrelor.base.BaseObserver;
import com.galrelor.bean.CollectionListBean;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class StudyCollectionListActivity extends BaseActivity {
    @BindView(R.id.rl_study_collection_list)
    RecyclerView recyclerView;
    /**
     * Holds the token that initViews reads and passes with the list request.
     */
    private String token;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_study_collection_list;
    }

    @Override
    protected void initViews() {
        supportActionBar.getCustomView().setBackgroundColor(Color.parseColor("#ffffff"));
        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.white),true);
        // The token comes from the "logininfo" MMKV store opened in multi-process mode, so any
        // process of the app sees the same stored values.
        MMKV mmkv = MMKV.mmkvWithID("logininfo", MMKV.MULTI_PROCESS_MODE);
        token = mmkv.decodeString("token");
        backIv.setVisibility(View.VISIBLE);
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText("学习收藏");
        titleTv.setTextColor(Color.parseColor("#000000"));

        List<CollectionListBean.DataBean.RowsBean> rowsBeanList = new ArrayList<>();

        StudyOuterCollectionListAdapter studyOuterCollectionListAdapter = new StudyOuterCollectionListAdapter(R.layout.item_outer_study_list,rowsBeanList,mActivity);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity,RecyclerView.VERTICAL,false));
        recyclerView.setAdapter(studyOuterCollectionListAdapter);

        // Only page 1 is requested; this screen has no load-more or refresh, so anything the
        // server puts on later pages is not shown.
        Api.getApiInstance().getService().getCollectionList(token,1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<CollectionListBean>(mActivity,true) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(CollectionListBean collectionListBean) {
                        super.onNext(collectionListBean);
                        // Code 0 counts as success; rows from any other code are ignored and the
                        // list stays as it was.
                        if (collectionListBean.getCode()==0){
                            studyOuterCollectionListAdapter.addData(collectionListBean.getData().getRows());
                            // The empty view is set only after appending, when the adapter still
                            // holds no rows.
                            if (studyOuterCollectionListAdapter.getData().size()==0){
                                studyOuterCollectionListAdapter.setEmptyView(R.layout.empty_view_collection_layout);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are left to BaseObserver, and this screen adds no handling of
                        // its own.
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
                // Finishing the activity ends the lifecycle scope, which disposes a request that
                // is still pending.
                finish();
            }
        });
    }
}
