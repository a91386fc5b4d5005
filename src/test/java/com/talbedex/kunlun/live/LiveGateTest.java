/*
 * Checks how the live list gates rooms and replays by the user's trainee flag. Two room-screen
 * cases follow: room info arriving before the chat fragment's view exists, and setting a reminder
 * for a coming room. clickItem idles the main looper for a second, lays the list out at a fixed
 * size and clicks the bound row at the given position. The gate test starts a second list screen
 * after granting the flag, so the new state is read from the server.
 */
package com.talbedex.kunlun.live;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talbedex.kunlun.AppTestBase;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.activity.hall.LiveListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LiveGateTest extends AppTestBase {

    private static void clickItem(RecyclerView list, int position) {
        // The one-second idle lets delayed work finish before the click; the measure and layout
        // that follow make sure the holder at the position exists.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Trainee-only rooms and replays are closed to a new user; a registered student plays a replay. */
    @Test
    public void traineeGateThenReplayPlays() {
        User u = loginAs("13800000002");
        LiveListActivity list = start(LiveListActivity.class, new Intent());
        RecyclerView lives = list.findViewById(R.id.liveRecycler);
        RecyclerView replays = list.findViewById(R.id.rv_right_hall);
        waitFor("rooms", () -> lives.getAdapter().getItemCount() == 3 && replays.getAdapter().getItemCount() == 3);
        clickItem(lives, 1);
        // Row 1 is a room the unenrolled user may not enter, so the click only raises this toast.
        assertEquals("未注册学籍", ShadowToast.getTextOfLatestToast());
        clickItem(replays, 0);
        // A null next intent shows that the replay click started no screen.
        assertNull(shadowOf(list).getNextStartedActivity());

        server.grant(u.userId, "isTrainee", 1);
        LiveListActivity again = start(LiveListActivity.class, new Intent());
        RecyclerView replays2 = again.findViewById(R.id.rv_right_hall);
        waitFor("replays", () -> replays2.getAdapter().getItemCount() == 3);
        clickItem(replays2, 0);
        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals(LivePastVideoActivity.class.getName(), next.getComponent().getClassName());
        // The replay's media path travels in the JUMP_TITLE extra; it is checked by suffix so the
        // host part is left open.
        assertTrue(next.getStringExtra("JUMP_TITLE").endsWith("/media/live-2103.mp4"));
        LivePastVideoActivity past = start(LivePastVideoActivity.class, next);
        View player = past.findViewById(R.id.video_view);
        // The pause label shows only once the player is running.
        waitFor("the replay plays", () -> LiveRoomTest.shows(player, "暂停"));
    }

    /** The room info answering before the chat tab's view exists is applied once the view is there. */
    @Test
    public void roomInfoBeforeTheChatView() {
        loginAs("13800000004");
        org.robolectric.android.controller.ActivityController<LiveMainActivity> controller =
                org.robolectric.Robolectric.buildActivity(LiveMainActivity.class, new Intent().putExtra("JUMP_TITLE", "2001")).create();
        LiveMainActivity room = controller.get();
        waitFor("the room info", () -> room.getLiveMainBean() != null);
        controller.start().postCreate(null).resume().visible();
        // Fragment 0 is the chat tab, and its advisory view must be visible once its view exists,
        // taking the info that arrived earlier.
        waitFor("the chat tab", () -> room.getFragments().get(0).getView() != null);
        assertEquals(View.VISIBLE, room.getFragments().get(0).getView().findViewById(R.id.tv_advisory).getVisibility());
    }

    /** A coming room offers a reminder; setting it is kept by the backend and the button turns to share. */
    @Test
    public void comingRoomReminder() {
        User u = loginAs("13800000003");
        LiveRoomTest.imLogin(u);
        Intent intent = new Intent().putExtra("JUMP_TITLE", "2003");
        LiveMainActivity room = start(LiveMainActivity.class, intent);
        View im = room.getFragments().get(0).getView();
        // The room info is awaited together with the button because the button's state depends on
        // that info being loaded.
        waitFor("the remind button", () -> room.getLiveMainBean() != null && im.findViewById(R.id.tv_remind).getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        im.findViewById(R.id.tv_remind).performClick();
        waitFor("share instead", () -> im.findViewById(R.id.tv_share).getVisibility() == View.VISIBLE);
        // The reminder is read back from the user's "live.remind" set on the server.
        assertTrue(u.set("live.remind").contains("2003"));
    }
}
