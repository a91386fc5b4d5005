/*
 * Tests the profile screen. It edits the nickname, chooses a city in the picker, and returns a
 * school name from the school screen as a result, then saves with the title bar's right button.
 * After the save finishes, the test checks the user's nickname on the server. It then opens a new
 * profile screen to check that all three values load back.
 */
package com.talbedex.kunlun.profile;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galrelor.api.ApiConstants;
import com.talbedex.kunlun.AppTestBase;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.activity.GraduatedSchoolActivity;
import com.talbedex.kunlun.activity.HumanCenterActivity;

import org.junit.Test;

import backend.User;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Nickname, city and school changed, saved, and shown again when the profile reopens. */
public class ProfileEditTest extends AppTestBase {

    @Test
    public void changesAreSavedAndShownAgain() {
        User u = loginAs("13800006666");
        HumanCenterActivity profile = start(HumanCenterActivity.class, null);
        EditText nick = profile.findViewById(R.id.et_nick_name_human_center);
        // The test waits for the loaded nickname before typing, so a late load cannot replace the
        // text it types.
        waitFor("the profile", () -> u.nickName.equals(nick.getText().toString()));
        nick.setText("小林");

        tap(profile.findViewById(R.id.ll_select_city_human_center));
        View decor = profile.getWindow().getDecorView();
        // The picker's views are found through the window's decor view by their confirm-button
        // text.
        waitFor("the city picker", () -> textView(decor, "确定") != null);
        textView(decor, "确定").performClick();
        // Confirming the picker puts the expected district into the city field.
        assertEquals("北京市朝阳区", ((TextView) profile.findViewById(R.id.tv_selected_city_hunam_center)).getText().toString());

        tap(profile.findViewById(R.id.ll_xrbyyx));
        // The school screen is started for a result, so its intent is kept to send the answer
        // back.
        Intent school = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(GraduatedSchoolActivity.class.getName(), school.getComponent().getClassName());
        // The result comes back with ApiConstants.SCHOOL_CODE as its code, not RESULT_OK, and the
        // name is in the schoolName extra.
        shadowOf(profile).receiveResult(school, ApiConstants.SCHOOL_CODE, new Intent().putExtra("schoolName", "浙江大学"));

        // rightTv is the title bar's save button.
        tap(profile.rightTv);
        waitFor("the save", profile::isFinishing);
        // The saved nickname is checked in the user's server record, not on the screen.
        assertEquals("小林", u.nickName);

        // A new screen loads everything again from the server, which shows that all three changes
        // were saved, not just kept on screen.
        HumanCenterActivity again = start(HumanCenterActivity.class, null);
        waitFor("the profile again", () -> "小林".equals(((EditText) again.findViewById(R.id.et_nick_name_human_center)).getText().toString()));
        assertEquals("北京市朝阳区", ((TextView) again.findViewById(R.id.tv_selected_city_hunam_center)).getText().toString());
        assertEquals("浙江大学", ((TextView) again.findViewById(R.id.tv_school_name_human_center)).getText().toString());
    }
}
