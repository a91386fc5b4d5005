/*
 * Shows, in a bottom sheet, the replies under one parent comment, with that parent comment as a
 * header. newInstance packs the arguments and onCreate reads them back. onCreateView inflates the
 * layout and binds the header views. onStart wires the sheet's buttons, creates an empty adapter
 * and requests page 1. The result arrives on the main thread, appends the replies to the adapter
 * and fills the header, so the binding in onCreateView must have run before it arrives.
 */
package com.talbedex.kunlun;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialog;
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

import java.util.ArrayList;
import java.util.List;

public class DouyinListFragment extends BaseBottomSheetDialog {

    /**
     * Bundle keys; newInstance writes each one and onCreate reads it back under the same name.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";

    private String mParam1;
    private String mParam2;
    /**
     * Parent comment id, the third argument; it is sent in the reply request and also as commentId
     * when CommentActivity is opened.
     */
    private int mParam3;
    private int mParam4;

    @BindView(R.id.iv_top_head_item_comment)
    ImageView topHeadIv;
    @BindView(R.id.tv_username_top_video_detail)
    TextView topUsernameTv;

    @BindView(R.id.tv_time_top_video_detail)
    TextView topTimeTv;

    @BindView(R.id.tv_top_content_video_detail)
    TextView topContentTv;

    private ChildCommentAdapter childCommentAdapter;

    public DouyinListFragment() {
        // Required empty public constructor
    }


    /**
     * The values go into the arguments Bundle rather than fields, so the framework can restore
     * them when it recreates the fragment through the empty constructor.
     */
    public static DouyinListFragment newInstance(String param1, String param2, int parentId, int childCommentNum) {
        DouyinListFragment fragment = new DouyinListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putInt(ARG_PARAM3, parentId);
        args.putInt(ARG_PARAM4, childCommentNum);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults, null strings and zero ints.
        // newInstance is therefore required, because mParam2 is later passed to Integer.parseInt,
        // which throws on null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getInt(ARG_PARAM3);
            mParam4 = getArguments().getInt(ARG_PARAM4);
        }
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {


        // A plain BottomSheetDialog; DialogFragment places the view returned by onCreateView
        // inside it.
        Dialog dialog = new BottomSheetDialog(getContext());
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Views are found through the dialog because, by onStart, the inflated layout has been set
        // as the dialog's content.
        Dialog dialog = getDialog();
        RecyclerView childRecyclerView = dialog.findViewById(R.id.rv_douyin_list);
        ((TextView) dialog.findViewById(R.id.tv_total_content_douyin)).setText("全部回复");

        dialog.findViewById(R.id.iv_back_douyin_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.iv_close_douyin_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null)
                    dialog.dismiss();
            }
        });


        // Opens CommentActivity to reply to the parent comment. mParam2 must be a decimal integer
        // string, or Integer.parseInt throws NumberFormatException when this is tapped.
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

        // A fresh list and adapter are made on each onStart, so returning to the sheet reloads
        // page 1 instead of appending to the old rows.
        List<SonCommentBean.DataBean.SonCommentsBean> childCommentDats = new ArrayList<>();
        childCommentAdapter = new ChildCommentAdapter(R.layout.item_son_lv1_comment, childCommentDats);
        childRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        childRecyclerView.setAdapter(childCommentAdapter);
        requestChildList(1);
    }


    private void requestChildList(int index) {


        // Asks for page index with a page size of 600; only page 1 is ever requested. The call
        // runs on the io scheduler and is observed on the main thread, so onNext may touch views.
        Api.getApiInstance().getService().getChildComment(mParam1, mParam3, index, 600, Integer.parseInt(mParam2)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<SonCommentBean>(getContext(), true) {
                    @Override
                    public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {
                        super.onSubscribe(d);

                    }

                    @Override
                    public void onNext(@io.reactivex.rxjava3.annotations.NonNull SonCommentBean sonCommentBean) {
                        super.onNext(sonCommentBean);
                        int code = sonCommentBean.getCode();
                        // Only code 0 changes anything; any other code leaves the list and the
                        // header as they were.
                        if (code == 0) {

                            // addData appends to whatever rows the adapter already holds.
                            childCommentAdapter.addData(sonCommentBean.getData().getSonComments());

                            // Header fill: a null name or time becomes an empty string, while a
                            // null content leaves the previous text in place.
                            SonCommentBean.DataBean.CommentInfoBean commentInfoBean = sonCommentBean.getData().getCommentInfo();
                            GlideUtils.loadInternetHeadCornerImage(commentInfoBean.getUserProfileUrl(), topHeadIv, 2);
                            if (commentInfoBean.getUserNikName() != null) {
                                topUsernameTv.setText(commentInfoBean.getUserNikName());
                            } else topUsernameTv.setText("");
                            if (commentInfoBean.getUpdateTime() != null) {
                                topTimeTv.setText(commentInfoBean.getUpdateTime());
                            } else
                                topTimeTv.setText("");
                            if (commentInfoBean.getCommentContent() != null) {
                                topContentTv.setText(commentInfoBean.getCommentContent());
                            }

                        }

                    }

                    // Errors go only to BaseObserver; the list keeps what it already had.
                    @Override
                    public void onError(@io.reactivex.rxjava3.annotations.NonNull Throwable e) {
                        super.onError(e);

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();

                    }
                });


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_douyin_list, container, false);
        // Fills the four @BindView header fields from the inflated view; onNext writes to them
        // later.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected int getHeight() {
        // Sheet height handed to BaseBottomSheetDialog is the screen height in pixels minus 800,
        // so a 2400 px tall screen gives 1600 px.
        return getResources().getDisplayMetrics().heightPixels - 800;
    }
}
