/*
 * Shows the not-yet-started road shows of the company whose id the host activity holds, fetched on
 * view creation and on pull-to-refresh. Responses refill the list shared with the adapter in
 * place, and the empty panel is re-evaluated after every response that arrives, not just
 * successful ones. Row taps open the detail screen or, for a user who is not logged in, the login
 * screen.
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
 * 路演列表 未开始
 */

public class RoadShowCompanyNotStartFragment extends Fragment implements OnRefreshListener, OnLoadMoreListener {

    protected RecyclerView mList;
    protected SwipeToLoadLayout swipeToLoadLayout;

    /**
     * Shared by reference with the adapter, so updates must clear and refill this same instance.
     */
    private List<RoadShowEntity> mRoadShowEntities = new ArrayList<>();
    private ExampleAdapter companyRelativeMeAdapter;
    private RelativeLayout mEmptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_road_show_schedule_already_end, null,false);
        initView(rootView);
        queryNotStartRoadShow();
        return rootView;
    }

    @Override
    public void onRefresh() {
        queryNotStartRoadShow();
    }

    /**
     * Loading more is disabled in initView, so only refresh fetches data.
     */
    @Override
    public void onLoadMore() {
    }

    /**
     * Called from both onResponse and onFailure, so the refresh spinner stops after every request.
     */
    private void refreshOver() {
        swipeToLoadLayout.setRefreshing(false);
        swipeToLoadLayout.setLoadingMore(false);
    }

    private void initView(View view) {
        swipeToLoadLayout = (SwipeToLoadLayout) view.findViewById(R.id.swipeToLoadLayout);

        mList = (RecyclerView) view.findViewById(R.id.swipe_target);
        mEmptyView = (RelativeLayout) view.findViewById(R.id.rl_empty_panel);

        // The adapter shows mRoadShowEntities directly; the third argument is 2 here, where the
        // ended list passes 3.
        companyRelativeMeAdapter = new ExampleAdapter(getActivity(),mRoadShowEntities, 2);

        RecyclerViewUtil.initRecyclerViewNoDiver(getActivity(),mList,companyRelativeMeAdapter);

        companyRelativeMeAdapter.setOnItemClickListener(new OnSkyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions index the shared list directly; a row with viewType 4 ignores taps.
                final RoadShowEntity entity = mRoadShowEntities.get(position);
                if (entity.viewType == 4) {
                    return;
                }
                // A user who is not logged in is sent to LoginActivity with request code 0x1102,
                // and this tap opens nothing else.
                if (!AppUtil.getInstance().isLogin()) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, 0x1102);
                    return;
                }
                Intent intent = new Intent(getActivity(), RoadShowDetailActivity.class);
                // RoadShowDetailActivity receives the entity's rsInfoId under the road_show_id
                // key.
                intent.putExtra("road_show_id",entity.rsInfoId);
                startActivity(intent);
            }
        });

        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setLoadMoreEnabled(false);
    }

    /**
     * 查询路演列表 -- 未开始
     */
    public void queryNotStartRoadShow() {
        CompanyIdReq req = new CompanyIdReq();
        // The cast requires the host to be CompanyDetailRelativeMeActivity, which supplies the
        // company id.
        req.companyId = ((CompanyDetailRelativeMeActivity)getActivity()).companyId;
        new RoadShowImpl<QueryNotStartOrEndRoadShowResp>(getChildFragmentManager(), new IDataCallback<QueryNotStartOrEndRoadShowResp>() {
            @Override
            public void onResponse(QueryNotStartOrEndRoadShowResp resp) {
                refreshOver();
                // A null response or a status other than 200 keeps the previous rows.
                if (resp != null && resp.status == 200) {
                    mRoadShowEntities.clear();
                    if (resp.dataList != null) {
                        mRoadShowEntities.addAll(resp.dataList);
                    }
                    companyRelativeMeAdapter.notifyDataSetChanged();

                }
                // This check runs for every response, so a first response with a non-200 status
                // and no earlier data still shows the empty panel; a successful response with a
                // null dataList also reaches here with size 0.
                if (mRoadShowEntities.size() == 0) {
                    mEmptyView.setVisibility(View.VISIBLE);
                } else {
                    mEmptyView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(IFailure failure) {
                // Failure only stops the spinner; the rows and the empty panel keep their current
                // state.
                refreshOver();
            }
        }).queryNotStartRoadShow(req);
    }
}
