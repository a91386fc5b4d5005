/*
 * Lists Diary entries fetched with the token, page by page. Tapping an entry opens it in
 * NoteH5Activity, and a toolbar button opens ReleaseNoteDialogFragment with the token. initViews
 * styles that button and sets up the refresh layout. initEvent builds the adapter, wires both
 * click handlers, and shows a loading dialog before requesting page 1. requestDataList dismisses
 * the dialog on both success and failure, and curPage moves only when a response arrives.
 */
package com.talbedex.kunlun.activity.hall;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.adapter.NoteInnerCollectionListAdapter;
import com.talbedex.kunlun.base.BaseActivity;
import com.talbedex.kunlun.fragment.ReleaseNoteDialogFragment;
import com.talbedex.kunlun.utils.JumpIntent;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.galrelor.api.Api;
import com.galrelor.base.MyObserver;
import com.galrelor.bean.Diary;
import com.galrelor.bean.DiaryBean;
import com.galrelor.bean.HttpRespond;
import com.galrelor.utils.CommonUtil;

import java.util.ArrayList;

public class NoteCollectionActivity extends BaseActivity implements OnRefreshLoadMoreListener {
    @BindView(R.id.rv_right_hall)
    RecyclerView recyclerViewRight;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private NoteInnerCollectionListAdapter adapter;
    private ArrayList<Diary> diaries = new ArrayList<>();
    private int curPage = 1;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_note_list_layout;
    }

    @Override
    protected void initViews() {
        initSupponBar("课堂笔记");
        // Turns the base toolbar's right text view into a publish button, with an icon drawn to
        // the left of the text.
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText("发布");
        rightTv.setTextColor(Color.parseColor("#333333"));
        rightTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        rightTv.setCompoundDrawablePadding(1);
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_note_issue);

        rightTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        refreshLayout.setEnableOverScrollBounce(true);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        recyclerViewRight.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected void initEvent() {
        adapter = new NoteInnerCollectionListAdapter(R.layout.item_child_note_collection_layout, diaries);
        recyclerViewRight.setAdapter(adapter);
        adapter.setEmptyView(R.layout.empty_view_exam_layout);
        adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);

        // Returns early when CommonUtil.isClickable() reports false; otherwise passes the tapped
        // Diary's id under JUMP_TITLE.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            if (!CommonUtil.isClickable()) {
                return;
            }
            Diary diary = (Diary) adapter.getData().get(position);
            Bundle bundle = new Bundle();
            bundle.putString("JUMP_TITLE", diary.getId());
            JumpIntent.jump(NoteCollectionActivity.this, NoteH5Activity.class, bundle);
        });
        // Only this first load shows the dialog; refresh and load-more do not. Both callbacks
        // dismiss it.
        showLoadingDialog();
        requestDataList(1);

        rightTv.setOnClickListener(view -> {
            if (!CommonUtil.isClickable()) {
                return;
            }
            ReleaseNoteDialogFragment.Companion.newInstance(token).show(getSupportFragmentManager(), "ReleaseNoteDialogFragment");
        });
    }

    private void requestDataList(final int page) {
        Api.getApiInstance().execute(Api.getApi().getDiaryList(token, page), AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY), new MyObserver<HttpRespond<DiaryBean>>() {
            @Override
            protected void onSuccess(HttpRespond<DiaryBean> respond) {
                dismissLoadingDialog();
                refreshLayout.finishLoadMore(true);
                // Set on any successful callback. After a failure curPage stays where it was, so
                // load-more retries the same page.
                curPage = page;

                if (respond.code == 0 && respond.data != null && respond.data.getDiaryList() != null) {
                    if (respond.data.getDiaryList().size() > 0) {

                        if (page == 1) {
                            diaries.clear();
                            // Emptying the adapter's own list makes the addData below replace the
                            // rows: with 10 rows shown, a refresh that returns 10 leaves 10, not
                            // 20.
                            adapter.getData().clear();
                            diaries = respond.data.getDiaryList();
                        } else {
                            diaries.addAll(respond.data.getDiaryList());
                        }
                        // Whatever the page, the adapter gets only the rows of this response.
                        adapter.addData(respond.data.getDiaryList());

                        // Page 3 with pageSum 3 marks no more data; page 2 of 3 resets the flag,
                        // so load-more stays available.
                        if (page >= respond.data.getPageSum()) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.setNoMoreData(false);
                        }
                    } else {
                        // An empty page stops paging without clearing the list, even on page 1.
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }

            }

            @Override
            protected void onFail(Throwable e) {
                dismissLoadingDialog();
                refreshLayout.finishLoadMore(false);
            }
        });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        requestDataList(curPage + 1);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        requestDataList(1);
        // Ends the header animation after 500 ms without waiting for the request to finish.
        refreshLayout.finishRefresh(500);
    }

}
