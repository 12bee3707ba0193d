/*
 * Shows a paged grid of company portals that the user narrows by one company type, by industries
 * and by a search term, and lets the user follow or unfollow each company. Startup first shows the
 * type and industry lists cached in static AppUtil fields, then fetches fresh copies and fetches
 * page 1. Each filter or search change sets pageIndex to 1 and calls refreshPortal, which builds
 * the request and hands it to findCompanyPortal. That callback fills the list shared with the grid
 * adapter. Gallery picks, popup picks and the type choice live in activity fields that the
 * adapters read while binding. A Handler rotates cached hot-search terms through the search box
 * every 3000 ms.
 */
package com.pelvatia.financeclient.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.net.dal.IDataCallback;
import com.pelvatia.financeclient.net.dal.impl.RoadShowImpl;
import com.pelvatia.financeclient.net.module.CompanyPortal;
import com.pelvatia.financeclient.net.module.CompanyType;
import com.pelvatia.financeclient.net.module.Response;
import com.pelvatia.financeclient.net.module.ResponsePageResp;
import com.pelvatia.financeclient.net.module.SearchHotResp;
import com.pelvatia.financeclient.net.module.SyIndustry;
import com.pelvatia.financeclient.net.module.SyIndustryResult;
import com.pelvatia.financeclient.net.module.req.AttentionCompanyReq;
import com.pelvatia.financeclient.net.request.failure.IFailure;
import com.pelvatia.financeclient.utils.AppUtil;
import com.pelvatia.financeclient.utils.DensityUtil;
import com.pelvatia.financeclient.utils.HlpUtils;
import com.pelvatia.financeclient.utils.ServerAddressUtil;
import com.pelvatia.financeclient.utils.SharedPreferencesUtil;
import com.pelvatia.financeclient.utils.StringUtils;
import com.pelvatia.financeclient.utils.ToastUtil;
import com.pelvatia.financeclient.widget.GroupListener;
import com.pelvatia.financeclient.widget.OnGroupClickListener;
import com.pelvatia.financeclient.widget.SectionRecyclerView;
import com.pelvatia.financeclient.widget.StickyDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Handles taps on the back arrow, the two "all" chips, the filter button and the search button
 * through the one onClick switch below.
 */
public class ActivityCompanyPortal extends AppCompatActivity implements View.OnClickListener {

    Context mContext;
    private SmartRefreshLayout refreshLayout;
    /**
     * Page being requested: set to 1 before any new query, raised by load-more and stepped back
     * when a request fails.
     */
    int pageIndex;
    /**
     * Last page whose rows were actually appended; a failed page-1 request restores pageIndex to
     * this value because the grid still shows those rows.
     */
    int loadedPageIndex = 1;
    private ImageView iv_back;
    RelativeLayout ll_root;
    RelativeLayout fl_type;
    RelativeLayout fl_industry;
    TextView et_search;
    TextView tv_search;
    GridView gv_company;
    MyAdapter myAdapter;
    /**
     * The same list instance is handed to MyAdapter, so findCompanyPortal's edits through
     * myAdapter.arrayList change this list too.
     */
    List<CompanyPortal> arrayList;
    RecyclerView rv_industry;
    RecyclerView rv_type;
    TextSwitcher ts_search;
    DefaultIndustryGalleryAdapter industryAdapter;
    CompanyTypeGalleryAdapter typeAdapter;
    List<SyIndustry> defaultIndustryList;
    List<CompanyType> typeList;
    /**
     * Industries highlighted in the horizontal gallery. Entries come from defaultIndustryList,
     * either by a gallery tap or by matching popup picks on confirm.
     */
    List<SyIndustry> selectedIndustryList;
    /**
     * Industries picked in the filter popup. Entries are objects from allIndustryList, and their
     * ids go first into every portal request.
     */
    List<SyIndustry> filtringIndustryList;
    /**
     * Holds at most one type: every writer clears it before adding one. Empty means all types.
     */
    List<CompanyType> selectedTypeList;

    Drawable selectedDrawable;
    Drawable hasAttendDrawable;
    Drawable attendDrawable;
    int normalColor;
    int colorWhite;
    int selectedColor;
    Drawable selectedFilterDrawable;
    Drawable noFilterDrawable;
    /**
     * Type id from the launching intent's "typeId" extra. When set, the matching type is
     * preselected and the "all types" chip is not highlighted at startup.
     */
    String inputTypeId;
    /**
     * Search text of the last refreshPortal call, reused by load-more so later pages follow the
     * same query. Pull-to-refresh and filter taps pass null, which clears it.
     */
    String currentSearchValue;

    private final String KEY_SEARCH_HOT_COMPANY = "KEY_SEARCH_HOT_COMPANY";
    /**
     * Count of rotations so far. The term shown next is times % size, so the counter can grow
     * without bound and still index within the list.
     */
    int times = 0;
    Handler handler = new Handler();

