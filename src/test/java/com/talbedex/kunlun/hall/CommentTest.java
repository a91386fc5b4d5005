/*
 * Tests a video page's comment sheet and posting through CommentActivity, using VideoPageTestBase
 * helpers such as openVideoPage, tapIn and shown. openComments dismisses any DouyinFragment still
 * attached before tapping row 0's comment entry, so each call reads a freshly loaded list. The
 * posting test relies on that to see the stored comment and the new reply count. Replies open in a
 * DouyinListFragment held by the sheet's child fragment manager.
 */
package com.talbedex.kunlun.hall;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talbedex.kunlun.R;
import com.talbedex.kunlun.activity.CommentActivity;
import com.talbedex.kunlun.activity.VideoDetailThreeActivity;
import com.talbedex.kunlun.fragment.DouyinFragment;
import com.talbedex.kunlun.fragment.DouyinListFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A video's comments and replies, and posting one. */
public class CommentTest extends VideoPageTestBase {

    private RecyclerView openComments(VideoDetailThreeActivity a) {
        // Dismissing leftover sheets means the shown lookup below finds only the new one. The
        // short idle lets the dismissal settle before the tap.
        a.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof DouyinFragment)
                .forEach(f -> ((DouyinFragment) f).dismissAllowingStateLoss());
        idle(100);
        tapIn(a, 0, R.id.ll_comment_new_video_detail);
        waitFor("the comment sheet", () -> shown(a.getSupportFragmentManager().getFragments(), DouyinFragment.class) != null);
        RecyclerView rv = shown(a.getSupportFragmentManager().getFragments(), DouyinFragment.class).getDialog().findViewById(R.id.rv_douyin);
        // The adapter is set before data arrives, so the wait is for a non-empty list. The idle
        // after it lets rows lay out for findViewHolderForAdapterPosition.
        waitFor("comments", () -> rv.getAdapter().getItemCount() > 0);
        idle(100);
        return rv;
    }

    private static String text(RecyclerView rv, int position, int id) {
        // Throws NullPointerException if the row at that position is not laid out.
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void commentsAndTheirReplies() {
        loginAs("13800000031");
        VideoDetailThreeActivity a = openVideoPage("videoId", "1001");
        RecyclerView rv = openComments(a);
        assertTrue(text(rv, 0, R.id.tv_top_content_video_detail).contains("先定目标再招人"));
        // The pinned first comment of video 1001 starts with two replies, which its collapsed row
        // counts.
        assertEquals("展开全部2条回复", text(rv, 0, R.id.tv_child_comment_number));
        tap(rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_child_comment_number));
        DouyinFragment sheet = shown(a.getSupportFragmentManager().getFragments(), DouyinFragment.class);
        waitFor("the replies", () -> shown(sheet.getChildFragmentManager().getFragments(), DouyinListFragment.class) != null);
        // The replies list lives in the child sheet's own dialog, not in the parent sheet.
        RecyclerView replies = shown(sheet.getChildFragmentManager().getFragments(), DouyinListFragment.class).getDialog().findViewById(R.id.rv_douyin_list);
        waitFor("2 replies", () -> replies.getAdapter() != null && replies.getAdapter().getItemCount() == 2);
    }

    @Test
    public void postedCommentAppearsInTheSheet() {
        loginAs("13800000032");
        VideoDetailThreeActivity a = openVideoPage("videoId", "1001");
        RecyclerView rv = openComments(a);
        tap(shown(a.getSupportFragmentManager().getFragments(), DouyinFragment.class).getDialog().findViewById(R.id.rl_go_comment));
        Intent write = shadowOf(a).getNextStartedActivity();
        // The write intent marks which page it came from.
        assertEquals("videoDetail", write.getStringExtra("pageFrom"));
        CommentActivity comment = start(CommentActivity.class, write);
        // Submitting empty text is refused with a toast and leaves the screen open.
        tap(comment.findViewById(R.id.tv_commit_comment));
        assertEquals("请输入评论内容后提交", ShadowToast.getTextOfLatestToast());
        ((EditText) comment.findViewById(R.id.et_comment_content)).setText("目标要写下来，每周复盘一次。");
        tap(comment.findViewById(R.id.tv_commit_comment));
        // The screen finishes once the comment is stored, so the wait keys on finishing.
        waitFor("the comment stored", comment::isFinishing);
        RecyclerView again = openComments(a);
        // The new comment lands at position 1, after the pinned comment at position 0.
        assertTrue(text(again, 1, R.id.tv_top_content_video_detail).contains("每周复盘一次"));

        // A reply to the pinned comment joins its thread.
        tap(again.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_level1_comment));
        Intent reply = shadowOf(a).getNextStartedActivity();
        // Tapping the pinned comment starts a reply that carries its id, 1.
        assertEquals(1, reply.getIntExtra("commentId", -1));
        CommentActivity replying = start(CommentActivity.class, reply);
        ((EditText) replying.findViewById(R.id.et_comment_content)).setText("模板在课程资料里。");
        tap(replying.findViewById(R.id.tv_commit_comment));
        waitFor("the reply stored", replying::isFinishing);
        // On a reopened sheet the pinned comment's reply count has grown from two to three.
        assertEquals("展开全部3条回复", text(openComments(a), 0, R.id.tv_child_comment_number));
    }
}
