/*
 * Walks the five bottom-navigation tabs of MainActivity against seed data. It checks that the IM
 * client logs in the user, that an incoming chat message sets the dot on the fourth tab, and that
 * a message arriving while that tab is open adds a conversation. It also checks that a trainee
 * starts on the second tab. receive injects a text message through the IM chat manager. tab picks
 * a navigation item by index, and shows combines fragment and has to test that a page of a given
 * class is resumed and holds a TextView with exactly the given text.
 */
package com.talbedex.kunlun.start;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.talbedex.kunlun.AppTestBase;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.aatest.ExamFragment_s;
import com.talbedex.kunlun.aatest.HallFragment;
import com.talbedex.kunlun.aatest.HomeFragments;
import com.talbedex.kunlun.aatest.LearnersFragment;
import com.talbedex.kunlun.aatest.MainActivity;
import com.talbedex.kunlun.aatest.WerfareFragment;

import org.junit.Test;

import backend.User;

import static backend.StubServer.obj;
import static org.junit.Assert.assertEquals;

/** The main screen, its five tabs with seed data, IM login, trainees on the hall tab, the learners tab's dot and list. */
public class MainScreenTest extends AppTestBase {

    @Test
    public void fiveTabsShowSeedDataAndLearnersDot() {
        User u = loginAs("13800000005");
        // One viewing record is seeded before launch, giving the hall tab's continue card data to
        // show.
        u.list("views").add(obj("videoId", 1026, "courseId", 109, "videoName", "给自己定一个学习目标", "learnLength", 42, "time", System.currentTimeMillis()));
        MainActivity main = start(MainActivity.class, new Intent());
        // The IM current user equal to the app userId shows that the main screen logged in to chat
        // with that id.
        waitFor("IM login", () -> u.userId.equals(EMClient.getInstance().getCurrentUser()));
        ViewPager2 pager = main.findViewById(R.id.viewPager2);
        waitFor("home tab", () -> pager.getCurrentItem() == 0 && shows(main, HomeFragments.class, "王建国"));

        // A new chat message (on the home tab) puts the dot on the learners tab.
        View dot = ((ViewGroup) ((ViewGroup) tab(main, 3)).getChildAt(0)).getChildAt(1);
        assertEquals(View.GONE, dot.getVisibility());
        receive(u, "100999");
        waitFor("hint dot", () -> dot.getVisibility() == View.VISIBLE);

        // The continue card shows on the hall tab only.
        View card = main.findViewById(R.id.ll_main_hall_other);
        tab(main, 1).performClick();
        waitFor("hall courses", () -> shows(main, HallFragment.class, "从零搭建高效团队"));
        waitFor("the continue card", () -> card.getVisibility() == View.VISIBLE);
        tab(main, 2).performClick();
        // Leaving the hall tab must hide the card at once, with no wait.
        assertEquals(View.GONE, card.getVisibility());
        waitFor("exam tests", () -> {
            Fragment f = fragment(main, ExamFragment_s.class);
            RecyclerView rv = f == null || f.getView() == null ? null : f.getView().findViewById(R.id.rv_exam);
            return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0;
        });
        tab(main, 3).performClick();
        waitFor("learners to follow", () -> shows(main, LearnersFragment.class, "张蕾"));
        // A message arriving while the learners tab is open is listed at once.
        ListView conversations = fragment(main, LearnersFragment.class).getView().findViewById(R.id.list);
        // The count is taken before the message, so the check is relative: two rows must become
        // three.
        int listed = conversations.getAdapter().getCount();
        // A sender other than the first message's sender, so the message opens a new conversation
        // instead of updating one.
        receive(u, "100998");
        waitFor("the new conversation", () -> conversations.getAdapter().getCount() == listed + 1);
        tab(main, 4).performClick();
        waitFor("own profile", () -> shows(main, WerfareFragment.class, u.nickName));
    }

    @Test
    public void traineeOpensOnHallTab() {
        User u = loginAs("13800000015");
        // The trainee flag is granted before the screen starts, and that is what makes the pager
        // open on index 1.
        server.grant(u.userId, "isTrainee", 1);
        MainActivity main = start(MainActivity.class, new Intent());
        ViewPager2 pager = main.findViewById(R.id.viewPager2);
        waitFor("hall tab", () -> pager.getCurrentItem() == 1 && fragment(main, HallFragment.class) != null);
    }

    private static void receive(User u, String from) {
        // Builds an incoming one-to-one text message from the given sender to the user and
        // delivers it through the chat manager, as a received message would arrive.
        EMMessage msg = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        msg.setFrom(from);
        msg.setTo(u.userId);
        msg.setChatType(EMMessage.ChatType.Chat);
        msg.addBody(new EMTextMessageBody("你好"));
        EMClient.getInstance().chatManager().deliverMessage(msg);
    }

    private static View tab(MainActivity main, int i) {
        ViewGroup bar = main.findViewById(R.id.navigationBar);
        // The bar's first child holds the item views in tab order, 0 to 4.
        return ((ViewGroup) bar.getChildAt(0)).getChildAt(i);
    }

    private static Fragment fragment(MainActivity main, Class<?> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return f;
        return null;
    }

    private static boolean shows(MainActivity main, Class<?> cls, String text) {
        Fragment f = fragment(main, cls);
        // Requiring isResumed keeps a page that exists but is not the current tab from satisfying
        // the check.
        return f != null && f.isResumed() && f.getView() != null && has(f.getView(), text);
    }

    private static boolean has(View v, String text) {
        // The match is exact, through contentEquals: text "ab" does not match a view showing
        // "abc".
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (has(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }
}
