/*
 * Adds one callback to BaseMvpView: a search screen receives the list of search results through
 * it.
 */
package com.pelvatia.financeclient.fragment.news;

import com.pelvatia.financeclient.mvp.BaseMvpView;
import com.pelvatia.financeclient.net.module.SearchResultItem;

import java.util.List;

public interface NewsSearchView extends BaseMvpView {
    /**
     * 设置搜索的结果数据
     * @param bean
     */
    void setNewsItem(List<SearchResultItem> bean);
}
