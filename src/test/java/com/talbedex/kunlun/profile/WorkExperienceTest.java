/*
 * Tests adding a work experience. From the profile, the add screen is started with the intent the
 * profile tried to start. The first save leaves the title field empty and must be refused with a
 * toast while the screen stays open. Once the title is filled in, the save finishes the screen,
 * and a new profile screen lists the entry.
 */
package com.talbedex.kunlun.profile;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talbedex.kunlun.AppTestBase;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.activity.AddUndergoActivity;
import com.talbedex.kunlun.activity.HumanCenterActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** A work experience added from the profile is listed when the profile opens again; a missing title is refused. */
public class WorkExperienceTest extends AppTestBase {

    @Test
    public void anAddedExperienceIsListed() {
        loginAs("13800009999");
        HumanCenterActivity profile = start(HumanCenterActivity.class, null);
        tap(profile.findViewById(R.id.rl_add_undergo));
        // Starting the add screen from the profile's own intent gives it whatever extras the
        // profile passes.
        AddUndergoActivity add = start(AddUndergoActivity.class, shadowOf(profile).getNextStartedActivity());
        ((EditText) add.findViewById(R.id.et_input_company)).setText("昆仑科技");
        ((EditText) add.findViewById(R.id.et_input_introduce)).setText("负责培训体系");
        // Company and introduction are filled in but the title is empty, so the save is refused.
        tap(add.findViewById(R.id.tv_commit_undergo));
        assertEquals("请完善头衔信息", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());

        ((EditText) add.findViewById(R.id.et_input_touxian)).setText("培训经理");
        // The title is set now, so the same tap saves and closes the screen.
        tap(add.findViewById(R.id.tv_commit_undergo));
        waitFor("the save", add::isFinishing);

        // A new profile screen loads the list from the server; its first row must be the added
        // entry.
        HumanCenterActivity again = start(HumanCenterActivity.class, null);
        RecyclerView list = again.findViewById(R.id.rv_undergo);
        waitFor("the experiences", () -> list.getChildCount() > 0);
        assertEquals("昆仑科技", ((TextView) list.getChildAt(0).findViewById(R.id.tv_item_usergo_company_name)).getText().toString());
        assertEquals("培训经理", ((TextView) list.getChildAt(0).findViewById(R.id.tv_item_undergo_title)).getText().toString());
    }
}
