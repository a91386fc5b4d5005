/*
 * Tests the welfare list. Before the screen opens, the user redeems a code for a points coupon and
 * buys two copies of a course through the API. The test then uses the coupon and checks the new
 * points record. It gives the course through the share sheet by sending back a result for the
 * share activity it started, and waits for the row's status to change. The gift's detail dialog
 * then shows the same status. row and status find list rows by title, and installWeChat registers
 * a text-share target so the share can resolve.
 */
package com.talbedex.kunlun.personal;

import android.app.Activity;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galrelor.api.Api;
import com.talbedex.kunlun.AppTestBase;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.activity.RegisterWelfareListActivity;
import com.talbedex.kunlun.fragment.BottomShareFragment;
import com.talbedex.kunlun.fragment.GiveAsDetailDialogFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import backend.User;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The welfare list: use a points coupon, gift a course through the share sheet, see the gift's status. */
public class WelfareCouponsTest extends AppTestBase {

    /**
     * Only rows the RecyclerView has laid out are scanned, so null can mean either no such title
     * or a row not bound yet; callers wait on a non-null result before tapping.
     */
    private static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.tv_item_title_welfare)).getText().toString())) return row;
        }
        return null;
    }

    /**
     * Returns null when no row has the title, so a waitFor can compare the result with equals
     * without a null check.
     */
    private static String status(RecyclerView list, String title) {
        View row = row(list, title);
        return row == null ? null : ((TextView) row.findViewById(R.id.tv_zs_status)).getText().toString();
    }

    /** WeChat "installed": its package with an activity taking text shares. */
    private static void installWeChat() throws Exception {
        // Registers an activity under that package and gives it an ACTION_SEND, DEFAULT,
        // text/plain filter, so the package manager resolves a plain-text share to it as an
        // installed app.
        ComponentName share = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(share);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("text/plain");
        pm.addIntentFilterForActivity(share, filter);
    }

    @Test
    public void useACouponGiftACourseAndSeeTheGiftsStatus() throws Exception {
        User u = loginAs("13800003333");
        // A balance of 1000 is granted before buying, so the two-copy purchase below can be paid.
        server.grant(u.userId, "balance", 1000);
        // The user's own doings: a code redeemed for a points coupon, and two copies of a course bought (one to give).
        Api.getApi().exchangeWelfare(u.token, "KLXT2024B2").blockingFirst();
        Api.getApi().buyOriginalGood(u.token, RequestBody.create("{\"courseId\":102,\"commodityId\":21,\"sum\":2}",
                MediaType.parse("application/json"))).blockingFirst();
        // The share target has to be registered before the sheet's share button is tapped.
        installWeChat();

        RegisterWelfareListActivity screen = start(RegisterWelfareListActivity.class, null);
        assertEquals("福利", screen.titleTv.getText().toString());
        assertEquals(View.VISIBLE, screen.titleTv.getVisibility());
        RecyclerView list = screen.findViewById(R.id.rv_register_welfare);
        // The list is complete once the coupon row is bound and exactly two rows exist: the coupon
        // and the purchased course.
        waitFor("the coupons", () -> row(list, "积分奖励券") != null && list.getChildCount() == 2);
        // The course title is read from the row at index 0, the row that is not the coupon, rather
        // than written into the test.
        String course = ((TextView) list.getChildAt(0).findViewById(R.id.tv_item_title_welfare)).getText().toString();
        // A course that has not been given yet shows the give-now label.
        assertEquals("立即赠送", status(list, course));

        tap(row(list, "积分奖励券").findViewById(R.id.rl_zszt_welfare));
        // Using the coupon adds a second points record to the user, and that record's event names
        // the coupon use.
        waitFor("the points", () -> u.list("integral").size() == 2);
        assertEquals("使用积分奖励券", u.list("integral").get(1).getAsJsonObject().get("event").getAsString());

        tap(row(list, course).findViewById(R.id.rl_zszt_welfare));
        // The share sheet is the first fragment of the activity after the tap.
        BottomShareFragment sheet = (BottomShareFragment) screen.getSupportFragmentManager().getFragments().get(0);
        sheet.getView().findViewById(R.id.ll_share_wx_invite).performClick();
        // The share starts for a result, and its intent is kept so the result can be delivered
        // back to that same request.
        Intent sent = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(Looper.getMainLooper()).idle(); // the sheet is gone while WeChat is open
        // Sending RESULT_OK back for that request shows the share-success toast, and the row's
        // status then changes to given.
        shadowOf(screen).receiveResult(sent, Activity.RESULT_OK, null);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        waitFor("the gift given", () -> "已赠送".equals(status(list, course)));

        // Tapping the row's root, not its status area, opens the gift's detail dialog.
        tap(row(list, course).findViewById(R.id.rlRoot));
        // The wait holds until a detail dialog has a view whose order name equals the course
        // title, so the check below reads loaded data.
        waitFor("the gift's detail", () -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (f instanceof GiveAsDetailDialogFragment && f.getView() != null
                        && ((TextView) f.getView().findViewById(R.id.tvOrderName)).getText().toString().equals(course)) return true;
            }
            return false;
        });
        // The dialog is looked up by its tag, detailDialogFragment.
        GiveAsDetailDialogFragment detail = (GiveAsDetailDialogFragment) screen.getSupportFragmentManager().findFragmentByTag("detailDialogFragment");
        assertNotNull(detail);
        assertEquals("福利状态：已赠送", ((TextView) detail.getView().findViewById(R.id.tvGiveState)).getText().toString());
    }
}
