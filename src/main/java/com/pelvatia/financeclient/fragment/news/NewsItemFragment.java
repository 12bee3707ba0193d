/*
 * Hosts one news category's paged list inside a pull-to-refresh layout and connects it to
 * NewsItemPresenter. The category must arrive through newInstance's arguments; initViewAndData
 * reads it, gives its type id to the presenter and builds the list and adapter. Pull-down calls
 * reLoading, which restarts at the first page, and pull-up fetches the next page. The presenter
 * reports back through setNewsItem, onSuccess, onError and onComplete, where the indicators are
 * closed and load-more is switched from the has-more flag.
 */
package com.pelvatia.financeclient.fragment.news;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.mvp.BaseMvpFragment;
import com.pelvatia.financeclient.mvp.MvpParam;
import com.pelvatia.financeclient.net.module.NewBanner;
import com.pelvatia.financeclient.net.module.NewsCategory;
import com.pelvatia.financeclient.net.module.NewsItem;
import com.pelvatia.financeclient.widget.DividerDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class NewsItemFragment extends BaseMvpFragment<NewsItemView, NewsItemPresenter> implements NewsItemView {

    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    private NewsItemAdapter newsItemAdapter;
    private NewsCategory category;
    DisplayMetrics dm;

    /**
     * 参数应该是栏目，不同的栏目去加载不同的数据.
     */
    public static NewsItemFragment newInstance(NewsCategory category) {
        // The category travels as a Serializable argument, so it is available again when the
        // fragment is recreated from its arguments.
        Bundle args = new Bundle();
        args.putSerializable("category", category);
        NewsItemFragment fragment = new NewsItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public NewsItemPresenter initPresenter() {
        return new NewsItemPresenter();
    }

    @Override
    protected void initViewAndData() {
        // Expects the argument set by newInstance; a fragment created without it has no category
        // to read here.
        category = (NewsCategory) getArguments().getSerializable("category");
        // Set before any load, since every page request sends this type id.
        mPresenter.setTypeId(category.getTypeid());
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(new DividerDecoration(getContext()));
        newsItemAdapter = new NewsItemAdapter(getActivity(), category);
        recyclerView.setAdapter(newsItemAdapter);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-down restarts at page one and drops the entries already loaded.
                mPresenter.reLoading();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Pull-up asks for the page the presenter advanced to after its last successful
                // response.
                mPresenter.getNewsList();
            }
        });

        dm = new DisplayMetrics();
        // Fills dm with the metrics of the default display.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
    }

    /**
     * True only when the category's name equals the fixed string constant; false while no category
     * has been read.
     */
    public boolean isPelvaTiaSuDi() {
        return category != null && "\u7693\u5929\u901f\u9012".equals(category.getName());
    }

    @Override
    public void loadData() {
        // Starts the refresh animation after 200 ms, which fires the refresh listener and so the
        // first page load.
        smartRefreshLayout.autoRefresh(200);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setNewsItem(List<NewsItem.NewEntity> newsItems) {
        newsItemAdapter.setBean(newsItems);
    }

    /**
     * Banners are not shown in this list; the call is accepted and ignored.
     */
    @Override
    public void setBanner(List<NewBanner> banners) {

    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    @Override
    public void onSuccess(MvpParam mvpParam) {
        super.onSuccess(mvpParam);
        if (mvpParam != null) {
            // A false has_more marks the list as fully loaded and turns pull-up off. A true value
            // turns it back on, so a later refresh that finds more pages restores load-more.
            smartRefreshLayout.setNoMoreData(!mvpParam.has_more());
            smartRefreshLayout.setEnableLoadMore(mvpParam.has_more());
        }
        // Both indicators are closed because the same callbacks serve refresh and load-more, and
        // the view is not told which one ran.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    public void onError(MvpParam mvpParam) {
        super.onError(mvpParam);
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    public void onComplete() {
        super.onComplete();
        // onComplete also follows a response that was not successful, where neither onSuccess nor
        // onError is called, so the indicators are closed here as well.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_item_news;
    }
}
