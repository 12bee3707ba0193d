/*
 * Adds nothing to BaseCommonViewHolder; it only passes the item view to its constructor.
 */
package com.pelvatia.financeclient.adapter;

import android.view.View;

/**
 * BaseMutilAdapter的ViewHolder，与BaseCommonViewHolder相同
 */
public class BaseMutilViewHolder extends BaseCommonViewHolder {

    public BaseMutilViewHolder(View itemView) {
        super(itemView);
    }
}
