/*
 * Builds a horizontal row of equal-width tabs, each an icon above a title, and switches the
 * activity's fragments when a tab is chosen. addTab appends a ViewHolder and its view, and the
 * view's tag points back to the holder so onClick can find it. Every selection goes through
 * showFragment, whether it comes from a click, from setCurrentSelectedTab or from the first
 * attach. showFragment hides the other tabs' fragments, shows or creates the chosen one in one
 * transaction, restyles every tab and then notifies the listener. Tabs, the listener and the
 * default should be set before the bar is attached, because onAttachedToWindow selects the default
 * tab while nothing is selected yet.
 */
package com.pelvatia.financeclient.widget;

import android.content.Context;
import android.content.ContextWrapper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvatia.financeclient.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom tab bar: one icon + title per tab. Each tab owns a fragment that is created on its first
 * selection and then shown/hidden in the activity's R.id.main_container.
 */
public class NavigateTabBar extends LinearLayout implements View.OnClickListener {

    /**
     * Holders in the order the tabs were added, so a holder's list position equals its tabIndex;
     * both index setters rely on this.
     */
    private final List<ViewHolder> mViewHolderList = new ArrayList<>();
    private OnTabSelectedListener mTabSelectListener;
    private int mDefaultSelectedTab = 0;
    /**
     * Stays -1 until the first showFragment, and onAttachedToWindow reads a negative value as "no
     * tab chosen yet"; getCurrentSelectedTab returns it unchanged.
     */
    private int mCurrentSelectedTab = -1;

    public NavigateTabBar(Context context) {
        this(context, null);
    }

    public NavigateTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void addTab(Class<? extends Fragment> fragmentClass, TabParam tabParam) {
        Context context = getContext();
        LinearLayout tabView = new LinearLayout(context);
        tabView.setOrientation(VERTICAL);
        tabView.setGravity(Gravity.CENTER);

        ViewHolder holder = new ViewHolder();
        // Read before the holder is added below, so the first tab gets 0, the second 1, and so on.
        holder.tabIndex = mViewHolderList.size();
        holder.fragmentClass = fragmentClass;
        // The fragment class name is the tag used to add the fragment and to look it up again
        // after a restart.
        holder.tag = fragmentClass.getName();
        holder.pageParam = tabParam;
        holder.tabIcon = new ImageView(context);
        holder.tabTitle = new TextView(context);
        holder.tabTitle.setText(tabParam.titleRes);
        holder.tabTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        tabView.addView(holder.tabIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tabView.addView(holder.tabTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // A new tab starts in the unselected look; showFragment later gives the chosen tab its
        // selected look.
        showTabState(holder, false);

        tabView.setTag(holder);
        tabView.setOnClickListener(this);
        mViewHolderList.add(holder);
        // A width of 0 with weight 1 splits the bar's width equally among all tabs.
        addView(tabView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The first tab is shown once the activity has added its tabs and listener.
        if (mCurrentSelectedTab < 0) {
            setCurrentSelectedTab(mDefaultSelectedTab);
        }
    }

    @Override
    public void onClick(View v) {
        showFragment((ViewHolder) v.getTag());
    }

    public void setTabSelectListener(OnTabSelectedListener tabSelectListener) {
        mTabSelectListener = tabSelectListener;
    }

    public void setDefaultSelectedTab(int index) {
        // Out-of-range indexes are ignored, so call this after the matching addTab; the default is
        // used only when the bar is attached with no tab selected.
        if (index >= 0 && index < mViewHolderList.size()) {
            mDefaultSelectedTab = index;
        }
    }

    public void setCurrentSelectedTab(int index) {
        // Ignores out-of-range indexes; choosing the tab that is already current still runs a full
        // transaction and calls the listener again.
        if (index >= 0 && index < mViewHolderList.size()) {
            showFragment(mViewHolderList.get(index));
        }
    }

    public int getCurrentSelectedTab() {
        return mCurrentSelectedTab;
    }

    private void showFragment(ViewHolder holder) {
        // findActivity unwraps the view's context until it reaches the hosting FragmentActivity.
        FragmentManager fm = findActivity(getContext()).getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // One pass queues a hide for every other tab that already has a fragment and restyles each
        // tab, so exactly one tab looks selected.
        for (ViewHolder other : mViewHolderList) {
            if (other != holder && other.fragment != null) {
                transaction.hide(other.fragment);
            }
            showTabState(other, other == holder);
        }
        if (holder.fragment == null) {
            // After a restart the fragment manager may still hold the tab's fragment.
            holder.fragment = fm.findFragmentByTag(holder.tag);
        }
        if (holder.fragment == null) {
            // The fragment is created only on the first selection, then added to
            // R.id.main_container under the tab's tag; later selections just show it.
            holder.fragment = Fragment.instantiate(getContext(), holder.fragmentClass.getName());
            transaction.add(R.id.main_container, holder.fragment, holder.tag);
        } else {
            transaction.show(holder.fragment);
        }
        // commitAllowingStateLoss lets a selection go through even after the activity has saved
        // its state, though that change is then not part of the saved state.
        transaction.commitAllowingStateLoss();
        // Set after the commit, so the listener called below already sees the new index.
        mCurrentSelectedTab = holder.tabIndex;
        if (mTabSelectListener != null) {
            mTabSelectListener.onTabSelected(holder, holder.fragment);
        }
    }

    private void showTabState(ViewHolder holder, boolean selected) {
        holder.tabIcon.setImageResource(selected ? holder.pageParam.selectedIconRes : holder.pageParam.normalIconRes);
        holder.tabTitle.setTextColor(getResources().getColor(selected ? R.color.tabSelected : R.color.tabNormal));
    }

    private static FragmentActivity findActivity(Context context) {
        // Walks down the base contexts until one is a FragmentActivity; if the chain ends first,
        // the cast below throws ClassCastException.
        while (!(context instanceof FragmentActivity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (FragmentActivity) context;
    }

    public interface OnTabSelectedListener {
        void onTabSelected(ViewHolder holder, Fragment fragment);
    }

    /**
     * Per-tab state that is also handed to the listener: the tab's views, its fragment class and
     * tag, and its fragment once created or found.
     */
    public static class ViewHolder {
        public String tag;
        public TabParam pageParam;
        public ImageView tabIcon;
        public TextView tabTitle;
        public Class<? extends Fragment> fragmentClass;
        public Fragment fragment;
        public int tabIndex;
    }

    /**
     * Resource ids: a drawable for the unselected icon, one for the selected icon, and a string
     * for the title.
     */
    public static class TabParam {
        public int normalIconRes;
        public int selectedIconRes;
        public int titleRes;

        public TabParam(int normalIconRes, int selectedIconRes, int titleRes) {
            this.normalIconRes = normalIconRes;
            this.selectedIconRes = selectedIconRes;
            this.titleRes = titleRes;
        }
    }
}
