/*
 * Shows a pull-to-refresh list of road show appointments that have not started, fetched with
 * request code "1" and the filters from RoadShowCache. It has the same load flow as the ended
 * screen. The first query runs in onCreateView, each pull-down repeats it, and the nested response
 * is flattened into the list that the adapter shares. It also subscribes itself to the default
 * EventBus, so UpdateRoadShowEvent reloads it directly. Tapping an item sends a user who is not
 * logged in to LoginActivity; only a logged-in user reaches the detail screen.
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
import com.pelvatia.financeclient.activity.LoginActivity;
import com.pelvatia.financeclient.activity.RoadShowDetailActivity;
import com.pelvatia.financeclient.adapter.ExampleAdapter;
import com.pelvatia.financeclient.event.UpdateRoadShowEvent;
import com.pelvatia.financeclient.listener.OnSkyItemClickListener;
import com.pelvatia.financeclient.net.dal.IDataCallback;
import com.pelvatia.financeclient.net.dal.impl.RoadShowImpl;
import com.pelvatia.financeclient.net.module.RoadShowEntity;
import com.pelvatia.financeclient.net.module.req.QuestRoadShowAppointmentListReq;
import com.pelvatia.financeclient.net.request.failure.IFailure;
import com.pelvatia.financeclient.utils.AppUtil;
import com.pelvatia.financeclient.utils.RecyclerViewUtil;
import com.pelvatia.financeclient.utils.RoadShowCache;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 路演日程-未开始
 *
 */

public class RoadShowScheduleNotStartFragment extends Fragment implements OnRefreshListener, OnLoadMoreListener {
    protected RecyclerView mList;
    protected SwipeToLoadLayout swipeToLoadLayout;
    private RelativeLayout mEmptyView;
    private List<RoadShowEntity> mRoadShowEntities = new ArrayList<>();
    private ExampleAdapter exampleAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with a null parent, so the container's layout params are not
        // applied.
        View view = inflater.inflate(R.layout.fragment_road_show_schedule_already_end, null, false);
        initView(view);
        // The query must follow initView, because its callback uses the views and the adapter
        // created there.
        queryAppointmentList();
        // This guard stops a second registration when the view is built again for the same
        // instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the registration made in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Clears both indicators; it is called from both callbacks, so every finished request stops
     * the spinner.
     */
    private void refreshOver() {
        swipeToLoadLayout.setRefreshing(false);
        swipeToLoadLayout.setLoadingMore(false);
    }

    private void initView(View view) {
        swipeToLoadLayout = (SwipeToLoadLayout) view.findViewById(R.id.swipeToLoadLayout);
        mList = (RecyclerView) view.findViewById(R.id.swipe_target);
        mEmptyView = (RelativeLayout) view.findViewById(R.id.rl_empty_panel);

        // The shared list is passed by reference with a mode value of 2; the ended screen passes
        // 3.
        exampleAdapter = new ExampleAdapter(getActivity(), mRoadShowEntities, 2);
        RecyclerViewUtil.initRecyclerViewV(getActivity(), mList, exampleAdapter);
        exampleAdapter.setOnItemClickListener(new OnSkyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes this list, which is the same list the adapter shows.
                RoadShowEntity item = mRoadShowEntities.get(position);
                // Entities with viewType 4 are skipped before the login check.
                if(item.viewType == 4) return;

                // A user who is not logged in is sent to LoginActivity, and the detail screen is
                // not opened for this tap.
                if(!AppUtil.getInstance().isLogin()){
                    Intent intent1 = new Intent();
                    intent1.setClass(getActivity(), LoginActivity.class);
                    // Because it is started from the fragment, the result comes back to this
                    // fragment with request code 4354.
                    startActivityForResult(intent1, 4354);
                    return;
                }

                // 点击跳转详情
                Intent intent = new Intent(getActivity(), RoadShowDetailActivity.class);
                intent.putExtra("road_show_id", item.rsInfoId);
                startActivity(intent);

            }
        });
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setLoadMoreEnabled(false);
    }

    /**
     * 查询未开始的会议预约列表
     */
    public void queryAppointmentList() {
        // 调用查询接口
        QuestRoadShowAppointmentListReq questRoadShowAppointmentListReq = new QuestRoadShowAppointmentListReq();
        // "1" selects this screen's list; the ended screen differs only by sending "2".
        questRoadShowAppointmentListReq.code = "1";
        // The filters are read fresh from RoadShowCache on every query, so a changed search
        // applies to the next load.
        questRoadShowAppointmentListReq.searchCity = RoadShowCache.getInstance().getSearchCityStr();
        questRoadShowAppointmentListReq.searchType = RoadShowCache.getInstance().getMeetingTypeStr();
        questRoadShowAppointmentListReq.searchIndustry = RoadShowCache.getInstance().getSearchIndustryStr();
        new RoadShowImpl<List<List<RoadShowEntity>>>(getChildFragmentManager(), new IDataCallback<List<List<RoadShowEntity>>>() {
            @Override
            public void onResponse(List<List<RoadShowEntity>> response) {
                refreshOver();

                // A null response leaves the current rows and the empty panel unchanged.
                if (response != null) {
                    mRoadShowEntities.clear(); // 先清空数据
                    // The groups are concatenated in order; for example, [[a],[b,c]] gives a, b,
                    // c.
                    for (List<RoadShowEntity> list : response) {
                        mRoadShowEntities.addAll(list); // 再加载刷新的数据
                    }
                    exampleAdapter.notifyDataSetChanged();

                    // The empty panel shows only when every group was empty.
                    if(mRoadShowEntities.size() == 0){
                        mEmptyView.setVisibility(View.VISIBLE);
                    }else{
                        mEmptyView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(IFailure failure) {
                // On failure only the indicators reset; the previous rows remain.
                refreshOver();

            }
        }).queryAppointmentList(questRoadShowAppointmentListReq);
    }

    /**
     * Runs on the main thread, because the callback updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateSchedule(UpdateRoadShowEvent event) {
        queryAppointmentList();
    }


    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {
        // A pull-down reruns the same query with the current filters.
        queryAppointmentList();
    }
}
