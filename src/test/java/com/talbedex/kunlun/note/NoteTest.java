/*
 * Covers the notes list, a single note's screen and the publish dialog. The list test counts
 * laid-out rows, opens the third note and checks that the publish dialog shows the user's id. The
 * note test loads note 601 and inspects the spans of its rendered text. It then taps the second
 * picture through the text's movement method to open the picture preview. Last, it likes,
 * collects, follows, opens share and sends a comment, checking each step against the screen's text
 * and the user's server data.
 */
package com.talbedex.kunlun.note;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.talbedex.kunlun.AppTestBase;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.activity.hall.ImgPreviewActivity;
import com.talbedex.kunlun.activity.hall.NoteCollectionActivity;
import com.talbedex.kunlun.activity.hall.NoteH5Activity;
import com.talbedex.kunlun.fragment.BottomShareFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The notes list, a note with its reactions and comment, the publish instructions. */
public class NoteTest extends AppTestBase {

    @Test
    public void theListOpensANoteAndPublishShowsTheUserIdAndAddress() {
        User u = loginAs("13800004444");
        // A null intent is passed, since the list is started without extras.
        NoteCollectionActivity list = start(NoteCollectionActivity.class, null);
        RecyclerView rv = list.findViewById(R.id.rv_right_hall);
        // Child count rather than adapter count, so the three rows must be laid out, not only
        // loaded.
        waitFor("the notes", () -> rv.getChildCount() == 3);
        assertEquals("向上沟通：先讲结论", ((TextView) rv.getChildAt(0).findViewById(R.id.tvNoteTitle)).getText().toString());

        tap(rv.getChildAt(2));
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(NoteH5Activity.class.getName(), next.getComponent().getClassName());
        // The note id travels as a string under JUMP_TITLE, and the third row must open note 601.
        assertEquals("601", next.getExtras().getString("JUMP_TITLE"));

        tap(list.rightTv);
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog fragment is looked up by its tag once the looper has run the show.
        DialogFragment dialog = (DialogFragment) list.getSupportFragmentManager().findFragmentByTag("ReleaseNoteDialogFragment");
        waitFor("the publish instructions", () -> u.userId.equals(((TextView) dialog.getView().findViewById(R.id.tvUserId)).getText().toString()));
        assertEquals("http://h5.app.example/note/publish/index.html", ((TextView) dialog.getView().findViewById(R.id.tvWebsite)).getText().toString());
    }

    @Test
    public void aNoteRendersStyledAndTakesALikeACollectAndAComment() {
        User u = loginAs("13800005555");
        Bundle extras = new Bundle();
        extras.putString("JUMP_TITLE", "601");
        NoteH5Activity note = start(NoteH5Activity.class, new Intent().putExtras(extras));
        TextView html = note.findViewById(R.id.html_text);
        waitFor("the note's text", () -> html.getText() instanceof Spanned && html.getText().toString().contains("三个关键步骤"));
        Spanned text = (Spanned) html.getText();
        String plain = text.toString();
        int heading = plain.indexOf("从零搭建高效团队");
        // The heading's first character must carry exactly one RelativeSizeSpan.
        assertEquals(1, text.getSpans(heading, heading + 1, RelativeSizeSpan.class).length);
        // List items must render with a bullet character (U+2022) and a space before each item's
        // text; on failure the message shows the whole text.
        assertTrue(plain, plain.contains("\u2022 先定目标") && plain.contains("\u2022 再找对的人"));
        // Only the first URLSpan is checked, so the link must be the first one in the text.
        assertEquals("http://h5.app.example/course/brief/index.html?courseId=101", text.getSpans(0, text.length(), URLSpan.class)[0].getURL());
        assertEquals(2, text.getSpans(0, text.length(), ImageSpan.class).length);

        // getSpans is not relied on for text order, so the later picture is chosen by comparing
        // start offsets.
        ImageSpan second = null; // the later of the two pictures in the text
        for (ImageSpan sp : text.getSpans(0, text.length(), ImageSpan.class))
            if (second == null || text.getSpanStart(sp) > text.getSpanStart(second)) second = sp;
        Layout layout = html.getLayout();
        int at = text.getSpanStart(second), line = layout.getLineForOffset(at);
        // The touch point lies one pixel right of and below the span start on its line, shifted by
        // the view's total padding so it falls on the picture.
        float x = html.getTotalPaddingLeft() + layout.getPrimaryHorizontal(at) + 1, y = html.getTotalPaddingTop() + layout.getLineTop(line) + 1;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            html.getMovementMethod().onTouchEvent(html, (Spannable) html.getText(), MotionEvent.obtain(0, 0, action, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        Intent preview = shadowOf(note).getNextStartedActivity();
        assertEquals(ImgPreviewActivity.class.getName(), preview.getComponent().getClassName());
        ImgPreviewActivity pictures = start(ImgPreviewActivity.class, preview);
        // "2/2" means the preview opened at the tapped picture, the second of two.
        assertEquals("2/2", ((TextView) pictures.findViewById(R.id.tv_position)).getText().toString());

        TextView likes = note.findViewById(R.id.tv_like), collect = note.findViewById(R.id.tv_collect);
        // The like count starts at 23, and one like must raise it to 24.
        waitFor("the counts", () -> "23".equals(likes.getText().toString()));
        tap(note.findViewById(R.id.ll_like));
        waitFor("the like", () -> "24".equals(likes.getText().toString()));
        tap(note.findViewById(R.id.ll_collect));
        waitFor("the collect", () -> "已收藏".equals(collect.getText().toString()));
        // Collecting adds exactly one entry to the user's diaryCollections list on the server.
        assertEquals(1, u.list("diaryCollections").size());
        tap(note.findViewById(R.id.tvAttention));
        waitFor("the follow", () -> "已关注".equals(((TextView) note.findViewById(R.id.tvAttention)).getText().toString()));
        // Following must add user 900001 to the user's concern.user set.
        assertTrue(u.set("concern.user").contains("900001"));

        assertTrue(note.rightTv.isShown() && "分享".equals(note.rightTv.getText().toString()));
        tap(note.rightTv);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(note.getSupportFragmentManager().findFragmentByTag("BottomShareFragment") instanceof BottomShareFragment);

        tap(note.findViewById(R.id.ll_comment));
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.dialog_comment_et)).setText("拆目标这一步很受用");
        tap(sheet.findViewById(R.id.sendBtn));
        // The toast is the only sign of the sent comment checked here; it reports that the comment
        // was uploaded and is awaiting moderation.
        waitFor("the answer", () -> "评论已上传，正在审核中".equals(ShadowToast.getTextOfLatestToast()));
    }
}
