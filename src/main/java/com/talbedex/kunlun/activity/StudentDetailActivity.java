/*
 * Shows another learner's profile page. initViews sets up the status bar and both lists, reads the
 * logged-in user's id and token from MMKV, and passes the studentId from the launching Intent to
 * requestStudentData. requestStudentData fetches the profile on the io scheduler and fills every
 * view on the main thread. Each response also rebinds the follow, chat and follower-list click
 * handlers with that response's data. A successful follow or unfollow calls requestStudentData
 * again, so the page is redrawn from fresh server data rather than patched locally. initEvent
 * fades the title card in as the scroll view moves, using the card's measured height as the fade
 * range.
 */
package com.talbedex.kunlun.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.aatest.BaseActivity_s;
import com.talbedex.kunlun.base.RecyclerCommonAdapter;
import com.talbedex.kunlun.base.RecyclerViewHolder;
import com.talbedex.kunlun.im.ChatActivity;
import com.talbedex.kunlun.ui.FolderTextView;
import com.lihang.ShadowLayout;
import com.tencent.mmkv.MMKV;
import com.galrelor.api.Api;
import com.galrelor.base.BaseObserver;
import com.galrelor.bean.ConcerUserBean;
import com.galrelor.bean.StudentDetailBean;
import com.galrelor.utils.CommonUtil;
import com.galrelor.utils.GlideUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * Profile screen for one student, identified by the "studentId" int extra.
 */
public class StudentDetailActivity extends BaseActivity_s {
    @BindView(R.id.tv_introduce_student_detail)
    FolderTextView folderTextView;
    //头像
    @BindView(R.id.iv_head_student_detail)
    ImageView headIv;
    //名字
    @BindView(R.id.tv_username_student_detail)
    TextView userNameTv;
    //等级图标
    @BindView(R.id.iv_mark_teacher_detail)
    ImageView ivLevel;

    //他关注的
    @BindView(R.id.tv_tgzd_student_detail)
    TextView tgzdTv;
    //关注他的
    @BindView(R.id.tv_gztd_student_detail)
    TextView gztdTv;
    //今日学习
    @BindView(R.id.tv_jrxx_student_detail)
    TextView jrxxTv;
    //累计天数
    @BindView(R.id.tv_ljts_student_detail)
    TextView ljtsTv;
    //累计时长
    @BindView(R.id.tv_ljsc_student_detail)
    TextView ljscTv;
    //列表
    @BindView(R.id.rv_student_detail)
    RecyclerView recyclerView;
    //关注同学
    @BindView(R.id.rl_gztx)
    RelativeLayout gztxRl;
    /**
     * Label inside the follow button; its wording flips between follow and unfollow on each load.
     */
    @BindView(R.id.tv_gztx)
    TextView gztxTv;
    //打个招呼
    @BindView(R.id.rl_dgzh)
    RelativeLayout dgzhTv;
    @BindView(R.id.ll_tgzd_student_detail)
    LinearLayout tgzdLL;
    @BindView(R.id.ll_gztd_student_detail)
    LinearLayout gztdLL;
    @BindView(R.id.tv_introduce)
    TextView introduceTv;
    @BindView(R.id.tvBusiness)
    TextView tvBusiness;
    @BindView(R.id.tvCompany)
    TextView tvCompany;
    @BindView(R.id.ll_xuefeng)
    LinearLayout llXuefeng;

    @BindView(R.id.resRecyclerView)
    RecyclerView resRecyclerView;

    @BindView(R.id.tvNoRes)
    TextView tvNoRes;

