/*
 * Tests the share entry on a video row. The free-video test grants both storage permissions and
 * registers a package activity that accepts ACTION_SEND of text/plain, so the share sheet can
 * start an intent aimed at that package. It waits for the sheet to set its private umWeb field,
 * then checks that the target labels fit the sheet and taps the first target. The locked-video
 * test taps row 1 of video 1002's page and expects a toast with no sheet.
 */
package com.talbedex.kunlun.hall;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;

import com.talbedex.kunlun.R;
import com.talbedex.kunlun.activity.VideoDetailThreeActivity;
import com.talbedex.kunlun.mainfragment.VideodetailShareFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sharing a video from its row, once storage may be used. */
public class ShareTest extends VideoPageTestBase {

    @Test
    public void freeVideoIsSharedToWeChat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        // The component the send must resolve to. Without it and the filter below, no activity
        // would match the share intent.
        ComponentName wx = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        pm.addActivityIfNotPresent(wx);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("text/plain");
        pm.addIntentFilterForActivity(wx, send);
        loginAs("13800000011");
        VideoDetailThreeActivity a = openVideoPage("videoId", "1025");
        tapIn(a, 0, R.id.rl_share_new_video_detail);
        waitFor("the share sheet", () -> shown(a.getSupportFragmentManager().getFragments(), VideodetailShareFragment.class) != null);
        VideodetailShareFragment sheet = shown(a.getSupportFragmentManager().getFragments(), VideodetailShareFragment.class);
        // umWeb is private, so it is read reflectively. The wait ends when the sheet has set it.
        waitFor("the share card", () -> org.robolectric.util.ReflectionHelpers.getField(sheet, "umWeb") != null);
        // Gives the sheet time to lay out before it is measured.
        idle(500);
        // The sheet's fixed height holds both targets whole, labels included.
        View box = sheet.getDialog().findViewById(com.google.android.material.R.id.design_bottom_sheet);
        // Each target's second child is its label. It must have height and end inside the
        // bottom-sheet box, both measured in window coordinates.
        for (int target : new int[]{R.id.ll_share_wx_invite, R.id.ll_pyq_invite}) {
            View label = ((ViewGroup) sheet.getDialog().findViewById(target)).getChildAt(1);
            int[] at = new int[2], top = new int[2];
            label.getLocationInWindow(at);
            box.getLocationInWindow(top);
            // For example, a box at top 1000 with height 400 allows a label ending at 1400 but not
            // at 1401.
            assertTrue(label.getHeight() > 0 && at[1] + label.getHeight() <= top[1] + box.getHeight());
        }
        tap(sheet.getDialog().findViewById(R.id.ll_share_wx_invite));
        Intent sent = shadowOf(a).getNextStartedActivity();
        assertNotNull(sent);
        // The intent is aimed at the registered package, not a chooser.
        assertEquals("com.tencent.mm", sent.getPackage());
        assertEquals("如何用好昆仑学堂", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        // The shared text carries the video id 1025.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("1025"));
    }

    @Test
    public void lockedVideoIsNotShared() {
        loginAs("13800000012");
        VideoDetailThreeActivity a = openVideoPage("videoId", "1002");
        // Row 1 on this page is the locked video, so sharing is refused with a toast and no sheet
        // opens.
        tapIn(a, 1, R.id.rl_share_new_video_detail);
        assertEquals("请购买对应小课程", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shown(a.getSupportFragmentManager().getFragments(), VideodetailShareFragment.class));
    }
}
