/*
 * Runs the app's home tab. It shows a search hint that cycles through hot video search terms, a
 * fixed eight-cell service grid, a banner carousel and a paged list of live videos with
 * pull-to-refresh and load-more. onViewCreated wires the views and then starts three chains: the
 * cached and then server hot-search terms feed searchHotList, which a self-rescheduling Handler
 * runnable reads every 3 seconds; getNewsCategory stores the first category id and then triggers
 * the banner request; getVideoList pages through videos using pageIndex and loadedPageIndex. Taps
 * either start activities or switch MainActivity tabs while posting sticky EventBus MessageEvents.
 * onActivityResult resumes flows that first needed login or that return a choice from the IPO
 * screen.
 */
package com.pelvatia.financeclient.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.activity.ActivityCompanyPortal;
import com.pelvatia.financeclient.activity.ActivityIpo;
import com.pelvatia.financeclient.activity.ActivityLiveCalendar;
import com.pelvatia.financeclient.activity.AuthenticationActivity;
import com.pelvatia.financeclient.activity.BusinessWriteInfoActivity;
import com.pelvatia.financeclient.activity.PelvaTiaBusinessDetailActivity;
import com.pelvatia.financeclient.activity.JiangxiangActivity;
import com.pelvatia.financeclient.activity.LoginActivity;
import com.pelvatia.financeclient.activity.MainActivity;
import com.pelvatia.financeclient.activity.RoadShowDetailActivity;
import com.pelvatia.financeclient.activity.WebViewActivity;
import com.pelvatia.financeclient.activity.ZxingActivity;
import com.pelvatia.financeclient.activity.stock.activity.LiveDetailActivity;
import com.pelvatia.financeclient.base.BaseLazyFragment;
import com.pelvatia.financeclient.bean.MessageEvent;
import com.pelvatia.financeclient.event.UpdateRoadShowEvent;
import com.pelvatia.financeclient.fragment.business.PelvaTiaBusinessItem;
import com.pelvatia.financeclient.fragment.home.HomeRoadShowAdapter;
import com.pelvatia.financeclient.fragment.home.LivingAdapter2022;
import com.pelvatia.financeclient.fragment.home.ServiceAdapter;
import com.pelvatia.financeclient.fragment.news.NewsDetailActivity;
import com.pelvatia.financeclient.net.dal.IDataCallback;
import com.pelvatia.financeclient.net.dal.impl.NewsImpl;
import com.pelvatia.financeclient.net.dal.impl.RoadShowImpl;
import com.pelvatia.financeclient.net.module.HomeBean;
import com.pelvatia.financeclient.net.module.LiveVideoListResp;
import com.pelvatia.financeclient.net.module.NewBanner;
import com.pelvatia.financeclient.net.module.NewsBannerResp;
import com.pelvatia.financeclient.net.module.NewsCategory;
import com.pelvatia.financeclient.net.module.Response;
import com.pelvatia.financeclient.net.module.SearchHotResp;
import com.pelvatia.financeclient.net.module.req.JoinAppointmentReq;
import com.pelvatia.financeclient.net.request.failure.IFailure;
import com.pelvatia.financeclient.utils.AppUtil;
import com.pelvatia.financeclient.utils.CalendarReminderUtils;
import com.pelvatia.financeclient.utils.DateUtil;
import com.pelvatia.financeclient.utils.DensityUtil;
import com.pelvatia.financeclient.utils.GlideImageLoader;
import com.pelvatia.financeclient.utils.HlpUtils;
import com.pelvatia.financeclient.utils.LiveOpener;
import com.pelvatia.financeclient.utils.ServerAddressUtil;
import com.pelvatia.financeclient.utils.SharedPreferencesUtil;
import com.pelvatia.financeclient.utils.ToastUtil;
import com.pelvatia.financeclient.widget.CarlendarHintDialog;
import com.pelvatia.financeclient.widget.PopupHomeMenu;
import com.pelvatia.financeclient.widget.RepeatShengHeDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Inflates fragment_home_2022. The lazy-fragment hooks initView and onFirstUserVisible do nothing,
 * so all setup runs in onViewCreated and is not deferred until the tab becomes visible.
 */
public class HomeFragment2022 extends BaseLazyFragment {

    /**
     * Type id of the first news category, set when getNewsCategory returns. It is passed to
     * NewsDetailActivity when a non-roadshow banner is tapped and stays null until that response
     * arrives.
     */
    private String businesstype;
    private HomeRoadShowAdapter homeRoadShowAdapter;

