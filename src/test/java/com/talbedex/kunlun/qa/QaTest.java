/*
 * Tests the answer room and question screens, each test logged in as its own user. waitText and
 * tapRow find views by their visible text in the activity's window; tapRow then climbs to the
 * row's rootLayout and returns the intent the tap started. latestDialog waits for a dialog that is
 * showing, and question reads a question row from the server, or null once it is gone. The tests
 * ask a public question and a paid private one, cancel a question, make a question private for its
 * price, and, as a tutor, answer, edit and delete an answer. The server data is checked after each
 * step.
 */
package com.talbedex.kunlun.qa;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galrelor.api.ApiConstants;
import com.google.gson.JsonObject;
import com.talbedex.kunlun.AppTestBase;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.activity.BalanceActivity;
import com.talbedex.kunlun.activity.MyQuestionActivity;
import com.talbedex.kunlun.activity.QADetailActivity;
import com.talbedex.kunlun.activity.QAQuizActivity;
import com.talbedex.kunlun.activity.QAUnAnsEditActivity;
import com.talbedex.kunlun.activity.QAUnTutorAnsActivity;
import com.talbedex.kunlun.activity.QAUnsolvedActivity;
import com.talbedex.kunlun.activity.hall.AnswerRoomActivity;
import com.talbedex.kunlun.fragment.QaTypeSelectDialogFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.StubServer;
import backend.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The answer room, asking, my questions, cancelling, a tutor's answer. */
public class QaTest extends AppTestBase {

    /**
     * Searches the activity's window views for a TextView with exactly this text, waiting until
     * one appears, then looks it up a second time to return it.
     */
    private TextView waitText(Activity a, String s) {
        waitFor("\"" + s + "\"", () -> textView(a.getWindow().getDecorView(), s) != null);
        return textView(a.getWindow().getDecorView(), s);
    }

    /** Taps the list row (id rootLayout) that shows this text; returns the screen it opened. */
    private Intent tapRow(Activity a, String s) {
        // Climbs from the matched text to the enclosing rootLayout; if there is none, the climb
        // reaches the top of the tree and the cast to View fails, so the text must be inside such
        // a row.
        View v = waitText(a, s);
        while (v.getId() != R.id.rootLayout) v = (View) v.getParent();
        tap(v);
        // Returns the intent of the screen the tap started, or null when it started none.
        return shadowOf(a).getNextStartedActivity();
    }

