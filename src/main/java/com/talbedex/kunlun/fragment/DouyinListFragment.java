/*
 * Shows a bottom-sheet list of replies under one comment, with that comment's author, time and
 * text in a header above them. newInstance packs two strings and two ints into the arguments, and
 * onCreate reads them back. onCreateView inflates the layout and binds the four header views.
 * onStart wires the buttons, installs an empty adapter and requests page 1. The response handler
 * appends the replies to that adapter and writes into the header fields bound earlier, so binding
 * must already have happened when onStart runs.
 */
package com.talbedex.kunlun.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.activity.CommentActivity;
import com.talbedex.kunlun.adapter.ChildCommentAdapter;
import com.talbedex.kunlun.base.BaseBottomSheetDialog;
import com.galrelor.api.Api;
import com.galrelor.base.BaseObserver;
import com.galrelor.bean.SonCommentBean;
import com.galrelor.utils.GlideUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class DouyinListFragment extends BaseBottomSheetDialog {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";
    /**
     * mParam1 goes unchanged as the first argument of getChildComment. mParam2 holds the video id
     * as text and must parse as a decimal int, or Integer.parseInt throws NumberFormatException in
     * the request and in the comment-screen click.
     */
    private String mParam1;
    private String mParam2;
    /**
     * mParam3 is the parent comment id, sent both with the reply request and as the commentId
     * extra.
     */
    private int mParam3;
    private int mParam4;
    /**
     * Created anew in each onStart and shared with the response handler, which appends the loaded
     * replies to it.
     */
    private ChildCommentAdapter childCommentAdapter;
    @BindView(R.id.iv_top_head_item_comment)
    ImageView topHeadIv;
    @BindView(R.id.tv_username_top_video_detail)
    TextView topUsernameTv;
    @BindView(R.id.tv_time_top_video_detail)
    TextView topTimeTv;
    @BindView(R.id.tv_top_content_video_detail)
    TextView topContentTv;


    public DouyinListFragment() {
        // Required empty public constructor
    }

    /**
     * The values go through the arguments Bundle so they survive fragment re-creation, and
     * onCreate reads them back under the same four keys.
     */
    public static DouyinListFragment newInstance(String param1, String param2, int param3, int param4) {
        DouyinListFragment fragment = new DouyinListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putInt(ARG_PARAM3, param3);
        args.putInt(ARG_PARAM4, param4);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments the fields keep their defaults: null strings and 0 ints.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getInt(ARG_PARAM3);
            mParam4 = getArguments().getInt(ARG_PARAM4);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A BottomSheetDialog hosts the view from onCreateView as its content, which is why
        // onStart can find views through dialog.findViewById.
        return new BottomSheetDialog(getContext());
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Views are looked up on the dialog, not through bindings, and each lookup assumes
        // fragment_douyin_list contains that id; otherwise the next call on it throws
        // NullPointerException.
        RecyclerView rvList = dialog.findViewById(R.id.rv_douyin_list);
        TextView titleTv = dialog.findViewById(R.id.tv_total_content_douyin);
        titleTv.setText("全部回复");
        View backIv = dialog.findViewById(R.id.iv_back_douyin_list);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        View closeIv = dialog.findViewById(R.id.iv_close_douyin_list);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        // Opens CommentActivity for this comment, with the videoId extra parsed from mParam2 at
        // click time.
        dialog.findViewById(R.id.rl_go_comment_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), CommentActivity.class);
                intent.putExtra("commentId", mParam3);
                intent.putExtra("videoId", Integer.parseInt(mParam2));
                intent.putExtra("pageFrom", "videoDetail");
                startActivity(intent);
            }
        });
        // The list starts empty and is filled only through addData when the response arrives.
        List<SonCommentBean.DataBean.SonCommentsBean> childCommentList = new ArrayList<>();
        childCommentAdapter = new ChildCommentAdapter(R.layout.item_son_lv1_comment, childCommentList);
        rvList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvList.setAdapter(childCommentAdapter);
        requestChildList(1);
    }

    // Loads one page (up to 600 items) of replies and fills in the top comment.
    private void requestChildList(int page) {
        // Arguments are, in order, mParam1, the parent comment id, page, page size 600 and the
        // parsed video id. Work runs on the io scheduler and results arrive on the main thread,
        // since onNext touches views. AutoDispose ends the subscription at ON_DESTROY, so no
        // callback reaches views after that.
        Api.getApiInstance().getService().getChildComment(mParam1, mParam3, page, 600, Integer.parseInt(mParam2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserver<SonCommentBean>(getContext(), true) {

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(SonCommentBean sonCommentBean) {
                        super.onNext(sonCommentBean);
                        // A non-zero code leaves the list and header unchanged, after the base
                        // observer's onNext has run.
                        if (sonCommentBean.getCode() == 0) {
                            // addData appends, so the new replies are added after whatever the
                            // adapter already holds.
                            childCommentAdapter.addData(sonCommentBean.getData().getSonComments());
                            SonCommentBean.DataBean.CommentInfoBean commentInfo = sonCommentBean.getData().getCommentInfo();
                            GlideUtils.loadInternetHeadCornerImage(commentInfo.getUserProfileUrl(),topHeadIv,2);
                            // A null nickname or time is shown as empty text, but a null content
                            // leaves whatever topContentTv showed before.
                            if (commentInfo.getUserNikName() != null) {
                                topUsernameTv.setText(commentInfo.getUserNikName());
                            } else {
                                topUsernameTv.setText("");
                            }
                            if (commentInfo.getUpdateTime() != null) {
                                topTimeTv.setText(commentInfo.getUpdateTime());
                            } else {
                                topTimeTv.setText("");
                            }
                            if (commentInfo.getCommentContent() != null) {
                                topContentTv.setText(commentInfo.getCommentContent());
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_douyin_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }


    /**
     * Screen height in pixels minus 800, e.g. 2400 - 800 = 1600. A screen 800 pixels tall or less
     * gives 0 or a negative value.
     */
    @Override
    protected int getHeight() {
        return getResources().getDisplayMetrics().heightPixels - 800;
    }

    @Override
    public void show(FragmentManager manager, String tag) {

        // Showing an instance that is already added does nothing, so a second show call cannot add
        // it twice.
        if (isAdded()) {
            return;
        }

        // Sets DialogFragment's private mDismissed and mShownByMe flags through reflection, the
        // same state its own show sets, so later dismissal treats the dialog as shown. If a field
        // is missing or inaccessible, the error is only printed and the transaction still runs.
        try {
            Field mDismissed = DialogFragment.class.getDeclaredField("mDismissed");
            mDismissed.setAccessible(true);
            mDismissed.set(this, false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        try {
            Field mShownByMe = DialogFragment.class.getDeclaredField("mShownByMe");
            mShownByMe.setAccessible(true);
            mShownByMe.set(this, true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();

        }
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // commitAllowingStateLoss lets the add go through even after the host has saved its state,
        // where commit would throw IllegalStateException. The add can then be lost if that saved
        // state is restored.
        ft.commitAllowingStateLoss();
    }
}
