/*
 * Callbacks a presenter uses to drive loading indicators and report outcomes.
 */
package com.pelvatia.financeclient.mvp;

/**
 * 基类 接口
 */

public interface BaseMvpView {

    void showLoading();

    void hideLoading();

    void onSuccess(MvpParam param);

    void onError(MvpParam param);

    void onComplete();
}
