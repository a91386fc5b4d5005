/*
 * Shows a paged list of answers fetched with the token, and each row opens QADetailActivity.
 * initViews sets up the pull-to-refresh layout with this activity as its listener. initEvent
 * builds the row adapter and requests page 1. onRefresh and onLoadMore both go through
 * requestDataList. curPage is the shared state: it moves only when a response arrives, so
 * load-more asks for the page after the last one that succeeded.
 */
package com.talbedex.kunlun.activity.hall;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;

import com.talbedex.kunlun.R;
import com.talbedex.kunlun.activity.QADetailActivity;
import com.talbedex.kunlun.base.BaseActivity;
import com.talbedex.kunlun.base.RecyclerCommonAdapter;
import com.talbedex.kunlun.base.RecyclerViewHolder;
import com.talbedex.kunlun.utils.JumpIntent;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.galrelor.api.Api;
import com.galrelor.api.ApiConstants;
import com.galrelor.base.MyObserver;
import com.galrelor.bean.HttpRespond;
import com.galrelor.bean.QABean;
import com.galrelor.utils.CommonUtil;

import java.util.ArrayList;

public class AnswerRoomActivity extends BaseActivity implements OnRefreshLoadMoreListener {
    @BindView(R.id.rv_right_hall)
    RecyclerView recyclerViewRight;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * On page 1 this adapter is given the whole response list through onRefresh; on later pages it
     * gets only the new rows through addAllData.
     */
    private RecyclerCommonAdapter<QABean.Answer> recyclerCommonAdapter;
    private ArrayList<QABean.Answer> answerArrayList = new ArrayList<>();
    /**
     * Last page that came back in a successful callback; starts at 1 to match the first request
     * from initEvent.
     */
    private int curPage = 1;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_answer_room_layout;
    }

    @Override
    protected void initViews() {
        initSupponBar("答疑室");
        refreshLayout.setEnableOverScrollBounce(true);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setEnableLoadMore(true);
        // Auto load-more is off, so the next page is fetched only when the user drags past the end
        // of the list.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        recyclerViewRight.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected void initEvent() {
        recyclerCommonAdapter = new RecyclerCommonAdapter<QABean.Answer>(this, R.layout.item_hall_qa_layout
                , answerArrayList) {
            @Override
            public void convert(RecyclerViewHolder holder, QABean.Answer answer, int position) {
                holder.setText(R.id.tv_asr_title, answer.getTitle() == null ? "" : answer.getTitle());
                // Type 0 rows show the text answer and hide the voice icon. Every other type shows
                // the icon and a fixed prompt instead of answer text. A null title or answer is
                // shown as an empty string.
                if (answer.getType() == 0) {
                    holder.setViewVisibility(R.id.ivVoice, View.GONE);
                    holder.setText(R.id.tv_answer_connect, answer.getAnswer() != null ? answer.getAnswer() : "");
                } else {
                    holder.setViewVisibility(R.id.ivVoice, View.VISIBLE);
                    holder.setText(R.id.tv_answer_connect, "本条答疑为语音答疑，点击聆听详细解答");
                }
            }

            @Override
            public void bindClick(RecyclerViewHolder holder, QABean.Answer answer, int position) {
                holder.setOnClickListener(R.id.rootLayout, v -> {
                    // Returns without opening anything when CommonUtil.isClickable() reports
                    // false.
                    if (!CommonUtil.isClickable()) {
                        return;
                    }
                    Bundle mBundle = new Bundle();
                    // The detail screen receives the answer id under the TITLE key, the answer
                    // type under the URL key, and a JUMP_TITLE flag set to true.
                    mBundle.putInt(ApiConstants.TITLE, answer.getId());
                    mBundle.putInt(ApiConstants.URL, answer.getType());
                    mBundle.putBoolean("JUMP_TITLE", true);
                    JumpIntent.jump(AnswerRoomActivity.this, QADetailActivity.class, mBundle);
                });
            }
        };
        recyclerViewRight.setAdapter(recyclerCommonAdapter);
        recyclerCommonAdapter.setEmptyView(R.layout.empty_view_exam_layout);
        requestDataList(1);
    }

    private void requestDataList(final int page) {

        Api.getApiInstance().execute(Api.getApi().getAnswerQuestions(token, page),
                AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY), new MyObserver<HttpRespond<QABean>>() {
                    @Override
                    protected void onSuccess(HttpRespond<QABean> respond) {
                        refreshLayout.finishLoadMore(true);
                        // Set before the code check, so any successful callback moves curPage,
                        // even one with a non-zero code. A failure leaves it unchanged, so after
                        // page 3 fails the next load-more asks for page 3 again.
                        curPage = page;
                        if (respond.code == 0 && respond.data != null && respond.data.getAnswerList() != null) {

                            if (respond.data.getAnswerList().size() > 0) {
                                // Page 1 replaces the content, so a pull-to-refresh does not
                                // append the same rows a second time.
                                if (page == 1) {
                                    answerArrayList.clear();
                                    answerArrayList = respond.data.getAnswerList();
                                    recyclerCommonAdapter.onRefresh(answerArrayList);
                                } else {
                                    answerArrayList.addAll(respond.data.getAnswerList());
                                    recyclerCommonAdapter.addAllData(respond.data.getAnswerList());
                                }
                                // Compares the page number with the response total. Page 3 with
                                // total 3 switches the footer to no-more-data; page 2 with total 3
                                // resets it, so load-more stays available.
                                if (page >= respond.data.getTotal()) {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                } else {
                                    refreshLayout.setNoMoreData(false);
                                }
                            } else {
                                // An empty page, including an empty page 1, leaves the list
                                // untouched and marks the footer as having no more data.
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }

                    @Override
                    protected void onFail(Throwable e) {
                        // A failure only stops the footer animation; the list contents and curPage
                        // are kept.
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
        // Ends the header animation after 500 ms, whether or not the page-1 request has finished.
        refreshLayout.finishRefresh(500);
    }
}
