/*
 * Opens the partner page for a fresh user and waits for its month figure to read "0". It checks
 * that the course image opens H5TwoActivity and the earnings row opens ProfitActivity, which then
 * shows its figures. It then opens the invite page, waits for the card to carry the user's name
 * and follows its button to InviteListActivity. Each next screen is started with the intent the
 * previous one fired, so its extras carry over.
 */
package com.talbedex.kunlun.wallet;

import android.content.Intent;
import android.widget.TextView;

import com.talbedex.kunlun.AppTestBase;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.activity.H5TwoActivity;
import com.talbedex.kunlun.activity.InviteActivity;
import com.talbedex.kunlun.activity.InviteListActivity;
import com.talbedex.kunlun.activity.PartnerActivity;
import com.talbedex.kunlun.activity.ProfitActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PartnerInviteTest extends AppTestBase {

    @Test
    public void partnerBriefAndEarnings() {
        loginAs("13800000165");
        PartnerActivity partner = start(PartnerActivity.class, new Intent());
        // Waiting for the figure, not the view, ensures the server's data has been bound before
        // anything is clicked.
        waitFor("partner figures", () -> "0".equals(((TextView) partner.findViewById(R.id.tv_yj_month)).getText().toString()));
        partner.findViewById(R.id.iv_course_partner).performClick();
        assertEquals(H5TwoActivity.class.getName(), nextScreen(partner));
        partner.findViewById(R.id.rl_go_profit_page).performClick();
        Intent next = shadowOf(partner).getNextStartedActivity();
        assertEquals(ProfitActivity.class.getName(), next.getComponent().getClassName());
        ProfitActivity profit = start(ProfitActivity.class, next);
        waitFor("earnings", () -> ((TextView) profit.findViewById(R.id.tv_discount_profit)).getText().toString().contains("0"));
    }

    @Test
    public void inviteCardAndRecords() {
        loginAs("13800000166");
        InviteActivity invite = start(InviteActivity.class, new Intent());
        // The expected name ends in 0166, the last four digits of the phone logged in above.
        waitFor("card", () -> ((TextView) invite.findViewById(R.id.tv_username_invite)).getText().toString().equals("我是学员0166"));
        invite.findViewById(R.id.tv_commit_comment).performClick();
        Intent next = shadowOf(invite).getNextStartedActivity();
        assertEquals(InviteListActivity.class.getName(), next.getComponent().getClassName());
        // For the record list only a start that does not throw is checked.
        start(InviteListActivity.class, next);
    }
}
