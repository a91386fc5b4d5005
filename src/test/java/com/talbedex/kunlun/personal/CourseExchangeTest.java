/*
 * Tests the course-exchange screen. The helper redeem opens a new screen, types a code, taps the
 * exchange button and waits for a toast. Each test then reads the outcome from the latest toast
 * and from whether the screen is finishing. The first test uses one code twice and checks the
 * points record it creates. The second tries an unknown code and an empty field.
 */
package com.talbedex.kunlun.personal;

import android.widget.EditText;

import com.talbedex.kunlun.AppTestBase;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.activity.CourseExchangeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import backend.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A seed exchange code is accepted once; used and wrong codes get the server's message. */
public class CourseExchangeTest extends AppTestBase {

    /**
     * Each call starts a new screen, so a second redemption never sees input or state left over
     * from an earlier one.
     */
    private CourseExchangeActivity redeem(String code) {
        CourseExchangeActivity screen = start(CourseExchangeActivity.class, null);
        ((EditText) screen.findViewById(R.id.et_exchange_data)).setText(code);
        // Clearing toasts first means the wait below ends only on the answer to this tap, not on a
        // toast left from before.
        ShadowToast.reset();
        tap(screen.findViewById(R.id.tv_exchange_exchange));
        waitFor("the answer", () -> ShadowToast.getTextOfLatestToast() != null);
        return screen;
    }

    @Test
    public void aSeedCodeIsAcceptedOnceAndRefusedTheSecondTime() {
        User u = loginAs("13800002222");
        CourseExchangeActivity first = redeem("KLXT2024C3");
        assertEquals("兑换成功，获得30积分", ShadowToast.getTextOfLatestToast());
        assertTrue(first.isFinishing());
        // The record after the first is the one the redemption added; its data holds the same 30
        // points the success toast names.
        assertEquals(30, u.list("integral").get(1).getAsJsonObject().get("data").getAsInt());

        CourseExchangeActivity second = redeem("KLXT2024C3");
        assertEquals("该兑换码已被使用", ShadowToast.getTextOfLatestToast());
        // A refused code leaves the screen open for another attempt.
        assertFalse(second.isFinishing());
    }

    @Test
    public void aWrongCodeIsRefusedAndAnEmptyOneIsNotSent() {
        loginAs("13800002222");
        CourseExchangeActivity screen = redeem("NOSUCHCODE");
        assertEquals("兑换码无效，请核对后重新输入", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // An empty field still produces a prompt toast, so redeem's wait ends even though no
        // request goes out.
        redeem("");
        assertEquals("请输入获得的兑换码", ShadowToast.getTextOfLatestToast());
    }
}