    private Dialog latestDialog() {
        // The dialog has to be showing, not just created, before its buttons are used.
        waitFor("dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static JsonObject question(StubServer s, String title) {
        // Looks up the server's question by title; callers use a null result to show that the
        // question has been removed.
        return s.row("qa", "questions", "title", title);
    }

    @Test
    public void roomOpensTextAndVoiceAnswersAndANonMemberMeetsTheGate() {
        loginAs("13800002001");
        // An empty intent is enough to open the room.
        AnswerRoomActivity room = start(AnswerRoomActivity.class, new Intent());
        // The first question opens a detail whose answer is a voice recording.
        Intent detail = tapRow(room, "小餐饮店要不要做全面预算？");
        assertEquals(QADetailActivity.class.getName(), detail.getComponent().getClassName());
        QADetailActivity voice = start(QADetailActivity.class, detail);
        waitText(voice, "两家店，每月流水三十万左右，有必要做全面预算吗？还是只盯现金流就够了？");
        // The voice answer needs its layout shown and the audio control created, while the
        // speech-text view stays hidden.
        waitFor("voice player", () -> voice.findViewById(R.id.voiceLayout).isShown() && voice.getAutioControl() != null);
        assertTrue(!voice.findViewById(R.id.tv_asr_context).isShown());

        detail = tapRow(room, "新团队怎么快速建立信任？");
        QADetailActivity text = start(QADetailActivity.class, detail);
        waitText(text, "先从小事上兑现承诺：每周一对一沟通，问题当场记下、下周给出结果。开会时先请每人讲一件本周做成的事，再讨论问题。信任是一次次兑现积累出来的。");
        // Without trainee status, the ask button shows a toast and opens no question-type dialog.
        tap(text.findViewById(R.id.quizBtn));
        assertEquals("未注册学籍", ShadowToast.getTextOfLatestToast());
        for (Object f : text.getSupportFragmentManager().getFragments()) assertTrue(!(f instanceof QaTypeSelectDialogFragment));
    }

    @Test
    public void aMemberAsksAPublicQuestionSeenInMyQuestionsAndTheRoom() {
        User u = loginAs("13800002002");
        server.grant(u.userId, "isTrainee", 1);
        server.grant(u.userId, "isSmallvip", 1);
        // Opens the detail for question 501 with 0 under the URL key and JUMP_TITLE set.
        QADetailActivity detail = start(QADetailActivity.class, new Intent()
                .putExtra(ApiConstants.TITLE, 501).putExtra(ApiConstants.URL, 0).putExtra("JUMP_TITLE", true));
        // isVip becomes true only after the member status has loaded, so an earlier tap would meet
        // the gate instead of the dialog.
        waitFor("detail", () -> detail.isVip());
        tap(detail.findViewById(R.id.quizBtn));
        // From the question-type dialog, the general option starts the ask screen.
        tap(latestDialog().findViewById(R.id.tv_general_quiz));
        Intent quiz = shadowOf(detail).getNextStartedActivity();
        assertEquals(QAQuizActivity.class.getName(), quiz.getComponent().getClassName());

        QAQuizActivity ask = start(QAQuizActivity.class, quiz);
        EditText title = ask.findViewById(R.id.et_title);
        title.setText("门店排班怎么兼顾高峰和成本？超出二十个字的部分会被截掉");
        // The title field keeps only 20 characters, so the longer text is cut to its first 20.
        assertEquals(20, title.getText().length());
        title.setText("门店排班怎么兼顾高峰和成本？");
        ((EditText) ask.findViewById(R.id.et_quzi)).setText("周末高峰人手不够，平时又闲，怎么排班？");
        tap(ask.findViewById(R.id.tv_right_actionBar));
        waitFor("submitted", ask::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // A general question is stored with questionType 0, and the private one in the next test
        // is stored with 1.
        assertEquals(0, question(server, "门店排班怎么兼顾高峰和成本？").get("questionType").getAsInt());

        // The new question shows both in the user's own list and in the public room.
        MyQuestionActivity mine = start(MyQuestionActivity.class, new Intent());
        waitText(mine, "门店排班怎么兼顾高峰和成本？");
        AnswerRoomActivity room = start(AnswerRoomActivity.class, new Intent());
        waitText(room, "门店排班怎么兼顾高峰和成本？");
    }

    @Test
    public void aPrivateQuestionIsPaidInKCoins() {
        User u = loginAs("13800002003");
        server.grant(u.userId, "isTrainee", 1);
        server.grant(u.userId, "isSmallvip", 1);
        // TITLE 1 opens the ask screen in private mode, with the price of 50 shown.
        QAQuizActivity ask = start(QAQuizActivity.class, new Intent().putExtra(ApiConstants.TITLE, 1));
        TextView price = ask.findViewById(R.id.tv_quzi_privacy);
        waitFor("price", () -> price.getText().toString().contains("50"));
        ((EditText) ask.findViewById(R.id.et_title)).setText("账目要不要公开给店员？");
        ((EditText) ask.findViewById(R.id.et_quzi)).setText("想让店员更有主人翁意识，能公开多少？");

        tap(ask.findViewById(R.id.tv_right_actionBar));
        // With no balance, confirming starts the balance screen and submits nothing, so no
        // question with this title exists.
        tap(latestDialog().findViewById(R.id.tvSure));
        assertEquals(BalanceActivity.class.getName(), nextScreen(ask));
        assertNull(question(server, "账目要不要公开给店员？"));

        // With 80 granted, the price of 50 is paid: the question is stored with questionType 1 and
        // 30 is left (80 minus 50).
        server.grant(u.userId, "balance", 80);
        QAQuizActivity paid = start(QAQuizActivity.class, new Intent().putExtra(ApiConstants.TITLE, 1));
        waitFor("price", () -> ((TextView) paid.findViewById(R.id.tv_quzi_privacy)).getText().toString().contains("50"));
        ((EditText) paid.findViewById(R.id.et_title)).setText("账目要不要公开给店员？");
        ((EditText) paid.findViewById(R.id.et_quzi)).setText("想让店员更有主人翁意识，能公开多少？");
        tap(paid.findViewById(R.id.tv_right_actionBar));
        tap(latestDialog().findViewById(R.id.tvSure));
        waitFor("submitted", paid::isFinishing);
        assertEquals(1, question(server, "账目要不要公开给店员？").get("questionType").getAsInt());
        assertEquals(30, u.balance);
    }

    @Test
    public void cancellingRemovesTheQuestion() {
        User u = loginAs("13800002004");
        // The question is put straight into the server's array with questionType 0, so it starts
        // out unanswered and public.
        server.array("qa", "questions").add(StubServer.obj("id", 601, "userId", u.userId, "questionType", 0,
                "title", "加盟还是直营？", "content", "第三家店准备开，加盟和直营怎么选？"));
        MyQuestionActivity mine = start(MyQuestionActivity.class, new Intent());
        Intent open = tapRow(mine, "加盟还是直营？");
        // An unanswered question of the user's own opens the unsolved screen.
        assertEquals(QAUnsolvedActivity.class.getName(), open.getComponent().getClassName());

        QAUnsolvedActivity unsolved = start(QAUnsolvedActivity.class, open);
        tap(unsolved.findViewById(R.id.tvCancelBtn));
        Dialog confirm = latestDialog();
        assertEquals("提问将被取消", ((TextView) confirm.findViewById(R.id.tv_message_content)).getText().toString());
        // In this confirm dialog the tvCancel button is the one that goes ahead with the
        // cancellation.
        tap(confirm.findViewById(R.id.tvCancel));
        waitFor("cancelled", unsolved::isFinishing);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        // After the cancellation the server no longer has a question with this title.
        assertNull(question(server, "加盟还是直营？"));
    }

    @Test
    public void turningPrivateNeedsTheBalance() {
        User u = loginAs("13800002005");
        // This seeded question starts public, with questionType 0, so the ask button offers to
        // make it private.
        server.array("qa", "questions").add(StubServer.obj("id", 602, "userId", u.userId, "questionType", 0,
                "title", "员工离职怎么交接？", "content", "老员工突然离职，客户资料怎么交接？"));
        MyQuestionActivity mine = start(MyQuestionActivity.class, new Intent());
        Intent open = tapRow(mine, "员工离职怎么交接？");
        QAUnsolvedActivity unsolved = start(QAUnsolvedActivity.class, open);
        tap(unsolved.findViewById(R.id.quizBtn));
        TextView sure = latestDialog().findViewById(R.id.tvSure);
        // The dialog fills in the price after loading; at a balance of 0, confirming leads to the
        // balance screen.
        waitFor("price", () -> ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_price)).getText().toString().contains("50"));
        tap(sure);
        assertEquals(BalanceActivity.class.getName(), nextScreen(unsolved));

        // Exactly the price of 50 is granted, so the payment leaves the balance at 0.
        server.grant(u.userId, "balance", 50);
        // A new screen from the same intent loads the new balance into the dialog.
        unsolved = start(QAUnsolvedActivity.class, open);
        tap(unsolved.findViewById(R.id.quizBtn));
        sure = latestDialog().findViewById(R.id.tvSure);
        waitFor("balance", () -> ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_balance)).getText().toString().contains("50"));
        tap(sure);
        // unsolved is assigned twice, so it is not effectively final; this final copy lets the
        // lambda use it.
        QAUnsolvedActivity turned = unsolved;
        waitFor("private", turned::isFinishing);
        assertEquals(1, question(server, "员工离职怎么交接？").get("questionType").getAsInt());
        assertEquals(0, u.balance);
    }

    @Test
    public void aTutorAnswersByTextAndDeletesTheAnswer() {
        // This account is a tutor, and the question it has not answered yet is in its list.
        loginAs("13900000001");
        MyQuestionActivity mine = start(MyQuestionActivity.class, new Intent());
        Intent open = tapRow(mine, "门店店长的绩效怎么定？");
        assertEquals(QAUnTutorAnsActivity.class.getName(), open.getComponent().getClassName());

        QAUnTutorAnsActivity pending = start(QAUnTutorAnsActivity.class, open);
        tap(pending.findViewById(R.id.iv_answerBtn));
        Intent edit = shadowOf(pending).getNextStartedActivity();
        assertEquals(QAUnAnsEditActivity.class.getName(), edit.getComponent().getClassName());

        QAUnAnsEditActivity answer = start(QAUnAnsEditActivity.class, edit);
        ((EditText) answer.findViewById(R.id.et_content_comment)).setText("营业额占一半，另一半看毛利率、复购和员工流失率，每季度复盘一次。");
        tap(answer.findViewById(R.id.tv_right_actionBar));
        // The detail screen being started shows that the answer was saved; peek leaves the intent
        // in place for getNextStartedActivity below.
        waitFor("answered", () -> shadowOf(answer).peekNextStartedActivity() != null);
        assertEquals("回答成功", ShadowToast.getTextOfLatestToast());
        Intent shown = shadowOf(answer).getNextStartedActivity();
        assertEquals(QADetailActivity.class.getName(), shown.getComponent().getClassName());

        QADetailActivity detail = start(QADetailActivity.class, shown);
        waitText(detail, "营业额占一半，另一半看毛利率、复购和员工流失率，每季度复盘一次。");

        // Edit: the detail hands the answer's id to the edit screen, which updates it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // For an existing answer, the same ask button starts the edit screen instead of a new
        // answer.
        tap(detail.findViewById(R.id.quizBtn));
        Intent change = shadowOf(detail).getNextStartedActivity();
        assertEquals(QAUnAnsEditActivity.class.getName(), change.getComponent().getClassName());
        QAUnAnsEditActivity again = start(QAUnAnsEditActivity.class, change);
        ((EditText) again.findViewById(R.id.et_content_comment)).setText("营业额、毛利率、复购率各占三分之一。");
        tap(again.findViewById(R.id.tv_right_actionBar));
        // The edit is checked on the server, where the question's answer object must hold the new
        // content.
        waitFor("updated", () -> "营业额、毛利率、复购率各占三分之一。".equals(StubServer.str(
                question(server, "门店店长的绩效怎么定？").getAsJsonObject("answer"), "content")));

        tap(detail.findViewById(R.id.tvDeleteBtn));
        // As in the cancel dialog, tvCancel confirms the deletion.
        tap(latestDialog().findViewById(R.id.tvCancel));
        waitFor("deleted", detail::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Deleting removes only the answer field; the question itself stays on the server.
        assertNotNull(question(server, "门店店长的绩效怎么定？"));
        assertTrue(!question(server, "门店店长的绩效怎么定？").has("answer"));
    }
}
