/*
 * Builds the home screen from several server calls and routes taps on it to other screens. After
 * the views are bound, getNewsCategory runs first and stores the first category's type id in
 * businesstype; only on success does it request the banner and the home data, so every later news
 * tap carries that id. The home response fills four RecyclerViews (business grid, videos, road
 * shows, hot news), each with its own adapter and click routing. Pull-to-refresh repeats the same
 * chain. Video taps are gated by login and auth status, and road-show taps are gated by login.
 */
package com.pelvatia.financeclient.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.activity.AuthenticationActivity;
import com.pelvatia.financeclient.activity.PelvaTiaBusinessDetailActivity;
import com.pelvatia.financeclient.activity.LoginActivity;
import com.pelvatia.financeclient.activity.MainActivity;
import com.pelvatia.financeclient.activity.RoadShowDetailActivity;
import com.pelvatia.financeclient.activity.WebViewActivity;
import com.pelvatia.financeclient.activity.ZhuquActivity;
import com.pelvatia.financeclient.activity.stock.activity.LiveDetailActivity;
import com.pelvatia.financeclient.base.BaseLazyFragment;
import com.pelvatia.financeclient.event.UpdateRoadShowEvent;
import com.pelvatia.financeclient.fragment.business.PelvaTiaBusinessItem;
import com.pelvatia.financeclient.fragment.home.HomeHotAdapter;
import com.pelvatia.financeclient.fragment.home.HomeRoadShowAdapter;
import com.pelvatia.financeclient.fragment.home.LivingAdapter;
import com.pelvatia.financeclient.fragment.home.ServiceAdapter;
import com.pelvatia.financeclient.fragment.news.NewsDetailActivity;
import com.pelvatia.financeclient.fragment.news.SearchActivity;
import com.pelvatia.financeclient.net.dal.IDataCallback;
import com.pelvatia.financeclient.net.dal.impl.NewsImpl;
import com.pelvatia.financeclient.net.dal.impl.RoadShowImpl;
import com.pelvatia.financeclient.net.module.HomeBean;
import com.pelvatia.financeclient.net.module.NewBanner;
import com.pelvatia.financeclient.net.module.NewsBannerResp;
import com.pelvatia.financeclient.net.module.NewsCategory;
import com.pelvatia.financeclient.net.module.Response;
import com.pelvatia.financeclient.net.module.req.JoinAppointmentReq;
import com.pelvatia.financeclient.net.request.failure.IFailure;
import com.pelvatia.financeclient.utils.AppUtil;
import com.pelvatia.financeclient.utils.CalendarReminderUtils;
import com.pelvatia.financeclient.utils.DateUtil;
import com.pelvatia.financeclient.utils.GlideImageLoader;
import com.pelvatia.financeclient.utils.LogUtil;
import com.pelvatia.financeclient.utils.ServerAddressUtil;
import com.pelvatia.financeclient.utils.ToastUtil;
import com.pelvatia.financeclient.widget.CarlendarHintDialog;
import com.pelvatia.financeclient.widget.RepeatShengHeDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * desc: 首页
 */

public class HomeFragment extends BaseLazyFragment {

    private TextView tvSearch;
    private Banner banner;

    private RecyclerView rlServiceList;
    private RecyclerView rlLivingList;
    private RecyclerView rlRoadshowList;
    private RecyclerView rlHotList;
    private TextView tvServiceMore;
    private TextView tvLivingMore;
    private TextView tvRoadshowMore;
    private TextView tvHotMore;
    private SmartRefreshLayout refreshLayout;
    private View vStatebar;
    private LinearLayout rlHead;
    /**
     * Type id of the first news category from the last successful category fetch; read at click
     * time by news and banner taps, so it always reflects the latest refresh.
     */
    private String businesstype;


    /**
     * Left empty; loading starts from onViewCreated instead, so it does not wait for the fragment
     * to become visible.
     */
    @Override
    public void onFirstUserVisible() {

    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_home;
    }

