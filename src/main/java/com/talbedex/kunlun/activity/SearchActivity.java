/*
 * Search screen. It reads the login token from the MMKV "logininfo" store and requests hot words
 * and recent study records with it. It shows past searches kept in a local database. A typed
 * keyword, a hot-word tap and a history tap each store the term with dbInsert and then open
 * SearchResultActivity with the term in the "searchParmars" extra. Clearing history deletes every
 * stored row and rebuilds the history list through initHistoryData.
 */
package com.talbedex.kunlun.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import com.talbedex.kunlun.adapter.HistorySearchAdapter;
import com.talbedex.kunlun.adapter.HotSearchAdapter;
import com.talbedex.kunlun.adapter.RecentStudyAdapter;
import com.talbedex.kunlun.base.BaseActivity;
import com.talbedex.kunlun.room.LocalSearchBean;
import com.talbedex.kunlun.room.SearchContentDb;
import com.library.flowlayout.FlowLayoutManager;
import com.library.flowlayout.SpaceItemDecoration;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mmkv.MMKV;
import com.galrelor.api.Api;
import com.galrelor.base.AppGlobals;
import com.galrelor.base.BaseObserver;
import com.galrelor.bean.HotWordBean;
import com.galrelor.utils.DpUtils;
import com.galrelor.utils.SoftInputUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

