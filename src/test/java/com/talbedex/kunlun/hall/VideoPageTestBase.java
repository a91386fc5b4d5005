/*
 * Drives the video detail page under Robolectric for the hall tests. openVideoPage builds the
 * Intent the way the app's callers do, starts the page, and blocks until the playlist adapter has
 * rows. row and tapIn then reach into the RecyclerView by adapter position. All waiting is done by
 * advancing the paused main looper through idle, so timings are virtual milliseconds, not wall
 * time. The @Before reset must run before any tap, because the click guard's state is static and
 * outlives a single test.
 */
package com.talbedex.kunlun.hall;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galrelor.bean.VideoDetailNewBean;
import com.galrelor.utils.CommonUtil;
import com.talbedex.kunlun.AppTestBase;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.activity.VideoDetailThreeActivity;
import com.talbedex.kunlun.adapter.VideoDetailAdapter;

import org.junit.Before;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Opens the video page as the hall and the continue card do, and finds its rows. */
abstract class VideoPageTestBase extends AppTestBase {

    /** The double-tap guard's last tap is static: one left by an earlier test must not swallow this test's first tap. */
    @Before
    public void forgetEarlierTaps() {
        // The field is set by name through reflection, so it must keep matching the static field
        // in CommonUtil or every test fails here at run time.
        ReflectionHelpers.setStaticField(CommonUtil.class, "lastClickTime", -500L);
    }

    /** key "videoId" (a String extra) or "courseId" (an int extra), as the app's callers send them. */
    VideoDetailThreeActivity openVideoPage(String key, String value) {
        Intent intent = new Intent();
        // courseId travels as an int extra, so a non-numeric value throws NumberFormatException
        // before the page is started; any other key is sent as a String.
        if (key.equals("courseId")) intent.putExtra(key, Integer.parseInt(value));
        else intent.putExtra(key, value);
        VideoDetailThreeActivity a = start(VideoDetailThreeActivity.class, intent);
        // A non-empty adapter only means the first page has arrived; the extra 400 ms lets the
        // page finish the binding and scrolling it posts after that.
        waitFor("the playlist", () -> adapter(a).getData().size() > 0);
        idle(400);
        return a;
    }

    static VideoDetailAdapter adapter(VideoDetailThreeActivity a) {
        return (VideoDetailAdapter) ((RecyclerView) a.findViewById(R.id.rv_new_video_detail)).getAdapter();
    }

    static List<VideoDetailNewBean.DataDTO.VideosDTO> videos(VideoDetailThreeActivity a) {
        return adapter(a).getData();
    }

    /** The bound view of row `position` (scrolled into place first). */
    View row(VideoDetailThreeActivity a, int position) {
        RecyclerView rv = a.findViewById(R.id.rv_new_video_detail);
        rv.scrollToPosition(position);
        idle(100);
        // Only 100 ms is allowed for layout. If the row is still unbound,
        // findViewHolderForAdapterPosition returns null and this line throws NullPointerException.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Taps view `id` of row `position`, found after the app's double-tap guard (CommonUtil.isClickable)
     * has let time pass (the page rebinds its rows meanwhile).
     */
    void tapIn(VideoDetailThreeActivity a, int position, int id) {
        idle(1100);
        row(a, position).findViewById(id).performClick();
        // The short idle lets the work the click posts to the main looper run before the caller
        // asserts.
        idle(50);
    }

    static void idle(long ms) {
        // Moves the paused main looper's clock forward by ms and runs every task due within that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static <T extends Fragment> T shown(List<Fragment> fragments, Class<T> cls) {
        // Returns the first fragment of the class, or null when the list holds none.
        for (Fragment f : fragments) if (cls.isInstance(f)) return cls.cast(f);
        return null;
    }
}
