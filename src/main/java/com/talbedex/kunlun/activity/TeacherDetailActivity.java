/*
 * Shows one tutor's detail screen and lets the signed-in user follow or unfollow that tutor, or
 * start a chat with them. initViews reads the tutorId extra and the token and userId from the
 * multi-process MMKV store "logininfo", styles the bar, and attaches an initially empty list
 * adapter before calling RequestData. RequestData fetches the tutor info on an IO thread and fills
 * the views on the main thread. Each successful response empties and refills the list and
 * re-registers the click handlers, which capture that response. A follow toggle that succeeds
 * calls RequestData again, so the whole screen reloads from the server.
 */
package com.talbedex.kunlun.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.talbedex.kunlun.adapter.TutorInfoAdapter;
import com.talbedex.kunlun.base.BaseActivity;
import com.talbedex.kunlun.im.ChatActivity;
import com.talbedex.kunlun.ui.FolderTextView;
import com.tencent.mmkv.MMKV;
import com.galrelor.api.Api;
import com.galrelor.base.BaseObserver;
import com.galrelor.bean.ConcernBean;
import com.galrelor.bean.TutorInfoBean;
import com.galrelor.utils.GlideUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * Fills its views from one network response and rebuilds that state on every reload instead of
 * changing single fields in place.
 */
public class TeacherDetailActivity extends BaseActivity {

    @BindView(R.id.rv_teacher_detail)
    RecyclerView recyclerView;
    @BindView(R.id.iv_head_teacher_detail)
    ImageView teacherHeadIv;
    @BindView(R.id.tv_username_teacher_detail)
    TextView userNameTv;
    @BindView(R.id.tv_tgzdr)
    TextView tgzdrTv;
    @BindView(R.id.tv_gztdr)
    TextView gztdrTv;
    @BindView(R.id.tv_zw_teacher_detail)
    TextView zwTv;
    private FolderTextView teacherIntroduceTv;
    @BindView(R.id.rl_gzds_teacher_detail)
    RelativeLayout gzdsRl;
    @BindView(R.id.rl_dgzh_teacher)
    RelativeLayout dgzhRl;
    @BindView(R.id.tv_gzds_teacher)
    TextView gzdsTv;
    @BindView(R.id.ll_tgzdr_teacher_detail)
    LinearLayout tgzdrLL;
    @BindView(R.id.ll_gztdr_teacher_detail)
    LinearLayout gztdrLL;
    @BindView(R.id.ll_bottom_control_teacher_detail)
    LinearLayout bottomControlTeacherDetial;

