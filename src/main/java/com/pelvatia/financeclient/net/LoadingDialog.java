/*
 * A dialog fragment that shows the loading layout in the app's dialog style.
 */
package com.pelvatia.financeclient.net;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvatia.financeclient.R;

/**
 * @Description 加载对话框
 */
public class LoadingDialog extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the style applies before the dialog is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so the root's own layout parameters are not applied.
        View v = inflater.inflate(R.layout.fragment_loadingdialog, null, false);
        return v;
    }

}
