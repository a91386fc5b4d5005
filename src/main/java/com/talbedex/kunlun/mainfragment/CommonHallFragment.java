/*
 * Shows a paged, pull-to-refresh list of course records fetched for the int given as the
 * fragment's second argument, and opens VideoDetailThreeActivity with the tapped record's
 * courseId. initViews reads the login token from MMKV, attaches an empty adapter and requests page
 * 1 with a page size of 10. Each successful response appends its records to both the adapter and
 * moreData, then sets up load-more so that a full page triggers a request for the next page, which
 * is computed from the size of moreData. A refresh clears both lists and starts again from page 1.
 * Every request is tied to the fragment lifecycle through AutoDispose and stops the refresh
 * spinner when it ends.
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
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.activity.VideoDetailThreeActivity;
import com.talbedex.kunlun.adapter.HallRecyclerViewAdapter;
import com.talbedex.kunlun.base.BaseFragment;
import com.tencent.mmkv.MMKV;
import com.galrelor.api.Api;
import com.galrelor.base.BaseObserver;
import com.galrelor.bean.FlkclbBean;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CommonHallFragment extends BaseFragment {

    private static final String ARG_PARAM1="param1";
    private static final String ARG_PARAM2="param2";
    private String mParam1;
    /**
     * Sent as the second argument to getFlkclb on every request; it stays 0 if the fragment was
     * created without arguments.
     */
    private int mParam2;

    @BindView(R.id.rv_item_hall)
    RecyclerView recyclerView;
    private HallRecyclerViewAdapter hallAdapter;

    @BindView(R.id.item_hall_sprl)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Set when a follow-up page is requested and cleared on refresh.
     */
    private boolean isMore = false;

    /**
     * Stays null until the first successful page arrives, which is why onComplete checks it before
     * use.
     */
    private BaseLoadMoreModule loadMoreModule=null;

    /**
     * The values travel in the Bundle so that they survive fragment recreation; onCreate reads
     * them back.
     */
    public static CommonHallFragment newInstance(String p1,int p2){
        CommonHallFragment fragment = new CommonHallFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1,p1);
        args.putInt(ARG_PARAM2,p2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getInt(ARG_PARAM2);
        }
    }

    @Override
    protected int getLayoutId(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return R.layout.fragment_common_hall;
    }

    @Override
    protected void initEvent() {
    }

    /**
     * Holds every record received since the last refresh, and its size decides the next page: with
     * 20 records held, the next page is 20/10+1 = 3.
     */
    List<FlkclbBean.DataBean.RecordsBean> moreData=new ArrayList<>();

    @Override
    protected void initViews() {

        // 2 = MMKV multi-process mode
        MMKV mmkv=MMKV.mmkvWithID("logininfo", 2);
        // The token is read once here and captured by every later request, including refresh and
        // load-more, so a token stored after this point is not used.
        final String token = mmkv.decodeString("token");

        final List<FlkclbBean.DataBean.RecordsBean> flList = new ArrayList<>();
        // The adapter starts empty, and rows arrive only through addData in onNext.
        hallAdapter=new HallRecyclerViewAdapter(R.layout.item_hall_recyclerview,flList);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity,RecyclerView.VERTICAL,false));
        recyclerView.setAdapter(hallAdapter);

        requestListData(token,1,10);


        //先刷出第一次数据，然后再就刷新数据，加载更多
        hallAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
               // Reads the record from the adapter's own list, so position i matches the row the
               // user tapped.
               FlkclbBean.DataBean.RecordsBean recordsBean= (FlkclbBean.DataBean.RecordsBean) baseQuickAdapter.getData().get(i);

                Intent intent=new Intent(mActivity,VideoDetailThreeActivity.class);
                intent.putExtra("courseId",recordsBean.getCourseId());
                startActivity(intent);

            }
        });

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Both lists are cleared so that paging restarts at page 1; if moreData kept its
                // size, the next load-more would ask for a later page.
                moreData.clear();
                hallAdapter.getData().clear();
                hallAdapter.notifyDataSetChanged();
                isMore=false;

                requestListData(token,1,10);
            }
        });



    }

    private void requestListData(final String token, final int pageIndex, final int pageSize){

        // Runs the call on the io scheduler and delivers results on the main thread; disposal at
        // ON_DESTROY stops callbacks from touching the views of a destroyed fragment.
        Api.getApiInstance().getService().getFlkclb(
                token,mParam2,pageIndex,pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<FlkclbBean>(mActivity,false) {

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(final FlkclbBean flkclbBean) {
                        super.onNext(flkclbBean);
                        // Only code 0 counts as success; any other code adds no rows and leaves
                        // load-more unchanged.
                        if(flkclbBean.getCode()== 0){

                            // moreData and the adapter receive the same records, so their sizes
                            // stay equal from page to page.
                            moreData.addAll(flkclbBean.getData().getRecords());

                            //请求第一次刷出来的数据
                            hallAdapter.addData(flkclbBean.getData().getRecords());
                            // The module and its listener are set again after every successful
                            // page; the listener captures this response, so its page-size check
                            // always looks at the newest page.
                            loadMoreModule = hallAdapter.getLoadMoreModule();
                            loadMoreModule = hallAdapter.getLoadMoreModule();
                            loadMoreModule.setEnableLoadMore(false);
                            loadMoreModule.setAutoLoadMore(true);
                            loadMoreModule.setEnableLoadMoreIfNotFullPage(true);
                            loadMoreModule.setEnableLoadMoreEndClick(false);
                            loadMoreModule.setOnLoadMoreListener(new OnLoadMoreListener() {

                                @Override
                                public void onLoadMore() {
                                    //将数据加载进去
                                    if(flkclbBean.getData().getRecords().size()>=10){
                                        isMore=true;
                                        // A full page of 10 suggests more records remain: with 30
                                        // records held, this requests page 30/10+1 = 4.
                                        requestListData(token,moreData.size()/10+1,10);

                                    }else{
                                        // 返回不足一页，全部加载完数据
                                        loadMoreModule.loadMoreEnd();
                                    }

                                }
                            });
                            // The empty view appears only when the adapter holds no rows after
                            // this page, that is, when the first page returned no records.
                            if(hallAdapter.getData().size()==0){
                                hallAdapter.setEmptyView(R.layout.empty_view_exam_layout);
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
                        swipeRefreshLayout.setRefreshing(false);
                        // Still null when no successful page has arrived, for example when the
                        // first response had a non-zero code.
                        if (loadMoreModule != null) {
                           loadMoreModule.loadMoreComplete();
                        }
                    }
                });

    }



}
