/*
 * Shows the user's message list in a RecyclerView inside a SmartRefreshLayout, loading pages
 * through UserPresenter. Pull-to-refresh calls reLoadingMineNews and load-more calls
 * doGetMineNews. The presenter answers through onSuccess or onError: both stop the indicators, and
 * onSuccess also updates the adapter and whether more pages can be loaded. Opening the screen
 * starts an automatic refresh, so the first page comes through the same path as a manual refresh.
 */
package com.pelvatia.financeclient.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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

/**
 * 文件描述：我的消息
 */
public class MineNewsActivity extends BaseMvpActivity<UserView, UserPresenter> implements UserView, View.OnClickListener {
    private ImageView iv_back;
    private TextView tv_title;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    private BrowseNewsAdapter browseNewsAdapter;

    @Override
    protected int layoutId() {
        // Reuses the activity_brower layout; the title is set in code below.
        return R.layout.activity_brower;
    }

    @Override
    protected void initViewAndData() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(getString(R.string.my_news));
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(new DividerDecoration(this));
        browseNewsAdapter = new BrowseNewsAdapter(this);
        recyclerView.setAdapter(browseNewsAdapter);

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.reLoadingMineNews();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mPresenter.doGetMineNews();
            }
        });
        // Triggers the refresh listener after a 100 ms delay, which loads the first page.
        smartRefreshLayout.autoRefresh(100);
    }

    @Override
    public UserPresenter initPresenter() {
        return new UserPresenter();
    }

    @Override
    public void onClick(View view) {
        // Only iv_back has this listener, so any click here closes the screen.
        finish();
    }

    @Override
    public void onSuccess(MvpParam param) {
        super.onSuccess(param);
        // Both indicators are stopped because the response may answer either a refresh or a
        // load-more.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        // A null param only stops the indicators and leaves the list as it was. Otherwise has_more
        // drives two settings together: when it is false the footer shows no more data and
        // load-more is disabled, and when it is true both are reversed.
        if (param != null) {
            List beanList = (List) param.getObj();
            browseNewsAdapter.setBean(beanList);
            smartRefreshLayout.setNoMoreData(!param.has_more());
            smartRefreshLayout.setEnableLoadMore(param.has_more());
        }
    }

    @Override
    public void onError(MvpParam param) {
        super.onError(param);
        // On error the list is left unchanged; only the indicators stop.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    public void onComplete() {
        super.onComplete();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar
                .statusBarDarkFont(true, 0.2f)
                .init();
    }
}
