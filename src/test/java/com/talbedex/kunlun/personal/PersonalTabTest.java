/*
 * Tests the fifth tab of the main screen. It shows the figures of a new account, then checks that
 * the credits and learning-history entries only show a toast while the trainee flag is missing.
 * After granting balance, trainee and member flags on the server, it posts a MessageEvent and
 * waits for the balance text to change. It then checks that both entries open their screens and
 * that the card's share icon brings up the share sheet.
 */
package com.talbedex.kunlun.personal;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galrelor.bean.MessageEvent;
import com.talbedex.kunlun.AppTestBase;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.aatest.MainActivity;
import com.talbedex.kunlun.activity.CreditActivity;
import com.talbedex.kunlun.activity.LearningHistoryActivity;
import com.talbedex.kunlun.fragment.BottomShareFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import backend.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The fifth tab shows the user's figures, refreshes on MessageEvent, gates credits and history, and shares the achievement card. */
public class PersonalTabTest extends AppTestBase {

    @Test
    public void showsTheUsersFiguresAndRefreshesOnMessageEvent() {
        User u = loginAs("13800001111");
        MainActivity main = start(MainActivity.class, null);
        // The navigation bar's first child is the row of tab views, and index 4 in that row is the
        // fifth tab.
        ViewGroup tabRow = (ViewGroup) ((ViewGroup) main.findViewById(R.id.navigationBar)).getChildAt(0);
        tabRow.getChildAt(4).performClick();
        // The tab's views exist only once its fragment is shown, so the wait checks that the view
        // exists and that it shows the logged-in nickname.
        waitFor("the personal tab", () -> main.findViewById(R.id.tv_username_welfare) != null
                && u.nickName.equals(((TextView) main.findViewById(R.id.tv_username_welfare)).getText().toString()));
        TextView points = main.findViewById(R.id.tv_integral_welfare);
        // A new account shows 10 points, the not-a-trainee status text and a balance of 0.
        assertEquals("10", points.getText().toString());
        assertEquals("未注册学籍", ((TextView) main.findViewById(R.id.tv_introduce_welfare)).getText().toString());
        assertEquals("0", ((TextView) main.findViewById(R.id.tv_balance_welfare_fragment)).getText().toString());

        // Credits and the learning history are behind the trainee gate (history: member too).
        tap(main.findViewById(R.id.ll_xuefeng_welfare));
        // Without the trainee flag, the tap only shows a toast.
        assertEquals("未注册学籍", ShadowToast.getTextOfLatestToast());
        // The reset makes the next assertion read the toast from the history tap, not the one from
        // the credits tap.
        ShadowToast.reset();
        tap(main.findViewById(R.id.ll_xxls_welfare));
        assertEquals("未注册学籍", ShadowToast.getTextOfLatestToast());
        // Neither gated tap started another screen.
        assertNull(nextScreen(main));

        // These grants change only the server's data; the tab shows them after the event below
        // makes it load again.
        server.grant(u.userId, "balance", 50);
        server.grant(u.userId, "isTrainee", 1);
        server.grant(u.userId, "isSmallvip", 1);
        EventBus.getDefault().post(new MessageEvent("更新数据"));
        // The balance text reaching 50 shows that the reload has finished, so the gated taps that
        // follow see the new flags.
        waitFor("the refresh", () -> "50".equals(((TextView) main.findViewById(R.id.tv_balance_welfare_fragment)).getText().toString()));
        tap(main.findViewById(R.id.ll_xuefeng_welfare));
        assertEquals(CreditActivity.class.getName(), nextScreen(main));
        tap(main.findViewById(R.id.ll_xxls_welfare));
        assertEquals(LearningHistoryActivity.class.getName(), nextScreen(main));

        // The icon on the achievement card opens the share sheet.
        main.findViewById(R.id.iv_zs_lj).performClick();
        waitFor("the share sheet", () -> {
            // The sheet is looked for among the child fragments of each top-level fragment,
            // because it is shown from inside the tab, not by the activity.
            for (Fragment tab : main.getSupportFragmentManager().getFragments())
                for (Fragment f : tab.getChildFragmentManager().getFragments()) if (f instanceof BottomShareFragment) return true;
            return false;
        });
    }
}
