/*
 * Covers the k币 wallet in three cases. A user with no balance is sent from the pay page to top-up.
 * A WeChat top-up with no WeChat client installed leaves one UNPAID top-up and the balance at 0. A
 * user granted 20000 buys the enrolment for commodity 1, becomes a trainee with 200 left, and then
 * sees the study button, a -19800 statement line and the order. texts() is also used by
 * GroupBuyTest.
 */
package com.talbedex.kunlun.wallet;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talbedex.kunlun.AppTestBase;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.activity.AccountListActivity;
import com.talbedex.kunlun.activity.BalanceActivity;
import com.talbedex.kunlun.activity.KlPaySuccessActivity;
import com.talbedex.kunlun.activity.PayMainActivity;
import com.talbedex.kunlun.activity.RegisterStudentStatusActivity;
import com.talbedex.kunlun.activity.wer.OrderFormActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import backend.User;

import static backend.StubServer.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class WalletTest extends AppTestBase {

    /** All texts the activity's window shows, joined. */
    static String texts(Activity a) {
        // Walks the window's view tree depth first and appends each visible TextView's text
        // followed by '|', so callers can match with contains across the whole screen. Buttons and
        // EditTexts extend TextView, so their texts are included too.
        StringBuilder b = new StringBuilder();
        collect(a.getWindow().getDecorView(), b);
        return b.toString();
    }

    private static void collect(View v, StringBuilder b) {
        // An INVISIBLE or GONE view is skipped with all its children, so hidden texts never match.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) b.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), b);
    }

    /**
     * Takes an enrol page to its pay screen. It waits until tv_xx_status mentions k币, clicks
     * rl_go_study and starts PayMainActivity with the intent that was fired, keeping its extras.
     */
    private PayMainActivity payMain(Activity enrol) {
        waitFor("buy button", () -> ((TextView) enrol.findViewById(R.id.tv_xx_status)).getText().toString().contains("k币"));
        enrol.findViewById(R.id.rl_go_study).performClick();
        Intent next = org.robolectric.Shadows.shadowOf(enrol).getNextStartedActivity();
        assertEquals(PayMainActivity.class.getName(), next.getComponent().getClassName());
        return start(PayMainActivity.class, next);
    }

    @Test
    public void newUsersBuyGoesToTopUp() {
        loginAs("13800000161");
        // The membership (commodity 2), bought as the enrolment below.
        RegisterStudentStatusActivity enrol = start(RegisterStudentStatusActivity.class,
                new Intent().putExtra("commodityId", 2));
        PayMainActivity pay = payMain(enrol);
        TextView payTv = pay.findViewById(R.id.tv_go_pay);
        // With no balance the pay button says k币 is short, and its click opens BalanceActivity
        // instead of paying.
        waitFor("pay button", () -> payTv.getText().toString().contains("k币不足"));
        pay.findViewById(R.id.rl_go_pay).performClick();
        assertEquals(BalanceActivity.class.getName(), nextScreen(pay));
    }

    @Test
    public void topUpEndsUnpaidAndTheBalanceStays() {
        User u = loginAs("13800000162");
        BalanceActivity balance = start(BalanceActivity.class, new Intent());
        RecyclerView rv = balance.findViewById(R.id.rv_balance);
        // The screen lists six top-up choices once the server's list has loaded.
        waitFor("top-up choices", () -> rv.getAdapter().getItemCount() == 6);
        assertEquals("0", ((TextView) balance.findViewById(R.id.tv_total_balance)).getText().toString());
        // rl_wx selects WeChat as the channel. With no WeChat client under Robolectric the app
        // shows the not-installed toast and finishes, and the top-up record stays UNPAID.
        balance.findViewById(R.id.rl_wx).performClick();
        balance.findViewById(R.id.tv_go_pay_balance).performClick();
        waitFor("top-up order", () -> balance.isFinishing());
        assertEquals("您还没有安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertEquals("UNPAID", str(u.list("topups").get(0).getAsJsonObject(), "status"));
        // The balance is read from the server's user, not from the screen.
        assertEquals(0, u.balance);
    }

    @Test
    public void enrollingPaysFromTheBalanceOnce() {
        User u = loginAs("13800000163");
        server.grant(u.userId, "balance", 20000);
        RegisterStudentStatusActivity enrol = start(RegisterStudentStatusActivity.class,
                new Intent().putExtra("commodityId", 1));
        PayMainActivity pay = payMain(enrol);
        TextView payTv = pay.findViewById(R.id.tv_go_pay);
        // A click listener, not only the label, shows the button is ready to pay.
        waitFor("pay button", () -> pay.findViewById(R.id.rl_go_pay).hasOnClickListeners());
        assertEquals("立即支付", payTv.getText().toString());
        pay.findViewById(R.id.rl_go_pay).performClick();
        waitFor("paid", () -> pay.isFinishing());
        assertEquals(KlPaySuccessActivity.class.getName(), nextScreen(pay));
        assertEquals(1, u.isTrainee);
        // 20000 − 200 = 19800 was taken, the amount the statement lists below as -19800.
        assertEquals(200, u.balance);

        // Enrolled: the enrol page now offers to study instead of paying.
        RegisterStudentStatusActivity again = start(RegisterStudentStatusActivity.class,
                new Intent().putExtra("commodityId", 1));
        // Now that isTrainee is 1, the same commodity's page shows the study wording instead of a
        // price.
        waitFor("study button", () -> ((TextView) again.findViewById(R.id.tv_xx_status)).getText().toString().contains("学习"));

        AccountListActivity account = start(AccountListActivity.class, new Intent());
        waitFor("statement", () -> texts(account).contains("-19800"));

        OrderFormActivity orders = start(OrderFormActivity.class, new Intent());
        waitFor("orders", () -> texts(orders).contains("昆仑学员计划"));
    }
}
