/*
 * Drives vocational exam 201 end to end. tapFirstExam opens the exam list with type 1 and taps the
 * first exam of the first category. answer then works through TestQuestionListActivity one
 * question at a time. Choices are option positions per question, so {1} is the second option and
 * {0, 1, 3} is the first, second and fourth. Each test logs in a fresh user. server.grant sets
 * isTrainee for users allowed to sit the exam, and the user's credits list on the stub backend
 * shows whether a pass was recorded. The hint field is read by answer and must be set before it is
 * called.
 */
package com.talbedex.kunlun.exam;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.talbedex.kunlun.AppTestBase;
import com.talbedex.kunlun.adapter.QuestionListAdapter;
import com.talbedex.kunlun.fragment.BottomShareFragment;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.activity.CourseReviewActivity;
import com.talbedex.kunlun.activity.ExamListActivity;
import com.talbedex.kunlun.activity.ExamResultActivity;
import com.talbedex.kunlun.activity.TestQuestionListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Vocational exam 201 (right answers: option 2, option 2, options 1+2+4; 2 credits). */
public class ExamTest extends AppTestBase {

    /**
     * Returns null while the row at that adapter position is not laid out, which is exactly what
     * the waitFor conditions poll for.
     */
    private static RecyclerView.ViewHolder holder(RecyclerView rv, int position) {
        return rv.findViewHolderForAdapterPosition(position);
    }

    /**
     * Holds the screen being answered in a field so the waitFor lambdas can read it once answer
     * has assigned it.
     */
    private TestQuestionListActivity answering;
    /**
     * When true, answer opens and closes the hint video on the first question before picking
     * options. It is false by default for each test instance.
     */
    private boolean hint;

    /** Opens the vocational exam list and taps the first exam (团队管理能力测试). */
    private ExamListActivity tapFirstExam() {
        ExamListActivity list = start(ExamListActivity.class, new Intent().putExtra("type", 1));
        RecyclerView rv = list.findViewById(R.id.rv_exam_list);
        // The list loads in two steps, first the outer category rows and then each category's
        // nested exam list, so both are awaited in turn.
        waitFor("exam list", () -> holder(rv, 0) != null);
        RecyclerView child = holder(rv, 0).itemView.findViewById(R.id.rv_child_exam_list);
        waitFor("exams of the category", () -> holder(child, 0) != null);
        assertEquals("团队管理能力测试", ((TextView) holder(child, 0).itemView.findViewById(R.id.tv_child_title_exam_list)).getText().toString());
        // For a non-trainee the tap only shows a toast. For a trainee it starts
        // TestQuestionListActivity, which the caller reads from the shadow.
        tap(holder(child, 0).itemView);
        return list;
    }

    /** Answers the paper: choices[i] = option positions of question i, submitting each. */
    private TestQuestionListActivity answer(User u, Intent intent, int[][] choices) {
        TestQuestionListActivity exam = start(TestQuestionListActivity.class, intent);
        RecyclerView rv = exam.findViewById(R.id.rv_test_question);
        answering = exam;
        for (int q = 0; q < choices.length; q++) {
            // Copied to an effectively final local so the lambda can capture it.
            int question = q;
            // A question counts as ready only when its nested option list shows all four options,
            // so the clicks below hit real children.
            waitFor("question " + (q + 1), () -> holder(rv, question) != null
                    && ((RecyclerView) holder(rv, question).itemView.findViewById(R.id.rv_question_child)).getChildCount() == 4);
            View page = holder(rv, q).itemView;
            RecyclerView options = page.findViewById(R.id.rv_question_child);
            if (q == 0 && hint) {
                // The hint plays the topic's video in a dialog over the paper.
                tap(page.findViewById(R.id.ll_item_point));
                waitFor("hint video", () -> answering.findViewById(R.id.ngp_dialog_player) != null
                        && answering.findViewById(R.id.ngp_dialog_player).isShown());
                tap(answering.findViewById(R.id.iv_dialog_close));
            }
            // getChildAt indexes laid-out children, which matches option positions here because
            // all four options are present.
            for (int o : choices[q]) options.getChildAt(o).performClick();
            tap(page.findViewById(R.id.tv_item_submit_question));
            // The screen clears the choices and the answer timer once the answer is taken.
            waitFor("answer " + (q + 1) + " taken", () -> ((QuestionListAdapter) rv.getAdapter()).getResultIds().isEmpty());
        }
        return exam;
    }

    @Test
    public void nonTraineeGetsTheToast() {
        loginAs("13800001001");
        ExamListActivity list = tapFirstExam();
        // The toast together with no next screen shows the tap was refused before any exam opened.
        assertEquals("请开通学籍", ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen(list));
    }

