package com.common.mvp;

import android.content.Context;

/**
 * Base of every presenter. The owning screen attaches its view and context after creating the
 * presenter and detaches them when it is destroyed.
 */
public abstract class BasePresenter<V> {
    protected V mView;
    protected Context context;
    protected RxManager rxManager;

    /**
     * Binds the view and context and starts a fresh subscription manager.
     */
    public void attach(V view, Context context) {
        this.mView = view;
        this.context = context;
        this.rxManager = new RxManager();
    }

    /**
     * Cancels the running requests and drops the references to the view and context.
     */
    public void detach() {
        if (rxManager != null) {
            rxManager.clear();
        }
        mView = null;
        context = null;
    }
}