    /**
     * Left empty because every view is looked up in onViewCreated below.
     */
    @Override
    public void initView(View view) {

    }

    /**
     * Binds all views, then starts the load chain. The refresh listener and the search button are
     * set up once here, while the section listeners are set up again each time data arrives.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        banner = view.findViewById(R.id.banner);
        vStatebar = view.findViewById(R.id.v_statebar);
        rlHead = view.findViewById(R.id.rl_head);
        tvSearch = view.findViewById(R.id.tv_search);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        tvServiceMore = view.findViewById(R.id.tv_service_more);
        tvLivingMore = view.findViewById(R.id.tv_living_more);
        tvRoadshowMore = view.findViewById(R.id.tv_roadshow_more);
        tvHotMore = view.findViewById(R.id.tv_hot_more);
        rlServiceList = view.findViewById(R.id.rl_service_list);
        rlLivingList = view.findViewById(R.id.rl_living_list);
        rlRoadshowList = view.findViewById(R.id.rl_roadshow_list);
        rlHotList = view.findViewById(R.id.rl_hot_list);
        // The first load and every pull-to-refresh go through the same category, banner and
        // home-data sequence.
        getNewsCategory();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getNewsCategory();
            }
        });

        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SearchActivity.class));
            }
        });


    }



    /**
     * The base setup runs first so the inherited mImmersionBar exists before dark status-bar text
     * is requested on it.
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.2f).init();
    }

    /**
     * 访问banner接口 获取到Banner信息
     */

