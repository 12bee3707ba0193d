/*
 * Shows the first-launch introduction as a swipeable pager of three image pages. onCreate sets the
 * layout, then initData builds the fragment list, then initView binds the pager to an adapter.
 * That order matters because the adapter's getCount and getItem read firstShowFragmentList
 * directly. Only the third page is created with its first boolean flag set to true.
 */
package com.pelvatia.financeclient.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.fragment.FirstShowFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 第一次进入app时显示的几张图片介绍
 */

public class FirstShowActivity extends FragmentActivity{

    private ViewPager mVPActivity;
    private PagerAdapter mPgAdapter;
    private List<FirstShowFragment> firstShowFragmentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_first_show);

        initData();
        initView();
    }

    private void initData() {

        firstShowFragmentList = new ArrayList<>();

        // Pager order follows insertion order, so position 0 shows first_lucher_1 and position 2
        // shows first_lucher_3.
        firstShowFragmentList.add(FirstShowFragment.newInstance(R.drawable.first_lucher_1, false, false));
        firstShowFragmentList.add(FirstShowFragment.newInstance(R.drawable.first_lucher_2, false, false));
        firstShowFragmentList.add(FirstShowFragment.newInstance(R.drawable.first_lucher_3, true, false));

        for(FirstShowFragment fragment: firstShowFragmentList) {

            // setRetainInstance keeps each fragment instance alive across configuration changes
            // such as rotation instead of recreating it.
            fragment.setRetainInstance(true);
        }
    }

    private void initView() {

        mVPActivity = (ViewPager) findViewById(R.id.viewpager);
        mPgAdapter = new FirstShowViewPagerAdapter(getSupportFragmentManager());
        mVPActivity.setAdapter(mPgAdapter);
    }

    /**
     * Pager positions map one-to-one onto indices of firstShowFragmentList. FragmentPagerAdapter
     * keeps the fragments it has created in the FragmentManager, so getItem is asked for a
     * position only when no fragment exists for it yet.
     */
    private class FirstShowViewPagerAdapter extends FragmentPagerAdapter {

        public FirstShowViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return firstShowFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return firstShowFragmentList.size();
        }
    }
}
