/*
 * Adapts a titles array and a fragment list to SimpleFragmentPagerAdapter, which takes them in the
 * other order and wants the titles as a List.
 */
package com.pelvatia.financeclient.fragment.news;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.pelvatia.financeclient.adapter.SimpleFragmentPagerAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * 标签页的Fragment适配器：标题在前、页面在后的写法，页面和标题由SimpleFragmentPagerAdapter管理
 */
public class PagerAdapter extends SimpleFragmentPagerAdapter {

    public PagerAdapter(FragmentManager fm, String[] titles, List<Fragment> fragments) {
        // Arrays.asList wraps the array rather than copying it, so later writes to titles show
        // through; a null array throws NullPointerException here.
        super(fm, fragments, Arrays.asList(titles));
    }
}
