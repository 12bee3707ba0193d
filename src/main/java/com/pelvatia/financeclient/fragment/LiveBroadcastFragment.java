/*
 * Shows live-broadcast categories as swipeable tabs with a search box above them. initView asks
 * LiveBroadcastPresener for the category list, and initTab turns it into one child page per
 * category. A category whose typeid is "roadshow" gets a RoadShowMainFragment page, and every
 * other category gets a LiveBroadcastItemFragment page. A sticky EventBus event can pick a tab by
 * name, and toCategory holds that name until the categories arrive. Separately, a "newsId" extra
 * on the hosting activity's intent triggers a check that can open a live detail page.
 */
package com.pelvatia.financeclient.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelvatia.financeclient.MyApplication;
import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.activity.AuthenticationActivity;
import com.pelvatia.financeclient.activity.SearchCompanyActivity;
import com.pelvatia.financeclient.activity.stock.presener.LiveBroadcastPresener;
import com.pelvatia.financeclient.base.BaseLazyFragment;
import com.pelvatia.financeclient.bean.MessageEvent;
import com.pelvatia.financeclient.fragment.business.VideoInfoCheckResp;
import com.pelvatia.financeclient.fragment.news.LiveBroadcastItemFragment;
import com.pelvatia.financeclient.fragment.news.PagerAdapter;
import com.pelvatia.financeclient.fragment.news.SearchVideoActivity;
import com.pelvatia.financeclient.listener.ResponseListener;
import com.pelvatia.financeclient.net.dal.IDataCallback;
import com.pelvatia.financeclient.net.dal.impl.BusinessImpl;
import com.pelvatia.financeclient.net.module.LiveBroadcastCategoryResp;
import com.pelvatia.financeclient.net.module.LiveVideoListResp;
import com.pelvatia.financeclient.net.module.Response;
import com.pelvatia.financeclient.net.request.failure.IFailure;
import com.pelvatia.financeclient.utils.LiveOpener;
import com.pelvatia.financeclient.utils.ViewUtil;
import com.pelvatia.financeclient.widget.RepeatShengHeDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 直播
 */