    /**
     * Holds the signed-in user's id from MMKV; a response compares it with the tutor's user id to
     * decide whether the bottom control bar shows.
     */
    private String userId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_detail;
    }

    @Override
    protected void initViews() {

        teacherIntroduceTv = findViewById(R.id.tv_introduce_teacher_detail);
        // Defaults to -1 when the extra is absent, and that value is sent to the request
        // unchecked.
        int tutorId = getIntent().getIntExtra("tutorId", -1);
        // Both reads can return null if nothing was stored; the token is passed unchanged into
        // every request on this screen.
        MMKV mmkv = MMKV.mmkvWithID("logininfo", MMKV.MULTI_PROCESS_MODE);
        String token = mmkv.decodeString("token");
        userId = mmkv.decodeString("userId");

        StatusBarCompat.setStatusBarColor(TeacherDetailActivity.this,getResources().getColor(R.color.teacher_back),false);

        // Gives the custom action bar view the same colour as the status bar set just above, so
        // the header reads as one block.
        supportActionBar.getCustomView().setBackgroundColor(getResources().getColor(R.color.teacher_back));
        backIv.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT >= 8) {
            backIv.setColorFilter(Color.parseColor("#ffffff"));
        }
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText("导师详情");
        titleTv.setTextColor(Color.parseColor("#ffffff"));
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,17);



        // The adapter holds this list, which is filled only by RequestData from the response's
        // list.
        ArrayList<TutorInfoBean.DataBean.LhdListBean> strings = new ArrayList<>();


        TutorInfoAdapter tutorInfoAdapter = new TutorInfoAdapter(R.layout.item_credit_history, strings);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(tutorInfoAdapter);

        // Results come through AndroidSchedulers.mainThread(), which posts them to the main
        // looper, so the item click listener below is set before any data arrives.
        RequestData(tutorId, token, tutorInfoAdapter);

        tutorInfoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The adapter's data is typed by wildcard here, so the row is cast back to the
                // bean type before its course id is read.
                TutorInfoBean.DataBean.LhdListBean item = (TutorInfoBean.DataBean.LhdListBean) adapter.getData().get(position);
                Intent intent = new Intent(mActivity, VideoDetailThreeActivity.class);
                intent.putExtra("courseId", item.getCourseId());
                startActivity(intent);
            }
        });



        // The introduction collapses to two lines, and the tail colour applies to the fold and
        // unfold labels.
        teacherIntroduceTv.setFoldLine(2);
        teacherIntroduceTv.setFoldText("收起");
        teacherIntroduceTv.setUnFoldText("展开全部");
        teacherIntroduceTv.setTailColor(Color.parseColor("#8892EB"));



    }

    /**
     * Runs the tutor-info request and applies the result; it is called once from initViews and
     * again after each successful follow change, and the callbacks re-enter it with the same
     * tutorId, token and adapter.
     */
    private void RequestData(int tutorId, String token, TutorInfoAdapter tutorInfoAdapter) {
        Api.getApiInstance().getService().getTutorInfo(token, 1, 10, tutorId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<TutorInfoBean>(mActivity, true) {


                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                    }


                    @Override
                    public void onNext(TutorInfoBean bean) {
                        super.onNext(bean);
                        // The screen changes only when the code is 0 and data is present; any
                        // other response leaves what is shown as it was.
                        if (bean.getCode() == 0) {
                            if (bean.getData() != null){


                                // TextUtils.equals returns true when both values are null, so the
                                // null check keeps a missing stored userId from hiding the bar.
                                // The bar is hidden only when the signed-in user is the tutor.
                                if (userId != null && TextUtils.equals(userId, bean.getData().getUserId()))
                                    bottomControlTeacherDetial.setVisibility(View.GONE);
                                else bottomControlTeacherDetial.setVisibility(View.VISIBLE);

                                // Clearing the list before addData keeps a reload from appending a
                                // second copy. For example, 3 items followed by a reload with 3
                                // items gives 3 rows, not 6.
                                if (tutorInfoAdapter != null) {
                                    tutorInfoAdapter.getData().clear();
                                    tutorInfoAdapter.notifyDataSetChanged();
                                }

                                TutorInfoBean.DataBean data = bean.getData();

                                GlideUtils.loadInternetImage(data.getAvatarUrl(), teacherHeadIv);
                                userNameTv.setText(data.getName() == null ? "" : data.getName());
                                // Concatenating with an empty string turns the number into text,
                                // so 12 becomes "12"; setText(int) would instead treat it as a
                                // resource id.
                                tgzdrTv.setText(data.getFollowersNumber() + "");

                                gztdrTv.setText(data.getFansNumber() + "");
                                zwTv.setText(data.getTitle() == null ?  "" : data.getTitle());
                                teacherIntroduceTv.setText(data.getTutorInfo() != null ? data.getTutorInfo() : "");


                                // A null list adds nothing, which leaves the list empty and brings
                                // in the empty view further down.
                                if (data.getLhdList() != null){
                                    tutorInfoAdapter.addData(data.getLhdList());
                                }

                                // The button label follows the concern flag in this response, so a
                                // reload after a toggle updates it.
                                if (data.isConcerned()) gzdsTv.setText("取消关注导师");
                                else gzdsTv.setText("关注导师");

                                // setOnClickListener replaces any earlier listener, so after each
                                // reload the handlers use the newest bean.
                                tgzdrLL.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(mActivity, AttentionAndFansActivity.class);
                                        intent.putExtra("title", "他关注的");
                                        intent.putExtra("type", 0);
                                        // The tutor id comes from the response, not from the
                                        // intent extra.
                                        intent.putExtra("tutorId", bean.getData().getTutorId());
                                        startActivity(intent);
                                    }
                                });

                                gztdrLL.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(mActivity, AttentionAndFansActivity.class);
                                        intent.putExtra("title", "关注他的");
                                        intent.putExtra("type", 1);
                                        intent.putExtra("tutorId", bean.getData().getTutorId());
                                        startActivity(intent);
                                    }
                                });

                                // The handler reads the flag of the data captured at the last
                                // reload, then sends the opposite state as the last argument of
                                // concern.
                                gzdsRl.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {




                                        // Already concerned, so false is sent to remove the
                                        // follow.
                                        if (data.isConcerned()){
                                            Api.getApiInstance().getService().concern(token, 0, data.getTutorId(), false)
                                                    .subscribeOn(Schedulers.io())
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                                                    .subscribe(new BaseObserver<ConcernBean>(mActivity, true) {
                                                        @Override
                                                        public void onSubscribe(Disposable disposable) {
                                                            super.onSubscribe(disposable);
                                                        }

                                                        @Override
                                                        public void onNext(ConcernBean bean) {
                                                            super.onNext(bean);
                                                            if (bean.getCode() == 0) {
                                                                // The local flag is set before the reload; the
                                                                // reload then replaces data, label and listeners
                                                                // with the server's state.
                                                                data.setConcerned(false);
                                                                RequestData(tutorId, token, tutorInfoAdapter);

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

                                        }else {
                                            // Not concerned, so true is sent to add the follow.
                                            Api.getApiInstance().getService().concern(token, 0, data.getTutorId(), true)
                                                    .subscribeOn(Schedulers.io())
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                                                    .subscribe(new BaseObserver<ConcernBean>(mActivity, true) {
                                                        @Override
                                                        public void onSubscribe(Disposable disposable) {
                                                            super.onSubscribe(disposable);
                                                        }

                                                        @Override
                                                        public void onNext(ConcernBean bean) {
                                                            super.onNext(bean);
                                                            if (bean.getCode() == 0) {
                                                                // Unlike the other branch, the local flag is left as
                                                                // it is, and the label and flag are refreshed only
                                                                // by the reload.
                                                                RequestData(tutorId, token, tutorInfoAdapter);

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

                                    }
                                });

                                dgzhRl.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The tutor's user id from the response is the chat
                                        // target, and a null id shows a toast instead of opening
                                        // the chat.
                                        String huanId = bean.getData().getUserId();
                                        Intent intent = new Intent(mActivity, ChatActivity.class);
                                        if (huanId != null){
                                            intent.putExtra("userId", huanId);
                                            // The displayed name is passed as the view's
                                            // CharSequence, which is an empty string when the
                                            // response had no name.
                                            intent.putExtra("localUsername", userNameTv.getText());
                                            startActivity(intent);
                                        }else {
                                            Toast.makeText(mActivity, "该导师未开通打招呼功能", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });

                                // Checked after the refill, so the empty view appears only when
                                // the response gave no items.
                                if(tutorInfoAdapter.getData().size() == 0)
                                    tutorInfoAdapter.setEmptyView(R.layout.empty_view_exam_layout);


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

    @Override
    protected void initEvent() {
        // The back icon closes the screen; finish() ends the lifecycle, and ON_DESTROY then
        // disposes any pending requests.
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


}
