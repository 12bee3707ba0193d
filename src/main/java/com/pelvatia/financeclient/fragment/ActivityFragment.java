/*
 * Shows a tabbed ViewPager of activity pages, one ActivityItemFragment per entry in categorys,
 * plus a search label that opens SearchActActivity. initView adds a single category, builds the
 * adapter through initTab and selects the first page. The fragment registers with the default
 * EventBus when its view is created and unregisters in onDestroy. In between, sticky MessageEvents
 * named "EvenNameChangeType" switch the pager to the named category, or are held in toCategory
 * while categorys is still empty. reduceMarginsInTabs can give each tab a custom view and recolour
 * tabs on selection, but it does nothing until mMyPagerAdapter exists.
 */
package com.pelvatia.financeclient.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.base.BaseLazyFragment;
import com.pelvatia.financeclient.bean.MessageEvent;
import com.pelvatia.financeclient.fragment.activity.ActivityItemFragment;
import com.pelvatia.financeclient.fragment.activity.SearchActActivity;
import com.pelvatia.financeclient.fragment.news.PagerAdapter;
import com.pelvatia.financeclient.utils.ViewUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityFragment extends BaseLazyFragment {


    private ViewPager viewPager;
    private TabLayout tb_categery;
    private PagerAdapter mMyPagerAdapter;

    /**
     * Category titles in page order; an index in this list is also the pager position that gotoTab
     * selects.
     */
    private List<String> categorys = new ArrayList<>();
    private TextView tv_search;

    @Override
    public int bindLayout() {
        return R.layout.fragment_activity;
    }

    @Override
    public void onFirstUserVisible() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        //注册EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            // The isRegistered guard keeps a repeated onViewCreated from registering the same
            // subscriber twice, which EventBus treats as an error.
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onViewCreated so the bus stops holding and calling this
        // fragment once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds a title array and one ActivityItemFragment per category in the same loop, so tab i
     * and page i always match. It uses the child fragment manager because the pages are nested
     * inside this fragment. With the single category added in initView, this yields one page.
     */
    private void initTab() {
        String array[] = new String[categorys.size()];
        ArrayList<Fragment> list = new ArrayList<>();
        int i = 0;
        for (String category : categorys) {
            array[i] = category;
            list.add(ActivityItemFragment.newInstance(category));
            i++;
        }
        mMyPagerAdapter = new PagerAdapter(getChildFragmentManager(), array, list);
        viewPager.setAdapter(mMyPagerAdapter);
        // Keeps up to three pages on each side of the current one alive instead of recreating them
        // on every swipe.
        viewPager.setOffscreenPageLimit(3);
    }

    /**
     * 设置tab点击事件
     */
    public void reduceMarginsInTabs(final String array[]) {
        if (mMyPagerAdapter == null || array == null || array.length == 0)
            return;
        for (int i = 0; i < mMyPagerAdapter.getCount(); i++) {
            final TabLayout.Tab tabAt = tb_categery.getTabAt(i);
            View tab = LayoutInflater.from(getActivity()).inflate(R.layout.tab_layout_item, null, false);
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            ((LinearLayout.LayoutParams) layoutParams).setMargins(0, 0, 0, 0);
            tab.setLayoutParams(layoutParams);
            tabAt.setCustomView(tab);
            TextView tab_name = (TextView) tabAt.getCustomView().findViewById(R.id.tab_name);
            tab_name.getPaint().setFakeBoldText(true);
            tab_name.setText(array[i]);
            // Only the first tab starts highlighted, which matches the pager's initial item 0.
            if (i == 0) {
                tabAt.getCustomView().findViewById(R.id.tab_indicator).setSelected(true);
                tab_name.setTextColor(ViewUtil.color(getActivity(), R.color.color_28292F));
            }
        }
        // On selection the new tab turns dark and the pager follows it; onTabUnselected sets the
        // previous tab back to grey, so exactly one tab looks active.
        tb_categery.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView tab_name = (TextView) tab.getCustomView().findViewById(R.id.tab_name);
                tab_name.setTextColor(ViewUtil.color(getActivity(), R.color.color_28292F));
                tab.getCustomView().findViewById(R.id.tab_indicator).setSelected(true);
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView tab_name = (TextView) tab.getCustomView().findViewById(R.id.tab_name);
                tab_name.setTextColor(ViewUtil.color(getActivity(), R.color.color_939496));
                tab.getCustomView().findViewById(R.id.tab_indicator).setSelected(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }


    @Override
    public void initView(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        tb_categery = (TabLayout) (view.findViewById(R.id.tb_categery));
        tv_search = (TextView) view.findViewById(R.id.tv_search);
        tv_search.setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick(View view) {
                                             startActivity(new Intent(getActivity(), SearchActActivity.class));
                                         }
                                     }
        );

        // categorys must be filled before initTab runs, because initTab sizes both the title array
        // and the page list from it.
        categorys.add("过往活动");
        initTab();

        viewPager.setCurrentItem(0);
    }


    /**
     * Because the subscription is sticky, the latest MessageEvent posted before registration is
     * also delivered here right after register, on the main thread. The payload is cast to String,
     * so obj must hold a category title.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void MessageEventBus(MessageEvent event) {
        if ("EvenNameChangeType".equals(event.getName())) {
            String toCategory = (String) event.getObj();
            //分类未初始化时先记录目标分类
            if (categorys == null || categorys.size() == 0) {
                this.toCategory = toCategory;
            } else {
                gotoTab(toCategory);
            }
        }

    }

    /**
     * toCategory must be non-null. If no category matches, index ends at categorys.size() and the
     * current page is kept.
     */
    private void gotoTab(String toCategory) {
        // Example: with categorys = ["过往活动"], the target "过往活动" breaks at index 0 and shows page
        // 0. Any other title runs index up to 1, which equals the size, so the method returns.
        int index = 0;
        for (String category : categorys) {
            if (toCategory.equals(category)) {
                break;
            }
            index++;
        }
        if (index >= categorys.size()) {
            return;
        }
        viewPager.setCurrentItem(index);
    }

    /**
     * Holds the category that MessageEventBus received before categorys had any entries.
     */
    String toCategory = null;
}