    public final static String BANNER_POSITION_COMMON = "1";
    public final static String BANNER_POSITION_PELVATIA = "2";
    public final static String BANNER_POSITION_IPO = "3";
    /**
     * initBanner sends this value as the banner request's position parameter.
     */
    public final static String COMPANY_TYPE_LIST = "1";//上市公司
    public final static String COMPANY_TYPE_NOT_LIST = "2";//非上市公司
    public final static String COMPANY_TYPE_INVEST_COMMIT = "3";//投资机构
    /**
     * The type ids from here to TYPE_Coming fill GridData.typeId for grid cells that have no
     * target activity class, and gotoIntent matches on them to decide what a tap does.
     */
    public final static String TYPE_DIAOYAN = "DiaoYan";
    public final static String TYPE_LIVING = "living";
    public final static String TYPE_IRLINK = "irlink";
    public final static String TYPE_INFO = "Info";
    public final static String TYPE_VIP = "vip";
    public final static String TYPE_Coming = "coming";
    /**
     * Together with TYPE_LIVING_IPO, these are the typeId values that onActivityResult expects
     * from ActivityIpo's result intent; each maps to a tab switch plus a type-change event.
     */
    public final static String TYPE_NEWS_IPO_INFO = "ipo_info";
    public final static String TYPE_NEWS_IPO_CLASS = "ipo_class";
    public final static String TYPE_LIVING_IPO = "living_ipo";
    /**
     * Payload of the EvenNameChangeLiveType event, sent both for an IPO live result and for the
     * live grid cell.
     */
    public final static String TYPE_LIVE_IPO = "1";
    public final static String TYPE_NEWS_PELVATIA_EXPRESS = "12";
    private TextSwitcher ts_search;
    private RelativeLayout rlHead;
    private TextView tvSearch;
    private RecyclerView rlLivingList;
    private SmartRefreshLayout refreshLayout;
    GridView service_gridView;
    MyAdapter myAdapter;
    ArrayList<GridData> arrayList;
    ListAdapter listAdapter;
    /**
     * 1-based page being requested. It is advanced before a load-more request and rolled back in
     * onError if that request fails.
     */
    private int pageIndex =1; //页码
    /**
     * Last page whose response was added to the list. onError restores pageIndex from it when a
     * page-1 refresh fails.
     */
    private int loadedPageIndex = 1;
    LivingAdapter2022 livingAdapter;
    /**
     * Adapter position of the last tapped live item, or -1 if none. It is saved under
     * "current_index" so it survives recreation.
     */
    int current_index = -1;
    /**
     * Hot search terms cycled through ts_search. The cached list from loadLastSearchHot replaces
     * it first, and the server list from getSearchHot replaces it later.
     */
    List<String> searchHotList = new ArrayList<>();
    private View vStatebar;
    private TextView tvLivingMore;
    @Override
    public int bindLayout() {
        return R.layout.fragment_home_2022;
    }

    @Override
    public void initView(View prentView) {

    }

