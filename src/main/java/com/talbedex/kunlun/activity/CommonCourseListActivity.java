/*
 * Shows a paged list of further courses, either for a tutor or for a course depending on the
 * launching intent, and opens a video or a registration screen when a row is tapped. initViews
 * reads the intent extras and the stored token, builds the adapter, wires row clicks and
 * pull-to-refresh, and requests the first page. Each request posts a JSON body with an id, a
 * 1-based page number and PAGE_SIZE. It appends the returned records both to a running list and to
 * the adapter, then installs a new load-more listener that works out the next page number from
 * that running list's size. Refreshing clears both lists and starts again at page 1.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.githang.statusbar.StatusBarCompat;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.adapter.CommonCourseListAdapter;
import com.talbedex.kunlun.base.BaseActivity;
import com.tencent.mmkv.MMKV;
import com.galrelor.api.Api;
import com.galrelor.base.BaseObserver;
import com.galrelor.bean.CommonMoreCourseListBean;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonCourseListActivity extends BaseActivity {
    @BindView(R.id.rv_common_course_list)
    RecyclerView recyclerViewListCommon;
    @BindView(R.id.srl_common_course_list)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Records asked for per page. It is also the threshold for whether another page may exist, and
     * the divisor that turns the accumulated count into the next page number.
     */
    private static final int PAGE_SIZE = 10;
    private CommonCourseListAdapter outerAdapter;
    List<CommonMoreCourseListBean.DataBean.RecordsBean> recyclerDatas = new ArrayList<>();
    private boolean isMore = false;
    /**
     * Set once from the "isTurtor" extra; for the whole life of the screen, including refresh and
     * load-more, it picks the tutor endpoint and moreTeacherData over the course endpoint and
     * moreData.
     */
    private boolean isTurtor;

    /**
     * Tutor or course id from the "id" extra, -1 when the extra is absent; it is sent unchanged
     * with every page request.
     */
    private int id;
    /**
     * Running total of course records received since the last refresh. Its size divided by
     * PAGE_SIZE is the number of pages already loaded, so refresh must clear it or the next page
     * number would count stale records.
     */
    List<CommonMoreCourseListBean.DataBean.RecordsBean> moreData = new ArrayList<>();
    /**
     * The same running total for tutor mode; in any one screen only one of the two lists grows.
     */
    List<CommonMoreCourseListBean.DataBean.RecordsBean> moreTeacherData = new ArrayList<>();

    private String token;
    /**
     * Null until the first successful response, which is why onComplete checks it before
     * completing the load-more state.
     */
    private BaseLoadMoreModule loadMoreModule = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_course_list;
    }


    @Override
    protected void initViews() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        isTurtor = intent.getBooleanExtra("isTurtor", false);
        id = intent.getIntExtra("id", -1);


        supportActionBar.getCustomView().setBackgroundColor(getResources().getColor(R.color.white));
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white), true);

        titleTv.setVisibility(View.VISIBLE);

        // Tutor mode builds the heading from the passed title; course mode uses a fixed heading
        // and ignores the title extra.
        if (isTurtor) {
            titleTv.setText(title + "导师的更多内容");
        } else {
            titleTv.setText("学习本课程更多内容");
        }
        titleTv.getPaint().setFakeBoldText(true);

        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        titleTv.setTextColor(Color.parseColor("#333333"));
        backIv.setVisibility(View.VISIBLE);

        // Login token from the multi-process "logininfo" MMKV store, sent with every page request.
        token = MMKV.mmkvWithID("logininfo", MMKV.MULTI_PROCESS_MODE)
                .decodeString("token");

        recyclerDatas.clear();
        recyclerViewListCommon.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        outerAdapter = new CommonCourseListAdapter(R.layout.item_common_course_list, recyclerDatas);
        recyclerViewListCommon.setAdapter(outerAdapter);

        outerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The membership flags read below live on the adapter and are replaced by each
                // successful page response.
                CommonMoreCourseListBean.DataBean.RecordsBean bean = (CommonMoreCourseListBean.DataBean.RecordsBean) adapter.getData().get(position);

                int registerDialogStatus = 0;

                // Commodity type 1 is gated on the trainee flag and any other type on the
                // small-vip flag. A record with a non-zero type sends a user without that flag to
                // registration. For example, commodityType 1 with isTrainee 0 and type 2 gives
                // status 1, while type 0 or isTrainee 1 leaves it at 0.
                switch (bean.getCommodityType()) {
                    case 1:
                        if (!(outerAdapter.getIsTrainee() == 1)) {
                            if (bean.getType() == 0) {

                            } else {
                                registerDialogStatus = 1;
                            }
                        }
                        break;

                    default:
                        if (!(outerAdapter.getIsSmallvip() == 1)) {
                            if (bean.getType() == 0) {

                            } else {
                                registerDialogStatus = 1;
                            }
                        }
                        break;

                }

                // Status 1 opens registration with the commodity id. Status 0 and any unmatched
                // value open the video detail screen, with the video id passed as a string.
                switch (registerDialogStatus) {
                    case 1:
                        Intent intent1 = new Intent(mActivity, RegisterStudentStatusActivity.class);
                        intent1.putExtra("commodityId", bean.getCommodityId());
                        mActivity.startActivity(intent1);
                        break;

                    case 0:
                    default:
                        Intent intent = new Intent(mActivity, VideoDetailThreeActivity.class);
                        intent.putExtra("videoId", String.valueOf(bean.getVideoId()));
                        mActivity.startActivity(intent);
                        break;

                    case 100:

                        break;
                }


            }
        });

        // Loads page 1 for the chosen mode; later pages arrive only through the load-more listener
        // installed on each response.
        if (isTurtor) {
            requestCommonTeacher(id, 1);
        } else if (!isTurtor) {
            requestCommonCourse(id, 1);
        }

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        // Refresh empties the running list and the adapter before asking for page 1 again, so rows
        // are not duplicated and the next load-more asks for page 2.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (isTurtor) {
                    moreTeacherData.clear();
                    outerAdapter.getData().clear();
                    outerAdapter.notifyDataSetChanged();
                    isMore = false;
                    requestCommonTeacher(id, 1);
                } else {
                    moreData.clear();
                    outerAdapter.getData().clear();
                    outerAdapter.notifyDataSetChanged();
                    isMore = false;
                    requestCommonCourse(id, 1);
                }
            }
        });
    }

    /**
     * Requests one page of a tutor's records, with pageSum 1-based. On code 0 the records are
     * appended to moreTeacherData and to the adapter, the adapter's membership flags are replaced,
     * and a new load-more listener is bound to this response. The subscription is disposed at
     * ON_DESTROY.
     */
    private void requestCommonTeacher(int id, int pageSum) {
        JSONObject jsonObject = new JSONObject();
        // A JSONException from put is only logged, and the request still goes out with whatever
        // keys were added.
        try {
            jsonObject.put("tutorId", id);
            jsonObject.put("pageSum", pageSum);
            jsonObject.put("size", PAGE_SIZE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(jsonObject.toString(), null);

        Api.getApiInstance().getService().getMoreCommonTeacherCourseList(token, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<CommonMoreCourseListBean>(mActivity, true) {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(@NonNull CommonMoreCourseListBean commonMoreCourseListBean) {
                        // observeOn delivers this on the main thread, which the adapter and view
                        // updates below rely on.
                        super.onNext(commonMoreCourseListBean);
                        if (commonMoreCourseListBean.getCode() == 0) {
                            // Appended before the listener is installed, so the page count it
                            // derives includes this page.
                            moreTeacherData.addAll(commonMoreCourseListBean.getData().getRecords());

                            outerAdapter.setIsSmallvip(commonMoreCourseListBean.getIsSmallvip());
                            outerAdapter.setIsTrainee(commonMoreCourseListBean.getIsTrainee());

                            outerAdapter.addData(commonMoreCourseListBean.getData().getRecords());

                            // Reconfigured and given a new listener on every successful page, so
                            // the listener always refers to the latest response.
                            loadMoreModule = outerAdapter.getLoadMoreModule();
                            loadMoreModule.setEnableLoadMore(false);
                            loadMoreModule.setAutoLoadMore(true);
                            loadMoreModule.setEnableLoadMoreIfNotFullPage(true);
                            loadMoreModule.setEnableLoadMoreEndClick(false);

                            loadMoreModule.setOnLoadMoreListener(new OnLoadMoreListener() {
                                @Override
                                public void onLoadMore() {
                                    // A full page means more may remain. With 20 records
                                    // accumulated, the next request is page 20/10+1 = 3. A short
                                    // page, such as 7 records, ends loading instead.
                                    if (commonMoreCourseListBean.getData().getRecords().size() >= PAGE_SIZE) {
                                        isMore = true;
                                        requestCommonTeacher(id,moreTeacherData.size() / PAGE_SIZE + 1);
                                    } else {
                                        loadMoreModule.loadMoreEnd();
                                    }

                                }
                            });

                            // The empty layout is set only when the adapter holds no rows after
                            // the append, so an empty later page leaves earlier rows in place.
                            if (outerAdapter.getData().size() == 0) {
                                outerAdapter.setEmptyView(R.layout.empty_view_layout);
                            }

                        } else if (commonMoreCourseListBean != null && commonMoreCourseListBean.getMessage() != null) {
                            // A non-zero code leaves the list untouched and only shows the server
                            // message, when one is present.
                            Toast.makeText(mActivity, "" + commonMoreCourseListBean.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        // An error stops the refresh spinner but does not complete the load-more
                        // state.
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Completion stops the refresh spinner and, once a module exists, marks
                        // the pending load-more as finished.
                        swipeRefreshLayout.setRefreshing(false);
                        if (loadMoreModule != null) {
                            loadMoreModule.loadMoreComplete();
                        }
                    }
                });
    }


    /**
     * Course version of requestCommonTeacher. It sends courseId instead of tutorId to the course
     * endpoint, handles paging and the adapter the same way, and accumulates into moreData.
     */
    private void requestCommonCourse(int id, int pageSum) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("courseId", id);
            jsonObject.put("pageSum", pageSum);
            jsonObject.put("size", PAGE_SIZE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(jsonObject.toString(), null);

        Api.getApiInstance().getService().getMoreCommonCourseList(token, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<CommonMoreCourseListBean>(mActivity, true) {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(@NonNull CommonMoreCourseListBean commonMoreCourseListBean) {
                        super.onNext(commonMoreCourseListBean);
                        if (commonMoreCourseListBean.getCode() == 0) {
                            moreData.addAll(commonMoreCourseListBean.getData().getRecords());

                            outerAdapter.setIsSmallvip(commonMoreCourseListBean.getIsSmallvip());
                            outerAdapter.setIsTrainee(commonMoreCourseListBean.getIsTrainee());

                            outerAdapter.addData(commonMoreCourseListBean.getData().getRecords());

                            loadMoreModule = outerAdapter.getLoadMoreModule();
                            loadMoreModule.setEnableLoadMore(false);
                            loadMoreModule.setAutoLoadMore(true);
                            loadMoreModule.setEnableLoadMoreIfNotFullPage(true);
                            loadMoreModule.setEnableLoadMoreEndClick(false);

                            loadMoreModule.setOnLoadMoreListener(new OnLoadMoreListener() {
                                @Override
                                public void onLoadMore() {
                                    // The same rule as the tutor list: after a first page of 10,
                                    // moreData holds 10, so page 10/10+1 = 2 is requested; fewer
                                    // than PAGE_SIZE records ends loading.
                                    if (commonMoreCourseListBean.getData().getRecords().size() >= PAGE_SIZE) {
                                        isMore = true;
                                        requestCommonCourse(id,moreData.size() / PAGE_SIZE + 1);
                                    } else {
                                        loadMoreModule.loadMoreEnd();
                                    }
                                }
                            });

                            if (outerAdapter.getData().size() == 0) {
                                outerAdapter.setEmptyView(R.layout.empty_view_layout);
                            }

                        } else if (commonMoreCourseListBean != null && commonMoreCourseListBean.getMessage() != null) {
                            Toast.makeText(mActivity, "" + commonMoreCourseListBean.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // As in the tutor request, only completion resets the load-more indicator;
                        // an error leaves it as it was.
                        swipeRefreshLayout.setRefreshing(false);
                        if (loadMoreModule != null) {
                            loadMoreModule.loadMoreComplete();
                        }
                    }
                });
    }

    @Override
    protected void initEvent() {
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

}
