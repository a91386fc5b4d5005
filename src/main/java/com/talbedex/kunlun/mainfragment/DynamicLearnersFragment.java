/*
 * Shows the groups of dynamics returned by one getTxHDt call, activity, classmate and tutor, as
 * rows of a vertical list in which each row holds a list of items. Each row has a "more" control
 * that opens ActiveActivity, and the list supports pull-to-refresh. initViews attaches an empty
 * adapter and starts the first request. requestTxhList copies each non-null group from its own
 * response bean type into the shared ItemBean type, adds the groups to totalDatas in that fixed
 * order, and then appends totalDatas to the adapter. The same totalDatas instance is passed to
 * every request and is cleared on refresh together with the adapter data.
 */
package com.talbedex.kunlun.mainfragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.activity.ActiveActivity;
import com.talbedex.kunlun.adapter.DynamicLearnersAdapter;
import com.talbedex.kunlun.base.BaseFragment;
import com.talbedex.kunlun.ui.OuterRecyclerView;
import com.galrelor.api.Api;
import com.galrelor.base.BaseObserver;
import com.galrelor.bean.TxhDtBean;
import com.galrelor.bean.TxhDtBuildBean;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class DynamicLearnersFragment extends BaseFragment {
    private static final String TAG="DynamicLearnersFragment";
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Filled from the arguments in onCreate; both stay null when no arguments were set.
     */
    private String mParam1;
    private String mParam2;

    @BindView(R.id.rv_dynamic_learners)
    OuterRecyclerView recyclerView;
    private DynamicLearnersAdapter adapter;

    @BindView(R.id.srfl_dynamic_learners)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The values travel in the Bundle so that they survive fragment recreation.
     */
    public static DynamicLearnersFragment newInstance(String param1, String param2) {
        DynamicLearnersFragment fragment = new DynamicLearnersFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected int getLayoutId(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_dynamic_learners;
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initViews() {
        // The one list of groups shared by the first request and by the refresh listener; each
        // response adds its groups to it.
        final List<List<TxhDtBuildBean.DataBean.ItemBean>> totalDatas = new ArrayList<>();
        // Backs the adapter; rows are added only through addData after a response.
        final List<List<TxhDtBuildBean.DataBean.ItemBean>> lists=new ArrayList<>();
        lists.clear();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        adapter = new DynamicLearnersAdapter(R.layout.item_dynamic_learners, lists);
        recyclerView.setAdapter(adapter);

        // Starts the first load; until it returns, the list has no rows.
        requestTxhList(totalDatas);

        // Registers the "more" view so that its taps reach the child click listener below.
        adapter.addChildClickViewIds(R.id.ll_more_dynamic);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter vh, View view, int i) {
                if (view.getId() == R.id.ll_more_dynamic) {
                    // Position i selects the type extra: row 0 sends "0", row 1 sends "2", and row
                    // 2 sends "1".
                    Intent intent=new Intent(mActivity, ActiveActivity.class);
                    // Rows are activity, classmate, tutor (as the adapter titles them); ActiveActivity
                    // reads "0" 活动报道, "1" 导师风采, "2" 同学动态.
                    intent.putExtra("type",new String[]{"0", "2", "1"}[i]);
                    startActivity(intent);
                }
            }
        });

        // The spinner uses the app's primary colour; it is stopped in onError or onComplete of the
        // request.
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The adapter rows and totalDatas are cleared together; because addData appends
                // the whole of totalDatas, any old groups left in it would appear again after the
                // refresh.
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                totalDatas.clear();
                requestTxhList(totalDatas);
            }
        });

    }

    /**
     * Fetches all groups in one call, turns each non-null group into a list of ItemBean, adds
     * those lists to totalDatas, and appends totalDatas to the adapter as rows.
     */
    private void requestTxhList(final List<List<TxhDtBuildBean.DataBean.ItemBean>> totalDatas){
        Api.getApiInstance().getService().getTxHDt(
                3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<TxhDtBean>(mActivity,true) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(TxhDtBean txhDtBean) {
                        super.onNext(txhDtBean);

                        // Only code 0 counts as success; any other code adds no rows and shows no
                        // empty view.
                        if(txhDtBean.getCode()== 0){

                                // A null group is skipped and gives no row, so the groups after it
                                // move up one position; a non-null empty group still gives a row
                                // with no items.
                                if(txhDtBean.getData().getActivity()!=null){
                                    // Each field of ActivityBean is copied one by one into
                                    // ItemBean, so that all three groups reach the adapter as the
                                    // same item type.
                                    final List<TxhDtBuildBean.DataBean.ItemBean> activityItemDatas=new ArrayList<>();

                                    for (int i=0;i<txhDtBean.getData().getActivity().size();i++){

                                        TxhDtBean.DataBean.ActivityBean activityBean=txhDtBean.getData().getActivity().get(i);

                                        TxhDtBuildBean.DataBean.ItemBean itemBean=new TxhDtBuildBean.DataBean.ItemBean();
                                        itemBean.setId(activityBean.getId());
                                        itemBean.setType(activityBean.getType());
                                        itemBean.setArticleClass(activityBean.getArticleClass());
                                        itemBean.setTitle(activityBean.getTitle());
                                        itemBean.setProfileUrl(activityBean.getProfileUrl());
                                        itemBean.setBreif(activityBean.getBreif());
                                        itemBean.setContent(activityBean.getContent());
                                        itemBean.setShareUrl(activityBean.getShareUrl());
                                        itemBean.setShareTitle(activityBean.getShareTitle());
                                        itemBean.setShareSubTitle(activityBean.getShareSubTitle());
                                        itemBean.setCreateTime(activityBean.getCreateTime());
                                        itemBean.setUpdateTime(activityBean.getUpdateTime());

                                        activityItemDatas.add(itemBean);
                                    }
                                    // Added even when it is empty, so the activity row is present
                                    // whenever the group itself is non-null.
                                    totalDatas.add(activityItemDatas);
                                }

                                // Handled after activity, so when both groups are present the
                                // classmate row comes second.
                                if(txhDtBean.getData().getClassmate()!=null){

                                    // The same field-by-field copy as for activity, this time from
                                    // ClassmateBean.
                                    List<TxhDtBuildBean.DataBean.ItemBean> classmateItemDatas=new ArrayList<>();

                                    for (int i=0;i<txhDtBean.getData().getClassmate().size();i++){
                                        TxhDtBean.DataBean.ClassmateBean classmateBean=txhDtBean.getData().getClassmate().get(i);

                                        TxhDtBuildBean.DataBean.ItemBean itemBean=new TxhDtBuildBean.DataBean.ItemBean();
                                        itemBean.setId(classmateBean.getId());
                                        itemBean.setType(classmateBean.getType());
                                        itemBean.setArticleClass(classmateBean.getArticleClass());
                                        itemBean.setTitle(classmateBean.getTitle());
                                        itemBean.setProfileUrl(classmateBean.getProfileUrl());
                                        itemBean.setBreif(classmateBean.getBreif());
                                        itemBean.setContent(classmateBean.getContent());
                                        itemBean.setShareUrl(classmateBean.getShareUrl());
                                        itemBean.setShareTitle(classmateBean.getShareTitle());
                                        itemBean.setShareSubTitle(classmateBean.getShareSubTitle());
                                        itemBean.setCreateTime(classmateBean.getCreateTime());
                                        itemBean.setUpdateTime(classmateBean.getUpdateTime());

                                        classmateItemDatas.add(itemBean);
                                    }
                                    totalDatas.add(classmateItemDatas);
                                }

                                // Handled last, so the tutor row follows the activity and
                                // classmate rows when those are present.
                                if(txhDtBean.getData().getTutor()!=null){

                                    // The same field-by-field copy, this time from TutorBean.
                                    List<TxhDtBuildBean.DataBean.ItemBean> tutorItemDatas=new ArrayList<>();

                                    for (int i=0;i<txhDtBean.getData().getTutor().size();i++){
                                        TxhDtBean.DataBean.TutorBean tutorBean=txhDtBean.getData().getTutor().get(i);

                                        TxhDtBuildBean.DataBean.ItemBean itemBean=new TxhDtBuildBean.DataBean.ItemBean();
                                        itemBean.setId(tutorBean.getId());
                                        itemBean.setType(tutorBean.getType());
                                        itemBean.setArticleClass(tutorBean.getArticleClass());
                                        itemBean.setTitle(tutorBean.getTitle());
                                        itemBean.setProfileUrl(tutorBean.getProfileUrl());
                                        itemBean.setBreif(tutorBean.getBreif());
                                        itemBean.setContent(tutorBean.getContent());
                                        itemBean.setShareUrl(tutorBean.getShareUrl());
                                        itemBean.setShareTitle(tutorBean.getShareTitle());
                                        itemBean.setShareSubTitle(tutorBean.getShareSubTitle());
                                        itemBean.setCreateTime(tutorBean.getCreateTime());
                                        itemBean.setUpdateTime(tutorBean.getUpdateTime());

                                        tutorItemDatas.add(itemBean);
                                    }
                                    totalDatas.add(tutorItemDatas);
                                }
                            // Appends all groups at once: with all three groups present the
                            // adapter gains three rows, activity at 0, classmate at 1 and tutor at
                            // 2.
                            adapter.addData(totalDatas);
                            // The empty view appears only when no group came back at all; groups
                            // with zero items still count as rows.
                            if(adapter.getData().size()==0){
                                adapter.setEmptyView(R.layout.empty_view_exam_layout);
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Stops the spinner on failure as well, or a failed refresh would leave it
                        // spinning.
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Ends the refresh indicator once the response has been handled.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }
}
