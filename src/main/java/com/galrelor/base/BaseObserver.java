/*
 * Every callback that ends a request also closes the loading dialog opened in onSubscribe. Errors
 * are logged and then checked for a refused token. jumpLoginIfTokenInvalid is shared with
 * MyObserver, so both observer kinds send the user to login the same way.
 */
package com.galrelor.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.galrelor.token.TokenException;
import com.talbedex.kunlun.activity.LoginActivity;
import com.talbedex.kunlun.fragment.LoadingDialog;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Observer of the screens' requests. With showLoading, a loading dialog shows on the given
 * activity until the answer or the failure arrives. A refused token (code -5) sends the user to
 * the login screen, which clears the stored login.
 */
public class BaseObserver<T> implements Observer<T> {
    private static final String TAG = "BaseObserver";
    private final Context context;
    private final boolean showLoading;
    private LoadingDialog loadingDialog;

    public BaseObserver(Context context, boolean showLoading) {
        this.context = context;
        this.showLoading = showLoading;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // A dialog needs a live activity window, so an Application context or a finishing activity
        // gets no dialog, and loadingDialog stays null.
        if (showLoading && context instanceof Activity && !((Activity) context).isFinishing()) {
            loadingDialog = new LoadingDialog.Builder(context).setMessage("加载中...").setCancelable(true).create();
            loadingDialog.show();
        }
    }

    @Override
    public void onNext(T t) {
        // Closes on the first item, so a stream with several items hides the dialog before it
        // completes.
        dismissLoading();
    }

    @Override
    public void onError(Throwable e) {
        dismissLoading();
        Log.e(TAG, "onError: " + e.getMessage());
        jumpLoginIfTokenInvalid(e);
    }

    @Override
    public void onComplete() {
        dismissLoading();
    }

    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * On a refused token, closes the open screens and opens the login screen, once until the main
     * screen starts again.
     */
    static void jumpLoginIfTokenInvalid(Throwable e) {
        // Returns unless the error is a TokenException whose isOffSiteExpried() is true and no
        // jump is already under way.
        if (!(e instanceof TokenException) || !((TokenException) e).isOffSiteExpried() || BaseApplication.isJumpLogin) {
            return;
        }
        // The flag is set before the screens close, so other requests failing with the same error
        // in the meantime return early.
        BaseApplication.isJumpLogin = true;
        ActivityStackManager.getInstance().exitActivity();
        Context app = AppGlobals.getApplication();
        // FLAG_ACTIVITY_NEW_TASK is needed because the start comes from the Application context,
        // not from an activity.
        app.startActivity(new Intent(app, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