    /**
     * Shows one hot term, then schedules itself again through setupSwitcherTimer. With 3 terms and
     * times = 4 it shows index 1. With an empty list it does nothing and does not reschedule, so
     * rotation stops until something posts it again.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (searchHotList.size() > 0) {
                ts_search.setText(searchHotList.get(times % searchHotList.size()));
                times++;
                setupSwitcherTimer();
            }
        }
    };

    /**
     * 行业过滤 相关
     */
    PopupWindow filterPopup;
    /**
     * Top-level industries exactly as the server returns them, each with its child list.
     */
    List<SyIndustry> allIndustryListTree;
    /**
     * Flattened copy built in dealIndustry: each parent followed by its children, all tagged with
     * the parent's name so the popup's sticky headers can group them.
     */
    List<SyIndustry> allIndustryList;
    /**
     * Created together with the popup on the first showFilterPopup call.
     */
    RecyclerView.Adapter filterAdapter;
    TextView tv_filter;
    TextView tv_all_industry;
    TextView tv_all_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Layout must be set before initView looks up views, and init runs after initView because
        // it notifies the adapters and styles the chips created there.
        setContentView(R.layout.activity_company_portal);
        initView();
        init();
    }

    @Override
    protected void onDestroy() {
        // Drops the pending rotation so the Handler stops touching views after destroy, and
        // cancels the hot-search request by the tag getSearchHot gives it.
        handler.removeCallbacks(runnable);
        OkHttpUtils.getInstance().cancelTag(ServerAddressUtil.S_SEARCH_HOT_URL);
        super.onDestroy();
    }

    protected void initView() {
        ts_search = findViewById(R.id.ts_search);
        // Builds each TextView the switcher alternates between. The left padding is the search
        // icon's minimum width plus 5dp; the icon only supplies a width here and is not attached
        // to the view.
        ts_search.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView textView = new TextView(mContext);
                DensityUtil.sp2px(mContext, 13);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                Drawable drawable = getResources().getDrawable(R.mipmap.search_icon, null);
                int padding = DensityUtil.dp2px(mContext, 5);
                textView.setPadding(drawable.getMinimumWidth() + padding, padding, padding, padding);
                textView.setTextColor(Color.parseColor("#A0A0A0"));


                return textView;
            }
        });
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh restarts at page 1 and drops any search term.
                pageIndex = 1;
                refreshPortal(null);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more asks for the next page with the same search term, so its rows append
                // to the current results.
                pageIndex++;
                refreshPortal(currentSearchValue);
            }
        });

        tv_all_industry = findViewById(R.id.tv_all_industry);
        tv_all_type = findViewById(R.id.tv_all_type);
        tv_all_industry.setOnClickListener(this);
        tv_all_type.setOnClickListener(this);

        tv_filter = findViewById(R.id.tv_filter);
        tv_filter.setOnClickListener(this);

        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        ll_root = findViewById(R.id.ll_root);
        fl_type = findViewById(R.id.fl_type);
        fl_industry = findViewById(R.id.fl_industry);

        et_search = findViewById(R.id.et_search);
        // The search field is not edited here; tapping it opens the search page, whose result
        // comes back through onActivityResult.
        et_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSearchPage();
            }
        });
        tv_search = findViewById(R.id.tv_search);
        tv_search.setOnClickListener(this);
        gv_company = findViewById(R.id.gv_company);
        arrayList = new ArrayList<CompanyPortal>();
        myAdapter = new MyAdapter(arrayList, getApplicationContext());
        gv_company.setAdapter(myAdapter);

        rv_type = findViewById(R.id.rv_type);
        rv_industry = findViewById(R.id.rv_industry);

        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_type.setLayoutManager(layoutManager1);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_industry.setLayoutManager(layoutManager2);

        // The adapters keep references to these list objects, so later code refills them with
        // clear/addAll rather than assigning new lists.
        defaultIndustryList = new ArrayList<>();
        typeList = new ArrayList<>();
        allIndustryList = new ArrayList<>();
        allIndustryListTree = new ArrayList<>();
        industryAdapter = new DefaultIndustryGalleryAdapter(this, defaultIndustryList);
        rv_industry.setAdapter(industryAdapter);
        typeAdapter = new CompanyTypeGalleryAdapter(this, typeList);
        rv_type.setAdapter(typeAdapter);
    }

    /**
     * Passes the hot terms as JSON plus the term now on screen. The runnable raises times after
     * showing a term, so the visible one sits at (times - 1) % size. For example, size 3 and times
     * 5 give index 1. When times is 0, index 0 is sent, or null if there are no terms.
     */
    private void openSearchPage() {
        Intent intent = new Intent(this, SearchHotActivity.class);
        intent.putExtra("hot_list", JSON.toJSONString(searchHotList));
        // 当前轮播显示的是上一次取到的那一条
        int current = times;
        if (current != 0 && searchHotList.size() > 0) {
            current--;
            current %= searchHotList.size();
        }
        intent.putExtra("current_value", searchHotList.size() > 0 ? searchHotList.get(current) : null);
        startActivityForResult(intent, Request_code_search);
    }

    /**
     * Drawables and colors load first because the adapters and chip styling read them. Cached
     * static data fills the galleries at once, and the network calls then replace it when they
     * answer.
     */
    private void init() {
        if (getIntent() != null) {
            inputTypeId = getIntent().getStringExtra("typeId");
        }
        selectedDrawable = getResources().getDrawable(R.drawable.bg_portal_sel, null);
        hasAttendDrawable = getResources().getDrawable(R.drawable.bg_has_attend, null);
        attendDrawable = getResources().getDrawable(R.drawable.ic_plus, null);
        selectedColor = getResources().getColor(R.color.trading_orange_color, null);

        selectedFilterDrawable = getResources().getDrawable(R.drawable.ic_filter_sel, null);
        noFilterDrawable = getResources().getDrawable(R.drawable.ic_filter_nor, null);
        // setCompoundDrawables draws a drawable within its bounds, so these bounds are set to the
        // drawables' minimum size before they are used on TextViews.
        selectedFilterDrawable.setBounds(0, 0, selectedFilterDrawable.getMinimumWidth(), selectedFilterDrawable.getMinimumHeight());
        noFilterDrawable.setBounds(0, 0, noFilterDrawable.getMinimumWidth(), noFilterDrawable.getMinimumHeight());
        attendDrawable.setBounds(0, 0, attendDrawable.getMinimumWidth(), attendDrawable.getMinimumHeight());
        normalColor = Color.parseColor("#666666");
        colorWhite = Color.parseColor("#FFFFFF");
        selectedIndustryList = new ArrayList<>();
        selectedTypeList = new ArrayList<>();
        filtringIndustryList = new ArrayList<>();
        // AppUtil.typeList is filled by findCompanyType, so it is empty on a first visit and holds
        // the last fetched types afterwards.
        if (AppUtil.typeList != null && AppUtil.typeList.size() > 0) {
            typeList.addAll(AppUtil.typeList);
            initSelectedType();
            typeAdapter.notifyDataSetChanged();
        }
        if (AppUtil.syIndustryResult != null) {
            dealIndustry(AppUtil.syIndustryResult);
        }
        loadLastSearchHot();
        findCompanyType();
        getIndustryAll();
        // setTypeAll(true) clears selectedTypeList, so it is skipped when a type id came in the
        // intent to keep that preselection.
        if (inputTypeId == null) {
            setTypeAll(true);
        }
        setIndustryALl(true);
        pageIndex = 1;
        refreshPortal(null);

        getSearchHot();
    }

    /**
     * Restores the terms saved by getSearchHot so the hint can rotate before the network answers.
     * A missing value keeps the empty list; a parse error is printed and leaves the list
     * unchanged.
     */
    private void loadLastSearchHot() {
        try {
            String lastHotJson = SharedPreferencesUtil.getInstance().getString(KEY_SEARCH_HOT_COMPANY, null);
            if (!HlpUtils.isEmpty(lastHotJson)) {
                searchHotList = JSON.parseArray(lastHotJson, String.class);
            }
            handler.post(runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化选中的企业类型，如果有给的id
     */
    private void initSelectedType() {
        if (inputTypeId != null) {
            for (CompanyType companyType : typeList) {
                if (companyType.getId().equals(inputTypeId)) {
                    selectedTypeList.clear();
                    selectedTypeList.add(companyType);
                    break;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Each filter reset here and the search button restart at page 1 with no search term.
            case R.id.tv_all_industry:
                setIndustryALl(true);
                pageIndex = 1;
                refreshPortal(null);
                break;
            case R.id.tv_all_type:
                setTypeAll(true);
                pageIndex = 1;
                refreshPortal(null);
                break;
            case R.id.tv_filter:
                showFilterPopup(this, ll_root);
                break;
            case R.id.tv_search:
                pageIndex = 1;
                refreshPortal(null);
                break;
        }
    }

    /**
     * true clears the type choice and highlights the "all" chip. false only removes the highlight;
     * the caller then sets the new choice itself.
     */
    private void setTypeAll(boolean isAll) {
        if (isAll) {
            selectedTypeList.clear();
            typeAdapter.notifyDataSetChanged();
            tv_all_type.setBackground(selectedDrawable);
            tv_all_type.setTextColor(selectedColor);
        } else {
            tv_all_type.setBackground(null);
            tv_all_type.setTextColor(normalColor);
        }
    }

    /**
     * 设置行业全部 selected 样式
     */
    private void setIndustryALl(boolean isAll) {
        if (isAll) {
            selectedIndustryList.clear();
            filtringIndustryList.clear();
            industryAdapter.notifyDataSetChanged();
            tv_all_industry.setBackground(selectedDrawable);
            tv_all_industry.setTextColor(selectedColor);
            setFilterStyle(false);
        } else {
            tv_all_industry.setBackground(null);
            tv_all_industry.setTextColor(normalColor);
        }
    }

    /**
     * 设置过滤的 selected 样式
     */
    private void setFilterStyle(boolean _IsFilter) {
        if (_IsFilter) {
            tv_filter.setCompoundDrawables(selectedFilterDrawable, null, null, null);
            tv_filter.setTextColor(selectedColor);
            setIndustryALl(false);
        } else {
            tv_filter.setCompoundDrawables(noFilterDrawable, null, null, null);
            tv_filter.setTextColor(normalColor);
        }
    }

    /**
     * 拼接 h5 url 地址，启动 新的 webView  展示 h5
     *
     * @param context
     * @param companyId
     */
    public static void openH5(Context context, String companyId, String title) {
        String token = AppUtil.getInstance().getToken();
        Intent intent = new Intent(context, WebViewActivity.class);
        String url = "https://portal.example:8888/portal/#/index?id=" + companyId + (HlpUtils.isEmpty(token) ? "" : "&token=" + token);
        intent.putExtra("URL_STR", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * 取消、添加 关注
     *
     * @param _Portal
     * @param companyId
     * @param state     [1 添加关注]/2[取消关注]
     */
    private void setAttention(final CompanyPortal _Portal, String companyId, final int state) {
        if (HlpUtils.isEmpty(AppUtil.getInstance().getToken())) {
            ToastUtil.showShort(getApplicationContext(), "请先登录");
            return;
        }
        AttentionCompanyReq req = new AttentionCompanyReq();
        req.companyId = companyId;
        if (state == 1) {
            req.code = "1";
        } else {
            req.code = "2";
        }

        RoadShowImpl<Response> responseRoadShow = new RoadShowImpl<Response>(getSupportFragmentManager(), new IDataCallback<Response>() {
            @Override
            public void onResponse(Response response) {
                if (response != null && response.isSuccess()) {
                    if (state == 1) {
                        _Portal.memberid = "memberid";
                    } else {
                        _Portal.memberid = null;
                    }
                    myAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(IFailure failure) {

            }
        });
        responseRoadShow.attentionCompany(req);
    }


    /**
     * Saves the types as JSON in preferences and as the static AppUtil.typeList, which then points
     * at this activity's typeList object. The list is refilled in place because the adapter holds
     * it, and initSelectedType runs again so an intent-given type is matched against the new
     * objects. An empty result keeps the types already shown.
     */
    public void findCompanyType() {
        RoadShowImpl<Response<List<CompanyType>>> responseRoadShow = new RoadShowImpl<Response<List<CompanyType>>>(getSupportFragmentManager(), new IDataCallback<Response<List<CompanyType>>>() {
            @Override
            public void onResponse(Response<List<CompanyType>> response) {
                if (response != null && response.getData() != null) {
                    SharedPreferencesUtil.getInstance().putString("KEY_COMPANY_TYPE", JSON.toJSONString(response.getData()));
                    List<CompanyType> dataList = response.getData();
                    if (dataList != null && dataList.size() > 0) {
                        typeList.clear();
                        typeList.addAll(dataList);
                        AppUtil.typeList = typeList;
                        initSelectedType();
                        typeAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(IFailure failure) {

            }
        });
        responseRoadShow.getCompanyType();
    }

    /**
     * Request code that openSearchPage uses and onActivityResult checks.
     */
    int Request_code_search = 1000; // 请求 搜索页

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result reruns the query, from page 1 with the returned "search_value"; a
        // missing Intent means no search term.
        if (requestCode == Request_code_search && resultCode == RESULT_OK) {
            pageIndex = 1;
            refreshPortal(data == null ? null : data.getStringExtra("search_value"));
        }
    }

    /**
     * Replaced by reference in loadLastSearchHot and getSearchHot, so code must read the field
     * each time rather than keep the list.
     */
    List<String> searchHotList = new ArrayList<>();

    /**
     * The request carries its URL as the OkHttp tag so onDestroy can cancel it. On status 200 the
     * terms replace the list and are saved as JSON for the next launch. The rotation then
     * restarts: the pending runnable is removed before posting so only one rotation chain runs.
     * Other statuses show the server message; a parse failure logs the raw body; network errors
     * are ignored.
     */
    private void getSearchHot() {
        OkHttpUtils
                .post()
                .url(ServerAddressUtil.S_SEARCH_HOT_URL)
                .tag(ServerAddressUtil.S_SEARCH_HOT_URL)
                .addParams("search_type", "company")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Type type = new TypeToken<SearchHotResp>() {
                        }.getType();
                        try {
                            SearchHotResp resp = new Gson().fromJson(response, type);
                            if (resp.getStatus() == 200) {
                                searchHotList = resp.getDataList();
                                SharedPreferencesUtil.getInstance().putString(KEY_SEARCH_HOT_COMPANY, JSON.toJSONString(searchHotList));
                                handler.removeCallbacks(runnable);
                                handler.post(runnable);
                            } else {
                                ToastUtil.showShort(ActivityCompanyPortal.this.getApplicationContext(), resp.getMsg());
                            }
                        } catch (Exception e) {
                            Log.e("response:", response);
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void setupSwitcherTimer() {
        // The static hint shows only when there are no terms, so it does not sit under the
        // rotating text.
        if (searchHotList.size() == 0) {
            et_search.setHint(R.string.search);
        } else {
            et_search.setHint("");
        }
        handler.postDelayed(runnable, 3000);
    }


    /**
     * Stores the result in AppUtil and preferences so later visits start with it, then rebuilds
     * the local lists through dealIndustry.
     */
    public void getIndustryAll() {
        RoadShowImpl<Response<SyIndustryResult>> responseRoadShow = new RoadShowImpl<Response<SyIndustryResult>>(getSupportFragmentManager(), new IDataCallback<Response<SyIndustryResult>>() {
            @Override
            public void onResponse(Response<SyIndustryResult> response) {
                if (response != null && response.getData() != null) {
                    SyIndustryResult _SyIndustryResult = response.getData();
                    AppUtil.syIndustryResult = _SyIndustryResult;
                    SharedPreferencesUtil.getInstance().putObject("KEY_INDUSTRY_TYPE", _SyIndustryResult);
                    dealIndustry(_SyIndustryResult);
                }
            }

            @Override
            public void onFailure(IFailure failure) {

            }
        });
        responseRoadShow.getIndustryAll();
    }

    /**
     * The default gallery list is replaced only by a non-empty list. For the full tree, a parent
     * "A" with children B and C becomes [A, B, C] in allIndustryList, all with parentName "A". A's
     * parentName is its own name so it groups with its children. Each parent's getChildren() is
     * iterated directly.
     */
    private void dealIndustry(SyIndustryResult _SyIndustryResult) {
        List<SyIndustry> defaultList = _SyIndustryResult.getDefs();
        if (defaultList != null && defaultList.size() > 0) {
            defaultIndustryList.clear();
            defaultIndustryList.addAll(defaultList);
            industryAdapter.notifyDataSetChanged();
        }


        if (_SyIndustryResult.getAll() != null) {
            allIndustryListTree.clear();
            allIndustryListTree.addAll(_SyIndustryResult.getAll());
            allIndustryList.clear();
            for (SyIndustry syIndustry : allIndustryListTree) {
                List<SyIndustry> children = syIndustry.getChildren();
                for (SyIndustry _industry : children) {
                    _industry.setParentName(syIndustry.getIndustryName());
                }
                syIndustry.setParentName(syIndustry.getIndustryName());
                allIndustryList.add(syIndustry);
                allIndustryList.addAll(children);
            }
        }
    }


    /**
     * Requests pages of 15. The callbacks read the activity's pageIndex field, not this parameter
     * of the same name, hence the qualified ActivityCompanyPortal.this.pageIndex.
     */
    public void findCompanyPortal(String typeId, List<String> industryIdList, String searchValue, int pageIndex) {
        RoadShowImpl<ResponsePageResp<CompanyPortal>> comIndentityInfoResponseRoadShow = new RoadShowImpl<ResponsePageResp<CompanyPortal>>(getSupportFragmentManager(), new IDataCallback<ResponsePageResp<CompanyPortal>>() {
            @Override
            public void onResponse(ResponsePageResp<CompanyPortal> response) {
                // Both finish calls run on every response so either spinner stops, whichever one
                // started the request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // A first page replaces the old rows and re-enables load-more, which an earlier
                // last page may have turned off.
                if (ActivityCompanyPortal.this.pageIndex == 1) {
                    myAdapter.arrayList.clear();
                    refreshLayout.setEnableLoadMore(true);
                }
                if (response != null && response.getData() != null) {
                    List<CompanyPortal> companyPortalList = response.getData().getList();
                    if (companyPortalList != null && companyPortalList.size() > 0) {
                        myAdapter.arrayList.addAll(companyPortalList);
                        loadedPageIndex = ActivityCompanyPortal.this.pageIndex;
                    } else if (ActivityCompanyPortal.this.pageIndex == 1) {
                        ToastUtil.showShort(ActivityCompanyPortal.this, "没有符合条件的数据");
                    }
                    myAdapter.notifyDataSetChanged();
                    // Load-more turns off once the current page reaches totalPage; with totalPage
                    // 3, loading page 3 disables it.
                    if (ActivityCompanyPortal.this.pageIndex >= response.getData().getTotalPage()) {
                        refreshLayout.setEnableLoadMore(false);
                    }
                }
            }

            @Override
            public void onFailure(IFailure failure) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // A failed refresh goes back to the last page loaded, since the list still holds it.
                if (ActivityCompanyPortal.this.pageIndex == 1) {
                    ActivityCompanyPortal.this.pageIndex = loadedPageIndex;
                } else {
                    // A failed load-more steps back so the next attempt asks for the same page;
                    // for example page 4 fails and pageIndex returns to 3.
                    ActivityCompanyPortal.this.pageIndex--;
                }
                if (ActivityCompanyPortal.this.pageIndex < 1) {
                    ActivityCompanyPortal.this.pageIndex = 1;
                }
            }
        });
        comIndentityInfoResponseRoadShow.findCompanyPortal(typeId, industryIdList, searchValue, pageIndex, 15);
    }

    /**
     * Grid adapter over the shared company list. Each getView call inflates a new cell, fills
     * name, stock code and logo, and sets the follow button from the company's memberid.
     */
    public class MyAdapter extends BaseAdapter {
        List<CompanyPortal> arrayList;
        Context context;
        int selectItem = -1;

        public void setSelection(int position) {
            selectItem = position;
        }

        public MyAdapter(List<CompanyPortal> arra, Context contxt) {
            arrayList = arra;
            context = contxt;
        }

        @Override
        public int getCount() {
            if (arrayList == null) return 0;
            return arrayList.size();
        }

        @Override
        public CompanyPortal getItem(int i) {
            return arrayList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            final CompanyPortal portal = arrayList.get(i);
            View mView = LayoutInflater.from(context).inflate(R.layout.activity_company_portal_grid_adapter, viewGroup, false);
            ImageView iv_logo = mView.findViewById(R.id.iv_logo);
            TextView tv_name = mView.findViewById(R.id.tv_name);
            TextView tv_code = mView.findViewById(R.id.tv_code);
            final TextView tv_favorite = mView.findViewById(R.id.tv_favorite);
            RelativeLayout mylayout = mView.findViewById(R.id.mylayout);
            tv_name.setText(portal.companyName);
            tv_code.setText(portal.stockCode);

            // Tapping a cell opens that company's portal page with its id and name.
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openH5(ActivityCompanyPortal.this, portal.rsCompanyId, portal.companyName);
                }
            });

            // A blank memberid means not followed: the orange "关注" button follows with state 1.
            // Otherwise the white "已关注" button unfollows with state 2.
            if (StringUtils.isBlank(portal.memberid)) {
                tv_favorite.setBackgroundResource(R.drawable.bg_favorite);
                tv_favorite.setCompoundDrawables(attendDrawable, null, null, null);
                tv_favorite.setText("关注");
                tv_favorite.setTextColor(selectedColor);
                tv_favorite.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setAttention(portal, portal.rsCompanyId, 1);
                    }
                });
            } else {
                tv_favorite.setText("已关注");
                tv_favorite.setBackground(hasAttendDrawable);
                tv_favorite.setTextColor(colorWhite);
                tv_favorite.setCompoundDrawables(null, null, null, null);
                tv_favorite.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setAttention(portal, portal.rsCompanyId, 2);
                    }
                });
            }
            // Loads the logo URL into the cell through the app-wide context from AppUtil.
            Glide.with(AppUtil.getInstance().getAppContext()).load(portal.companyLogo).into(iv_logo);

            return mView;
        }
    }

    /**
     * Horizontal chips for the default industries; a chip is highlighted when its industry id
     * matches any entry in selectedIndustryList.
     */
    public class DefaultIndustryGalleryAdapter extends RecyclerView.Adapter<DefaultIndustryGalleryAdapter.ViewHolder> {
        private LayoutInflater mInflater;
        private List<SyIndustry> industries;

        public DefaultIndustryGalleryAdapter(Context context, List<SyIndustry> datas) {
            mInflater = LayoutInflater.from(context);
            industries = datas;
        }

        @Override
        public int getItemCount() {
            return industries.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

            View view = mInflater.inflate(R.layout.activity_company_portal_type_adapter, viewGroup, false);
            ViewHolder holder = new ViewHolder(view);
            holder.tv_name = view.findViewById(R.id.tv_name);
            return holder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder viewHolder, int i) {
            SyIndustry industry = industries.get(viewHolder.getAdapterPosition());
            boolean selectedIndustry = false;
            // Matched by id and stopped at the first hit, so selectedIndustryList entries need not
            // be the same objects as this list's entries.
            for (SyIndustry _SyIndustry : selectedIndustryList) {
                selectedIndustry = industry.getIndustryId().equals(_SyIndustry.getIndustryId());
                if (selectedIndustry) {
                    break;
                }
            }
            if (selectedIndustry) {
                viewHolder.tv_name.setBackground(selectedDrawable);
                viewHolder.tv_name.setTextColor(selectedColor);
            } else {
                viewHolder.tv_name.setBackground(null);
                viewHolder.tv_name.setTextColor(normalColor);
            }

            viewHolder.tv_name.setText(industries.get(viewHolder.getAdapterPosition()).getIndustryName());
            viewHolder.tv_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A chip tap makes that industry the only gallery pick. It then copies the
                    // matching object from allIndustryList, matched by id, into the popup picks,
                    // so the popup shows the same choice. The filter button returns to inactive,
                    // and page 1 is fetched.
                    setIndustryALl(false);
                    selectedIndustryList.clear();
                    selectedIndustryList.add(industries.get(viewHolder.getAdapterPosition()));
                    filtringIndustryList.clear();
                    for (SyIndustry syIndustry : selectedIndustryList) {
                        for (SyIndustry industry_ : allIndustryList) {
                            if (industry_.getIndustryId().equals(syIndustry.getIndustryId())) {
                                filtringIndustryList.add(industry_);
                                break;
                            }
                        }
                    }
                    industryAdapter.notifyDataSetChanged();

                    setFilterStyle(false);
                    pageIndex = 1;
                    refreshPortal(null);
                }
            });
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_name;

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * Horizontal chips for company types. The highlight uses List.contains, so it relies on
     * CompanyType.equals; both writers of selectedTypeList add objects taken from typeList.
     */
    public class CompanyTypeGalleryAdapter extends RecyclerView.Adapter<CompanyTypeGalleryAdapter.ViewHolder> {
        private LayoutInflater mInflater;
        private List<CompanyType> types;

        public CompanyTypeGalleryAdapter(Context context, List<CompanyType> datas) {
            mInflater = LayoutInflater.from(context);
            types = datas;
        }

        @Override
        public int getItemCount() {
            return types.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = mInflater.inflate(R.layout.activity_company_portal_type_adapter, viewGroup, false);
            ViewHolder holder = new ViewHolder(view);
            holder.tv_name = view.findViewById(R.id.tv_name);
            return holder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder viewHolder, int i) {
            CompanyType companyType = types.get(viewHolder.getAdapterPosition());
            if (selectedTypeList.contains(companyType)) {
                viewHolder.tv_name.setBackground(selectedDrawable);
                viewHolder.tv_name.setTextColor(selectedColor);
            } else {
                viewHolder.tv_name.setBackground(null);
                viewHolder.tv_name.setTextColor(normalColor);
            }
            viewHolder.tv_name.setText(types.get(i).getName());
            viewHolder.tv_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A type tap unhighlights "all types", makes this type the single choice and
                    // fetches page 1.
                    setTypeAll(false);
                    selectedTypeList.clear();
                    selectedTypeList.add(typeList.get(viewHolder.getAdapterPosition()));
                    typeAdapter.notifyDataSetChanged();
                    pageIndex = 1;
                    refreshPortal(null);
                }
            });
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_name;

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }
    }


    /**
     * 显示行业过滤窗口
     *
     * @param context
     * @param anchorView
     */
    public void showFilterPopup(Context context, View anchorView) {
        if (filterPopup == null) {
            View contentView = LayoutInflater.from(context).inflate(R.layout.popup_portal_industry_filter, null, false);
            boolean focusable = true;
            filterPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, focusable);
            filterPopup.setTouchable(true);
            filterPopup.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // 不拦截 touch 事件
                    return false;
                }
            });
            // 关闭
            ImageView iv_close = contentView.findViewById(R.id.iv_close);
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    filterPopup.dismiss();
                }
            });
            // 重置
            TextView tv_reset = contentView.findViewById(R.id.tv_reset);
            tv_reset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reset returns the popup picks to the current gallery selection rather than
                    // to an empty set.
                    filtringIndustryList.clear();
                    filtringIndustryList.addAll(selectedIndustryList);
                    filterAdapter.notifyDataSetChanged();
                }
            });
            // 确定
            TextView tv_confirm = contentView.findViewById(R.id.tv_confirm);
            tv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {// 刷新
                    // Confirm keeps only picks that are also default gallery chips, matched by id,
                    // as selectedIndustryList so the gallery highlights them. Every popup pick
                    // stays in filtringIndustryList and goes into the request. For picks X (a
                    // default chip) and Y (not one), the gallery highlights X and the request
                    // carries [X, Y].
                    selectedIndustryList.clear();
                    for (SyIndustry industry : filtringIndustryList) {
                        for (SyIndustry _SyIndustry : defaultIndustryList) {
                            if (_SyIndustry.getIndustryId().equals(industry.getIndustryId())) {
                                selectedIndustryList.add(_SyIndustry);
                                break;
                            }
                        }
                    }
                    industryAdapter.notifyDataSetChanged();
                    pageIndex = 1;
                    refreshPortal(null);
                    setFilterStyle(true);
                    filterPopup.dismiss();
                }
            });
            // 行业视图
            SectionRecyclerView sv_industry = contentView.findViewById(R.id.srv_industry);

            // 分组线
            StickyDecoration decoration = StickyDecoration.Builder.init(new GroupListener() {
                // Consecutive positions returning the same parent name form one sticky group,
                // which is why dealIndustry tags parents and children alike. Positions out of
                // range return null.
                @Override
                public String getGroupName(int position) {
                    //获取组名，用于判断是否是同一组
                    if (allIndustryList.size() > position && position > -1) {
                        return allIndustryList.get(position).getParentName();
                    }

                    return null;
                }
            })
                    //group背景色
                    .setGroupBackground(Color.parseColor("#EEEEEE"))
                    //group高度
                    .setGroupHeight(DensityUtil.dp2px(this, 35))
                    //divide颜色
                    .setDivideColor(Color.parseColor("#EEEEEE"))
                    //divide高度
                    .setDivideHeight(DensityUtil.dp2px(this, 2))
                    //字体颜色
                    .setGroupTextColor(Color.BLACK)
                    //字体大小
                    .setGroupTextSize(DensityUtil.sp2px(this, 15))
                    .setTextSideMargin(DensityUtil.dp2px(this, 10))
                    //点击事件
                    .setOnClickListener(new OnGroupClickListener() {
                        @Override
                        public void onClick(int position, int id) {
                            String groupName = "onGroupClick --> " + allIndustryList.get(position).getParentName();

                        }
                    })
                    .build();
            // The industry grid has three columns; the decoration is given the layout manager
            // before it is set on the view.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
            decoration.resetSpan(sv_industry, gridLayoutManager);
            sv_industry.setLayoutManager(gridLayoutManager);
            sv_industry.addItemDecoration(decoration);

            filterAdapter = new RecyclerView.Adapter() {
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_company_portal_type_adapter, parent, false);
                    Holder holder = new Holder(view);
                    return holder;
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                    Holder viewHolder = (Holder) holder;
                    // Items are the allIndustryList objects themselves, so the contains, add and
                    // remove calls below find the same instances that were toggled earlier.
                    final SyIndustry industry = allIndustryList.get(position);
                    viewHolder.mTextView.setText(industry.getIndustryName());

                    if (filtringIndustryList.contains(industry)) {
                        viewHolder.mTextView.setBackground(selectedDrawable);
                        viewHolder.mTextView.setTextColor(selectedColor);
                    } else {
                        viewHolder.mTextView.setBackground(null);
                        viewHolder.mTextView.setTextColor(normalColor);
                    }

                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A tap toggles the industry in or out of the popup picks. Nothing is
                            // fetched until confirm.
                            if (filtringIndustryList.contains(industry)) {
                                filtringIndustryList.remove(industry);
                            } else {
                                filtringIndustryList.add(industry);
                            }
                            filterAdapter.notifyDataSetChanged();
                        }
                    });
                }

                @Override
                public int getItemCount() {
                    return allIndustryList.size();
                }
            };

            sv_industry.setAdapter(filterAdapter);

            // 设置好参数之后再show
            filterPopup.setOutsideTouchable(true);
            filterPopup.setBackgroundDrawable(new BitmapDrawable());
        }
        // Shown over the whole window from the anchor's start edge, then rebound so picks changed
        // by the gallery since the last show appear.
        filterPopup.showAtLocation(anchorView, Gravity.START, 0, 0);
        filterAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the industry id list with popup picks first, then adds gallery picks not already
     * present. For example, popup [A, B] and gallery [B, C] give [A, B, C]. The id sent for the
     * type is the one selected type's, or null for all types.
     */
    private void refreshPortal(String searchValue) {
        currentSearchValue = searchValue;
        List<String> list = new ArrayList<>();
        for (SyIndustry syIndustry : filtringIndustryList) {
            list.add(syIndustry.getIndustryId());
        }
        for (SyIndustry syIndustry : selectedIndustryList) {
            if (!list.contains(syIndustry.getIndustryId())) {
                list.add(syIndustry.getIndustryId());
            }
        }
        String companyId = null;
        if (selectedTypeList != null && selectedTypeList.size() > 0) {
            companyId = selectedTypeList.get(0).getId();
        }
        findCompanyPortal(companyId, list, searchValue, pageIndex);
        tv_search.requestFocus();
    }

    // 相关行业 RecyclerView Holder
    static class Holder extends RecyclerView.ViewHolder {
        TextView mTextView;

        public Holder(View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.tv_name);
        }
    }
}
