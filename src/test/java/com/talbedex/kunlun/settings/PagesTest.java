/*
 * Checks pages reached from the account area. The about screen must dial its shown support number,
 * open the agreement page, and cancel the account through a confirm dialog that leads to login.
 * The balance screen's rules link must open the rules page. The enrol page's share sheet must send
 * a text link to an installed com.tencent.mm activity. Started activities are read from
 * Robolectric shadows rather than actually shown. Dialogs are found with the static dialog helper,
 * which scans the activity's fragments.
 */
package com.talbedex.kunlun.settings;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.talbedex.kunlun.AppTestBase;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.activity.AboutActivity;
import com.talbedex.kunlun.activity.BalanceActivity;
import com.talbedex.kunlun.activity.CommonH5Activiy;
import com.talbedex.kunlun.activity.H5TwoActivity;
import com.talbedex.kunlun.activity.LoginActivity;
import com.talbedex.kunlun.activity.RegisterStudentStatusActivity;
import com.talbedex.kunlun.fragment.BottomShareFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PagesTest extends AppTestBase {

    private static DialogFragment dialog(androidx.fragment.app.FragmentActivity a) {
        // Returns the first DialogFragment found, or null when none is attached; callers
        // dereference the result directly, so a dialog must already be showing.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f instanceof DialogFragment) return (DialogFragment) f;
        return null;
    }

    @Test
    public void aboutDialsSupportOpensAgreementsAndCancelsTheAccount() {
        loginAs("13800000175");
        // CALL_PHONE is granted up front, so the dial tap is not held back by a permission request
        // and records an intent at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        AboutActivity about = start(AboutActivity.class, new Intent());
        about.findViewById(R.id.ll_play_phone_about).performClick();
        Intent call = shadowOf(about).getNextStartedActivity();
        // The expected number is read back from the screen and trimmed, so the check follows
        // whatever is shown: a label " 12345 " must give data "tel:12345".
        String number = ((TextView) about.findViewById(R.id.tv_telephone_about)).getText().toString().trim();
        assertEquals("tel:" + number, call.getDataString());

        about.findViewById(R.id.rl_protocol_about).performClick();
        Intent agreement = shadowOf(about).getNextStartedActivity();
        assertEquals(CommonH5Activiy.class.getName(), agreement.getComponent().getClassName());
        // Starting the agreement page with the recorded intent checks that it accepts those extras
        // and does not finish at once.
        assertFalse(start(CommonH5Activiy.class, agreement).isFinishing());

        about.findViewById(R.id.tv_logout_activity_about).performClick();
        // Moves the paused main looper's clock two seconds ahead, so work the tap posted with a
        // delay up to that runs before the dialog is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals("取消", ((TextView) dialog(about).getView().findViewById(R.id.tvCancel)).getText().toString());
        assertEquals("确定", ((TextView) dialog(about).getView().findViewById(R.id.tvSure)).getText().toString());
        dialog(about).getView().findViewById(R.id.tvSure).performClick();
        // Confirming must end on the login screen, which is how the cancelled account shows.
        assertEquals(LoginActivity.class.getName(), nextScreen(about));
    }

    @Test
    public void balanceRulesOpenInTheRulesPage() {
        loginAs("13800000176");
        BalanceActivity balance = start(BalanceActivity.class, new Intent());
        waitFor("rules link", () -> {
            // The click is repeated on every poll, because the link may do nothing until the
            // screen's data has arrived.
            balance.rightTv.performClick();
            return H5TwoActivity.class.getName().equals(nextScreen(balance));
        });
        // The rules page is started with a hand-built extra under the key "h5_url" rather than the
        // recorded intent, so this only checks that the page stays open for such a URL.
        Intent rules = new Intent().putExtra("h5_url", "http://h5.app.example/rules/kcoin/index.html");
        assertFalse(start(H5TwoActivity.class, rules).isFinishing());
    }

    @Test
    public void theShareSheetSendsTheLinkToWeChat() {
        loginAs("13800000177");
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // An installed package plus an activity with a SEND text/plain filter makes com.tencent.mm
        // resolvable on the shadow package manager, so the share code finds a target.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        ComponentName shareUi = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(shareUi);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        try {
            send.addDataType("text/plain");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            // addDataType declares a checked exception; turning it into an AssertionError fails
            // the test without declaring the exception.
            throw new AssertionError(e);
        }
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(shareUi, send);

        RegisterStudentStatusActivity enrol = start(RegisterStudentStatusActivity.class, new Intent().putExtra("commodityId", 1));
        // The enrol status text is the sign that the page's data has loaded, and the share button
        // is only pressed after it.
        waitFor("enrol page", () -> ((TextView) enrol.findViewById(R.id.tv_xx_status)).getText().toString().contains("立即入学"));
        enrol.rightTv.performClick();
        // Runs pending main-thread work so the share sheet fragment is attached before dialog()
        // looks for it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        BottomShareFragment sheet = (BottomShareFragment) dialog(enrol);
        sheet.getView().findViewById(R.id.ll_share_wx_invite).performClick();
        Intent shared = shadowOf(enrol).getNextStartedActivity();
        // The sent intent must be a SEND aimed at com.tencent.mm, with the register page link
        // inside EXTRA_TEXT.
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals("com.tencent.mm", shared.getPackage());
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("http://h5.app.example/product/register/index.html"));
    }
}
