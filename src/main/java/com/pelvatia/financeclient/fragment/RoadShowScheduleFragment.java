/*
 * Hosts two child list fragments in one container, one for road shows not yet started and one for
 * those already ended, and switches between them with a radio group. Each switch runs a single
 * child transaction. It hides both children, then adds the chosen one on first use or shows it
 * again, so a hidden child keeps its list. Children that the framework restored are looked up by
 * tag before the first switch, so they are reused rather than added a second time.
 * UpdateRoadShowEvent from the default EventBus makes search reload one of the children.
 */
package com.pelvatia.financeclient.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.event.UpdateRoadShowEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 路演日程
 *
 */
public class RoadShowScheduleFragment extends Fragment implements RadioGroup.OnCheckedChangeListener {
    private RadioButton mRbNotStart;
    private RadioButton mRbAlreadyEnd;
    private RadioGroup mRgRoadShowTab;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_road_show_schedule, null, false);
        initView(view);
        setListener();
        // Children restored by the child fragment manager are picked up again by tag.
        roadShowScheduleNotStartFragment = (RoadShowScheduleNotStartFragment) getChildFragmentManager().findFragmentByTag(TAG_NOT_START);
        roadShowScheduleAlreadyEndFragment = (RoadShowScheduleAlreadyEndFragment) getChildFragmentManager().findFragmentByTag(TAG_ALREADY_END);
        // Calling the listener directly shows the not-started child at start. It does not change
        // which radio button is checked.
        onCheckedChanged(mRgRoadShowTab, R.id.rb_not_start);
        // A view built again (a pager rebuilding its page) finds the fragment registered already.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the guarded register in onCreateView, so the subscription lasts until
        // the fragment itself is destroyed.
        EventBus.getDefault().unregister(this);
    }

    private void initView(View view) {
        mRbNotStart = (RadioButton) view.findViewById(R.id.rb_not_start);
        mRbAlreadyEnd = (RadioButton) view.findViewById(R.id.rb_already_end);
        mRgRoadShowTab = (RadioGroup) view.findViewById(R.id.rg_road_show_tab);
    }

    private void setListener(){
        mRgRoadShowTab.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // One transaction per switch, so the hide and the show are applied together on commit.
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // Hiding both children first means at most one is visible after the commit.
        hideFragment(fragmentTransaction);
        // An id that matches neither case leaves both children hidden.
        switch (checkedId) {
            case R.id.rb_not_start:
                showRoadShow(fragmentTransaction);
                break;

            case R.id.rb_already_end:
                showSchedule(fragmentTransaction);
                break;
        }
        // commitAllowingStateLoss lets a switch go through even after the state has been saved;
        // such a switch may not survive a restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Shows the not-started child. On first use it is added under TAG_NOT_START, so onCreateView
     * can find it again after recreation.
     */
    private void showRoadShow(FragmentTransaction transaction) {
        if (roadShowScheduleNotStartFragment == null) {
            roadShowScheduleNotStartFragment = new RoadShowScheduleNotStartFragment();
            transaction.add(R.id.main_fl_container, roadShowScheduleNotStartFragment, TAG_NOT_START);
        } else {
            transaction.show(roadShowScheduleNotStartFragment);
        }

    }

    /**
     * Shows the ended child, added under TAG_ALREADY_END on first use.
     */
    private void showSchedule(FragmentTransaction transaction) {
        if (roadShowScheduleAlreadyEndFragment == null) {
            roadShowScheduleAlreadyEndFragment = new RoadShowScheduleAlreadyEndFragment();
            transaction.add(R.id.main_fl_container, roadShowScheduleAlreadyEndFragment, TAG_ALREADY_END);
        } else {
            transaction.show(roadShowScheduleAlreadyEndFragment);
        }

    }

    private RoadShowScheduleNotStartFragment roadShowScheduleNotStartFragment; //路演
    private RoadShowScheduleAlreadyEndFragment roadShowScheduleAlreadyEndFragment; //日程-已结束
    /**
     * The two tags must stay different, because onCreateView finds each child by its tag.
     */
    private static final String TAG_NOT_START = "schedule_not_start";
    private static final String TAG_ALREADY_END = "schedule_already_end";

    private void hideFragment(FragmentTransaction transaction){
        if (roadShowScheduleNotStartFragment != null) transaction.hide(roadShowScheduleNotStartFragment);
        if (roadShowScheduleAlreadyEndFragment != null) transaction.hide(roadShowScheduleAlreadyEndFragment);
    }

    /**
     * Delivered on the main thread, because the reload touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateSchedule(UpdateRoadShowEvent event) {
        search();
    }

    /**
     * Reloads the not-started child when it is visible. Otherwise it reloads the ended child
     * whenever that child exists, even if it is hidden. If the not-started child is hidden and the
     * ended child is null, nothing runs.
     */
    public void search(){
        if(roadShowScheduleNotStartFragment != null && roadShowScheduleNotStartFragment.isVisible()){
            // 还没开始
            roadShowScheduleNotStartFragment.queryAppointmentList();
        }else if(roadShowScheduleAlreadyEndFragment != null){
            // 已结束
            roadShowScheduleAlreadyEndFragment.queryAppointmentList();
        }
    }

}
