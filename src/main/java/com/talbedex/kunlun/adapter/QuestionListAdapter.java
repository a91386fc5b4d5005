/*
 * Shows an exam as a list of question cards, each holding its own nested option list built from
 * QuestionListChildAdapter. A tap on an option toggles its check flag and records the choice in
 * one map shared by every card, keyed by option id. Single-choice questions clear the other
 * options of the same question before toggling; multiple-choice questions toggle only the tapped
 * option. Callers read the answers through getResultIds and reset every card with
 * clearRightAnswerMap, and should set type and totalScore before the cards are bound, because
 * convert reads them to build the score line.
 */
package com.talbedex.kunlun.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbedex.kunlun.R;
import com.galrelor.bean.QuestionListBean;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionListAdapter extends BaseQuickAdapter<QuestionListBean.DataBean.MainTopicDtoListBean, BaseViewHolder> {
    private Activity mActivity;
    /**
     * The exam title given to the constructor; it is written onto every card.
     */
    private String mOutTitle = "";

    private Map<Integer, String> tempMap = new HashMap<>();
    /**
     * Holds the ids of every checked option across all questions of the exam; values are always
     * empty strings, only the keys carry meaning.
     */
    HashMap<Integer, String> rightAnswerMap = new HashMap<>();
    private int examId = -1;
    private int totalSize = 0;
    /**
     * Chooses the score label: 0 and 1 each give their own wording, while -1 or any other value
     * leaves the label text as it was.
     */
    private int type = -1;

    public int totalScore = 0;

    public QuestionListAdapter(int id, @Nullable List<QuestionListBean.DataBean.MainTopicDtoListBean> list, String title) {
        super(id, list);
        this.mOutTitle = title;
    }



    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Activity getmActivity() {
        return mActivity;
    }

    public void setmActivity(Activity mActivity) {
        this.mActivity = mActivity;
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
    protected void convert(@NotNull BaseViewHolder holder, QuestionListBean.DataBean.MainTopicDtoListBean item) {
        //第几个
        int position = holder.getLayoutPosition();


        holder.setText(R.id.tv_exam_name_question, mOutTitle)
                .setText(R.id.tv_total_question_numbers, getData().size() + "")
                .setText(R.id.tv_current_page_question, (position + 1) + "/")
                .setText(R.id.tv_name_question_question, item.getName())
                .setText(R.id.tv_question_type_question, item.getTopicType() == 1 ? "（多选）" : "（单选）");

        TextView tv_question_score = holder.getView(R.id.tv_score_question_list);

        // When type is neither 0 nor 1, the score text is not written, so a reused view keeps
        // whatever it showed.
        if (getType() == 0) {
            tv_question_score.setText("分享课共" + this.getTotalScore() + "学分");
        }

        if (getType() == 1) {
            tv_question_score.setText("专业课共" + this.getTotalScore() + "学分");
        }

        // Kept final so the option click listener below can read it.
        final int topicType = item.getTopicType();
        RecyclerView rv = holder.getView(R.id.rv_question_child);


        // The correct answer ids arrive as one comma-separated string, e.g. "12,15" becomes
        // ["12","15"]; null leaves an empty list. Arrays.asList gives a fixed-size list backed by
        // the split array.
        String conrectAnswerId = item.getConrectAnswerId();
        List<String> list = new ArrayList<>();
        if (conrectAnswerId != null) {
            String[] split = conrectAnswerId.split(",");
            list = Arrays.asList(split);
        }


        // A new child adapter and layout manager are set on every bind; when a question has no
        // options the nested list is not touched.
        if (item.getOptionsList() != null) {
            List<QuestionListBean.DataBean.MainTopicDtoListBean.OptionsListBean> optionsList = item.getOptionsList();
            final QuestionListChildAdapter adapterChild = new QuestionListChildAdapter(R.layout.question_child_item, optionsList, list);
            rv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            rv.setAdapter(adapterChild);
            adapterChild.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                    QuestionListBean.DataBean.MainTopicDtoListBean.OptionsListBean optionsListBean = (QuestionListBean.DataBean.MainTopicDtoListBean.OptionsListBean) baseQuickAdapter.getData().get(i);

                    //单选
                    if (topicType == 0) {
                        // Only the tapped option's mode flag is set here; the child adapter reads
                        // this flag per option to pick its styling branch.
                        optionsListBean.setDouble(false);
                        for (int j = 0; j < baseQuickAdapter.getData().size(); j++) {
                            QuestionListBean.DataBean.MainTopicDtoListBean.OptionsListBean optionsListBean1 = (QuestionListBean.DataBean.MainTopicDtoListBean.OptionsListBean) baseQuickAdapter.getData().get(j);
                            //选中
                            if (j == i) {
                                //已经选中
                                if (optionsListBean1.isItemCheck()) {
                                    if (rightAnswerMap.containsKey(optionsListBean1.getId()))
                                        rightAnswerMap.remove(optionsListBean1.getId());
                                    optionsListBean1.setItemCheck(false);
                                } else {
                                    rightAnswerMap.put(optionsListBean1.getId(), "");
                                    optionsListBean1.setItemCheck(true);
                                }
                            } else {
                                rightAnswerMap.remove(optionsListBean1.getId());
                                optionsListBean1.setItemCheck(false);
                            }
                        }
                    }
                    //说明多选
                    else {
                        // Multiple choice: only the tapped option is toggled and its id added or
                        // removed; the other options and their entries stay as they were.
                        optionsListBean.setDouble(true);
                        for (int j = 0; j < baseQuickAdapter.getData().size(); j++) {
                            QuestionListBean.DataBean.MainTopicDtoListBean.OptionsListBean optionsListBean1 = (QuestionListBean.DataBean.MainTopicDtoListBean.OptionsListBean) baseQuickAdapter.getData().get(j);
                            //选中
                            if (j == i) {
                                //已经选中
                                if (optionsListBean1.isItemCheck()) {
                                    if (rightAnswerMap.containsKey(optionsListBean1.getId()))
                                        rightAnswerMap.remove(optionsListBean1.getId());
                                    optionsListBean1.setItemCheck(false);
                                } else {
                                    rightAnswerMap.put(optionsListBean1.getId(), "");
                                    optionsListBean1.setItemCheck(true);
                                }
                            }
                        }
                    }
                    // Redraws the option list so the changed check flags show at once.
                    adapterChild.notifyDataSetChanged();
                }
            });
        }
    }


    /**
     * Returns the shared map itself, so later taps and clearRightAnswerMap change what the caller
     * holds.
     */
    public Map<Integer, String> getResultIds() {
        return rightAnswerMap;
    }

    /**
     * Unchecks every option of every question, then empties the answer map, so the cards and the
     * recorded answers are reset together.
     */
    public void clearRightAnswerMap() {
        for(int i = 0;i < getData().size();i++){
            QuestionListBean.DataBean.MainTopicDtoListBean bean = getData().get(i);
            if (bean.getOptionsList() == null) {
                continue;
            }

            for(int m = 0;m < bean.getOptionsList().size();m++){
                bean.getOptionsList().get(m).setItemCheck(false);
                // Runs once per option, inside the inner loop.
                notifyDataSetChanged();
            }

        }
        rightAnswerMap.clear();
    }
}
