/*
 * Holds the current view; dettach clears it, so getView may return null.
 */
package com.pelvatia.financeclient.mvp;

/**
 * 基类 Presenter
 */

public abstract class BaseMvpPresenter<T> {

    protected T mView;

    public T getView() {
        return mView;
    }

    public void attach(T view) {
        this.mView = view;
    }

    public void dettach() {
        this.mView = null;
    }

}
