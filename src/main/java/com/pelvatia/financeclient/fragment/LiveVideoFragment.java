/*
 * Shows a paged list of live videos that the user narrows by category, by industry and by search
 * text. Category tabs, industry chips, the industry filter popup, hot search words and the search
 * box each change shared selection fields, reset pageIndex to 1 and call getVideoList.
 * getVideoList reads those fields, posts one form request and fills LivingAdapter2022, while
 * SmartRefreshLayout drives refresh and load-more paging. Sticky EventBus messages can switch the
 * category or show hot words; a category that arrives before the type list loads is held in
 * toCategory until the list comes in. init must run after the views and adapters exist, because it
 * creates the selection lists that binding and gotoTab read.
 */
package com.pelvatia.financeclient.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.activity.MainActivity;
import com.pelvatia.financeclient.activity.stock.presener.LiveBroadcastPresener;
import com.pelvatia.financeclient.base.BaseLazyFragment;
import com.pelvatia.financeclient.bean.MessageEvent;
import com.pelvatia.financeclient.fragment.business.VideoInfoCheckResp;
import com.pelvatia.financeclient.fragment.home.LivingAdapter2022;
import com.pelvatia.financeclient.listener.ResponseListener;
import com.pelvatia.financeclient.net.dal.IDataCallback;
import com.pelvatia.financeclient.net.dal.impl.BusinessImpl;
import com.pelvatia.financeclient.net.dal.impl.RoadShowImpl;
import com.pelvatia.financeclient.net.module.LiveBroadcastCategoryResp;
import com.pelvatia.financeclient.net.module.LiveVideoListResp;
import com.pelvatia.financeclient.net.module.Response;
import com.pelvatia.financeclient.net.module.SyIndustry;
import com.pelvatia.financeclient.net.module.SyIndustryResult;
import com.pelvatia.financeclient.net.request.failure.IFailure;
import com.pelvatia.financeclient.utils.AppUtil;
import com.pelvatia.financeclient.utils.DensityUtil;
import com.pelvatia.financeclient.utils.HlpUtils;
import com.pelvatia.financeclient.utils.LiveOpener;
import com.pelvatia.financeclient.utils.ServerAddressUtil;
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
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 直播
 */

