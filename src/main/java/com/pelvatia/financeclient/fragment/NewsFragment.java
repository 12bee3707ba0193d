/*
 * Builds the news home screen: a search entry, an auto-playing banner and one pager tab per news
 * category. initViewAndData asks NewsPresenter for the categories and requests banner page 1. The
 * categories come back through setCategory, which builds the pager, its tabs and their custom
 * views. A sticky MessageEvent can ask for a category by type id. If the categories have not
 * arrived yet, the id waits in toCategory and initTab jumps to it once the tabs exist.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.activity.RoadShowDetailActivity;
import com.pelvatia.financeclient.bean.MessageEvent;
import com.pelvatia.financeclient.fragment.news.NewsDetailActivity;
import com.pelvatia.financeclient.fragment.news.NewsItemFragment;
import com.pelvatia.financeclient.fragment.news.NewsPresenter;
import com.pelvatia.financeclient.fragment.news.NewsView;
import com.pelvatia.financeclient.fragment.news.PagerAdapter;
import com.pelvatia.financeclient.fragment.news.SearchActivity;
import com.pelvatia.financeclient.fragment.news.StocksItemFragment;
import com.pelvatia.financeclient.listener.ResponseListener;
import com.pelvatia.financeclient.mvp.BaseMvpFragment;
import com.pelvatia.financeclient.mvp.MvpParam;
import com.pelvatia.financeclient.net.module.NewBanner;
import com.pelvatia.financeclient.net.module.NewsCategory;
import com.pelvatia.financeclient.utils.GlideImageLoader;
import com.pelvatia.financeclient.utils.ViewUtil;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements NewsView so the presenter can hand category results back through setCategory.
 */
