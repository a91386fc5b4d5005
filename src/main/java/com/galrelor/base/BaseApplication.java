/*
 * In onCreate, stores itself both in its own static field and in AppGlobals, so static callers
 * such as Api can reach resources; both read null before onCreate runs.
 */
package com.galrelor.base;

import android.app.Application;
import android.content.Context;

/**
 * Base of the app's Application class: keeps the application context for static callers.
 */
public class BaseApplication extends Application {
    /**
     * True while a jump to the login screen, after the server refused the token, is under way, so
     * that one refusal opens the login screen once. The main screen sets it back to false.
     */
    public static boolean isJumpLogin;
    private static Context appcontext;

    @Override
    public void onCreate() {
        super.onCreate();
        appcontext = this;
        AppGlobals.setApplication(this);
    }

    public static Context getAppcontext() {
        return appcontext;
    }
}
