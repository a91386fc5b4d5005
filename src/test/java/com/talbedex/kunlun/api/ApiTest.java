/*
 * Checks the request contract the screens rely on, using a Recorder observer that captures the
 * success value, the calling thread and any failure. Each test sends getUserInfoNew through
 * Api.getApiInstance().execute. It then polls with waitFor until the recorder holds an outcome,
 * because the reply arrives asynchronously. The refusal test first resets the static
 * BaseApplication.isJumpLogin flag, since that global state outlives a single test.
 */
package com.talbedex.kunlun.api;

import android.app.Application;
import android.os.Looper;

import com.galrelor.api.Api;
import com.galrelor.base.BaseApplication;
import com.galrelor.base.MyObserver;
import com.galrelor.bean.UserInfoNewBean;
import com.galrelor.token.TokenException;
import com.talbedex.kunlun.AppTestBase;
import com.talbedex.kunlun.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The request contract the screens rest on: answers on the main thread, a refused token (-5) ends the login once. */
public class ApiTest extends AppTestBase {

    /**
     * The fields are written by the callbacks and read by waitFor conditions. A null answer
     * together with a null failure means no reply has come yet.
     */
    private static class Recorder<T> extends MyObserver<T> {
        T answer;
        Throwable failure;
        Thread thread;

        @Override
        protected void onSuccess(T t) {
            answer = t;
            // Recording the thread lets the test compare it with the main looper's thread
            // afterwards.
            thread = Thread.currentThread();
        }

        @Override
        protected void onFail(Throwable e) {
            failure = e;
        }
    }

    @Test
    public void answerArrivesOnTheMainThread() {
        String token = loginAs("13800000001").token;
        Recorder<UserInfoNewBean> r = new Recorder<>();
        Api.getApiInstance().execute(Api.getApi().getUserInfoNew(token), r);
        // Polling both fields ends the wait on either outcome, so a failure shows up in the
        // assertNull below instead of as a timeout.
        waitFor("the answer", () -> r.answer != null || r.failure != null);
        assertNull(r.failure);
        assertEquals(0, r.answer.getCode());
        assertSame(Looper.getMainLooper().getThread(), r.thread);
    }

    @Test
    public void refusedTokenOpensLoginOnce() {
        // Cleared so that the first refusal in this test is the one that opens the login screen,
        // whatever earlier tests left behind.
        BaseApplication.isJumpLogin = false;
        Application app = RuntimeEnvironment.getApplication();
        Recorder<UserInfoNewBean> first = new Recorder<>();
        Recorder<UserInfoNewBean> second = new Recorder<>();
        Api.getApiInstance().execute(Api.getApi().getUserInfoNew("no-such-token"), first);
        waitFor("the refusal", () -> first.failure != null);
        // The failure must be a TokenException whose isOffSiteExpried check holds.
        assertTrue(first.failure instanceof TokenException && ((TokenException) first.failure).isOffSiteExpried());
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        Api.getApiInstance().execute(Api.getApi().getUserInfoNew("no-such-token"), second);
        waitFor("the second refusal", () -> second.failure != null);
        // The second refusal starts no activity, so the login screen opens only once.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
