/*
 * Shows a paged list of class members in one of three modes chosen by the int argument, and in the
 * offline and online modes adds a collapsible picker of classes. initViews builds the member
 * adapter and fires the first page request. Pull-to-refresh and picking a class both restart at
 * page 1, while load-more asks for curPage + 1. The picker list is fetched on first opening
 * through showListDialog and kept in groupList. changeView and hideView open and close the picker
 * and rotate its arrow, with showState recording whether it is meant to be open. Tapping a member
 * opens that member's detail screen.
 */
package com.talbedex.kunlun.mainfragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.activity.LearnGroupActivity;
import com.talbedex.kunlun.activity.RegisterStudentStatusActivity;
import com.talbedex.kunlun.activity.StudentDetailActivity;
import com.talbedex.kunlun.adapter.GradeAdapter;
import com.talbedex.kunlun.base.BaseFragment;
import com.talbedex.kunlun.base.RecyclerCommonAdapter;
import com.talbedex.kunlun.base.RecyclerViewHolder;
import com.talbedex.kunlun.utils.JumpIntent;
import com.talbedex.kunlun.utils.ToastHelper;
import com.tencent.mmkv.MMKV;
import com.galrelor.api.Api;
import com.galrelor.base.MyObserver;
import com.galrelor.bean.GradeBean;
import com.galrelor.bean.GradeNewDetailBean;
import com.galrelor.bean.HttpRespond;
import com.galrelor.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级
 * 展示的侧重于  班级成员
 */
public class GradeCommonFragment extends BaseFragment {
    /**
     * Bundle keys: param1 is kept in mParam1 and param2 becomes position.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @BindView(R.id.rv_fragment_gradle)
    RecyclerView recyclerView;

    @BindView(R.id.srv_fragment_gradle)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Set from the mode 0 response; the student-status button only acts when this is above zero,
     * so it does nothing until that response arrives.
     */
    private int commodityId;
    private int position = 0; //0: 我的班级 1:线下班级 2:线上班级
    private GradeAdapter adapter;
    /**
     * Page of the last successful member request; load-more asks for curPage + 1, so after a
     * failure the same page is asked for again.
     */
    private int curPage;

    @BindView(R.id.no_Data)
    View noDataView;

    private String mParam1;
    /**
     * Taken from the adapter on each successful page 1 response and null until then, which is why
     * every use is null-checked.
     */
    private BaseLoadMoreModule loadMoreModule;

    @BindView(R.id.tv_State)
    TextView tvState;

    @BindView(R.id.iv_state)
    ImageView ivState;

    @BindView(R.id.ll_choice)
    LinearLayout llChoice;

    @BindView(R.id.groupListRecycler)
    RecyclerView groupListRecycler;

    @BindView(R.id.ll_gradeList)
    LinearLayout llGradeList;

    private AlphaAnimation alphaAniShow;
    private AlphaAnimation alphaAniHide;

    /**
     * True while the class picker is meant to be open; the llChoice click flips it through
     * changeView.
     */
    private boolean showState;
    /**
     * Picker entries with a synthetic all-students entry at index 0; null or empty means
     * showListDialog must fetch them.
     */
    private ArrayList<GradeBean.DataDTO> groupList;

    private RecyclerCommonAdapter<GradeBean.DataDTO> listAdapter;
    /**
     * Semester and class of the current member query; requestGradeMenu updates both, so refresh
     * and load-more repeat the same query.
     */
    private String curSemester = "0";
    private int classNumber = 0;

    public GradeCommonFragment() {
        // Required empty public constructor
    }

    /**
     * Example: newInstance(x, 2) gives a fragment that loads online class members and shows the
     * class picker.
     */
    public static GradeCommonFragment newInstance(String param1, int param2) {
        GradeCommonFragment fragment = new GradeCommonFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putInt(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, position stays 0, the mode that has no picker.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            position = getArguments().getInt(ARG_PARAM2);
        }
    }

    @Override
    protected int getLayoutId(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_grade_common;
    }