    /**
     * Backing list for the horizontal resource row. It is replaced by the response's list only
     * when that list is non-empty; otherwise the field keeps the list it already held.
     */
    private ArrayList<StudentDetailBean.DataBean.UserRes> resArrayList = new ArrayList<>();
    RecyclerCommonAdapter<StudentDetailBean.DataBean.UserRes> recyclerCommonAdapter;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_integral)
    TextView tvIntegral;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.cardView)
    ShadowLayout cardView;
    /**
     * Scroll distance over which the title card fades in. It stays 0 until the card is measured in
     * initEvent.
     */
    private int gradientHeight =0;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_title_two)
    TextView tvTitleTwo;

    @BindView(R.id.ll_control_bottom_student_detail)
    LinearLayout bottomControlLayout;

    /**
     * Logged-in user's id, read in initViews and compared with the profile's userId to hide the
     * bottom bar on one's own page.
     */
    private String userId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_student_detail;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this)
                .transparentStatusBar() //透明状态栏
                .navigationBarColorInt(Color.WHITE)  //设置底部导航栏为白色
                .navigationBarDarkIcon(true)
                .keyboardEnable(false)
                .statusBarDarkFont(false).init();

        tvTitle.setText("同学详情");
        tvTitleTwo.setText("同学详情");
        // Both userId and token come from the "logininfo" store, opened in multi-process mode. The
        // token is captured here and reused by every request and follow call on this page.
        MMKV mmkv = MMKV.mmkvWithID("logininfo", MMKV.MULTI_PROCESS_MODE);
        userId = mmkv.decodeString("userId");

        //获取token
        String token = mmkv.decodeString("token");
        folderTextView.setTailColor(Color.parseColor("#8892EB"));
        folderTextView.setUnFoldText("展开");
        // Falls back to -1 when the extra is absent, and that value is sent to the request
        // unchanged.
        int studentId = getIntent().getIntExtra("studentId", -1);
        ArrayList<StudentDetailBean.DataBean.LhdListBean> lhdList = new ArrayList<>();
        // The history list starts empty. The adapter is passed into requestStudentData rather than
        // held in a field, so reloads reach it through that parameter.
        StudentDatailAdapter studentDatailAdapter = new StudentDatailAdapter(R.layout.item_credit_history, lhdList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(studentDatailAdapter);

        resRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Each resource cell shows only the name, with a null name shown as empty text.
        recyclerCommonAdapter = new RecyclerCommonAdapter<StudentDetailBean.DataBean.UserRes>(this, R.layout.item_student_details_res_layout, resArrayList) {
            @Override
            public void convert(RecyclerViewHolder holder, StudentDetailBean.DataBean.UserRes userRes, int position) {
                holder.setText(R.id.tvResource, userRes.getName()==null?"":userRes.getName());
            }
        };


        resRecyclerView.setAdapter(recyclerCommonAdapter);


        requestStudentData(token, studentId, studentDatailAdapter);


        // Looks up the tapped LhdListBean by position in the adapter's current data and opens
        // VideoDetailThreeActivity with its courseId.
        studentDatailAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                StudentDetailBean.DataBean.LhdListBean lhdListBean = (StudentDetailBean.DataBean.LhdListBean) adapter.getData().get(position);
                Intent intent = new Intent(StudentDetailActivity.this, VideoDetailThreeActivity.class);
                intent.putExtra("courseId", lhdListBean.getCourseId());

                startActivity(intent);

            }
        });
    }

    /**
     * AutoDispose ends the subscription at ON_DESTROY, so a late response is not handled after the
     * activity is destroyed. This method runs again after each successful follow change, so every
     * step below must be safe to repeat: listeners are replaced rather than added, and the history
     * list is cleared before it is refilled.
     */
    private void requestStudentData(String token, int studentId, StudentDatailAdapter studentDatailAdapter) {
        Api.getApiInstance().getService().getPersonInfo(token, studentId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))).subscribe(new BaseObserver<StudentDetailBean>(this, true) {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onNext(StudentDetailBean studentDetailBean) {
                super.onNext(studentDetailBean);
                //请求成功状态
                if (studentDetailBean.getCode() == 0) {
                    if (studentDetailBean.getData() != null) {

                       //是自己则底部隐藏
                        if(userId != null && TextUtils.equals(userId,studentDetailBean.getData().getUserId())){
                            bottomControlLayout.setVisibility(View.GONE);
                        }else{
                            bottomControlLayout.setVisibility(View.VISIBLE);
                        }

                        // isConcerned sets the button wording here, and later decides which
                        // direction a click sends.
                        if (studentDetailBean.getData().isConcerned()) {
                            gztxTv.setText("取消关注同学");

                        } else {
                            gztxTv.setText("关注同学");

                        }
                        StudentDetailBean.DataBean data = studentDetailBean.getData();
                        // Type 0 opens the users this student follows and type 1 the users
                        // following them. Both rows pass data.getId(), which is not the getUserId
                        // value used for chat.
                        tgzdLL.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(StudentDetailActivity.this, AttentionAndFansActivity.class);
                                intent.putExtra("title", "他关注的");
                                intent.putExtra("type", 0);
                                intent.putExtra("userId", data.getId());
                                startActivity(intent);

                            }
                        });

                        gztdLL.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(StudentDetailActivity.this, AttentionAndFansActivity.class);
                                intent.putExtra("title", "关注他的");
                                intent.putExtra("type", 1);
                                intent.putExtra("userId", data.getId());
                                startActivity(intent);

                            }
                        });

                        // Clearing before addData keeps a reload from appending a second copy of
                        // the history.
                        if (studentDatailAdapter != null) {
                            studentDatailAdapter.getData().clear();
                            studentDatailAdapter.notifyDataSetChanged();
                        }
                        // A null list leaves the history empty, which leads to the empty view at
                        // the end of this method.
                        if (studentDetailBean.getData().getLhdList() != null) {
                            studentDatailAdapter.addData(studentDetailBean.getData().getLhdList());

                        }


                        //头像
                        GlideUtils.loadInternetHeadCornerImage(studentDetailBean.getData().getAvatarUrl(), headIv, 2);
                        userNameTv.setText(studentDetailBean.getData().getNickName());
                        //等级图标
                        GlideUtils.loadInternetImage(studentDetailBean.getData().getLevelUrl(), ivLevel);
                        // The student-number row is hidden when the value is null or empty.
                        if (TextUtils.isEmpty(studentDetailBean.getData().getLearnNumber())) {
                            introduceTv.setVisibility(View.GONE);
                        } else {
                            introduceTv.setVisibility(View.VISIBLE);
                            introduceTv.setText("学号：" + studentDetailBean.getData().getLearnNumber());
                        }

                        //行业
                        tvBusiness.setText(studentDetailBean.getData().getIndustryName() == null ? "该同学暂未添加行业" : studentDetailBean.getData().getIndustryName());
                        //公司名称
                        tvCompany.setText(studentDetailBean.getData().getCompany() == null ? "该同学暂未添加公司" : studentDetailBean.getData().getCompany());
                        //他关注的
                        tgzdTv.setText(studentDetailBean.getData().getFollowersNumber() + "");

                        //关注他的
                        gztdTv.setText(studentDetailBean.getData().getFansNumber() + "");
                        //个人简介
                        folderTextView.setText(studentDetailBean.getData().getIntroduction());
                        //今日学习
                        jrxxTv.setText(studentDetailBean.getData().getLearnStatInfo().getTodayLearn() + "");
                        ljtsTv.setText(studentDetailBean.getData().getLearnStatInfo().getTotalDay() + "");
                        ljscTv.setText(studentDetailBean.getData().getLearnStatInfo().getTotalTiming() + "");
                        // A null point or a null score is shown as "0" in either field.
                        tvScore.setText(studentDetailBean.getData().getLearnStatInfo().getPoint() == null ? "0" : studentDetailBean.getData().getLearnStatInfo().getPoint());
                        tvIntegral.setText(studentDetailBean.getData().getLearnStatInfo().getScore() != null ? studentDetailBean.getData().getLearnStatInfo().getScore() : "0");

                        if (studentDetailBean.getData().getUserResArrayList() != null && studentDetailBean.getData().getUserResArrayList().size() > 0) {
                            tvNoRes.setVisibility(View.GONE);
                            resArrayList = studentDetailBean.getData().getUserResArrayList();

                        } else {
                            tvNoRes.setVisibility(View.VISIBLE);
                        }

                        // onRefresh runs on every successful load, so the row is redrawn from
                        // resArrayList whether or not it was just replaced.
                        recyclerCommonAdapter.onRefresh(resArrayList);


                        //关注/取消关注同学
                        gztxRl.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //是否关注
                                if (studentDetailBean.getData().isConcerned()) {
                                    //取消关注同学
                                    Api.getApiInstance().getService().concerUser(token, studentDetailBean.getData().getId(), false).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getLifecycle(), Lifecycle.Event.ON_DESTROY))).subscribe(new BaseObserver<ConcerUserBean>(StudentDetailActivity.this, true) {
                                        @Override
                                        public void onSubscribe(Disposable d) {
                                            super.onSubscribe(d);
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            super.onError(e);
                                        }

                                        @Override
                                        public void onComplete() {
                                            super.onComplete();
                                        }

                                        @Override
                                        public void onNext(ConcerUserBean concerUserBean) {
                                            super.onNext(concerUserBean);

                                            // Only code 0 triggers the reload; otherwise the label
                                            // and the captured state stay unchanged.
                                            if (concerUserBean.getCode() == 0) {

                                                requestStudentData(token, studentId, studentDatailAdapter);
                                            }

                                        }
                                    });
                                } else {
                                    //关注同学
                                    Api.getApiInstance().getService().concerUser(token, studentDetailBean.getData().getId(), true).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getLifecycle(), Lifecycle.Event.ON_DESTROY))).subscribe(new BaseObserver<ConcerUserBean>(StudentDetailActivity.this, true) {
                                        @Override
                                        public void onSubscribe(Disposable d) {
                                            super.onSubscribe(d);
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            super.onError(e);
                                        }

                                        @Override
                                        public void onComplete() {
                                            super.onComplete();
                                        }

                                        @Override
                                        public void onNext(ConcerUserBean concerUserBean) {
                                            super.onNext(concerUserBean);

                                            if (concerUserBean.getCode() == 0) {
                                                //重新请求
                                                requestStudentData(token, studentId, studentDatailAdapter);
                                            }

                                        }
                                    });
                                }

                            }
                        });
                        //打招呼
                        dgzhTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                //跳转到聊天界面
                                String easeID = studentDetailBean.getData().getUserId();
                                Intent intent = new Intent(StudentDetailActivity.this, ChatActivity.class);
                                if(easeID!=null){
                                    intent.putExtra("userId", easeID);
                                    // Passes the name exactly as displayed, as a CharSequence
                                    // extra, not a String.
                                    intent.putExtra("localUsername", userNameTv.getText());
                                    startActivity(intent);
                                }else{
                                    Toast.makeText(StudentDetailActivity.this,"该学员未开通打招呼功能",Toast.LENGTH_SHORT).show();
                                }

                            }


                        });

                        // The empty view is installed only when the reloaded history has no items;
                        // BaseQuickAdapter shows it only while its data is empty.
                        if (studentDatailAdapter.getData().size() == 0) {
                            studentDatailAdapter.setEmptyView(R.layout.empty_view_exam_layout);

                        }

                    }
                }

            }

        });
    }

    @Override
    protected void initEvent() {
        // post defers the read until after layout, because getHeight returns 0 before the card is
        // measured. Until then gradientHeight stays 0, and any scroll past 10 jumps straight to
        // full opacity.
        cardView.post(() -> gradientHeight = cardView.getHeight());
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                //设置渐变透明度
                if (scrollY <= 10) {
                    cardView.setAlpha(0);
                } else if (scrollY > 10 && scrollY <= gradientHeight) {
                    float scale = (float) scrollY / gradientHeight;
                    cardView.setAlpha(scale);
                } else {
                    cardView.setAlpha(1);
                }
            }
        });
    }


    @OnClick({R.id.iv_back_two,R.id.iv_back})
    public void onViewClicked(View view) {
        // Returns without acting when CommonUtil.isClickable reports false.
        if (!CommonUtil.isClickable()) {
            return;
        }
        switch (view.getId()) {
            // iv_back has no break and falls through, so both back buttons finish the activity.
            case R.id.iv_back:

            case R.id.iv_back_two:
                finish();
                break;
            default:
                break;

        }
    }
}