    private void initBanner() {
        // POSTs the banner request with the user's token and position "1". It is tagged with its
        // URL, so OkHttpUtils can cancel it by that tag. Network errors are ignored, and this call
        // never stops the refresh indicator; that is left to initData.
        OkHttpUtils
                .post()
                .url(ServerAddressUtil.S_BANNER_LIST_URL)

                .tag(ServerAddressUtil.S_BANNER_LIST_URL)
                .addHeader("token", AppUtil.getInstance().getToken())
                .addParams("position", "1")
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        final NewsBannerResp resp = NewsBannerResp.fromJson(response);
                        // A body that NewsBannerResp cannot parse yields null, and the banner
                        // keeps whatever it showed before.
                        if (resp == null) {
                            return;
                        }

                        // Only status 200 updates the banner; any other status shows the server's
                        // message. A 200 response with a null list changes nothing.
                        if (resp.getStatus() == 200) {
                            if (resp.getDataList()!=null) {
                                initBanner(resp.getDataList());
                            }
                        }else {
                            ToastUtil.showShort(getAttachActivity(), resp.getMsg());
                        }
                    }
                });
    }

    private void initData() {

        // Loads every home section in one request. finishRefresh is called in both callbacks, so a
        // pull-to-refresh ends whether or not the call succeeds.
        OkHttpUtils
                .post()
                .url(ServerAddressUtil.S_HOME)
                .tag(ServerAddressUtil.S_HOME)
                .addHeader("token", AppUtil.getInstance().getToken())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.debug(HomeFragment.class, id + "");
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        refreshLayout.finishRefresh();
                        LogUtil.debug(HomeFragment.class, response);
                        // 立即解析
                        HomeBean listBean = new Gson().fromJson(response, HomeBean.class);

                        // Each section is rebuilt only when its list is non-null. A missing list
                        // leaves that section's previous adapter and listeners in place.
                        if (listBean.getStatus() == 200) {
                            if (listBean.getData() != null) {
                                HomeBean.DataBean data = listBean.getData();
                                if (data.getBusinessList()!=null) {
                                    initServiece(data.getBusinessList());
                                }
                                if (data.getVideoList()!=null) {
                                    initVideo(data.getVideoList());
                                }
                                if (data.getRoadShowList()!=null) {
                                    initRoad(data.getRoadShowList());
                                }
                                if (data.getNewsList()!=null) {
                                    initHot(data.getNewsList());
                                }
                            }
                        } else {
                            ToastUtil.showShort(getAttachActivity(), listBean.getMsg());
                        }
                    }
                });
    }


    /**
     * Shows the hot-news list and sends "more" to MainActivity tab 1. The click handler reads from
     * the captured newsList, so a position maps to the same item the adapter was built from. A new
     * adapter replaces the old one on each refresh.
     */
    private void initHot(final List<HomeBean.DataBean.NewsListBean> newsList) {
        tvHotMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getAttachActivity()).setTab(1);
            }
        });
        // The layout manager is set again on every refresh, together with the new adapter.
        rlHotList.setLayoutManager(new LinearLayoutManager(getAttachActivity()));
        HomeHotAdapter hotAdapter = new HomeHotAdapter(R.layout.module_news_new, newsList);
        rlHotList.setAdapter(hotAdapter);
        // Nested scrolling is turned off so this list scrolls with the page instead of on its own.
        rlHotList.setNestedScrollingEnabled(false);
        hotAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HomeBean.DataBean.NewsListBean homeNewsItem = newsList.get(position);
                Intent intent = new Intent(getAttachActivity(), NewsDetailActivity.class);
                intent.putExtra("newsId", homeNewsItem.getNewsid());
                // businesstype is read when the item is tapped, not when the list is built.
                intent.putExtra("businesstype", businesstype);
                getAttachActivity().startActivity(intent);
            }
        });
    }

    /**
     * Shows the road-show list. The adapter is kept in a field so addEnroll can redraw it after it
     * changes an entity's appointment state.
     */
    private void initRoad(final List<HomeBean.DataBean.RoadShowListBean> roadShowList) {
        tvRoadshowMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到路演
                ((MainActivity) getAttachActivity()).setTab(2);
            }
        });
        rlRoadshowList.setLayoutManager(new LinearLayoutManager(getAttachActivity()));
        homeRoadShowAdapter = new HomeRoadShowAdapter(R.layout.item_home_roadshow, roadShowList);
        rlRoadshowList.setAdapter(homeRoadShowAdapter);
        rlRoadshowList.setNestedScrollingEnabled(false);

        homeRoadShowAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HomeBean.DataBean.RoadShowListBean roadShowEntity = roadShowList.get(position);
                // Guests are sent to LoginActivity through the fragment's startActivityForResult
                // with request code 0x1102. Logged-in users open RoadShowDetailActivity with the
                // item's rsInfoId.
                if (!AppUtil.getInstance().isLogin()) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, 0x1102);

                } else {
                    Intent intent = new Intent(getActivity(), RoadShowDetailActivity.class);
                    intent.putExtra("road_show_id", roadShowEntity.getRsInfoId());
                    getAttachActivity().startActivity(intent);
                }


            }
        });
    }


    /**
     * Shows the live-video list. A tap checks, in this order: login, then auth status, then the
     * white-list flag, then whether to open a web page or the native live screen.
     */
    private void initVideo(final List<HomeBean.DataBean.VideoListBean> videoList) {
        tvLivingMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到直播
                ((MainActivity) getAttachActivity()).setTab(3);
            }
        });
        rlLivingList.setLayoutManager(new LinearLayoutManager(getAttachActivity()));
        LivingAdapter livingAdapter = new LivingAdapter(R.layout.item_live_video, videoList);
        rlLivingList.setAdapter(livingAdapter);
        rlLivingList.setNestedScrollingEnabled(false);
        livingAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HomeBean.DataBean.VideoListBean videoListBean = videoList.get(position);

                if (AppUtil.getInstance().isLogin()) {//已登录
                    // Auth statuses 0, 1 and 3 stop here and only show the matching dialog. Any
                    // other status continues. For example, status 2 with iswhite 1 and ish5 0
                    // opens LiveDetailActivity with the item's newsId.
                    if (AppUtil.getInstance().getUser().getAuthstatus() == 0 || AppUtil.getInstance().getUser().getAuthstatus() == 1 || AppUtil.getInstance().getUser().getAuthstatus() == 3) {

                        showRenZhengDialog(AppUtil.getInstance().getUser().getAuthstatus());

                    } else {
                        // iswhite 2 blocks entry with a toast. Any other value is allowed through.
                        if (videoListBean.getIswhite() == 2) {
                            ToastUtil.showShort(getAttachActivity(), "你没有在邀请列表");
                            return;
                        }
                        Intent intent;
                        // ish5 1 opens the item's linkurl in WebViewActivity. Any other value
                        // opens the native live screen.
                        if (videoListBean.getIsh5() == 1) {
                            // h5跳转
                            intent = new Intent(getAttachActivity(), WebViewActivity.class);
                            intent.putExtra("URL_STR", videoListBean.getLinkurl());
                        } else {
                            // 普通跳转
                            intent = new Intent(getAttachActivity(), LiveDetailActivity.class);
                            intent.putExtra("newsId", videoListBean.getNewsid());
                        }
                        getAttachActivity().startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(getAttachActivity(), LoginActivity.class);
                    // Unlike the road-show tap, the login screen here is started from the host
                    // activity, so the result with code 0x1102 is delivered to the activity.
                    getAttachActivity().startActivityForResult(intent, 0x1102);
                }
            }
        });

    }


    /**
     * Shows the business services in a two-column grid. "More" opens ZhuquActivity, and tapping an
     * item opens the detail screen with that item attached.
     */
    private void initServiece(final List<PelvaTiaBusinessItem> listBean) {

        tvServiceMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ZhuquActivity.class);
                startActivity(intent);
            }
        });
        rlServiceList.setLayoutManager(new GridLayoutManager(getAttachActivity(), 2));
        ServiceAdapter serviceAdapter = new ServiceAdapter(R.layout.item_service, listBean);
        rlServiceList.setAdapter(serviceAdapter);
        rlServiceList.setNestedScrollingEnabled(false);
        serviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PelvaTiaBusinessItem pelvaTiaBusinessItem = listBean.get(position);
                Intent intent = new Intent(getActivity(), PelvaTiaBusinessDetailActivity.class);
                // The whole item is passed as the "data" extra, so PelvaTiaBusinessItem must stay
                // Serializable or Parcelable for this putExtra call to compile.
                intent.putExtra("data", pelvaTiaBusinessItem);
                startActivity(intent);
            }

        });
    }

    /**
     * Only calls through to the base class; the sections are refreshed by the load chain, not on
     * resume.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Only calls through to the base class.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 初始化Banner
     */
    public void initBanner(final List<NewBanner> response) {
        // Titles and image URLs are collected in the same order as response. Index i in each list
        // therefore matches response.get(i), and the click handler relies on this when it looks up
        // the tapped position.
        List<String> titles = new ArrayList<>();
        List<String> listpic = new ArrayList<>();

        if (response!=null) {
            for (NewBanner banner :
                    response) {
                titles.add(banner.getNewstitle());
                listpic.add(banner.getNewsimg());
            }
        }


        //1.设置样式
        if (response!=null) {
            // An empty list configures nothing, so the banner keeps its earlier images and
            // listener.
            if (response.size()!=0) {
                // Style 1 and indicator gravity 6 are passed to the banner library as given.
                // Auto-play advances every 5000 ms.
                banner.setBannerStyle(1);
                banner.setImageLoader(new GlideImageLoader());
                banner.setImages(listpic);
                banner.setBannerAnimation(Transformer.DepthPage);
                banner.setBannerTitles(titles);
                //5.设置是否允许自动轮播，默认为true
                banner.isAutoPlay(true);
                //6.设置轮播图片间隔时间（毫秒为单位的）
                banner.setDelayTime(5000);
                //7.设置指示器的位置
                banner.setIndicatorGravity(6);
                //8.调用banner的start()方法来启动轮播图。
                banner.start();
                // The listener is attached after start() and looks up the tapped item in response,
                // the same list the images came from.
                banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        NewBanner newsBanner = response.get(position);
                        Intent intent;
                        // 判断类型  2 路演，其他为文章
                        if (newsBanner.getBtype() == 2) {
                            intent = new Intent(mContext, RoadShowDetailActivity.class);
                            intent.putExtra("road_show_id",newsBanner.getRsInfoId());
                        } else {
                            intent = new Intent(mContext, NewsDetailActivity.class);
                            intent.putExtra("newsId", response.get(position).getNewsid());
                            intent.putExtra("businesstype", businesstype);
                        }
                        mContext.startActivity(intent);
                    }
                });
            }
        }



    }


    /**
     * Fetches the news categories and uses only the first one. businesstype is assigned before
     * initBanner and initData are called, so their click handlers see the new value.
     */
    private void getNewsCategory() {
        new NewsImpl<>(new IDataCallback<com.pelvatia.financeclient.net.module.Response<List<NewsCategory>>>() {

                        @Override
                        public void onResponse(com.pelvatia.financeclient.net.module.Response<List<NewsCategory>> r) {
                            Log.i("type==",r.getDataList().get(0).getTypeid());
                            // The stored id is the first element's typeid, the same value logged
                            // just above.
                            businesstype = r.getDataList().get(0).getTypeid();
                            initBanner();
                            initData();
                        }

                    // If the category fetch fails, the banner and home data are not requested at
                    // all. The refresh indicator is stopped here because initData, which would
                    // normally stop it, never runs.
                    @Override
                    public void onFailure(IFailure failure) {
                        refreshLayout.finishRefresh();
                        ToastUtil.showShort(getAttachActivity(), "加载失败");
                    }
        }).getNewsCategory();
    }


    /**
     * 根据认证状态显示认证提示
     *
     * @param authStatus 认证状态
     */
    public void showRenZhengDialog(int authStatus) {
        // Shows the auth dialog for the given status. 1 shows a single-button "in review" dialog
        // whose confirm does nothing. 3 and 0 show dialogs whose confirm opens
        // AuthenticationActivity. Any other value shows nothing.
        if (authStatus == 1) {
            // 名片已上传 认证中
            RepeatShengHeDialog renZhengDialog = new RepeatShengHeDialog(getAttachActivity());
            renZhengDialog.setTitle("审核中");
            renZhengDialog.setContent("您的实名认证申请已提交，我们将\n在一个工作日内处理，请留意您的\n短信或邮件通知");
            renZhengDialog.configDialog(false, new RepeatShengHeDialog.IChoiceListener() {
                @Override
                public void confirm() {

                }
            });
            // Only the status-1 dialog is limited to a single button; the other two keep the
            // dialog's default buttons.
            renZhengDialog.setOnlyShowSinlgeButton(true);
            renZhengDialog.show();

        } else if (authStatus == 3) {
            // 认证失败
            RepeatShengHeDialog rezhengFailDialog = new RepeatShengHeDialog(getAttachActivity());
            // The status-3 dialog sets no title or content here and shows whatever
            // RepeatShengHeDialog uses by default.
            rezhengFailDialog.configDialog(false, new RepeatShengHeDialog.IChoiceListener() {
                @Override
                public void confirm() {
                    Intent intent = new Intent(getAttachActivity(), AuthenticationActivity.class);
                    getAttachActivity().startActivity(intent);
                }
            });
            rezhengFailDialog.show();

        } else if (authStatus == 0) {
            RepeatShengHeDialog renZhengDialog = new RepeatShengHeDialog(getAttachActivity());
            renZhengDialog.setTitle("请上传名片");
            renZhengDialog.setContent("为了让上市公司获得更准确的信息\n以便进行沟通，请补充或更新您的\n工作信息带身份认证通过后，便可\n体验所有功能");
            renZhengDialog.configDialog(false, new RepeatShengHeDialog.IChoiceListener() {
                @Override
                public void confirm() {
                    Intent intent = new Intent(getAttachActivity(), AuthenticationActivity.class);
                    getAttachActivity().startActivity(intent);
                }
            });
            renZhengDialog.show();
        }

    }

    /**
     * Assigned in initRoad and used by addEnroll. It stays null until the home data has returned a
     * road-show list at least once.
     */
    private HomeRoadShowAdapter homeRoadShowAdapter;


    /**
     * Toggles the user's appointment for a road show and keeps the local entity, the phone
     * calendar and the list in step with it. The request code is "2" when getAppointment() is 1,
     * and "1" otherwise.
     */
    private void addEnroll(final HomeBean.DataBean.RoadShowListBean roadShowEntity) {
        JoinAppointmentReq req = new JoinAppointmentReq();
        req.roadshowId = roadShowEntity.getRsInfoId();
        if (roadShowEntity.getAppointment() == 1) {
            req.code = "2";
        } else {
            req.code = "1";
        }
        new RoadShowImpl<Response>(null, new IDataCallback<com.pelvatia.financeclient.net.module.Response>() {
            @Override
            public void onResponse(com.pelvatia.financeclient.net.module.Response response) {
                // Nothing changes locally unless the response is non-null and reports success.
                // Failures are dropped silently.
                if (response != null && response.isSuccess()) {
                    // 发送路演已预约事件
                    EventBus.getDefault().post(new UpdateRoadShowEvent());
                    // An appointment value of 2 is treated as already booked. It is cleared to 0,
                    // and the calendar entry is removed by matching the road show's title.
                    if (roadShowEntity.getAppointment() == 2) {
                        // 已预约 取消预约
                        roadShowEntity.setAppointment(0);
                        // 删除日程
                        CalendarReminderUtils.deleteCalendarEvent(AppUtil.getInstance().getAppContext(), roadShowEntity.getTitle());
                    } else { // 预约
                        // 建立 开始 和结束时间
                        String startTime = roadShowEntity.getMeetingDate() + " " + roadShowEntity.getMeetingStartTime();
                        // Start and end are built as the meeting date, a space, and then the time.
                        // DateUtil.getLongTimeZone turns each string into the long timestamp that
                        // the calendar entry needs.
                        String endTime = roadShowEntity.getMeetingDate() + " " + roadShowEntity.getMeetingEndTime();
                        // 成功处理 需要更新缓存数据

                        roadShowEntity.setAppointment(2);
                        // 预约了添加
                        CalendarReminderUtils.addCalendarEvent(AppUtil.getInstance().getAppContext(),
                                roadShowEntity.getTitle(), roadShowEntity.getMeetingAddress(),
                                DateUtil.getLongTimeZone(startTime), DateUtil.getLongTimeZone(endTime));
                        // The hint dialog is skipped if the host activity is already destroyed.
                        // When it is shown, it is created on the UI thread whatever thread this
                        // callback runs on.
                        if (!getAttachActivity().isDestroyed()) {
                            getAttachActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    CarlendarHintDialog dialog = new CarlendarHintDialog(getAttachActivity());
                                    // false and a null listener are passed to configDialog, so the
                                    // dialog only informs the user.
                                    dialog.configDialog(false, null);
                                    dialog.show();
                                }
                            });

                        }


                    }

                    // 刷新列表
                    homeRoadShowAdapter.notifyDataSetChanged();
                }
            }

            // Failures are ignored: no toast is shown and the entity is left as it was.
            @Override
            public void onFailure(IFailure failure) {

            }
        }).joinAppointment(req);
    }

}
