/*
 * Shows one tab of search results: courses, content items, or teachers and students, chosen by the
 * tab label passed as the first argument. The label picks the layout in getLayoutId, which views
 * initViewsWithContainer binds, and which request it sends for page 1 with the keyword from the
 * second argument and the token read from the "logininfo" MMKV store. Each request runs on the io
 * scheduler, delivers to the main thread and is disposed at ON_DESTROY. When the hosting activity
 * calls searchStr, the matching request runs again with isClear set, and the new keyword is
 * stored.
 */
package com.talbedex.kunlun.search;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.activity.SearchResultActivity;
import com.talbedex.kunlun.activity.StudentDetailActivity;
import com.talbedex.kunlun.activity.TeacherDetailActivity;
import com.talbedex.kunlun.activity.VideoDetailThreeActivity;
import com.talbedex.kunlun.adapter.ContentSearchResultAdapter;
import com.talbedex.kunlun.adapter.CourseSearchResultAdapter;
import com.talbedex.kunlun.adapter.StudentSearchResultAdapter;
import com.talbedex.kunlun.adapter.TeacherSearchResultAdapter;
import com.talbedex.kunlun.base.BaseFragment;
import com.tencent.mmkv.MMKV;
import com.galrelor.api.Api;
import com.galrelor.base.BaseObserver;
import com.galrelor.bean.SearchAndStudentBean;
import com.galrelor.bean.SearchContentBean;
import com.galrelor.bean.SearchCourseBean;
import com.galrelor.utils.DpUtils;
import com.galrelor.utils.ScreenUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple Fragment subclass.
 * Use the {@link SearchResultCommonFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SearchResultCommonFragment extends BaseFragment implements SearchResultActivity.SearchStrCallBack {

    /**
     * Bundle keys that newInstance writes and onCreate reads back; the first holds the tab label
     * and the second holds the keyword.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * For a label other than "师生" only recyclerView is bound. For "师生" only the teacher and
     * student lists are bound, so the fields of the other group stay null.
     */
    private RecyclerView recyclerView,teacherRecyclerview,studentRecyclerview;
    /**
     * Read once in initViewsWithContainer and passed as the first argument of every request,
     * including those started from searchStr.
     */
    private String token;
    /**
     * mParam1 decides the layout, the bound views and the request; mParam2 starts as the initial
     * keyword and is replaced by each searchStr call.
     */
    private String mParam1;
    private String mParam2;
    /**
     * Every request made here asks for page 1 with this size.
     */
    public static final int PAGE_SIZE=10;


    /**
     * The course and content adapters are rebuilt on each successful response, while the teacher
     * and student adapters are built once in initViewsWithContainer and then appended to.
     */
    private CourseSearchResultAdapter courseSearchResultAdapter;
    private ContentSearchResultAdapter contentSearchResultAdapter;
    private StudentSearchResultAdapter studentSearchResultAdapter;
    private TeacherSearchResultAdapter teacherSearchResultAdapter;
    private TextView studentTv,teacherTv;
    /**
     * Shown only when both the teacher and student rows of a response are empty; its height is set
     * by hoderViewSetHeight.
     */
    private View paceHolderView;
    public SearchResultCommonFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 PARAM1 tab前.
     * @param param2 PARAM2 搜索条件.
     * @return A new instance of fragment SearchResultCommonFragment.
     */
    public static SearchResultCommonFragment newInstance(String param1, String param2) {
        // The arguments are stored in a Bundle, so onCreate can read the label and keyword back
        // when the fragment is created.
        SearchResultCommonFragment fragment = new SearchResultCommonFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mParam1 stays null, and the String switch in initViewsWithContainer
        // would throw NullPointerException, so the fragment must come from newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected int getLayoutId(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // "师生" gets the layout with separate teacher and student lists and a placeholder. Every
        // other label shares the single-list layout.
        if("师生".equals(mParam1)){
            return R.layout.fragment_search_result_student_and_teacher;
        }
        return R.layout.fragment_search_result_common;
    }

    @Override
    protected void initViewsWithContainer(View containerView) {
        super.initViewsWithContainer(containerView);
        // Opened in multi-process mode, so the token is read from the same named store that other
        // processes may write.
        MMKV mmkvWithID = MMKV.mmkvWithID("logininfo", MMKV.MULTI_PROCESS_MODE);
        token = mmkvWithID.decodeString("token");
        // Binding is split by label because each layout has different view ids; a lookup against
        // the wrong layout would find nothing.
        if(!("师生".equals(mParam1))){
            recyclerView = containerView.findViewById(R.id.rv_search_result);
        }else {
            //如果是师生里面就有两个recyclerview
            teacherRecyclerview = containerView.findViewById(R.id.rv_search_result_teacher);
            teacherTv = containerView.findViewById(R.id.tv_search_result_teacher);
            studentRecyclerview = containerView.findViewById(R.id.rv_search_result_student);
            studentTv = containerView.findViewById(R.id.tv_search_result_student);
            paceHolderView = containerView.findViewById(R.id.layout_pacehoder);
        }
        // A label matching no case binds the views but sends no request, so the list stays empty.
        switch (mParam1) {
            case "课程":
                List<SearchCourseBean.DataBean.RowsBean> list = new ArrayList<>();
                list.clear();
                requestCourseList(token,mParam2,1,PAGE_SIZE,false);


                
                break;
            case "内容":
                // Only the content tab gets a white background; the other tabs keep the background
                // from their layout.
                containerView.setBackgroundColor(Color.parseColor("#ffffff"));
                requestContentList(token,mParam2,1,PAGE_SIZE,false);
                break;
            case "师生":
                List<SearchAndStudentBean.DataBean.TutorsBean.RowsBean> teacherList = new ArrayList<>();
                teacherList.clear();
                // Both adapters start with empty lists and are attached before the request, so
                // onNext can append rows with addData instead of building new adapters.
                teacherSearchResultAdapter = new TeacherSearchResultAdapter(R.layout.item_teacher_student_and_teacher,teacherList);
                teacherRecyclerview.setLayoutManager(new LinearLayoutManager(mActivity,LinearLayoutManager.VERTICAL,false));
                teacherRecyclerview.setAdapter(teacherSearchResultAdapter);

                List<SearchAndStudentBean.DataBean.UsersBean.RowsBeanX> studetList = new ArrayList<>();
                studetList.clear();
                studentSearchResultAdapter = new StudentSearchResultAdapter(R.layout.item_student_student_and_teacher,studetList);
                studentRecyclerview.setLayoutManager(new LinearLayoutManager(mActivity,LinearLayoutManager.VERTICAL,false));
                studentRecyclerview.setAdapter(studentSearchResultAdapter);
                requestTeacherAndStudentList(token,mParam2,1,PAGE_SIZE,false);
                break;


        }
    }

    /**
     * Fetches one page of matching teachers and students and appends them to the two existing
     * adapters. When isClear is true, it first empties both adapters, as searchStr does when
     * starting a new search.
     */
    private void requestTeacherAndStudentList(String token,final String keyword, int pageNum, int pageSize, boolean isClear) {
        Api.getApiInstance().getService().getSearchStudentAndTeacher(token,keyword,pageNum,pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<SearchAndStudentBean>(mActivity,true) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(SearchAndStudentBean searchAndStudentBean) {
                        super.onNext(searchAndStudentBean);
                        // Clearing happens before the code check, so a response with a non-zero
                        // code still removes the previous results.
                        if(isClear){
                            if(teacherSearchResultAdapter!=null){
                                teacherSearchResultAdapter.getData().clear();
                                teacherSearchResultAdapter.notifyDataSetChanged();
                            }
                            if(studentSearchResultAdapter!=null){
                                studentSearchResultAdapter.getData().clear();
                                studentSearchResultAdapter.notifyDataSetChanged();
                            }
                        }

                        // The lists and the placeholder change only when the code is 0; any other
                        // code leaves the views as they are.
                        if (searchAndStudentBean.getCode()==0) {
                            // Each section is hidden when its rows are empty, and the placeholder
                            // appears only when both are empty. For example, with 0 tutors and 3
                            // users the teacher section is hidden, then the student branch hides
                            // the placeholder and shows the students. With 0 of each, both
                            // sections are hidden and the placeholder height is set twice.
                            if(searchAndStudentBean.getData().getTutors().getRows().size()==0){
                                teacherRecyclerview.setVisibility(View.GONE);
                                teacherTv.setVisibility(View.GONE);
                                if(searchAndStudentBean.getData().getUsers().getRows().size()==0){
                                    paceHolderView.setVisibility(View.VISIBLE);
                                    hoderViewSetHeight();
                                }

                            }else{
                                paceHolderView.setVisibility(View.GONE);
                                teacherRecyclerview.setVisibility(View.VISIBLE);
                                teacherTv.setVisibility(View.VISIBLE);
                            }
                            // Rows are appended even when empty. The click listener is replaced on
                            // every response, so only one listener is active.
                            teacherSearchResultAdapter.addData(searchAndStudentBean.getData().getTutors().getRows());
                            teacherSearchResultAdapter.setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                                    // The row is read from the adapter's current data at the
                                    // clicked position, which matches what is on screen after any
                                    // appends.
                                    SearchAndStudentBean.DataBean.TutorsBean.RowsBean item =
                                            (SearchAndStudentBean.DataBean.TutorsBean.RowsBean) adapter.getData().get(position);
                                    Intent intent = new Intent(mActivity, TeacherDetailActivity.class);
                                    intent.putExtra("tutorId",item.getId());
                                    startActivity(intent);
                                }
                            });
                            // Mirrors the teacher branch. A non-empty student list hides the
                            // placeholder even if the teacher branch has just shown it.
                            if(searchAndStudentBean.getData().getUsers().getRows().size()==0){
                                studentRecyclerview.setVisibility(View.GONE);
                                studentTv.setVisibility(View.GONE);
                                if(searchAndStudentBean.getData().getTutors().getRows().size()==0){
                                    paceHolderView.setVisibility(View.VISIBLE);
                                    hoderViewSetHeight();
                                }
                            }else{
                                paceHolderView.setVisibility(View.GONE);
                                studentRecyclerview.setVisibility(View.VISIBLE);
                                studentTv.setVisibility(View.VISIBLE);
                            }


                            studentSearchResultAdapter.addData(searchAndStudentBean.getData().getUsers().getRows());
                            studentSearchResultAdapter.setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                                    SearchAndStudentBean.DataBean.UsersBean.RowsBeanX studentBean = (SearchAndStudentBean.DataBean.UsersBean.RowsBeanX)adapter.getData().get(position);
                                    Intent intent=new Intent(mActivity, StudentDetailActivity.class);
                                    intent.putExtra("studentId",studentBean.getId());
                                    startActivity(intent);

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

    /**
     * Sets the placeholder height to the screen height minus 100dp converted to pixels. For
     * example, on a 2000px screen where 100dp comes to 300px, the height becomes 1700px. The cast
     * requires the placeholder's parent to be a LinearLayout.
     */
    private void hoderViewSetHeight() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) paceHolderView.getLayoutParams();

        // 占位视图高度为屏幕高度减去100dp
        int deviceHeight = ScreenUtils.getScreenHeight(mActivity);
        layoutParams.height = deviceHeight-DpUtils.dip2px(mActivity, 100);

        paceHolderView.setLayoutParams(layoutParams);
    }

    //请求内容显示
    private void requestContentList(String token,String keyword,int pageNum,int pageSize,boolean isClear) {
        // Unlike the teacher and student request, each successful response builds a new adapter
        // from the returned rows and attaches it, instead of appending to the old one.
        Api.getApiInstance().getService().getSearchContent(token,keyword,pageNum,pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<SearchContentBean>(mActivity,true) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(SearchContentBean searchContentBean) {
                        super.onNext(searchContentBean);
                        // The old adapter is emptied before the code check, so with isClear a
                        // failed response still removes what was shown.
                        if(isClear){
                            if(contentSearchResultAdapter!=null){
                                contentSearchResultAdapter.getData().clear();
                                contentSearchResultAdapter.notifyDataSetChanged();
                            }
                        }
                        if (searchContentBean.getCode()==0) {
                            // The layout manager is set again along with the new adapter, so the
                            // list also works on the first response, when nothing has been
                            // attached yet.
                            contentSearchResultAdapter=new ContentSearchResultAdapter(R.layout.item_course_search_result,searchContentBean.getData().getRows());
                            recyclerView.setLayoutManager(new LinearLayoutManager(mActivity,LinearLayoutManager.VERTICAL,false));
                            recyclerView.setAdapter(contentSearchResultAdapter);

                            contentSearchResultAdapter.setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                                    SearchContentBean.DataBean.RowsBean item =
                                            (SearchContentBean.DataBean.RowsBean) adapter.getData().get(position);
                                    //跳转到 详情里面

                                    Intent intent = new Intent(mActivity, VideoDetailThreeActivity.class);
                                    // The video id is sent as a String by concatenating it with an
                                    // empty string.
                                    intent.putExtra("videoId",""+item.getVideoId());
                                    startActivity(intent);
                                }
                            });

                            // The empty view is set only after the adapter is attached, and only
                            // when the response has no rows.
                            if (contentSearchResultAdapter.getData().size()==0){
                                contentSearchResultAdapter.setEmptyView(R.layout.empty_view_exam_layout);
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
    }

    private void requestCourseList(String token,String keyword,int pageNum,int pageSize,boolean isClear) {
        // Follows the same pattern as requestContentList, except that clearing here happens only
        // when the code is 0. A failed response therefore leaves the previous courses in place.
        Api.getApiInstance().getService().getSearchCourse(token,keyword,pageNum,pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<SearchCourseBean>(mActivity,true) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(SearchCourseBean searchCourseBean) {
                        super.onNext(searchCourseBean);
                        if (searchCourseBean.getCode()==0) {
                            if(isClear){
                                if(courseSearchResultAdapter!=null){
                                    courseSearchResultAdapter.getData().clear();
                                }
                            }
                            // A fresh adapter replaces the one just cleared, so the cleared data
                            // matters only until this line.
                            courseSearchResultAdapter=new CourseSearchResultAdapter(R.layout.item_content_search_result,searchCourseBean.getData().getRows());
                            recyclerView.setLayoutManager(new LinearLayoutManager(mActivity,LinearLayoutManager.VERTICAL,false));
                            recyclerView.setAdapter(courseSearchResultAdapter);

                            if (courseSearchResultAdapter.getData().size()==0){
                                courseSearchResultAdapter.setEmptyView(R.layout.empty_view_exam_layout);
                            }
                            courseSearchResultAdapter.setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                                    // The row is read through the field, which points at the
                                    // adapter this listener was attached to until the next
                                    // response replaces both.
                                    SearchCourseBean.DataBean.RowsBean item = (SearchCourseBean.DataBean.RowsBean)courseSearchResultAdapter.getData().get(position);
                                    Intent intent = new Intent(mActivity, VideoDetailThreeActivity.class);
                                    // The course id opens the same detail activity that the
                                    // content tab opens with a video id.
                                    intent.putExtra("courseId",item.getCourseId());
                                    startActivity(intent);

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

    @Override
    protected void initEvent() {

    }

    @Override
    public void searchStr(int currentIndex,String strString) {
        // Index 0 maps to courses, 1 to content and 2 to teachers and students; any other index
        // does nothing. The index must match this fragment's own tab, because only that tab's
        // views were bound. The keyword is stored after the request starts.
        switch (currentIndex){
            case 0:
                requestCourseList(token,strString,1,PAGE_SIZE,true);
                this.mParam2 = strString;
                break;
            case 1:
                requestContentList(token,strString,1,PAGE_SIZE,true);
                this.mParam2 = strString;
                break;
            case 2:
                requestTeacherAndStudentList(token,strString,1,PAGE_SIZE,true);
                this.mParam2 = strString;
                break;

        }
    }
}
