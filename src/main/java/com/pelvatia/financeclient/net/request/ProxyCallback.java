/*
 * Stands between a request and the caller's INetCallback to manage a loading dialog. build checks
 * both arguments, stores the tag and adds the dialog at once. onResponse and onFailure each remove
 * the dialog before handing the result to the real callback, so the caller's code runs with the
 * dialog already gone.
 */
package com.pelvatia.financeclient.net.request;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.pelvatia.financeclient.net.LoadingDialog;
import com.pelvatia.financeclient.net.request.failure.IFailure;

import java.util.Objects;

public class ProxyCallback<T> implements INetCallback<T> {

    private INetCallback<T> mRealCallback;
    private FragmentManager mFragmentManager;
    private DialogFragment mDialog;
    private String tag;

    /**
     * Package-private, so outside this package instances come only from build, which also shows
     * the dialog.
     */
    ProxyCallback(INetCallback<T> realCallback, FragmentManager fragmentManager) {
        mRealCallback = realCallback;
        mFragmentManager = fragmentManager;
    }

    public static INetCallback build(INetCallback netCallback, FragmentManager fragmentManager, String tag) {
        ProxyCallback proxyCallback = new ProxyCallback(netCallback, fragmentManager);
        proxyCallback.tag = tag;
        // Runs before showDialog, so a null manager or callback throws before any fragment
        // transaction starts.
        proxyCallback.checkParams(netCallback, fragmentManager);
        proxyCallback.showDialog();
        return proxyCallback;
    }

    @Override
    public void onResponse(T t) {
        dismissDialog();
        mRealCallback.onResponse(t);
    }

    @Override
    public void onFailure(IFailure e) {
        dismissDialog();
        mRealCallback.onFailure(e);
    }

    void showDialog() {
        mDialog = new LoadingDialog();
        // The user cannot close the dialog with the back button, so only dismissDialog removes it.
        mDialog.setCancelable(false);
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.add(mDialog,tag);
        // Commits even after the host's state has been saved, which avoids an
        // IllegalStateException there; in that case the dialog may not survive a state restore.
        ft.commitAllowingStateLoss();
    }

    void dismissDialog() {
        // Looks the dialog up by tag rather than using mDialog; when no fragment with this tag is
        // registered, the lookup returns null and nothing is dismissed.
        DialogFragment tfragment = (DialogFragment) mFragmentManager.findFragmentByTag(tag);
        if (tfragment != null) {
            tfragment.dismissAllowingStateLoss();
        }
    }

    /**
     * The parameters are raw types, so only nullness is checked here, not the callback's type.
     */
    void checkParams(INetCallback netCallback,FragmentManager fragmentManager){
        Objects.requireNonNull(fragmentManager, "The constructor param 'fragmentManager' is null!");
        Objects.requireNonNull(netCallback, "The constructor param 'realCallback' is null!");
    }
}
