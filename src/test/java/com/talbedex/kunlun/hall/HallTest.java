package com.talbedex.kunlun.hall;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talbedex.kunlun.AppTestBase;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.aatest.MainActivity;
import com.talbedex.kunlun.ui.easynavigation.view.EasyNavigationBar;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Job 14: the hall tab's categories and courses. */
public class HallTest extends AppTestBase {

    private MainActivity openHall() {
        loginAs("13800000001");
        MainActivity main = start(MainActivity.class, new Intent());
        ((EasyNavigationBar) main.findViewById(R.id.navigationBar)).selectTab(1, false);
        return main;
    }

    @Test
    public void coursesOpenByTheirType() {
        MainActivity main = openHall();
        waitFor("courses of the first category", () -> main.findViewById(R.id.rv_right_hall) != null
                && ((RecyclerView) main.findViewById(R.id.rv_right_hall)).getAdapter().getItemCount() >= 2);
        RecyclerView right = main.findViewById(R.id.rv_right_hall);
        RecyclerView left = main.findViewById(R.id.rv_left_hall);
        // 市场营销 has new courses: its dot shows until the category is opened.
        assertEquals(View.VISIBLE, left.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_new_tip).getVisibility());
        right.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("com.talbedex.kunlun.activity.VideoDetailThreeActivity", nextScreen(main));
        right.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("com.talbedex.kunlun.activity.hall.SmallGroupPayActivity", nextScreen(main));
    }
}
