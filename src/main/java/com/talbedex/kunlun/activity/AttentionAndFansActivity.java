/*
 * Shows a paged list of people returned by getFansAttentions for the type, userId and tutorId
 * extras. From each row the user can open a profile or follow and unfollow. requestDatas fetches
 * pages of 10 and appends each page both to the adapter and to moreData, and the size of moreData
 * sets the next page number. Pull-to-refresh and every successful follow or unfollow clear both
 * lists and reload page 1, so a row's followed state is always taken from the server. All network
 * calls use the token field and are disposed at ON_DESTROY.
 */
package com.talbedex.kunlun.activity;

import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.githang.statusbar.StatusBarCompat;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.adapter.AttentionFansAdapter;
import com.talbedex.kunlun.base.BaseActivity;
import com.galrelor.api.Api;
import com.galrelor.base.BaseObserver;
import com.galrelor.bean.AttentionFansBean;
import com.galrelor.bean.ConcerUserBean;
import com.galrelor.bean.ConcernBean;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AttentionAndFansActivity extends BaseActivity {
    /**
     * Every row fetched since the last reset, kept next to the adapter's own list. Its size, not
     * the adapter's, decides which page to request next.
     */
    List<AttentionFansBean.DataBean>moreData=new ArrayList<>();
    /**
     * Listing type sent straight to the server; it is -1 when the extra is missing.
     */
    private int type;
    private AttentionFansAdapter adapter;
    @BindView(R.id.srl_attention_fans)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv_attention_fans)
    RecyclerView recyclerView;
    /**
     * Stays null until the first successful page, which is why onComplete checks it before use.
     */
    private BaseLoadMoreModule loadMoreModule =null;
    private boolean isMore =false;
    private int personUserId;
    /**
     * Sent with every page request; it is -1 when the extra is missing.
     */
    private int turtorId;

    @Override
    protected void initViews() {
        String title=getIntent().getStringExtra("title");
        type=getIntent().getIntExtra("type",-1);
        personUserId = getIntent().getIntExtra("userId",-1);//用户id
        turtorId = getIntent().getIntExtra("tutorId",-1);//导师id

        // Title bar and status bar are both white, with dark status icons, to match the dark
        // #333333 title text.
        supportActionBar.getCustomView().setBackgroundColor(getResources().getColor(R.color.white));
        StatusBarCompat.setStatusBarColor(AttentionAndFansActivity.this,getResources().getColor(R.color.white),true);

        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText(title);
        titleTv.getPaint().setFakeBoldText(true);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);

        titleTv.setTextColor(Color.parseColor("#333333"));
        backIv.setVisibility(View.VISIBLE);
       // The adapter starts empty; rows arrive later from requestDatas.
       List<AttentionFansBean.DataBean>list=new ArrayList<>();

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity,RecyclerView.VERTICAL,false));
        adapter=new AttentionFansAdapter(R.layout.item_fans_attentions,list);
        recyclerView.setAdapter(adapter);
        // The listeners below are attached in this same main-thread pass, before any response can
        // be delivered.
        requestDatas(type,personUserId,1);

        // Only these two child ids fire onItemChildClick. A tap elsewhere on the row goes to the
        // item click listener.
        adapter.addChildClickViewIds(R.id.tv_gz_fans,R.id.iv_head_fans);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if(adapter.getData()!=null){
                    // Ignores a position outside the current data, for example -1 or a position
                    // from before a refresh emptied the list.
                    if(position>=0&&position<adapter.getData().size()){
                        AttentionFansBean.DataBean dataTemp= (AttentionFansBean.DataBean) adapter.getData().get(position);
                        int userId=dataTemp.getId();
                        int tutorId=dataTemp.getTutorId();
                        int  isConcerned=dataTemp.getIsConcerned();

                        switch (view.getId()){
                            case R.id.iv_head_fans:
                                // A positive tutorId marks a tutor, so the tutor page opens keyed
                                // by tutorId. A value of 0 or less opens the student page keyed by
                                // the row's id.
                                if(tutorId>0){
                                    Intent intent=new Intent(mActivity,TeacherDetailActivity.class);
                                    intent.putExtra("tutorId",tutorId);
                                    startActivity(intent);
                                }else{
                                    Intent intent=new Intent(mActivity,StudentDetailActivity.class);
                                    intent.putExtra("studentId",userId);
                                    startActivity(intent);
                                }

                                break;
                            case R.id.tv_gz_fans:
                                if(tutorId>0){
                                    // isConcerned 1 or 2 counts as already followed, so false is
                                    // sent to unfollow. Any other value, such as 0, sends true to
                                    // follow. Tutors and students use different endpoints.
                                    if(isConcerned==2||isConcerned==1){
                                        concerTeacher(tutorId,false);
                                    }else{
                                        concerTeacher(tutorId,true);
                                    }
                                }else{
                                    if(isConcerned==2||isConcerned==1){
                                        concerStudent(userId,false);
                                    }else{
                                        concerStudent(userId,true);
                                    }
                                }

                                break;
                        }

                    }
                }

            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Same routing as the avatar tap, based on whether tutorId is positive.
                AttentionFansBean.DataBean dataTemp= (AttentionFansBean.DataBean) adapter.getData().get(position);
                int userId=dataTemp.getId();
                int tutorId=dataTemp.getTutorId();
                if(tutorId>0){
                    Intent intent=new Intent(mActivity,TeacherDetailActivity.class);
                    intent.putExtra("tutorId",tutorId);
                    startActivity(intent);
                }else{
                    Intent intent=new Intent(mActivity,StudentDetailActivity.class);
                    intent.putExtra("studentId",userId);
                    startActivity(intent);
                }

            }
        });


        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // moreData is cleared along with the adapter so the page counter in onLoadMore
                // starts again from 0. The spinner is stopped later, in onComplete or onError.
                moreData.clear();
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                isMore =false;
                requestDatas(type,personUserId,1);
            }
        });

    }
    /**
     * Follows (isChecked true) or unfollows a non-tutor user. On code 0 it rebuilds the list from
     * page 1 so the button shows the server's new state; any later pages that were loaded are not
     * fetched again.
     */
    private void concerStudent(int userId,boolean  isChecked) {
        Api.getApiInstance().getService().concerUser(token, userId, isChecked)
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
                            moreData.clear();
                            adapter.getData().clear();
                            adapter.notifyDataSetChanged();
                            isMore =false;
                            requestDatas(type,personUserId,1);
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
     * Fetches one page of 10 and appends it without clearing first. A caller that wants a fresh
     * list must clear moreData and the adapter before calling, as refresh and both follow
     * callbacks do. userId comes in as a parameter, while turtorId and token come from fields.
     */
    private void requestDatas(int  type,int userId,int page) {
        Api.getApiInstance().getService()
                .getFansAttentions(token, page, 10, userId, turtorId, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<AttentionFansBean>(mActivity,false) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(AttentionFansBean attentionFansBean) {
                        super.onNext(attentionFansBean);
                        if(AttentionAndFansActivity.this==null){
                            return;
                        }
                        if(attentionFansBean.getCode()==0){
                            // Rows go into both lists so that moreData.size() stays equal to the
                            // number of rows loaded.
                            moreData.addAll(attentionFansBean.getData());
                            adapter.addData(attentionFansBean.getData());
                            // A new load-more listener is set after every page, so the one in
                            // effect always holds the most recent response.
                            loadMoreModule = adapter.getLoadMoreModule();
                            loadMoreModule.setEnableLoadMore(false);
                            loadMoreModule.setAutoLoadMore(true);
                            loadMoreModule.setEnableLoadMoreIfNotFullPage(true);
                            loadMoreModule.setEnableLoadMoreEndClick(false);
                            loadMoreModule.setOnLoadMoreListener(new OnLoadMoreListener() {
                                @Override
                                public void onLoadMore() {
                                    // A full page of 10 means more rows may exist. For example,
                                    // with 20 rows loaded, pageNum is 20/10 = 2 and page 3 is
                                    // requested. A shorter page ends load-more.
                                    if(attentionFansBean.getData().size()>=10){
                                        isMore=true;
                                        int pageNum = moreData.size() / 10;
                                        requestDatas(type,userId,pageNum+1);
                                    }else{
                                        loadMoreModule.loadMoreEnd();
                                    }
                                }
                            });

                            // The empty view is shown only when no rows are loaded after this
                            // page, for example when page 1 came back empty.
                            if(adapter.getData().size()==0){
                                adapter.setEmptyView(R.layout.empty_view_exam_layout);
                            }
                        }
                    }

                    // On failure the refresh spinner stops and the rows already shown stay in
                    // place.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if(swipeRefreshLayout!=null){
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }

                    // When the page call finishes, this ends both the pull spinner and the
                    // load-more footer, whatever the response code was. The null check covers the
                    // case where no page has succeeded yet.
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        if(swipeRefreshLayout!=null){
                            swipeRefreshLayout.setRefreshing(false);
                            if(loadMoreModule !=null){
                                loadMoreModule.loadMoreComplete();
                            }
                        }
                    }
                });
    }
    /**
     * Same reset-and-reload on code 0 as concerStudent, but it goes through the tutor endpoint,
     * keyed by tutorId with -1 as the second argument.
     */
    private void concerTeacher(int tutorId, boolean checked) {
        Api.getApiInstance().getService()
                .concern(token,-1,tutorId, checked)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<ConcernBean>(mActivity,true) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(ConcernBean concernBean) {
                        super.onNext(concernBean);
                        if(concernBean.getCode()==0){
                            moreData.clear();
                            adapter.getData().clear();
                            adapter.notifyDataSetChanged();
                            isMore =false;
                            requestDatas(type,personUserId,1);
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
     * The back icon, made visible in initViews, closes the screen.
     */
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
        return R.layout.activity_attention_and_fans;
    }
}
