package com.pelvatia.financeclient.widget;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Adapter of a DragListView: the rows of a list that the user reorders by dragging. A finished
 * move changes the order of the list itself.
 */
public abstract class DragListAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDatas;

    public DragListAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** Moves the item at from to position to, shifting the rows between them. */
    public void moveItem(int from, int to) {
        T item = mDatas.remove(from);
        mDatas.add(to, item);
        notifyDataSetChanged();
    }
}