public class LiveBroadcastFragment extends BaseLazyFragment {
    private ViewPager viewPager;
    private TabLayout tb_categery;
    private TextView tv_search;
    private PagerAdapter mMyPagerAdapter;
    /**
     * Tab order follows list order, so a tab position indexes straight into this list in
     * onTabSelected and gotoTab.
     */
    private List<LiveBroadcastCategoryResp.DataListBean> categorys = new ArrayList<>();
    private LiveBroadcastPresener mPresener;
    /**
     * Set only when a tab-change event comes before any category is loaded; initTab applies it
     * once and clears it.
     */
    String toCategory = null;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Registering an already registered subscriber makes EventBus throw. This method can run
        // again when the view is rebuilt, while unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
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
        EventBus.getDefault().unregister(this);
    }

    private void initTab() {
        // tabNames and fragments are filled in step with categorys through i, so all three share
        // the same indexes.
        String[] tabNames = new String[categorys.size()];
        ArrayList<Fragment> fragments = new ArrayList<>();
        int i = 0;
        for (LiveBroadcastCategoryResp.DataListBean item : categorys) {
            tabNames[i] = item.getName();
            // The typeid check ignores case, so "RoadShow" also gets the roadshow page.
            if ("roadshow".equalsIgnoreCase(item.getTypeid()))
                fragments.add(new RoadShowMainFragment());
            else
                fragments.add(LiveBroadcastItemFragment.newInstance(item));
            ++i;
        }
        mMyPagerAdapter = new PagerAdapter(getChildFragmentManager(), tabNames, fragments);
        viewPager.setAdapter(mMyPagerAdapter);
        // Keeps up to three pages on each side of the current one alive, so switching to a nearby
        // tab does not rebuild its child fragment.
        viewPager.setOffscreenPageLimit(3);
        tb_categery.setupWithViewPager(viewPager);
        // Must follow setupWithViewPager, because the tabs it customizes are the ones that call
        // creates.
        reduceMarginsInTabs(tabNames);
        // Runs after the adapter is set, so the page index chosen by gotoTab exists.
        if (toCategory != null) {
            gotoTab(toCategory);
            toCategory = null;
        }
        // Posted so it runs after the TabLayout has built its tab views. The cast relies on the
        // layout's first child being the strip that holds one view per tab, and each of those
        // views has its padding zeroed.
        tb_categery.post(new Runnable() {
            @Override
            public void run() {
                LinearLayout slidingTabStrip = (LinearLayout) tb_categery.getChildAt(0);

                for (int i = 0; i < slidingTabStrip.getChildCount(); i++) {
                    View tabView = slidingTabStrip.getChildAt(i);
                    tabView.setPadding(0, 0, 0, 0);
                    tabView.invalidate();
                }
            }
        });
    }

    /**
     * Gives every tab a custom view inflated from tab_layout_item with the bold name from
     * tabNames. The loop is bounded by the adapter count, which equals tabNames.length because
     * initTab builds both from the same list.
     */
    public void reduceMarginsInTabs(String[] tabNames) {
        if (mMyPagerAdapter == null || tabNames == null || tabNames.length == 0)
            return;
        for (int i = 0; i < mMyPagerAdapter.getCount(); i++) {
            TabLayout.Tab tab = tb_categery.getTabAt(i);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.tab_layout_item, null, false);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, 0);
            view.setLayoutParams(layoutParams);
            tab.setCustomView(view);
            TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_name);
            TextPaint paint = textView.getPaint();
            paint.setFakeBoldText(true);
            textView.setText(tabNames[i]);
            // Only the first tab is styled as selected here, matching the pager's starting page 0.
            // The listener set below is installed afterwards, so it does not fire for that first
            // selection.
            if (i == 0) {
                tab.getCustomView().findViewById(R.id.tab_indicator).setSelected(true);
                textView.setTextColor(ViewUtil.color(getActivity(), R.color.color_28292F));
            }
        }
        // The selected and unselected callbacks swap the text colour and the indicator's selected
        // state. The selected one also moves the pager itself.
        tb_categery.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ((TextView) tab.getCustomView().findViewById(R.id.tab_name)).setTextColor(ViewUtil.color(getActivity(), R.color.color_28292F));
                tab.getCustomView().findViewById(R.id.tab_indicator).setSelected(true);
                viewPager.setCurrentItem(tab.getPosition());
                int postion = tab.getPosition();
                // Only the roadshow category's tab, found by its typeid as in initTab, switches the
                // hint and toSearchPage to company search.
                isRoadShow = "roadshow".equalsIgnoreCase(categorys.get(postion).getTypeid());
                tv_search.setText(isRoadShow ? "请输入路演名称" : "请输入直播名称");
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ((TextView) tab.getCustomView().findViewById(R.id.tab_name)).setTextColor(ViewUtil.color(getActivity(), R.color.color_939496));
                tab.getCustomView().findViewById(R.id.tab_indicator).setSelected(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Written only by onTabSelected, so it stays false until the user or gotoTab selects a tab
     * after the listener is in place.
     */
    boolean isRoadShow = false;

    @Override
    public void initView(View rootView) {
        viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
        tb_categery = (TabLayout) rootView.findViewById(R.id.tl_categery);

        tv_search = (TextView) rootView.findViewById(R.id.tv_search);
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toSearchPage();
            }
        });

        mPresener = new LiveBroadcastPresener();
        // The category request starts as soon as the view is bound. On error nothing is built and
        // the pager stays empty.
        mPresener.getVideoTypeList(new ResponseListener<LiveBroadcastCategoryResp>() {
            @Override
            public void onResponse(LiveBroadcastCategoryResp liveBroadcastCategoryResp) {
                // A fragment left before the answer builds no tabs.
                if (!isAdded()) {
                    return;
                }
                // Appends to the list rather than replacing it, and initTab then reads the whole
                // list.
                categorys.addAll(liveBroadcastCategoryResp.getDataList());
                initTab();
            }

            @Override
            public void onError(Exception e) {

            }
        });
        // Runs independently of the category request, so a detail page can open before the tabs
        // exist.
        getVideoInfoCheck();
    }

    private void toSearchPage() {
        if (isRoadShow)
            startActivity(new Intent(getActivity(), SearchCompanyActivity.class));
        else
            startActivity(new Intent(getActivity(), SearchVideoActivity.class));
    }

    public void getVideoInfoCheck() {
        // The id comes from the hosting activity's intent, not the fragment's arguments. A missing
        // or empty extra skips the network call entirely.
        String newsId = getActivity().getIntent().getStringExtra("newsId");
        if (TextUtils.isEmpty(newsId)) {
            return;
        }
        new BusinessImpl<>(new IDataCallback<Response<VideoInfoCheckResp.VideoInfoCheckBean>>() {

            @Override
            public void onResponse(Response<VideoInfoCheckResp.VideoInfoCheckBean> response) {
                // Only a successful response that carries data opens a detail page; failures are
                // ignored.
                if (response != null && response.isSuccess() && response.getData() != null) {
                    if (response.getData() != null) {
                        VideoInfoCheckResp.VideoInfoCheckBean videoInfoCheckBean = response.getData();

                        Gson gson = new Gson();
                        // Converts between the two bean types by writing JSON and reading it back.
                        // Fields whose JSON names match carry over, and the rest keep their
                        // defaults.
                        String gsonToJson = gson.toJson(videoInfoCheckBean);
                        //转成你要的bean即可
                        LiveVideoListResp.PageBeanBean.ListBean pageBeanBean = gson.fromJson(gsonToJson, LiveVideoListResp.PageBeanBean.ListBean.class);

                        LiveOpener.openLiveDetail(getAttachActivity(), pageBeanBean);
                    }
                }
            }

            @Override
            public void onFailure(IFailure failure) {
            }
        }).getVideoInfoCheck(newsId);
    }

    /**
     * Status 1 shows a "under review" notice whose single button does nothing. Status 3 and status
     * 0 show dialogs whose confirm opens AuthenticationActivity, and any other status shows
     * nothing.
     */
    public void showRenZhengDialog(int status) {
        if (MyApplication.isDebug) {
            // In debug builds status is forced to 100, which matches no branch, so no dialog
            // appears.
            status = 100;
        }
        if (status == 1) {
            RepeatShengHeDialog repeatShengHeDialog = new RepeatShengHeDialog(getActivity());
            repeatShengHeDialog.setTitle("审核中");
            repeatShengHeDialog.setContent("您的实名认证申请已提交，我们将\n在一个工作日内处理，请留意您的\n短信或邮件通知");
            repeatShengHeDialog.configDialog(false, new RepeatShengHeDialog.IChoiceListener() {
                @Override
                public void confirm() {

                }
            });
            repeatShengHeDialog.setOnlyShowSinlgeButton(true);
            repeatShengHeDialog.show();
        } else if (status == 3) {
            RepeatShengHeDialog repeatShengHeDialog = new RepeatShengHeDialog(getActivity());
            // This branch sets no title or content, so the dialog shows whatever
            // RepeatShengHeDialog uses by default.
            repeatShengHeDialog.configDialog(false, new RepeatShengHeDialog.IChoiceListener() {
                @Override
                public void confirm() {
                    Intent intent = new Intent(getActivity(), AuthenticationActivity.class);
                    getActivity().startActivity(intent);
                }
            });
            repeatShengHeDialog.show();
        } else if (status == 0) {
            RepeatShengHeDialog repeatShengHeDialog = new RepeatShengHeDialog(getActivity());
            repeatShengHeDialog.setTitle("请上传名片");
            repeatShengHeDialog.setContent("为了让上市公司获得更准确的信息\n以便进行沟通，请补充或更新您的\n工作信息带身份认证通过后，便可\n体验所有功能");
            repeatShengHeDialog.configDialog(false, new RepeatShengHeDialog.IChoiceListener() {
                @Override
                public void confirm() {
                    Intent intent = new Intent(getActivity(), AuthenticationActivity.class);
                    getActivity().startActivity(intent);
                }
            });
            repeatShengHeDialog.show();
        }
    }

    /**
     * Because the subscription is sticky, an event posted before registration is still delivered
     * when register runs. MAIN mode keeps the view changes on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void MessageEventBus(MessageEvent event) {
        if ("EvenNameChangeType".equals(event.getName())) {
            // The payload is taken to be a category name, the same string gotoTab compares with
            // getName.
            String toType = (String) event.getObj();
            // Before the categories load there is no tab to switch to, so the name is stored for
            // initTab instead.
            if (categorys == null || categorys.size() == 0)
                toCategory = toType;
            else
                gotoTab(toType);
        }
    }

    /**
     * For example, with names [A, B, C], "B" stops the loop at index 1 and page 1 is shown. "D"
     * runs the index up to 3, which equals the size, so the method returns without moving the
     * pager.
     */
    private void gotoTab(String toType) {
        // Matching uses the exact, case-sensitive category name, not the typeid. If nothing
        // matches, the index ends at categorys.size() and the current page is kept.
        int _index = 0;
        for (LiveBroadcastCategoryResp.DataListBean item : categorys) {
            if (toType.equals(item.getName()))
                break;
            ++_index;
        }
        if (_index >= categorys.size())
            return;
        viewPager.setCurrentItem(_index);
    }

    @Override
    public int bindLayout() {
        // The layout the base class inflates. It must contain view_pager, tl_categery and
        // tv_search, which initView looks up.
        return R.layout.fragment_live_broadcast;
    }

    @Override
    public void onFirstUserVisible() {
    }
}
