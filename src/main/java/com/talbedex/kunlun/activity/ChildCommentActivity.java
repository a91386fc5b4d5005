/*
 * Shows every reply to one comment together with that parent comment at the top. initViews reads
 * token, videoId and commentId from the intent, attaches an empty ChildCommentAdapter to a
 * vertical list and requests the replies once. When the response code is 0, the replies are
 * appended to the adapter and the header views are filled with the parent comment's avatar, name,
 * time and text. initEvent only wires the back button to finish.
 */
package com.talbedex.kunlun.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;

import com.githang.statusbar.StatusBarCompat;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.adapter.ChildCommentAdapter;
import com.talbedex.kunlun.base.BaseActivity;
import com.galrelor.api.Api;
import com.galrelor.base.BaseObserver;
import com.galrelor.bean.SonCommentBean;
import com.galrelor.utils.GlideUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 *   回复其他评论列表
 */
public class ChildCommentActivity extends BaseActivity {

    @BindView(R.id.iv_top_head_item_comment)
    ImageView topHeadIv;
    @BindView(R.id.tv_username_top_video_detail)
    TextView topUsernameTv;
    @BindView(R.id.tv_time_top_video_detail)
    TextView topTimeTv;
    @BindView(R.id.tv_top_content_video_detail)
    TextView topContentTv;
    @BindView(R.id.rv_child_comment)
    RecyclerView childRecyclerView;
    /**
     * Created in initViews with an empty list, so the screen shows nothing until the request
     * returns.
     */
    private ChildCommentAdapter childCommentAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_child_comment;
    }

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
    protected void initViews() {
        supportActionBar.getCustomView().setBackgroundColor(Color.parseColor("#FFFFFF"));
        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.white));
        backIv.setVisibility(View.VISIBLE);
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText("全部回复");
        titleTv.setTextColor(Color.parseColor("#000000"));
        // Missing integer extras fall back to -1, and that value is sent to the server unchanged.
        String token = getIntent().getStringExtra("token");
        int videoId = getIntent().getIntExtra("videoId", -1);
        int commentId = getIntent().getIntExtra("commentId", -1);
        // Starting from an empty list lets addData below append the server results rather than
        // replace a list passed in elsewhere.
        List<SonCommentBean.DataBean.SonCommentsBean> sonCommentsBeans = new ArrayList<>();
        childCommentAdapter = new ChildCommentAdapter(R.layout.item_son_lv1_comment, sonCommentsBeans);
        childRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        childRecyclerView.setAdapter(childCommentAdapter);
        // The call uses the fixed arguments 1 and 10 alongside the ids; AutoDispose drops the
        // result if the activity reaches ON_DESTROY first.
        Api.getApiInstance().getService().getChildComment(token,commentId,1,10,videoId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<SonCommentBean>(mActivity,true) {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(@NonNull SonCommentBean sonCommentBean) {
                        super.onNext(sonCommentBean);
                        // A non-zero code leaves both the list and the header unchanged, with no
                        // message shown.
                        if (sonCommentBean.getCode() == 0){
                            //子评论列表适配器数据
                            childCommentAdapter.addData(sonCommentBean.getData().getSonComments());
                            SonCommentBean.DataBean.CommentInfoBean commentInfo = sonCommentBean.getData().getCommentInfo();
                            //主评论的信息展示
                            GlideUtils.loadInternetHeadCornerImage(commentInfo.getUserProfileUrl(), topHeadIv, 2);
                            // Null name and time become empty text, while a null content leaves
                            // the TextView with its layout default.
                            if (commentInfo.getUserNikName() != null){
                                topUsernameTv.setText(commentInfo.getUserNikName());
                            }else {
                                topUsernameTv.setText("");
                            }
                            if (commentInfo.getUpdateTime() != null){
                                topTimeTv.setText(commentInfo.getUpdateTime());
                            }else {
                                topTimeTv.setText("");
                            }
                            if (commentInfo.getCommentContent() != null){
                                topContentTv.setText(commentInfo.getCommentContent());
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }
}
