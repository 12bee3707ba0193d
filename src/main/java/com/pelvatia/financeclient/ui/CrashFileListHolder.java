/*
 * Holds the name label and action button of one file row, so CrashFileListAdapter looks them up
 * once per inflated view and rebinds them when the view is reused.
 */
package com.pelvatia.financeclient.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelvatia.financeclient.R;

public class CrashFileListHolder extends RecyclerView.ViewHolder {
    public TextView name_textView;
    public Button copy_button;

    public CrashFileListHolder(View view) {
        super(view);
        name_textView = (TextView) view.findViewById(R.id.name_textView);
        copy_button = (Button) view.findViewById(R.id.copy_button);
    }
}
