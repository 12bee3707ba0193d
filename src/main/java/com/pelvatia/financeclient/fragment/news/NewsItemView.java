/*
 * Screen contract for a news list: receives the accumulated news entries and banner lists, on top
 * of the base MVP callbacks.
 */
package com.pelvatia.financeclient.fragment.news;

import com.pelvatia.financeclient.mvp.BaseMvpView;
import com.pelvatia.financeclient.net.module.NewBanner;
import com.pelvatia.financeclient.net.module.NewsItem;

import java.util.List;

public interface NewsItemView extends BaseMvpView {

    void setNewsItem(List<NewsItem.NewEntity> newsItems);

    void setBanner(List<NewBanner> banners);
}