    @Test
    public void rightAnswersPassWithCreditsAndTheReviewShowsThem() {
        User u = loginAs("13800001002");
        server.grant(u.userId, "isTrainee", 1);
        ExamListActivity list = tapFirstExam();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(TestQuestionListActivity.class.getName(), next.getComponent().getClassName());

        // Right answers: the second option for questions 1 and 2, then the first, second and
        // fourth options for question 3.
        TestQuestionListActivity exam = answer(u, next, new int[][]{{1}, {1}, {0, 1, 3}});
        // The wait ends on either a started screen or finishing, but only finishing is asserted.
        waitFor("result screen", () -> shadowOf(exam).getNextStartedActivity() != null || exam.isFinishing());
        assertTrue(exam.isFinishing());
        JsonArray credits = u.list("credits");
        // Exactly one credit entry worth 2 points shows the pass was recorded once, with the
        // exam's full credits.
        assertEquals(1, credits.size());
        assertEquals(2, credits.get(0).getAsJsonObject().get("point").getAsInt());

        // The result.
        ExamResultActivity result = start(ExamResultActivity.class, new Intent().putExtra("examId", 201));
        // The mark is filled in after the result loads, so the wait keys on its label text rather
        // than on the view existing.
        TextView mark = result.findViewById(R.id.totalmark);
        waitFor("result", () -> mark.getText().toString().contains("总得学分"));
        assertEquals("总得学分:2分", mark.getText().toString());
        assertEquals("试题总数:3题", ((TextView) result.findViewById(R.id.tv_exam_sum)).getText().toString());
        tap(result.findViewById(R.id.rl_xyyx));
        // Idling the main looper lets the fragment transaction started by the tap run before the
        // fragment list is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(result.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof BottomShareFragment));
        tap(result.findViewById(R.id.ll_kshg));
        // The review screen is opened from the intent the result screen started, so it gets the
        // same extras.
        Intent review = shadowOf(result).getNextStartedActivity();
        assertEquals(CourseReviewActivity.class.getName(), review.getComponent().getClassName());

        // The review by examId, the right option marked and this user's choice at 100%.
        CourseReviewActivity reviewScreen = start(CourseReviewActivity.class, review);
        RecyclerView rv = reviewScreen.findViewById(R.id.rv_test_question);
        // As on the paper, a review question is ready only when its four options are laid out.
        waitFor("review", () -> holder(rv, 0) != null
                && ((RecyclerView) holder(rv, 0).itemView.findViewById(R.id.rv_question_child)).getChildCount() == 4);
        RecyclerView options = holder(rv, 0).itemView.findViewById(R.id.rv_question_child);
        // Position 1 is question 1's right option. This user chose it, so its share shows 100% and
        // the unchosen first option shows 0%.
        View right = options.getChildAt(1);
        assertEquals("先定目标", ((TextView) right.findViewById(R.id.tv_answer_question)).getText().toString());
        assertEquals("100%", ((TextView) right.findViewById(R.id.tv_answer_question_percent)).getText().toString());
        // getCreatedFromResId reveals which drawable resource built the background, which is how
        // the right-answer marking is checked.
        assertEquals(R.drawable.shape_new_review_right, shadowOf(right.findViewById(R.id.rl_item_child).getBackground()).getCreatedFromResId());
        assertEquals("0%", ((TextView) options.getChildAt(0).findViewById(R.id.tv_answer_question_percent)).getText().toString());
    }

    @Test
    public void wrongAnswersFailWithTheMistakes() {
        User u = loginAs("13800001003");
        server.grant(u.userId, "isTrainee", 1);
        // Turns on the hint path in answer for the first question.
        hint = true;
        // Questions 1 and 3 are answered wrongly and question 2 rightly, so the dialog reports 3
        // total, 1 right and 2 wrong.
        TestQuestionListActivity exam = answer(u, new Intent().putExtra("examId", 201).putExtra("type", 1),
                new int[][]{{0}, {1}, {0}});
        waitFor("mistakes dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("3", ((TextView) dialog.findViewById(R.id.tv_total_question_numbers_new)).getText().toString());
        assertEquals("1", ((TextView) dialog.findViewById(R.id.tv_right_question_number_new)).getText().toString());
        assertEquals("2", ((TextView) dialog.findViewById(R.id.tv_error_question_number)).getText().toString());
        // No credit is recorded and the paper starts no next screen.
        assertEquals(0, u.list("credits").size());
        assertNull(nextScreen(exam));
    }
}
