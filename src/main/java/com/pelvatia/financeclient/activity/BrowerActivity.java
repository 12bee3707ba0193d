/*
 * Shows a paged list of items fetched through UserPresenter in a RecyclerView wrapped by a
 * SmartRefreshLayout. Pulling down calls reLoading and pulling up calls doGetBrowse. Results
 * return through onSuccess, which hands the list to the adapter and turns load-more on or off from
 * has_more. onSuccess, onError and onComplete all end both the refresh and load-more animations,
 * so neither spinner stays running. The first load starts automatically 100 ms after setup.
 */
package com.pelvatia.financeclient.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.activity.user.UserPresenter;
import com.pelvatia.financeclient.activity.user.UserView;
import com.pelvatia.financeclient.adapter.BrowseNewsAdapter;
import com.pelvatia.financeclient.mvp.BaseMvpActivity;
import com.pelvatia.financeclient.mvp.MvpParam;
import com.pelvatia.financeclient.widget.DividerDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class BrowerActivity extends BaseMvpActivity<UserView, UserPresenter> implements UserView, View.OnClickListener {

    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    private BrowseNewsAdapter browseNewsAdapter;
    private ImageView iv_back;

    @Override
    protected int layoutId() {
        return R.layout.activity_brower;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Dark status-bar icons with 0.2 alpha, presumably for a light header; this runs after the
        // base class has created mImmersionBar.
        mImmersionBar.statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    protected void initViewAndData() {
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        iv_back= findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
//平滑滚动条，自动测量高度
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);

        recyclerView.setLayoutManager(layoutManager);
        // The list sits inside the refresh layout, so nested scrolling is off and the refresh
        // layout handles pull gestures and scrolling.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(new DividerDecoration(this));
        browseNewsAdapter = new BrowseNewsAdapter(this);
        recyclerView.setAdapter(browseNewsAdapter);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPresenter.reLoading();
            }
        });
        //设置 加载监听
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                mPresenter.doGetBrowse();
            }
        });
        // Plays the refresh animation and fires onRefresh after a 100 ms delay, which triggers the
        // first reLoading without the user pulling.
        smartRefreshLayout.autoRefresh(100);
    }

    @Override
    public UserPresenter initPresenter() {
        return new UserPresenter();
    }

    @Override
    public void onClick(View v) {
        // Only iv_back is registered with this listener, so any click here closes the screen.
        finish();
    }

    @Override
    public void onSuccess(MvpParam mvpParam) {
        super.onSuccess(mvpParam);
        if (mvpParam != null) {
            // The result object is cast to a raw List without a check, so the presenter must
            // deliver a List for this result.
            List list = (List) mvpParam.getObj();
            browseNewsAdapter.setBean(list);
            // When has_more is false the footer shows that no more data exists and pull-up is
            // disabled. When it is true, load-more is enabled again, for example after a refresh.
            smartRefreshLayout.setNoMoreData(!mvpParam.has_more());
            smartRefreshLayout.setEnableLoadMore(mvpParam.has_more());
        }
        // Both are finished because this callback does not say whether a refresh or a load-more
        // produced it.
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
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }
}
