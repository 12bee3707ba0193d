/*
 * Lets the presenter deliver banner data and the accumulated stock news list to the screen that
 * shows them.
 */
package com.pelvatia.financeclient.fragment.news;

import com.pelvatia.financeclient.mvp.BaseMvpView;
import com.pelvatia.financeclient.net.module.NewBanner;
import com.pelvatia.financeclient.net.module.StockNewsBean;

import java.util.List;

public interface StocksItemView extends BaseMvpView {


    void setBanner(List<NewBanner> response);

    void setStocksItem(List<StockNewsBean> response);
}
