/*
 * Shows the user's comments in a paged list with pull-to-refresh and load-more. The presenter owns
 * the page counter: reLoadingomment runs on start and on refresh, and doGetComment runs on
 * load-more. Every answer lands in onSuccess, which empties the list when the presenter reports
 * page 1 and otherwise appends. The adapter holds the same commentItems list, so the list is
 * changed in place and then the adapter is notified. Both swipe spinners are stopped on success,
 * error and completion so neither stays stuck.
 */
package com.pelvatia.financeclient.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.activity.user.UserPresenter;
import com.pelvatia.financeclient.activity.user.UserView;
import com.pelvatia.financeclient.adapter.MineCommentAdapter;
import com.pelvatia.financeclient.mvp.BaseMvpActivity;
import com.pelvatia.financeclient.mvp.MvpParam;
import com.pelvatia.financeclient.net.module.MineCommentEntity;
import com.pelvatia.financeclient.utils.RecyclerViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *点评 列表
 */
public class CommentActivity extends BaseMvpActivity<UserView, UserPresenter> implements UserView, View.OnClickListener{

    private ImageView iv_back;
    private SwipeToLoadLayout swipeToLoadLayout;
    private RecyclerView swipe_target;
    /**
     * Shared with the adapter by reference; replacing the list instead of clearing it would detach
     * the adapter from the data.
     */
    private List<MineCommentEntity.MienComment> commentItems = new ArrayList<>();
    private MineCommentAdapter mineCommentAdapter;

    @Override
    protected void initViewAndData() {
        swipeToLoadLayout = findViewById(R.id.swipeToLoadLayout);
        swipe_target = findViewById(R.id.swipe_target);
        iv_back = findViewById(R.id.iv_back);

        iv_back.setOnClickListener(this);
        mineCommentAdapter = new MineCommentAdapter(CommentActivity.this, commentItems);
        RecyclerViewUtil.initRecyclerViewV(this, null, swipe_target, mineCommentAdapter );

        // First load; it goes through the same page-1 path as a pull-to-refresh.
        mPresenter.reLoadingomment();

        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPresenter.doGetComment();
            }
        });

        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.reLoadingomment();
            }
        });
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_comment;
    }

    @Override
    public UserPresenter initPresenter() {
        return new UserPresenter();
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void onSuccess(MvpParam param) {
        super.onSuccess(param);
        // Stopped before the null check so an empty answer still ends the refresh or load-more
        // gesture.
        swipeToLoadLayout.setRefreshing(false);
        swipeToLoadLayout.setLoadingMore(false);
        if (param == null) return;

        List<MineCommentEntity.MienComment> myCommentEntities = (List<MineCommentEntity.MienComment>) param.getObj();
        // Page 1 means a fresh load, so older rows are dropped; later pages are added after them.
        if(mPresenter.getCurrPage() == 1){
            commentItems.clear();
        }
        // Business types 1 to 4 are moved to 7 to 10, e.g. 2 becomes 8, before the rows reach the
        // adapter; any other value is kept. Each entity is changed in place.
        for (MineCommentEntity.MienComment s : myCommentEntities){
            if(s.getBusinesstype() == 1) {
                s.setBusinesstype(7);
            }else if(s.getBusinesstype() == 2) {
                s.setBusinesstype(8);
            }else if(s.getBusinesstype() == 3) {
                s.setBusinesstype(9);
            }else if(s.getBusinesstype() == 4) {
                s.setBusinesstype(10);
            }
        }
        commentItems.addAll(myCommentEntities);
        mineCommentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(MvpParam param) {
        super.onError(param);
        swipeToLoadLayout.setRefreshing(false);
        swipeToLoadLayout.setLoadingMore(false);
    }

    @Override
    public void onComplete() {
        super.onComplete();
        swipeToLoadLayout.setRefreshing(false);
        swipeToLoadLayout.setLoadingMore(false);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Dark status-bar text on top of the bar the base class sets up.
        mImmersionBar.statusBarDarkFont(true,0.2f).init();
    }
}
