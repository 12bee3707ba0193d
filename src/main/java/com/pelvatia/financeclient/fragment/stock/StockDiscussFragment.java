/*
 * Shows a discussion list with two tabs, newest and hottest, each backed by its own list and
 * adapter, both sharing one RecyclerView. The radio group sets type and swaps the adapter. addData
 * appends rows to whichever list type selects: three empty SelfSelectedStock entries for newest,
 * five for hottest. The newest list is filled when the view is built, the hottest list the first
 * time its tab is chosen, and every load-more appends another batch to the current tab.
 */
package com.pelvatia.financeclient.fragment.stock;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.adapter.StockDiscussListAdapter;
import com.pelvatia.financeclient.base.BaseLazyFragment;
import com.pelvatia.financeclient.net.module.req.SelfSelectedStock;

import java.util.ArrayList;
import java.util.List;

/**
 * 股票讨论的fragment
 */

public class StockDiscussFragment extends BaseLazyFragment {
    protected SwipeToLoadLayout swipeToLoadLayout;
    protected RecyclerView mList;
    /**
     * With a separate adapter per tab, each tab keeps its own rows and growth when the user
     * switches; setAdapter only changes which one is shown.
     */
    private StockDiscussListAdapter newAdapter;
    private StockDiscussListAdapter hotAdapter;
    private List<SelfSelectedStock> newList;
    private List<SelfSelectedStock> hotList;
    private RadioGroup rgDiscussPost;
    private RelativeLayout mEmptyView;
    private int type = 1;//评论类型  1：最新  2：热门
    private boolean isFirst = false;//判断点击热门的事件是否是第一次点击

    @Override
    public int bindLayout() {
        return R.layout.fragment_stock_discuss;
    }

    @Override
    public void initView(View view) {
        swipeToLoadLayout = (SwipeToLoadLayout) view.findViewById(R.id.swipeToLoadLayout);
        mList = (RecyclerView) view.findViewById(R.id.swipe_target);
        mEmptyView = (RelativeLayout) view.findViewById(R.id.rl_empty_panel);
        rgDiscussPost = (RadioGroup) view.findViewById(R.id.rg_discuss_post);
        newList = new ArrayList<>();
        hotList = new ArrayList<>();
        newAdapter = new StockDiscussListAdapter(getActivity(), newList);
        hotAdapter = new StockDiscussListAdapter(getActivity(), hotList);
        // The listener is set before the first addData; type is still 1 at that point, so the
        // initial rows land in newList.
        initListener();
        swipeToLoadLayout.setRefreshEnabled(true);
        swipeToLoadLayout.setLoadMoreEnabled(true);
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Rows are added synchronously, so the load-more spinner is stopped right away; on
                // the hottest tab each pull adds five rows.
                addData();
                swipeToLoadLayout.setLoadingMore(false);
            }
        });
        //添加常量数据
        addData();
        // newAdapter is shown first, matching the initial type value of 1.
        mList.setAdapter(newAdapter);
    }

    /**
     * 初始化事件监听
     */
    private void initListener() {
        rgDiscussPost.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_discuss_new://最新
                        type = 1;
                        mList.setAdapter(newAdapter);
                        break;
                    case R.id.rb_discuss_hot://热门
                        type = 2;
                        mList.setAdapter(hotAdapter);
                        // Only the first switch to hottest fills hotList; later switches just show
                        // what is already loaded, and switching back to newest adds no rows.
                        if (!isFirst) {
                            isFirst = true;
                            addData();
                        }
                        break;
                }
            }
        });
    }

    /**
     * 测试添加数据
     */
    public void addData() {
        // Any type other than 1 is treated as hottest.
        if (type == 1) {
            newList.add(new SelfSelectedStock());
            newList.add(new SelfSelectedStock());
            newList.add(new SelfSelectedStock());
            newAdapter.notifyDataSetChanged();
        } else {
            hotList.add(new SelfSelectedStock());
            hotList.add(new SelfSelectedStock());
            hotList.add(new SelfSelectedStock());
            hotList.add(new SelfSelectedStock());
            hotList.add(new SelfSelectedStock());
            hotAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onFirstUserVisible() {

    }

}
