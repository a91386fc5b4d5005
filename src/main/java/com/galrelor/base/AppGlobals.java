/*
 * Stores the Application in a static field. getApplication returns null until setApplication runs,
 * and only classes in com.galrelor.base can call that setter.
 */
package com.galrelor.base;

import android.app.Application;

/**
 * The running Application, for code that has no Context at hand. BaseApplication sets it.
 */
public class AppGlobals {
    private static Application application;

    static void setApplication(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }
}
