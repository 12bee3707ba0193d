/*
 * CommonAdapter for SearchResultItem rows that passes its context, data and layout id to the base
 * class; convert leaves every row's views untouched.
 */
package com.pelvatia.financeclient.fragment.news;

import android.content.Context;

import com.pelvatia.financeclient.adapter.CommonAdapter;
import com.pelvatia.financeclient.adapter.ViewHolder;
import com.pelvatia.financeclient.net.module.SearchResultItem;

import java.util.List;

public class SearchResultAdapter extends CommonAdapter<SearchResultItem> {
    public SearchResultAdapter(Context context, List<SearchResultItem> mDatas, int layoutId) {
        super(context, mDatas, layoutId);
    }

    @Override
    public void convert(ViewHolder helper, SearchResultItem item) {
    }
}