//搜索页面
public class SearchActivity extends BaseActivity {
    @BindView(R.id.rv_hot)
    RecyclerView hotRecyclerview;
    @BindView(R.id.rv_history_search)
    RecyclerView historyRecyclerview;//历史
    @BindView(R.id.et_hot_search)
    EditText searchEt;
    @BindView(R.id.tv_back_search)
    TextView gobackTv;
    @BindView(R.id.ll_clear_search)
    LinearLayout clearLL;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_zjxx)
    RecyclerView zjxxRecyclerView;//最近学习
    @BindView(R.id.ll_local_records)
    LinearLayout localRecordsLL;
    /**
     * Read from MMKV in initViews. MMKV returns null when no token has been stored.
     */
    private String token;
    private HotSearchAdapter adapter;

    /**
     * Backing list handed to the hot-word adapter. It is cleared before the adapter is built.
     */
    private List<HotWordBean.DataDTO.HotWordsDTO> hotWordDatas = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }


    @Override
    protected void initViews() {
        // Multi-process mode lets this store be shared with other processes of the app that open
        // the same id.
        MMKV kv = MMKV.mmkvWithID("logininfo", MMKV.MULTI_PROCESS_MODE);
        token = kv.decodeString("token");
        supportActionBar.hide();
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white), true);
        FlowLayoutManager manager = new FlowLayoutManager();
        // Puts 8 dp of spacing, converted to pixels, between hot-word chips laid out by the flow
        // manager.
        hotRecyclerview.addItemDecoration(new SpaceItemDecoration(DpUtils.dip2px(this, 8)));
        hotRecyclerview.setLayoutManager(manager);
        hotWordDatas.clear();
        adapter = new HotSearchAdapter(R.layout.item_hot_search, hotWordDatas);
        hotRecyclerview.setAdapter(adapter);
        // Both pull gestures are turned off, so dragging this layout never starts a refresh or a
        // load-more.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);

        // Hot words and recent records come from a single request. Results are handled on the main
        // thread, and the subscription is disposed at ON_DESTROY.
        Api.getApiInstance().getService().requestSearch(token).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(SearchActivity.this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<HotWordBean>(mActivity, true) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(HotWordBean bean) {
                        super.onNext(bean);
                        if (SearchActivity.this == null) return;
                        if (bean.getCode() == 0) {
                            if (bean.getData() != null) {
                                if (bean.getData().getHotWords() != null) {
                                    // Hot words are appended to the adapter's existing data, not
                                    // replacing it.
                                    adapter.addData(bean.getData().getHotWords());
                                }
                                if (bean.getData().getRecords() != null) {
                                    // The recent-study list gets its adapter and layout manager
                                    // only when records are present. Otherwise that RecyclerView
                                    // stays without an adapter.
                                    RecentStudyAdapter adapter1 = new RecentStudyAdapter(R.layout.item_credit_history, bean.getData().getRecords());
                                    zjxxRecyclerView.setHasFixedSize(true);
                                    zjxxRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
                                    zjxxRecyclerView.setAdapter(adapter1);

                                    adapter1.setOnItemClickListener(new OnItemClickListener() {
                                        @Override
                                        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                                            // A tap on a record opens VideoDetailThreeActivity for
                                            // that record's course id.
                                            HotWordBean.DataDTO.RecordsDTO dto = (HotWordBean.DataDTO.RecordsDTO) adapter.getData().get(position);
                                            Intent intent = new Intent(mActivity, VideoDetailThreeActivity.class);
                                            intent.putExtra("courseId", dto.getCourseId());
                                            startActivity(intent);
                                        }
                                    });
                                }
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
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                HotWordBean.DataDTO.HotWordsDTO item = (HotWordBean.DataDTO.HotWordsDTO) adapter.getData().get(position);
                String hotWord = item.getHotWord();
                // The hot word is saved to local history before the results screen opens.
                dbInsert(hotWord);
                Intent intent = new Intent(mActivity, SearchResultActivity.class);
                intent.putExtra("searchParmars", hotWord);
                startActivity(intent);
            }
        });

        initHistoryData();
    }

    /**
     * Returns distinct search terms. Rows are keyed by content in a LinkedHashMap, so repeated
     * terms collapse and keep the position of their first occurrence. Example: stored rows "a",
     * "b", "a" give ["a", "b"]. The stored id is overwritten by later duplicates and is never
     * read. The query runs on the calling thread.
     */
    public List<String> queryDb() {
        Map<String, Integer> tempMap = new LinkedHashMap<>();//map过滤掉重复的内容
        tempMap.clear();
        SearchContentDb searchContentDb = SearchContentDb.getInstance(mActivity);
        List<LocalSearchBean> beans = searchContentDb.getLocalSearchDao().getAllContents();
        for (int i = 0; i < beans.size(); i++) {
            LocalSearchBean info = beans.get(i);
            tempMap.put(info.getSearchContent(), info.getId());
        }
        List<String> tempList = new ArrayList<>();
        tempList.clear();
        for (Map.Entry<String, Integer> infoEntry : tempMap.entrySet()) {
            tempList.add(infoEntry.getKey());
        }
        return tempList;
    }

    /**
     * 往本地数据库插入数据
     */
    public void dbInsert(String searchContent) {
        // Only the content is set. Every call adds a new row, even for a term already stored, and
        // queryDb removes the duplicates when reading.
        LocalSearchBean localSearchBean = new LocalSearchBean();
        localSearchBean.setSearchContent(searchContent);
        SearchContentDb searchContentDb = SearchContentDb.getInstance(mActivity);
        searchContentDb.getLocalSearchDao().insert(localSearchBean);
    }

    /**
     * Builds the history section from the database. The section is visible only when at least one
     * distinct term exists. This runs at startup and again after history is cleared.
     */
    private void initHistoryData() {
        FlowLayoutManager manager = new FlowLayoutManager();
        historyRecyclerview.addItemDecoration(new SpaceItemDecoration(DpUtils.dip2px(this, 10)));
        historyRecyclerview.setLayoutManager(manager);

        HistorySearchAdapter adapter = new HistorySearchAdapter(R.layout.item_history_search, queryDb());
        if (queryDb().size() > 0) {
            localRecordsLL.setVisibility(View.VISIBLE);
        } else {
            localRecordsLL.setVisibility(View.GONE);
        }
        historyRecyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // History items are plain strings. A tapped term is stored again and then
                // searched.
                String item = (String) adapter.getData().get(position);
                dbInsert(item);
                Intent intent = new Intent(mActivity, SearchResultActivity.class);
                intent.putExtra("searchParmars", item);
                startActivity(intent);
            }
        });
    }


    @Override
    protected void initEvent() {
        //自动弹出键盘
        searchEt.setFocusable(true);
        searchEt.setFocusableInTouchMode(true);
        searchEt.requestFocus();
        // The keyboard is shown in a posted task, so it runs after the current message, once the
        // field has focus.
        searchEt.post(new Runnable() {
            @Override
            public void run() {
                SoftInputUtil.showSoftInput(SearchActivity.this, searchEt);
            }
        });
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is handled. An empty keyword shows a toast and
                // consumes the event. Other actions return false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = v.getText().toString();
                    if (keyword.isEmpty()) {
                        Toast.makeText(mActivity, "请输入您要搜索的内容", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                    Intent intent = new Intent(mActivity, SearchResultActivity.class);
                    intent.putExtra("searchParmars", keyword);
                    // The keyword is stored before the results screen starts. The keyboard is then
                    // hidden through the application context.
                    dbInsert(keyword);
                    startActivity(intent);
                    SoftInputUtil.hideSoftInput(AppGlobals.getApplication(), v);
                    return true;
                }
                return false;
            }
        });
        gobackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        clearLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchContentDb searchContentDb = SearchContentDb.getInstance(mActivity);
                searchContentDb.getLocalSearchDao().deleteAll();
                // After every row is deleted, the history list is rebuilt, so the local records
                // section is hidden.
                initHistoryData();
            }
        });
    }


}
