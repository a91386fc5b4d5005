/*
 * Exercises the in-video quiz of video 1025 from the video page's first row. openQuiz taps the
 * row's quiz icon and waits for StcFragment's question list to have an adapter. answer picks the
 * options of one question and submits it. The right-answer run checks the score in the nested
 * StcResultFragment and that the row's video is marked finished. The wrong-answer run checks the
 * mistakes dialog and its retry. The last test swaps the testExam route on the stub server for a
 * failure and checks that no quiz stays open.
 */
package com.talbedex.kunlun.hall;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talbedex.kunlun.R;
import com.talbedex.kunlun.activity.VideoDetailThreeActivity;
import com.talbedex.kunlun.adapter.StcListAdapter;
import com.talbedex.kunlun.fragment.StcFragment;
import com.talbedex.kunlun.fragment.StcResultFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The in-video quiz of video 1025 (seed-hall.json, exam 304): topic 3041 single choice,
 * right answer its first option; topic 3042 multiple choice, right answer options 1, 2 and 4.
 */
public class QuizTest extends VideoPageTestBase {

    private StcFragment openQuiz(VideoDetailThreeActivity a) {
        tapIn(a, 0, R.id.iv_ce_item_detail_new);
        // Both the fragment's view and the list adapter are required, since answer reads that list
        // straight away.
        waitFor("the quiz", () -> {
            StcFragment f = shown(a.getSupportFragmentManager().getFragments(), StcFragment.class);
            return f != null && f.getView() != null && ((RecyclerView) f.getView().findViewById(R.id.rv_sct_main)).getAdapter() != null;
        });
        return shown(a.getSupportFragmentManager().getFragments(), StcFragment.class);
    }

    /** Picks the options (indexes) of the question at `position` and submits it. */
    private void answer(StcFragment quiz, int position, int... options) {
        RecyclerView pages = quiz.getView().findViewById(R.id.rv_sct_main);
        // The question's page must be bound before its choice list can be read.
        waitFor("question " + (position + 1), () -> pages.findViewHolderForAdapterPosition(position) != null);
        for (int o : options) {
            // Each pick rebinds the choices, so the next one is looked up after a layout pass.
            idle(50);
            RecyclerView choices = pages.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rv_question_child);
            // Options are indexes into the choice list, so answer(quiz, 1, 0, 1, 3) picks the
            // first, second and fourth options of question 2.
            choices.findViewHolderForAdapterPosition(o).itemView.performClick();
        }
        // Lets the last pick rebind, like the earlier ones, before the submit button is looked up.
        idle(50);
        tap(pages.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_item_submit_question));
        // The answer is in once the page has cleared its picks (StcFragment, on the backend's reply).
        waitFor("answer " + (position + 1) + " sent", () -> ((StcListAdapter) pages.getAdapter()).getResultIds().isEmpty());
    }

    @Test
    public void rightAnswersPassAndMarkTheRow() {
        loginAs("13800000021");
        VideoDetailThreeActivity a = openVideoPage("videoId", "1025");
        // The row's quiz icon shows before the quiz is taken.
        assertEquals(View.VISIBLE, row(a, 0).findViewById(R.id.iv_ce_item_detail_new).getVisibility());
        StcFragment quiz = openQuiz(a);
        // Right answers: the first option for 3041, then the first, second and fourth for 3042.
        // This gives one credit over two questions.
        answer(quiz, 0, 0);
        answer(quiz, 1, 0, 1, 3);
        waitFor("the result", () -> shown(quiz.getChildFragmentManager().getFragments(), StcResultFragment.class) != null
                && shown(quiz.getChildFragmentManager().getFragments(), StcResultFragment.class).getView() != null);
        View result = shown(quiz.getChildFragmentManager().getFragments(), StcResultFragment.class).getView();
        waitFor("the score", () -> ((TextView) result.findViewById(R.id.totalmark)).getText().toString().equals("总得学分:1分"));
        assertEquals("试题总数:2题", ((TextView) result.findViewById(R.id.tv_exam_sum)).getText().toString());
        // After a pass, the first video held by the page has its finish flag set to 1.
        assertEquals(1, (int) videos(a).get(0).getIsFinishTest());
        // A finished quiz opens its review.
        tapIn(a, 0, R.id.iv_ce_item_detail_new);
        // Once finished, the same icon starts the review screen instead of the quiz.
        assertEquals("com.talbedex.kunlun.activity.CourseReviewActivity", nextScreen(a));
    }

    @Test
    public void wrongAnswersFailAndOfferARetry() {
        loginAs("13800000022");
        VideoDetailThreeActivity a = openVideoPage("videoId", "1025");
        StcFragment quiz = openQuiz(a);
        // Both answers are wrong (the second option for 3041, and the third alone for 3042), so
        // the dialog reports 2 of 2 wrong and lists both.
        answer(quiz, 0, 1);
        answer(quiz, 1, 2);
        waitFor("the mistakes", () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("2", ((TextView) failed.findViewById(R.id.tv_total_question_numbers_new)).getText().toString());
        assertEquals("2", ((TextView) failed.findViewById(R.id.tv_error_question_number)).getText().toString());
        assertEquals(2, ((RecyclerView) failed.findViewById(R.id.rv_error_new_exam)).getAdapter().getItemCount());
        // Failing leaves the finish flag at 0.
        assertEquals(0, (int) videos(a).get(0).getIsFinishTest());
        tap(failed.findViewById(R.id.again_answer_new_exam));
        // The retry puts a fresh StcFragment among the quiz's child fragments.
        waitFor("a new attempt", () -> shown(quiz.getChildFragmentManager().getFragments(), StcFragment.class) != null);
    }

    @Test
    public void aRefusedQuizClosesWithAMessage() {
        loginAs("13800000023");
        VideoDetailThreeActivity a = openVideoPage("videoId", "1025");
        // Every testExam request now fails with code 1, so opening the quiz gets an error instead
        // of questions.
        server.route("POST /clasExam/testExam", r -> { throw StubServer.fail(1, "试题准备中"); });
        tapIn(a, 0, R.id.iv_ce_item_detail_new);
        // The toast awaited differs from the message given to StubServer.fail, so the screen shows
        // its own text on this failure.
        waitFor("the message", () -> "数据异常".equals(ShadowToast.getTextOfLatestToast()));
        idle(50);
        // After a short idle no quiz sheet is shown.
        assertNull(shown(a.getSupportFragmentManager().getFragments(), StcFragment.class));
    }
}
