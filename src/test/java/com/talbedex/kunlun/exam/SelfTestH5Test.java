/*
 * Opens the first self-test on the exam tab of MainActivity, follows the started intents to
 * JSH5Activity, and checks its DSBridge calls. js reaches the bridge object registered under
 * "_dsbridge" by reflection and calls it the way the page would, so the answers can be read
 * without running JavaScript. The token check is repeated after a simulated page start on another
 * host, where klGetToken returns only the prefix it was given. h5Share is checked through the
 * title bar's right text view.
 */
package com.talbedex.kunlun.exam;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talbedex.kunlun.AppTestBase;
import com.talbedex.kunlun.R;
import com.talbedex.kunlun.aatest.MainActivity;
import com.talbedex.kunlun.activity.JSH5Activity;

import org.json.JSONObject;
import org.junit.Test;

import java.lang.reflect.Method;
import java.time.Duration;

import backend.User;
import wendu.dsbridge.DWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The exam tab's self-tests open in the H5 screen, which gives the token to its start host only. */
public class SelfTestH5Test extends AppTestBase {

    /** What the page gets back from a DSBridge call (the JSON the bridge answers, its data). */
    private static String js(android.webkit.WebView page, String method, Object arg) throws Exception {
        // The shadow records the object passed to addJavascriptInterface. Its call method is
        // invoked reflectively because its class is not referenced here.
        Object bridge = shadowOf(page).getJavascriptInterface("_dsbridge");
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        // The argument is wrapped as {"data": arg}. The reply's data field is returned, or an
        // empty string through optString when it is absent.
        String ret = (String) call.invoke(bridge, method, new JSONObject().put("data", arg).toString());
        return new JSONObject(ret).optString("data");
    }

    @Test
    public void selfTestOpensTheH5PageWithTheTokenForItsHostOnly() throws Exception {
        User u = loginAs("13800003001");
        MainActivity main = start(MainActivity.class, new Intent());
        waitFor("tabs", () -> textView(main.getWindow().getDecorView(), "小测验") != null);
        View tab = textView(main.getWindow().getDecorView(), "小测验");
        while (!tab.isClickable()) tab = (View) tab.getParent();
        tab.performClick();
        waitFor("self-tests", () -> {
            RecyclerView rv = main.findViewById(R.id.rv_exam);
            return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() == 3 && rv.getChildCount() > 0;
        });
        // Lets pending main-thread work scheduled within 600 ms run before the first row is
        // clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        ((RecyclerView) main.findViewById(R.id.rv_exam)).getChildAt(0).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // Other screens may be started along the way, so intents are drained until the
        // JSH5Activity one. If none matches, next ends up null.
        while (next != null && !JSH5Activity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(main).getNextStartedActivity();
        }
        assertEquals("http://h5.app.example/self-exam/index.html?id=1", next.getStringExtra("JUMP_TITLE"));

        JSH5Activity h5 = start(JSH5Activity.class, next);
        android.webkit.WebView page = (android.webkit.WebView) ((DWebView) h5.findViewById(R.id.wv_container)).getView();
        assertEquals("http://h5.app.example/self-exam/index.html?id=1", shadowOf(page).getLastLoadedUrl());
        // The reply is the argument with the token appended, shown by "t=" plus the user's token.
        assertEquals("t=" + u.token, js(page, "klGetToken", "t="));

        // h5Share shows the share button.
        js(page, "h5Share", "{\"shareTitle\":\"管理风格自测\",\"shareSubtitle\":\"测一测\",\"shareUrl\":\"http://h5.app.example/s/1\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, h5.rightTv.getVisibility());
        assertEquals("分享", h5.rightTv.getText().toString());

        // A page on another host gets no token.
        shadowOf(page).getWebViewClient().onPageStarted(page, "http://other.example/page.html", null);
        assertEquals("t=", js(page, "klGetToken", "t="));
        // The refusal leaves the web container shown.
        assertTrue(h5.findViewById(R.id.wv_container).isShown());
    }
}