public class LiveVideoFragment extends BaseLazyFragment implements View.OnClickListener{


        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
                // EventBus throws if the same subscriber registers twice. Unregistering happens
                // only in onDestroy, so this check keeps a recreated view on the same fragment
                // instance from registering again.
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
                // Balances the registration in onViewCreated, so no more events reach this
                // fragment after it is destroyed.
                EventBus.getDefault().unregister(this);
        }

        @Override
        public int bindLayout() {
                // Returns the layout resource id for this screen's view.
                return R.layout.fragment_live_video;
        }

        GridView gv_seach_hot;
        LinearLayout ll_hot;
        /**
         * Backs the hot-word grid; its list is supplied by the search-hot event.
         */
        SearchHotAdapter searchHotAdapter;
        TextView tv_all_industry;
        TextView tv_all_type;
        TextView tv_filter;
        RelativeLayout ll_root;
        RelativeLayout fl_type;
        RelativeLayout fl_industry;
        EditText et_search;
        TextView tv_search;
        RecyclerView rv_type;
        int current_index = -1;

        Drawable selectedDrawable;
        int selectedColor;
        int normalColor;

        RecyclerView rv_industry;

        DefaultIndustryGalleryAdapter industryAdapter;

        CompanyTypeGalleryAdapter typeAdapter;

        /**
         * Categories from the server. This same instance is shared with typeAdapter, so it is only
         * ever added to and never replaced.
         */
        List<LiveBroadcastCategoryResp.DataListBean> typeList;

        /**
         * Category id from an event that arrived before typeList was loaded; the type-list
         * callback applies it through gotoTab.
         */
        String toCategory;

        /**
         * Flattened industry tree, each parent followed by its children, each tagged with the
         * top-level name; used both as the popup grid items and as the sticky group keys.
         */
        List<SyIndustry> allIndustryList;
        /**
         * Top-level industries as returned by the server, each holding its children.
         */
        List<SyIndustry> allIndustryListTree;

        PopupWindow filterPopup;
        RecyclerView.Adapter filterAdapter;
        Drawable selectedFilterDrawable;
        Drawable noFilterDrawable;

        /**
         * Industries shown in the horizontal chip row; the same instance is held by
         * industryAdapter.
         */
        List<SyIndustry> defaultIndustryList;
        /**
         * Industries picked in the filter popup, holding entries from allIndustryList; it keeps
         * its contents after the popup closes and is sent with every list request.
         */
        List<SyIndustry> filtringIndustryList;
        /**
         * Confirmed industry selection drawn as highlighted chips, holding entries from
         * defaultIndustryList; merged with filtringIndustryList by id in getVideoList.
         */
        List<SyIndustry> selectedIndustryList;

        /**
         * Holds zero or one category; empty means all categories, which is sent to the server as
         * "-1".
         */
        List<LiveBroadcastCategoryResp.DataListBean> selectedTypeList;

        DisplayMetrics dm;

        /**
         * Hot word used as the search key when the box is empty; getVideoList clears it after one
         * request.
         */
        String currentSearchHot;


        private SmartRefreshLayout refreshLayout;

        private TextView tvLivingMore;
        private RecyclerView rlLivingList;

        LivingAdapter2022 livingAdapter;

        private LiveBroadcastPresener mPresener;
        /**
         * 1-based page to request next; load-more increments it before requesting, and the failure
         * paths undo that.
         */
        private int pageIndex = 1;
        /**
         * Last page that was applied to the list, used to restore pageIndex when a page-1 refresh
         * fails.
         */
        private int loadedPageIndex = 1;

        @Override
        public void initView(View view) {
                gv_seach_hot = view.findViewById(R.id.gv_seach_hot);
                ll_hot = view.findViewById(R.id.ll_hot);
                // The hot-word row stays hidden until a search-hot event arrives.
                ll_hot.setVisibility(View.GONE);
                searchHotAdapter = new SearchHotAdapter(getContext());
                gv_seach_hot.setAdapter(searchHotAdapter);

                tv_all_industry = view.findViewById(R.id.tv_all_industry);
                tv_all_type = view.findViewById(R.id.tv_all_type);

                tv_all_industry.setOnClickListener(this);
                tv_all_type.setOnClickListener(this);
                tv_filter = view.findViewById(R.id.tv_filter);
                tv_filter.setOnClickListener(this);
                ll_root = view.findViewById(R.id.ll_root);
                fl_type = view.findViewById(R.id.fl_type);
                fl_industry = view.findViewById(R.id.fl_industry);
                et_search = view.findViewById(R.id.et_search);
                et_search.setOnKeyListener(new View.OnKeyListener() {
                        @Override
                        public boolean onKey(View view, int keyCode, KeyEvent event) {
                                // Only the key-down of Enter starts a search, so a single press
                                // does not fire twice. Returning false still lets the EditText
                                // handle the key.
                                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {

                                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                        // Hides the soft keyboard before reloading from page 1
                                        // with the current text.
                                        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                                                InputMethodManager.HIDE_NOT_ALWAYS);

                                        pageIndex = 1;
                                        getVideoList();
                                }
                                return false;
                        }
                });
                tv_search = view.findViewById(R.id.tv_search);
                tv_search.setOnClickListener(this);

                rv_type = view.findViewById(R.id.rv_type);
                rv_industry = view.findViewById(R.id.rv_industry);

                // Each row gets its own manager, because a LayoutManager can be attached to only
                // one RecyclerView.
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                rv_type.setLayoutManager(layoutManager);

                LinearLayoutManager industryLayoutManager = new LinearLayoutManager(getActivity());
                industryLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                rv_industry.setLayoutManager(industryLayoutManager);

                // The lists are created before the adapters, since each adapter keeps the same
                // instance and later updates clear and refill it in place.
                defaultIndustryList = new ArrayList<>();
                typeList = new ArrayList<>();

                allIndustryList = new ArrayList<>();
                allIndustryListTree = new ArrayList<>();

                industryAdapter = new DefaultIndustryGalleryAdapter(getActivity(), defaultIndustryList);

                rv_industry.setAdapter(industryAdapter);

                typeAdapter = new CompanyTypeGalleryAdapter(getActivity(), typeList);
                rv_type.setAdapter(typeAdapter);

                // 直播相关
                mPresener = new LiveBroadcastPresener();
                // 获取tab数据
                mPresener.getVideoTypeList(new ResponseListener<LiveBroadcastCategoryResp>() {
                        @Override
                        public void onResponse(LiveBroadcastCategoryResp bean) {
                                // Appends the categories. If an event asked for a category before
                                // they arrived, gotoTab selects it now and reloads page 1.
                                typeList.addAll(bean.getDataList());
                                typeAdapter.notifyDataSetChanged();
                                if (toCategory != null) {
                                        gotoTab(toCategory);
                                }
                        }

                        @Override
                        public void onError(Exception e) {

                        }
                });


                refreshLayout = view.findViewById(R.id.refreshLayout);

                tvLivingMore = view.findViewById(R.id.tv_living_more);
                rlLivingList = view.findViewById(R.id.rl_living_list);
                rlLivingList.setLayoutManager(new LinearLayoutManager(getAttachActivity()));
                livingAdapter = new LivingAdapter2022(getActivity());
                rlLivingList.setAdapter(livingAdapter);
                // Turns off nested scrolling for the live list, so its scrolls are not dispatched
                // to nested-scrolling parents.
                rlLivingList.setNestedScrollingEnabled(false);

                livingAdapter.setOnItemClickListener(new LivingAdapter2022.OnItemClickListener() {
                        @Override
                        public void onItemClick(RecyclerView parent, View view, int position, LiveVideoListResp.PageBeanBean.ListBean data) {
                                current_index = position;
                                // Opens the detail screen for the item at the tapped position.
                                LiveVideoListResp.PageBeanBean.ListBean bean = livingAdapter.getItem(position);
                                LiveOpener.openLiveDetail(getAttachActivity(),bean);
                        }
                });

                refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                        @Override
                        public void onRefresh(RefreshLayout refreshLayout) {

                                // Pull-to-refresh starts over at page 1; onResponse clears the
                                // adapter whenever pageIndex is 1.
                                pageIndex = 1;
                                getVideoList();
                        }
                });
                refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                        @Override
                        public void onLoadMore(RefreshLayout refreshLayout) {

                                // The increment comes before the request, so getVideoList sends
                                // the next page number; the error and non-200 paths step it back.
                                pageIndex++;
                                getVideoList();
                        }
                });

                // 公共
                init();

                // init sets the selection state and issues the first list request; after that, a
                // specific live is opened if the host intent carries one.
                getVideoInfoCheck();

        }

        // 按 intent 中的 newsId 打开对应直播
        public void getVideoInfoCheck(){

                // Reads the id from the host activity's intent; when it is missing or empty, no
                // request is made.
                String videoid = getActivity().getIntent().getStringExtra("newsId");

                if(TextUtils.isEmpty(videoid)  ){
                        return;
                }
                new BusinessImpl<Response<VideoInfoCheckResp.VideoInfoCheckBean>>(new IDataCallback<Response<VideoInfoCheckResp.VideoInfoCheckBean>>() {
                        @Override
                        public void onResponse(Response<VideoInfoCheckResp.VideoInfoCheckBean> response) {

                                // A null body, a failed status or missing data ends quietly, with
                                // no message to the user.
                                if (response == null || !response.isSuccess() || response.getData() == null) {
                                        return;
                                }

                                VideoInfoCheckResp.VideoInfoCheckBean videoInfo =response.getData();

                                if(videoInfo == null){
                                        return;
                                }
                                //跳转直播详情
                                Gson gson = new Gson();
                                // Copies the check result into a list item by a Gson round trip:
                                // fields with matching JSON names carry over, and the rest keep
                                // their default values.
                                String json = gson.toJson(videoInfo);
                                LiveVideoListResp.PageBeanBean.ListBean bean =gson.fromJson(json,LiveVideoListResp.PageBeanBean.ListBean.class);
                                LiveOpener.openLiveDetail(getAttachActivity(),bean);


                        }

                        @Override
                        public void onFailure(IFailure failure) {

                        }
                }).getVideoInfoCheck(videoid);

        }

        /**
         * The subscription is sticky, so the most recent event posted before registration is
         * delivered as soon as this fragment registers. It runs on the main thread because it
         * touches views.
         */
        @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
        public void MessageEventBus(MessageEvent messageEvent) {
                // 切换直播分类
                if ("EvenNameChangeLiveType".equals(messageEvent.getName())) {
                        // The event object is cast to a String id. With no categories loaded yet,
                        // the id is stored in toCategory; otherwise the tab is switched at once.
                        String typeId = (String) messageEvent.getObj();

                        if (typeList == null || typeList.size() == 0) {
                                toCategory = typeId;
                        } else {
                                gotoTab(typeId);

                        }
                        // 热搜词
                } else if ("EvenNameSearchHot".equals(messageEvent.getName())) {
                        // The cast requires the host to be MainActivity. The current word becomes
                        // the hint and, if the box is left empty, the search key of the next
                        // request.
                        MainActivity activity = (MainActivity) getAttachActivity();
                        ll_hot.setVisibility(View.VISIBLE);
                        searchHotAdapter.setArrayList(activity.videoSearchList);
                        searchHotAdapter.notifyDataSetChanged();
                        currentSearchHot = activity.currentVideo;
                        et_search.setHint(activity.currentVideo);

                }

        }

        private void gotoTab(String typeId) {
                if (!HlpUtils.isEmpty(typeId)) {
                        // Finds the index of the matching typeid. For example, with ids [a, b, c],
                        // "b" gives i = 1, while "z" leaves i = 3 = size, so the method returns
                        // without changing anything.
                        int i = 0;
                        for (LiveBroadcastCategoryResp.DataListBean dataListBean : typeList) {
                                if (dataListBean.getTypeid().equals(typeId)) {
                                        break;
                                } else {
                                        i++;
                                }
                        }
                        if (i >= typeList.size()) {
                                return;
                        }
                        // Category selection is single-choice: the match replaces any earlier
                        // pick, and "all types" loses its highlight.
                        selectedTypeList.clear();
                        selectedTypeList.add(typeList.get(i));
                        typeAdapter.notifyDataSetChanged();
                        setTypeAll(false);

                        pageIndex = 1;
                        getVideoList();
                }
        }

        @Override
        public void onClick(View v) {
                switch (v.getId()) {
                        case R.id.tv_all_industry:
                                // Clears both industry lists, including the popup picks, so the
                                // next request sends no industry ids.
                                setIndustryALl(true);

                                pageIndex = 1;
                                getVideoList();
                                break;
                        case R.id.tv_all_type:
                                setTypeAll(true);

                                pageIndex = 1;
                                getVideoList();
                                break;
                        case R.id.tv_filter:
                                showFilterPopup(getActivity(), ll_root);
                                break;

                        case R.id.tv_search:
                                // Reloads with whatever is in the box; an empty box falls back to
                                // currentSearchHot.
                                pageIndex = 1;
                                getVideoList();
                                break;
                }

        }

        private void init() {

                selectedDrawable = getResources().getDrawable(R.drawable.bg_portal_sel, null);
                selectedColor = getResources().getColor(R.color.trading_orange_color, null);

                selectedFilterDrawable = getResources().getDrawable(R.drawable.ic_filter_sel, null);
                noFilterDrawable = getResources().getDrawable(R.drawable.ic_filter_nor, null);

                // setCompoundDrawables draws a drawable using its own bounds, so the bounds are
                // set here to its minimum size once; otherwise the icon would not appear.
                selectedFilterDrawable.setBounds(0, 0, selectedFilterDrawable.getMinimumWidth(),
                        selectedFilterDrawable.getMinimumHeight());
                noFilterDrawable.setBounds(0, 0, noFilterDrawable.getMinimumWidth(),
                        noFilterDrawable.getMinimumHeight());

                normalColor = Color.parseColor("#666666");

                // These lists are created here rather than in initView, so init has to run before
                // any chip is bound or gotoTab is called.
                selectedIndustryList = new ArrayList<>();
                selectedTypeList = new ArrayList<>();
                filtringIndustryList = new ArrayList<>();

                getIndustryAll();
                // "All types" is highlighted only when no category is pending from an event. The
                // first request still sends "-1" until gotoTab fills selectedTypeList.
                setTypeAll(HlpUtils.isEmpty(toCategory));
                setIndustryALl(true);

                getVideoList();

        }


        /**
         * true means all categories: it clears the selection and highlights the button. false only
         * removes the highlight, and the caller sets the selection.
         */
        private void setTypeAll(boolean flag) {
                if (flag) {
                        selectedTypeList.clear();
                        typeAdapter.notifyDataSetChanged();
                        tv_all_type.setBackground(selectedDrawable);
                        tv_all_type.setTextColor(selectedColor);
                } else {
                        tv_all_type.setBackground(null);
                        tv_all_type.setTextColor(normalColor);
                }
        }

        private void setIndustryALl(boolean flag) {
                if (flag) {
                        // Selecting all industries also drops the popup picks and resets the
                        // filter icon.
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

        private void setFilterStyle(boolean flag) {
                if (flag) {
                        tv_filter.setCompoundDrawables(selectedFilterDrawable, null, null, null);
                        tv_filter.setTextColor(selectedColor);
                        // setIndustryALl(false) does not call back into this method, and
                        // setIndustryALl(true) calls it only with false, so the two cannot recurse
                        // into each other.
                        setIndustryALl(false);
                } else {
                        tv_filter.setCompoundDrawables(noFilterDrawable, null, null, null);
                        tv_filter.setTextColor(normalColor);
                }
        }

        public void getIndustryAll() {

                new RoadShowImpl<Response<SyIndustryResult>>(getActivity().getSupportFragmentManager(), new IDataCallback<Response<SyIndustryResult>>() {
                        @Override
                        public void onResponse(Response<SyIndustryResult> response) {

                                if (response == null || response.getData() == null) {
                                        return;
                                }
                                SyIndustryResult industryResult = response.getData();

                                List<SyIndustry> defs = industryResult.getDefs();

                                // The chip row is replaced only when the server sends a non-empty
                                // default list; otherwise the previous chips stay.
                                if (defs != null && defs.size() > 0) {
                                        defaultIndustryList.clear();
                                        defaultIndustryList.addAll(defs);
                                        industryAdapter.notifyDataSetChanged();
                                }


                                if (industryResult.getAll() != null) {

                                        allIndustryListTree.clear();
                                        allIndustryListTree.addAll(industryResult.getAll());

                                        allIndustryList.clear();
                                        // Flattens the tree. For example, [A{a1, a2}, B{b1}]
                                        // becomes [A, a1, a2, B, b1] with parentName A, A, A, B,
                                        // B, so the popup shows header A over three cells and
                                        // header B over two.
                                        for (SyIndustry industry : allIndustryListTree) {
                                                List<SyIndustry> children = industry.getChildren();
                                                for (SyIndustry child : children) {
                                                        child.setParentName(industry.getIndustryName());
                                                }
                                                industry.setParentName(industry.getIndustryName());
                                                allIndustryList.add(industry);
                                                allIndustryList.addAll(children);
                                        }
                                }


                        }

                        @Override
                        public void onFailure(IFailure failure) {

                        }
                }).getIndustryAll();
        }


        private void getVideoList() {

                // An empty box makes the hot word the key for this one request, resets the hint
                // and clears the word. For example, after an event sets "X", an empty-box refresh
                // sends "X" and the next one sends "".
                String key = et_search.getText().toString().trim();

                if (HlpUtils.isEmpty(key)) {
                        ll_hot.setVisibility(View.GONE);
                        key = currentSearchHot;
                        et_search.setHint(getString(R.string.input_video_name));
                        currentSearchHot = null;
                }

                List<String> industryIds = new ArrayList<>();
                // Popup picks come first, then confirmed chips not already listed by id. For
                // example, popup [3, 7] and chips [7, 9] give ids [3, 7, 9].
                for (SyIndustry industry : filtringIndustryList) {
                        industryIds.add(industry.getIndustryId());
                }

                for (SyIndustry industry : selectedIndustryList) {
                        if (!industryIds.contains(industry.getIndustryId())) {
                                industryIds.add(industry.getIndustryId());
                        }
                }

                StringBuilder industryQueryIds = new StringBuilder();
                // Joins the ids with commas, so [3, 7, 9] becomes "3,7,9" and an empty list gives
                // "".
                if (industryIds.size() > 0) {
                        industryQueryIds.append(industryIds.get(0));
                }
                for (int i = 1; i < industryIds.size(); i++) {
                        industryQueryIds.append(",");
                        industryQueryIds.append(industryIds.get(i));
                }

                String typeId = null;
                // Only the first entry is used, which matches the single-choice category
                // selection.
                if (selectedTypeList != null && selectedTypeList.size() > 0) {
                        typeId = selectedTypeList.get(0).getTypeid();
                }

                String zb_type = AppUtil.getInstance().getBzType();


                // Form post with a fixed page size of 20 and the user token in a header; the
                // request is tagged with its URL.
                PostFormBuilder builder = OkHttpUtils.post()
                        .url(ServerAddressUtil.S_NEWS_VIDEOLIST_URL)
                        .tag(ServerAddressUtil.S_NEWS_VIDEOLIST_URL)
                        .addParams("typeId", typeId == null ? "-1" : typeId)
                        .addParams("industryIds", industryQueryIds.toString())
                        .addParams("searchValue", key == null ? "" : key)
                        .addParams("currentPage", pageIndex + "")
                        .addParams("pageSize", "20")
                        .addParams("zb_type", zb_type)
                        .addHeader("token", AppUtil.getInstance().getToken());

                builder.build().execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                                // Both animations are finished, since the same callback serves
                                // refresh and load-more.
                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadMore();
                                // Undoes the increment made by load-more so the same page is
                                // requested again next time. A failed refresh goes back to the
                                // last page loaded, since the list still holds it.
                                if (pageIndex == 1)
                                        pageIndex = loadedPageIndex;
                                else
                                        pageIndex--;
                                // Keeps the 1-based page number from dropping below 1.
                                if (pageIndex < 1) {
                                        pageIndex = 1;
                                }
                        }

                        @Override
                        public void onResponse(String response, int id) {
                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadMore();
                                // A page-1 result replaces the list and turns load-more back on
                                // after a previous last page. The clear happens before parsing, so
                                // a body that fails to parse leaves the list empty.
                                if (pageIndex == 1) {
                                        livingAdapter.clearItems();
                                        refreshLayout.setEnableLoadMore(true);
                                }
                                Type type = new TypeToken<LiveVideoListResp>() {
                                }.getType();
                                try {
                                        Gson gson = new Gson();
                                        LiveVideoListResp resp = gson.fromJson(response, type);
                                        if (resp.getStatus() == 200) {
                                                if (resp.getPageBean() != null) {
                                                        LiveVideoListResp.PageBeanBean pageBean = resp.getPageBean();
                                                        livingAdapter.addItems(pageBean.getList());
                                                        livingAdapter.notifyDataSetChanged();
                                                        // Records the page that was applied, for rollback
                                                        // when a later refresh fails.
                                                        loadedPageIndex = pageIndex;

                                                        // Stops load-more once the last page is reached. For
                                                        // example, page 3 of totalPage 3 disables it, and
                                                        // page 1 with totalPage 0 disables it too.
                                                        if (pageIndex >= resp.getPageBean().getTotalPage()) {
                                                                refreshLayout.setEnableLoadMore(false);
                                                        }
                                                        if (pageIndex == 1) {
                                                                // Shows a toast when the first page comes back with
                                                                // no items.
                                                                if (pageBean.getList().size() == 0) {
                                                                        ToastUtil.showShort(getAttachActivity(), "没有符合条件的数据");
                                                                }
                                                        }
                                                }

                                        } else {
                                                // A non-200 status shows the server's message and
                                                // undoes a load-more's increment. The refresh and
                                                // load-more animations were already finished above.
                                                ToastUtil.showShort(getAttachActivity(), resp.getMsg());
                                                if (pageIndex > 1) {
                                                        pageIndex--;
                                                }
                                        }

                                } catch (Exception e) {
                                        // A parse failure logs the raw body; pageIndex is left as
                                        // it was.
                                        Log.e("response:", response);
                                        e.printStackTrace();
                                }
                        }
                });
        }

        public void showFilterPopup(final Context context, View anchor) {

                // The popup and its adapter are built once and reused; later calls only show it
                // and rebind.
                if (filterPopup == null) {

                        LayoutInflater inflater = LayoutInflater.from(context);
                        View popupView = inflater.inflate(R.layout.popup_portal_industry_filter, null, false);
                        filterPopup = new PopupWindow(
                                popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true
                        );

                        filterPopup.setTouchable(true);

                        filterPopup.setTouchInterceptor(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                        // Returning false leaves every touch to normal dispatch
                                        // inside the popup.
                                        return false;
                                }
                        });


                        ImageView iv_close = popupView.findViewById(R.id.iv_close);
                        iv_close.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                        // Closes without applying, but toggles already made stay
                                        // in filtringIndustryList and go out with the next
                                        // request.
                                        filterPopup.dismiss();
                                }
                        });

                        TextView tv_reset = popupView.findViewById(R.id.tv_reset);
                        tv_reset.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                        // Sets the popup picks back to the confirmed chip
                                        // selection and redraws the grid.
                                        filtringIndustryList.clear();
                                        filtringIndustryList.addAll(selectedIndustryList);
                                        filterAdapter.notifyDataSetChanged();
                                }
                        });

                        TextView tv_confirm = popupView.findViewById(R.id.tv_confirm);
                        tv_confirm.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                        // Confirmed chips become the popup picks that also appear
                                        // in the row, matched by id. For example, picks 3 and 12
                                        // with row [3] give chips [3], while the request sends
                                        // "3,12".
                                        selectedIndustryList.clear();

                                        for (SyIndustry industry1 : filtringIndustryList) {
                                                for (SyIndustry industry2 : defaultIndustryList) {
                                                        if (industry2.getIndustryId().equals(industry1.getIndustryId())) {
                                                                selectedIndustryList.add(industry2);
                                                                break;
                                                        }
                                                }
                                        }

                                        industryAdapter.notifyDataSetChanged();

                                        pageIndex = 1;
                                        getVideoList();
                                        // Highlights the filter button and removes the "all
                                        // industries" highlight; this does not change the request
                                        // just sent.
                                        setFilterStyle(true);
                                        filterPopup.dismiss();
                                }
                        });

                        SectionRecyclerView rvContainer = popupView.findViewById(R.id.srv_industry);

                        final StickyDecoration decoration = StickyDecoration.Builder
                                .init(new GroupListener() {
                                        @Override
                                        public String getGroupName(int position) {
                                                //获取组名，用于判断是否是同一组
                                                if (allIndustryList.size() > position && position > -1) {
                                                        // Consecutive positions with the same parentName
                                                        // form one group under one sticky header.
                                                        return allIndustryList.get(position).getParentName();
                                                }
                                                return null;
                                        }
                                })
                                //组背景
                                .setGroupBackground(Color.parseColor("#EEEEEE"))
                                //组高度
                                .setGroupHeight(DensityUtil.dp2px(getActivity(), 35))
                                //线颜色
                                .setDivideColor(Color.parseColor("#EEEEEE"))
                                //线高度
                                .setDivideHeight(DensityUtil.dp2px(getActivity(), 2))
                                //字体颜色
                                .setGroupTextColor(Color.BLACK)
                                //字体大小
                                .setGroupTextSize(DensityUtil.sp2px(getActivity(), 15))
                                //设置字体距离两边位置
                                .setTextSideMargin(DensityUtil.dp2px(getActivity(), 10))
                                //点击事件
                                .setOnClickListener(new OnGroupClickListener() {
                                        @Override
                                        public void onClick(int position, int id) {
                                                String msg = "onGroupClick --> " + allIndustryList.get(position).getParentName();
                                        }
                                })
                                .build();


                        // The popup lists industries three per row.
                        GridLayoutManager glManager = new GridLayoutManager(getActivity(), 3);
                        decoration.resetSpan(rvContainer, glManager);
                        rvContainer.setLayoutManager(glManager);
                        rvContainer.addItemDecoration(decoration);

                        filterAdapter = new RecyclerView.Adapter() {
                                @Override
                                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                                        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                                        View mImg = inflater.inflate(R.layout.activity_company_portal_type_adapter, parent, false);
                                        return new Holder(mImg);
                                }

                                @Override
                                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                                        final Holder _holder = (Holder) holder;
                                        // Grid cells map one-to-one onto allIndustryList, which is
                                        // flattened in the industry callback.
                                        final SyIndustry industry = allIndustryList.get(position);
                                        _holder.mTextView.setText(industry.getIndustryName());

                                        // A cell is highlighted if its entry is among the popup
                                        // picks.
                                        if (filtringIndustryList.contains(industry)) {
                                                _holder.mTextView.setBackground(selectedDrawable);
                                                _holder.mTextView.setTextColor(selectedColor);
                                        } else {
                                                _holder.mTextView.setBackground(null);
                                                _holder.mTextView.setTextColor(normalColor);
                                        }

                                        _holder.itemView.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                        // Tapping toggles the entry in the popup picks only;
                                                        // nothing is requested until confirm.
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
                        rvContainer.setAdapter(filterAdapter);

                        filterPopup.setOutsideTouchable(true);
                        // Giving the popup a background drawable lets outside touches dismiss it
                        // on older platform versions.
                        filterPopup.setBackgroundDrawable(new BitmapDrawable());
                }

                filterPopup.showAtLocation(anchor, Gravity.START, 0, 0);
                // Rebinding on each show picks up industries loaded after the popup was built, and
                // any pick changes.
                filterAdapter.notifyDataSetChanged();
        }


        @Override
        public void onFirstUserVisible() {

        }

        /**
         * Adapter for the hot-word grid. It keeps the list reference from setArrayList and
         * inflates a new cell on every getView without reusing convertView.
         */
        public class SearchHotAdapter extends BaseAdapter {
                Context context;
                int selectItem = -1;

                List<String> arrayList;

                public SearchHotAdapter(Context con) {
                        context = con;
                }

                public void setArrayList(List<String> list) {
                        this.arrayList = list;
                }

                public void setSelection(int position) {
                        selectItem = position;
                }

                @Override
                public int getCount() {
                        return arrayList == null ? 0 : arrayList.size();
                }

                @Override
                public String getItem(int position) {
                        return arrayList == null ? null : arrayList.get(position);
                }

                @Override
                public long getItemId(int position) {
                        return position;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                        LayoutInflater mInflater = LayoutInflater.from(context);
                        View layout = mInflater.inflate(R.layout.fragment_live_video_hot_adapter, parent, false);
                        TextView tv = layout.findViewById(R.id.textView);

                        final String videoString = arrayList.get(position);
                        tv.setText(videoString);

                        // A cell is tinted only when its position was passed to setSelection.
                        if (selectItem == position) {
                                layout.setBackgroundColor(0xFF00FF00);
                        }

                        tv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View arg0) {
                                        // A tapped word becomes the hint and the pending search
                                        // key, resets category and industries to all, and reloads
                                        // page 1; any text already typed in the box still takes
                                        // priority as the key.
                                        et_search.setHint(videoString);
                                        currentSearchHot = videoString;
                                        ll_hot.setVisibility(View.GONE);
                                        setTypeAll(true);
                                        setIndustryALl(true);

                                        pageIndex = 1;
                                        getVideoList();
                                }
                        });

                        return layout;
                }
        }


        //  行业分类
        public class DefaultIndustryGalleryAdapter extends RecyclerView.Adapter<DefaultIndustryGalleryAdapter.ViewHolder> {

                private LayoutInflater mInflater;
                private List<SyIndustry> industries;

                /**
                 * Keeps the caller's list, so the fragment updates the row by refilling
                 * defaultIndustryList and notifying.
                 */
                public DefaultIndustryGalleryAdapter(Context context, List<SyIndustry> list) {
                        this.mInflater = LayoutInflater.from(context);
                        this.industries = list;
                }


                @Override
                public int getItemCount() {
                        return industries.size();
                }

                @Override
                public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

                        View view = mInflater.inflate(R.layout.activity_company_portal_type_adapter, parent, false);

                        final ViewHolder viewHolder = new ViewHolder(view);

                        viewHolder.tv_name = (TextView) view.findViewById(R.id.tv_name);

                        return viewHolder;
                }

                @Override
                public void onBindViewHolder(ViewHolder viewHolder, final int position) {
                        boolean isContains = false;
                        SyIndustry bean = industries.get(position);
                        // Selection is matched by industry id rather than by object, so chips stay
                        // highlighted even if the list is refilled with new objects.
                        for (SyIndustry selected : selectedIndustryList) {
                                if (bean.getIndustryId().equals(selected.getIndustryId())) {
                                        isContains = true;
                                        break;

                                }
                        }
                        if (isContains) {
                                viewHolder.tv_name.setBackground(selectedDrawable);
                                viewHolder.tv_name.setTextColor(selectedColor);
                        } else {
                                viewHolder.tv_name.setBackground(null);
                                viewHolder.tv_name.setTextColor(normalColor);
                        }

                        viewHolder.tv_name.setText(industries.get(position).getIndustryName());

                        viewHolder.tv_name.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                        // Choosing a chip makes it the only selected industry and
                                        // replaces the popup picks.
                                        setIndustryALl(false);


                                        selectedIndustryList.clear();
                                        // getAdapterPosition gives the holder's current position,
                                        // which can differ from the bound position after the data
                                        // changes.
                                        selectedIndustryList.add(industries.get(viewHolder.getAdapterPosition()));

                                        // 同步筛选弹窗中的选中项
                                        filtringIndustryList.clear();
                                        // When allIndustryList has no entry with that id, for
                                        // example before the tree has loaded, filtringIndustryList
                                        // stays empty and only the chip's id is sent.
                                        for (SyIndustry industry1 : selectedIndustryList) {
                                                for (SyIndustry industry2 : allIndustryList) {
                                                        if (industry2.getIndustryId().equals(industry1.getIndustryId())) {
                                                                filtringIndustryList.add(industry2);
                                                                break;
                                                        }
                                                }
                                        }

                                        industryAdapter.notifyDataSetChanged();

                                        // The filter icon goes back to normal because the
                                        // selection now comes from the row, not from the popup.
                                        setFilterStyle(false);

                                        pageIndex = 1;
                                        getVideoList();
                                }
                        });

                }


                public class ViewHolder extends RecyclerView.ViewHolder {

                        TextView tv_name;

                        public ViewHolder(View view) {
                                super(view);
                        }
                }
        }


        // type 分类
        public class CompanyTypeGalleryAdapter extends RecyclerView.Adapter<CompanyTypeGalleryAdapter.ViewHolder> {

                private LayoutInflater mInflater;
                private List<LiveBroadcastCategoryResp.DataListBean> types;

                public CompanyTypeGalleryAdapter(Context context, List<LiveBroadcastCategoryResp.DataListBean> list) {
                        this.mInflater = LayoutInflater.from(context);
                        this.types = list;
                }


                @Override
                public int getItemCount() {
                        return types.size();
                }

                @Override
                public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

                        View view = mInflater.inflate(R.layout.activity_company_portal_type_adapter, parent, false);

                        final ViewHolder viewHolder = new ViewHolder(view);

                        viewHolder.tv_name = (TextView) view.findViewById(R.id.tv_name);

                        return viewHolder;
                }

                @Override
                public void onBindViewHolder(ViewHolder viewHolder, final int position) {
                        LiveBroadcastCategoryResp.DataListBean bean = types.get(position);

                        // Highlights the category held in selectedTypeList; the list holds at most
                        // one entry.
                        if (selectedTypeList.contains(bean)) {
                                viewHolder.tv_name.setBackground(selectedDrawable);
                                viewHolder.tv_name.setTextColor(selectedColor);
                        } else {
                                viewHolder.tv_name.setBackground(null);
                                viewHolder.tv_name.setTextColor(normalColor);
                        }

                        viewHolder.tv_name.setText(types.get(position).getName());

                        viewHolder.tv_name.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                        setTypeAll(false);
                                        selectedTypeList.clear();
                                        // typeList is the same instance as types, so the index
                                        // refers to the tapped category.
                                        selectedTypeList.add(typeList.get(viewHolder.getAdapterPosition()));
                                        typeAdapter.notifyDataSetChanged();
                                        pageIndex = 1;
                                        getVideoList();
                                }
                        });

                }


                public class ViewHolder extends RecyclerView.ViewHolder {

                        TextView tv_name;

                        public ViewHolder(View view) {
                                super(view);
                        }
                }
        }


        /**
         * Grid cell for the filter popup; it looks up its text view once, when the holder is
         * created.
         */
        static class Holder extends RecyclerView.ViewHolder {
                TextView mTextView;

                public Holder(View itemView) {
                        super(itemView);
                        mTextView = itemView.findViewById(R.id.tv_name);
                }
        }
}