    @Override
    protected void initViews() {
        MMKV mmkv = MMKV.mmkvWithID("logininfo", MMKV.MULTI_PROCESS_MODE);
        String token = mmkv.decodeString("token");
        List<GradeNewDetailBean.Mates> list = new ArrayList<>();
        list.clear();
        adapter = new GradeAdapter(R.layout.item_grade, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // Modes 1 and 2 show the picker bar and create 200 ms fade animations. Mode 0 hides the
        // bar and never creates them, and changeView and hideView return early for position 0, so
        // the animations are only used when they exist.
        if (position != 0) {
            llChoice.setVisibility(View.VISIBLE);
            alphaAniShow = new AlphaAnimation(0, 1);
            alphaAniShow.setDuration(200);

            adapter.setEmptyView(R.layout.empty_view_exam_layout);

            alphaAniHide = new AlphaAnimation(1, 0);
            alphaAniHide.setDuration(200);
            // The hide fade sets the list GONE only when it finishes, so the panel stays laid out
            // while it fades.
            alphaAniHide.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    llGradeList.setVisibility(View.GONE);

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } else {
            llChoice.setVisibility(View.GONE);
        }

        // Here position is the tapped row index, shadowing the mode field; the guard drops rapid
        // repeat taps.
        adapter.setOnItemClickListener((adapter1, view, position) -> {

            if (!CommonUtil.isClickable()) return;

            GradeNewDetailBean.Mates item = (GradeNewDetailBean.Mates) adapter1.getData().get(position);
            Intent intent = new Intent(mActivity, StudentDetailActivity.class);
            intent.putExtra("studentId", item.getUserId());
            startActivity(intent);
        });


        // First load uses the field defaults: class 0 and semester "0".
        requestGradeMenu(classNumber, curSemester, 1);

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        // Refresh repeats the current class and semester from page 1, which replaces the list.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            requestGradeMenu(classNumber, curSemester, 1);
        });
    }

    /**
     * 展开或收起班级列表
     */
    private void changeView(boolean state) {
        // Mode 0 has no picker, so there is nothing to open or close.
        if (position == 0) return;

        showState = state;
        // Opening rotates the arrow and shows the list, fetching it if needed; closing fades the
        // list out only when it is visible.
        if (state) {
            ivState.setRotation(180);

            showListDialog();
        } else {
            ivState.setRotation(0);
            if (llGradeList.getVisibility() == View.VISIBLE)
                llGradeList.startAnimation(alphaAniHide);
        }
    }

    @OnClick({R.id.tvStuRequest, R.id.tvLearnGroup, R.id.ll_gradeList})
    public void onClickView(View view) {
        // All three buttons share the repeat-tap guard.
        if (!CommonUtil.isClickable()) return;

        switch (view.getId()) {
            case R.id.tvStuRequest:
                if (commodityId > 0) {
                    Intent intent = new Intent(getContext(), RegisterStudentStatusActivity.class);
                    intent.putExtra("commodityId", commodityId);
                    getContext().startActivity(intent);
                }

                break;
            // Tapping the list container itself collapses the picker.
            case R.id.ll_gradeList:
                changeView(false);
                break;
            case R.id.tvLearnGroup:
                JumpIntent.jump(getActivity(), LearnGroupActivity.class);
                break;
        }
    }

    /**
     * Collapses the picker at once with no fade, for callers outside this fragment.
     */
    public void hideView() {
        if (position == 0) return;
        showState = false;
        ivState.setRotation(0);
        llGradeList.setVisibility(View.GONE);
    }

    @Override
    protected void initEvent() {
        // Each tap toggles the picker away from its last recorded state.
        llChoice.setOnClickListener(view -> {
            if (!CommonUtil.isClickable()) return;


            //获取班级列表并进行班级切换

            changeView(!showState);
        });

    }


    /**
     * Stores the query in the fields before the call so that load-more and refresh reuse it, then
     * picks the endpoint by mode: mode 0 ignores class and semester, while modes 1 and 2 pass
     * them. Each call is disposed when this fragment reaches ON_DESTROY.
     */
    private void requestGradeMenu(int classNumber, String semester, int page) {

        curSemester = semester;
        this.classNumber = classNumber;

        switch (position) {
            case 0: {
                Api.getApiInstance().execute(Api.getApi().myClassMate(token, page), AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY), new MyObserver<HttpRespond<GradeNewDetailBean>>() {
                    @Override
                    protected void onSuccess(HttpRespond<GradeNewDetailBean> respond) {
                        // Success always stops the refresh spinner and completes the pending
                        // load-more, even when the code is non-zero.
                        curPage = page;
                        swipeRefreshLayout.setRefreshing(false);
                        if (loadMoreModule != null) loadMoreModule.loadMoreComplete();
                        if (respond.code == 0) {
                            if (respond.data != null) {
                                //记录返回的商品id
                                commodityId = respond.data.getCommodityId();
                                // Page 1 replaces the list and rebuilds the load-more setup. Its
                                // listener re-requests with the class from this page 1 call, the
                                // current semester field and curPage + 1.
                                if (page == 1) {
                                    adapter.getData().clear();
                                    if (respond.data.getClassMates() != null)
                                        adapter.addData(respond.data.getClassMates());
                                    adapter.notifyDataSetChanged();

                                    loadMoreModule = adapter.getLoadMoreModule();
                                    loadMoreModule.setEnableLoadMore(false);
                                    loadMoreModule.setAutoLoadMore(true);
                                    loadMoreModule.setEnableLoadMoreIfNotFullPage(true);
                                    loadMoreModule.setEnableLoadMoreEndClick(false);
                                    loadMoreModule.setOnLoadMoreListener(() -> requestGradeMenu(classNumber, curSemester, curPage + 1));

                                } else {
                                    if (respond.data.getClassMates() != null)
                                        adapter.addData(respond.data.getClassMates());
                                    adapter.notifyDataSetChanged();
                                }
                                // Trace with pageSum 3: after pages 1 and 2, load-more stays open;
                                // page 3 meets page >= pageSum and marks the end. A pageSum of 0
                                // or 1 ends after page 1.
                                if (page >= respond.data.getPageSum()) {
                                    //全部加载完毕
                                    if (loadMoreModule != null) loadMoreModule.loadMoreEnd();
                                }
                            }

                            // The placeholder depends on the adapter's total row count, not on
                            // this page alone.
                            if (adapter.getData().size() <= 0)
                                noDataView.setVisibility(View.VISIBLE);
                            else
                                noDataView.setVisibility(View.GONE);

                        }
                    }

                    @Override
                    protected void onFail(Throwable e) {
                        swipeRefreshLayout.setRefreshing(false);
                        // A failed page leaves curPage unchanged, so the next load-more asks for
                        // the same page again.
                        if (loadMoreModule != null) loadMoreModule.loadMoreFail();
                        ToastHelper.show("数据请求失败请重新尝试！");
                    }
                });

                break;
            }
            // Same handling as mode 0, using the offline endpoint with class and semester, without
            // commodityId and without the empty placeholder.
            case 1: {
                Api.getApiInstance().execute(Api.getApi().offlineClassMate(token, classNumber, page, semester), AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY), new MyObserver<HttpRespond<GradeNewDetailBean>>() {
                    @Override
                    protected void onSuccess(HttpRespond<GradeNewDetailBean> respond) {
                        curPage = page;
                        swipeRefreshLayout.setRefreshing(false);
                        if (loadMoreModule != null) loadMoreModule.loadMoreComplete();
                        if (respond.code == 0) {
                            if (respond.data != null) {
                                if (page == 1) {
                                    adapter.getData().clear();
                                    if (respond.data.getClassMates() != null)
                                        adapter.addData(respond.data.getClassMates());
                                    adapter.notifyDataSetChanged();

                                    loadMoreModule = adapter.getLoadMoreModule();
                                    loadMoreModule.setEnableLoadMore(false);
                                    loadMoreModule.setAutoLoadMore(true);
                                    loadMoreModule.setEnableLoadMoreIfNotFullPage(true);
                                    loadMoreModule.setEnableLoadMoreEndClick(false);
                                    loadMoreModule.setOnLoadMoreListener(() -> requestGradeMenu(classNumber, curSemester, curPage + 1));

                                } else {
                                    if (respond.data.getClassMates() != null)
                                        adapter.addData(respond.data.getClassMates());
                                    adapter.notifyDataSetChanged();
                                }
                                if (page >= respond.data.getPageSum()) {
                                    //全部加载完毕
                                    if (loadMoreModule != null) loadMoreModule.loadMoreEnd();
                                }
                            }

                        }
                    }

                    @Override
                    protected void onFail(Throwable e) {
                        swipeRefreshLayout.setRefreshing(false);
                        if (loadMoreModule != null) loadMoreModule.loadMoreFail();
                        ToastHelper.show("数据请求失败请重新尝试！");
                    }
                });
                break;
            }
            // Online counterpart of mode 1, with the same paging rules.
            case 2: {
                Api.getApiInstance().execute(Api.getApi().onlineClassMate(token, classNumber, page, semester), AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY), new MyObserver<HttpRespond<GradeNewDetailBean>>() {
                    @Override
                    protected void onSuccess(HttpRespond<GradeNewDetailBean> respond) {
                        curPage = page;
                        swipeRefreshLayout.setRefreshing(false);
                        if (loadMoreModule != null) loadMoreModule.loadMoreComplete();
                        if (respond.code == 0) {
                            if (respond.data != null) {
                                if (page == 1) {
                                    adapter.getData().clear();
                                    if (respond.data.getClassMates() != null)
                                        adapter.addData(respond.data.getClassMates());
                                    adapter.notifyDataSetChanged();

                                    loadMoreModule = adapter.getLoadMoreModule();
                                    loadMoreModule.setEnableLoadMore(false);
                                    loadMoreModule.setAutoLoadMore(true);
                                    loadMoreModule.setEnableLoadMoreIfNotFullPage(true);
                                    loadMoreModule.setEnableLoadMoreEndClick(false);
                                    loadMoreModule.setOnLoadMoreListener(() -> requestGradeMenu(classNumber, curSemester, curPage + 1));

                                } else {
                                    if (respond.data.getClassMates() != null)
                                        adapter.addData(respond.data.getClassMates());
                                    adapter.notifyDataSetChanged();
                                }
                                if (page >= respond.data.getPageSum()) {
                                    //全部加载完毕
                                    if (loadMoreModule != null) loadMoreModule.loadMoreEnd();
                                }
                            }

                        }
                    }

                    @Override
                    protected void onFail(Throwable e) {
                        swipeRefreshLayout.setRefreshing(false);
                        if (loadMoreModule != null) loadMoreModule.loadMoreFail();
                        ToastHelper.show("数据请求失败请重新尝试！");
                    }
                });

                break;
            }
            default:
                break;
        }


    }

    /**
     * Builds the picker adapter once, then either fetches the class list or just reveals the one
     * already held.
     */
    private void showListDialog() {
        if (listAdapter == null) {
            groupListRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            listAdapter = new RecyclerCommonAdapter<GradeBean.DataDTO>(getActivity(), R.layout.item_grade_list_layout, groupList) {

                @Override
                public void convert(RecyclerViewHolder holder, GradeBean.DataDTO weight, int position) {
                    TextView tvItem = (TextView) holder.getView(R.id.className);

                    tvItem.setText(weight.getClassName());
                    tvItem.setSelected(weight.isSelected());
                }
            };

            // Picking the class already shown does nothing and leaves the picker open. Otherwise
            // the picker collapses, only entries with the same class number are marked selected,
            // the title updates, and members reload from page 1 for that class and semester.
            listAdapter.setOnItemClickListener((itemView, view, position) -> {
                GradeBean.DataDTO item = listAdapter.getItem(position);


                if (item != null) {

                    if (classNumber == item.getClassNumber())
                        return;
                    changeView(false);
                    item.setSelected(true);
                    classNumber = item.getClassNumber();
                    // Null entries are skipped while the selected flag is synced across all rows.
                    for (GradeBean.DataDTO i : listAdapter.getmData()) {
                        if (i == null)
                            continue;
                        if (i.getClassNumber() == item.getClassNumber())
                            i.setSelected(true);
                        else
                            i.setSelected(false);
                    }
                    listAdapter.notifyDataSetChanged();

                    // A null class name shows as blank text.
                    tvState.setText(item.getClassName() == null ? "" : item.getClassName());


                    requestGradeMenu(item.getClassNumber(), item.getSemester(), 1);
                }
            });

            groupListRecycler.setAdapter(listAdapter);
        }

        // Fetched only while groupList is null or empty; there is no case 0 because changeView
        // never reaches here in mode 0.
        if (groupList == null || groupList.size() <= 0) {
            switch (position) {
                case 1: {
                    //线下研修班
                    Api.getApiInstance().execute(Api.getApi().offlineClass(token), AndroidLifecycleScopeProvider.from(getActivity(), Lifecycle.Event.ON_DESTROY), new MyObserver<HttpRespond<ArrayList<GradeBean.DataDTO>>>() {
                        @Override
                        protected void onSuccess(HttpRespond<ArrayList<GradeBean.DataDTO>> respond) {
                            // An empty list or a non-zero code is treated like a failure and
                            // leaves the picker hidden.
                            if (respond.code == 0 && respond.data != null && respond.data.size() > 0) {
                                //处理返回的班级列表信息 展示
                                groupList = respond.data;
                                GradeBean.DataDTO dataDTO = new GradeBean.DataDTO();
                                dataDTO.setSemester("");
                                dataDTO.setClassName("全部学员");
                                dataDTO.setSelected(true);
                                // The synthetic all-students entry has an empty semester and
                                // starts selected, so the list opens with it highlighted. Choosing
                                // it reloads members with its class number and the empty semester.
                                groupList.add(0, dataDTO);

                                listAdapter.onRefresh(groupList);

                                // Fades in only if the list is not already showing, so a repeated
                                // open does not restart the animation.
                                if (llGradeList.getVisibility() != View.VISIBLE) {
                                    llGradeList.startAnimation(alphaAniShow);
                                    llGradeList.setVisibility(View.VISIBLE);
                                }
                            } else {
                                ToastHelper.show("数据请求失败请重新尝试！");
                            }
                        }

                        @Override
                        protected void onFail(Throwable e) {
                            ToastHelper.show("数据请求失败请重新尝试！");
                        }
                    });

                    break;
                }
                case 2: {
                    //线上研修班
                    Api.getApiInstance().execute(Api.getApi().onlineClass(token), AndroidLifecycleScopeProvider.from(getActivity(), Lifecycle.Event.ON_DESTROY), new MyObserver<HttpRespond<ArrayList<GradeBean.DataDTO>>>() {
                        @Override
                        protected void onSuccess(HttpRespond<ArrayList<GradeBean.DataDTO>> respond) {
                            if (respond.code == 0 && respond.data != null && respond.data.size() > 0) {
                                //处理返回的班级列表信息 展示
                                groupList = respond.data;
                                GradeBean.DataDTO dataDTO = new GradeBean.DataDTO();
                                dataDTO.setSemester("");
                                dataDTO.setClassName("全部学员");
                                dataDTO.setSelected(true);
                                groupList.add(0, dataDTO);

                                listAdapter.onRefresh(groupList);

                                if (llGradeList.getVisibility() != View.VISIBLE) {
                                    llGradeList.setAnimation(alphaAniShow);
                                    llGradeList.setVisibility(View.VISIBLE);
                                }
                            } else {
                                ToastHelper.show("数据请求失败请重新尝试！");
                            }
                        }

                        @Override
                        protected void onFail(Throwable e) {
                            ToastHelper.show("数据请求失败请重新尝试！");
                        }
                    });
                    break;
                }
            }

        } else {

            // The list is already held, so it is only revealed with the fade.
            if (llGradeList.getVisibility() != View.VISIBLE) {
                llGradeList.setAnimation(alphaAniShow);
                llGradeList.setVisibility(View.VISIBLE);
            }


        }
    }
}
