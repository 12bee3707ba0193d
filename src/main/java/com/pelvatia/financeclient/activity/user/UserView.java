/*
 * View contract that UserPresenter reports to; it adds nothing beyond BaseMvpView.
 */
package com.pelvatia.financeclient.activity.user;

import com.pelvatia.financeclient.mvp.BaseMvpView;

public interface UserView extends BaseMvpView {
}
