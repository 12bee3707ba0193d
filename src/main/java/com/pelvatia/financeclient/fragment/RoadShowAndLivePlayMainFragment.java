/*
 * Hosts two child fragments, a road-show list and a live-broadcast list, in one container and
 * switches between them with a radio group. Children are found again by tag when the view is
 * rebuilt. The starting tab comes from the host activity's intent. Every switch runs a hide-all
 * transaction and then a show-or-add transaction, so only the selected child stays visible.
 */
package com.pelvatia.financeclient.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.pelvatia.financeclient.R;

/**
 * 路演&直播fragment集合
 */
public class RoadShowAndLivePlayMainFragment extends Fragment {

    private RadioGroup rGShowAndLive;
    /**
     * Both child references stay null until that child is first added or found by tag;
     * hideFragment skips the null ones.
     */
    private RoadShowMainFragment roadShowFragment;
    private LiveBroadcastFragment liveBroadcastFragment;

    /**
     * Each tag is used both when adding a child and when looking it up, so the two uses must match
     * for a restored child to be reused.
     */
    private static final String TAG_ROAD_SHOW = "road_show";
    private static final String TAG_LIVE_PLAY = "live_play";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_road_show_and_live_play_main, null,false);
        initView(rootView);
        // Children kept by the child fragment manager across recreation are rebound here; without
        // this, the show methods would add a duplicate over the surviving one.
        roadShowFragment = (RoadShowMainFragment) getChildFragmentManager().findFragmentByTag(TAG_ROAD_SHOW);
        liveBroadcastFragment = (LiveBroadcastFragment) getChildFragmentManager().findFragmentByTag(TAG_LIVE_PLAY);
        // Any nonzero currentIndex, for example 1, opens the live tab; a missing extra defaults to
        // 0 and opens the road-show tab.
        int currentIndex = getActivity().getIntent().getIntExtra("currentIndex", 0);
        if (currentIndex != 0) {
            rootView.findViewById(R.id.view_line2).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.view_line1).setVisibility(View.INVISIBLE);
            hideFragment();
            showLivePlay();
        } else {
            hideFragment();
            showRoadShow();
        }
        return rootView;
    }

    private void initView(final View rootView) {
        rGShowAndLive = (RadioGroup) rootView.findViewById(R.id.rg_live_road);
        rGShowAndLive.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each branch swaps the two underline views to mark the chosen tab, then runs the
                // same hide-then-show sequence used on creation.
                switch (checkedId) {
                    case R.id.rb_live_play:
                        rootView.findViewById(R.id.view_line2).setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.view_line1).setVisibility(View.INVISIBLE);
                        hideFragment();
                        showLivePlay();
                        break;
                    case R.id.rb_road_show:
                        rootView.findViewById(R.id.view_line1).setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.view_line2).setVisibility(View.INVISIBLE);
                        hideFragment();
                        showRoadShow();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void hideFragment() {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        if (roadShowFragment != null) {
            transaction.hide(roadShowFragment);
        }
        if (liveBroadcastFragment != null) {
            transaction.hide(liveBroadcastFragment);
        }
        // commitAllowingStateLoss lets this run even after the fragment state is saved, though the
        // change may then not be kept in that saved state.
        transaction.commitAllowingStateLoss();
    }

    private void showRoadShow() {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        // The first call creates the child and adds it under its tag; later calls only show that
        // same instance. showLivePlay does the same for the live child.
        if (roadShowFragment == null) {
            roadShowFragment = new RoadShowMainFragment();
            transaction.add(R.id.live_and_fl_container,roadShowFragment, TAG_ROAD_SHOW);
        }else {
            transaction.show(roadShowFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    private void showLivePlay() {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        if (liveBroadcastFragment == null) {
            liveBroadcastFragment = new LiveBroadcastFragment();
            transaction.add(R.id.live_and_fl_container,liveBroadcastFragment, TAG_LIVE_PLAY);
        } else {
            transaction.show(liveBroadcastFragment);
        }
        transaction.commitAllowingStateLoss();
    }
}
