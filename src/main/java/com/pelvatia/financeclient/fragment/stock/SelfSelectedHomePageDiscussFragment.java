/*
 * Shows one member's comments as a paged list that grows only through load-more, with
 * pull-to-refresh turned off. initView reads the member id that newInstance put in the arguments,
 * builds the presenter, adapter and list, and then fetches page 1. Each load-more raises pageIndex
 * before fetching. A successful response appends that page to datas and turns load-more off once
 * the last page arrives. A failure steps pageIndex back so that the next pull retries the same
 * page.
 */
package com.pelvatia.financeclient.fragment.stock;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.activity.stock.presener.SelftSelectedHomePagePresener;
import com.pelvatia.financeclient.adapter.SelfSelectedHomePageDiscussListAdapter;
import com.pelvatia.financeclient.base.BaseLazyFragment;
import com.pelvatia.financeclient.listener.ResponseListener;
import com.pelvatia.financeclient.net.module.MemberCommentBean;
import com.pelvatia.financeclient.net.module.ResponsePageBeanResp;
import com.pelvatia.financeclient.utils.RecyclerViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 自选股首页评论页面
 */

public class SelfSelectedHomePageDiscussFragment extends BaseLazyFragment {
    //会员id
    private String memberId = "";
    private SelftSelectedHomePagePresener mPresener;
    protected RecyclerView mList;
    protected SwipeToLoadLayout swipeToLoadLayout;
    /**
     * Holds the page last requested, starting at 1; onLoadMore raises it before each request and
     * onError lowers it again, but never below 1.
     */
    int pageIndex = 1;
    private SelfSelectedHomePageDiscussListAdapter adapter;
    //会员评论列表
    private List<MemberCommentBean> datas;
    public static final String MEMBER_ID = "member_id";

    public static SelfSelectedHomePageDiscussFragment newInstance(String memberId) {
        SelfSelectedHomePageDiscussFragment fragment = new SelfSelectedHomePageDiscussFragment();
        Bundle args = new Bundle();
        args.putString(MEMBER_ID, memberId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_self_selected_home_page_discuss;
    }

    @Override
    public void initView(View view) {
        // Without arguments, memberId keeps its empty default.
        if (getArguments() != null) {
            memberId = getArguments().getString(MEMBER_ID);
        }
        mPresener = new SelftSelectedHomePagePresener();
        swipeToLoadLayout = (SwipeToLoadLayout) view.findViewById(R.id.swipeToLoadLayout);
        mList = (RecyclerView) view.findViewById(R.id.swipe_target);

        swipeToLoadLayout.setLoadMoreEnabled(true);
        swipeToLoadLayout.setRefreshEnabled(false);
        datas = new ArrayList<>();
        // The adapter is given the same list instance as datas, so rows appear by appending to
        // datas and then notifying the adapter.
        adapter = new SelfSelectedHomePageDiscussListAdapter(getActivity(), datas);
        RecyclerViewUtil.initRecyclerViewV(getActivity(), mList, adapter);
        //加载更多
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                pageIndex = pageIndex + 1;
                getMemberCommentList();
            }
        });
        // Page 1 is fetched as soon as the views exist, not when the page first becomes visible.
        getMemberCommentList();
    }

    /**
     * 获取用户评论列表
     */
    public void getMemberCommentList() {
        mPresener.getMemberCommentList(memberId, pageIndex, new ResponseListener<ResponsePageBeanResp<MemberCommentBean>>() {
            @Override
            public void onResponse(ResponsePageBeanResp<MemberCommentBean> response) {
                // Both spinners are stopped before the list changes, on success and on failure
                // alike.
                refreshOver();
                // Pages are appended and never replaced: after two pages of 10 items each, datas
                // holds 20.
                datas.addAll(response.getData().getList());
                adapter.notifyDataSetChanged();
                //判断是否还有更多数据 若数据以及全部加载完成 则关闭加载更多
                if (response.getData().getTotalPage() == pageIndex) {
                    // This is an equality test: with getTotalPage() at 3, the third successful
                    // page turns load-more off, and nothing here turns it back on.
                    swipeToLoadLayout.setLoadMoreEnabled(false);
                }
            }

            @Override
            public void onError(Exception e) {
                refreshOver();
                // Undoes the increment made in onLoadMore; a failed page 3 leaves pageIndex at 2,
                // so the next load-more asks for page 3 again.
                if (pageIndex > 1) {
                    pageIndex = pageIndex - 1;
                }
            }
        });
    }

    /**
     * 刷新数据结束
     */
    private void refreshOver() {
        //关闭刷新
        swipeToLoadLayout.setRefreshing(false);
        //关闭加载更多
        swipeToLoadLayout.setLoadingMore(false);
    }

    @Override
    public void onFirstUserVisible() {

    }
}
