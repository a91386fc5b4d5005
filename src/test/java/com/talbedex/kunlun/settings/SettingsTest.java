/*
 * Robolectric tests drive the settings screen, and the screens it opens, against a seeded fake
 * server reached through the AppTestBase helpers loginAs, start, waitFor and server. Each test
 * logs in with its own phone number and starts SetupActivity or another entry screen. It then taps
 * views by id and checks stored server records, started intents, toasts or shown dialogs. The two
 * local helpers differ: settle spends real time so network answers can arrive, while later
 * advances only the main looper's clock so the app accepts a second tap.
 */
package com.talbedex.kunlun.settings;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.talbedex.kunlun.AppTestBase;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.activity.CommentActivity;
import com.talbedex.kunlun.activity.LoginActivity;
import com.talbedex.kunlun.activity.SetupActivity;
import com.talbedex.kunlun.activity.SplashActivity;
import com.talbedex.kunlun.live.LiveH5Activity;
import com.tencent.mmkv.MMKV;
import com.umeng.message.PushAgent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import backend.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTestBase {

    /** Lets the screen's requests be answered (no view changes to wait on). */
    private void settle() {
        // The deadline is wall-clock time, because there is no view change to poll for; the
        // condition only turns true once 1.5 s have really passed.
        long until = System.currentTimeMillis() + 1500;
        waitFor("answers", () -> System.currentTimeMillis() > until);
    }

    /** Lets a second pass, as between a user's taps (the app ignores taps closer than that). */
    static void later() {
        // Idling runs every task posted within the next 2 s of the looper's simulated clock, so
        // the test does not actually wait.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }

    @Test
    public void pushSwitchSetOffReadsOffAfterReopening() {
        User u = loginAs("13800000171");
        SetupActivity setup = start(SetupActivity.class, new Intent());
        Switch push = setup.findViewById(R.id.push_switch_setup);
        // The switch starts unchecked and becomes checked only once the loaded profile says push
        // is on.
        waitFor("push on", push::isChecked);
        settle(); // the switch's own "on" request, sent as the profile checks it
        assertEquals("接收推送消息", push.getText().toString());
        // An ordinary account (not a tutor) keeps the live-tutor row hidden, which sets it apart
        // from the tutor test further down.
        assertEquals(View.GONE, setup.findViewById(R.id.rl_live_tutor).getVisibility());
        push.performClick();
        JsonObject profile = u.list("profile").get(0).getAsJsonObject();
        // The test treats isAcceptInfo 1 in the stored profile as push turned off; it waits until
        // the server record changes rather than trusting the switch.
        waitFor("push off stored", () -> profile.get("isAcceptInfo").getAsInt() == 1);

        // A fresh activity must read the setting back from the server, so a checked switch here
        // would mean the off state was not persisted.
        SetupActivity again = start(SetupActivity.class, new Intent());
        settle();
        assertFalse(((Switch) again.findViewById(R.id.push_switch_setup)).isChecked());

        // Clearing the cache.
        again.findViewById(R.id.rl_clear_cache_control_setup).performClick();
        // No wait is used, so the size label must read "0B" as soon as the click handler returns.
        assertEquals("0B", ((TextView) again.findViewById(R.id.tv_cache_size_setup)).getText().toString());
    }

    @Test
    public void feedbackWithAPhotoIsStored() throws IOException {
        User u = loginAs("13800000172");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        SetupActivity setup = start(SetupActivity.class, new Intent());
        setup.findViewById(R.id.rl_suggestion_setup).performClick();
        CommentActivity comment = start(CommentActivity.class, shadowOf(setup).getNextStartedActivity());

        // Empty feedback meets the code's own check.
        comment.findViewById(R.id.tv_commit_comment).performClick();
        // The empty-content toast proves the submit tap is rejected before any request is sent.
        assertEquals("请输入您想说的话后提交", ShadowToast.getTextOfLatestToast());

        // Without this gap, the add-photo tap would follow the submit tap too closely and be
        // ignored.
        later();
        comment.findViewById(R.id.rl_add_pic).performClick();
        // The picker is captured as a for-result start, so its answer can be routed back to this
        // exact request.
        ShadowActivity.IntentForResult picker = shadowOf(comment).getNextStartedActivityForResult();
        File photo = new File(comment.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A few bytes are enough to give the path a real, non-empty file to upload.
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        }
        LocalMedia media = new LocalMedia();
        // Only the compress path is filled in, which is the path the test relies on the comment
        // screen to read.
        media.setCompressPath(photo.getPath());
        shadowOf(comment).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        // The picture list appears only after a picked photo has been accepted.
        assertEquals(View.VISIBLE, comment.findViewById(R.id.rv_select_pic).getVisibility());

        ((EditText) comment.findViewById(R.id.et_comment_content)).setText("视频偶尔卡顿");
        comment.findViewById(R.id.tv_commit_comment).performClick();
        // The screen finishes itself after a successful submit, so finishing marks the end of the
        // upload.
        waitFor("feedback sent", comment::isFinishing);
        JsonObject stored = u.list("feedback").get(0).getAsJsonObject();
        assertEquals("视频偶尔卡顿", stored.get("content").getAsString());
        // The single picked photo must arrive as exactly one entry in the stored pictures.
        assertEquals(1, stored.getAsJsonArray("pictures").size());
    }

    @Test
    public void logoutLandsOnLoginAndARestartShowsLogin() {
        User u = loginAs("13800000173");
        PushAgent push = PushAgent.getInstance(RuntimeEnvironment.getApplication());
        // A push alias and a chat login are set up first so that logout has state to clear; the
        // asserts below check that both are gone.
        push.setAlias(u.userId, "kunlunAndroid", (ok, s) -> { });
        EMClient.getInstance().login(u.userId, u.userId, new EMCallBack() {
            @Override public void onSuccess() { }
            @Override public void onError(int i, String s) { }
            @Override public void onProgress(int i, String s) { }
        });
        SetupActivity setup = start(SetupActivity.class, new Intent());
        setup.findViewById(R.id.tv_login_out_activity_setup).performClick();
        Intent next = shadowOf(setup).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The cleared state is checked only after the login screen has started.
        start(LoginActivity.class, next);
        assertNull(push.getAlias("kunlunAndroid"));
        assertNull(EMClient.getInstance().getCurrentUser());
        assertNull(MMKV.mmkvWithID("logininfo", MMKV.MULTI_PROCESS_MODE).decodeString("token"));

        SplashActivity splash = start(SplashActivity.class, new Intent());
        DialogFragment privacy = null;
        // If several dialog fragments are present, the last one found is kept; the test expects
        // the splash to show the privacy dialog.
        for (Fragment f : splash.getSupportFragmentManager().getFragments()) if (f instanceof DialogFragment) privacy = (DialogFragment) f;
        later();
        privacy.getDialog().findViewById(R.id.tv_agree_privacy).performClick();
        // With the token cleared, agreeing to privacy must route the splash to login rather than
        // to the main screen.
        waitFor("login", () -> LoginActivity.class.getName().equals(nextScreen(splash)));
    }

    @Test
    public void aNewerVersionShowsTheUpdatePrompt() {
        loginAs("13800000174");
        SetupActivity same = start(SetupActivity.class, new Intent());
        settle();
        assertEquals(View.GONE, same.findViewById(R.id.tv_is_have_update_info).getVisibility());

        // Raising the seeded latest versionCode to 2 is expected to exceed the installed build,
        // which turns on the update badge.
        server.seed("settings").getAsJsonObject("latestVersion").addProperty("versionCode", 2);
        SetupActivity setup = start(SetupActivity.class, new Intent());
        View badge = setup.findViewById(R.id.tv_is_have_update_info);
        waitFor("update badge", () -> badge.getVisibility() == View.VISIBLE);
        setup.findViewById(R.id.rl_check_update_info_setup).performClick();
        Dialog[] prompt = new Dialog[1];
        waitFor("update prompt", () -> {
            // A dialog is recognised by having a tv_msg view; if several match, the last one shown
            // wins.
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(R.id.tv_msg) != null) prompt[0] = d;
            return prompt[0] != null;
        });
        assertEquals("更新说明", ((TextView) prompt[0].findViewById(R.id.tv_msg)).getText().toString());
        assertTrue(((TextView) prompt[0].findViewById(R.id.rv_update_content)).getText().toString().contains("首页推荐改版"));
    }

    @Test
    public void aTutorOpensTheLiveInteractionPage() {
        // This account is one the server marks as a tutor, so the profile reveals the live-tutor
        // row.
        loginAs("13900000001");
        SetupActivity setup = start(SetupActivity.class, new Intent());
        View row = setup.findViewById(R.id.rl_live_tutor);
        waitFor("tutor row", () -> row.getVisibility() == View.VISIBLE);
        row.performClick();
        Intent next = shadowOf(setup).getNextStartedActivity();
        assertEquals(LiveH5Activity.class.getName(), next.getComponent().getClassName());
        LiveH5Activity live = start(LiveH5Activity.class, next);
        // The live page stays open, so it accepted the intent built by the settings screen.
        assertFalse(live.isFinishing());
    }

    @Test
    public void aForcedUpdateIsOfferedAtStartWithoutCancel() {
        loginAs("13800000178");
        JsonObject latest = server.seed("settings").getAsJsonObject("latestVersion");
        latest.addProperty("versionCode", 2);
        latest.addProperty("mandatory", true);
        // The update check runs when the main screen starts, with no tap needed.
        start(com.talbedex.kunlun.aatest.MainActivity.class, new Intent());
        Dialog[] prompt = new Dialog[1];
        waitFor("update prompt", () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(R.id.tv_msg) != null) prompt[0] = d;
            return prompt[0] != null;
        });
        // Because mandatory is true, the prompt hides its cancel button and the user cannot
        // dismiss it.
        assertEquals(View.GONE, prompt[0].findViewById(R.id.versionchecklib_version_dialog_cancel).getVisibility());
    }
}
