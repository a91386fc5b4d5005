/*
 * Turns Observer's four callbacks into onSuccess for each item and onFail for an error;
 * onSubscribe and onComplete do nothing, so the Disposable is not kept.
 */
package com.galrelor.base;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Observer for Api.execute: an answer goes to onSuccess, a failure to onFail. A refused token
 * first sends the user to the login screen (see BaseObserver.jumpLoginIfTokenInvalid).
 */
public abstract class MyObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // The login jump runs before onFail, so the subclass sees the failure after the screens
        // were told to finish.
        BaseObserver.jumpLoginIfTokenInvalid(e);
        onFail(e);
    }

    @Override
    public void onComplete() {
    }

    protected abstract void onSuccess(T t);

    protected abstract void onFail(Throwable e);
}
