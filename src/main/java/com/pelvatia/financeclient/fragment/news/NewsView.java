/*
 * View contract for the news screen: on top of BaseMvpView, it receives the category list and the
 * banner list that NewsPresenter loads.
 */
package com.pelvatia.financeclient.fragment.news;

import com.pelvatia.financeclient.mvp.BaseMvpView;
import com.pelvatia.financeclient.net.module.NewBanner;
import com.pelvatia.financeclient.net.module.NewsCategory;

import java.util.List;

public interface NewsView extends BaseMvpView {
    void setCategory(List<NewsCategory> response);
    void setBanner(List<NewBanner> response);
}
