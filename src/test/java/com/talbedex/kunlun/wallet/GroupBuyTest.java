/*
 * Buys with a granted balance from the pages opened with JUMP_TITLE 102, in two ways. Joining a
 * group runs SmallGroupPayActivity, then the rules dialog, the first group size and the booking
 * dialog, and ends on GroupSuccessActivity. It leaves exactly one order, which the order list
 * shows by course name. Buying at the original price on GroupOriginalActivity raises the quantity
 * to 2 and pays 2 × 199 out of 1000. Dialogs are found by fragment tag, and their views are
 * searched through getDialog(), since a DialogFragment's content sits in its dialog window.
 */
package com.talbedex.kunlun.wallet;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.talbedex.kunlun.AppTestBase;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.activity.hall.GroupOriginalActivity;
import com.talbedex.kunlun.activity.wer.OrderFormActivity;
import com.talbedex.kunlun.activity.hall.GroupSuccessActivity;
import com.talbedex.kunlun.activity.hall.OriginalSuccessActivity;
import com.talbedex.kunlun.activity.hall.SmallGroupPayActivity;

import org.junit.Test;

import backend.User;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class GroupBuyTest extends AppTestBase {

    @Test
    public void joiningAGroupPaysTheGroupPrice() {
        User u = loginAs("13800000164");
        server.grant(u.userId, "balance", 500);
        SmallGroupPayActivity pay = start(SmallGroupPayActivity.class, new Intent().putExtra("JUMP_TITLE", 102));
        // The offer text starts with its price wording only once the server's data has arrived, so
        // this marks the page as loaded.
        waitFor("offer", () -> ((TextView) pay.findViewById(R.id.tvGroup)).getText().toString().startsWith("低至"));
        // Two more seconds of main-looper time run any delayed work the page posted before slGroup
        // is clicked.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        pay.findViewById(R.id.slGroup).performClick();

        waitFor("rules dialog", () -> pay.getSupportFragmentManager().findFragmentByTag("GroupRuleDialogFragment") != null);
        DialogFragment rules = (DialogFragment) pay.getSupportFragmentManager().findFragmentByTag("GroupRuleDialogFragment");
        RecyclerView sizes = rules.getDialog().findViewById(R.id.groupBtnRecycler);
        // Both conditions are needed: the adapter can count items before a view holder for
        // position 0 is laid out, and the click needs that holder's itemView.
        waitFor("group sizes", () -> sizes.getAdapter().getItemCount() > 0 && sizes.findViewHolderForAdapterPosition(0) != null);
        sizes.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.llRoot).performClick();

        waitFor("pay dialog", () -> pay.getSupportFragmentManager().findFragmentByTag("groupBookingDialogFragment") != null);
        DialogFragment booking = (DialogFragment) pay.getSupportFragmentManager().findFragmentByTag("groupBookingDialogFragment");
        // The fragment can exist before its dialog does, hence the null check; the button wording
        // then marks the price as loaded.
        waitFor("price", () -> booking.getDialog() != null
                && ((TextView) booking.getDialog().findViewById(R.id.tv_sure)).getText().toString().equals("确定支付"));
        View sure = booking.getDialog().findViewById(R.id.tv_sure);
        sure.performClick();
        waitFor("group joined", () -> GroupSuccessActivity.class.getName().equals(nextScreen(pay)));
        // Read after the success screen, one order means the join created exactly one.
        assertEquals(1, u.list("orders").size());
        OrderFormActivity orders = start(OrderFormActivity.class, new Intent());
        // texts gathers every visible text of the window, so the course name may sit in any row of
        // the list.
        waitFor("course order", () -> WalletTest.texts(orders).contains("企业战略与经营决策"));
    }

    @Test
    public void buyingTwoAtTheOriginalPriceLeavesOneToGive() {
        User u = loginAs("13800000167");
        server.grant(u.userId, "balance", 1000);
        GroupOriginalActivity buy = start(GroupOriginalActivity.class, new Intent().putExtra("JUMP_TITLE", 102));
        TextView total = buy.findViewById(R.id.tvAllPrice);
        String before = total.getText().toString();
        // The plus button is clicked again on every poll until the total text changes, so the loop
        // ends on the first click that took effect; the quantity must then read 2.
        waitFor("offer", () -> {
            buy.findViewById(R.id.ivPlus).performClick();
            return !total.getText().toString().equals(before);
        });
        assertEquals("2", ((TextView) buy.findViewById(R.id.etNum)).getText().toString());
        buy.findViewById(R.id.tvPayBtn).performClick();
        waitFor("pay dialog", () -> buy.getSupportFragmentManager().findFragmentByTag("groupBookingDialogFragment") != null);
        DialogFragment booking = (DialogFragment) buy.getSupportFragmentManager().findFragmentByTag("groupBookingDialogFragment");
        waitFor("price", () -> booking.getDialog() != null
                && ((TextView) booking.getDialog().findViewById(R.id.tv_over)).getText().toString().startsWith("1000"));
        booking.getDialog().findViewById(R.id.tv_sure).performClick();
        waitFor("bought", () -> OriginalSuccessActivity.class.getName().equals(nextScreen(buy)));
        // Two copies at 199 come off the balance: 1000 − 398 = 602.
        assertEquals(1000 - 2 * 199, u.balance);
    }
}
