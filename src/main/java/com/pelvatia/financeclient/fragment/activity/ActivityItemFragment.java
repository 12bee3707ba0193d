/*
 * Shows a paged list of activities in a RecyclerView inside a SmartRefreshLayout, asking
 * ActivityPresener for 20 items per page with an empty keyword. initView sets up the list and the
 * pull-to-refresh and load-more gestures, then requests the first page. Every request goes through
 * getActivityList, whose callback either replaces or extends the items list that backs the
 * adapter. pageIndex is the page being asked for and loadedPage is the last page that arrived, so
 * a failed load-more can step back.
 */
package com.pelvatia.financeclient.fragment.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.activity.stock.presener.ActivityPresener;
import com.pelvatia.financeclient.base.BaseLazyFragment;
import com.pelvatia.financeclient.listener.ResponseListener;
import com.pelvatia.financeclient.net.module.ActivityListResp;
import com.pelvatia.financeclient.widget.DividerDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ActivityItemFragment extends BaseLazyFragment {

    private View view;
    /**
     * Holds the value passed to newInstance; initView reads it back from the arguments bundle.
     */
    private String category;
    private RecyclerView recyclerView;

    /**
     * Stores category under the key "category", the same key initView reads, so the fragment
     * should be built here rather than with the bare constructor.
     */
    public static ActivityItemFragment newInstance(String category) {
        Bundle args = new Bundle();
        args.putSerializable("category", category);
        ActivityItemFragment fragment = new ActivityItemFragment();
        fragment.setArguments(args);
        return fragment;
    }


    public void onResume() {
        super.onResume();
    }


    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * After the base setup, switches the status bar to dark text and applies it with init.
     */
    protected void initImmersionBar() {
        super.initImmersionBar();

        mImmersionBar.statusBarDarkFont(true, 0.2f).init();
    }


    /**
     * Left empty: the first page is requested at the end of initView instead.
     */
    public void onFirstUserVisible() {
    }


    public void initView(View view) {
        // Expects the arguments bundle from newInstance; a fragment created without it has no
        // arguments to read.
        category = (String) getArguments().getSerializable("category");
        mPresener = new ActivityPresener();
        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        mSwipeTarget = (RecyclerView) view.findViewById(R.id.recyclerView);
        final LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        mSwipeTarget.setLayoutManager(manager);
        // The RecyclerView's own size does not depend on its adapter's contents, so item changes
        // need no full relayout.
        mSwipeTarget.setHasFixedSize(true);
        mSwipeTarget.setNestedScrollingEnabled(false);
        mSwipeTarget.addItemDecoration(new DividerDecoration(getContext()));
        // The adapter shares the items list, so the callbacks in getActivityList change that list
        // in place and then notify the adapter.
        liveItemAdapter = new ActivityItemAdapter(getActivity(), items);
        mSwipeTarget.setAdapter(liveItemAdapter);
        mSwipeTarget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page 1 makes the response clear the old items before adding the new
                // ones.
                pageIndex = 1;
                getActivityList();
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request; if it fails, onError puts it back to
                // loadedPage.
                pageIndex++;
                getActivityList();
            }
        });

        // Starts with pageIndex 1, so the first response fills an empty list.
        getActivityList();

    }

    public void getActivityList() {
        String keyword = "";
        // One callback serves refresh, load-more and the first load, so both finish calls below
        // run whichever gesture started it.
        mPresener.findActivityList(keyword, pageIndex, 20, new ResponseListener<ActivityListResp>() {
            @Override
            public void onResponse(ActivityListResp response) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                // Records the page that answered, so a later failure can return to it.
                loadedPage = pageIndex;
                // Page 1 replaces the list and later pages append to it: refresh with 20 results
                // gives 20 rows, and one load-more of 20 more gives 40.
                if (pageIndex == 1) {
                    items.clear();
                }

                if (response.getPageBean() != null) {
                    items.addAll(response.getPageBean().getList());
                    liveItemAdapter.notifyDataSetChanged();

                    // When this page is the last one (for example pageIndex 3 with totalPage 3),
                    // load-more is marked as having no more data; an earlier page clears the mark.
                    // A null pageBean finishes load-more with false in the else branch.
                    smartRefreshLayout.setNoMoreData(pageIndex >= response.getPageBean().getTotalPage());
                } else {
                    smartRefreshLayout.finishLoadMore(false);
                }
            }

            @Override
            public void onError(Exception error) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                // Go back to the last page that loaded. The clamp keeps the page at least 1:
                // before any page has loaded it would be 0 and is set back to 1.
                pageIndex = loadedPage;
                if (pageIndex < 1) {
                    pageIndex = 1;
                }
            }
        });
    }

    /**
     * Backing list shared with liveItemAdapter; it is only changed inside the response callback.
     */
    private List<ActivityListResp.PageBeanBean.ListBean> items = new ArrayList<>();
    private ActivityItemAdapter liveItemAdapter;
    private TextView mTvLoadMore;
    private ImageView mIvProgress, mIvArrow;
    private TextView mTvRefresh;
    private SmartRefreshLayout smartRefreshLayout;

    private RecyclerView mSwipeTarget;
    private SwipeToLoadLayout mSwipeToLoadLayout;
    private ActivityPresener mPresener;

    /**
     * 分页加载参数
     */
    private int pageIndex = 1;
    /**
     * Last page that came back from the server; 0 until the first response.
     */
    private int loadedPage = 0;


    /**
     * Layout for this fragment; it must contain the refreshLayout and recyclerView ids that
     * initView looks up.
     */
    public int bindLayout() {
        return R.layout.fragment_item_live_broad2;
    }

}