    @Override
    public void onFirstUserVisible() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Restores the tapped-item position written by onSaveInstanceState; the default -1 covers
        // a bundle without the key.
        if(savedInstanceState != null){
            current_index = savedInstanceState.getInt("current_index", -1);
        }
        ImageView ivLogo = view.findViewById(R.id.iv_logo);
        ivLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopupMenu(view);
            }
        });

        banner = view.findViewById(R.id.banner);
        ts_search = view.findViewById(R.id.ts_search);
        ts_search.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                // Builds each of the switcher's text views: 13sp grey text whose left padding is
                // the search icon's minimum width plus 5dp, so the text starts past the icon.
                TextView tv = new TextView(getAttachActivity());
                Log.d("txtSize",(float) DensityUtil.sp2px(getAttachActivity(), 13)+"");
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                Drawable drawable =getResources().getDrawable(R.mipmap.search_icon, null);
                int padding=DensityUtil.dp2px(getAttachActivity(), 5);
                tv.setPadding(padding+drawable.getMinimumWidth(),
                        padding,padding,  padding);
                tv.setTextColor(Color.parseColor("#A0A0A0"));
                return tv;
            }
        });
        vStatebar = view.findViewById(R.id.v_statebar);
        rlHead = view.findViewById(R.id.rl_head);
        tvSearch = view.findViewById(R.id.tv_search);
        refreshLayout = view.findViewById(R.id.refreshLayout);

        service_gridView = view.findViewById(R.id.service_gridView);
        tvLivingMore = view.findViewById(R.id.tv_living_more);
        rlLivingList = (RecyclerView) view.findViewById(R.id.rl_living_list);
        rlLivingList.setLayoutManager(new LinearLayoutManager(getAttachActivity()));
        livingAdapter =  new LivingAdapter2022(getActivity());
        rlLivingList.setAdapter(livingAdapter);
        rlLivingList.setNestedScrollingEnabled(false);//禁止滑动-----
        livingAdapter.setOnItemClickListener(new LivingAdapter2022.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position, LiveVideoListResp.PageBeanBean.ListBean data) {
                // Stored before opening the detail so the position is kept in saved state while
                // the user is away.
                current_index = position;
                LiveVideoListResp.PageBeanBean.ListBean bean = livingAdapter.getItem(position);
                LiveOpener.openLiveDetail(getAttachActivity(), bean);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh reloads the category, which in turn reloads the banner, and resets to
                // page 1 before getVideoList reads pageIndex; hot-search terms are not refetched
                // here.
                getNewsCategory();
                pageIndex =1;
                getVideoList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is advanced before the request because getVideoList reads pageIndex
                // when it builds its parameters.
                pageIndex += 1;
                getVideoList();
            }
        });
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity mainActivity = (MainActivity) getAttachActivity();
                mainActivity.videoSearchList = searchHotList;
                // times counts the terms already shown, and the runnable showed index times % size
                // before incrementing, so the visible term is (times - 1) % size. For example,
                // with 3 terms and times 5, the index is 4 % 3 = 1, which is the term shown when
                // times was 4; at times 0 the max clamps the index to 0.
                if(searchHotList.size() > 0) {
                    // the switcher may not have shown any entry yet
                    mainActivity.currentVideo = searchHotList.get(Math.max(times - 1, 0) % searchHotList.size());
                } else {
                    mainActivity.currentVideo = null;
                }
                // Posted sticky so the tab-3 fragment still receives the event if it registers
                // with EventBus only after setTab creates it.
                EventBus.getDefault().postSticky(new MessageEvent("EvenNameSearchHot","热门搜索",null));
                mainActivity.setTab(3);
            }
        });
        tvLivingMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) getAttachActivity()).setTab(3);
            }
        });
        // The cached terms are loaded before getSearchHot so the switcher has something to show
        // while that request is pending; this call also starts the switcher loop.
        loadLastSearchHot();//缓存搜索内容
        initServiceGridView();
        getNewsCategory();
        getSearchHot();
        getVideoList();

        // Banner height is set to 120/375 of the screen width. For example, on a 1080px-wide
        // screen that is 1080 * 120 / 375 = 345 in integer pixels. It runs via post, after the
        // banner is attached, and the cast requires the banner's parent to be a LinearLayout.
        dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        banner.post(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) banner.getLayoutParams();
                ll.height = (dm.widthPixels * 120 / 375);
                banner.setLayoutParams(ll);
            }
        });
    }

    private final String KEY_SEARCH_HOT_VIDEO = "KEY_SEARCH_HOT_VIDEO";
    /**
     * Reads the JSON array of terms that getSearchHot last saved; a missing or empty value keeps
     * the current list.
     */
    private void loadLastSearchHot(){
        try{
            String temp = SharedPreferencesUtil.getInstance().getString(KEY_SEARCH_HOT_VIDEO, null);
            if(!HlpUtils.isEmpty(temp)) {
                searchHotList = JSON.parseArray(temp, String.class);
            }
            // Starts the switcher loop once. The runnable reschedules itself through
            // setupSwitcherTimer, so no other start is needed.
            handler.post(runnable);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Number of terms shown so far. It is always taken modulo the current list size, so it stays
     * valid when getSearchHot replaces the list with one of a different length.
     */
    int times = 0;
    /**
     * Clears the static search label whenever terms exist so only the switcher's text shows; with
     * no terms it shows the default search string. Then it schedules the next tick 3000 ms later.
     */
    private void setupSwitcherTimer() {
        //停留3秒钟
        if(searchHotList.size() == 0){
            tvSearch.setText(R.string.search);
        } else {
            tvSearch.setText("");
        }

        handler.postDelayed(runnable, 3000);
    }

    /**
     * Created when the fragment is constructed and bound to that thread's looper; the runnable
     * updates views, so that thread has to be the main thread.
     */
    Handler handler = new Handler();

    /**
     * Each tick shows the next term, if any, and then re-arms the 3-second timer. The loop
     * continues until onDestroyView removes the callback.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if(searchHotList.size() > 0) {
                ts_search.setText(searchHotList.get(times % searchHotList.size()));
                times++;
            }
            setupSwitcherTimer();
        }
    };


    /**
     * Request codes for the login-then-scan flow started from the logo menu and for ActivityIpo's
     * result.
     */
    final int RequestCode_ZXING = 0x1004;
    final int RequestCode_ACT_IPO = 0x1015;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, including a cancelled login, is ignored.
        if(resultCode != Activity.RESULT_OK){
            return;
        }
        // ActivityIpo returns the type the user chose: the IPO live type switches to tab 3 and
        // sets the live type to TYPE_LIVE_IPO, while the two IPO news types switch to tab 1 with
        // that news type. The events are sticky so the tab's fragment gets them once it registers.
        if(requestCode == RequestCode_ACT_IPO && data != null){
            String typeId = data.getStringExtra("typeId");
            if(TYPE_LIVING_IPO.equals(typeId)){
                ((MainActivity) getAttachActivity()).setTab(3);
                EventBus.getDefault().postSticky(new MessageEvent("EvenNameChangeLiveType","切换类型",TYPE_LIVE_IPO));
            }else if(TYPE_NEWS_IPO_INFO.equals(typeId)){
                ((MainActivity) getAttachActivity()).setTab(1);
                EventBus.getDefault().postSticky(new MessageEvent("EvenNameChangeType","切换类型", TYPE_NEWS_IPO_INFO));
            } else if(TYPE_NEWS_IPO_CLASS.equals(typeId)){
                ((MainActivity) getAttachActivity()).setTab(1);
                EventBus.getDefault().postSticky(new MessageEvent("EvenNameChangeType","切换类型", TYPE_NEWS_IPO_CLASS));
            }
        }
        // Reaching here means the login started from the logo menu's scan option succeeded, so the
        // scanner is opened now.
        if (requestCode == RequestCode_ZXING) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), ZxingActivity.class);
            startActivity(intent);
        }
        // 61164 is the request code that showVipDialog uses when it sends the user to log in; once
        // login is confirmed, showVipDialog runs again and this time opens the VIP password
        // dialog.
        if(requestCode == 61164 && AppUtil.getInstance().isLogin()){
            showVipDialog();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Persists the last tapped live item position for onViewCreated to restore.
        outState.putInt("current_index", current_index);
        super.onSaveInstanceState(outState);
    }

    /**
     * Requests the banner list with the user token. A status of 200 with a non-null list goes to
     * initBanner(List), and any other status toasts the server message. An unparseable response or
     * a network error leaves the banner unchanged.
     */
    private void initBanner() {
        OkHttpUtils.post()
                .url(ServerAddressUtil.S_BANNER_LIST_URL)
                .tag(ServerAddressUtil.S_BANNER_LIST_URL)
                .addHeader("token", AppUtil.getInstance().getToken())
                .addParams("position", COMPANY_TYPE_LIST)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        NewsBannerResp resp = NewsBannerResp.fromJson(response);
                        if (resp == null) {
                            return;
                        }
                        if (resp.getStatus()==200) {
                            if( resp.getDataList()!=null)
                                initBanner(resp.getDataList());
                        } else {
                            ToastUtil.showShort(getAttachActivity(), resp.getMsg());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    /**
     * Fixes the grid at 4 columns and routes taps to gotoIntent. After layout it sets the grid's
     * height to fit every row, so all cells show inside the page instead of scrolling within the
     * grid.
     */
    private void initServiceGridView(){
        initGridData();
        myAdapter = new MyAdapter(arrayList,getContext());
        service_gridView.setNumColumns(4);
        service_gridView.setAdapter(myAdapter);
        service_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GridData gridData = myAdapter.getItem(position);
                if (gridData != null) {
                    gotoIntent(gridData);
                }
            }
        });
        service_gridView.post(new Runnable() {
            @Override
            public void run() {
                setGrideViewHeightBasedOnChildren(service_gridView);
            }
        });
    }

    /**
     * Cell order here is grid order. The first three cells open an activity by class; the
     * remaining five have a null class and are dispatched by typeId in gotoIntent.
     */
    private void initGridData(){
        arrayList = new ArrayList<>(8);
        arrayList.add(new GridData(R.mipmap.tyrl_icon,getResources().getString(R.string.service_tyrl),ActivityLiveCalendar.class,null));
        arrayList.add(new GridData(R.mipmap.ic_portal,getResources().getString(R.string.service_yjly), ActivityCompanyPortal.class,null));
        arrayList.add(new GridData(R.mipmap.ic_ipo,getResources().getString(R.string.service_ipo),ActivityIpo.class,null));
        arrayList.add(new GridData(R.mipmap.wyly_iocn,getResources().getString(R.string.service_wyly),null,TYPE_DIAOYAN));
        arrayList.add(new GridData(R.mipmap.htzk_icon,getResources().getString(R.string.service_htzk),null,TYPE_LIVING));
        arrayList.add(new GridData(R.mipmap.icon_ir_hui,getResources().getString(R.string.service_irlink),null, TYPE_IRLINK));
        arrayList.add(new GridData(R.mipmap.cjzx_icon,getResources().getString(R.string.service_cjzx),null,TYPE_INFO));
        arrayList.add(new GridData(R.mipmap.vip_icon,getResources().getString(R.string.service_vip),null,TYPE_VIP));
    }

    /**
     * Fetches hot video search terms. On status 200 it replaces searchHotList and caches it as
     * JSON for the next loadLastSearchHot; the switcher picks up the new list on its next tick. A
     * parse failure is logged together with the raw response.
     */
    private void getSearchHot() {
        OkHttpUtils.post()
                .url(ServerAddressUtil.S_SEARCH_HOT_URL)
                .tag(ServerAddressUtil.S_SEARCH_HOT_URL)
                .addParams("search_type", "video")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Type objectType = new TypeToken<SearchHotResp>() {
                        }.getType();
                        try {
                            SearchHotResp resp = new Gson().fromJson(response, objectType);
                            if (resp.getStatus() == 200) {
                                searchHotList = resp.getDataList();
                                SharedPreferencesUtil.getInstance().putString(KEY_SEARCH_HOT_VIDEO, JSON.toJSONString(searchHotList));
                            } else {
                                ToastUtil.showShort(getAttachActivity(), resp.getMsg());
                            }
                        }catch(Exception e){
                            Log.e("response:",response);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    /**
     * Loads one page of 20 videos across all types (typeId -1) for the current zb_type from
     * AppUtil. The same callback serves the initial load, pull-to-refresh and load-more.
     */
    private void getVideoList() {
        String zb_type = AppUtil.getInstance().getBzType();
        OkHttpUtils.post()
                .url(ServerAddressUtil.S_NEWS_VIDEOLIST_URL)
                .tag(ServerAddressUtil.S_NEWS_VIDEOLIST_URL)
                .addParams("typeId", "-1")
                .addParams("currentPage", "" + pageIndex)
                .addParams("pageSize", "20")
                .addParams("zb_type", zb_type)
                .addHeader("token", AppUtil.getInstance().getToken())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Both indicators are ended because this callback cannot tell whether a
                        // refresh or a load-more triggered it.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // A failed refresh goes back to the last page loaded, since the list
                        // still holds it.
                        if (pageIndex == 1)
                            pageIndex = loadedPageIndex;
                        else
                            pageIndex--;
                        // Examples: a failed load-more of page 3 drops pageIndex back to 2; a
                        // failed refresh after pages 1 and 2 were shown sets pageIndex to 2, so
                        // the next load-more asks for page 3. The clamp keeps the index at least
                        // 1.
                        if (pageIndex < 1)
                            pageIndex = 1;
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // A page-1 response replaces the list, so the old items are cleared and
                        // load-more is re-enabled in case the previous run had reached the last
                        // page.
                        if (pageIndex == 1) {
                            /*返回首页*/
                            livingAdapter.clearItems();
                            refreshLayout.setEnableLoadMore(true);
                        }
                        Type objectType = new TypeToken<LiveVideoListResp>() {
                        }.getType();
                        try {
                            LiveVideoListResp resp = new Gson().fromJson(response, objectType);
                            if (resp.getStatus() == 200) {
                                if (resp.getPageBean() != null) {
                                    LiveVideoListResp.PageBeanBean pageBean = resp.getPageBean();
                                    livingAdapter.addItems(pageBean.getList());
                                    livingAdapter.notifyDataSetChanged();
                                    // loadedPageIndex moves only after a page is actually added.
                                    // Load-more is disabled once pageIndex reaches totalPage; for
                                    // example, with totalPage 3 it turns off after page 3, and
                                    // with totalPage 0 it turns off after page 1.
                                    loadedPageIndex = pageIndex;
                                    if(pageIndex  >= resp.getPageBean().getTotalPage()){
                                        refreshLayout.setEnableLoadMore(false);
                                    }
                                }
                            } else {
                                ToastUtil.showShort(getAttachActivity(), resp.getMsg());
                            }
                        }catch(Exception e){
                            Log.e("response:",response);
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Adapter for the service grid. It reads GridData fields directly and inflates a new cell for
     * each getView call without reusing convertView.
     */
    public class MyAdapter extends BaseAdapter {

        /**
         * -1 means no cell is highlighted; setSelection sets the position whose background getView
         * paints green.
         */
        int selectItem = -1;                         //选中项
        ArrayList<GridData> arrayList;
        Context context;
        public MyAdapter(ArrayList<GridData> arrayList,Context context) {
            this.arrayList = arrayList;
            this.context = context;
        }
        public void setSelection(int position) {   //选中项
            this.selectItem = position;
        }

        @Override
        public int getCount() {
            // A null list is treated as empty.
            return arrayList == null?0:arrayList.size();
        }

        @Override
        public GridData getItem(int position) {
            return arrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view = LayoutInflater.from(context)
                    .inflate(R.layout.fragment_home_2022_grid_adapter, parent, false);
            ImageView imageview = (ImageView) view.findViewById(R.id.imageView);
            TextView textView = (TextView) view.findViewById(R.id.textView);
            GridData data = arrayList.get(position);
            imageview.setImageResource(data.image);
            textView.setText(data.text);
            // Only the selected position gets a green background; other cells keep the layout's
            // background.
            if (selectItem == position) {    //判断选中的项目
                view.setBackgroundColor(Color.GREEN);
            }
            return view;

        }

    }

    /**
     * Refuses entry with a toast when iswhite is 2. Otherwise an H5 live (ish5 1) opens its
     * linkurl in WebViewActivity, and any other live opens LiveDetailActivity by news id.
     */
    private void gotoOldPlay(LiveVideoListResp.PageBeanBean.ListBean data) {
        if (data.getIswhite() == 2) {
            ToastUtil.showShort(getAttachActivity(), "你没有在邀请列表");
            return;
        }
        Intent intent;
        if (data.getIsh5() == 1) {
            intent = new Intent(getAttachActivity(), WebViewActivity.class);
            intent.putExtra("URL_STR", data.getLinkurl());
        } else {
            intent = new Intent(getAttachActivity(), LiveDetailActivity.class);
            intent.putExtra("newsId", data.getNewsid());
        }
        getAttachActivity().startActivity(intent);
    }



    /**
     * Builds a ServiceAdapter over the given business items; tapping one opens
     * PelvaTiaBusinessDetailActivity with that item as the "data" extra.
     */
    private void initServiece(final List<PelvaTiaBusinessItem> listBean) {

        ServiceAdapter serviceAdapter = new ServiceAdapter(R.layout.item_service, listBean);

        serviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PelvaTiaBusinessItem item = listBean.get(position);
                Intent intent = new Intent(getActivity(), PelvaTiaBusinessDetailActivity.class);
                intent.putExtra("data", item);
                startActivity(intent);

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        // Removes the pending switcher tick so the self-rescheduling loop stops once the views it
        // updates are torn down.
        handler.removeCallbacks(runnable);
        super.onDestroyView();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Applies dark status bar font through ImmersionBar on top of the base class setup.
        mImmersionBar
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    private Banner banner;
    DisplayMetrics dm;

    /**
     * Builds the title and image lists in the order of response, so a click position indexes
     * response directly. A null or empty response returns before touching the banner, which keeps
     * whatever it showed before. Auto-play advances every 5000 ms.
     */
    public void initBanner(final List<NewBanner> response) {
        List<String> list_title = new ArrayList<>();
        List<String> list_path = new ArrayList<>();

        if (response != null) {
            for (NewBanner res : response) {
                list_title.add(res.getNewstitle());
                list_path.add(res.getNewsimg());
            }
        }
        if (response == null || response.size() == 0) {
            return;
        }
        banner.setBannerStyle(1);
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(list_path);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.DepthPage);
        //设置标题集合（当banner样式有显示title时）
        banner.setBannerTitles(list_title);
        //设置自动轮播，默认为true
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(5000);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Intent mIntent;
                NewBanner mNewsDetail = response.get(position);
                // btype 2 opens the roadshow detail by rsInfoId; any other type opens a news
                // detail with its news id and the stored category type.
                if (mNewsDetail.getBtype() == 2) {
                    mIntent = new Intent(mContext, RoadShowDetailActivity.class);
                    mIntent.putExtra("road_show_id", mNewsDetail.getRsInfoId());
                } else {
                    mIntent = new Intent(mContext, NewsDetailActivity.class);
                    mIntent.putExtra("newsId", response.get(position).getNewsid());
                    mIntent.putExtra("businesstype", businesstype);
                }

                mContext.startActivity(mIntent);
            }
        });
    }

    /**
     * Stores the first category's type id and then requests the banner, so the banner is loaded
     * only after the categories succeed. A failure is ignored, and the banner is then not
     * requested.
     */
    private void getNewsCategory() {
        new NewsImpl<Response<List<NewsCategory>>>(new IDataCallback<Response<List<NewsCategory>>>() {
            @Override
            public void onResponse(Response<List<NewsCategory>> listResponse) {
                Log.i("type==", listResponse.getDataList().get(0).getTypeid());
                businesstype = listResponse.getDataList().get(0).getTypeid();
                initBanner();
            }

            @Override
            public void onFailure(IFailure failure) {
            }
        }).getNewsCategory();

    }

    /**
     * Status 1 shows an under-review notice whose only button does nothing. Statuses 3 and 0 show
     * a dialog whose confirm button opens AuthenticationActivity; status 0 also sets its own title
     * and text, while status 3 uses the dialog's defaults. Any other status shows nothing.
     */
    private void showRenZhengDialog(int authStatus) {
        if (authStatus == 1) {//审核中
            RepeatShengHeDialog repeatShengHeDialog = new RepeatShengHeDialog(getAttachActivity());
            repeatShengHeDialog.setTitle("审核中");
            repeatShengHeDialog.setContent("您的实名认证申请已提交，我们将\n在一个工作日内处理，请留意您的\n短信或邮件通知");
            repeatShengHeDialog.configDialog(false, new RepeatShengHeDialog.IChoiceListener() {
                @Override
                public void confirm() {
                }
            });
            repeatShengHeDialog.setOnlyShowSinlgeButton(true);
            repeatShengHeDialog.show();
        } else if (authStatus == 3) {
            RepeatShengHeDialog repeatShengHeDialog = new RepeatShengHeDialog(getAttachActivity());
            repeatShengHeDialog.configDialog(false, new RepeatShengHeDialog.IChoiceListener() {
                @Override
                public void confirm() {
                    Intent upIntent = new Intent(getAttachActivity(), AuthenticationActivity.class);
                    getAttachActivity().startActivity(upIntent);
                }
            });
            repeatShengHeDialog.show();
        } else if (authStatus == 0) {
            RepeatShengHeDialog repeatShengHeDialog = new RepeatShengHeDialog(getAttachActivity());
            repeatShengHeDialog.setTitle("请上传名片");
            repeatShengHeDialog.setContent("为了让上市公司获得更准确的信息\n以便进行沟通，请补充或更新您的\n工作信息带身份认证通过后，便可\n体验所有功能");
            repeatShengHeDialog.configDialog(false, new RepeatShengHeDialog.IChoiceListener() {
                @Override
                public void confirm() {
                    Intent upIntent = new Intent(getAttachActivity(), AuthenticationActivity.class);
                    getAttachActivity().startActivity(upIntent);
                }
            });
            repeatShengHeDialog.show();
        }

    }


    /**
     * Sends code "2" when the road show's appointment is 1 and "1" otherwise. On success it posts
     * UpdateRoadShowEvent, then updates the entity and the device calendar. Appointment 2 is set
     * back to 0 and its calendar event is deleted by title; any other value becomes 2, gets a
     * calendar event from the meeting date joined with its start and end times, and shows a hint
     * dialog if the activity is still alive.
     */
    private void addEnroll(final HomeBean.DataBean.RoadShowListBean entity) {
        JoinAppointmentReq appointmentReq = new JoinAppointmentReq();
        appointmentReq.roadshowId = entity.getRsInfoId();
        if (entity.getAppointment() == 1) {
            appointmentReq.code = "2";
        } else {
            appointmentReq.code = "1";
        }
        RoadShowImpl<Response> roadShowImpl = new RoadShowImpl<>(null, new IDataCallback<Response>() {
            @Override
            public void onResponse(Response response) {
                if (response != null && response.isSuccess()) {
                    EventBus.getDefault().post(new UpdateRoadShowEvent());
                    if (entity.getAppointment() == 2) {
                        entity.setAppointment(0);
                        CalendarReminderUtils.deleteCalendarEvent(AppUtil.getInstance().getAppContext(), entity.getTitle());

                    } else {
                        String start = entity.getMeetingDate() + " " + entity.getMeetingStartTime();
                        String end = entity.getMeetingDate() + " " + entity.getMeetingEndTime();
                        entity.setAppointment(2);
                        CalendarReminderUtils.addCalendarEvent(AppUtil.getInstance().getAppContext(),
                                entity.getTitle(), entity.getMeetingAddress(), DateUtil.getLongTimeZone(start), DateUtil.getLongTimeZone(end));
                        if (!getAttachActivity().isDestroyed()) {
                            // The dialog is shown through runOnUiThread so it reaches the main
                            // thread whichever thread delivers the callback.
                            getAttachActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    CarlendarHintDialog hintDialog = new CarlendarHintDialog(getAttachActivity());
                                    hintDialog.configDialog(false, null);
                                    hintDialog.show();
                                }
                            });

                        }
                    }
                    homeRoadShowAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(IFailure failure) {

            }
        });
        roadShowImpl.joinAppointment(appointmentReq);
    }


    /**
     * Sizes the grid to show all rows: it measures the first cell unconstrained (measure(0, 0) is
     * UNSPECIFIED in both directions) and multiplies that height by ceil(count / 4). For example,
     * 8 cells give 2 rows and 9 would give 3. It also clears the grid's margins, which requires
     * MarginLayoutParams.
     */
    public void setGrideViewHeightBasedOnChildren(GridView gridView) {
        //获取GrideView里面Item的Adapter
        ListAdapter listAdapter = gridView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        //设置成每行显示4个
        int cols = 4;
        //Item高度
        int totalHeight = 0;
        View listItem = listAdapter.getView(0, null, gridView);
        listItem.measure(0, 0);
        totalHeight = listItem.getMeasuredHeight();
        //这里listAdapter.getCount()获取的是GridView里面Item的总数
        if (listAdapter.getCount() - 1 >= 0) {
            int rows = listAdapter.getCount() / cols;
            if ((listAdapter.getCount() % cols) != 0) {
                rows = 1 + rows;
            }
            totalHeight *= rows;
        }
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = totalHeight;

        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) params;
        mlp.setMargins(0, 0, 0, 0);
        gridView.setLayoutParams(params);

    }



    /**
     * Cells with a class start that activity with the typeId extra. ActivityIpo is started for a
     * result so its chosen type comes back to onActivityResult. Cells without a class are
     * dispatched by typeId, and an unmatched id only shows a toast.
     */
    private void gotoIntent(GridData entity){
        if (entity.clazz != null) {
            Intent intent = new Intent(getActivity(), entity.clazz);
            intent.putExtra("typeId",entity.typeId);
            if (entity.clazz.getName().equals(ActivityIpo.class.getName())){
                startActivityForResult(intent,RequestCode_ACT_IPO);
            }else{
                startActivity(intent);
            }
        } else {
            // 调研业务对接中心意向
            if (TYPE_DIAOYAN.equals(entity.typeId)) {
                Intent intent = new Intent(getAttachActivity(), BusinessWriteInfoActivity.class);
                PelvaTiaBusinessItem businessItem = new PelvaTiaBusinessItem();
                // The research-intent form is prefilled with a fixed business id and string
                // resources rather than an item from the server business list.
                businessItem.setBusinessid("44a5fb6a5c5111eab5e500163e04267b");
                businessItem.setBusinessname(getString(R.string.investor_relation));
                businessItem.setBriefing(getString(R.string.investor_brief));
                businessItem.setTitle(getString(R.string.i_want_dy));
                intent.putExtra("data", businessItem);
                startActivity(intent);
            } else if (TYPE_INFO.equals(entity.typeId)) {//资讯
                ((MainActivity) getAttachActivity()).setTab(1);
            } else if (TYPE_LIVING.equals(entity.typeId)) {//直播
                ((MainActivity) getAttachActivity()).setTab(3);
                // Picks the roadshow live type on the Roadshow tab, as IPO直播 does in onActivityResult.
                EventBus.getDefault().postSticky(new MessageEvent("EvenNameChangeLiveType","切换类型", TYPE_LIVE_IPO));
            } else if (TYPE_IRLINK.equals(entity.typeId)) {//IR Link
                ((MainActivity) getAttachActivity()).setTab(2);
            } else if (TYPE_Coming.equals(entity.typeId)) {
                startActivity(new Intent(getAttachActivity(), JiangxiangActivity.class));
            } else if (TYPE_VIP.equals(entity.typeId)) {//VIP
                showVipDialog();
            } else {
                ToastUtil.showShort(getActivity(), "Not Deal!");
            }
        }
    }

    /**
     * A logged-in user gets the VIP password dialog right away. Otherwise login is started for a
     * result with code 61164, and onActivityResult calls this again after a successful login.
     */
    private void showVipDialog() {
        if (AppUtil.getInstance().isLogin()) {
            LiveOpener.showVipPassword(getActivity());
        }else{
            Intent intent = new Intent();
            intent.setClass(getActivity(), LoginActivity.class);
            startActivityForResult(intent,61164);
        }
    }

    /**
     * One grid cell: an icon resource id, a label, an activity class to open or null, and the
     * typeId that gotoIntent uses when the class is null.
     */
    class GridData{
        int image;
        String text;
        Class clazz;
        String typeId;

        GridData(int image, String text, Class clazz, String typeId) {
            this.image = image;
            this.text = text;
            this.clazz = clazz;
            this.typeId = typeId;
        }
    }

    /**
     * Shows the logo menu anchored to the tapped view, sized with 150dp converted to pixels and
     * told whether MainActivity has a new version. Choice 0 checks for updates. Choice 1 opens the
     * scanner if the user is logged in; otherwise it starts login for RequestCode_ZXING, and
     * onActivityResult opens the scanner after a successful login.
     */
    private void showPopupMenu(View view) {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        PopupHomeMenu popupHomeMenu = new PopupHomeMenu();
        popupHomeMenu.showPopup(getActivity(),
                DensityUtil.dp2px(getActivity(), 150), view,
                MainActivity.hasNewVersion,
                new PopupHomeMenu.IChoiceListener() {
                    @Override
                    public void choice(int position) {
                        if(position == 0){
                            ((MainActivity) getActivity()).checkNewVersion(true);
                        }else if(position == 1){
                            Intent intent = new Intent();
                            if (AppUtil.getInstance().isLogin()){
                                intent.setClass(getActivity(), ZxingActivity.class);
                                startActivity(intent);
                            }else{
                                intent.setClass(getActivity(), LoginActivity.class);
                                startActivityForResult(intent,RequestCode_ZXING);
                            }
                        }
                    }
                });
    }
}
