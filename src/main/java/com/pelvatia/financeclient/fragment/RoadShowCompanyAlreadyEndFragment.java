/*
 * Shows the ended road shows of the company whose id the host activity holds, loading them when
 * the view is created and again on pull-to-refresh. The list is owned here and shared with the
 * adapter, so each successful response clears and refills it in place, notifies the adapter and
 * toggles the empty panel. Tapping a row opens the road-show detail screen, or the login screen
 * when the user is not logged in.
 */
package com.pelvatia.financeclient.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.activity.CompanyDetailRelativeMeActivity;
import com.pelvatia.financeclient.activity.LoginActivity;
import com.pelvatia.financeclient.activity.RoadShowDetailActivity;
import com.pelvatia.financeclient.adapter.ExampleAdapter;
import com.pelvatia.financeclient.listener.OnSkyItemClickListener;
import com.pelvatia.financeclient.net.dal.IDataCallback;
import com.pelvatia.financeclient.net.dal.impl.RoadShowImpl;
import com.pelvatia.financeclient.net.module.QueryNotStartOrEndRoadShowResp;
import com.pelvatia.financeclient.net.module.RoadShowEntity;
import com.pelvatia.financeclient.net.module.req.CompanyIdReq;
import com.pelvatia.financeclient.net.request.failure.IFailure;
import com.pelvatia.financeclient.utils.AppUtil;
import com.pelvatia.financeclient.utils.RecyclerViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 路演列表 已结束
 */

public class RoadShowCompanyAlreadyEndFragment extends Fragment implements OnRefreshListener, OnLoadMoreListener {

    protected RecyclerView mList;
    protected SwipeToLoadLayout swipeToLoadLayout;

    /**
     * Passed to the adapter by reference, so it must be changed in place rather than reassigned,
     * or the adapter would keep showing the old list.
     */
    private List<RoadShowEntity> mRoadShowEntities = new ArrayList<>();
    private ExampleAdapter companyRelativeMeAdapter;
    private RelativeLayout mEmptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_road_show_schedule_already_end, null,false);
        initView(rootView);
        queryEndRoadShow();
        return rootView;
    }

    @Override
    public void onRefresh() {
        queryEndRoadShow();
    }

    /**
     * Stops both the refresh and load-more indicators; it runs on success and on failure, so
     * neither spinner stays on.
     */
    private void refreshOver() {
        swipeToLoadLayout.setRefreshing(false);
        swipeToLoadLayout.setLoadingMore(false);
    }

    private void initView(View view) {
        swipeToLoadLayout = (SwipeToLoadLayout) view.findViewById(R.id.swipeToLoadLayout);

        mList = (RecyclerView) view.findViewById(R.id.swipe_target);
        mEmptyView = (RelativeLayout) view.findViewById(R.id.rl_empty_panel);

        // The third argument is 3 here and 2 in the not-started list.
        companyRelativeMeAdapter = new ExampleAdapter(getActivity(),mRoadShowEntities, 3);

        RecyclerViewUtil.initRecyclerViewNoDiver(getActivity(),mList,companyRelativeMeAdapter);

        companyRelativeMeAdapter.setOnItemClickListener(new OnSkyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Click positions index the shared list directly, so they rely on the adapter
                // showing one row per entry.
                final RoadShowEntity entity = mRoadShowEntities.get(position);
                // Rows whose viewType is 4 do nothing when tapped.
                if (entity.viewType == 4) {
                    return;
                }
                // Without a login the user goes to LoginActivity with request code 0x1102, and the
                // detail screen is not opened for this tap.
                if (!AppUtil.getInstance().isLogin()) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, 0x1102);
                    return;
                }
                Intent intent = new Intent(getActivity(), RoadShowDetailActivity.class);
                intent.putExtra("road_show_id",entity.rsInfoId);
                startActivity(intent);
            }
        });

        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setLoadMoreEnabled(false);
    }

    /**
     * 公司相关人-请求数据
     */
    public void queryEndRoadShow() {
        CompanyIdReq req = new CompanyIdReq();
        // The cast requires the host activity to be CompanyDetailRelativeMeActivity; any other
        // host throws ClassCastException here.
        req.companyId = ((CompanyDetailRelativeMeActivity)getActivity()).companyId;
        new RoadShowImpl<QueryNotStartOrEndRoadShowResp>(getChildFragmentManager(), new IDataCallback<QueryNotStartOrEndRoadShowResp>() {
            @Override
            public void onResponse(QueryNotStartOrEndRoadShowResp resp) {
                refreshOver();
                // Only a non-null response with status 200 replaces the data; any other response
                // leaves the previous rows and the empty-panel state as they were.
                if (resp != null && resp.status == 200) {
                    mRoadShowEntities.clear();
                    // A null dataList leaves the list empty, so the empty panel is shown.
                    if (resp.dataList != null) {
                        mRoadShowEntities.addAll(resp.dataList);
                    }
                    companyRelativeMeAdapter.notifyDataSetChanged();
                    if (mRoadShowEntities.size() == 0) {
                        mEmptyView.setVisibility(View.VISIBLE);
                    } else {
                        mEmptyView.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void onFailure(IFailure failure) {
                // On failure the previous rows stay on screen.
                refreshOver();
            }
        }).queryEndRoadShow(req);
    }

    @Override
    public void onLoadMore() {
        // Reloads the whole list rather than a next page, the same as onRefresh.
        queryEndRoadShow();
    }
}
