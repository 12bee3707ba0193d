/*
 * Shows a paged list of live videos for one category inside a SmartRefreshLayout. newInstance puts
 * the category in the arguments, and initView reads it back, connects the RecyclerView to an
 * adapter over the items list and fetches the first page. Pull-to-refresh resets pageIndex to 1
 * and load-more increments it; both then call getVedioList, which asks the presenter for 20
 * entries of that page. The success callback replaces or appends items and records
 * loadedPageIndex. The error callback rolls pageIndex back, so pageIndex and loadedPageIndex are
 * the state shared by the listeners and both callbacks.
 */
package com.pelvatia.financeclient.fragment.news;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.activity.stock.presener.LiveBroadcastPresener;
import com.pelvatia.financeclient.base.BaseLazyFragment;
import com.pelvatia.financeclient.listener.ResponseListener;
import com.pelvatia.financeclient.net.module.LiveBroadcastCategoryResp;
import com.pelvatia.financeclient.net.module.LiveVideoListResp;
import com.pelvatia.financeclient.widget.DividerDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播item
 */
public class LiveBroadcastItemFragment extends BaseLazyFragment {
    private LiveBroadcastPresener mPresener;
    private LiveItemAdapter liveItemAdapter;
    private RecyclerView mSwipeTarget, recyclerView;
    private ImageView mIvProgress, mIvArrow;
    private TextView mTvRefresh, mTvLoadMore;
    private SwipeToLoadLayout mSwipeToLoadLayout;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * 1-based page number of the request in flight or about to be sent; the listeners change it
     * before calling getVedioList.
     */
    private int pageIndex = 1;
    /**
     * Last page that loaded successfully; used to restore pageIndex when a refresh fails.
     */
    private int loadedPageIndex = 1;
    private View view;
    private LiveBroadcastCategoryResp.DataListBean category;
    /**
     * The adapter receives this same list instance, so the callbacks change it in place and then
     * call notifyDataSetChanged instead of passing a new list.
     */
    private List<LiveVideoListResp.PageBeanBean.ListBean> items = new ArrayList<>();

    /**
     * The category travels as a Serializable in the Bundle, so it can be read again when the
     * fragment is recreated.
     */
    public static LiveBroadcastItemFragment newInstance(LiveBroadcastCategoryResp.DataListBean category) {
        Bundle args = new Bundle();
        args.putSerializable("category", category);
        LiveBroadcastItemFragment fragment = new LiveBroadcastItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_item_live_broad2;
    }


    @Override
    public void onFirstUserVisible() {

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
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    public void initView(View view) {
        // Relies on the arguments set by newInstance; getVedioList reads category's type id, so
        // category must be non-null before the first fetch below.
        category = (LiveBroadcastCategoryResp.DataListBean) getArguments().getSerializable("category");
        mPresener = new LiveBroadcastPresener();
        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        mSwipeTarget = (RecyclerView) view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        mSwipeTarget.setLayoutManager(layoutManager);
        mSwipeTarget.setHasFixedSize(true);
        // With nested scrolling off, the RecyclerView does not dispatch nested scroll events to
        // its parents.
        mSwipeTarget.setNestedScrollingEnabled(false);
        mSwipeTarget.addItemDecoration(new DividerDecoration(getContext()));
        liveItemAdapter = new LiveItemAdapter(getActivity(), items);
        mSwipeTarget.setAdapter(liveItemAdapter);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // Refresh starts again at page 1, which makes onResponse clear the list before
                // adding.
                pageIndex = 1;
                getVedioList();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshlayout) {
                // The increment happens before the request, and onError undoes it; for example, if
                // page 3 fails, pageIndex drops back to 2, so the next load-more asks for page 3
                // again.
                pageIndex += 1;
                getVedioList();
            }
        });
        getVedioList();
    }

    public void getVedioList() {
        // The result arrives asynchronously through the listener, and pageIndex is read again
        // there, so it must not change while a request is pending.
        mPresener.getVideoList(category.getTypeid(), "", pageIndex, 20, new ResponseListener<LiveVideoListResp>() {
            @Override
            public void onResponse(LiveVideoListResp response) {
                // Both finish calls run because the callback cannot tell whether a refresh or a
                // load-more started the request.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                // A page-1 response replaces the list; any later page is appended to it.
                if (pageIndex == 1) {
                    items.clear();
                }
                items.addAll(response.getPageBean().getList());
                loadedPageIndex = pageIndex;
                liveItemAdapter.notifyDataSetChanged();
                // No more data from the last page on, also when pageIndex is already past it or
                // totalPage is 0; an earlier page clears the mark.
                smartRefreshLayout.setNoMoreData(pageIndex >= response.getPageBean().getTotalPage());
            }

            @Override
            public void onError(Exception e) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                // Rolls back the load-more increment. A failed refresh restores the last loaded page,
                // since the list still holds all pages loaded so far.
                if (pageIndex == 1)
                    pageIndex = loadedPageIndex;
                else
                    pageIndex--;
                if (pageIndex < 1)
                    pageIndex = 1;

            }
        });
    }

    /**
     * Returns true only when the category is present and its name equals one fixed string; a null
     * category gives false.
     */
    public boolean isPelvaTiaSuDi() {
        if (category != null && "皓天速递".equals(category.getName())) {
            return true;
        } else
            return false;
    }
}
