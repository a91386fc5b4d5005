/*
 * Delivers Umeng push messages through PushAgent.deliverMessage to a given activity and checks the
 * WelfareDialogFragment that follows. The extra of each message carries type, from and
 * batchNumber. A type "2" push with a known batch fills the popup's list with two rows, on
 * MainActivity and on SetupActivity alike. A type "1" push shows nothing, and an unknown batch
 * opens the popup and closes it again. The list size is read from the RecyclerView adapter.
 */
package com.talbedex.kunlun.start;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.talbedex.kunlun.AppTestBase;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.aatest.MainActivity;
import com.talbedex.kunlun.activity.SetupActivity;
import com.talbedex.kunlun.fragment.WelfareDialogFragment;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import android.os.Looper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A welfare push (type 2 with from and batchNumber) opens the welfare popup on whatever screen is up. */
public class WelfarePushTest extends AppTestBase {

    @Test
    public void welfarePushShowsTheBatchOnAnyScreen() throws Exception {
        loginAs("13800000007");
        MainActivity main = start(MainActivity.class, new Intent());
        push(main, "2", "B20240601");
        // Waiting on the row count rather than on the fragment covers a popup that is up before
        // its list has loaded.
        waitFor("welfare list on main", () -> welfareRows(main) == 2);
        assertEquals("查看福利", ((TextView) welfare(main).getView().findViewById(R.id.tv_look_welfare)).getText().toString());
        assertNotNull(((ImageView) welfare(main).getView().findViewById(R.id.iv_close_welfare)).getDrawable());

        // The same push on the settings screen shows the popup is not tied to MainActivity.
        SetupActivity setup = start(SetupActivity.class, new Intent());
        push(setup, "2", "B20240601");
        waitFor("welfare list on settings", () -> welfareRows(setup) == 2);
    }

    @Test
    public void otherTypesShowNothingAndAnUnknownBatchCloses() throws Exception {
        loginAs("13800000017");
        SetupActivity setup = start(SetupActivity.class, new Intent());
        push(setup, "1", "B20240601");
        // Idling runs everything the type "1" message posted, so a null fragment afterwards means
        // no popup rather than not yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(welfare(setup));
        push(setup, "2", "NO-SUCH-BATCH");
        // The fragment is gone but ShadowDialog still records its dialog; one holding rv_welfare
        // that no longer shows proves it opened and then closed.
        waitFor("popup opened and closed", () -> welfare(setup) == null && ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> d.findViewById(R.id.rv_welfare) != null && !d.isShowing()));
    }

    /** The push service hands the message to the handler the screen on top installed. */
    private static void push(FragmentActivity on, String type, String batch) throws Exception {
        // body carries the title and extra the fields the handler reads; from is always "register"
        // here.
        UMessage msg = new UMessage(new JSONObject().put("body", new JSONObject().put("title", "福利到账"))
                .put("extra", new JSONObject().put("type", type).put("from", "register").put("batchNumber", batch)));
        PushAgent.getInstance(on).deliverMessage(msg);
    }

    /**
     * Returns the first WelfareDialogFragment whether or not it has a view or is resumed, or null.
     */
    private static Fragment welfare(FragmentActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f instanceof WelfareDialogFragment) return f;
        return null;
    }

    private static int welfareRows(FragmentActivity a) {
        Fragment f = welfare(a);
        RecyclerView rv = f == null || f.getView() == null ? null : f.getView().findViewById(R.id.rv_welfare);
        // -1 for a missing popup, view, list or adapter keeps "not loaded yet" apart from an empty
        // list, which gives 0.
        return rv == null || rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }
}
