/*
 * Shows one news column: a banner carousel above a paged list of stock news items. The
 * NewsCategory comes in through the fragment arguments. initViewAndData passes the category's type
 * id to the presenter, sizes the banner, sets up the list and adapter, wires pull-to-refresh and
 * load-more to the presenter, and requests banners once. The presenter pushes the accumulated
 * items through setStocksItem. Its onSuccess, onError and onComplete callbacks stop both
 * indicators, and onSuccess also turns load-more on or off. Tapping a banner leads to login, a
 * road show detail or a news detail screen, depending on the banner's btype.
 */
package com.pelvatia.financeclient.fragment.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.activity.LoginActivity;
import com.pelvatia.financeclient.activity.RoadShowDetailActivity;
import com.pelvatia.financeclient.listener.ResponseListener;
import com.pelvatia.financeclient.mvp.BaseMvpFragment;
import com.pelvatia.financeclient.mvp.MvpParam;
import com.pelvatia.financeclient.net.module.NewBanner;
import com.pelvatia.financeclient.net.module.NewsCategory;
import com.pelvatia.financeclient.net.module.StockNewsBean;
import com.pelvatia.financeclient.utils.AppUtil;
import com.pelvatia.financeclient.utils.GlideImageLoader;
import com.pelvatia.financeclient.widget.DividerDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class StocksItemFragment extends BaseMvpFragment<StocksItemView, StocksItemPresenter> implements StocksItemView {

    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    private StocksItemAdapter newsItemAdapter;
    private NewsCategory category;
    private Banner banner;
    /**
     * Screen metrics, filled in initViewAndData and read later inside the banner.post runnable.
     */
    DisplayMetrics dm;


    /**
     * The category travels in the fragment arguments under "category", the same key
     * initViewAndData reads back, so it survives fragment recreation.
     */
    public static StocksItemFragment newInstance(NewsCategory category) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("category", category);
        StocksItemFragment fragment = new StocksItemFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public StocksItemPresenter initPresenter() {
        return new StocksItemPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_item_news;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    protected void initViewAndData() {
        // Requires newInstance to have set the argument; without it, getTypeid on a null category
        // throws.
        category = (NewsCategory) getArguments().getSerializable("category");
        mPresenter.setTypeId(category.getTypeid());

        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        banner = (Banner) findViewById(R.id.banner);

        //获取屏幕
        dm = new DisplayMetrics();
        // Fills dm with the display size. It must run before the posted runnable reads
        // dm.widthPixels.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        //设置轮播图容器高度
        banner.post(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams viewLayoutParams = (LinearLayout.LayoutParams) banner.getLayoutParams();
                // Keeps a 375:120 width-to-height ratio: a 1080 px wide screen gives 1080 * 120 /
                // 375 = 345 px, because integer division drops the .6.
                int height = dm.widthPixels * 120 / 375;
                viewLayoutParams.height = height;
                banner.setLayoutParams(viewLayoutParams);
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(new DividerDecoration(getContext()));
        // The adapter starts with no list and shows nothing until setStocksItem delivers the first
        // page.
        newsItemAdapter = new StocksItemAdapter(getActivity(), category);
        recyclerView.setAdapter(newsItemAdapter);

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resets the presenter to page 1 and clears its accumulated items before fetching
                // again.
                mPresenter.reLoading();
                // On refresh, as on first load, the 皓天速递 column asks for banner position 1 and
                // other columns for position 2.
                if (isPelvaTiaSuDi()){//加载栏目轮播图
                    loadBannerList(1);
                }else{
                    loadBannerList(2);
                }
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Moves the presenter to the next page; its items are appended to those already
                // shown.
                mPresenter.loadMoreing();
            }
        });
        // The first banner request goes out immediately, apart from the list, which waits for
        // loadData to start a refresh.
        if (isPelvaTiaSuDi()){//加载栏目轮播图
            loadBannerList(1);
        }else{
            loadBannerList(2);
        }
    }

    /**
     * 返回当前栏目是否是速递栏目
     */
    public boolean isPelvaTiaSuDi(){
        // With the constant on the left, a null category name returns false; a null category also
        // returns false.
        if (category != null && "皓天速递".equals(category.getName())){
            return true;
        }
        return false;
    }
    /**
     * 加载轮播图
     */
    public void loadBannerList(int position){
        // On success the list goes to initBanner. On error nothing happens, so the banner keeps
        // whatever it last showed.
        mPresenter.getBannerList(position, new ResponseListener<List<NewBanner>>() {
            @Override
            public void onResponse(List<NewBanner> response) {
                initBanner(response);
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    /**
     * 初始化轮播图信息
     */
    public void initBanner(final List<NewBanner> response) {
        // The titles, images and response stay in the same order, so a click position on the
        // banner also indexes response.
        List<String> bannerTitle = new ArrayList<>();
        List<String> bannerImage = new ArrayList<>();


        if (response != null){
            for (NewBanner banner :response){
                bannerTitle.add(banner.getNewstitle());
                bannerImage.add(banner.getNewsimg());
            }
        }

        // A null or empty response returns before any banner setup, so the banner is left as it
        // was and the lists built above are discarded.
        if (response==null || response.size()==0){
            return;
        }
        //设置图片加载样式
        banner.setBannerStyle(1);
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(bannerImage);

        // 设置一个切换动画
        banner.setBannerAnimation(Transformer.DepthPage);
        // 设置标题
        banner.setBannerTitles(bannerTitle);
        // 设置自动播放
        banner.isAutoPlay(true);
        // 设置轮播间隔
        banner.setDelayTime(5000);
        // 设置指示器位置
        banner.setIndicatorGravity(6);
        // 启动轮播
        banner.start();
        // 点击banner回调
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // response is captured as final, so the click uses the same list the banner was
                // built from.
                NewBanner clickedBanner = response.get(position);
                // Banners with btype 2 open a road show. They need a logged-in user; otherwise
                // LoginActivity opens for a result with request code 4354. Every other btype opens
                // a news detail with the banner's newsid and this column's type id.
                if (clickedBanner.getBtype() == 2) {
                    if (!AppUtil.getInstance().isLogin()) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), LoginActivity.class);
                       startActivityForResult(intent, 4354);
                    }else {
                        Intent intent = new Intent(mActivity, RoadShowDetailActivity.class);
                        intent.putExtra("road_show_id", clickedBanner.getRsInfoId());
                        mActivity.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(mActivity, NewsDetailActivity.class);
                    intent.putExtra("newsId", response.get(position).getNewsid());
                    intent.putExtra("businesstype", category.getTypeid());
                    mActivity.startActivity(intent);
                }
            }
        });
    }
    @Override
    public void loadData() {
        // Starts a refresh after a 200 ms delay. That fires the OnRefreshListener above, which
        // loads page 1 and reloads the banner.
        smartRefreshLayout.autoRefresh(200);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Banner data reaches initBanner through the listener in loadBannerList, not through this
     * callback.
     */
    @Override
    public void setBanner(List<NewBanner> response) {
    }

    @Override
    public void setStocksItem(List<StockNewsBean> items) {
        // Receives the presenter's whole accumulated list, not just the latest page, so the
        // adapter shows every page loaded so far.
        newsItemAdapter.setBean(items);
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    @Override
    public void onSuccess(MvpParam param) {
        super.onSuccess(param);
        if (param != null) {
            // When has_more is false, the footer shows no more data and load-more turns off. For
            // example, page 5 of 5 gives has_more false. A null param leaves both settings
            // unchanged.
            smartRefreshLayout.setNoMoreData(!param.has_more());
            smartRefreshLayout.setEnableLoadMore(param.has_more());
        }
        // Both indicators are finished because this callback serves a refresh and a load-more
        // alike.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    public void onError(MvpParam param) {
        super.onError(param);
        // Load-more settings are left as they were, so the user can retry the failed page.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    public void onComplete() {
        super.onComplete();
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

}
