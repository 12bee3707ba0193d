/*
 * Screen contract that NewsDetailPresenter calls back into: the article detail, and each page of
 * comments with a flag marking a reload from page 1.
 */
package com.pelvatia.financeclient.fragment.news;

import com.pelvatia.financeclient.mvp.BaseMvpView;
import com.pelvatia.financeclient.net.module.CommentEntity;
import com.pelvatia.financeclient.net.module.NewsDetail;

public interface NewsDetailView extends BaseMvpView {
     void setNewsDetail(NewsDetail newsDetail);
    void setCommontList(CommentEntity commentEntity, boolean isRefresh);
}