public class NewsFragment
    extends BaseMvpFragment<NewsView, NewsPresenter> implements NewsView {
  private Banner          banner;
  private ViewPager       viewPager;
  private TabLayout       tb_categery;
  private PagerAdapter    mMyPagerAdapter;
  private List<NewsCategory> categorys;
  /**
   * Screen metrics, filled in initViewAndData and used to size the banner.
   */
  DisplayMetrics dm;
  private TextView tv_search;
  /**
   * A type id asked for before the categories loaded; initTab reads it once the tabs exist.
   */
  String toCategory = null;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_news;
  }

  @Override
  public NewsPresenter initPresenter() {
    return new NewsPresenter();
  }

  @Override
  protected void initViewAndData() {
    viewPager = (ViewPager) findViewById(R.id.idt_tab_viewpage);
    tb_categery = (TabLayout) findViewById(R.id.tb_categery);
    tv_search = (TextView) findViewById(R.id.tv_search);
    tv_search.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            Intent intent = new Intent(getActivity(), SearchActivity.class);
            startActivity(intent);
          }
        });
    // Starts the category request, whose result arrives in setCategory.
    mPresenter.getNewsCategory();
    dm = new DisplayMetrics();
    getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
    banner = (Banner) findViewById(R.id.banner);
    // Posting delays the resize until the banner has layout params. The height keeps a 120:375
    // ratio to screen width; for example, 1080 px gives 120*1080/375 = 345 px after integer
    // division.
    banner.post(
        () -> {
          ((RelativeLayout.LayoutParams) banner.getLayoutParams()).height =
              120 * dm.widthPixels / 375;
          banner.requestLayout();
        });
    // Banners arrive through the callback in loadBannerList, not through setBanner.
    loadBannerList(1);
  }

  public void loadBannerList(int pageNum) {
    mPresenter.getBannerList(
        pageNum,
        new ResponseListener<List<NewBanner>>() {
          @Override
          public void onResponse(List<NewBanner> response) {
            initBanner(response);
          }

          // Errors are ignored, so the banner keeps whatever it showed before.
          @Override
          public void onError(Exception e) {
          }
        });
  }

  @Override
  public void onViewCreated(final View view, Bundle savedInstanceState) {
    // The guard avoids a second registration when the view is recreated on the same instance.
    // Because the subscriber is sticky, an event posted earlier is delivered here.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  public void initBanner(final List<NewBanner> response) {
    List<String> titles = new ArrayList<>();
    List<String> images = new ArrayList<>();
    // Both lists stay index-aligned with response, so a click position maps back to the same
    // NewBanner.
    if (response != null) {
      for (NewBanner banner : response) {
        titles.add(banner.getNewstitle());
        images.add(banner.getNewsimg());
      }
    }
    // A null or empty response leaves the banner as it was and attaches no click listener.
    if (response == null || response.size() == 0) {
      return;
    }
    // 设置banner样式
    banner.setBannerStyle(1);
    // 设置图片加载器
    banner.setImageLoader(new GlideImageLoader());
    // 设置图片集合
    banner.setImages(images);
    // 设置banner动画效果
    banner.setBannerAnimation(Transformer.DepthPage);
    // 设置标题集合（当banner样式有显示title时）
    banner.setBannerTitles(titles);
    // 设置自动轮播
    banner.isAutoPlay(true);
    // 设置轮播时间
    banner.setDelayTime(5000);
    // 设置指示器位置（当banner模式中有指示器时）
    banner.setIndicatorGravity(6);
    // banner设置方法全部调用完毕时最后调用
    banner.start();

    // The listener captures response, so each position indexes the list that was just shown.
    banner.setOnBannerListener(
        new OnBannerListener() {
          @Override
          public void OnBannerClick(int position) {
            NewBanner newBanner = response.get(position);
            // Btype 2 opens a road show by RsInfoId; any other type opens a news article by
            // newsid.
            if (newBanner.getBtype() == 2) {
              Intent intent = new Intent(mActivity, RoadShowDetailActivity.class);
              intent.putExtra("road_show_id", newBanner.getRsInfoId());
              mActivity.startActivity(intent);
            } else {
              Intent intent = new Intent(mActivity, NewsDetailActivity.class);
              intent.putExtra("newsId", response.get(position).getNewsid());
              mActivity.startActivity(intent);
            }
          }
        });
  }

  @Override
  public void loadData() {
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

  /**
   * Left empty because banners come through loadBannerList's callback instead.
   */
  @Override
  public void setBanner(List<NewBanner> list) {
  }

  @Override
  public void setCategory(List<NewsCategory> list) {
    // Keeps the list for gotoTab and rebuilds every tab, so a second call replaces the adapter.
    this.categorys = list;
    initTab();
  }

  private void initTab() {
    // titles and fragments follow category order, so tab i, page i and categorys.get(i) match,
    // which gotoTab relies on.
    String[] titles = new String[categorys.size()];
    ArrayList<Fragment> fragments = new ArrayList<>();
    int index = 0;
    for (NewsCategory category : categorys) {
      titles[index] = category.getName();
      // Only a category whose name equals this literal gets a StocksItemFragment page; every other
      // category gets a NewsItemFragment.
      if ("自选新闻".equals(category.getName())) {
        fragments.add(StocksItemFragment.newInstance(category));
      } else {
        fragments.add(NewsItemFragment.newInstance(category));
      }
      index += 1;
    }
    mMyPagerAdapter = new PagerAdapter(getChildFragmentManager(), titles, fragments);
    viewPager.setAdapter(mMyPagerAdapter);
    // Keeps up to three pages on each side of the current page alive, so switching to nearby tabs
    // does not rebuild them.
    viewPager.setOffscreenPageLimit(3);
    // Creates the tabs that reduceMarginsInTabs then decorates, so it has to run first.
    tb_categery.setupWithViewPager(viewPager);
    reduceMarginsInTabs(titles);
    // Applies a tab requested by an event that arrived before the categories did.
    if (toCategory != null) {
      gotoTab(toCategory);
    }
  }

  @Override
  public void onSuccess(MvpParam param) {
    super.onSuccess(param);
  }

  @Override
  public void onError(MvpParam param) {
    super.onError(param);
  }

  @Override
  public void onComplete() {
    super.onComplete();
  }

  /**
   * Gives every tab a custom view and switches its highlight on selection
   */
  public void reduceMarginsInTabs(String[] array) {
    // Needs the adapter built by initTab. The loop counts adapter pages but indexes array, so both
    // must have the same length.
    if (mMyPagerAdapter == null || array == null || array.length == 0) {
      return;
    }
    for (int i = 0; i < mMyPagerAdapter.getCount(); i++) {
      TabLayout.Tab tabAt = tb_categery.getTabAt(i);
      View inflate =
          LayoutInflater.from(getActivity())
              .inflate(R.layout.tab_layout_item, null, false);
      DisplayMetrics dm = new DisplayMetrics();
      getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
      LinearLayout.LayoutParams layoutParams =
          new LinearLayout.LayoutParams(
              ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.WRAP_CONTENT);
      inflate.setLayoutParams(layoutParams);
      tabAt.setCustomView(inflate);
      TextView tabName =
          (TextView) tabAt.getCustomView().findViewById(R.id.tab_name);
      tabName.getPaint().setFakeBoldText(true);
      tabName.setText(array[i]);
      // Only the first tab starts highlighted, matching the pager's first page; the other tabs are
      // left as inflated until the selection changes.
      if (i == 0) {
        tabAt
            .getCustomView()
            .findViewById(R.id.tab_indicator)
            .setSelected(true);
        tabName.setTextColor(ViewUtil.color(getActivity(), R.color.color_28292F));
      }
    }
    // On each change, colour and indicator move from the outgoing tab to the incoming one, and the
    // pager follows.
    tb_categery.setOnTabSelectedListener(
        new TabLayout.OnTabSelectedListener() {

          @Override
          public void onTabSelected(TabLayout.Tab tab) {
            TextView tabName = (TextView) tab.getCustomView().findViewById(
                R.id.tab_name);
            tabName.setTextColor(
                ViewUtil.color(getActivity(), R.color.color_28292F));
            tab.getCustomView()
                .findViewById(R.id.tab_indicator)
                .setSelected(true);
            viewPager.setCurrentItem(tab.getPosition());
          }

          @Override
          public void onTabUnselected(TabLayout.Tab tab) {
            TextView tabName = (TextView) tab.getCustomView().findViewById(
                R.id.tab_name);
            tabName.setTextColor(
                ViewUtil.color(getActivity(), R.color.color_939496));
            tab.getCustomView()
                .findViewById(R.id.tab_indicator)
                .setSelected(false);
          }

          @Override
          public void onTabReselected(TabLayout.Tab tab) {
          }
        });
  }

  /**
   * Sticky, so an event posted before this fragment registered is still delivered when it does.
   */
  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void MessageEventBus(MessageEvent messageEvent) {
    if ("EvenNameChangeType".equals(messageEvent.getName())) {
      // The payload is cast to String, so senders using this name must put a type id there.
      String typeId = (String) messageEvent.getObj();
      // Categories have not loaded yet, so the id is parked for initTab.
      if (categorys == null || categorys.size() == 0) {
        toCategory = typeId;
      } else {
        gotoTab(typeId);
      }
    }
  }

  /**
   * Searches categorys in order by typeid; with categories a, b and c and b's id, index stops at
   * 1.
   */
  private void gotoTab(String typeId) {
    int index = 0;
    for (NewsCategory category : categorys) {
      if (typeId.equals(category.getTypeid())) {
        break;
      }
      index += 1;
    }
    // With no match, index equals the category count and the current page is kept.
    if (index >= categorys.size()) {
      return;
    }
    viewPager.setCurrentItem(index);
  }
}
