/*
 * Binds each quiz question to one row, showing its header texts, a refresh container with refresh
 * and load-more switched off, and a nested option list driven by QuestionListChildAdapter. Option
 * taps from every question write into the one shared rightAnswerMap, keyed by option id. When
 * topicType is 0 the question behaves as single choice, and any other value behaves as multiple
 * choice. getResultIds hands the collected ids to the caller, and clearRightAnswerMap unchecks
 * every option bean and empties the map. examId, totalSize and totalScore are only stored and
 * returned here.
 */
package com.talbedex.kunlun.adapter;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbedex.kunlun.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.galrelor.bean.QuestionListBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StcListAdapter extends BaseQuickAdapter<QuestionListBean.DataBean.MainTopicDtoListBean, BaseViewHolder> {

    /**
     * Shown unchanged in the exam-name view of every row.
     */
    private String mOutTitle = "";
    private Map<Integer, String> tempMap = new HashMap();

    /**
     * Selected option ids across all questions of the list; the values are always "" and only the
     * keys carry meaning.
     */
    HashMap<Integer, String> rightAnswerMap = new HashMap<>();
    private int examId = -1;
    private int totalSize = 0;
    public int totalScore = 0;

    public StcListAdapter(int rv_question_stc, @Nullable List<QuestionListBean.DataBean.MainTopicDtoListBean> data, String mOutTitle) {
        super(rv_question_stc, data);
        this.mOutTitle = mOutTitle;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public int getExamId() {
        return examId;
    }

    public void setExamId(int examId) {
        this.examId = examId;
    }

    @Override
    protected void convert(BaseViewHolder helper, final QuestionListBean.DataBean.MainTopicDtoListBean item) {
        // Drives the page counter, so position 0 shows "1/" next to the total question count.
        final int layoutPosition = helper.getLayoutPosition();
        //下面的布局
        SmartRefreshLayout rv_question_stc_smart = helper.getView(R.id.rv_question_stc_smart);
        //是否启用内容过度滚动
        rv_question_stc_smart.setEnableOverScrollBounce(true);
        //是否启用越界拖动
        rv_question_stc_smart.setEnableOverScrollDrag(true);
        //是否启用上拉加载功能
        rv_question_stc_smart.setEnableLoadMore(false);
        //是否启用下拉刷新功能
        rv_question_stc_smart.setEnableRefresh(false);

        helper.setText(R.id.tv_exam_name_question, mOutTitle)
                .setText(R.id.tv_total_question_numbers, getData().size() + "")
                .setText(R.id.tv_current_page_question, (layoutPosition + 1) + "/")
                .setText(R.id.tv_name_question_question, item.getName())
                .setText(R.id.tv_question_type_question, item.getTopicType() == 1 ? "（多选）" : "（单选）");
        // Tells the user how many credits this question is worth.
        helper.setText(R.id.tv_total_score_stc, "本题目共" + item.getPoint() + "学分");
        final int topicType = item.getTopicType();//题目类型 多选或者单选

        RecyclerView rv_question_child_stc_stc = helper.getView(R.id.rv_question_child);

        // Stays empty when the question has no correct-answer string; otherwise it gets the split
        // ids, e.g. "12,15" becomes ["12","15"], and is handed to the child adapter.
        List<String> tempList = new ArrayList<>();
        String conrectAnswerId = item.getConrectAnswerId();
        if (conrectAnswerId != null) {
            tempList = Arrays.asList(conrectAnswerId.split(","));
        }


        if (item.getOptionsList() != null) {
            // A fresh child adapter is built on every bind; the checked state lives in the option
            // beans, so it survives rebinding.
            final QuestionListChildAdapter adapterChild = new QuestionListChildAdapter(R.layout.question_child_item, item.getOptionsList(), tempList);
            rv_question_child_stc_stc.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            rv_question_child_stc_stc.setAdapter(adapterChild);
            adapterChild.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    // The tapped option bean, taken from the child adapter's data by position.
                    QuestionListBean.DataBean.MainTopicDtoListBean.OptionsListBean getItemData = (QuestionListBean.DataBean.MainTopicDtoListBean.OptionsListBean) adapter.getData().get(position);

                    //上面单选题，下面多选判断
                    if (topicType == 0) {
                        // Marks the tapped option as part of a single-choice question.
                        getItemData.setDouble(false);

                        // Single choice toggles the tapped option and unchecks every other option.
                        // With A, B, C and B checked, tapping A checks A, adds its id, and removes
                        // B's id. Tapping A again leaves nothing checked.
                        for (int i = 0; i < adapter.getData().size(); i++) {
                            QuestionListBean.DataBean.MainTopicDtoListBean.OptionsListBean data = (QuestionListBean.DataBean.MainTopicDtoListBean.OptionsListBean) adapter.getData().get(i);
                            if (i == position) {
                                if (data.isItemCheck()) {
                                    if (rightAnswerMap.containsKey(data.getId())) {
                                        rightAnswerMap.remove(data.getId());
                                    }
                                    data.setItemCheck(false);
                                } else {
                                    rightAnswerMap.put(data.getId(), "");
                                    data.setItemCheck(true);
                                }
                            } else {
                                // Removing an id that is not in the map does nothing.
                                rightAnswerMap.remove(data.getId());
                                data.setItemCheck(false);
                            }
                        }
                    } else {
                        // Multiple choice toggles only the tapped option and leaves the others as
                        // they are.
                        getItemData.setDouble(true);
                        for (int i = 0; i < adapter.getData().size(); i++) {
                            QuestionListBean.DataBean.MainTopicDtoListBean.OptionsListBean data = (QuestionListBean.DataBean.MainTopicDtoListBean.OptionsListBean) adapter.getData().get(i);
                            if (i == position) {
                                if (data.isItemCheck()) {
                                    if (rightAnswerMap.containsKey(data.getId())) {
                                        rightAnswerMap.remove(data.getId());
                                    }
                                    data.setItemCheck(false);
                                } else {
                                    rightAnswerMap.put(data.getId(), "");
                                    data.setItemCheck(true);
                                }
                            }
                        }
                    }
                    // The whole child list is refreshed because a single-choice tap can change
                    // rows other than the tapped one.
                    adapterChild.notifyDataSetChanged();
                }
            });
        }
    }


    /**
     * Returns the live map, so any change the caller makes also changes this adapter's selection.
     */
    public Map<Integer, String> getResultIds(){
        return rightAnswerMap;
    }

    /**
     * Unchecks every option of every question and then empties the map; rebinding then rebuilds
     * each child list from the now unchecked beans.
     */
    public void clearRightAnswerMap(){
        for (int i = 0; i < getData().size(); i++) {
            QuestionListBean.DataBean.MainTopicDtoListBean data = (QuestionListBean.DataBean.MainTopicDtoListBean) getData().get(i);
            // Questions without an option list have nothing to reset.
            if (data.getOptionsList() == null) {
                continue;
            }
            for (int j = 0; j < data.getOptionsList().size(); j++) {
                QuestionListBean.DataBean.MainTopicDtoListBean.OptionsListBean childBeans = data.getOptionsList().get(j);
                childBeans.setItemCheck(false);
                notifyDataSetChanged();
            }
        }
        rightAnswerMap.clear();
    }
}
